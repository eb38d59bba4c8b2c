/*
 * Extracts the file extension from the last path segment of a URL, ignoring any query string.
 */
package com.zalrerex.utils;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.regex.Pattern;

@ModuleAnnotation("57878de77ed24ceb82d8427aff761bd8-ZalreRexSDK")
public class UrlUtil {

    static final Pattern pattern = Pattern.compile("\\S*[?]\\S*");


    public static String parseSuffix(String url) {
        try {
            boolean ret = pattern.matcher(url).find();
            if (ret) {
                String[] array = url.split("\\?");
                url = array[0];
            }

            String[] split = url.split("/");
            int length = split.length;
            if (length == 0) return "";

            String[] nameParts = split[length - 1].split("\\.");
            if (nameParts.length < 2) return "";

            return nameParts[nameParts.length - 1];
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }
}
