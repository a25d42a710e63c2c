/*
 * Stand-in for RichText (com.zzhoujay.richtext, not served here): renders HTML into a TextView with
 * android.text.Html. Pictures (<img src> as http(s) URL, file path or data: URI) are loaded off the main
 * thread and put in place when they arrive, shrunk to the view's width when wider, unless autoFix(false); with
 * noImage(true) they are left out. The done callback runs on the main thread once the text and all
 * pictures are in. A TextView that is given new text drops pictures still arriving for the old one.
 */
package com.zzhoujay.richtext;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.text.Html;
import android.text.Spanned;
import android.util.Base64;
import android.widget.TextView;

import com.zzhoujay.richtext.callback.Callback;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class RichText {
    private static final ExecutorService LOADER = Executors.newFixedThreadPool(3);
    private static final Map<TextView, RichText> BOUND = new WeakHashMap<>();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final String source;
    private boolean noImage;
    private boolean autoFix = true;
    private Callback callback;
    private int pending;

    private RichText(String source) {
        this.source = source == null ? "" : source;
    }

    public static RichText fromHtml(String source) {
        return new RichText(source);
    }

    public RichText noImage(boolean noImage) {
        this.noImage = noImage;
        return this;
    }

    /** Whether pictures wider than the TextView are shrunk to its width (the default). */
    public RichText autoFix(boolean autoFix) {
        this.autoFix = autoFix;
        return this;
    }

    public RichText done(Callback callback) {
        this.callback = callback;
        return this;
    }

    public void into(final TextView textView) {
        BOUND.put(textView, this);
        final List<PictureDrawable> pictures = new ArrayList<>();
        Spanned text = Html.fromHtml(source, new Html.ImageGetter() {
            @Override
            public Drawable getDrawable(String src) {
                PictureDrawable picture = new PictureDrawable(src);
                if (!noImage && src != null && !src.isEmpty()) {
                    pictures.add(picture);
                }
                return picture;
            }
        }, null);
        textView.setText(text);
        pending = pictures.size();
        if (pending == 0) {
            finish(textView);
            return;
        }
        for (final PictureDrawable picture : pictures) {
            LOADER.execute(new Runnable() {
                @Override
                public void run() {
                    final Bitmap bitmap = load(picture.src);
                    MAIN.post(new Runnable() {
                        @Override
                        public void run() {
                            if (BOUND.get(textView) != RichText.this) {
                                return;
                            }
                            if (bitmap != null) {
                                picture.set(new BitmapDrawable(textView.getResources(), bitmap), fitWidth(textView));
                                textView.setText(textView.getText());
                            }
                            if (--pending == 0) {
                                finish(textView);
                            }
                        }
                    });
                }
            });
        }
    }

    private void finish(final TextView textView) {
        if (callback == null) {
            return;
        }
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                if (BOUND.get(textView) == RichText.this) {
                    callback.done(true);
                }
            }
        });
    }

    private int fitWidth(TextView textView) {
        if (!autoFix) {
            return 0;
        }
        int width = textView.getWidth() - textView.getPaddingLeft() - textView.getPaddingRight();
        return width > 0 ? width : textView.getResources().getDisplayMetrics().widthPixels;
    }

    private static Bitmap load(String src) {
        try {
            byte[] bytes;
            if (src.startsWith("data:")) {
                int comma = src.indexOf(',');
                bytes = Base64.decode(src.substring(comma + 1), Base64.DEFAULT);
            } else if (src.startsWith("http://") || src.startsWith("https://")) {
                bytes = readAll(new URL(src).openStream());
            } else {
                bytes = readAll(new FileInputStream(src.startsWith("file://") ? src.substring(7) : src));
            }
            return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        } catch (IOException | IllegalArgumentException e) {
            return null;
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        } finally {
            in.close();
        }
    }

    /** Stands in the text for a picture: empty until the picture arrives, then draws it. */
    private static class PictureDrawable extends Drawable {
        final String src;
        private Drawable picture;

        PictureDrawable(String src) {
            this.src = src;
            setBounds(0, 0, 0, 0);
        }

        /** maxWidth 0 keeps the picture's own size. */
        void set(Drawable drawable, int maxWidth) {
            int width = drawable.getIntrinsicWidth();
            int height = drawable.getIntrinsicHeight();
            if (maxWidth > 0 && width > maxWidth) {
                height = height * maxWidth / width;
                width = maxWidth;
            }
            drawable.setBounds(0, 0, width, height);
            setBounds(0, 0, width, height);
            picture = drawable;
        }

        @Override
        public void draw(Canvas canvas) {
            if (picture != null) {
                picture.draw(canvas);
            }
        }

        @Override
        public void setAlpha(int alpha) {
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
        }

        @Override
        public int getOpacity() {
            return PixelFormat.TRANSLUCENT;
        }
    }
}
