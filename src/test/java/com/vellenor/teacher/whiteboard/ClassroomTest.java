package com.vellenor.teacher.whiteboard;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.vellenor.teacher.AppTest;
import com.vellenor.teacher.R;
import com.vellenor.teacher.httprequest.YQHLocalApiRequest;
import com.vellenor.teacher.presenter.IStudentPresenter;
import com.vellenor.teacher.ui.activity.MainActivity;
import com.vellenor.teacher.ui.activity.SelectClassAcitivity;
import com.vellenor.teacher.ui.fragment.StudentFragment;
import com.vellenor.teacher.ui.fragment.TeaWhiteBoardFragment;
import com.vellenor.teacher.utils.CommonDatas;
import com.vellenor.teacher.utils.Constants;
import com.vellenor.teacher.utils.Utils;
import com.vellenor.teacher.utils.XMPPConnectionUtils;

import com.vellenor.standin.Recorded;
import com.vellenor.standin.StudentDevice;
import com.vellenor.teacher.httprequest.httpresponse.StudentDataResponse;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import okhttp3.OkHttpClient;

/**
 * The teacher 1001 has signed in, chosen class 2001 and opened course 5001: the classroom shell is open.
 */
public abstract class ClassroomTest extends AppTest {
    /**
     * Set by openClassroom; it stays null in a test that never opens a classroom, and
     * leaveClassroom checks for that.
     */
    protected MainActivity main;
    private int firstRequest;
    /**
     * Every activity opened through open, so that leaveClassroom can destroy it.
     */
    private final List<ActivityController<?>> controllers = new ArrayList<>();
    /** The students' tablets signed in by openClassroom, by account. */
    protected final Map<String, StudentDevice> devices = new HashMap<>();

    @Before
    public void resetClassroomFlags() {
        // These flags are static and outlive a test, so each one is set back before the next test
        // runs.
        standIns.local.layerTasks.clear();
        firstRequest = standIns.local.requests().size();
        TeaWhiteBoardFragment.isWhiteBoardDoing = false;
        TeaWhiteBoardFragment.isStartVote = false;
        TeaWhiteBoardFragment.isSubmit = false;
        TeaWhiteBoardFragment.isHaveCorrect = false;
        TeaWhiteBoardFragment.chartCorrect = false;
        TeaWhiteBoardFragment.leaderType = "";
        Constants.isLayerTaskStart = false;
        Constants.isClassTaskStart = false;
        Constants.isClassroom = false;
    }

    /**
     * Picks class 2001 from the class list, enters the classroom, starts the class and signs these students'
     * tablets in.
     */
    protected MainActivity openClassroom(String... online) throws Exception {
        // The teacher's account and role are stored before any screen reads them.
        CommonDatas.saveAccountIdAndRoleType("1001", "A02");
        CommonDatas.saveUserName("王老师");
        SelectClassAcitivity select = open(Robolectric.buildActivity(SelectClassAcitivity.class).setup());
        // Rows are laid out asynchronously; the first row is class 2001, and idling lets its click
        // be handled before the select button is pressed.
        waitUntil("the class list", () -> select.findViewById(R.id.rv_list) != null
                && ((RecyclerView) select.findViewById(R.id.rv_list)).getChildCount() > 0);
        ((RecyclerView) select.findViewById(R.id.rv_list)).getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        select.findViewById(R.id.btn_select_class).performClick();
        // peekNextStartedActivity leaves the intent queued, so getNextStartedActivity below can
        // still hand it to MainActivity.
        waitUntil("the classroom to open", () -> shadowOf(select).peekNextStartedActivity() != null);
        // The course must be stored before MainActivity starts.
        CommonDatas.saveCourseId("5001");
        main = open(Robolectric.buildActivity(MainActivity.class, shadowOf(select).getNextStartedActivity())
                .setup());
        // The class recovery's answer (no class yet) lands before the class starts, not after.
        waitUntil("the classroom's start", () -> standIns.xmpp.isOnline("1001") && !sent("layer/recoverClassroom").isEmpty()
                && answered());
        // Gives background threads a moment to post their results, then runs those results on the
        // main looper before the class is started.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        tap(main.findViewById(R.id.tv_class));
        // A non-zero classroom id shows the class has started.
        waitUntil("the class to start", () -> CommonDatas.getAppClassRoomId() != 0);
        // The student tab reads the roster (as its loadData does), which feeds the whiteboard.
        StudentFragment students = fragment(StudentFragment.class);
        // Loads the roster directly through the presenter, so the test does not rely on the tab
        // ever being shown.
        new IStudentPresenter(students).getStudentData(false);
        waitUntil("the class roster", () -> students.getSchoolSubGroupStudent() != null && !students.getSchoolSubGroupStudent().isEmpty());
        for (String account : online) {
            devices.put(account, standIns.student(account));
        }
        // The online count must agree in the shell's server list, in its onlineStudent list and in
        // the roster's flags before any push, because the panel's counts are built from them.
        waitUntil("the students online", () -> main.getOnlineStudentInServer().size() == online.length
                && main.onlineStudent.size() == online.length && onlineInRoster(students) == online.length);
        tap(main.findViewById(R.id.tv_tab_white_board));
        return main;
    }

