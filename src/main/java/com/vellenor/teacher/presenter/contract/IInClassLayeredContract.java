/*
 * Presenter getData takes no arguments. The View receives either a fragment list with a title
 * array, or onEmpty.
 */
package com.vellenor.teacher.presenter.contract;

import android.support.v4.app.Fragment;

import java.util.ArrayList;

public interface IInClassLayeredContract {
    interface View {
        void onEmpty();
        void onLayerTaskInfoSuccess(ArrayList<Fragment> fragments, String[] mTitles);
    }

    interface Presenter {
        void getData();
    }
}
