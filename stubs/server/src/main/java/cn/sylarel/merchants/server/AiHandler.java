/*
 * Replacement of the app's backend (stand-in, stubs/server): cn.sylarel.ai, the AI image tools
 * paid with credits ("菜豆"). No model is run: each job computes a plain result from the images
 * sent. A cut-out makes the background (the colour of the image's corners) transparent; a scene
 * image puts the product, cut out, over the reference scene or a plain background; a virtual
 * model puts the garment, through its doodle mask, over the chosen scene; a doodle mask is white
 * where the user painted; a photo translation returns the photo marked as translated and records
 * the languages asked for (no text recognition). Every job but a cut-out preview checks the
 * balance first and takes its price (PRICES); a cut-out is paid when it is downloaded. Credits
 * are bought as platform service orders (funcType 15) and count once the order is paid.
 */
package cn.sylarel.merchants.server;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.imageio.ImageIO;

public final class AiHandler implements Handler {
    /** Credits each tool takes, by aiType: 2 cut-out, 3 product scene, 4 virtual model, 5 translation. */
    public static final Map<String, Long> PRICES = new LinkedHashMap<>();
    static final String FUNC_TYPE = "15";

    static {
        PRICES.put("2", 1L);
        PRICES.put("3", 2L);
        PRICES.put("4", 3L);
        PRICES.put("5", 1L);
    }

    /** Jobs by id: {id, userId, type (record type), aiType, pic, producePic, words, consumeDou, taskId, ...}. */
    public final Map<String, Map<String, Object>> records = new LinkedHashMap<>();
    /** Credit movements by user id: {recordDesc, type 1 in / 2 out, time, changeNum, balance}, newest first. */
    public final Map<Long, List<Map<String, Object>>> ledgers = new HashMap<>();
    public final Map<Long, Long> balances = new HashMap<>();
    /** Operation tips handed out one at a time. */
    public final List<String> tips = Json.list("上新时用 AI 商品图做主图，点击率更高。", "同一款产品多拍几个角度，买家更容易下单。",
            "直播前一天发布库存推广，提前预热。", "回复买家询盘越快，成交率越高。");
    private State state;
    private int tipIndex;

