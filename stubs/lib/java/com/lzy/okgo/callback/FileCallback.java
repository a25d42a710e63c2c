/*
 * Stand-in for OkGo 3.x's FileCallback (com.lzy.net:okgo, not served here): saves the body into
 * destFileDir/destFileName (by default the download folder and the URL's last segment), reporting
 * download progress.
 */
package com.lzy.okgo.callback;

import android.os.Environment;
import android.text.TextUtils;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Progress;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

public abstract class FileCallback extends AbsCallback<File> {
    private final String destFileDir;
    private final String destFileName;

    public FileCallback() {
        this(null, null);
    }

    public FileCallback(String destFileName) {
        this(null, destFileName);
    }

    public FileCallback(String destFileDir, String destFileName) {
        this.destFileDir = destFileDir;
        this.destFileName = destFileName;
    }

    @Override
    public File convertResponse(okhttp3.Response response) throws Throwable {
        String dir = TextUtils.isEmpty(destFileDir)
                ? Environment.getExternalStorageDirectory() + File.separator + "download" : destFileDir;
        String name = destFileName;
        if (TextUtils.isEmpty(name)) {
            // When no file name is given, this stub takes the name only from the URL's last path
            // segment. OkGo 3.x first looks in the Content-Disposition header and falls back to
            // the URL only when that header names no file.
            name = response.request().url().pathSegments().get(response.request().url().pathSize() - 1);
        }
        if (TextUtils.isEmpty(name)) {
            name = "download_" + System.currentTimeMillis();
        }
        File folder = new File(dir);
        // Downloads run at once: another may make the folder between a look and mkdirs, which then answers false.
        if (!folder.mkdirs() && !folder.isDirectory()) {
            throw new java.io.IOException("cannot create " + folder);
        }
        File file = new File(folder, name);
        okhttp3.ResponseBody body = response.body();
        final Progress progress = new Progress();
        progress.url = response.request().url().toString();
        progress.filePath = file.getAbsolutePath();
        progress.fileName = name;
        long total = body.contentLength();
        long done = 0;
        try (InputStream in = body.byteStream(); FileOutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
                done += n;
                progress.update(done, total);
                final float fraction = progress.fraction;
                OkGo.getInstance().getDelivery().post(new Runnable() {
                    @Override
                    public void run() {
                        Progress p = new Progress();
                        p.fraction = fraction;
                        p.filePath = progress.filePath;
                        downloadProgress(p);
                    }
                });
            }
        }
        return file;
    }
}
