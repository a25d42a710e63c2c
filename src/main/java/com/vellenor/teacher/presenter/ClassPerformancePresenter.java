/*
 * Reads the cached score records for the current lesson on a pooled worker thread, folds them into
 * per-student IntegralData totals and per-group member tables, and hands the results to listeners
 * through postUiThread. Two flows share these steps: getPerformanceInfo fetches the class roster
 * over the network and delivers sorted lists, while getAwardPerformance takes a roster from the
 * caller and delivers maps keyed by id. In both flows the person pass must run before the group
 * pass, because the person pass fills groupHashMap, the group-id-to-members table that the group
 * pass reads. postUiThread runs a callback inline when already on the main thread and otherwise
 * posts it through handler.
 */
package com.vellenor.teacher.presenter;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.vellenor.teacher.base.BasePresenter;
import com.vellenor.teacher.base.HttpResult;
import com.vellenor.teacher.entity.ClassPerformanceEntity;
import com.vellenor.teacher.entity.GroupIntegralData;
import com.vellenor.teacher.entity.IntegralData;
import com.vellenor.teacher.httprequest.api.ApiGetStudentData;
import com.vellenor.teacher.httprequest.httpresponse.BaseResponse;
import com.vellenor.teacher.httprequest.httpresponse.StudentDataResponse;
import com.vellenor.teacher.httprequest.localapi.LocalApiGetCache;
import com.vellenor.teacher.listener.OnAwardPerformanceListener;
import com.vellenor.teacher.listener.OnPerformanceListener;
import com.vellenor.teacher.ui.adapter.GroupScoreComparator;
import com.vellenor.teacher.utils.CommonDatas;
import com.vellenor.teacher.utils.EmptyUtils;
import com.vellenor.teacher.utils.ThreadManager;
import com.vellenor.teacher.utils.Utils;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;

public class ClassPerformancePresenter extends BasePresenter {
    /**
     * Created with the no-argument Handler constructor, so it is bound to the Looper of the thread
     * that constructs the presenter; postUiThread posts through it when called from a worker
     * thread.
     */
    private Handler handler = new Handler();

    public ClassPerformancePresenter(Object context) {
        super(context);
    }

