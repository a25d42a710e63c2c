package com.vellenor.teacher.courses;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import com.vellenor.teacher.AppTest;
import com.vellenor.teacher.httprequest.httpresponse.GetClassStuResponse;
import com.vellenor.teacher.utils.CommonDatas;
import com.vellenor.teacher.utils.Constants;
import com.vellenor.teacher.utils.StoredDatas;

import com.google.gson.Gson;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * Base of the course and task tests: the teacher has signed in, chosen class 2001 and the master
 * machine was found, as LoginActivity and SelectClassAcitivity leave it; the course tab is shown.
 */
@Config(qualifiers = "w1280dp-h800dp-land-mdpi")
public abstract class ClassroomTest extends AppTest {
    protected CourseHost host;

    @Before
    public void enterClass() throws Exception {
        CommonDatas.saveAccountIdAndRoleType("1001", "A02");
        CommonDatas.saveUserName("王老师");
        CommonDatas.setClassId("2001");
        CommonDatas.setClassName("三年级(1)班");
        CommonDatas.setBelongSchoolId("10001");
        CommonDatas.setSubjectType("S01");
        CommonDatas.setTermType("T01");
        CommonDatas.setLocalHostIpAndRtmpAddress("http://127.0.0.1:8080/", "127.0.0.1",
                "rtmp://127.0.0.1:1395/mylive/rtmpstream", "http://127.0.0.1/live?port=1395&app=mylive&stream=rtmpstream");
        Constants.isClassroom = true;
        Constants.isListeningInfo = false;
        String roster = new String(Files.readAllBytes(new File("stubs/server/data/cloud/school/getClassStudent.json").toPath()),
                StandardCharsets.UTF_8);
        StoredDatas.setClassStudent(new Gson().fromJson(roster, GetClassStuResponse.class).getData().get(0).getClassStudent());
    }

    /** Opens the classroom shell on the course tab. */
    protected CourseHost openCourseTab() {
        host = Robolectric.buildActivity(CourseHost.class).setup().get();
        return host;
    }

    /** Taps the middle of a view as a finger would (row taps reach the adapters' item touch listeners). */
    protected static void tap(Activity activity, View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        View root = activity.getWindow().getDecorView();
        MotionEvent down = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0);
        MotionEvent up = MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0);
        root.dispatchTouchEvent(down);
        root.dispatchTouchEvent(up);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps a row of a list, or the child view with that id inside the row. */
    protected static void tapRow(Activity activity, RecyclerView list, int position, int childId) {
        View row = list.getLayoutManager().findViewByPosition(position);
        if (row == null) {
            throw new AssertionError("row " + position + " is not on screen");
        }
        tap(activity, childId == 0 ? row : row.findViewById(childId));
    }

    /** The visible fragment of that class in the manager or below it, or null. */
    @SuppressWarnings("unchecked")
    protected static <T extends Fragment> T shown(FragmentManager fm, Class<T> type) {
        for (Fragment f : fm.getFragments()) {
            if (f == null || !f.isAdded()) {
                continue;
            }
            if (type.isInstance(f) && f.isVisible()) {
                return (T) f;
            }
            T inner = shown(f.getChildFragmentManager(), type);
            if (inner != null) {
                return inner;
            }
        }
        return null;
    }
}
