/*
 * Represents one entry of TestPaperInfoResponse's data list: an info bean with the section's id
 * and name, plus the list of SectionExam items in that section. Unlike the answer types, it does
 * not extend BaseResponse. It implements Serializable, but Java serialization of the list only
 * succeeds if the SectionExam objects in it are serializable too.
 */
package com.vellenor.teacher.httprequest.httpresponse;

import com.vellenor.teacher.entity.SectionExam;
import java.io.Serializable;
import java.util.List;

/**
 * One section of a test paper: its name and its questions.
 */
public class TestPaperSectionList implements Serializable {
    private TestPaperSectionInfoBean testPaperSectionInfo;
    private List<SectionExam> sectionExamList;

    public TestPaperSectionInfoBean getTestPaperSectionInfo() {
        return testPaperSectionInfo;
    }

    public void setTestPaperSectionInfo(TestPaperSectionInfoBean testPaperSectionInfo) {
        this.testPaperSectionInfo = testPaperSectionInfo;
    }

    public List<SectionExam> getSectionExamList() {
        return sectionExamList;
    }

    public void setSectionExamList(List<SectionExam> sectionExamList) {
        this.sectionExamList = sectionExamList;
    }

    public static class TestPaperSectionInfoBean implements Serializable {
        /**
         * A primitive int, so a section without an id reads 0, while sectionName stays null in
         * that case.
         */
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
