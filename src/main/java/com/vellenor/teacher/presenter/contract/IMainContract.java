/*
 * Defines the View and Presenter interfaces for the main classroom screen. The View keeps the
 * screen state and receives results: push, projection and open-file flags, the reconnect count,
 * class durations, online student, listener and friend lists, and the current listener list. The
 * Presenter takes commands for pushing, messaging, classroom lifecycle, downloads, caching and
 * version checks. Its methods that take no arguments must get any input they need from the View's
 * getters. Durations and the listener list have both a getter and a setter on the View, so the
 * View holds those values between presenter calls.
 */
package com.vellenor.teacher.presenter.contract;

import android.app.Activity;

import com.vellenor.teacher.entity.ListenerListBean;
import com.vellenor.teacher.httprequest.httpresponse.FinishClassroomLocalResponse;
import com.vellenor.teacher.httprequest.httpresponse.UpdateAPPResponse;
import com.vellenor.teacher.presenter.view.ILoadingView;
import com.lzy.okgo.model.Response;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

public interface IMainContract {
    /**
     * Extends ILoadingView, so an implementer must also supply every method that interface
     * declares.
     */
    interface View extends ILoadingView {

        boolean isPushScreen();
        boolean isOpenFile();
        /**
         * The reconnect count is an int on the View, so the View owns it.
         */
        int getReconnectNum();
        /**
         * Both durations travel as Strings, in either direction, with no time type to enforce a
         * format.
         */
        String getStartClassRoomDuration();
        String getEndClassRoomDuration();
        boolean isProjectionScreen();
        ArrayList<String> getOnlineStudent();
        ArrayList<String> getOnlineListener();
        ArrayList<String> getTeacherOnlineFriends();
        /**
         * The boolean selects a different variant of the classroom info dialog for the same
         * response.
         */
        void onClassRoomInfoDialog(FinishClassroomLocalResponse response, boolean isCloudCardBossGo);
        void onConnected();
        void reconnectionFailed();
        void setStartClassRoomDuration(String startClassRoomDuration);
        void setEndClassRoomDuration(String endClassRoomDuration);
        void onExit(boolean isShool);
        /**
         * Gets a map of cached String values together with two longs, a minute count and a rate.
         */
        void onConvertTimeSuccess(HashMap<String,String> cacheInfoMap,long minutes,long rate);
        /**
         * Takes a jid, its availability, a count and an int type that the interface leaves
         * undefined.
         */
        void onUpdateOnline(String jid,boolean available,int count,int type);
        void onSetOpenPusher();
        void onReconnectionSuccessful();
        void onConnectionClosed();
        void onConnectionClosedOnError();
        void onTeacherOnlineFriends();
        void onFinishClassroom();
        void onClassPrompt();
        void onStartPush();
        void onAttendClassroomSuccess();
        void onRecoverClassroomSuccess();
        void onLocalControl(String json);
        void onStopPushSuccess();
        void onCheckVersionSuccess(UpdateAPPResponse response, String localVersionName);
        void onDownloadExampleSuccess(String fromUserId, String localPath);
        /**
         * Starts with score and then fromName after sendType; onDownloadPicSuccess below starts
         * with fromName and puts score fourth, so the two differ in argument order.
         */
        void onDownloadLeaderPicSuccess(String score,String imgUrl, String sendType, String fromName,String accountId,String leaderId, File file);
        /**
         * Swapping fromName and score still compiles because both are Strings, and it has no
         * teacherId, unlike downloadPic.
         */
        void onDownloadPicSuccess(String fromName,String imgUrl, String sendType, String score,String accountId, File file);
        void onClassOverPrompt(boolean isNetWork);
        /**
         * The success and error callbacks for existing teachers both carry the same boolean
         * isReconnection flag.
         */
        void onExistingTeaSuccess(String teaInfo, String accountId, boolean isReconnection);
        void onExistingTeaError(String msg, boolean isReconnection);
        void onScreenShotFromServiceSuccess(Response<File> response);
        /**
         * Gets a fresh listener list; getListenerList and setListenerList below let the presenter
         * read and replace the list the View keeps.
         */
        void onNewListenerListSuccess(ArrayList<ListenerListBean> listenerList);
        ArrayList<ListenerListBean> getListenerList();
        void setListenerList(ArrayList<ListenerListBean> listenerList);
    }

    interface Presenter {
        void startPush();
        void stopPush();
        /**
         * Takes the message type, content, definition, user id and targets as Strings in this
         * fixed order. Passing them in the wrong order still compiles.
         */
        void openFireInterface(String type, String content, String definition, String userId, String targets);
        void registerOpenfire();
        void connectOpenFire();
        void uploadLog(boolean isFinishClassRoom);
        /**
         * The isReconnection flag also reaches cacheInfo and cacheClassInfo, and it comes back in
         * the existing-teacher callbacks.
         */
        void forcedOffline(String teacherId, boolean isReconnection);
        void classRoomOvers();
        void recoverClassroom();
        void getClassState();
        void getClassTeacher();
        void attendClassroom();
        void updateClassroomDuration();
        /**
         * Needs the calling Activity, unlike the other lifecycle calls.
         */
        void getExit(Activity activity);
        void getStudentStatus();
        void classRoomMethods(boolean isStartPush);
        void screenShotFromService();
        void setListenerListExit();
        void setNewListenerList();
        void cleanCacheInfo();
        void checkVersion();
        void lockScreen();
        void downloadExample(String imgUrl, String fromUserId);
        /**
         * Takes downloadPic's arguments and then the leader id. Both take several Strings, so
         * swapped arguments still compile.
         */
        void downloadLeaderPic(String score,String imgUrl, String sendType, String fromName, String accountId, String teacherId,String leaderId);
        /**
         * Unlike onDownloadPicSuccess, takes score first and fromName fourth.
         */
        void downloadPic(String score,String imgUrl, String sendType, String fromName, String accountId,String teacherId);
        void convertTime(String message);
        void projectionScreen(String type);
        void studentOpenPlayer(String type);
        void classOverPrompt(boolean isNetWork);
        void cacheInfo(boolean isReconnection);
        void cacheClassInfo(boolean isReconnection);
        void emptyClassInfo();
        void destoryTimer();
        /**
         * Both the action and the id of the user who forced the logout are plain Strings.
         */
        void getForceOffline(String action, String forceFromUserId);
    }
}
