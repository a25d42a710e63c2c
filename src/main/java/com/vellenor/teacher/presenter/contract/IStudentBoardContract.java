package com.vellenor.teacher.presenter.contract;

import com.vellenor.teacher.httprequest.httpresponse.GetClassDataGroupByTeacherResponse;
import com.vellenor.teacher.httprequest.httpresponse.GetInClassInfoResponse;
import com.vellenor.teacher.ui.adapter.WhiteBoardStudentAdapter;

import java.util.List;

/**
 * Presenter and View pair for the student whiteboard screen; presenter results reach the screen
 * through the View callbacks.
 */
public interface IStudentBoardContract {
    interface Presenter {
        void getStudentWhiteBroad(String studentId, int taskId);
        void deleteBoard(String whiteBoardId, String report, int position);
        void sort(WhiteBoardStudentAdapter adapter, GetInClassInfoResponse.DataBean.ClassTeachingDataBean bean);
        void getClassDataGroupByTeacher();
    }

    interface View {
        void onFailure();
        void onShowTip(String msg);
        void onEmpty();
        void onGetStudentSuccess(GetInClassInfoResponse bean);
        /**
         * The whiteboard id comes back as an int here, although deleteBoard takes it as a String.
         */
        void onDeleteSuccess(String report, int whiteBoardId);
        void onClassDataGroupTeacherSuccess(List<GetClassDataGroupByTeacherResponse.DataBean> gsonData);
        void onEmpty3();
        void onFailure3();
    }
}
