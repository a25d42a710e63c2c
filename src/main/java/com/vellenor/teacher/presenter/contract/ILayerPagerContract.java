/*
 * These are the same method shapes as ILayerBoardContract. getTaskList takes an isRecover flag,
 * and the View receives task list beans, titles, fragments and task ids together, or an empty
 * message with an int type.
 */
package com.vellenor.teacher.presenter.contract;

import android.support.v4.app.Fragment;

import com.vellenor.teacher.httprequest.httpresponse.GetTaskListResponse;

import java.util.ArrayList;
import java.util.List;

public interface ILayerPagerContract {
    interface View{
        void onGetTaskListSuccess(List<GetTaskListResponse.TaskListBean> taskListBean, String[] mTitles, ArrayList<Fragment> fragments,List<String> taskIds);
        void onEmptyMessage(String msg, int type);
    }
    interface Presenter{
        void getTaskList(boolean isRecover);
    }
}
