/*
 * Replacement of the app's backend (stand-in, stubs/server). The real backend can't be had; this
 * small server on 127.0.0.1 does its work for the app's jobs:
 *   - the mtop API: GET query or POST form to /m and /m/ (api, v, ttid, data, mat, ...), answered
 *     with the app's envelope; one Handler per app module registers its methods;
 *   - object storage: PUT and GET of object keys (/<bucket>/<key> or /<key>), for the uploads
 *     the app signs with mtop.oss.getSts;
 *   - plain H5 pages under /h5/<key> for the URLs the handlers hand out, computed where a handler
 *     registers the page (Dispatcher.page);
 *   - the auction websocket (AuctionSocket, its own port, path /websocket);
 *   - the live SDK's gateway, POST /app/cloudLive/gateway.php (LiveHandler).
 *
 * Use: BackendServer server = BackendServer.start(0); server.baseUrl(); server.state();
 *      server.handler(AccountHandler.class); server.stop();
 * Adding a module: write "<Module>Handler implements Handler" in this package (module names in
 * MODULES) and register its methods with dispatcher.on(api, call -> data) in register(); each
 * api has one owner (a second registration fails at start).
 * Standalone: java ... cn.sylarel.merchants.server.BackendServer [port]
 */
package cn.sylarel.merchants.server;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import fi.iki.elonen.NanoHTTPD;

public final class BackendServer {
    private final State state = new State();
    private final Dispatcher dispatcher = new Dispatcher(state);
    private final Front front;
    private final AuctionSocket socket;

    private BackendServer(int port) {
        front = new Front(port);
        socket = new AuctionSocket();
        state.auctionSocket = socket;
        for (String module : MODULES) {
            Handler handler = handlerOf(module);
            if (handler != null) {
                dispatcher.add(handler);
            }
        }
    }

    /**
     * The app's modules; each has its handler class "<Module>Handler" in this package. A handler
     * that is not written yet is simply absent, so a module's methods are added by adding its
     * class, and no other file changes.
     */
    static final String[] MODULES = {"Main", "Account", "Purchaser", "Order", "Store", "Opportunity",
            "Yiqicha", "Safe", "Yiqipai", "MarketService", "Promotion", "Coupon", "Ai", "Chat", "Live"};

    private static Handler handlerOf(String module) {
        Class<?> type;
        try {
            type = Class.forName(BackendServer.class.getPackage().getName() + "." + module + "Handler");
        } catch (ClassNotFoundException e) {
            return null;
        }
        try {
            return (Handler) type.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot create " + type, e);
        }
    }

    /** Starts the server on 127.0.0.1; port 0 takes a free port. */
    public static BackendServer start(int port) throws IOException {
        BackendServer server = new BackendServer(port);
        server.front.start(NanoHTTPD.SOCKET_READ_TIMEOUT, true);
        server.state.baseUrl = server.baseUrl();
        Seed.fill(server.state);
        server.socket.begin();
        return server;
    }

    public void stop() {
        front.stop();
        socket.end();
        LiveHandler live = handler(LiveHandler.class);
        if (live != null) {
            live.close();
        }
    }

    public int port() {
        return front.getListeningPort();
    }

    /** "http://127.0.0.1:port/": the API lives at baseUrl() + "m/". */
    public String baseUrl() {
        return "http://127.0.0.1:" + port() + "/";
    }

    /** The object-storage endpoint (same port). */
    public String ossEndpoint() {
        return "http://127.0.0.1:" + port();
    }

    /** The auction websocket, "ws://127.0.0.1:port/websocket". */
    public String websocketUrl() {
        return "ws://127.0.0.1:" + socket.getPort() + "/websocket";
    }

    public State state() {
        return state;
    }

    public Dispatcher dispatcher() {
        return dispatcher;
    }

    public AuctionSocket auctionSocket() {
        return socket;
    }

