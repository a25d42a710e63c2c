/*
 * Wraps one listening question bean with its position indices and the answer, image and audio
 * state gathered for it. Each constructor fills a different subset of the indices and the commit
 * flag, and anything it skips keeps its default of 0, false or an empty string. Fields are public
 * and also have accessors, so state may be changed either way. Serialization works only if the
 * referenced question bean is itself Serializable.
 */
package com.vellenor.teacher.entity;

import com.vellenor.teacher.httprequest.httpresponse.ListeningPaperResultResponse;

import java.io.Serializable;

public class ListeningResult implements Serializable {
    public ListeningPaperResultResponse.DataBean.ExamQuestionInfoBean bean;
    public int subPos;
    public int position;
    /**
     * Starts false; only the constructors taking a boolean, or setCommit, change it.
     */
    public boolean isCommit = false;
    /**
     * Starts as an empty string rather than null, as do answerPack, mp3Path, picPath and
     * mCurrentPathPack, so each can be read before any value is set unless null is assigned later.
     */
    public String answer = "";
    public boolean isCorrect;

    public int getMposition() {
        return mposition;
    }

    public void setMposition(int mposition) {
        this.mposition = mposition;
    }

    /**
     * Set only by the five-argument constructor or setMposition; every other constructor leaves it
     * 0.
     */
    public int mposition;
    /**
     * Set only by the constructor taking three ints after the bean, and it has no accessor, so
     * other code must use the public field.
     */
    public int smallPosition;

    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public ListeningResult(ListeningPaperResultResponse.DataBean.ExamQuestionInfoBean bean, int position, int subPos) {
        this.bean = bean;
        this.subPos = subPos;
        this.position = position;
    }

    public ListeningResult(ListeningPaperResultResponse.DataBean.ExamQuestionInfoBean bean, int position, int subPos, int smallPosition) {
        this.bean = bean;
        this.subPos = subPos;
        this.position = position;
        this.smallPosition = smallPosition;
    }

    /**
     * Takes mposition before position and subPos; for example (q, 1, 3, 0, true) sets mposition 1,
     * position 3, subPos 0 and isCommit true.
     */
    public ListeningResult(ListeningPaperResultResponse.DataBean.ExamQuestionInfoBean bean, int mposition, int position, int subPos, boolean isCommit) {
        this.bean = bean;
        this.mposition = mposition;
        this.position = position;
        this.subPos = subPos;
        this.isCommit = isCommit;
    }


    public ListeningResult(ListeningPaperResultResponse.DataBean.ExamQuestionInfoBean bean, int position, int subPos, boolean isCommit) {
        this.bean = bean;
        this.position = position;
        this.subPos = subPos;
        this.isCommit = isCommit;
    }


    /**
     * Leaves position and mposition at 0; the two-argument constructor relies on this.
     */
    public ListeningResult(ListeningPaperResultResponse.DataBean.ExamQuestionInfoBean bean, int subPos, boolean isCommit) {
        this.bean = bean;
        this.subPos = subPos;
        this.isCommit = isCommit;
    }

    public String getAnswerPack() {
        return answerPack;
    }

    public void setAnswerPack(String answerPack) {
        this.answerPack = answerPack;
    }

    public String answerPack = "";
    public boolean isAnswer;
    public boolean isUpload;
    public boolean isPic;

    public boolean getIsAnswer() {
        return isAnswer;
    }

    public void setIsAnswer(boolean answer) {
        isAnswer = answer;
    }

    public boolean getUpload() {
        return isUpload;
    }

    public void setUpload(boolean upload) {
        isUpload = upload;
    }

    public boolean getPic() {
        return isPic;
    }

    public void setPic(boolean pic) {
        isPic = pic;
    }

    public ListeningPaperResultResponse.DataBean.ExamQuestionInfoBean getBean() {
        return bean;
    }

    public int getSubPos() {
        return subPos;
    }

    public int getPosition() {
        return position;
    }

    public boolean getCommit() {
        return isCommit;
    }

    public void setCommit(boolean commit) {
        isCommit = commit;
    }

    /**
     * Delegates with isCommit false, so new ListeningResult(q, 2) gives subPos 2, position 0,
     * mposition 0 and isCommit false.
     */
    public ListeningResult(ListeningPaperResultResponse.DataBean.ExamQuestionInfoBean bean, int subPos) {
        this(bean, subPos, false);
    }
    public String mp3Path = "";
    public boolean haveMp3 = false;
    public boolean isMp3Upload;
    public String picPath = "";
    public String mCurrentPathPack = "";

    public String getMp3Path() {
        return mp3Path;
    }

    public void setMp3Path(String mp3Path) {
        this.mp3Path = mp3Path;
    }

    public boolean getHaveMp3() {
        return haveMp3;
    }

    public void setHaveMp3(boolean haveMp3) {
        this.haveMp3 = haveMp3;
    }

    public boolean getMp3Upload() {
        return isMp3Upload;
    }

    public void setMp3Upload(boolean mp3Upload) {
        isMp3Upload = mp3Upload;
    }

    public String getPicPath() {
        return picPath;
    }

    public void setPicPath(String picPath) {
        this.picPath = picPath;
    }

    public String getmCurrentPathPack() {
        return mCurrentPathPack;
    }

    public void setmCurrentPathPack(String mCurrentPathPack) {
        this.mCurrentPathPack = mCurrentPathPack;
    }
}
