/*
 * Callback that receives the wheel, its old value and its new value.
 */
package com.vellenor.teacher.ui.widget.wheel;

public interface OnWheelChangedListener {
	void onChanged(WheelView wheel, int oldValue, int newValue);
}
