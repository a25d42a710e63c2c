package com.vellenor.teacher.listening;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.vellenor.teacher.R;
import com.vellenor.teacher.entity.eventbus.EventBusMsg;
import com.vellenor.teacher.floatball.FloatBall;
import com.vellenor.teacher.ui.widget.DrawingView;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

/** Job 10.4: the listener doodles over the screen and reads the teacher's document in overlays. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-land-mdpi")
public class OverlayTest extends ListenerTest {

    /** The windows the app laid over the screen. */
    private static List<View> overlays() {
        return ((ShadowWindowManagerImpl) Shadow.extract(RuntimeEnvironment.getApplication().getSystemService(Context.WINDOW_SERVICE))).getViews();
    }

    private static <V extends View> V overlay(Class<V> kind) {
        for (View view : overlays()) {
            View found = find(view, kind);
            if (found != null) {
                return kind.cast(found);
            }
        }
        return null;
    }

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

    private static void touch(View view, float... path) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, path[0], path[1], 0));
        for (int i = 2; i + 1 < path.length; i += 2) {
            view.dispatchTouchEvent(MotionEvent.obtain(now, now + 10 * i, MotionEvent.ACTION_MOVE, path[i], path[i + 1], 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50 * path.length, MotionEvent.ACTION_UP,
                path[path.length - 2], path[path.length - 1], 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void doodlesOverTheScreenAndReadsTheTeachersDocument() {
        join();
        shadowOf(Looper.getMainLooper()).idle();
        touch(overlay(FloatBall.class), 5, 5);
        ViewGroup menu = (ViewGroup) overlays().get(overlays().size() - 1);
        menu.getChildAt(0).performClick();
        DrawingView drawing = overlay(DrawingView.class);
        assertNotNull(drawing);
        touch(drawing, 100, 100, 150, 120, 200, 180);
        assertEquals(1, ReflectionHelpers.<List<?>>getField(drawing, "strokes").size());
        View scrawl = drawing.getRootView();
        scrawl.findViewById(R.id.undo).performClick();
        assertEquals(0, ReflectionHelpers.<List<?>>getField(drawing, "strokes").size());
        scrawl.findViewById(R.id.quxiao).performClick();
        assertEquals(null, overlay(DrawingView.class));

        String document = "http://res.quanlang.example/course/chunxiao.pptx";
        EventBus.getDefault().post(new EventBusMsg(5002, document));
        shadowOf(Looper.getMainLooper()).idle();
        WebView office = overlay(WebView.class);
        assertEquals("http://ow365.cn/?i=OW365_APP_ID&n=5&furl=" + document, shadowOf(office).getLastLoadedUrl());
        FloatBall documentBall = null; // the smaller ball (70 dp; the doodle ball is 90 dp)
        for (View view : overlays()) {
            if (view instanceof FloatBall && (documentBall == null || view.getLayoutParams().width < documentBall.getLayoutParams().width)) {
                documentBall = (FloatBall) view;
            }
        }
        touch(documentBall, 5, 5);
        assertEquals(null, overlay(WebView.class));
    }
}
