package com.vellenor.teacher.presenter.contract;

import com.vellenor.teacher.httprequest.httpresponse.GetInClassInfoResponse;

public interface ITeacherBoardContract {
    interface Presenter {
        void getTeachWhiteBroad(int pageIndex);
        void deleteBoard(String whiteBoardId, String type, int position);
    }

    interface View {
        void onFailure();
        void onShowTip(String msg);
        void onEmpty();
        void onGetWhiteBoardSuccess(GetInClassInfoResponse bean);
        /**
         * The type and position given to deleteBoard come back here; the whiteboard id does not.
         */
        void onDeleteSuccess(String type, int position);
    }
}
