/*
 * Loads one student's finished answers for an exam and turns them into rows a grading view can
 * show, then lets the teacher award, deduct or comment on that student. getDetail flattens two
 * maps from the first data element into CorrectResult rows (one per image in the answer HTML, or
 * one text or empty row) and ExamScoreBean rows: groupFinishMap gives group-level rows, finishMap
 * gives whole-exam rows. It sorts both by group index and hands them to the view. awardStu posts
 * to the server first, then updates local state through LocalAward or a local currency
 * subtraction; both paths reach getPerformanceInfo, which reads the classPerformanceInfo cache
 * that cachePerformanceInfo appends to and saves back. renderProgress counts view items whose
 * entries are all marked.
 */
package com.vellenor.teacher.presenter;

import com.vellenor.teacher.base.BasePresenter;
import com.vellenor.teacher.entity.CorrectResult;
import com.vellenor.teacher.entity.ExamScoreBean;
import com.vellenor.teacher.entity.StudentAnswerResult;
import com.vellenor.teacher.entity.eventbus.EventBusMsg;
import com.vellenor.teacher.httprequest.ApiCallback;
import com.vellenor.teacher.httprequest.InterfaceParameters;
import com.vellenor.teacher.httprequest.api.ApiAddCommnetAppraise;
import com.vellenor.teacher.httprequest.api.ApiGetExamFinishInfo;
import com.vellenor.teacher.httprequest.api.ApiTaskAwardStudent;
import com.vellenor.teacher.httprequest.httpresponse.BaseResponse;
import com.vellenor.teacher.httprequest.httpresponse.GetExamFinishInfoResponse;
import com.vellenor.teacher.httprequest.httpresponse.GroupFinishMapBean;
import com.vellenor.teacher.httprequest.localapi.LocalApiAward;
import com.vellenor.teacher.httprequest.localapi.LocalApiCurrency;
import com.vellenor.teacher.httprequest.localapi.LocalApiGetCache;
import com.vellenor.teacher.presenter.contract.ICorrectingSubjectiveContract;
import com.vellenor.teacher.utils.CommonDatas;
import com.vellenor.teacher.utils.Constants;
import com.vellenor.teacher.utils.EmptyUtils;
import com.vellenor.teacher.utils.HtmlStyle;
import com.vellenor.teacher.utils.LocalControlUtils;
import com.vellenor.teacher.utils.LogUtils;
import com.vellenor.teacher.utils.StringUtil;
import com.vellenor.teacher.utils.ToastUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Presenter bound to the grading view through BasePresenter; every request reads its ids from
 * mView or CommonDatas at call time instead of keeping them in fields.
 */
