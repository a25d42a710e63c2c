package com.vellenor.teacher.imageloader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.widget.ImageView;

import com.bumptech.glide.BitmapRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.vellenor.teacher.R;
import com.vellenor.teacher.utils.CornerTransformUtil;

/**
 * Loads pictures into image views with Glide; an empty or failing address shows the placeholder.
 */
public class ImageLoader {
    private static final ImageLoader INSTANCE = new ImageLoader();

    public static ImageLoader getInstace() {
        return INSTANCE;
    }

    public void loadImg(Context context, ImageView imageView, Object url) {
        Glide.with(context).load(url == null ? "" : url.toString())
                .placeholder(R.mipmap.ic_launcher)
                .error(R.mipmap.ic_launcher)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(imageView);
    }

    /** The picture cut to a circle, as for avatars. */
    public void loadCircleImg(Context context, final ImageView imageView, String url) {
        Glide.with(context).load(url == null ? "" : url).asBitmap()
                .placeholder(R.mipmap.ic_launcher_round)
                .error(R.mipmap.ic_launcher_round)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(new BitmapImageViewTarget(imageView) {
                    @Override
                    protected void setResource(Bitmap resource) {
                        RoundedBitmapDrawable circle = RoundedBitmapDrawableFactory.create(imageView.getResources(), resource);
                        circle.setCircular(true);
                        imageView.setImageDrawable(circle);
                    }
                });
    }

    /**
     * Loads a picture with its own placeholder and error images; circle cuts it to a circle,
     * skipMemoryCache and skipDiskCache bypass Glide's caches, and a radius above 0 rounds the
     * corners by that many pixels.
     */
    public void load2(Context context, final ImageView imageView, Object url, Drawable placeholder, Drawable error,
                      final boolean circle, boolean skipMemoryCache, boolean skipDiskCache, int radius) {
        BitmapRequestBuilder<String, Bitmap> request = Glide.with(context).load(url == null ? "" : url.toString()).asBitmap()
                .skipMemoryCache(skipMemoryCache)
                .diskCacheStrategy(skipDiskCache ? DiskCacheStrategy.NONE : DiskCacheStrategy.ALL);
        if (placeholder != null) {
            request = request.placeholder(placeholder);
        }
        if (error != null || placeholder != null) {
            request = request.error(error != null ? error : placeholder);
        }
        if (radius > 0 && !circle) {
            request = request.transform(new CornerTransformUtil(context, radius));
        }
        request.into(new BitmapImageViewTarget(imageView) {
            @Override
            protected void setResource(Bitmap resource) {
                if (!circle) {
                    super.setResource(resource);
                    return;
                }
                RoundedBitmapDrawable round = RoundedBitmapDrawableFactory.create(imageView.getResources(), resource);
                round.setCircular(true);
                imageView.setImageDrawable(round);
            }
        });
    }

    /** An avatar cut to a circle, with the default head of the student's sex ("男" or other) until it loads. */
    public void loadCircleImgBySexV2(Context context, ImageView imageView, String url, String sex) {
        int head = "男".equals(sex) ? R.mipmap.icon_default_head_man_online : R.mipmap.icon_default_head_women_online;
        Drawable drawable = context.getResources().getDrawable(head);
        load2(context, imageView, url, drawable, drawable, true, false, false, 0);
    }
}
