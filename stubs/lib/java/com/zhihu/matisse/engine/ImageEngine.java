/*
 * Stand-in for Matisse 0.5 (com.zhihu.matisse, not served here): how the picker loads a thumbnail.
 */
package com.zhihu.matisse.engine;

import android.content.Context;
import android.net.Uri;
import android.widget.ImageView;

public interface ImageEngine {
    void loadThumbnail(Context context, int resize, ImageView imageView, Uri uri);
}
