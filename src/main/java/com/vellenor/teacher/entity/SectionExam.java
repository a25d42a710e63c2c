/*
 * Serializable container for one downloaded exam question: its placement info, the question
 * itself, and two group lists, one grouping the options and one grouping the questions.
 */
package com.vellenor.teacher.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 下载全部测试卷题目返回数据
 */
public class SectionExam implements Serializable {
    /**
     * Java serialization also writes these referenced objects, so each must itself be serializable
     * for a SectionExam to serialize; every field stays null until its setter is called.
     */
    private SectionExamInfo sectionExamInfo;
    private ExamQuestion examQuestion;
    private List<TestPaperExamGroup> testPaperExamGroup;//选项的分组
    private List<TestPaperExamGroup> testPaperExamGroupList;//题目的分组
    
	public SectionExamInfo getSectionExamInfo() {
		return sectionExamInfo;
	}
	public void setSectionExamInfo(SectionExamInfo sectionExamInfo) {
		this.sectionExamInfo = sectionExamInfo;
	}
	public ExamQuestion getExamQuestion() {
		return examQuestion;
	}
	public void setExamQuestion(ExamQuestion examQuestion) {
		this.examQuestion = examQuestion;
	}
	public List<TestPaperExamGroup> getTestPaperExamGroup() {
		return testPaperExamGroup;
	}
	public void setTestPaperExamGroup(List<TestPaperExamGroup> testPaperExamGroup) {
		this.testPaperExamGroup = testPaperExamGroup;
	}
	public List<TestPaperExamGroup> getTestPaperExamGroupList() {
		return testPaperExamGroupList;
	}
	public void setTestPaperExamGroupList(
			List<TestPaperExamGroup> testPaperExamGroupList) {
		this.testPaperExamGroupList = testPaperExamGroupList;
	}
	
}
