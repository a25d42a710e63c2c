/*
 * Process-wide singleton that starts an award-performance fetch for a group list through its own
 * ClassPerformancePresenter. It broadcasts each result on the default EventBus as a
 * PerformanceEvent. The isGetScore flag drops new requests while one is outstanding, and any of
 * the three listener callbacks clears it.
 */
package com.vellenor.teacher.presenter;

import com.vellenor.teacher.entity.GroupIntegralData;
import com.vellenor.teacher.entity.IntegralData;
import com.vellenor.teacher.entity.eventbus.PerformanceEvent;
import com.vellenor.teacher.httprequest.httpresponse.StudentDataResponse;
import com.vellenor.teacher.listener.OnAwardPerformanceListener;

import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class SingleGroupScorePresenter {
    /**
     * True from handleScore until the first listener callback arrives.
     */
    private boolean isGetScore;
    private final ClassPerformancePresenter classPerformancePresenter;

    private SingleGroupScorePresenter() {
        classPerformancePresenter = new ClassPerformancePresenter(new Object());
    }

    public static SingleGroupScorePresenter getInstance() {
        return GroupHolder.INSTANCE;
    }

    /**
     * Holder idiom: INSTANCE is built when getInstance first touches GroupHolder, and JVM class
     * initialisation makes that creation happen once.
     */
    private static final class GroupHolder {
        private static final SingleGroupScorePresenter INSTANCE = new SingleGroupScorePresenter();
    }

    /**
     * A call made while a fetch is pending returns silently, and no event is posted for the
     * dropped list.
     */
    public void handleScore(List<StudentDataResponse.DataBean> groupList) {
        // 如果正在获取分数，则丢弃
        if (isGetScore) {
            return;
        }
        isGetScore = true;
        classPerformancePresenter.getAwardPerformance(groupList, new WrapperAwardPerformanceListener());
    }

    class WrapperAwardPerformanceListener implements OnAwardPerformanceListener {
        @Override
        public void onPersonData(Map<String, IntegralData> personDataMap) {
            // Each callback clears the flag before posting, so a handleScore call triggered by the
            // event is not rejected as still pending.
            isGetScore = false;

            EventBus.getDefault().post(PerformanceEvent.personEvent(personDataMap));
        }

        @Override
        public void onGroupData(Map<String, GroupIntegralData> groupDataMap) {
            isGetScore = false;

            EventBus.getDefault().post(PerformanceEvent.groupEvent(groupDataMap));
        }

        @Override
        public void onError(String error, boolean isPersonError) {
            isGetScore = false;

            EventBus.getDefault().post(PerformanceEvent.error(error, isPersonError));
        }
    }
}
