package com.vellenor.teacher.utils;

import com.lansosdk.videoeditor.VideoEditor;

import java.io.File;
import java.util.ArrayList;

/**
 * Micro-lesson video work done with the LanSo video editor: cutting a clip, joining recorded
 * segments, and taking the thumbnails of the trim screen. Blocking: call off the main thread.
 */
public class VideoFunctions {
    /** The trim screen's strip shows eight thumbnails. */
    private static final int FRAME_COUNT = 8;

    /** The part of a video from startS to endS seconds, as a new file; its path, or null on failure. */
    public static String videoCut(VideoEditor editor, String videoPath, int startS, int endS) {
        return editor.executeCutVideo(videoPath, startS, endS - startS);
    }

    /** Joins the videos, in order, into dstPath; dstPath, or null on failure. */
    public static String videoConcat(VideoEditor editor, ArrayList<String> videos, String dstPath) {
        if (videos == null || videos.isEmpty()) {
            return null;
        }
        String joined = editor.executeConcatMP4(videos.toArray(new String[0]));
        if (joined == null) {
            return null;
        }
        File target = new File(dstPath);
        FileUtils.createOrExistsDir(target.getParentFile());
        if (target.exists()) {
            target.delete();
        }
        return new File(joined).renameTo(target) ? dstPath : null;
    }

    /** Replaces the thumbnails in the micro-lesson picture folder with frames spread over the video. */
    public static void getAllFrames(VideoEditor editor, String videoPath) {
        String dir = Constants.DIRECTORY_MICRO_LESSON_MRCRO_IMG;
        FileUtils.createOrExistsDir(dir);
        FileUtils.deleteFilesInDir(dir);
        editor.executeGetSomeFrames(videoPath, FRAME_COUNT, dir, "frame");
    }
}
