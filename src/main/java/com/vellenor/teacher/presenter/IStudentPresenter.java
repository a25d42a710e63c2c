/*
 * Loads a class's students and their sub-groups for the teacher view, and lets the teacher change
 * the class monitor or a group leader through a dialog. getClassStu stores the class roster in
 * StoredDatas and then calls getStudentData. getStudentData fetches the sub-group data, hands it
 * to the view, and runs splitStudentGroup to rebuild the view's group list and flat student list.
 * In classroom mode both fetches can be served from a local cache; outside it they always go to
 * the network. A leader change runs one or two sequential server calls guarded by the
 * isSettingLeader flag, then sends LocalControlUtils notifications, may patch local data, and
 * refetches through getClassStu(true).
 */
package com.vellenor.teacher.presenter;

import android.app.Activity;
import android.text.TextUtils;

import com.vellenor.teacher.base.BasePresenter;
import com.vellenor.teacher.entity.Student;
import com.vellenor.teacher.entity.StudentGroup;
import com.vellenor.teacher.httprequest.ApiCallback;
import com.vellenor.teacher.httprequest.api.ApiGetClassStu;
import com.vellenor.teacher.httprequest.api.ApiGetStudentData;
import com.vellenor.teacher.httprequest.api.ApiOperClassStudent;
import com.vellenor.teacher.httprequest.api.ApiSetSubGroup;
import com.vellenor.teacher.httprequest.httpresponse.BaseResponse;
import com.vellenor.teacher.httprequest.httpresponse.GetClassStuResponse;
import com.vellenor.teacher.httprequest.httpresponse.StudentDataResponse;
import com.vellenor.teacher.httprequest.localapi.LocalApiCacheTeacherInfo;
import com.vellenor.teacher.httprequest.localapi.LocalApiGetCache;
import com.vellenor.teacher.presenter.contract.IStudentContract;
import com.vellenor.teacher.ui.widget.dialog.SetClassLeaderDialog;
import com.vellenor.teacher.utils.CommonDatas;
import com.vellenor.teacher.utils.Constants;
import com.vellenor.teacher.utils.EmptyUtils;
import com.vellenor.teacher.utils.LocalControlUtils;
import com.vellenor.teacher.utils.LogUtils;
import com.vellenor.teacher.utils.StoredDatas;
import com.vellenor.teacher.utils.StringUtil;
import com.vellenor.teacher.utils.ToastUtils;
import com.vellenor.teacher.utils.Utils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Presenter side of IStudentContract. All results go back through mView, and the view owns the
 * lists that this class clears and refills.
 */
public class IStudentPresenter extends BasePresenter<IStudentContract.View> implements IStudentContract.Presenter {
    /**
     * True while a monitor or group-leader request is in flight. It is set just before the first
     * server call and reset in every success, error and failure callback of the last call in the
     * chain, so setLeaderClass and setNoGroupOperClass refuse a second change until then.
     */
    private boolean isSettingLeader;
    public IStudentPresenter(IStudentContract.View mView) {
        super(mView);
    }

    /**
     * Fetches sub-group student data and feeds it to the view. It goes straight to the network
     * when classroom mode is off, or in classroom mode when isClearCache is true; in classroom
     * mode with false it tries the local cache first. Each success path calls
     * setSchoolSubGroupStudent before splitStudentGroup, because splitStudentGroup reads that data
     * back from the view.
     */
    @Override
    public void getStudentData(boolean isClearCache) {
        // Only classroom mode uses the local cache at all. The else branch is the same network
        // call with no cache read or write.
        if (Constants.isClassroom) {
            // True forces a network read that also rewrites the cache entry. updateGroup and
            // updateMonitor reach this path through getClassStu(true) after a change.
            if (isClearCache) {
                new ApiGetStudentData().getData(CommonDatas.getAccountId(), CommonDatas.getBelongSchoolId(), CommonDatas.getAccountId(), CommonDatas.getClassId(), CommonDatas.getSubjectType(), new ApiCallback<StudentDataResponse>() {
                    @Override
                    public void onSuccess(StudentDataResponse mData) {
                        // A null or empty data list counts as no students found: the view gets a
                        // tip and onRefreshing, and neither the view data nor the cache is
                        // touched.
                        if (mData.getData() != null && mData.getData().size() != 0) {
                            mView.setSchoolSubGroupStudent(mData.getData());
                            splitStudentGroup();
                            mView.onGetStudentDataSuccess();
                            // Writes the whole response as JSON under a key built from class id,
                            // subject type and account id, so changing any of the three reads a
                            // different entry. The cache read below builds the same key. Results
                            // of this write other than code "0" are ignored here.
                            new LocalApiCacheTeacherInfo().CacheInfo("HC_getSubGroupStudent_" + CommonDatas.getClassId() + "_" + CommonDatas.getSubjectType() + "_" + CommonDatas.getAccountId(), new Gson().toJson(mData), 3600, new ApiCallback<BaseResponse>() {
                                @Override
                                public void onSuccess(BaseResponse response) {
                                    if (response.getCode().equals("0")) {
                                        LogUtils.fileI("设置getSubGroupStudent缓存信息成功：" + new Gson().toJson(mData));
                                    }
                                }

                                @Override
                                public void onError(String error) {

                                }

                                @Override
                                public void onFailure() {

                                }
                            });
                        } else {
                            // Every failure path in this method ends with onRefreshing, while
                            // onGetStudentDataSuccess is sent only when data arrived.
                            mView.onShowTip("没有查询到相应的学生信息！");
                            mView.onRefreshing();
                        }
                    }

                    @Override
                    public void onError(String error) {
                        mView.onShowTip(error);
                        LogUtils.fileE("分组信息请求出错：" + error);
                        mView.onRefreshing();
                    }

                    @Override
                    public void onFailure() {
                        mView.onShowTip("网络错误，请稍后重试！");
                        mView.onRefreshing();
                    }
                });
            } else {
                // Cache-first path. A hit is deserialized and used directly, a miss refetches and
                // writes the cache, and a cache read error refetches without writing.
                LocalApiGetCache localApiGetCache = new LocalApiGetCache();
                localApiGetCache.GetCache("HC_getSubGroupStudent_" + CommonDatas.getClassId() + "_" + CommonDatas.getSubjectType() + "_" + CommonDatas.getAccountId(), new ApiCallback<BaseResponse>() {
                    @Override
                    public void onSuccess(BaseResponse mData) {
                        // A hit needs code "0" and a value other than "{}"; a "{}" value is
                        // handled exactly like a miss.
                        if ("0".equals(mData.getCode()) && !"{}".equals(mData.getValue())) {
                            LogUtils.fileI("获取getSubGroupStudent缓存数据成功：" + mData.getValue());
                            // Parses the cached JSON back into the same StudentDataResponse type
                            // that was serialized on write, so the view receives data in the same
                            // shape as from the network.
                            StudentDataResponse studentDataResponse = new Gson().fromJson(mData.getValue(), StudentDataResponse.class);
                            mView.setSchoolSubGroupStudent(studentDataResponse.getData());
                            splitStudentGroup();
                            mView.onGetStudentDataSuccess();
                        } else {
                            LogUtils.fileI("获取getSubGroupStudent缓存数据失败:读取云平台数据并设置缓存");
                            // Passing true makes getSubGroupStudentPlatform store the fresh
                            // response, so the next cache read can hit.
                            getSubGroupStudentPlatform(true);
                        }
                    }

                    @Override
                    public void onError(String error) {
                            // On a cache read error the data is fetched but not written back to
                            // the cache.
                            getSubGroupStudentPlatform(false);
                    }

                    @Override
                    public void onFailure() {
                            getSubGroupStudentPlatform(false);
                    }
                });
            }
        } else {
            // Non-classroom path: fetches from the network every time and caches nothing, whatever
            // isClearCache is.
            new ApiGetStudentData().getData(CommonDatas.getAccountId(), CommonDatas.getBelongSchoolId(), CommonDatas.getAccountId(), CommonDatas.getClassId(), CommonDatas.getSubjectType(), new ApiCallback<StudentDataResponse>() {
                @Override
                public void onSuccess(StudentDataResponse mData) {
                    if (mData.getData() != null && mData.getData().size() != 0) {
                        mView.setSchoolSubGroupStudent(mData.getData());
                        splitStudentGroup();
                        mView.onGetStudentDataSuccess();
                    } else {
                        mView.onShowTip("没有查询到相应的学生信息！");
                        mView.onRefreshing();
                    }
                }

                @Override
                public void onError(String error) {
                    mView.onShowTip(error);
                    LogUtils.fileE("分组信息请求出错：" + error);
                    mView.onRefreshing();
                }

                @Override
                public void onFailure() {
                    mView.onShowTip("网络错误，请稍后重试！");
                    mView.onRefreshing();
                }
            });
        }
    }

