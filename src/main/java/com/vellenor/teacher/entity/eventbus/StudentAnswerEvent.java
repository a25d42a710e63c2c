/*
 * Carries a student answer event, marked by an int answerType together with one of several
 * payloads: a path and sender name, a position pair with current paths, or a list of picture
 * messages. Each constructor fills only its own payload and leaves the other fields null or 0. The
 * receiver must therefore know from answerType which getters hold values.
 */
package com.vellenor.teacher.entity.eventbus;

import java.util.List;

public class StudentAnswerEvent {
    /**
     * These two fields are public, unlike the rest, so they can be read or replaced directly as
     * well as through their getters.
     */
    public String mCurrentPath;
    public String mCurrentPathPack;
    private int answerType;
    private int mPosition;
    private int mSubPos;
    private String path;
    private String fromName;
    private List<PreviewDiscussPictureMsg> filePathList;


    /**
     * Only answerType is set; the paths and list are null and both positions are 0.
     */
    public StudentAnswerEvent(int answerType) {
        this.answerType = answerType;
    }

    /**
     * mPosition and mSubPos stay 0 here, so a 0 does not show that position 0 was meant.
     */
    public StudentAnswerEvent(int answerType, String path, String fromName) {
        this.answerType = answerType;
        this.path = path;
        this.fromName = fromName;
    }

    /**
     * Same as the four-argument form except that mCurrentPathPack is also set; with the
     * four-argument form it stays null unless setmCurrentPathPack is called later.
     */
    public StudentAnswerEvent(int answerType, int mPosition, int mSubPos, String mCurrentPath, String mCurrentPathPack) {
        this.answerType = answerType;
        this.mPosition = mPosition;
        this.mSubPos = mSubPos;
        this.mCurrentPath = mCurrentPath;
        this.mCurrentPathPack = mCurrentPathPack;
    }

    public StudentAnswerEvent(int answerType, int mPosition, int mSubPos, String mCurrentPath) {
        this.answerType = answerType;
        this.mPosition = mPosition;
        this.mSubPos = mSubPos;
        this.mCurrentPath = mCurrentPath;
    }

    /**
     * The picture list replaces the current-path payload, so mCurrentPath and mCurrentPathPack
     * stay null.
     */
    public StudentAnswerEvent(int answerType, int mPosition, int mSubPos, List<PreviewDiscussPictureMsg> filePathList) {
        this.answerType = answerType;
        this.mPosition = mPosition;
        this.mSubPos = mSubPos;
        this.filePathList = filePathList;
    }

    public int getAnswerType() {
        return answerType;
    }

    public int getmPosition() {
        return mPosition;
    }

    public int getmSubPos() {
        return mSubPos;
    }

    public String getmCurrentPathPack() {
        return mCurrentPathPack;
    }

    public String getmCurrentPath() {
        return mCurrentPath;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getFromName() {
        return fromName;
    }

    public void setFromName(String fromName) {
        this.fromName = fromName;
    }

    public List<PreviewDiscussPictureMsg> getFilePathList() {
        return filePathList;
    }

    public void setFilePathList(List<PreviewDiscussPictureMsg> filePathList) {
        this.filePathList = filePathList;
    }

    public void setmCurrentPathPack(String mCurrentPathPack) {
        this.mCurrentPathPack = mCurrentPathPack;
    }
}
