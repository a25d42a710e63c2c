package com.vellenor.teacher.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;

/**
 * Looks up a picture by its resource name, as for the floating ball's states ("float_ball",
 * "float_ball_open", ...): a drawable of that name, else a mipmap; null when there is none.
 */
public class BackGroudSeletor {

    public static Drawable getdrawble(String name, Context context) {
        int id = context.getResources().getIdentifier(name, "drawable", context.getPackageName());
        if (id == 0) {
            id = context.getResources().getIdentifier(name, "mipmap", context.getPackageName());
        }
        return id == 0 ? null : context.getResources().getDrawable(id);
    }
}
