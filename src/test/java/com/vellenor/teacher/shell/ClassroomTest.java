package com.vellenor.teacher.shell;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.vellenor.standin.StudentDevice;
import com.vellenor.teacher.AppTest;
import com.vellenor.teacher.R;
import com.vellenor.teacher.ui.activity.MainActivity;
import com.vellenor.teacher.ui.activity.SelectClassAcitivity;
import com.vellenor.teacher.utils.CommonDatas;
import com.vellenor.teacher.utils.XMPPConnectionUtils;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * The classroom shell's tests: the teacher 1001 (王老师), signed in, enters the class 三年级(1)班 from the
 * class list; the master machine starts each test with an empty cache.
 */
public abstract class ClassroomTest extends AppTest {
    private ActivityController<MainActivity> controller;

    @Before
    public void freshClassroom() {
        standIns.local.clearAnswers();
        standIns.local.clearCache();
        CommonDatas.saveAccountIdAndRoleType("1001", "A02");
        CommonDatas.saveUserName("王老师");
    }

    @After
    public void leaveClassroom() throws InterruptedException {
        leave();
        standIns.studentsLeave();
    }

    /** Picks the class in the class list and taps 进入课堂; returns the list once it has opened the classroom. */
    protected SelectClassAcitivity chooseClass() {
        return chooseClass(0);
    }

    /** As chooseClass(), with the class at that place in the list. */
    protected SelectClassAcitivity chooseClass(int place) {
        SelectClassAcitivity select = Robolectric.buildActivity(SelectClassAcitivity.class).setup().get();
        waitUntil("the class list", () -> select.findViewById(R.id.rv_list) != null
                && ((RecyclerView) select.findViewById(R.id.rv_list)).getChildCount() > place);
        ((RecyclerView) select.findViewById(R.id.rv_list)).getChildAt(place).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        select.findViewById(R.id.btn_select_class).performClick();
        waitUntil("the classroom to open", () -> shadowOf(select).peekNextStartedActivity() != null);
        return select;
    }

    /**
     * Enters the class and returns the classroom screen once it has joined the classroom's messaging
     * and the master machine has answered its start (class info, class recovery).
     */
    protected MainActivity enterClassroom() throws InterruptedException {
        return open(shadowOf(chooseClass()).getNextStartedActivity());
    }

    /** Builds the classroom screen the class list started, as enterClassroom() returns it. */
    protected MainActivity open(Intent next) throws InterruptedException {
        int recovered = count("layer/recoverClassroom");
        controller = Robolectric.buildActivity(MainActivity.class, next).setup();
        waitUntil("the classroom messaging", () -> standIns.xmpp.isOnline("1001") && count("layer/recoverClassroom") > recovered);
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        return controller.get();
    }

    /** The screen leaves as it does itself (onExit: messaging closed, then finish), if it has not yet. */
    protected void leave() throws InterruptedException {
        if (controller != null && !controller.get().isDestroyed()) {
            // answers still under way reach the screen while it lives
            Thread.sleep(300);
            shadowOf(Looper.getMainLooper()).idle();
            if (!controller.get().isFinishing()) {
                controller.get().onExit(false);
            }
            shadowOf(Looper.getMainLooper()).idle();
            controller.pause().stop().destroy();
        }
        XMPPConnectionUtils.getInstance().destroy();
    }

    /** How many requests the master machine had on path. */
    protected int count(String path) {
        return (int) standIns.local.requests().stream().filter(r -> r.path.equals(path)).count();
    }

    /** A student's tablet, signed in and shown available to the class. */
    protected StudentDevice student(String accountNo) throws Exception {
        StudentDevice device = standIns.student(accountNo);
        waitUntil(accountNo + " online", () -> standIns.xmpp.isOnline(accountNo));
        return device;
    }

    /** The first message the device received that contains text, once it came (the app runs meanwhile). */
    protected static String received(StudentDevice device, String text) {
        waitUntil("a message with " + text, () -> device.received().stream().anyMatch(body -> body.contains(text)));
        return device.received().stream().filter(body -> body.contains(text)).findFirst().get();
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    protected static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    /** The latest dialog, once one shows. */
    protected static Dialog dialog() {
        waitUntil("a dialog", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }

    protected static void tap(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static void tap(Dialog dialog, int id) {
        dialog.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
