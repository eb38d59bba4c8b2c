/*
 * Replacement of the app's backend (stand-in, stubs/server): routes each mtop call by its api
 * name to the method a handler registered, and wraps the answer in the app's envelope
 * {"meta":{v,api,ttid,mat,terminal},"result":{success,code,message,data}}. Always HTTP 200.
 */
package cn.sylarel.merchants.server;

import com.google.gson.Gson;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TreeSet;
import java.util.Set;

public final class Dispatcher {
    /** One backend method: computes the answer's data from the call, or throws ApiError. */
    public interface Method {
        Object call(Call call);
    }

    private final Gson gson = new Gson();
    private final State state;
    private final Map<String, Method> methods = new LinkedHashMap<>();
    private final Map<Class<?>, Handler> handlers = new LinkedHashMap<>();
    private final Map<String, Page> pages = new LinkedHashMap<>();

    /** An H5 page computed from the state and the page's query. */
    public interface Page {
        String html(Map<String, String> query);
    }

    Dispatcher(State state) {
        this.state = state;
    }

    public State state() {
        return state;
    }

    /** Registers a method; each api name has one owner. */
    public void on(String api, Method method) {
        if (methods.containsKey(api)) {
            throw new IllegalStateException("method registered twice: " + api);
        }
        methods.put(api, method);
    }

    /**
     * Registers a method that several modules answer for different items (e.g. the service
     * orders of pins and of credit combos): an earlier owner answers first, and an item it
     * does not know ("not_exist") goes on to this one.
     */
    public void share(String api, Method method) {
        Method earlier = methods.get(api);
        if (earlier == null) {
            methods.put(api, method);
            return;
        }
        methods.put(api, call -> {
            try {
                return earlier.call(call);
            } catch (ApiError e) {
                if (!"not_exist".equals(e.getCode())) {
                    throw e;
                }
                return method.call(call);
            }
        });
    }

    /** Registers the H5 page at /h5/<key>; a page no handler registers shows its key. */
    public void page(String key, Page page) {
        pages.put(key, page);
    }

    String page(String key, Map<String, String> query) {
        Page page = pages.get(key);
        if (page == null) {
            return html(key, "<h3>" + key + "</h3>");
        }
        synchronized (state) {
            return page.html(query);
        }
    }

    static String html(String title, String body) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body>"
                + body + "</body></html>";
    }

    /** Text for a page: &, < and " escaped. */
    static String escape(String text) {
        return text == null ? "" : text.replace("&", "&amp;").replace("<", "&lt;").replace("\"", "&quot;");
    }

    public void add(Handler handler) {
        handlers.put(handler.getClass(), handler);
        handler.register(this);
    }

    public <H extends Handler> H handler(Class<H> type) {
        return type.cast(handlers.get(type));
    }

    public Set<String> methods() {
        return new TreeSet<>(methods.keySet());
    }

    /** Answers one call given by its merged query and form parameters. */
    public String dispatch(Map<String, String> params) {
        String api = params.get("api");
        Map<String, Object> result;
        String mat = "";
        synchronized (state) {
            try {
                Call call = new Call(state, params);
                Method method = api == null ? null : methods.get(api);
                if (method == null) {
                    throw new ApiError("api_not_exist", "接口不存在: " + api);
                }
                Object data = method.call(call);
                mat = call.answerMat();
                result = Json.obj("success", true, "code", "success", "message", "成功", "data", data);
            } catch (ApiError e) {
                result = Json.obj("success", false, "code", e.getCode(), "message", e.getMessage());
                User user = state.userByToken(params.get("mat"));
                mat = user != null ? params.get("mat") : "";
            } catch (RuntimeException e) {
                e.printStackTrace();
                result = Json.obj("success", false, "code", "system_error", "message", "服务器错误: " + e);
            }
        }
        Map<String, Object> meta = Json.obj("v", params.get("v") == null ? "1.0" : params.get("v"),
                "api", api, "ttid", params.get("ttid"), "mat", mat, "terminal", "android");
        return gson.toJson(Json.obj("meta", meta, "result", result));
    }
}
