/*
 * Defines the contract for an answer-paper screen. The View supplies course, task and paper
 * identifiers plus a start time, and receives callbacks for paper details, audio data-source
 * setup, playback stop, display and listening-result commits. The Presenter fetches paper or task
 * details and the upload policy.
 */
package com.vellenor.teacher.presenter.contract;

import com.vellenor.teacher.entity.Result;
import com.vellenor.teacher.entity.eventbus.StudentAnswerEvent;
import com.vellenor.teacher.httprequest.httpresponse.ListeningPaperResultResponse;
import com.vellenor.teacher.presenter.view.ILoadingView;
import com.vellenor.teacher.ui.adapter.ExamIndexAdapter;

import java.util.ArrayList;
import java.util.List;

public interface IAnswerPaperContract {
    interface View extends ILoadingView {
        boolean isExamItem();
        String getCourseId();
        long getDurationStart();
        String getTaskType();
        String getPaperIds();
        String getTaskIds();
        void onEmptyCallback() ;
        void onNetErrorCallback();
        void onGetPaperDetailSuccess(ArrayList<Result> resultList);
        void onSetDataSourceSuccess(String url);
        void onSetDataSourceError();
        void onPlayStop();
        void onShowSuccess();
        void onCommitListeningSuccess(List<ListeningPaperResultResponse.DataBean> data);

    }

    interface Presenter {
        void getPaperDetail();
        void getTaskDetail();
        void getOssUploadPolicy();
        /**
         * refreshData gets the result list and index adapter from the caller alongside the event,
         * because the View declares no getters for either.
         */
        void refreshData(StudentAnswerEvent event, ArrayList<Result> resultList, ExamIndexAdapter indexAdapter);
    }
}
