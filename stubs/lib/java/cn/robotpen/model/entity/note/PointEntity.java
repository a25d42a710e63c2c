/*
 * Stand-in for the Robotpen smart-pen SDK (cn.robotpen, vendor SDK, not served here): one point of
 * a pen stroke.
 */
package cn.robotpen.model.entity.note;

public class PointEntity {
    private float x;
    private float y;
    private float width;
    private float speed;
    private long time;

    public void setX(float x) {
        this.x = x;
    }

    public void setY(float y) {
        this.y = y;
    }

    public void setWidth(float width) {
        this.width = width;
    }

    public void setSpeed(float speed) {
        this.speed = speed;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }
}
