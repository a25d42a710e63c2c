package com.vellenor.teacher.entity;

/**
 * Whether the floating timer is counting down.
 */
public class SaveRun {
    private static boolean isdaojishi;

    public static void setisdaojishi(boolean isdaojishi) {
        SaveRun.isdaojishi = isdaojishi;
    }
}
