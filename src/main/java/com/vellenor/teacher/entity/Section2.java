/*
 * Same header-or-item row model, but each item row wraps a WhiteBoardResult. The item constructor
 * leaves isMore false, since only header rows set it, and isCheck always starts false.
 */
package com.vellenor.teacher.entity;

import com.chad.library.adapter.base.entity.SectionEntity;

public class Section2 extends SectionEntity<WhiteBoardResult> {
 private boolean isMore;
 private boolean isCheck = false;
 
	 public Section2(WhiteBoardResult student) {
		 super(student);
	 }

	 public Section2(boolean isHeader, String header,boolean isMore){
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
