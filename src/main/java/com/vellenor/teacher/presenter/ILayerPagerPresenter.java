/*
 * Fetches the current classroom's layer task list for the signed-in account and turns its
 * test-paper and exam tasks into matching tab titles, detail fragments and uuids for the view.
 * getTaskList needs a nonzero classroom id before it sends a request. The asynchronous callback
 * then sets the shared Constants flags, posts a start-or-clear event over EventBus based on
 * isEqual, and keeps "testPaper" and "exam" tasks in map, each flagged by type. It orders them
 * with sortMap and numbers only the exam tabs. Every empty, error or failure path resets map and
 * mFragments and shows a full-screen message coded 1001, 1002 or 1003.
 */
package com.vellenor.teacher.presenter;

import android.support.v4.app.Fragment;

import com.vellenor.teacher.base.BasePresenter;
import com.vellenor.teacher.entity.EqualBean;
import com.vellenor.teacher.entity.LayerTaskBean;
import com.vellenor.teacher.entity.eventbus.EventBusMsg;
import com.vellenor.teacher.httprequest.ApiCallback;
import com.vellenor.teacher.httprequest.httpresponse.GetTaskListResponse;
import com.vellenor.teacher.httprequest.localapi.LocalApiGetTaskList;
import com.vellenor.teacher.presenter.contract.ILayerPagerContract;
import com.vellenor.teacher.ui.fragment.LayerPagerDetailFragment;
import com.vellenor.teacher.utils.CommonDatas;
import com.vellenor.teacher.utils.Constants;
import com.vellenor.teacher.utils.EmptyUtils;
import com.vellenor.teacher.utils.LocalControlUtils;
import com.vellenor.teacher.utils.LogUtils;
import com.vellenor.teacher.utils.StringUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;

public class ILayerPagerPresenter extends BasePresenter<ILayerPagerContract.View> implements ILayerPagerContract.Presenter {
    /**
     * Detail pages handed to the view. Each fetch result assigns a fresh list instead of clearing
     * this one, so a list the view already holds is not changed afterward by this presenter.
     */
    private ArrayList<Fragment> mFragments = new ArrayList<>();
    /**
     * Paper and exam tasks from the latest fetch, keyed by uuid. A repeated uuid keeps only the
     * last task that carries it.
     */
    private HashMap<String, LayerTaskBean> map = new HashMap<>();

    public ILayerPagerPresenter(ILayerPagerContract.View view) {
        super(view);
    }

