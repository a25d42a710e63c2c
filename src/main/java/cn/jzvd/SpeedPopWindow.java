/*
 * Shows a popup with six playback speeds (3x, 2x, 1.5x, 1.25x, 1x, 0.5x) above an anchor view and
 * reports which one is tapped. The constructor inflates the layout and calls initView. initView
 * measures the content once, makes this class the click handler for every speed label and
 * highlights the label that matches the starting speed. showAsPullUp uses the measured size to
 * place the popup. onClick highlights the tapped label, closes the popup and passes the speed to
 * the listener set through setSpeedListener.
 */
package cn.jzvd;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

public class SpeedPopWindow extends PopupWindow implements View.OnClickListener {
    private Context mContext;

    private int popupWidth;
    private int popupHeight;
    /**
     * Set once by the constructor; it is only used to choose which label starts highlighted.
     */
    private float currSpeed;

    private TextView tvSpeed3X;
    private TextView tvSpeed2X;
    private TextView tvSpeed1_5X;
    private TextView tvSpeed1_25X;
    private TextView tvSpeed1X;
    private TextView tvSpeed0_5X;

    private onSpeedListener listener;

    public SpeedPopWindow(Context context, float currSpeed) {
        super(context);
        this.mContext = context;
        this.currSpeed = currSpeed;

        View contentView = ((LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.speed_pop_window_layout, null);
        setContentView(contentView);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

        // Android closes the popup on a tap outside it when outside touches are enabled and a
        // background is set, so the transparent drawable is needed as well as setOutsideTouchable.
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setFocusable(true);
        setOutsideTouchable(true);

        initView(contentView);
    }

    private void initData() {

    }

    private void initView(View contentView) {

        // Measuring with UNSPECIFIED specs gives the content's natural size before it is attached.
        // getWidth would still be zero at this point, and showAsPullUp offsets the popup by these
        // values.
        contentView.measure(View.MeasureSpec.UNSPECIFIED, View
                .MeasureSpec.UNSPECIFIED);
        popupWidth = contentView.getMeasuredWidth();
        popupHeight = contentView.getMeasuredHeight();
        tvSpeed3X = contentView.findViewById(R.id.tv_speed_3x);
        tvSpeed3X.setOnClickListener(this);
        tvSpeed2X = contentView.findViewById(R.id.tv_speed_2x);
        tvSpeed2X.setOnClickListener(this);
        tvSpeed1_5X = contentView.findViewById(R.id.tv_speed_1_5x);
        tvSpeed1_5X.setOnClickListener(this);
        tvSpeed1_25X = contentView.findViewById(R.id.tv_speed_1_25x);
        tvSpeed1_25X.setOnClickListener(this);
        tvSpeed1X = contentView.findViewById(R.id.tv_speed_1x);
        tvSpeed1X.setOnClickListener(this);
        tvSpeed0_5X = contentView.findViewById(R.id.tv_speed_0_5x);
        tvSpeed0_5X.setOnClickListener(this);



        // Uses exact float comparisons. All six values are exactly representable, so 1.25f
        // matches, but a speed such as 1.75f leaves every label in its layout color.
        if (currSpeed == 3.0f) {
            tvSpeed3X.setTextColor(Color.parseColor("#22ad7e"));
        } else if (currSpeed == 2.0f) {
            tvSpeed2X.setTextColor(Color.parseColor("#22ad7e"));
        } else if (currSpeed == 1.5f) {
            tvSpeed1_5X.setTextColor(Color.parseColor("#22ad7e"));
        } else if (currSpeed == 1.25f) {
            tvSpeed1_25X.setTextColor(Color.parseColor("#22ad7e"));
        } else if (currSpeed == 1.0f) {
            tvSpeed1X.setTextColor(Color.parseColor("#22ad7e"));
        } else if (currSpeed == 0.5f) {
            tvSpeed0_5X.setTextColor(Color.parseColor("#22ad7e"));
        }
    }
    /**
     * Sets all six labels to white so that only the label highlighted next stands out; onClick
     * calls it first.
     */
    private void resetBtn() {
        tvSpeed3X.setTextColor(Color.parseColor("#ffffff"));
        tvSpeed2X.setTextColor(Color.parseColor("#ffffff"));
        tvSpeed1_5X.setTextColor(Color.parseColor("#ffffff"));
        tvSpeed1_25X.setTextColor(Color.parseColor("#ffffff"));
        tvSpeed1X.setTextColor(Color.parseColor("#ffffff"));
        tvSpeed0_5X.setTextColor(Color.parseColor("#ffffff"));
    }

    /**
     * Places the popup in screen coordinates so its right edge sits at the anchor's horizontal
     * center and its bottom edge at the anchor's top. Example: an anchor at (100, 800) with width
     * 200 and a 150 x 300 popup gives x = 100 + 100 - 150 = 50 and y = 800 - 300 = 500.
     */
    public void showAsPullUp(View parent) {
        int[] location = new int[2];
        parent.getLocationOnScreen(location);
        super.showAtLocation(parent, Gravity.NO_GRAVITY, location[0] + parent.getWidth() / 2 - popupWidth, location[1] - popupHeight);
    }

    @Override
    public void onClick(View view) {
        // Clearing first means a tap on any of the six labels leaves only that label colored.
        // Without a listener, a branch only changes the highlight, so the popup stays open.
        resetBtn();
        int id = view.getId();
        if (id == R.id.tv_speed_3x) {
            tvSpeed3X.setTextColor(Color.parseColor("#22ad7e"));
            if (listener != null) {
                dismiss();
                listener.setSpeed(3.0f, tvSpeed3X.getText().toString());
            }
        } else if (id == R.id.tv_speed_2x) {
            tvSpeed2X.setTextColor(Color.parseColor("#22ad7e"));
            if (listener != null) {
                dismiss();
                listener.setSpeed(2.0f, tvSpeed2X.getText().toString());
            }
        } else if (id == R.id.tv_speed_1_5x) {
            tvSpeed1_5X.setTextColor(Color.parseColor("#22ad7e"));
            if (listener != null) {
                dismiss();
                    listener.setSpeed(1.5f,tvSpeed1_5X.getText().toString());
                }
        } else if (id == R.id.tv_speed_1_25x) {
            tvSpeed1_25X.setTextColor(Color.parseColor("#22ad7e"));
            if (listener != null) {
                dismiss();
                listener.setSpeed(1.25f,tvSpeed1_25X.getText().toString());
            }
        } else  if (id == R.id.tv_speed_1x) {
            tvSpeed1X.setTextColor(Color.parseColor("#22ad7e"));
            if (listener != null) {
                dismiss();
                listener.setSpeed(1.0f,tvSpeed1X.getText().toString());
            }
        } else  if (id == R.id.tv_speed_0_5x) {
            tvSpeed0_5X.setTextColor(Color.parseColor("#22ad7e"));
            if (listener != null) {
                dismiss();
                listener.setSpeed(0.5f,tvSpeed0_5X.getText().toString());
            }
        }
    }

    public interface onSpeedListener {
        void setSpeed(float speed, String speedText);
    }

    /**
     * Replaces any earlier listener. Passing null stops both the callback and the closing of the
     * popup on a tap.
     */
    public void setSpeedListener(onSpeedListener listener) {
        this.listener = listener;
    }
}
