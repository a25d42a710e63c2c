/*
 * Stores and reads app settings and session values as key–value pairs in Android SharedPreferences
 * through static setter and getter pairs. Most pairs open a named private preferences file through
 * Utils.getContext(): usually sp_login_info, otherwise course_info, local_host, sp_office_info or
 * a single-purpose file. Each getter reads the same file and key its setter wrote. When nothing
 * has been saved, a getter returns its own default, usually the empty string or false, with
 * exceptions noted below. Some setters write with commit, which is synchronous, and others with
 * apply, which is asynchronous. Either way, a getter called later in the same process sees the new
 * value.
 */
package com.vellenor.teacher.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.text.TextUtils;

import java.util.HashMap;

/**
 * SP
 */
public class CommonDatas {
    /**
     * 登录的名字，用于存储下拉框中
     */
    public static void setLoginName(final String loginName) {
        // Writes only loginName, which is the same key setLoginInfo writes, so this replaces the
        // name that getLoginInfo pairs with the saved password. commit blocks until the write is
        // done, and its boolean result is ignored.
        SharedPreferences sp = Utils.getContext().getSharedPreferences("sp_login_info", Context.MODE_PRIVATE);
        Editor editor = sp.edit();
        editor.putString("loginName", loginName);
        editor.commit();
    }

    public static String getLoginName() {
        // Returns "" when neither setLoginName nor setLoginInfo has stored a name.
        return Utils.getContext().getSharedPreferences("sp_login_info", Context.MODE_PRIVATE).getString("loginName", "");
    }

    /**
     * 登录信息，用于记住密码
     * 
     * @param loginName
     * @param password
     */
    public static void setLoginInfo(final String loginName,final String password) {
        // Both values go through one editor and one commit, so they are stored together. If either
        // one is empty, getLoginInfo returns null afterwards.
        SharedPreferences sp = Utils.getContext().getSharedPreferences("sp_login_info", Context.MODE_PRIVATE);
        Editor editor = sp.edit();
        editor.putString("loginName", loginName);
        editor.putString("password", password);
        editor.commit();
    }

    public static HashMap<String, String> getLoginInfo() {
        HashMap<String, String> result = new HashMap<String, String>();
        SharedPreferences sp = Utils.getContext().getSharedPreferences("sp_login_info", Context.MODE_PRIVATE);
        // A map comes back only when both stored strings are non-empty. For example, a saved name
        // "t01" with password "" gives null, not a one-entry map, so callers must check for null.
        if (!TextUtils.isEmpty(sp.getString("loginName", "")) && !TextUtils.isEmpty(sp.getString("password", ""))) {
            result.put("loginName", sp.getString("loginName", ""));
            result.put("password", sp.getString("password", ""));
        } else {
            return null;
        }
        return result;
    }

    /**
     * 保存头像URL
     * 
     * @param iconUrl
     */
    public static void setIconUrl(final String iconUrl) {
        // The icon URL is kept in its own file, sp_icon_url, apart from the login entries.
        SharedPreferences sp = Utils.getContext().getSharedPreferences("sp_icon_url", Context.MODE_PRIVATE);
        Editor editor = sp.edit();
        editor.putString("iconUrl", iconUrl);
        editor.commit();
    }

    public static String getIconUrl() {
        return Utils.getContext().getSharedPreferences("sp_icon_url", Context.MODE_PRIVATE).getString("iconUrl", "");
    }

    /**
     * 设置/获取当前用户绑定的号码
     * 
     * @param phoneNo
     */
    public static void setPhoneNo(final String phoneNo) {
        // The phone number shares sp_login_info with the login name and password. getPhoneNo
        // returns "" until it is set.
        SharedPreferences sp = Utils.getContext().getSharedPreferences("sp_login_info", Context.MODE_PRIVATE);
        Editor editor = sp.edit();
        editor.putString("phoneNo", phoneNo);
        editor.commit();
    }

    public static String getPhoneNo() {
        return Utils.getContext().getSharedPreferences("sp_login_info", Context.MODE_PRIVATE).getString("phoneNo", "");
    }

    /**
     * Both values are written in one commit. The account id also picks the key that
     * setIntegralData and getIntegralData use, so changing it changes which score is read.
     */
    public static void saveAccountIdAndRoleType(final String accountId,final String roleType) {
        SharedPreferences sp = Utils.getContext().getSharedPreferences("sp_login_info", Context.MODE_PRIVATE);
        Editor editor = sp.edit();
        editor.putString("accountId", accountId);
        editor.putString("roleType", roleType);
        editor.commit();
    }