    /**
     * 从云平台获取缓存
     */
    private void getSubGroupStudentPlatform(boolean isCanCache) {
        /**
         * 设置需要缓存
         */
        new ApiGetStudentData().getData(CommonDatas.getAccountId(), CommonDatas.getBelongSchoolId(), CommonDatas.getAccountId(), CommonDatas.getClassId(), CommonDatas.getSubjectType(), new ApiCallback<StudentDataResponse>() {
            @Override
            public void onSuccess(StudentDataResponse mData) {
                // Handles the response the same way as the direct network fetch in getStudentData.
                // The difference is that the cache is written only when isCanCache is true, which
                // is the cache-miss case, not the cache-error case.
                if (mData.getData() != null && mData.getData().size() != 0) {
                    mView.setSchoolSubGroupStudent(mData.getData());
                    splitStudentGroup();
                    mView.onGetStudentDataSuccess();
                    // isCanCache is false after a cache read error, so the response is shown but
                    // not stored.
                    if (isCanCache) {
                        new LocalApiCacheTeacherInfo().CacheInfo("HC_getSubGroupStudent_" + CommonDatas.getClassId() + "_" + CommonDatas.getSubjectType() + "_" + CommonDatas.getAccountId(), new Gson().toJson(mData), 3600, new ApiCallback<BaseResponse>() {
                            @Override
                            public void onSuccess(BaseResponse response) {
                                if (response.getCode().equals("0")) {
                                    LogUtils.fileI("设置getSubGroupStudent缓存信息成功：" + new Gson().toJson(mData));
                                }
                            }

                            @Override
                            public void onError(String error) {
                                LogUtils.fileE("设置getSubGroupStudent缓存信息失败：" + error);
                            }

                            @Override
                            public void onFailure() {
                                LogUtils.fileE("设置getSubGroupStudent缓存信息超时");
                            }
                        });
                    }
                } else {
                    mView.onShowTip("没有查询到相应的学生信息！");
                    mView.onRefreshing();
                }
            }

            @Override
            public void onError(String error) {
                mView.onShowTip(error);
                LogUtils.fileE("分组信息请求出错：" + error);
                mView.onRefreshing();
            }

            @Override
            public void onFailure() {
                mView.onShowTip("网络错误，请稍后重试！");
                mView.onRefreshing();
            }
        });
    }

    /**
     * 获取班级内的学生信息
     */

