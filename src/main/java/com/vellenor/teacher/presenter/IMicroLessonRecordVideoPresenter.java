/*
 * Loads and edits the list of micro-lesson videos in a course package on the view. Pages are
 * fetched 8 at a time, and page 1 gets a blank first entry. After a rename or a move, the view's
 * index is reset to 1 and page 1 is reloaded. A delete leaves the reload to the view by passing
 * back the removed position. Delete and move also post EventBusMsg code 4001 so other listeners
 * can refresh. Every request uses the account id from CommonDatas and reports errors as tips.
 */
package com.vellenor.teacher.presenter;

import com.vellenor.teacher.base.BasePresenter;
import com.vellenor.teacher.entity.eventbus.EventBusMsg;
import com.vellenor.teacher.httprequest.ApiCallback;
import com.vellenor.teacher.httprequest.api.ApiAddTeachCourseRes;
import com.vellenor.teacher.httprequest.api.ApiDelMicroCoursePackageResource;
import com.vellenor.teacher.httprequest.api.ApiGetCourseInfo;
import com.vellenor.teacher.httprequest.api.ApiGetMicroCoursePackageResource;
import com.vellenor.teacher.httprequest.api.ApiModifyWarePackageCourseWare;
import com.vellenor.teacher.httprequest.api.ApiMoveMicroCoursePackageResource;
import com.vellenor.teacher.httprequest.httpresponse.BaseResponse;
import com.vellenor.teacher.httprequest.httpresponse.GetCourseInfoResponse;
import com.vellenor.teacher.httprequest.httpresponse.GetMicroCoursePackageResourceResponse;
import com.vellenor.teacher.presenter.contract.IMicroLessonRecordVideoContract;
import com.vellenor.teacher.utils.CommonDatas;
import com.vellenor.teacher.utils.EmptyUtils;
import com.vellenor.teacher.utils.LogUtils;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

/**
 * 微课视频列表
 */

public class IMicroLessonRecordVideoPresenter extends BasePresenter<IMicroLessonRecordVideoContract.View> implements IMicroLessonRecordVideoContract.Presenter {
    public IMicroLessonRecordVideoPresenter(IMicroLessonRecordVideoContract.View view) {
        super(view);
    }

    @Override
    public void getMicroCoursePackageResource(final int page) {
        // Only this method checks mView for null; the other methods call it directly.
        if (mView == null) {
            LogUtils.fileE("mView is null");
            return;
        }
        // The page size is fixed at 8, and page counts from 1, as the blank-entry rule below
        // assumes.
        new ApiGetMicroCoursePackageResource().getData(CommonDatas.getAccountId(), mView.getPackageId(), 8, page, new ApiCallback<GetMicroCoursePackageResourceResponse>() {
            @Override
            public void onSuccess(GetMicroCoursePackageResourceResponse model) {
                // A missing or empty list is replaced with an empty one so the insert below has a
                // list to add to.
                if (EmptyUtils.isEmpty(model.getData())) {
                    model.setData(new ArrayList<>());
                }
                // A blank entry, the view's add tile, is put at position 0 of page 1 only, so a
                // later page appended to the list brings no blank tile into its middle.
                if (page == 1) {
                    model.getData().add(0, new GetMicroCoursePackageResourceResponse.DataBean());
                }
                // On page 1 the blank entry means this check never passes, so the empty callback
                // fires only for a later page that returns nothing.
                if (EmptyUtils.isEmpty(model.getData())) {
                    mView.onEmptyMicroListCallback();
                    return;
                }
                mView.onPackageResourceSuccess(model);
            }

            @Override
            public void onError(String msg) {
                mView.onPackageResourceError(msg);
            }

            @Override
            public void onFailure() {
                mView.onPackageResourceFailure();
            }
        });
    }

    @Override
    public void getCourse() {
        // The view's subject and class grade are the only filters that change; the account id is
        // passed in two positions and the other arguments are fixed.
        new ApiGetCourseInfo().GetCourseInfo(CommonDatas.getAccountId(), CommonDatas.getBelongSchoolId(), CommonDatas.getRoleType(), CommonDatas.getAccountId(), mView.getSubject(), "", "2", null, mView.getClassGrade(), "100", "1", new ApiCallback<GetCourseInfoResponse>() {
            @Override
            public void onSuccess(GetCourseInfoResponse model) {
                // Empty data leaves the view's course data as it was and shows no tip.
                if (EmptyUtils.isEmpty(model.getData())) {
                    return;
                }
                mView.setCourseInfoData(model.getData());
            }

            @Override
            public void onError(String msg) {
                mView.onShowTips(msg);
            }

            @Override
            public void onFailure() {
                mView.onShowTips("网络错误，请稍后重试！");

            }
        });
    }

    @Override
    public void modiftyMicro(final String courseWareName, int courseWareId) {
        new ApiModifyWarePackageCourseWare().modify(CommonDatas.getAccountId(), courseWareName, courseWareId, new ApiCallback<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse model) {
                mView.onShowTips("操作成功");
                // The view's page index is reset before the reload, so its next page request
                // continues from page 1.
                mView.setIndex(1);
                getMicroCoursePackageResource(1);
            }

            @Override
            public void onError(String msg) {
                mView.onShowTips(msg);
            }

            @Override
            public void onFailure() {
            }
        });
    }

    @Override
    public void addTeachCourseRes(int tchCourseId, int sysCourseId, int relationSeqId, int resourceId) {
        new ApiAddTeachCourseRes().add(CommonDatas.getAccountId(), CommonDatas.getBelongSchoolId(), tchCourseId, sysCourseId, relationSeqId, resourceId, new ApiCallback<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse model) {
                mView.onShowTips("关联课程成功");
            }

            @Override
            public void onError(String msg) {
                mView.onShowTips(msg);
            }

            @Override
            public void onFailure() {
            }
        });
    }

    @Override
    public void delMicroCoursePackageResource(final int position, int ccDetailResourseId) {
        new ApiDelMicroCoursePackageResource().del(CommonDatas.getAccountId(), ccDetailResourseId, new ApiCallback<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse model) {
                mView.onShowTips("操作成功！");
                mView.onDelMicroSuccess(position);
                EventBus.getDefault().post(new EventBusMsg(4001, ""));
            }

            @Override
            public void onError(String msg) {
                mView.onShowTips(msg);
            }

            @Override
            public void onFailure() {
            }
        });
    }

    @Override
    public void moveMicroCoursePackageResource(int ccDetailResourseId, int moveType) {
        new ApiMoveMicroCoursePackageResource().move(CommonDatas.getAccountId(), ccDetailResourseId, mView.getPackageId(), moveType, new ApiCallback<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse model) {
                mView.onShowTips("操作成功！");
                EventBus.getDefault().post(new EventBusMsg(4001, ""));
                mView.setIndex(1);
                getMicroCoursePackageResource(1);

            }

            @Override
            public void onError(String msg) {
                mView.onShowTips(msg);
            }

            @Override
            public void onFailure() {
            }
        });
    }
}