    public static String getAccountId() {
        return Utils.getContext().getSharedPreferences("sp_login_info", Context.MODE_PRIVATE).getString("accountId", "");
    }

    public static String getRoleType() {
        return Utils.getContext().getSharedPreferences("sp_login_info", Context.MODE_PRIVATE).getString("roleType", "");
    }

    public static void setTime(final String time) {
        // The time string is stored exactly as given in sp_time, with no parsing or format check.
        SharedPreferences sp = Utils.getContext().getSharedPreferences("sp_time", Context.MODE_PRIVATE);
        Editor editor = sp.edit();
        editor.putString("time", time);
        editor.commit();
    }

    public static String getTime() {
        return Utils.getContext().getSharedPreferences("sp_time", Context.MODE_PRIVATE).getString("time", "");
    }

    public static void saveCourseId(final String courseId) {
        // Course ids live in course_info, not sp_login_info. This id goes under the key
        // tchCourseId, and getCourseId reads that same key.
        SharedPreferences sp = Utils.getContext().getSharedPreferences("course_info", Context.MODE_PRIVATE);
        Editor editor = sp.edit();
        editor.putString("tchCourseId", courseId);
        editor.commit();
    }

    public static String getCourseId() {
        return Utils.getContext().getSharedPreferences("course_info", Context.MODE_PRIVATE).getString("tchCourseId", "");
    }

    /**
     * Stored beside tchCourseId in course_info under its own key, so saving one id leaves the
     * other unchanged.
     */
    public static void saveLayerCourseId(final String layerCourseId) {
        SharedPreferences sp = Utils.getContext().getSharedPreferences("course_info", Context.MODE_PRIVATE);
        Editor editor = sp.edit();
        editor.putString("layerCourseId", layerCourseId);
        editor.commit();
    }

    public static String getLayerCourseId() {
        return Utils.getContext().getSharedPreferences("course_info", Context.MODE_PRIVATE).getString("layerCourseId", "");
    }

    /**
     * The current layer id is also kept in course_info. getCurrLayerId returns "" until it is set.
     */
    public static void saveCurrLayerId(final String currLayerId) {
        SharedPreferences sp = Utils.getContext().getSharedPreferences("course_info", Context.MODE_PRIVATE);
        Editor editor = sp.edit();
        editor.putString("currLayerId", currLayerId);
        editor.commit();
    }

    public static String getCurrLayerId() {
        return Utils.getContext().getSharedPreferences("course_info", Context.MODE_PRIVATE).getString("currLayerId", "");
    }

    //主播？内容提供者
    public static void setTeacherAccount(final int teacherAccount) {
        // The int is turned into a decimal string by concatenation, so 1024 is stored as "1024"
        // and -5 as "-5". The getter returns a String, "" when unset, which callers must parse to
        // get the number back.
        SharedPreferences sp = Utils.getContext().getSharedPreferences("sp_login_info", Context.MODE_PRIVATE);
        Editor editor = sp.edit();
        editor.putString("tchAccountNo", "" + teacherAccount);
        editor.commit();
    }

    public static String getTeacherAccount() {
        return Utils.getContext().getSharedPreferences("sp_login_info", Context.MODE_PRIVATE).getString("tchAccountNo", "");
    }

    //收听者？内容接收者
    public static void setListeningAccount(final int listeningAccount) {
        // Stored the same way as the teacher account, as a decimal string, but under the key
        // tchListeningNo, so the two accounts do not overwrite each other.
        SharedPreferences sp = Utils.getContext().getSharedPreferences("sp_login_info", Context.MODE_PRIVATE);
        Editor editor = sp.edit();
        editor.putString("tchListeningNo", "" + listeningAccount);
        editor.commit();
    }

    public static String getListeningAccount() {
        return Utils.getContext().getSharedPreferences("sp_login_info", Context.MODE_PRIVATE).getString("tchListeningNo", "");
    }

    /**
     * getUserName returns "" when no name was saved. This key is separate from loginName.
     */
    public static void saveUserName(final String userName) {
        SharedPreferences sp = Utils.getContext().getSharedPreferences("sp_login_info", Context.MODE_PRIVATE);
        Editor editor = sp.edit();
        editor.putString("userName", userName);
        editor.commit();
    }