    @Override
    public void getClassStu(boolean isClear) {
        // Loads the class roster into StoredDatas, then chains into getStudentData with the same
        // flag. This order puts the roster in place before splitStudentGroup looks students up in
        // StoredDatas. In classroom mode with isClear false the roster comes from the cache when
        // available, and the sub-group data then also goes cache-first.
        if (Constants.isClassroom) {
            if (isClear) {
                new ApiGetClassStu().GetClassStu(CommonDatas.getAccountId(), CommonDatas.getBelongSchoolId(), CommonDatas.getClassId(), new ApiCallback<GetClassStuResponse>() {
                    @Override
                    public void onSuccess(GetClassStuResponse mData) {
                        // Only the first element of the response data is read; its class-student
                        // list becomes the roster.
                        ArrayList<GetClassStuResponse.DataBean.ClassStudentBean> mClassStudent = mData.getData().get(0).getClassStudent();
                        StoredDatas.setClassStudent(mClassStudent);
                        // Called before the cache write is issued, so the group-data request does
                        // not wait on the cache write.
                        getStudentData(isClear);
                        // The roster key contains only the class id, unlike the sub-group key,
                        // which also includes subject type and account id.
                        new LocalApiCacheTeacherInfo().CacheInfo("HC_getClassStudent_" + CommonDatas.getClassId(), new Gson().toJson(mClassStudent), 3600, new ApiCallback<BaseResponse>() {
                            @Override
                            public void onSuccess(BaseResponse mData) {
                                if (mData.getCode().equals("0")) {
                                    LogUtils.fileI("设置getClassStudent缓存信息成功：" + new Gson().toJson(mClassStudent));
                                }
                            }

                            @Override
                            public void onError(String error) {
                                LogUtils.fileE("设置getClassStudent缓存信息失败：" + error);
                            }

                            @Override
                            public void onFailure() {
                                LogUtils.fileE("设置getClassStudent缓存信息超时：");
                            }
                        });
                    }

                    @Override
                    public void onError(String error) {
                        mView.onShowTip(error);
                        LogUtils.fileE(error);
                    }

                    @Override
                    public void onFailure() {

                    }
                });
            } else {
                // Cache-first roster read, mirroring the sub-group cache path: a hit is used, a
                // miss refetches and caches, and an error refetches without caching.
                LocalApiGetCache localApiGetCache = new LocalApiGetCache();
                localApiGetCache.GetCache("HC_getClassStudent_" + CommonDatas.getClassId(), new ApiCallback<BaseResponse>() {
                    @Override
                    public void onSuccess(BaseResponse mData) {
                        if ("0".equals(mData.getCode()) && !"{}".equals(mData.getValue())) {
                            LogUtils.fileI("获取getClassStudent缓存数据成功：" + mData.getValue());
                            // A TypeToken is needed because the cached value is a bare JSON array
                            // of ClassStudentBean. Gson cannot recover the element type of a
                            // generic ArrayList from the class alone.
                            Type listType = new TypeToken<ArrayList<GetClassStuResponse.DataBean.ClassStudentBean>>() {
                            }.getType();
                            ArrayList<GetClassStuResponse.DataBean.ClassStudentBean> mClassStudent = new Gson().fromJson(mData.getValue(), listType);
                            StoredDatas.setClassStudent(mClassStudent);
                            // isClear is false here, so getStudentData also takes its cache-first
                            // path.
                            getStudentData(isClear);
                        } else {
                            // Cache miss: refetch with caching enabled.
                            getClassStudentPlatform(true);
                        }
                    }

                    @Override
                    public void onError(String error) {
                            // Cache read error: refetch without caching.
                            getClassStudentPlatform(false);
                    }

                    @Override
                    public void onFailure() {
                            getClassStudentPlatform(false);
                    }
                });
            }
        } else {
            // Non-classroom path: always uses the network and no cache, but still stores the
            // roster before fetching group data.
            new ApiGetClassStu().GetClassStu(CommonDatas.getAccountId(), CommonDatas.getBelongSchoolId(), CommonDatas.getClassId(), new ApiCallback<GetClassStuResponse>() {
                @Override
                public void onSuccess(GetClassStuResponse mData) {
                    // Unlike the classroom path, the roster is stored straight from the response
                    // with no cache copy.
                    StoredDatas.setClassStudent(mData.getData().get(0).getClassStudent());
                    getStudentData(isClear);
                }

                @Override
                public void onError(String error) {
                    mView.onShowTip(error);
                    LogUtils.fileE(error);
                }

                @Override
                public void onFailure() {

                }
            });
        }
    }

    /**
     * 从云平台获取班级内学生数据缓存
     */
    public void getClassStudentPlatform(boolean isCanCache) {
        /**
         * 设置需要缓存
         */
        LogUtils.fileI("获取getClassStudent缓存数据失败:读取云平台数据并设置缓存");
        // Network roster fetch used by the cache-fallback paths of getClassStu.
        new ApiGetClassStu().GetClassStu(CommonDatas.getAccountId(), CommonDatas.getBelongSchoolId(), CommonDatas.getClassId(), new ApiCallback<GetClassStuResponse>() {
            @Override
            public void onSuccess(GetClassStuResponse mData) {
                ArrayList<GetClassStuResponse.DataBean.ClassStudentBean> mClassStudent = mData.getData().get(0).getClassStudent();
                StoredDatas.setClassStudent(mClassStudent);
                // Forwarding isCanCache matters here. After a cache miss (true), getStudentData
                // fetches group data from the network and caches it. After a cache error (false),
                // getStudentData goes back to its cache-first read of the sub-group key, which may
                // itself fall back to the network.
                getStudentData(isCanCache);
                // The roster is cached only after a miss, matching the sub-group behaviour.
                if (isCanCache) {
                    new LocalApiCacheTeacherInfo().CacheInfo("HC_getClassStudent_" + CommonDatas.getClassId(), new Gson().toJson(mClassStudent), 3600, new ApiCallback<BaseResponse>() {
                        @Override
                        public void onSuccess(BaseResponse mData) {
                            if (mData.getCode().equals("0")) {
                                LogUtils.fileI("设置getClassStudent缓存信息成功：" + new Gson().toJson(mClassStudent));
                            }
                        }

                        @Override
                        public void onError(String error) {
                            LogUtils.fileE("设置getClassStudent缓存信息失败：" + error);
                        }

                        @Override
                        public void onFailure() {
                            LogUtils.fileE("设置getClassStudent缓存信息超时");
                        }
                    });
                }
            }

            @Override
            public void onError(String error) {
                mView.onShowTip(error);
                LogUtils.fileE(error);
            }

            @Override
            public void onFailure() {

            }
        });
    }

    /**
     * 拆分分组
     */

