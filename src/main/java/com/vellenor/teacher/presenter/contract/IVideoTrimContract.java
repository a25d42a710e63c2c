/*
 * Declares the presenter and view for trimming a video with a VideoEditor. The view supplies the
 * source path and the destination path. The presenter reports the cut file path and the end of
 * frame extraction.
 */
package com.vellenor.teacher.presenter.contract;

import com.vellenor.teacher.presenter.view.ILoadingView;
import com.lansosdk.videoeditor.VideoEditor;

public interface IVideoTrimContract {
    interface Presenter {
        /**
         * The start and end times are ints, in whatever unit the editor expects.
         */
        void videoCut(final VideoEditor mSDKVideoTranscoding, final int startTime , final int endTime );
        void getAllFrames(VideoEditor videoEditor);
    }


    interface View extends ILoadingView {
        /**
         * The setter takes the path and returns a String rather than void.
         */
        String setDstVideo(String path);
        String getDstVideo();
        String getPath();
        void onVideoCutSuccess(String path);
        void onAllFrames();
    }
}
