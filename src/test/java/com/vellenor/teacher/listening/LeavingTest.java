/*
 * Checks that a listenerOffline command from the teacher ends the listening session in full. The
 * screen finishes and the cloud records a new stop for listening 1. The listener list is reset to
 * "{}", the listener goes offline on XMPP and the foreground service is stopped.
 */
package com.vellenor.teacher.listening;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.vellenor.standin.Recorded;
import com.vellenor.teacher.service.ForegroundListenService;
import com.vellenor.teacher.ui.activity.ListeningInfoActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Leaving the lesson. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-land-mdpi")
public class LeavingTest extends ListenerTest {

    @Test
    public void teacherSendsTheListenersAway() {
        ListeningInfoActivity listening = join();
        waitUntil("the listener list", () -> String.valueOf(standIns.local.cached("listenerList")).contains("\"accountNo\":\"1001\""));
        // Keeps the stop recorded so far, if any, so the wait below can tell a new stop request
        // from an older one by reference.
        Recorded lastStop = standIns.cloud.last("operate/stopListeningInfo");
        teacherSends("{\"type\":\"listenerOffline\",\"fromUserId\":\"1002\",\"teacherId\":\"1002\",\"message\":\"\"}");
        waitUntil("the exit", listening::isFinishing);
        waitUntil("the stop", () -> standIns.cloud.last("operate/stopListeningInfo") != lastStop
                && "{}".equals(standIns.local.cached("listenerList")));
        // listeningId 1 is the id the add request returns in this setup, as ListeningTest checks.
        assertTrue(standIns.cloud.last("operate/stopListeningInfo").params.get("requestJson").contains("\"listeningId\":1"));
        waitUntil("the listener to go offline", () -> !standIns.xmpp.isOnline("1001"));
        assertEquals(ForegroundListenService.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStoppedService().getComponent().getClassName());
    }
}
