/*
 * Declares the presenter and view for a screen of student whiteboards. The presenter loads a page
 * of boards for a batch number, deletes a board, sorts an adapter against one teaching-data entry
 * and fetches class data grouped by teacher. The view receives results, tips and empty or failure
 * states.
 */
package com.vellenor.teacher.presenter.contract;

import com.vellenor.teacher.httprequest.httpresponse.GetClassDataGroupByTeacherResponse;
import com.vellenor.teacher.httprequest.httpresponse.GetInClassInfoResponse;
import com.vellenor.teacher.ui.adapter.WhiteBoardStudentAdapter;

import java.util.List;

public interface IStudentBoardContract {
    interface Presenter {
        void getStudentWhiteBroad(String batchNo, int currentPage);
        void deleteBoard(String whiteBoardId, String type, int position);
        void sort(WhiteBoardStudentAdapter adapter, GetInClassInfoResponse.DataBean.ClassTeachingDataBean bean);
        void getClassDataGroupByTeacher();
    }

    interface View {
        void onFailure();
        void onShowTip(String msg);
        void onEmpty();
        void onGetStudentSuccess(GetInClassInfoResponse bean);
        /**
         * The type and position given to deleteBoard come back here; the whiteboard id does not.
         */
        void onDeleteSuccess(String type, int position);
        void onClassDataGroupTeacherSuccess(List<GetClassDataGroupByTeacherResponse.DataBean> gsonData);
        /**
         * onEmpty3 and onFailure3 are a second empty/failure pair, kept apart from onEmpty and
         * onFailure.
         */
        void onEmpty3();
        void onFailure3();
    }
}
