/*
 * The Presenter fetches an upload policy for each file path, and the View reports its current
 * directory and list positions.
 */
package com.vellenor.teacher.presenter.contract;

public interface IAnswerPaperDetailContract {
    interface View {
        //题目目录位置
        int getPositions();
        //题目列表位置
        int getSubPos();
    }

    interface Presenter {
        /**
         * 获取文件上传策略
         */
        void getOssUploadPolicy(String filePath);
    }
}
