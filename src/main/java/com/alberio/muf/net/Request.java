/*
 * Builds and runs one HTTP call over HttpURLConnection, then reports the outcome through
 * Response.Listener or ExceptionCallBack. A constructor or postMultiFormData first checks that the
 * engine is enabled, then records the body kind, and initRequest validates and normalizes the URL
 * and sets ready. execute hands the object to RequestManager, whose pool thread calls
 * performRequest. performRequest appends URL parameters, opens the connection, applies an asset
 * certificate for HTTPS if one was set, copies headers and writes the body through the writer for
 * paramType. A 200 response goes to onSuccess, another code goes to onError, and an exception goes
 * to the callback or onError; close then releases everything.
 */
package com.alberio.muf.net;

import static android.Manifest.permission.INTERNET;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresPermission;
import android.support.annotation.Size;
import android.text.TextUtils;

import com.alberio.muf.MUFEngine;
import com.alberio.muf.log2.MufLog;
import com.alberio.muf.exception.KitNotRegisterException;
import com.alberio.muf.exception.ParameterException;
import com.alberio.muf.plugin.ModuleAnnotation;
import com.alberio.muf.utils.Utils;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

import org.json.JSONObject;

/**
 * @Description 提供网络请求功能的类，一个Request建议只执行一次请求。
 * */

@ModuleAnnotation("f8f3206b5def563c0478c243b365fb0d-classes")
public class Request {
    /**
     * Normalized by initRequest. appendUrlParams extends this field in place on every
     * performRequest, so a second run appends the URL parameters again.
     */
    private String url;
    /**
     * Decides which writer writeBody calls. Each constructor overwrites this field before
     * initRequest runs.
     */
    private ParamType paramType = ParamType.MAP;
    private Method method;
    private Map<String, String> headers;

    /**
     * Appended to the query string by appendUrlParams as raw key=value pairs, without URL
     * encoding.
     */
    private Map<String, String> urlParams = null;
    private Map<String, String> formParams = null;  // 需要通过请求体发给服务器的参数
    private Map<String, Object> multiFormParams = null; // 键为文件的名字，值可以是文件或者字符串
    private String textBody = null;
    private File bodyFile = null;
    /**
     * In milliseconds, so the default is 3000 ms. The setters keep values below 1 from reaching
     * this field and the read timeout.
     */
    private int connectTimeout = 3 * 1000;
    private int readTimeout = 3 * 1000;
    private boolean useCaches = false;

    private Response.Listener listener = null;
    private Context context = null;
    /**
     * Set by cancel. execute and performRequest check this flag only before a run starts, so a run
     * already past those checks carries on.
     */
    private boolean canceled = false;
    /**
     * False from the private constructor until initRequest passes all checks. execute returns
     * quietly while this is false.
     */
    private boolean ready;

    /**
     * The connection and the three streams below belong to one run. close closes them and sets
     * them back to null.
     */
    private HttpURLConnection connection = null;
    private DataOutputStream outputStream = null;
    private InputStream inputStream = null;
    private ByteArrayOutputStream responseBuffer = null;

    private boolean customCertificate = false;// 标记使用自定义证书
    private String certAssetPath;// 自定义证书路径
    private String certType;// 证书格式
    private final String charset = "utf-8";//编码方式
    /**
     * Header name the writers use when they set a default Content-Type. performRequest replaces it
     * with the caller's own spelling when the headers contain a content-type key, compared
     * case-insensitively.
     */
    private String contentTypeHeader = "Content-Type"; //精确匹配用户设置的content-type（不区分大小写）
    /**
     * When set, an exception thrown in performRequest goes only to this callback, and
     * listener.onError is skipped for it. Non-200 response codes still reach onError through
     * handleErrorCode.
     */
    private ExceptionCallBack exceptionCallBack;

    /**
     * @Description Http请求的种类
     */
    @ModuleAnnotation("f8f3206b5def563c0478c243b365fb0d-classes")
    public enum Method {
        GET, POST, DELETE, PUT, HEAD;
    }

