/*
 * When run, clears MainActivity's isReconnect flag first, then calls its presenter's cacheInfo
 * with false.
 */
package com.vellenor.teacher.ui.activity;

class ReconnectRunnable implements Runnable {
    final MainActivity activity;

    ReconnectRunnable(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.isReconnect = false;
        activity.mPresenter.cacheInfo(false);
    }
}
