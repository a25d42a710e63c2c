/*
 * Callback pair for when a wheel's scrolling starts and when it finishes.
 */
package com.vellenor.teacher.ui.widget.wheel;

public interface OnWheelScrollListener {

	void onScrollingStarted(WheelView wheel);

	void onScrollingFinished(WheelView wheel);

}