    @Override
    public void splitStudentGroup() {
        // Rebuilds the view's group list and flat student list from the view's sub-group data.
        // Both lists are cleared first, so with empty data the view is left with empty lists and
        // onViewSize is not called.
        if (mView.getStudentList() != null) {
            mView.getStudentList().clear();
        }
        List<StudentGroup> groupStudentList = mView.getGroupStudentList();
        List<StudentDataResponse.DataBean> schoolSubGroupStudent = mView.getSchoolSubGroupStudent();
        if (groupStudentList != null) {
            groupStudentList.clear();
        }
        if (EmptyUtils.isEmpty(schoolSubGroupStudent)) {
            LogUtils.fileE("getSchoolSubGroupStudent is null");
            return;
        }
        List<Student> list;
        StudentGroup cs;
        Student student;
        // Maps account number to online flag for each student found in the view's online map.
        // Keying by account means a student listed in two groups is counted once in the online
        // total.
        Map<String, Boolean> stuStatusList = new HashMap<>();
        for (int i = 0; i < schoolSubGroupStudent.size(); i++) {
            StudentDataResponse.DataBean.TchClassSubGroupStudentBean.TchClassSubGroupBean tchClassSubGroup = schoolSubGroupStudent.get(i).getTchClassSubGroupStudent().getTchClassSubGroup();
            List<StudentDataResponse.DataBean.TchClassSubGroupStudentBean.TchSubGroupStudentBean> list1 = schoolSubGroupStudent.get(i).getTchClassSubGroupStudent().getTchSubGroupStudent();
            // A group takes the first branch when its name is the literal "未分组" or it has more
            // than 10 students. Only that branch also adds its students to the view's flat student
            // list, which handleLeader and setNoGroupOperClass scan. For example, a named group of
            // 11 students lands here, while one of 10 takes the second branch. Entries with a null
            // group bean or null student list are skipped entirely.
            if (tchClassSubGroup != null && list1 != null && ("未分组".equals(tchClassSubGroup.getSubgroupName()) || list1.size() > 10)) {
                list = new ArrayList<>();
                cs = new StudentGroup();
                for (int j = 0; j < list1.size(); j++) {
                    cs.setGroupName(tchClassSubGroup.getSubgroupName());
                    cs.setGroupId(tchClassSubGroup.getSubgroupId());
                    StudentDataResponse.DataBean.TchClassSubGroupStudentBean.TchSubGroupStudentBean bean = list1.get(j);
                    student = new Student(bean.getStudentName(), bean.getAccountNo());
                    student.setUrl(bean.getIconUrl());
                    // Linear scan of the view's online map for this account. A student with no
                    // entry keeps Student's default online state and is not put into
                    // stuStatusList.
                    for (Map.Entry<String, Boolean> entry : mView.getMap().entrySet()) {
                        if (bean.getAccountNo().equals(entry.getKey())) {
                            student.setOnline(entry.getValue());
                            bean.setOnline(entry.getValue());
                            // Offline (false) entries are stored too; only the count at the end
                            // filters on the value.
                            stuStatusList.put(entry.getKey(), entry.getValue());
                        }
                    }
                    student.setIdentityType(bean.getIdentityType());
                    student.setSeqId(bean.getSchClassStudentSeqId());
                    // Account numbers must be numeric strings here, since Integer.parseInt throws
                    // NumberFormatException otherwise. Sex and cadre type are copied from the
                    // stored roster only when non-empty. This is how the roster loaded by
                    // getClassStu supplies the cadre type that the monitor search later compares
                    // against "T02".
                    if(EmptyUtils.isNotEmpty(StoredDatas.getStudentBean(Integer.parseInt(bean.getAccountNo())))){
                        if(StringUtil.isNotEmpty(StoredDatas.getStudentBean(Integer.parseInt(bean.getAccountNo())).getSex())){
                            student.setSex(StoredDatas.getStudentBean(Integer.parseInt(bean.getAccountNo())).getSex());
                        }
                        if(StringUtil.isNotEmpty(StoredDatas.getStudentBean(Integer.parseInt(bean.getAccountNo())).getCadreType())){
                            student.setCadreType(StoredDatas.getStudentBean(Integer.parseInt(bean.getAccountNo())).getCadreType());
                        }
                    }
                    list.add(student);
                    // Only this branch fills the flat list that the monitor search scans.
                    mView.getStudentList().add(student);
                }
                cs.setStudentList(list);
                groupStudentList.add(cs);
            } else if (tchClassSubGroup != null && list1 != null){
                list = new ArrayList<>();
                cs = new StudentGroup();
                cs.setGroupName(tchClassSubGroup.getSubgroupName());
                cs.setGroupId(tchClassSubGroup.getSubgroupId());
                for (int j = 0; j < list1.size(); j++) {
                    StudentDataResponse.DataBean.TchClassSubGroupStudentBean.TchSubGroupStudentBean bean = list1.get(j);
                    student = new Student(bean.getStudentName(), bean.getAccountNo());
                    if(EmptyUtils.isNotEmpty(StoredDatas.getStudentBean(Integer.parseInt(bean.getAccountNo())))){
                        if(StringUtil.isNotEmpty(StoredDatas.getStudentBean(Integer.parseInt(bean.getAccountNo())).getSex())){
                            student.setSex(StoredDatas.getStudentBean(Integer.parseInt(bean.getAccountNo())).getSex());
                        }
                        if(StringUtil.isNotEmpty(StoredDatas.getStudentBean(Integer.parseInt(bean.getAccountNo())).getCadreType())){
                            student.setCadreType(StoredDatas.getStudentBean(Integer.parseInt(bean.getAccountNo())).getCadreType());
                        }
                    }
                    student.setUrl(bean.getIconUrl());
                    for (Map.Entry<String, Boolean> entry : mView.getMap().entrySet()) {
                        if (bean.getAccountNo().equals(entry.getKey())) {
                            student.setOnline(entry.getValue());
                            bean.setOnline(entry.getValue());
                            stuStatusList.put(entry.getKey(), entry.getValue());
                        }
                    }
                    student.setIdentityType(bean.getIdentityType());
                    student.setSeqId(bean.getSchClassStudentSeqId());
                    list.add(student);
                }
                cs.setStudentList(list);
                groupStudentList.add(cs);
            }
        }
        // Counts the accounts whose stored flag is true. Example: an online map of {"101": true,
        // "102": false} and group students 101, 102 and 103 give stuStatusList {101=true,
        // 102=false}, one online entry, and onViewSize(1).
        List<String> onlineList = new ArrayList<>();
        if(EmptyUtils.isNotEmpty(stuStatusList)){
            for (Map.Entry<String, Boolean> entry : stuStatusList.entrySet()) {
                if (entry.getValue()) {
                    onlineList.add(entry.getKey());
                }
            }
        }
        // onViewSize always receives a number, 0 when no listed student is online.
        if(EmptyUtils.isNotEmpty(onlineList)){
            mView.onViewSize(onlineList.size());
        } else {
            mView.onViewSize(0);
        }
    }

