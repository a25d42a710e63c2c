/*
 * Serializable holder for one exam question's data and its answer statistics, such as score,
 * percent, counts and the student's answer. Every accessor reads or writes its private field
 * directly. No accessor validates its input or computes a value from another field.
 */
package com.vellenor.teacher.entity;

import java.io.Serializable;

public class GroupExamInfo implements Serializable {
	/**
	 * Held as a String rather than a boolean, as isMark is. Both accept any text and are null
	 * until set.
	 */
	private String isRight;
	/**
	 * The primitive float defaults to 0.0, whereas percent below is a boxed Float that stays null
	 * until set.
	 */
	private float score;
	/**
	 * getPercent returns this reference as is. If it was never set, a caller that unboxes it to
	 * float gets a NullPointerException.
	 */
	private Float	percent;
	private int objectId;
	/**
	 * count, rightCount and doTotal are independent ints. correntRate is a String and is not
	 * computed from them here.
	 */
	private int count;
	private int rightCount;
	private int doTotal;
	/**
	 * Any rate text is stored unchanged; no format is imposed.
	 */
	private String correntRate;
	private String result;//0:A 1:B 2:C 3:D 4:E 5：问答，6：简答，7：计算，8：多选
	private String answerType;
	private int examGroupIndex;
	private int groupId;
	private String examExplain;
	private String title;
	private String titleType;
	private String answer;
	private int examGroupId;
	/**
	 * autoScoring, like answerType and titleDegree, is a free-form String and is null until set.
	 */
	private String autoScoring;
	private String titleDegree;
	/**
	 * Defaults to 0. Nothing ties it to the answer or the result codes.
	 */
	private int optionCount;
	private String studentAnswer;
	private String isMark;

	public Float getPercent() {
		return percent;
	}

	public void setPercent(Float percent) {
		this.percent = percent;
	}

	public int getObjectId() {
		return objectId;
	}

	public void setObjectId(int objectId) {
		this.objectId = objectId;
	}

	public String getResult() {
		return result;
	}

	public void setResult(String result) {
		this.result = result;
	}

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public int getRightCount() {
		return rightCount;
	}

	public void setRightCount(int rightCount) {
		this.rightCount = rightCount;
	}

	public int getDoTotal() {
		return doTotal;
	}

	public void setDoTotal(int doTotal) {
		this.doTotal = doTotal;
	}

	public String getCorrentRate() {
		return correntRate;
	}

	public void setCorrentRate(String correntRate) {
		this.correntRate = correntRate;
	}

	public String getAnswerType() {
		return answerType;
	}

	public void setAnswerType(String answerType) {
		this.answerType = answerType;
	}

	public int getExamGroupIndex() {
		return examGroupIndex;
	}

	public void setExamGroupIndex(int examGroupIndex) {
		this.examGroupIndex = examGroupIndex;
	}

	public int getGroupId() {
		return groupId;
	}

	public void setGroupId(int groupId) {
		this.groupId = groupId;
	}

	public String getExamExplain() {
		return examExplain;
	}

	public void setExamExplain(String examExplain) {
		this.examExplain = examExplain;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getTitleType() {
		return titleType;
	}

	public void setTitleType(String titleType) {
		this.titleType = titleType;
	}

	public String getAnswer() {
		return answer;
	}

	public void setAnswer(String answer) {
		this.answer = answer;
	}

	public int getExamGroupId() {
		return examGroupId;
	}

	public void setExamGroupId(int examGroupId) {
		this.examGroupId = examGroupId;
	}

	public String getAutoScoring() {
		return autoScoring;
	}

	public void setAutoScoring(String autoScoring) {
		this.autoScoring = autoScoring;
	}

	public String getTitleDegree() {
		return titleDegree;
	}

	public void setTitleDegree(String titleDegree) {
		this.titleDegree = titleDegree;
	}

	public int getOptionCount() {
		return optionCount;
	}

	public void setOptionCount(int optionCount) {
		this.optionCount = optionCount;
	}

	public String getIsRight() {
		return isRight;
	}

	public void setIsRight(String isRight) {
		this.isRight = isRight;
	}

	public float getScore() {
		return score;
	}

	public void setScore(float score) {
		this.score = score;
	}

	public String getStudentAnswer() {
		return studentAnswer;
	}

	public void setStudentAnswer(String studentAnswer) {
		this.studentAnswer = studentAnswer;
	}

	public String getIsMark() {
		return isMark;
	}

	public void setIsMark(String isMark) {
		this.isMark = isMark;
	}
}
