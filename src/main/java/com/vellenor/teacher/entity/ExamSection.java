package com.vellenor.teacher.entity;

import com.chad.library.adapter.base.entity.SectionEntity;

/**
 * A question of a test paper shown in a list: the question, its number and its section's name.
 */
public class ExamSection extends SectionEntity<SectionExam> {
    private int questionIndex;

    public ExamSection(SectionExam sectionExam, int questionIndex, String header) {
        super(sectionExam);
        this.questionIndex = questionIndex;
        this.header = header;
    }
    
    public String getHeader() {
        return header;
    }

    public int getQuestionIndex() {
        return questionIndex;
    }
}
