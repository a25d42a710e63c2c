package com.vellenor.teacher.data;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.vellenor.standin.StudentDevice;
import com.vellenor.teacher.AppTest;
import com.vellenor.teacher.utils.CommonDatas;
import com.vellenor.teacher.utils.XMPPConnectionUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** The app's XMPP connection against the Openfire stand-in: a student's presence and message reach the teacher. */
@RunWith(RobolectricTestRunner.class)
public class DataLayerTest extends AppTest {

    @After
    public void leave() {
        // Students leave before the connection is destroyed.
        standIns.studentsLeave();
        XMPPConnectionUtils.getInstance().destroy();
    }

    @Test
    public void teacherSeesAStudentComeOnlineAndReceivesItsMessage() throws Exception {
        // Copy-on-write lists, because the listener adds entries from the connection's callbacks
        // while the test thread polls them in waitUntil.
        List<String> states = new CopyOnWriteArrayList<>();
        List<String> received = new CopyOnWriteArrayList<>();
        XMPPConnectionUtils.getInstance().getXMPPConnection("1001", "<OPENFIRE_PASSWORD>", CommonDatas.getLocalHostIP(),
                standIns.xmpp.port(), new XMPPConnectionUtils.OpenFireConnectionListener() {
                    public void connected() {
                    }

                    public void connectionClosed() {
                    }

                    public void connectionClosedOnError(Exception e) {
                    }

                    public void reconnectionSuccessful() {
                    }

                    public void reconnectionFailed() {
                    }

                    public void onStateChange(String name, String state) {
                        states.add(name + ":" + state);
                    }

                    public void onLocalControl(String msg) {
                        received.add(msg);
                    }
                });
        waitUntil("the teacher online", () -> standIns.xmpp.isOnline("1001"));
        // The presence listener is added on the main thread once the sign-in has returned.
        Thread.sleep(300);
        // Runs the work posted to the main looper, which attaches the presence listener; without
        // it the student's presence would not be recorded.
        shadowOf(Looper.getMainLooper()).idle();

        StudentDevice student = standIns.student("1101");
        waitUntil("the student's presence", () -> states.contains("1101:available"));
        student.send("1001", "{\"type\":\"commitPaper\",\"fromUserId\":\"1101\"}");
        waitUntil("the student's message", () -> !received.isEmpty());
        // The message body reaches onLocalControl exactly as the student sent it, without being
        // parsed.
        assertEquals("{\"type\":\"commitPaper\",\"fromUserId\":\"1101\"}", received.get(0));

        student.logout();
        // Logging out produces an unavailable presence for the same student.
        waitUntil("the student leaving", () -> states.contains("1101:unavailable"));
    }
}
