/*
 * Stand-in for the Tencent LiteAV player SDK (com.tencent.liteav, native, not served here): what a
 * TXLivePlayer reports, play events by code and network status.
 */
package com.tencent.rtmp;

import android.os.Bundle;

public interface ITXLivePlayListener {
    void onPlayEvent(int event, Bundle param);

    void onNetStatus(Bundle status);
}
