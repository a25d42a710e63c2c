/*
 * Shows a class-end summary: the points earned, the start and end times, the span between them
 * and, when non-zero, an offline duration. Callers set the values through the chained setters,
 * which only store fields. refreshView copies those fields into the views during onCreate and
 * again on each show. The positive button reports to OnClickBottomListener and leaves dismissing
 * to the listener.
 */
package com.vellenor.teacher.ui.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vellenor.teacher.R;
import com.vellenor.teacher.utils.LogUtils;
import com.vellenor.teacher.utils.TimeUtils;

/**
 * 下课消息对话框
 */
public class ClassRoomInfoDialog extends Dialog {

	private String title;
	private String name;
	private String positive, negtive;
	private String times, overTime;
	private int counterValue;
	/**
	 * Zero hides the offline row; any other value is shown as formatted by
	 * TimeUtils.formatSeconds.
	 */
	private int offlineTime;

	/**
	 * The click handler reads this field at click time, so it can be set or replaced after show.
	 */
	public OnClickBottomListener onClickBottomListener;

	private Button positiveBn;
	private TextView titleTv, tvCounterValue, tv_class_time, tv_over_time, tv_time_leng, tv_offline_time_leng;
	private LinearLayout ll_offline;

	public ClassRoomInfoDialog(Context context) {
		super(context, R.style.CustomDialog);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.classroom_dialog_layout);
		setCanceledOnTouchOutside(false);
		initView();

		// refreshView needs the views found by initView, so this order must stay.
		refreshView();

		initEvent();
	}

	private void initEvent() {
		positiveBn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The dialog stays open after the click; closing it is up to the listener.
				if (onClickBottomListener != null) {
					onClickBottomListener.onPositiveClick();
				}
			}
		});
	}

    /**
     * Updates the views from the stored fields only. An empty title hides the title line, an empty
     * positive text falls back to 确定, and a counterValue of 15 shows as 15积分.
     */
    private void refreshView() {
        if (!TextUtils.isEmpty(title)) {
            titleTv.setText(title);
            titleTv.setVisibility(View.VISIBLE);
        } else {
            titleTv.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(positive)) {
            positiveBn.setText(positive);
        } else {
            positiveBn.setText("确定");
        }
        tvCounterValue.setText(counterValue + "积分");
        tv_class_time.setText(times);
        tv_over_time.setText(overTime);
        // times and overTime are passed straight to TimeUtils.getFitTimeSpan along with 5, and its
        // result becomes the duration text.
        tv_time_leng.setText(TimeUtils.getFitTimeSpan(times, overTime, 5));

        if (offlineTime != 0) {
            ll_offline.setVisibility(View.VISIBLE);
            tv_offline_time_leng.setText(TimeUtils.formatSeconds(offlineTime));
            LogUtils.info("离线时长：" + tv_offline_time_leng.getText().toString());
        } else {
            ll_offline.setVisibility(View.GONE);
        }
    }

	@Override
	public void show() {
		// super.show runs onCreate on the first display, so the views exist before refreshView
		// runs. On later shows, this refresh picks up any values set since the last one.
		super.show();
		refreshView();
	}

	private void initView() {
		positiveBn = (Button) findViewById(R.id.positive);
		titleTv = (TextView) findViewById(R.id.title);
		tvCounterValue = (TextView) findViewById(R.id.tv_countervalue);
		tv_class_time = (TextView) findViewById(R.id.tv_class_time);
		tv_over_time = (TextView) findViewById(R.id.tv_over_time);
		tv_time_leng = (TextView) findViewById(R.id.tv_time_leng);
		ll_offline = (LinearLayout) findViewById(R.id.ll_offline);
		tv_offline_time_leng = (TextView) findViewById(R.id.tv_offline_time_leng);
	}

	public interface OnClickBottomListener {
		/**
		 * 点击确定按钮事件
		 */
		void onPositiveClick();
	}

	/**
	 * Returns this so the setters can be chained before show.
	 */
	public ClassRoomInfoDialog setOnClickBottomListener(OnClickBottomListener onClickBottomListener) {
		this.onClickBottomListener = onClickBottomListener;
		return this;
	}

	public String getTitle() {
		return title;
	}

	public ClassRoomInfoDialog setTitle(String title) {
		this.title = title;
		return this;
	}

	public String getName() {
		return name;
	}

	public ClassRoomInfoDialog setName(String name) {
		this.name = name;
		return this;
	}

	public String getPositive() {
		return positive;
	}

	public ClassRoomInfoDialog setPositive(String positive) {
		this.positive = positive;
		return this;
	}

	public String getNegtive() {
		return negtive;
	}

	public ClassRoomInfoDialog setNegtive(String negtive) {
		this.negtive = negtive;
		return this;
	}

	public String getTime() {
		return times;
	}

	public ClassRoomInfoDialog setTime(String times) {
		this.times = times;
		return this;
	}

	public int getCounterValue() {
		return counterValue;
	}

	public ClassRoomInfoDialog setCounterValue(int counterValue) {
		this.counterValue = counterValue;
		return this;
	}

	public String getOverTime() {
		return overTime;
	}

	public ClassRoomInfoDialog setOverTime(String overTime) {
		this.overTime = overTime;
		return this;
	}

    public int getOfflineTime() {
        return offlineTime;
    }

    public ClassRoomInfoDialog setOfflineTime(int offlineTime) {
        this.offlineTime = offlineTime;
        return this;
    }
}
