/*
 * Stand-in for the LanSo video editor SDK's VideoEditor (native ffmpeg code, commercial, not
 * served here): holds the listeners the app sets. Joining and cutting MP4 files are handed on to
 * the served mp4parser (org.mp4parser:muxer), without re-encoding: a cut starts at the key frame
 * at or before its start and ends before the first key frame at or after its end. Input that is not
 * MP4 fails (null, no file made). The frames of a video are taken with
 * android.media.MediaMetadataRetriever (no served package decodes them). Written from the app's
 * calls (utils.VideoFunctions; the SDK's spelling "Progess" kept).
 */
package com.lansosdk.videoeditor;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;

import org.mp4parser.muxer.Movie;
import org.mp4parser.muxer.Track;
import org.mp4parser.muxer.builder.DefaultMp4Builder;
import org.mp4parser.muxer.container.mp4.MovieCreator;
import org.mp4parser.muxer.tracks.AppendTrack;
import org.mp4parser.muxer.tracks.ClippedTrack;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class VideoEditor {
    private onVideoEditorProgressListener progressListener;
    private onVideoEditorEncodeChangedListener encodeChangedListener;

    public void setOnProgessListener(onVideoEditorProgressListener listener) {
        progressListener = listener;
    }

    public void setOnEncodeChangedListener(onVideoEditorEncodeChangedListener listener) {
        encodeChangedListener = listener;
    }

    /** Cuts durationS seconds from startS into a new file next to the video: its path, or null. */
    public String executeCutVideo(String videoPath, float startS, float durationS) {
        List<Track> tracks = new ArrayList<>();
        try {
            tracks.addAll(MovieCreator.build(videoPath).getTracks());
            double from = startS;
            double to = startS + durationS;
            for (Track track : tracks) {
                long[] sync = track.getSyncSamples();
                if (sync == null || sync.length == 0) {
                    continue;
                }
                double[] times = startTimes(track);
                double start = 0;
                double end = times[times.length - 1];
                for (long number : sync) {
                    double at = times[(int) number - 1];
                    if (at <= from + 0.0005) {
                        start = at;
                    }
                    if (at >= to - 0.0005) {
                        end = at;
                        break;
                    }
                }
                from = start;
                to = end;
            }
            Movie cut = new Movie();
            for (Track track : tracks) {
                double[] times = startTimes(track);
                int first = sampleAt(times, from);
                int last = sampleAt(times, to);
                if (first >= last) {
                    return null;
                }
                cut.addTrack(new ClippedTrack(track, first, last));
            }
            return write(cut, videoPath, "cut");
        } catch (IOException | RuntimeException e) {
            return null;
        } finally {
            close(tracks);
        }
    }

    /** Joins the videos, in order, into a new file next to the first: its path, or null. */
    public String executeConcatMP4(String[] videos) {
        List<Track> opened = new ArrayList<>();
        try {
            List<List<Track>> movies = new ArrayList<>();
            for (String video : videos) {
                List<Track> tracks = MovieCreator.build(video).getTracks();
                opened.addAll(tracks);
                movies.add(tracks);
            }
            // each track of the first video is joined to the track of the same kind in the others
            Movie joined = new Movie();
            for (Track first : movies.get(0)) {
                List<Track> parts = new ArrayList<>();
                for (List<Track> tracks : movies) {
                    for (Track track : tracks) {
                        if (track.getHandler().equals(first.getHandler())) {
                            parts.add(track);
                            break;
                        }
                    }
                }
                if (parts.size() != movies.size()) {
                    return null;
                }
                joined.addTrack(new AppendTrack(parts.toArray(new Track[0])));
            }
            return write(joined, videos[0], "concat");
        } catch (IOException | RuntimeException e) {
            return null;
        } finally {
            close(opened);
        }
    }

    /** When each sample of the track starts, in seconds, and last the track's end. */
    private static double[] startTimes(Track track) {
        long[] durations = track.getSampleDurations();
        double[] times = new double[durations.length + 1];
        for (int i = 0; i < durations.length; i++) {
            times[i + 1] = times[i] + (double) durations[i] / track.getTrackMetaData().getTimescale();
        }
        return times;
    }

    /** The first sample that starts at or after the time (the sample count when none does). */
    private static int sampleAt(double[] times, double seconds) {
        int i = 0;
        while (i < times.length - 1 && times[i] < seconds - 0.0005) {
            i++;
        }
        return i;
    }

    private static String write(Movie movie, String nextTo, String prefix) throws IOException {
        if (movie.getTracks().isEmpty()) {
            return null;
        }
        File parent = new File(nextTo).getAbsoluteFile().getParentFile();
        File out = File.createTempFile(prefix, ".mp4", parent);
        try (FileOutputStream stream = new FileOutputStream(out)) {
            new DefaultMp4Builder().build(movie).writeContainer(stream.getChannel());
            return out.getPath();
        } catch (IOException | RuntimeException e) {
            out.delete();
            throw e;
        }
    }

    static void close(List<? extends Closeable> tracks) {
        for (Closeable track : tracks) {
            try {
                track.close();
            } catch (IOException ignored) {
                // the file is being let go of
            }
        }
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
