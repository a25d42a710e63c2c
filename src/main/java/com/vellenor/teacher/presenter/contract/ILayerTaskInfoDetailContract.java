package com.vellenor.teacher.presenter.contract;

import com.vellenor.teacher.entity.LayerGroupInfoBean;
import com.vellenor.teacher.entity.TaskPersonStatus;
import com.vellenor.teacher.httprequest.httpresponse.GetLayerTaskInfoDetailResponse;
import com.vellenor.teacher.presenter.view.ILoadingView;
import com.github.mikephil.charting.data.PieEntry;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public interface ILayerTaskInfoDetailContract {
    /**
     * The presenter reads course id, layer id, test pager id and class grade from this View.
     */
    interface View extends ILoadingView {
        List<GetLayerTaskInfoDetailResponse.DataBean.LayerInfoBean.LayerGroupInfoListBean> getLayerGroupInfoList();
        /**
         * mGroupService maps int keys to group info, and it is also passed to onMobileSuccess and
         * getMobile.
         */
        void onLayerGroupView(List<GetLayerTaskInfoDetailResponse.DataBean.LayerInfoBean.LayerGroupInfoListBean> layerGroupInfoList, int tchCourseId, int classGrade, HashMap<Integer, LayerGroupInfoBean> mGroupService, int mGroupStartCount);
        void onFailure();
        void onEmpty();
        void onbindLayeringSuccess();
        void onCreatePagerSuccess();
        int getTchCourseId();
        int getLayerId();
        int getTestPagerId();
        /**
         * Returns the grade as a String, while onLayerGroupView receives classGrade as an int.
         */
        String getClassGrade();
        void onMobileSuccess(List<GetLayerTaskInfoDetailResponse.DataBean.LayerInfoBean.LayerGroupInfoListBean> layerGroupInfoList, HashMap<Integer, LayerGroupInfoBean> mGroupService);
        void onUpdateSuccess();
        void onTaskPersonStatus(TaskPersonStatus taskPersonStatus);
        /**
         * The score sum is a double, while the average and maximum are floats.
         */
        void onScoreView(double tchCourseScoreSum, float tchCoureseScoreAvgScore, float finalMaxScore);
        void onChartSuccess(ArrayList<PieEntry> entries);
        void onFinishListSuccess(String tchCourseName, String classTime, String schoolYear);
        void onDatas(int correctTotal, int finishedTotal, String absent);
    }

    interface Presenter{
        void getData(int tchCourseId);
        void bindLayering(int tchCourseId);
        void createLayerTestPager(int layerId);
        void getMobile(List<GetLayerTaskInfoDetailResponse.DataBean.LayerInfoBean.LayerGroupInfoListBean> layerGroupInfoList, HashMap<Integer, LayerGroupInfoBean> mGroupService, int mMaxStudentAmount);
        void updateStudent(int tchCourseId);
        /**
         * Returns its result straight to the caller; nothing is reported through the View.
         */
        boolean inspect(List<GetLayerTaskInfoDetailResponse.DataBean.LayerInfoBean.LayerGroupInfoListBean> layerGroupInfoList);
    }
}