    @Override
    public void register(Dispatcher d) {
        state = d.state();
        AccountHandler account = d.handler(AccountHandler.class);
        if (account != null) {
            account.serviceCombos.put("ai10", combo("10", "9.90"));
            account.serviceCombos.put("ai50", combo("50", "39.90"));
        }
        d.on("mtop.ai.getConfigInfoList", c -> Json.list(tool("2", "智能抠图", 0x4FC3F7), tool("3", "AI商品图", 0xFFB74D),
                tool("4", "虚拟模特", 0xBA68C8), tool("5", "图片翻译", 0x81C784)));
        d.on("mtop.ai.aigc.userDouBalance", c -> {
            User user = c.requireUser();
            Long price = PRICES.get(c.str("aiType", ""));
            return Json.obj("name", user.nickname, "icon", user.headIcon, "douBalance", String.valueOf(balance(user)),
                    "reduceDou", price == null ? null : String.valueOf(price));
        });
        d.on("mtop.buy.comboListOrder4AiServiceCombo", c -> {
            User user = c.requireUser();
            List<Map<String, Object>> combos = new ArrayList<>();
            for (Map.Entry<String, Map<String, Object>> e : account.serviceCombos.entrySet()) {
                if (e.getKey().startsWith("ai")) {
                    String fee = Json.str(e.getValue(), "promFee");
                    combos.add(Json.obj("comboId", e.getKey(), "price", fee, "caiDouNum", e.getValue().get("aiCaidou"),
                            "serviceDay", "365", "promotionFee", new java.math.BigDecimal(fee).movePointRight(2).toBigInteger().toString()));
                }
            }
            // promotionFee in cents, as the combo list shows it
            return Json.obj("total", String.valueOf(balance(user)), "list", combos, "outOrderId", c.state().token());
        });
        d.share("mtop.buy.ssCreateOrder", c -> createOrder(c, account));
        d.on("mtop.ai.getAiBeansConsumeRecordList", c -> {
            User user = c.requireUser();
            long balance = balance(user);
            int type = c.integer("type", 0);
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> r : ledger(user)) {
                if (type == 0 || Json.num(r, "type", 0) == type) {
                    list.add(r);
                }
            }
            int size = c.integer("pageSize", 20);
            return Json.obj("total", String.valueOf(balance), "list", Json.page(list, c.integer("pageNum", 1), size).get("list"));
        });
        d.on("mtop.activity.document.random", c -> tips.get(tipIndex++ % tips.size()));
        d.on("mtop.ai.aigc.getAllAigcReference", c -> references(c.integer("type", 1)));
        d.on("mtop.ai.aigc.uploadImageToAigc", c -> {
            c.requireUser();
            BufferedImage image = decode(c.need("image"));
            return Json.obj("url", store(image, "up"), "width", image.getWidth(), "height", image.getHeight());
        });
        d.on("mtop.ai.aigc.submit.imageSegmentation", this::cutout);
        d.on("mtop.ai.aigc.downloadImage", c -> {
            Map<String, Object> record = record(c, c.need("id"));
            if ("0".equals(record.get("consumeDou"))) {
                long price = charge(c.user(), "2", "智能抠图下载");
                record.put("consumeDou", String.valueOf(price));
            }
            return null;
        });
        d.on("mtop.ai.aigc.queryRecordById", c -> view(record(c, c.need("id"))));
        d.on("mtop.ai.aigc.queryRecord", c -> {
            User user = c.requireUser();
            int type = c.integer("type", 1);
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> r : records.values()) {
                if (Json.num(r, "userId", -1) == user.id && Json.num(r, "type", 0) == type) {
                    list.add(0, view(r));
                }
            }
            return c.page(list).get("list");
        });
        d.on("mtop.ai.aigc.submit.backgroundGeneration", this::scene);
        d.on("mtop.ai.aigc.submit.virtualModel", this::virtualModel);
        d.on("mtop.ai.aigc.query.bailianAsynResult", c -> {
            for (Map<String, Object> r : records.values()) {
                if (c.need("taskId").equals(r.get("taskId")) && Json.num(r, "userId", -1) == c.requireUser().id) {
                    return task(r);
                }
            }
            throw ApiError.notFound("任务不存在");
        });
        d.on("mtop.ai.aigc.submit.duplicate", c -> {
            Map<String, Object> old = record(c, c.need("id"));
            @SuppressWarnings("unchecked")
            Map<String, String> request = (Map<String, String>) old.get("request");
            return "3".equals(Json.str(old, "type")) ? runModel(c, request) : runScene(c, request);
        });
        d.on("mtop.ai.aigc.submit.scribbleSegmentation", c -> {
            c.requireUser();
            BufferedImage base = fetch(c.need("imageUrl"));
            BufferedImage scribble = fetch(c.need("posScribbleImageUrl"));
            BufferedImage mask = new BufferedImage(base.getWidth(), base.getHeight(), BufferedImage.TYPE_INT_RGB);
            for (int y = 0; y < mask.getHeight(); y++) {
                for (int x = 0; x < mask.getWidth(); x++) {
                    int sx = x * scribble.getWidth() / mask.getWidth();
                    int sy = y * scribble.getHeight() / mask.getHeight();
                    boolean painted = (scribble.getRGB(sx, sy) >>> 24) > 0x40;
                    mask.setRGB(x, y, painted ? 0xFFFFFF : 0);
                }
            }
            return Json.obj("result", store(mask, "mask"));
        });
        d.on("mtop.ai.aigc.translateImage", this::translate);
    }

    private static Map<String, Object> combo(String credits, String fee) {
        return Json.obj("title", credits + "菜豆", "desc", "AI 工具使用额度，一年内有效", "promFee", fee, "fee", fee,
                "aiCaidou", credits, "comboId", null);
    }

    /** A tool card; its picture is a plain placeholder of one colour a tool, kept in the object storage. */
    private Map<String, Object> tool(String type, String name, int rgb) {
        return Json.obj("type", type, "name", name, "showPic", Seed.picture(state, "2/ai/tool" + type + ".png", new Color(rgb)));
    }

    // ---- credits ------------------------------------------------------------------------------

    public List<Map<String, Object>> ledger(User user) {
        return state.listOf(ledgers, user);
    }

    private void move(User user, long change, String desc) {
        long balance = balances.getOrDefault(user.id, 0L) + change;
        balances.put(user.id, balance);
        ledger(user).add(0, Json.obj("recordDesc", desc, "type", change >= 0 ? 1 : 2,
                "time", new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.ROOT).format(new Date()),
                "changeNum", (change >= 0 ? "+" : "") + change, "balance", String.valueOf(balance)));
    }

    /** The user's credits, after adding those of credit orders paid since the last look. */
    public long balance(User user) {
        for (Map<String, Object> order : state.orders.values()) {
            if ("service".equals(order.get("kind")) && FUNC_TYPE.equals(Json.str(order, "funcType"))
                    && Json.num(order, "buyerId", -1) == user.id && Boolean.TRUE.equals(order.get("paid"))
                    && !Boolean.TRUE.equals(order.get("credited"))) {
                order.put("credited", true);
                move(user, Json.num(order, "credits", 0), "充值" + order.get("credits") + "菜豆");
            }
        }
        return balances.getOrDefault(user.id, 0L);
    }

    /** Takes the tool's price, or refuses the job when the balance is short. */
    long charge(User user, String aiType, String desc) {
        long price = PRICES.get(aiType);
        if (balance(user) < price) {
            throw new ApiError("dou_error", "菜豆余额不足，请先充值");
        }
        move(user, -price, desc);
        return price;
    }

    private Object createOrder(Call c, AccountHandler account) {
        User user = c.requireUser();
        String comboId = c.need("comboId");
        Map<String, Object> combo = account == null ? null : account.serviceCombos.get(comboId);
        if (combo == null) {
            throw ApiError.notFound("套餐不存在");
        }
        String id = String.valueOf(c.state().nextId());
        c.state().orders.put(id, Json.obj("id", id, "orderNo", id, "kind", "service", "funcType", c.str("funcType", ""),
                "comboId", comboId, "buyerId", user.id, "status", OrderHandler.WAIT_PAY, "amount", combo.get("promFee"),
                "credits", Json.num(combo, "aiCaidou", 0), "title", combo.get("title"), "outOrderId", c.str("outOrderId"),
                "extMap", c.str("extMap"), "createTime", System.currentTimeMillis(), "paid", false));
        Map<String, Object> view = Json.obj("comboId", comboId, "price", combo.get("promFee"),
                "caiDouNum", combo.get("aiCaidou"), "promotionFee", combo.get("promFee"));
        return Json.obj("ssView", view, "orderIds", id, "orderId", id);
    }

    // ---- images -------------------------------------------------------------------------------

    static BufferedImage decode(String base64) {
        String data = base64.contains(",") && base64.startsWith("data:") ? base64.substring(base64.indexOf(',') + 1) : base64;
        try {
            BufferedImage image = ImageIO.read(new ByteArrayInputStream(Base64.getMimeDecoder().decode(data)));
            if (image == null) {
                throw ApiError.invalid("图片格式不支持");
            }
            return image;
        } catch (IOException | IllegalArgumentException e) {
            throw ApiError.invalid("图片无法读取");
        }
    }

    /** An image stored on this server, by its URL. */
    BufferedImage fetch(String url) {
        String key = url.startsWith(state.baseUrl()) ? url.substring(state.baseUrl().length()) : url;
        byte[] bytes = state.objects.get(key.startsWith("/") ? key.substring(1) : key);
        try {
            BufferedImage image = bytes == null ? null : ImageIO.read(new ByteArrayInputStream(bytes));
            if (image == null) {
                throw ApiError.invalid("图片不存在: " + url);
            }
            return image;
        } catch (IOException e) {
            throw ApiError.invalid("图片无法读取");
        }
    }

    String store(BufferedImage image, String kind) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        String key = "2/ai/" + kind + state.nextId() + ".png";
        state.objects.put(key, out.toByteArray());
        state.objectTypes.put(key, "image/png");
        return state.objectUrl(key);
    }

    /** The image with the colour of its four corners (averaged) made transparent, within a tolerance. */
    static BufferedImage cutout(BufferedImage src) {
        int w = src.getWidth();
        int h = src.getHeight();
        int[] corners = {src.getRGB(0, 0), src.getRGB(w - 1, 0), src.getRGB(0, h - 1), src.getRGB(w - 1, h - 1)};
        int r = 0;
        int g = 0;
        int b = 0;
        for (int c : corners) {
            r += (c >> 16) & 0xff;
            g += (c >> 8) & 0xff;
            b += c & 0xff;
        }
        r /= 4;
        g /= 4;
        b /= 4;
        BufferedImage out = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int c = src.getRGB(x, y);
                int dr = ((c >> 16) & 0xff) - r;
                int dg = ((c >> 8) & 0xff) - g;
                int db = (c & 0xff) - b;
                boolean background = dr * dr + dg * dg + db * db < 40 * 40;
                out.setRGB(x, y, background ? 0 : (c | 0xFF000000));
            }
        }
        return out;
    }

    /** The foreground drawn centred at 70% over the background (or a plain colour), 512 on the long side. */
    static BufferedImage compose(BufferedImage foreground, BufferedImage background, Color plain) {
        int w = background != null ? background.getWidth() : 512;
        int h = background != null ? background.getHeight() : 512;
        double fit = 512.0 / Math.max(w, h);
        w = (int) Math.round(w * fit);
        h = (int) Math.round(h * fit);
        BufferedImage out = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = out.createGraphics();
        if (background != null) {
            g.drawImage(background, 0, 0, w, h, null);
        } else {
            g.setColor(plain);
            g.fillRect(0, 0, w, h);
        }
        double scale = Math.min(w * 0.7 / foreground.getWidth(), h * 0.7 / foreground.getHeight());
        int fw = (int) Math.round(foreground.getWidth() * scale);
        int fh = (int) Math.round(foreground.getHeight() * scale);
        g.setComposite(AlphaComposite.SrcOver);
        g.drawImage(foreground, (w - fw) / 2, (h - fh) / 2, fw, fh, null);
        g.dispose();
        return out;
    }

    // ---- jobs ---------------------------------------------------------------------------------

    private Map<String, Object> record(Call c, String id) {
        Map<String, Object> r = records.get(id);
        if (r == null || Json.num(r, "userId", -1) != c.requireUser().id) {
            throw ApiError.notFound("记录不存在");
        }
        return r;
    }

    private Map<String, Object> newRecord(User user, int type, String pic, List<String> produced) {
        String id = String.valueOf(state.nextId());
        Map<String, Object> r = Json.obj("id", id, "userId", user.id, "type", type, "taskId", "t" + id, "pic", pic,
                "producePic", produced, "consumeDou", "0", "taskStatus", "SUCCEEDED",
                "createTime", new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.ROOT).format(new Date()));
        records.put(id, r);
        return r;
    }

    private static Map<String, Object> view(Map<String, Object> r) {
        return Json.pick(r, "id", "taskId", "type", "pic", "producePic", "words", "consumeDou", "createTime");
    }

    private static Map<String, Object> task(Map<String, Object> r) {
        return Json.obj("id", r.get("id"), "taskId", r.get("taskId"), "taskStatus", r.get("taskStatus"),
                "original", r.get("pic"), "url", r.get("producePic"));
    }

    /** type 0: cut-out of the tool itself (record type 1, paid when downloaded); 1: for a scene image (no record shown). */
    private Object cutout(Call c) {
        User user = c.requireUser();
        BufferedImage src = decode(c.need("image"));
        String original = store(src, "src");
        String url = store(cutout(src), "cut");
        Map<String, Object> r = newRecord(user, c.integer("type", 0) == 0 ? 1 : 0, original, Json.list(url));
        return Json.obj("id", r.get("id"), "original", original, "url", url, "consumeDou", "0");
    }

    private Map<String, String> request(Call c, String... keys) {
        Map<String, String> request = new LinkedHashMap<>();
        for (String key : keys) {
            if (c.has(key)) {
                request.put(key, c.str(key));
            }
        }
        return request;
    }

    private static int count(Map<String, String> request) {
        try {
            return Math.max(1, Math.min(4, Integer.parseInt(request.getOrDefault("num", "1"))));
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    private static final Color[] PLAIN = {new Color(0xF5F5F5), new Color(0xFFF3E0), new Color(0xE3F2FD), new Color(0xE8F5E9)};

    private Object scene(Call c) {
        return runScene(c, request(c, "image", "refImageUrl", "refPrompt", "refPromptWeight", "num", "firstImageUrl"));
    }

    private Object runScene(Call c, Map<String, String> request) {
        User user = c.requireUser();
        String image = request.get("image");
        if (image == null) {
            throw ApiError.invalid("缺少参数 image");
        }
        BufferedImage product = image.startsWith("http") ? fetch(image) : cutout(decode(image));
        BufferedImage scene = request.containsKey("refImageUrl") ? fetch(request.get("refImageUrl")) : null;
        charge(user, "3", "AI商品图");
        List<String> urls = new ArrayList<>();
        for (int i = 0; i < count(request); i++) {
            urls.add(store(compose(product, scene, PLAIN[i % PLAIN.length]), "scene"));
        }
        String original = request.containsKey("firstImageUrl") ? request.get("firstImageUrl") : store(product, "src");
        Map<String, Object> r = newRecord(user, 2, original, urls);
        r.put("request", request);
        r.put("consumeDou", String.valueOf(PRICES.get("3")));
        return task(r);
    }

    private Object virtualModel(Call c) {
        return runModel(c, request(c, "baseImageUrl", "maskImageUrl", "faceImageUrl", "prompt", "facePrompt",
                "backgroundImageUrl", "realPerson", "aspectRatio", "shortSideSize", "num"));
    }

    private Object runModel(Call c, Map<String, String> request) {
        User user = c.requireUser();
        if (!request.containsKey("baseImageUrl")) {
            throw ApiError.invalid("缺少参数 baseImageUrl");
        }
        BufferedImage garment = fetch(request.get("baseImageUrl"));
        BufferedImage masked = new BufferedImage(garment.getWidth(), garment.getHeight(), BufferedImage.TYPE_INT_ARGB);
        BufferedImage mask = request.containsKey("maskImageUrl") ? fetch(request.get("maskImageUrl")) : null;
        for (int y = 0; y < garment.getHeight(); y++) {
            for (int x = 0; x < garment.getWidth(); x++) {
                boolean keep = mask == null || (mask.getRGB(x * mask.getWidth() / garment.getWidth(),
                        y * mask.getHeight() / garment.getHeight()) & 0xff) > 0x80;
                masked.setRGB(x, y, keep ? garment.getRGB(x, y) | 0xFF000000 : 0);
            }
        }
        BufferedImage scene = request.containsKey("backgroundImageUrl") ? fetch(request.get("backgroundImageUrl")) : null;
        charge(user, "4", "虚拟模特");
        List<String> urls = new ArrayList<>();
        for (int i = 0; i < count(request); i++) {
            urls.add(store(compose(masked, scene, PLAIN[i % PLAIN.length]), "model"));
        }
        Map<String, Object> r = newRecord(user, 3, request.get("baseImageUrl"), urls);
        r.put("request", request);
        r.put("consumeDou", String.valueOf(PRICES.get("4")));
        return task(r);
    }

    private Object translate(Call c) {
        User user = c.requireUser();
        BufferedImage src = decode(c.need("image"));
        String from = c.str("from", "auto");
        String to = c.need("to");
        charge(user, "5", "图片翻译");
        String original = store(src, "src");
        BufferedImage marked = new BufferedImage(src.getWidth(), src.getHeight(), BufferedImage.TYPE_INT_RGB);
        Graphics2D g = marked.createGraphics();
        g.drawImage(src, 0, 0, null);
        g.setColor(new Color(0, 0, 0, 0x60));
        g.fillRect(0, src.getHeight() * 4 / 5, src.getWidth(), src.getHeight() - src.getHeight() * 4 / 5);
        g.dispose();
        String url = store(marked, "trans");
        Map<String, Object> r = newRecord(user, 4, original, Json.list(url));
        r.put("words", "翻译 " + from + " → " + to + "：图片中未识别到文字");
        r.put("consumeDou", String.valueOf(PRICES.get("5")));
        return Json.obj("id", r.get("id"), "original", original, "url", url, "words", r.get("words"));
    }

    /** Reference scenes (1), faces (2) and model scenes (3): plain pictures in groups. */
    private List<Map<String, Object>> references(int type) {
        String[][] names = type == 2 ? new String[][]{{"亚洲", "甜美", "知性"}, {"欧美", "阳光", "优雅"}}
                : new String[][]{{"室内", "客厅", "书房"}, {"户外", "街景", "海边"}};
        int[] colors = {0xD7CCC8, 0xB3E5FC, 0xC8E6C9, 0xFFE0B2};
        List<Map<String, Object>> groups = new ArrayList<>();
        int n = 0;
        for (String[] group : names) {
            List<Map<String, Object>> children = new ArrayList<>();
            for (int i = 1; i < group.length; i++) {
                String key = "2/ai/ref" + type + "_" + n;
                String pic = state.objects.containsKey(key + ".png") ? state.objectUrl(key + ".png")
                        : Seed.picture(state, key + ".png", new Color(colors[n % colors.length]));
                children.add(Json.obj("id", type + "-" + n, "name", group[i], "pic", pic, "prompt", group[0] + group[i] + "风格"));
                n++;
            }
            groups.add(Json.obj("id", type + "-g" + groups.size(), "name", group[0], "pic", "", "prompt", "", "child", children));
        }
        return groups;
    }
}
