/*
 * Stand-in for Matisse 0.5 (com.zhihu.matisse, not served here): thumbnails loaded with Glide 3.
 */
package com.zhihu.matisse.engine.impl;

import android.content.Context;
import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.zhihu.matisse.engine.ImageEngine;

public class GlideEngine implements ImageEngine {

    @Override
    public void loadThumbnail(Context context, int resize, ImageView imageView, Uri uri) {
        Glide.with(context).load(uri).asBitmap().override(resize, resize).centerCrop().into(imageView);
    }
}