    /**
     * Counts the students flagged online across every group of the roster.
     */
    private static int onlineInRoster(StudentFragment students) {
        int n = 0;
        for (StudentDataResponse.DataBean group : students.getSchoolSubGroupStudent()) {
            for (StudentDataResponse.DataBean.TchClassSubGroupStudentBean.TchSubGroupStudentBean s
                    : group.getTchClassSubGroupStudent().getTchSubGroupStudent()) {
                n += s.isOnline() ? 1 : 0;
            }
        }
        return n;
    }

    /** An activity of this test, destroyed when the test ends. */
    protected <A extends Activity> A open(ActivityController<A> controller) {
        controllers.add(controller);
        return controller.get();
    }

    @After
    public void leaveClassroom() throws InterruptedException {
        // The students sign out first, then ten rounds of a short sleep and an idle let answers
        // still in flight be handled while the screens exist.
        standIns.studentsLeave();
        for (int i = 0; i < 10; i++) {
            // answers still on their way land before the screens go
            Thread.sleep(30);
            shadowOf(Looper.getMainLooper()).idle();
        }
        if (main != null && !main.isFinishing()) {
            // Leaves the classroom through the shell unless it is already finishing.
            main.onExit(false);
        }
        shadowOf(Looper.getMainLooper()).idle();
        for (ActivityController<?> controller : controllers) {
            // Only activities not yet destroyed are taken through pause, stop and destroy.
            if (!controller.get().isDestroyed()) {
                controller.pause().stop().destroy();
            }
        }
        // The XMPP helper is a singleton, so it is destroyed explicitly at the end of the test.
        XMPPConnectionUtils.getInstance().destroy();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Some seconds later: Utils.isClickAllowed lets the next guarded tap through. */
    protected static void later() throws Exception {
        Field last = Utils.class.getDeclaredField("lastClickTime");
        last.setAccessible(true);
        // Pushes the static last click time far into the past. Half of Long.MIN_VALUE keeps a
        // difference such as the current time minus it inside the long range, where Long.MIN_VALUE
        // itself would overflow.
        last.setLong(null, Long.MIN_VALUE / 2);
    }

    /** The master machine has answered every request, and the answers have been handled. */
    protected static boolean answered() {
        // Idling first lets the answers already received be handled; the check then counts the
        // calls the OkHttp dispatcher still has running.
        shadowOf(Looper.getMainLooper()).idle();
        return ((OkHttpClient) YQHLocalApiRequest.getInstance().callFactory()).dispatcher().runningCallsCount() == 0;
    }

    /** The master machine's requests on path since this test began. */
    protected List<Recorded> sent(String path) {
        List<Recorded> all = standIns.local.requests();
        List<Recorded> found = new ArrayList<>();
        // Skips the requests made before this test began, so earlier tests' requests are never
        // counted.
        for (Recorded r : all.subList(firstRequest, all.size())) {
            if (r.path.equals(path)) {
                found.add(r);
            }
        }
        return found;
    }

    protected static void tap(View view) {
        // Idling after the click runs whatever the click posted before the caller checks the
        // result.
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The shell's fragment of this type, at any depth, or null. */
    protected <T extends Fragment> T fragment(Class<T> type) {
        return find(main.getSupportFragmentManager().getFragments(), type);
    }

    private static <T extends Fragment> T find(List<Fragment> fragments, Class<T> type) {
        for (Fragment f : fragments) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
            // Searches depth-first and returns the first match; child fragments are searched only
            // for fragments that are added.
            T inner = f.isAdded() ? find(f.getChildFragmentManager().getFragments(), type) : null;
            if (inner != null) {
                return inner;
            }
        }
        return null;
    }

    /** The view under root, visible within it, showing exactly this text. */
    protected static TextView withText(View root, String text) {
        // An invisible view hides its whole subtree, so no text inside it is matched; matching is
        // exact and the first match depth-first wins.
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