    /**
     * 设置班长或者组长
     */

    @Override
    public void setLeaderClass(int groupPosition, int studentPosition, Activity activity) {
        // Opens the leader dialog for the student at the given group and position; the dialog
        // callbacks use the two lists captured here. Nothing opens while a previous change is
        // still in flight.
        if (isSettingLeader()) {
            ToastUtils.showLongToast("正在设置，请稍后!");
            return;
        }
        //所有分组
        List<StudentGroup> groupStudentList = mView.getGroupStudentList();
        //班级学生
        List<Student> studentList = mView.getStudentList();
        String privilegeType = "";
        // Passes "Headmaster" to the dialog when Constants.teacherType contains "T01", and an
        // empty privilege type otherwise.
        if (Constants.teacherType.contains("T01")) {
            privilegeType = "Headmaster";
        }
        // The positions index groupStudentList, so they must match the group list the view shows;
        // an out-of-range position throws here before the dialog appears.
        new SetClassLeaderDialog().initSetClassLeaderDialog(activity, groupStudentList.get(groupPosition).getStudentList().get(studentPosition), privilegeType, new SetClassLeaderDialog.SetClassLeaderListener() {
            @Override
            public void onSetMonitor() {
                // Changing the class monitor searches all groups and the flat list for the current
                // holder.
                handleLeader(groupStudentList, studentList, groupPosition, studentPosition);
            }

            @Override
            public void onSetLeader() {
                // Changing a group leader looks only inside the selected group.
                handleGroup(groupStudentList, groupPosition, studentPosition);
            }

            @Override
            public void onLook() {
                // Viewing a student requires a non-empty student id and an online flag set by
                // splitStudentGroup.
                Student student = groupStudentList.get(groupPosition).getStudentList().get(studentPosition);
                if (student != null && StringUtil.isNotEmpty(student.getStuID())) {
                    if(student.isOnline()){
                        mView.gotoLookStudent(student);
                    }else{
                        ToastUtils.showShortToast("该学生不在线");
                    }
                } else {
                    ToastUtils.showShortToast("你还没有选择学生！");
                }
            }

            @Override
            public void onNotify() {
                // Reminding needs the same id and online checks as viewing, plus the click
                // throttle. After the remind call it also records an "O24" classroom detail entry.
                Student student = groupStudentList.get(groupPosition).getStudentList().get(studentPosition);
                if(student!=null && StringUtil.isNotEmpty(student.getStuID())){
                    // The reminder is sent only when Utils.isClickAllowed returns true. Otherwise the
                    // user is asked to wait.
                    if (Utils.isClickAllowed()) {
                        if(student.isOnline()){
                            LocalControlUtils.remindStudent(student.getStuID(),student.getName());
                            LocalControlUtils.addClassroomDetailInfo("O24", "", student.getName() + "被老师提醒");
                        }else{
                            ToastUtils.showShortToast("该学生不在线");
                        }
                    } else {
                        ToastUtils.showShortToast("你的操作太快啦！请等待3秒！");
                    }
                } else {
                    ToastUtils.showShortToast("你还没有选择学生！");
                }
            }
        }).show();
    }

    /**
     * 处理设置组长
     */
    private void handleGroup(List<StudentGroup> groupStudentList, int groupPosition, int studentPosition) {
        // The current group leader is the student in the selected group whose identity type is
        // "I02"; if several match, the last one wins. If the group has no students, stuids,
        // groupId and stuId all stay empty strings and setSubGroup still runs with them.
        String stuids = "";
        String groupId = "";
        String stuId = "";
        if (EmptyUtils.isNotEmpty(groupStudentList.get(groupPosition).getStudentList())) {
            for (int i = 0; i < groupStudentList.get(groupPosition).getStudentList().size(); i++) {
                // getIdentityType() must be non-null for every student in the group, since equals
                // is called on it.
                if (groupStudentList.get(groupPosition).getStudentList().get(i).getIdentityType().equals("I02")) {
                    stuids = groupStudentList.get(groupPosition).getStudentList().get(i).getStuID();
                }
            }
            groupId = groupStudentList.get(groupPosition).getGroupId();
            stuId = groupStudentList.get(groupPosition).getStudentList().get(studentPosition).getStuID();
        }
        // setSubGroup chooses between promoting, demoting and swapping from these three values.
        setSubGroup(stuids, groupId, stuId, groupPosition, studentPosition);
    }

