package com.vellenor.teacher.discuss;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.vellenor.standin.StandIns;
import com.vellenor.teacher.app.AppManager;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * What the app keeps in static state from one test to the next: the screens a test opened (left open, their
 * lists and timers would go on working in the next test), the activity stack and the EventBus subscribers.
 */
public final class AppState {
    private static final List<ActivityController<?>> OPENED = new ArrayList<>();

    private AppState() {
    }

    /** Opens the screen as its caller starts it (intent null: no extras). */
    public static <A extends Activity> A open(Class<A> screen, Intent intent) {
        ActivityController<A> controller = Robolectric.buildActivity(screen, intent);
        OPENED.add(controller);
        return controller.setup().get();
    }

    /**
     * Closes the screens the test opened, once the stand-ins have had no request for a while: the answers of the
     * test's last requests reach their screens before these close.
     */
    public static void close(StandIns standIns) {
        long end = System.currentTimeMillis() + 3000;
        int quiet = 0;
        int seen = -1;
        while (quiet < 3 && System.currentTimeMillis() < end) {
            int count = standIns.cloud.requests().size() + standIns.local.requests().size();
            quiet = count == seen ? quiet + 1 : 0;
            seen = count;
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
        for (ActivityController<?> controller : OPENED) {
            try {
                controller.pause().stop().destroy();
            } catch (RuntimeException e) {
                // a screen that already finished on its own
            }
        }
        OPENED.clear();
    }

    /** Starts a test with an empty activity stack and no EventBus subscribers. */
    public static void clear() throws Exception {
        AppManager.getInstance().finishAllActivity();
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
    }
}