    /**
     * 满屏消息
     * 1001：上课，无试卷任务；
     * 1002：未上课，无法查询是否有试卷任务
     * 1003：网络异常，检查当前是否在课堂环境中
     * @param isRecover
     */
    @Override
    public void getTaskList(final boolean isRecover) {
        // With no view there is nowhere to show a result, so no request is sent.
        if (mView == null){
            LogUtils.fileE("mView is null");
            return;
        }
        // A classroom id of 0 means no lesson is running. Both shared Constants flags are reset
        // and the old pages dropped, then code 1002 is shown without contacting the server.
        if (CommonDatas.getAppClassRoomId() == 0 ){
            Constants.isLayerTaskSize = false;
            Constants.isLayerTaskStart = false;
            map = new HashMap<>();
            mFragments = new ArrayList<>();
            mView.onEmptyMessage("您还未上课，无法查询是否有试卷任务喔！", 1002); // 没上课，无法查询是否有试卷任务
            return;
        }
        LocalApiGetTaskList localApiGetTaskList = new LocalApiGetTaskList();
        localApiGetTaskList.getTaskList(CommonDatas.getAppClassRoomId(), CommonDatas.getAccountId(),new ApiCallback<GetTaskListResponse>() {
            @Override
            public void onSuccess(GetTaskListResponse response) {
                // An empty list stops here with code 1001 and also clears the locally stored layer
                // tasks.
                if (EmptyUtils.isEmpty(response.getTaskList())){
                    map = new HashMap<>();
                    mFragments = new ArrayList<>();
                    mView.onEmptyMessage("当前没有推送试卷任务喔，\n请到课程的“试卷”页面推送任务～", 1001); // 当前没有图层任务
                    LocalControlUtils.cleanLayerTask();// 清空任务
                    return;
                }
                // Counts every task of any type: 20 or more set the shared size flag, 19 or fewer
                // clear it.
                if (response.getTaskList().size() > 19) {
                    Constants.isLayerTaskSize = true;
                } else {
                    Constants.isLayerTaskSize = false;
                }
                // A null result means every task has status S03, S05 or S07. In that case local
                // tasks are cleared first and then an S01 event with an empty name is posted.
                // Otherwise the first other task is relabelled S02 and posted, and the start flag
                // is set.
                EqualBean equalBean = isEqual(response.getTaskList());
                if (equalBean == null) {
                    Constants.isLayerTaskStart = false; // 判断是否开始答题，区分暂停和继续
                    LocalControlUtils.cleanLayerTask();// 清空任务
                    LogUtils.info("执行任务清空！");
                    EqualBean bean = new EqualBean("S01", "");
                    EventBus.getDefault().post(new EventBusMsg(Constants.LAYER_IS_TASK_START, bean));
                } else {
                    Constants.isLayerTaskStart = true;
                    equalBean.spid = "S02"; // 执行，直接修改值，不用请求网络
                    EventBus.getDefault().post(new EventBusMsg(Constants.LAYER_IS_TASK_START, equalBean));
                }
                List<GetTaskListResponse.TaskListBean> taskList = response.getTaskList();
                map = new HashMap<>();
                // A task's type can equal only one of "testPaper" and "exam", so each task adds at
                // most one entry. Papers get isExam false and exams true, and tasks of any other
                // type are skipped.
                for (int i = 0; i < taskList.size(); i++) {
                    if (StringUtil.isNotEmpty(taskList.get(i).getLayerTaskType())) {
                        if (taskList.get(i).getLayerTaskType().equals("testPaper")) {
                            LayerTaskBean layerTaskBean = new LayerTaskBean();
                            layerTaskBean.setCreateTime((int) taskList.get(i).getCreateTime());
                            layerTaskBean.setTaskName(taskList.get(i).getTaskName());
                            layerTaskBean.setIsExam(false);
                            map.put(taskList.get(i).getUuid(), layerTaskBean);
                        }
                    }
                    if (StringUtil.isNotEmpty(taskList.get(i).getLayerTaskType())) {
                        if (taskList.get(i).getLayerTaskType().equals("exam")) {
                            LayerTaskBean layerTaskBean = new LayerTaskBean();
                            layerTaskBean.setCreateTime((int) taskList.get(i).getCreateTime());
                            layerTaskBean.setTaskName(taskList.get(i).getTaskName());
                            layerTaskBean.setIsExam(true);
                            map.put(taskList.get(i).getUuid(), layerTaskBean);
                        }
                    }

                }
                // resultMap iterates in ascending creation time, which becomes tab order. It can
                // be empty when the response held only other task types, and that case falls to
                // the else branch with code 1001.
                HashMap<String, LayerTaskBean> resultMap = sortMap(map);
                if (EmptyUtils.isNotEmpty(resultMap)){
                    String[] tabs = new String[resultMap.size()];
                    List<String> uuidList = new ArrayList<>();
                    mFragments = new ArrayList<>();
                    int tabIndex = 0;
                    // Counts exams only, so papers do not advance exam numbering. For the order
                    // paper P, exam X, exam Y, the tabs are "P", "试题1 X" and "试题2 Y".
                    int isexamTabIndex = 0;
                    for (Map.Entry<String, LayerTaskBean> entry : resultMap.entrySet()) {
                        tabIndex ++;
                        if (entry.getValue().getIsExam()){
                            // 1.动态设置Tab
                            isexamTabIndex ++;
                            tabs[tabIndex-1] = "试题" + isexamTabIndex + " "  +entry.getValue().getTaskName();
                            // 2.创建详情界面、并且动态添加数据
                            String uuid = entry.getKey();
                            // The fragment index is tabIndex - 1 for both kinds, so positions run
                            // 0, 1, 2 across papers and exams and stay aligned with tabs and
                            // uuidList.
                            LayerPagerDetailFragment instance = LayerPagerDetailFragment.newInstance(uuid,tabIndex-1,isRecover);
                            mFragments.add(instance);
                            uuidList.add(entry.getKey());
                        }else {
                            // 1.动态设置Tab
                            tabs[tabIndex-1] = entry.getValue().getTaskName();
                            // 2.创建详情界面、并且动态添加数据
                            String uuid = entry.getKey();
                            LayerPagerDetailFragment instance = LayerPagerDetailFragment.newInstance(uuid,tabIndex-1,isRecover);
                            mFragments.add(instance);
                            uuidList.add(entry.getKey());
                        }
                    }
                    // The view gets the full unfiltered taskList together with the filtered tabs,
                    // fragments and uuids.
                    mView.onGetTaskListSuccess(taskList,tabs, mFragments, uuidList);

                }else {
                    map = new HashMap<>();
                    mFragments = new ArrayList<>();
                    mView.onEmptyMessage("当前没有推送试卷任务喔，\n请到课程的“试卷”页面推送任务～", 1001); // 当前没有图层任务
                }
            }

            // A server-reported error shows code 1001, the same as an empty list, while a network
            // failure below shows 1003.
            @Override
            public void onError(String errorMessage) {
                map = new HashMap<>();
                mFragments = new ArrayList<>();
                mView.onEmptyMessage("当前没有推送试卷任务喔，\n请到课程的“试卷”页面推送任务～", 1001); // 当前没有图层任务
            }

            @Override
            public void onFailure() {
                map = new HashMap<>();
                mFragments = new ArrayList<>();
                mView.onEmptyMessage("网络异常，检查当前是否在课堂环境中", 1003);
            }
        });
    }