    public <H extends Handler> H handler(Class<H> type) {
        return dispatcher.handler(type);
    }

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 0;
        BackendServer server = start(port);
        server.state.smsOut = System.out;
        System.out.println("backend " + server.baseUrl() + "m/  websocket " + server.websocketUrl());
        Runtime.getRuntime().addShutdownHook(new Thread(server::stop));
        Thread.currentThread().join();
    }

    private final class Front extends NanoHTTPD {
        Front(int port) {
            super("127.0.0.1", port);
        }

        @Override
        public Response serve(IHTTPSession session) {
            String uri = session.getUri();
            try {
                if ("/m".equals(uri) || "/m/".equals(uri)) {
                    return api(session);
                }
                if (uri.endsWith("/app/cloudLive/gateway.php")) {
                    return liveGateway(session);
                }
                if (uri.startsWith("/h5/")) {
                    return newFixedLengthResponse(Response.Status.OK, "text/html; charset=utf-8",
                            dispatcher.page(uri.substring(4), params(session)));
                }
                return objectStore(session, uri.substring(1));
            } catch (IOException | ResponseException e) {
                return newFixedLengthResponse(Response.Status.BAD_REQUEST, MIME_PLAINTEXT, String.valueOf(e));
            }
        }

        private Response api(IHTTPSession session) throws IOException, ResponseException {
            if (session.getMethod() == Method.POST) {
                session.parseBody(new HashMap<String, String>());
            }
            return newFixedLengthResponse(Response.Status.OK, "application/json; charset=utf-8",
                    dispatcher.dispatch(params(session)));
        }

        /** The live SDK's gateway (form fields cmd, params, authtoken), answered by LiveHandler. */
        private Response liveGateway(IHTTPSession session) throws IOException, ResponseException {
            session.parseBody(new HashMap<String, String>());
            return newFixedLengthResponse(Response.Status.OK, "application/json; charset=utf-8",
                    dispatcher.handler(LiveHandler.class).gateway(params(session)));
        }

        /** The first value of each query or form parameter. */
        private Map<String, String> params(IHTTPSession session) {
            Map<String, String> params = new HashMap<>();
            for (Map.Entry<String, List<String>> e : session.getParameters().entrySet()) {
                if (!e.getValue().isEmpty()) {
                    params.put(e.getKey(), e.getValue().get(0));
                }
            }
            return params;
        }

        private Response objectStore(IHTTPSession session, String key) throws IOException {
            if (session.getMethod() == Method.PUT || session.getMethod() == Method.POST) {
                byte[] body = readBody(session);
                String type = session.getHeaders().get("content-type");
                synchronized (state) {
                    state.objects.put(key, body);
                    state.objectTypes.put(key, type == null ? "application/octet-stream" : type);
                }
                Response response = newFixedLengthResponse(Response.Status.OK, MIME_PLAINTEXT, "");
                response.addHeader("ETag", "\"" + State.sha256(new String(body, StandardCharsets.ISO_8859_1)).substring(0, 32) + "\"");
                return response;
            }
            if (session.getMethod() == Method.GET || session.getMethod() == Method.HEAD) {
                byte[] body;
                String type;
                synchronized (state) {
                    String found = findObject(key);
                    body = found == null ? null : state.objects.get(found);
                    type = found == null ? null : state.objectTypes.get(found);
                }
                if (body == null) {
                    return newFixedLengthResponse(Response.Status.NOT_FOUND, MIME_PLAINTEXT, "no such object: " + key);
                }
                return newFixedLengthResponse(Response.Status.OK, type, new ByteArrayInputStream(body), body.length);
            }
            if (session.getMethod() == Method.DELETE) {
                synchronized (state) {
                    state.objects.remove(key);
                    state.objectTypes.remove(key);
                }
                return newFixedLengthResponse(Response.Status.NO_CONTENT, MIME_PLAINTEXT, "");
            }
            return newFixedLengthResponse(Response.Status.METHOD_NOT_ALLOWED, MIME_PLAINTEXT, "");
        }

        /** The stored key for a path given with or without the bucket as first segment. */
        private String findObject(String key) {
            if (state.objects.containsKey(key)) {
                return key;
            }
            for (String stored : state.objects.keySet()) {
                int slash = stored.indexOf('/');
                if (slash > 0 && stored.substring(slash + 1).equals(key)) {
                    return stored;
                }
                if (key.indexOf('/') > 0 && key.substring(key.indexOf('/') + 1).equals(stored)) {
                    return stored;
                }
            }
            return null;
        }

        private byte[] readBody(IHTTPSession session) throws IOException {
            String length = session.getHeaders().get("content-length");
            long remaining = length == null ? 0 : Long.parseLong(length.trim());
            InputStream in = session.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            while (remaining > 0) {
                int n = in.read(buffer, 0, (int) Math.min(buffer.length, remaining));
                if (n < 0) {
                    break;
                }
                out.write(buffer, 0, n);
                remaining -= n;
            }
            return out.toByteArray();
        }
    }
}
