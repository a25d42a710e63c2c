/*
 * Holds one question's answer state: a reference to the SectionExam it belongs to, the position
 * indices that locate it, and the answer text, media paths and upload and commit flags gathered
 * while it is answered. Fields are public and also reachable through getters and setters, so both
 * paths read and write the same state. The overloaded constructors each fill a different subset of
 * indices; any index a constructor leaves out stays 0, and every flag it does not take stays
 * false.
 */
package com.vellenor.teacher.entity;

import java.io.Serializable;

/**
 * 用户保存题目和答案
 */
public class Result implements Serializable{
	public boolean isAnswer;
	public boolean isUpload;
	public boolean isPic;
	public boolean isCorrect;
	public int mposition;
	public int subPos;
	public int position;
	public SectionExam bean;
	/**
	 * The string fields start as empty strings, so their getters return "" rather than null unless
	 * a caller sets null; head has no initializer and stays null unless a constructor or setHead
	 * gives it a value.
	 */
	public String answer = "";//答案
	public String answerPack = "";//当前页对应的排序题答案
	public boolean isCommit = false;
	public String mp3Path = "";//录音或小组音频路径
	public boolean haveMp3 = false;//判断是否有录音题
	public String picPath = "";
	
	public String head ;
	
	public int smallPosition;//子集list 的position
	public boolean isMp3Upload ;//音频题目是否上传
	public boolean isImgUpload ;//图片题目是否上传
	
	public String mCurrentPathPack ="";
    
	public String getHead() {
		return head;
	}


	public void setHead(String head) {
		this.head = head;
	}


	public int getMposition() {
		return mposition;
	}


	public void setMposition(int mposition) {
		this.mposition = mposition;
	}


    public String getAnswer() {
		return answer;
	}


	public void setAnswer(String answer) {
		this.answer = answer;
	}


	/**
	 * Sets bean, position and subPos only; mposition and smallPosition stay 0 and isCommit stays
	 * false.
	 */
	public Result(SectionExam bean, int position,int subPos) {
    	this.bean = bean;
    	this.subPos = subPos;
    	this.position = position;
    }
	


	public Result(SectionExam bean, int position, int subPos,int smallPosition) {
		this.bean = bean;
    	this.subPos = subPos;
    	this.position = position;
    	this.smallPosition = smallPosition;
	}


	/**
	 * Only constructor that fills mposition, together with position, subPos and the commit flag.
	 */
	public Result(SectionExam bean, int mposition, int position,int subPos, boolean isCommit) {
    	this.bean = bean;
    	this.mposition = mposition;
    	this.position = position;
    	this.subPos = subPos;
    	this.isCommit = isCommit;
    }
	
	public Result(SectionExam bean, int position,int subPos,String head) {
    	this.bean = bean;
    	this.subPos = subPos;
    	this.position = position;
    	this.head = head;
    }
	
	public Result(SectionExam bean, int position, int subPos, boolean isCommit) {
    	this.bean = bean;
    	this.position = position;
    	this.subPos = subPos;
    	this.isCommit = isCommit;
    }
	
	/**
	 * Leaves both position and mposition at 0, so a Result built here or through the two-argument
	 * form is located by subPos alone.
	 */
	public Result(SectionExam bean, int subPos,boolean isCommit) {
    	this.bean = bean;
    	this.subPos = subPos;
    	this.isCommit = isCommit;
    }
	
	/**
	 * Delegates with isCommit false, so new Result(bean, 3) gives subPos 3, position 0 and an
	 * uncommitted answer.
	 */
	public Result(SectionExam bean, int subPos) {
		this(bean, subPos, false);
	}
	
	public String getAnswerPack() {
		return answerPack;
	}


	public void setAnswerPack(String answerPack) {
		this.answerPack = answerPack;
	}


	public boolean getIsAnswer() {
		return isAnswer;
	}


	public void setIsAnswer(boolean isAnswer) {
		this.isAnswer = isAnswer;
	}


	public boolean getUpload() {
		return isUpload;
	}


	public void setUpload(boolean isUpload) {
		this.isUpload = isUpload;
	}


	public boolean getPic() {
		return isPic;
	}


	public void setPic(boolean isPic) {
		this.isPic = isPic;
	}


	public SectionExam getBean() {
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

	public void setCommit(boolean isCommit) {
		this.isCommit = isCommit;
	}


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


	public void setMp3Upload(boolean isMp3Upload) {
		this.isMp3Upload = isMp3Upload;
	}


	public boolean isImgUpload() {
		return isImgUpload;
	}


	public void setImgUpload(boolean isImgUpload) {
		this.isImgUpload = isImgUpload;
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
