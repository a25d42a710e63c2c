/*
 * Carries the identifiers needed to switch to a task, exam or paper view. All fields are public
 * and mostly strings, and each constructor fills a different subset. Many constructors take runs
 * of String arguments, so an argument put in the wrong place still compiles and quietly lands in
 * the wrong field.
 */
package com.vellenor.teacher.entity.eventbus;

import com.vellenor.teacher.httprequest.httpresponse.StatTaskStat;

import java.util.List;

public class SwitchEvent {
    /**
     * Set only by the two exam-statistics constructors; it stays null for every other constructor.
     */
    public List<StatTaskStat.DataBean.StudentStatListBean> studentStatsList;
    public String index;
    public String title;
    public String groupId;
    public String tchCourseId;
    public String examId;
    public String totalScore;
    public String taskId;
    public String name;
    public boolean isFinish;
    public String taskType;
    public String duration;
    public String paperId;
    public String paperName;
    /**
     * Stays 0 unless the constructor that takes an int last is used.
     */
    public int testPaperId;

    public SwitchEvent(String taskId, String title) {
        this.taskId = taskId;
        this.title = title;
    }

    /**
     * Takes title before isFinish; the (String, boolean, String) constructor below takes isFinish
     * before title.
     */
    public SwitchEvent(String taskId, String title, boolean isFinish) {
        this.taskId = taskId;
        this.title = title;
        this.isFinish = isFinish;
    }

    /**
     * These three strings fill duration, paperId and paperName, not taskId and title, even though
     * the shape is close to the two-string constructor.
     */
    public SwitchEvent(String duration, String paperId, String paperName) {
        this.duration = duration;
        this.paperId = paperId;
        this.paperName = paperName;
    }
    
    /**
     * Overloads of this kind differ only in trailing parameters: this one stops at title, the next
     * adds an int testPaperId, and the one at the end inserts taskType before title.
     */
    public SwitchEvent(String taskId, String tchCourseId, boolean isFinish, String title) {
        this.taskId = taskId;
        this.tchCourseId = tchCourseId;
        this.isFinish = isFinish;
        this.title = title;
    }

    public SwitchEvent(String taskId, String tchCourseId, boolean isFinish, String title, int testPaperId) {
        this.taskId = taskId;
        this.tchCourseId = tchCourseId;
        this.isFinish = isFinish;
        this.title = title;
        this.testPaperId = testPaperId;
    }

    /**
     * The list comes last here, and index comes right before it.
     */
    public SwitchEvent(
            String taskId,
            String examId,
            String groupId,
            String totalScore,
            String index,
            List<StatTaskStat.DataBean.StudentStatListBean> studentStatsList) {
        this.taskId = taskId;
        this.examId = examId;
        this.groupId = groupId;
        this.totalScore = totalScore;
        this.index = index;
        this.studentStatsList = studentStatsList;
    }

    /**
     * The list comes fifth here, ahead of tchCourseId, index and name. This order differs from the
     * six-argument form, so the two must not be confused when arguments are moved around.
     */
    public SwitchEvent(
            String taskId,
            String examId,
            String groupId,
            String totalScore,
            List<StatTaskStat.DataBean.StudentStatListBean> studentStatsList,
            String tchCourseId,
            String index,
            String name) {
        this.taskId = taskId;
        this.examId = examId;
        this.groupId = groupId;
        this.totalScore = totalScore;
        this.tchCourseId = tchCourseId;
        this.index = index;
        this.name = name;
        this.studentStatsList = studentStatsList;
    }

    public SwitchEvent(String taskId, boolean isFinish, String title) {
        this.taskId = taskId;
        this.isFinish = isFinish;
        this.title = title;
    }

    /**
     * The fourth argument goes to taskType and the fifth to title, although the fourth slot holds
     * title in the four-argument form.
     */
    public SwitchEvent(String taskId, String tchCourseId, boolean isFinish, String taskType,String title) {
        this.taskId = taskId;
        this.isFinish = isFinish;
        this.title = title;
        this.taskType = taskType;
        this.tchCourseId = tchCourseId;
    }
}