    /**
     * @Description http请求体种类
     */
    @ModuleAnnotation("f8f3206b5def563c0478c243b365fb0d-classes")
    enum ParamType {
        /**
         * Each constant selects one writer in writeBody: MAP uses writeMapBody, TEXT uses
         * writeTextBody, File uses writeFileBody and MULTI_FORM_DATA uses writeMultiFormBody.
         */
        MAP,
        // 将请求参数中的键值对写入请求的body
        TEXT,
        // 将一个字符串直接写入请求body
        File,
        // 将一个文件直接写入请求body
        MULTI_FORM_DATA;
    }

    /**
     * 处理发起请求过程中的异常信息,注册后异常时不再执行Listener#onError(String msg)方法，避免重复处理
     *
     * @Description 注册后发生异常时，会回调当前接口的onException方法,内部不再执行Listener#onError(String msg)方法，
     * 避免重复处理，正常请求和返回的流程不受影响
     */
    @ModuleAnnotation("f8f3206b5def563c0478c243b365fb0d-classes")
    public interface ExceptionCallBack {
        /**
         * Receives the exception caught in performRequest. It is called before the error stream is
         * read, so the server's error body is not included.
         */
        void onException(Exception e);
    }

    /**
     * Used only by postMultiFormData. The object stays not ready until initRequest succeeds.
     */
    private Request() {
        this.ready = false;
    }

    /**
     * @param context
     * @param method  Http请求的方法类型，GET\POST\HEAD\PUT\DELETE等类型
     * @param url     请求的url
     * @param l       响应监听器
     * @throws KitNotRegisterException
     * @Description 不带请求体参数的构造函数。
     *              <p/>
     * 需要请求权限android.permission.INTERNET
     */
    @RequiresPermission(INTERNET)
    public Request(@NonNull Context context, @NonNull Method method, @NonNull String url, Response.Listener l) throws KitNotRegisterException, ParameterException {
        // The engine check comes before parameter validation. A disabled engine therefore raises
        // KitNotRegisterException even when the arguments are also invalid.
        if (!MUFEngine.isEnable()) {
            MufLog.logError("Create request error, please register kit first.");
            throw new KitNotRegisterException();
        }

        this.paramType = ParamType.MAP;
        // There are no form or URL parameters here. writeMapBody only sets a default Content-Type
        // and writes no body.
        initRequest(context, method, url, l, null, null, null);
    }

    /**
     * @param context
     * @param method   Http请求的方法类型，GET\POST\HEAD\PUT\DELETE等类型
     * @param url      请求的url
     * @param l        响应监听器
     * @param dataFile 需要发送的文件
     * @throws KitNotRegisterException
     * @Description 用于将本地文件作为请求体发送到指定地址。
     * <p/>
     * 使用该构造方法时，method必须为HttpPost或HttpPut.
     * <p/>
     * 需要请求权限android.permission.INTERNET
     */
    @RequiresPermission(INTERNET)
    public Request(@NonNull Context context, @NonNull Method method, @NonNull String url, Response.Listener l, File dataFile) throws KitNotRegisterException, ParameterException {
        if (!MUFEngine.isEnable()) {
            MufLog.logError("Create request error, please register kit first.");
            throw new KitNotRegisterException();
        }
        this.paramType = ParamType.File;
        // If dataFile is null, writeFileBody sets no Content-Type and sends no body.
        this.bodyFile = dataFile;
        initRequest(context, method, url, l, null, null, null);
    }

    /**
     * @param context
     * @param method   Http请求的方法类型，GET\POST\HEAD\PUT\DELETE等类型
     * @param url      请求的url
     * @param l        响应监听器
     * @param textBody 直接将该字符串作为文本写入请求的body
     * @throws KitNotRegisterException
     * @Description 请求的文件以字符串的形式指定
     * <p/>
     * 使用该构造方法时，method必须为HttpPost或HttpPut.
     * <p/>
     * 需要请求权限android.permission.INTERNET
     */

    @RequiresPermission(INTERNET)
    public Request(@NonNull Context context, @NonNull Method method, @NonNull String url, Response.Listener l, String textBody) throws KitNotRegisterException, ParameterException {
        if (!MUFEngine.isEnable()) {
            MufLog.logError("Create request error, please register kit first.");
            throw new KitNotRegisterException();
        }
        this.paramType = ParamType.TEXT;
        // A null or empty text makes writeTextBody skip both the default Content-Type and the
        // body.
        this.textBody = textBody;
        initRequest(context, method, url, l, null, null, null);
    }

