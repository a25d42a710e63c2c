/*
 * Robolectric tests that drive the teacher's classroom shell: choosing a class, entering
 * MainActivity, counting students and listeners online, claiming a classroom held by another
 * teacher, and starting, resuming and ending a class. Each test reaches the classroom through
 * helpers inherited from ClassroomTest, such as chooseClass, enterClassroom, student, dialog, tap
 * and text. It then checks what standIns.local and standIns.xmpp recorded or cached. Most effects
 * arrive asynchronously, so the tests poll with waitUntil rather than asserting straight after a
 * tap. Several tests prime standIns.local with cached entries or canned answers before entering,
 * because the classroom reads them on the way in.
 */
package com.vellenor.teacher.shell;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;

import com.vellenor.standin.Recorded;
import com.vellenor.standin.StudentDevice;
import com.vellenor.teacher.R;
import com.vellenor.teacher.ui.activity.MainActivity;
import com.vellenor.teacher.ui.activity.SelectClassAcitivity;
import com.vellenor.teacher.ui.fragment.CourseBlankFragment;
import com.vellenor.teacher.ui.fragment.LayerFragmnet;
import com.vellenor.teacher.ui.fragment.MoreFragment;
import com.vellenor.teacher.ui.fragment.NewAwardFragment;
import com.vellenor.teacher.ui.fragment.StudentFragment;
import com.vellenor.teacher.ui.fragment.TeaWhiteBoardFragment;
import com.vellenor.teacher.ui.widget.dialog.ClassRoomInfoDialog;
import com.vellenor.teacher.ui.widget.dialog.ExitCourseAppDialog;
import com.vellenor.teacher.ui.widget.dialog.ExitCourseDialog;
import com.vellenor.teacher.utils.CommonDatas;
import com.vellenor.teacher.utils.Constants;
import com.vellenor.teacher.utils.LogUtils;
import com.vellenor.teacher.utils.Utils;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Collections;
import java.util.Date;
import java.util.function.LongSupplier;
import java.util.stream.Collectors;

/** Choosing the class, presence, claiming the classroom, starting, resuming and ending the class. */
@RunWith(RobolectricTestRunner.class)
public class SessionTest extends ClassroomTest {

    @Test
    public void theChosenClassIsSavedAndTheClassroomOpensWithItsTabs() throws Exception {
        // chooseClass returns the selection screen after a class was picked. The choice must
        // already be saved in CommonDatas, and the screen must have queued MainActivity and
        // finished itself.
        SelectClassAcitivity select = chooseClass();
        // The first pager page is titled with the subject of the chosen class.
        assertEquals("语文", ((ViewPager) select.findViewById(R.id.vp_content)).getAdapter().getPageTitle(0));
        assertEquals("2001", CommonDatas.getClassId());
        assertEquals("10001", CommonDatas.getBelongSchoolId());
        assertEquals("三年级(1)班", CommonDatas.getClassName());
        Intent next = shadowOf(select).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(select.isFinishing());

        // Opening the queued intent builds MainActivity. Its header joins the teacher's name and
        // the class name with two spaces.
        MainActivity main = open(next);
        assertEquals("王老师  三年级(1)班", text(main, R.id.tv_teacher_name));
        // tabs and shown are parallel arrays, so tapping tabs[i] must leave exactly shown[i]
        // visible. Reordering one array without the other breaks the pairing.
        int[] tabs = {R.id.tv_tab_white_board, R.id.tv_tab_student, R.id.tv_tab_layer, R.id.tv_tab_award, R.id.tv_tab_more,
                R.id.tv_tab_course};
        Class<?>[] shown = {TeaWhiteBoardFragment.class, StudentFragment.class, LayerFragmnet.class, NewAwardFragment.class,
                MoreFragment.class, CourseBlankFragment.class};
        for (int i = 0; i < tabs.length; i++) {
            tap(main, tabs[i]);
            // Only fragments that are visible and hosted in ll_content are kept, so hidden
            // fragments still held by the manager do not count. The singleton list proves one
            // tab's fragment is shown at a time.
            assertEquals(Collections.singletonList(shown[i]), main.getSupportFragmentManager().getFragments().stream()
                    .filter(f -> f.isVisible() && f.getId() == R.id.ll_content).map(Object::getClass).collect(Collectors.toList()));
        }
    }

