/*
 * Stand-in for the LanSo video editor SDK (com.lansosdk.videoeditor, native, not served here): told
 * how far an edit has got, in percent.
 */
package com.lansosdk.videoeditor;

public interface onVideoEditorProgressListener {
    void onProgress(VideoEditor v, int percent);
}
