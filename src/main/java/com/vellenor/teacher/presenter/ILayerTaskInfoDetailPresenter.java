/*
 * Loads the detail of a layered task and turns the response into view updates: a completion pie
 * chart, submitted and unsubmitted name lists, a score summary and the subgroup layout. It then
 * serves the teacher's edits to that layout. getMobile moves checked students into one subgroup in
 * memory, inspect checks that no subgroup is empty, and updateStudent posts the layout as JSON.
 * bindLayering links a layering to the course and caches its groups, and createLayerTestPager
 * creates test papers. The view holds the group list, and these methods read it back through
 * mView.getLayerGroupInfoList(). Course id, paper id and grade go to the view via onDatas and are
 * read back through its getters for the later requests.
 */
package com.vellenor.teacher.presenter;

import com.vellenor.teacher.base.BasePresenter;
import com.vellenor.teacher.entity.LayerGroupInfoBean;
import com.vellenor.teacher.entity.LayerGroupInfoListCache;
import com.vellenor.teacher.entity.LayerGroupStudentList;
import com.vellenor.teacher.entity.TaskPersonStatus;
import com.vellenor.teacher.entity.eventbus.EventBusMsg;
import com.vellenor.teacher.httprequest.ApiCallback;
import com.vellenor.teacher.httprequest.api.ApiBindLayeringGroupByTchCourse;
import com.vellenor.teacher.httprequest.api.ApiCreateLayerTestPaper;
import com.vellenor.teacher.httprequest.api.ApiGetLayerTaskInfoDetail;
import com.vellenor.teacher.httprequest.api.ApiUpdateTchTeachLayerInfo;
import com.vellenor.teacher.httprequest.httpresponse.BaseResponse;
import com.vellenor.teacher.httprequest.httpresponse.GetClassStuResponse;
import com.vellenor.teacher.httprequest.httpresponse.GetLayerTaskInfoDetailResponse;
import com.vellenor.teacher.presenter.contract.ILayerTaskInfoDetailContract;
import com.vellenor.teacher.ui.adapter.TaskPersonStatusAdapter;
import com.vellenor.teacher.utils.Constants;
import com.vellenor.teacher.utils.EmptyUtils;
import com.vellenor.teacher.utils.LogUtils;
import com.vellenor.teacher.utils.StoredDatas;
import com.vellenor.teacher.utils.StringUtil;
import com.github.mikephil.charting.data.PieEntry;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ILayerTaskInfoDetailPresenter extends BasePresenter<ILayerTaskInfoDetailContract.View> implements ILayerTaskInfoDetailContract.Presenter {

    /**
     * Roster beans of students matched in the finished list; setFinishList fills this, and getData
     * replaces it with a new list on every non-empty response.
     */
    private ArrayList<GetClassStuResponse.DataBean.ClassStudentBean> finishAnswerList;
    /**
     * Roster beans of students matched in the unfinished list; like finishAnswerList, it is
     * rebuilt on every non-empty response.
     */
    private ArrayList<GetClassStuResponse.DataBean.ClassStudentBean> unFinishAnswerList;

    public ILayerTaskInfoDetailPresenter(ILayerTaskInfoDetailContract.View view) {
        super(view);
    }

    @Override
    public void getData(int id) {
        // The callback can arrive after the view is gone, so onSuccess checks mView first and only
        // logs in that case.
        new ApiGetLayerTaskInfoDetail().getData(id, new ApiCallback<GetLayerTaskInfoDetailResponse>() {
            @Override
            public void onSuccess(GetLayerTaskInfoDetailResponse response) {
                if (mView == null) {
                    LogUtils.fileE("mView is null");
                    return;
                }

                if (EmptyUtils.isEmpty(response.getData())) {
                    mView.onEmpty();
                } else {
                    // The lists must exist before setFinishList runs, because it appends to them
                    // without creating them.
                    finishAnswerList = new ArrayList<>();
                    unFinishAnswerList = new ArrayList<>();

                    setChart(response.getData().getFinshCount(), response.getData().getAllCount());//完成情况图表

                    setFinishList(response);//学生列表

                    // A zero finish count skips the division, so no average is computed when
                    // nobody has submitted; the view gets 0.0 together with the reported max and
                    // min.
                    if (response.getData().getFinshCount() == 0) {
                        mView.onScoreView(0.0, response.getData().getMaxScore(), response.getData().getMinScore());
                    } else {
                        //设置答题统计——最高分，最低分，平均分
                        double avg = response.getData().getTotalScore() / response.getData().getFinshCount();
                        LogUtils.info("分数=" + avg);
                        mView.onScoreView(avg, response.getData().getMaxScore(), response.getData().getMinScore());
                    }

                    // The layer block is optional: without layer info or with an empty group list,
                    // onLayerGroupView is never called. onDatas still runs either way.
                    if (EmptyUtils.isNotEmpty(response.getData().getLayerInfo()) && EmptyUtils.isNotEmpty(response.getData().getLayerInfo().getLayerGroupInfoList())) {
                        setLayerGroupInfoListMap(response.getData().getLayerInfo().getLayerGroupInfoList(), response);
                    }
                    mView.onDatas(response.getData().getTchCourseInfo().getTchCourseId(), response.getData().getTestPaperId(), response.getData().getTchCourseInfo().getClassGrade());
                }
            }

            @Override
            public void onError(String msg) {
                LogUtils.fileE(msg);
                if (mView == null) {
                    return;
                }
                mView.onEmpty();
            }

            @Override
            public void onFailure() {
                if (mView == null) {
                    return;
                }
                mView.onFailure();
            }
        });
    }

    //设置分层数据
    private void setLayerGroupInfoListMap(List<GetLayerTaskInfoDetailResponse.DataBean.LayerInfoBean.LayerGroupInfoListBean> layerGroupInfoList, GetLayerTaskInfoDetailResponse response) {
        // Keyed by student account number, so a student listed in two subgroups keeps only the
        // entry from the later subgroup in the list.
        HashMap<Integer, LayerGroupInfoBean> layerGroupInfoListMap = new HashMap<>();
        for (int i = 0; i < layerGroupInfoList.size(); i++) {
            // Subgroups with a null or empty student list add nothing to the map.
            if (EmptyUtils.isNotEmpty(layerGroupInfoList.get(i).getLayerGroupStudentList()))
                for (int j = 0; j < layerGroupInfoList.get(i).getLayerGroupStudentList().size(); j++) {
                    LayerGroupInfoBean layerBean = new LayerGroupInfoBean();
                    // Every entry starts unchecked; getMobile later acts only on entries the view
                    // has marked checked.
                    layerBean.setChecked(false);
                    layerBean.setLayerId(layerGroupInfoList.get(i).getLayerGroupInfo().getLayerId());
                    layerBean.setSubgroupId(layerGroupInfoList.get(i).getLayerGroupInfo().getSubgroupId());
                    layerBean.setSubgroupScoreStart(layerGroupInfoList.get(i).getLayerGroupInfo().getSubgroupScoreStart());
                    layerBean.setSubgroupScoreEnd(layerGroupInfoList.get(i).getLayerGroupInfo().getSubgroupScoreEnd());
                    layerBean.setSubgroupIndex(layerGroupInfoList.get(i).getLayerGroupInfo().getSubgroupIndex());
                    layerBean.setSubgroupName(layerGroupInfoList.get(i).getLayerGroupInfo().getSubgroupName());
                    layerBean.setStuId(layerGroupInfoList.get(i).getLayerGroupStudentList().get(j).getAccountNo());
                    // The display name comes from the locally stored roster, not from the
                    // response.
                    layerBean.setStuName(StoredDatas.getStudentName(layerGroupInfoList.get(i).getLayerGroupStudentList().get(j).getAccountNo()));
                    layerGroupInfoListMap.put(layerGroupInfoList.get(i).getLayerGroupStudentList().get(j).getAccountNo(), layerBean);
                }
        }

        // Hands the view the raw group list along with the map. getMobile and updateStudent later
        // work on the group list the view returns.
        mView.onLayerGroupView(response.getData().getLayerInfo().getLayerGroupInfoList(), response.getData().getTchCourseUsedLayerId(), response.getData().getLayerInfo().getLayerId(), layerGroupInfoListMap, response.getData().getLayerTestPaperNum());
    }

    //完成情况
    private void setFinishList(GetLayerTaskInfoDetailResponse response) {
        String finishList = "";
        String unFinishList = "";
        // The three name lists feed TaskPersonStatus in the order not started, doing, completed.
        // The doing list is never filled here.
        ArrayList<String> notStart1 = new ArrayList<>();
        ArrayList<String> doing = new ArrayList<>();
        ArrayList<String> compile = new ArrayList<>();

        //已完成的学生姓名列表
        if (!EmptyUtils.isEmpty(response.getData().getFinishStudent())) {
            // Each finished account number is looked up in the stored class roster, and the first
            // match ends the search. Numbers with no roster entry are silently dropped, so the
            // name lists can be shorter than the finish count.
            for (java.lang.Integer accountNo : response.getData().getFinishStudent()) {
                for (GetClassStuResponse.DataBean.ClassStudentBean bean : StoredDatas.getClassStudent()) {
                    if (bean.getAccountNo() == accountNo.intValue()) {
                        compile.add(bean.getStudentName());
                        // Names are joined with two spaces and keep a trailing separator, e.g.
                        // "Ann  Bo  ".
                        finishList += bean.getStudentName() + "  ";
                        finishAnswerList.add(bean);
                        break;
                    }
                }
            }
        }

        //未完成的学生姓名列表
        ArrayList<Integer> unFinishAccountList = new ArrayList<>();
        if (EmptyUtils.isNotEmpty(response.getData().getStudentUnfinishList())) {
            for (GetLayerTaskInfoDetailResponse.DataBean.StudentUnfinishListBean bean : response.getData().getStudentUnfinishList()) {
                // The unfinished students arrive split across several beans, so their account
                // lists are merged first and then resolved against the roster the same way.
                unFinishAccountList.addAll(bean.getAccountNoList());
            }
            for (java.lang.Integer accountNo : unFinishAccountList) {
                for (GetClassStuResponse.DataBean.ClassStudentBean bean : StoredDatas.getClassStudent()) {
                    if (bean.getAccountNo() == accountNo.intValue()) {
                        notStart1.add(bean.getStudentName());
                        unFinishList += bean.getStudentName() + "  ";
                        unFinishAnswerList.add(bean);
                        break;
                    }
                }
            }
        }

        // For example, 7 finished out of 30 gives "完成情况:7/30".
        String finishRate = "完成情况:" + response.getData().getFinshCount() + "/" + response.getData().getAllCount();
        mView.onFinishListSuccess(finishList, unFinishList, finishRate);//设置完成学生姓名的列表
        mView.onTaskPersonStatus(new TaskPersonStatus(notStart1, doing, compile));//设置统计情况简化参数处理
        // The unsubmitted list and the rate are logged even when empty, but the submitted list is
        // logged only when it has names.
        if (!StringUtil.isEmpty(finishList)) {
            LogUtils.fileI("任务统计已提交学生列表： " + finishList);
        }
        LogUtils.fileI("任务统计未提交学生列表： " + unFinishList);
        LogUtils.fileI("任务统计完成情况： " + finishRate);
    }

    /**
     * Produces exactly four entries: the not-submitted header, its names, the completed header,
     * its names. The doing list is not shown. A null status yields the same shape with zero
     * counts.
     */
    public List<TaskPersonStatusAdapter.TaskStatus> wrapperTaskPersonStatus(TaskPersonStatus status) {
        List<TaskPersonStatusAdapter.TaskStatus> result = new ArrayList<>();

        if (status == null) {
            result.add(new TaskPersonStatusAdapter.TaskStatus("未提交0人"));
            result.add(new TaskPersonStatusAdapter.TaskStatus(new ArrayList<>()));
            result.add(new TaskPersonStatusAdapter.TaskStatus("已完成0人"));
            result.add(new TaskPersonStatusAdapter.TaskStatus(new ArrayList<>()));
            return result;
        }

        handleTaskPersonStatus(result, status.getNoStartList(), "未提交");
        handleTaskPersonStatus(result, status.getCompleteList(), "已完成");

        return result;
    }

    /**
     * Appends a header with the count and then the name list. For example, two names under "未提交"
     * give "未提交2人" followed by those two names. A null or empty list gives "<status>0人" and an
     * empty list, so the entry count stays fixed.
     */
    private void handleTaskPersonStatus(List<TaskPersonStatusAdapter.TaskStatus> result, List<String> list, String status) {
        if (list != null && !list.isEmpty()) {
            result.add(new TaskPersonStatusAdapter.TaskStatus(status + list.size() + "人"));
            result.add(new TaskPersonStatusAdapter.TaskStatus(list));
        } else {
            result.add(new TaskPersonStatusAdapter.TaskStatus(status + "0人"));
            result.add(new TaskPersonStatusAdapter.TaskStatus(new ArrayList<>()));
        }
    }


    private void setChart(int finishCount, int allCount) {
        // The unsubmitted slice is all minus finished, e.g. 7 of 30 gives slices 7 and 23.
        int bufanshu = allCount - finishCount;
        //设置完成率图表
        ArrayList<PieEntry> l = new ArrayList<>();
        l.add(new PieEntry(finishCount, "已完成:" + finishCount));
        l.add(new PieEntry(bufanshu, "未提交:" + bufanshu));
        mView.onChartSuccess(l);
    }

    @Override
    public void bindLayering(int layerId) {
        // The null check guards only the call to getTchCourseId(); the callbacks below use mView
        // without checking it.
        if (mView == null) {
            LogUtils.fileE("mView is null");
            return;
        }
        new ApiBindLayeringGroupByTchCourse().bindLayeringGroupByTchCourse(layerId, mView.getTchCourseId(), new ApiCallback<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse response) {
                mView.onShowTip("课程绑定分层小组成功！");

                // After the view is told, the current group list is written to the stored cache,
                // and listeners are notified through EventBus.
                mView.onbindLayeringSuccess();
                //更新数据
                setLayerGroupInfoCaches();
                EventBus.getDefault().post(new EventBusMsg(Constants.EVENT_UPDATE_LAYER_STUDENT_STATE));
            }

            @Override
            public void onError(String msg) {
                mView.onShowTip(msg);
            }

            @Override
            public void onFailure() {

            }
        });
    }

    //存储数据
    private void setLayerGroupInfoCaches() {
        // Copies only name, subgroup id, layer id and account numbers from the view's group list
        // into cache beans.
        List<LayerGroupInfoListCache> layerGroupInfoList = new ArrayList<>();
        List<GetLayerTaskInfoDetailResponse.DataBean.LayerInfoBean.LayerGroupInfoListBean> list = mView.getLayerGroupInfoList();
        for (int i = 0; i < list.size(); i++) {
            List<LayerGroupStudentList> li = new ArrayList<>();
            LayerGroupInfoListCache bean = new LayerGroupInfoListCache();
            bean.setSubgroupName(list.get(i).getLayerGroupInfo().getSubgroupName());
            bean.setSubGroupId(list.get(i).getLayerGroupInfo().getSubgroupId());
            bean.setLayerId(list.get(i).getLayerGroupInfo().getLayerId());
            // A subgroup with no students is left out of the cache entirely, not stored with an
            // empty list.
            if (EmptyUtils.isNotEmpty(list.get(i).getLayerGroupStudentList())) {
                for (int j = 0; j < list.get(i).getLayerGroupStudentList().size(); j++) {
                    LayerGroupStudentList bean1 = new LayerGroupStudentList();
                    bean1.setAccountNo(list.get(i).getLayerGroupStudentList().get(j).getAccountNo());
                    li.add(bean1);
                }
                bean.setLayerGroupStudentList(li);
                layerGroupInfoList.add(bean);
            }
        }
        // The stored cache is replaced before the update event is posted, so subscribers that read
        // StoredDatas see the new groups.
        StoredDatas.setLayerGroupInfoCaches(layerGroupInfoList);
        EventBus.getDefault().post(new EventBusMsg(Constants.EVENT_UPDATE_LAYER_STUDENT_STATE));
    }

    /**
     * pos is compared with subgroup ids, so it is the id of the target subgroup. Each checked
     * student in mData is added to that subgroup and removed from every other subgroup that lists
     * it. The group list is changed in place and then handed back to the view.
     */
    @Override
    public void getMobile(List<GetLayerTaskInfoDetailResponse.DataBean.LayerInfoBean.LayerGroupInfoListBean> layerGroupInfoList, HashMap<Integer, LayerGroupInfoBean> mData, int pos) {
        //获取到选择的student
        for (Map.Entry<Integer, LayerGroupInfoBean> m : mData.entrySet()) {
            if (m.getValue().isChecked()) {
                for (int i = 0; i < layerGroupInfoList.size(); i++) {
                    if (EmptyUtils.isNotEmpty(layerGroupInfoList.get(i).getLayerGroupStudentList())) {
                        // In the target subgroup, isEqual adds the student only if the account
                        // number is not already there.
                        if (layerGroupInfoList.get(i).getLayerGroupInfo().getSubgroupId() == pos) {
                            isEqual(layerGroupInfoList.get(i).getLayerGroupStudentList(), m.getKey().intValue(), pos);
                        } else {
                            // In any other subgroup, entries with this student's account number
                            // are removed.
                            for (int k = 0; k < layerGroupInfoList.get(i).getLayerGroupStudentList().size(); k++) {
                                if (m.getKey().intValue() == layerGroupInfoList.get(i).getLayerGroupStudentList().get(k).getAccountNo()) {
                                    layerGroupInfoList.get(i).getLayerGroupStudentList().remove(k);
                                }
                            }
                        }
                    } else if (layerGroupInfoList.get(i).getLayerGroupInfo().getSubgroupId() == pos) {
                        List<GetLayerTaskInfoDetailResponse.DataBean.LayerInfoBean.LayerGroupInfoListBean.LayerGroupStudentListBean> list = new ArrayList<>();
                        GetLayerTaskInfoDetailResponse.DataBean.LayerInfoBean.LayerGroupInfoListBean.LayerGroupStudentListBean bean = new GetLayerTaskInfoDetailResponse.DataBean.LayerInfoBean.LayerGroupInfoListBean.LayerGroupStudentListBean();
                        bean.setChecked(true);
                        bean.setAccountNo(m.getKey().intValue());
                        bean.setSubgroupId(pos);
                        // Added students get allotType "T02", unlike the entries that came from
                        // the server.
                        bean.setAllotType("T02");
                        list.add(bean);
                        layerGroupInfoList.get(i).setLayerGroupStudentList(list);
                    }
                }
            }
        }

        //删除选中
        for (Map.Entry<Integer, LayerGroupInfoBean> m : mData.entrySet()) {
            if (m.getValue().isChecked()) {
                m.getValue().setSubgroupId(pos);
                m.getValue().setChecked(false);
                mData.put(m.getKey(), m.getValue());
            }
        }

        mView.onMobileSuccess(layerGroupInfoList, mData);
    }

    /**
     * Appends a checked "T02" entry for key with subgroup id pos to list2, unless some entry in
     * list2 already has that account number. zList collects the matching indexes, but only its
     * emptiness is used.
     */
    public static void isEqual(List<GetLayerTaskInfoDetailResponse.DataBean.LayerInfoBean.LayerGroupInfoListBean.LayerGroupStudentListBean> list2, int key, int pos) {
        List<Integer> zList = new ArrayList<>();
        for (int j = 0; j < list2.size(); j++) {
            if (list2.get(j).getAccountNo() == key) {
                zList.add(j);
            }
        }
        if (EmptyUtils.isEmpty(zList)) {
            GetLayerTaskInfoDetailResponse.DataBean.LayerInfoBean.LayerGroupInfoListBean.LayerGroupStudentListBean bean2 = new GetLayerTaskInfoDetailResponse.DataBean.LayerInfoBean.LayerGroupInfoListBean.LayerGroupStudentListBean();
            bean2.setChecked(true);
            bean2.setAccountNo(key);
            bean2.setSubgroupId(pos);
            bean2.setAllotType("T02");
            list2.add(bean2);
        }
    }

    @Override
    public void updateStudent(int tchLayerId) {
        // Serialises the view's current group list as it stands after any getMobile edits, one
        // JSON object per subgroup in list order.
        List<GetLayerTaskInfoDetailResponse.DataBean.LayerInfoBean.LayerGroupInfoListBean> list = mView.getLayerGroupInfoList();
        try {
            JSONArray jArray = new JSONArray();
            for (int i = 0; i < list.size(); i++) {
                JSONObject jObject = new JSONObject();
                jObject.put("subgroupName", list.get(i).getLayerGroupInfo().getSubgroupName());
                jObject.put("subgroupScoreStart", list.get(i).getLayerGroupInfo().getSubgroupScoreStart());
                jObject.put("subgroupScoreEnd", list.get(i).getLayerGroupInfo().getSubgroupScoreEnd());
                jObject.put("subgroupIndex", list.get(i).getLayerGroupInfo().getSubgroupIndex());
                JSONArray list2 = new JSONArray();
                // layerGroupStudentInfoList is set once the last student has been added. A
                // subgroup without students is sent without that key, not with an empty array.
                if (EmptyUtils.isNotEmpty(list.get(i).getLayerGroupStudentList())) {
                    for (int j = 0; j < list.get(i).getLayerGroupStudentList().size(); j++) {
                        JSONObject jo = new JSONObject();
                        jo.put("accountNo", list.get(i).getLayerGroupStudentList().get(j).getAccountNo());
                        jo.put("allotType", list.get(i).getLayerGroupStudentList().get(j).getAllotType());
                        list2.put(jo);
                        if (j == list.get(i).getLayerGroupStudentList().size() - 1) {
                            jObject.put("layerGroupStudentInfoList", list2);
                        }
                    }
                }
                jArray.put(jObject);
            }
            LogUtils.fileI("数据组装：" + jArray.toString());

            // The request is made only if all the JSON puts succeed. A JSONException is only
            // printed, and then nothing is sent and the view gets no callback.
            new ApiUpdateTchTeachLayerInfo().updateTchTeachLayerInfo(tchLayerId, jArray, new ApiCallback<BaseResponse>() {
                @Override
                public void onSuccess(BaseResponse response) {
                    mView.onShowTip("保存成功！");
                    mView.onUpdateSuccess();
                }

                @Override
                public void onError(String msg) {
                    mView.onShowTip(msg);
                }

                @Override
                public void onFailure() {

                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void createLayerTestPager(int id) {
        // Besides id, the request uses the course id, test paper id, grade and layer id the view
        // holds, so it depends on the view having been filled by getData.
        new ApiCreateLayerTestPaper().crate(id, mView.getTchCourseId(), mView.getTestPagerId(), mView.getClassGrade(), mView.getLayerId(), new ApiCallback<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse response) {
                mView.onShowTip("操作成功！");

                mView.onCreatePagerSuccess();

                // Success is broadcast with LAYER_UPDATE_PAGER and a null payload so that other
                // screens can refresh.
                EventBus.getDefault().post(new EventBusMsg(Constants.LAYER_UPDATE_PAGER, null));
            }

            @Override
            public void onError(String msg) {
                mView.onShowTip(msg);
                LogUtils.fileE(msg);
            }

            @Override
            public void onFailure() {

            }
        });
    }

    @Override
    public boolean inspect(List<GetLayerTaskInfoDetailResponse.DataBean.LayerInfoBean.LayerGroupInfoListBean> layerGroupInfoList) {
        List<String> zList = new ArrayList<>();
        for (int i = 0; i < layerGroupInfoList.size(); i++) {
            if (EmptyUtils.isEmpty(layerGroupInfoList.get(i).getLayerGroupStudentList())) {
                zList.add("" + i);
            }
        }
        return !EmptyUtils.isNotEmpty(zList);
    }
}
