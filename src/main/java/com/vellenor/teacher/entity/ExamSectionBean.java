/*
 * Serializable section row over SectionExam with public fields: header rows store num, score and
 * index, and optionally a headerTitle, while item rows wrap one SectionExam, optionally with a
 * headerTitle too.
 */
package com.vellenor.teacher.entity;

import com.chad.library.adapter.base.entity.SectionEntity;

import java.io.Serializable;

public class ExamSectionBean  extends SectionEntity<SectionExam> implements Serializable {
    public int num;
    public float score;
    public int index;
    public String headerTitle;

    public ExamSectionBean(boolean isHeader, String header, int num, float score, int index){
        super(isHeader,header);
        this.num = num;
        this.score = score;
        this.index = index;
    }
    public ExamSectionBean(boolean isHeader, String header, int num, float score, int index,String headerTitle){
        super(isHeader,header);
        this.num = num;
        this.score = score;
        this.index = index;
        this.headerTitle = headerTitle;
    }


    /**
     * Item rows leave num, score and index at 0, and headerTitle stays null unless the
     * two-argument form is used.
     */
    public ExamSectionBean(SectionExam sectionExam) {
        super(sectionExam);
    }
    public ExamSectionBean(SectionExam sectionExam,String headerTitle){
        super(sectionExam);
        this.headerTitle = headerTitle;
    }
}
