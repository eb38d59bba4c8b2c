/*
 * Process-wide singleton holding one OkHttpClient.Builder with 10-second connect, read and write
 * timeouts, from which every request builds a new client. GET requests can run synchronously or
 * asynchronously and carry an open-ended Range header when rangeEnabled is set, which lets a
 * download resume. POST requests always run asynchronously. addTrustedCertificates changes the
 * shared builder, so it affects only requests made after it succeeds.
 */
package com.zalrerex.sdk.http.okhttp;

import com.zalrerex.sdk.config.MtConfig;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.io.IOException;
import java.io.InputStream;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.security.cert.CertificateFactory;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Headers;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

@ModuleAnnotation("57878de77ed24ceb82d8427aff761bd8-ZalreRexSDK")public class OkHttpManager {
    @ModuleAnnotation("57878de77ed24ceb82d8427aff761bd8-ZalreRexSDK")    private static class SingletonHolder {
        /**
         * Holder idiom: the instance is created on the first getInstance call, and JVM class
         * initialization makes that creation happen once.
         */
        private static final OkHttpManager INSTANCE = new OkHttpManager();
    }

    /**
     * Shared by every request method, each of which calls build() on it; addTrustedCertificates
     * mutates it.
     */
    private OkHttpClient.Builder clientBuilder;
    private boolean rangeEnabled;

    private final int timeoutSeconds = 10;

    private OkHttpManager(){
        clientBuilder = new OkHttpClient.Builder()
                .connectTimeout(timeoutSeconds, TimeUnit.SECONDS)
                .readTimeout(timeoutSeconds, TimeUnit.SECONDS)
                .writeTimeout(timeoutSeconds, TimeUnit.SECONDS);
    }

    public static OkHttpManager getInstance(){
        return SingletonHolder.INSTANCE;
    }

    /**
     * 发起异步请求
     * @param url
     * @param skipBytes
     * @param callback
     * @return
     */
    public Call enqueueRange(String url, long skipBytes, Callback callback){
        // The User-Agent is replaced with MtConfig.userAgent, and identity encoding asks the
        // server not to compress, so byte offsets refer to the uncompressed body.
        Request.Builder localBuilder = new Request.Builder().url(url)
                .removeHeader("User-Agent")
                .addHeader("User-Agent", MtConfig.userAgent)
                .addHeader("Accept-Encoding", "identity");
        if (rangeEnabled) {
            // For example, skipBytes 1024 sends "bytes=1024-", which requests byte 1024 to the
            // end; with rangeEnabled false, skipBytes is ignored and the whole body is requested.
            localBuilder.header("Range", "bytes=" + skipBytes + "-");
        }
        Call call = clientBuilder.build().newCall(localBuilder.build());
        // The Call is returned so the caller can cancel it; the callback runs on an OkHttp
        // dispatcher thread.
        call.enqueue(callback);
        return call;
    }


    public Call enqueuePost(String url, RequestBody requestBody, Map<String, String> header, Callback callback){
        Request.Builder localBuilder = new Request.Builder().url(url).post(requestBody);
        // A null or empty map leaves the request with no extra headers.
        if (header == null || header.size() <= 0){
            // nothing
        } else {
            Headers.Builder headerBuilder = new Headers.Builder();
            for (String key : header.keySet()){
                headerBuilder.add(key, header.get(key));
            }

            // headers() replaces every header already on the builder with the map's entries.
            localBuilder.headers(headerBuilder.build());
        }

        Call call = clientBuilder.build().newCall(localBuilder.build());
        call.enqueue(callback);
        return call;
    }

    /**
     * 发送GET请求获取下载流数据
     *
     * @param url
     * @return
     * @throws IOException
     */
    public Response get(String url) throws IOException {
        // Offset 0 means that, with rangeEnabled, the request carries "bytes=0-".
        return getRange(url, 0L);
    }

    /**
     * 通过Range字段来支持断点续传
     * @param url
     * @param skipBytes 指定跳过字节位置, 用于支持断点续传
     * @return Response 返回文件下载流
     */
    public Response getRange(String url, long skipBytes) throws IOException {
        Request.Builder localBuilder = new Request.Builder().url(url)
                .removeHeader("User-Agent")
                .addHeader("User-Agent", MtConfig.userAgent)
                .addHeader("Accept-Encoding", "identity");
        if (rangeEnabled) {
            localBuilder.header("Range", "bytes=" + skipBytes + "-");
        }
        // execute blocks the calling thread until the response headers arrive; the caller owns the
        // Response and must close it.
        return clientBuilder.build().newCall(localBuilder.build()).execute();
    }

    /**
     * 发送GET请求，通过If-Range根据Etag或Last-Modified值来支持断点续传
     * @param url
     * @param eTag
     * @return
     * @throws IOException
     */
    public Response getIfRange(String url, String eTag) throws IOException {
        // Always asks for bytes from 0, whatever rangeEnabled is, and keeps OkHttp's default
        // User-Agent. Under HTTP If-Range rules, the server returns the range only when eTag still
        // matches and otherwise returns the full body.
        Request request = new Request.Builder().url(url).header("Range", "bytes=" + 0 + "-")
                .header("If-Range", eTag)
                .build();
        Response response = clientBuilder.build().newCall(request).execute();

        return response;
    }

    public void setRangeEnabled(Boolean enabled){
        // Unboxing means a null argument throws NullPointerException.
        rangeEnabled = enabled.booleanValue();
    }

    /**
     * 支持本地证书校验
     * @param ins
     * @return false when a stream or the platform refuses the certificates; the client then keeps
     *         its earlier trust settings
     */
    public boolean addTrustedCertificates(InputStream... ins) {
        try {
            CertificateFactory factory = CertificateFactory.getInstance("X.509");
            KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
            // Loading from null creates an empty key store, to be filled only with the given
            // certificates.
            keyStore.load(null);

            int i = 0;
            for(InputStream inputStream : ins) {
                // Each stream must hold one X.509 certificate, stored under the aliases "0", "1"
                // and so on; with no streams, the key store stays empty.
                keyStore.setCertificateEntry(Integer.toString(i++), factory.generateCertificate(inputStream));
            }
            SSLContext sslContext = SSLContext.getInstance("TLS");
            TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            trustManagerFactory.init(keyStore);
            sslContext.init(null, trustManagerFactory.getTrustManagers(), new SecureRandom());

            // The builder is changed only after every step above has succeeded.
            clientBuilder.sslSocketFactory(sslContext.getSocketFactory());
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            // Every stream is closed whether or not the certificates were accepted, and errors
            // from close are ignored.
            if (ins != null) {
                for (InputStream inputStream : ins) {
                    if(inputStream != null) {
                        try {
                            inputStream.close();
                        } catch (IOException e) {
                        }
                    }
                }
            }
        }
    }
}
