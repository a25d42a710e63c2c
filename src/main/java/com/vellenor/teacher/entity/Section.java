/*
 * Row model for a sectioned list of students: the library's SectionEntity marks each row either as
 * a header carrying a title or as an item wrapping a Student, and this class adds an expand marker
 * and a check flag.
 */
package com.vellenor.teacher.entity;

import com.chad.library.adapter.base.entity.SectionEntity;

public class Section extends SectionEntity<Student> {
 private boolean isMore;
 private boolean isCheck = false;
 
	 public Section(Student student) {
		 super(student);
	 }

	 public Section(boolean isHeader, String header,boolean isMore){
	 super(isHeader,header);
	 this.isMore = isMore;
	 }

	 public boolean isMore() {
		return isMore;
	 }

	 public void setMore(boolean isMore) {
		 this.isMore = isMore;
	 }

	 public boolean isCheck() {
		return isCheck;
	 }

	 public void setCheck(boolean isCheck) {
		this.isCheck = isCheck;
	 }

}
