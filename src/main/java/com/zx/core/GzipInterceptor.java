/*
 * Adds transport headers to a request before it goes down the chain, and transparently unzips the
 * reply. The request is copied into a builder and an HttpURLConnection is opened for its URL.
 * Body, Host, Connection and Accept-Encoding headers are added only where needed, then the rebuilt
 * request and the connection go to the chain's proceed. The response is rebuilt around the
 * caller's original request, with a gzip body wrapped in a decompressing stream.
 */
package com.zx.core;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.util.zip.GZIPInputStream;

@ModuleAnnotation("767ae2aabb346f3300186c3ba2707b0a-classes")
public class GzipInterceptor implements Interceptor2 {
    @Override
    public Response2 intercept(Interceptor2.Chain chain) throws IOException {
        // The chain is assumed to be a RealChain and any body a TypedRequestBody; other types fail
        // the cast.
        RealChain lVar = (RealChain) chain;
        Request2 request = lVar.request;
        Request2.Builder type = new Request2.Builder(request);
        HttpURLConnection httpURLConnection = (HttpURLConnection) request.url.openConnection();
        RequestBody2 body = request.body;
        // Content-Length and Transfer-Encoding exclude each other: a known length such as 512 sets
        // Content-Length 512 and drops chunking, while -1 (unknown) switches to chunked and drops
        // the length.
        if (body != null) {
            TypedRequestBody typedBody = (TypedRequestBody) body;
            MediaType2 mediaType = typedBody.contentType;
            if (mediaType != null) {
                type.headers.put("Content-Type", mediaType.type);
            }
            long j = typedBody.contentLength;
            if (j != -1L) {
                type.headers.put("Content-Length", Long.toString(j));
                type.headers.remove("Transfer-Encoding");
            } else {
                type.headers.put("Transfer-Encoding", "chunked");
                type.headers.remove("Content-Length");
            }
        }
        // Values the caller already set win; the defaults are added only when the header is
        // absent.
        if (request.headers.get("Host") == null) {
            type.headers.put("Host", request.url.getHost());
        }
        if (request.headers.get("Connection") == null) {
            type.headers.put("Connection", "Keep-Alive");
        }
        // Only decompress transparently when the caller asked for neither an encoding nor a range
        boolean z = false;
        if (request.headers.get("Accept-Encoding") == null && request.headers.get("Range") == null) {
            z = true;
            type.headers.put("Accept-Encoding", "gzip");
        }
        Response2 proceed = lVar.proceed(new Request2(type), httpURLConnection);
        Response2.Builder builder = new Response2.Builder(proceed);
        builder.request = request;
        // The body is only unwrapped when this interceptor asked for gzip itself; the new length
        // is -1 and Content-Length is removed because the unzipped size is not known.
        if (z && "gzip".equalsIgnoreCase(proceed.header("Content-Encoding"))) {
            ResponseBody2 responseBody = proceed.body;
            if (responseBody != null) {
                builder.body = ResponseBody2.create(((StreamResponseBody) responseBody).mediaType, -1L, new GZIPInputStream(((StreamResponseBody) proceed.body).stream));
                builder.headers.remove("Content-Encoding");
                builder.headers.remove("Content-Length");
            }
        }
        return builder.build();
    }
}
