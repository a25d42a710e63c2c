/*
 * Part of the server stand-ins (stubs/server): stands in for the classroom's Openfire XMPP server
 * (domain openfire.example, port 5222 on the master machine), which can't be had here; the served
 * Vysper needs StartTLS, which the app's Smack 4.1.9 client (SecurityMode.disabled) won't do.
 * A small server without TLS: SASL PLAIN (any password, unless one is set for the user), resource
 * binding, session, roster (every user of the class is everyone's contact, both ways), presence
 * broadcast and message routing between the signed-in users. Every routed or sent message is kept
 * for a run to read.
 */
package com.vellenor.standin;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.io.StringReader;
import java.io.StringWriter;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

public class XmppServer {
    public static final String DOMAIN = "openfire.example";

    /** A message the server routed or sent: from and to are bare user names. */
    public static class Routed {
        public final String from;
        public final String to;
        public final String body;

        Routed(String from, String to, String body) {
            this.from = from;
            this.to = to;
            this.body = body;
        }

        @Override
        public String toString() {
            return from + " -> " + to + ": " + body;
        }
    }

    private final ServerSocket serverSocket;
    private final ExecutorService pool = Executors.newCachedThreadPool();
    private final Set<String> users = Collections.synchronizedSet(new LinkedHashSet<String>());
    private final Map<String, String> passwords = new ConcurrentHashMap<>();
    private final List<Session> sessions = new CopyOnWriteArrayList<>();
    private final List<Routed> routed = new CopyOnWriteArrayList<>();
    private volatile boolean running = true;

    /**
     * @param port  the port on 127.0.0.1 (0 for any free port)
     * @param users the class's users (account numbers), each one everyone's contact
     */
    public XmppServer(int port, List<String> users) throws IOException {
        this.users.addAll(users);
        serverSocket = new ServerSocket(port, 50, InetAddress.getByName("127.0.0.1"));
        serverSocket.setReuseAddress(true);
        pool.execute(new Runnable() {
            @Override
            public void run() {
                acceptLoop();
            }
        });
    }

    public int port() {
        return serverSocket.getLocalPort();
    }

    /** From now on user must sign in with this password. */
    public void setPassword(String user, String password) {
        passwords.put(user, password);
    }

    /** The user names with an available session. */
    public List<String> online() {
        List<String> out = new ArrayList<>();
        for (Session s : sessions) {
            if (s.available && s.user != null && !out.contains(s.user)) {
                out.add(s.user);
            }
        }
        return out;
    }

    public boolean isOnline(String user) {
        return online().contains(user);
    }

    public List<Routed> messages() {
        return new ArrayList<>(routed);
    }

    /** Sends a chat message with body from user from to user to (to each of to's sessions). */
    public void send(String from, String to, String body) {
        String xml = "<message xmlns='jabber:client' type='chat' id='" + UUID.randomUUID() + "' from='"
                + esc(from + "@" + DOMAIN) + "' to='" + esc(to + "@" + DOMAIN) + "'><body>" + esc(body) + "</body></message>";
        routed.add(new Routed(from, to, body));
        for (Session s : sessions) {
            if (to.equals(s.user) && s.bound) {
                s.write(xml);
            }
        }
    }

    /**
     * Drops the user's connections without a word, as a lost network would. When it returns, the
     * user is offline here (until the user's own reconnection), so a run sees the loss before the
     * app, which reconnects at once, is back.
     */
    public void drop(String user) throws InterruptedException {
        List<Session> dropped = new ArrayList<>();
        for (Session s : sessions) {
            if (user.equals(s.user)) {
                s.close();
                dropped.add(s);
            }
        }
        // each session leaves the list when its reader sees the closed socket
        long end = System.currentTimeMillis() + 5000;
        while (!Collections.disjoint(sessions, dropped) && System.currentTimeMillis() < end) {
            Thread.sleep(10);
        }
    }

