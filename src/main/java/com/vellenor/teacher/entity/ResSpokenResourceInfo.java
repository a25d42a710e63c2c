/*
 * Holds one spoken resource as a flat set of metadata fields plus a list of sentence beans, with
 * names matching the key list on the class. The nested sentence bean carries the reference
 * content, the student answer and score, and three members not in its own key list: a commit flag,
 * an evaluation string and a list of evaluation results. Both classes implement Serializable, but
 * serializing an instance works only if the actual list objects and their EvaluationAnswerResult
 * elements are serializable too. Every accessor stores or returns its field unchanged.
 */
package com.vellenor.teacher.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

//口语资源
public class ResSpokenResourceInfo implements Serializable {
    /**
     * approvalAccountNo : 0
     * approvalDate : string
     * approvalStatus : string
     * batchNo : string
     * belongAccountNo : 0
     * belongAreaCode : string
     * belongSchoolId : 0
     * createDate : string
     * createTime : string
     * creater : string
     * descOrAsc : string
     * interPwd : string
     * interUser : string
     * isSend : string
     * modifier : string
     * modifyTime : string
     * orderBy : string
     * remark : string
     * shareType : string
     * splitSentenceType : string
     * spokenDegree : string
     * spokenId : 0
     * spokenSplitSentenceList : [{"createTime":"string","creater":"string","descOrAsc":"string","interPwd":"string","interUser":"string","modifier":"string","modifyTime":"string","orderBy":"string","referenceAnswer":"string","referenceExplain":"string","sentenceContent":"string","splitId":0,"splitIndex":0,"spokenDegree":"string","spokenId":0,"spokenType":"string","studentAnswer":"string","studentSocre":0}]
     * spokenTitle : string
     * spokenType : string
     * statusCd : string
     * updateTime : string
     * voiceName : string
     */

    private int approvalAccountNo;
    /**
     * Dates and times here, like createDate, createTime, modifyTime and updateTime, are kept as
     * unparsed strings; this class neither checks nor converts their format.
     */
    private String approvalDate;
    /**
     * Status, type and flag values such as approvalStatus, isSend, shareType and statusCd are
     * plain strings; nothing here restricts them to a fixed set.
     */
    private String approvalStatus;
    private String batchNo;
    /**
     * Numeric ids such as approvalAccountNo, belongAccountNo, belongSchoolId and spokenId are ints
     * that read 0 until set, so an unset id cannot be told apart from a real 0.
     */
    private int belongAccountNo;
    private String belongAreaCode;
    private int belongSchoolId;
    private String createDate;
    private String createTime;
    private String creater;
    /**
     * descOrAsc and orderBy are Strings here, while LayerGroupStudentListBean types the same names
     * as Object.
     */
    private String descOrAsc;
    private String interPwd;
    private String interUser;
    /**
     * Despite its is-prefix this is a String, and its accessors are getIsSend and setIsSend rather
     * than boolean forms.
     */
    private String isSend;
    private String modifier;
    private String modifyTime;
    private String orderBy;
    private String remark;
    private String shareType;
    private String splitSentenceType;
    /**
     * spokenDegree, spokenType and spokenId also exist on each sentence bean; this class does not
     * copy them down or keep them in step.
     */
    private String spokenDegree;
    private int spokenId;
    private String spokenTitle;
    private String spokenType;
    private String statusCd;
    private String updateTime;
    /**
     * A plain string; this class neither loads nor checks anything by it.
     */
    private String voiceName;
    /**
     * Null until set, not an empty list; the key list shows it arriving as an array of sentence
     * objects.
     */
    private List<SpokenSplitSentenceListBean> spokenSplitSentenceList;

    public int getApprovalAccountNo() {
        return approvalAccountNo;
    }

    public void setApprovalAccountNo(int approvalAccountNo) {
        this.approvalAccountNo = approvalAccountNo;
    }

    public String getApprovalDate() {
        return approvalDate;
    }

    public void setApprovalDate(String approvalDate) {
        this.approvalDate = approvalDate;
    }

    public String getApprovalStatus() {
        return approvalStatus;
    }

    public void setApprovalStatus(String approvalStatus) {
        this.approvalStatus = approvalStatus;
    }

    public String getBatchNo() {
        return batchNo;
    }

    public void setBatchNo(String batchNo) {
        this.batchNo = batchNo;
    }

    public int getBelongAccountNo() {
        return belongAccountNo;
    }

    public void setBelongAccountNo(int belongAccountNo) {
        this.belongAccountNo = belongAccountNo;
    }

