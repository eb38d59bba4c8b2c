/*
 * Builds each gateway request the same way. params packs alternating keys and values into a
 * JSONObject, and call sends it as a string with the command name and the current user's token
 * through ServiceGenerator's cloud live API. observe wraps the resulting Call in an Observable
 * that runs it when subscribed. Methods returning a Call leave sending to the caller, while
 * initLive and sendAward subscribe for the caller, running on an IO thread and delivering to the
 * observer on the main thread. Push logs go to a separate log API as query values, with no command
 * or token.
 */
package com.zalrerex.cloudlivepublish.http;

import android.content.Context;

import com.zalrerex.cloudlivepublish.model.DataRepository;
import com.zalrerex.cloudlivepublish.model.bean.UserBean;
import com.alberio.muf.plugin.ModuleAnnotation;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.Callable;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import com.google.gson.Gson;
import com.zalrerex.cloudlivepublish.model.bean.PushLogInfo;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Response;

/**
 * The SDK's requests to its live gateway (app/cloudLive/gateway.php): each is one command name
 * with its parameters as JSON and the signed-in user's token.
 */
@ModuleAnnotation("98e3cba6eba16deac4df4b37380d5639-tfcloudlivesdk")
public class ApiService {

    public static void init(Context context) {
        ServiceGenerator.init(context);
    }

    public static String getBaseUrl() {
        return ServiceGenerator.baseUrl();
    }

    /**
     * The token is read again for every request, so a change of user between calls changes later
     * requests; with no user or no access token an empty token is sent.
     */
    private static String token() {
        UserBean user = DataRepository.getUser();
        return user == null || user.accessToken == null ? "" : user.accessToken;
    }

    private static JSONObject params(Object... keyValues) {
        JSONObject object = new JSONObject();
        try {
            // Pairs are read as key then value, and a trailing odd element is ignored: ("a", 1,
            // "b") gives {"a":1}. A key that is not a String fails the cast, and a null value
            // leaves its key out, as JSONObject.put removes the mapping.
            for (int i = 0; i + 1 < keyValues.length; i += 2) {
                object.put((String) keyValues[i], keyValues[i + 1]);
            }
        } catch (JSONException e) {
            // A JSONException, such as one for a non-finite number like a NaN ping time, surfaces
            // as an unchecked IllegalArgumentException.
            throw new IllegalArgumentException(e);
        }
        return object;
    }

    static Call<ResponseBody> call(String cmd, JSONObject params) {
        return ServiceGenerator.getCloudLiveApi().call(cmd, params.toString(), token());
    }

    /** The call as an Observable of its body; a failed HTTP status is an error. */
    static Observable<ResponseBody> observe(final Call<ResponseBody> call) {
        return Observable.fromCallable(new Callable<ResponseBody>() {
            @Override
            public ResponseBody call() throws Exception {
                // A Retrofit Call can run only once, so each subscription executes a clone, and
                // the same Observable can be subscribed again.
                Response<ResponseBody> response = call.clone().execute();
                // A non-2xx status such as 500 or an empty body ends the stream with
                // IOException("HTTP 500") instead of a value.
                if (!response.isSuccessful() || response.body() == null) {
                    throw new IOException("HTTP " + response.code());
                }
                return response.body();
            }
        });
    }

    public static Observable<ResponseBody> login(String appKey, String mac) {
        return observe(call("user.login", params("token", appKey, "mac", mac)));
    }

    public static Observable<ResponseBody> login(String authKey, String appKey, String mac) {
        return observe(call("user.login", params("authKey", authKey, "token", appKey, "mac", mac)));
    }

    public static Observable<ResponseBody> logout() {
        return observe(call("user.logout", params()));
    }

    public static Observable<ResponseBody> loadCourseList() {
        return observe(call("course.list", params()));
    }

    public static Observable<ResponseBody> initCourse(String courseId) {
        return observe(call("course.init", params("course_id", courseId)));
    }

    public static Observable<ResponseBody> checkAllowedToLive() {
        return observe(call("live.allowed", params()));
    }

    public static Call<ResponseBody> sendHeartbeat(String courseId, float pingTime) {
        // Returned unsent; the caller decides whether to execute or enqueue it.
        return call("live.heartbeat", params("course_id", courseId, "time", pingTime));
    }

    public static Observable<ResponseBody> postCmd(String cmd) {
        return observe(call("live.cmd", params("cmd", cmd)));
    }

    public static Observable<ResponseBody> postRtcCmd(String cmd) {
        return observe(call("rtc.cmd", params("cmd", cmd)));
    }

    /** The live room's start state (room, InitData, nowTime) for the given type. */
    public static void initLive(String type, BaseObserver<ResponseBody> observer) {
        subscribe(observe(call("live.init", params("type", type))), observer);
    }

    /** Signs a push address; the reply's data.url is the address to push to. */
    public static Call<ResponseBody> liveStreamAuth(String url) {
        return call("live.stream.auth", params("url", url));
    }

    /** The proxy of a speed line (lineType) for the push server of the given type, host and CDN. */
    public static Call<ResponseBody> selectProxy(int serverType, int lineType, String host, String cdn) {
        return call("live.proxy.select", params("type", serverType, "lineType", lineType, "host", host, "cdn", cdn));
    }

    /** Sends a member an award (likes, flowers) of the given type and count. */
    public static void sendAward(String action, String memberId, int type, int count, BaseObserver<ResponseBody> observer) {
        // The command name is built from the action, so action "flower" sends command
        // "member.flower".
        subscribe(observe(call("member." + action, params("xid", memberId, "type", type, "count", count))), observer);
    }

    /** One push-quality record to the log host. */
    public static Call<ResponseBody> sendPushLog(PushLogInfo info) {
        // PushLogInfo is turned into a string map by a JSON round trip, so each field becomes one
        // query value; null fields are left out because Gson skips nulls by default.
        Map<String, String> query = new Gson().fromJson(new Gson().toJson(info),
                new com.google.gson.reflect.TypeToken<Map<String, String>>() { }.getType());
        return ServiceGenerator.getLogApi().call(query);
    }

    public static Call<ResponseBody> commonGetRequest(String url) {
        return ServiceGenerator.getCloudLiveApi().getRequest(url);
    }

    public static Call<ResponseBody> commonGetRequest(String url, Map<String, String> headers) {
        return ServiceGenerator.getCloudLiveApi().getRequest(url, headers);
    }

    private static void subscribe(Observable<ResponseBody> observable, BaseObserver<ResponseBody> observer) {
        // subscribeOn moves the blocking execute off the caller's thread, and observeOn makes the
        // observer's callbacks run on the Android main thread.
        observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(observer);
    }
}
