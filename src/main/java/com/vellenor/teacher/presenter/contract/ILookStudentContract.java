/*
 * The View declares nothing, and the Presenter's one method takes a student id and name.
 */
package com.vellenor.teacher.presenter.contract;

public interface ILookStudentContract {
    interface View{}

    interface Presenter{
        void look(String stuId, String studentName);
    }
}