    /**
     * @param context
     * @param method     Http请求的方法类型，GET\POST\HEAD\PUT\DELETE等类型
     * @param url        请求的url
     * @param l          响应监听器
     * @param formParams 请求参数
     * @throws KitNotRegisterException
     * @Description 指定请求参数的请求，请求参数采用 key=value的方式，多个参数以 & 分割。
     * <p/>
     * 需要请求权限android.permission.INTERNET
     */
    @RequiresPermission(INTERNET)
    public Request(@NonNull Context context, @NonNull Method method, @NonNull String url, Response.Listener l, Map<String, String> formParams) throws KitNotRegisterException, ParameterException {
        if (!MUFEngine.isEnable()) {
            MufLog.logError("Create request error, please register kit first.");
            throw new KitNotRegisterException();
        }
        this.paramType = ParamType.MAP;
        initRequest(context, method, url, l, null, formParams, null);
    }


    /**
     * @param context
     * @param method     Http请求的方法类型，GET\POST\HEAD\PUT\DELETE等类型
     * @param url        请求的url
     * @param l          响应监听器
     * @param urlParams  追加到url中的请求参数
     * @param formParams 以表单形式发送的请求参数
     * @param headers    请求方法头（可用于设置请求类型和鉴权）
     * @throws KitNotRegisterException
     * @Description 同时指定url参数、请求体参数和请求头。
     * <p/>
     * 需要请求权限android.permission.INTERNET
     */
    @RequiresPermission(INTERNET)
    public Request(@NonNull Context context, @NonNull Method method, @NonNull String url,
                   Response.Listener l, Map<String, String> urlParams, Map<String,
            String> formParams, Map<String, String> headers) throws KitNotRegisterException, ParameterException {
        if (!MUFEngine.isEnable()) {
            MufLog.logError("Create request error, please register kit first.");
            throw new KitNotRegisterException();
        }
        this.paramType = ParamType.MAP;
        // Any of the three maps may be null. Null urlParams or headers are skipped during the run.
        initRequest(context, method, url, l, urlParams, formParams, headers);
    }

    /**
     * @param exceptionCallBack
     * @Description 设置异常处理接口回调
     */
    public void setExceptionCallBack(ExceptionCallBack exceptionCallBack) {
        this.exceptionCallBack = exceptionCallBack;
    }

    /**
     * @param context
     * @param method     Http请求的方法类型，GET\POST\HEAD\PUT\DELETE等类型
     * @param url        请求的url
     * @param l          响应监听器
     * @param formParams 以表单形式发送的请求参数
     * @Description 传送表单参数，可以同时上传文件（参数值为File）
     * <p/>
     * 需要请求权限android.permission.INTERNET
     */
    @RequiresPermission(INTERNET)
    public static Request postMultiFormData(@NonNull Context context, @NonNull Method method, @NonNull String url, Response.Listener l, Map<String, Object> formParams)
            throws KitNotRegisterException, ParameterException {
        // The object is created before the engine check. If the engine is disabled, the exception
        // propagates and the object is simply dropped.
        Request request = new Request();
        if (!MUFEngine.isEnable()) {
            MufLog.logError("Create request error, please register kit first.");
            throw new KitNotRegisterException();
        }
        request.paramType = ParamType.MULTI_FORM_DATA;

        request.multiFormParams = formParams;
        // Passing null formParams keeps the MAP-only field empty. This body is read only from
        // multiFormParams.
        request.initRequest(context, method, url, l, null, null, null);
        return request;
    }

