/*
 * Part of the server stand-ins (stubs/server): stands in for Aliyun OSS, where the app uploads
 * pictures and recordings with the served oss-android-sdk. PUT stores the object on disk, GET
 * serves it. The cloud stand-in's upload policy names it as the endpoint oss.standin:<port>; a
 * JVM proxy selector sends that host (and <bucket>.oss.standin, as the app writes picture
 * addresses) here. A name is needed: for an IP (and, under Robolectric, for any resolvable host)
 * the SDK wants a Host header the app never sets, while for another name it puts the object key
 * alone in the path, so those objects are kept without a bucket (and served at the bucket's address
 * too). Every request is recorded.
 */
package com.vellenor.standin;

import com.sun.net.httpserver.HttpExchange;

import java.io.File;
import java.io.IOException;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.util.Collections;
import java.util.List;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.Map;
import java.util.UUID;

public class OssServer extends DataServer {
    public static final String HOST = "oss.standin";
    private final File root;

    public OssServer(int port, File root) throws IOException {
        super(port, "/", root);
        this.root = root;
        root.mkdirs();
        final ProxySelector previous = ProxySelector.getDefault();
        final Proxy here = new Proxy(Proxy.Type.HTTP, new InetSocketAddress("127.0.0.1", port()));
        ProxySelector.setDefault(new ProxySelector() {
            @Override
            public List<Proxy> select(URI uri) {
                String host = uri.getHost();
                if (host != null && (host.equals(HOST) || host.endsWith("." + HOST))) {
                    return Collections.singletonList(here);
                }
                return previous != null ? previous.select(uri) : Collections.singletonList(Proxy.NO_PROXY);
            }

            @Override
            public void connectFailed(URI uri, SocketAddress address, IOException e) {
                if (previous != null) {
                    previous.connectFailed(uri, address, e);
                }
            }
        });
    }

    /** The endpoint as the upload policy gives it (host:port). */
    public String endpoint() {
        return HOST + ":" + port();
    }

    /** The stored object (in bucket, or uploaded without one), or null. */
    public File object(String bucket, String key) {
        File f = new File(new File(root, bucket), key);
        if (!f.isFile()) {
            f = new File(root, key);
        }
        return f.isFile() ? f : null;
    }

    @Override
    protected byte[] serve(String method, String path, Map<String, String> params, byte[] body, HttpExchange exchange)
            throws IOException {
        String host = exchange.getRequestHeaders().getFirst("Host");
        String bucket;
        String key;
        String hostName = host == null ? "" : host.replaceFirst(":\\d+$", "");
        if (hostName.matches("[\\d.]+")) {
            int slash = path.indexOf('/');
            bucket = slash < 0 ? path : path.substring(0, slash);
            key = slash < 0 ? "" : path.substring(slash + 1);
        } else if (hostName.endsWith("." + HOST)) {
            bucket = hostName.substring(0, hostName.length() - HOST.length() - 1);
            key = path;
        } else {
            bucket = "";
            key = path;
        }
        key = URLDecoder.decode(key, "UTF-8");
        exchange.getResponseHeaders().set("x-oss-request-id", UUID.randomUUID().toString().replace("-", ""));
        if (key.isEmpty() || key.contains("..")) {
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
            file = file.isFile() ? file : object(bucket, key);
            if (file == null) {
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
