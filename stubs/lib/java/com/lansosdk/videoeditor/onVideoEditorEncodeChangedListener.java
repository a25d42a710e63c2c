/*
 * Stand-in for the LanSo video editor SDK: told when the editor switches between hardware and
 * software encoding.
 */
package com.lansosdk.videoeditor;

public interface onVideoEditorEncodeChangedListener {
    void onChanged(VideoEditor v, boolean isHardwareEncode);
}
