/*
 * The Presenter's getTaskList takes an isRecover flag. The View receives task list beans, titles,
 * fragments and task id strings in one call, or an empty message with an int type.
 */
package com.vellenor.teacher.presenter.contract;

import android.support.v4.app.Fragment;

import com.vellenor.teacher.httprequest.httpresponse.GetTaskListResponse;

import java.util.ArrayList;
import java.util.List;

public interface ILayerBoardContract {
    interface View{
        void onGetTaskListSuccess(List<GetTaskListResponse.TaskListBean> tastListBean, String[] mTitles, ArrayList<Fragment> fragments,List<String> taskIds);
        void onEmptyMessage(String msg, int type);
    }

    interface Presenter{
        void getTaskList(boolean isRecover);
    }
}