    public static String getUserName() {
        return Utils.getContext().getSharedPreferences("sp_login_info", Context.MODE_PRIVATE).getString("userName", "");
    }

    //主播的科目
    public static void setSubjectType(final String subjectType) {
        // The subject type goes under subjectType. setListeningSubjectType uses a different key,
        // so both can be held at once.
        SharedPreferences sp = Utils.getContext().getSharedPreferences("sp_login_info", Context.MODE_PRIVATE);
        Editor editor = sp.edit();
        editor.putString("subjectType", subjectType);
        editor.commit();
    }

    public static String getSubjectType() {
        return Utils.getContext().getSharedPreferences("sp_login_info", Context.MODE_PRIVATE).getString("subjectType", "");
    }

    //主播课程名称
    public static void setSubjectName(final String subjectName) {
        // The subject name is stored next to the subject type in sp_login_info and is read back
        // with a default of "".
        SharedPreferences sp = Utils.getContext().getSharedPreferences("sp_login_info", Context.MODE_PRIVATE);
        Editor editor = sp.edit();
        editor.putString("subjectName", subjectName);
        editor.commit();
    }

    public static String getSubjectName() {
        return Utils.getContext().getSharedPreferences("sp_login_info", Context.MODE_PRIVATE).getString("subjectName", "");
    }

    //收听者科目
    public static void setListeningSubjectType(final String subjectType) {
        SharedPreferences sp = Utils.getContext().getSharedPreferences("sp_login_info", Context.MODE_PRIVATE);
        Editor editor = sp.edit();
        // Key ListeningSubjectType is separate from subjectType, so the listener's subject does
        // not replace the teacher's.
        editor.putString("ListeningSubjectType", subjectType);
        editor.commit();
    }

    public static String getListeningSubjectType() {
        return Utils.getContext().getSharedPreferences("sp_login_info", Context.MODE_PRIVATE).getString("ListeningSubjectType", "");
    }

    //学科章节classId
    public static void setClassId(final String classId) {
        // Key classId is separate from PreviewClassId, which savePreviewClassId writes, so the two
        // ids are held independently.
        SharedPreferences sp = Utils.getContext().getSharedPreferences("sp_login_info", Context.MODE_PRIVATE);
        Editor editor = sp.edit();
        editor.putString("classId", classId);
        editor.commit();
    }

    public static String getClassId() {
        return Utils.getContext().getSharedPreferences("sp_login_info", Context.MODE_PRIVATE).getString("classId", "");
    }

    //学科章节的className
    public static void setClassName(final String className) {
        // The class name is kept apart from classId. Callers must set both to keep them in step.
        SharedPreferences sp = Utils.getContext().getSharedPreferences("sp_login_info", Context.MODE_PRIVATE);
        Editor editor = sp.edit();
        editor.putString("className", className);
        editor.commit();
    }

    public static String getClassName() {
        return Utils.getContext().getSharedPreferences("sp_login_info", Context.MODE_PRIVATE).getString("className", "");
    }

    //学段
    public static void setTermType(final String termType) {
        // The term type is stored as a plain string and read back with a default of "".
        SharedPreferences sp = Utils.getContext().getSharedPreferences("sp_login_info", Context.MODE_PRIVATE);
        Editor editor = sp.edit();
        editor.putString("termType", termType);
        editor.commit();
    }

    public static String getTermType() {
        return Utils.getContext().getSharedPreferences("sp_login_info", Context.MODE_PRIVATE).getString("termType", "");
    }
    
    //主播行政区划代码
     public static void setAreaCode(final String areaCode) {
        SharedPreferences sp = Utils.getContext().getSharedPreferences("sp_login_info", Context.MODE_PRIVATE);
        Editor editor = sp.edit();
        // The key is AreaCode, with a capital A. getAreaCode reads that exact key.
        editor.putString("AreaCode", areaCode);
        editor.commit();
    }

