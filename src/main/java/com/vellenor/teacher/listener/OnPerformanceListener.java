/*
 * Callback that receives per-student and per-group score lists, plus error reports with a flag,
 * delivered through the presenter's UI posting.
 */
package com.vellenor.teacher.listener;

import com.vellenor.teacher.entity.GroupIntegralData;
import com.vellenor.teacher.entity.IntegralData;

import java.util.List;

/**
 * 将成绩（个人、小组）返回的接口
 */
public interface OnPerformanceListener {
    void onPersonData(List<IntegralData> integralList);

    void onGroupData(List<GroupIntegralData> groupIntegralList);

    void onError(String errorMsg, boolean error);
}
