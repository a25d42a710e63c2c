/*
 * Connects an award screen to its presenter. The View holds the student list, the group list and
 * the school sub-group students through getters and setters, and receives finish callbacks for
 * reward-category loading and awarding. The Presenter loads a reward category page, awards a
 * labelled reward and splits students into groups.
 */
package com.vellenor.teacher.presenter.contract;

import com.vellenor.teacher.entity.RewardCategoryBean;
import com.vellenor.teacher.entity.RewardLabelBean;
import com.vellenor.teacher.entity.Student;
import com.vellenor.teacher.entity.StudentGroup;
import com.vellenor.teacher.httprequest.httpresponse.StudentDataResponse;
import com.vellenor.teacher.presenter.view.ILoadingView;

import java.util.ArrayList;
import java.util.List;

public interface IAwardContract {
    interface View extends ILoadingView {
        /**学生列表*/
        List<Student> getStudents();
        List<StudentGroup> getGroupStudentList();
        /**
         * cancelAllStudentCheck lets the presenter clear selection state that lives in the View.
         */
        void cancelAllStudentCheck();

        /**
         * Takes the same labelType as findRewardCategoryPage, alongside the result and its
         * message.
         */
        void findRewardCategoryPageFinish(boolean isSuccess,RewardCategoryBean rewardCategoryBean,String msg,String labelType);
        /**
         * Carries the type and label DTO that awardStudent takes, plus a list of student ids.
         */
        void awardStudentFinish(String type,RewardLabelBean.DataDTO.RewardLabelVoListDTO rewardVoListDTO,ArrayList<String> ids);

        void setStudentList(List<Student> students);
        List<Student> getStudentList();

        List<StudentDataResponse.DataBean> getSchoolSubGroupStudent();

        void setSchoolSubGroupStudent(List<StudentDataResponse.DataBean> studentList);
    }

    interface Presenter {
        void findRewardCategoryPage(String categoryType,String labelType);
        /**
         * awardStudent takes no student ids; the id list appears only later, in the
         * awardStudentFinish callback.
         */
        void awardStudent(String type, RewardLabelBean.DataDTO.RewardLabelVoListDTO labelVoListDTO);
        /**分组*/
        void splitStudentGroup();
    }
}
