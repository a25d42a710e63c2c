/*
 * Fetches a course task's detail and hands the split sentences of the first spoken resource to the
 * view. getData picks the account and role according to the listening-mode flag, then calls the
 * course-detail API. On success it passes only that sentence list; errors and failures produce no
 * view callback.
 */
package com.vellenor.teacher.presenter;

import com.vellenor.teacher.base.BasePresenter;
import com.vellenor.teacher.entity.ResSpokenResourceInfo;
import com.vellenor.teacher.httprequest.ApiCallback;
import com.vellenor.teacher.httprequest.api.ApiGetCourseTaskDetail;
import com.vellenor.teacher.httprequest.httpresponse.CourseDetailResponse;
import com.vellenor.teacher.presenter.contract.IEvaluationDetailContract;
import com.vellenor.teacher.utils.CommonDatas;
import com.vellenor.teacher.utils.Constants;

/**
 * @describe 评测内容展示
 */

public class IEvaluationDetailPresenter extends BasePresenter<IEvaluationDetailContract.View> implements IEvaluationDetailContract.Presenter {


    public IEvaluationDetailPresenter(IEvaluationDetailContract.View view) {
        super(view);
    }

    @Override
    public void getData() {
        String accountId, roleType;
        // In listening mode the listening account is used with the fixed role "A02"; otherwise the
        // logged-in account and its own role are used.
        if (Constants.isListeningInfo) {
            accountId = CommonDatas.getListeningAccount();
            roleType = "A02";
        } else {
            accountId = CommonDatas.getAccountId();
            roleType = CommonDatas.getRoleType();
        }
        // The chosen account id is passed twice, together with the school id, the course id and
        // the view's task id.
        new ApiGetCourseTaskDetail().getCourseDetail(accountId, roleType, CommonDatas.getBelongSchoolId(),
                accountId, CommonDatas.getCourseId(), mView.getTaskId(),
                new ApiCallback<CourseDetailResponse>() {
                    @Override
                    public void onSuccess(CourseDetailResponse model) {
                        // Only the first course entry and its first spoken resource are used, so
                        // nothing is shown when either list is empty.
                        if (model.getData().isEmpty()) {
                            return;
                        }
                        CourseDetailResponse.DataBean mCourseInfo = model.getData().get(0);
                        if (mCourseInfo.getResSpokenResourceInfo().isEmpty()) {
                            return;
                        }
                        ResSpokenResourceInfo resourceInfo = mCourseInfo.getResSpokenResourceInfo().get(0);
                        mView.onSuccess(resourceInfo.getSpokenSplitSentenceList());
                    }

                    @Override
                    public void onError(String message) {
                    }

                    @Override
                    public void onFailure() {
                    }
                });
    }
}
