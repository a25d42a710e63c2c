/*
 * Fetches the layered task list and turns it into a tab set: one LayerTaskInfoDetailFragment per
 * task plus a title array of the same length. An empty list, a server error and a network failure
 * all end in the view's empty state. An error also shows its message as a toast, and every path
 * first checks that the view is still attached.
 */
package com.vellenor.teacher.presenter;

import android.support.v4.app.Fragment;

import com.vellenor.teacher.base.BasePresenter;
import com.vellenor.teacher.httprequest.ApiCallback;
import com.vellenor.teacher.httprequest.api.ApiGetLayerTaskInfoList;
import com.vellenor.teacher.httprequest.httpresponse.GetLayerTaskInfoListResponse;
import com.vellenor.teacher.presenter.contract.IInClassLayeredContract;
import com.vellenor.teacher.ui.fragment.LayerTaskInfoDetailFragment;
import com.vellenor.teacher.utils.EmptyUtils;
import com.vellenor.teacher.utils.LogUtils;
import com.vellenor.teacher.utils.ToastUtils;

import java.util.ArrayList;

public class IInClassLayeredPresenter extends BasePresenter<IInClassLayeredContract.View> implements IInClassLayeredContract.Presenter {
    public IInClassLayeredPresenter(IInClassLayeredContract.View view) {
        super(view);
    }

    @Override
    public void getData() {
        new ApiGetLayerTaskInfoList().getData(new ApiCallback<GetLayerTaskInfoListResponse>() {
            @Override
            public void onSuccess(GetLayerTaskInfoListResponse result) {
                if (mView == null) {
                    LogUtils.fileE("mView is null");
                    return;
                }
                if (EmptyUtils.isEmpty(result.getData())) {
                    mView.onEmpty();
                    return;
                }
                // fragments.get(i) and titles[i] come from the same task, so the view can pair
                // them by index. Three tasks give three fragments and a three-element title array.
                ArrayList<Fragment> fragments = new ArrayList<>();
                String[] titles = new String[result.getData().size()];
                for (int i = 0; i < result.getData().size(); i++) {
                    fragments.add(LayerTaskInfoDetailFragment.newInstance(result.getData().get(i).getTaskId()));
                    titles[i] = result.getData().get(i).getTastName();
                }
                mView.onLayerTaskInfoSuccess(fragments, titles);
            }

            @Override
            public void onError(String message) {
                // The toast is shown before the view check, so the message appears even when the
                // view has gone.
                ToastUtils.showShortToast(message);
                if (mView == null) {
                    LogUtils.fileE("mView is null");
                    return;
                }
                mView.onEmpty();
            }

            @Override
            public void onFailure() {
                // A failure carries no message, so only the empty state is shown.
                if (mView == null) {
                    LogUtils.fileE("mView is null");
                    return;
                }
                mView.onEmpty();
            }
        });
    }
}
