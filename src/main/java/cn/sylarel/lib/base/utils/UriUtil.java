/*
 * Maps a content Uri to a file path through FileManager, and splits a url string into the text
 * before its first '?' plus a map of its decoded query parameters, both returned in a UrlEntity.
 */
package cn.sylarel.lib.base.utils;

import android.content.Context;
import android.net.Uri;

import cn.sylarel.lib.base.manager.FileManager;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.LinkedHashMap;
import java.util.Map;

@ModuleAnnotation("3c00626ea68c63944eb4b6ad34b968b8-classes")
public class UriUtil {
    private UriUtil() {
    }

    public static String getFileAbsolutePath(Context context, Uri uri) {
        return FileManager.getFileRealPath(context, uri);
    }

    /**
     * Splits a url into its base and its decoded query parameters.
     */
    public static UrlEntity parse(String url) {
        UrlEntity entity = new UrlEntity();
        if (url == null) {
            return entity;
        }
        int index = url.indexOf('?');
        entity.baseUrl = index < 0 ? url : url.substring(0, index);
        if (index >= 0) {
            Uri uri = Uri.parse(url);
            for (String name : uri.getQueryParameterNames()) {
                entity.params.put(name, uri.getQueryParameter(name));
            }
        }
        return entity;
    }

    @ModuleAnnotation("3c00626ea68c63944eb4b6ad34b968b8-classes")
    public static class UrlEntity {
        private String baseUrl;
        /**
         * Keeps names in the order they first appear; a repeated name holds only its first value,
         * because getQueryParameter returns the first.
         */
        private final Map<String, String> params = new LinkedHashMap<>();

        public String getBaseUrl() {
            return baseUrl;
        }

        public Map<String, String> getParams() {
            return params;
        }
    }
}
