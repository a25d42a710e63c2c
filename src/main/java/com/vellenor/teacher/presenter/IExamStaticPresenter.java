/*
 * Loads item-level detail for an exam and passes the whole response to the view. getDetail shows a
 * loading indicator and requests the detail using ids from both CommonDatas and the view. In every
 * outcome it first stops the view's refresh state, then closes the loading indicator with a
 * success text, the server message or a network-error text.
 */
package com.vellenor.teacher.presenter;

import com.vellenor.teacher.base.BasePresenter;
import com.vellenor.teacher.httprequest.ApiCallback;
import com.vellenor.teacher.httprequest.api.ApiGetExamItemDetail;
import com.vellenor.teacher.httprequest.httpresponse.ExamItemDetailResponse;
import com.vellenor.teacher.presenter.contract.IExamStaticContract;
import com.vellenor.teacher.utils.CommonDatas;

public class IExamStaticPresenter extends BasePresenter<IExamStaticContract.View> implements IExamStaticContract.Presenter {

    public IExamStaticPresenter(IExamStaticContract.View view) {
        super(view);
    }

    @Override
    public void getDetail() {
        mView.showLoading("正在加载数据");
        // Task ids, exam id and group id come from the view; account, school and class ids come
        // from CommonDatas.
        new ApiGetExamItemDetail().getData(CommonDatas.getAccountId(), CommonDatas.getBelongSchoolId(),
                mView.getTaskIds(), mView.getExamid(), CommonDatas.getClassId(), mView.getGroupId(),
                new ApiCallback<ExamItemDetailResponse>() {
                    @Override
                    public void onSuccess(ExamItemDetailResponse model) {
                        mView.onSetRefreshing();
                        mView.onGetDetailSuccess(model);
                        mView.hideLoadingSuccess("加载成功");
                    }

                    @Override
                    public void onError(String message) {
                        mView.onSetRefreshing();
                        mView.hideLoadingError(message);
                    }

                    @Override
                    public void onFailure() {
                        mView.onSetRefreshing();
                        mView.hideLoadingError("网络异常");
                    }
                });
    }
}
