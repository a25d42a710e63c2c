/*
 * Describes one paper section: the paper's int id and name, a nested TestPaperSectionInfoBean with
 * the section id and name, and the list of SectionExam questions in that section. Everything is
 * set through setters. The ids default to 0, and the name, section object and question list
 * default to null. Reading getTestPaperSectionInfo().getSectionName() therefore needs a null check
 * on the section object first.
 */
package com.vellenor.teacher.entity;

import java.io.Serializable;
import java.util.List;

/**
 * A section of a test paper of a task, with its questions.
 */
public class TestPaperInfo implements Serializable {
    private int testPaperId;
    private String testPaperName;
    private TestPaperSectionInfoBean testPaperSectionInfo;
    /**
     * Kept by reference, so the question order is whatever order the caller supplied in the list.
     */
    private List<SectionExam> sectionExam;

    public int getTestPaperId() {
        return testPaperId;
    }

    public void setTestPaperId(int testPaperId) {
        this.testPaperId = testPaperId;
    }

    public String getTestPaperName() {
        return testPaperName;
    }

    public void setTestPaperName(String testPaperName) {
        this.testPaperName = testPaperName;
    }

    public TestPaperSectionInfoBean getTestPaperSectionInfo() {
        return testPaperSectionInfo;
    }

    public void setTestPaperSectionInfo(TestPaperSectionInfoBean testPaperSectionInfo) {
        this.testPaperSectionInfo = testPaperSectionInfo;
    }

    public List<SectionExam> getSectionExam() {
        return sectionExam;
    }

    public void setSectionExam(List<SectionExam> sectionExam) {
        this.sectionExam = sectionExam;
    }

    public static class TestPaperSectionInfoBean implements Serializable {
        private int sectionId;
        private String sectionName;

        public int getSectionId() {
            return sectionId;
        }

        public void setSectionId(int sectionId) {
            this.sectionId = sectionId;
        }

        public String getSectionName() {
            return sectionName;
        }

        public void setSectionName(String sectionName) {
            this.sectionName = sectionName;
        }
    }
}
