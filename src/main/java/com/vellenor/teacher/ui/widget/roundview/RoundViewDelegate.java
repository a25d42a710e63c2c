/*
 * Holds the shape and colour settings of one view, read from the RoundView attributes at
 * construction, and turns them into a StateListDrawable set as that view's background. The owning
 * view calls setBgSelector once after creating the delegate. Each public setter stores its value
 * and rebuilds the whole background, and setRadiusPx lets the view push a pixel radius after
 * layout. For a TextView it also installs a pressed text colour.
 */
package com.vellenor.teacher.ui.widget.roundview;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.vellenor.teacher.R;

/**
 * Draws the background of a round view: a rounded rectangle with a fill and a stroke, and their
 * pressed colours. Radius and stroke width are in dp. Every setter redraws the background at once.
 */
public class RoundViewDelegate {
    /**
     * Marks a pressed colour that was not given, so the normal colour is used for that state
     * instead.
     */
    private static final int UNSET = Integer.MAX_VALUE;

    private final View view;
    private final Context context;
    private final GradientDrawable gdBackground = new GradientDrawable();
    private final GradientDrawable gdBackgroundPress = new GradientDrawable();
    private int backgroundColor;
    private int backgroundPressColor;
    private int cornerRadius;
    private int strokeWidth;
    private int strokeColor;
    private int strokePressColor;
    private int textPressColor;
    private boolean isRadiusHalfHeight;
    private boolean isWidthHeightEqual;

    public RoundViewDelegate(View view, Context context, AttributeSet attrs) {
        this.view = view;
        this.context = context;
        // Attributes are read only here; later changes go through the setters, and the array is
        // recycled at the end.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.RoundView);
        backgroundColor = ta.getColor(R.styleable.RoundView_rv_backgroundColor, Color.TRANSPARENT);
        backgroundPressColor = ta.getColor(R.styleable.RoundView_rv_backgroundPressColor, UNSET);
        // XML dimensions arrive already in pixels, while the defaults of 4dp radius and 1dp stroke
        // are converted here.
        cornerRadius = ta.getDimensionPixelSize(R.styleable.RoundView_rv_cornerRadius, dp2px(4));
        strokeWidth = ta.getDimensionPixelSize(R.styleable.RoundView_rv_strokeWidth, dp2px(1));
        strokeColor = ta.getColor(R.styleable.RoundView_rv_strokeColor, Color.TRANSPARENT);
        strokePressColor = ta.getColor(R.styleable.RoundView_rv_strokePressColor, UNSET);
        textPressColor = ta.getColor(R.styleable.RoundView_rv_textPressColor, UNSET);
        isRadiusHalfHeight = ta.getBoolean(R.styleable.RoundView_rv_isRadiusHalfHeight, false);
        isWidthHeightEqual = ta.getBoolean(R.styleable.RoundView_rv_isWidthHeightEqual, false);
        ta.recycle();
    }

    public void setBackgroundColor(int backgroundColor) {
        this.backgroundColor = backgroundColor;
        setBgSelector();
    }

    public void setBackgroundPressColor(int backgroundPressColor) {
        this.backgroundPressColor = backgroundPressColor;
        setBgSelector();
    }

    public void setCornerRadius(int cornerRadius) {
        // Setter arguments are taken in dp and stored in pixels, unlike setRadiusPx, which stores
        // its pixels as given; the same holds for the stroke width.
        this.cornerRadius = dp2px(cornerRadius);
        setBgSelector();
    }

    public void setStrokeWidth(int strokeWidth) {
        this.strokeWidth = dp2px(strokeWidth);
        setBgSelector();
    }

    public void setStrokeColor(int strokeColor) {
        this.strokeColor = strokeColor;
        setBgSelector();
    }

    public void setStrokePressColor(int strokePressColor) {
        this.strokePressColor = strokePressColor;
        setBgSelector();
    }

    public void setTextPressColor(int textPressColor) {
        this.textPressColor = textPressColor;
        setBgSelector();
    }

    public boolean isRadiusHalfHeight() {
        return isRadiusHalfHeight;
    }

    public boolean isWidthHeightEqual() {
        return isWidthHeightEqual;
    }

    /** A half-height radius (pill shape) needs the measured height, so the views call this after layout. */
    void setRadiusPx(int radiusPx) {
        // Skips the rebuild when the radius is unchanged, since the views call this after every
        // layout.
        if (cornerRadius == radiusPx) {
            return;
        }
        cornerRadius = radiusPx;
        setBgSelector();
    }

    private int dp2px(float dp) {
        // The conversion truncates toward zero, e.g. 1dp at density 1.5 gives 1px, not 2.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    private void setDrawable(GradientDrawable gd, int color, int strokeColor) {
        gd.setColor(color);
        gd.setCornerRadius(cornerRadius);
        gd.setStroke(strokeWidth, strokeColor);
    }

    public void setBgSelector() {
        StateListDrawable bg = new StateListDrawable();
        setDrawable(gdBackground, backgroundColor, strokeColor);
        // A pressed state is added only when a pressed fill or a pressed stroke colour is set; the
        // missing one of the two falls back to its normal colour, so a pressed fill alone keeps
        // the normal stroke.
        if (backgroundPressColor != UNSET || strokePressColor != UNSET) {
            setDrawable(gdBackgroundPress,
                    backgroundPressColor == UNSET ? backgroundColor : backgroundPressColor,
                    strokePressColor == UNSET ? strokeColor : strokePressColor);
            bg.addState(new int[]{android.R.attr.state_pressed}, gdBackgroundPress);
        }
        // The empty state set matches every state, so it must come after the pressed entry, or it
        // would win even while pressed.
        bg.addState(new int[]{}, gdBackground);
        // A new StateListDrawable is built each time, but it holds the same two GradientDrawables,
        // which are updated in place.
        view.setBackground(bg);

        if (view instanceof TextView && textPressColor != UNSET) {
            TextView textView = (TextView) view;
            // The normal text colour is read from the view's current colours at each rebuild and
            // paired with textPressColor for the pressed state.
            int normal = textView.getTextColors().getDefaultColor();
            textView.setTextColor(new ColorStateList(
                    new int[][]{new int[]{android.R.attr.state_pressed}, new int[]{}},
                    new int[]{textPressColor, normal}));
        }
    }
}
