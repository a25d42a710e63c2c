/*
 * Stand-in for OkGo 3.x's Progress (com.lzy.net:okgo, not served here): how far an upload or
 * download has come.
 */
package com.lzy.okgo.model;

import java.io.Serializable;

public class Progress implements Serializable {
    public String url;
    public String filePath;
    public String fileName;
    public float fraction;
    public long totalSize = -1;
    public long currentSize;

    public Progress update(long current, long total) {
        currentSize = current;
        totalSize = total;
        fraction = total > 0 ? (float) current / total : 0;
        return this;
    }
}
