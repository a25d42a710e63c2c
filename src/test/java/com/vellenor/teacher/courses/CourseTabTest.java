package com.vellenor.teacher.courses;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import com.vellenor.teacher.R;
import com.vellenor.teacher.shell.ClassroomTest;
import com.vellenor.teacher.ui.activity.MainActivity;
import com.vellenor.teacher.ui.fragment.ClassDetailFragment;
import com.vellenor.teacher.ui.fragment.CourseFragment;
import com.vellenor.teacher.ui.fragment.TeaWhiteBoardFragment;
import com.vellenor.teacher.ui.widget.tablayout.CommonTabLayout;
import com.vellenor.teacher.utils.Constants;

import com.vellenor.standin.DataServer;
import com.vellenor.standin.Recorded;

import org.json.JSONObject;

import org.junit.Before;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSettings;

/**
 * Base of the course and task tests: the teacher 1001 has entered the classroom of class 2001 (the
 * classroom shell's tests' way), which opens on the course tab.
 */
@Config(qualifiers = "w1280dp-h800dp-land-mdpi")
public abstract class CourseTabTest extends ClassroomTest {
    protected MainActivity main;

    @Before
    public void noTaskRunning() {
        // the tablet lets the classroom's float balls draw over other apps
        ShadowSettings.setCanDrawOverlays(true);
        Constants.isLayerTaskStart = false;
        Constants.isClassTaskStart = false;
        TeaWhiteBoardFragment.isWhiteBoardDoing = false;
    }

    /** Enters the classroom; its course tab shows the course list. */
    protected MainActivity openCourseTab() throws InterruptedException {
        main = enterClassroom();
        return main;
    }

    /** Enters the classroom and opens the sample course on its course tab (its class tab shows first). */
    protected ClassDetailFragment openCourse() throws InterruptedException {
        openCourseTab();
        RecyclerView rv = shown(CourseFragment.class).getView().findViewById(R.id.rv);
        waitUntil("the course list", () -> rv.getChildCount() > 0);
        tapRow(rv, 0, 0);
        return shown(ClassDetailFragment.class);
    }

    /** The teacher starts the class (上课) and waits till it runs. */
    protected void startClass() {
        tap(main, R.id.tv_class);
        waitUntil("the class to start", () -> text(main, R.id.tv_class).equals("下课"));
    }

    /** Shows a tab of the course (R.id.rb_course, rb_task, ...) and returns its list, once filled. */
    protected RecyclerView tab(ClassDetailFragment course, int tabId, Class<? extends Fragment> screen) {
        course.getView().findViewById(tabId).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView rv = shown(screen).getView().findViewById(R.id.rv);
        waitUntil("the list of " + screen.getSimpleName(), () -> rv.getChildCount() > 0);
        return rv;
    }

    /** The visible fragment of that class in the classroom, or null. */
    protected <T extends Fragment> T shown(Class<T> type) {
        return shown(main.getSupportFragmentManager(), type);
    }

    /** The teacher waits before the next tap (the app refuses taps within 3 s of the last). */
    protected static void waitBeforeNextTap() {
        shadowOf(Looper.getMainLooper()).idle();
        try {
            java.lang.reflect.Field last = com.vellenor.teacher.utils.Utils.class.getDeclaredField("lastClickTime");
            last.setAccessible(true);
            last.setLong(null, Long.MIN_VALUE / 2);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Taps a tab of a tab bar. */
    protected static void selectTab(View tabs, int position) {
        ((View) ((CommonTabLayout) tabs).getTitleView(position).getParent()).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The next screen the classroom started, once it has. */
    protected Intent started() {
        waitUntil("a screen to start", () -> shadowOf(main).peekNextStartedActivity() != null);
        return shadowOf(main).getNextStartedActivity();
    }

    /** How many requests to path the stand-in has had. */
    protected static long count(DataServer server, String path) {
        return server.requests().stream().filter(r -> r.path.equals(path)).count();
    }

    /** The request to path after the first `since` of them, once it came. */
    protected static Recorded request(DataServer server, String path, long since) {
        waitUntil("a request to " + path, () -> count(server, path) > since);
        return server.requests().stream().filter(r -> r.path.equals(path)).skip(since).findFirst().get();
    }

    /** A field of the requestJson a cloud request carried. */
    protected static String sent(Recorded request, String field) {
        try {
            return new JSONObject(request.params.get("requestJson")).optString(field);
        } catch (Exception e) {
            throw new AssertionError(request + ": " + e);
        }
    }

    /** Taps the middle of a view as a finger would (row taps reach the adapters' item touch listeners). */
    protected static void tap(View view) {
        view.requestRectangleOnScreen(new Rect(0, 0, view.getWidth(), view.getHeight()), true);
        shadowOf(Looper.getMainLooper()).idle();
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        View root = view.getRootView();
        root.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        root.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps a row of a list, or the child view with that id inside the row. */
    protected static void tapRow(RecyclerView list, int position, int childId) {
        View row = list.getLayoutManager().findViewByPosition(position);
        if (row == null) {
            list.scrollToPosition(position);
            shadowOf(Looper.getMainLooper()).idle();
            row = list.getLayoutManager().findViewByPosition(position);
        }
        if (row == null) {
            throw new AssertionError("row " + position + " is not on screen");
        }
        tap(childId == 0 ? row : row.findViewById(childId));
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
