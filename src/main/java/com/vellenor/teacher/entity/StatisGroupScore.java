/*
 * Accumulates a group's total score and its member count, both starting at zero.
 */
package com.vellenor.teacher.entity;

/**
 *  count reward score of each group
 */
public class StatisGroupScore {
	
	private float totalScore = 0;
	
	private int groupMemberNum = 0 ; 

	public float getTotalScore() {
		return totalScore;
	}

	/**
	 * The boxed Float is unboxed on assignment, so passing null throws NullPointerException.
	 */
	public void setTotalScore(Float totalScore) {
		this.totalScore = totalScore;
	}

	public int getGroupMemberNum() {
		return groupMemberNum;
	}

	public void addGroupMember() {
		groupMemberNum = groupMemberNum + 1;
	}
	
	public void setGroupMemberNum(int num){
		
		groupMemberNum = num;
		
	}

}
