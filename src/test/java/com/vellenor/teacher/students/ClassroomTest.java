package com.vellenor.teacher.students;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.gson.Gson;
import com.vellenor.teacher.R;
import com.vellenor.teacher.floatballutil.FloatAward;
import com.vellenor.teacher.httprequest.YQHApiRequest;
import com.vellenor.teacher.httprequest.YQHLocalApiRequest;
import com.vellenor.teacher.AppTest;
import com.vellenor.teacher.httprequest.httpresponse.GetClassStuResponse;
import com.vellenor.teacher.utils.CommonDatas;
import com.vellenor.teacher.utils.Constants;
import com.vellenor.teacher.utils.StoredDatas;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSettings;

import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;

/** The teacher has signed in, chosen class 2001 and is in the classroom with the overlay permission granted. */
@Config(qualifiers = "w1280dp-h800dp-land-mdpi")
public abstract class ClassroomTest extends AppTest {
    protected ClassroomHost host;
    private ActivityController<ClassroomHost> controller;
    private final List<FloatAward> awardTools = new ArrayList<>();

    @Before
    public void enterClassroom() throws Exception {
        CommonDatas.saveAccountIdAndRoleType("1001", "A02");
        CommonDatas.saveUserName("王老师");
        CommonDatas.setTeacherAccount(1001);
        CommonDatas.setClassName("三年级(1)班");
        CommonDatas.setClassId("2001");
        CommonDatas.setBelongSchoolId("10001");
        CommonDatas.setSubjectType("S01");
        String json = new String(Files.readAllBytes(Paths.get("stubs/server/data/cloud/school/getClassStudent.json")),
                StandardCharsets.UTF_8);
        StoredDatas.setClassStudent(new Gson().fromJson(json, GetClassStuResponse.class).getData().get(0).getClassStudent());
        Constants.isClassroom = true;
        CommonDatas.setAppClassRoomId(7);
        ShadowSettings.setCanDrawOverlays(true);
        // The award tool keeps its last accepted tap in a static field, which outlives a test.
        Field last = FloatAward.class.getDeclaredField("lastClickTime");
        last.setAccessible(true);
        last.setLong(null, Long.MIN_VALUE / 2);
    }

    /** The classroom with its roster loaded, on the student tab. */
    protected ClassroomHost openClassroom() {
        controller = Robolectric.buildActivity(ClassroomHost.class).setup();
        host = controller.get();
        host.showStudentTab();
        waitUntil("the roster", () -> !host.studentFragment.getSchoolSubGroupStudent().isEmpty());
        return host;
    }

    private static boolean idle(Retrofit retrofit) {
        return ((OkHttpClient) retrofit.callFactory()).dispatcher().runningCallsCount() == 0;
    }

    /** Taps a student's tile on the student tab. */
    protected void tapStudent(int group, int student) {
        tapStudent(host.findViewById(R.id.recyclerView), group, student);
    }

    /** Taps a student's tile in a list of groups. */
    protected static void tapStudent(RecyclerView list, int group, int student) {
        waitUntil("the tiles", () -> list.getChildCount() > group
                && ((RecyclerView) list.getChildAt(group).findViewById(R.id.rv_list)).getChildCount() > student);
        View tile = ((RecyclerView) list.getChildAt(group).findViewById(R.id.rv_list)).getChildAt(student);
        tile.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The float-ball award tool (it subscribes to the app's events until MainActivity closes it). */
    protected FloatAward awardTool() {
        FloatAward tool = new FloatAward();
        awardTools.add(tool);
        return tool;
    }

    /**
     * Leaves the classroom once the app's requests are answered, so no answer reaches a screen of
     * this test after it is gone and no screen stays subscribed to the app's events.
     */
    @After
    public void leaveClassroom() {
        for (int round = 0; round < 3; round++) {
            waitUntil("the app's requests", () -> idle(YQHApiRequest.getInstance()) && idle(YQHLocalApiRequest.getInstance()));
        }
        for (FloatAward tool : awardTools) {
            EventBus.getDefault().unregister(tool);
        }
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        Constants.isClassroom = false;
        CommonDatas.setAppClassRoomId(0);
    }
}
