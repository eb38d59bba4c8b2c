/*
 * Replacement of the app's backend (stand-in, stubs/server): live selling. The seller's lives
 * (mtop.live.app.seller.*), the buyers' live lists (mtop.live.app.buyer.*), and the live SDK's own
 * gateway (app/cloudLive/gateway.php: cmd, params as JSON, authtoken), which the SDK signs in to
 * with the token mtop.live.app.seller.live.login.token hands out.
 *
 * A live: id, shopId, name, cover, startTime ("yyyy-MM-dd HH:mm"), prodIds, status (1 preview,
 * 2 living, 3 finished), viewers (livePv), notices, the product being introduced, start-tip users,
 * the SDK's commands and heartbeats.
 */
package cn.sylarel.merchants.server;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

public final class LiveHandler implements Handler {
    public static final int PREVIEW = 1;
    public static final int LIVING = 2;
    public static final int FINISHED = 3;

    /** Lives by id, in the order they were made. */
    public final Map<String, Map<String, Object>> lives = new LinkedHashMap<>();
    /** Login tokens of the live SDK (from login.token) by user id; SDK sessions by access token. */
    private final Map<String, Long> loginTokens = new HashMap<>();
    private final Map<String, Long> sdkSessions = new HashMap<>();
    private final Gson gson = new Gson();
    private State state;
    private LiveRoomSocket roomSocket;

    @Override
    public void register(Dispatcher d) {
        state = d.state();
        d.on("mtop.live.app.seller.live.login.token", this::loginToken);
        d.on("mtop.live.app.seller.inshop.living.status", this::livingStatus);
        d.on("mtop.live.app.seller.latest.live.config", this::latestConfig);
        d.on("mtop.live.app.seller.live.add", this::add);
        d.on("mtop.live.app.seller.inshop.live.list", c -> sellerList(c));
        d.on("mtop.live.app.seller.live.delete", this::delete);
        d.on("mtop.live.app.seller.live.start", c -> changeStatus(c, PREVIEW, LIVING));
        d.on("mtop.live.app.seller.live.end", c -> changeStatus(c, LIVING, FINISHED));
        d.on("mtop.live.app.seller.notice.publish", this::notice);
        d.on("mtop.live.app.seller.prod.intro", this::intro);
        d.on("mtop.live.app.seller.introducing.prod", c -> introducing(ownLive(c)));
        d.on("mtop.live.app.seller.prod.list", c -> Json.obj("prods", prods(ownLive(c))));
        d.on("mtop.live.app.seller.prod.edit", this::editProds);
        d.on("mtop.spread.chooseProduct", this::chooseProducts);
        d.on("mtop.live.app.buyer.inshop.living", c -> {
            Map<String, Object> live = living(c.need("shopId"));
            return live == null ? null : view(live, c.user());
        });
        d.on("mtop.live.app.buyer.inshop.live.info", c -> {
            Map<String, Object> live = living(c.need("shopId"));
            if (live == null) {
                live = next(c.need("shopId"));
            }
            return live == null ? null : view(live, c.user());
        });
        d.on("mtop.live.app.buyer.inshop.live.list", c -> list(c, c.need("shopId"), c.user()));
        d.on("mtop.live.app.buyer.live.list", this::buyerList);
        d.on("mtop.live.app.buyer.starttip.set", this::startTip);
        d.on("mtop.live.app.buyer.introducing.prod", c -> introducing(live(c.need("liveId"))));
        d.on("mtop.live.app.buyer.video.access", this::videoAccess);
        d.on("mtop.live.app.buyer.prod.list", c -> Json.obj("prods", prods(live(c.need("liveId")))));
    }

    // ---- seller ----

    private String shopOf(Call c) {
        String shopId = state.shopOfUser.get(c.requireUser().id);
        if (shopId == null) {
            throw new ApiError("shop_not_exist", "请先开通店铺");
        }
        return shopId;
    }

    private Object loginToken(Call c) {
        User user = c.requireUser();
        shopOf(c);
        String token = state.token();
        loginTokens.values().removeIf(id -> id == user.id);
        loginTokens.put(token, user.id);
        return Json.obj("token", token);
    }

    private Object livingStatus(Call c) {
        Map<String, Object> live = living(shopOf(c));
        if (live == null) {
            return Json.obj("isLiving", 0, "desc", "暂无直播");
        }
        return Json.obj("isLiving", 1, "desc", "直播中", "liveInfo", view(live, null));
    }

