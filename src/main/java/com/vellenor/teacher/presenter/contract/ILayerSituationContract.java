package com.vellenor.teacher.presenter.contract;

import com.vellenor.teacher.entity.LayerGroupInfoListBean;
import com.vellenor.teacher.entity.Student;
import com.vellenor.teacher.entity.StudentGroup;
import com.vellenor.teacher.httprequest.httpresponse.GetTchCourseRelationLayerResponse;
import com.vellenor.teacher.httprequest.httpresponse.ReferOtherGroupResponse;

import java.util.List;

public interface ILayerSituationContract {
    interface View{
        /**
         * The course name and course id are passed back together with the layer info.
         */
        void onLayerSuccess(GetTchCourseRelationLayerResponse.DataBean.LayerInfoBean layerInfo, String courseName, int tchCourseId);
        void onLayerEmpty();
        List<LayerGroupInfoListBean> getLayerGroupInfoList();
        void onGroupStudentView(List<StudentGroup> studentGroup, List<Student> students);

        void onShowTip(String s);
        /**
         * onReferOtherGroupSuccess and onGroupSuccess both pass a course name and the layer's
         * course id with the layer info.
         */
        void onReferOtherGroupSuccess(ReferOtherGroupResponse.DataBean.LayerInfoBean layerInfo, String courseName, int tchCourseId);
        void onReferOtherGroupError(String actionType);
        /**
         * Error gets the action type, while failure gets nothing.
         */
        void onReferOtherGroupFailure();
        void onGroupSuccess(ReferOtherGroupResponse.DataBean.LayerInfoBean newLayerInfo, String courseName, int tchCourseId);
    }
    interface Presenter{
        void getTchCourseRelationLayer(String courseId);
        void splitStudentGroup(List<LayerGroupInfoListBean> layerGroupInfoList, String courseName, int tchCourseId);
        void referOtherGroup(String actionType, int tchCourseId);
    }
}
