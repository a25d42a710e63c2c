/*
 * Holds process-wide values as static members of one class: public mutable flags and strings that
 * any class can read and overwrite, storage directories built from the external storage root when
 * the class is first loaded, string keys, and int codes grouped by comment into numbered families.
 * Nothing here is synchronized or reset automatically, so each mutable field keeps whatever was
 * last written until the process ends. Every int code declared in the class, including the two in
 * LayerGroup, has a distinct value, so a new code needs checking against all families to keep that
 * true.
 */
package com.vellenor.teacher.utils;

import android.os.Environment;

import com.vellenor.teacher.entity.ImageInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 常量类
 */
public class Constants {


    //判断当前是否处于前台
    public static boolean IsTop = false;
    //是否显示轮询消息
    public static boolean isListeningInfo = false;
    /**
     * These flags and taskType are plain public statics, neither final nor volatile, so the Java
     * memory model does not guarantee that a write made on one thread is seen on another; code
     * that touches them from several threads has to supply its own synchronization.
     */
    public static boolean isLayerTaskStart = false;
    /**
     * Starts as an empty string rather than null, so a call such as taskType.equals(x) works
     * before anything assigns it; assigning null later would end that.
     */
    public static String taskType = "";
    public static boolean isClassTaskStart = false;
    public static boolean isLayerTaskSize = false;

    //SD卡日志根目录
    public static final String LOGDIR = Environment.getExternalStorageDirectory().getAbsolutePath() + "/全朗智慧云-课堂教师/Log/";

    //状态恢复
    public static final int RECOVER_CLASSROOM=7010;

    //Dm 存储路径
    public static final String DM_TARGET_FOLDER = File.separator + "全朗智慧云-课堂教师"
            + File.separator + "download" + File.separator;
    /**
     * If these strings are used as stored keys or file names, changing a value (not just the field
     * name) leaves data saved under the old string unreachable.
     */
    public static final String SHAREDPREFERENCES_LOGIN_INFO = "sp_login_info";

    //教研室信息
    public static final String SHAREDPREFERENCES_OFFICE_INFO = "sp_office_info";

    //授课老师记录当前推送试卷与白板状态
    public static boolean TEACHER_CURENT_PUSH_EXAMPLE_STATE = true;

    //是否进入课堂 自由做题 随堂任务 随堂任务轮询 悬浮窗对话框显示 当前是否处于直播
    public static boolean isClassroom = false;


    //===============================================================================================
    //===============================================================================================

    public static final String SHAREDPREFERENCES_TIME = "sp_time";

    // office助手
    public static final String COURSE_INFO = "course_info";
    //白板当前页保存
    public final static String COURSE_WARE = "course_ware"; //教师端
    //===============================================================================================
    //===============================================================================================
    // 微课视频存放路径
    public static final String DIRECTORY_MICRO_LESSON_VIDEO = Environment.getExternalStorageDirectory().getAbsolutePath()
            + "/全朗智慧云-课堂教师//微课视频/";
    // 微课临时文件存放路径
    public static final String DIRECTORY_MICRO_LESSON_TEMPORARY_FILE = Environment.getExternalStorageDirectory().getAbsolutePath()
            + "/全朗智慧云-课堂教师//临时文件/";
    // app社群文件路径
    public static final String DIRECTORY_MICRO_LESSON_MRCRO = Environment.getExternalStorageDirectory().getAbsolutePath()
            + "/全朗智慧云-课堂教师//micro/";
    // app社群缩略图文件路径
    public static final String DIRECTORY_MICRO_LESSON_MRCRO_IMG = Environment.getExternalStorageDirectory().getAbsolutePath()
            + "/全朗智慧云-课堂教师//microImg/";
    /**
     * Unlike the directory paths above, DIRTEMP is not final and has no trailing slash, so a file
     * name has to be joined with a separator, as in DIRTEMP + "/a.png"; like them, it is resolved
     * from external storage once, when the class loads.
     */
    public static String DIRTEMP = Environment.getExternalStorageDirectory().getAbsolutePath()
                               + "/全朗智慧云-课堂教师//temp";

