/*
 * Part of the server stand-ins (stubs/server): the master machine's layered tasks. layer/cacheTaskInfo keeps a
 * pushed task (answering, S01) with an entry per student of its groups; layer/getTaskList lists the tasks,
 * layer/getTaskDetailByTeacher answers one with its students' entries, layer/updateTaskInfo sets the fields it
 * is sent (status, votes, correction pairs). A student's tablet hands its work to the master machine, which
 * keeps it in the student's entry and tells the teacher (submitBoard: layerCommitBoard; studentSends: a vote,
 * an example, a corrected board).
 */
package com.vellenor.standin;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public class LayerTasks {
    private final Map<String, JSONObject> tasks = new LinkedHashMap<>();
    private final XmppServer xmpp;

    LayerTasks(XmppServer xmpp) {
        this.xmpp = xmpp;
    }

    /** The answer to a layer/ path, or null for the paths answered from the data folder. */
    synchronized JSONObject serve(String path, Map<String, String> params) throws JSONException {
        switch (path) {
            case "layer/cacheTaskInfo":
                return cache(new JSONObject(params.get("requestJson")));
            case "layer/getTaskList":
                return taskList();
            case "layer/getTaskDetailByTeacher":
                return detail(params.get("uuid"));
            case "layer/updateTaskInfo":
                return update(new JSONObject(params.get("requestJson")));
            default:
                return null;
        }
    }

    /** Forgets every task. */
    public synchronized void clear() {
        tasks.clear();
    }

    /** The task's information as the teacher last sent it, or null. */
    public synchronized JSONObject task(String uuid) {
        JSONObject task = tasks.get(uuid);
        return task == null ? null : task.optJSONObject("taskInfo");
    }

    /** A student hands in the board of a task; the teacher hears of it. */
    public void submitBoard(String uuid, String accountNo, String boardUrl) throws JSONException {
        studentSends(uuid, accountNo, "layerCommitBoard", "isSubmit", "S02", "boardUrl", boardUrl,
                "createTime", String.valueOf(System.currentTimeMillis()));
    }

    /**
     * A student's tablet hands the master machine part of its task: these fields of the entry of accountNo
     * (a vote's pollValue, an example's exampledUrl, a corrected board's otherMark, eachBoardUrl, isBoardScore
     * and markAccountNo); the teacher hears of it as type.
     */
    public void studentSends(String uuid, String accountNo, String type, String... fieldsAndValues) throws JSONException {
        String teacher;
        synchronized (this) {
            JSONObject entry = entry(uuid, accountNo);
            for (int i = 0; i < fieldsAndValues.length; i += 2) {
                entry.put(fieldsAndValues[i], fieldsAndValues[i + 1]);
            }
            teacher = tasks.get(uuid).getJSONObject("taskInfo").optString("operateAccountNo");
        }
        xmpp.send(accountNo, teacher, new JSONObject().put("type", type).put("fromUserId", accountNo)
                .put("message", uuid).toString());
    }

    private JSONObject entry(String uuid, String accountNo) throws JSONException {
        JSONArray students = tasks.get(uuid).getJSONArray("studentTaskList");
        for (int i = 0; i < students.length(); i++) {
            if (accountNo.equals(String.valueOf(students.getJSONObject(i).getInt("accountNo")))) {
                return students.getJSONObject(i);
            }
        }
        throw new IllegalArgumentException(accountNo + " has no part in task " + uuid);
    }

    private JSONObject cache(JSONObject info) throws JSONException {
        String uuid = info.getString("uuid");
        info.put("taskStatus", "S01").put("createTime", System.currentTimeMillis());
        JSONArray students = new JSONArray();
        JSONArray groups = info.optJSONArray("subgroupDtoList");
        for (int i = 0; groups != null && i < groups.length(); i++) {
            JSONArray members = groups.getJSONObject(i).getJSONArray("studentDtoList");
            for (int j = 0; j < members.length(); j++) {
                JSONObject member = members.getJSONObject(j);
                students.put(new JSONObject().put("taskUuid", uuid).put("accountNo", member.getInt("accountNo"))
                        .put("online", member.optBoolean("online")).put("isSubmit", "S01"));
            }
        }
        tasks.put(uuid, new JSONObject().put("taskInfo", info).put("studentTaskList", students));
        return ok();
    }

    private JSONObject taskList() throws JSONException {
        JSONArray list = new JSONArray();
        for (JSONObject task : tasks.values()) {
            JSONObject info = task.getJSONObject("taskInfo");
            list.put(new JSONObject().put("uuid", info.getString("uuid")).put("taskName", info.optString("taskName"))
                    .put("taskStatus", info.optString("taskStatus")).put("layerTaskType", info.optString("layerTaskType"))
                    .put("createTime", info.optLong("createTime")));
        }
        return ok().put("taskList", list);
    }

    private JSONObject detail(String uuid) throws JSONException {
        JSONObject task = uuid == null ? null : tasks.get(uuid);
        if (task == null) {
            return ok().put("flag", false).put("code", "1").put("msg", "任务不存在");
        }
        JSONArray groupIds = new JSONArray();
        JSONArray groups = task.getJSONObject("taskInfo").optJSONArray("subgroupDtoList");
        for (int i = 0; groups != null && i < groups.length(); i++) {
            groupIds.put(String.valueOf(groups.getJSONObject(i).opt("subGroupId")));
        }
        return ok().put("taskInfo", task.getJSONObject("taskInfo")).put("studentTaskList", task.getJSONArray("studentTaskList"))
                .put("subGroupIdList", groupIds);
    }

    private JSONObject update(JSONObject fields) throws JSONException {
        JSONObject task = tasks.get(fields.optString("uuid"));
        if (task == null) {
            return ok().put("flag", false).put("code", "1").put("msg", "任务不存在");
        }
        JSONObject info = task.getJSONObject("taskInfo");
        for (Iterator<String> keys = fields.keys(); keys.hasNext(); ) {
            String key = keys.next();
            info.put(key, fields.get(key));
        }
        return ok();
    }

    private static JSONObject ok() throws JSONException {
        return new JSONObject().put("flag", true).put("code", "0").put("msg", "");
    }
}
