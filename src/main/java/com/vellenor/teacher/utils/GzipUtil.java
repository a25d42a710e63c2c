package com.vellenor.teacher.utils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.Charset;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

/**
 * GZIP for the pen data (ppData) the server sends gzipped and Base64-encoded: callers decode the
 * Base64 and unCompress gives back the UTF-8 text.
 */
public class GzipUtil {
    private static final Charset UTF_8 = Charset.forName("UTF-8");

    /** The UTF-8 text in gzipped bytes; null for null or empty input or bytes that are not gzip. */
    public static String unCompress(byte[] bytes) {
        if (bytes == null || bytes.length == 0) {
            return null;
        }
        try (GZIPInputStream in = new GZIPInputStream(new ByteArrayInputStream(bytes))) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) >= 0) {
                out.write(buffer, 0, n);
            }
            return new String(out.toByteArray(), UTF_8);
        } catch (IOException e) {
            LogUtils.fileE("GzipUtil.unCompress: " + e.getMessage());
            return null;
        }
    }

    /** The text as UTF-8, gzipped; the inverse of unCompress. */
    public static byte[] compress(String text) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (GZIPOutputStream gzip = new GZIPOutputStream(out)) {
            gzip.write(text.getBytes(UTF_8));
        } catch (IOException e) {
            LogUtils.fileE("GzipUtil.compress: " + e.getMessage());
        }
        return out.toByteArray();
    }
}
