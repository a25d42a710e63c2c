/*
 * Defines the contract for the resources inside one micro-course package. The View supplies the
 * grade, subject and package id. The Presenter pages, moves, deletes and links resources and
 * renames the package.
 */
package com.vellenor.teacher.presenter.contract;

import com.vellenor.teacher.httprequest.httpresponse.GetCourseInfoResponse;
import com.vellenor.teacher.httprequest.httpresponse.GetMicroCoursePackageResourceResponse;

import java.util.List;

public interface IMicroLessonRecordVideoContract {

    interface View{
        String getClassGrade();
        String getSubject();
        void setCourseInfoData(List<GetCourseInfoResponse.DataBean> list);
        /**
         * Package-scoped calls such as getMicroCoursePackageResource take no package id, so they
         * must read it from here.
         */
        int getPackageId();
        void setIndex(int index);
        void onPackageResourceSuccess(GetMicroCoursePackageResourceResponse list);
        void onEmptyMicroListCallback();
        void onPackageResourceError(String msg);
        void onPackageResourceFailure();
        void onDelMicroSuccess(int position);
        void onShowTips(String msg);

    }
    interface Presenter{
        void getCourse();
        void getMicroCoursePackageResource(int page);
        /**
         * The meaning of the int flag is not defined at this level.
         */
        void moveMicroCoursePackageResource(int resourceId, int flag);
        /**
         * Takes the row position first and the resource id second; both are ints, so a swap still
         * compiles.
         */
        void delMicroCoursePackageResource(int position, int ccDetailResourseId);
        /**
         * All four ids are ints, so the argument order is the only guard against mixing them up.
         */
        void addTeachCourseRes(int tchCourseId, int sysCourseId, int relationSeqId, int resourceId);
        void modiftyMicro(String name,int id);
    }
}