    public static String getAreaCode() {
        return Utils.getContext().getSharedPreferences("sp_login_info", Context.MODE_PRIVATE).getString("AreaCode", "");
    }
     
     
     //本地HOST地址
    public static void setLocalHostIpAndRtmpAddress(String host,final String hostIp,final String rtmpAddress,final String flvAddress) {
    	// All four strings go to local_host in one commit. Passing null for any of them removes
    	// that key, so its getter falls back to its default.
    	SharedPreferences sp = Utils.getContext().getSharedPreferences("local_host", Context.MODE_PRIVATE);
        Editor editor = sp.edit();
        editor.putString("locahost", host);
        editor.putString("localHostIp", hostIp);
        editor.putString("rtmp", rtmpAddress);
        editor.putString("flv", flvAddress);
        editor.commit();
	}
    
    public static String getLocalHost()
    {
    	// When no host has been saved, this returns a fixed built-in URL. That URL is the same
    	// address that getLocalHostIP returns as a bare IP.
    	return  Utils.getContext().getSharedPreferences("local_host", Context.MODE_PRIVATE).getString("locahost", "http://192.168.105.68");
    }
    
    public static String getLocalHostIP()
    {
    	// When no IP has been saved, this falls back to a fixed built-in address, the same one
    	// getLocalHost uses inside its URL.
    	return  Utils.getContext().getSharedPreferences("local_host", Context.MODE_PRIVATE).getString("localHostIp", "192.168.105.68");
    }
    
    public static String getRtmpUrl()
    {
    	// Unlike the host getters, the stream addresses default to "", so callers must handle an
    	// empty URL.
    	return  Utils.getContext().getSharedPreferences("local_host", Context.MODE_PRIVATE).getString("rtmp", "");
    }
    
    public static String getFlvUrl()
    {
    	// The flv address defaults to "" when nothing has been saved, the same as the rtmp
    	// address.
    	return  Utils.getContext().getSharedPreferences("local_host", Context.MODE_PRIVATE).getString("flv", "");
    }
    
    //云端关联课程ID
    public static void setRelationCourseId(int relationCourseId) {
        // The int is saved as a decimal string in course_info, so 37 becomes "37".
        // getRelationCourseId returns "" until it is set.
        SharedPreferences sp = Utils.getContext().getSharedPreferences("course_info", Context.MODE_PRIVATE);
        Editor editor = sp.edit();
        editor.putString("relationCourseId", relationCourseId + "");
        editor.commit();

    }

    public static String getRelationCourseId() {
        return Utils.getContext().getSharedPreferences("course_info", Context.MODE_PRIVATE).getString("relationCourseId", "");
    }
    
    //系统课程ID
    public static void setSysCourseId(int sysCourseId) {
        // Stored the same way as the relation course id, as a decimal string in course_info under
        // sysCourseId.
        SharedPreferences sp = Utils.getContext().getSharedPreferences("course_info", Context.MODE_PRIVATE);
        Editor editor = sp.edit();
        editor.putString("sysCourseId", sysCourseId + "");
        editor.commit();

    }

    public static String getSysCourseId() {
        return Utils.getContext().getSharedPreferences("course_info", Context.MODE_PRIVATE).getString("sysCourseId", "");
    }
    
    //所属学校ID
    public static void setBelongSchoolId(String belongSchoolId) {
        // The school id is stored as given and read back with a default of "".
        SharedPreferences sp = Utils.getContext().getSharedPreferences("sp_login_info", Context.MODE_PRIVATE);
        Editor editor = sp.edit();
        editor.putString("belongSchoolId", belongSchoolId);
        editor.commit();
    }

    public static String getBelongSchoolId() {
        return Utils.getContext().getSharedPreferences("sp_login_info", Context.MODE_PRIVATE).getString("belongSchoolId", "");
    }
    
  //保存打开的课件
    public static void setOpenCourseWare(String courseWare) {
    	// The value goes to course_ware under a key with the same name. getOpenCourseWare returns
    	// "" when nothing is open.
    	SharedPreferences sp = Utils.getContext().getSharedPreferences("course_ware", Context.MODE_PRIVATE);
    	Editor editor = sp.edit();
    	editor.putString("course_ware", courseWare);
    	editor.commit();
    }
    
    public static String getOpenCourseWare() {
    	return Utils.getContext().getSharedPreferences("course_ware", Context.MODE_PRIVATE).getString("course_ware", "");
    }
    
    //主播老师名字
    public static void setTeacherName(String teachName) {
        // The teacher's name is kept in course_info, not with the login entries in sp_login_info.
        SharedPreferences sp = Utils.getContext().getSharedPreferences("course_info", Context.MODE_PRIVATE);
        Editor editor = sp.edit();
        editor.putString("teacher_name", teachName);
        editor.commit();
    }

