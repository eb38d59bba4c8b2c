package com.zalrerex.whiteboard.config;

import java.util.List;

/**
 * Every field is static and mutable, so all whiteboards in the process share one state.
 */
public class WBConfig {
    public static float cmdPPTRatio = 0.625f; //PPT command ratio translate 缩放比例
    public static float cmdDrawRatio = 1; //DRAW command ratio translate 缩放比例
    public static float ddx = 0;
    public static float ddy = 0;
    public static List<List<String>> hostGroup;
    public static int DRAW_ID = 1;
    public static int WHITEBOARD_PID = 10000;
    public static String xid = "";
    public static boolean isLiving = false;
    //ppt撑满whiteboard 的宽高
    public static float fabricViewWidth = 1080;
    public static float fabricViewHeight = 810;


    /**
     * CArrow and CCircle add this shift to every point when encoding.
     */
    public static float translate_x = 0; //fabric容器平移  ppt command
    public static float translate_y = 0; //fabric容器平移  ppt command
}
