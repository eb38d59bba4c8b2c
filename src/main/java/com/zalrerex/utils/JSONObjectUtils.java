/*
 * Parses JSON text after decoding HTML entities with Html.fromHtml, and returns null for empty
 * input or a parse failure. The JSONObject overload sends an object through the same decoding and
 * keeps the original when the decoded text no longer parses.
 */
package com.zalrerex.utils;

import android.text.Html;
import android.text.TextUtils;

import com.alberio.muf.plugin.ModuleAnnotation;

import org.json.JSONException;
import org.json.JSONObject;

@ModuleAnnotation("57878de77ed24ceb82d8427aff761bd8-ZalreRexSDK")
public class JSONObjectUtils {

    /**
     * 将HTML转义字符还原后解析为JSONObject，解析失败返回null
     * @param s
     * @return
     */
    public static JSONObject unEscapeHtml(String s) {
        JSONObject jsonObject = null;
        if(TextUtils.isEmpty(s)) return null;

        // Decodes entities first, e.g. {&quot;a&quot;:1} becomes {"a":1} before parsing.
        String result = Html.fromHtml(s).toString();
        try {
            // A JSONException is only printed, and jsonObject stays null.
            jsonObject = new JSONObject(result);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    public static JSONObject unEscapeHtml(JSONObject jsonObject) {
        if (jsonObject == null) return null;
        // The object is serialized to text and decoded, so escaped entities inside its values come
        // back as plain characters.
        JSONObject resultJson = unEscapeHtml(jsonObject.toString());
        // Falls back to the input object, not null, when decoding breaks the JSON.
        return resultJson != null ? resultJson : jsonObject;
    }
}