    public static String getTeacherName() {
        return Utils.getContext().getSharedPreferences("course_info", Context.MODE_PRIVATE).getString("teacher_name", "");
    }
    
    //主播老师头像
    public static void setTeacherIcon(String headUrl) {
        // Key teacher_icon in course_info is separate from the icon that setIconUrl stores in
        // sp_icon_url.
        SharedPreferences sp = Utils.getContext().getSharedPreferences("course_info", Context.MODE_PRIVATE);
        Editor editor = sp.edit();
        editor.putString("teacher_icon", headUrl);
        editor.commit();
    }

    public static String getTeacherIcon() {
        return Utils.getContext().getSharedPreferences("course_info", Context.MODE_PRIVATE).getString("teacher_icon", "");
    }
    
    //收听者名字
    public static void setListeningName(String studentName) {
        // The listener's name is kept in course_info under Listening_name, apart from userName in
        // sp_login_info.
        SharedPreferences sp = Utils.getContext().getSharedPreferences("course_info", Context.MODE_PRIVATE);
        Editor editor = sp.edit();
        editor.putString("Listening_name", studentName);
        editor.commit();
    }

    public static String getListeningName() {
        return Utils.getContext().getSharedPreferences("course_info", Context.MODE_PRIVATE).getString("Listening_name", "");
    }
    
    //收听者自定义分辨率
    public static void setResolution(int resolution) {
        // The resolution level is stored as an int. getResolution returns 2 when nothing has been
        // saved.
        SharedPreferences sp = Utils.getContext().getSharedPreferences("sp_login_info", Context.MODE_PRIVATE);
        Editor editor = sp.edit();
        editor.putInt("ResolutionLv", resolution);
        editor.commit();
    }
    
    public static int getResolution()
    {
    	return  Utils.getContext().getSharedPreferences("sp_login_info", Context.MODE_PRIVATE).getInt("ResolutionLv", 2);
    }
    
  //收听者自适应分辨率
    public static void setAutoAdjust(boolean autoAdjust) {
        // getAutoAdjust returns false until this has been called with true.
        SharedPreferences sp = Utils.getContext().getSharedPreferences("sp_login_info", Context.MODE_PRIVATE);
        Editor editor = sp.edit();
        editor.putBoolean("isAuto", autoAdjust);
        editor.commit();
    }
    
    public static boolean getAutoAdjust()
    {
    	return  Utils.getContext().getSharedPreferences("sp_login_info", Context.MODE_PRIVATE).getBoolean("isAuto", false);
    }
    
    //收听者声音播报
    public static void setCountDown(boolean voice) {
        // The flag is stored under the key voice. getCountDown reads that key and returns false by
        // default.
        SharedPreferences sp = Utils.getContext().getSharedPreferences("sp_login_info", Context.MODE_PRIVATE);
        Editor editor = sp.edit();
        editor.putBoolean("voice", voice);
        editor.commit();
    }
    
    public static boolean getCountDown()
    {
    	return  Utils.getContext().getSharedPreferences("sp_login_info", Context.MODE_PRIVATE).getBoolean("voice", false);
    }
    
    //收听者记住密码
    public static void setPassWord(boolean passWord) {
        // Key passwordBo holds only a boolean flag. The password string from setLoginInfo is under
        // a different key, so setting this to false does not erase it.
        SharedPreferences sp = Utils.getContext().getSharedPreferences("sp_login_info", Context.MODE_PRIVATE);
        Editor editor = sp.edit();
        editor.putBoolean("passwordBo", passWord);
        editor.commit();
    }
    
    public static boolean getPassWord()
    {
    	return  Utils.getContext().getSharedPreferences("sp_login_info", Context.MODE_PRIVATE).getBoolean("passwordBo", false);
    }
    
    //收听者应答器
    public static void setResponder(boolean responder) {
        // The responder flag defaults to false in getResponder.
        SharedPreferences sp = Utils.getContext().getSharedPreferences("sp_login_info", Context.MODE_PRIVATE);
        Editor editor = sp.edit();
        editor.putBoolean("responder", responder);
        editor.commit();
    }
    