    /**
     * 初始化网络请求参数
     */
    private void initRequest(Context context, Method method, String url, Response.Listener l, Map<String, String> urlParams, Map<String, String> formParams, Map<String, String> headers) throws ParameterException {
        // Any failed check throws before a field is set, so ready stays false.
        if (context == null) {
            MufLog.logError("The context is null");
            throw new ParameterException("The context is null");
        }
        if (TextUtils.isEmpty(url)) {
            MufLog.logError("The url is empty");
            throw new ParameterException("The url is empty");
        }
        if (method == null) {
            MufLog.logError("The method is null");
            throw new ParameterException("The method is null");
        }
        url = url.trim();
        if (!url.startsWith("http")) { // url无http/https头部的处理
            url = "http://".concat(url);
        }
        int pos = url.lastIndexOf("/");
        if (pos < 8) {   // url无请求资源路径的处理
            url = url.concat("/");
        }
        // Keeps the application context rather than the caller's. applyCustomCertificate uses it
        // to open the certificate from assets.
        this.context = context.getApplicationContext();
        this.method = method;
        this.url = url;
        this.listener = l;
        this.urlParams = urlParams;
        this.formParams = formParams;
        this.headers = headers;
        this.ready = true;
    }

    /**
     * 获取请求方法
     */
    public Method getMethod() {
        return method;
    }

    /**
     * 获取Http请求方式
     */
    private String methodName() {
        // Converts the enum into the verb string passed to setRequestMethod. Every constant has a
        // case, so the "GET" initial value is only a fallback.
        String methodName = "GET";
        switch (method) {
            case GET: {
                methodName = "GET";
                break;
            }
            case POST: {
                methodName = "POST";
                break;
            }
            case DELETE: {
                methodName = "DELETE";
                break;
            }
            case PUT: {
                methodName = "PUT";
                break;
            }
            case HEAD: {
                methodName = "HEAD";
                break;
            }
        }
        return methodName;
    }

    /**
     * 指定headers请求参数（这里通过set的方式是为了指定所有的头部参数）
     */
    public void setHeaders(@NonNull Map<String, String> headers) {
        // Replaces the whole map. Its entries are copied onto the connection when performRequest
        // runs.
        this.headers = headers;
    }

    /**
     * Replaces any URL parameters given to the constructor. They are appended when the request
     * runs, not at this call.
     */
    public void setUrlParams(@NonNull Map<String, String> urlParams) {
        this.urlParams = urlParams;
    }

    public void setConnectTimeout(@Size(min = 1) int connTimeout) {
        // Values below 1 are logged and ignored, and the previous timeout is kept. Because of
        // this, 0 cannot be set; HttpURLConnection would treat 0 as no timeout.
        if (connTimeout < 1) {
            MufLog.logError("setConnectTimeout error, the parameter is not greater than the minimum value.");
            return;
        }
        this.connectTimeout = connTimeout;
    }

    public void setReadTimeout(@Size(min = 1) int readTimeout) {
        if (readTimeout < 1) {
            MufLog.logError("setReadTimeout error, the parameter is not greater than the minimum value.");
            return;
        }
        this.readTimeout = readTimeout;
    }

    /**
     * @Description 执行该request的网络请求操作
     */
    public void execute() {
        // Of the three early returns, only the cancelled case logs. The other two do nothing and
        // give no feedback.
        if (!MUFEngine.isEnable()) { // 未注册SDK
            return;
        }
        if (!ready) { // 初始化未完成的请求
            return;
        }
        if (canceled) {  // 请求已经被取消
            MufLog.logError("The request is canceled");
            return;
        }

        // Returns at once. The manager adds the request to its list and runs performRequest on a
        // pool thread.
        RequestManager.getSingleton().enqueue(this);
    }

    /**
     * @param useCaches 是否使用缓存
     */
    public void setUseCaches(boolean useCaches) {
        this.useCaches = useCaches;
    }

    /**
     * @Description 取消请求
     */
    public void cancel() {
        // The listener is cleared, so a run already in progress that checks it later makes no
        // callback. That run closes its own connection and streams on its worker thread.
        canceled = true;
        listener = null;
        // Removes the request from the manager's list only. A task already handed to the pool
        // still runs, and it returns early if it has not started yet.
        RequestManager.getSingleton().dequeue(this);
    }

    /**
     * 关闭request的网络连接，关闭 两个流对象，并关闭请求和请求管理器中的状态。
     */
    private void close() {
        // Failures while closing the output stream or the buffer are swallowed. The finally block
        // still disconnects the connection.
        try {
            if (outputStream != null) {
                outputStream.close();
                outputStream = null;
            }
            if (responseBuffer != null) {
                responseBuffer.close();
                responseBuffer = null;
            }
        } catch (Exception ex) {
        } finally {
            try {
                if (connection != null) {
                    connection.disconnect();
                    connection = null;
                    // The response stream is closed only when a connection exists, and only after
                    // disconnect.
                    if (inputStream != null) {
                        inputStream.close();
                    }
                    inputStream = null;
                }
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                // Placed in the innermost finally so the request always leaves the manager's list,
                // even if closing throws.
                RequestManager.getSingleton().dequeue(this);
            }
        }
    }

