/*
 * Stand-in for the LanSo video editor SDK's MediaInfo: reads an MP4 file's video track with the
 * served mp4parser (org.mp4parser:muxer): its duration and its codec's picture size. A file that
 * is not MP4, or has no video track, does not prepare. Written from the app's calls.
 */
package com.lansosdk.videoeditor;

import org.mp4parser.boxes.sampleentry.SampleEntry;
import org.mp4parser.boxes.sampleentry.VisualSampleEntry;
import org.mp4parser.muxer.Track;
import org.mp4parser.muxer.container.mp4.MovieCreator;

import java.io.IOException;
import java.util.List;

public class MediaInfo {
    private final String path;
    /** Duration in seconds. */
    public float vDuration;
    public int vCodecWidth;
    public int vCodecHeight;

    public MediaInfo(String path) {
        this.path = path;
    }

    /** Reads the file's video track; false when it is not a readable MP4 video. */
    public boolean prepare() {
        if (path == null || !new java.io.File(path).isFile()) {
            return false;
        }
        List<Track> tracks = null;
        try {
            tracks = MovieCreator.build(path).getTracks();
            for (Track track : tracks) {
                for (SampleEntry entry : track.getSampleEntries()) {
                    if (entry instanceof VisualSampleEntry) {
                        vDuration = (float) track.getDuration() / track.getTrackMetaData().getTimescale();
                        vCodecWidth = ((VisualSampleEntry) entry).getWidth();
                        vCodecHeight = ((VisualSampleEntry) entry).getHeight();
                        return true;
                    }
                }
            }
            return false;
        } catch (IOException | RuntimeException e) {
            return false;
        } finally {
            if (tracks != null) {
                VideoEditor.close(tracks);
            }
        }
    }
}
