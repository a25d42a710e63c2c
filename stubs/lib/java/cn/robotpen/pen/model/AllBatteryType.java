/*
 * Stand-in for the Robotpen smart-pen SDK: a pen's battery level. No pen connects in this build,
 * so no level is ever reported.
 */
package cn.robotpen.pen.model;

public enum AllBatteryType {
}
