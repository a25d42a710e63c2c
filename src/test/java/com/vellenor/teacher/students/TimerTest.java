/*
 * Covers the float-ball timer window. One test runs a countdown set on the wheels to zero, where
 * it rings, vibrates for one second and returns to the picker. The other cancels a paused
 * countdown back to the picker. tool(0) opens the window, and each click is followed by idling the
 * main looper so the window's posted work finishes before the next step.
 */
package com.vellenor.teacher.students;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.os.Vibrator;
import android.view.View;

import com.vellenor.teacher.R;
import com.vellenor.teacher.ui.widget.wheel.WheelView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;

/** The float-ball timer's countdown rings at zero. */
@RunWith(RobolectricTestRunner.class)
public class TimerTest extends StudentsTest {

    @Test
    public void countdownRingsAndResetsAtZero() throws Exception {
        // Robolectric's media player shadow needs media info for a data source; this provider
        // gives every source default info so the alarm sound can be loaded.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
        classroom(false);
        View timer = tool(0);
        // Each tap below is followed by idling the looper so the mode switch is done before the
        // next tap.
        timer.findViewById(R.id.tv_timer_down).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        timer.findViewById(R.id.btn_switch).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((WheelView) timer.findViewById(R.id.month)).setCurrentItem(0);
        ((WheelView) timer.findViewById(R.id.day)).setCurrentItem(1);

        // While counting, the start button reads as pause and the picker is hidden.
        timer.findViewById(R.id.fl_count_down_start_stop).performClick();
        assertEquals("暂停", text(timer, R.id.tv_count_down_start_stop));
        assertEquals(View.GONE, timer.findViewById(R.id.timepickerlin).getVisibility());

        // Reaching zero brings the picker back, so its visibility marks the end of the countdown.
        waitUntil("zero", () -> timer.findViewById(R.id.timepickerlin).getVisibility() == View.VISIBLE);
        assertEquals("开始", text(timer, R.id.tv_count_down_start_stop));
        assertEquals("00:00", text(timer, R.id.chronometer_down));
        Vibrator vibrator = (Vibrator) main.getSystemService(Context.VIBRATOR_SERVICE);
        // The ring at zero vibrates for 1000 ms.
        assertEquals(1000, shadowOf(vibrator).getMilliseconds());
        // Starting the countdown writes a classroom log entry through the local log request.
        assertTrue(standIns.local.last("classRoom/addClassroomDetailInfoLocal").toString().contains("悬浮球开始倒计时"));
    }

    @Test
    public void pausedCountdownIsCancelledBackToThePicker() throws Exception {
        classroom(false);
        View timer = tool(0);
        click(timer, R.id.tv_timer_down);
        // The first tap starts the countdown and the second pauses it, so the button offers start
        // again.
        click(timer, R.id.fl_count_down_start_stop);
        click(timer, R.id.fl_count_down_start_stop);
        assertEquals("开始", text(timer, R.id.tv_count_down_start_stop));

        // Cancelling a paused countdown hides the running clock and shows the picker again.
        click(timer, R.id.fl_count_down_cancel);
        assertEquals(View.VISIBLE, timer.findViewById(R.id.timepickerlin).getVisibility());
        assertEquals(View.GONE, timer.findViewById(R.id.chronometer_down).getVisibility());
    }

    /** A tap, then the looper runs (ButterKnife lets one click through per looper turn). */
    private static void click(View window, int id) {
        window.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