    @Test
    public void onlineCountFollowsStudentsAndALostConnectionIsRetried() throws Exception {
        // Entering the classroom registers teacher 1001 with the local machine, and the online
        // label starts at zero.
        MainActivity main = enterClassroom();
        assertEquals("1001", standIns.local.last("teacher/register").params.get("userId"));
        assertEquals("0人在线", text(main, R.id.tv_online_num));

        // Two students sign in, and the label is polled until it reads 2. A logout must bring it
        // back down to 1.
        StudentDevice student = student("1101");
        student("1102");
        waitUntil("two students online", () -> text(main, R.id.tv_online_num).equals("2人在线"));
        student.logout();
        waitUntil("one student left", () -> text(main, R.id.tv_online_num).equals("1人在线"));
        // 3001 is in the cached listenerList before it signs in, so once online it is counted on
        // the listener label rather than among students.
        standIns.local.cache("listenerList", "[{\"accountNo\":\"3001\",\"accountName\":\"陈老师\"}]");
        student("3001");
        waitUntil("a listener who came later", () -> text(main, R.id.tv_listener_num).equals("1人旁听"));

        // Dropping 1001's connection must be followed by one reconnect. getReconnectNum of 1 shows
        // that a single retry restored it.
        standIns.xmpp.drop("1001");
        waitUntil("the connection to be lost", () -> !standIns.xmpp.isOnline("1001"));
        waitUntil("the reconnection", () -> standIns.xmpp.isOnline("1001"));
        assertEquals(1, main.getReconnectNum());
    }

    @Test
    public void aListenerWhoLeftBeforeBeingListedIsNotCountedOnline() throws Exception {
        MainActivity main = enterClassroom();
        // listReads counts the cache/getInfo requests for listenerList. The wait below needs two
        // fresh reads after 3001 has logged out before it checks that 3001 is not among the online
        // friends.
        LongSupplier listReads = () -> standIns.local.requests().stream()
                .filter(r -> r.path.equals("cache/getInfo") && "listenerList".equals(r.params.get("cacheKey"))).count();
        long readBefore = listReads.getAsLong();
        student("3001").logout();
        waitUntil("the listener who left", () -> listReads.getAsLong() >= readBefore + 2 && !main.getTeacherOnlineFriends().contains("3001"));
        // 3001 is listed only now, after it already left, so bringing 3002 online must give one
        // listener, not two.
        standIns.local.cache("listenerList", "[{\"accountNo\":\"3001\",\"accountName\":\"陈老师\"},"
                + "{\"accountNo\":\"3002\",\"accountName\":\"赵老师\"}]");
        student("3002");
        // The poll waits for any change from zero, and the assertion then demands exactly one, so
        // a count of 2 fails instead of being waited past.
        waitUntil("a listener online", () -> !text(main, R.id.tv_listener_num).equals("0人旁听"));
        assertEquals("1人旁听", text(main, R.id.tv_listener_num));
    }

    @Test
    public void aFailedClassroomCheckIsRetriedAndTheClassroomTaken() throws Exception {
        // The intent is taken before the canned answer is set, so only the classroom check made by
        // MainActivity gets the failing reply.
        Intent next = shadowOf(chooseClass()).getNextStartedActivity();
        // cache/getInfo now answers with flag false, and its msg must appear as a toast while
        // classInfo stays unset.
        standIns.local.answer("cache/getInfo", "{\"flag\":false,\"code\":\"1\",\"msg\":\"主控机忙\"}");
        open(next);
        waitUntil("the failure shown", () -> ShadowToast.showedToast("主控机忙"));
        assertNull(standIns.local.cached("classInfo"));

        // Once the canned answers are cleared, advancing the main looper by five seconds lets the
        // delayed retry run. The classroom counts as taken when the cached classInfo names 1001 as
        // operateAccountNo.
        standIns.local.clearAnswers();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        waitUntil("the classroom to be ours", () -> standIns.local.cached("classInfo") != null
                && standIns.local.cached("classInfo").contains("\"operateAccountNo\":\"1001\""));
    }

