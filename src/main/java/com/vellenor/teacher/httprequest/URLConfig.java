/*
 * Collects server endpoint paths as string constants, each relative to the service root in HOST,
 * which ends in a slash so a path can be joined onto it directly. Several names map to one path:
 * OprInformationPublish and GetPublishByRole, GetCourseInfo and GetClassTeachCourseInfo,
 * GetClassCounterSummary and GetPerformance, and CommitExamResultV2 and CommitExamResultV3.
 * Changing one of these strings therefore leaves its twin pointing at the old route.
 */
package com.vellenor.teacher.httprequest;

/**
 * Every member is a static final string literal, so the values are compile-time constants that get
 * inlined into callers; a changed value only takes effect once those callers are rebuilt.
 */
public class URLConfig {

    /**
     * The root ends in a slash, so HOST + GenCode gives .../service-soa/user/genCode; a path below
     * that began with a slash would produce a double slash when concatenated this way.
     */
    public static final String HOST = "http://203.0.113.10:8080/service-soa/";


    // 首页查询公告
    public static final String OprInformationPublish = "oprInformationPublish/getPublishByRole";

    // 根据角色查询公告
    public static final String GetPublishByRole = "oprInformationPublish/getPublishByRole";

    // 根据条件查询意见反馈列表
    public static final String GetMyFeedBackList = "oprParentFeedback/getMyFeedBackList";

    // 服务器提交家长意见
    public static final String UploadFeedback = "oprParentFeedback/uploadFeedback";

    // 更新意见反馈
    public static final String UpdateFeedback = "oprParentFeedback/updateFeedback";

    // APP登录检测接口
    public static final String CheckUsrLogin = "user/checkUsrLoginV2";


    //查询学段信息
    public static final String GetGradeTermInfo = "resource/getGradeTermInfo";

    //根据教科版本查询版本
    public static final String GetTextBookVersionInfo = "resource/getTextBookVersionInfo";

    //查询系统字典列表
    public static final String GetSysDictList = "sysDict/getSysDictList";

    //服务器端提交任务
    public static final String SaveStudentTask = "teach/saveStudentTask";

    //服务器端新增任务
    public static final String AddStudentTask = "teach/addStudentTask";

    //获取封面访问地址授权
    public static final String StsAuthCoverAccessUrl = "public/stsAuthCoverAccessUrlApiPost";

    //设置试题得分
    public static final String SetExamResultScroe = "teach/examResultScroe";

    //统计学生任务完成情况
    public static final String GetStuTaskFinishInfo = "teach/statStuTaskFinishInfo";

    //我的分组信息
    public static final String GetSubGroupStudentData = "teach/getSubGroupStudent";

    //纠错反馈上传信息
    public static final String AddErrorCorrectInfo = "oprExamCorrect/addErrorCorrectInfo";

    //生成验证码
    public static final String GenCode = "user/genCode";

    //设置分组学生类型
    public static final String SetSubGroupStudentType = "teach/setSubGroupStudentType";

    //统计任务完成
    public static final String StatTaskStat = "teach/statTaskStat";

    //我的币信息
    public static final String GetMyCoinInfo = "counter/getMyCoinInfo";

    //年度积分统计
    public static final String GetAnnuallyIntegralCount = "counter/getAnnuallyIntegralCount";

    //积分统计
    public static final String GetClassCounterSummary = "counter/getClassCounterSummary";

    //查看奖励类别
    public static final String FindRewardLabel = "teach/viewRewardCategory";

    //分页查询奖励类别
    public static final String FindRewardCategory = "teach/getRewardCategoryPage";

    //保存奖励分数
    public static final String SaveRewardScore = "teach/saveRewardScore";
    
    //获取用户信息
    public static final String GetUserInfo = "user/getUserInfo";

    /**
     * Sits under the public/ segment, which in this class also carries the append, appraisal,
     * praise, reply and upload-policy routes.
     */
    public static final String GetPaperPen = "public/getPaperPen";

