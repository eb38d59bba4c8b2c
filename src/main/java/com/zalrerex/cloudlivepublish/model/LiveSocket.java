/*
 * Keeps room listeners and connection listeners in its own collections, so they outlive each
 * socket. open builds a fresh socket every time, with the library's own reconnection turned off,
 * and copies the saved listeners onto it. Connect errors and disconnects both lead to retry, which
 * moves urlIndex on and reopens until the reset budget runs out. Call init before connect.
 * Listener collections are guarded by the instance lock, and connection listeners are called on
 * copies of their list.
 */
package com.zalrerex.cloudlivepublish.model;

import com.zalrerex.cloudlivepublish.interfaces.OnSocketConnectListener;
import com.zalrerex.liblog.ZalreRexLogger;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import io.socket.client.IO;
import io.socket.client.Socket;
import io.socket.emitter.Emitter;

/**
 * The live room's socket.io connection, over a websocket. It is given the room's addresses and its
 * query (JSON of the room's parameters, with the session); it connects to the first address and moves on to the next one after a
 * failed connection, at most maxResetCount times. Listeners added before the connection is made
 * are kept and put on each socket.
 */
@ModuleAnnotation("98e3cba6eba16deac4df4b37380d5639-tfcloudlivesdk")
public class LiveSocket {
    private final List<String> urls = new ArrayList<>();
    private String query;
    /**
     * Only grows; it is always used modulo the list size, so with two addresses index 3 picks the
     * second one.
     */
    private int urlIndex;
    /**
     * Counts retries since the last successful connect; init and a successful connect set it back
     * to 0.
     */
    private int resetCount;
    private int maxResetCount = 3;
    private Socket socket;
    private final Map<String, List<Emitter.Listener>> listeners = new LinkedHashMap<>();
    private final List<OnSocketConnectListener> connectListeners = new ArrayList<>();

    /**
     * Does not touch a socket that is already open; the new addresses and query apply from the
     * next open.
     */
    public void init(List<String> urlList, String jsonString) {
        urls.clear();
        if (urlList != null) {
            urls.addAll(urlList);
        }
        query = jsonString;
        urlIndex = 0;
        resetCount = 0;
    }

    public synchronized void on(String event, Emitter.Listener listener) {
        List<Emitter.Listener> list = listeners.get(event);
        if (list == null) {
            list = new ArrayList<>();
            listeners.put(event, list);
        }
        list.add(listener);
        // A listener added while a socket exists goes onto that socket at once, as well as into
        // the saved map for later sockets.
        if (socket != null) {
            socket.on(event, listener);
        }
    }

    public synchronized void off(String event, Emitter.Listener listener) {
        List<Emitter.Listener> list = listeners.get(event);
        if (list != null) {
            list.remove(listener);
        }
        if (socket != null) {
            socket.off(event, listener);
        }
    }

    /**
     * Detaches and forgets every saved room listener; connection listeners and the socket stay.
     */
    public synchronized void off() {
        if (socket != null) {
            for (Map.Entry<String, List<Emitter.Listener>> e : listeners.entrySet()) {
                for (Emitter.Listener l : e.getValue()) {
                    socket.off(e.getKey(), l);
                }
            }
        }
        listeners.clear();
    }

    public boolean connected() {
        return socket != null && socket.connected();
    }

    public synchronized void connect() {
        // Calling this while a socket exists but is not yet connected opens a new one, and open
        // closes the pending one first.
        if (urls.isEmpty() || connected()) {
            return;
        }
        open(urls.get(urlIndex % urls.size()));
    }

