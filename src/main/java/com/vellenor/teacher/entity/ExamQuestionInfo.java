/*
 * Holds one question's id, title, titleDegree, answer and explanation, plus the list of its
 * sub-questions, each field with a plain getter and setter.
 */
package com.vellenor.teacher.entity;

import java.io.Serializable;
import java.util.List;

/**
 * A question of a task with its sub-questions.
 */
public class ExamQuestionInfo implements Serializable {
    private int examId;
    private String title;
    /**
     * Kept as text, not as a number.
     */
    private String titleDegree;
    private String answer;
    private String examExplain;
    /**
     * Null until setGroupExamList runs, so callers must check it before looping over the
     * sub-questions.
     */
    private List<GroupExamInfo> groupExamList;

    public int getExamId() {
        return examId;
    }

    public void setExamId(int examId) {
        this.examId = examId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitleDegree() {
        return titleDegree;
    }

    public void setTitleDegree(String titleDegree) {
        this.titleDegree = titleDegree;
    }

    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public String getExamExplain() {
        return examExplain;
    }

    public void setExamExplain(String examExplain) {
        this.examExplain = examExplain;
    }

    public List<GroupExamInfo> getGroupExamList() {
        return groupExamList;
    }

    public void setGroupExamList(List<GroupExamInfo> groupExamList) {
        this.groupExamList = groupExamList;
    }
}