    /**
     * 获取本节成绩的数据
     */
    public void getPerformanceInfo(final OnPerformanceListener onPerformanceListener) {
        // The cache read, and in this flow the roster request in handleGroup, run on a pooled
        // thread; every result returns through postUiThread.
        ThreadManager.getInstance().getNewCachedThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                //获取本节成绩的接口数据信息
                HttpResult<BaseResponse> result = new LocalApiGetCache().getCacheExecute("classPerformanceInfo").getResult();
                if (result.isSuccess()) {
                    handleData(result, onPerformanceListener);
                } else {
                    // On a failed cache read the listener still gets both callbacks, each with an
                    // empty list, and onError is not called.
                    postUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (onPerformanceListener != null){
                                onPerformanceListener.onPersonData(new ArrayList<IntegralData>());
                                onPerformanceListener.onGroupData(new ArrayList<GroupIntegralData>());
                            }
                        }
                    });
                }


            }
        });
    }

    /**
     * 获取本节积分接口数据
     * @param studentDataResponse
     * @param onPerformanceListener
     */
    public void getAwardPerformance(final List<StudentDataResponse.DataBean> studentDataResponse,final OnAwardPerformanceListener onPerformanceListener){
        // Same flow as getPerformanceInfo, except that group membership comes from the caller's
        // roster instead of a network request, and the results are maps rather than sorted lists.
        ThreadManager.getInstance().getNewCachedThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                //获取本节成绩的接口数据信息
                HttpResult<BaseResponse> result = new LocalApiGetCache().getCacheExecute("classPerformanceInfo").getResult();
                if (result.isSuccess()) {
                    handleAwardData(studentDataResponse,result, onPerformanceListener);
                } else {
                    // A failed cache read gives empty maps for both callbacks and no onError.
                    postUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (onPerformanceListener != null){
                                onPerformanceListener.onPersonData(new HashMap<String, IntegralData>());
                                onPerformanceListener.onGroupData(new HashMap<String, GroupIntegralData>());
                            }
                        }
                    });
                }


            }
        });
    }


    /**
     * 获取到的本节成绩数据进行处理
     * 1）如果为空，返回空的个人、小组数据
     * 2）对个人、小组的积分进行相应计算
     *
     * @param result
     * @param onPerformanceListener
     */
    private void handleAwardData(List<StudentDataResponse.DataBean> studentDataResponse,HttpResult<BaseResponse> result, final OnAwardPerformanceListener onPerformanceListener) {
        BaseResponse baseResponse = result.getData();
        // integralList maps a userId string to that student's totals, and groupHashMap maps a
        // group id string to a map from userId string to the same IntegralData objects, so both
        // tables share one set of score objects.
        final Map<String, IntegralData> integralList = new HashMap();
        Map<String, Map<String, IntegralData>> groupHashMap = new HashMap<>(); //组积分
        final Map<String, GroupIntegralData> stringGroupIntegralDataMap;
        //对接口返回数据是否为空判断【{}】
        if (!"{}".equals(baseResponse.getValue())) {
            // The person pass runs first: it fills integralList and groupHashMap and posts
            // onPersonData itself, and the group pass on the next line reads both maps.
            handleAwardPersonData(baseResponse, integralList,groupHashMap, onPerformanceListener);
            stringGroupIntegralDataMap = handleAwardGroup(studentDataResponse,onPerformanceListener,integralList,groupHashMap);
            // Posted after the person callback, and through the same handler when off the main
            // thread, so onPersonData arrives before onGroupData.
            postUiThread(new Runnable() {
                @Override
                public void run() {
                    if (onPerformanceListener != null){
                        onPerformanceListener.onGroupData(stringGroupIntegralDataMap);
                    }
                }
            });
        } else {
            // A cache value of "{}" means there are no records, and both callbacks get empty maps.
            postUiThread(new Runnable() {
                @Override
                public void run() {
                    if (onPerformanceListener != null){
                        onPerformanceListener.onPersonData(new HashMap<String, IntegralData>());
                        onPerformanceListener.onGroupData(new HashMap<String, GroupIntegralData>());
                    }
                }
            });

        }
    }

    /**
     * 处理积分的组数据
     * @param studentDataResponse
     * @param onPerformanceListener
     * @param integralList
     * @param groupHashMap
     * @return
     */
    private Map<String, GroupIntegralData> handleAwardGroup(List<StudentDataResponse.DataBean> studentDataResponse,OnAwardPerformanceListener onPerformanceListener,Map<String, IntegralData> integralList,Map<String, Map<String, IntegralData>> groupHashMap) {
        // Keyed by group id string; a roster group gets no entry here if it has no students or if
        // its subgroupId is "0".
        Map<String, GroupIntegralData> stringGroupIntegralDataMap = new HashMap<>();
        // A null or empty roster returns an empty map without touching the score tables.
        if (studentDataResponse != null && !studentDataResponse.isEmpty()) {
            for (StudentDataResponse.DataBean bean : studentDataResponse) {
                // Each roster entry describes one subgroup and the students in it.
                StudentDataResponse.DataBean.TchClassSubGroupStudentBean tchClassSubGroupStudentBean = bean.getTchClassSubGroupStudent();
                StudentDataResponse.DataBean.TchClassSubGroupStudentBean.TchClassSubGroupBean tchClassSubGroup = tchClassSubGroupStudentBean.getTchClassSubGroup();
                List<StudentDataResponse.DataBean.TchClassSubGroupStudentBean.TchSubGroupStudentBean> tchSubGroupStudent = tchClassSubGroupStudentBean.getTchSubGroupStudent();
                //小组下有学生
                if (EmptyUtils.isNotEmpty(tchSubGroupStudent) && !("0".equals(tchClassSubGroup.getSubgroupId()))) {
                    // The group starts with a score of 0 and with list as its member list; each
                    // roster student is appended to list below.
                    List<IntegralData> list = new ArrayList<>();
                    GroupIntegralData groupIntegralData = new GroupIntegralData(Utils.parseInt(tchClassSubGroup.getSubgroupId()), tchClassSubGroup.getSubgroupName(), 0, list);
                    // Holds the members of this subgroup that had group-performance records in the
                    // person pass; it is null when none of them had one.
                    Map<String, IntegralData> stringIntegralDataMap = groupHashMap.get(tchClassSubGroup.getSubgroupId());
                    //分别赋予个人得分和组的得分【个人得分为组得分】,小组的分
                    for (final StudentDataResponse.DataBean.TchClassSubGroupStudentBean.TchSubGroupStudentBean students : tchSubGroupStudent) {
                        // accountNo must equal the userId string that the person pass used as a
                        // key, or this student receives no scores.
                        String accountNo = students.getAccountNo();
                        // A new IntegralData is made for each roster student, and scores are added
                        // to it from the person-pass object, which is not put in the group itself.
                        IntegralData integralData = new IntegralData();
                        integralData.setId(Utils.parseInt(accountNo));
                        integralData.setName(students.getStudentName());
                        list.add(integralData);
                        // A student found in the group table gets both personal and group scores,
                        // and that student's group total adds to the group sum; for example, two
                        // such members with group totals 6 and 4 give a sum of 10.
                        if (stringIntegralDataMap != null && stringIntegralDataMap.containsKey(accountNo)) {
                            IntegralData integralData1 = stringIntegralDataMap.get(accountNo);
                            integralData.addPersonScore(integralData1);
                            integralData.addGroupScore(integralData1);
                            groupIntegralData.setScore(groupIntegralData.getScore() + integralData.getGroupTotalScore()); //群组的总积分
                        } else {
                            //该组没有该个人的组积分时，只赋予个人得分
                            if (integralList.containsKey(accountNo)) {
                                // A student without a group record gets only personal scores and
                                // adds nothing to the group sum.
                                IntegralData integralData1 = integralList.get(accountNo);
                                integralData.addPersonScore(integralData1);
                            }
                        }
                    }
                    // The sum is divided by the number of all members, including those who added
                    // nothing; for example, a sum of 10 with 4 members gives an average of 10
                    // divided by 4.
                    if (EmptyUtils.isNotEmpty(groupIntegralData.getPersonIntegralList().size())) {
                        groupIntegralData.setScore(groupIntegralData.getScore() / groupIntegralData.getPersonIntegralList().size()); //群组的平均积分
                    }
                    // The key is the parsed group id converted back to a string.
                    stringGroupIntegralDataMap.put("" + groupIntegralData.getId(), groupIntegralData);
                }
        }
    }
        return stringGroupIntegralDataMap;
    }


    /**
     * 对获取到的本节成绩数据进行处理
     * 1）如果为空，返回空的个人、小组数据
     * 2）对个人、小组排名并对相应的接口进行相应计算
     *
     * @param result
     * @param onPerformanceListener
     */
    private void handleData(HttpResult<BaseResponse> result, final OnPerformanceListener onPerformanceListener) {
        BaseResponse baseResponse = result.getData();
        // Uses the same shared-object layout as handleAwardData: both maps point at the same
        // IntegralData instances.
        final Map<String, IntegralData> integralList = new HashMap();
        Map<String, Map<String, IntegralData>> groupHashMap = new HashMap<>(); //组积分
        //对接口返回数据是否为空判断【{}】
        if (!"{}".equals(baseResponse.getValue())) {
            // The person pass posts a sorted onPersonData and fills groupHashMap; handleGroup then
            // requests the roster on this worker thread before it posts onGroupData.
            handlePersonData(baseResponse, integralList,groupHashMap, onPerformanceListener);
            handleGroup(onPerformanceListener, integralList,groupHashMap);
        } else {
            // A cache value of "{}" gives empty lists for both callbacks.
            postUiThread(new Runnable() {
                @Override
                public void run() {
                    if (onPerformanceListener != null){
                        onPerformanceListener.onPersonData(new ArrayList<IntegralData>());
                        onPerformanceListener.onGroupData(new ArrayList<GroupIntegralData>());
                    }
                }
            });

        }
    }

    /**
     * 对组数据进行处理
     * @param onPerformanceListener
     * @param integralList
     * @param groupHashMap
     */
    private void handleGroup(final OnPerformanceListener onPerformanceListener, Map<String, IntegralData> integralList,Map<String, Map<String, IntegralData>> groupHashMap) {
        // Builds the roster request from CommonDatas: the teacher account, the school id, the
        // class id and the subject type, with the teacher account passed both as the user name and
        // as the account.
        ApiGetStudentData studentDatas = new ApiGetStudentData();
        String userName = CommonDatas.getTeacherAccount();
        String uniqueCode = CommonDatas.getBelongSchoolId();
        String account = userName;
        String classId = CommonDatas.getClassId();
        String subjectType = CommonDatas.getSubjectType();
        final HttpResult groupResult = studentDatas.getDataExecute(userName, uniqueCode, account, classId, subjectType).getResult();
        if (groupResult.isSuccess()) {

            // The payload of a successful roster request is cast to StudentDataResponse.
            StudentDataResponse studentDataResponse =(StudentDataResponse) groupResult.getData();

            // The group pass uses the fetched roster together with the tables that the person pass
            // filled.
            final List<GroupIntegralData> groupIntegralDataList = handleGroupData(studentDataResponse,integralList,groupHashMap);

            postUiThread(new Runnable() {
                @Override
                public void run() {
                    if (onPerformanceListener != null){
                        // Sorting with GroupScoreComparator happens inside the posted runnable.
                        onPerformanceListener.onGroupData(sortGroupLocalData(groupIntegralDataList));
                    }
                }
            });



        } else {
            postUiThread(new Runnable() {
                @Override
                public void run() {
                    if (onPerformanceListener != null){
                        // A roster failure reports onError with error set to false, while a JSON
                        // parse failure in the person pass reports true; by this point
                        // onPersonData has already been posted.
                        onPerformanceListener.onError(groupResult.getError().getMessage(), false);
                    }
                }
            });

        }
    }

    /**
     * 对组数据做积分计算处理
     * @param studentDataResponse
     * @param integralList
     * @param groupHashMap
     * @return
     */
    private List<GroupIntegralData> handleGroupData(StudentDataResponse studentDataResponse,Map<String, IntegralData> integralList,Map<String, Map<String, IntegralData>> groupHashMap){
        // Holds one entry per roster subgroup that has students and a subgroupId other than "0",
        // in roster order; sortGroupLocalData sorts it afterwards.
        List<GroupIntegralData> groupIntegralDataList = new ArrayList<>();
        for (StudentDataResponse.DataBean bean : studentDataResponse.getData()) {
            StudentDataResponse.DataBean.TchClassSubGroupStudentBean tchClassSubGroupStudentBean = bean.getTchClassSubGroupStudent();
            StudentDataResponse.DataBean.TchClassSubGroupStudentBean.TchClassSubGroupBean tchClassSubGroup = tchClassSubGroupStudentBean.getTchClassSubGroup();
            List<StudentDataResponse.DataBean.TchClassSubGroupStudentBean.TchSubGroupStudentBean> tchSubGroupStudent = tchClassSubGroupStudentBean.getTchSubGroupStudent();
            //小组下有学生
            if (EmptyUtils.isNotEmpty(tchSubGroupStudent) && !("0".equals(tchClassSubGroup.getSubgroupId()))) {
                List<IntegralData> list = new ArrayList<>();
                GroupIntegralData groupIntegralData = new GroupIntegralData(Utils.parseInt(tchClassSubGroup.getSubgroupId()), tchClassSubGroup.getSubgroupName(), 0, list);
                // Uses the same member lookup and score merge as handleAwardGroup.
                Map<String, IntegralData> stringIntegralDataMap = groupHashMap.get(tchClassSubGroup.getSubgroupId());
                //分别赋予个人得分和组的得分【个人得分为组得分】,小组的分
                for (final StudentDataResponse.DataBean.TchClassSubGroupStudentBean.TchSubGroupStudentBean students : tchSubGroupStudent) {
                    String accountNo = students.getAccountNo();
                    IntegralData integralData = new IntegralData();
                    integralData.setId(Utils.parseInt(accountNo));
                    integralData.setName(students.getStudentName());
                    list.add(integralData);
                    if (stringIntegralDataMap != null && stringIntegralDataMap.containsKey(accountNo)) {
                        IntegralData integralData1 = stringIntegralDataMap.get(accountNo);
                        integralData.addPersonScore(integralData1);
                        integralData.addGroupScore(integralData1);
                        groupIntegralData.setScore(groupIntegralData.getScore() + integralData.getGroupTotalScore()); //群组的总积分
                    } else {
                        //该组没有该个人的组积分时，只赋予个人得分
                        if (integralList.containsKey(accountNo)) {
                            IntegralData integralData1 = integralList.get(accountNo);
                            integralData.addPersonScore(integralData1);
                        }
                    }
                }
                // A group sum of 0 skips the averaging and stays 0; otherwise the sum is divided
                // by the member count, and here the member list itself, not its size, is what gets
                // passed to isNotEmpty.
                if (groupIntegralData.getScore() != 0) {
                    if (EmptyUtils.isNotEmpty(groupIntegralData.getPersonIntegralList())) {
                        groupIntegralData.setScore(groupIntegralData.getScore() / groupIntegralData.getPersonIntegralList().size()); //群组的平均积分
                    }
                }
                // A group is added even when its score is 0.
                groupIntegralDataList.add(groupIntegralData);
            }
        }

        return  groupIntegralDataList;
    }


    /**
     * Person pass for the award flow: parses the cache value as a JSON array, folds each record
     * into integralList and groupHashMap through setLocalDataScore, and then posts the unsorted
     * map to onPersonData; a JSONException posts onError with error set to true instead.
     */
    private void handleAwardPersonData(BaseResponse baseResponse, final Map<String, IntegralData> integralList, Map<String, Map<String, IntegralData>> groupHashMap, final OnAwardPerformanceListener onPerformanceListener){
        try {
            JSONArray jsonArrayRooms = new JSONArray(baseResponse.getValue());
            Gson gson = new Gson();
            for (int i = 0; i < jsonArrayRooms.length(); i++) {
                Log.i("本节得分", jsonArrayRooms.getJSONObject(i).toString());
                // optInt gives 0 when userId is missing or not a number, so all such records add
                // up under the key "0".
                final int userId = jsonArrayRooms.getJSONObject(i).optInt("userId"); //个人id
                String userName = jsonArrayRooms.getJSONObject(i).optString("userName"); //姓名
                IntegralData integralData;
                //对数据初始化，班级下所有的个人，不存在班群数据，就需要先对班群数据初始
                if (!integralList.containsKey(userId + "")) {
                    // One student can have several records: the first record creates and labels
                    // the entry, and later records add onto it.
                    integralData = new IntegralData();
                    localDataInit(integralData, userId, userName);
                    integralList.put(userId + "", integralData);
                } else {
                    integralData = integralList.get(userId + "");

                }

                //初始化完后，对成绩进行整合计算
                ClassPerformanceEntity performanceEntity = gson.fromJson(jsonArrayRooms.getJSONObject(i).toString(), ClassPerformanceEntity.class);
                // If one record fails, for example on a non-numeric score in Integer.valueOf, the
                // failure is printed and the loop continues; any amounts already added from that
                // record stay.
                try {
                    setLocalDataScore(integralData, performanceEntity, groupHashMap);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // Posted only after every record has been processed.
            postUiThread(new Runnable() {
                @Override
                public void run() {
                    if (onPerformanceListener != null){
                        onPerformanceListener.onPersonData(integralList);
                    }
                }
            });

        } catch (final JSONException e) {
            // Raised when the value is not a JSON array or when an element is not an object;
            // onPersonData is then never posted, so records processed before the failure are not
            // delivered.
            e.printStackTrace();

            postUiThread(new Runnable() {
                @Override
                public void run() {
                    if (onPerformanceListener != null){
                        onPerformanceListener.onError(e.getMessage(), true);
                    }
                }
            });

        }
    }


    /**
     * 处理个人数据
     *
     * @param onPerformanceListener
     * @param baseResponse
     * @param integralList
     * @param groupHashMap
     */
    private void handlePersonData(BaseResponse baseResponse, final Map<String, IntegralData> integralList, Map<String, Map<String, IntegralData>> groupHashMap, final OnPerformanceListener onPerformanceListener) {
        // Works the same way as handleAwardPersonData, except that the result is delivered as a
        // list sorted by ScoreComparator.
        try {
            JSONArray jsonArrayRooms = new JSONArray(baseResponse.getValue());
            Gson gson = new Gson();
            for (int i = 0; i < jsonArrayRooms.length(); i++) {
                Log.i("本节得分", jsonArrayRooms.getJSONObject(i).toString());
                final int userId = jsonArrayRooms.getJSONObject(i).optInt("userId"); //个人id
                String userName = jsonArrayRooms.getJSONObject(i).optString("userName"); //姓名
                IntegralData integralData;
                //对数据初始化，班级下所有的个人，不存在班群数据，就需要先对班群数据初始
                if (!integralList.containsKey(userId + "")) {
                    integralData = new IntegralData();
                    localDataInit(integralData, userId, userName);
                    integralList.put(userId + "", integralData);
                } else {
                    integralData = integralList.get(userId + "");

                }

                //初始化完后，对成绩进行整合计算
                ClassPerformanceEntity performanceEntity = gson.fromJson(jsonArrayRooms.getJSONObject(i).toString(), ClassPerformanceEntity.class);
                try {
                    setLocalDataScore(integralData, performanceEntity, groupHashMap);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            postUiThread(new Runnable() {
                @Override
                public void run() {
                    if (onPerformanceListener != null){
                        // The map is turned into a sorted list inside the posted runnable.
                        onPerformanceListener.onPersonData(sortLocalData(integralList));
                    }
                }
            });
        } catch (final JSONException e) {
            e.printStackTrace();

            postUiThread(new Runnable() {
                @Override
                public void run() {
                    if (onPerformanceListener != null){
                        onPerformanceListener.onError(e.getMessage(), true);
                    }
                }
            });

        }
    }

    /**
     * 对个人、小组的数据进行初始化
     *
     * @param integralData
     * @param userId
     * @param userName
     */
    private void localDataInit(IntegralData integralData, int userId, String userName) {
        // Sets only the id, the name and fixed display labels for each personal and group
        // category; scores keep their IntegralData defaults until setLocalDataScore adds to them.
        integralData.setId(userId);
        integralData.setName(userName);
        //个人数据显示字段
        integralData.setPerName("个人");
        integralData.setPerTaskName("课程任务");
        integralData.setPerTaskCompleName("已完成");
        integralData.setPerTaskNofinshName("未完成");
        integralData.setPerforName("课堂表现");
        integralData.setPerBoardName("白板互批");
        integralData.setPerExampleName("范例");
        integralData.setPerAnswerName("答题");
        integralData.setPeroOtherName("其他");
        //小组数据显示字段
        integralData.setGroupName("小组");
        integralData.setGroupTaskName("课程任务");
        integralData.setGroupTaskCompleName("已完成");
        integralData.setGroupTaskNofinshName("未完成");
        integralData.setGroupforName("课堂表现");
        integralData.setGroupBoardName("白板互批");
        integralData.setGroupExampleName("范例");
        integralData.setGroupAnswerName("答题");
        integralData.setGroupOtherName("其他");
    }

    /**
     * 对得分项分类型进行数值汇总，将不同的对应的数据取出
     *
     * @param localData
     * @param classPerformanceEntity
     * @param groupHashMap
     */
    private void setLocalDataScore(IntegralData localData, ClassPerformanceEntity classPerformanceEntity, Map<String, Map<String, IntegralData>> groupHashMap) {
        //根据不同的类型，不同的类型得分进行汇总
        //-----------个人数据--------------------
        //个人任务数据
        if (EmptyUtils.isNotEmpty(classPerformanceEntity.getPersonalInfo())) {
            // For course-task records, type S01 adds to the completed total and any other type
            // adds to the not-completed total; for example, an S01 record with score "3" raises
            // the completed total by 3.
            if (classPerformanceEntity.getPersonalInfo().getCourseCompleteInfo().getType().equals("S01")) {
                localData.setPerTaskCompleScore(localData.getPerTaskCompleScore() + Integer.valueOf(classPerformanceEntity.getPersonalInfo().getCourseCompleteInfo().getScore()));
            } else {
                localData.setPerTaskNofinshScore(localData.getPerTaskNofinshScore() + Integer.valueOf(classPerformanceEntity.getPersonalInfo().getCourseCompleteInfo().getScore()));
            }
        }
        //个人课堂表现白板互批个人
        if (EmptyUtils.isNotEmpty(classPerformanceEntity.getPerPerformanceInfo()) && EmptyUtils.isNotEmpty(classPerformanceEntity.getPerPerformanceInfo().getPersonalBoardInfo())) {
            // Personal board records with types A01, A02 and A03 go to the board, example and
            // answer totals, and every other type goes to the "other" total.
            if (classPerformanceEntity.getPerPerformanceInfo().getPersonalBoardInfo().getType().equals("A01")) {
                localData.setPerBoardScore(localData.getPerBoardScore() + Integer.valueOf(classPerformanceEntity.getPerPerformanceInfo().getPersonalBoardInfo().getScore()));
            } else if (classPerformanceEntity.getPerPerformanceInfo().getPersonalBoardInfo().getType().equals("A02")) {
                localData.setPerExampleScore(localData.getPerExampleScore() + Integer.valueOf(classPerformanceEntity.getPerPerformanceInfo().getPersonalBoardInfo().getScore()));
            } else if (classPerformanceEntity.getPerPerformanceInfo().getPersonalBoardInfo().getType().equals("A03")) {
                localData.setPerAnswerScore(localData.getPerAnswerScore() + Integer.valueOf(classPerformanceEntity.getPerPerformanceInfo().getPersonalBoardInfo().getScore()));
            } else {
                localData.setPerOtherScore(localData.getPerOtherScore() + Integer.valueOf(classPerformanceEntity.getPerPerformanceInfo().getPersonalBoardInfo().getScore()));
            }
        }

        //小组
        if (EmptyUtils.isNotEmpty(classPerformanceEntity.getGroupInfo())) {
            // Group course records split on S01 in the same way, into this student's group task
            // totals.
            ClassPerformanceEntity.GroupInfoBean.GroupCourseInfoBean groupCourseInfoBean = classPerformanceEntity.getGroupInfo().getGroupCourseInfo();
            if (groupCourseInfoBean.getType().equals("S01")) {
                localData.setGroupTaskCompleScore(localData.getGroupTaskCompleScore() + Integer.valueOf(groupCourseInfoBean.getScore()));
            } else {
                localData.setGroupTaskNofinshScore(localData.getGroupTaskNofinshScore() + Integer.valueOf(groupCourseInfoBean.getScore()));
            }
        }

        //小组数据
        if (EmptyUtils.isNotEmpty(classPerformanceEntity.getGroupPerformanceInfo())) {
            ClassPerformanceEntity.GroupPerformanceInfoBean.GroupBoardInfoBean groupBoardInfoBean = classPerformanceEntity.getGroupPerformanceInfo().getGroupBoardInfo();
            int groupId = groupBoardInfoBean.getId();
            groupBoardInfoBean.getName();
            Map<String, IntegralData> integralDataMap;
            //将个人放入所在小组的积分表
            if (groupId > 0) {
                // Only a group id above 0 registers the student in groupHashMap, and the member
                // map is created on first use; the stored object is localData itself, so later
                // records keep updating it. A record with id 0 or less still adds its score below
                // but does not enter any group table.
                if (groupHashMap.containsKey(groupId + "")) {
                    integralDataMap = groupHashMap.get(groupId + "");
                } else {
                    integralDataMap = new HashMap<>();
                    groupHashMap.put(groupId + "", integralDataMap);
                }
                integralDataMap.put(localData.getId() + "", localData);
            }

            // Group board scores split on A01, A02 and A03 the same way as the personal ones, with
            // other types going to the "other" total.
            if (groupBoardInfoBean.getType().equals("A01")) {
                localData.setGroupBoardScore(localData.getGroupBoardScore() + Integer.valueOf(groupBoardInfoBean.getScore()));
            } else if (groupBoardInfoBean.getType().equals("A02")) {
                localData.setGroupExampleScore(localData.getGroupExampleScore() + Integer.valueOf(groupBoardInfoBean.getScore()));
            } else if (groupBoardInfoBean.getType().equals("A03")) {
                localData.setGroupAnswerScore(localData.getGroupAnswerScore() + Integer.valueOf(groupBoardInfoBean.getScore()));
            } else {
                localData.setGroupOtherScore(localData.getGroupOtherScore() + Integer.valueOf(groupBoardInfoBean.getScore()));
            }

        }


    }

    /**
     * 比较排序接口，按个人与小组总分从高到低排序
     */
    public static class ScoreComparator implements Comparator<IntegralData> {

        /**
         * Orders by personal total plus group total, highest first: totals of 12 and 9 return -1,
         * which puts 12 ahead; equal totals return 0, and Collections.sort is stable, so such
         * entries keep their input order.
         */
        @Override
        public int compare(IntegralData o1, IntegralData o2) {
            int d1 = o1.getPersonTotalScore() + o1.getGroupTotalScore();
            int d2 = o2.getPersonTotalScore() + o2.getGroupTotalScore();
            return d1 == d2 ? 0 : d1 > d2 ? -1 : 1;
        }

    }

    /**
     * 对小组的数据进行排序
     *
     * @return
     */
    private List<GroupIntegralData> sortGroupLocalData(List<GroupIntegralData> integralDataList) {
        //对小组数据排序
        Collections.sort(integralDataList, new GroupScoreComparator());
        // The list is sorted in place and the same instance is returned.
        return integralDataList;
    }

    /**
     * 对数据进行排序
     *
     * @return
     */
    private List<IntegralData> sortLocalData(Map<String, IntegralData> integralList) {
        // HashMap iteration order is unspecified, so students with equal totals end up in no fixed
        // order.
        List<IntegralData> integralDataList = new ArrayList<>();

        for (Map.Entry<String, IntegralData> entry : integralList.entrySet()) {
            integralDataList.add(entry.getValue());
        }

        Collections.sort(integralDataList, new ScoreComparator());
        return integralDataList;
    }

    private void postUiThread(Runnable runnable){
        // On the main thread the runnable runs at once, inside the caller's call; from any other
        // thread it is posted to handler.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            if (runnable != null){
                runnable.run();
            }
        } else {
            handler.post(runnable);
        }
    }

}
