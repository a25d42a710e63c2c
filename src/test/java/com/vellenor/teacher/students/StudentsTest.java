package com.vellenor.teacher.students;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.vellenor.standin.StudentDevice;
import com.vellenor.teacher.R;
import com.vellenor.teacher.floatball.FloatBall;
import com.vellenor.teacher.floatballutil.FloatAward;
import com.vellenor.teacher.httprequest.YQHApiRequest;
import com.vellenor.teacher.httprequest.YQHLocalApiRequest;
import com.vellenor.teacher.shell.ClassroomTest;
import com.vellenor.teacher.ui.activity.MainActivity;
import com.vellenor.teacher.ui.fragment.StudentFragment;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.lang.reflect.Field;
import java.util.List;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;

/**
 * Areas 3 and 4 in the classroom of the shell's tests: the overlay permission is granted, and
 * classroom() enters the class, starts it and opens the student tab with the roster loaded.
 */
@Config(qualifiers = "w1280dp-h800dp-land-mdpi")
public abstract class StudentsTest extends ClassroomTest {
    protected MainActivity main;

    @Before
    public void grantOverlays() throws Exception {
        ShadowSettings.setCanDrawOverlays(true);
        // The award tool keeps its last accepted tap in a static field, which outlives a test.
        Field last = FloatAward.class.getDeclaredField("lastClickTime");
        last.setAccessible(true);
        last.setLong(null, Long.MIN_VALUE / 2);
    }

    /** The classroom on the student tab, the class started (or not) and the roster loaded. */
    protected MainActivity classroom(boolean start) throws InterruptedException {
        main = enterClassroom();
        if (start) {
            tap(main, R.id.tv_class);
            waitUntil("the class to start", () -> text(main, R.id.tv_class).equals("下课"));
        }
        tap(main, R.id.tv_tab_student);
        waitUntil("the roster", () -> !students().getSchoolSubGroupStudent().isEmpty());
        return main;
    }

    /** The classroom's student tab. */
    protected StudentFragment students() {
        return fragment(StudentFragment.class);
    }

    /** The classroom's tab, panel or page of the given type. */
    protected <T extends Fragment> T fragment(Class<T> type) {
        T found = find(main.getSupportFragmentManager().getFragments(), type);
        if (found == null) {
            throw new AssertionError("no " + type.getSimpleName());
        }
        return found;
    }

    /** The panel as the system makes it anew when the tablet is turned: from its class and arguments. */
    protected <T extends Fragment> T restored(Class<T> type) {
        T restored = type.cast(Fragment.instantiate(main, type.getName(), fragment(type).getArguments()));
        main.getSupportFragmentManager().beginTransaction().add(restored, "restored").commitNow();
        return restored;
    }

    private static <T extends Fragment> T find(List<Fragment> fragments, Class<T> type) {
        for (Fragment f : fragments) {
            T found = type.isInstance(f) ? type.cast(f) : find(f.getChildFragmentManager().getFragments(), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Students' tablets sign in; returns them once the student tab counts them online. */
    protected StudentDevice[] online(String... accounts) throws Exception {
        StudentDevice[] devices = new StudentDevice[accounts.length];
        for (int i = 0; i < accounts.length; i++) {
            devices[i] = student(accounts[i]);
        }
        waitUntil("the online marks", () -> text(main, R.id.online_num).equals("在线：" + accounts.length + "人"));
        return devices;
    }

    /** A student's tablet sends the teacher a classroom message of that type, with the fields given in pairs. */
    protected static void say(StudentDevice device, String type, String... fields) throws Exception {
        JSONObject body = new JSONObject().put("type", type).put("fromUserId", device.accountNo());
        for (int i = 0; i < fields.length; i += 2) {
            body.put(fields[i], fields[i + 1]);
        }
        device.send("1001", body.toString());
    }

    /** Taps the float ball, then its menu's item (0 timer, 1 roll call, 2 vote, 3 award, 4 buzzer); returns the newest window. */
    protected View tool(int item) {
        List<View> windows = windows();
        FloatBall ball = (FloatBall) windows.stream().filter(v -> v instanceof FloatBall).findFirst().get();
        long now = SystemClock.uptimeMillis();
        ball.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        ball.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 10, 10, 0));
        shadowOf(Looper.getMainLooper()).idle();
        windows = windows();
        ((ViewGroup) windows.get(windows.size() - 1)).getChildAt(item).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        windows = windows();
        return windows.get(windows.size() - 1);
    }

    private List<View> windows() {
        return ((ShadowWindowManagerImpl) Shadow.extract(app.getSystemService(Context.WINDOW_SERVICE))).getViews();
    }

    /** Taps a student's tile in a list of groups. */
    protected static void tapStudent(RecyclerView list, int group, int student) {
        waitUntil("the tiles", () -> list.getChildCount() > group
                && ((RecyclerView) list.getChildAt(group).findViewById(R.id.rv_list)).getChildCount() > student);
        View tile = ((RecyclerView) list.getChildAt(group).findViewById(R.id.rv_list)).getChildAt(student);
        tile.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private static boolean idle(Retrofit retrofit) {
        return ((OkHttpClient) retrofit.callFactory()).dispatcher().runningCallsCount() == 0;
    }

    /** The classroom is left once the app's requests are answered, so none reaches a later test. */
    @After
    public void answered() {
        for (int round = 0; round < 3; round++) {
            waitUntil("the app's requests", () -> idle(YQHApiRequest.getInstance()) && idle(YQHLocalApiRequest.getInstance()));
        }
    }
}