    public static boolean getResponder()
    {
        return  Utils.getContext().getSharedPreferences("sp_login_info", Context.MODE_PRIVATE).getBoolean("responder", false);
    }
    
    // 云端服务器IP
     public static void saveCloudHost(String ip) {
        // apply updates the in-memory value at once and writes to disk in the background, with no
        // result to check.
        SharedPreferences sharedPreferences = Utils.getContext().getSharedPreferences("sp_login_info", Context.MODE_PRIVATE);
        Editor edit = sharedPreferences.edit();
        edit.putString("cloud_ip", ip);
        edit.apply();
    }

    public static String getCloudHost() {
        return Utils.getContext().getSharedPreferences("sp_login_info", Context.MODE_PRIVATE).getString("cloud_ip", "");
    }
    
    /**
     * Written with apply, like the cloud host. isCloudHost returns false until it is set.
     */
    public static void setIsCloudHost(boolean isCloud) {
        SharedPreferences sp = Utils.getContext().getSharedPreferences("sp_login_info", Context.MODE_PRIVATE);
        Editor editor = sp.edit();
        editor.putBoolean("isCloud", isCloud);
        editor.apply();
    }
    
    public static boolean isCloudHost() {
        return Utils.getContext().getSharedPreferences("sp_login_info", Context.MODE_PRIVATE).getBoolean("isCloud", false);
    }

    //预览班级ID
    public static void savePreviewClassId(String classId,Context context) {
        // Uses the Context passed in, not Utils.getContext(). A null context returns without
        // writing, so the previous PreviewClassId stays.
        if (null==context){
            return;
        }
        context.getSharedPreferences("sp_login_info", Context.MODE_PRIVATE).edit().putString("PreviewClassId",classId).commit();
    }

    public static String getPreviewClassId() {
        return Utils.getContext().getSharedPreferences("sp_login_info", Context.MODE_PRIVATE).getString("PreviewClassId", "");
    }

    //预览学校 schoolId
    public static void savePreviewSchoolId(String schoolId) {
        // Written through Utils.getContext() with a chained commit. getPreviewSchoolId returns ""
        // until it is set.
        Utils.getContext().getSharedPreferences("sp_login_info", Context.MODE_PRIVATE).edit().putString("PreviewSchoolId", schoolId).commit();
    }

    public static String getPreviewSchoolId() {
        return Utils.getContext().getSharedPreferences("sp_login_info", Context.MODE_PRIVATE).getString("PreviewSchoolId", "");
    }

    //保存视频播放完成标志
    public static void saveVideoPlayFinsh(String path,boolean isPlayFinish) {
        // The path string itself is the key in sp_login_info, so each path has its own boolean
        // entry.
        Utils.getContext().getSharedPreferences("sp_login_info", Context.MODE_PRIVATE).edit().putBoolean(path, isPlayFinish).commit();
    }

    //保存白板视频播放完成标志
    public static void saveBoardFinsh(String path,boolean isPlayFinish) {
        Utils.getContext().getSharedPreferences("sp_login_info", Context.MODE_PRIVATE).edit().putBoolean(path, isPlayFinish).commit();
    }

    //获取视频播放完成标志
    public static boolean getVideoPlayFinsh(String path) {
       // Returns false for any path that was never saved.
       return Utils.getContext().getSharedPreferences("sp_login_info", Context.MODE_PRIVATE).getBoolean(path,false);
    }

    //获取白板视频播放完成标志
    public static boolean getBoardFinsh(String path) {
        return Utils.getContext().getSharedPreferences("sp_login_info", Context.MODE_PRIVATE).getBoolean(path,false);
    }

    //保存完成的单张试卷paperId
     public static void saveFinishTestPaperId(String paperId) {
        // Only one paper id is kept. Saving another replaces the previous one, so getPaperIsFinish
        // is true only for the most recently saved id.
        SharedPreferences sp = Utils.getContext().getSharedPreferences("sp_login_info", Context.MODE_PRIVATE);
        Editor editor = sp.edit();
        editor.putString("finishTestPaperId", paperId);
        editor.commit();
    }

    // 某张试卷是否完成
    public static boolean getPaperIsFinish(String paperId) {
       // paperId must not be null, because equals is called on it. For example, after saving "p7",
       // the id "p7" gives true and "p8" gives false.
       return paperId.equals( Utils.getContext().getSharedPreferences("sp_login_info", Context.MODE_PRIVATE).getString("finishTestPaperId", ""));
    }

