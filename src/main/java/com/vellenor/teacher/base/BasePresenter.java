package com.vellenor.teacher.base;

/**
 * Base of every presenter: holds the view it drives; the screen drops it with detachView when it
 * is destroyed, so late answers find mView null.
 */
public class BasePresenter<V> {
    protected V mView;

    public BasePresenter(V view) {
        this.mView = view;
    }

    public void detachView() {
        mView = null;
    }
}
