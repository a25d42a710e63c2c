/*
 * Orders groups by score, descending, for sorting lists of group results.
 */
package com.vellenor.teacher.ui.adapter;

import com.vellenor.teacher.entity.GroupIntegralData;

import java.util.Comparator;

/**
 * Sorts groups by score, highest first.
 */
public class GroupScoreComparator implements Comparator<GroupIntegralData> {
    @Override
    public int compare(GroupIntegralData o1, GroupIntegralData o2) {
        int score1 = o1.getScore();
        int score2 = o2.getScore();
        // Ties return 0, so a stable sort keeps tied groups in input order; 90 against 75 returns
        // -1, placing 90 first.
        if (score1 == score2) {
            return 0;
        } else {
            if (score1 > score2) {
                return -1;
            } else {
                return 1;
            }
        }
    }
}
