package com.vellenor.teacher.presenter.contract;

import com.vellenor.teacher.entity.ImageInfo;
import com.vellenor.teacher.presenter.view.ILoadingView;

import java.util.List;

public interface IListeningPicpreviewContract {
    interface View extends ILoadingView {
        String getTaskIds();
        /**
         * Returns the page index just loaded and the current position with the list of images.
         */
        void onSuccess(int pageIndex, int position, List<ImageInfo> list);
        /**
         * The loading flag lives on the view, so the presenter can check it before asking for
         * another page.
         */
        void setLoading(boolean loading);
        boolean loading();
        List<ImageInfo> getAllImageInfo();
    }

    interface Presenter {
        void getAppraise(int position, int pageIndex);
    }
}
