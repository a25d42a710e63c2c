/*
 * Loads a teacher course's layer data from the server and turns it into student groups for the
 * view. getTchCourseRelationLayer fetches the layer for a course id, and referOtherGroup fetches
 * it by action type. Both store the course id through CommonDatas and LocalControlUtils, hand the
 * layer to the view, and rebuild the per-subgroup account cache in StoredDatas, then post an
 * EventBus message. Grouping goes through wrapperLayerDataToStudentGroup and getLayerStudentList,
 * which look up each student's name, sex and cadre type in StoredDatas by account number.
 */
package com.vellenor.teacher.presenter;

import com.vellenor.teacher.base.BasePresenter;
import com.vellenor.teacher.entity.LayerGroupInfoBean;
import com.vellenor.teacher.entity.LayerGroupInfoListBean;
import com.vellenor.teacher.entity.LayerGroupInfoListCache;
import com.vellenor.teacher.entity.LayerGroupStudentList;
import com.vellenor.teacher.entity.LayerGroupStudentListBean;
import com.vellenor.teacher.entity.Student;
import com.vellenor.teacher.entity.StudentGroup;
import com.vellenor.teacher.entity.eventbus.EventBusMsg;
import com.vellenor.teacher.httprequest.ApiCallback;
import com.vellenor.teacher.httprequest.api.ApiGetTchCourseRelationLayer;
import com.vellenor.teacher.httprequest.api.ApiReferOtherGroup;
import com.vellenor.teacher.httprequest.httpresponse.GetTchCourseRelationLayerResponse;
import com.vellenor.teacher.httprequest.httpresponse.ReferOtherGroupResponse;
import com.vellenor.teacher.presenter.contract.ILayerSituationContract;
import com.vellenor.teacher.utils.CommonDatas;
import com.vellenor.teacher.utils.Constants;
import com.vellenor.teacher.utils.EmptyUtils;
import com.vellenor.teacher.utils.LocalControlUtils;
import com.vellenor.teacher.utils.LogUtils;
import com.vellenor.teacher.utils.StoredDatas;
import com.vellenor.teacher.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ILayerSituationPresenter extends BasePresenter<ILayerSituationContract.View> implements ILayerSituationContract.Presenter {

    private List<StudentGroup> groupStudentList = new ArrayList<>();
    /**
     * Passed as the second argument to every onGroupStudentView call. getLayerStudentList builds
     * its own local list of the same name, and those lists go into each StudentGroup, not into
     * this field.
     */
    private List<Student> studentList = new ArrayList<>();

    public ILayerSituationPresenter(ILayerSituationContract.View view) {
        super(view);
    }

    @Override
    public void getTchCourseRelationLayer(String courseId) {
        // An empty course id reports the empty state at once, without a network request.
        if (StringUtil.isEmpty(courseId)) {
            mView.onLayerEmpty();
            return;
        }
        new ApiGetTchCourseRelationLayer().getData(courseId, new ApiCallback<GetTchCourseRelationLayerResponse>() {

            @Override
            public void onSuccess(GetTchCourseRelationLayerResponse bean) {
                // The callback can run after the view is gone, so each branch logs and returns
                // instead of calling into a null view.
                if (mView == null) {
                    LogUtils.fileE("mView is null");
                    return;
                }
                // Missing data and missing layer info both count as no layer: nothing is saved and
                // the stored caches stay as they were.
                if (EmptyUtils.isEmpty(bean.getData())) {
                    mView.onLayerEmpty();
                    return;
                }
                if (EmptyUtils.isEmpty(bean.getData().getLayerInfo())) {
                    mView.onLayerEmpty();
                    return;
                }
                // The trailing + "" turns each numeric id into text, e.g. 305 becomes "305". The
                // ids are saved before the view is told, so code reacting to onLayerSuccess can
                // already read them.
                CommonDatas.saveLayerCourseId(bean.getData().getTchCourseId() + "");
                CommonDatas.saveCurrLayerId(bean.getData().getLayerInfo().getLayerId() + "");
                LocalControlUtils.saveCacheClassroom(bean.getData().getTchCourseId() + "");
                mView.onLayerSuccess(bean.getData().getLayerInfo(), bean.getData().getTchCoureInfo().getCourseName(), bean.getData().getTchCourseId());
                // The cache rebuild and its EventBus post come after the view callback.
                setLayerGroupInfoCaches(bean.getData().getLayerInfo().getLayerGroupInfoList());
            }

            @Override
            public void onError(String error) {
                if (mView == null) {
                    LogUtils.fileE("mView is null");
                    return;
                }
                mView.onShowTip(error);
                // After showing the error text, the view still falls back to the empty state. A
                // plain failure skips the tip.
                mView.onLayerEmpty();
            }

            @Override
            public void onFailure() {
                if (mView == null) {
                    LogUtils.fileE("mView is null");
                    return;
                }
                mView.onLayerEmpty();
            }

        });
    }

    @Override
    public void referOtherGroup(final String actionType, int tchCourseId) {
        // The request is keyed by the course id held in CommonDatas and by the action type. Only
        // the action type is kept for the callbacks, which report it back on error.
        new ApiReferOtherGroup().getData(CommonDatas.getCourseId(), actionType, new ApiCallback<ReferOtherGroupResponse>() {

            @Override
            public void onSuccess(ReferOtherGroupResponse bean) {
                if (EmptyUtils.isEmpty(bean.getData())) {
                    mView.onReferOtherGroupError(actionType);
                    return;
                }
                CommonDatas.saveLayerCourseId(bean.getData().getLayerInfo().getTchCourseId() + "");
                LocalControlUtils.saveCacheClassroom(bean.getData().getLayerInfo().getTchCourseId() + "");
                // Action "A01" hands the layer to onReferOtherGroupSuccess with an empty course
                // name, then refreshes the caches. Any other action refreshes the caches first and
                // then builds groups through the private splitStudentGroup overload.
                if (actionType.equals("A01")) {
                    mView.onReferOtherGroupSuccess(bean.getData().getLayerInfo(), "",
                            bean.getData().getLayerInfo().getTchCourseId());
                    setLayerGroupInfoCaches(bean.getData().getLayerInfo().getLayerGroupInfoList());
                    return;
                }
                setLayerGroupInfoCaches(bean.getData().getLayerInfo().getLayerGroupInfoList());
                splitStudentGroup(bean.getData().getLayerInfo().getLayerGroupInfoList(),
                        bean.getData().getLayerInfo(), "", bean.getData().getLayerInfo().getTchCourseId());
            }

            @Override
            public void onError(String error) {
                LogUtils.fileE(error);
                mView.onShowTip(error);
                mView.onReferOtherGroupError(actionType);
            }

            @Override
            public void onFailure() {
                // Unlike the error path, failure reports no action type and shows no tip.
                mView.onReferOtherGroupFailure();
            }
        });
    }

    @Override
    public void splitStudentGroup(List<LayerGroupInfoListBean> layerGroupInfoList, String courseName, int tchCourseId) {
        // This contract overload only pushes the grouped students. courseName and tchCourseId are
        // accepted but not passed on, and no onGroupSuccess is sent.
        mView.onGroupStudentView(wrapperLayerDataToStudentGroup(layerGroupInfoList), studentList);
    }

    /**
     * Replaces the whole stored cache on each call. It keeps only the subgroup name, subgroup id,
     * layer id and the students' account numbers.
     */
    private void setLayerGroupInfoCaches(List<LayerGroupInfoListBean> layerGroupInfoList) {
        List<LayerGroupInfoListCache> caches = new ArrayList<>();
        for (int i = 0; i < layerGroupInfoList.size(); i++) {
            List<LayerGroupStudentList> layerGroupStudentList = new ArrayList<>();
            LayerGroupInfoListCache cache = new LayerGroupInfoListCache();
            cache.setSubgroupName(layerGroupInfoList.get(i).getLayerGroupInfo().getSubgroupName());
            cache.setSubGroupId(layerGroupInfoList.get(i).getLayerGroupInfo().getSubgroupId());
            cache.setLayerId(layerGroupInfoList.get(i).getLayerGroupInfo().getLayerId());
            // A subgroup joins the cache only when it has students. With three subgroups where one
            // has an empty list, the cache holds two entries.
            if(EmptyUtils.isNotEmpty(layerGroupInfoList.get(i).getLayerGroupStudentList())) {
                for (int j = 0; j < layerGroupInfoList.get(i).getLayerGroupStudentList().size(); j++) {
                    LayerGroupStudentList layerGroupstudent = new LayerGroupStudentList();
                    layerGroupstudent.setAccountNo(layerGroupInfoList.get(i).getLayerGroupStudentList().get(j).getAccountNo());
                    layerGroupStudentList.add(layerGroupstudent);
                }
                cache.setLayerGroupStudentList(layerGroupStudentList);
                caches.add(cache);
            }
        }
        StoredDatas.setLayerGroupInfoCaches(caches);
        // Posted even when the new cache list is empty, so listeners learn each time the stored
        // layer state was replaced.
        EventBus.getDefault().post(new EventBusMsg(Constants.EVENT_UPDATE_LAYER_STUDENT_STATE));
    }

    private void splitStudentGroup(List<LayerGroupInfoListBean> layerGroupInfoList, ReferOtherGroupResponse.DataBean.LayerInfoBean layerInfo, String courseName, int tchCourseId) {
        // The layer header reaches the view before the group list.
        mView.onGroupSuccess(layerInfo, courseName, tchCourseId);
        mView.onGroupStudentView(wrapperLayerDataToStudentGroup(layerGroupInfoList), studentList);
    }

    public List<StudentGroup> wrapperLayerDataToStudentGroup(final List<LayerGroupInfoListBean> layerGroupInfoList) {
        // Null or empty input gives a fresh empty list, so callers never receive null.
        if (layerGroupInfoList == null || layerGroupInfoList.isEmpty()) {
            return new ArrayList<>();
        }
        List<StudentGroup> studentGroups = new ArrayList<>();
        for (LayerGroupInfoListBean layerGroupInfoListBean : layerGroupInfoList) {
            StudentGroup layerData = new StudentGroup();
            LayerGroupInfoBean layerGroupInfo = layerGroupInfoListBean.getLayerGroupInfo();
            // The "ungrouped" subgroup gets a fixed placeholder id
            if ("未分组".equalsIgnoreCase(layerGroupInfo.getSubgroupName())) {
                // The name match ignores case and puts this fixed string in place of the
                // subgroup's own id.
                layerData.setGroupId("-10001");
            } else {
                // Other subgroups use their numeric id as text, e.g. 12 becomes "12".
                layerData.setGroupId(layerGroupInfo.getSubgroupId() + "");
            }
            layerData.setGroupName(layerGroupInfo.getSubgroupName());
            // Every group gets a list, which is empty when the subgroup has no students.
            layerData.setStudentList(getLayerStudentList(layerGroupInfoListBean.getLayerGroupStudentList()));
            studentGroups.add(layerData);
        }
        return studentGroups;
    }

    private List<Student> getLayerStudentList(List<LayerGroupStudentListBean> layerGroupStudentList) {
        if (EmptyUtils.isEmpty(layerGroupStudentList)) {
            return new ArrayList<>();
        }
        List<Student> studentList = new ArrayList<>();
        for (LayerGroupStudentListBean studentBean : layerGroupStudentList) {
            // The name comes from StoredDatas by account number, and the account number as text
            // becomes the student's id.
            Student student = new Student(StoredDatas.getStudentName(studentBean.getAccountNo()), studentBean.getAccountNo() + "");
            // Sex and cadre type are copied only when a stored record exists and the value is
            // non-empty. Otherwise the Student keeps whatever its constructor set.
            if (EmptyUtils.isNotEmpty(StoredDatas.getStudentBean(studentBean.getAccountNo()))) {
                if (StringUtil.isNotEmpty(StoredDatas.getStudentBean(studentBean.getAccountNo()).getSex())) {
                    student.setSex(StoredDatas.getStudentBean(studentBean.getAccountNo()).getSex());
                }
                if (StringUtil.isNotEmpty(StoredDatas.getStudentBean(studentBean.getAccountNo()).getCadreType())) {
                    student.setCadreType(StoredDatas.getStudentBean(studentBean.getAccountNo()).getCadreType());
                }
            }
            studentList.add(student);
        }
        return studentList;
    }

}