    /**
     * @param certType      证书类型
     * @param certAssetPath 证书路径（assets目录下）
     * @Description 指定使用的自签证书，该方法需要在request.execute()调用前调用。
     */
    public void trustAppointCertificate(String certType, String certAssetPath) {
        // Takes effect only when the URL opens an HTTPS connection; plain HTTP ignores it. It must
        // be set before the run reaches applyCustomCertificate.
        customCertificate = true;
        this.certAssetPath = certAssetPath;
        this.certType = certType;
    }

    /**
     * @param connection
     * @throws IOException
     * @throws KeyManagementException
     * @throws KeyStoreException
     * @throws NoSuchAlgorithmException
     * @throws CertificateException
     * @Description 设置自签名证书
     */
    private void applyCustomCertificate(HttpsURLConnection connection) throws IOException, KeyManagementException,
            KeyStoreException, NoSuchAlgorithmException, CertificateException {
        MufLog.logDebug("处理自签名证书");
        // certType is passed directly to CertificateFactory, so it must be a type the platform
        // knows, such as "X.509".
        CertificateFactory cf = CertificateFactory.getInstance(certType);
        InputStream caIn = context.getAssets().open(certAssetPath);
        Certificate ca;
        try {
            ca = cf.generateCertificate(caIn);
        } finally {
            caIn.close();
        }
        String keyStoreType = KeyStore.getDefaultType();
        KeyStore keyStore = KeyStore.getInstance(keyStoreType);
        // Loading with null creates an empty key store. The asset certificate then becomes its
        // only entry, under the alias "ca".
        keyStore.load(null, null);
        keyStore.setCertificateEntry("ca", ca);
        String tmfAlgorithm = TrustManagerFactory.getDefaultAlgorithm();
        TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(tmfAlgorithm);
        // The trust managers trust only chains anchored at that single certificate, not the system
        // CAs.
        trustManagerFactory.init(keyStore);
        SSLContext sslContext = SSLContext.getInstance("TLS");
        sslContext.init(null, trustManagerFactory.getTrustManagers(), null);
        // Only the socket factory is replaced. Hostname verification stays at the connection's
        // default.
        connection.setSSLSocketFactory(sslContext.getSocketFactory());
    }

    /**
     * @Description 给获得的HttpURLConnection工具添加url参数
     */
    private void appendUrlParams() {
        // Values are not URL encoded, and a null value becomes empty. For example, {a=1, b=null}
        // produces "a=1&b=", in the map's iteration order.
        if (urlParams != null && urlParams.size() > 0) {
            StringBuilder sb = new StringBuilder();
            Set<Entry<String, String>> entrys = urlParams.entrySet();
            for (Entry<String, String> entry : entrys) {
                String value = entry.getValue() != null ? String.valueOf(entry.getValue().toString()) : "";
                sb.append(entry.getKey())
                        .append("=")
                        .append(value)
                        .append("&");
            }
            if (sb.length() > 0) {
                // Drops the trailing "&" left by the loop.
                sb = sb.deleteCharAt(sb.length() - 1);
            }
            if (url.contains("?")) {
                if (url.endsWith("?") || url.endsWith("&")) {
                    url += sb.toString();
                } else {
                    url += "&" + sb.toString();
                }
            } else {
                url += "?" + sb.toString();
            }
        }
    }

    /**
     * 向http请求的body写入请求参数
     *
     * @param contentType 用户在请求头中指定的content-type，未指定时为null
     * @throws IOException
     */
    private void writeBody(String contentType) throws IOException {
        // A null contentType means the caller set no Content-Type header. In that case each writer
        // sets its own default.
        switch (paramType) {
            case MAP:
                writeMapBody(contentType);
                break;
            case File:
                writeFileBody(contentType);
                break;
            case TEXT:
                writeTextBody(contentType);
                break;
            case MULTI_FORM_DATA:
                writeMultiFormBody(contentType);
                break;
        }
    }

