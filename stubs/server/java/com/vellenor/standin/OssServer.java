/*
 * Part of the server stand-ins (stubs/server): stands in for Aliyun OSS, where the app uploads
 * pictures and recordings with the served oss-android-sdk. PUT stores the object on disk, GET
 * serves it; the bucket comes from the host name (bucket.host) or, for an address like 127.0.0.1,
 * from the path's first segment. The cloud stand-in's upload policy names this server as the
 * endpoint. Every request is recorded.
 */
package com.vellenor.standin;

import com.sun.net.httpserver.HttpExchange;

import java.io.File;
import java.io.IOException;
import java.math.BigInteger;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.Map;
import java.util.UUID;

public class OssServer extends DataServer {
    private final File root;

    public OssServer(int port, File root) throws IOException {
        super(port, "/", root);
        this.root = root;
        root.mkdirs();
    }

    /** The endpoint as the upload policy gives it (host:port). */
    public String endpoint() {
        return "127.0.0.1:" + port();
    }

    /** The stored object, or null. */
    public File object(String bucket, String key) {
        File f = new File(new File(root, bucket), key);
        return f.isFile() ? f : null;
    }

    @Override
    protected byte[] serve(String method, String path, Map<String, String> params, byte[] body, HttpExchange exchange)
            throws IOException {
        String host = exchange.getRequestHeaders().getFirst("Host");
        String bucket;
        String key;
        String hostName = host == null ? "" : host.replaceFirst(":\\d+$", "");
        if (!hostName.isEmpty() && !hostName.matches("[\\d.]+") && hostName.contains(".")) {
            bucket = hostName.substring(0, hostName.indexOf('.'));
            key = path;
        } else {
            int slash = path.indexOf('/');
            bucket = slash < 0 ? path : path.substring(0, slash);
            key = slash < 0 ? "" : path.substring(slash + 1);
        }
        key = URLDecoder.decode(key, "UTF-8");
        exchange.getResponseHeaders().set("x-oss-request-id", UUID.randomUUID().toString().replace("-", ""));
        if (bucket.isEmpty() || key.isEmpty() || key.contains("..")) {
            status(exchange, 400);
            return new byte[0];
        }
        File file = new File(new File(root, bucket), key);
        if (method.equals("PUT")) {
            file.getParentFile().mkdirs();
            Files.write(file.toPath(), body);
            exchange.getResponseHeaders().set("ETag", "\"" + md5(body) + "\"");
            return new byte[0];
        }
        if (method.equals("GET") || method.equals("HEAD")) {
            if (!file.isFile()) {
                status(exchange, 404);
                return new byte[0];
            }
            byte[] data = Files.readAllBytes(file.toPath());
            exchange.getResponseHeaders().set("ETag", "\"" + md5(data) + "\"");
            return method.equals("HEAD") ? new byte[0] : data;
        }
        status(exchange, 405);
        return new byte[0];
    }

    private static String md5(byte[] data) {
        try {
            return String.format("%032X", new BigInteger(1, MessageDigest.getInstance("MD5").digest(data)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
