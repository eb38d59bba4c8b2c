/*
 * Replacement of the app's backend (stand-in, stubs/server): the live room's socket.io server, in
 * its smallest form: socket.io over an engine.io (v3) websocket, default namespace only. The live
 * SDK connects with its session in the query (data={"access_token":..}) and joins its shop's room.
 * Events: "chat:send" {msg} is kept with the live and sent to the room as {"args":<chat>};
 * "flower:send" {count} adds likes. Each is acknowledged with {code, msg}. The backend can push
 * its own events to a room (push).
 */
package cn.sylarel.merchants.server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;

import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public final class LiveRoomSocket extends WebSocketServer {
    private final Map<WebSocket, String> rooms = new ConcurrentHashMap<>();
    private final Map<WebSocket, User> users = new ConcurrentHashMap<>();
    private final CountDownLatch started = new CountDownLatch(1);
    private final Gson gson = new Gson();
    private final LiveHandler handler;

    LiveRoomSocket(LiveHandler handler) {
        super(new InetSocketAddress("127.0.0.1", 0));
        this.handler = handler;
        setReuseAddr(true);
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

    /** The address the SDK connects to. */
    public String url() {
        return "http://127.0.0.1:" + getPort();
    }

    /** Sends the backend's own event to everyone in the shop's room; returns how many got it. */
    public int push(String shopId, String event, Object payload) {
        String frame = "42" + gson.toJson(new Object[]{event, payload});
        int told = 0;
        for (Map.Entry<WebSocket, String> e : rooms.entrySet()) {
            if (e.getValue().equals(shopId) && e.getKey().isOpen()) {
                e.getKey().send(frame);
                told++;
            }
        }
        return told;
    }

    @Override
    public void onOpen(WebSocket conn, ClientHandshake handshake) {
        String token = null;
        String query = URI.create(handshake.getResourceDescriptor()).getRawQuery();
        for (String part : query == null ? new String[0] : query.split("&")) {
            if (part.startsWith("data=")) {
                try {
                    String value = URLDecoder.decode(part.substring(5), StandardCharsets.UTF_8.name());
                    if (!value.trim().startsWith("{")) {
                        // the live presenter hands its session token as it is
                        token = value;
                        continue;
                    }
                    JsonObject data = JsonParser.parseString(value).getAsJsonObject();
                    token = data.has("access_token") ? data.get("access_token").getAsString() : null;
                } catch (Exception ignored) {
                    // no session: refused below
                }
            }
        }
        User user = handler.sdkUser(token);
        String shopId = user == null ? null : handler.shopOfUser(user);
        if (shopId == null) {
            conn.close(4401, "no session");
            return;
        }
        users.put(conn, user);
        rooms.put(conn, shopId);
        conn.send("0{\"sid\":\"" + Long.toHexString(System.nanoTime()) + "\",\"upgrades\":[],"
                + "\"pingInterval\":25000,\"pingTimeout\":60000}");
        conn.send("40");
    }

    @Override
    public void onClose(WebSocket conn, int code, String reason, boolean remote) {
        rooms.remove(conn);
        users.remove(conn);
    }

    @Override
    public void onMessage(WebSocket conn, String message) {
        if ("2".equals(message)) {
            conn.send("3");
            return;
        }
        if (!message.startsWith("42") || !rooms.containsKey(conn)) {
            return;
        }
        int i = 2;
        while (i < message.length() && Character.isDigit(message.charAt(i))) {
            i++;
        }
        String ackId = message.substring(2, i);
        JsonArray packet;
        try {
            packet = JsonParser.parseString(message.substring(i)).getAsJsonArray();
        } catch (RuntimeException e) {
            return;
        }
        String event = packet.get(0).getAsString();
        JsonObject args = packet.size() > 1 && packet.get(1).isJsonObject() ? packet.get(1).getAsJsonObject() : new JsonObject();
        Map<String, Object> answer = handler.roomEvent(users.get(conn), rooms.get(conn), event, args);
        if (!ackId.isEmpty()) {
            conn.send("43" + ackId + gson.toJson(new Object[]{answer}));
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
