/*
 * Interceptor that reports failed requests to StatisticsReporter. A "send_log" request header
 * decides whether a request is reported, and that header is stripped before sending. Without the
 * header, only URLs whose suffix is php or json are reported. A thrown exception is reported and
 * rethrown; a non-2xx response is reported with its status code and still returned.
 */
package com.zalrerex.sdk.http.okhttp.interceptor;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.zalrerex.sdk.config.MtConfig;
import com.zalrerex.sdk.config.StatisticalConfig;
import com.zalrerex.sdk.http.StatisticsReporter;
import com.zalrerex.utils.UrlUtil;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.io.IOException;
import java.net.URL;
import java.util.List;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

@ModuleAnnotation("57878de77ed24ceb82d8427aff761bd8-ZalreRexSDK")public class LoadErrorStatisticalInterceptor implements Interceptor {

    private Handler mainHandler;

    public LoadErrorStatisticalInterceptor(){
        // Bound to the main looper, so each report runs on the main thread whatever thread OkHttp
        // calls intercept on.
        mainHandler = new Handler(Looper.getMainLooper());
    }

    private void reportError(final String url, final String errorCode) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                String suffix = UrlUtil.parseSuffix(url);
                StatisticsReporter.report(
                        url,
                        suffix,
                        errorCode,
                        StatisticalConfig.cid,
                        MtConfig.playType == 1 ? "4" : "5",
                        StatisticalConfig.pid,
                        StatisticalConfig.rid,
                        StatisticalConfig.xid,
                        MtConfig.hostGroup, "");
            }
        });

    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();

        final Request.Builder builder = request.newBuilder();
        List<String> sends = request.headers("send_log");

        // Read before the header is removed; removing the header does not change the URL.
        final URL url = request.url().url();
        String urlStr = url.toString();
        Boolean reportflag = false;
        if (sends != null && sends.size() > 0){
            builder.removeHeader("send_log");
            request = builder.build();

            // Only the first send_log value counts: "request_error" turns reporting on, and any
            // other value turns it off, even for php or json URLs.
            if ("request_error".equals(sends.get(0))) {
                reportflag = true;
            }
        } else {
            String suffix = UrlUtil.parseSuffix(urlStr);
            if (!TextUtils.isEmpty(suffix)){
                if (suffix.equals("php") || suffix.equals("json")){
                    reportflag = true;
                }
            }
        }

        // Any exception from proceed is reported as "timeout" whatever the cause, and is then
        // rethrown up the chain.
        Response response;
        try {
            response = chain.proceed(request);
        } catch (Exception e){
            if (reportflag == true){
                reportError(url.toString(), "timeout");
            }
            throw e;
        }

        // isSuccessful covers codes 200 to 299, so, for example, a 404 is reported as "404".
        if (!response.isSuccessful()){
            if (reportflag == true){
                reportError(url.toString(), String.valueOf(response.code()));
            }
        }
        return response;
    }
}
