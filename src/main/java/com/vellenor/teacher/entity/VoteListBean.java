package com.vellenor.teacher.entity;

import java.util.List;

public class VoteListBean {
	
	private List<String> unSelect;
	private List<String> selectA;
	private List<String> selectB;
	private List<String> selectC;
	private List<String> selectD;
	private List<String> selectE;
	private List<String> selectF;
	private List<String> selectG;
	private List<String> selectH;
	private List<String> selectI;
	
	/**
	 * Null lists are accepted and stored as null; nothing here checks them or fills in a default.
	 */
	public VoteListBean(List<String> unSelect, List<String> selectA,
                        List<String> selectB,List<String> selectC, List<String> selectD,
						List<String> selectE, List<String> selectF, List<String> selectG,
						List<String> selectH, List<String> selectI) {
		super();
		this.unSelect = unSelect;
		this.selectA = selectA;
		this.selectB = selectB;
		this.selectC = selectC;
		this.selectD = selectD;
		this.selectE = selectE;
		this.selectF = selectF;
		this.selectG = selectG;
		this.selectH = selectH;
		this.selectI = selectI;
	}
	
	/**
	 * For objects built this way, getSelectC through getSelectI return null until their setters
	 * are called.
	 */
	public VoteListBean(List<String> unSelect, List<String> selectA, List<String> selectB) {
		this.unSelect = unSelect;
		this.selectA = selectA;
		this.selectB = selectB;
	}

	public List<String> getUnSelect() {
		return unSelect;
	}

	public void setUnSelect(List<String> unSelect) {
		this.unSelect = unSelect;
	}

	public List<String> getSelectA() {
		return selectA;
	}

	public void setSelectA(List<String> selectA) {
		this.selectA = selectA;
	}

	public List<String> getSelectB() {
		return selectB;
	}

	public void setSelectB(List<String> selectB) {
		this.selectB = selectB;
	}

	public List<String> getSelectC() {
		return selectC;
	}

	public void setSelectC(List<String> selectC) {
		this.selectC = selectC;
	}

	public List<String> getSelectD() {
		return selectD;
	}

	public void setSelectD(List<String> selectD) {
		this.selectD = selectD;
	}

	public List<String> getSelectE() {
		return selectE;
	}

	public void setSelectE(List<String> selectE) {
		this.selectE = selectE;
	}

	public List<String> getSelectF() {
		return selectF;
	}

	public void setSelectF(List<String> selectF) {
		this.selectF = selectF;
	}

	public List<String> getSelectG() {
		return selectG;
	}

	public void setSelectG(List<String> selectG) {
		this.selectG = selectG;
	}

	public List<String> getSelectH() {
		return selectH;
	}

	public void setSelectH(List<String> selectH) {
		this.selectH = selectH;
	}

	public List<String> getSelectI() {
		return selectI;
	}

	public void setSelectI(List<String> selectI) {
		this.selectI = selectI;
	}
}