    public void stop() {
        running = false;
        try {
            serverSocket.close();
        } catch (IOException ignored) {
        }
        for (Session s : sessions) {
            s.close();
        }
        pool.shutdownNow();
    }

    private void acceptLoop() {
        while (running) {
            try {
                final Socket socket = serverSocket.accept();
                pool.execute(new Runnable() {
                    @Override
                    public void run() {
                        new Session(socket).run();
                    }
                });
            } catch (IOException e) {
                if (!running) {
                    return;
                }
            }
        }
    }

    static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
                .replace("\"", "&quot;").replace("'", "&apos;");
    }

    static String bare(String jid) {
        if (jid == null) {
            return null;
        }
        int slash = jid.indexOf('/');
        return slash < 0 ? jid : jid.substring(0, slash);
    }

    static String userOf(String jid) {
        String b = bare(jid);
        if (b == null) {
            return null;
        }
        int at = b.indexOf('@');
        return at < 0 ? null : b.substring(0, at);
    }

    /** One client connection. */
    private class Session implements Runnable {
        private final Socket socket;
        private OutputStream out;
        String user;
        String resource;
        boolean authenticated;
        boolean bound;
        volatile boolean available;
        private String presenceXml;

        Session(Socket socket) {
            this.socket = socket;
        }

        String fullJid() {
            return user + "@" + DOMAIN + "/" + resource;
        }

        synchronized void write(String xml) {
            try {
                out.write(xml.getBytes(StandardCharsets.UTF_8));
                out.flush();
            } catch (IOException e) {
                close();
            }
        }

        void close() {
            try {
                socket.close();
            } catch (IOException ignored) {
            }
        }

        @Override
        public void run() {
            try {
                out = socket.getOutputStream();
                StanzaReader reader = new StanzaReader(new BufferedReader(
                        new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8)));
                String item;
                while ((item = reader.next()) != null) {
                    if (item.equals(StanzaReader.OPEN)) {
                        openStream();
                    } else if (item.equals(StanzaReader.CLOSE)) {
                        write("</stream:stream>");
                        break;
                    } else {
                        handle(parse(item));
                    }
                }
            } catch (Exception ignored) {
                // a broken connection ends the session
            } finally {
                sessions.remove(this);
                if (available) {
                    available = false;
                    broadcast("<presence xmlns='jabber:client' type='unavailable' from='" + esc(fullJid()) + "'/>");
                }
                close();
            }
        }

        private void openStream() {
            StringBuilder sb = new StringBuilder();
            sb.append("<?xml version='1.0' encoding='UTF-8'?>")
                    .append("<stream:stream xmlns:stream='http://etherx.jabber.org/streams' xmlns='jabber:client' from='")
                    .append(DOMAIN).append("' id='").append(UUID.randomUUID().toString().substring(0, 8))
                    .append("' version='1.0' xml:lang='en'>");
            sb.append("<stream:features>");
            if (!authenticated) {
                sb.append("<mechanisms xmlns='urn:ietf:params:xml:ns:xmpp-sasl'><mechanism>PLAIN</mechanism></mechanisms>");
            } else {
                sb.append("<bind xmlns='urn:ietf:params:xml:ns:xmpp-bind'/>")
                        .append("<session xmlns='urn:ietf:params:xml:ns:xmpp-session'/>");
            }
            sb.append("</stream:features>");
            write(sb.toString());
        }

        private void handle(Element e) {
            String name = e.getTagName();
            if (name.equals("auth")) {
                auth(e);
            } else if (!authenticated) {
                write("<stream:error><not-authorized xmlns='urn:ietf:params:xml:ns:xmpp-streams'/></stream:error></stream:stream>");
                close();
            } else if (name.equals("iq")) {
                iq(e);
            } else if (name.equals("presence")) {
                presence(e);
            } else if (name.equals("message")) {
                message(e);
            }
        }

        private void auth(Element e) {
            String[] parts = new String(Base64.getDecoder().decode(e.getTextContent().trim()), StandardCharsets.UTF_8)
                    .split("\u0000", -1);
            String authcid = parts.length > 1 ? parts[1] : "";
            String password = parts.length > 2 ? parts[2] : "";
            String required = passwords.get(authcid);
            if (authcid.isEmpty() || (required != null && !required.equals(password))) {
                write("<failure xmlns='urn:ietf:params:xml:ns:xmpp-sasl'><not-authorized/></failure>");
                return;
            }
            user = authcid;
            authenticated = true;
            users.add(user);
            write("<success xmlns='urn:ietf:params:xml:ns:xmpp-sasl'/>");
        }

        private void iq(Element e) {
            String id = e.getAttribute("id");
            String type = e.getAttribute("type");
            String to = e.getAttribute("to");
            if (!to.isEmpty() && userOf(to) != null) {
                route(e, to);
                return;
            }
            if (type.equals("result") || type.equals("error")) {
                return;
            }
            Element child = firstChild(e);
            String ns = child == null ? "" : child.getAttribute("xmlns");
            if (ns.equals("urn:ietf:params:xml:ns:xmpp-bind")) {
                Element res = firstChild(child);
                resource = res != null && !res.getTextContent().trim().isEmpty()
                        ? res.getTextContent().trim() : "res" + UUID.randomUUID().toString().substring(0, 6);
                for (Session s : sessions) {
                    if (s != this && user.equals(s.user) && resource.equals(s.resource)) {
                        s.write("<stream:error><conflict xmlns='urn:ietf:params:xml:ns:xmpp-streams'/></stream:error></stream:stream>");
                        s.close();
                    }
                }
                bound = true;
                sessions.add(this);
                write("<iq type='result' id='" + esc(id) + "'><bind xmlns='urn:ietf:params:xml:ns:xmpp-bind'><jid>"
                        + esc(fullJid()) + "</jid></bind></iq>");
            } else if (ns.equals("jabber:iq:roster")) {
                if (type.equals("get")) {
                    StringBuilder sb = new StringBuilder("<iq type='result' id='" + esc(id) + "' to='" + esc(fullJid())
                            + "'><query xmlns='jabber:iq:roster'>");
                    synchronized (users) {
                        for (String u : users) {
                            if (!u.equals(user)) {
                                sb.append("<item jid='").append(esc(u + "@" + DOMAIN)).append("' name='").append(esc(u))
                                        .append("' subscription='both'/>");
                            }
                        }
                    }
                    write(sb.append("</query></iq>").toString());
                } else {
                    write("<iq type='result' id='" + esc(id) + "' to='" + esc(fullJid()) + "'/>");
                }
            } else if (ns.equals("http://jabber.org/protocol/disco#info")) {
                write("<iq type='result' id='" + esc(id) + "' from='" + DOMAIN + "' to='" + esc(fullJid())
                        + "'><query xmlns='http://jabber.org/protocol/disco#info'><identity category='server' type='im' name='standin'/>"
                        + "<feature var='http://jabber.org/protocol/disco#info'/><feature var='urn:xmpp:ping'/></query></iq>");
            } else if (ns.equals("urn:ietf:params:xml:ns:xmpp-session") || ns.equals("urn:xmpp:ping")) {
                write("<iq type='result' id='" + esc(id) + "' from='" + DOMAIN + "' to='" + esc(fullJid()) + "'/>");
            } else {
                write("<iq type='error' id='" + esc(id) + "' from='" + DOMAIN + "' to='" + esc(fullJid()) + "'>"
                        + "<error type='cancel'><service-unavailable xmlns='urn:ietf:params:xml:ns:xmpp-stanzas'/></error></iq>");
            }
        }

        private void presence(Element e) {
            String type = e.getAttribute("type");
            String to = e.getAttribute("to");
            if (!to.isEmpty()) {
                route(e, to);
                return;
            }
            e.setAttribute("from", fullJid());
            if (type.isEmpty() || type.equals("available")) {
                boolean first = !available;
                available = true;
                presenceXml = serialize(e);
                broadcast(presenceXml);
                if (first) {
                    for (Session s : sessions) {
                        if (s != this && s.available && s.presenceXml != null) {
                            write(s.presenceXml);
                        }
                    }
                }
            } else if (type.equals("unavailable")) {
                available = false;
                broadcast(serialize(e));
            }
        }

        private void message(Element e) {
            String to = e.getAttribute("to");
            Element body = null;
            NodeList list = e.getElementsByTagName("body");
            if (list.getLength() > 0) {
                body = (Element) list.item(0);
            }
            if (userOf(to) != null) {
                routed.add(new Routed(user, userOf(to), body == null ? null : body.getTextContent()));
                route(e, to);
            }
        }

        /** Sends the stanza to the addressed user (all sessions for a bare address). */
        private void route(Element e, String to) {
            e.setAttribute("from", fullJid());
            String xml = serialize(e);
            String toUser = userOf(to);
            boolean full = to.indexOf('/') >= 0;
            for (Session s : sessions) {
                if (toUser.equals(s.user) && s.bound && (!full || to.equals(s.fullJid()))) {
                    s.write(xml);
                }
            }
        }

        private void broadcast(String xml) {
            for (Session s : sessions) {
                if (s != this && s.bound) {
                    s.write(xml);
                }
            }
        }
    }

    static Element firstChild(Element e) {
        for (Node n = e.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element) {
                return (Element) n;
            }
        }
        return null;
    }

    static Element parse(String xml) throws Exception {
        DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
        f.setNamespaceAware(false);
        Document d = f.newDocumentBuilder().parse(new InputSource(new StringReader(xml)));
        return d.getDocumentElement();
    }

    static String serialize(Element e) {
        try {
            Transformer t = TransformerFactory.newInstance().newTransformer();
            t.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");
            StringWriter w = new StringWriter();
            t.transform(new DOMSource(e), new StreamResult(w));
            return w.toString();
        } catch (Exception ex) {
            throw new IllegalStateException(ex);
        }
    }

    /**
     * Cuts a client's XML stream into its top-level stanzas: OPEN for each stream header, CLOSE
     * for the stream's end, else the text of one stanza.
     */
    static class StanzaReader {
        static final String OPEN = "\u0000open";
        static final String CLOSE = "\u0000close";
        private final Reader in;
        private int depth;

        StanzaReader(Reader in) {
            this.in = in;
        }

        String next() throws IOException {
            StringBuilder stanza = new StringBuilder();
            int c;
            while ((c = in.read()) != -1) {
                if (c != '<') {
                    if (depth >= 2) {
                        stanza.append((char) c);
                    }
                    continue;
                }
                String tag = readTag();
                if (tag == null) {
                    return null;
                }
                if (tag.startsWith("<?") || tag.startsWith("<!")) {
                    continue;
                }
                if (tag.startsWith("<stream:stream")) {
                    depth = 1;
                    return OPEN;
                }
                if (tag.startsWith("</stream:stream")) {
                    depth = 0;
                    return CLOSE;
                }
                boolean end = tag.startsWith("</");
                boolean empty = tag.endsWith("/>");
                if (depth <= 1) {
                    if (end) {
                        continue;
                    }
                    stanza.setLength(0);
                    stanza.append(tag);
                    if (empty) {
                        return stanza.toString();
                    }
                    depth = 2;
                    continue;
                }
                stanza.append(tag);
                if (end) {
                    depth--;
                    if (depth == 1) {
                        return stanza.toString();
                    }
                } else if (!empty) {
                    depth++;
                }
            }
            return null;
        }

        private String readTag() throws IOException {
            StringBuilder tag = new StringBuilder("<");
            char quote = 0;
            int c;
            while ((c = in.read()) != -1) {
                tag.append((char) c);
                if (quote != 0) {
                    if (c == quote) {
                        quote = 0;
                    }
                } else if (c == '\'' || c == '"') {
                    quote = (char) c;
                } else if (c == '>') {
                    return tag.toString();
                }
            }
            return null;
        }
    }
}