    private void writeMapBody(String contentType) throws IOException {
        // 保证按照formParam的自定义的content写入数据
        if (contentType == null) {
            // The default is set only when the caller gave none. The urlencoded check below then
            // matches this default.
            contentType = "application/x-www-form-urlencoded; charset=" + charset;
            connection.setRequestProperty(contentTypeHeader, contentType);
        }
        // Null or empty formParams write no body, even for POST.
        if (formParams != null && formParams.size() > 0) {
            // Like the form branch further down, this JSON branch writes only for POST and PUT.
            if (contentType.contains("application/json")) {  // 处理json请求body
                // The JSON object is built from the map, so every value is sent as a JSON string.
                JSONObject jsonObject = new JSONObject(formParams);
                if (method == Method.POST || method == Method.PUT) {
                    outputStream = new DataOutputStream(connection.getOutputStream());
                    outputStream.write(jsonObject.toString().getBytes(charset));
                    outputStream.flush();
                }
                return;
            }
            // 处理form—data表单参数
            StringBuilder sb = new StringBuilder();
            Set<Entry<String, String>> entryset = formParams.entrySet();
            // A urlencoded body takes its names and values URL-encoded, so "&", "=" and spaces
            // stay inside their field.
            boolean urlencoded = contentType.contains("application/x-www-form-urlencoded");
            for (Entry<String, String> entry : entryset) {
                String value = entry.getValue() != null ? String.valueOf(entry.getValue().toString()) : "";
                String key = String.valueOf(entry.getKey());
                // For example, {q="a b", r="&"} becomes "q=a+b&r=%26" when urlencoded. Under any
                // other non-JSON content type, the raw pair "q=a b&r=&" is sent.
                if (urlencoded) {
                    key = URLEncoder.encode(key, charset);
                    value = URLEncoder.encode(value, charset);
                }
                sb.append(key)
                        .append("=")
                        .append(value)
                        .append("&");
            }

            if (sb.length() > 0) {
                // Drops the trailing "&" left by the loop.
                sb = sb.deleteCharAt(sb.length() - 1);
            }

            if (method == Method.POST || method == Method.PUT) {
                outputStream = new DataOutputStream(connection.getOutputStream());
                outputStream.write(sb.toString().getBytes(charset));
                outputStream.flush();
            }
        }
    }

    private void writeFileBody(String contentType) throws IOException {
        if (bodyFile != null) {
            if (contentType == null) {
                // The type comes from the file's extension through getContentType.
                String ct = getContentType(bodyFile);
                connection.setRequestProperty(contentTypeHeader, ct);
            }
            if (method == Method.POST || method == Method.PUT) {
                outputStream = new DataOutputStream(connection.getOutputStream());

                // Copies the file in 1024-byte chunks. The file stream is closed in the finally
                // block even if a write fails. A missing file throws, and performRequest's catch
                // reports it.
                byte[] buffer = new byte[1024];
                InputStream inputStream = new FileInputStream(bodyFile);
                try {
                    int count = 0;
                    while ((count = inputStream.read(buffer)) != -1) {
                        outputStream.write(buffer, 0, count);
                    }
                } finally {
                    inputStream.close();
                }
                outputStream.flush();
            }
        }
    }

    private void writeTextBody(String contentType) throws IOException {
        // No Content-Type is set and nothing is written when the text is null or empty.
        if (!TextUtils.isEmpty(textBody)) {
            if (contentType == null) {
                connection.setRequestProperty(contentTypeHeader, "text/plain; charset=" + charset);
            }
            if (method == Method.POST || method == Method.PUT) {
                outputStream = new DataOutputStream(connection.getOutputStream());
                outputStream.write(textBody.getBytes(charset));
                outputStream.flush();
            }
        }
    }