    @Test
    public void aClassroomHeldByAnotherTeacherIsClaimed() throws Exception {
        // The helper leaves 1002 online as the holder of classInfo, so entering shows a dialog
        // that asks whether to force the login.
        StudentDevice otherTeacher = enterTheClassroomOfAnotherTeacher();

        Dialog claim = dialog();
        // The cached teacherName is 李老师 and the message reads 李老师老师, so the dialog appends 老师 to
        // the stored name.
        assertEquals("李老师老师正在使用该课堂，是否强制登录？", text(claim, R.id.message));
        tap(claim, R.id.positive);
        // Confirming sends forceOffline to 1002. Its message field is itself a JSON string, which
        // is why it is parsed twice, and it carries the requesting teacher's name.
        JSONObject request = new JSONObject(received(otherTeacher, "forceOffline"));
        assertEquals("王老师", new JSONObject(request.getString("message")).getString("requestTeacherName"));

        // The claim completes only when 1002 replies forceOfflineSucc. The escaped inner JSON
        // matches the nesting above. After the reply, a toast names the leaving teacher, classInfo
        // is rewritten with 1001, and 1002 receives an updateClassInfo containing M03.
        otherTeacher.send("1001", "{\"type\":\"forceOfflineSucc\",\"fromUserId\":\"1002\",\"message\":\"{\\\"responseTeacherName\\\":\\\"李老师\\\"}\"}");
        waitUntil("the notice", () -> ShadowToast.showedToast("李老师老师已退出课堂"));
        waitUntil("the classroom to be ours", () -> standIns.local.cached("classInfo").contains("\"operateAccountNo\":\"1001\""));
        assertTrue(received(otherTeacher, "updateClassInfo").contains("M03"));
    }

    @Test
    public void aClaimWhoseTimeSourceIsUnreachableSaysSo() throws Exception {
        StudentDevice otherTeacher = enterTheClassroomOfAnotherTeacher();
        // A time_url on loopback port 9 makes the time lookup fail. commit writes the preference
        // synchronously, so it is in place before the tap.
        Utils.getContext().getSharedPreferences("sp_login_info", 0).edit().putString("time_url", "http://127.0.0.1:9/").commit();

        tap(dialog(), R.id.positive);
        waitUntil("the failure shown", () -> ShadowToast.showedToast("网络错误，请稍候重试！"));
        // With no time available, the claim stops at the toast, and 1002 must never receive a
        // forceOffline.
        assertNull(otherTeacher.await("forceOffline", 1));
    }

    /** 王老师 enters the classroom that 李老师 (1002), online, holds; her device is returned. */
    private StudentDevice enterTheClassroomOfAnotherTeacher() throws Exception {
        // The cache is filled and 1002 brought online before enterClassroom, so the check made on
        // entry already finds another teacher in charge.
        standIns.local.cache("classInfo", "{\"operateAccountNo\":\"1002\",\"teacherName\":\"李老师\"}");
        StudentDevice otherTeacher = student("1002");
        enterClassroom();
        return otherTeacher;
    }

