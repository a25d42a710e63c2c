/*
 * Builds the paper detail screen's data and turns a paper or a single question into a class task,
 * then hands that task to LocalControlUtils for delivery to students. getPaperDetail fetches the
 * paper and flattens its sections into numbered ExamSectionBean rows for the view. The four push
 * methods share one pattern: check that students are online, build a "|"-joined student ID string,
 * compute a start and end time from the view's duration, call ApiCreateTask, and on success read
 * the first returned task and pass it on. The whole-class variants take their students from
 * StoredDatas through getClassStudentByGroup; the layered variants take a caller-supplied list and
 * filter it. Shared static state in Constants and CommonDatas is read or written along the way.
 */
package com.vellenor.teacher.presenter;

import android.app.Activity;
import android.util.Log;

import com.vellenor.teacher.base.BasePresenter;
import com.vellenor.teacher.entity.ExamSectionBean;
import com.vellenor.teacher.entity.SectionExam;
import com.vellenor.teacher.entity.SubgroupDtoListBean;
import com.vellenor.teacher.entity.eventbus.EventBusMsg;
import com.vellenor.teacher.httprequest.ApiCallback;
import com.vellenor.teacher.httprequest.api.ApiCreateTask;
import com.vellenor.teacher.httprequest.api.ApiGetTestPaperInfo;
import com.vellenor.teacher.httprequest.httpresponse.BaseResponse;
import com.vellenor.teacher.httprequest.httpresponse.CreateCourseTaskResponse;
import com.vellenor.teacher.httprequest.httpresponse.StudentDataResponse;
import com.vellenor.teacher.httprequest.httpresponse.TestPaperInfoResponse;
import com.vellenor.teacher.httprequest.httpresponse.TestPaperSectionList;
import com.vellenor.teacher.httprequest.localapi.LocalApiCacheTeacherInfo;
import com.vellenor.teacher.httprequest.localapi.LocalApiPushTopic;
import com.vellenor.teacher.presenter.contract.IPaperDetailContract;
import com.vellenor.teacher.utils.CommonDatas;
import com.vellenor.teacher.utils.Constants;
import com.vellenor.teacher.utils.EmptyUtils;
import com.vellenor.teacher.utils.LocalControlUtils;
import com.vellenor.teacher.utils.LogUtils;
import com.vellenor.teacher.utils.StoredDatas;
import com.vellenor.teacher.utils.StringUtil;
import com.vellenor.teacher.utils.TimeUtils;
import com.vellenor.teacher.utils.ToastUtils;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Every view query (paper ID, name, duration, data, online students) goes through mView, so
 * results reflect the view's state at the moment each method runs.
 */
public class IPaperDetailPresenter extends BasePresenter<IPaperDetailContract.View> implements IPaperDetailContract.Presenter {


    public IPaperDetailPresenter(IPaperDetailContract.View mView) {
        super(mView);
    }

    @Override
    public void getPaperDetail() {
        // Requests the paper by the view's paper ID, scoped to the current account and school from
        // CommonDatas.
        new ApiGetTestPaperInfo().getTestPaperInfo(CommonDatas.getAccountId(), CommonDatas.getBelongSchoolId(), mView.getPaperId(), new ApiCallback<TestPaperInfoResponse>() {
            @Override
            public void onSuccess(TestPaperInfoResponse model) {
                ArrayList<ExamSectionBean> list = new ArrayList<>();
                // Sections are walked in response order, and the flattened list keeps that order.
                for (TestPaperSectionList testPaperSectionList : model.getData()) {
                    // Numbering restarts for each section: a section with 3 questions gets indexes
                    // 1, 2, 3, and the next section with 2 gets 1, 2.
                    int position = 1;
                    for (SectionExam sectionExam : testPaperSectionList.getSectionExamList()) {
                        sectionExam.getSectionExamInfo().setExamIndex(position);
                        // Each row carries its section's name, so the view can show section
                        // headings without going back to the response.
                        list.add(new ExamSectionBean(sectionExam, testPaperSectionList.getTestPaperSectionInfo().getSectionName()));
                        position++;
                    }
                }
                // The raw response goes to the view along with the flattened rows.
                mView.onGetPaperDetailSuccess(model, list);
            }

            @Override
            public void onError(String msg) {
                // The server's message is shown as a tip after the view's error hook runs;
                // onFailure gets no message and only calls the failure hook.
                mView.onGetPaperDetailError();
                mView.onShowTip(msg);
            }

            @Override
            public void onFailure() {
                mView.onGetPaperDetailFailure();
            }
        });
    }

