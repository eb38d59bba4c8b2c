/*
 * Replacement of the app's backend (stand-in, stubs/server): the auction websocket. A client
 * sends {"itemId":"<auctionId>"} to follow an auction item; after a change to that item (a bid)
 * the backend pushes {"msg":"refresh"} to its followers, which then reload the item.
 */
package cn.sylarel.merchants.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;

import java.net.InetSocketAddress;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public final class AuctionSocket extends WebSocketServer {
    private final Map<WebSocket, String> followed = new ConcurrentHashMap<>();
    private final CountDownLatch started = new CountDownLatch(1);

    AuctionSocket() {
        super(new InetSocketAddress("127.0.0.1", 0));
        setReuseAddr(true);
        // a test that forgets stop() must not keep the JVM alive
        setDaemon(true);
    }

    void begin() {
        start();
        try {
            started.await(10, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    void end() {
        try {
            stop(1000);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /** Tells every client following the item to refresh it; returns how many were told. */
    public int refresh(String itemId) {
        int told = 0;
        for (Map.Entry<WebSocket, String> e : followed.entrySet()) {
            if (e.getValue().equals(itemId) && e.getKey().isOpen()) {
                e.getKey().send("{\"msg\":\"refresh\"}");
                told++;
            }
        }
        return told;
    }

    /** Item ids followed by the open connections. */
    public java.util.Collection<String> followedItems() {
        return followed.values();
    }

    @Override
    public void onOpen(WebSocket conn, ClientHandshake handshake) {
    }

    @Override
    public void onClose(WebSocket conn, int code, String reason, boolean remote) {
        followed.remove(conn);
    }

    @Override
    public void onMessage(WebSocket conn, String message) {
        try {
            JsonElement e = JsonParser.parseString(message);
            if (e.isJsonObject() && e.getAsJsonObject().has("itemId")) {
                followed.put(conn, e.getAsJsonObject().get("itemId").getAsString());
            }
        } catch (RuntimeException ignored) {
            // not a subscription: nothing to do
        }
    }

    @Override
    public void onError(WebSocket conn, Exception ex) {
        if (conn == null) {
            started.countDown();
        }
    }

    @Override
    public void onStart() {
        started.countDown();
    }
}
