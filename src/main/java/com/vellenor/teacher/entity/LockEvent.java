/*
 * Carries one int lock type, fixed at construction because no setter exists.
 */
package com.vellenor.teacher.entity;

/**
 * 描述：锁的事件
 */

public class LockEvent {
    private int lockType;

    public LockEvent(int lockType) {
        this.lockType = lockType;
    }

    public int getLockType() {
        return lockType;
    }
}