    //获取我的学校信息
    public static final String GetMySchoolInfo = "school/getMySchoolInfo";

    //修改手机号
    public static final String UpdatePhoneNo = "user/updatePhoneNo";

    //选别组
    public static final String ReferOtherGroup = "teach/referOtherGroup";

    /**
     * AddAppend, DelAppend and UpdateAppend share the public/ prefix and differ only in the
     * leading verb, so a server rename of the resource means editing all three.
     */
    public static final String AddAppend = "public/addAppend";

    /**
     * Delete counterpart of AddAppend, on the same public/ segment with the verb del.
     */
    public static final String DelAppend = "public/delAppend";

    /**
     * Update counterpart that completes the three append routes; HOST + this gives
     * .../service-soa/public/updateAppend.
     */
    public static final String UpdateAppend = "public/updateAppend";

    //设为精华
    public static final String AddEssence = "public/essAppraise";

    //置顶评价
    public static final String AppraiseSetTop = "public/topAppraise";

    //取消置顶评价
    public static final String AppraiseUnTop = "public/untopAppraise";

    //取消精华
    public static final String UnEssence = "public/unessAppraise";

    //查询点赞
    public static final String Getpraise = "public/getPraise";

    //新增点赞
    public static final String AddPraise = "public/addPraise";

    //查询评价
    public static final String GetAppraise = "public/getAppraise";

    /**
     * Both GetAppraise and this V2 path are defined, and each names a distinct server route, so
     * callers choose one by which constant they reference.
     */
    public static final String GetAppraiseV2 = "public/getAppraiseV2";

    /**
     * Read route for replies; AddReply below writes to the sibling public/addReply route.
     */
    public static final String GetReply = "public/getReply";

    //新增回复
    public static final String AddReply = "public/addReply";

    //删除评价
    public static final String DeleteAppraise = "public/delAppraise";

    //取消点赞
    public static final String DelPraise = "public/delPraise";

    //学生获取教师信息
    public static final String GetTeacher = "school/getTeacherByStuAccountNo";

    //获取题型统计
    public static final String GetTitleTypeCount = "teach/getTitleTypeCount";

    /**
     * Route under teach/ that must match the server exactly as written; any character change in
     * the string targets a different route.
     */
    public static final String GetSelfLeaning = "teach/getSelfLeaning";

    /**
     * The constant name and the path differ: the value is teach/getCourseSummitInfo, the same
     * resource that DeleteCourseSummitInfo addresses with the del verb.
     */
    public static final String GetInClassInfo = "teach/getCourseSummitInfo";

    //获取我的课程
    public static final String GetCourseInfo = "teach/getClassTeachCourseInfo";

    //获取默认教材版本
    public static final String GetDefaultTextBookVersionInfo = "resource/getDefaultTextBookVersionInfo";

    //获取我的任务
    public static final String GetTaskInfo = "teach/getCourseTaskList";

    //查询课堂详情
    public static final String GetClassroomDetailInfo = "teach/getClassroomDetailInfo";

    //提交测试卷
    public static final String CommitExamResult = "teach/commitExamResult";

    //提交测试卷
    public static final String CommitExamResultV2 = "teach/commitExamResultV3";

    //提交测试卷
    public static final String CommitExamResultV3 = "teach/commitExamResultV3";

    //获取试卷结果
    public static final String GetTestPaperResult = "teach/getTestPaperResult";

    //获取口语闯关关卡列表
    public static final String GetSpokenGameStageList = "teach/getSpokenGameStage";

    //获取口语闯关关卡资源
    public static final String GetSpokenGameStageResource = "teach/getSpokenGameStageResource";

    //获取年级学科信息
    public static final String GetSchoolClas = "school/getGradeSubjectInfo";

    //获取班级下的学生信息
    public static final String GetClassStu = "school/getClassStudent";

    //获取某班级某个课程下的老师
    public static final String GetClassTeacher = "school/getClassTeacher";

