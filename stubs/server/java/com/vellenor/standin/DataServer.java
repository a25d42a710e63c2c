/*
 * Part of the server stand-ins (stubs/server): an HTTP server on 127.0.0.1 that answers each path
 * with the JSON body kept for it in a data folder (path + ".json", or path/<parameter>=<value>.json
 * for the requests naming that value, see dataFile), or with a body a run set for
 * that path, and records every request (method, path, query and form parameters) for a run to read.
 */
package com.vellenor.standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

public class DataServer {
    private final HttpServer server;
    private final String prefix;
    private final File dataDir;
    private final Map<String, String> answers = new ConcurrentHashMap<>();
    private final Map<String, String> vars = new ConcurrentHashMap<>();
    private final Map<String, Integer> statuses = new ConcurrentHashMap<>();
    private static final Map<HttpExchange, Integer> STATUSES = new ConcurrentHashMap<>();
    private final List<Recorded> requests = Collections.synchronizedList(new ArrayList<Recorded>());

    /**
     * @param port   the port on 127.0.0.1 (0 for any free port)
     * @param prefix the path prefix the service lives under, such as "/service-soa/"
     * @param dataDir the folder holding one JSON body per path
     */
    public DataServer(int port, String prefix, File dataDir) throws IOException {
        this.prefix = prefix;
        this.dataDir = dataDir;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.setExecutor(Executors.newCachedThreadPool());
        server.createContext("/", this::handle);
        server.start();
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /** The service's base address, as the app's settings take it. */
    public String baseUrl() {
        return "http://127.0.0.1:" + port() + prefix;
    }

    /** Answers path (without the prefix) with body from now on, in place of the data folder's (and of serve()). */
    public void answer(String path, String body) {
        answers.put(path, body);
    }

    /** Answers path with this HTTP status (and an empty body) from now on. */
    public void answerStatus(String path, int status) {
        statuses.put(path, status);
    }

    /** From now on "${name}" in the bodies this server answers with reads value. */
    public void set(String name, String value) {
        vars.put(name, value);
    }

    /** Lets serve() answer with another HTTP status than 200 (kept per exchange: an exchange's attributes are its context's). */
    protected static void status(HttpExchange exchange, int status) {
        STATUSES.put(exchange, status);
    }


    public void clearAnswers() {
        answers.clear();
        statuses.clear();
    }

    public List<Recorded> requests() {
        synchronized (requests) {
            return new ArrayList<>(requests);
        }
    }

    /** The last request to path, or null. */
    public Recorded last(String path) {
        List<Recorded> all = requests();
        for (int i = all.size() - 1; i >= 0; i--) {
            if (all.get(i).path.equals(path)) {
                return all.get(i);
            }
        }
        return null;
    }

    public void stop() {
        server.stop(0);
    }

    /** Overridden by stand-ins that serve some paths themselves; null means "answer from data". */
    protected byte[] serve(String method, String path, Map<String, String> params, byte[] body, HttpExchange exchange) throws IOException {
        return null;
    }

    /** The data folder's body for path with the set values filled in, or null when there is none. */
    protected String data(String path) throws IOException {
        File file = new File(dataDir, path + ".json");
        if (!file.isFile()) {
            return null;
        }
        return fill(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
    }

    /** text with the set values filled in. */
    protected String fill(String text) {
        for (Map.Entry<String, String> var : vars.entrySet()) {
            text = text.replace("${" + var.getKey() + "}", var.getValue());
        }
        return text;
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String rawPath = exchange.getRequestURI().getPath();
            String path = rawPath.startsWith(prefix) ? rawPath.substring(prefix.length()) : rawPath.replaceFirst("^/", "");
            byte[] body = readAll(exchange.getRequestBody());
            Map<String, String> params = new LinkedHashMap<>();
            parse(exchange.getRequestURI().getRawQuery(), params);
            String type = exchange.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
                parse(new String(body, StandardCharsets.UTF_8), params);
            } else if (type != null && (type.startsWith("text/plain") || type.startsWith("application/json"))) {
                // a plain-text or JSON body (the award's, the reward categories' and labels' JSON) is recorded as "body"
                params.put("body", new String(body, StandardCharsets.UTF_8));
            }
            requests.add(new Recorded(exchange.getRequestMethod(), path, params));
            Integer fixedStatus = statuses.get(path);
            if (fixedStatus != null) {
                exchange.sendResponseHeaders(fixedStatus, -1);
                return;
            }
            // a body a run set for the path comes before what the stand-in would do itself
            byte[] answer = answers.containsKey(path) ? null : serve(exchange.getRequestMethod(), path, params, body, exchange);
            if (answer == null) {
                String text = answers.get(path);
                File file = dataFile(path, params);
                if (text == null && file.isFile()) {
                    text = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
                }
                if (text == null) {
                    text = "{\"flag\":false,\"code\":\"404\",\"msg\":\"no data for " + path + "\"}";
                }
                answer = fill(text).getBytes(StandardCharsets.UTF_8);
                exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            }
            Integer status = STATUSES.remove(exchange);
            exchange.sendResponseHeaders(status != null ? status : 200, answer.length == 0 ? -1 : answer.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(answer);
            }
        } finally {
            STATUSES.remove(exchange);
            exchange.close();
        }
    }

    /** The variant files of path (path/<name>=<value>...json), or null when it has none. */
    protected File[] variantFiles(String path) {
        return new File(dataDir, path).listFiles();
    }

    /**
     * The data file answering a request: of the files path/<name>=<value>[&<name>=<value>...].json whose every
     * pair the request holds, as a parameter or as a field of a JSON parameter such as requestJson, the one with
     * the most pairs (say teach/getCourseTaskDetail/taskId=8002.json); else path.json.
     */
    protected File dataFile(String path, Map<String, String> params) {
        File best = new File(dataDir, path + ".json");
        File[] variants = variantFiles(path);
        if (variants == null) {
            return best;
        }
        Map<String, String> fields = new LinkedHashMap<>(params);
        for (String value : params.values()) {
            if (value.startsWith("{")) {
                try {
                    JSONObject json = new JSONObject(value);
                    for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
                        String key = keys.next();
                        fields.put(key, String.valueOf(json.opt(key)));
                    }
                } catch (JSONException e) {
                    // not JSON: only the parameter itself counts
                }
            }
        }
        int most = 0;
        for (File variant : variants) {
            String[] pairs = variant.getName().replaceFirst("\\.json$", "").split("&");
            boolean matches = variant.getName().endsWith(".json");
            for (String pair : pairs) {
                int eq = pair.indexOf('=');
                matches &= eq > 0 && pair.substring(eq + 1).equals(fields.get(pair.substring(0, eq)));
            }
            if (matches && pairs.length > most) {
                most = pairs.length;
                best = variant;
            }
        }
        return best;
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    static void parse(String query, Map<String, String> into) throws IOException {
        if (query == null || query.isEmpty()) {
            return;
        }
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
            into.put(key, value);
        }
    }
}