    /**
     * 处理设置班长
     */
    private void handleLeader(List<StudentGroup> groupStudentList, List<Student> studentList, int groupPosition, int studentPosition) {
        // The current monitor is a student with cadre type "T02". Groups are scanned first, then
        // the flat list, and the last match wins, so a holder found in the flat list overrides one
        // found in the groups. An empty id and 0 mean no monitor was found, which makes
        // OperClassStudent skip the demotion call.
        String leaderStuId = "";
        int leaderStuSeqId = 0;
        for (int i = 0; i < groupStudentList.size(); i++) {
            if (EmptyUtils.isNotEmpty(groupStudentList.get(i).getStudentList())) {
                for (int j = 0; j < groupStudentList.get(i).getStudentList().size(); j++) {
                    // getCadreType() is called directly, so every student reached here needs a
                    // non-null cadre type.
                    if (groupStudentList.get(i).getStudentList().get(j).getCadreType().equals("T02")) {
                        leaderStuId = groupStudentList.get(i).getStudentList().get(j).getStuID();
                        leaderStuSeqId = groupStudentList.get(i).getStudentList().get(j).getSeqId();
                    }
                }
            }
        }
        for (int i = 0; i < studentList.size(); i++) {
            if (studentList.get(i).getCadreType().equals("T02")) {
                leaderStuId = studentList.get(i).getStuID();
                leaderStuSeqId = studentList.get(i).getSeqId();
            }
        }
        // These two values describe the current monitor; OperClassStudent looks up the new one
        // itself.
        OperClassStudent(leaderStuId, leaderStuSeqId, groupPosition, studentPosition);
    }

    /**
     * 设置班级未分组学生
     */

    @Override
    public void setNoGroupOperClass(String id, int seqId) {
        // Uses the same guard and the same current-monitor search as handleLeader, but the new
        // monitor's id and sequence id come from the caller instead of from list positions.
        if (isSettingLeader()) {
            ToastUtils.showLongToast("正在设置，请稍后!");
            return;
        }
        //所有分组
        List<StudentGroup> groupStudentList = mView.getGroupStudentList();
        String stuIds = "";
        int stuSeqIds = 0;
        for (int i = 0; i < groupStudentList.size(); i++) {
            if (EmptyUtils.isNotEmpty(groupStudentList.get(i).getStudentList())) {
                for (int j = 0; j < groupStudentList.get(i).getStudentList().size(); j++) {
                    if (groupStudentList.get(i).getStudentList().get(j).getCadreType().equals("T02")) {
                        stuIds = groupStudentList.get(i).getStudentList().get(j).getStuID();
                        stuSeqIds = groupStudentList.get(i).getStudentList().get(j).getSeqId();
                    }
                }
            }
        }

        List<Student> studentList = mView.getStudentList();
        for (int i = 0; i < studentList.size(); i++) {
            if (studentList.get(i).getCadreType().equals("T02")) {
                stuIds = studentList.get(i).getStuID();
                stuSeqIds = studentList.get(i).getSeqId();
            }
        }

        // Hands the found holder and the chosen student to the request chain.
        NoGroupOperClassStudent(stuIds, stuSeqIds, id, seqId);
    }

    /**
     * Makes id the monitor. If the current holder stuIds is non-empty, it is first set to "T01"
     * with its sequence id, and only after that succeeds is id set to "T02"; with no current
     * holder only the second call is made. For example, holder "1001" with seq 5 and target "1002"
     * with seq 7 send ("1001", "T01", "5"), then ("1002", "T02", "7"), and finally
     * updateMonitor("1002", "1001"). Choosing the current holder again shows a tip and sends
     * nothing.
     */
    private void NoGroupOperClassStudent(String stuIds, int stuSeqIds, String id, int seqId) {
        LogUtils.info("未分组设置班长原先id:" + stuIds + "原先seq:" + stuSeqIds + "id:" + id + "seq:" + seqId);
        if (!stuIds.equals(id)) {
            // Set before either call. Every terminal callback below resets it, including when the
            // first call fails and the second is never made.
            isSettingLeader = true;
            if (StringUtil.isNotEmpty(stuIds)) {
                // Sequence ids are sent as strings built with seqId + "".
                new ApiOperClassStudent().operClassStudent(CommonDatas.getAccountId(), CommonDatas.getClassId(), stuIds, "T01", stuSeqIds + "", new ApiCallback<BaseResponse>() {
                    @Override
                    public void onSuccess(BaseResponse mData) {
                        new ApiOperClassStudent().operClassStudent(CommonDatas.getAccountId(), CommonDatas.getClassId(), id, "T02", seqId + "", new ApiCallback<BaseResponse>() {
                            @Override
                            public void onSuccess(BaseResponse mData) {
                                isSettingLeader = false;
                                mView.onShowTip("设置成功");
                                updateMonitor(id, stuIds);
                            }

                            @Override
                            public void onError(String error) {
                                isSettingLeader = false;
                                ToastUtils.showShortToast(error);
                            }

                            @Override
                            public void onFailure() {
                                isSettingLeader = false;
                            }
                        });
                    }

                    @Override
                    public void onError(String error) {
                        isSettingLeader = false;
                        ToastUtils.showShortToast(error);
                    }

                    @Override
                    public void onFailure() {
                        isSettingLeader = false;
                    }
                });
            } else {
                // No current monitor: a single promote call.
                new ApiOperClassStudent().operClassStudent(CommonDatas.getAccountId(), CommonDatas.getClassId(), id, "T02", seqId + "", new ApiCallback<BaseResponse>() {
                    @Override
                    public void onSuccess(BaseResponse mData) {
                        isSettingLeader = false;
                        mView.onShowTip("设置成功");
                        updateMonitor(id, stuIds);
                    }

                    @Override
                    public void onError(String error) {
                        isSettingLeader = false;
                        ToastUtils.showShortToast(error);
                    }

                    @Override
                    public void onFailure() {
                        isSettingLeader = false;
                    }
                });
            }

        } else {
            // Nothing is sent in this case and the flag is left untouched.
            mView.onShowTip("该学生已是本班的班长");
        }
    }

