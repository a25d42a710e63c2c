/*
 * Part of the server stand-ins (stubs/server): starts them on 127.0.0.1 and points the app's
 * settings at them. The school's cloud service answers from stubs/server/data/cloud; the
 * classroom master machine answers the probe on port 9090 and its local API on port 8080 (the
 * ports the app asks) from stubs/server/data/local; the classroom XMPP server listens on 5222;
 * the OSS stand-in on a free port named in the cloud's upload policy. Student tablets are
 * started on demand (student()). The system properties standin.probePort, standin.localPort and
 * standin.xmppPort move the fixed ports (0: any free one) for a second run on the same host; the
 * app's probe and XMPP sign-in then no longer find them, but pointApp() still does.
 */
package com.vellenor.standin;

import android.content.Context;

import org.json.JSONArray;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

public class StandIns {
    public static final int PROBE_PORT = 9090;
    public static final int XMPP_PORT = 5222;
    private static StandIns running;

    public final CloudService cloud;
    public final DataServer probe;
    public final XmppServer xmpp;
    public final MasterMachine local;
    public final OssServer oss;
    private final List<StudentDevice> students = new ArrayList<>();

    private StandIns(File data) throws IOException {
        File work = Files.createTempDirectory("standins").toFile();
        cloud = new CloudService(0, new File(data, "cloud"));
        probe = new DataServer(Integer.getInteger("standin.probePort", PROBE_PORT), "/", new File(data, "probe")) {
            @Override
            protected byte[] serve(String method, String path, java.util.Map<String, String> params, byte[] body,
                                   com.sun.net.httpserver.HttpExchange exchange) {
                return "ok".getBytes(StandardCharsets.UTF_8);
            }
        };
        xmpp = new XmppServer(Integer.getInteger("standin.xmppPort", XMPP_PORT), classUsers(new File(data, "xmpp/users.json")));
        local = new MasterMachine(Integer.getInteger("standin.localPort", MasterMachine.PORT), new File(data, "local"),
                new File(work, "files"), xmpp);
        oss = new OssServer(0, new File(work, "oss"), new File(data, "oss"));
        cloud.set("ossEndpoint", oss.endpoint());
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

    private static List<String> classUsers(File file) throws IOException {
        List<String> users = new ArrayList<>();
        if (file.isFile()) {
            try {
                JSONArray array = new JSONArray(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
                for (int i = 0; i < array.length(); i++) {
                    users.add(array.getString(i));
                }
            } catch (Exception e) {
                throw new IOException("bad " + file, e);
            }
        }
        return users;
    }

    /**
     * Points the app at the stand-ins: the cloud address setting, the network check's targets
     * (127.0.0.1 for its fixed addresses), the time source (whose Date header the classroom claim
     * reads: the master machine's), the office preview (the master machine's address too), and the
     * master machine found through the cloud-host setting at 127.0.0.1 (the probe then sets the
     * local host, as here).
     */
    public void pointApp(Context context) {
        context.getSharedPreferences("sp_login_info", Context.MODE_PRIVATE).edit()
                .putString("cloud_url", cloud.baseUrl())
                .putString("time_url", "http://127.0.0.1:" + local.port() + "/")
                .putString("office_preview_url", "http://127.0.0.1:" + local.port() + "/")
                .putString("cloud_ip", "127.0.0.1")
                .putBoolean("isCloud", true)
                .putString("network_targets", "127.0.0.1,127.0.0.1,127.0.0.1,127.0.0.1,127.0.0.1")
                .commit();
        context.getSharedPreferences("local_host", Context.MODE_PRIVATE).edit()
                .putString("locahost", "http://127.0.0.1:" + local.port() + "/")
                .putString("localHostIp", "127.0.0.1")
                .commit();
    }

    /** A student tablet signed in to the classroom's XMPP server as accountNo. */
    public synchronized StudentDevice student(String accountNo) throws Exception {
        StudentDevice device = new StudentDevice("127.0.0.1", xmpp.port(), accountNo, "123456").login();
        students.add(device);
        return device;
    }

    /** Signs every student tablet out. */
    public synchronized void studentsLeave() {
        for (StudentDevice device : students) {
            device.logout();
        }
        students.clear();
    }
}
