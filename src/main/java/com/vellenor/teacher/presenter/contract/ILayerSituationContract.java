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
         * The task id and course id are passed back together with the layer info.
         */
        void onLayerSuccess(GetTchCourseRelationLayerResponse.DataBean.LayerInfoBean mLayerInfo, String mTaskId, int mTchCourseId);
        void onLayerEmpty();
        List<LayerGroupInfoListBean> getLayerGroupInfoList();
        void onGroupStudentView(List<StudentGroup> studentGroup, List<Student> students);

        void onShowTip(String s);
        /**
         * onReferOtherGroupSuccess and onGroupSuccess both return studentId and position, so the
         * view can update the row it started from.
         */
        void onReferOtherGroupSuccess(ReferOtherGroupResponse.DataBean.LayerInfoBean layerInfo, String studentId, int position);
        void onReferOtherGroupError(String tips);
        /**
         * Error gets a text message, while failure gets none.
         */
        void onReferOtherGroupFailure();
        void onGroupSuccess(ReferOtherGroupResponse.DataBean.LayerInfoBean newLayerInfo, String studentId, int position);
    }
    interface Presenter{
        void getTchCourseRelationLayer(String studentId);
        void splitStudentGroup(List<LayerGroupInfoListBean> layerGroupInfoList, String taskId, int mTchCourseId);
        void referOtherGroup(String thisGroupId, int mGroupdelPos);
    }
}
