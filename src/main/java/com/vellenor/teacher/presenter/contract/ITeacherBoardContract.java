package com.vellenor.teacher.presenter.contract;

import com.vellenor.teacher.httprequest.httpresponse.GetInClassInfoResponse;

public interface ITeacherBoardContract {
    interface Presenter {
        void getTeachWhiteBroad(int taskId);
        void deleteBoard(String whiteBoardId, String report, int position);
    }

    interface View {
        void onFailure();
        void onShowTip(String msg);
        void onEmpty();
        void onGetWhiteBoardSuccess(GetInClassInfoResponse bean);
        /**
         * The whiteboard id comes back as an int, although deleteBoard takes it as a String.
         */
        void onDeleteSuccess(String report, int whiteBoardId);
    }
}