    /** The shop's last live's name, cover and products, to start the next one from. */
    private Object latestConfig(Call c) {
        String shopId = shopOf(c);
        Map<String, Object> last = null;
        for (Map<String, Object> live : lives.values()) {
            if (shopId.equals(live.get("shopId"))) {
                last = live;
            }
        }
        if (last == null) {
            return Json.obj("liveName", "", "liveCover", "", "prods", new ArrayList<>());
        }
        return Json.obj("liveName", last.get("name"), "liveCover", last.get("cover"), "prods", prods(last));
    }

    private Object add(Call c) {
        String shopId = shopOf(c);
        String name = c.need("liveName");
        // no start time: the live starts now
        String startTime = c.str("startTime", "");
        if (startTime.isEmpty()) {
            startTime = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date());
        }
        if (parseTime(startTime) == null) {
            throw ApiError.invalid("开播时间格式不对");
        }
        List<String> prodIds = new ArrayList<>(new LinkedHashSet<>(c.strings("prodIds")));
        if (prodIds.isEmpty()) {
            throw ApiError.invalid("请选择直播商品");
        }
        for (String id : prodIds) {
            Map<String, Object> product = state.product(id);
            if (product == null || !shopId.equals(String.valueOf(product.get("shopId")))) {
                throw ApiError.invalid("商品不属于本店: " + id);
            }
        }
        String id = String.valueOf(state.nextId());
        Map<String, Object> live = Json.obj("id", id, "shopId", shopId, "name", name,
                "cover", c.str("liveCover", ""), "startTime", startTime, "prodIds", prodIds,
                "status", PREVIEW, "livePv", 0, "notices", new ArrayList<String>(),
                "introducing", null, "tips", new LinkedHashSet<Long>(), "commands", new ArrayList<String>(),
                "createTime", System.currentTimeMillis());
        lives.put(id, live);
        return view(live, null);
    }

    private Object sellerList(Call c) {
        return list(c, shopOf(c), null);
    }

    private Object delete(Call c) {
        Map<String, Object> live = ownLive(c);
        if (status(live) == LIVING) {
            throw new ApiError("live_is_living", "直播中，不能删除");
        }
        lives.remove(live.get("id"));
        return null;
    }

    private Object changeStatus(Call c, int from, int to) {
        Map<String, Object> live = ownLive(c);
        if (status(live) != from) {
            throw new ApiError("live_status_error", to == LIVING ? "该直播不能开播" : "该直播未在直播中");
        }
        if (to == LIVING) {
            for (Map<String, Object> other : lives.values()) {
                if (other != live && other.get("shopId").equals(live.get("shopId")) && status(other) == LIVING) {
                    throw new ApiError("live_status_error", "店铺已有直播在进行");
                }
            }
        } else {
            live.put("introducing", null);
            live.put("room", false);
        }
        live.put("status", to);
        return null;
    }

    @SuppressWarnings("unchecked")
    private Object notice(Call c) {
        Map<String, Object> live = ownLive(c);
        ((List<String>) live.get("notices")).add(c.need("content"));
        return null;
    }

    /** action 1 starts introducing a product of the live; any other action ends it. */
    @SuppressWarnings("unchecked")
    private Object intro(Call c) {
        Map<String, Object> live = ownLive(c);
        String prodId = c.need("prodId");
        if (!((List<String>) live.get("prodIds")).contains(prodId)) {
            throw ApiError.invalid("商品不在本场直播中");
        }
        boolean start = c.integer("action", 0) == 1;
        if (start) {
            live.put("introducing", prodId);
        } else if (prodId.equals(live.get("introducing"))) {
            live.put("introducing", null);
        }
        // the room hears of it (the seller's screen shows the product being introduced)
        if (Boolean.TRUE.equals(live.get("room"))) {
            roomSocket().push((String) live.get("shopId"), start ? "third:startIntroProd" : "third:endIntroProd",
                    Json.obj("prodId", prodId));
        }
        return null;
    }

    private Object editProds(Call c) {
        Map<String, Object> live = ownLive(c);
        String shopId = (String) live.get("shopId");
        List<String> prodIds = new ArrayList<>(new LinkedHashSet<>(c.strings("prodIds")));
        for (String id : prodIds) {
            Map<String, Object> product = state.product(id);
            if (product == null || !shopId.equals(String.valueOf(product.get("shopId")))) {
                throw ApiError.invalid("商品不属于本店: " + id);
            }
        }
        live.put("prodIds", prodIds);
        if (live.get("introducing") != null && !prodIds.contains(live.get("introducing"))) {
            live.put("introducing", null);
        }
        return null;
    }

    /** The shop's products on sale to pick for a live, by a word of their name. */
    private Object chooseProducts(Call c) {
        String shopId = shopOf(c);
        String word = c.str("name", "").trim();
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> p : state.products.values()) {
            if (shopId.equals(String.valueOf(p.get("shopId"))) && "1".equals(String.valueOf(p.get("status")))
                    && String.valueOf(p.get("name")).contains(word)) {
                String id = (String) p.get("id");
                out.add(Json.obj("id", id, "name", p.get("name"), "model", "", "price", p.get("price"),
                        "priceDisp", Catalog.sign(p, "¥") + p.get("price"), "mainPic", Json.obj("url", p.get("pic"), "p", p.get("pic")),
                        "url", Catalog.productLink(id)));
            }
        }
        return c.page(out);
    }

    // ---- buyer ----

    private Object buyerList(Call c) {
        User user = c.user();
        List<String> followed = user == null ? new ArrayList<>() : state.listOf(state.followedShops, user);
        // type 0 the recommended lives, 1 those of the shops the buyer follows
        boolean onlyFollowed = "1".equals(c.str("type"));
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> live : lives.values()) {
            if (status(live) == FINISHED || (onlyFollowed && !followed.contains(live.get("shopId")))) {
                continue;
            }
            Map<String, Object> item = view(live, user);
            Map<String, Object> shop = state.shop((String) live.get("shopId"));
            item.put("shopName", shop == null ? "" : shop.get("name"));
            item.put("shopHeadPicUrl", shop == null ? "" : shop.get("logo"));
            out.add(item);
        }
        out.sort((a, b) -> Integer.compare((int) b.get("liveStatus"), (int) a.get("liveStatus")));
        Map<String, Object> page = c.page(out);
        return Json.obj("responseId", c.str("requestId", ""), "liveList", page.get("list"), "page", page.get("page"));
    }

    /** startTipStatus 1 asks to be told when the live (or the shop's next live) starts; 0 cancels. */
    @SuppressWarnings("unchecked")
    private Object startTip(Call c) {
        User user = c.requireUser();
        Map<String, Object> live = c.has("liveId") ? live(c.need("liveId")) : next(c.need("shopId"));
        if (live == null) {
            throw ApiError.notFound("暂无直播预告");
        }
        Set<Long> tips = (Set<Long>) live.get("tips");
        if (c.integer("startTipStatus", 0) == 1) {
            tips.add(user.id);
        } else {
            tips.remove(user.id);
        }
        return null;
    }

    // ---- the live SDK's gateway ----

    /** Answers one gateway call {cmd, params, authtoken} with {code, msg, data}. */
    public String gateway(Map<String, String> form) {
        synchronized (state) {
            String cmd = form.get("cmd");
            JsonObject params = new JsonObject();
            try {
                String raw = form.get("params");
                if (raw != null && !raw.isEmpty()) {
                    params = JsonParser.parseString(raw).getAsJsonObject();
                }
            } catch (RuntimeException e) {
                return gson.toJson(Json.obj("code", 1, "msg", "params is not JSON"));
            }
            Object answer;
            if ("user.login".equals(cmd)) {
                answer = sdkLogin(params);
            } else {
                Long userId = sdkSessions.get(form.get("authtoken"));
                User user = userId == null ? null : state.users.get(userId);
                if (user == null) {
                    answer = Json.obj("code", 401, "msg", "请重新登录");
                } else {
                    answer = sdkCall(cmd, params, user, form.get("authtoken"));
                }
            }
            return gson.toJson(answer);
        }
    }

    private Object sdkLogin(JsonObject params) {
        String token = params.has("token") ? params.get("token").getAsString() : "";
        Long userId = loginTokens.remove(token);
        User user = userId == null ? null : state.users.get(userId);
        if (user == null) {
            return Json.obj("code", 1001, "msg", "登录凭证无效");
        }
        String access = state.token();
        sdkSessions.put(access, user.id);
        String shopId = state.shopOfUser.get(user.id);
        String avatar = state.baseUrl() + "h5/avatar";
        Map<String, Object> data = Json.obj("roomid", shopId, "xid", String.valueOf(user.id),
                "authtoken", access, "access_token", access, "bid", 1, "partner_id", shopId,
                "nickname", user.nickname == null ? user.mobile : user.nickname, "avatarHost", state.baseUrl(),
                "defaultAvatar", Json.obj("admin", avatar, "spadmin", avatar, "user", avatar),
                "createCoursePower", 1, "heartbeat", 30, "powerNum", 0, "bitrate", 800, "fps", 20,
                "websocket", "");
        return Json.obj("code", 0, "msg", "", "data", data);
    }

    @SuppressWarnings("unchecked")
    private Object sdkCall(String cmd, JsonObject params, User user, String access) {
        String shopId = state.shopOfUser.get(user.id);
        String courseId = params.has("course_id") ? params.get("course_id").getAsString() : null;
        Map<String, Object> live = courseId == null ? null : lives.get(courseId);
        if (courseId != null && (live == null || !live.get("shopId").equals(shopId))) {
            return Json.obj("code", 404, "msg", "直播不存在");
        }
        switch (cmd == null ? "" : cmd) {
            case "user.logout":
                sdkSessions.remove(access);
                return Json.obj("code", 0);
            case "course.list": {
                List<Map<String, Object>> courses = new ArrayList<>();
                for (Map<String, Object> l : lives.values()) {
                    if (l.get("shopId").equals(shopId) && status(l) != FINISHED) {
                        courses.add(course(l));
                    }
                }
                return Json.obj("code", 0, "data", courses);
            }
            case "course.init": {
                if (live == null) {
                    return Json.obj("code", 400, "msg", "缺少 course_id");
                }
                // the course with its stream settings, push server and the room's socket address
                Map<String, Object> data = course(live);
                data.put("bitrate", 800);
                data.put("fps", 20);
                data.put("width", 720);
                data.put("height", 1280);
                data.put("pushStatsInterval", 60);
                data.put("bitrateConfig", Json.list(
                        Json.obj("desc", "标清", "bitrate", 500, "fps", 15, "width", 540, "height", 960, "default", 0),
                        Json.obj("desc", "高清", "bitrate", 800, "fps", 20, "width", 720, "height", 1280, "default", 1)));
                data.put("rtmpConfig", Json.list(Json.obj("cdn", "local", "host", "127.0.0.1", "type", 0,
                        "pushProxy", 0, "proxys", new ArrayList<>())));
                data.put("websocket", gson.toJson(Json.list(roomSocket().url())));
                data.put("fullMode", 0);
                return Json.obj("code", 0, "data", data);
            }
            case "live.proxy.select":
                // this machine's push server has its main line only: no KCP or QUIC proxy
                if (params.has("lineType") && params.get("lineType").getAsInt() != 0) {
                    return Json.obj("code", 404, "msg", "没有该加速线路");
                }
                return Json.obj("code", 0, "data", Json.obj());
            case "live.allowed":
                return shopId == null ? Json.obj("code", 403, "msg", "没有直播权限") : Json.obj("code", 0);
            case "live.heartbeat":
                if (live != null) {
                    live.put("heartbeat", System.currentTimeMillis());
                }
                return Json.obj("code", 0);
            case "live.init": {
                Map<String, Object> l = living(shopId);
                return Json.obj("code", 0, "nowTime", System.currentTimeMillis() / 1000,
                        "InitData", Json.obj("action", l == null ? "stop" : "start"),
                        "room", Json.obj("roomid", shopId, "title", l == null ? "" : l.get("name"), "streamMode", 1));
            }
            case "live.stream.auth": {
                String url = params.has("url") ? params.get("url").getAsString() : "";
                boolean roomOpen = false;
                for (Map<String, Object> l : lives.values()) {
                    roomOpen |= l.get("shopId").equals(shopId) && Boolean.TRUE.equals(l.get("room"));
                }
                if (url.isEmpty() || !roomOpen) {
                    return Json.obj("code", 409, "msg", "没有正在进行的直播");
                }
                return Json.obj("code", 0, "data", Json.obj("url", url, "query", "auth=" + State.sha256(access + url).substring(0, 16)));
            }
            case "member.award": {
                Map<String, Object> l = living(shopId);
                if (l == null) {
                    return Json.obj("code", 409, "msg", "没有正在进行的直播");
                }
                int count = params.has("count") ? params.get("count").getAsInt() : 0;
                l.put("awards", (l.get("awards") == null ? 0 : (int) l.get("awards")) + count);
                return Json.obj("code", 0);
            }
            case "live.cmd":
            case "rtc.cmd":
                return command(shopId, params.has("cmd") ? params.get("cmd").getAsString() : "");
            default:
                return Json.obj("code", 404, "msg", "未知指令: " + cmd);
        }
    }

    /**
     * A command of the live's stream. "start" (with course_id) opens the room of a live that is
     * not finished and answers the stream's data: its id, the room's socket address and the push
     * server; "stop" closes it; other commands are kept with the live in progress.
     */
    @SuppressWarnings("unchecked")
    private Object command(String shopId, String cmd) {
        JsonObject c;
        try {
            c = JsonParser.parseString(cmd).getAsJsonObject();
        } catch (RuntimeException e) {
            return Json.obj("code", 400, "msg", "指令格式不对");
        }
        String type = c.has("t") ? c.get("t").getAsString() : "";
        if ("start".equals(type)) {
            Map<String, Object> l = c.has("course_id") ? lives.get(c.get("course_id").getAsString()) : null;
            if (l == null || !l.get("shopId").equals(shopId) || status(l) == FINISHED) {
                return Json.obj("code", 404, "msg", "直播不存在");
            }
            l.put("room", true);
            String stream = "s" + l.get("id");
            Map<String, Object> server = Json.obj("cdn", "local", "host", "127.0.0.1", "type", 0, "v", 1,
                    "pushProxy", 0, "app", "live", "path", stream, "ip", "127.0.0.1", "query", "", "pushMode", "dns");
            return Json.obj("code", 0, "data", Json.obj("liveid", l.get("id"), "roomUrl", roomSocket().url(),
                    "rtmpMode", "dns", "rtmpPath", "live/" + stream, "rtmpServers", Json.list(server)));
        }
        for (Map<String, Object> l : lives.values()) {
            if (l.get("shopId").equals(shopId) && Boolean.TRUE.equals(l.get("room"))) {
                if ("stop".equals(type)) {
                    l.put("room", false);
                } else {
                    ((List<String>) l.get("commands")).add(cmd);
                }
                return Json.obj("code", 0);
            }
        }
        return Json.obj("code", 409, "msg", "没有正在进行的直播");
    }

    private LiveRoomSocket roomSocket() {
        if (roomSocket == null) {
            roomSocket = new LiveRoomSocket(this);
            roomSocket.begin();
        }
        return roomSocket;
    }

    /** Stops the room socket, if one was started. */
    void close() {
        if (roomSocket != null) {
            roomSocket.end();
            roomSocket = null;
        }
    }

    User sdkUser(String accessToken) {
        synchronized (state) {
            Long id = accessToken == null ? null : sdkSessions.get(accessToken);
            return id == null ? null : state.users.get(id);
        }
    }

    String shopOfUser(User user) {
        synchronized (state) {
            return state.shopOfUser.get(user.id);
        }
    }

    /** An event the SDK sent to its room: chat messages are kept and go to the room; likes are counted. */
    @SuppressWarnings("unchecked")
    Map<String, Object> roomEvent(User user, String shopId, String event, JsonObject args) {
        Map<String, Object> chat = null;
        synchronized (state) {
            Map<String, Object> live = null;
            for (Map<String, Object> l : lives.values()) {
                if (l.get("shopId").equals(shopId) && Boolean.TRUE.equals(l.get("room"))) {
                    live = l;
                }
            }
            if (live == null) {
                return Json.obj("code", 409, "msg", "直播间未开启");
            }
            if ("chat:send".equals(event)) {
                String msg = args.has("msg") ? args.get("msg").getAsString().trim() : "";
                if (msg.isEmpty()) {
                    return Json.obj("code", 400, "msg", "聊天内容不能为空");
                }
                chat = Json.obj("msg", msg, "xid", user.id, "uid", String.valueOf(user.id),
                        "nickname", user.nickname == null ? user.mobile : user.nickname, "role", "spadmin",
                        "time", (int) (System.currentTimeMillis() / 1000));
                ((List<Map<String, Object>>) live.computeIfAbsent("messages", k -> new ArrayList<>())).add(chat);
            } else if ("flower:send".equals(event)) {
                int count = args.has("count") ? args.get("count").getAsInt() : 1;
                live.put("likes", (live.get("likes") == null ? 0 : (int) live.get("likes")) + count);
            } else {
                return Json.obj("code", 404, "msg", "未知事件: " + event);
            }
        }
        if (chat != null) {
            roomSocket().push(shopId, "chat:send", Json.obj("args", chat));
        }
        return Json.obj("code", 0, "msg", "");
    }

    private Map<String, Object> course(Map<String, Object> live) {
        String start = (String) live.get("startTime");
        return Json.obj("course_id", live.get("id"), "course_name", live.get("name"), "start_time", start,
                "start_time_detail", start, "end_time", "", "end_time_detail", "", "status", status(live),
                "mode_type", 3, "bid", 1);
    }

    // ---- helpers ----

    private Map<String, Object> live(String id) {
        Map<String, Object> live = lives.get(id);
        if (live == null) {
            throw ApiError.notFound("直播不存在");
        }
        return live;
    }

    /** The caller's own live named by liveId. */
    private Map<String, Object> ownLive(Call c) {
        String shopId = shopOf(c);
        Map<String, Object> live = live(c.need("liveId"));
        if (!shopId.equals(live.get("shopId"))) {
            throw ApiError.notFound("直播不存在");
        }
        return live;
    }

    private Map<String, Object> living(String shopId) {
        for (Map<String, Object> live : lives.values()) {
            if (shopId.equals(live.get("shopId")) && status(live) == LIVING) {
                return live;
            }
        }
        return null;
    }

    /** The shop's preview that starts first. */
    private Map<String, Object> next(String shopId) {
        Map<String, Object> next = null;
        for (Map<String, Object> live : lives.values()) {
            if (shopId.equals(live.get("shopId")) && status(live) == PREVIEW
                    && (next == null || ((String) live.get("startTime")).compareTo((String) next.get("startTime")) < 0)) {
                next = live;
            }
        }
        return next;
    }

    /** One page of the shop's lives of the status asked for: liveStatus 1 the previews, 3 the finished. */
    private Object list(Call c, String shopId, User viewer) {
        int asked = c.integer("liveStatus", PREVIEW);
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> live : lives.values()) {
            if (shopId.equals(live.get("shopId")) && status(live) == asked) {
                out.add(view(live, viewer));
            }
        }
        Map<String, Object> page = c.page(out);
        return Json.obj("liveList", page.get("list"), "page", page.get("page"));
    }

    @SuppressWarnings("unchecked")
    private Map<String, Object> view(Map<String, Object> live, User viewer) {
        List<String> pics = new ArrayList<>();
        for (Map<String, Object> p : prods(live)) {
            pics.add((String) p.get("picUrl"));
        }
        Set<Long> tips = (Set<Long>) live.get("tips");
        return Json.obj("id", live.get("id"), "cover", live.get("cover"), "name", live.get("name"),
                "liveStatus", status(live), "startTime", live.get("startTime"),
                "prodCount", ((List<String>) live.get("prodIds")).size(), "prodPics", pics,
                "livePv", live.get("livePv"), "startTipStatus", viewer != null && tips.contains(viewer.id) ? 1 : 0,
                "viewUrl", state.baseUrl() + "h5/live" + live.get("id"));
    }

    @SuppressWarnings("unchecked")
    private List<Map<String, Object>> prods(Map<String, Object> live) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (String id : (List<String>) live.get("prodIds")) {
            Map<String, Object> p = state.product(id);
            if (p != null) {
                out.add(Json.obj("id", id, "name", p.get("name"), "picUrl", p.get("pic"),
                        "price", p.get("price"), "priceUnitSign", "¥"));
            }
        }
        return out;
    }

    private Object introducing(Map<String, Object> live) {
        String prodId = (String) live.get("introducing");
        Map<String, Object> p = prodId == null ? null : state.product(prodId);
        if (p == null) {
            return Json.obj("prod", null);
        }
        return Json.obj("prod", Json.obj("id", prodId, "name", p.get("name"), "picUrl", p.get("pic"),
                "priceUnitSign", "¥", "price", p.get("price"), "desc", Catalog.perUnit(p),
                "linkH5", Catalog.productLink(prodId)));
    }

    /** A buyer opens a live: one more viewer while it is in progress; videoType 1 live, 2 replay. */
    private Object videoAccess(Call c) {
        Map<String, Object> live = live(c.need("liveId"));
        if (status(live) == PREVIEW) {
            throw new ApiError("live_not_started", "直播还未开始");
        }
        if (status(live) == LIVING) {
            live.put("livePv", (int) live.get("livePv") + 1);
        }
        return Json.obj("accessToken", state.token(), "liveCover", live.get("cover"), "liveName", live.get("name"),
                "videoType", status(live) == LIVING ? 1 : 2);
    }

    private static int status(Map<String, Object> live) {
        return (int) live.get("status");
    }

    private static Date parseTime(String text) {
        for (String pattern : new String[]{"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm"}) {
            try {
                SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.CHINA);
                format.setLenient(false);
                return format.parse(text);
            } catch (java.text.ParseException ignored) {
            }
        }
        return null;
    }
}