    //获取获取班级某个科目某个老师的任务成绩
    public static final String GetStuTaskScore = "teach/getClassStuTaskScore";

    //操作班级下学生
    public static final String OperClassStudent = "school/operClassStudent";

    //根据用户查看错题
    public static final String GetErrorExamList = "teach/getErrorExamList";

    //查看错题详情
    public static final String GetErrorExamDetail = "teach/getErrorExamDetail";

    //根据科目查看错题
    public static final String GetErrorExamBySubjectType = "teach/getErrorExamBySubjectType";

    //提交错题
    public static final String CommitErrorExam = "teach/commitErrorExamV2";

    //获取口语闯关进度
    public static final String GetSpokenGameProgress = "teach/getSpokenGameProgress";

    //开始口语闯关
    public static final String StartSpokenGame = "teach/startSpokenGame";

    //开始口语闯关关卡
    public static final String StartSpokenGameStage = "teach/startSpokenGameStage";
    //收藏试题
    public static final String CollectExamQuestions = "teach/collectExamQuestions";

    //提交口语评测结果
    public static final String CommitSpokenResult = "teach/commitSpokenResult";

    //提交听说考试的结果
    public static final String CommitListeningExamResult = "operate/commitListeningExamResult";

    //获取作业详情
    public static final String GetCourseTaskDetail = "teach/getCourseTaskDetail";

    //获取课程资源详情
    public static final String GetCourseResDetail = "teach/getTeachCourseResDetail";

    //获取学生课表
    public static final String GetClassTeachCourseInfo = "teach/getClassTeachCourseInfo";

    //更新分层教学信息
    public static final String UpdateTchTeachLayerInfo = "teach/updateTchTeachLayerInfo";

    //统计任务完成（新接口）
    public static final String StatTaskStatNew = "teachNew/statTaskStat";


    /**
     * Points at the teachNew/ counterpart of GetCourseTaskDetail; both end in getCourseTaskDetail
     * but resolve to different segments on the server.
     */
    public static final String TeachNew = "teachNew/getCourseTaskDetail";


    //获取上次课程分层
    public static final String GetLastTimeCourseLayer = "teach/getLastTimeCourseLayer";

    //获取课程关联分层
    public static final String GetTchCourseRelationLayer = "teach/getTchCourseRelationLayer";

    //创建分层试卷
    public static final String CreateLayerTestPaper = "teach/createLayerTestPaper";

    //获取教师配置分数
    public static final String GetTeacherDeployScore = "teach/getTeacherDeployScore";

    //删除上课信息
    public static final String DeleteCourseSummitInfo = "teach/deleteCourseSummitInfo";

    //创建任务
    public static final String CreateTask = "teach/createCourseTask";

    //任务分析
    public static final String TaskAnalysis = "teach/taskAnalysis";

    /**
     * Update route under teach/, next to TaskAnalysis; HOST + this gives
     * .../service-soa/teach/updateTaskMarkResult.
     */
    public static final String UpdateTaskMarkResult = "teach/updateTaskMarkResult";

    /**
     * Configuration read under teach/, a separate route from GetTeacherDeployScore above.
     */
    public static final String GetDefaultConfig = "teach/getDefaultConfig";

    /**
     * Another teach/ update route, following the same verb-plus-resource pattern as
     * UpdateTaskMarkResult.
     */
    public static final String UpdateExamQuality = "teach/updateExamQuality";

    /**
     * Lives under resource/, like the grade, textbook-version and dictionary lookups, not under
     * teach/.
     */
    public static final String GetSubjectType = "resource/getSubjectType";

    /**
     * resource/ lookup for textbook courses; GetTextBookVersionInfo and
     * GetDefaultTextBookVersionInfo sit on the same segment.
     */
    public static final String GetTextBookCourseInfo = "resource/getTextBookCourseInfo";

    /**
     * Adding a course resource goes through teach/, and GetCourseResDetail reads one through
     * teach/getTeachCourseResDetail.
     */
    public static final String AddTeachCourseRes = "teach/addTeachCourseRes";

