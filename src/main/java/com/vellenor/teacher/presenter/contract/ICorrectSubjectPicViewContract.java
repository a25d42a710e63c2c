package com.vellenor.teacher.presenter.contract;

import com.vellenor.teacher.entity.CorrectResult;
import com.vellenor.teacher.presenter.view.ILoadingView;

import java.io.File;

public interface ICorrectSubjectPicViewContract {
    interface View extends ILoadingView{

        String getTaskIds();

        CorrectResult getData();
        String getExamId();

        void onSubjectPostilSuccess(String s);

        void onUpdateExamQualtiy(String s);

    }
    interface Presenter{
        /**
         * examId is passed directly even though the view also exposes getExamId, so the two can
         * differ.
         */
        void photoPizhu(String s,File file,String examId, int useExamScore);

        void updateExamQuality();
    }
}
