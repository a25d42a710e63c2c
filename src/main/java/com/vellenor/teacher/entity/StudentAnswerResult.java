/*
 * Serializable per-student result row: the student's id and name, real score and current reward
 * points, whether the answer is being corrected, group completion entries, and, for the psychology
 * question, a comment and a percentage mark.
 */
package com.vellenor.teacher.entity;

import com.vellenor.teacher.httprequest.httpresponse.GroupFinishMapBean;

import java.io.Serializable;
import java.util.List;

public class StudentAnswerResult implements Serializable{
	/**
	 * 心理题评语
	 */
	private String appraiseContent;
	
	/**
	 * 心理题打分（百分比）
	 */
	private Float percent;


	/**
	 * 是否正在批改
	 */
	private boolean isCorrecting;

	/**
	 * Serializing this object also serializes the list and its GroupFinishMapBean elements, so
	 * they must be serializable too; the list is null until set.
	 */
	private List<GroupFinishMapBean> groupFinishMapBeans;

	/** 当前奖励积分 */
	private int studentRewardScore;
	
	/** 真实分数 */
	private float studentScore;
	
	/**
	 * Student id as an int, which reads 0 until setStuId runs.
	 */
	private int  stuId;
	
	/** 学生名字 */
	private String stuName;


	public boolean isCorrecting() {
		return isCorrecting;
	}

	public void setCorrecting(boolean correcting) {
		isCorrecting = correcting;
	}

	public float getStudentScore() {
		return studentScore;
	}

	public void setStudentScore(float studentScore) {
		this.studentScore = studentScore;
	}

	public Float getPercent() {
		return percent;
	}

	public void setPercent(Float percent) {
		this.percent = percent;
	}

	public String getAppraiseContent() {
		return appraiseContent;
	}

	public void setAppraiseContent(String appraiseContent) {
		this.appraiseContent = appraiseContent;
	}



	public int getStuId() {
		return stuId;
	}

	public void setStuId(int stuId) {
		this.stuId = stuId;
	}

	public int getStudentRewardScore() {
		return studentRewardScore;
	}

	public void setStudentRewardScore(int studentRewardScore) {
		this.studentRewardScore = studentRewardScore;
	}

	public String getStuName() {
		return stuName;
	}

	public void setStuName(String stuName) {
		this.stuName = stuName;
	}

	public List<GroupFinishMapBean> getGroupFinishMapBeans() {
		return groupFinishMapBeans;
	}

	public void setGroupFinishMapBeans(List<GroupFinishMapBean> groupFinishMapBeans) {
		this.groupFinishMapBeans = groupFinishMapBeans;
	}
}
