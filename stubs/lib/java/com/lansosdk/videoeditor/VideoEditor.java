/*
 * Stand-in for the LanSo video editor SDK's VideoEditor (native ffmpeg code, commercial, not
 * served here): holds the listeners the app sets. This build has no video engine, so cutting and
 * joining videos fail (null, no file made); the frames of a video are taken with
 * android.media.MediaMetadataRetriever. Written from the app's calls (utils.VideoFunctions; the
 * SDK's spelling "Progess" kept).
 */
package com.lansosdk.videoeditor;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class VideoEditor {
    private onVideoEditorProgressListener progressListener;
    private onVideoEditorEncodeChangedListener encodeChangedListener;

    public void setOnProgessListener(onVideoEditorProgressListener listener) {
        progressListener = listener;
    }

    public void setOnEncodeChangedListener(onVideoEditorEncodeChangedListener listener) {
        encodeChangedListener = listener;
    }

    /** Cuts durationS seconds from startS into a new file: its path, or null (always, no engine here). */
    public String executeCutVideo(String videoPath, float startS, float durationS) {
        return null;
    }

    /** Joins the videos into a new file: its path, or null (always, no engine here). */
    public String executeConcatMP4(String[] videos) {
        return null;
    }

    /**
     * Saves count frames spread evenly over the video into dir as prefix_N.jpg; returns how many
     * were saved.
     */
    public int executeGetSomeFrames(String videoPath, int count, String dir, String prefix) {
        MediaInfo info = new MediaInfo(videoPath);
        if (count <= 0 || !info.prepare()) {
            return 0;
        }
        int saved = 0;
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(videoPath);
            for (int i = 0; i < count; i++) {
                long atUs = (long) (info.vDuration * 1000000L * i / count);
                Bitmap frame = retriever.getFrameAtTime(atUs, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
                if (frame == null) {
                    continue;
                }
                try (FileOutputStream out = new FileOutputStream(new File(dir, prefix + "_" + i + ".jpg"))) {
                    frame.compress(Bitmap.CompressFormat.JPEG, 80, out);
                    saved++;
                } catch (IOException e) {
                    // skip this frame
                } finally {
                    frame.recycle();
                }
                if (progressListener != null) {
                    progressListener.onProgress(this, (i + 1) * 100 / count);
                }
            }
        } catch (RuntimeException e) {
            return saved;
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
                // release of a failed retriever
            }
        }
        return saved;
    }
}
