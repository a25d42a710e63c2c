/*
 * Runs video trimming and frame extraction off the main thread through AsyncTask and tells the
 * view when each is done. The source path is read from the view, and the trimmed file's path is
 * stored on the view and read back afterwards.
 */
package com.vellenor.teacher.presenter;

import android.os.AsyncTask;

import com.vellenor.teacher.base.BasePresenter;
import com.vellenor.teacher.presenter.contract.IVideoTrimContract;
import com.vellenor.teacher.utils.VideoFunctions;
import com.lansosdk.videoeditor.VideoEditor;

public class IVideoTrimPresenter extends BasePresenter<IVideoTrimContract.View> implements IVideoTrimContract.Presenter{
    public IVideoTrimPresenter(IVideoTrimContract.View mView) {
        super(mView);
    }

    @Override
    public void videoCut(final VideoEditor mEditor, final int mSelectedBeginMs, final int mSelectedEndMs) {
        new AsyncTask<Object, Object, Boolean>(){
            @Override
            protected void onPreExecute() {
                // The loading indicator is shown on the main thread before the background work
                // starts.
                mView.showLoading("");
                super.onPreExecute();
            }

            @Override
            protected synchronized Boolean doInBackground(Object... params) {
                // The cut runs on the background thread between the selected start and end times
                // in milliseconds, and it reads the source path from the view there.
                String videoCut = VideoFunctions.videoCut(mEditor, mView.getPath(), mSelectedBeginMs, mSelectedEndMs);
                // The output path is stored on the view before returning, because onPostExecute
                // reads it back through getDstVideo.
                mView.setDstVideo(videoCut);
                // The return value is not used. onPostExecute reports success without checking it.
                return null;
            }

            @Override
            protected void onPostExecute(Boolean aBoolean) {
                super.onPostExecute(aBoolean);
                mView.hideLoadingSuccess("");
                mView.onVideoCutSuccess(mView.getDstVideo());
            }
        }.execute();

    }

    @Override
    public void getAllFrames(final VideoEditor mEditor) {
        // Frame extraction shows no loading indicator. Only onAllFrames tells the view when it has
        // finished.
        new AsyncTask<Object, Object, Boolean>() {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
            }

            @Override
            protected synchronized Boolean doInBackground(Object... params) {
                // VideoFunctions extracts the frames itself, and nothing comes back to this task.
                VideoFunctions.getAllFrames(mEditor, mView.getPath());
                return null;
            }

            @Override
            protected void onPostExecute(Boolean aBoolean) {
                super.onPostExecute(aBoolean);
                mView.onAllFrames();
            }
        }.execute();
    }
}
