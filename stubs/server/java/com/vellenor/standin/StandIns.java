/*
 * Part of the server stand-ins (stubs/server): starts them on 127.0.0.1 and points the app's
 * settings at them. The school's cloud service answers from stubs/server/data/cloud; the
 * classroom master machine answers the probe on port 9090 (the port the app asks).
 */
package com.vellenor.standin;

import android.content.Context;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

public class StandIns {
    public static final int PROBE_PORT = 9090;
    private static StandIns running;

    public final DataServer cloud;
    public final DataServer probe;

    private StandIns(File data) throws IOException {
        cloud = new DataServer(0, "/service-soa/", new File(data, "cloud"));
        probe = new DataServer(PROBE_PORT, "/", new File(data, "probe")) {
            @Override
            protected byte[] serve(String method, String path, java.util.Map<String, String> params, byte[] body,
                                   com.sun.net.httpserver.HttpExchange exchange) {
                return "ok".getBytes(StandardCharsets.UTF_8);
            }
        };
    }

    /** The stand-ins of this run, started on first use; the data folder is stubs/server/data. */
    public static synchronized StandIns start() throws IOException {
        if (running == null) {
            running = new StandIns(dataFolder());
        }
        return running;
    }

    static File dataFolder() {
        File dir = new File(System.getProperty("standin.data", "stubs/server/data"));
        return dir.getAbsoluteFile();
    }

    /**
     * Points the app at the stand-ins: the cloud address setting, and the master machine found
     * through the cloud-host setting at 127.0.0.1.
     */
    public void pointApp(Context context) {
        context.getSharedPreferences("sp_login_info", Context.MODE_PRIVATE).edit()
                .putString("cloud_url", cloud.baseUrl())
                .putString("cloud_ip", "127.0.0.1")
                .putBoolean("isCloud", true)
                .commit();
    }
}