    /**
     * Three outcomes. With no current leader, stuId is set to "I02" and update runs. If the
     * selected student already is the leader, that student is set to "I01" and nobody is set to
     * "I02", so the action turns leadership off. Otherwise the old leader is set to "I01" and,
     * only after that succeeds, stuId is set to "I02".
     */
    private void setSubGroup(String stuIds, String groupId, String stuId, int groupPosition, int studentPosition) {
        LogUtils.info("设置组长，原先id:" + stuIds + "groupId:" + groupId + "id:" + stuId);
        if(StringUtil.isNotEmpty(stuIds)){
            if (stuIds.equals(stuId)) {
                isSettingLeader = true;
                // Demotes the selected student, who is the current leader, leaving the group
                // without one.
                new ApiSetSubGroup().setSubGroup(CommonDatas.getAccountId(), CommonDatas.getBelongSchoolId(), groupId, stuIds, "I01", new ApiCallback<BaseResponse>() {
                    @Override
                    public void onSuccess(BaseResponse mData) {
                        isSettingLeader = false;
                        ToastUtils.showShortToast("设置成功");
                        // updateGroup receives the same id as both add and delete. Its loop sets
                        // that entry to "I02" and then to "I01", so the local copy ends as "I01",
                        // matching the server call.
                        updateGroup(groupId, stuId, stuIds, groupPosition, studentPosition);
                    }

                    @Override
                    public void onError(String error) {
                        isSettingLeader = false;
                        mView.onShowTip(error);
                    }

                    @Override
                    public void onFailure() {
                        isSettingLeader = false;
                    }
                });
            } else if(StringUtil.isNotEmpty(stuIds)){
                isSettingLeader = true;
                // Demote, then promote. If the demotion fails, the promotion is never sent and the
                // flag is reset in the failing callback.
                new ApiSetSubGroup().setSubGroup(CommonDatas.getAccountId(), CommonDatas.getBelongSchoolId(), groupId, stuIds, "I01", new ApiCallback<BaseResponse>() {
                    @Override
                    public void onSuccess(BaseResponse mData) {
                        LogUtils.info("原组长已取消，设置新组长id:" + stuId);
                        new ApiSetSubGroup().setSubGroup(CommonDatas.getAccountId(), CommonDatas.getBelongSchoolId(), groupId, stuId, "I02", new ApiCallback<BaseResponse>() {
                            @Override
                            public void onSuccess(BaseResponse mData) {
                                isSettingLeader = false;
                                mView.onShowTip("设置成功");
                                updateGroup(groupId, stuId, stuIds, groupPosition, studentPosition);
                            }

                            @Override
                            public void onError(String error) {
                                isSettingLeader = false;
                                mView.onShowTip(error);
                            }

                            @Override
                            public void onFailure() {
                                isSettingLeader = false;
                            }
                        });
                    }

                    @Override
                    public void onError(String error) {
                        isSettingLeader = false;
                        mView.onShowTip(error);
                    }

                    @Override
                    public void onFailure() {
                        isSettingLeader = false;
                    }
                });
            }else{
                isSettingLeader = true;
                new ApiSetSubGroup().setSubGroup(CommonDatas.getAccountId(), CommonDatas.getBelongSchoolId(), groupId, stuId, "I02", new ApiCallback<BaseResponse>() {
                    @Override
                    public void onSuccess(BaseResponse mData) {
                        isSettingLeader = false;
                        mView.onShowTip("设置成功");
                        update(stuId,stuIds);
                    }

                    @Override
                    public void onError(String error) {
                        isSettingLeader = false;
                        mView.onShowTip(error);
                    }

                    @Override
                    public void onFailure() {
                        isSettingLeader = false;
                    }
                });
            }
        }else{
            isSettingLeader = true;
            // No current leader: a single call makes stuId the leader. update is used instead of
            // updateGroup, so the local sub-group data is not patched and the getClassStu(true)
            // refetch brings the new state.
            new ApiSetSubGroup().setSubGroup(CommonDatas.getAccountId(), CommonDatas.getBelongSchoolId(), groupId, stuId, "I02", new ApiCallback<BaseResponse>() {
                @Override
                public void onSuccess(BaseResponse mData) {
                    isSettingLeader = false;
                    mView.onShowTip("设置成功");
                    update(stuId,stuIds);
                }

                @Override
                public void onError(String error) {
                    isSettingLeader = false;
                    mView.onShowTip(error);
                }

                @Override
                public void onFailure() {
                    isSettingLeader = false;
                }
            });
        }
    }


    /**
     * The new monitor's id and sequence id come from the adapter's data at the dialog positions,
     * not from groupStudentList, so the adapter data must be ordered the same way. The requests
     * then follow the same pattern as NoGroupOperClassStudent: demote the current holder with
     * "T01" if there is one, promote with "T02", then call updateMonitor.
     */
    private void OperClassStudent(String stuIds, int seqIds, int groupPosition, int studentPosition) {
        String stuId = mView.getStudentViewAdapter().getData().get(groupPosition).getStudentList().get(studentPosition).getStuID();
        int seqId = mView.getStudentViewAdapter().getData().get(groupPosition).getStudentList().get(studentPosition).getSeqId();
        LogUtils.fileI("分组设置班长原先id:" + stuIds + "原先seq:" + seqIds + "id:" + stuId + "seq:" + seqId);
        // An empty current-holder id differs from any non-empty student id, so a class with no
        // monitor proceeds to the single promote call.
        if (!stuIds.equals(stuId)) {
            isSettingLeader = true;
            if (StringUtil.isNotEmpty(stuIds)) {
                new ApiOperClassStudent().operClassStudent(CommonDatas.getAccountId(), CommonDatas.getClassId(), stuIds, "T01", seqIds + "", new ApiCallback<BaseResponse>() {
                    @Override
                    public void onSuccess(BaseResponse mData) {
                        new ApiOperClassStudent().operClassStudent(CommonDatas.getAccountId(), CommonDatas.getClassId(), stuId, "T02", seqId + "", new ApiCallback<BaseResponse>() {
                            @Override
                            public void onSuccess(BaseResponse mData) {
                                isSettingLeader = false;
                                ToastUtils.showShortToast("设置成功");
                                updateMonitor(stuId, stuIds);
                            }

                            @Override
                            public void onError(String error) {
                                isSettingLeader = false;
                                ToastUtils.showShortToast(error);
                            }

                            @Override
                            public void onFailure() {
                                isSettingLeader = false;
                            }
                        });
                    }

                    @Override
                    public void onError(String error) {
                        isSettingLeader = false;
                        ToastUtils.showShortToast(error);
                    }

                    @Override
                    public void onFailure() {
                        isSettingLeader = false;
                    }
                });
            } else {
                new ApiOperClassStudent().operClassStudent(CommonDatas.getAccountId(), CommonDatas.getClassId(), stuId, "T02", seqId + "", new ApiCallback<BaseResponse>() {
                    @Override
                    public void onSuccess(BaseResponse mData) {
                        isSettingLeader = false;
                        ToastUtils.showShortToast("设置成功");
                        updateMonitor(stuId, stuIds);
                    }

                    @Override
                    public void onError(String error) {
                        isSettingLeader = false;
                        ToastUtils.showShortToast(error);
                    }

                    @Override
                    public void onFailure() {
                        isSettingLeader = false;
                    }
                });
            }
        } else {
            // Same already-monitor case as in NoGroupOperClassStudent: only a tip is shown and the
            // flag stays false.
            mView.onShowTip("该学生已是本班的班长");
        }
    }


