/*
 * Serves the locally stored copy of a requested URL as an OfflineResponse. prepare reads the
 * request headers and resolves the local file through OfflineDataManager, and build returns null
 * when that file is missing or else calls buildResponse. buildResponse chooses 206 or 416 for a
 * Range request, 304 when If-None-Match equals its computed ETag, or 200 with the whole file. It
 * then merges stored response headers kept beside the file or in SharedPreferences. The NanoHTTPD
 * helpers build responses carrying CORS and Accept-Ranges headers.
 */
package com.zalrerex.sdk.offline.command;

import android.content.Context;
import android.text.TextUtils;

import com.zalrerex.sdk.offline.OfflineDataManager;
import com.zalrerex.sdk.offline.mode.OfflineRequest;
import com.zalrerex.sdk.offline.mode.OfflineResponse;
import com.zalrerex.utils.SharedPreferencesUtil;
import com.alberio.muf.plugin.ModuleAnnotation;

import fi.iki.elonen.NanoHTTPD;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

@ModuleAnnotation("57878de77ed24ceb82d8427aff761bd8-ZalreRexSDK")
public class LocalFileCommand extends AbstractCommand {
    /**
     * Set in prepare. Lookups use lower-case keys such as "range" and "if-none-match", so they
     * match only when the map holds lower-case names.
     */
    private Map<String, String> requestHeaders = null;
    private File file = null;
    Context context;

    public LocalFileCommand(Context context) {
        this.context = context;
    }

    /**
     * 返回流数据
     */
    private NanoHTTPD.Response newStreamResponse(NanoHTTPD.Response.Status status, String mimeType, InputStream inputStream){
        NanoHTTPD.Response response = NanoHTTPD.newChunkedResponse(status, mimeType, inputStream);
        response.addHeader("Accept-Ranges","bytes");
        response.addHeader("Access-Control-Allow-Origin", "*");
        response.addHeader("Access-Control-Allow-Credentials", "true");
        response.addHeader("Access-Control-Allow-Methods", "*");

        return response;
    }

    /**
     * 返回文本数据
     */
    private NanoHTTPD.Response newTextResponse(NanoHTTPD.Response.Status status, String mimeType, String msg){
        NanoHTTPD.Response response = NanoHTTPD.newFixedLengthResponse(status, mimeType, msg);
        response.addHeader("Accept-Ranges","bytes");
        response.addHeader("Access-Control-Allow-Origin", "*");
        response.addHeader("Access-Control-Allow-Credentials", "true");
        response.addHeader("Access-Control-Allow-Methods", "*");

        return response;
    }

    private NanoHTTPD.Response textResponse(String msg){
        return newTextResponse(NanoHTTPD.Response.Status.OK, "text/plain", msg);
    }

