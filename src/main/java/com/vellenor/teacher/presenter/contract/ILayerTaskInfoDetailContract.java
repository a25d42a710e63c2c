/*
 * Declares a layer task detail screen as a View/Presenter pair. The View extends ILoadingView and
 * supplies the course, layer and test paper ids and the class grade. It receives the layer group
 * list with a bound layer id, a layer id and a test paper count, plus score, chart and finish-list
 * results. The Presenter loads by an int task id, binds layers, creates a test paper, moves
 * students, and checks a group list with inspect.
 */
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
    interface View extends ILoadingView {
        List<GetLayerTaskInfoDetailResponse.DataBean.LayerInfoBean.LayerGroupInfoListBean> getLayerGroupInfoList();
        /**
         * groupInfoMap maps int keys to group info, and it is also passed to onMobileSuccess and
         * getMobile.
         */
        void onLayerGroupView(List<GetLayerTaskInfoDetailResponse.DataBean.LayerInfoBean.LayerGroupInfoListBean> layerGroupInfoList, int boundLayerId, int layerId, HashMap<Integer, LayerGroupInfoBean> groupInfoMap, int layerTestPaperNum);
        void onFailure();
        void onEmpty();
        void onbindLayeringSuccess();
        void onCreatePagerSuccess();
        int getTchCourseId();
        int getLayerId();
        int getTestPagerId();
        /**
         * Returns the grade as a String.
         */
        String getClassGrade();
        void onMobileSuccess(List<GetLayerTaskInfoDetailResponse.DataBean.LayerInfoBean.LayerGroupInfoListBean> layerGroupInfoList, HashMap<Integer, LayerGroupInfoBean> groupInfoMap);
        void onUpdateSuccess();
        void onTaskPersonStatus(TaskPersonStatus taskPersonStatus);
        /**
         * The average is a double, while the highest and lowest scores are floats.
         */
        void onScoreView(double avgScore, float highestScore, float lowestScore);
        void onChartSuccess(ArrayList<PieEntry> entries);
        void onFinishListSuccess(String finishList, String unFinishList, String finishRate);
        /**
         * onDatas takes the same three types, in the same order, that getTchCourseId,
         * getTestPagerId and getClassGrade return.
         */
        void onDatas(int tchCourseId, int testPaperId, String classGrade);
    }

    interface Presenter{
        void getData(int taskId);
        void bindLayering(int layerId);
        void createLayerTestPager(int taskId);
        /**
         * getMobile takes the group list and group map types that onMobileSuccess also receives,
         * plus a target layer id as an int.
         */
        void getMobile(List<GetLayerTaskInfoDetailResponse.DataBean.LayerInfoBean.LayerGroupInfoListBean> layerGroupInfoList, HashMap<Integer, LayerGroupInfoBean> groupInfoMap, int toLayerId);
        void updateStudent(int tchLayerId);
        /**
         * inspect is the only Presenter method here with a return value.
         */
        boolean inspect(List<GetLayerTaskInfoDetailResponse.DataBean.LayerInfoBean.LayerGroupInfoListBean> layerGroupInfoList);
    }
}