    /**
     * Sends the "setMonitor" notification for the new id, and for the old id when it is non-empty.
     * It then patches identity types in place in the view's sub-group data so onUpdate can redraw
     * at once, and finally refetches roster and group data with getClassStu(true).
     */
    private void updateGroup(String groupId, String addId, String deletId, int groupPosition, int studentPosition) {
        LocalControlUtils.openFireInterface("setMonitor", "", "M01", CommonDatas.getAccountId(), addId);
        if(StringUtil.isNotEmpty(deletId)){
            LocalControlUtils.openFireInterface("setMonitor", "", "M01", CommonDatas.getAccountId(), deletId);
        }
        // Returns the live list held in the view's data, so the assignments below modify it
        // directly. If the group is not found, the method returns before onUpdate and the refetch.
        List<StudentDataResponse.DataBean.TchClassSubGroupStudentBean.TchSubGroupStudentBean> selectGroupStudent = getSelectGroupStudent(groupId);
        if (EmptyUtils.isEmpty(selectGroupStudent)) {
            return;
        }
        for (int i = 0; i < selectGroupStudent.size(); i++) {
            // An account equal to addId becomes "I02" and one equal to deletId becomes "I01"; when
            // the two ids are equal, the second assignment wins.
            if (selectGroupStudent.get(i).getAccountNo().equals(addId)) {
                selectGroupStudent.get(i).setIdentityType("I02");
            }
            if (selectGroupStudent.get(i).getAccountNo().equals(deletId)) {
                selectGroupStudent.get(i).setIdentityType("I01");
            }
        }
        mView.onUpdate();
        // Forced refetch; in classroom mode it also rewrites both cache entries with the server
        // state.
        getClassStu(true);
    }

    /**
     * Finds a group's student list by subgroup id. An empty or null groupId (TextUtils.isEmpty)
     * matches the group whose subgroup id is "0". The first matching group wins, and null means no
     * match.
     */
    private List<StudentDataResponse.DataBean.TchClassSubGroupStudentBean.TchSubGroupStudentBean> getSelectGroupStudent(String groupId) {
        List<StudentDataResponse.DataBean> schoolSubGroupStudent = mView.getSchoolSubGroupStudent();
        for (int i = 0; i < schoolSubGroupStudent.size(); i++) {
            StudentDataResponse.DataBean.TchClassSubGroupStudentBean tchClassSubGroupStudent = schoolSubGroupStudent.get(i).getTchClassSubGroupStudent();
            StudentDataResponse.DataBean.TchClassSubGroupStudentBean.TchClassSubGroupBean tchClassSubGroup = tchClassSubGroupStudent.getTchClassSubGroup();
            if (!TextUtils.isEmpty(groupId)) {
                if (groupId.equals(tchClassSubGroup.getSubgroupId())) {
                    return tchClassSubGroupStudent.getTchSubGroupStudent();
                }
            } else {
                if ("0".equals(tchClassSubGroup.getSubgroupId())) {
                    return tchClassSubGroupStudent.getTchSubGroupStudent();
                }
            }
        }
        return null;
    }

    /**
     * 改变班长变量
     */
    private void updateMonitor(String addId, String deletId) {
        // Notifies for the new and the old monitor, then updates the cadre type on the StoredDatas
        // roster beans, so a later splitStudentGroup copies the new "T02" holder. Ids with no
        // stored student are skipped by the null checks. Finally the view redraws, and roster and
        // groups are refetched.
        LocalControlUtils.openFireInterface("setMonitor", "", "M01", CommonDatas.getAccountId(), addId);
        if(StringUtil.isNotEmpty(deletId)){
            LocalControlUtils.openFireInterface("setMonitor", "", "M01", CommonDatas.getAccountId(), deletId);
        }
        // deletId is empty when there was no previous monitor; if the lookup finds no bean for it,
        // stu1 is null and skipped.
        GetClassStuResponse.DataBean.ClassStudentBean stu1 = StoredDatas.getStudentBean(Utils.parseInt(deletId));
        GetClassStuResponse.DataBean.ClassStudentBean stu2 = StoredDatas.getStudentBean(Utils.parseInt(addId));
        if (stu1 != null) {
            stu1.setCadreType("T01");
        }
        if (stu2 != null) {
            stu2.setCadreType("T02");
        }
        mView.onUpdate();
        getClassStu(true);
    }

    /**
     * Update student list
     */
    private void update(String addId, String deletId) {
        // Like updateMonitor but without local patching: sends the notifications, then starts the
        // refetch before asking the view to redraw.
        LocalControlUtils.openFireInterface("setMonitor", "", "M01", CommonDatas.getAccountId(), addId);
        if(StringUtil.isNotEmpty(deletId)){
            LocalControlUtils.openFireInterface("setMonitor", "", "M01", CommonDatas.getAccountId(), deletId);
        }
        getClassStu(true);
        mView.onUpdate();
    }

    /**
     * Read by setLeaderClass and setNoGroupOperClass to reject a new change while one is running.
     */
    public boolean isSettingLeader() {
        return isSettingLeader;
    }
}
