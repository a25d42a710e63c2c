/*
 * Defines the contract for the micro-lesson package directory. The View supplies the grade and
 * subject filters. The Presenter lists, deletes, edits, shares and adds packages and loads the
 * teacher's schools. Listing reports one of four outcomes: success, empty, error with a message,
 * or failure with no detail.
 */
package com.vellenor.teacher.presenter.contract;

import com.vellenor.teacher.httprequest.httpresponse.GetMicroCoursePackageList;
import com.vellenor.teacher.httprequest.httpresponse.MySchoolInfoResponse;

import java.util.ArrayList;
import java.util.List;

public interface IMicroLessonDirectoryContract {

    interface View{
        String getClassGrade();
        String getSubject();
        /**
         * A single listing call ends in one of this callback and the three below.
         */
        void onMicroCoursePackageListSuccess(GetMicroCoursePackageList microCoursePackageList);
        void onMicroCoursePackageListEmpty();
        void onMicroCoursePackageListError(String msg);
        void onMicroCoursePackageListFailure();
        void onShowTips(String msg);
        /**
         * Has the same microId and position parameters as deleteMicro, so the View can find the
         * affected row.
         */
        void onDeleteMicroSuccess(int microId, int position);
        void onModiftySuccess();
        /**
         * Passes three separate lists (school names, school ids and grade indices) together with
         * the raw response entries.
         */
        void onMySchoolInfoSuccess(ArrayList<String> schoolNames, ArrayList<String> schoolIds, ArrayList<Integer> gradeIndices, List<MySchoolInfoResponse.DataBean> mList);
        /**
         * Unlike onMicroCoursePackageListEmpty, the empty-school case carries a message.
         */
        void onMySchoolInfoEmpty(String errorMessage);
        void onShareMicroSuccess();
    }

    interface Presenter{
        void getMicroCoursePackageList(String keyWord,String subject,String classGrade,int page);
        void deleteMicro(int microId, int position);
        void getMySchoolInfo();
        /**
         * Takes the class ids as a List<Integer>, while shareMicro takes them as a single String.
         */
        void modiftyMicro(String packageName, int packageId, String subjectType, String classGrade, List<Integer> classIdList);
        void addMicroCoursePackage(String name);
        /**
         * The class ids arrive already joined into one String.
         */
        void shareMicro(String packageName,int packageId, String classIdList);
    }
}
