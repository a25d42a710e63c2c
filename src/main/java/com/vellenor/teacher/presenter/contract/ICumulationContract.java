/*
 * Loads cumulation data by an int account number and returns section lists or an error message.
 */
package com.vellenor.teacher.presenter.contract;

import com.vellenor.teacher.entity.CumulationSection;

import java.util.List;

public interface ICumulationContract {
    interface View {
        void onError(String msg);
        void onSuccess(List<CumulationSection>  dataList);
    }
    interface Presenter {
        void getData(int accountNo);
    }
}
