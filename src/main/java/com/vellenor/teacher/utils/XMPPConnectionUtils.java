/*
 * Keeps one shared XMPP connection over TCP and turns its events into calls on an
 * OpenFireConnectionListener. getXMPPConnection builds a configuration, disconnects and replaces
 * any earlier connection, and registers the lifecycle listener. It then connects and logs in on an
 * RxJava io thread and delivers the result on the Android main thread. The presence listener is
 * attached only after a successful login; a failed connect or login instead calls
 * reconnectionFailed five seconds later. Chat message bodies are handed on as raw text and
 * presence changes as a user name plus state, while subscription requests are accepted
 * automatically. destroy disconnects and cancels both pending RxJava subscriptions.
 */
package com.vellenor.teacher.utils;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.ConnectionListener;
import org.jivesoftware.smack.SmackException;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.chat.ChatManager;
import org.jivesoftware.smack.filter.AndFilter;
import org.jivesoftware.smack.filter.StanzaTypeFilter;
import org.jivesoftware.smack.packet.Presence;
import org.jivesoftware.smack.roster.Roster;
import org.jivesoftware.smack.tcp.XMPPTCPConnection;
import org.jivesoftware.smack.tcp.XMPPTCPConnectionConfiguration;

/**
 * Classname:XMPPConnectionUtils
 * Description：XMPP 服务连接
 *
 */
public class XMPPConnectionUtils {
    /**
     * Rebuilt from scratch on every getXMPPConnection call and used only to construct
     * xmppConnection.
     */
    private XMPPTCPConnectionConfiguration config;
    /**
     * The single live connection; null until the first connect and again after destroy, which
     * isConnection and getXMPPConnection both reflect.
     */
    private XMPPTCPConnection xmppConnection;
    public static XMPPConnectionUtils mXMPPConnectionUtils;
    private static String TAG = "XMPPConnectionService";
    /**
     * Pending five-second timer that reports a failed connect or login; a newer failure disposes
     * the older timer first.
     */
    private Disposable connectionFailSubscribe;
    /**
     * Subscription of the connect-and-login task, kept so destroy can cancel it.
     */
    private Disposable connectionDisposable;

    /**
     * Creates the shared instance on the first call and returns that same one afterwards.
     */
    public static XMPPConnectionUtils getInstance() {
        if (null == mXMPPConnectionUtils) {
            mXMPPConnectionUtils = new XMPPConnectionUtils();
        }
        return mXMPPConnectionUtils;
    }

