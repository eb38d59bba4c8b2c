/*
 * Replacement of the app's backend (stand-in, stubs/server): the market-safety module. Keeps the
 * company register that the credit search looks in, the published lists of dishonest companies
 * (通报) with their people, buyers' complaints about companies (填报) with the companies'
 * feedback, and fraud cases; records what each user searched and counts the words for the hot
 * list. Starts from a small seed of companies and cases.
 */
package cn.sylarel.merchants.server;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class SafeHandler implements Handler {
    /** Companies by id: {id, name, legalRep, registerCapital, dayOfSetup, seniorManager, address, tel, ...}. */
    public final Map<String, Map<String, Object>> companies = new LinkedHashMap<>();
    /** Dishonest-company notices by id (amount in 10 000 yuan). */
    public final Map<String, Map<String, Object>> circulars = new LinkedHashMap<>();
    /** Complaints about companies by id. */
    public final Map<String, Map<String, Object>> reports = new LinkedHashMap<>();
    /** Fraud cases, newest last: {title, time, pic, url}. */
    public final List<Map<String, Object>> fraudCases = new ArrayList<>();
    /** What each user searched, newest first. */
    public final Map<Long, List<String>> history = new HashMap<>();
    /** How often each word was searched. */
    public final Map<String, Integer> searchCounts = new LinkedHashMap<>();
    private State state;
    /** Kept to reach the credit board's posts about a company. */
    private Dispatcher handlers;
    private boolean seeded;

    @Override
    public void register(Dispatcher d) {
        state = d.state();
        handlers = d;
        d.on("mtop.external.detection.getCircularList", this::circularList);
        d.on("mtop.external.detection.getCircularDetail", this::circularDetail);
        d.on("mtop.external.detection.getReportedDetail", this::reportedDetail);
        d.on("mtop.external.detection.getFraudCaseList", this::fraudCaseList);
        d.on("mtop.search.app.enterprise.credit.search", this::search);
        d.on("mtop.yqc.search.hotWords", this::hotWords);
        d.on("mtop.yqc.search.historyList", c -> Json.obj("list",
                new ArrayList<>(history.getOrDefault(c.requireUser().id, new ArrayList<>()))));
        d.on("mtop.yqc.search.operateHistory", c -> {
            history.remove(c.requireUser().id);
            return null;
        });
    }

    /** Seeds the register and the cases (on the first call). */
    public void seed() {
        if (seeded) {
            return;
        }
        seeded = true;
        String a = addCompany("义乌百货商行有限公司", "张明", "100万人民币", "2012-03-15", "浙江省义乌市国际商贸城一区");
        addCompany("小商品饰品店有限公司", "李华", "50万人民币", "2016-07-01", "浙江省义乌市国际商贸城二区");
        String b = addCompany("金华速达贸易有限公司", "王强", "200万人民币", "2015-11-20", "浙江省金华市婺城区");
        String c = addCompany("义乌顺发电子商务有限公司", "赵磊", "30万人民币", "2019-05-08", "浙江省义乌市稠城街道");
        addCircular(b, "收取货款后拒不发货，涉及多名采购商", 86, 12, "王强", "法定代表人");
        addCircular(c, "以次充好、虚假宣传，拒绝退款", 12, 4, "赵磊", "总经理");
        addReport(c, "采购商小王", "13900000001", "付款后一个月未发货，客服失联", "已与采购商协商退款");
        addReport(a, "采购商小张", "13900000002", "实际货物与样品不符", null);
        long day = 24L * 3600 * 1000;
        // The case links use the reserved .invalid top-level domain, so they never load, unlike
        // the case pages that a real fraud-case list links to; the pictures are empty strings.
        fraudCases.add(Json.obj("title", "冒充客服退款诈骗案例", "time", date(System.currentTimeMillis() - 3 * day),
                "pic", "", "url", "https://example.invalid/case/1"));
        fraudCases.add(Json.obj("title", "虚假大额订单骗取保证金", "time", date(System.currentTimeMillis() - day),
                "pic", "", "url", "https://example.invalid/case/2"));
    }

    private static String date(long time) {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date(time));
    }

    public String addCompany(String name, String legalRep, String capital, String setUp, String address) {
        String id = String.valueOf(state.nextId());
        companies.put(id, Json.obj("id", id, "name", name, "legalRep", legalRep, "registerCapital", capital,
                "dayOfSetup", setUp, "seniorManager", legalRep, "address", address, "tel", new ArrayList<String>(),
                "email", "", "webSite", "", "businessStatus", "存续", "logo", "", "updateTime", date(System.currentTimeMillis())));
        return id;
    }

    public String addCircular(String companyId, String content, long amount, long victims, String person, String position) {
        Map<String, Object> company = company(companyId);
        String id = String.valueOf(state.nextId());
        circulars.put(id, Json.obj("id", id, "companyId", companyId, "companyname", company.get("name"),
                "companyaddress", company.get("address"), "noticecontent", content, "amount", amount, "victims", victims,
                "entitytype", 1, "updatetimeVO", date(System.currentTimeMillis()),
                "person", Json.list(Json.obj("name", person, "position", position, "country", "中国", "passport", "", "picpath", ""))));
        return id;
    }

    public String addReport(String companyId, String buyer, String tel, String complaint, String feedback) {
        Map<String, Object> company = company(companyId);
        String id = String.valueOf(state.nextId());
        List<Map<String, Object>> feedbacks = new ArrayList<>();
        if (feedback != null) {
            feedbacks.add(Json.obj("content", feedback, "feedbacktimeVO", date(System.currentTimeMillis())));
        }
        reports.put(id, Json.obj("id", id, "companyId", companyId, "companyname", company.get("name"),
                "comaddr", company.get("address"), "buyman", buyer, "buymantel", tel,
                "complains", Json.list(Json.obj("content", complaint, "signtimeVO", date(System.currentTimeMillis()))),
                "feedbacks", feedbacks));
        return id;
    }

    public Map<String, Object> company(String id) {
        seed();
        Map<String, Object> company = id == null ? null : companies.get(id);
        if (company == null) {
            throw ApiError.notFound("企业不存在");
        }
        return company;
    }

    /** Notices of the company, newest first. */
    public List<Map<String, Object>> circularsOf(String companyName) {
        seed();
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> n : circulars.values()) {
            if (n.get("companyname").equals(companyName)) {
                out.add(0, n);
            }
        }
        return out;
    }

    /** Complaints about the company, newest first. */
    public List<Map<String, Object>> reportsOf(String companyName) {
        seed();
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> r : reports.values()) {
            if (r.get("companyname").equals(companyName)) {
                out.add(0, r);
            }
        }
        return out;
    }

    private Object circularList(Call c) {
        seed();
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> n : circulars.values()) {
            list.add(0, Json.obj("id", n.get("id"), "name", n.get("companyname"), "time", n.get("updatetimeVO")));
        }
        return Json.obj("companyList", list);
    }

    private Object circularDetail(Call c) {
        seed();
        Map<String, Object> n = circulars.get(c.need("id"));
        if (n == null) {
            throw ApiError.notFound("通报不存在");
        }
        return n;
    }

    private Object reportedDetail(Call c) {
        seed();
        Map<String, Object> r = reports.get(c.need("id"));
        if (r == null) {
            throw ApiError.notFound("填报不存在");
        }
        return r;
    }

    /** Newest first; paged by page_no/page_size or pageNo/pageSize; also as {list:[{title}]} for the board. */
    private Object fraudCaseList(Call c) {
        seed();
        List<Map<String, Object>> all = new ArrayList<>(fraudCases);
        java.util.Collections.reverse(all);
        Map<String, Object> page = Json.page(all, c.integer("page_no", c.pageNo()), c.integer("page_size", c.pageSize()));
        page.put("fraud", page.get("list"));
        return page;
    }

    /** Companies whose name holds the keyword; the keyword goes into the user's history and the counts. */
    private Object search(Call c) {
        seed();
        String keyword = c.need("searchKeyword").trim();
        User me = c.user();
        if (me != null && c.pageNo() == 1) {
            List<String> mine = history.computeIfAbsent(me.id, k -> new ArrayList<>());
            mine.remove(keyword);
            mine.add(0, keyword);
            while (mine.size() > 10) {
                mine.remove(mine.size() - 1);
            }
            searchCounts.merge(keyword, 1, Integer::sum);
        }
        YiqichaHandler posts = handlers.handler(YiqichaHandler.class);
        List<Map<String, Object>> found = new ArrayList<>();
        for (Map<String, Object> company : companies.values()) {
            String name = Json.str(company, "name");
            if (name.contains(keyword)) {
                found.add(Json.obj("enterpriseId", company.get("id"), "enterpriseName", name,
                        "legalRep", company.get("legalRep"), "registerCapital", company.get("registerCapital"),
                        "dayOfSetup", company.get("dayOfSetup"), "seniorManager", company.get("seniorManager"),
                        "relatedPostCount", String.valueOf(posts == null ? 0 : posts.postsAbout(Json.str(company, "id")).size())));
            }
        }
        Map<String, Object> page = Json.page(found, c.pageNo(), c.pageSize());
        return Json.obj("enterpriseCreditList", page.get("list"), "responseId", String.valueOf(state.nextId()));
    }

    /** The most searched words, most first. */
    private Object hotWords(Call c) {
        List<Map.Entry<String, Integer>> entries = new ArrayList<>(searchCounts.entrySet());
        entries.sort((x, y) -> y.getValue() - x.getValue());
        List<String> words = new ArrayList<>();
        for (Map.Entry<String, Integer> e : entries) {
            if (words.size() < 10) {
                words.add(e.getKey());
            }
        }
        return Json.obj("list", words);
    }
}