    private void writeMultiFormBody(String contentType) throws IOException {
        if (multiFormParams != null) {
            if (contentType == null) {
                // Every part below is delimited with this same fixed boundary. A multipart
                // Content-Type supplied by the caller has to carry it for the parts to parse.
                connection.setRequestProperty(contentTypeHeader, "multipart/form-data; boundary=" +
                        "00content0boundary00");
            }
            if (method == Method.POST || method == Method.PUT) {
                outputStream = new DataOutputStream(connection.getOutputStream());

                Set<Entry<String, Object>> entrySet = multiFormParams.entrySet();
                StringBuilder sb = new StringBuilder();
                // 文件直接写入输出流，其余键值对拼接后在最后写入
                for (Entry<String, Object> entry : entrySet) {
                    // Entries with null values are skipped entirely.
                    if (entry.getValue() != null) {
                        if (entry.getValue() instanceof File) {
                            File file = (File) entry.getValue();
                            String name = entry.getKey();
                            outputStream.writeBytes("--" + "00content0boundary00" + "\r\n");
                            // The form field name is the fixed word "file", and the map key
                            // becomes the filename.
                            outputStream.write(("Content-Disposition: form-data; name=\"file\"; filename=\"" + name + "\"" + "\r\n").getBytes(charset));
                            // writeBytes writes only the low byte of each char. That is exact here
                            // because these header strings are ASCII.
                            outputStream.writeBytes("Content-Type: application/octet-stream");
                            outputStream.writeBytes("\r\n");
                            outputStream.writeBytes("\r\n");

                            byte[] buffer = new byte[1024];
                            InputStream inputStream = new FileInputStream(file);
                            try {
                                int count = 0;
                                while ((count = inputStream.read(buffer)) != -1) {
                                    outputStream.write(buffer, 0, count);
                                }
                            } finally {
                                inputStream.close();
                            }
                            outputStream.writeBytes("\r\n");   // 这个是给每一对键值对加一个CRLF
                        } else {
                            // Any value that is not a File is sent as its toString text.
                            String value = String.valueOf(entry.getValue().toString());
                            String name = entry.getKey();

                            // Each text part is the boundary line, a Content-Disposition line, a
                            // blank line, the value and a CRLF.
                            sb.append("--")
                                    .append("00content0boundary00")
                                    .append("\r\n")
                                    .append("Content-Disposition: form-data; name=\"")
                                    .append(name).append("\"")
                                    .append("\r\n")
                                    .append("\r\n")
                                    .append(value)
                                    .append("\r\n");

                        }

                    }
                }

                outputStream.write(sb.toString().getBytes(charset));
                // The closing delimiter is the boundary with "--" on both sides, ending the
                // multipart body.
                outputStream.writeBytes("--" + "00content0boundary00" + "--" + "\r\n");

                outputStream.flush();
            }
        }
    }

    private void handleErrorCode(int responseCode) throws IOException {
        // The code and message are joined with no separator, giving for example "404Not Found".
        // Every code other than 200 comes here, including other 2xx codes.
        MufLog.logError("ResponseCode " + responseCode + connection.getResponseMessage());
        // After cancel the listener is null, so the error is only logged.
        if (listener != null) {
            listener.onError(responseCode + connection.getResponseMessage());
        }
    }

    /**
     * 读取http请求响应的流信息至responseBuffer
     */
    private void readResponse() throws IOException {
        // Called only for 200. The body is read in 128-byte chunks into memory.
        inputStream = connection.getInputStream();

        responseBuffer = new ByteArrayOutputStream();

        byte[] buffer = new byte[128];
        int count;
        while ((count = inputStream.read(buffer)) != -1) {
            responseBuffer.write(buffer, 0, count);
        }
        responseBuffer.flush();
        // If cancel has cleared the listener, the body is still read but not delivered.
        if (listener != null) {
            // Response flattens the header lists into single strings.
            Response response = new Response(responseBuffer.toByteArray(), connection.getHeaderFields());
            listener.onSuccess(response);
        }
    }

