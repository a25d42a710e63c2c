/*
 * Wraps a NineGridView created in code and keeps the list last passed to set. A thumbnail tap then
 * hands the callback that list along with the tapped index. The grid's url argument is not used;
 * the index alone picks the picture.
 */
package com.vellenor.teacher.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.vellenor.teacher.entity.ImageInfo;
import com.vellenor.teacher.ui.widget.ninegird.NineGridView;

import java.util.ArrayList;

/**
 * The pictures of a message or answer as a grid of thumbnails; a tap reports the picture's index
 * and the whole list, for the caller to open the preview.
 */
public class MessagePicturesLayout extends FrameLayout {
    private final NineGridView grid;
    private ArrayList<ImageInfo> imageInfos = new ArrayList<>();
    private Callback callback;

    public interface Callback {
        void onThumbPictureClick(int index, ArrayList<ImageInfo> imageInfos);
    }

    public MessagePicturesLayout(Context context) {
        this(context, null);
    }

    public MessagePicturesLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        grid = new NineGridView(context);
        // Full width, and as tall as the grid needs.
        addView(grid, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        grid.setOnNineListener(new NineGridView.OnNineClickListener() {
            @Override
            public void onNineListener(View v, int position, String url) {
                // Taps made before a callback is set are dropped.
                if (callback != null) {
                    // The same list object that was given to set, not a copy.
                    callback.onThumbPictureClick(position, imageInfos);
                }
            }
        });
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public void set(ArrayList<ImageInfo> imageInfos) {
        // Null becomes an empty list, so neither the grid nor the callback sees null.
        this.imageInfos = imageInfos == null ? new ArrayList<ImageInfo>() : imageInfos;
        grid.setUrls(this.imageInfos);
    }
}