    //===============================================================================================
    //===============================================================================================
    public static final int CLOSE_NAMING_EXIT = 5003;// 关闭抢答回抢答界面
    /**
     * The 5xxx family is 5002 to 5006 plus 5008 and 5009, spread over this class with no value
     * used twice; 5007 is not declared.
     */
    public static final int CLOSE_VOTE_EXIT = 5004;// 关闭投票
    public static final int PIZHU_SUCCESS = 5005;//批注成功
    public static final int CORRECT_SUCCESS = 6005;//校正成功
    public static final int CORRECT_DIAN_ZAN = 6006;

    //===============================================================================================
    //===============================================================================================
    //分组积分
    public static class GroupPoints {
        // 积分对象类型
        public static final String Group = "O60";
        /**
         * Group and Person are the only two object-type codes declared; they are strings, so
         * comparisons need equals rather than ==.
         */
        public static final String Person = "O03";
    }

    //===============================================================================================
    //===============================================================================================
    //分组
    public static class LayerGroup {
        /**
         * These two group ids are negative, unlike every other int code in this class, so they
         * cannot coincide with any of the positive code families.
         */
        public static final int ALL_CLASS_GROUP = -11121;//--全班
        public static final int LEADER_GROUP = -11122;//--班干部
    }


    /**
     * Per its comment this is a request code; Android requires request codes to be non-negative,
     * and support-library activities accept only the lower 16 bits, which 5002 and 5006 both
     * satisfy.
     */
    public static final int INTENT_OFFICE = 5002;// 带入office助手请求码
    public static final int PIZHU_UPLOAD = 5006;//批注图片上传


    /**
     * Like the flags at the top, these start as false and an empty string and change only when
     * some code assigns them.
     */
    public static boolean IS_PUSH_EXAMPLE_FROM_PAPER = false;
    public static boolean IS_END_ANSWER = false;
    public static String KEY_TASK_NAME = "";
    //===============================================================================================
    //===============================================================================================
    //白板学生端广播
    public static final int WBCLOSE = 6000;
    /**
     * LOOK_TOPIC through STUDENT_ANSWER_HEARING_STOP continue WBCLOSE as 6001 to 6004; together
     * with 6005 to 6009, which are declared elsewhere in the class, the 6000 family has no gaps.
     */
    public static final int LOOK_TOPIC = 6001;// 查看题目
    public static final int OVER_MISSION = 6002;// 结束任务
    public static final int OPEN_EYE = 6003;//睁眼
    public static final int STUDENT_ANSWER_HEARING_STOP = 6004;//手动停止听写命令
    public static final int CORRECT_REFRESH = 6007;//校正刷新
    public static final int CORRECT_REFRESH_STATIS = 6008;//校正刷新统计值
    public static final int CORRECT_PIC_SUCCESS = 6009;//校正图片上传
    public static final int MICRO_UPLOAD_SUCCESS = 4000;//微课上传成功
    public static final int TXT_PIZHU_SUCCESS = 4005;//文字批注
    public static final int MICRO_DEL = 4001;//微课删除
    public static final int SAMPLE_ANSWER_PAPER = 4006;//样例答案
    public static final int STUDENT_ANSWER_HEARING = 5008;//学生回答听写
    /**
     * The 23xx codes run without gaps from 2301 to 2310, but they are declared in several places,
     * with 2301 to 2303 and 2308 further down.
     */
    public static final int STUDENT_ANSWER_TEXT = 2304;//学生端文字回答
    public static final int STUDENT_ANSWER_TEXT_PACK = 3309;//学生端文字回答 封面打包进图库
    public static final int STUDENT_ANSWER_ABC = 3401;
    public static final int STUDENT_ANSWER_PICTURE = 2305;//学生端图片回答
    public static final int STUDENT_ANSWER_AUDIO = 2306;//学生端语音回答
    public static final int STUDENT_ANSWER_PAPER_FINISH_STATE = 2307;//题目结束状态
    public static final int STUDENT_ANSWER_WHITE_XIAOZU = 3001;//学生确认小组讨论推送白板截屏广播
    /**
     * The 1xxx codes in this class are 1003, 1004, 1005 and 1007 to 1010; 1006 is not declared.
     */
    public static final int AWARDCLOSE = 1008;// 奖励关闭
    public static final int AWARDNORROW = 3002;// 奖励缩小
    public static final int STUDENT_ANSWER_WHITE = 1005;//学生确认推送白板截屏广播
    public static final int STOP_TIME_NORROW = 5009;
    public static final int STOPTIME = 1004;// 结束上课闹铃
    public static final int FINILEVOTE = 1007;//  投票结束
    public static final int CLOSENAMING = 1009;// 关闭抢答
    public static final int NAMINGNORROW = 3004;// 抢答缩小
    public static final int SWITCH_PUSHEXAMPLE_WIED_BAI = 1010;//关闭投影广播 - bai变为黑色的
    public static final int CLOSEVOTE = 2309;// 关闭投票
    public static final int NARROWVOTE = 2310;// 投票缩小
    public static final int STOPPUSH = 1003;// 推送失败/停止推送

