/*
 * Drives the listening screen's overlay windows through two flows. In the first, a tap on a
 * FloatBall opens a menu whose first entry shows a DrawingView panel. A drag on that panel adds a
 * stroke, and undo removes it before the panel is closed. The second flow goes through the course
 * panel and opens a courseware row as a WebView document, then closes it with the smaller of the
 * two balls. overlays(), overlay() and find() read the windows added through the WindowManager
 * rather than the activity's own views. shown() walks the fragment managers so courseware() can
 * reach each nested list. Each test calls join() before using the screen.
 */
package com.vellenor.teacher.listening;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.vellenor.teacher.R;
import com.vellenor.teacher.floatball.FloatBall;
import com.vellenor.teacher.ui.fragment.ClassDetailFragment;
import com.vellenor.teacher.ui.fragment.CourseFragment;
import com.vellenor.teacher.ui.fragment.CourseWareFragment;
import com.vellenor.teacher.ui.widget.DrawingView;
import com.vellenor.teacher.utils.CommonDatas;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

/** The listener doodles over the screen and reads the teacher's document in overlays. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-land-mdpi")
public class OverlayTest extends ListenerTest {

    /** The windows the app laid over the screen. */
    private static List<View> overlays() {
        // Robolectric's ShadowWindowManagerImpl keeps the views added through
        // WindowManager.addView, so floating balls, menus and drawing panels are found here and
        // not under the activity's content view.
        return ((ShadowWindowManagerImpl) Shadow.extract(RuntimeEnvironment.getApplication().getSystemService(Context.WINDOW_SERVICE))).getViews();
    }

    /**
     * Returns the first match, scanning windows in the order getViews lists them and each window
     * depth-first; it returns null when no window holds one, which the tests use to assert that an
     * overlay has closed.
     */
    private static <V extends View> V overlay(Class<V> kind) {
        for (View view : overlays()) {
            View found = find(view, kind);
            if (found != null) {
                return kind.cast(found);
            }
        }
        return null;
    }

    /**
     * Pre-order search: the view itself is tested before its children, and the children are tried
     * in index order, so the first match down the leftmost branch wins.
     */
    private static View find(View view, Class<?> kind) {
        if (kind.isInstance(view)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), kind);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * path is a flat list of x,y pairs in the view's own coordinates: the first pair is the DOWN,
     * each following pair a MOVE, and the last pair is sent again as the UP. For example
     * (100,100,150,120,200,180) gives DOWN at (100,100), MOVEs at (150,120) and (200,180), and UP
     * at (200,180); a single pair such as (5,5) gives only DOWN and UP, a tap.
     */
    private static void touch(View view, float... path) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, path[0], path[1], 0));
        for (int i = 2; i + 1 < path.length; i += 2) {
            // Move times are now+10*i, so 20 ms and 40 ms for the six-value path above; the UP at
            // now+50*length (300 ms there) always comes after the last move, since 10*(length-2)
            // is less than 50*length.
            view.dispatchTouchEvent(MotionEvent.obtain(now, now + 10 * i, MotionEvent.ACTION_MOVE, path[i], path[i + 1], 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50 * path.length, MotionEvent.ACTION_UP,
                path[path.length - 2], path[path.length - 1], 0));
        // Runs the handlers the gesture posted, such as a click or a menu window being added,
        // before the caller inspects the result.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the middle of a list's row as a finger would (the lists' item touch listeners take it). */
    private static void touch(View row) {
        // The row's left/top are relative to its parent, so the tap is sent to that parent,
        // assumed to be the list itself, at the row's centre in the list's coordinates.
        View list = (View) row.getParent();
        touch(list, row.getLeft() + row.getWidth() / 2f, row.getTop() + row.getHeight() / 2f);
    }

    /** The visible fragment of that class on the listening screen, or null. */
    private <T extends Fragment> T shown(Class<T> type) {
        // Starts from the listening activity's support fragment manager and searches nested child
        // managers as well.
        return shown(listening.getSupportFragmentManager(), type);
    }

    /**
     * Null entries and fragments that are not added are skipped. A matching visible fragment is
     * returned at once; otherwise the fragment's child manager is searched before its next
     * sibling, so the first match in that depth-first order wins and null means none is visible.
     */
    private static <T extends Fragment> T shown(FragmentManager fm, Class<T> type) {
        for (Fragment f : fm.getFragments()) {
            if (f != null && f.isAdded()) {
                if (type.isInstance(f) && f.isVisible()) {
                    return type.cast(f);
                }
                T inner = shown(f.getChildFragmentManager(), type);
                if (inner != null) {
                    return inner;
                }
            }
        }
        return null;
    }

    @Test
    public void doodlesOverTheScreenAndReadsTheTeachersDocument() throws Exception {
        join();
        // Lets the work queued by join() run so the FloatBall window exists before it is searched.
        shadowOf(Looper.getMainLooper()).idle();
        // The tap opens the ball's menu as a further window, which the next line takes to be the
        // last one listed.
        touch(overlay(FloatBall.class), 5, 5);
        ViewGroup menu = (ViewGroup) overlays().get(overlays().size() - 1);
        // The menu's first entry opens the drawing panel.
        menu.getChildAt(0).performClick();
        DrawingView drawing = overlay(DrawingView.class);
        assertNotNull(drawing);
        touch(drawing, 100, 100, 150, 120, 200, 180);
        // strokes is the DrawingView's private list, read by reflection: one drag from DOWN to UP
        // makes exactly one stroke.
        assertEquals(1, ReflectionHelpers.<List<?>>getField(drawing, "strokes").size());
        View scrawl = drawing.getRootView();
        // The undo button lives in the panel's window, so it is looked up from the drawing's root
        // view and not from the activity.
        scrawl.findViewById(R.id.undo).performClick();
        assertEquals(0, ReflectionHelpers.<List<?>>getField(drawing, "strokes").size());
        scrawl.findViewById(R.id.quxiao).performClick();
        // R.id.quxiao closes the panel, so no window holds a DrawingView any more.
        assertEquals(null, overlay(DrawingView.class));

        // the course panel's 课件 list: the slides, previewed online
        RecyclerView wares = courseware();
        // Row index 2 is the slides' row, which courseware() has waited for; the tap brings up a
        // dialog that must be confirmed before the document loads.
        touch(wares.getChildAt(2));
        ShadowDialog.getLatestDialog().findViewById(R.id.positive).performClick();
        waitUntil("the document", () -> overlay(WebView.class) != null);
        // The office info keeps the opened file's address under fileUrl, which identifies the
        // chosen row's file.
        assertEquals("courseware/chunxiao.pptx", CommonDatas.getOfficeInfo().get("fileUrl"));
        FloatBall documentBall = null; // the smaller ball (70 dp; the doodle ball is 90 dp)
        for (View view : overlays()) {
            // The FloatBall here is the window root itself, so its own layout width is compared,
            // and the narrower ball is kept; the first FloatBall found seeds the comparison.
            if (view instanceof FloatBall && (documentBall == null || view.getLayoutParams().width < documentBall.getLayoutParams().width)) {
                documentBall = (FloatBall) view;
            }
        }
        // Tapping the document's ball removes the WebView window.
        touch(documentBall, 5, 5);
        assertEquals(null, overlay(WebView.class));
    }

    /** The courseware opened again while its document is shown keeps the document up. */
    @Test
    public void aDocumentOpenedOverTheShownOneStaysUp() throws Exception {
        join();
        RecyclerView wares = courseware();
        // The second pass opens the same row again while the first pass's document is still on
        // screen.
        for (int i = 0; i < 2; i++) {
            CommonDatas.setOfficeInfo("", "", "", ""); // set again as the document opens
            pause();
            touch(wares.getChildAt(2));
            ShadowDialog.getLatestDialog().findViewById(R.id.positive).performClick();
            waitUntil("the document", () -> CommonDatas.getOfficeInfo() != null);
        }
        // After the second opening a WebView window is still present.
        assertNotNull(overlay(WebView.class));
    }

    /** The course panel's 课件 list of the first course, once it shows the slides' row. */
    private RecyclerView courseware() throws Exception {
        // Opens the course panel; the idle lets the panel's fragments attach before shown() looks
        // for them.
        listening.findViewById(R.id.ll_course).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // shown() returns null if the fragment is not yet visible, and the call on it would then
        // throw, failing the test at this step.
        RecyclerView courses = shown(CourseFragment.class).getView().findViewById(R.id.rv);
        waitUntil("the courses", () -> courses.getChildCount() > 0);
        // Tapping the first course opens its detail fragment, and rb_course switches it to the
        // courseware tab.
        touch(courses.getChildAt(0));
        shown(ClassDetailFragment.class).getView().findViewById(R.id.rb_course).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView wares = shown(CourseWareFragment.class).getView().findViewById(R.id.rv);
        // More than two rows means index 2, the row both tests tap, exists.
        waitUntil("the courseware", () -> wares.getChildCount() > 2);
        return wares;
    }
}
