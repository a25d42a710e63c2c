/*
 * Part of the server stand-ins (stubs/server): stands in for the school's cloud service
 * (service-soa). It keeps a copy of each answer it gives, starting from the data folder
 * (data/cloud/<path>.json or a variant, see DataServer.dataFile), and the writes (WRITES, groups(), shop(), score(),
 * refer(), post()) change the copies they touch, so the next read shows them; clearAnswers() goes back
 * to the data folder. A list answer is paged when the request asks a page (pageSize with currentPage
 * or currPage) and holds only the items the request asks for (FILTERS, SEARCHES), where its items name one.
 * user/checkUsrLoginV2 checks the sign-in against data/cloud/accounts.json (login name and password;
 * the app sends the password's upper-case MD5), which the password reset and change update, and
 * answers a failure for anything else; user/findUserPassWd, user/checkValidateCode and
 * user/updatePhoneNo first check the validateCode against the code texted to the phone
 * (data/cloud/user/validateCodes.json).
 */
package com.vellenor.standin;

import com.sun.net.httpserver.HttpExchange;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class CloudService extends DataServer {
    /**
     * What each write changes: its path (with "?field=value" when only such requests, or objects of a list they
     * hold, do; the value a pattern), the read
     * whose kept answers it changes, how ("set" the fields the items the key names hold, "sum" them
     * into those numbers or "sub" them from them, "del" those items, "add" a new item unless one with
     * the key is there), the key (request field>item field, one name when both are alike, "+" joins
     * two; an empty item field only splits a "a|b" list: then every item holding the fields) and the
     * fields (request field>item field, "@name" naming the item field the request's name holds, item
     * field=fixed value, #id field of an added item, numbered on from the highest, which the write's own
     * answer then gives); a set or sum leaves a field the request doesn't carry as it is.
     * A request holding a list of objects (intCounterDetailList) is applied once per object.
     */
    private static final String[][] WRITES = {
            {"user/updatePhoneNo", "user/checkUsrLoginV2", "set", "accountNo", "newPhoneNo>phoneNo"},
            {"teach/setSubGroupStudentType", "teach/getSubGroupStudent", "set", "accountNo", "identityType"},
            {"school/operClassStudent", "school/getClassStudent", "set", "accountNo", "cadreType"},
            {"school/operClassStudent", "teach/getSubGroupStudent", "set", "accountNo", "cadreType"},
            {"counter/adjustUserCounter", "counter/getClassCounterSummary", "sum", "accountNo", "counterValue"},
            {"counter/adjustUserCounter?originType=O60", "counter/getClassCounterSummary", "sum", "", "counterValue>@accountNo"},
            {"counter/adjustUserCounter?counterValue=[^-].*", "teach/getTeacherDeployScore", "sum", "accountNo>", "counterValue>useScore"},
            {"counter/adjustUserCounter?counterValue=[^-].*", "counter/getUserCounterDetail", "add", "", "#seqId", "operateAccountNo>accountNo",
                    "counterType", "counterValue", "originType", "originName=奖励学生"},
            {"teach/saveRewardScore?type=T01", "counter/getClassCounterSummary", "sum", "accountNoList>accountNo", "score>counterValue"},
            {"teach/saveRewardScore?type=T01", "teach/getTeacherDeployScore", "sum", "accountNoList>", "score>useScore"},
            {"teach/saveRewardScore?type=T02", "counter/getClassCounterSummary", "sub", "accountNoList>accountNo", "score>counterValue"},
            {"teach/saveRewardScore?type=T01", "counter/getUserCounterDetail", "add", "", "#seqId", "operateAccountNo>accountNo",
                    "score>counterValue", "originName=奖励学生"},
            {"teach/saveRewardScore?type=T01", "teach/getClassStuTaskScore", "sum", "accountNoList>", "score>@accountNoList"},
            {"teach/saveRewardScore?type=T02", "teach/getClassStuTaskScore", "sub", "accountNoList>", "score>@accountNoList"},
            {"teach/createCourseTask", "teach/createCourseTask", "sum", "", "taskId=1"},
            {"teach/createCourseTask", "teach/createCourseTask", "set", "", "taskName", "tastOrigin>taskType", "duration",
                    "testPaperId", "tchCourseId"},
            {"teach/examResultScroe", "teach/getExamFinishInfo", "set", "accountNo+examId", "studentScore>score", "isMark=I01"},
            {"teach/updateTaskMarkResult", "teach/getExamFinishInfo", "set", "seqId", "markResult>result"},
            {"teach/deleteCourseSummitInfo", "teach/getCourseSummitInfo", "del", "seqId"},
            {"teach/bindLayeringGroupByTchCourse", "teach/getTchCourseRelationLayer", "set", "", "layerId"},
            {"teach/bindLayeringGroupByTchCourse", "teach/getLayerTaskInfoDetail", "set", "", "layerId>tchCourseUsedLayerId"},
            {"teach/createLayerTestPaper", "teach/getLayerTaskInfoDetail", "sum", "taskId", "layerTestPaperNum=1"},
            {"teach/referOtherGroup", "teach/referOtherGroup", "set", "", "tchCourseId", "classId"},
            {"oprParentFeedback/uploadFeedback", "oprParentFeedback/getMyFeedBackList", "add", "", "#feedbackId",
                    "accountNo", "problemTitle", "problemType", "problemOrigin", "telOrQQ>concatWay", "feedbackStatus=S01"},
            {"oprParentFeedback/updateFeedback", "oprParentFeedback/getMyFeedBackList", "set", "feedbackId",
                    "feedbackStatus", "problemSolved", "evaluationScore"},
            {"public/addAppraise", "public/getAppraise", "add", "", "#appraiseId", "objectId", "appraiseContent",
                    "operateAccountNo>appraiseAccountNo"},
            {"public/addAppraise?objectTypeCd=A05", "teach/getExamFinishInfo", "add", "", "#appraiseId", "objectId", "appraiseContent"},
            {"public/addPraise", "public/getPraise", "add", "operateAccountNo>accountNo+objectId", "#praiseId"},
            {"public/delPraise", "public/getPraise", "del", "praiseId"},
            {"public/addReply", "public/getReply", "add", "", "#replyId", "appraiseId", "replyContent", "parentReplyId",
                    "operateAccountNo>replyAccount"},
            {"public/topAppraise", "public/getAppraiseV2", "set", "appraiseId", "topFlag=1"},
            {"public/untopAppraise", "public/getAppraiseV2", "set", "appraiseId", "topFlag=0"},
            {"public/essAppraise", "public/getAppraiseV2", "set", "appraiseId", "essFlag=1"},
            {"public/unessAppraise", "public/getAppraiseV2", "set", "appraiseId", "essFlag=0"},
            {"public/delAppraise", "public/getAppraiseV2", "del", "appraiseId"},
            {"public/updateAppraise", "public/getAppraiseV2", "set", "appraiseId", "replyContent>appraiseContent"},
            {"public/updateAppend", "public/getAppraiseV2", "set", "appendId", "replyContent>appendContent"},
            {"public/delAppend", "public/getAppraiseV2", "del", "appendId"},
            {"resource/addMicroCoursePackage", "resource/getMicroCoursePackageList", "add", "", "#packageId",
                    "packageName", "subjectType", "classGrade", "classIdList", "resourceCount=0"},
            {"resource/modifyMicroCoursePackage", "resource/getMicroCoursePackageList", "set", "packageId",
                    "packageName", "classIdList"},
            {"resource/delMicroCoursePackage", "resource/getMicroCoursePackageList", "del", "packageId"},
            {"resource/addMicroCoursePackageResource", "resource/getMicroCoursePackageResource", "add", "", "#seqId",
                    "#coursewareId", "packageId", "courseWareName>coursewareName", "url>srcUrl", "imgUrl>imageUrl"},
            {"resource/addMicroCoursePackageResource", "resource/getMicroCoursePackageList", "sum", "packageId",
                    "resourceCount=1"},
            {"resource/delMicroCoursePackageResource", "resource/getMicroCoursePackageResource", "del", "seqId"},
            {"resource/moveMicroCoursePackageResource", "resource/getMicroCoursePackageResource", "set", "seqId",
                    "toPackageId>packageId"},
            {"resource/modifyWarePackageCourseWare", "resource/getMicroCoursePackageResource", "set",
                    "courseWareId>coursewareId", "courseWareName>coursewareName"},
    };
    /** The fields naming whose items a list answer holds (those equal to a value asked). */
    private static final String[] FILTERS = {"packageId", "objectId", "goodsType", "redeemType", "subjectType", "classGrade"};
    /** The fields of a list answer's items that a search looks into (those holding the text asked). */
    private static final String[] SEARCHES = {"goodsName", "packageName"};

    private final File dataDir;
    /** The answers given so far, per data file, as the writes left them. */
    private final Map<File, JSONObject> kept = new HashMap<>();
    private JSONArray accounts;

    public CloudService(int port, File dataDir) throws IOException {
        super(port, "/service-soa/", dataDir);
        this.dataDir = dataDir;
    }

    /** Also forgets every write: the answers start again from the data folder. */
    @Override
    public synchronized void clearAnswers() {
        super.clearAnswers();
        kept.clear();
        accounts = null;
    }

    @Override
    protected synchronized byte[] serve(String method, String path, Map<String, String> params, byte[] body,
                                        HttpExchange exchange) throws IOException {
        try {
            JSONObject request = fields(params);
            String refusal = refusal(path, request);
            if (refusal != null) {
                return refusal.getBytes(StandardCharsets.UTF_8);
            }
            for (String[] write : WRITES) {
                if (write[0].split("\\?")[0].equals(path)) {
                    change(write, request, params);
                }
            }
            groups(path, request, params);
            shop(path, request, params);
            post(path, request, params);
            if (path.equals("teach/examResultScroe")) {
                score(request);
            }
            if (path.equals("teach/createCourseTask")) {
                newTask(request, params);
            }
            if (path.equals("teach/referOtherGroup")) {
                refer(params);
            }
            if (path.equals("teach/updateTchTeachLayerInfo")) {
                layers(request);
            }
            JSONObject answer = kept(path, params);
            if (answer == null) {
                return null;
            }
            answer = new JSONObject(answer.toString());
            if (path.equals("teach/getExamFinishInfo")) {
                oneStudent(answer, request.optString("accountNo"));
            } else if (path.equals("operate/commitListeningExamResult")) {
                mark(answer, request.optJSONArray("tchExamResultInfo"));
            } else if (path.equals("public/stsAuthAccessUrl") && request.optString("url").length() > 0) {
                String url = request.optString("url");
                answer.getJSONArray("data").getJSONObject(0).put("accessUrl",
                        url.contains("://") ? url : fill("http://vellenor-class.${ossEndpoint}/") + url);
            }
            return page(answer, request).toString().getBytes(StandardCharsets.UTF_8);
        } catch (JSONException e) {
            throw new IOException("bad " + path, e);
        }
    }

    /** The failure a sign-in, code or password check answers, or null when it passes (and the password is set). */
    private String refusal(String path, JSONObject request) throws JSONException, IOException {
        if (path.equals("user/findUserPassWd") || path.equals("user/checkValidateCode") || path.equals("user/updatePhoneNo")) {
            if (!codeMatches(request)) {
                return "{\"flag\":false,\"code\":\"1002\",\"msg\":\"验证码错误\"}";
            }
            JSONObject account = account("loginName", request.optString("loginName"), null);
            if (account != null && request.has("newPasswordNo")) {
                account.put("password", request.getString("newPasswordNo"));
            }
        } else if (path.equals("user/checkUsrLoginV2") && accounts() != null
                && account("loginName", request.optString("loginName"), request.optString("passwordNo")) == null) {
            return "{\"flag\":false,\"code\":\"1001\",\"msg\":\"用户名或密码错误\"}";
        } else if (path.equals("user/modifyUserPassWd") && accounts() != null) {
            JSONObject account = account("accountNo", request.optString("accountNo"), request.optString("oldPasswordNo"));
            if (account == null) {
                return "{\"flag\":false,\"code\":\"1003\",\"msg\":\"原密码错误\"}";
            }
            account.put("password", request.getString("newPasswordNo"));
        }
        return null;
    }

    /** The kept answer of the data file answering path for these parameters, or null when there is none. */
    private JSONObject kept(String path, Map<String, String> params) throws IOException, JSONException {
        return kept(dataFile(path, params));
    }

    /** The variant files of path in the data folder and those only kept here (a new task's statistics). */
    @Override
    protected synchronized File[] variantFiles(String path) {
        List<File> files = new ArrayList<>();
        File[] found = super.variantFiles(path);
        for (File file : found == null ? new File[0] : found) {
            files.add(file);
        }
        for (File file : kept.keySet()) {
            if (!file.isFile() && file.getParentFile().equals(new File(dataDir, path))) {
                files.add(file);
            }
        }
        return files.toArray(new File[0]);
    }

    private JSONObject kept(File file) throws IOException, JSONException {
        if (!kept.containsKey(file) && file.isFile()) {
            kept.put(file, new JSONObject(fill(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8))));
        }
        return kept.get(file);
    }

    /** The parameters with the fields of those holding a JSON object (requestJson, a plain-text body). */
    private static JSONObject fields(Map<String, String> params) throws JSONException {
        JSONObject request = new JSONObject();
        for (Map.Entry<String, String> param : params.entrySet()) {
            request.put(param.getKey(), param.getValue());
        }
        for (String value : params.values()) {
            try {
                JSONObject json = new JSONObject(value.startsWith("{") ? value : "{}");
                for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
                    String key = keys.next();
                    request.put(key, json.get(key));
                }
            } catch (JSONException e) {
                // not JSON: only the parameter itself counts
            }
        }
        return request;
    }

    private void change(String[] write, JSONObject request, Map<String, String> params) throws IOException, JSONException {
        List<String[]> key = new ArrayList<>();
        for (String pair : write[3].isEmpty() ? new String[0] : write[3].split("\\+")) {
            key.add(pair.contains(">") ? pair.split(">", -1) : new String[]{pair, pair});
        }
        List<JSONObject> answers = new ArrayList<>();
        if (write[2].equals("add")) {
            answers.add(kept(write[1], params));
        } else {
            answers.addAll(variants(write[1]));
        }
        String[] when = write[0].split("[?=]");
        for (JSONObject entry : entries(request, key.isEmpty() ? "" : key.get(0)[0])) {
            for (JSONObject answer : when.length < 3 || entry.optString(when[1]).matches(when[2]) ? answers : CloudService.<JSONObject>none()) {
                if (answer != null && write[2].equals("add")) {
                    add(answer, write, entry, key, params);
                } else if (answer != null) {
                    String first = write.length > 4 ? fieldOf(write[4], entry)[0] : null;
                    for (Object[] found : matching(answer, entry, key, key.isEmpty() || key.get(0)[1].isEmpty() ? first : null)) {
                        JSONObject item = (JSONObject) found[0];
                        if (write[2].equals("del")) {
                            remove((JSONArray) found[1], found[2]);
                        }
                        for (int i = 4; i < write.length && !write[2].equals("del"); i++) {
                            String[] field = fieldOf(write[i], entry);
                            if (!item.has(field[0]) || !write[i].contains("=") && !entry.has(write[i].split(">")[0])) {
                                continue;
                            }
                            put(item, field[0], write[2].equals("set") ? field[1]
                                    : number(item.opt(field[0])) + (write[2].equals("sum") ? 1 : -1) * number(field[1]));
                        }
                    }
                }
            }
        }
    }

    /** The kept answers of every data file of path: path.json and its variants (null where there is none). */
    private List<JSONObject> variants(String path) throws IOException, JSONException {
        List<JSONObject> answers = new ArrayList<>();
        answers.add(kept(new File(dataDir, path + ".json")));
        for (File variant : variantFiles(path)) {
            answers.add(kept(variant));
        }
        return answers;
    }

    /**
     * Adds the entry to answer's list as a copy of its first item with the write's fields, numbering
     * its #id fields on; last where the list's ids rise, else first. The list is the one whose items
     * hold an #id field, else the one named after the first (#appraiseId: appraiseList), else the answer's.
     */
    private void add(JSONObject answer, String[] write, JSONObject entry, List<String[]> key, Map<String, String> params)
            throws IOException, JSONException {
        if (!key.isEmpty() && !matching(answer, entry, key, null).isEmpty()) {
            return;
        }
        JSONArray list = null;
        for (int i = 4; i < write.length && list == null; i++) {
            for (Object[] found : write[i].startsWith("#") ? matching(answer, entry, none(), write[i].substring(1)) : CloudService.<Object[]>none()) {
                list = list == null && found[2] == found[0] ? (JSONArray) found[1] : list;
            }
        }
        String name = write.length > 4 && write[4].startsWith("#") ? write[4].substring(1).replaceFirst("Id$", "List") : "";
        for (Object[] found : list == null && !name.isEmpty() ? matching(answer, entry, none(), name) : CloudService.<Object[]>none()) {
            list = list == null ? ((JSONObject) found[0]).optJSONArray(name) : list;
        }
        if (list == null) {
            list = lists(answer).get(0);
        }
        JSONObject item = list.length() > 0 ? new JSONObject(list.getJSONObject(0).toString()) : new JSONObject();
        for (String[] pair : key) {
            item.put(pair[1], entry.opt(pair[0]));
        }
        for (int i = 4; i < write.length; i++) {
            if (write[i].startsWith("#")) {
                String id = write[i].substring(1);
                long next = 1;
                for (Object[] found : matching(answer, entry, none(), id)) {
                    next = Math.max(next, (long) number(((JSONObject) found[0]).opt(id)) + 1);
                }
                item.put(id, next);
                JSONObject own = kept(write[0], params);
                for (Object[] found : own == null ? CloudService.<Object[]>none() : matching(own, entry, none(), id)) {
                    ((JSONObject) found[0]).put(id, next);
                }
            } else {
                String[] field = fieldOf(write[i], entry);
                put(item, field[0], field[1]);
            }
        }
        String id = write.length > 4 && write[4].startsWith("#") ? write[4].substring(1) : "";
        if (list.length() > 1 && number(list.optJSONObject(0).opt(id)) < number(list.optJSONObject(list.length() - 1).opt(id))) {
            list.put(item);
            return;
        }
        for (int i = list.length(); i > 0; i--) {
            list.put(i, list.get(i - 1));
        }
        list.put(0, item);
    }

    /** The item field a write's field names and the value it gets: {field, value}. */
    private static String[] fieldOf(String field, JSONObject entry) {
        if (field.contains("=")) {
            return field.split("=", 2);
        }
        String[] names = field.contains(">") ? field.split(">", 2) : new String[]{field, field};
        return new String[]{names[1].startsWith("@") ? entry.optString(names[1].substring(1)) : names[1], entry.optString(names[0])};
    }

    /** The request once per object of a list it holds, or once per value of "a|b" in field, or as it is. */
    private static List<JSONObject> entries(JSONObject request, String field) throws JSONException {
        List<JSONObject> entries = new ArrayList<>();
        for (Iterator<String> keys = request.keys(); keys.hasNext(); ) {
            JSONArray list = request.optJSONArray(keys.next());
            for (int i = 0; list != null && i < list.length(); i++) {
                JSONObject entry = new JSONObject(request.toString());
                JSONObject each = list.optJSONObject(i);
                for (Iterator<String> names = each == null ? null : each.keys(); names != null && names.hasNext(); ) {
                    String name = names.next();
                    entry.put(name, each.get(name));
                }
                if (each != null) {
                    entries.add(entry);
                }
            }
        }
        for (String value : entries.isEmpty() && !field.isEmpty() ? request.optString(field).split("\\|") : new String[0]) {
            entries.add(new JSONObject(request.toString()).put(field, value));
        }
        if (entries.isEmpty()) {
            entries.add(request);
        }
        return entries;
    }

    /**
     * The objects inside node (in lists or as fields) holding field (any, when null) whose key fields
     * hold the entry's values (the key's pairs with an empty item field aside), each as {item, the
     * list it is in, or is inside of (null if none), that list's element holding it}.
     */
    private static List<Object[]> matching(Object node, JSONObject entry, List<String[]> key, String field) {
        return matching(node, entry, key, field, null, null);
    }

    private static List<Object[]> matching(Object node, JSONObject entry, List<String[]> key, String field,
                                           JSONArray list, Object element) {
        List<Object[]> found = new ArrayList<>();
        List<Object> children = new ArrayList<>();
        for (int i = 0; node instanceof JSONArray && i < ((JSONArray) node).length(); i++) {
            children.add(((JSONArray) node).opt(i));
        }
        for (Iterator<String> keys = node instanceof JSONObject ? ((JSONObject) node).keys() : null; keys != null && keys.hasNext(); ) {
            children.add(((JSONObject) node).opt(keys.next()));
        }
        for (Object child : children) {
            JSONArray childList = node instanceof JSONArray ? (JSONArray) node : list;
            Object childElement = node instanceof JSONArray ? child : element;
            boolean matches = child instanceof JSONObject && (field == null || ((JSONObject) child).has(field));
            for (String[] pair : key) {
                matches &= pair[1].isEmpty() || child instanceof JSONObject
                        && entry.optString(pair[0]).equals(((JSONObject) child).optString(pair[1], null));
            }
            if (matches) {
                found.add(new Object[]{child, childList, childElement});
            } else {
                found.addAll(matching(child, entry, key, field, childList, childElement));
            }
        }
        return found;
    }

    /** Takes the element out of its list. */
    private static void remove(JSONArray list, Object element) {
        for (int i = list == null ? -1 : list.length() - 1; i >= 0; i--) {
            if (list.opt(i) == element) {
                list.remove(i);
            }
        }
    }

    /** Sets field, as a number where the item holds one there, as a list of numbers where it holds a list ("a,b" or "a|b"). */
    private static void put(JSONObject item, String field, Object value) throws JSONException {
        if (item.opt(field) instanceof JSONArray && value instanceof String) {
            JSONArray list = new JSONArray();
            for (String part : ((String) value).isEmpty() ? new String[0] : ((String) value).split("[,|]")) {
                list.put(part.matches("\\d+") ? (Object) Long.parseLong(part) : part);
            }
            value = list;
        }
        boolean numeric = item.opt(field) instanceof Number && String.valueOf(value).matches("-?\\d+(\\.\\d+)?");
        double number = numeric ? Double.parseDouble(String.valueOf(value)) : 0;
        item.put(field, !numeric ? value : number == Math.rint(number) ? (Object) (long) number : (Object) number);
    }

    private static double number(Object value) {
        try {
            return Double.parseDouble(String.valueOf(value));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * The answer's lists: the data list, or the lists of its one item where that item holds only
     * lists (say {"appraiseListInfo": [...]}).
     */
    private static List<JSONArray> lists(JSONObject answer) {
        List<JSONArray> lists = new ArrayList<>();
        JSONArray data = answer.optJSONArray("data");
        JSONObject only = data != null && data.length() == 1 ? data.optJSONObject(0) : null;
        for (Iterator<String> keys = only == null ? null : only.keys(); keys != null && keys.hasNext(); ) {
            JSONArray list = only.optJSONArray(keys.next());
            if (list == null) {
                lists.clear();
                break;
            }
            lists.add(list);
        }
        if (lists.isEmpty() && data != null) {
            lists.add(data);
        }
        return lists;
    }

    /** The answer with its lists holding the asked page and the items asked (an absent or empty field asks all). */
    private static JSONObject page(JSONObject answer, JSONObject request) throws JSONException {
        int size = request.optInt("pageSize");
        int page = Math.max(1, request.optInt("currentPage", request.optInt("currPage", 1)));
        for (JSONArray list : lists(answer)) {
            List<Object> items = new ArrayList<>();
            for (int i = 0; i < list.length(); i++) {
                JSONObject item = list.optJSONObject(i);
                boolean asked = true;
                for (String filter : FILTERS) {
                    asked &= item == null || !item.has(filter) || request.optString(filter).isEmpty()
                            || item.optString(filter).equals(request.optString(filter));
                }
                for (String search : SEARCHES) {
                    asked &= item == null || !item.has(search) || item.optString(search).contains(request.optString(search));
                }
                if (asked) {
                    items.add(list.get(i));
                }
            }
            while (list.length() > 0) {
                list.remove(0);
            }
            int from = size > 0 ? (page - 1) * size : 0;
            for (int i = from; i < items.size() && (size <= 0 || i < from + size); i++) {
                list.put(items.get(i));
            }
        }
        return answer;
    }

    /** Marks the listener's results (examId, result, score) against the paper's answers ("Y" and "N" for 对 and 错). */
    private static void mark(JSONObject answer, JSONArray results) throws JSONException {
        for (Object[] found : matching(answer, new JSONObject(), none(), "studentAnswer")) {
            JSONObject question = (JSONObject) found[0];
            JSONObject result = new JSONObject();
            for (int i = 0; results != null && i < results.length(); i++) {
                if (results.getJSONObject(i).optString("examId").equals(question.optString("examId"))) {
                    result = results.getJSONObject(i);
                }
            }
            String given = result.optString("result").replaceAll("<[^>]*>", "").trim();
            String right = question.optString("answer").replaceAll("<[^>]*>", "").trim().replace("对", "Y").replace("错", "N");
            question.put("studentAnswer", given).put("isRight", given.isEmpty() ? "I03" : given.equals(right) ? "I01" : "I02")
                    .put("score", given.equals(right) ? result.optDouble("score", question.optDouble("score")) : 0);
        }
    }

    /**
     * Shows a mark (taskId, accountNo, examId, examScore, studentScore) in the kept statistics of its
     * task: the student's answers at the question's exam_index (from paperDataList, a group's
     * examGroupId counting as its question, or examstat) take the score and is_rigth (I01 full marks,
     * I02 some, I03 none), the student's score changes by the difference, and the question's average
     * and count of marked answers (examstat's avg_score, finish_count) take the mark in.
     */
    private void score(JSONObject request) throws IOException, JSONException {
        double mark = number(request.opt("studentScore"));
        String right = mark >= number(request.opt("examScore")) ? "I01" : mark > 0 ? "I02" : "I03";
        for (String read : new String[]{"teach/statTaskStat", "teachNew/statTaskStat"}) {
            for (JSONObject answer : variants(read)) {
                for (Object[] task : matching(answer, request, keyOf("taskId"), "studentStatList")) {
                    JSONObject data = (JSONObject) task[0];
                    JSONObject index = new JSONObject();
                    JSONObject question = new JSONObject();
                    for (Object[] exam : matching(data.opt("examstat"), request, keyOf("examId", "exam_id"), "exam_index")) {
                        question = (JSONObject) exam[0];
                        index.put("exam_index", question.opt("exam_index"));
                    }
                    for (Object[] exam : matching(data.opt("paperDataList"), request, none(), "examIndex")) {
                        JSONObject paper = (JSONObject) exam[0];
                        if (paper.optString("examId").equals(request.optString("examId"))
                                || !matching(paper, request, keyOf("examId", "examGroupId"), null).isEmpty()) {
                            index.put("exam_index", paper.opt("examIndex"));
                        }
                    }
                    for (Object[] student : index.has("exam_index")
                            ? matching(data.opt("studentStatList"), request, keyOf("accountNo"), null) : CloudService.<Object[]>none()) {
                        JSONObject stat = (JSONObject) student[0];
                        double before = 0;
                        boolean marked = false;
                        for (Object[] found : matching(stat, index, keyOf("exam_index"), null)) {
                            JSONObject item = (JSONObject) found[0];
                            if (item.has("score")) {
                                before = number(item.opt("score"));
                                marked = !item.optString("is_rigth").isEmpty();
                                put(item, "score", mark);
                            }
                            item.put("is_rigth", right);
                        }
                        put(stat, "score", number(stat.opt("score")) + mark - before);
                        double count = number(question.opt("finish_count"));
                        if (question.has("avg_score") && count + (marked ? 0 : 1) > 0) {
                            put(question, "avg_score", (number(question.opt("avg_score")) * count + mark - before)
                                    / (count + (marked ? 0 : 1)));
                            put(question, "finish_count", count + (marked ? 0 : 1));
                        }
                    }
                }
            }
        }
        for (JSONObject answer : variants("teach/getExamFinishInfo")) {
            for (Object[] student : matching(answer, request, keyOf("examId"), "seqId").isEmpty() || number(request.opt("examScore")) <= 0
                    ? CloudService.<Object[]>none() : matching(answer, request, keyOf("accountNo"), "errorPercent")) {
                put((JSONObject) student[0], "errorPercent", 1 - mark / number(request.opt("examScore")));
            }
        }
    }

    /**
     * The statistics (teach/ and teachNew/statTaskStat) of a task just created: its students
     * (accountNoList1) in their groups, none started, and the questions of its paper, or the one
     * question given (resourceType R03), none answered.
     */
    private void newTask(JSONObject request, Map<String, String> params) throws IOException, JSONException {
        Object id = kept("teach/createCourseTask", params).getJSONArray("data").getJSONObject(0).opt("taskId");
        List<String> students = java.util.Arrays.asList(request.optString("accountNoList1").split("\\|"));
        JSONObject data = new JSONObject().put("taskId", id).put("classId", (long) number(request.optString("classTaskInfo1").split("\\|")[0]))
                .put("resourceType", request.optString("resourceType")).put("resourceId", (long) number(request.opt("resourceId")))
                .put("allCount", students.size()).put("finshCount", 0).put("notStartCount", students.size()).put("runningCount", 0);
        JSONArray examstat = new JSONArray();
        JSONArray exams = new JSONArray();
        JSONObject subjective = new JSONObject();
        double total = 0;
        for (Object[] found : matching(kept("resource/getTestPaperExamInfo", params), request, none(), "sectionExamInfo")) {
            JSONObject exam = ((JSONObject) found[0]).getJSONObject("sectionExamInfo");
            String auto = ((JSONObject) found[0]).getJSONObject("examQuestion").optString("autoScoring");
            if (request.optString("resourceType").equals("R03") && !exam.optString("examId").equals(request.optString("resourceId"))) {
                continue;
            }
            total += exam.optDouble("examScore");
            exams.put(new JSONObject().put("examId", exam.opt("examId")).put("examIndex", exams.length() + 1).put("autoScoring", auto)
                    .put("examScore", exam.opt("examScore")).put("testPaperId", exam.opt("testPaperId")).put("taskId", id)
                    .put("groupExamList", new JSONArray()));
            examstat.put(new JSONObject().put("exam_id", exam.opt("examId")).put("exam_index", exams.length()).put("auto_scoring", auto)
                    .put("group_id", "0").put("total_score", exam.opt("examScore")).put("avg_score", 0).put("exam_present", "0%")
                    .put("student_total", students.size()).put("finish_count", 0).put("student_finish_count", 0));
            if (auto.equals("0")) {
                subjective.put(exam.optString("examId"), -1);
            }
        }
        data.put("testPaperScore", total).put("examNum", exams.length()).put("examstat", examstat).put("paperDataList", exams)
                .put("subjectiveExamMap", subjective).put("studentStatList", new JSONArray()).put("studentUnfinishList", new JSONArray());
        for (Object[] found : matching(kept("teach/getSubGroupStudent", params), request, none(), "tchClassSubGroup")) {
            JSONObject group = ((JSONObject) found[0]).getJSONObject("tchClassSubGroup");
            JSONArray members = new JSONArray();
            for (Object[] student : matching(found[0], request, none(), "accountNo")) {
                String account = ((JSONObject) student[0]).optString("accountNo");
                if (students.contains(account)) {
                    members.put(Long.parseLong(account));
                    data.getJSONArray("studentStatList").put(new JSONObject().put("accountNo", Long.parseLong(account))
                            .put("groupId", (long) number(group.opt("subgroupId"))).put("groupName", group.opt("subgroupName"))
                            .put("groupScore", 0).put("score", 0).put("isFinish", "S01").put("duration", 0).put("startDate", "")
                            .put("endDate", "").put("studentRewardScore", 0).put("bigExamAnswerList", new JSONArray())
                            .put("examAnswerList", new JSONArray()));
                }
            }
            if (members.length() > 0) {
                data.getJSONArray("studentUnfinishList").put(new JSONObject().put("groupName", group.opt("subgroupName"))
                        .put("accountNoList", members).put("noStartList", members).put("runningList", new JSONArray()));
            }
        }
        for (String read : new String[]{"teach/statTaskStat", "teachNew/statTaskStat"}) {
            kept.put(new File(dataDir, read + "/taskId=" + id + ".json"), new JSONObject().put("flag", true).put("code", "0000")
                    .put("msg", "操作成功").put("data", new JSONArray().put(new JSONObject(data.toString()))));
        }
    }

    /** Leaves in answer the answers of the student named, when one is. */
    private static void oneStudent(JSONObject answer, String student) throws JSONException {
        JSONArray data = answer.optJSONArray("data");
        for (int i = 0; data != null && !student.isEmpty() && i < data.length(); i++) {
            for (String map : new String[]{"finishMap", "groupFinishMap"}) {
                JSONObject answers = data.getJSONObject(i).optJSONObject(map);
                List<String> others = new ArrayList<>();
                for (Iterator<String> keys = answers == null ? null : answers.keys(); keys != null && keys.hasNext(); ) {
                    String key = keys.next();
                    if (!key.endsWith("_" + student)) {
                        others.add(key);
                    }
                }
                for (String key : others) {
                    answers.remove(key);
                }
            }
        }
    }

    /** A group award changes each group's score once, by its value in groupScoreMap ({"groupId|labelId": score}). */
    private void groups(String path, JSONObject request, Map<String, String> params) throws IOException, JSONException {
        JSONObject scores = path.equals("counter/adjustUserCounter") ? request.optJSONObject("groupScoreMap") : null;
        for (Iterator<String> keys = scores == null ? null : scores.keys(); keys != null && keys.hasNext(); ) {
            String key = keys.next();
            change(new String[]{path, "counter/getClassCounterSummary", "sum", "groupId", "score"},
                    new JSONObject().put("groupId", key.split("\\|")[0]).put("score", scores.get(key)), params);
        }
    }

    /**
     * The shop: an exchange adds its price (the rule's, else the goods') times the amount to the
     * teacher's used points and adds a record, a cancel gives them back; a favourite adds the goods to the
     * favourites and marks them, a cancel undoes both.
     */
    private void shop(String path, JSONObject request, Map<String, String> params) throws IOException, JSONException {
        if (!path.startsWith("mall/")) {
            return;
        }
        JSONObject goodsList = kept("mall/getMallGoodsInfoForSchool.action", params);
        JSONObject counter = kept("mall/getMallUserCounterInfo.action", params);
        JSONObject records = kept("mall/getMallConvertRecordInfo", params);
        JSONObject favourites = kept("mall/getMallCollectInfo.action", params);
        if (goodsList == null || counter == null || records == null || favourites == null) {
            return;
        }
        JSONObject points = counter.getJSONArray("data").getJSONObject(0);
        List<Object[]> goods = matching(goodsList, request, keyOf(path.contains("Collect") ? "objectId" : "goodsId", "goodsId"), "goodsId");
        if (path.equals("mall/addExchangeApplyGoodsInfo.action") && !goods.isEmpty()) {
            JSONObject item = (JSONObject) goods.get(0)[0];
            JSONObject rule = item.optJSONObject("mallConvertRuleInfo");
            long count = request.optLong("convertGoodsCount", 1);
            long cost = count * (rule != null ? rule.optLong("integralNumber") : item.optLong("discountIntegral"));
            points.put("usedCounterValue", points.optLong("usedCounterValue") + cost);
            JSONObject record = new JSONObject().put("goodsName", item.optString("goodsName"))
                    .put("goodsPhotoUrl", item.optString("goodsPhotoUrl")).put("convertGoodsCount", count)
                    .put("consumeIntegral", cost).put("orginIntegral", count * item.optLong("discountIntegral"))
                    .put("convertDate", System.currentTimeMillis()).put("convertCancleDate", 0).put("status", "S01");
            add(records, new String[]{path, "", "add", "", "#recordId"}, record, none(), params);
            for (String field : new String[]{"goodsName", "goodsPhotoUrl", "convertGoodsCount", "consumeIntegral",
                    "orginIntegral", "convertDate", "convertCancleDate", "status"}) {
                lists(records).get(0).getJSONObject(0).put(field, record.get(field));
            }
        } else if (path.equals("mall/cancelExchangeApplyGoodsInfo.action")) {
            for (Object[] found : matching(records, request, keyOf("recordId"), "status")) {
                JSONObject record = (JSONObject) found[0];
                points.put("usedCounterValue", points.optLong("usedCounterValue") - record.optLong("consumeIntegral"));
                record.put("status", "S05").put("convertCancleDate", System.currentTimeMillis());
            }
        } else if (path.equals("mall/delExchangeApplyGoodsInfo.action")) {
            change(new String[]{path, "mall/getMallConvertRecordInfo", "del", "recordId", "recordId"}, request, params);
        } else if (path.equals("mall/addMallCollectInfo.action") && !goods.isEmpty()) {
            JSONObject item = (JSONObject) goods.get(0)[0];
            add(favourites, new String[]{path, "", "add", "", "#collectId"}, request, none(), params);
            JSONObject favourite = lists(favourites).get(0).getJSONObject(0);
            long id = favourite.optLong("collectId");
            for (Iterator<String> keys = item.keys(); keys.hasNext(); ) {
                String key = keys.next();
                favourite.put(key, item.get(key));
            }
            favourite.put("isCollect", 1).put("collectId", id);
            item.put("isCollect", 1).put("collectId", id);
        } else if (path.equals("mall/cancelMallCollectInfo.action")) {
            change(new String[]{path, "mall/getMallCollectInfo.action", "del", "collectId", "collectId"}, request, params);
            for (Object[] found : matching(goodsList, request, keyOf("collectId"), "isCollect")) {
                ((JSONObject) found[0]).put("isCollect", 0).put("collectId", 0);
            }
        }
    }

    /**
     * A like, its taking back or a reply shows in its post (public/getAppraiseV2): the newest like or reply
     * of its read (getPraise, getReply: the highest id) joins the post's list, a taken back like leaves it,
     * the count follows, and praiseFlag tells whether the one asking likes the post.
     */
    private void post(String path, JSONObject request, Map<String, String> params) throws IOException, JSONException {
        boolean reply = path.equals("public/addReply");
        if (!reply && !path.equals("public/addPraise") && !path.equals("public/delPraise")) {
            return;
        }
        String id = reply ? "replyId" : "praiseId";
        JSONObject added = null;
        for (Object[] found : path.equals("public/delPraise") ? CloudService.<Object[]>none()
                : matching(kept(reply ? "public/getReply" : "public/getPraise", params), request, none(), id)) {
            added = added == null || number(((JSONObject) found[0]).opt(id)) > number(added.opt(id)) ? (JSONObject) found[0] : added;
        }
        String list = reply ? "replyList" : "praiseList";
        String count = reply ? "replyCount" : "praiseCount";
        for (JSONObject answer : variants("public/getAppraiseV2")) {
            for (Object[] found : answer == null ? CloudService.<Object[]>none() : matching(answer, request, none(), list)) {
                JSONObject post = (JSONObject) found[0];
                JSONArray items = post.getJSONArray(list);
                int before = items.length();
                for (Object[] gone : matching(items, request, keyOf(id), null)) {
                    remove(items, gone[0]);
                }
                if (added != null && post.optString("appraiseId").equals(request.optString(reply ? "appraiseId" : "objectId"))) {
                    items.put(new JSONObject(added.toString()));
                }
                post.put(count, post.optInt(count) + items.length() - before);
                if (!reply) {
                    post.put("praiseFlag", !matching(items, request, keyOf("operateAccountNo", "accountNo"), null).isEmpty());
                }
            }
        }
    }

    /** A referral's layering (its own answer, for the course asked) is from then on that course's layering. */
    private void refer(Map<String, String> params) throws IOException, JSONException {
        JSONObject layering = kept("teach/getTchCourseRelationLayer", params);
        JSONObject referral = kept("teach/referOtherGroup", params);
        if (layering != null && layering.optJSONObject("data") != null && referral != null && referral.optJSONObject("data") != null) {
            JSONObject referred = referral.getJSONObject("data").getJSONObject("layerInfo");
            layering.getJSONObject("data").put("layerInfo", new JSONObject(referred.toString()));
        }
    }

    /**
     * A saved layering (layerId, and layerGroupInfoList as the app sends it) is from then on the layering of
     * that id in the layering reads, in their shape: each layer's layerGroupInfo (a layer of the same
     * subgroupIndex keeps its subgroupId, a new one is numbered on) and its layerGroupStudentList.
     */
    private void layers(JSONObject request) throws IOException, JSONException {
        JSONArray sent = request.optJSONArray("layerGroupInfoList");
        for (String read : new String[]{"teach/getTchCourseRelationLayer", "teach/getLayerTaskInfoDetail"}) {
            for (JSONObject answer : variants(read)) {
                for (Object[] found : answer == null || sent == null ? CloudService.<Object[]>none()
                        : matching(answer, request, keyOf("layerId"), "layerGroupInfoList")) {
                    JSONObject layering = (JSONObject) found[0];
                    long last = 0;
                    for (Object[] old : matching(layering, request, none(), "subgroupId")) {
                        last = Math.max(last, ((JSONObject) old[0]).optLong("subgroupId"));
                    }
                    JSONArray layers = new JSONArray();
                    for (int i = 0; i < sent.length(); i++) {
                        JSONObject layer = sent.getJSONObject(i);
                        JSONObject info = new JSONObject().put("layerId", layering.opt("layerId")).put("subgroupId", last + 1);
                        for (Object[] old : matching(layering, layer, keyOf("subgroupIndex"), "subgroupName")) {
                            info = new JSONObject(old[0].toString());
                        }
                        last = Math.max(last, info.getLong("subgroupId"));
                        for (String field : new String[]{"subgroupName", "subgroupIndex", "subgroupScoreStart", "subgroupScoreEnd"}) {
                            info.put(field, layer.opt(field));
                        }
                        JSONArray students = new JSONArray();
                        JSONArray sentStudents = layer.optJSONArray("layerGroupStudentInfoList");
                        for (int j = 0; sentStudents != null && j < sentStudents.length(); j++) {
                            students.put(new JSONObject(sentStudents.getJSONObject(j).toString()).put("subgroupId", info.get("subgroupId")));
                        }
                        layers.put(new JSONObject().put("layerGroupInfo", info).put("layerGroupStudentList", students));
                    }
                    layering.put("layerGroupInfoList", layers);
                }
            }
        }
    }

    private static <T> List<T> none() {
        return new ArrayList<>();
    }

    private static List<String[]> keyOf(String field) {
        return keyOf(field, field);
    }

    /** A key of one pair: the request's field and the item field that must hold its value. */
    private static List<String[]> keyOf(String requestField, String itemField) {
        List<String[]> key = new ArrayList<>();
        key.add(new String[]{requestField, itemField});
        return key;
    }

    private JSONArray accounts() throws IOException, JSONException {
        File file = new File(dataDir, "accounts.json");
        if (accounts == null && file.isFile()) {
            accounts = new JSONArray(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
        }
        return accounts;
    }

    /** The account whose field holds value and whose password (kept plain or as the app's MD5) is passwordMd5 (any, when null). */
    private JSONObject account(String field, String value, String passwordMd5) throws IOException, JSONException {
        for (int i = 0; accounts() != null && i < accounts.length(); i++) {
            JSONObject account = accounts.getJSONObject(i);
            String password = account.optString("password");
            if (account.optString(field).equals(value) && (passwordMd5 == null
                    || password.equals(passwordMd5) || md5Upper(password).equals(passwordMd5))) {
                return account;
            }
        }
        return null;
    }

    /** Whether validateCode is the code of phoneNo, or (for a request without phoneNo) of any phone; unreadable codes fail. */
    private boolean codeMatches(JSONObject request) throws IOException {
        File file = new File(dataDir, "user/validateCodes.json");
        if (!file.isFile()) {
            return true;
        }
        try {
            JSONObject codes = new JSONObject(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
            String code = request.optString("validateCode", null);
            Iterator<String> phones = codes.keys();
            while (code != null && phones.hasNext()) {
                String phone = phones.next();
                if ((!request.has("phoneNo") || phone.equals(request.optString("phoneNo"))) && code.equals(codes.optString(phone))) {
                    return true;
                }
            }
        } catch (JSONException e) {
            // unreadable code data fails like a wrong code
        }
        return false;
    }

    static String md5Upper(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            return String.format("%032X", new BigInteger(1, digest));
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