    private void open(String url) {
        closeSocket();
        IO.Options options = new IO.Options();
        // forceNew gives every socket its own manager, and reconnection is off so only retry
        // decides when and where to reconnect.
        options.forceNew = true;
        options.reconnection = false;
        options.transports = new String[]{io.socket.engineio.client.transports.WebSocket.NAME};
        try {
            // The query becomes data= plus the URL-encoded JSON, so {"a":1} is sent as
            // data=%7B%22a%22%3A1%7D.
            options.query = query == null ? null : "data=" + java.net.URLEncoder.encode(query, "UTF-8");
            socket = IO.socket(url, options);
        } catch (URISyntaxException | java.io.UnsupportedEncodingException e) {
            ZalreRexLogger.e("socket url error: %s", url);
            // A malformed address reports a failure but does not move on to the next address.
            notifyFailed();
            return;
        }
        for (Map.Entry<String, List<Emitter.Listener>> e : listeners.entrySet()) {
            for (Emitter.Listener l : e.getValue()) {
                socket.on(e.getKey(), l);
            }
        }
        socket.on(Socket.EVENT_CONNECT, new Emitter.Listener() {
            @Override
            public void call(Object... args) {
                // A successful connect restores the full retry budget for later failures.
                resetCount = 0;
                for (OnSocketConnectListener l : snapshot()) {
                    l.onConnectSuccess();
                }
            }
        });
        Emitter.Listener failed = new Emitter.Listener() {
            @Override
            public void call(Object... args) {
                retry();
            }
        };
        socket.on(Socket.EVENT_CONNECT_ERROR, failed);
        // A dropped connection is treated like a failed one, so it also moves on to the next
        // address.
        socket.on(Socket.EVENT_DISCONNECT, failed);
        // onConnect is reported before the connection attempt starts.
        for (OnSocketConnectListener l : snapshot()) {
            l.onConnect();
        }
        socket.connect();
    }

    /** After a lost or failed connection: the next address, until maxResetCount tries are used. */
    private synchronized void retry() {
        // Events arriving after disConnect or release find no socket and are ignored.
        if (socket == null) {
            return;
        }
        notifyFailed();
        // With the default budget of 3, the first three failures each open the next address, and
        // the fourth gives up with onReconnectFailed. With a budget of 0 the first failure gives
        // up; every failure still reports onConnectFailed first.
        if (resetCount >= maxResetCount) {
            closeSocket();
            for (OnSocketConnectListener l : snapshot()) {
                l.onReconnectFailed();
            }
            return;
        }
        resetCount++;
        urlIndex++;
        for (OnSocketConnectListener l : snapshot()) {
            l.onReconnecting();
        }
        open(urls.get(urlIndex % urls.size()));
    }

    private void notifyFailed() {
        for (OnSocketConnectListener l : snapshot()) {
            l.onConnectFailed();
        }
    }

    private synchronized List<OnSocketConnectListener> snapshot() {
        // Iterating a copy lets a listener add or remove listeners from inside its callback.
        return new ArrayList<>(connectListeners);
    }

    public synchronized void disConnect() {
        closeSocket();
    }

    private void closeSocket() {
        if (socket != null) {
            Socket old = socket;
            socket = null;
            // Listeners are removed before disconnecting, so the disconnect event cannot reach the
            // retry listener and reopen the socket.
            old.off();
            old.disconnect();
        }
    }

    public synchronized void release() {
        closeSocket();
        // After release, both kinds of listeners must be added again before the next connect.
        listeners.clear();
        connectListeners.clear();
    }

    public void setMaxResetCount(int maxResetCount) {
        // Read at the next failure check.
        this.maxResetCount = maxResetCount;
    }

    public synchronized void emit(String event, Object... objects) throws Throwable {
        if (!connected()) {
            // Fails with a thrown Throwable instead of queueing the event while not connected.
            throw new Throwable("socket未连接");
        }
        socket.emit(event, objects);
    }

    public synchronized void addOnConnectionListener(OnSocketConnectListener listener) {
        // Adding the same connection listener twice keeps a single entry, unlike the room
        // listeners.
        if (!connectListeners.contains(listener)) {
            connectListeners.add(listener);
        }
    }

    public synchronized void removeOnConnectionListener(OnSocketConnectListener listener) {
        connectListeners.remove(listener);
    }

    public synchronized void clearOnConnectionListener() {
        connectListeners.clear();
    }
}
