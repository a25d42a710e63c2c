package com.vellenor.teacher.data;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.vellenor.standin.StudentDevice;
import com.vellenor.teacher.AppTest;
import com.vellenor.teacher.httprequest.ApiCallback;
import com.vellenor.teacher.httprequest.api.ApiSelectClass;
import com.vellenor.teacher.httprequest.httpresponse.BaseResponse;
import com.vellenor.teacher.httprequest.httpresponse.GetSchoolClassResponse;
import com.vellenor.teacher.httprequest.localapi.LocalApiCacheInfo;
import com.vellenor.teacher.httprequest.localapi.LocalApiCurrency;
import com.vellenor.teacher.httprequest.localapi.LocalApiGetCache;
import com.vellenor.teacher.presenter.IMicroLessonRecordPresenter;
import com.vellenor.teacher.presenter.contract.IMicroLessonRecordContract;
import com.vellenor.teacher.utils.CommonDatas;
import com.vellenor.teacher.utils.XMPPConnectionUtils;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** The data layer against the stand-ins: cloud and master-machine calls, XMPP and OSS, through the app's classes. */
@RunWith(RobolectricTestRunner.class)
public class DataLayerTest extends AppTest {

    /** An ApiCallback that keeps what it was given: the answer, "failure" or "error:" and the message. */
    private static <T> ApiCallback<T> into(final Object[] box) {
        return new ApiCallback<T>() {
            @Override
            public void onSuccess(T data) {
                box[0] = data;
            }

            @Override
            public void onFailure() {
                box[0] = "failure";
            }

            @Override
            public void onError(String result) {
                box[0] = "error:" + result;
            }
        };
    }

    @After
    public void leave() {
        standIns.studentsLeave();
        XMPPConnectionUtils.getInstance().destroy();
    }

    @Test
    public void cloudAnswerIsParsedIntoItsResponse() {
        Object[] box = new Object[1];
        new ApiSelectClass().getSchoolClass("{\"accountNo\":\"1001\"}", DataLayerTest.<GetSchoolClassResponse>into(box));
        waitUntil("the classes", () -> box[0] != null);

        GetSchoolClassResponse.DataBean subject = ((GetSchoolClassResponse) box[0]).getData().get(0);
        assertEquals("语文", subject.getSubjectName());
        assertEquals("三年级(1)班", subject.getSubjectClass().get(0).getClassName());
        assertEquals("2001", subject.getSubjectClass().get(0).getClassId());
        assertEquals("{\"accountNo\":\"1001\"}", standIns.cloud.last("school/getGradeSubjectInfo").params.get("requestJson"));
    }

    @Test
    public void masterMachineCacheKeepsWhatWasStored() {
        Object[] box = new Object[1];
        new LocalApiCacheInfo().CacheInfo("classInfo_1001", "{\"classId\":\"2001\"}", DataLayerTest.<BaseResponse>into(box));
        waitUntil("the store", () -> box[0] != null);
        assertTrue(box[0] instanceof BaseResponse);

        box[0] = null;
        new LocalApiGetCache().GetCache("classInfo_1001", DataLayerTest.<BaseResponse>into(box));
        waitUntil("the read", () -> box[0] != null);
        assertEquals("{\"classId\":\"2001\"}", ((BaseResponse) box[0]).getValue());
    }

    @Test
    public void teacherSeesAStudentComeOnlineAndReceivesItsMessage() throws Exception {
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
        shadowOf(Looper.getMainLooper()).idle();

        StudentDevice student = standIns.student("1101");
        waitUntil("the student's presence", () -> states.contains("1101:available"));
        student.send("1001", "{\"type\":\"commitPaper\",\"fromUserId\":\"1101\"}");
        waitUntil("the student's message", () -> !received.isEmpty());
        assertEquals("{\"type\":\"commitPaper\",\"fromUserId\":\"1101\"}", received.get(0));

        student.logout();
        waitUntil("the student leaving", () -> states.contains("1101:unavailable"));
    }

    @Test
    public void messageSentThroughTheMasterMachineReachesTheStudent() throws Exception {
        StudentDevice student = standIns.student("1102");
        Object[] box = new Object[1];
        new LocalApiCurrency().Currency("AwardNew", "{\"score\":1}", "M01", "1001", "1102", DataLayerTest.<BaseResponse>into(box));
        waitUntil("the send", () -> box[0] != null);
        assertTrue(box[0] instanceof BaseResponse);

        String body = student.await("AwardNew", 5000);
        assertNotNull(body);
        JSONObject message = new JSONObject(body);
        assertEquals("AwardNew", message.getString("type"));
        assertEquals("{\"score\":1}", message.getString("message"));
        assertEquals("1001", message.getString("fromUserId"));
    }

    @Test
    public void documentUploadedThroughTheUploadPolicyLandsInOss() throws Exception {
        File doc = new File(app.getCacheDir(), "lesson.pdf");
        Files.write(doc.toPath(), "%PDF-1.4 lesson".getBytes("UTF-8"));
        String[] url = new String[1];
        new IMicroLessonRecordPresenter(new UploadView() {
            @Override
            public void onUploadOfficeFileSuccess(String path) {
                url[0] = path;
            }
        }).getOssUploadPolicyOffice(doc.getPath());
        waitUntil("the upload", () -> url[0] != null);

        assertTrue(standIns.cloud.last("public/stsAuthUploadPolicyForApi").params.get("requestJson").contains("\"docTypeCd\":\"T15\""));
        String host = "http://vellenor-class." + standIns.oss.endpoint() + "/";
        String key = url[0].substring(host.length());
        assertTrue(url[0], url[0].startsWith(host) && key.startsWith("teacher/1001/") && key.endsWith("lesson.pdf"));
        File stored = standIns.oss.object("vellenor-class", key);
        assertArrayEquals(Files.readAllBytes(doc.toPath()), Files.readAllBytes(stored.toPath()));
        try (InputStream in = new URL(url[0]).openStream()) {
            assertEquals("%PDF-1.4 lesson", new java.util.Scanner(in, "UTF-8").useDelimiter("\\A").next());
        }
    }

    /** The micro-lesson screen as the presenter sees it; only the upload's answer matters here. */
    private abstract static class UploadView implements IMicroLessonRecordContract.View {
        public String getVideoName() {
            return null;
        }

        public void onLoadingShow() {
        }

        public void onLoadingHide() {
        }

        public void onShowTip(String msg) {
        }

        public String setDstVideo(String path) {
            return path;
        }

        public String getClipFileName() {
            return null;
        }

        public String setClipFileName(String name) {
            return name;
        }

        public String getDstVideo() {
            return null;
        }

        public void onVideoConcatSuccess() {
        }

        public void onClipVideoSuccess(String path) {
        }
    }
}
