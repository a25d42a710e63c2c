package com.vellenor.teacher.presenter;

import com.vellenor.teacher.base.BasePresenter;
import com.vellenor.teacher.presenter.contract.IPhotoBaiBanContract;
import com.vellenor.teacher.utils.Constants;
import com.vellenor.teacher.utils.LogUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.FileCallback;
import com.lzy.okgo.model.Response;

import java.io.File;
import java.util.UUID;

/**
 * Pushes a picture that lives on a server as a new whiteboard round: the whiteboard only takes
 * local files, so the picture is first downloaded into Constants.DIRTEMP under a random name, and
 * the local path goes back to the view with the push type ("class" or "leader").
 */
public class IPhotoBaiBanPresenter extends BasePresenter<IPhotoBaiBanContract.View> implements IPhotoBaiBanContract.Presenter {

    public IPhotoBaiBanPresenter(IPhotoBaiBanContract.View view) {
        super(view);
    }

    @Override
    public void push(final String type) {
        final String url = mView.getPath();
        new File(Constants.DIRTEMP).mkdirs();
        OkGo.<File>get(url)
                .tag(this)
                .execute(new FileCallback(Constants.DIRTEMP, UUID.randomUUID().toString() + ".jpg") {
                    @Override
                    public void onSuccess(Response<File> response) {
                        if (mView == null) {
                            return;
                        }
                        mView.onPushSuccess(response.body().getAbsolutePath(), type);
                    }

                    @Override
                    public void onError(Response<File> response) {
                        super.onError(response);
                        LogUtils.fileE("白板图片下载失败：" + url);
                        if (mView != null) {
                            mView.onShowTip("图片下载失败，请重试！");
                        }
                    }
                });
    }
}