    //是否为预览模式
    public static void setIsPreview(boolean isPreview) {
        // Written with apply. isPreview returns false until it is set.
        SharedPreferences sharedPreferences = Utils.getContext().getSharedPreferences("sp_login_info", Context.MODE_PRIVATE);
        Editor edit = sharedPreferences.edit();
        edit.putBoolean("isPreview", isPreview);
        edit.apply();
    }

    public static boolean isPreview() {
        return Utils.getContext().getSharedPreferences("sp_login_info", Context.MODE_PRIVATE).getBoolean("isPreview", false);
    }
    
  //是否隐藏
    public static void setHidden(boolean hidden) {
        // Key mIsHidden holds the flag, and getHidden returns false when it is unset.
        SharedPreferences sharedPreferences = Utils.getContext().getSharedPreferences("sp_login_info", Context.MODE_PRIVATE);
        Editor edit = sharedPreferences.edit();
        edit.putBoolean("mIsHidden", hidden);
        edit.apply();
    }

    public static boolean getHidden() {
        return Utils.getContext().getSharedPreferences("sp_login_info", Context.MODE_PRIVATE).getBoolean("mIsHidden", false);
    }

    /**
     * 设置/获取office文件下载的链接地址
     */
    public static void setOfficeInfo(final String officePath, final String officeName, final String filePath, final String fileUrl) {
        // All four strings go to sp_office_info in one commit, so a single call replaces the whole
        // record.
        SharedPreferences sp = Utils.getContext().getSharedPreferences("sp_office_info", Context.MODE_PRIVATE);
        Editor editor = sp.edit();
        editor.putString("officePath", officePath);
        editor.putString("officeName", officeName);
        editor.putString("filePath", filePath);
        editor.putString("fileUrl", fileUrl);
        editor.commit();
    }

    public static HashMap<String, String> getOfficeInfo() {
        HashMap<String, String> result = new HashMap<String, String>();
        SharedPreferences sp = Utils.getContext().getSharedPreferences("sp_office_info", Context.MODE_PRIVATE);
        // All four values must be non-empty, or the result is null. For example, a saved record
        // with fileUrl "" gives null, even though the other three are filled.
        if (!TextUtils.isEmpty(sp.getString("officePath", "")) && !TextUtils.isEmpty(sp.getString("officeName", "")) && !TextUtils.isEmpty(sp.getString("filePath", ""))
                && !TextUtils.isEmpty(sp.getString("fileUrl", ""))) {
            result.put("officePath", sp.getString("officePath", ""));
            result.put("officeName", sp.getString("officeName", ""));
            result.put("filePath", sp.getString("filePath", ""));
            result.put("fileUrl", sp.getString("fileUrl", ""));

        } else {
            return null;
        }
        return result;
    }

    //保存是否显示答题器末尾正确答案
    public static void setEndDisplayAnswer(final boolean endDisplayAnswer) {
        // When this has not been set, the getter below returns true, not false.
        SharedPreferences sp = Utils.getContext().getSharedPreferences("sp_login_info", Context.MODE_PRIVATE);
        Editor editor = sp.edit();
        editor.putBoolean("endDisplayAnswer", endDisplayAnswer);
        editor.commit();
    }

    //获取是否显示答题器末尾正确答案
    public static boolean getEndDisplayAnswer(){
        // Defaults to true, so the answer is shown until it is explicitly set to false.
        return  Utils.getContext().getSharedPreferences("sp_login_info", Context.MODE_PRIVATE).getBoolean("endDisplayAnswer", true);
    }

    //保存是否显示答题器上正确答案
    public static void setDisplayAnswer(final boolean displayAnswer) {
        SharedPreferences sp = Utils.getContext().getSharedPreferences("sp_login_info", Context.MODE_PRIVATE);
        Editor editor = sp.edit();
        editor.putBoolean("displayAnswer", displayAnswer);
        editor.commit();
    }

    //获取是否显示答题器上正确答案
    public static boolean getDisplayAnswer(){
        // Also defaults to true when nothing has been saved.
        return  Utils.getContext().getSharedPreferences("sp_login_info", Context.MODE_PRIVATE).getBoolean("displayAnswer", true);
    }

