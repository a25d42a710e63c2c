/*
 * Keeps one shared XMPP connection over TCP and wraps Smack roster, presence and file-transfer
 * calls around it. getConnection must come first: it builds the connection, stores it in the
 * static xmppConnection, and connects and logs in on a pool thread, so it returns before login has
 * finished. Most other methods read that static field, so they act on whichever connection was
 * created last and need it to be set. Presence listeners record the full addresses of peers seen
 * online in two lists. studentSendFile sends to the first entry of teacherArray, and
 * teacherGetFileListener saves incoming screen files to external storage and reports their paths.
 */
package com.vellenor.teacher.utils;

import android.os.Environment;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.SmackException;
import org.jivesoftware.smack.StanzaListener;
import org.jivesoftware.smack.XMPPException;
import org.jivesoftware.smack.filter.AndFilter;
import org.jivesoftware.smack.filter.StanzaTypeFilter;
import org.jivesoftware.smack.packet.Presence;
import org.jivesoftware.smack.packet.Stanza;
import org.jivesoftware.smack.roster.Roster;
import org.jivesoftware.smack.tcp.XMPPTCPConnection;
import org.jivesoftware.smack.tcp.XMPPTCPConnectionConfiguration;
import org.jivesoftware.smackx.filetransfer.FileTransfer;
import org.jivesoftware.smackx.filetransfer.FileTransferListener;
import org.jivesoftware.smackx.filetransfer.FileTransferManager;
import org.jivesoftware.smackx.filetransfer.FileTransferRequest;
import org.jivesoftware.smackx.filetransfer.IncomingFileTransfer;
import org.jivesoftware.smackx.filetransfer.OutgoingFileTransfer;

public class XMPPConnectionService {
    /**
     * Set on the first getInstance call and returned on every later one.
     */
    public static XMPPConnectionService xmppConnectionService;
    private static String TAG = "XMPPConnectionService";
    /**
     * Static, so it is shared by all instances and replaced by every getConnection call. It is
     * null until then and null again after destory.
     */
    public static XMPPTCPConnection xmppConnection = null;
    /**
     * Full addresses of peers reported online, filled by the listener from TeacherListenerState.
     * It is locked on itself because that listener runs on Smack's threads, not the caller's.
     */
    private ArrayList<String> studentArray =new ArrayList<>();
    /**
     * Filled by StudentListenerState without duplicates; its entry at index 0 is the recipient of
     * studentSendFile.
     */
    private ArrayList<String> teacherArray =new ArrayList<>();

    /**
     * content is the user part of the sender's address, and state is either the string available
     * or the string unavailable.
     */
    public interface OnStateChange {
        void onStateChange(String content, String state);
    }

    public static XMPPConnectionService getInstance() {
        if (null != xmppConnectionService) {
            return xmppConnectionService;
        } else {
            xmppConnectionService = new XMPPConnectionService();
        }
        return xmppConnectionService;
    }

