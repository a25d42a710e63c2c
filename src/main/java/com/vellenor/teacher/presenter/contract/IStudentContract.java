/*
 * Declares the presenter and view for a class student list, including group leaders and splitting
 * students into groups. The view owns the state (a String-to-Boolean map, the school sub-group
 * students, the flat student list and the grouped list) and exposes getters and setters for each.
 * The presenter reads and replaces that state through them, then calls onUpdate,
 * onGetStudentDataSuccess or onViewSize.
 */
package com.vellenor.teacher.presenter.contract;

import android.app.Activity;

import com.vellenor.teacher.entity.Student;
import com.vellenor.teacher.entity.StudentGroup;
import com.vellenor.teacher.httprequest.httpresponse.StudentDataResponse;
import com.vellenor.teacher.presenter.view.ILoadingView;
import com.vellenor.teacher.ui.adapter.NewAwardStudentViewAdapter;

import java.util.List;
import java.util.Map;

public interface IStudentContract {
    interface Presenter {
        void getStudentData(boolean isClearCache);
        void getClassStu(boolean isClear);
        /**
         * A student is picked by two indexes: the group's position, then the student's position
         * inside that group.
         */
        void setLeaderClass(int groupPosition, int studentPosition, Activity activity);
        /**
         * This call names the student by a String id plus an int seqId, not by positions as
         * setLeaderClass does.
         */
        void setNoGroupOperClass(String student_id, int seqId);
        void splitStudentGroup();
    }

    interface View extends ILoadingView {
        NewAwardStudentViewAdapter getStudentViewAdapter();
        Map<String, Boolean> getMap();
        void setMap(Map<String, Boolean> map);
        List<StudentDataResponse.DataBean> getSchoolSubGroupStudent();
        void setSchoolSubGroupStudent(List<StudentDataResponse.DataBean> schoolSubGroupStudent);
        List<Student> getStudentList();
        void setStudentList(List<Student> list);
        void setGroupStudentList(List<StudentGroup> list);
        List<StudentGroup> getGroupStudentList();
        void onUpdate();
        void onGetStudentDataSuccess();
        void onViewSize(int size);
        void gotoLookStudent(Student student);
        void onRefreshing();
    }
}