    /**
     * 连接并登陆的xmpp服务器
     */
    public void getXMPPConnection(final String account, final String password,
                                  final String domain, final int port, final OpenFireConnectionListener connectionListener) {
        try {
            if (null != config) {
                config = null;
            }
            // Connect timeout is 5000 ms, TLS and stream compression are off, and the service name
            // is fixed rather than taken from domain.
            config = XMPPTCPConnectionConfiguration.builder()
                    .setHost(domain)
                    .setConnectTimeout(5000)
                    .setServiceName("openfire.example")
                    .setPort(port)
                    .setUsernameAndPassword(account, password)
                    .setSecurityMode(ConnectionConfiguration.SecurityMode.disabled)
                    .setCompressionEnabled(false).build();
            // Any earlier connection is disconnected before the field is replaced, so calling this
            // again acts as a reconnect with the new credentials.
            if (null != xmppConnection) {
                xmppConnection.disconnect();
            }
            xmppConnection = new XMPPTCPConnection(config);
            // Registered before connect so that the connected callback, which installs the chat
            // listener, fires on this listener during connect.
            addConnectionListener(xmppConnection, connectionListener);
            // connect and login block, so they run on an io thread; the connection is emitted only
            // if both succeed, and any exception goes to onError instead.
            Observable.create((ObservableOnSubscribe<XMPPTCPConnection>) emitter -> {
                try {
                    xmppConnection.connect();
                    xmppConnection.login();
                    emitter.onNext(xmppConnection);
                } catch (Exception e) {
                    e.printStackTrace();
                    // tryOnError drops the error quietly if the subscriber has already been
                    // disposed, for example after destroy.
                    emitter.tryOnError(e);
                }
            }).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<XMPPTCPConnection>() {
                        @Override
                        public void onSubscribe(@NonNull Disposable disposable) {
                            connectionDisposable = disposable;
                        }

                        @Override
                        public void onNext(@NonNull XMPPTCPConnection xmppTCPConnection) {
                            // Presence handling is attached only to a connection that is still
                            // connected when the result reaches the main thread.
                            if (xmppTCPConnection.isConnected()) {
                                addStateListener(xmppTCPConnection, connectionListener);
                            }
                        }

                        @Override
                        public void onError(@NonNull Throwable e) {
                            LogUtils.fileI(TAG + " XMPP XMPPException" + e.toString());
                            // 连接失败时的重连处理
                            if (connectionFailSubscribe != null && !connectionFailSubscribe.isDisposed()) {
                                connectionFailSubscribe.dispose();
                            }
                            // The timer does not retry the connection; it only reports the failure
                            // to the listener, and any retry is up to the caller.
                            connectionFailSubscribe = Observable.timer(5, TimeUnit.SECONDS).subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread()).subscribe(aLong -> {
                                        if (connectionListener != null) {
                                            connectionListener.reconnectionFailed();
                                        }
                                    });
                        }

                        // The source never calls onComplete, so this stays empty.
                        @Override
                        public void onComplete() {
                        }
                    });
        } catch (Exception e) {
            // Failures while building the configuration or connection are only printed; the
            // listener is not told.
            e.printStackTrace();
        }
    }

    /**
     * xmpp 请求已连接状态
     */
    public boolean isConnection() {
        // False both before the first connect and after destroy, when the field is null.
        return null != xmppConnection && xmppConnection.isConnected();
    }

    /**
     * Returns null until getXMPPConnection has run, and again after destroy.
     */
    public XMPPConnection getXMPPConnection() {
        return xmppConnection;
    }

    // 添加一个状态监听器
    private void addConnectionListener(XMPPTCPConnection connection, final OpenFireConnectionListener connectionListener) {
        try {
            // Forwards each lifecycle event to the caller's listener, which may be null, and logs
            // it to file.
            connection.addConnectionListener(new ConnectionListener() {
                public void connected(XMPPConnection connection) {
                    LogUtils.fileI("connected");
                    if (connectionListener != null) {
                        connectionListener.connected();
                    }
                    // Each new chat gets a message listener whose body, if it passes the sender
                    // check, goes on as text through onLocalControl.
                    ChatManager.getInstanceFor(connection).addChatListener((chat, b) -> chat.addMessageListener((chat1, message) -> {
                        String content = message.getBody();
                        // 消息所署的发送方 fromUserId 须是实际发来消息的账号，否则不处理
                        String fromUserId = JsonUtil.getStrByName(content, "fromUserId");
                        // A sender address u1@host/res splits to u1; a body whose fromUserId is u2
                        // is dropped, while a body with no fromUserId skips this check.
                        if (StringUtil.isNotEmpty(fromUserId) && !fromUserId.equals(message.getFrom().split("@")[0])) {
                            return;
                        }
                        if (StringUtil.isNotEmpty(content) && null != connectionListener) {
                            connectionListener.onLocalControl(content);
                        }
                    }));
                }

                public void authenticated(XMPPConnection connection, boolean resumed) {
                }

                public void connectionClosed() {
                    LogUtils.fileI("connectionClosed");
                    if (connectionListener != null) {
                        connectionListener.connectionClosed();
                    }
                }

                public void connectionClosedOnError(Exception e) {
                    LogUtils.fileI("connectionClosedOnError:" + e.getMessage());
                    if (connectionListener != null) {
                        connectionListener.connectionClosedOnError(e);
                    }
                }

                public void reconnectingIn(int seconds) {
                }

                public void reconnectionSuccessful() {
                    LogUtils.fileI("reconnectionSuccessful");
                    if (connectionListener != null) {
                        connectionListener.reconnectionSuccessful();
                    }
                }

                // The exception is logged only by name and not passed on, since the listener's
                // reconnectionFailed takes no argument.
                public void reconnectionFailed(Exception e) {
                    LogUtils.fileI("reconnectionFailed");
                    if (connectionListener != null) {
                        connectionListener.reconnectionFailed();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 连接状态监听
     */
    public void addStateListener(XMPPConnection xmppTCPConnection, final OpenFireConnectionListener connectionListener) {
        try {
            // Sees presence stanzas only, and runs on Smack's async listener threads rather than
            // the main thread.
            xmppTCPConnection.addAsyncStanzaListener(packet -> {
                if (packet instanceof Presence) {
                    Presence presence = (Presence) packet;
                    String from = presence.getFrom();//发送方
                    // For u1@host/res this gives u1, the name later passed to onStateChange.
                    String name = presence.getFrom().split("@")[0];//用户名
                    // A subscription request is answered with subscribed, and the sender is added
                    // to the roster in group Friends with accept_all set for later requests.
                    if (presence.getType().equals(Presence.Type.subscribe)) {
                        LogUtils.fileI(TAG + " Teacher 请求添加好友" + from);
                        Presence subscribe = new Presence(Presence.Type.subscribed);
                        subscribe.setTo(from);
                        try {
                            // A send failure is only printed; the roster entry is still attempted.
                            xmppTCPConnection.sendStanza(subscribe);
                        } catch (SmackException.NotConnectedException e) {
                            e.printStackTrace();
                        }
                        try {
                            Roster roster = Roster.getInstanceFor(xmppTCPConnection);
                            roster.setSubscriptionMode(Roster.SubscriptionMode.accept_all);
                            roster.createEntry(from, name, new String[]{"Friends"});
                            LogUtils.file("默认添加对方为好友");
                        } catch (Exception e) {
                            LogUtils.file("SmackException:" + e.toString());
                            e.printStackTrace();
                        }
                    } else if (presence.getType().equals(Presence.Type.subscribed)) {
                        LogUtils.fileI(TAG + " Teacher 同意订阅" + from);
                    } else if (presence.getType().equals(Presence.Type.unsubscribe)) {
                        LogUtils.fileI(TAG + " Teacher 取消订阅" + from);
                    } else if (presence.getType().equals(Presence.Type.unsubscribed)) {
                        LogUtils.fileI(TAG + " Teacher 拒绝订阅" + from);
                    } else if (presence.getType().equals(Presence.Type.unavailable)) {
                        if (null != connectionListener) {
                            connectionListener.onStateChange(name, "unavailable");
                        }
                    } else if (presence.getType().equals(Presence.Type.available)) {
                        if (null != connectionListener) {
                            connectionListener.onStateChange(name, "available");
                        }
                    }
                }
            }, new AndFilter(new StanzaTypeFilter(Presence.class)));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * OpenFire 登陆监听
     */
    public interface OpenFireConnectionListener {
        void connected();

        void connectionClosed();

        void connectionClosedOnError(Exception e);

        void reconnectionSuccessful();

        /**
         * Called for Smack's own reconnection failure and also five seconds after a failed first
         * connect or login.
         */
        void reconnectionFailed();

        /**
         * name is the part of the sender address before @; state is either available or
         * unavailable.
         */
        void onStateChange(String name, String state);

        /**
         * Receives each chat message body that passed the sender check, as raw text.
         */
        void onLocalControl(String msg);
    }

    /**
     * Does nothing, not even disposing the two subscriptions, when xmppConnection is already null.
     */
    public void destroy() {
        try {
            if (null != xmppConnection) {
                if (xmppConnection.isConnected()) {
                    xmppConnection.disconnect();
                }
                xmppConnection = null;
                // Disposing the task and timer keeps a late onNext or timer tick from reaching the
                // listener after teardown.
                if (connectionDisposable != null && !connectionDisposable.isDisposed()) {
                    connectionDisposable.dispose();
                }
                if (connectionFailSubscribe != null && !connectionFailSubscribe.isDisposed()) {
                    connectionFailSubscribe.dispose();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
