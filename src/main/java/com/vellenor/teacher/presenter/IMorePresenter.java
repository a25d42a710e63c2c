/*
 * Sends a projection-screen request of the given type to a local API and shows the outcome to the
 * view as a tip, writing a log line for each outcome. The request carries two empty strings and an
 * identifier that joins the account id and the user name with an underscore, e.g. 42_name.
 */
package com.vellenor.teacher.presenter;

import com.vellenor.teacher.base.BasePresenter;
import com.vellenor.teacher.httprequest.ApiCallback;
import com.vellenor.teacher.httprequest.httpresponse.BaseResponse;
import com.vellenor.teacher.httprequest.localapi.LocalApiProjectionScreen;
import com.vellenor.teacher.presenter.contract.IMoreContract;
import com.vellenor.teacher.utils.CommonDatas;
import com.vellenor.teacher.utils.LogUtils;

public class IMorePresenter extends BasePresenter<IMoreContract.View> implements IMoreContract.Presenter {
    public IMorePresenter(IMoreContract.View view) {
        super(view);
    }


    @Override
    public void setProjectionScreen(String type) {
        new LocalApiProjectionScreen().ProjectionScreen(type, "", "", CommonDatas.getAccountId()+"_"+CommonDatas.getUserName(),new ApiCallback<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse model) {
                // On success the server's own message is shown; on error its error text; on
                // failure a fixed text.
                mView.onShowTip(model.getMessage());
                LogUtils.file("关闭课堂主控服务器成功");
            }
            @Override
            public void onError(String error) {
                mView.onShowTip(error);
                LogUtils.file("关闭课堂主控服务器错误，错误信息："+error+"\r\n");
            }

            @Override
            public void onFailure() {
                mView.onShowTip("连接主控机失败");
                LogUtils.file("关闭课堂主控服务器错误，错误信息：onFailure" +"\r\n");
            }
        });
    }
}