    /**
     * Runs on a pool thread started by RequestManager.enqueue. Every path out of it calls dequeue,
     * either directly or through close.
     */
    void performRequest() {
        // A request cancelled before its task starts leaves the list without opening a connection.
        if (canceled) {
            RequestManager.getSingleton().dequeue(this);
            return;
        }

        // Must run before the URL object is built, because it changes the url field in place.
        appendUrlParams();

        try {
            // For http and https URLs openConnection returns an HttpURLConnection. Any other kind
            // fails the cast and ends up in the catch below.
            connection = (HttpURLConnection) new URL(url).openConnection();

            if (connection instanceof HttpsURLConnection) {// 判断https链接
                MufLog.logDebug("https");
                if (customCertificate) { // 自定义证书
                    applyCustomCertificate((HttpsURLConnection) connection);
                }
                // 未指定证书时使用系统默认的证书与主机名校验
            }

            connection.setRequestMethod(methodName());
            connection.setUseCaches(useCaches);
            // Only POST and PUT enable output. The body writers also write only for these two
            // methods.
            if (method == Method.POST || method == Method.PUT) {
                connection.setDoOutput(true);   // POST\PUT方式，可以向服务器写数据
            }
            // Input is enabled for every method so that the response body can be read.
            connection.setDoInput(true);
            connection.setConnectTimeout(connectTimeout);
            connection.setReadTimeout(readTimeout);

            String contentType = null;     //  根据请求设置contentType方式
            // Every caller header is copied as given. If several keys match content-type
            // case-insensitively, the last one iterated sets contentType and contentTypeHeader.
            if (headers != null && headers.size() > 0) {
                Set<String> keySet = headers.keySet();
                for (String key : keySet) {
                    // 用于标记用户是否设置了content-type
                    if (key.compareToIgnoreCase("content-type") == 0) {
                        contentType = headers.get(key);
                        contentTypeHeader = key;
                    }
                    connection.setRequestProperty(key, headers.get(key));
                }
            }

            // The body must be written before getResponseCode. That call sends the request and
            // reads the response, after which output can no longer be written.
            writeBody(contentType);

            int responseCode = connection.getResponseCode();

            MufLog.logDebug("response code " + responseCode);

            // Only exactly 200 counts as success. A 201 or 204 response goes to onError.
            if (responseCode == HttpURLConnection.HTTP_OK) {

                readResponse();

            } else {  // 此时程序会直接进行finally块代码
                handleErrorCode(responseCode);
            }

        } catch (Exception ex) {
            ex.printStackTrace();
            // May be null. The server's error body, if there is one, is appended to it below.
            String errMsg = ex.getMessage();
            MufLog.logError("调用接口[" + methodName() + " " + url + "]失败！"
                    + "请求URL：" + url + " error: " + ex);
            // Called before the error stream is read. When set, it replaces the onError call in
            // the finally below.
            if (exceptionCallBack != null) {
                exceptionCallBack.onException(ex);
            }
            try {
                byte[] buffer = new byte[100];
                // If openConnection itself failed, connection is null. The resulting exception is
                // caught here, and the finally still reports errMsg.
                InputStream errorStream = connection.getErrorStream();
                if (errorStream != null) {
                    ByteArrayOutputStream errorBuffer = new ByteArrayOutputStream();
                    int count;
                    while ((count = errorStream.read(buffer)) > 0) {
                        errorBuffer.write(buffer, 0, count);
                    }

                    errMsg += errorBuffer.toString(charset);
                    errorStream.close();
                }
            } catch (Exception e) {
                e.printStackTrace();

            } finally {
                // 为了保证内部或者外部调用者只需要处理onError的一种异常即可
                if (listener != null && exceptionCallBack == null) {
                    listener.onError(errMsg);
                }
            }
        } finally {
            // Runs after success, error code or exception, so the streams are closed and the
            // request is removed from the manager in each case.
            close();// 关闭request请求及结果接收流，以及前置的状态报告。
        }
    }

    /**
     * 获取文件类型
     */
    private static String getContentType(File file) {
        if (file == null) {
            MufLog.logError("getContentType error, file is null.");
            return null;
        }
        String filename = file.getName();

        // The extension is taken with its dot. For example, "photo.jpg" looks up ".jpg" in
        // Utils.FILE_CONTENT_TYPE_MAP. A name without a dot, or an extension the map lacks, gets
        // application/octet-stream.
        int pos = filename.lastIndexOf(".");
        if (pos < 0) {
            return "application/octet-stream";
        }
        String extension = filename.substring(pos);

        if (Utils.FILE_CONTENT_TYPE_MAP.containsKey(extension)) {
            return Utils.FILE_CONTENT_TYPE_MAP.get(extension);
        } else {
            return "application/octet-stream";
        }
    }
}
