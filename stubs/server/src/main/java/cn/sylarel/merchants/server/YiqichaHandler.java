/*
 * Replacement of the app's backend (stand-in, stubs/server): the credit board (yiqicha). Posts
 * (asking fellow traders, exposing a company) by verified users, their views, shares and
 * collections, collected companies, replies to a user's posts and their read state, company pages
 * (information, notices and complaints from the safety module, evaluations), identity
 * verification (uploaded, then reviewed: review() stands for the reviewer), and the shop guard.
 * The shop-guard cameras (EZVIZ) can't be had: no device is ever bound, so every device call says
 * so. Paid membership can't be had either: userVipMemberIsOpen answers false.
 */
package cn.sylarel.merchants.server;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class YiqichaHandler implements Handler {
    public static final String TYPE_HELP = "1";
    public static final String TYPE_EXPOSE = "2";
    /** Verification states: none, under review, verified, refused. */
    public static final int AUTH_NONE = 0;
    public static final int AUTH_REVIEW = 1;
    public static final int AUTH_OK = 2;
    public static final int AUTH_REFUSED = 3;
    public static final int POST_SHOWN = 1;
    public static final int POST_TAKEN_DOWN = 2;

    /** Posts by id: {creditPostId, uid, type, title, content, pics, comId, anonymity, time, views, shares, status}. */
    public final Map<String, Map<String, Object>> posts = new LinkedHashMap<>();
    /** Collected post ids and company ids of each user. */
    public final Map<Long, Set<String>> collectedPosts = new HashMap<>();
    public final Map<Long, Set<String>> collectedCompanies = new HashMap<>();
    /** Replies to posts: {commentId, postId, uid, content, time, read}. */
    public final List<Map<String, Object>> comments = new ArrayList<>();
    /** Evaluations of companies: {companyId, uid, content, time, status}. */
    public final List<Map<String, Object>> evaluations = new ArrayList<>();
    /** Verification of each user: {authStatus, reason, picUrl, countryCode, mobile}. */
    public final Map<Long, Map<String, Object>> auth = new HashMap<>();
    /** When each user last read each board tab (type), for the red point. */
    public final Map<Long, Map<String, Long>> readTimes = new HashMap<>();
    /** Whether the shop-guard alerts are pushed to the user (1) or not. */
    public final Map<Long, Integer> guardPush = new HashMap<>();
    private State state;
    private Dispatcher handlers;

    @Override
    public void register(Dispatcher d) {
        state = d.state();
        handlers = d;
        d.on("mtop.yqc.credit.getYqcService", this::services);
        d.on("mtop.yqc.credit.post.userVipMemberIsOpen", c -> Json.obj("data", false, "viewPic", "", "vipLink", ""));
        d.on("mtop.yqc.credit.post.list", this::list);
        d.on("mtop.yqc.credit.post.info", this::info);
        d.on("mtop.yqc.credit.post.operateCollect", this::collect);
        d.on("mtop.yqc.credit.post.addShareCount", this::share);
        d.on("mtop.yqc.credit.navigate.showRedPoint", this::newPostsPoint);
        d.on("mtop.yqc.credit.comment.showRedPoint", c -> Json.obj("showRedPoint", !unread(c.requireUser()).isEmpty()));
        d.on("mtop.yqc.credit.readPost", this::readPost);
        d.on("mtop.yqc.credit.post.add", this::add);
        d.on("mtop.yqc.credit.uploadGetWaterMarkPic", c -> Json.obj("wmPicUrl", c.need("picUrl")));
        d.on("mtop.yqc.credit.post.myPublish", this::myPublish);
        d.on("mtop.yqc.credit.post.myCollect", this::myCollect);
        d.on("mtop.yqc.credit.post.myCollectCompany", this::myCollectCompany);
        d.on("mtop.yqc.credit.post.search.list", this::searchPosts);
        d.on("mtop.yqc.credit.comment.myMsg", this::myMsg);
        d.on("mtop.yqc.credit.comment.batchRead", this::batchRead);
        d.on("mtop.yqc.company.info", this::companyInfo);
        d.on("mtop.yqc.company.back.list", this::companyBackground);
        d.on("mtop.yqc.company.post", this::companyPosts);
        d.on("mtop.yqc.company.report.info", this::companyReport);
        d.on("mtop.yqc.company.lastComment", this::lastEvaluation);
        d.on("mtop.yqc.company.getComments", this::evaluationsOf);
        d.on("mtop.yqc.company.addComment", this::evaluate);
        d.on("mtop.yqc.user.uploadYqcAuth", this::uploadAuth);
        d.on("mtop.yqc.user.getYqcAuthStatus", c -> authOf(c.requireUser().id));
        d.on("mtop.oss.getH5SignUrl", c -> Json.obj("signUrl", c.need("url") + "?sign="
                + State.sha256(c.need("url") + c.requireUser().id).substring(0, 16)));
        d.on("mtop.ai.account.ys.accesstoken.get", c -> Json.obj("accessToken", ""));
        d.on("mtop.ai.guard.device.list", c -> Json.obj("list", new ArrayList<>()));
        d.on("mtop.ai.guard.device.info", this::noDevice);
        d.on("mtop.ai.guard.device.bind", this::noDevice);
        d.on("mtop.ai.guard.device.setName", this::noDevice);
        d.on("mtop.ai.guard.device.unbind", this::noDevice);
        d.on("mtop.ai.guard.visit.statInfo", c -> Json.obj("bindDevice", false, "totalVisit", "0", "todayVisit", "0",
                "tips", "暂无设备", "jumpUrl", ""));
        d.on("mtop.ai.guard.visit.list", c -> c.page(new ArrayList<>()));
        d.on("mtop.ai.guard.visit.personalInfo4AppUpdate", this::noDevice);
        d.on("mtop.ai.guard.msg.list", c -> c.page(new ArrayList<>()));
        d.on("mtop.ai.guard.msg.getStatus", c -> Json.obj("switch", guardPush.getOrDefault(c.requireUser().id, 0)));
    }

    private Object noDevice(Call c) {
        c.requireUser();
        throw ApiError.notFound("没有可用的设备");
    }

    private static String date(long time) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(time));
    }

    private SafeHandler safe() {
        return handlers.handler(SafeHandler.class);
    }

    private Object services(Call c) {
        return Json.obj("yqcService", Json.list(
                Json.obj("name", "企业查询", "desc", "查企业信用", "url", "sylarel://safeSearch", "icon", "", "sideMarkType", 0, "sideMarkValue", ""),
                Json.obj("name", "失信通报", "desc", "失信企业名单", "url", "sylarel://badCompanyBoard", "icon", "", "sideMarkType", 0, "sideMarkValue", ""),
                Json.obj("name", "防骗案例", "desc", "常见骗局", "url", "sylarel://case", "icon", "", "sideMarkType", 0, "sideMarkValue", ""),
                Json.obj("name", "店铺卫士", "desc", "店铺监控", "url", "sylarel://MarketGuard", "icon", "", "sideMarkType", 0, "sideMarkValue", "")));
    }

    /** The user's verification; AUTH_NONE before any upload. */
    public Map<String, Object> authOf(long userId) {
        Map<String, Object> a = auth.get(userId);
        return a == null ? Json.obj("authStatus", AUTH_NONE, "reason", "") : Json.pick(a, "authStatus", "reason");
    }

    /** The reviewer's decision on an uploaded verification. */
    public void review(long userId, boolean approve, String reason) {
        Map<String, Object> a = auth.get(userId);
        if (a == null || Json.num(a, "authStatus", 0) != AUTH_REVIEW) {
            throw new IllegalStateException("nothing to review");
        }
        a.put("authStatus", approve ? AUTH_OK : AUTH_REFUSED);
        a.put("reason", approve ? "" : reason);
    }

    private Object uploadAuth(Call c) {
        User me = c.requireUser();
        String pic = c.need("picUrl");
        String mobile = c.need("mobile").trim();
        if (!mobile.matches("\\d{5,15}")) {
            throw ApiError.invalid("手机号格式不正确");
        }
        if (Json.num(authOf(me.id), "authStatus", 0) == AUTH_OK) {
            throw ApiError.invalid("已验证");
        }
        auth.put(me.id, Json.obj("authStatus", AUTH_REVIEW, "reason", "", "picUrl", pic,
                "countryCode", c.str("countryCode", "+86"), "mobile", mobile));
        return null;
    }

    /** A post as the viewer sees it. */
    private Map<String, Object> view(Map<String, Object> p, User viewer) {
        User author = state.users.get(Json.num(p, "uid", -1));
        boolean anonymous = Json.num(p, "anonymity", 0) == 1;
        String id = Json.str(p, "creditPostId");
        int commentCount = 0;
        for (Map<String, Object> cm : comments) {
            if (id.equals(cm.get("postId"))) {
                commentCount++;
            }
        }
        boolean collected = viewer != null && collectedPosts.getOrDefault(viewer.id, new LinkedHashSet<>()).contains(id);
        return Json.obj("creditPostId", id, "type", Integer.parseInt(Json.str(p, "type")), "title", p.get("title"),
                "content", p.get("content"), "pics", p.get("pics"), "nick", anonymous ? "匿名用户" : author.nickname,
                "icon", anonymous ? "" : author.headIcon, "createTime", date(Json.num(p, "time", 0)),
                "viewCount", String.valueOf(Json.num(p, "views", 0)), "shareCount", Json.num(p, "shares", 0),
                "commentCount", commentCount, "collected", collected, "stick", false, "status", Json.num(p, "status", POST_SHOWN),
                "comId", p.get("comId"), "itemType", 0, "flagPic", "",
                "link", state.baseUrl() + "h5/yqc/post?id=" + id);
    }

    private Map<String, Object> post(String id) {
        Map<String, Object> p = id == null ? null : posts.get(id);
        if (p == null) {
            throw ApiError.notFound("帖子不存在");
        }
        return p;
    }

    /** Posts shown on the board, newest first; type "3" (recommended) holds all. */
    private List<Map<String, Object>> shown(String type) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> p : posts.values()) {
            if (Json.num(p, "status", POST_SHOWN) == POST_SHOWN && (type == null || "3".equals(type) || type.equals(p.get("type")))) {
                out.add(0, p);
            }
        }
        return out;
    }

    private Map<String, Object> pageOf(Call c, List<Map<String, Object>> list) {
        List<Map<String, Object>> views = new ArrayList<>();
        for (Map<String, Object> p : list) {
            views.add(view(p, c.user()));
        }
        return c.page(views);
    }

    private Object list(Call c) {
        return pageOf(c, shown(c.str("type", "3")));
    }

    private Object info(Call c) {
        Map<String, Object> p = post(c.need("creditPostId"));
        p.put("views", Json.num(p, "views", 0) + 1);
        return view(p, c.user());
    }

    /** type "1" collects and "0" uncollects; operateType 1 is about a company, else a post. */
    private Object collect(Call c) {
        User me = c.requireUser();
        String id = c.need("creditPostId");
        boolean company = c.integer("operateType", 0) == 1;
        if (company) {
            safe().company(id);
        } else {
            post(id);
        }
        Set<String> set = (company ? collectedCompanies : collectedPosts).computeIfAbsent(me.id, k -> new LinkedHashSet<>());
        if ("1".equals(c.str("type"))) {
            set.add(id);
        } else {
            set.remove(id);
        }
        return null;
    }

    private Object share(Call c) {
        Map<String, Object> p = post(c.need("creditPostId"));
        p.put("shares", Json.num(p, "shares", 0) + 1);
        return null;
    }

    /** A red point when a board tab has posts newer than the user last read there. */
    private Object newPostsPoint(Call c) {
        User me = c.requireUser();
        Map<String, Long> read = readTimes.getOrDefault(me.id, new HashMap<>());
        String type = c.str("type", "3");
        long last = read.getOrDefault(type, 0L);
        for (Map<String, Object> p : shown(type)) {
            if (Json.num(p, "time", 0) > last && Json.num(p, "uid", -1) != me.id) {
                return Json.obj("showRedPoint", true);
            }
        }
        return Json.obj("showRedPoint", false);
    }

    private Object readPost(Call c) {
        User me = c.requireUser();
        readTimes.computeIfAbsent(me.id, k -> new HashMap<>()).put(c.str("type", "3"), System.currentTimeMillis());
        return null;
    }

    /** A verified user's post: help (1) or exposure (2) with a title and at least 10 characters. */
    private Object add(Call c) {
        User me = c.requireUser();
        if (Json.num(authOf(me.id), "authStatus", 0) != AUTH_OK) {
            throw new ApiError("yqc_auth_required", "请先验证身份信息哦!");
        }
        String type = c.need("type");
        if (!TYPE_HELP.equals(type) && !TYPE_EXPOSE.equals(type)) {
            throw ApiError.invalid("请选择帖子类型");
        }
        String title = c.str("title", "").trim();
        String content = c.str("content", "").trim();
        if (TYPE_EXPOSE.equals(type) && title.isEmpty()) {
            throw ApiError.invalid("请输入曝光的企业");
        }
        if (content.length() < 10 || content.length() > 200) {
            throw ApiError.invalid("内容需10到200字");
        }
        List<String> pics = new ArrayList<>();
        if (c.has("pic") && c.data().get("pic").isJsonArray()) {
            for (com.google.gson.JsonElement e : c.data().getAsJsonArray("pic")) {
                pics.add(e.isJsonObject() && e.getAsJsonObject().has("p") ? e.getAsJsonObject().get("p").getAsString() : e.getAsString());
            }
        }
        addPost(me, type, title, content, pics, c.integer("anonymity", 0));
        return null;
    }

    /** Publishes a post; an exposure names a company of the register by its title. */
    public String addPost(User author, String type, String title, String content, List<String> pics, int anonymity) {
        String comId = null;
        SafeHandler safe = safe();
        if (safe != null && TYPE_EXPOSE.equals(type)) {
            for (Map<String, Object> company : safe.companies.values()) {
                if (title.equals(company.get("name"))) {
                    comId = Json.str(company, "id");
                }
            }
        }
        String id = String.valueOf(state.nextId());
        posts.put(id, Json.obj("creditPostId", id, "uid", author.id, "type", type, "title", title, "content", content,
                "pics", pics, "comId", comId, "anonymity", anonymity, "time", System.currentTimeMillis(),
                "views", 0, "shares", 0, "status", POST_SHOWN));
        return id;
    }

    private Object myPublish(Call c) {
        User me = c.requireUser();
        List<Map<String, Object>> mine = new ArrayList<>();
        for (Map<String, Object> p : posts.values()) {
            if (Json.num(p, "uid", -1) == me.id) {
                mine.add(0, p);
            }
        }
        return pageOf(c, mine);
    }

    private Object myCollect(Call c) {
        User me = c.requireUser();
        List<Map<String, Object>> mine = new ArrayList<>();
        for (String id : collectedPosts.getOrDefault(me.id, new LinkedHashSet<>())) {
            mine.add(0, posts.get(id));
        }
        return pageOf(c, mine);
    }

    private Object myCollectCompany(Call c) {
        User me = c.requireUser();
        List<Map<String, Object>> mine = new ArrayList<>();
        for (String id : collectedCompanies.getOrDefault(me.id, new LinkedHashSet<>())) {
            Map<String, Object> company = safe().company(id);
            mine.add(0, Json.obj("comId", id, "comName", company.get("name"), "logo", company.get("logo")));
        }
        return c.page(mine);
    }

    private Object searchPosts(Call c) {
        String word = c.need("searchWord").trim();
        List<Map<String, Object>> found = new ArrayList<>();
        for (Map<String, Object> p : shown(null)) {
            if (Json.str(p, "title").contains(word) || Json.str(p, "content").contains(word)) {
                found.add(p);
            }
        }
        return pageOf(c, found);
    }

    /** Posts about the company (exposures naming it). */
    public List<Map<String, Object>> postsAbout(String companyId) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> p : shown(null)) {
            if (companyId.equals(p.get("comId"))) {
                out.add(p);
            }
        }
        return out;
    }

    /** A reply to a post, as the board's H5 page adds it. */
    public String addComment(String postId, User from, String content) {
        post(postId);
        String id = String.valueOf(state.nextId());
        comments.add(Json.obj("commentId", id, "postId", postId, "uid", from.id, "content", content,
                "time", System.currentTimeMillis(), "read", false));
        return id;
    }

    /** Replies to the user's posts by others, unread ones. */
    private List<Map<String, Object>> unread(User me) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> cm : repliesTo(me)) {
            if (!Boolean.TRUE.equals(cm.get("read"))) {
                out.add(cm);
            }
        }
        return out;
    }

    private List<Map<String, Object>> repliesTo(User me) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> cm : comments) {
            Map<String, Object> p = posts.get(Json.str(cm, "postId"));
            if (p != null && Json.num(p, "uid", -1) == me.id && Json.num(cm, "uid", -1) != me.id) {
                out.add(0, cm);
            }
        }
        return out;
    }

    private Object myMsg(Call c) {
        User me = c.requireUser();
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> cm : repliesTo(me)) {
            User from = state.users.get(Json.num(cm, "uid", -1));
            list.add(Json.obj("commentId", cm.get("commentId"), "nick", from.nickname, "icon", from.headIcon,
                    "content", cm.get("content"), "commentTime", date(Json.num(cm, "time", 0)),
                    "hasRead", cm.get("read"), "link", state.baseUrl() + "h5/yqc/post?id=" + cm.get("postId")));
        }
        return c.page(list);
    }

    /** Marks the given replies (comma-separated ids) read, or all when none are given. */
    private Object batchRead(Call c) {
        User me = c.requireUser();
        String ids = c.str("ids", "");
        Set<String> wanted = new LinkedHashSet<>();
        for (String id : ids.split(",")) {
            if (!id.trim().isEmpty()) {
                wanted.add(id.trim());
            }
        }
        for (Map<String, Object> cm : repliesTo(me)) {
            if (wanted.isEmpty() || wanted.contains(Json.str(cm, "commentId"))) {
                cm.put("read", true);
            }
        }
        return null;
    }

    private Object companyInfo(Call c) {
        String id = c.need("companyId");
        Map<String, Object> company = safe().company(id);
        company.put("views", Json.num(company, "views", 0) + 1);
        int notices = safe().circularsOf(Json.str(company, "name")).size();
        int complaints = safe().reportsOf(Json.str(company, "name")).size();
        boolean collected = c.user() != null
                && collectedCompanies.getOrDefault(c.user().id, new LinkedHashSet<>()).contains(id);
        Map<String, Object> m = Json.pick(company, "name", "logo", "updateTime", "businessStatus", "tel", "email",
                "webSite", "address");
        m.put("legalPerson", company.get("legalRep"));
        m.put("registeredCapital", company.get("registerCapital"));
        m.put("establishmentTime", company.get("dayOfSetup"));
        m.put("viewCount", String.valueOf(Json.num(company, "views", 0)));
        m.put("isCollected", collected ? 1 : 0);
        m.put("honestScore", String.valueOf(Math.max(0, 100 - 30 * notices - 10 * complaints)));
        m.put("tips", notices > 0 ? "该企业有失信通报记录" : "");
        m.put("telValid", !((List<?>) company.get("tel")).isEmpty());
        return m;
    }

    private Object companyBackground(Call c) {
        Map<String, Object> company = safe().company(c.need("companyId"));
        List<Map<String, Object>> info = new ArrayList<>();
        info.add(Json.obj("name", "工商信息", "status", 1, "pic", "", "url", ""));
        info.add(Json.obj("name", "失信通报", "status", safe().circularsOf(Json.str(company, "name")).isEmpty() ? 0 : 1,
                "pic", "", "url", "sylarel://badCompanyBoard"));
        return Json.obj("info", info);
    }

    private Object companyPosts(Call c) {
        String id = c.need("companyId");
        safe().company(id);
        return pageOf(c, postsAbout(id));
    }

    /** The latest dishonest notice and the latest complaint about the company, each or null. */
    private Object companyReport(Call c) {
        String name = c.need("companyName");
        List<Map<String, Object>> notices = safe().circularsOf(name);
        List<Map<String, Object>> complaints = safe().reportsOf(name);
        Map<String, Object> m = new LinkedHashMap<>();
        if (!notices.isEmpty()) {
            Map<String, Object> n = notices.get(0);
            m.put("circular", Json.obj("id", n.get("id"), "content", n.get("noticecontent"), "time", n.get("updatetimeVO")));
        }
        if (!complaints.isEmpty()) {
            Map<String, Object> r = complaints.get(0);
            Map<String, Object> first = ((List<Map<String, Object>>) r.get("complains")).get(0);
            m.put("report", Json.obj("id", r.get("id"), "content", first.get("content"), "time", first.get("signtimeVO")));
        }
        return m;
    }

    private List<Map<String, Object>> evaluationViews(String companyId) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> e : evaluations) {
            if (companyId.equals(e.get("companyId"))) {
                User u = state.users.get(Json.num(e, "uid", -1));
                out.add(0, Json.obj("nick", u.nickname, "icon", u.headIcon, "content", e.get("content"),
                        "time", date(Json.num(e, "time", 0)), "status", 1));
            }
        }
        return out;
    }

    private Object lastEvaluation(Call c) {
        String id = c.need("companyId");
        safe().company(id);
        List<Map<String, Object>> list = evaluationViews(id);
        return list.isEmpty() ? null : list.get(0);
    }

    private Object evaluationsOf(Call c) {
        String id = c.need("companyId");
        safe().company(id);
        return c.page(evaluationViews(id));
    }

    private Object evaluate(Call c) {
        User me = c.requireUser();
        String id = c.need("companyId");
        safe().company(id);
        String content = c.need("content").trim();
        if (content.length() > 200) {
            throw ApiError.invalid("评价最多200字");
        }
        evaluations.add(Json.obj("companyId", id, "uid", me.id, "content", content, "time", System.currentTimeMillis()));
        return null;
    }
}