    @Test
    public void aClaimWithinTenSecondsIsAnsweredAndTheClassroomLeft() throws Exception {
        MainActivity main = enterClassroom();
        StudentDevice otherTeacher = student("1002");
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        // timeAsked is the count("") total before the claim. A claim makes the app consult the
        // time source, which raises it.
        int timeAsked = count("");
        // A claim dated 20 seconds back is outside the ten-second window and must go unanswered.
        // The 500 ms sleep gives a late reply time to arrive before the check.
        otherTeacher.send("1001", claim(format.format(new Date(System.currentTimeMillis() - 20000))));
        waitUntil("the time source", () -> count("") > timeAsked);
        Thread.sleep(500);
        assertNull(otherTeacher.await("forceOfflineSucc", 1));

        // A claim dated now is inside the window. The app answers with its own teacher's name,
        // shows a three-second notice, and finishes only afterwards, hence isFinishing is false
        // first and then waited for.
        otherTeacher.send("1001", claim(format.format(new Date())));
        assertTrue(new JSONObject(received(otherTeacher, "forceOfflineSucc")).getString("message").contains("王老师"));
        waitUntil("the notice", () -> ShadowToast.showedToast("李老师正在强制登录课堂，3秒过后自动退出！"));
        assertFalse(main.isFinishing());
        waitUntil("the classroom to be left", main::isFinishing);
    }

    /**
     * The claim is built as 1002 would send it: the inner message, with name and a date in the
     * format used above, is nested as a string in the outer object.
     */
    private static String claim(String date) throws Exception {
        JSONObject message = new JSONObject().put("requestTeacherName", "李老师").put("date", date);
        return new JSONObject().put("type", "forceOffline").put("fromUserId", "1002").put("message", message.toString()).toString();
    }

    @Test
    public void classStarts() throws Exception {
        MainActivity main = enterClassroom();

        // tv_class toggles the class, and its text reading 下课 marks a running class.
        tap(main, R.id.tv_class);

        waitUntil("the class to start", () -> text(main, R.id.tv_class).equals("下课"));
        // The first class started gets classroom id 1, and the attend request carries the chosen
        // class id 2001.
        assertEquals(1, CommonDatas.getAppClassRoomId());
        assertEquals("2001", standIns.local.last("classRoom/attendClassroomLocal").params.get("belongClassId"));
        // String.valueOf turns a still-missing entry into "null", so the poll keeps waiting
        // instead of throwing.
        waitUntil("the class state on the master machine", () -> String.valueOf(standIns.local.cached("ClassState_classRoom"))
                .contains("\"action\":\"attendClassroom\""));
    }

    @Test
    public void outsideTheClassAClassActionOffersToStartIt() throws Exception {
        MainActivity main = enterClassroom();
        tap(main, R.id.tv_tab_award);

        tap(main, R.id.iv_action_award);

        AlertDialog remind = (AlertDialog) dialog();
        assertEquals("您还没有上课，不能执行此操作！", shadowOf(remind).getMessage().toString());
        remind.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitUntil("the class to start", () -> text(main, R.id.tv_class).equals("下课"));
    }

    @Test
    public void anInterruptedClassIsResumed() throws Exception {
        // recoverClassroom answers with an unfinished classroom 7, so entering resumes it without
        // any tap.
        standIns.local.answer("layer/recoverClassroom", "{\"flag\":true,\"code\":\"0\",\"appClassroomInfo\":{\"appClassroomId\":\"7\","
                + "\"tchCourseId\":\"5001\",\"createTime\":\"2023-11-15 08:00:00\",\"updateTime\":\"2023-11-15 08:05:00\"}}");

        MainActivity main = enterClassroom();

        waitUntil("the class to be back", () -> text(main, R.id.tv_class).equals("下课"));
        assertEquals(7, CommonDatas.getAppClassRoomId());
        // The resumed class reports its duration for id 7 with the value "1".
        // getStartClassRoomDuration returns the answer's updateTime, not its createTime.
        waitUntil("the duration report", () -> standIns.local.last("classRoom/updateClassroomDurationLocal") != null);
        Recorded duration = standIns.local.last("classRoom/updateClassroomDurationLocal");
        assertEquals("7", duration.params.get("appClassroomId"));
        assertEquals("1", duration.params.get("duration"));
        assertEquals("2023-11-15 08:05:00", main.getStartClassRoomDuration());
    }

