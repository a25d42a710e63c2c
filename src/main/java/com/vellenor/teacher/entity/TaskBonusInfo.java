/*
 * Pairs an int id with a boolean flag; the only constructor needs both, so there is no no-argument
 * form.
 */
package com.vellenor.teacher.entity;

public class TaskBonusInfo {
	
	private int id ;
	private boolean bo  ;
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public boolean isBo() {
		return bo;
	}
	public void setBo(boolean bo) {
		this.bo = bo;
	}

	public TaskBonusInfo(int id, boolean bo) {
		super();
		this.id = id;
		this.bo = bo;
	}
	
	
	
	

}
