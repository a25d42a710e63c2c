/*
 * Supports annotating a student's answer image: the Presenter submits a score with an annotated
 * file and updates exam quality, while the View supplies the ids and data.
 */
package com.vellenor.teacher.presenter.contract;

import com.vellenor.teacher.entity.CorrectResult;
import com.vellenor.teacher.presenter.view.ILoadingView;

import java.io.File;

public interface ICorrectSubjectPicViewContract {
    interface View extends ILoadingView{

        String getTaskIds();

        CorrectResult getData();
        String getExamId();

        void onSubjectPostilSuccess(String picPath);

        void onUpdateExamQualtiy(String status);

    }
    interface Presenter{
        /**
         * The scores are Strings, while position is an int index.
         */
        void photoPizhu(String score,File file,String totalScore, int position);

        void updateExamQuality();
    }
}