    public String getBelongAreaCode() {
        return belongAreaCode;
    }

    public void setBelongAreaCode(String belongAreaCode) {
        this.belongAreaCode = belongAreaCode;
    }

    public int getBelongSchoolId() {
        return belongSchoolId;
    }

    public void setBelongSchoolId(int belongSchoolId) {
        this.belongSchoolId = belongSchoolId;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getCreater() {
        return creater;
    }

    public void setCreater(String creater) {
        this.creater = creater;
    }

    public String getDescOrAsc() {
        return descOrAsc;
    }

    public void setDescOrAsc(String descOrAsc) {
        this.descOrAsc = descOrAsc;
    }

    public String getInterPwd() {
        return interPwd;
    }

    public void setInterPwd(String interPwd) {
        this.interPwd = interPwd;
    }

    public String getInterUser() {
        return interUser;
    }

    public void setInterUser(String interUser) {
        this.interUser = interUser;
    }

    public String getIsSend() {
        return isSend;
    }

    public void setIsSend(String isSend) {
        this.isSend = isSend;
    }

    public String getModifier() {
        return modifier;
    }

    public void setModifier(String modifier) {
        this.modifier = modifier;
    }

    public String getModifyTime() {
        return modifyTime;
    }

    public void setModifyTime(String modifyTime) {
        this.modifyTime = modifyTime;
    }

    public String getOrderBy() {
        return orderBy;
    }

    public void setOrderBy(String orderBy) {
        this.orderBy = orderBy;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getShareType() {
        return shareType;
    }

    public void setShareType(String shareType) {
        this.shareType = shareType;
    }

    public String getSplitSentenceType() {
        return splitSentenceType;
    }

    public void setSplitSentenceType(String splitSentenceType) {
        this.splitSentenceType = splitSentenceType;
    }

    public String getSpokenDegree() {
        return spokenDegree;
    }

    public void setSpokenDegree(String spokenDegree) {
        this.spokenDegree = spokenDegree;
    }

    public int getSpokenId() {
        return spokenId;
    }

    /**
     * Changing it leaves spokenId on the sentence beans in the list untouched.
     */
    public void setSpokenId(int spokenId) {
        this.spokenId = spokenId;
    }

    public String getSpokenTitle() {
        return spokenTitle;
    }

    public void setSpokenTitle(String spokenTitle) {
        this.spokenTitle = spokenTitle;
    }

    public String getSpokenType() {
        return spokenType;
    }

    public void setSpokenType(String spokenType) {
        this.spokenType = spokenType;
    }

    public String getStatusCd() {
        return statusCd;
    }

    public void setStatusCd(String statusCd) {
        this.statusCd = statusCd;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public String getVoiceName() {
        return voiceName;
    }

    public void setVoiceName(String voiceName) {
        this.voiceName = voiceName;
    }

    /**
     * Returns the stored list itself, so adding or removing entries through it changes this
     * object.
     */
    public List<SpokenSplitSentenceListBean> getSpokenSplitSentenceList() {
        return spokenSplitSentenceList;
    }

    /**
     * Keeps the given reference without copying, so later changes by the caller show through this
     * object; passing null leaves the field null.
     */
    public void setSpokenSplitSentenceList(List<SpokenSplitSentenceListBean> spokenSplitSentenceList) {
        this.spokenSplitSentenceList = spokenSplitSentenceList;
    }

    /**
     * Static, so each sentence bean can be created and serialized without an outer instance and
     * holds no reference to one.
     */
    public static class SpokenSplitSentenceListBean implements Serializable {
        /**
         * createTime : string
         * creater : string
         * descOrAsc : string
         * interPwd : string
         * interUser : string
         * modifier : string
         * modifyTime : string
         * orderBy : string
         * referenceAnswer : string
         * referenceExplain : string
         * sentenceContent : string
         * splitId : 0
         * splitIndex : 0
         * spokenDegree : string
         * spokenId : 0
         * spokenType : string
         * studentAnswer : string
         * studentSocre : 0
         */

        private String createTime;
        /**
         * These audit, sort and interface strings repeat those of the outer class, but each
         * sentence bean holds its own values with no link to the outer ones.
         */
        private String creater;
        private String descOrAsc;
        private String interPwd;
        private String interUser;
        private String modifier;
        private String modifyTime;
        private String orderBy;
        /**
         * referenceAnswer and studentAnswer are both free strings; this class makes no comparison
         * or scoring between them.
         */
        private String referenceAnswer;
        private String referenceExplain;
        private String sentenceContent;
        /**
         * splitId and splitIndex are separate ints; nothing here derives one from the other or
         * keeps the list ordered by splitIndex.
         */
        private int splitId;
        private int splitIndex;
        private String spokenDegree;
        private int spokenId;
        private String spokenType;
        private String studentAnswer;
        /**
         * An int that reads 0 until set, so a sentence never given a value looks the same as one
         * given 0.
         */
        private int studentSocre;

        /**
         * Reports the flag declared below, which starts false for every new sentence bean.
         */
        public boolean isCommit() {
            return isCommit;
        }

        public void setCommit(boolean commit) {
            isCommit = commit;
        }

        private boolean isCommit;
        /**
         * Kept apart from ealuationResultList; setting one does not update the other, so callers
         * that use both must keep them consistent.
         */
        private String evaluationResult;

        /**
         * Declared as the concrete ArrayList type, so its setter accepts only ArrayList instances;
         * it is null until set.
         */
        private ArrayList<EvaluationAnswerResult> ealuationResultList;

        /**
         * Returns the stored list itself, not a copy, so changes made through it stay in this
         * bean.
         */
        public ArrayList<EvaluationAnswerResult> getEaluationResultList() {
            return ealuationResultList;
        }

        /**
         * Replaces the whole list reference; any previous list is simply dropped from this bean.
         */
        public void setEaluationResultList(ArrayList<EvaluationAnswerResult> ealuationResultList) {
            this.ealuationResultList = ealuationResultList;
        }

        public String getEvaluationResult() {
            return evaluationResult;
        }

        public void setEvaluationResult(String evaluationResult) {
            this.evaluationResult = evaluationResult;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public String getCreater() {
            return creater;
        }

        public void setCreater(String creater) {
            this.creater = creater;
        }

        public String getDescOrAsc() {
            return descOrAsc;
        }

        public void setDescOrAsc(String descOrAsc) {
            this.descOrAsc = descOrAsc;
        }

        public String getInterPwd() {
            return interPwd;
        }

        public void setInterPwd(String interPwd) {
            this.interPwd = interPwd;
        }

        public String getInterUser() {
            return interUser;
        }

        public void setInterUser(String interUser) {
            this.interUser = interUser;
        }

        public String getModifier() {
            return modifier;
        }

        public void setModifier(String modifier) {
            this.modifier = modifier;
        }

        public String getModifyTime() {
            return modifyTime;
        }

        public void setModifyTime(String modifyTime) {
            this.modifyTime = modifyTime;
        }

        public String getOrderBy() {
            return orderBy;
        }

        public void setOrderBy(String orderBy) {
            this.orderBy = orderBy;
        }

        public String getReferenceAnswer() {
            return referenceAnswer;
        }

        public void setReferenceAnswer(String referenceAnswer) {
            this.referenceAnswer = referenceAnswer;
        }

        public String getReferenceExplain() {
            return referenceExplain;
        }

        /**
         * Stored unchanged and independent of referenceAnswer; either may be null while the other
         * is set.
         */
        public void setReferenceExplain(String referenceExplain) {
            this.referenceExplain = referenceExplain;
        }

        public String getSentenceContent() {
            return sentenceContent;
        }

        public void setSentenceContent(String sentenceContent) {
            this.sentenceContent = sentenceContent;
        }

        public int getSplitId() {
            return splitId;
        }

        public void setSplitId(int splitId) {
            this.splitId = splitId;
        }

        public int getSplitIndex() {
            return splitIndex;
        }

        /**
         * Any int is accepted, and duplicates across sentences are not detected here.
         */
        public void setSplitIndex(int splitIndex) {
            this.splitIndex = splitIndex;
        }

        public String getSpokenDegree() {
            return spokenDegree;
        }

        public void setSpokenDegree(String spokenDegree) {
            this.spokenDegree = spokenDegree;
        }

        public int getSpokenId() {
            return spokenId;
        }

        public void setSpokenId(int spokenId) {
            this.spokenId = spokenId;
        }

        public String getSpokenType() {
            return spokenType;
        }

        public void setSpokenType(String spokenType) {
            this.spokenType = spokenType;
        }

        public String getStudentAnswer() {
            return studentAnswer;
        }

        /**
         * Stores the given string as is; null is allowed and simply replaces the previous answer.
         */
        public void setStudentAnswer(String studentAnswer) {
            this.studentAnswer = studentAnswer;
        }

        public int getStudentSocre() {
            return studentSocre;
        }

        /**
         * Accepts any int, negative included; no range is enforced here.
         */
        public void setStudentSocre(int studentSocre) {
            this.studentSocre = studentSocre;
        }
    }
}
