/*
 * Runs a real ApiCheckUsrLogin login against the cloud held in standIns, which answers the login
 * path with a chosen body or status, and records which callback fired. outcome sets the body,
 * starts the login and waits for a result. The tests then check that listed codes count as
 * success, that code "0" succeeds even with the flag false, and that msg or message text turns a
 * refusal into an error carrying it. A refusal without text, an HTTP 500 or an unreachable address
 * gives a failure.
 */
package com.vellenor.teacher;

import static org.junit.Assert.assertEquals;

import com.vellenor.teacher.httprequest.ApiCallback;
import com.vellenor.teacher.httprequest.api.ApiCheckUsrLogin;
import com.vellenor.teacher.httprequest.httpresponse.LoginResponse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** YQHApiCallback's rules: which answers of the cloud count as success, as an error, or as a failure. */
@RunWith(RobolectricTestRunner.class)
public class ApiCallbackTest extends AppTest {
    private static final String PATH = "user/checkUsrLoginV2";

    /**
     * A null body leaves the cloud's current answers in place, so a test can set a status or
     * address first.
     */
    private String outcome(String body) {
        if (body != null) {
            standIns.cloud.answer(PATH, body);
        }
        // A one-element array lets the anonymous callback, which sees only effectively final
        // locals, hand its result back.
        final String[] result = new String[1];
        new ApiCheckUsrLogin().Login("teacher1", "X", "S02", new ApiCallback<LoginResponse>() {
            @Override
            public void onSuccess(LoginResponse data) {
                result[0] = "success";
            }

            @Override
            public void onFailure() {
                result[0] = "failure";
            }

            @Override
            public void onError(String message) {
                result[0] = "error:" + message;
            }
        });
        // Login is not assumed to have called back by the time it returns, so this waits until one
        // callback has set the result.
        waitUntil("the answer to " + body, () -> result[0] != null);
        return result[0];
    }

    @Test
    public void successCodes() {
        for (String code : new String[]{"\"0000\"", "\"\"", "\"null\"", "\"75025\"", "\"75067\"", "null"}) {
            assertEquals(code, "success", outcome("{\"flag\":true,\"code\":" + code + "}"));
        }
        assertEquals("success", outcome("{\"flag\":true}"));
        assertEquals("code 0 succeeds even without the flag", "success", outcome("{\"flag\":false,\"code\":\"0\"}"));
    }

    @Test
    public void errorsCarryTheServiceMessage() {
        assertEquals("error:wrong password", outcome("{\"flag\":true,\"code\":\"1001\",\"msg\":\"wrong password\"}"));
        assertEquals("error:no such user", outcome("{\"flag\":false,\"code\":\"0000\",\"message\":\"no such user\"}"));
    }

    @Test
    public void aRefusalWithoutAMessageIsAFailure() {
        assertEquals("failure", outcome("{\"flag\":false,\"code\":\"1001\"}"));
    }

    @Test
    public void httpErrorsAndADownServiceAreFailures() {
        standIns.cloud.answerStatus(PATH, 500);
        assertEquals("failure", outcome(null));
        // clearAnswers drops the 500 status; the saved cloud address then points at port 9 on the
        // loopback, where the connection is expected to fail.
        standIns.cloud.clearAnswers();
        app.getSharedPreferences("sp_login_info", 0).edit().putString("cloud_url", "http://127.0.0.1:9/service-soa/").commit();
        assertEquals("failure", outcome(null));
    }
}