    @Test
    public void endingTheClassShowsItsSummaryThenTheTeacherLeaves() throws Exception {
        LogUtils.getConfig().setDir(Constants.LOGDIR); // as the sign-in does once storage may be written
        MainActivity main = enterClassroom();
        // A class is started first, so the later tap on tv_class asks to end it.
        tap(main, R.id.tv_class);
        waitUntil("the class to start", () -> text(main, R.id.tv_class).equals("下课"));

        tap(main, R.id.tv_class);
        Dialog confirm = dialog();
        assertEquals("确定要下课吗？", text(confirm, R.id.message));
        tap(confirm, R.id.positive);

        // The summary dialog comes after the end request, so the test polls for
        // ClassRoomInfoDialog. It shows 8 points and the start and end times, while the button
        // reverts to 上课 and the classroom id resets to 0.
        waitUntil("the summary", () -> dialog() instanceof ClassRoomInfoDialog);
        Dialog summary = dialog();
        assertEquals("8积分", text(summary, R.id.tv_countervalue));
        assertEquals("2023-11-15 08:00:00", text(summary, R.id.tv_class_time));
        assertEquals("2023-11-15 08:40:00", text(summary, R.id.tv_over_time));
        assertEquals("上课", text(main, R.id.tv_class));
        assertEquals(0, CommonDatas.getAppClassRoomId());
        tap(summary, R.id.positive);

        // Leaving after the class asks for confirmation, then finishes the screen, resets
        // classInfo to "{}" and takes 1001 offline.
        tap(main, R.id.tv_exit);
        Dialog exit = dialog();
        assertEquals("确定要退出课堂吗？", text(exit, R.id.message));
        tap(exit, R.id.positive);
        waitUntil("the classroom to be left", main::isFinishing);
        assertEquals("{}", standIns.local.cached("classInfo"));
        waitUntil("the teacher to go offline", () -> !standIns.xmpp.isOnline("1001"));
        // the day's log, renamed for the upload, reaches the master machine
        waitUntil("the log's upload", () -> standIns.local.last("upload") != null);
        // The upload is typed app_log_teacher, and its stored file name ends with subject type,
        // class name, teacher id and name. The file must contain the line logged when classroom 1
        // started, which needs the log directory set at the top.
        Recorded upload = standIns.local.last("upload");
        assertEquals("app_log_teacher", upload.params.get("type"));
        File log = standIns.local.stored(upload.params.get("fileName"));
        assertTrue(upload.params.get("fileName").endsWith("_" + CommonDatas.getSubjectType() + "_三年级(1)班_1001_王老师.txt"));
        assertTrue(new String(Files.readAllBytes(log.toPath()), "UTF-8").contains("上课成功，课堂编号为：1"));
    }

    @Test
    public void leavingDuringTheClassEndsItFirst() throws Exception {
        MainActivity main = enterClassroom();
        tap(main, R.id.tv_class);
        waitUntil("the class to start", () -> text(main, R.id.tv_class).equals("下课"));

        // During a class, exit opens ExitCourseDialog with the app version. Confirming ends the
        // class first and shows the ExitCourseAppDialog summary with 8 points and the start time.
        // Cancelling that summary still leaves the classroom and resets classInfo.
        tap(main, R.id.tv_exit);
        Dialog exit = dialog();
        assertTrue(exit instanceof ExitCourseDialog);
        assertEquals("版本:" + Utils.getLocalVersionName(), text(exit, R.id.tv_version));
        tap(exit, R.id.tv_btn_ok);

        waitUntil("the summary", () -> dialog() instanceof ExitCourseAppDialog);
        Dialog summary = dialog();
        assertEquals("获得积分：8", text(summary, R.id.tv_course_integral));
        assertEquals("上课时间：2023-11-15 08:00:00", text(summary, R.id.tv_course_time));
        tap(summary, R.id.tv_btn_cancel);
        waitUntil("the classroom to be left", main::isFinishing);
        assertEquals("{}", standIns.local.cached("classInfo"));
    }
}