    //获取试卷详情（新接口）
    public static final String GetTestPaperInfoNew = "teachNew/getTestPaperExamInfo";

    //获取试卷详情
    public static final String GetTestPaperInfo = "resource/getTestPaperExamInfo";

    //按课程绑定分层分组
    public static final String BindLayeringGroupByTchCourse = "teach/bindLayeringGroupByTchCourse";
    //获取访问地址授权
    public static final String StsAuthAccessUrl = "public/stsAuthAccessUrl";


    //获取试题详情
    public static final String GetExamItemDetail= "teach/getExamItemDetail";

    //获取上传策略
    public static final String GetUploadPolicy = "public/stsAuthUploadPolicyForApi";

    //获取考试完成情况
    public static final String GetExamFinishInfo = "teach/getExamFinishInfo";

    /**
     * resource/ route whose value matches its constant name exactly, giving
     * .../service-soa/resource/getWarePackageByStudentAccountNo.
     */
    public static final String GetWarePackageByStudentAccountNo = "resource/getWarePackageByStudentAccountNo";

    /**
     * Modify route for the same ware package resource as the entry above, also under resource/.
     */
    public static final String ModifyWarePackageCourseWare = "resource/modifyWarePackageCourseWare";

    /**
     * Lives under teach/, while AddErrorCorrectInfo sends its data to the separate oprExamCorrect/
     * segment.
     */
    public static final String GetStudentExamCorrectionDetail = "teach/getStudentExamCorrectionDetail";

    //添加微课程包
    public static final String AddMicroCoursePackage = "resource/addMicroCoursePackage";

    //删除微课程包
    public static final String DelMicroCoursePackage = "resource/delMicroCoursePackage";

    //修改微课程包
    public static final String ModiftyMicroCoursePackage = "resource/modifyMicroCoursePackage";


    //添加微课程包资源(移入目录)
    public static final String AddMicroCoursePackageResource = "resource/addMicroCoursePackageResource";

    //删除微课程包资源(移出目录)
    public static final String DelMicroCoursePackageResource	= "resource/delMicroCoursePackageResource";

    //查询微课程包目录
    public static final String GetMicroCoursePackageList = "resource/getMicroCoursePackageList";


    //查询微课程包目下的资源
    public static final String GetMicroCoursePackageResource = "resource/getMicroCoursePackageResource";


    //移动微课程包下的资源
    public static final String MoveMicroCoursePackageResource = "resource/moveMicroCoursePackageResource";


    //添加考卷
    public static final String AddTestPaper = "resource/addTestPaper";

    //新增任务（新接口）
    public static final String AddTeachNewTask = "teachNew/addStudentTask";

    /**
     * resource/ route; the value repeats the constant name with a lower-case first letter, a
     * pattern most names in this class follow.
     */
    public static final String GenerateHtmlPage = "resource/generateHtmlPage";

    /**
     * resource/ read route for course ware, separate from the ware package routes above.
     */
    public static final String GetResCourseWareInfo = "resource/getResCourseWareInfo";


    //修改用户密码
    public static final String ModifyUserPassWd = "user/modifyUserPassWd";

    //找回密码
    public static final String FindUserPassWd = "user/findUserPassWd";

    /**
     * Sits on the user/ segment alongside GenCode and FindUserPassWd, so all three share one
     * service prefix.
     */
    public static final String CheckValidateCode = "user/checkValidateCode";

    //获取用户提示信息
    public static final String GetUserTipsInfo = "operate/getUserTipsInfo";

    //按教师获取班级分组数据
    public static final String GetClassDataGroupByTeacher = "teach/getClassDataGroupByTeacher";

    //获取学校商城商品
    public static final String GetMallGoodsInfoForSchool = "mall/getMallGoodsInfoForSchool.action";

    //获取商城用户积分信息
    public static final String GetMallUserCounterInfo = "mall/getMallUserCounterInfo.action";

