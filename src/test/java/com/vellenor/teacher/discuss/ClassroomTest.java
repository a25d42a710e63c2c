package com.vellenor.teacher.discuss;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.vellenor.teacher.AppTest;
import com.vellenor.teacher.httprequest.ApiCallback;
import com.vellenor.teacher.httprequest.api.ApiGetClassStu;
import com.vellenor.teacher.httprequest.httpresponse.GetClassStuResponse;
import com.vellenor.teacher.utils.CommonDatas;
import com.vellenor.teacher.utils.Constants;
import com.vellenor.teacher.utils.StoredDatas;

import org.junit.After;
import org.junit.Before;

/**
 * Teacher 1001 teaches class 2001 the course 5001 on the master machine (the lesson 7001 has started), with
 * the class's students loaded.
 */
public abstract class ClassroomTest extends AppTest {

    @After
    public void closeScreens() {
        AppState.close(standIns);
    }

    @Before
    public void inClass() throws Exception {
        CommonDatas.saveAccountIdAndRoleType("1001", "A02");
        CommonDatas.saveUserName("王老师");
        CommonDatas.setTeacherAccount(1001);
        CommonDatas.setBelongSchoolId("10001");
        CommonDatas.setClassId("2001");
        CommonDatas.setClassName("三年级(1)班");
        CommonDatas.saveCourseId("5001");
        CommonDatas.setAppClassRoomId(7001);
        Constants.isClassroom = true;
        Constants.isListeningInfo = false;
        final boolean[] loaded = new boolean[1];
        new ApiGetClassStu().GetClassStu("1001", "10001", "2001", new ApiCallback<GetClassStuResponse>() {
            @Override
            public void onSuccess(GetClassStuResponse data) {
                StoredDatas.setClassStudent(data.getData().get(0).getClassStudent());
                loaded[0] = true;
            }

            @Override
            public void onError(String message) {
            }

            @Override
            public void onFailure() {
            }
        });
        waitUntil("the class's students", () -> loaded[0]);
    }

    /**
     * Taps view with a finger (rows of lists that take item taps through a touch listener need one), scrolled into view, a while
     * after the last tap (Utils.isClickAllowed drops taps that come too soon after the last accepted one).
     */
    protected static void tap(View view) throws Exception {
        forgetLastClick();
        view.requestRectangleOnScreen(new Rect(0, 0, view.getWidth(), view.getHeight()), true);
        shadowOf(Looper.getMainLooper()).idle();
        int[] at = new int[2];
        view.getLocationOnScreen(at);
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    /** The texts the user sees in view, in screen order, each followed by "|". */
    protected static String shown(View view) {
        StringBuilder out = new StringBuilder();
        collect(view, out);
        return out.toString();
    }

    private static void collect(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().toString().trim().length() > 0) {
            out.append(((TextView) view).getText().toString().trim()).append('|');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
