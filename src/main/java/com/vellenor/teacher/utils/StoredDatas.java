/*
 * Keeps app-wide state in static fields so screens can share it without passing it around: school
 * ids, the drawing board's bitmap, pen color and layer contents, the current task's groups, a
 * group-name-to-students map and the class roster. The roster is held twice, as the list given to
 * setClassStudent and as classStudentMap keyed by account number, which the getStudent* lookups
 * read. Until setClassStudent has run, those lookups return null or their fallback strings.
 */
package com.vellenor.teacher.utils;

import android.graphics.Bitmap;
import android.support.annotation.ColorInt;

import com.vellenor.teacher.entity.LayerGroupInfoListCache;
import com.vellenor.teacher.httprequest.httpresponse.GetClassStuResponse;
import com.vellenor.teacher.httprequest.httpresponse.GetTaskDetailByTeacherResponse;
import com.vellenor.teacher.httprequest.httpresponse.StudentDataResponse;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class StoredDatas {
    private static String gongxiaoSchool;//工校ID
    private static String schoolIdList;//学校列表
    public static Bitmap mBitmap;//保存在图片生成控件中的bitmap
    public static int colors;//画笔的颜色
    public static List<LayerGroupInfoListCache> layerGroupInfoListCaches;//当前画板上所有的内容
    private static List<GetTaskDetailByTeacherResponse.TaskInfoBean.SubgroupDtoListBean> subgroupDtoList;//当前任务对应的小组
    private static Map<String, List<StudentDataResponse.DataBean.TchClassSubGroupStudentBean.TchSubGroupStudentBean>> groupMap;//小组对应的学生
    /**
     * Starts as an empty list rather than null, so getAllStudentsList returns an empty list until
     * setStudentsList is called.
     */
    private static List<StudentDataResponse.DataBean> schoolSubGroupStudent = new ArrayList<>();
    public static ArrayList<GetClassStuResponse.DataBean.ClassStudentBean> classStudent = new ArrayList<>();
    /**
     * Filled by setClassStudent and read by the per-account lookups below.
     */
    public static Map<Integer, GetClassStuResponse.DataBean.ClassStudentBean> classStudentMap=new ConcurrentHashMap<>();

    public static String getSchoolIdList() {
        return schoolIdList;
    }

    //保存学校Id列表
    public static String setSchoolIdList(String schoolIdList) {
        StoredDatas.schoolIdList = schoolIdList;
        // Returns the value just stored so a caller can assign and use it in one expression;
        // setGongxiaoSchool does the same.
        return StoredDatas.schoolIdList;
    }

    //返回工校ID
    public static String getGongxiaoSchool() {
        return gongxiaoSchool;
    }

    //保存工校ID
    public static String setGongxiaoSchool(String gongxiaoSchool) {
        StoredDatas.gongxiaoSchool = gongxiaoSchool;
        return StoredDatas.gongxiaoSchool;
    }

    public static ArrayList<GetClassStuResponse.DataBean.ClassStudentBean> getClassStudent() {
        return classStudent;
    }

    /**
     * Replaces the roster list and puts each student into classStudentMap under its account
     * number, so a later student with the same number overwrites an earlier one. Entries from a
     * previous roster are not removed here, so lookups may still find students absent from the new
     * list. A null list throws NullPointerException at the size call.
     */
    public static void setClassStudent(ArrayList<GetClassStuResponse.DataBean.ClassStudentBean> classStudentt) {
        classStudent = classStudentt;
        for (int i = 0; i < classStudentt.size(); i++) {
            classStudentMap.put(classStudentt.get(i).getAccountNo(), classStudentt.get(i));
        }
    }

    /**
     * Returns null when no student with that account number has been stored.
     */
    public static GetClassStuResponse.DataBean.ClassStudentBean getStudentBean(int accountNo) {
        return classStudentMap.get(accountNo);
    }

    public static String getStudentName(int accountNo) {
        // Yields the stored name, or "" when the student is unknown or the name is empty; the sex
        // and icon lookups below follow the same pattern.
        return EmptyUtils.isNotEmpty(classStudentMap.get(accountNo)) && StringUtil.isNotEmpty(classStudentMap.get(accountNo).getStudentName()) ? classStudentMap.get(accountNo).getStudentName() : "";
    }

    public static String getStudentSex(int accountNo) {
        return EmptyUtils.isNotEmpty(classStudentMap.get(accountNo)) && StringUtil.isNotEmpty(classStudentMap.get(accountNo).getSex()) ? classStudentMap.get(accountNo).getSex() : "";
    }

    public static String getStudentVip(int accountNo) {
        // Unlike the other lookups, falls back to "S00" rather than "" when the student or the
        // status is missing.
        return EmptyUtils.isNotEmpty(classStudentMap.get(accountNo)) && StringUtil.isNotEmpty(classStudentMap.get(accountNo).getVipStatus()) ? classStudentMap.get(accountNo).getVipStatus() : "S00";
    }

    public static String getStudentIconUrl(int accountNo) {
        return EmptyUtils.isNotEmpty(classStudentMap.get(accountNo)) && StringUtil.isNotEmpty(classStudentMap.get(accountNo).getIconUrl()) ? classStudentMap.get(accountNo).getIconUrl() : "";
    }


    /**
     * 获取Caches中的数据
     */
    public static List<LayerGroupInfoListCache> getLayerGroupInfoCaches() {
        return layerGroupInfoListCaches;
    }

    /**
     * 设置layerGroupInfoCaches
     */
    public static void setLayerGroupInfoCaches(List<LayerGroupInfoListCache> layerGroupInfoCaches) {
        // When a different list is passed, the old list is cleared in place before the reference
        // is replaced, so anyone still holding it sees it become empty.
        if (EmptyUtils.isNotEmpty(layerGroupInfoListCaches) && layerGroupInfoListCaches != layerGroupInfoCaches) {
            layerGroupInfoListCaches.clear();
        }
        layerGroupInfoListCaches = layerGroupInfoCaches;
    }

    /**
     * 作用清空画板
     */
    public static void setLayerGroupInfoCachesNull() {
        // Assigns a fresh empty list instead of clearing the old one, so a caller still holding
        // the previous list keeps its contents; setLayerGroupInfoCaches, by contrast, clears it.
        layerGroupInfoListCaches = new ArrayList<>();
    }

    /**
     * 获取保存的bitmap
     */
    public static Bitmap getImageBitmap() {
        return mBitmap;
    }

    /**
     * 设置图片
     */
    public static void setImageBitmap(Bitmap bitmap) {
        mBitmap = bitmap;
    }

    /**
     * 设置画笔颜色
     */
    public static void setPenColor(@ColorInt int color) {
        colors = color;
    }

    /**
     * 获取画笔颜色
     */
    public static int getPenColor() {
        return colors;
    }

    /**
     * 设置当前任务对应的小组
     */
    public static void setSubgroupDtoList(List<GetTaskDetailByTeacherResponse.TaskInfoBean.SubgroupDtoListBean> subgroupDtoList) {
        StoredDatas.subgroupDtoList = subgroupDtoList;
    }

    /**
     * 获取当前任务对应的小组
     */
    public static List<GetTaskDetailByTeacherResponse.TaskInfoBean.SubgroupDtoListBean> getSubgroupDtoList() {
        return subgroupDtoList;
    }

    public static void setGroupData(Map<String, List<StudentDataResponse.DataBean.TchClassSubGroupStudentBean.TchSubGroupStudentBean>> map) {
        groupMap = map;
    }

    public static List<StudentDataResponse.DataBean.TchClassSubGroupStudentBean.TchSubGroupStudentBean> getGroupStudent(String groupName) {
        // Returns null when no map was set, the map is empty, or groupName has no entry; a key
        // mapped to null also yields null.
        if (EmptyUtils.isNotEmpty(groupMap)) {
            if (groupMap.containsKey(groupName)) {
                return groupMap.get(groupName);
            }
        }
        return null;
    }

    /**
     * 获取保存的学生列表
     */
    public static List<StudentDataResponse.DataBean> getAllStudentsList() {
        return schoolSubGroupStudent;
    }

    /**
     * 设置学生列表
     */
    public static void setStudentsList(List<StudentDataResponse.DataBean> studentBeanList) {
        // Stores the reference without copying, so later changes to the caller's list show through
        // getAllStudentsList.
        StoredDatas.schoolSubGroupStudent = studentBeanList;
    }
}
