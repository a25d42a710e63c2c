/*
 * Pairs a Presenter download request with a View callback that receives the resulting File.
 */
package com.vellenor.teacher.presenter.contract;

import com.vellenor.teacher.presenter.view.ILoadingView;

import java.io.File;

public interface IAboutUsContract {
    interface View extends ILoadingView{
         void onSuccess(File file);
    }
    interface Presenter {
        void download();
    }
}
