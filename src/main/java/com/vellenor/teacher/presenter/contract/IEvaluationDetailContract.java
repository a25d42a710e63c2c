/*
 * Loads split-sentence spoken-evaluation details for the View's task id and returns them as a
 * list.
 */
package com.vellenor.teacher.presenter.contract;

import com.vellenor.teacher.entity.ResSpokenResourceInfo;

import java.util.List;

public interface IEvaluationDetailContract {
    interface View {
        void onSuccess(List<ResSpokenResourceInfo.SpokenSplitSentenceListBean> results);

        String getTaskId();
    }
    interface Presenter {
        void getData();
    }
}
