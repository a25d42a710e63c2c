/*
 * Defines the contract for choosing a school class: getSchoolClass reports either grouped
 * sections, raw class data or an empty result.
 */
package com.vellenor.teacher.presenter.contract;

import com.vellenor.teacher.entity.MySection;
import com.vellenor.teacher.httprequest.httpresponse.GetSchoolClassResponse;
import com.vellenor.teacher.presenter.view.ILoadingView;

import java.util.List;

public interface ISelectClassContract {

    interface View extends ILoadingView {
        /**
         * Gets entries already grouped into MySection, while onSchoolClassSuccess gets the raw
         * DataBean list.
         */
        void onSuccess(List<MySection> list);

        void onEmpty();

        void onSchoolClassSuccess(List<GetSchoolClassResponse.DataBean> data);
    }
    interface Presenter{
        void getSchoolClass();
    }
}
