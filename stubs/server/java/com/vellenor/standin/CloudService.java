/*
 * Part of the server stand-ins (stubs/server): stands in for the school's cloud service
 * (service-soa). Every path answers from the data folder (data/cloud/<path>.json), except that
 * user/checkUsrLoginV2 first checks the sign-in against data/cloud/accounts.json (login name and
 * password; the app sends the password's upper-case MD5) and answers a failure for anything else,
 * and that user/findUserPassWd, user/checkValidateCode and user/updatePhoneNo first check the
 * validateCode against the code texted to the phone (data/cloud/user/validateCodes.json).
 */
package com.vellenor.standin;

import com.sun.net.httpserver.HttpExchange;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.Map;

public class CloudService extends DataServer {
    private final File dataDir;

    public CloudService(int port, File dataDir) throws IOException {
        super(port, "/service-soa/", dataDir);
        this.dataDir = dataDir;
    }

    @Override
    protected byte[] serve(String method, String path, Map<String, String> params, byte[] body, HttpExchange exchange)
            throws IOException {
        if (path.equals("user/findUserPassWd") || path.equals("user/checkValidateCode") || path.equals("user/updatePhoneNo")) {
            try {
                if (codeMatches(params)) {
                    return null;
                }
            } catch (Exception e) {
                // unreadable code data fails like a wrong code
            }
            return "{\"flag\":false,\"code\":\"1002\",\"msg\":\"验证码错误\"}".getBytes(StandardCharsets.UTF_8);
        }
        if (!path.equals("user/checkUsrLoginV2")) {
            return null;
        }
        try {
            JSONObject request = new JSONObject(params.containsKey("requestJson") ? params.get("requestJson") : "{}");
            if (signInMatches(request.optString("loginName"), request.optString("passwordNo"))) {
                return null;
            }
        } catch (Exception e) {
            // a malformed request fails like a wrong password
        }
        return "{\"flag\":false,\"code\":\"1001\",\"msg\":\"用户名或密码错误\"}".getBytes(StandardCharsets.UTF_8);
    }

    private boolean signInMatches(String loginName, String passwordMd5) throws Exception {
        File file = new File(dataDir, "accounts.json");
        if (!file.isFile()) {
            return true;
        }
        JSONArray accounts = new JSONArray(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
        for (int i = 0; i < accounts.length(); i++) {
            JSONObject account = accounts.getJSONObject(i);
            if (account.optString("loginName").equals(loginName)
                    && md5Upper(account.optString("password")).equals(passwordMd5)) {
                return true;
            }
        }
        return false;
    }

    /** Whether validateCode is the code of phoneNo, or (for a request without phoneNo) of any phone. */
    private boolean codeMatches(Map<String, String> params) throws Exception {
        File file = new File(dataDir, "user/validateCodes.json");
        if (!file.isFile()) {
            return true;
        }
        JSONObject codes = new JSONObject(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
        String code = params.get("validateCode");
        java.util.Iterator<String> phones = codes.keys();
        while (code != null && phones.hasNext()) {
            String phone = phones.next();
            if ((!params.containsKey("phoneNo") || phone.equals(params.get("phoneNo"))) && code.equals(codes.optString(phone))) {
                return true;
            }
        }
        return false;
    }

    static String md5Upper(String text) throws Exception {
        byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
        return String.format("%032X", new BigInteger(1, digest));
    }
}
