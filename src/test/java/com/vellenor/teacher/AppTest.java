package com.vellenor.teacher;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.os.Looper;

import com.vellenor.standin.StandIns;
import com.vellenor.teacher.app.AppManager;
import com.vellenor.teacher.utils.Utils;
import com.vellenor.teacher.utils.XMPPConnectionUtils;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/** Base of the app's tests: the stand-ins run on 127.0.0.1 and the app's settings point at them. */
public abstract class AppTest {
    protected StandIns standIns;
    protected Context app;

    @Before
    public void startStandIns() throws Exception {
        app = RuntimeEnvironment.getApplication();
        standIns = StandIns.start();
        standIns.cloud.clearAnswers();
        standIns.pointApp(app);
        // A classroom a previous test left open keeps the app's one XMPP connection, its screens on the
        // activity stack and its subscribers on the event bus.
        XMPPConnectionUtils.getInstance().destroy();
        AppManager.getInstance().finishAllActivity();
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
        // The user grants what the login screen asks for at the first start.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.READ_PHONE_STATE);
        forgetLastClick();
        // ButterKnife's click debouncing is re-enabled by a runnable that a finished test may have left queued.
        Field enabled = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
    }

    /** Lets the next click through Utils.isClickAllowed, which keeps the last accepted one in a static field. */
    public static void forgetLastClick() throws Exception {
        Field last = Utils.class.getDeclaredField("lastClickTime");
        last.setAccessible(true);
        last.setLong(null, Long.MIN_VALUE / 2);
    }

    /** Runs the main looper until the condition holds, for at most thirty seconds (a cold or busy machine is slow). */
    protected static void waitUntil(String what, BooleanSupplier condition) {
        waitUntil(what, 30, condition);
    }

    /** Runs the main looper until the condition holds, for at most the given seconds. */
    protected static void waitUntil(String what, int seconds, BooleanSupplier condition) {
        long end = System.nanoTime() + Duration.ofSeconds(seconds).toNanos();
        while (!condition.getAsBoolean()) {
            if (System.nanoTime() > end) {
                throw new AssertionError("timed out waiting for " + what);
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
