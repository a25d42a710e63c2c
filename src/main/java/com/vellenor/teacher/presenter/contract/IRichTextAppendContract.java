/*
 * Defines the contract for saving an appended rich-text answer: update takes no arguments and
 * reads the ids, answer and preview from the View.
 */
package com.vellenor.teacher.presenter.contract;

public interface IRichTextAppendContract {

    interface View{
        int getAppendId();
        String getAnswer();
        String getPreview();
        int getAppraiseId();
        void onUpdateSuccess();
    }

    interface Presenter{
        void update();
    }
}