    /**
     * Sends a push-topic request for the current paper and account. Only on success does it update
     * the push flags and notify the view; onError and onFailure do nothing.
     */
    private void sendPushExamMsg(String taskId, String pushTitle, String pushContent, String courseId, String examId) {
        new LocalApiPushTopic().PushTopic(taskId, pushTitle, pushContent, courseId, mView.getPaperId(), CommonDatas.getAccountId(), new ApiCallback<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse model) {

                // Without a selected push bean the success response is dropped, and none of the
                // flags below are changed.
                if (EmptyUtils.isEmpty(mView.getPushExamBean())) {
                    return;
                }

                // These static flags are set before the WBCLOSE event is posted and the view is
                // notified, so any subscriber that reads them sees the new values.
                Constants.isClassTaskStart = true;
                Constants.IS_PUSH_EXAMPLE_FROM_PAPER = true;
                Constants.TEACHER_CURENT_PUSH_EXAMPLE_STATE = false;
                new ArrayList<>().add(mView.getPushExamBean());
                EventBus.getDefault().post(new EventBusMsg(Constants.WBCLOSE, ""));
                // taskId + "" turns the ID into a String, which is the type onSendPushExam takes.
                mView.onSendPushExam(taskId + "", courseId, examId);
            }

            @Override
            public void onError(String msg) {

            }

            @Override
            public void onFailure() {

            }
        });
    }


    @Override
    public void pushPaper(Activity activity) {
        // A missing paper ID returns quietly, while an empty question list shows a toast.
        if (EmptyUtils.isEmpty(mView.getPaperId())) {
            return;
        }
        if (EmptyUtils.isEmpty(mView.getList())) {
            ToastUtils.showShortToast("试卷内容为空，请勿推送！");
            return;
        }
        String studentIds = "";

        List<String> onlineStudentsId = mView.getOnlineStudentInServer();

        // Only whether the online list is empty is checked here. The task's student string below
        // comes from the stored class roster, not from this list.
        if (EmptyUtils.isEmpty(mView.getOnlineStudentInServer())) {
            ToastUtils.showShortToast("暂无在线学生");
            return;
        }

        LogUtils.file("pushPaper--推试卷--创建任务： ", "在线学生人数 ：" + onlineStudentsId.size() + "--在线学生ID名单 ：" + onlineStudentsId.toString());
        Log.i("pushPaper--推试卷--创建任务： ", "在线学生人数 ：" + onlineStudentsId.size() + "--在线学生ID名单 ：" + onlineStudentsId.toString());

        // Each ID from every non-empty group is appended with a trailing "|". For example, groups
        // [12, 34] and [56] give "12|34|56|".
        List<SubgroupDtoListBean> groupList = getClassStudentByGroup(StoredDatas.getAllStudentsList());
        for (SubgroupDtoListBean bean1 : groupList) {
            for (Integer userId : bean1.getStudentDtoList()) {
                studentIds += userId.toString() + "|";
            }
        }

        // This check also protects the substring calls below: on an empty string, length() - 1
        // would be -1 and substring would throw.
        if (StringUtil.isEmpty(studentIds)) {
            ToastUtils.showShortToast("暂无在线学生");
            return;
        }

        // Online IDs arrive as strings and must be numeric, because Integer.parseInt throws on any
        // other value.
        List<Integer> onlineIDList = new ArrayList<>();
        for (String s : onlineStudentsId) {
            onlineIDList.add(Integer.parseInt(s));
        }

        // Drops the trailing "|", so "12|34|56|" becomes "12|34|56".
        LogUtils.file("推试卷学生ID名单" + studentIds.substring(0, studentIds.length() - 1));
        Log.i("推试卷学生ID名单", studentIds.substring(0, studentIds.length() - 1));


        String startDate = TimeUtils.date2String(new Date());
        // getDuration must be a whole number, or parseLong throws; this line sits outside the try
        // block. With the 60000 ms unit, a duration of "45" puts the end 45 × 60000 ms, or 45
        // minutes, after now.
        String endDate = TimeUtils.millis2String(TimeUtils.getMillis(new Date(), Long.parseLong(mView.getDuration()), 60000));
        try {
            //class_id|start_date|end_date
            String paperName = mView.getPaperName() + "-" + TimeUtils.date2String(new Date(), "yyyyMMdd-HH:mm");
            // The paper ID fills two arguments. The student string is the whole roster, and the
            // send-range argument is left empty.
            new ApiCreateTask().createTask(CommonDatas.getAccountId(), CommonDatas.getBelongSchoolId(), CommonDatas.getCourseId(),
                    "T03", paperName,
                    "T10", "R02",
                    mView.getPaperId(), mView.getPaperId(),
                    mView.getDuration(), "S01",
                    "1", "suitangceshi", CommonDatas.getClassId() + "|" + startDate + "|" + endDate, "", studentIds.substring(0, studentIds.length() - 1),
                    "", new ApiCallback<CreateCourseTaskResponse>() {
                        @Override
                        public void onSuccess(CreateCourseTaskResponse model) {
                            ToastUtils.showShortToast("创建成功");

                            // Only the first task in the response is used, so the response must
                            // contain at least one entry.
                            int taskId = model.getData().get(0).getTaskId();
                            String taskType = model.getData().get(0).getTaskType();
                            int duration = model.getData().get(0).getDuration();
                            int paperId = model.getData().get(0).getTestPaperId();
                            int courseId = model.getData().get(0).getTchCourseId();
                            String taskTitle = model.getData().get(0).getTaskName();
                            LogUtils.file("pushPaper--推试卷--创建任务成功： ", " taskId = " + taskId + " taskType = " + taskType + " duration = " + duration +
                                    " paperId = " + paperId + " courseId = " + courseId);
                            // The task ID, duration, paper ID and course ID are turned into
                            // strings. The online ID list goes along so LocalControlUtils gets
                            // both the roster groups and the students who are actually online.
                            LocalControlUtils.pushPaper("" + taskId, taskType, "" + duration, "" + paperId, "" + courseId, taskTitle,
                                    mView.getData(), groupList, "全班", "T01", onlineIDList);
                        }

                        @Override
                        public void onError(String msg) {
                            ToastUtils.showShortToast(msg);
                        }

                        @Override
                        public void onFailure() {

                        }
                    });
        } catch (Exception e) {
            // The catch only covers exceptions thrown while building and starting the request.
            // Exceptions inside the callbacks, which run later, are not caught here.
            e.printStackTrace();
        }
    }

    @Override
    public void pushExam(int examId) {
        if (EmptyUtils.isEmpty(examId)) {
            return;
        }
        String studentIds = "";
        List<String> onlineStudentsId = mView.getOnlineStudentInServer();
        if (EmptyUtils.isEmpty(onlineStudentsId)) {
            ToastUtils.showShortToast("暂无在线学生");
            return;
        }

        // The same roster-based student string as in pushPaper; online students are only used for
        // the non-empty check and the onlineIDList.
        List<SubgroupDtoListBean> groupList = getClassStudentByGroup(StoredDatas.getAllStudentsList());
        for (SubgroupDtoListBean bean1 : groupList) {
            for (Integer userId : bean1.getStudentDtoList()) {
                studentIds += userId.toString() + "|";
            }
        }

        if (StringUtil.isEmpty(studentIds)) {
            ToastUtils.showShortToast("暂无在线学生");
            return;
        }

        List<Integer> onlineIDList = new ArrayList<>();
        for (String s : onlineStudentsId) {
            // Each online ID is written to the file log before it is parsed.
            LogUtils.file(s);
            onlineIDList.add(Integer.parseInt(s));
        }


        String startDate = TimeUtils.date2String(new Date());
        // The end time still comes from the view's duration, even though the task below is created
        // with a duration argument of "30".
        String endDate = TimeUtils.millis2String(TimeUtils.getMillis(new Date(), Long.parseLong(mView.getDuration()), 60000));
        String taskName = "试题-" + TimeUtils.date2String(new Date(), "yyyyMMdd HH:mm");
        // The question ID is sent where pushPaper sends the paper ID, and the paper ID follows in
        // the next argument.
        new ApiCreateTask().createTask(CommonDatas.getAccountId(), CommonDatas.getBelongSchoolId(), CommonDatas.getCourseId(),
                "T03", taskName,
                "T10", "R03",
                examId + "", mView.getPaperId(),
                "30", "S01",
                "1", "pushExam", CommonDatas.getClassId() + "|" + startDate + "|" + endDate, "", studentIds.substring(0, studentIds.length() - 1),
                "", new ApiCallback<CreateCourseTaskResponse>() {
                    @Override
                    public void onSuccess(CreateCourseTaskResponse model) {
                        ToastUtils.showShortToast("创建成功");
                        // After the task is created, the view's data is cached as JSON under
                        // "HC_getTestPaper_" plus the paper ID, with 60 * 60 = 3600 as the expiry
                        // argument.
                        new LocalApiCacheTeacherInfo().CacheInfo("HC_getTestPaper_" + mView.getPaperId(), new Gson().toJson(mView.getData()), 60 * 60, new ApiCallback<BaseResponse>() {
                            @Override
                            public void onSuccess(BaseResponse model) {
                                // A success response only counts as cached when its code is "0";
                                // any other code is passed over without logging.
                                if (model.getCode().equals("0")) {
                                    LogUtils.fileI("设置HC_getTestPaper缓存信息成功：" + new Gson().toJson(mView.getData()));
                                }
                            }

                            @Override
                            public void onError(String msg) {
                                LogUtils.fileE("设置HC_getTestPaper缓存信息失败：" + msg);
                            }

                            @Override
                            public void onFailure() {
                                LogUtils.fileI("设置HC_getTestPaper缓存信息超时");
                            }
                        });


                        // The push starts right after the cache request is made, not from its
                        // callback, so the push does not wait for the cache result.
                        LocalControlUtils.pushExam("" + model.getData().get(0).getTaskId(), model.getData().get(0).getTaskType(),
                                "" + model.getData().get(0).getDuration(), "" + model.getData().get(0).getTchCourseId(), "" + examId,
                                mView.getPaperId(), groupList, "全班", "T01", onlineIDList);
                    }

                    @Override
                    public void onError(String msg) {
                        ToastUtils.showShortToast(msg);
                    }

                    @Override
                    public void onFailure() {

                    }
                });
    }

    @Override
    public void pushLayerPaper(List<Integer> studentIds, List<SubgroupDtoListBean> groupList, String sendRange, String sendRangeType) {

        // Only whether this list is empty is checked. The students actually targeted are filtered
        // from the studentIds parameter below.
        if (EmptyUtils.isEmpty(mView.getOnlineStudentInServer())) {
            ToastUtils.showShortToast("暂无在线学生");
            LogUtils.fileE("暂无在线学生");
            return;
        }

        String studentIdsStr = "";
        for (Integer s : studentIds) {
            // Only IDs for which queryLayerOffline returns true are added, each followed by "|".
            if (LocalControlUtils.queryLayerOffline(s)) {
                LogUtils.file(s);
                studentIdsStr += s + "|";
            }
        }
        if (StringUtil.isEmpty(studentIdsStr)) {
            ToastUtils.showShortToast("暂无在线学生");
            return;
        }


        // This logs the caller's unfiltered list, not the filtered string.
        LogUtils.file("推送分层试卷--创建任务： ", "学生名单 ：" + studentIds);

        String startDate = TimeUtils.date2String(new Date());
        String endDate = TimeUtils.millis2String(TimeUtils.getMillis(new Date(), Long.parseLong(mView.getDuration()), 60000));
        try {
            //class_id|start_date|end_date
            String paperName = mView.getPaperName() + "-" + TimeUtils.date2String(new Date(), "yyyyMMdd-HH:mm");
            // Unlike pushPaper, the caller's sendRange fills the second-to-last argument, and only
            // the filtered students are sent.
            new ApiCreateTask().createTask(CommonDatas.getAccountId(), CommonDatas.getBelongSchoolId(), CommonDatas.getCourseId(),
                    "T03", paperName,
                    "T10", "R02",
                    mView.getPaperId(), mView.getPaperId(),
                    mView.getDuration(), "S01",
                    "1", "suitangceshi", CommonDatas.getClassId() + "|" + startDate + "|" + endDate, "", studentIdsStr.substring(0, studentIdsStr.length() - 1),
                    sendRange, new ApiCallback<CreateCourseTaskResponse>() {
                        @Override
                        public void onSuccess(CreateCourseTaskResponse model) {
                            ToastUtils.showShortToast("创建成功");

                            int taskId = model.getData().get(0).getTaskId();
                            String taskType = model.getData().get(0).getTaskType();
                            int duration = model.getData().get(0).getDuration();
                            int paperId = model.getData().get(0).getTestPaperId();
                            int courseId = model.getData().get(0).getTchCourseId();
                            String taskTitle = model.getData().get(0).getTaskName();
                            LogUtils.file("pushPaper--推试卷--创建任务成功： ", " taskId = " + taskId + " taskType = " + taskType + " duration = " + duration +
                                    " paperId = " + paperId + " courseId = " + courseId);
                            // The caller's groups and range values are passed through unchanged,
                            // and no online ID list is passed.
                            LocalControlUtils.pushLayerPaper("" + taskId, taskType, "" + duration, "" + paperId, "" + courseId, taskTitle,
                                    mView.getData(), groupList, sendRange, sendRangeType);
                        }

                        @Override
                        public void onError(String msg) {
                            ToastUtils.showShortToast(msg);
                        }

                        @Override
                        public void onFailure() {

                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void pushLayerExam(int examId, List<Integer> studentIds, List<SubgroupDtoListBean> groupList, String sendRange, String sendRangeType) {
        if (EmptyUtils.isEmpty(examId)) {
            return;
        }
        String studentIdsStr = "";
        if (EmptyUtils.isEmpty(mView.getOnlineStudentInServer())) {
            ToastUtils.showShortToast("暂无在线学生");
            return;
        }

        // The same filter as in pushLayerPaper: an empty result stops before any request is made.
        for (Integer s : studentIds) {
            if (LocalControlUtils.queryLayerOffline(s)) {
                LogUtils.file(s);
                studentIdsStr += s + "|";
            }
        }
        if (StringUtil.isEmpty(studentIdsStr)) {
            ToastUtils.showShortToast("暂无在线学生");
            return;
        }


        String startDate = TimeUtils.date2String(new Date());
        String endDate = TimeUtils.millis2String(TimeUtils.getMillis(new Date(), Long.parseLong(mView.getDuration()), 60000));
        String taskName = "试题-" + TimeUtils.date2String(new Date(), "yyyyMMdd HH:mm");
        // "0" takes the place of the paper ID that pushExam sends, and the duration argument is
        // again fixed at "30".
        new ApiCreateTask().createTask(CommonDatas.getAccountId(), CommonDatas.getBelongSchoolId(), CommonDatas.getCourseId(),
                "T03", taskName,
                "T10", "R03",
                examId + "", "0",
                "30", "S01",
                "1", "pushExam", CommonDatas.getClassId() + "|" + startDate + "|" + endDate, "", studentIdsStr.substring(0, studentIdsStr.length() - 1),
                sendRange, new ApiCallback<CreateCourseTaskResponse>() {
                    @Override
                    public void onSuccess(CreateCourseTaskResponse model) {
                        ToastUtils.showShortToast("创建成功");
                        // The same cache step as in pushExam, keyed by the view's paper ID even
                        // though the task itself was created with "0".
                        new LocalApiCacheTeacherInfo().CacheInfo("HC_getTestPaper_" + mView.getPaperId(), new Gson().toJson(mView.getData()), 60 * 60, new ApiCallback<BaseResponse>() {
                            @Override
                            public void onSuccess(BaseResponse model) {
                                if (model.getCode().equals("0")) {
                                    LogUtils.fileI("设置HC_getTestPaper缓存信息成功：" + new Gson().toJson(mView.getData()));
                                }
                            }

                            @Override
                            public void onError(String msg) {
                                LogUtils.fileE("设置HC_getTestPaper缓存信息失败：" + msg);
                            }

                            @Override
                            public void onFailure() {
                                LogUtils.fileI("设置HC_getTestPaper缓存信息超时");
                            }
                        });


                        // The view's paper ID is passed here, not the "0" used when creating the
                        // task.
                        LocalControlUtils.pushLayerExam("" + model.getData().get(0).getTaskId(), model.getData().get(0).getTaskType(),
                                "" + model.getData().get(0).getDuration(), "" + model.getData().get(0).getTchCourseId(), "" + examId,
                                mView.getPaperId(), groupList, sendRange, sendRangeType);
                    }

                    @Override
                    public void onError(String msg) {
                        ToastUtils.showShortToast(msg);
                    }

                    @Override
                    public void onFailure() {

                    }
                });
    }


    /**
     * Turns each stored roster entry into one group holding that entry's student account numbers,
     * keeping only groups that end up with at least one student.
     */
    private List<SubgroupDtoListBean> getClassStudentByGroup(List<StudentDataResponse.DataBean> studentList) {

        List<SubgroupDtoListBean> groupList = new ArrayList<>();
        for (int i = 0; i < studentList.size(); i++) {
            // Entries with a null member list are skipped. getTchClassSubGroupStudent itself must
            // be non-null, or this line throws.
            if (studentList.get(i).getTchClassSubGroupStudent().getTchSubGroupStudent() == null) {
                continue;
            }
            //筛选组内有人的分组
            SubgroupDtoListBean bean = new SubgroupDtoListBean();
            // A subgroup ID that is empty falls back to -11121, and an empty name falls back to a
            // fixed label. A non-empty ID must parse as an int.
            bean.setSubGroupId(StringUtil.isNotEmpty(studentList.get(i).getTchClassSubGroupStudent().getTchClassSubGroup().getSubgroupId()) ?
                    Integer.parseInt(studentList.get(i).getTchClassSubGroupStudent().getTchClassSubGroup().getSubgroupId()) : -11121);
            bean.setSubGroupName(StringUtil.isNotEmpty(studentList.get(i).getTchClassSubGroupStudent().getTchClassSubGroup().getSubgroupName()) ?
                    studentList.get(i).getTchClassSubGroupStudent().getTchClassSubGroup().getSubgroupName() : "未分组");

            List<Integer> studentIds = new ArrayList<>();
            for (int j = 0; j < studentList.get(i).getTchClassSubGroupStudent().getTchSubGroupStudent().size(); j++) {
                // Account numbers must be numeric strings, or parseInt throws and the whole push
                // stops.
                studentIds.add(Integer.parseInt(studentList.get(i).getTchClassSubGroupStudent().getTchSubGroupStudent().get(j).getAccountNo()));
            }
            bean.setStudentDtoList(studentIds);

            // A non-null but empty member list still gets a bean, but that bean is not added to
            // the result.
            if (bean.getStudentDtoList().size() > 0) {
                groupList.add(bean);
            }

        }
        return groupList;
    }

}