    public static final String LOCAL_HOST = "local_host";

    public static final int REFRESH_GEYPLE = 2308;

    public static final int PIZHU_JUMP = 7018;//批注跳题
    public static final int LAYER_ATTEND_CLASS = 7019;//上课 下课
    public static final int CORRECT_CLASS = 7022;//去班级校正
    public static final int CORRECT_GROUP = 7023;//去小组校正
    public static final int CORRECT_LEADER = 7024;//去班干部校正

    // 系统图标地址
    public static final String SHAREDPREFERENCES_ICONURL = "sp_icon_url";

    /**
     * One list is shared by the whole process and created empty at class load; ArrayList is not
     * synchronized, and because the field is not final, code holding an earlier reference will not
     * see a replacement list assigned later.
     */
    public static List<ImageInfo> allImageInfo = new ArrayList<>();


    public static final int START_SCREEN_RECORDER = 3008;

    public static final int STOP_SCREEN_RECORDER = 3009;
    public static final int AFTER_SCREENSHOT_AND_CUT = 3006;
    public static final int SWITCH_COLLECT_VIEW = 2301;//切换收藏界面
    public static final int SWITCH_PUSHEXAMPLE_WIED = 2302;//切换白板推送
    public static final int SWITCH_COVER_SCREEN = 2303;//---切换封面

    //===============================================================================================
    //===============================================================================================
    //多班级轮询
    public static final int LAYER_PASH_PAGAER = 7001;// --开启多班级轮询
    /**
     * The multi-class codes fill 7001 to 7024 with no gaps, but they are declared out of numeric
     * order (LAYER_COMMIT_PAGAER at 7002 further down, RECOVER_CLASSROOM at 7010 near the top), so
     * search the whole class before taking a 7xxx value.
     */
    public static final int LAYER_PASH_BOARD = 7003;// --刷新白板信息



    public static final int LAYER_COMMIT_BOARD = 7004;// --接收推送板书信息
    public static final int LAYER_SEND_COURSE = 7005;
    public static final int STUDENT_GROUP = 7006;// --学生组件

    public static final int LAYER_CLASS = 7007;// --离开班级页
    public static final int LAYER_COMMIT_EXAMPLE = 7008;// --自己推送例题结束Pager
    public static final int LAYER_PASH_VOTE = 7009;// --开启多班级投票
    public static final int LAYER_COMMIT_PAGAER = 7002;// --关闭多班级轮询
    public static final int LAYER_COMMIT_VOTE = 7011;// --关闭多班级投票

    public static final int LAYER_UPDATE = 7012;//多班级 上下课时刷新
    public static final int LAYER_UPDATE_PAGER = 7013;//更新试卷

