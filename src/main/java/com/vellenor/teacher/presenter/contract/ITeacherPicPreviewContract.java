/*
 * Declares the presenter and view for annotating a student's picture answer. The presenter takes
 * an activity, the annotated image file and the answer. It reads the answer, path, append flag and
 * ids from the view and reports a plain or appended annotation.
 */
package com.vellenor.teacher.presenter.contract;

import android.app.Activity;

import com.vellenor.teacher.presenter.view.ILoadingView;

import java.io.File;
import java.util.HashMap;

public interface ITeacherPicPreviewContract {
    interface Presenter {
        /**
         * Both success callbacks carry the same five Strings: bucket, endpoint, annotation, file
         * name and answer.
         */
        void photoPizhu(Activity activity, File file, String answer);
    }


    interface View extends ILoadingView {
        //获取批注答案
        String getPizhuAnswer();
        /**
         * The appraisal id is an int, like getAppendId.
         */
        int getAppraiseId();
        //获取当前答案
        String getPath();
        //是否追加批注
        boolean isAppend();
        //批注的答案
        void setPiZhuAnswer(String pizhuAnswer);
        //获取批注答案和地址
        HashMap<String, String> getPathMap();
        //获取追加批注id
        int getAppendId();
        //批注成功
        void onPiZhuSuccess(String bucketName, String endPoint, String pizhu, String fileName, String answer);
        //追加批注成功
        void onAdditionalSuccess(String bucketName, String endPoint, String pizhu, String fileName,String answer);
        //老师画笔栏展示
        void onPaintBarVisibility();
    }
}
