/*
 * Stand-in for the LanSo video editor SDK's MediaInfo: probes a video file's duration and size with
 * android.media.MediaMetadataRetriever. Written from the app's calls.
 */
package com.lansosdk.videoeditor;

import android.media.MediaMetadataRetriever;

public class MediaInfo {
    private final String path;
    /** Duration in seconds. */
    public float vDuration;
    public int vCodecWidth;
    public int vCodecHeight;

    public MediaInfo(String path) {
        this.path = path;
    }

    /** Reads the file's metadata; false when it is not a readable video. */
    public boolean prepare() {
        if (path == null || !new java.io.File(path).isFile()) {
            return false;
        }
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            String duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            String width = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
            String height = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
            if (duration == null || width == null || height == null) {
                return false;
            }
            vDuration = Long.parseLong(duration) / 1000f;
            vCodecWidth = Integer.parseInt(width);
            vCodecHeight = Integer.parseInt(height);
            return true;
        } catch (RuntimeException e) {
            return false;
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
                // release of a failed retriever
            }
        }
    }
}