    /**
     * Returns the connection at once; connect and login happen later on a pool thread, so the
     * returned object may not yet be connected or authenticated. A failure there is only printed,
     * with nothing passed back to the caller. For a student, after login the teacher is added to
     * the roster in the Friends group, at teacherID plus the fixed service domain.
     */
    public XMPPTCPConnection getConnection(String username, String serchpwd, String serchIp, int serchPort, final boolean isStudent, final String teacherID) {
        // Security mode is disabled and compression is off. The service name is fixed, while host,
        // port and credentials come from the caller.
        XMPPTCPConnectionConfiguration config = XMPPTCPConnectionConfiguration.builder()
                .setHost(serchIp)
                .setServiceName("classroom-xmpp.example")//服务器名称
                .setPort(serchPort)
                .setUsernameAndPassword(username, serchpwd)
                .setSecurityMode(ConnectionConfiguration.SecurityMode.disabled)
                .setCompressionEnabled(false)
                .build();
        xmppConnection = new XMPPTCPConnection(config);
        // Copied to a final local so the runnable can use the connection built by this call.
        final XMPPTCPConnection finalXmppConnection = xmppConnection;
        ThreadManager.getInstance().getNewCachedThreadPool()
                .execute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // login needs an open connection, so connect comes first. Any
                            // exception prints and ends the task, so the roster step below runs
                            // only after a successful login.
                            finalXmppConnection.connect();
                            finalXmppConnection.login();
                        } catch (IOException e) {
                            System.out.println(TAG + " XMPP IOException" + e.toString());
                            return;
                        } catch (SmackException e) {
                            System.out.println(TAG + " XMPP SmackException" + e.toString());
                            return;
                        } catch (XMPPException e) {
                            System.out.println(TAG + " XMPP XMPPException" + e.toString());
                            return;
                        }
                        if (isStudent) {
                            // Manual subscription mode leaves incoming subscription requests for
                            // the listeners below to answer. createEntry also sends the teacher a
                            // subscription request.
                            Roster roster = Roster.getInstanceFor(xmppConnection);
                            roster.setSubscriptionMode(Roster.SubscriptionMode.manual);
                            try {
                                roster.createEntry(teacherID + "@classroom-xmpp.example", teacherID, new String[]{"Friends"});
                                System.out.println(TAG + " 添加老师成功");
                                LogUtils.file("添加老师成功");
                            } catch (SmackException.NotLoggedInException e) {
                                System.out.println(TAG + " SmackException.NotLoggedInException");
                                e.printStackTrace();
                            } catch (SmackException.NoResponseException e) {
                                System.out.println(TAG + " SmackException.NoResponseException");
                                e.printStackTrace();
                            } catch (XMPPException.XMPPErrorException e) {
                                System.out.println(TAG + " XMPPException.XMPPErrorException");
                                e.printStackTrace();
                            } catch (SmackException.NotConnectedException e) {
                                System.out.println(TAG + " SmackException.NotConnectedException");
                                e.printStackTrace();
                            }
                        }
                    }
                });
        return xmppConnection;
    }

    /**
     * Runs the student's roster step from getConnection on the calling thread. createEntry waits
     * for the server's reply, so the caller blocks, and the connection must already be logged in.
     * Each failure is only printed.
     */
    public void AddFriends(String teacherID) {
        System.out.println(TAG + " 再次触发添加老师");
        Roster roster = Roster.getInstanceFor(xmppConnection);
        roster.setSubscriptionMode(Roster.SubscriptionMode.manual);
        try {
            roster.createEntry(teacherID + "@classroom-xmpp.example", teacherID, new String[]{"Friends"});
            System.out.println(TAG + " 添加老师成功");
            LogUtils.file("添加老师成功");
        } catch (SmackException.NotLoggedInException e) {
            System.out.println(TAG + " SmackException.NotLoggedInException");
            e.printStackTrace();
        } catch (SmackException.NoResponseException e) {
            System.out.println(TAG + " SmackException.NoResponseException");
            e.printStackTrace();
        } catch (XMPPException.XMPPErrorException e) {
            System.out.println(TAG + " XMPPException.XMPPErrorException");
            e.printStackTrace();
        } catch (SmackException.NotConnectedException e) {
            System.out.println(TAG + " SmackException.NotConnectedException");
            e.printStackTrace();
        }
    }

    public XMPPTCPConnection getXmppConnection() {
        return xmppConnection;
    }

    /**
     * Registers a presence listener for the teacher side. A subscribe request is answered with
     * subscribed and the sender is added to the roster, so the link goes both ways. available and
     * unavailable stanzas call onStateChange and update studentArray. Each call adds one more
     * listener, so two calls run every branch twice per stanza.
     */
    public void TeacherListenerState(final OnStateChange onStateChange) {
        final Roster roster = Roster.getInstanceFor(xmppConnection);
        roster.setSubscriptionMode(Roster.SubscriptionMode.manual);
        // An AndFilter holding one filter passes exactly what that filter passes: every Presence
        // stanza.
        AndFilter filter = new AndFilter(new StanzaTypeFilter(Presence.class));
        StanzaListener packetListener = new StanzaListener() {
            @Override
            public void processPacket(Stanza packet) throws SmackException.NotConnectedException {
                if (packet instanceof Presence) {
                    Presence presence = (Presence) packet;
                    String from = presence.getFrom();//发送方完整 JID
                    // Splitting on @ gives the user part, e.g. s01@host/res gives s01. An address
                    // without @ yields the whole string.
                    String fromName = presence.getFrom().split("@")[0];//发送方用户名
                    if (presence.getType().equals(Presence.Type.subscribe)) {//好友申请
                        System.out.println(TAG + " Teacher 请求添加好友" + from);
                        //同意添加好友
                        Presence pres = new Presence(Presence.Type.subscribed);
                        // The reply goes out before the roster entry is created, and the entry is
                        // attempted even if sending fails.
                        pres.setTo(from);
                        try {
                            xmppConnection.sendStanza(pres);
                        } catch (SmackException.NotConnectedException e) {
                            e.printStackTrace();
                        }
                        try {
                            roster.createEntry(from, fromName, new String[]{"Friends"});
                            System.out.println(TAG + " 添加成功");
                            LogUtils.file("默认添加对方为好友");
                        } catch (SmackException.NotLoggedInException e) {
                            System.out.println(TAG + " SmackException.NotLoggedInException");
                            e.printStackTrace();
                        } catch (SmackException.NoResponseException e) {
                            System.out.println(TAG + " SmackException.NoResponseException");
                            e.printStackTrace();
                        } catch (XMPPException.XMPPErrorException e) {
                            System.out.println(TAG + " XMPPException.XMPPErrorException");
                            e.printStackTrace();
                        } catch (SmackException.NotConnectedException e) {
                            System.out.println(TAG + " SmackException.NotConnectedException");
                            e.printStackTrace();
                        }
                    } else if (presence.getType().equals(Presence.Type.subscribed)) {
                        System.out.println(TAG + " Teacher 同意订阅" + from);
                        LogUtils.file(TAG + " Teacher 同意订阅" + from);
                    } else if (presence.getType().equals(Presence.Type.unsubscribe)) {
                        System.out.println(TAG + " Teacher 取消订阅" + from);
                        LogUtils.file(TAG + " Teacher 取消订阅" + from);
                    } else if (presence.getType().equals(Presence.Type.unsubscribed)) {
                        System.out.println(TAG + " Teacher 拒绝订阅" + from);
                        LogUtils.file(TAG + " Teacher 拒绝订阅" + from);
                    } else if (presence.getType().equals(Presence.Type.unavailable)) {
                        System.out.println(TAG + " Teacher 离线" + from);
                        LogUtils.file(TAG + " Teacher 离线" + from);
                        if (onStateChange != null) {
                            onStateChange.onStateChange(fromName, "unavailable");
                        }
                        synchronized (studentArray) {
                            // Removes one occurrence of the exact full address, resource included.
                            studentArray.remove(from);
                        }
                    } else if (presence.getType().equals(Presence.Type.available)) {
                        System.out.println(TAG + " Teacher 上线" + from);
                        LogUtils.file(TAG + " Teacher 上线" + from);
                        if (onStateChange != null) {
                            onStateChange.onStateChange(fromName, "available");
                        }
                        synchronized (studentArray) {
                            // Added with no duplicate check, so repeated available stanzas from
                            // one sender leave several copies, and one unavailable removes only
                            // one of them.
                            studentArray.add(from);
                        }
                    }
                }
            }
        };
        xmppConnection.addAsyncStanzaListener(packetListener, filter);
    }

    /**
     * Student-side version of TeacherListenerState. It also accepts subscribe requests but adds no
     * roster entry, and it tracks online peers in teacherArray.
     */
    public void StudentListenerState(final OnStateChange onStateChange) {
        final Roster roster = Roster.getInstanceFor(xmppConnection);
        roster.setSubscriptionMode(Roster.SubscriptionMode.manual);
        AndFilter filter = new AndFilter(new StanzaTypeFilter(Presence.class));
        StanzaListener packetListener = new StanzaListener() {
            @Override
            public void processPacket(Stanza packet) throws SmackException.NotConnectedException {
                if (packet instanceof Presence) {
                    Presence presence = (Presence) packet;
                    String from = presence.getFrom();//发送方完整 JID
                    String fromName = presence.getFrom().split("@")[0];//发送方用户名
                    if (presence.getType().equals(Presence.Type.subscribe)) {//好友申请
                        System.out.println(TAG + " Student 请求添加好友" + from);
                        LogUtils.file(TAG + " Student 请求添加好友" + from);
                        //同意添加好友
                        Presence pres = new Presence(Presence.Type.subscribed);
                        pres.setTo(from);
                        try {
                            xmppConnection.sendStanza(pres);
                        } catch (SmackException.NotConnectedException e) {
                            e.printStackTrace();
                        }
                    } else if (presence.getType().equals(Presence.Type.subscribed)) {
                        System.out.println(TAG + " Student 同意订阅" + from);
                        LogUtils.file(TAG + " Student 同意订阅" + from);
                    } else if (presence.getType().equals(Presence.Type.unsubscribe)) {
                        System.out.println(TAG + " Student 取消订阅" + from);
                        LogUtils.file(TAG + " Student 取消订阅" + from);
                    } else if (presence.getType().equals(Presence.Type.unsubscribed)) {
                        System.out.println(TAG + " Student 拒绝订阅" + from);
                        LogUtils.file(TAG + " Student 拒绝订阅" + from);
                    } else if (presence.getType().equals(Presence.Type.unavailable)) {
                        System.out.println(TAG + " Student 离线" + from);
                        LogUtils.file(TAG + " Student 离线" + from);
                        if (onStateChange != null) {
                            onStateChange.onStateChange(fromName, "unavailable");
                        }
                        synchronized (teacherArray) {
                            teacherArray.remove(from);
                        }
                    } else if (presence.getType().equals(Presence.Type.available)) {
                        System.out.println(TAG + " Student 上线" + from);
                        LogUtils.file(TAG + " Student 上线" + from);
                        if (onStateChange != null) {
                            onStateChange.onStateChange(fromName, "available");
                        }
                        synchronized (teacherArray) {
                            // The check keeps each address in the list at most once. The first
                            // peer to come online stays at index 0 until it goes offline.
                            if (!teacherArray.contains(from)) {
                                teacherArray.add(from);
                            }
                        }
                    }
                }
            }
        };
        xmppConnection.addAsyncStanzaListener(packetListener, filter);
    }

    public void studentSendFile(File selectFile, String description) {
        // Does nothing, and reports nothing, unless the connection is open and at least one
        // teacher address is known.
        if (xmppConnection != null && xmppConnection.isConnected() && teacherArray != null && teacherArray.size() != 0) {
            try {
                FileTransferManager fileTransferManager = FileTransferManager.getInstanceFor(xmppConnection);
                // The target is whichever online peer sits at index 0.
                OutgoingFileTransfer transfer = fileTransferManager.createOutgoingFileTransfer(teacherArray.get(0));
                // sendFile starts the transfer and returns, and no progress is awaited here, so
                // later transfer errors are not reported to the caller.
                transfer.sendFile(selectFile, description);
            } catch (SmackException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Receives the local path of a screen file whose transfer completed.
     */
    public interface onRecieveStudentScreen {
        void onRecieveStudentScreen(String path);
    }

    /**
     * Registers a listener that handles each incoming transfer request on a pool thread. Only
     * requests whose description starts with lookScreen followed by # are saved, in the
     * StudentScreen folder, and the callback fires only when the transfer status ends as complete.
     * Each call adds another listener.
     */
    public void teacherGetFileListener(final onRecieveStudentScreen onRecieveStudentScreen) {
        FileTransferManager fileTransferManager = FileTransferManager.getInstanceFor(xmppConnection);
        FileTransferListener fileTransferListener = new FileTransferListener() {
            @Override
            public void fileTransferRequest(final FileTransferRequest request) {
                ThreadManager.getInstance().getNewCachedThreadPool().execute(new Runnable() {
                    @Override
                    public void run() {
                        // The request is accepted before its description is checked, so a request
                        // that does not match is accepted but no file is received for it.
                        IncomingFileTransfer transfer = request.accept();
                        String receiveFileName = request.getFileName();
                        File receiveFile = null;
                        // Example: lookScreen#12 splits to lookScreen first and matches;
                        // lookScreen alone fails the contains check, and #lookScreen has an empty
                        // first part.
                        if (StringUtil.isNotEmpty(request.getDescription()) && request.getDescription().contains("#")
                                && StringUtil.isNotEmpty(request.getDescription().split("#")[0])
                                && "lookScreen".equals(request.getDescription().split("#")[0])) {
                            try {
                                String saveDirectory = getSaveDirectory("StudentScreen");
                                receiveFile = new File(saveDirectory, receiveFileName);
                                // Both paths are made canonical, so a name such as ../x, which
                                // resolves outside the folder, fails the prefix test and is not
                                // received. The separator in the prefix stops a sibling folder
                                // whose name merely starts with the same text from passing.
                                File baseDir = new File(saveDirectory == null ? "" : saveDirectory).getCanonicalFile();
                                if (!receiveFile.getCanonicalPath().startsWith(baseDir.getPath() + File.separator)) {
                                    System.out.println(TAG + " invalid file name " + receiveFileName);
                                    return;
                                }
                                transfer.recieveFile(receiveFile);
                            } catch (SmackException e) {
                                e.printStackTrace();
                                return;
                            } catch (IOException e) {
                                e.printStackTrace();
                                return;
                            }
                            // 等待传输结束（完成、出错、取消或被拒绝）
                            while (!transfer.isDone()) {
                            }
                            // Reached once isDone is true, which also covers error, cancel and
                            // refusal; those end with no callback.
                            if (onRecieveStudentScreen != null
                                    && transfer.getStatus().equals(FileTransfer.Status.complete)) {
                                onRecieveStudentScreen.onRecieveStudentScreen(receiveFile.getPath());
                            }
                        }
                    }
                });
            }
        };
        fileTransferManager.addFileTransferListener(fileTransferListener);
    }

    /**
     * Disconnects only if connected, and leaves the static field set. The success message prints
     * even when no disconnect happened.
     */
    public void getExit() {
        try {
            if (xmppConnection != null && xmppConnection.isConnected()) {
                xmppConnection.disconnect();
            }
            System.out.println("退出成功");
        } catch (Exception e) {
            System.out.println("退出失败");
            e.printStackTrace();
        }
    }

    /**
     * Only forgets the connection without disconnecting it, so an open connection needs getExit
     * first.
     */
    public void destory() {
        xmppConnection = null;
    }

    /**
     * Returns the folder path with a trailing slash, creating the folder if absent, or null when
     * mkdirs fails.
     */
    public String getSaveDirectory(String postfix) {
        String directory = Environment.getExternalStorageDirectory().getAbsolutePath() + "/全朗高分云-课堂教师//" + postfix + "/";
        File saveDir = new File(directory);
        if (!saveDir.exists()) {
            if (!saveDir.mkdirs()) {
                return null;
            }
        }
        return directory;
    }

    // 添加分组，成功返回 true
    public static boolean addGroup(Roster roster, String groupName) {
        // Any exception from createGroup is printed and turned into false.
        try {
            roster.createGroup(groupName);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
}
