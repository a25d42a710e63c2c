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
         * Success, empty, error and failure are four separate outcomes. Only the error outcome
         * carries a message.
         */
        void onMicroCoursePackageListSuccess(GetMicroCoursePackageList microCoursePackageList);
        void onMicroCoursePackageListEmpty();
        void onMicroCoursePackageListError(String msg);
        void onMicroCoursePackageListFailure();
        void onShowTips(String msg);
        /**
         * The list position is passed back with the id, matching the arguments of deleteMicro.
         */
        void onDeleteMicroSuccess(int microId, int position);
        void onModiftySuccess();
        /**
         * Passes three separate lists (names, ids and school years) together with the raw response
         * entries.
         */
        void onMySchoolInfoSuccess(ArrayList<String> classNames, ArrayList<String> classIds, ArrayList<Integer> schyears, List<MySchoolInfoResponse.DataBean> mList);
        void onMySchoolInfoEmpty(String errorMessage);
        void onShareMicroSuccess();
    }

    interface Presenter{
        /**
         * Paged request: the int page selects which page of packages to fetch.
         */
        void getMicroCoursePackageList(String classId,String subjectId,String name,int page);
        void deleteMicro(int microId, int position);
        void getMySchoolInfo();
        /**
         * The name is kept as written, so callers and implementers must use this spelling.
         */
        void modiftyMicro(String title, int id, String remark, String cover, List<Integer> ids);
        void addMicroCoursePackage(String name);
        void shareMicro(String title,int id, String remark);
    }
}
