/*
 * Pairs a GroupExamInfo object with a TestPaperExamGroupInfoBean, which carries an exam group id
 * and the score the sub-question is worth in the paper. Both parts are set through setters and are
 * null until then.
 */
package com.vellenor.teacher.entity;

import java.io.Serializable;

/**
 * A sub-question of a test paper question with its score in the paper.
 */
public class TestPaperExamGroup implements Serializable {
    private GroupExamInfo groupExamInfo;
    private TestPaperExamGroupInfoBean testPaperExamGroupInfo;

    public GroupExamInfo getGroupExamInfo() {
        return groupExamInfo;
    }

    public void setGroupExamInfo(GroupExamInfo groupExamInfo) {
        this.groupExamInfo = groupExamInfo;
    }

    public TestPaperExamGroupInfoBean getTestPaperExamGroupInfo() {
        return testPaperExamGroupInfo;
    }

    public void setTestPaperExamGroupInfo(TestPaperExamGroupInfoBean testPaperExamGroupInfo) {
        this.testPaperExamGroupInfo = testPaperExamGroupInfo;
    }

    public static class TestPaperExamGroupInfoBean implements Serializable {
        private int examGroupId;
        /**
         * A float, so fractional scores such as 2.5 are kept. It is 0 when unset, which cannot be
         * told apart from a real zero score.
         */
        private float examScore;

        public int getExamGroupId() {
            return examGroupId;
        }

        public void setExamGroupId(int examGroupId) {
            this.examGroupId = examGroupId;
        }

        public float getExamScore() {
            return examScore;
        }

        public void setExamScore(float examScore) {
            this.examScore = examScore;
        }
    }
}
