/*
 * Wraps the body bytes and flattened headers of a 200 response, which Request passes to
 * Listener.onSuccess. The accessors return the raw bytes, or decode them as UTF-8 text, a
 * JSONObject or a Bitmap.
 */
package com.alberio.muf.net;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Http通信病返回时返回数据的数据包装类
 */
@ModuleAnnotation("f8f3206b5def563c0478c243b365fb0d-classes")
public class Response {
    private byte[] data;
    private Map<String, String> headers;

    /**
     * 将http回传数据接口化
     */
    @ModuleAnnotation("f8f3206b5def563c0478c243b365fb0d-classes")
    public interface Listener {
        void onSuccess(Response response);

        /**
         * 网络通信异常处理接口
         */
        void onError(String msg);
    }


    /**
     * Each header's value list becomes its String.valueOf form, so ["text/html"] is stored as
     * "[text/html]". The status line keeps its null key.
     */
    Response(byte[] data, Map<String, List<String>> headers) {
        this.data = data;
        this.headers = new HashMap<>();
        for (Map.Entry<String, List<String>> entry : headers.entrySet()) {
            this.headers.put(entry.getKey(), String.valueOf(entry.getValue()));
        }
    }

    /**
     * 获取http请求时响应的header,Http/1.1的响应首行HEAD的key值是null值
     */
    public Map<String, String> getHeaders() {
        return this.headers;
    }

    /**
     * Returns the array held here without copying it, so changes the caller makes are seen by the
     * other accessors.
     */
    public byte[] get() {
        return this.data;
    }

    public String getString() throws UnsupportedEncodingException {
        return decode(this.data);
    }

    public JSONObject getJson() throws UnsupportedEncodingException, JSONException {
        return new JSONObject(decode(this.data));
    }

    /**
     * Returns null for an empty body. BitmapFactory also returns null when the bytes are not a
     * decodable image.
     */
    public Bitmap getImage() {
        if (data.length == 0) {
            return null;
        }
        return BitmapFactory.decodeByteArray(data, 0, data.length);
    }

    /**
     * Always decodes as UTF-8, whatever charset the response headers name.
     */
    private static String decode(byte[] datas) throws UnsupportedEncodingException {
        return new String(datas, "UTF-8");
    }
}
