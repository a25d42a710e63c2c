/*
 * Handles the whiteboard's send-button callback, which hands over an exported image file. The
 * callback first asks MainActivity, on the UI thread, to close its push stream. It then checks, in
 * a fixed order, four states that block sending, and each blocked case notifies the fragment and
 * returns. For a real file, it resets the fragment's per-round result state, builds an upload
 * name, and starts the upload through the fragment.
 */
package com.vellenor.teacher.ui.fragment;

import android.os.Message;

import com.vellenor.teacher.ui.activity.MainActivity;
import com.vellenor.teacher.utils.CommonDatas;
import com.vellenor.teacher.utils.Constants;
import com.vellenor.teacher.utils.DateUtils;
import com.vellenor.teacher.utils.LogUtils;
import com.vellenor.teacher.utils.StringUtil;
import com.vellenor.teacher.utils.ToastUtils;
import com.yinghe.whiteboardlib.fragment.WhiteBoardFragment;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

/**
 * The class reads and writes the fragment's fields and static flags directly, so it must live in
 * the same package as TeaWhiteBoardFragment.
 */
class WhiteBoardSendCallback implements WhiteBoardFragment.SendBtnCallback{
    final TeaWhiteBoardFragment fragment;

    WhiteBoardSendCallback(TeaWhiteBoardFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onSendBtnClick(File file) {
        // The request to close the push runs before any check, so it happens even when sending is
        // later refused. runOnUiThread queues it when called from another thread, so it may finish
        // after the code below.
        fragment.getActivity().runOnUiThread(() -> {//关闭推流
            ((MainActivity)fragment.getActivity()).WBClosePush();
        });
        // The checks run in order and the first one that matches wins. With no classroom id, code
        // 1013 goes to handlerMain, ahead of the layered-task, busy and vote checks.
        if (Constants.isClassroom && CommonDatas.getAppClassRoomId() == 0){
            Message message=new Message();
            message.what=1013;
            fragment.handlerMain.sendMessage(message);
            return;
        }
        // This case shows a toast directly instead of messaging handlerMain, so it must be posted
        // to the UI thread.
        if (Constants.isLayerTaskStart){
            fragment.getActivity().runOnUiThread(() -> ToastUtils.showShortToast("分层任务已开始，任务结束后才能推给全班白板！"));
            return;
        }
        if (TeaWhiteBoardFragment.isWhiteBoardDoing){
            Message message=new Message();
            message.what=1001;
            fragment.handlerMain.sendMessage(message);
            return;
        }
        if (TeaWhiteBoardFragment.isStartVote){
            Message message=new Message();
            message.what=1010;
            fragment.handlerMain.sendMessage(message);
            return;
        }
        // A null path, a directory or a missing file falls to the else branch and posts code 1002.
        if (file != null && file.isFile()) {
            //清空数据
            if (fragment.boardResults != null && fragment.boardResults.size() != 0){
                fragment.boardResults.clear();
            }
            if (fragment.mData != null && fragment.mData.size() != 0){
                fragment.mData.clear();
            }
            // The counts, the correction lists and the vote results are reset before upload, so
            // results from the previous round are not mixed with the new one.
            fragment.commit_student_num = 0;

            fragment.leader_commit_num = 0;
            fragment.pigaiStudents = new ArrayList<>();
            fragment.commitInfoMap = new HashMap<>();
            fragment.strChartCorrect = "";

            fragment.voteResults = new ArrayList<>();
            fragment.originalTitle = file.getPath();
            fragment.rewindingPush = 0;

            TeaWhiteBoardFragment.leaderType = "stopCommit";
            String courseId;
            // The layer course id takes priority whenever it is non-empty. The same courseId is
            // used both in the file name and as the upload argument.
            if (StringUtil.isNotEmpty(CommonDatas.getLayerCourseId())){
                courseId = CommonDatas.getLayerCourseId();
            }else {
                courseId = CommonDatas.getCourseId();
            }
            String classID = CommonDatas.getClassId();
            // Empty ids are replaced with fixed placeholder words, so the name always has all of
            // its underscore-separated parts.
            if (StringUtil.isEmpty(CommonDatas.getClassId())){
                classID = "classId";
            }

            String accountId = CommonDatas.getAccountId();
            if (StringUtil.isEmpty(CommonDatas.getAccountId())){
                accountId = "AccountId";
            }

            String subjectCode = CommonDatas.getSubjectType();
            if (StringUtil.isEmpty(subjectCode)){
                subjectCode = "subjectType";
            }
            // For example, class "c1", subject "math", account "a9" and course "k7" give
            // "c1_math_a9_A02_k7_whiteboard_" plus the yyyyMMddHHmmss time and ".jpg".
            StringBuilder stringBuilder = new StringBuilder().append(classID).append("_")
                    .append(subjectCode).append("_").append(accountId).append("_")
                    .append("A02_").append(courseId).append("_whiteboard_")
                    .append(DateUtils.formatDateToString(new Date(),"yyyyMMddHHmmss")).append(".jpg");
            fragment.uploadFileNew(file,stringBuilder.toString(),"whiteboard",courseId);
            // The correction flags are cleared only after the upload has been started, and only on
            // this branch.
            TeaWhiteBoardFragment.chartCorrect = false;
            fragment.isLeaderCorrect = false;
            TeaWhiteBoardFragment.isHaveCorrect = false;
        } else {
            Message message=new Message();
            message.what=1002;
            fragment.handlerMain.sendMessage(message);
            LogUtils.file("文件异常，停止添加白板。图片文件为空");
        }
    }
}
