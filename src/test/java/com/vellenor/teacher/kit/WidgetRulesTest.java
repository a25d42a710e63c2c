/*
 * Drives three kit widgets directly under Robolectric: LimitedEditText's cut and toast, WheelView
 * with a NumericWheelAdapter through setCurrentItem and synthetic touch drags, and
 * CountDownProgressBar through a paused Choreographer. With the Choreographer paused, frames
 * advance only as the main looper's clock does. The drag and frames helpers turn rows and
 * milliseconds into the touch events and looper steps each widget needs.
 */
package com.vellenor.teacher.kit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.vellenor.teacher.AppTest;
import com.vellenor.teacher.R;
import com.vellenor.teacher.ui.widget.CountDownProgressBar;
import com.vellenor.teacher.ui.widget.LimitedEditText;
import com.vellenor.teacher.ui.widget.wheel.NumericWheelAdapter;
import com.vellenor.teacher.ui.widget.wheel.WheelView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

/** The rules of the kit's widgets that the screens rest on: the text limit, the timer's wheels and its countdown ring. */
@RunWith(RobolectricTestRunner.class)
public class WidgetRulesTest extends AppTest {

    @Test
    public void limitedEditTextCutsTextPastItsLimit() {
        LimitedEditText advice = new LimitedEditText(app);
        StringBuilder longText = new StringBuilder();
        for (int i = 0; i < 210; i++) {
            longText.append('字');
        }
        advice.setText(longText);
        // With no maxCount attribute the limit is 200: the 10 extra characters are cut and a toast
        // names the limit.
        assertEquals(200, advice.getText().length());
        assertEquals("最多只能输入200个字", ShadowToast.getTextOfLatestToast());

        LimitedEditText title = new LimitedEditText(app, Robolectric.buildAttributeSet().addAttribute(R.attr.maxCount, "5").build());
        title.setText("abc");
        // The emoji is two UTF-16 chars, and "abcd" already takes 4 of the 5 slots, so the emoji
        // cannot fit whole. The cut stops before it, which also drops the "e" after it.
        title.getText().append("d😀e");
        assertEquals("a character is never cut in half", "abcd", title.getText().toString());
        title.getText().append("fg");
        // One slot is left after "abcd", so "f" fits and "g" is cut.
        assertEquals("abcdf", title.getText().toString());
    }

    @Test
    public void timerWheelsHoldTheirNumbersAndWrap() {
        WheelView hours = new WheelView(app);
        NumericWheelAdapter hourNumbers = new NumericWheelAdapter(0, 24);
        hours.setAdapter(hourNumbers);
        // Both bounds are inclusive, so 0 to 24 gives 25 items and index 25 has no item.
        assertEquals(25, hourNumbers.getItemsCount());
        assertEquals("24", hourNumbers.getItem(24));
        assertNull(hourNumbers.getItem(25));
        hours.setCurrentItem(30);
        assertEquals("a wheel that does not wrap ignores what is past its end", 0, hours.getCurrentItem());

        WheelView minutes = new WheelView(app);
        minutes.setAdapter(new NumericWheelAdapter(0, 59));
        minutes.setCyclic(true);
        drag(minutes, -2);
        // Dragging up two rows moves forward from 0 to 2. Dragging down three then goes from 2 to
        // -1, which a cyclic wheel wraps to 59.
        assertEquals(2, minutes.getCurrentItem());
        drag(minutes, 3);
        assertEquals(59, minutes.getCurrentItem());
        // On a cyclic wheel, 60 wraps to 0 instead of being ignored.
        minutes.setCurrentItem(60);
        assertEquals(0, minutes.getCurrentItem());

        minutes.setCyclic(false);
        // Once cyclic is off, dragging down from the first item has nowhere to go, so the wheel
        // stays at 0.
        drag(minutes, 2);
        assertEquals(0, minutes.getCurrentItem());
    }

    /** Drags the wheel by about items rows (down: positive), slowly enough that it does not fling. */
    private static void drag(WheelView wheel, int items) {
        // A row is taken as 1.5 times the text size, truncated to whole pixels. The 10 px margin
        // in the drag's direction carries the move a little past the last full row.
        int row = (int) (WheelView.TEXT_SIZE * 1.5f);
        float from = 400;
        float to = from + items * row + (items > 0 ? 10 : -10);
        long t = SystemClock.uptimeMillis();
        wheel.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, from, 0));
        // The move and the release come one and two seconds after the press, which keeps the drag
        // speed low.
        wheel.onTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_MOVE, 50, to, 0));
        wheel.onTouchEvent(MotionEvent.obtain(t, t + 2000, MotionEvent.ACTION_UP, 50, to, 0));
    }

    @Test
    public void countdownRingHoldsWhenPausedAndFinishesAtZero() {
        // Animation frames follow the clock, one every 16 ms, as on a tablet.
        ShadowChoreographer.setPaused(true);
        CountDownProgressBar ring = new CountDownProgressBar(app);
        boolean[] finished = new boolean[1];
        ring.setDuration(1000, () -> finished[0] = true);

        frames(500);
        // remaining is the share of the duration still left, read by reflection. frames(500) runs
        // 32 steps of 16 ms, 512 ms in all, so about 0.49 should remain.
        float left = (float) ReflectionHelpers.getField(ring, "remaining");
        assertEquals(0.5f, left, 0.05f);
        ring.onPause();
        // While the ring is paused, 2000 ms of frames must leave remaining unchanged and the
        // callback not run.
        frames(2000);
        assertEquals(left, (float) ReflectionHelpers.getField(ring, "remaining"), 0.001f);
        assertFalse(finished[0]);

        ring.onStart();
        // After onStart about 488 ms is left. frames(600) runs 38 steps, 608 ms, which is enough
        // to reach zero, set remaining to exactly 0 and run the callback.
        frames(600);
        assertTrue(finished[0]);
        assertEquals(0f, (float) ReflectionHelpers.getField(ring, "remaining"), 0f);
    }

    private static void frames(int millis) {
        // Steps are whole 16 ms frames, so a span that is not a multiple of 16 is rounded up.
        for (int t = 0; t < millis; t += 16) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
        }
    }
}
