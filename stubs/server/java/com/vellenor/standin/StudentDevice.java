/*
 * Part of the server stand-ins (stubs/server): stands in for a student's tablet in the classroom.
 * A Smack client that signs in to the classroom's XMPP server as a student (its account number),
 * shows itself available, sends the messages a run gives it and keeps the bodies of the messages
 * it receives.
 */
package com.vellenor.standin;

import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.StanzaListener;
import org.jivesoftware.smack.filter.StanzaTypeFilter;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.packet.Stanza;
import org.jivesoftware.smack.tcp.XMPPTCPConnection;
import org.jivesoftware.smack.tcp.XMPPTCPConnectionConfiguration;

import java.util.ArrayList;
import java.util.List;

public class StudentDevice {
    private final String accountNo;
    private final XMPPTCPConnection connection;
    private final List<String> received = new ArrayList<>();

    public StudentDevice(String host, int port, String accountNo, String password) {
        this.accountNo = accountNo;
        XMPPTCPConnectionConfiguration config = XMPPTCPConnectionConfiguration.builder()
                .setHost(host)
                .setPort(port)
                .setServiceName(XmppServer.DOMAIN)
                .setUsernameAndPassword(accountNo, password)
                .setResource("student")
                .setSecurityMode(ConnectionConfiguration.SecurityMode.disabled)
                .setCompressionEnabled(false)
                .setConnectTimeout(5000)
                .build();
        connection = new XMPPTCPConnection(config);
        connection.addAsyncStanzaListener(new StanzaListener() {
            @Override
            public void processPacket(Stanza packet) {
                Message message = (Message) packet;
                if (message.getBody() != null) {
                    synchronized (received) {
                        received.add(message.getBody());
                        received.notifyAll();
                    }
                }
            }
        }, new StanzaTypeFilter(Message.class));
    }

    public String accountNo() {
        return accountNo;
    }

    /** Connects, signs in and sends its presence (available). */
    public StudentDevice login() throws Exception {
        connection.connect();
        connection.login();
        return this;
    }

    public boolean isLoggedIn() {
        return connection.isAuthenticated();
    }

    /** Sends body as a chat message to the user with account number toAccountNo. */
    public void send(String toAccountNo, String body) throws Exception {
        Message message = new Message(toAccountNo + "@" + XmppServer.DOMAIN, body);
        message.setType(Message.Type.chat);
        connection.sendStanza(message);
    }

    public List<String> received() {
        synchronized (received) {
            return new ArrayList<>(received);
        }
    }

    /** Waits up to timeoutMillis for a received body containing text; null if none came. */
    public String await(String text, long timeoutMillis) throws InterruptedException {
        long end = System.currentTimeMillis() + timeoutMillis;
        synchronized (received) {
            while (true) {
                for (String body : received) {
                    if (body.contains(text)) {
                        return body;
                    }
                }
                long left = end - System.currentTimeMillis();
                if (left <= 0) {
                    return null;
                }
                received.wait(left);
            }
        }
    }

    public void logout() {
        if (connection.isConnected()) {
            connection.disconnect();
        }
    }
}
