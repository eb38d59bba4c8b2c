/*
 * Holds the numeric operation codes used in live commands and maps a whiteboard pen type to its
 * draw command code; the codes are public static and not final, so any code can reassign them.
 */
package com.zalrerex.cloudlivepublish.common;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("98e3cba6eba16deac4df4b37380d5639-tfcloudlivesdk")
public class CmdType {
    public static int OPT_CODE_LOAD_PAGE = 0;
    public static int OPT_CODE__PAGE_CLEAN = 1;
    public static int OPT_CODE_PRELOAD_CLEAR_DRAW = 3;


    public static int SLIDER_GOTO_PAGE = 51;
    public static int SLIDER_PRELOAD_PAGE = 1111;
    public static int OPT_CODE_PRELOAD_NEXT_PAGE = 8;

    public static int DRAW_OPT = 25;
    public static int DRAW_LINE = 18;
    public static int DRAW_RECT = 17;
    public static int DRAW_CIRCLE = 16;
    public static int DRAW_ARRAW = 19;
    public static int DRAW_TEXT = 15;
    public static int DRAW_DOTTED_LINE = 21;
    public static int ADD_IMAGE = 11;

    /**
     * Camera codes run 101 to 104 for open, close, start video and stop video.
     */
    public static int OPEN_CAMERA = 101;
    public static int CLOSE_CAMERA = 102;
    public static int START_CAMERA_VIDEO = 103;
    public static int STOP_CAMERA_VIDEO = 104;


    /**
     * 将画笔type转换为指令type
     */
    public static int getDrawType(int type) {
        // Pen types 1 to 7 map to line, rect, circle, arrow, text, dotted line and image, and 0
        // maps to DRAW_OPT (25); for example 3 becomes 16. Any other input returns 0, the same
        // value as OPT_CODE_LOAD_PAGE.
        switch (type) {
            case 1:
                type = CmdType.DRAW_LINE;
                break;
            case 2:
                type = CmdType.DRAW_RECT;
                break;
            case 3:
                type = CmdType.DRAW_CIRCLE;
                break;
            case 4:
                type = CmdType.DRAW_ARRAW;
                break;
            case 5:
                type = CmdType.DRAW_TEXT;
                break;
            case 6:
                type = CmdType.DRAW_DOTTED_LINE;
                break;
            case 7:
                type = CmdType.ADD_IMAGE;
                break;

            case 0:
                type = CmdType.DRAW_OPT;
                break;
            default:
                type = 0;
                break;
        }
        return type;
    }
}
