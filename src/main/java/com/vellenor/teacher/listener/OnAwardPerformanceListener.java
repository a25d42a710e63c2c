/*
 * Callback that receives per-student and per-group scores as maps keyed by id strings, plus error
 * reports with a flag.
 */
package com.vellenor.teacher.listener;

import com.vellenor.teacher.entity.GroupIntegralData;
import com.vellenor.teacher.entity.IntegralData;

import java.util.Map;

/**
 * 将成绩（个人、小组）返回的接口
 */
public interface OnAwardPerformanceListener {
    void onPersonData(Map<String, IntegralData> integralList);

    void onGroupData(Map<String, GroupIntegralData> groupIntegralList);

    void onError(String errorMsg, boolean error);
}
