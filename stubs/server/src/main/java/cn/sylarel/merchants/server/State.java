/*
 * Replacement of the app's backend (stand-in, stubs/server): the backend's data, kept in memory.
 * Users, sessions and SMS codes, and the data that several modules share (shops, products,
 * categories, carts, addresses, orders, stored objects). Module-only data lives in each handler.
 * All calls run under the dispatcher's lock, so plain collections are enough.
 */
package cn.sylarel.merchants.server;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

public final class State {
    private final SecureRandom random = new SecureRandom();
    private final AtomicLong ids = new AtomicLong(1000);

    public final Map<Long, User> users = new LinkedHashMap<>();
    public final Map<String, Long> sessions = new HashMap<>();
    /** Last SMS code sent to each mobile; it is never sent anywhere, tests read it here. */
    public final Map<String, String> smsCodes = new HashMap<>();
    public final Map<String, String> smsTypes = new HashMap<>();
    /** Role and privacy consent of devices without a session, by did. */
    public final Map<String, String> guestRoles = new HashMap<>();
    public final Map<String, Boolean> guestPrivacy = new HashMap<>();

    /**
     * Ads by position id (AdvManager ids: 20051 purchaser splash, 10021 supplier splash, 2001 top
     * banner ...): {id, title, name, desc, pic, picUrl, url, link}. MainHandler.addAdvert adds one.
     */
    public final Map<Integer, List<Map<String, Object>>> adverts = new LinkedHashMap<>();
    /** How often each keyword was searched (hot words). */
    public final Map<String, Integer> searchCounts = new LinkedHashMap<>();
    /** Search history: user id to keywords, newest first. */
    public final Map<Long, List<String>> searchHistory = new HashMap<>();

    /** Shared catalog: categories, shops and products, by id. */
    public final Map<String, Map<String, Object>> categories = new LinkedHashMap<>();
    public final Map<String, Map<String, Object>> shops = new LinkedHashMap<>();
    public final Map<String, Map<String, Object>> products = new LinkedHashMap<>();
    /** Shop owner: user id to shop id. */
    public final Map<Long, String> shopOfUser = new HashMap<>();

    /** Purchase lists: user id to cart lines ({cartId, prodId, skuId, quantity, time}). */
    public final Map<Long, List<Map<String, Object>>> carts = new HashMap<>();
    /** Delivery addresses: user id to addresses. */
    public final Map<Long, List<Map<String, Object>>> addresses = new HashMap<>();
    /** Orders by id (buyerId, shopId, status, lines ...). */
    public final Map<String, Map<String, Object>> orders = new LinkedHashMap<>();
    /** Followed products and shops: user id to ids. */
    public final Map<Long, List<String>> favoriteProducts = new HashMap<>();
    public final Map<Long, List<String>> followedShops = new HashMap<>();
    /** Browsing footprint: user id to records ({type, id, time}). */
    public final Map<Long, List<Map<String, Object>>> footprints = new HashMap<>();

    /**
     * System messages ({id, userId, receiverType, category, type, title, content, time, read});
     * category is a key of the app's unread counts (system, trade, buyernews ...).
     */
    public final List<Map<String, Object>> messages = new ArrayList<>();

    /** Uploaded objects (object storage), by path without the leading slash. */
    public final Map<String, byte[]> objects = new HashMap<>();
    public final Map<String, String> objectTypes = new HashMap<>();

    /** Reported crash logs and ad tracking events. */
    public final List<Map<String, Object>> warnings = new ArrayList<>();
    public final List<Map<String, Object>> tracks = new ArrayList<>();

    /** Where a standalone run shows the SMS codes it "sends"; null in tests. */
    java.io.PrintStream smsOut;

    /** Base URL of the server, "http://127.0.0.1:port/". */
    String baseUrl = "http://127.0.0.1/";

    public String baseUrl() {
        return baseUrl;
    }

    /** The auction websocket: a handler calls auctionSocket().refresh(itemId) after a change to an item. */
    AuctionSocket auctionSocket;

    public AuctionSocket auctionSocket() {
        return auctionSocket;
    }

    public long nextId() {
        return ids.incrementAndGet();
    }

    public String token() {
        byte[] bytes = new byte[16];
        random.nextBytes(bytes);
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }

    public String smsCode() {
        return String.format("%06d", random.nextInt(1000000));
    }

    public static String sha256(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    public User userByToken(String mat) {
        if (mat == null || mat.isEmpty()) {
            return null;
        }
        Long id = sessions.get(mat);
        User user = id == null ? null : users.get(id);
        return user == null || user.closed ? null : user;
    }

    public User userByMobile(String mobile) {
        for (User user : users.values()) {
            if (!user.closed && mobile != null && mobile.equals(user.mobile)) {
                return user;
            }
        }
        return null;
    }

    /** The platform's customer-service account (chat partner of "contact us"). */
    public User serviceUser() {
        for (User user : users.values()) {
            if (user.mobile == null && "平台客服".equals(user.nickname)) {
                return user;
            }
        }
        User service = addUser(null);
        service.nickname = "平台客服";
        return service;
    }

    public User addUser(String mobile) {
        User user = new User(nextId(), mobile);
        users.put(user.id, user);
        return user;
    }

    String newSession(User user) {
        String mat = token();
        sessions.put(mat, user.id);
        return mat;
    }

    void dropSession(String mat) {
        if (mat != null) {
            sessions.remove(mat);
        }
    }

    /** Ends every session of the user (password change, account closed). */
    public void dropSessionsOf(User user) {
        sessions.values().removeIf(id -> id == user.id);
    }

    /** Sends (remembers) a new SMS code for the mobile; the purpose is kept beside it. */
    public String sendSms(String type, String mobile) {
        String code = smsCode();
        smsCodes.put(mobile, code);
        smsTypes.put(mobile, type);
        if (smsOut != null) {
            smsOut.println("SMS to " + mobile + ": " + code);
        }
        return code;
    }

    /** Last SMS code sent to the mobile (for tests). */
    public String lastSmsCode(String mobile) {
        return smsCodes.get(mobile);
    }

    /** Checks the last code sent to the mobile and, when consume is set, uses it up. */
    public boolean checkSms(String mobile, String code, boolean consume) {
        String expected = smsCodes.get(mobile);
        boolean ok = expected != null && expected.equals(code);
        if (ok && consume) {
            smsCodes.remove(mobile);
            smsTypes.remove(mobile);
        }
        return ok;
    }

    /** Posts a system message to a user. */
    public Map<String, Object> addMessage(long userId, String receiverType, String category, String type,
                                          String title, String content) {
        Map<String, Object> msg = Json.obj("id", String.valueOf(nextId()), "userId", userId,
                "receiverType", receiverType, "category", category, "type", type, "title", title,
                "content", content, "time", System.currentTimeMillis(), "read", false);
        messages.add(msg);
        return msg;
    }

    public Map<String, Object> product(String id) {
        return id == null ? null : products.get(id);
    }

    public Map<String, Object> shop(String id) {
        return id == null ? null : shops.get(id);
    }

    public <T> List<T> listOf(Map<Long, List<T>> map, User user) {
        List<T> list = map.get(user.id);
        if (list == null) {
            list = new ArrayList<>();
            map.put(user.id, list);
        }
        return list;
    }

    /** The object-storage URL under which a stored object is served. */
    public String objectUrl(String key) {
        return baseUrl + key;
    }
}
