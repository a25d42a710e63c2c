/*
 * Defines the contract for saving a rich-text answer, with update reading the answer, preview and
 * appraise id from the View.
 */
package com.vellenor.teacher.presenter.contract;

public interface IRichTextContract {

    interface View{
        String getAnswer();
        String getPreview();
        int getAppraiseId();
        void onUpdateSuccess();
    }

    interface Presenter{
        void update();
    }
}
