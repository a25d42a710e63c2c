/*
 * Stand-in for Matisse 0.5 (com.zhihu.matisse, not served here): the picker's options, then forResult
 * starts it.
 */
package com.zhihu.matisse;

import android.content.Intent;

import com.zhihu.matisse.engine.ImageEngine;
import com.zhihu.matisse.internal.entity.CaptureStrategy;
import com.zhihu.matisse.ui.MatisseActivity;

import java.util.Set;

public final class SelectionCreator {
    private final Matisse matisse;
    private final Set<MimeType> mimeTypes;
    private boolean countable;
    private int maxSelectable = 1;
    private float thumbnailScale = 0.5f;
    private boolean capture;
    private CaptureStrategy captureStrategy;
    private ImageEngine imageEngine;

    SelectionCreator(Matisse matisse, Set<MimeType> mimeTypes) {
        this.matisse = matisse;
        this.mimeTypes = mimeTypes;
    }

    /** Chosen pictures show their order number instead of a tick. */
    public SelectionCreator countable(boolean countable) {
        this.countable = countable;
        return this;
    }

    public SelectionCreator maxSelectable(int maxSelectable) {
        this.maxSelectable = maxSelectable;
        return this;
    }

    public SelectionCreator thumbnailScale(float scale) {
        this.thumbnailScale = scale;
        return this;
    }

    /** Offers a camera cell that takes a photo and returns it. */
    public SelectionCreator capture(boolean enable) {
        this.capture = enable;
        return this;
    }

    public SelectionCreator captureStrategy(CaptureStrategy captureStrategy) {
        this.captureStrategy = captureStrategy;
        return this;
    }

    public SelectionCreator imageEngine(ImageEngine imageEngine) {
        this.imageEngine = imageEngine;
        return this;
    }

    public void forResult(int requestCode) {
        MatisseActivity.imageEngine = imageEngine;
        Intent intent = new Intent(matisse.context(), MatisseActivity.class);
        intent.putStringArrayListExtra(MatisseActivity.EXTRA_MIME_TYPES, Matisse.mimeNames(mimeTypes));
        intent.putExtra(MatisseActivity.EXTRA_COUNTABLE, countable);
        intent.putExtra(MatisseActivity.EXTRA_MAX_SELECTABLE, maxSelectable);
        intent.putExtra(MatisseActivity.EXTRA_THUMBNAIL_SCALE, thumbnailScale);
        if (capture && captureStrategy != null) {
            intent.putExtra(MatisseActivity.EXTRA_CAPTURE_AUTHORITY, captureStrategy.authority);
            intent.putExtra(MatisseActivity.EXTRA_CAPTURE_PUBLIC, captureStrategy.isPublic);
        }
        matisse.startForResult(intent, requestCode);
    }
}