    //客户端教室id
    public static void setAppClassRoomId(int appClassRoomId) {
        SharedPreferences sp = Utils.getContext().getSharedPreferences("sp_login_info", Context.MODE_PRIVATE);
        Editor editor = sp.edit();
        // The classroom id is stored as an int. getAppClassRoomId returns 0 when unset.
        editor.putInt("appClassRoomId", appClassRoomId);
        editor.commit();
    }

    public static int getAppClassRoomId() {
        return Utils.getContext().getSharedPreferences("sp_login_info", Context.MODE_PRIVATE).getInt("appClassRoomId", 0);
    }

    //软件是否有提交按钮
    public static void setIsSubmit(boolean isSubmit) {
        // Written with apply. isSubmit defaults to true.
        SharedPreferences sharedPreferences = Utils.getContext().getSharedPreferences("sp_login_info", Context.MODE_PRIVATE);
        Editor edit = sharedPreferences.edit();
        edit.putBoolean("IsSubmit", isSubmit);
        edit.apply();
    }

    public static boolean isSubmit() {
        return Utils.getContext().getSharedPreferences("sp_login_info", Context.MODE_PRIVATE).getBoolean("IsSubmit", true);
    }

    //软件是否可以保存涂鸦
    public static void setSaveTuya(boolean isSaveTuya) {
        SharedPreferences sharedPreferences = Utils.getContext().getSharedPreferences("sp_login_info", Context.MODE_PRIVATE);
        Editor edit = sharedPreferences.edit();
        edit.putBoolean("SaveTuya", isSaveTuya);
        edit.apply();
    }

    public static boolean isSaveTuya() {
        // Defaults to true, like isSubmit.
        return Utils.getContext().getSharedPreferences("sp_login_info", Context.MODE_PRIVATE).getBoolean("SaveTuya", true);
    }

    //软件是否可以打开涂鸦
    public static void setOpenTuya(boolean isOpenTuya) {
        SharedPreferences sharedPreferences = Utils.getContext().getSharedPreferences("sp_login_info", Context.MODE_PRIVATE);
        Editor edit = sharedPreferences.edit();
        edit.putBoolean("OpenTuya", isOpenTuya);
        edit.apply();
    }

    public static boolean isOpenTuya() {
        // Defaults to true when nothing has been saved.
        return Utils.getContext().getSharedPreferences("sp_login_info", Context.MODE_PRIVATE).getBoolean("OpenTuya", true);
    }

    //是否已允许权限
     public static boolean getIsPermissionAllow() {
        // Returns false until setPermissionAllow has run once.
        return Utils.getContext().getSharedPreferences("sp_login_info", Context.MODE_PRIVATE).getBoolean("permission_allow", false);
    }
    public static void setPermissionAllow() {
        // This can only write true. Nothing in this class sets permission_allow back to false.
        Utils.getContext().getSharedPreferences("sp_login_info", Context.MODE_PRIVATE).edit().putBoolean("permission_allow", true).commit();
    }
    // 设置积分数据，按账号区分
    public static void setIntegralData(int score) {
        // The score is kept per account. With account id "123" the key is integral_clear_123, and
        // with no account id it is plain integral_clear. The account must be saved first for the
        // score to attach to it.
        String accountId = CommonDatas.getAccountId();
        if (TextUtils.isEmpty(accountId))
            accountId = "";
        else
            accountId = "_" + accountId;
        Utils.getContext().getSharedPreferences("sp_login_info", Context.MODE_PRIVATE).edit().putInt("integral_clear" + accountId, score).commit();
    }

    public static int getIntegralData() {
        String accountId = CommonDatas.getAccountId();
        if (TextUtils.isEmpty(accountId))
            accountId = "";
        else
            accountId = "_" + accountId;
        // Returns -1 when there is no entry for the current account, which tells "never saved"
        // apart from a score of 0.
        return Utils.getContext().getSharedPreferences("sp_login_info", Context.MODE_PRIVATE).getInt("integral_clear" + accountId, -1);
    }

    // 在线预览office文档的服务地址（设置 office_preview_url，默认 http://ow365.cn/）
    public static String getOfficePreviewUrl() {
        // Reads office_preview_url from sp_login_info and falls back to a fixed built-in service
        // address when it is unset.
        return Utils.getContext().getSharedPreferences("sp_login_info", Context.MODE_PRIVATE).getString("office_preview_url", "http://ow365.cn/");
    }

}
