package com.vellenor.teacher.callback;

import com.lzy.okgo.callback.FileCallback;

/**
 * An OkGo file download saved into a chosen folder (OkGo's own one-argument constructor takes a
 * file name instead). The file keeps the last segment of its address as its name; without a
 * folder it goes to the download folder.
 */
public abstract class FileNewCallback extends FileCallback {

    public FileNewCallback() {
        super();
    }

    public FileNewCallback(String destFileDir) {
        super(destFileDir, null);
    }
}