    /**
     * 根据指定的Range 和Etag返回response
     */
    private OfflineResponse buildResponse(){
        if(file == null){
            return null;
        }
        OfflineResponse response = new OfflineResponse();
        Map<String,String> headers = new HashMap<>();
        response.setMimeType(OfflineDataManager.getMimeType(file.getName()));
        try {
            // ETag built from path, modification time and length; touching or resizing the file
            // gives a different string and so, almost always, a different hex hash.
            String etag = Integer.toHexString((file.getAbsolutePath() +
                    file.lastModified() + "" + file.length()).hashCode());
            long startFrom = 0;
            long endAt = -1;
            String range = null;
            if (requestHeaders != null) {
                range = requestHeaders.get("range");
            }

            // A header without the "bytes=" prefix keeps range non-null, so it still takes the
            // partial branch below with startFrom 0 and endAt -1; for a non-empty file, the whole
            // file comes back as 206.
            if (range != null) {
                if (range.startsWith("bytes=")) {
                    range = range.substring("bytes=".length());
                    // "bytes=100-199" gives startFrom 100 and endAt 199. With "bytes=100-",
                    // startFrom is set first, then parsing the empty end throws, so endAt stays -1
                    // (read to end of file). With "bytes=-500", minus is 0, startFrom is set to the
                    // last 500 bytes and endAt stays -1.
                    int minus = range.indexOf('-');
                    try {
                        if (minus > 0) {
                            startFrom = Long.parseLong(range.substring(0, minus));
                            endAt = Long.parseLong(range.substring(minus + 1));
                        } else if (minus == 0) {
                            long suffix = Long.parseLong(range.substring(1));
                            startFrom = Math.max(0, file.length() - suffix);
                        }
                    } catch (Exception ex) {
                        // With "bytes=abc-" the first parse fails, so both defaults stay and a
                        // non-empty file is sent whole as 206.
                        ex.printStackTrace();
                    }
                }
            }

            // 获取文件总字节数
            long fileLen = file.length();

            if (range != null && startFrom >= 0) {
                // Example: for a 1000-byte file, "bytes=1000-" gives startFrom 1000, so the reply
                // is 416 with Content-Range "bytes 0-0/1000" and an empty body.
                if (startFrom >= fileLen) {
                    // 请求Range不正确，返回416状态码
                    headers.put("Accept-Ranges", "bytes");
                    headers.put("Content-Range", "bytes 0-0/" + fileLen);
                    response.setStatus(NanoHTTPD.Response.Status.RANGE_NOT_SATISFIABLE);
                    response.setMimeType("text/plain");
                    ByteArrayInputStream inputStream =  new ByteArrayInputStream("".getBytes("UTF-8"));
                    response.setData(inputStream);
                } else  {
                    // For a 150-byte file, "bytes=100-199" clamps endAt to 149, giving 50 bytes
                    // and Content-Range "bytes 100-149/150".
                    if (endAt < 0 || endAt >= fileLen) {
                        //结束位置为文件位置减1
                        endAt = fileLen - 1;
                    }
                    //需要返回的流的字节数
                    long contentLength = endAt - startFrom + 1;
                    // "bytes=200-100" on a 1000-byte file gives 100 - 200 + 1 = -99, which becomes
                    // 0 here.
                    if (contentLength < 0) {
                        contentLength = 0;
                    }

                    // 定义需要返回的流
                    RangeFileInputStream fileInputStream;
                    // The stream is created before skip: its available() reports contentLength,
                    // and skip then moves the read position to startFrom.
                    fileInputStream = new RangeFileInputStream(file, contentLength);

                    //跳过startFrom个字节的数据
                    fileInputStream.skip(startFrom);
                    headers.put("Accept-Ranges", "bytes");
                    // 字节数
                    headers.put("Content-Length", contentLength + "");
                    if (range != null && startFrom >= 0) {
                        headers.put("Content-Range", "bytes " + startFrom + "-"
                                + endAt + "/" + fileLen);
                    }
                    response.setStatus(NanoHTTPD.Response.Status.PARTIAL_CONTENT);
                    response.setData(fileInputStream);
                }
            } else {
                //将原数据返回
                if (etag.equals(requestHeaders.get("if-none-match"))) {
                    // Reached with no Range header when If-None-Match equals the computed ETag:
                    // 304 with an empty body.
                    headers.put("Accept-Ranges", "bytes");
                    response.setStatus(NanoHTTPD.Response.Status.NOT_MODIFIED);
                    ByteArrayInputStream inputStream =  new ByteArrayInputStream("".getBytes("UTF-8"));
                    response.setData(inputStream);
                } else {
                    // Any other request without Range gets 200 with the whole file and its full
                    // length.
                    response.setStatus(NanoHTTPD.Response.Status.OK);
                    FileInputStream fileInputStream = new FileInputStream(file);
                    response.setData(fileInputStream);

                    headers.put("Accept-Ranges", "bytes");
                    headers.put("Content-Length", fileLen + "");
                }
            }
        } catch (Exception e) {
            // Errors are only logged; the response keeps whatever status and data were set before
            // the failure and still gets the stored headers below.
            e.printStackTrace();
        }
        //处理http响应头
        String headerStr = OfflineDataManager.readHeaders(file);
        if(TextUtils.isEmpty(headerStr)){
            //返回头信息写入文件头中
            headerStr = SharedPreferencesUtil.getString(context, "ResponseHeader", file.getAbsolutePath());
            if(!TextUtils.isEmpty(headerStr)){
                OfflineDataManager.writeHeaders(file, headerStr);
            }
        }
        if(!TextUtils.isEmpty(headerStr)){
            // The stored form is comma-separated "name:value" pairs. A comma separates pairs only
            // when a header name and colon follow it, and each pair is split at its first colon.
            String[] headerPairs = headerStr.split(",(?=[A-Za-z0-9-]+:)");
            // Example: "Content-Type:text/html,Cache-Control:max-age=60,no-cache" splits into
            // "Content-Type:text/html" and "Cache-Control:max-age=60,no-cache", because "no-cache"
            // has no colon after it.
            for (int i =0; i<headerPairs.length; i++){
                if(!TextUtils.isEmpty(headerPairs[i])){
                    String[] pairs = headerPairs[i].split(":", 2);
                    // Entries without a colon are dropped. Accept-Ranges and Content-Length are
                    // skipped so the computed values stay, while any other stored name,
                    // Content-Range included, overwrites the computed value.
                    if(pairs.length != 1 && !pairs[0].equals("Accept-Ranges") && !pairs[0].equals("Content-Length")){
                        headers.put(pairs[0], pairs[1]);
                    }
                }
            }
        }

        response.setHeaders(headers);
        return response;
    }

    @Override
    public OfflineResponse execute(OfflineRequest request) {
        return super.execute(request);
    }

    @Override
    void prepare() {
        // Runs before build, which only reads the file resolved here; when getLocalFile returns
        // null, build returns null.
        if(request == null){
            return;
        }

        requestHeaders = request.getHeaders();
        String url = request.getUrl();
        file = OfflineDataManager.getLocalFile(context, url);
    }

    @Override
    OfflineResponse build() {
        if(file == null || !file.exists()){
            return null;
        }

        return buildResponse();
    }
}
