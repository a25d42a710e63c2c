/*
 * Serializable placement data for one question: its id, its index in the paper, its score, a
 * section type string, and the ids of its group and test paper.
 */
package com.vellenor.teacher.entity;

import java.io.Serializable;

public class SectionExamInfo implements Serializable{
	private int examId;
	private int examIndex;
	/**
	 * The score is a float, so fractional marks are kept; all numeric fields read 0 and
	 * sectionType reads null until they are set.
	 */
	private float examScore;
	private String sectionType;
	private int groupId;
	private int testPaperId;
	
	public int getTestPaperId() {
		return testPaperId;
	}
	public void setTestPaperId(int testPaperId) {
		this.testPaperId = testPaperId;
	}
	public int getGroupId() {
		return groupId;
	}
	public void setGroupId(int groupId) {
		this.groupId = groupId;
	}
	public float getExamScore() {
		return examScore;
	}
	public void setExamScore(float examScore) {
		this.examScore = examScore;
	}
	public int getExamIndex() {
		return examIndex;
	}
	public void setExamIndex(int examIndex) {
		this.examIndex = examIndex;
	}
	public String getSectionType() {
		return sectionType;
	}
	public void setSectionType(String sectionType) {
		this.sectionType = sectionType;
	}
	public int getExamId() {
		return examId;
	}
	public void setExamId(int examId) {
		this.examId = examId;
	}
	
}
