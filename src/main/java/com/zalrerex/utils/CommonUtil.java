/*
 * Converts colors between int values and hex forms, and reads the HTTP user agent, falling back to
 * a WebView's when the property lookup throws.
 */
package com.zalrerex.utils;

import android.content.Context;
import android.graphics.Color;
import android.webkit.WebView;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("57878de77ed24ceb82d8427aff761bd8-ZalreRexSDK")
public class CommonUtil {
    /**
     * 将int转为16进制
     * @param colorInt
     * @return
     */
    public static int getAndroidColorValue(int colorInt){
        // Only values whose hex form has at most six digits fit. Longer ones give a negative
        // substring bound and throw. Example: 0xFF00 becomes "ff00", then "#00ff00", which parses
        // to opaque green.
        int color = 0;
        String colorString = Integer.toHexString(colorInt);
        int len = colorString.length();
        String hexColor = "000000".substring(0, 6 - len) + colorString;
        if(!hexColor.equals("0")){
            hexColor = "#" + hexColor;
            color = Color.parseColor(hexColor);
        }
        return color;
    }

    public static int toWebColor(int nativeColor) {
        // Drops the alpha digits. For example, 0xFF336699 becomes "336699" and returns 0x336699,
        // and a 7-digit form loses its first digit.
        String strColor = Integer.toHexString(nativeColor);
        int i = 0;
        if (strColor != null) {
            if (strColor.length() >= 8) {
                i = 2;
                strColor = strColor.substring(i);
            } else if (strColor.length() == 7) {
                i = 1;
                strColor = strColor.substring(i);
            }
        }else{
            return nativeColor;
        }

        return Integer.parseInt(strColor, 16);
    }

    public static String getUserAgent(Context context){
        String userAgent = null;
        try{
            // The WebView fallback runs only when reading the property throws; a property that is
            // simply absent gives null.
            userAgent = System.getProperty("http.agent");
        }catch (Exception e){
            userAgent = context != null ? new WebView(context).getSettings().getUserAgentString() : null;
        }
        return userAgent;
    }
}
