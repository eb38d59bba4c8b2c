/*
 * Retries a failed request against other hosts. The hosts to try are the configured groups that
 * contain the request's host, merged and cached per host. Each attempt's exception is swallowed.
 * The loop stops on success or when no further host remains. If the last attempt gave no response,
 * intercept sends the original request once more, so its outcome reaches the caller.
 */
package com.zalrerex.sdk.http.okhttp.interceptor;

import android.text.TextUtils;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 重试机制,http请求超时或返回错误码时切换域名重试
 */
@ModuleAnnotation("57878de77ed24ceb82d8427aff761bd8-ZalreRexSDK")public class RetryAndChangeIpInterceptor implements Interceptor {
    private List<List<String>> hostGroups;
    private static final String PRIMARY_HOST = "primary.vendor.example";
    private static final String BACKUP_HOST = "backup.vendor.example";
    /**
     * Keyed by request host; an empty list is cached too, and entries are never removed.
     */
    private Map<String, List<String>> hostGroupCache = new ConcurrentHashMap<>();

    public RetryAndChangeIpInterceptor(List<List<String>> hostGroup){
        this.hostGroups = hostGroup;
    }

    private List<String> getHostGroup(URL URL){
        List<String> hosts = null;
        if (hostGroups != null){
            String cacheKey = URL.getHost();
            hosts = hostGroupCache.get(cacheKey);
            if (hosts != null) {
                return hosts;
            }
            hosts = new ArrayList<>();
            // A host found in several groups gets every one of those groups appended in order, so
            // the list can hold duplicates.
            for (List<String> hostGroup : hostGroups){
                for (String host : hostGroup){
                    if (TextUtils.equals(cacheKey, host)){
                        hosts.addAll(hostGroup);
                        break;
                    }
                }
            }
            hostGroupCache.put(cacheKey, hosts);
        }
        return hosts;
    }

    private Response proceedWithRetry(Chain chain, List<String> defaultHostGroup) throws IOException {
        Request request = chain.request();
        Response response = null;

        try {
            int i = 0;
            for(;;){
                try{
                    // OkHttp refuses a new attempt while the previous response is still open.
                    if (response != null) {
                        response.close();
                        response = null;
                    }
                    // Calling proceed more than once is allowed only for an application
                    // interceptor; OkHttp rejects it in a network interceptor.
                    response = chain.proceed(request);
                } catch (Exception e){

                }

                // A response with a status outside 200 to 299 is kept open here and is closed at
                // the top of the next attempt, if there is one.
                if (response != null && response.isSuccessful()){
                    break;
                }

                URL url = request.url().url();
                String host = "";

                // Hosts other than PRIMARY_HOST are retried only through a group of at least two
                // entries, and only until the index runs past it.
                if (!PRIMARY_HOST.equals(url.getHost())){ //之前url不是主域名
                    if (defaultHostGroup == null || defaultHostGroup.size() < 2 || i >= defaultHostGroup.size()){
                        break;
                    }
                } else { //之前url是主域名
                    // For PRIMARY_HOST, an empty group ends at once, because 0 >= 0; a null group
                    // falls through to the backup switch below.
                    if (defaultHostGroup != null && i >= defaultHostGroup.size()){
                        break;
                    }
                }

                if ((defaultHostGroup != null && defaultHostGroup.size() >= 2) || !url.getHost().equals(PRIMARY_HOST)) {
                    if (defaultHostGroup != null) {
                        // 跳过与当前域名相同的候选域名
                        for (;i < defaultHostGroup.size(); i++){
                            String defaultHost = defaultHostGroup.get(i);
                            String urlHost = url.getHost();
                            if (defaultHost != null && !defaultHost.equals(urlHost)){
                                host = url.toString().replace(urlHost, defaultHost);
                                i++;
                                break;
                            }
                        }
                    }
                } else {
                    //切换备用域名
                    host = url.toString().replace(PRIMARY_HOST, BACKUP_HOST);
                }

                // Empty when every remaining group entry equals the current host.
                if (TextUtils.isEmpty(host)){
                    break;
                }

                request = request.newBuilder().url(host).build();
            }
        } catch (Exception e){
            // For example, an invalid rewritten URL makes url(host) throw
            // IllegalArgumentException; the loop then ends and the current response is returned.
            e.printStackTrace();
        }

        // The last response is returned even if it was unsuccessful. It is null when the last
        // attempt threw.
        return response;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        List<String> defaultHostGroup = getHostGroup(chain.request().url().url());
        Response response = proceedWithRetry(chain, defaultHostGroup);

        // If the last attempt threw, the original request is sent once more, so its response or
        // IOException reaches the caller.
        if (response == null) {
            // Resends the original request, not the last rewritten one, and does not catch its
            // IOException.
            response = chain.proceed(chain.request());
        }

        return response;
    }
}
