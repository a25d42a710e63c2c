/*
 * Builds a Toast without showing it: a rounded dark panel with the icon above white text, centred
 * on screen. The caller calls show().
 */
package com.vellenor.teacher.utils;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

/**
 * A toast with an icon above its text, shown in the middle of the screen.
 */
public class CustomToast {

    /** duration is Toast.LENGTH_SHORT (0) or Toast.LENGTH_LONG (1). */
    public static Toast makeText(Context context, String text, int iconResId, int duration) {
        float density = context.getResources().getDisplayMetrics().density;
        // Sizes are given in dp and converted to pixels by the screen density: 20 dp of padding on
        // a density-2 screen is 40 pixels.
        int padding = (int) (20 * density);

        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        layout.setPadding(padding, padding, padding, padding);
        GradientDrawable background = new GradientDrawable();
        // Black with alpha CC, which is 204 of 255, so the panel is about 80 percent opaque.
        background.setColor(Color.parseColor("#CC000000"));
        background.setCornerRadius(8 * density);
        layout.setBackground(background);

        ImageView icon = new ImageView(context);
        icon.setImageResource(iconResId);
        layout.addView(icon);

        TextView message = new TextView(context);
        message.setText(text);
        message.setTextColor(Color.WHITE);
        // TextView reads this size as sp.
        message.setTextSize(16);
        message.setPadding(0, (int) (10 * density), 0, 0);
        layout.addView(message);

        // The toast itself uses the application context, while its views use the context passed
        // in.
        Toast toast = new Toast(context.getApplicationContext());
        toast.setView(layout);
        toast.setDuration(duration);
        toast.setGravity(Gravity.CENTER, 0, 0);
        return toast;
    }
}
