/*
 * Stand-in for the Robotpen smart-pen SDK: one pen stroke, its points in order.
 */
package cn.robotpen.model.entity.note;

import java.util.ArrayList;
import java.util.List;

public class TrailsEntity {
    private final List<PointEntity> trails = new ArrayList<>();

    public void addTrail(PointEntity point) {
        trails.add(point);
    }

    public List<PointEntity> getTrails() {
        return trails;
    }
}