    // 根据创建时间排序
    private static HashMap<String, LayerTaskBean> sortMap(HashMap<String,LayerTaskBean> map) {
        //获取entrySet
        Set<Map.Entry<String,LayerTaskBean>> entrySet=map.entrySet();

        //转成ArrayList，以便用Collections.sort方法排序
        ArrayList<Map.Entry<String,LayerTaskBean>> LayerTaskBeanList=new ArrayList<>(entrySet);

        //利用Collections.sort()方法对列表进行排序
        Collections.sort(LayerTaskBeanList, new Comparator<Map.Entry<String, LayerTaskBean>>() {
            @Override
            public int compare(Map.Entry<String, LayerTaskBean> o1, Map.Entry<String, LayerTaskBean> o2) {
                // Sorts ascending by createTime. Collections.sort is stable, so tasks with equal
                // times keep the HashMap's iteration order, which is unspecified.
                return (o1.getValue().getCreateTime() - o2.getValue().getCreateTime());
            }
        });

        //新建一个HashMap的子类LinkedHashMap,用来存储排序之后的键值对
        HashMap<String,LayerTaskBean> lastHashMap=new LinkedHashMap<>();
        for (int i = 0; i < LayerTaskBeanList.size(); i++) {
            Map.Entry<String, LayerTaskBean> entry = LayerTaskBeanList.get(i);

            lastHashMap.put(entry.getKey(),entry.getValue());
        }
        // The declared type is HashMap, but the caller's tab numbering relies on this
        // LinkedHashMap keeping the sorted insertion order.
        return lastHashMap;
    }

    /**
     * 返回第一个状态不是S03、S05、S07的任务，
     * 注意返回null时标示任务清空
     * @param taskList
     * @return
     */
    private EqualBean isEqual(List<GetTaskListResponse.TaskListBean> taskList) {
        List<EqualBean> list = new ArrayList<>();
        for (GetTaskListResponse.TaskListBean bean : taskList) {
            String spid;
            // A missing status becomes an empty string, which matches none of S03, S05 or S07, so
            // such a task counts as active and is returned.
            if (StringUtil.isNotEmpty(bean.getTaskStatus())){
                spid = bean.getTaskStatus();
            } else {
                spid = "";
            }
            list.add(new EqualBean(spid, bean.getTaskName()));
            LogUtils.info("spid：" + spid );
        }
        boolean bT = false;
        // Checks tasks in response order. The method returns null only when every task has one of
        // the three statuses; the caller never passes an empty list.
        for (EqualBean bean : list) {
            bT = (bean.spid.equals("S03") || bean.spid.equals("S05") || bean.spid.equals("S07"));
            if (!bT){
                return bean;
            }
        }
        return null;
    }
}
