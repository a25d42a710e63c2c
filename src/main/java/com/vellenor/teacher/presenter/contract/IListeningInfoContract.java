package com.vellenor.teacher.presenter.contract;

import com.vellenor.teacher.entity.VoteBeanInfo;
import com.vellenor.teacher.entity.VoteInfo;

import java.io.File;
import java.util.ArrayList;

/**
 * Losing the connection is reported in two ways, a normal close or an error, and is followed by
 * reconnectionFailed or onReconnectionSuccessful.
 */
public interface IListeningInfoContract {
    interface View {
        boolean isOpenFile();//上传日志
        int getListeningId();//上传日志的tchcourseId
        void exit();//返回上一个界面
        void onLocalControl(String cmd);//课堂锁屏
        void onStartScreenState();//同步屏
        void onStudentListenerState(String teacherAccount);//监听体态
        void onClassLockStateSuccess();//学生哪个可进行锁屏
        void onConnectionClosed();
        void onConnectionClosedOnError();

        void onPagerState(String taskId, String taskType, String duration, String paperId, String courseId);//下载白板图片,打开test白板
        void onShowTip(String s);//提示信息
        void onDownloadExample(String fromId, String path);//下载范例

        /**
         * Six values passed in a fixed order; fromName, fromId, sendType, imgName and tchCourseId
         * are all Strings, so a swap still compiles.
         */
        void onDownloadPicSuccess(File file, String fromName, String fromId, String sendType, String imgName, String tchCourseId);

        void onDownloadVoteInent(ArrayList<VoteBeanInfo> voteData);
        void reconnectionFailed();
        void onReconnectionSuccessful();
    }

    interface Presenter {
        void connectOpenFire();//得到openfire
        void registerOpenFire();//获取当前班级的openfire
        void getClassState();//判断班级的任务开始或领取或结束
        void getClassLockState();//课堂锁屏，学生是否已登录
        /**
         * Five String parameters; swapping two of them still compiles but sends the wrong values.
         */
        void downloadPic(String url, String sendType, String fromName, String fromId, String tchCourseId);//白板随堂
        void downloadExample(String url, String fromId);//范例下载
        void downloadVotePic(ArrayList<VoteInfo> voteData);//投票下载
        void uploadFile(File file, String fileName, String type, String courseId);//上传图片，投票，答案
        void uploadFileLog();//上传文件日志
        void exit();
        void getClassStu();//获取当前班级的学生
    }
}