    //获取商城收藏信息
    public static final String GetMallCollectInfo = "mall/getMallCollectInfo.action";

    //添加商城收藏
    public static final String AddMallCollectInfo = "mall/addMallCollectInfo.action";

    //添加兑换申请
    public static final String AddExchangeApplyGoodsInfo = "mall/addExchangeApplyGoodsInfo.action";

    //用户取消兑换
    public static final String CancelExchangeApplyGoodsInfo = "mall/cancelExchangeApplyGoodsInfo.action";

    //取消商城收藏
    public static final String CancelMallCollectInfo = "mall/cancelMallCollectInfo.action";

    //删除兑换申请
    public static final String DelExchangeApplyGoodsInfo = "mall/delExchangeApplyGoodsInfo.action";

    /**
     * Unlike the other mall/ paths above, this one has no .action suffix, so it resolves to a
     * different form of server path.
     */
    public static final String GetMallConvertRecordInfo = "mall/getMallConvertRecordInfo";


    //添加上课信息
    public static final String AttendClassroomLocal = "classRoom/attendClassroomLocal";

    //结束上课
    public static final String FinishClassroomLocal = "classRoom/finishClassroomLocal";

    /**
     * Joins the classRoom/ routes whose names end in Local, together with AttendClassroomLocal and
     * FinishClassroomLocal.
     */
    public static final String UpdateClassroomDurationLocal = "classRoom/updateClassroomDurationLocal";

    /**
     * The constant drops the Local ending, but the value keeps it:
     * classRoom/addClassroomDetailInfoLocal. GetClassroomDetailInfo reads through teach/ instead.
     */
    public static final String AddClassroomDetailInfo = "classRoom/addClassroomDetailInfoLocal";

    /**
     * Starts a group of counter/ routes, the same segment as GetMyCoinInfo and
     * GetClassCounterSummary above.
     */
    public static final String GetUserCounterDetail = "counter/getUserCounterDetail";

    /**
     * counter/ read route; the value matches the constant name, including its lower-case l.
     */
    public static final String GetMylevelInfo = "counter/getMylevelInfo";

    /**
     * counter/ statistics route; HOST + this gives
     * .../service-soa/counter/getStudentScoreStatistics.
     */
    public static final String GetStudentScoreStatistics = "counter/getStudentScoreStatistics";

    /**
     * Unlike its neighbours, this constant name begins in lower case, and references must use it
     * exactly as written.
     */
    public static final String adjustUserCounter = "counter/adjustUserCounter";

    /**
     * Last counter/ read route in this group, taking the same form of get plus resource name.
     */
    public static final String GetUserKnowledgePointCounter = "counter/getUserKnowledgePointCounter";


    /**
     * Holds the same string as GetClassCounterSummary, so both names reach one server route.
     */
    public static final String GetPerformance = "counter/getClassCounterSummary";

    /**
     * public/ route, the same segment as the append and appraisal routes.
     */
    public static final String AddImportTask = "public/addImportTask";


    /**
     * teach/ route whose value repeats the constant name exactly.
     */
    public static final String AddShelfLeanTask = "teach/addShelfLeanTask";


    /**
     * Add and stop routes under operate/, the same segment as CommitListeningExamResult and
     * GetUserTipsInfo.
     */
    public static final String AddListeningInfo = "operate/addListeningInfo";

    /**
     * Stop counterpart of AddListeningInfo; both share operate/ and differ only in the verb.
     */
    public static final String StopListeningInfo = "operate/stopListeningInfo";

    /**
     * List route for layer tasks; GetLayerTaskInfoDetail below is the matching detail route on
     * teach/.
     */
    public static final String GetLayerTaskInfoList = "teach/getLayerTaskInfoList";

    /**
     * Detail route paired with GetLayerTaskInfoList; both share the teach/getLayerTaskInfo prefix.
     */
    public static final String GetLayerTaskInfoDetail = "teach/getLayerTaskInfoDetail";

}
