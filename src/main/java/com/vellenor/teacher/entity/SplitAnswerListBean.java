/*
 * Plain bean for one split of a spoken answer, carrying that split's score, the spoken item's type
 * and id, and the split's own id and index.
 */
package com.vellenor.teacher.entity;

public class SplitAnswerListBean {

	/**
	 * No constructor is declared, so an instance starts with score 0 and a null spokenType until
	 * the setters run.
	 */
	private float score;
	
	private String spokenType;
	
	private int spokenId;
	
	private int splitId;
	
	private int splitIndex;

	public float getScore() {
		return score;
	}

	public void setScore(float score) {
		this.score = score;
	}

	public String getSpokenType() {
		return spokenType;
	}

	public void setSpokenType(String spokenType) {
		this.spokenType = spokenType;
	}

	public int getSpokenId() {
		return spokenId;
	}

	public void setSpokenId(int spokenId) {
		this.spokenId = spokenId;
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

	public void setSplitIndex(int splitIndex) {
		this.splitIndex = splitIndex;
	}
	
	
}
