/*
 * Fetches one page of the current class's whiteboard entries and deletes single entries, passing
 * each server outcome to the view. Both requests read the account, school, course and class ids
 * from CommonDatas when they are sent. A failed list query with a server message is shown as an
 * empty list. A failed delete shows that message as a tip.
 */
package com.vellenor.teacher.presenter;

import com.vellenor.teacher.base.BasePresenter;
import com.vellenor.teacher.httprequest.ApiCallback;
import com.vellenor.teacher.httprequest.api.ApiDeleteBoard;
import com.vellenor.teacher.httprequest.api.ApiGetInClassInfo;
import com.vellenor.teacher.httprequest.httpresponse.BaseResponse;
import com.vellenor.teacher.httprequest.httpresponse.GetInClassInfoResponse;
import com.vellenor.teacher.presenter.contract.ITeacherBoardContract;
import com.vellenor.teacher.utils.CommonDatas;
import com.vellenor.teacher.utils.LogUtils;

public class ITeacherBoardPresenter extends BasePresenter<ITeacherBoardContract.View> implements ITeacherBoardContract.Presenter{


    public ITeacherBoardPresenter(ITeacherBoardContract.View mView) {
        super(mView);

    }

    @Override
    public void getTeachWhiteBroad(int pageIndex) {

        // The page number goes out as a string, so pageIndex 2 is sent as "2". The literal codes
        // are passed to the API as they stand.
        new ApiGetInClassInfo().getData("","A02", CommonDatas.getAccountId(), CommonDatas.getBelongSchoolId(),
                CommonDatas.getCourseId(), pageIndex + "", "C02", CommonDatas.getClassId(), new ApiCallback<GetInClassInfoResponse>() {
            @Override
            public void onSuccess(GetInClassInfoResponse response) {
                mView.onGetWhiteBoardSuccess(response);
            }

            @Override
            public void onError(String msg) {
                // The message is only written to the file log. The view is then put into its empty
                // state rather than shown an error.
                LogUtils.fileE(msg);
                mView.onEmpty();
            }

            @Override
            public void onFailure() {
                // With no usable response at all, the view gets its general failure callback
                // instead of the empty state.
                mView.onFailure();

            }
        });
    }

    @Override
    public void deleteBoard(String whiteBoardId, final String type, final int position) {
        // Only the whiteboard id identifies the entry on the server. The other ids again come from
        // CommonDatas.
        new ApiDeleteBoard().deleteBoard(CommonDatas.getAccountId(),CommonDatas.getBelongSchoolId(), whiteBoardId, CommonDatas.getCourseId(), CommonDatas.getClassId(), new ApiCallback<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse response) {
                // type and position are only echoed back so the view can find the deleted item;
                // the server call uses whiteBoardId alone.
                mView.onDeleteSuccess(type,position);

            }

            @Override
            public void onError(String msg) {
                // Unlike the list query, a delete rejected by the server shows the server's
                // message to the user.
                mView.onShowTip(msg);
            }

            @Override
            public void onFailure() {
                mView.onFailure();
            }
        });
    }
}