public class ICorrectingSubjectivePresenter extends BasePresenter<ICorrectingSubjectiveContract.View> implements
        ICorrectingSubjectiveContract.Presenter {
    /**
     * Answer rows built by getDetail. Each successful load with data replaces this with a new
     * list, which is sorted by group index and then passed to the view.
     */
    private List<CorrectResult> allImageInfo;

    /**
     * The view is handed to BasePresenter, which exposes it as mView for every callback below.
     */
    public ICorrectingSubjectivePresenter(
            ICorrectingSubjectiveContract.View mView) {
        super(mView);
    }

    /**
     * Score rows built alongside allImageInfo in getDetail. There is one per matching group exam
     * plus one per whole-exam entry, sorted by group index before delivery.
     */
    private List<ExamScoreBean> examScoreList;

    /**
     * Starts one asynchronous request; all list building happens in onSuccess, so the view gets
     * its data through onDetail and onExamFinishInfoView rather than a return value.
     */
    @Override
    public void getDetail() {
        mView.showLoading("正在加载数据...");
        // The student id is turned into a string by concatenation with an empty string; the
        // boolean true is always sent.
        new ApiGetExamFinishInfo().getExamFinishInfo(CommonDatas.getAccountId(),
                mView.getStuId() + "",
                CommonDatas.getBelongSchoolId(),
                mView.getTaskIds(),
                mView.getExamid(),
                true,
                mView.getTchCourseId(),
                new ApiCallback<GetExamFinishInfoResponse>() {
                    @Override
                    public void onSuccess(GetExamFinishInfoResponse response) {
                        // mView can be null by the time the callback runs; returning here leaves
                        // both lists as they were.
                        if (mView == null) {
                            return;
                        }
                        // With no data the view is told twice: first onEmptyData, then a loading
                        // error. The lists from any earlier load stay untouched.
                        if (EmptyUtils.isEmpty(response.getData())) {
                            mView.onEmptyData();
                            mView.hideLoadingError("数据为空");
                            return;
                        }
                        // Fresh lists on each load, so a reload does not append to the previous
                        // rows.
                        allImageInfo = new ArrayList<>();
                        examScoreList = new ArrayList<>();
                        // Only the first element of the response data is ever read, here and in
                        // every later branch.
                        if (EmptyUtils.isNotEmpty(response.getData().get(0).getGroupFinishMap())) {
                            for (Map.Entry<String, GroupFinishMapBean> entry : response.getData().get(0).getGroupFinishMap().entrySet()) {
                                // Stays empty when no group exam has this entry's examGroupId, and
                                // the rows below then carry an empty answer type.
                                String answerType = "";
                                // No break: every group exam whose examGroupId matches (compared
                                // with ==) adds its own score row, and the last match decides
                                // answerType.
                                for (int i = 0; i < response.getData().get(0).getGroupExamList().size(); i++) {
                                    if (response.getData().get(0).getGroupExamList().get(i).getExamGroupId() == entry.getValue().getExamGroupId()) {
                                        answerType = response.getData().get(0).getGroupExamList().get(i).getAnswerType();
                                        ExamScoreBean examScoreBean = new ExamScoreBean();
                                        examScoreBean.setGroupIndex(response.getData().get(0).getGroupExamList().get(i).getExamGroupIndex());
                                        examScoreBean.setExamIndex(mView.getExamIndex());
                                        // A zero exam score becomes 5. For example, a group exam
                                        // scored 0 yields examScore 5, and one scored 10 keeps 10.
                                        if (response.getData().get(0).getGroupExamList().get(i).getExamScore() == 0) {
                                            examScoreBean.setExamScore(5);
                                        } else {
                                            examScoreBean.setExamScore(response.getData().get(0).getGroupExamList().get(i).getExamScore());
                                        }
                                        examScoreBean.setScore(entry.getValue().getScore());
                                        examScoreBean.setIsRight(entry.getValue().getIsRight());
                                        examScoreBean.setIsMark(entry.getValue().getIsMark());
                                        examScoreList.add(examScoreBean);
                                    }
                                }
                                LogUtils.info("答案：" + entry.getValue().getResult());
                                // An answer counts as absent when StringUtil reports it empty or
                                // it is exactly an empty paragraph "<p></p>". Absent answers fall
                                // to the last branch and still produce one row with empty answer
                                // and image.
                                if (StringUtil.isNotEmpty(entry.getValue().getResult()) && !entry.getValue().getResult().equals("<p></p>")) {
                                    // Image URLs are pulled from the answer HTML. Each URL becomes
                                    // its own row carrying the full HTML, so an answer with three
                                    // images yields three rows sharing the same seq, score and
                                    // marks.
                                    List<String> img = HtmlStyle.getImg(entry.getValue().getResult());
                                    if (EmptyUtils.isNotEmpty(img)) {
                                        for (String imgUrl : img) {
                                            CorrectResult correctResult = new CorrectResult();
                                            correctResult.setAnswer(entry.getValue().getResult());
                                            correctResult.setImageUrl(imgUrl);
                                            correctResult.setStuId(mView.getStuId());
                                            correctResult.setExamGroupId(entry.getValue().getExamGroupId());
                                            correctResult.setGroupId(entry.getValue().getGroupId());
                                            correctResult.setAnswerType(answerType);
                                            // Paper-pen fields are filled only on image rows of
                                            // this map; the text-only and empty rows below never
                                            // set them. Both ids are stored as strings.
                                            if (entry.getValue().isPaperPen()) {
                                                correctResult.setPaperPen(true);
                                                correctResult.setPaperPenType(entry.getValue().getPaperPenType());
                                                correctResult.setFinishId(entry.getValue().getFinishId() + "");
                                                correctResult.setGroupIdFinshId(entry.getValue().getGroupFinishId() + "");
                                            }
                                            correctResult.setQualityType(entry.getValue().getQualityType());
                                            correctResult.setType("T02");
                                            // Also without a break, so when several group exams
                                            // match, the last one's group index is kept.
                                            for (int i = 0; i < response.getData().get(0).getGroupExamList().size(); i++) {
                                                if (response.getData().get(0).getGroupExamList().get(i).getExamGroupId() == entry.getValue().getExamGroupId()) {
                                                    correctResult.setGroupIndex(response.getData().get(0).getGroupExamList().get(i).getExamGroupIndex());
                                                }
                                            }
                                            correctResult.setExamIndex(mView.getExamIndex());
                                            correctResult.setSeq(entry.getValue().getSeqId());
                                            correctResult.setScore(entry.getValue().getScore());
                                            correctResult.setIsMark(entry.getValue().getIsMark());
                                            correctResult.setIsRight(entry.getValue().getIsRight());
                                            // The first appraise whose objectId equals this
                                            // entry's seqId supplies the comment. Rows with no
                                            // match keep whatever default CorrectResult has.
                                            if (EmptyUtils.isNotEmpty(response.getData().get(0).getAppraiseList())) {
                                                for (int i = 0; i < response.getData().get(0).getAppraiseList().size(); i++) {
                                                    if (entry.getValue().getSeqId() == response.getData().get(0).getAppraiseList().get(i).getObjectId()) {
                                                        correctResult.setAppraiseContent(response.getData().get(0).getAppraiseList().get(i).getAppraiseContent());
                                                        break;
                                                    }
                                                }
                                            }
                                            allImageInfo.add(correctResult);
                                        }
                                    } else {
                                        // Non-empty answer with no images: a single row keeps the
                                        // HTML as its answer with an empty image URL, so text
                                        // answers still appear in the list.
                                        CorrectResult correctResult = new CorrectResult();
                                        correctResult.setAnswer(entry.getValue().getResult());
                                        correctResult.setImageUrl("");
                                        correctResult.setStuId(mView.getStuId());
                                        correctResult.setExamGroupId(entry.getValue().getExamGroupId());
                                        correctResult.setGroupId(entry.getValue().getGroupId());
                                        correctResult.setAnswerType(answerType);
                                        correctResult.setQualityType(entry.getValue().getQualityType());
                                        correctResult.setType("T02");
                                        for (int i = 0; i < response.getData().get(0).getGroupExamList().size(); i++) {
                                            if (response.getData().get(0).getGroupExamList().get(i).getExamGroupId() == entry.getValue().getExamGroupId()) {
                                                correctResult.setGroupIndex(response.getData().get(0).getGroupExamList().get(i).getExamGroupIndex());
                                            }
                                        }
                                        correctResult.setExamIndex(mView.getExamIndex());
                                        correctResult.setSeq(entry.getValue().getSeqId());
                                        correctResult.setScore(entry.getValue().getScore());
                                        correctResult.setIsMark(entry.getValue().getIsMark());
                                        correctResult.setIsRight(entry.getValue().getIsRight());
                                        if (EmptyUtils.isNotEmpty(response.getData().get(0).getAppraiseList())) {
                                            for (int i = 0; i < response.getData().get(0).getAppraiseList().size(); i++) {
                                                if (entry.getValue().getSeqId() == response.getData().get(0).getAppraiseList().get(i).getObjectId()) {
                                                    correctResult.setAppraiseContent(response.getData().get(0).getAppraiseList().get(i).getAppraiseContent());
                                                    break;
                                                }
                                            }
                                        }
                                        allImageInfo.add(correctResult);
                                    }
                                } else {
                                    // Absent answer: one placeholder row with empty answer and
                                    // image still keeps the entry's ids, marks and score, so every
                                    // map entry is represented.
                                    CorrectResult correctResult = new CorrectResult();
                                    correctResult.setAnswer("");
                                    correctResult.setImageUrl("");
                                    correctResult.setStuId(mView.getStuId());
                                    correctResult.setGroupId(entry.getValue().getGroupId());
                                    correctResult.setExamGroupId(entry.getValue().getExamGroupId());
                                    correctResult.setAnswerType(answerType);
                                    correctResult.setQualityType(entry.getValue().getQualityType());
                                    correctResult.setType("T02");
                                    for (int i = 0; i < response.getData().get(0).getGroupExamList().size(); i++) {
                                        if (response.getData().get(0).getGroupExamList().get(i).getExamGroupId() == entry.getValue().getExamGroupId()) {
                                            correctResult.setGroupIndex(response.getData().get(0).getGroupExamList().get(i).getExamGroupIndex());
                                        }
                                    }
                                    correctResult.setExamIndex(mView.getExamIndex());
                                    correctResult.setSeq(entry.getValue().getSeqId());
                                    correctResult.setScore(entry.getValue().getScore());
                                    correctResult.setIsMark(entry.getValue().getIsMark());
                                    correctResult.setIsRight(entry.getValue().getIsRight());
                                    if (EmptyUtils.isNotEmpty(response.getData().get(0).getAppraiseList())) {
                                        for (int i = 0; i < response.getData().get(0).getAppraiseList().size(); i++) {
                                            if (entry.getValue().getSeqId() == response.getData().get(0).getAppraiseList().get(i).getObjectId()) {
                                                correctResult.setAppraiseContent(response.getData().get(0).getAppraiseList().get(i).getAppraiseContent());
                                                break;
                                            }
                                        }
                                    }
                                    allImageInfo.add(correctResult);
                                }
                            }
                        }
                        // Whole-exam entries. Unlike the group loop, this adds one score row per
                        // entry without a group index, builds rows of type "T01", and takes
                        // examGroupId from the entry's examId. Answer type comes from the data
                        // element.
                        if (EmptyUtils.isNotEmpty(response.getData().get(0).getFinishMap())) {
                            for (Map.Entry<String, GroupFinishMapBean> entry : response.getData().get(0).getFinishMap().entrySet()) {
                                ExamScoreBean examScoreBean = new ExamScoreBean();
                                examScoreBean.setExamIndex(mView.getExamIndex());
                                // Same zero-to-5 rule as the group rows, but it uses the data
                                // element's own exam score for every entry.
                                if (response.getData().get(0).getExamScore() == 0) {
                                    examScoreBean.setExamScore(5);
                                } else {
                                    examScoreBean.setExamScore(response.getData().get(0).getExamScore());
                                }
                                examScoreBean.setScore(entry.getValue().getScore());
                                examScoreBean.setIsRight(entry.getValue().getIsRight());
                                examScoreBean.setIsMark(entry.getValue().getIsMark());
                                examScoreList.add(examScoreBean);
                                if (StringUtil.isNotEmpty(entry.getValue().getResult()) && !entry.getValue().getResult().equals("<p></p>")) {
                                    // Same split as the group loop: one row per image URL, one
                                    // text row, or one empty row. Group index is never set on
                                    // these rows.
                                    List<String> img = HtmlStyle.getImg(entry.getValue().getResult());
                                    if (EmptyUtils.isNotEmpty(img)) {
                                        for (String imgUrl : img) {
                                            CorrectResult correctResult = new CorrectResult();
                                            correctResult.setAnswer(entry.getValue().getResult());
                                            correctResult.setImageUrl(imgUrl);
                                            //答案的索引
                                            correctResult.setExamIndex(mView.getExamIndex());
                                            //学生id
                                            correctResult.setStuId(mView.getStuId());
                                            //分组的id
                                            correctResult.setGroupId(entry.getValue().getGroupId());
                                            //分组父id
                                            correctResult.setExamGroupId(entry.getValue().getExamId());
                                            //分组子id
                                            correctResult.setSeq(entry.getValue().getSeqId());
                                            //分数
                                            correctResult.setScore(entry.getValue().getScore());
                                            //是否答对
                                            correctResult.setIsMark(entry.getValue().getIsMark());
                                            correctResult.setIsRight(entry.getValue().getIsRight());
                                            correctResult.setAnswerType(response.getData().get(0).getAnswerType());
                                            correctResult.setQualityType(entry.getValue().getQualityType());
                                            correctResult.setType("T01");
                                            // As in the group loop, paper-pen details are copied
                                            // only onto image rows.
                                            if (entry.getValue().isPaperPen()) {
                                                correctResult.setPaperPen(true);
                                                correctResult.setPaperPenType(entry.getValue().getPaperPenType());
                                                correctResult.setFinishId(entry.getValue().getFinishId() + "");
                                                correctResult.setGroupIdFinshId(entry.getValue().getGroupFinishId() + "");
                                            }
                                            if (EmptyUtils.isNotEmpty(response.getData().get(0).getAppraiseList())) {
                                                for (int i = 0; i < response.getData().get(0).getAppraiseList().size(); i++) {
                                                    if (entry.getValue().getSeqId() == response.getData().get(0).getAppraiseList().get(i).getObjectId()) {
                                                        correctResult.setAppraiseContent(response.getData().get(0).getAppraiseList().get(i).getAppraiseContent());
                                                        break;
                                                    }
                                                }
                                            }
                                            allImageInfo.add(correctResult);
                                        }
                                    } else {
                                        // Single text row for a whole-exam answer with no images,
                                        // with the HTML kept and an empty image URL.
                                        CorrectResult correctResult = new CorrectResult();
                                        correctResult.setAnswer(entry.getValue().getResult());
                                        correctResult.setImageUrl("");
                                        //答案的索引
                                        correctResult.setExamIndex(mView.getExamIndex());
                                        //学生id
                                        correctResult.setStuId(mView.getStuId());
                                        //分组的id
                                        correctResult.setGroupId(entry.getValue().getGroupId());
                                        //分组父id
                                        correctResult.setExamGroupId(entry.getValue().getExamId());
                                        //分组子id
                                        correctResult.setSeq(entry.getValue().getSeqId());
                                        //分数
                                        correctResult.setScore(entry.getValue().getScore());
                                        //是否答对
                                        correctResult.setIsMark(entry.getValue().getIsMark());
                                        correctResult.setIsRight(entry.getValue().getIsRight());
                                        correctResult.setQualityType(entry.getValue().getQualityType());
                                        correctResult.setType("T01");
                                        correctResult.setAnswerType(response.getData().get(0).getAnswerType());
                                        if (EmptyUtils.isNotEmpty(response.getData().get(0).getAppraiseList())) {
                                            for (int i = 0; i < response.getData().get(0).getAppraiseList().size(); i++) {
                                                if (entry.getValue().getSeqId() == response.getData().get(0).getAppraiseList().get(i).getObjectId()) {
                                                    correctResult.setAppraiseContent(response.getData().get(0).getAppraiseList().get(i).getAppraiseContent());
                                                    break;
                                                }
                                            }
                                        }
                                        allImageInfo.add(correctResult);
                                    }
                                } else {
                                    // Placeholder row for an absent whole-exam answer, so the
                                    // entry still appears in the list.
                                    CorrectResult correctResult = new CorrectResult();
                                    correctResult.setAnswer("");
                                    correctResult.setImageUrl("");
                                    //答案的索引
                                    correctResult.setExamIndex(mView.getExamIndex());
                                    //学生id
                                    correctResult.setStuId(mView.getStuId());
                                    //分组的id
                                    correctResult.setGroupId(entry.getValue().getGroupId());
                                    //分组父id
                                    correctResult.setExamGroupId(entry.getValue().getExamId());
                                    //分组子id
                                    correctResult.setSeq(entry.getValue().getSeqId());
                                    //分数
                                    correctResult.setScore(entry.getValue().getScore());
                                    //是否答对
                                    correctResult.setIsMark(entry.getValue().getIsMark());
                                    correctResult.setIsRight(entry.getValue().getIsRight());
                                    correctResult.setAnswerType(response.getData().get(0).getAnswerType());
                                    correctResult.setQualityType(entry.getValue().getQualityType());
                                    correctResult.setType("T01");
                                    if (EmptyUtils.isNotEmpty(response.getData().get(0).getAppraiseList())) {
                                        for (int i = 0; i < response.getData().get(0).getAppraiseList().size(); i++) {
                                            if (entry.getValue().getSeqId() == response.getData().get(0).getAppraiseList().get(i).getObjectId()) {
                                                correctResult.setAppraiseContent(response.getData().get(0).getAppraiseList().get(i).getAppraiseContent());
                                                break;
                                            }
                                        }
                                    }
                                    allImageInfo.add(correctResult);
                                }

                            }
                        }
                        // The success state is shown before sorting; both lists are sorted before
                        // the view receives them.
                        mView.hideLoadingSuccess("加载成功");
                        // Collections.sort is stable, so rows with equal group index keep the
                        // order in which the map iterations added them.
                        Collections.sort(examScoreList, new MapComparator());
                        Collections.sort(allImageInfo, new MapComparator2());
                        mView.onDetail(allImageInfo, examScoreList);
                        // Besides the rows, the view gets the title, the group exam list and the
                        // whole first data element for its header.
                        mView.onExamFinishInfoView(response.getData().get(0).getTitle(), response.getData().get(0).getGroupExamList(), response.getData().get(0));
                    }

                    // The error is written to the log file before the null check, so it is
                    // recorded even when no view remains.
                    @Override
                    public void onError(String error) {
                        LogUtils.fileE(error);
                        if (mView == null) {
                            return;
                        }
                        mView.hideLoadingError(error);
                        mView.onEmptyData();
                    }

                    @Override
                    public void onFailure() {
                        if (mView == null) {
                            return;
                        }
                        mView.onEmptyData();
                        mView.hideLoadingError("网络异常");
                    }
                });
    }

    /**
     * Orders score rows by ascending group index through Float.compare. For example, indexes 2, 1,
     * 3 sort to 1, 2, 3.
     */
    class MapComparator implements Comparator<ExamScoreBean> {

        @Override
        public int compare(ExamScoreBean lhs, ExamScoreBean rhs) {
            return Float.compare(lhs.getGroupIndex(), rhs.getGroupIndex());
        }
    }

    /**
     * Same ascending group-index order for answer rows. Rows whose index was never set sort by
     * whatever default CorrectResult holds.
     */
    class MapComparator2 implements Comparator<CorrectResult> {

        @Override
        public int compare(CorrectResult lhs, CorrectResult rhs) {
            return Float.compare(lhs.getGroupIndex(), rhs.getGroupIndex());
        }
    }

    /**
     * Posts a one-point award or deduction for one student; type decides which follow-up runs
     * after the server accepts it. The array built here holds a single user entry reused by the
     * local cache steps.
     */
    @Override
    public void awardStu(final String type, final int stuId, final String stuName) {
        JSONObject jsonObject = new JSONObject();
        // Final because the callbacks below read it after this method returns.
        final JSONArray array = new JSONArray();
        // A JSONException is only printed; the request is still sent with whatever fields were put
        // before the failure.
        try {
            jsonObject.put("interUser", "INTER_USER_PLACEHOLDER");
            jsonObject.put("interPwd", InterfaceParameters.interPwd);
            jsonObject.put("operateAccountNo", CommonDatas.getAccountId());
            jsonObject.put("belongSchoolId", CommonDatas.getBelongSchoolId());
            jsonObject.put("type", type);
            // The score is fixed at 1, both in the request and in the cached user entry.
            jsonObject.put("score", 1);
            jsonObject.put("subjectType", CommonDatas.getSubjectType());
            jsonObject.put("taskId", mView.getTaskIds());
            jsonObject.put("teacherName", CommonDatas.getUserName());
            jsonObject.put("taskName", Constants.KEY_TASK_NAME);
            jsonObject.put("termType", "T02");
            jsonObject.put("classId", CommonDatas.getClassId());
            jsonObject.put("groupIdList", "");
            // The single student id is sent as a number under this key, not as an array.
            jsonObject.put("accountNoList", stuId);
            JSONObject object = new JSONObject();
            object.put("userId", stuId);
            object.put("userName", stuName);
            object.put("score", 1);
            array.put(object);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        LogUtils.file("任务奖励学生列表" + jsonObject.toString());
        new ApiTaskAwardStudent().TaskAwardStudent(jsonObject.toString(), new ApiCallback<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse response) {
                // Every server success posts the update event before branching, whichever type was
                // sent.
                EventBus.getDefault().post(new EventBusMsg(Constants.EVENT_UPDATE_AWARD_SCORE));
                // For "T01": LocalAward starts the cache update and local award, the view is
                // notified, and a classroom log entry with code "O08" is added.
                if (type.equals("T01")) {
                    LocalAward(array, type);
                    mView.onAwardSuccess(type);
                    LocalControlUtils.addClassroomDetailInfo("O08", "", stuName + "被老师奖励");
                } else {
                    // Any other type goes through a local currency subtraction. The id list's
                    // toString gives text such as "[42]" for student 42.
                    List<String> accountNols = new ArrayList<>();
                    accountNols.add(stuId + "");
                    new LocalApiCurrency().Currency("Subtraction", "很遗憾 " + stuName + " 被扣除1分", "M02", CommonDatas.getAccountId(), accountNols.toString(), new ApiCallback<BaseResponse>() {
                        @Override
                        public void onSuccess(BaseResponse response) {
                            // Only after the subtraction succeeds is the cache updated with type
                            // "T02", which stores the score with a minus sign, and an "O09" log
                            // entry added.
                            getPerformanceInfo(array, "T02");
                            LocalControlUtils.addClassroomDetailInfo("O09", "", stuName + "被老师减分");
                        }

                        @Override
                        public void onError(String error) {
                            ToastUtils.showShortToast(error);
                        }

                        @Override
                        public void onFailure() {

                        }
                    });
                    // Called right after starting the subtraction, so the view reports success
                    // before the local step has finished or even if it fails.
                    mView.onAwardSuccess(type);
                }
            }

            // Neither failure path posts the update event or touches local state.
            @Override
            public void onError(String error) {
                mView.onShowTip(error);
                LogUtils.fileE("奖励失败！" + error);
            }

            @Override
            public void onFailure() {
                mView.onShowTip("网络错误，请稍候重试！");
            }
        });
    }

    /**
     * Starts two independent asynchronous steps, the cache read-update and the local award push,
     * with no order between them. Failures of the push are ignored; success only writes a log
     * line.
     */
    private void LocalAward(final JSONArray awardList, String type) {
        getPerformanceInfo(awardList, type);
        new LocalApiAward().Award(awardList.toString(), CommonDatas.getAccountId(), new ApiCallback<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse response) {
                LogUtils.file("奖励信息缓存到主控机" + awardList.toString());
            }

            @Override
            public void onError(String error) {
            }

            @Override
            public void onFailure() {
            }
        });
    }

    /**
     * 获取本节课课堂表现缓存
     */
    private void getPerformanceInfo(final JSONArray list, final String type) {
        new LocalApiGetCache().GetCache("classPerformanceInfo", new ApiCallback<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse response) {
                if ("0".equals(response.getCode())) {
                    cachePerformanceInfo(list, response.getValue(), type);
                    LogUtils.file("获取本节课课堂表现内容" + list + response.getValue());
                }
            }

            @Override
            public void onError(String error) {

            }

            @Override
            public void onFailure() {

            }
        });
    }

    /**
     * 缓存课堂表现到主控机
     */
    private void cachePerformanceInfo(JSONArray data, String payload, String type) {
        if (data == null || data.length() == 0) {
            return;
        }
        JSONArray jsonArray = null;
        try {
            // A cached value of exactly "{}" counts as an empty list. Any other value must parse
            // as a JSON array; otherwise the exception below leaves jsonArray null and nothing is
            // saved.
            if ("{}".equals(payload)) {
                jsonArray = new JSONArray();
            } else {
                jsonArray = new JSONArray(payload);
            }
            for (int i = 0; i < data.length(); i++) {
                JSONObject object = new JSONObject();
                JSONObject personalInfo = new JSONObject();
                JSONObject courseCompleteInfo = new JSONObject();
                object.put("userId", data.getJSONObject(i).optString("userId"));
                object.put("userName", data.getJSONObject(i).optString("userName"));

                personalInfo.put("name", "课程任务");
                courseCompleteInfo.put("Type", "S01");
                // The score is copied as a string. Type "T01" keeps it as is ("1"); any other type
                // prefixes a minus ("-1").
                if (type.equals("T01")) {
                    courseCompleteInfo.put("score", data.getJSONObject(i).optString("score"));
                } else {
                    courseCompleteInfo.put("score", "-" + data.getJSONObject(i).optString("score"));
                }
                personalInfo.put("courseCompleteInfo", courseCompleteInfo);
                object.put("personalInfo", personalInfo);
                // With org.json, putting a null value removes the key, so saved entries hold no
                // perPerformanceInfo field.
                object.put("perPerformanceInfo", null);
                jsonArray.put(object);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (jsonArray == null) {
            return;
        }
        LogUtils.file("缓存本节奖励信息到主控机" + jsonArray.toString());
        // The saved array replaces the previous cache value as a whole.
        LocalControlUtils.saveClassInfo("classPerformanceInfo", jsonArray.toString());
    }

    /**
     * Sends a comment for one student with the fixed code "A05", passing the account id in two
     * positions. On success the view gets a tip and the comment text; errors show a toast and
     * failures do nothing.
     */
    @Override
    public void commnetAppraise(final String content, String stuId, String stuName, int commentSeq) {
        new ApiAddCommnetAppraise().ApiAddCommnetAppraise(CommonDatas.getAccountId(), CommonDatas.getBelongSchoolId(), "A05", content, CommonDatas.getAccountId(), commentSeq, stuId, new ApiCallback<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse response) {
                mView.onShowTip("操作成功！");
                mView.onCommnetSuccess(content);
            }

            @Override
            public void onError(String error) {
                ToastUtils.showShortToast(error);
            }

            @Override
            public void onFailure() {

            }
        });
    }

    /**
     * Reports how many of the view's data items are fully marked. For example, 5 items with 3
     * fully marked gives (5, 3); an empty list gives (0, 0).
     */
    @Override
    public void renderProgress() {
        //进度
        int sum = mView.getData().size();
        // Only the size of this list is used, so the student id stored for each match is just a
        // counter.
        List<Integer> isEqualList = new ArrayList<>();
        int schedular = 0;
        for (int i = 0; i < mView.getData().size(); i++) {
            if (isEqual(mView.getData().get(i).getGroupFinishMapBeans())) {
                isEqualList.add(mView.getStuId());
            }
        }
        if (!EmptyUtils.isEmpty(isEqualList)) {
            schedular = isEqualList.size();
        }
        mView.onRenderProgressSuccess(sum, schedular);
    }

    /**
     * True only when every bean's isMark equals "I01". An empty list has nothing to fail and
     * returns true, so an item with no entries counts as complete.
     */
    public static boolean isEqual(List<GroupFinishMapBean> Datas) {
        List<String> isEqualList = new ArrayList<String>();
        for (GroupFinishMapBean data : Datas) {
            isEqualList.add(data.getIsMark());
        }
        for (String str : isEqualList) {
            // The first mismatch prints to standard output and returns false without checking the
            // rest.
            if (!str.equals("I01")) {
                System.out.println("有一个不相等，返回false");
                return false;
            }
        }
        return true;
    }
}
