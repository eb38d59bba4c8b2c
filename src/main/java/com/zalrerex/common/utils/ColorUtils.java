package com.zalrerex.common.utils;

/**
 * Colours between Android's ARGB ints and the whiteboard protocol's web form (0xBBGGRR).
 */
public class ColorUtils {

    public static int android2Web(int color) {
        int r = (color >> 16) & 0xff;
        int g = (color >> 8) & 0xff;
        int b = color & 0xff;
        return (b << 16) | (g << 8) | r;
    }

    public static int webToAndroid(int color) {
        int b = (color >> 16) & 0xff;
        int g = (color >> 8) & 0xff;
        int r = color & 0xff;
        return 0xff000000 | (r << 16) | (g << 8) | b;
    }
}
