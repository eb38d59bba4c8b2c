/*
 * Replacement of the app's backend (stand-in, stubs/server): one mtop call as the app sent it
 * (api, v, ttid, data as JSON, mat ...), with lenient readers for the business values, which
 * arrive as numbers or strings, and the session behind its mat.
 */
package cn.sylarel.merchants.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class Call {
    private final State state;
    private final Map<String, String> params;
    private final JsonObject data;
    private final User user;
    private String answerMat;

    Call(State state, Map<String, String> params) {
        this.state = state;
        this.params = params;
        String raw = params.get("data");
        JsonObject parsed = new JsonObject();
        if (raw != null && !raw.trim().isEmpty()) {
            try {
                JsonElement element = JsonParser.parseString(raw);
                if (element.isJsonObject()) {
                    parsed = element.getAsJsonObject();
                }
            } catch (RuntimeException e) {
                throw ApiError.invalid("data is not JSON");
            }
        }
        this.data = parsed;
        this.user = state.userByToken(mat());
        // A valid session is echoed in meta.mat; an unknown token is not handed back.
        this.answerMat = user != null ? mat() : "";
    }

    public State state() {
        return state;
    }

    public String api() {
        return params.get("api");
    }

    public String v() {
        String v = params.get("v");
        return v == null || v.isEmpty() ? "1.0" : v;
    }

    public String ttid() {
        return params.get("ttid");
    }

    public String mat() {
        String mat = params.get("mat");
        return mat == null ? "" : mat;
    }

    /** Device id the app sends with each call ("000000" before the first run is over). */
    public String did() {
        String did = params.get("did");
        return did == null ? "" : did;
    }

    public Map<String, String> params() {
        return params;
    }

    public JsonObject data() {
        return data;
    }

    /** The logged-in user, or null. */
    public User user() {
        return user;
    }

    /** The logged-in user; without a valid mat the call fails with the need-login code. */
    public User requireUser() {
        if (user == null) {
            throw ApiError.needLogin();
        }
        return user;
    }

    /** Starts a session for the user; its token goes back in meta.mat. */
    public String issueSession(User u) {
        answerMat = state.newSession(u);
        return answerMat;
    }

    /** Ends the caller's session. */
    public void endSession() {
        state.dropSession(mat());
        answerMat = "";
    }

    String answerMat() {
        return answerMat;
    }

    public boolean has(String key) {
        JsonElement e = data.get(key);
        return e != null && !e.isJsonNull() && !(e.isJsonPrimitive() && e.getAsString().isEmpty());
    }

    public String str(String key) {
        return str(key, null);
    }

    public String str(String key, String def) {
        JsonElement e = data.get(key);
        if (e == null || e.isJsonNull()) {
            return def;
        }
        if (e.isJsonPrimitive()) {
            if (e.getAsJsonPrimitive().isNumber()) {
                double d = e.getAsDouble();
                if (d == Math.rint(d) && !Double.isInfinite(d)) {
                    return String.valueOf((long) d);
                }
            }
            return e.getAsString();
        }
        return e.toString();
    }

    /** A required string value. */
    public String need(String key) {
        String value = str(key);
        if (value == null || value.trim().isEmpty()) {
            throw ApiError.invalid("缺少参数 " + key);
        }
        return value.trim();
    }

    public long num(String key, long def) {
        String s = str(key);
        if (s == null || s.trim().isEmpty()) {
            return def;
        }
        try {
            return (long) Double.parseDouble(s.trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    public int integer(String key, int def) {
        return (int) num(key, def);
    }

    public double dbl(String key, double def) {
        String s = str(key);
        try {
            return s == null || s.trim().isEmpty() ? def : Double.parseDouble(s.trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    public boolean bool(String key, boolean def) {
        String s = str(key);
        if (s == null || s.isEmpty()) {
            return def;
        }
        return "true".equalsIgnoreCase(s) || "1".equals(s);
    }

    /** A nested object, given as an object or as a JSON string. */
    public JsonObject obj(String key) {
        JsonElement e = data.get(key);
        if (e != null && e.isJsonPrimitive()) {
            try {
                e = JsonParser.parseString(e.getAsString());
            } catch (RuntimeException ex) {
                return null;
            }
        }
        return e != null && e.isJsonObject() ? e.getAsJsonObject() : null;
    }

    /** A list of strings given as a JSON array, a JSON array string or a comma list. */
    public List<String> strings(String key) {
        List<String> out = new ArrayList<>();
        JsonElement e = data.get(key);
        if (e == null || e.isJsonNull()) {
            return out;
        }
        if (e.isJsonPrimitive()) {
            String s = e.getAsString().trim();
            if (s.startsWith("[")) {
                try {
                    e = JsonParser.parseString(s);
                } catch (RuntimeException ex) {
                    return out;
                }
            } else {
                for (String part : s.split(",")) {
                    if (!part.trim().isEmpty()) {
                        out.add(part.trim());
                    }
                }
                return out;
            }
        }
        if (e.isJsonArray()) {
            JsonArray array = e.getAsJsonArray();
            for (JsonElement item : array) {
                if (item.isJsonPrimitive()) {
                    String s = item.getAsString();
                    if (item.getAsJsonPrimitive().isNumber() && item.getAsDouble() == Math.rint(item.getAsDouble())) {
                        s = String.valueOf(item.getAsLong());
                    }
                    out.add(s);
                } else if (!item.isJsonNull()) {
                    out.add(item.toString());
                }
            }
        }
        return out;
    }

    /** pageNo (or pageNum / currentPage) of a paged request. */
    public int pageNo() {
        return integer("pageNo", integer("pageNum", integer("currentPage", 1)));
    }

    public int pageSize() {
        return integer("pageSize", integer("recordPerPage", 10));
    }

    /** One page of the items in the request's paging. */
    public Map<String, Object> page(List<?> all) {
        return Json.page(all, pageNo(), pageSize());
    }
}
