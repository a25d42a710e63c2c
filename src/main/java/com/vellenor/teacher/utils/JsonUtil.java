package com.vellenor.teacher.utils;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;

/**
 * Reads the classroom control messages (JSON objects such as {"type":..,"fromUserId":..,
 * "teacherId":..,"message":..}). The maps hold the message's top-level fields as text, and
 * also those of its "message" field when that holds a JSON object, so a field is found whether
 * the sender put it at the top or inside "message"; a top-level field wins.
 */
public class JsonUtil {

    /** The named top-level field as text; "" when it is missing or the JSON does not parse. */
    public static String getStrByName(String json, String name) {
        try {
            return new JSONObject(json).optString(name, "");
        } catch (JSONException | NullPointerException e) {
            return "";
        }
    }

    /** The opened course: courseId, relationCourseId, sysCourseId. */
    public static HashMap<String, String> getOpenCourseMap(String json) {
        return toMap(json);
    }

    /** The pushed paper: teacherId, taskId, taskType, duration, paperId, courseId. */
    public static HashMap<String, String> getPaperMap(String json) {
        return toMap(json);
    }

    /** The pushed question: teacherId, taskId, taskType, duration, paperId, courseId. */
    public static HashMap<String, String> getTopicMap(String json) {
        return toMap(json);
    }

    /** A responder (quick answer) message: userId and the other fields; empty when it does not parse. */
    public static HashMap<String, String> getResponderTime(String json) {
        return toMap(json);
    }

    private static HashMap<String, String> toMap(String json) {
        HashMap<String, String> map = new HashMap<>();
        try {
            JSONObject object = new JSONObject(json);
            Object inner = object.opt("message");
            if (inner instanceof String && ((String) inner).trim().startsWith("{")) {
                inner = new JSONObject((String) inner);
            }
            if (inner instanceof JSONObject) {
                putAll((JSONObject) inner, map);
            }
            putAll(object, map);
        } catch (JSONException | NullPointerException e) {
            LogUtils.fileE("JsonUtil: " + e.getMessage());
        }
        return map;
    }

    private static void putAll(JSONObject object, HashMap<String, String> map) {
        Iterator<String> keys = object.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            map.put(key, object.optString(key, ""));
        }
    }
}