    public static final int LAYER_NOTICE_NUM = 7014;//更新班级数量

    public static final int MAIN_SWITCH_LAYER = 7020;
    public static final int MAIN_SWITCH_WHITE_BOARD=7021;


    public static final int LAYER_PAGER_NOTICE_NUM = 7015;//更新当前界面统计

    //===============================================================================================
    //===============================================================================================
    public static final int LAYER_IS_TASK_START = 7017;// 多班级轮询开始其他任务时，停止预览中的任务


    //===============================================================================================
    //===============================================================================================
    //添加任务
    public static final int LAYER_ADD_TASK = 7016;// --跳转添加任务界面


    /**
     * The 8xxx codes span 8001 to 8025 with only 8008 unused, spread over several blocks that are
     * not in numeric order.
     */
    public static final int EVENT_SWITCH_TO_LAYER_PAPER_BOARD = 8024;//跳转多班级板书详情
    public static final int EVENT_SWITCH_TO_WHITE_PAPER = 8025;// 跳转至主页面白板

    //===============================================================================================
    //===============================================================================================
    //白板
    public static final int EVENT_SWITCH_TO_LAYER_WHITE_BOARD = 8010;//跳转多班级白板
    public static final int EVENT_SWITCH_TO_WHITE_BOARD = 8009;//跳转白板
    public static final int EVENT_SWITCH_TO_PAGER_DETAIL = 8011;//跳转试卷详情
    public static final int EVENT_SWITCH_TO_LAYER_PAGER_DETAIL = 8014;//跳转多班级试卷详情
    public static final int EVENT_SWITCH_TO_LAYER_PAGER_DETAIL_LAYER = 8015;//跳转多班级试卷单班级


    //===============================================================================================
    //===============================================================================================
    //跳转至学习模块下
    public static final int EVENT_SWITCH_TO_MICRO_CLASS = 8016;//跳转至微课
    public static final int EVENT_SWITCH_TO_LEARNING_CLASS = 8017;//跳转至展示课
    public static final int EVENT_SWITCH_TO_EVALUATION = 8018;//跳转至评价

    public static final int EVENT_SWITCH_TO_DISCUSS = 8019;//跳转至讨论

    public static final int EVENT_UPDATE_LAYER_STUDENT_STATE = 8020;//更新班级讨论学生状态
    public static final int EVENT_UPDATE_AWARD_SCORE = 8021;//更新奖励积分
    public static final int EVENT_LOOK_STUDENT = 8002;//查看学生表现
    /**
     * 刷新图片回答数据
     */
    public static final int EVENT_UPDATE_PIC_ANSWER = 8022;

    /**
     * 更新主观题校正数据
     */
    public static final int EVENT_UPDATE_CORRECT_ANSWER = 8023;
    /**
     * 刷新课堂表现详情
     */
    public static final int EVENT_CLASS_PERFORMANCE = 8001;
    /**
     * 标题栏
     */
    public static final int EVENT_HIDE_TITLE = 8013;
    public static final int EVENT_SHOW_TITLE = 8012;
    public static final int EVENT_SWITCH_ON_CLASS_TASK_DETAIL = 8003;
    /**
     * 切换学生表现
     */
    public static final int EVENT_SWITCH_STUDENT_PERFORMANCE = 8004;

    //===============================================================================================
    //===============================================================================================
    //随堂任务详情点击，跳转至任务详情
    public static final int EVENT_SWITCH_SINGLE_TASK_DETAIL = 8005;//切换至单次任务详情
    public static final int EVENT_SWITCH_SINGLE_TASK_STATIC_DETAIL = 8006;//切换至单次任务统计详情
    public static final int EVENT_SWITCH_TASK_DETAIL = 8007;//切换至随堂任务详情
    /**
     * Defaults to an empty string and, like the other mutable statics here, is shared process-wide
     * with no thread-safety of its own.
     */
    public static String teacherType="";

    //===============================================================================================
    //===============================================================================================
}
