/*
 * Groups listener interfaces that request and data-loading code use to send results back to
 * callers. Most follow one pattern: onSuccessCallBack with the result, onErrorCallBack with a
 * message and, in some, an onFailureCallBack with no arguments. OnCallBack also has loadingUI, and
 * LeaderCorrcet uses onSuccess and onError instead. OnChar, OnLayerCharCorrect, ClassStateCallBack
 * and FileCallBack each declare a single method.
 */
package com.vellenor.teacher.callback;

import com.vellenor.teacher.entity.CorrectInfo;
import com.vellenor.teacher.entity.CorrectScoreBean;
import com.vellenor.teacher.httprequest.httpresponse.TestPaperInfoResponse;
import com.github.mikephil.charting.data.PieEntry;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class HttpCallBack {
    public interface TestPaperInfoCallBack {
        void onSuccessCallBack(TestPaperInfoResponse testpaperInfoResponse);

        void onErrorCallBack(String error);

        void onFailureCallBack();
    }

    public interface OnCallBack {
        /**
         * The Response type here is OkGo's string response, imported above, not Retrofit's.
         */
        void onSuccessCallBack(Response<String> response);

        void onErrorCallBack(String error);

        void onFailureCallBack();

        void loadingUI();
    }

    public interface OnChar {
        void onSuccessCallBack(ArrayList<PieEntry> yVals);
    }
    public interface OnLayerCharCorrect {
        void onSuccessCallBack(List<CorrectScoreBean>list );
    }
    public interface LeaderCorrcet {
        /**
         * Delivers lists of CorrectInfo grouped under string keys, together with a token string.
         */
        void onSuccess(HashMap<String,ArrayList<CorrectInfo>> map, String token);
        void  onError(String error);
    }
    public interface ClassStateCallBack {
        void onClassStateCallBack(String classStateStr);

    }
    public interface CallBack {

        void onSuccessCallBack();

        void onErrorCallBack(String error);
    }

    public interface FileCallBack {

        void onSuccessCallBack();

    }
    public interface AttendCallBack {

        void onSuccessCallBack(int dataSize);

        void onErrorCallBack(String error);
    }

    public interface FinishClassCallBack {

        void onSuccessCallBack(String classId);

        void onErrorCallBack(String error);

        void onFailureCallBack();

    }

    public interface ClassStudentCallBack {

        void onSuccessCallBack();

        void onErrorCallBack(String error);

        void onFailureCallBack();

    }
}
