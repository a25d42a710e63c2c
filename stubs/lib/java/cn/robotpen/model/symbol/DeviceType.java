/*
 * Stand-in for the Robotpen smart-pen SDK: the pen model, by its device code.
 */
package cn.robotpen.model.symbol;

public final class DeviceType {
    private final int code;

    private DeviceType(int code) {
        this.code = code;
    }

    public static DeviceType toDeviceType(int code) {
        return new DeviceType(code);
    }

    @Override
    public String toString() {
        return "DeviceType(0x" + Integer.toHexString(code) + ")";
    }
}
