/*
 * Builds the JSON command strings for a live lesson: session start and stop, page turns,
 * preloading, clearing, drawing operations and camera control. Each builder fills a JSONObject
 * with short keys, mainly t for type, p for page, c for content, st for time and x for a document
 * id or url, and returns its text. Page content is a pipe-separated string from buildDrawString.
 * When sendCmdNum is set, commands carry a sequence number n from a shared static counter that
 * getStartCmd resets to 1 and the other builders increment before use.
 */
package com.zalrerex.cloudlivepublish.common;

import android.text.TextUtils;

import com.zalrerex.common.utils.ColorUtils;
import com.zalrerex.common.utils.LogUtils;
import com.zalrerex.whiteboard.drawable.CDrawable;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

//指令生成工具类
@ModuleAnnotation("98e3cba6eba16deac4df4b37380d5639-tfcloudlivesdk")
public class CmdFactory {
    /**
     * Shared by every builder; after getStartCmd sets it to 1, the next command is numbered 2.
     */
    private static volatile int cmdNumber = 0;

    /**
     * <p>是否附带指令流水号</p>
     */
    public static boolean sendCmdNum = true;

    /**
     * Produces prefix|page|drawType|matrix|color|step, where matrix is zoom,0,0,zoom,0,dy and
     * color is converted first; without a url the prefix is empty and dy is 0, so page 2, type 5,
     * step 1 gives |2|5|1.0,0,0,1.0,0,0|color|1.
     */
    private static String buildDrawString(String url, int page, int step, int color, int drawType, float zoom, float offsetY) {
        String drawData = "";
        color = ColorUtils.android2Web(color);
        if (TextUtils.isEmpty(url)) {
            drawData = "|" + page + "|" + drawType + "|"
                    + zoom + ",0,0," + zoom + ",0,0" + "|" + color + "|" + step;
        } else {
            int index = url.lastIndexOf("/") + 1;
            if (index > url.length()) {
                index = url.length();
            }
            // The offset is -zoom*offsetY truncated toward zero: zoom 2.0 and offsetY 10.7 give
            // -21.4, written as -21.
            drawData = url.substring(0, index) + "|"
                    + page + "|" + drawType + "|"
                    + zoom + ",0,0," + zoom + ",0,"
                    + (int) (-zoom * offsetY) + "|" + color
                    + "|" + step;
        }
        return drawData;
    }

    /**
     * Clears by sending a goto-page command whose content reloads the page at step 1 with the
     * given drawType, with hd fixed to f.
     */
    public static String clearPPT(String url, int page, int color, float time, int drawType) {
        JSONObject cmdObj = new JSONObject();
        try {
            cmdObj.put("st", "" + time);
            cmdObj.put("x", url);
            cmdObj.put("t", CmdType.SLIDER_GOTO_PAGE);
            cmdObj.put("hd", "f");
            cmdObj.put("p", page);
            String c = loadWhiteBoard(page, 1, color, drawType);
            cmdObj.put("c", c);
            if (sendCmdNum) cmdObj.put("n", ++cmdNumber);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return cmdObj.toString();
    }

    public static String clearPage(int page, String docId, float time) {
        JSONObject cmdObj = new JSONObject();
        try {
            cmdObj.put("t", CmdType.OPT_CODE__PAGE_CLEAN);
            cmdObj.put("p", page);
            cmdObj.put("c", "");
            cmdObj.put("st", "" + time);
            cmdObj.put("x", docId);
            if (sendCmdNum) cmdObj.put("n", ++cmdNumber);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return cmdObj.toString();
    }

    /**
     * p is -1 because the command has no page; capturing picks the open or close type.
     */
    public static String getOpenOrCloseCameraCmd(String docId, float time, boolean capturing) {
        JSONObject cmdObj = new JSONObject();
        try {
            cmdObj.put("x", docId);
            cmdObj.put("st", String.valueOf(time));
            cmdObj.put("c", "");
            cmdObj.put("p", -1);
            cmdObj.put("t", capturing ? CmdType.OPEN_CAMERA : CmdType.CLOSE_CAMERA);
            if (sendCmdNum) cmdObj.put("n", ++cmdNumber);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return cmdObj.toString();
    }

    public static String getOperateCmd(String url, int page, float time, CDrawable drawable) {
        String c = null;
        if (null != drawable) c = drawable.encode();
        // Returns null without consuming a sequence number when there is no drawable or it encodes
        // to null.
        if (null == c) return c;

        JSONObject cmdObj = new JSONObject();
        try {
            cmdObj.put("x", url);
            cmdObj.put("p", page);
            cmdObj.put("c", c);
            cmdObj.put("st", "" + time);
            cmdObj.put("t", CmdType.getDrawType(drawable.getDrawType()));
            if (sendCmdNum) cmdObj.put("n", ++cmdNumber);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return cmdObj.toString();
    }

    /**
     * st here is the number 0, not a string; course_id takes tName and c takes fid.
     */
    public static String getStartCmd(String url, int sPt, String tName, String fid) {
        JSONObject cmdObj = new JSONObject();
        try {
            cmdObj.put("st", 0);
            cmdObj.put("x", url);
            cmdObj.put("bid", sPt);
            cmdObj.put("t", "start");
            cmdObj.put("course_id", tName);
            cmdObj.put("c", fid);
            // The reset happens even when sendCmdNum is false, so numbering restarts with each
            // start command.
            cmdNumber = 1;
            if (sendCmdNum) cmdObj.put("n", cmdNumber);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return cmdObj.toString();
    }

    /**
     * push selects the start type and adds the slide page as ppt; otherwise only the stop type is
     * set. c packs tName|port|0|w|h, e.g. t|8080|0|640|480, and st is a number.
     */
    public static String getStartOrStopPushCameraStreamCmd(String url, float time, String
            tName, String liveId,
                                                           String port, boolean push, int w, int h, int page) {
        JSONObject cmdObj = new JSONObject();
        try {
            cmdObj.put("st", time);
            cmdObj.put("x", url);
            if (push) {
                cmdObj.put("t", CmdType.START_CAMERA_VIDEO);
                cmdObj.put("ppt", page);
            } else cmdObj.put("t", CmdType.STOP_CAMERA_VIDEO);
            cmdObj.put("liveid", liveId);
            cmdObj.put("p", -1);
            cmdObj.put("c", tName + "|" + port + "|0|" + w + "|" + h);
            if (sendCmdNum) cmdObj.put("n", ++cmdNumber);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return cmdObj.toString();
    }

    public static String getStopCmd(String url, int sP, float time) {
        JSONObject cmdObj = new JSONObject();
        try {
            cmdObj.put("st", "" + time);
            cmdObj.put("x", url);
            cmdObj.put("bid", sP);
            cmdObj.put("t", "stop");
            if (sendCmdNum) cmdObj.put("n", ++cmdNumber);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return cmdObj.toString();
    }

    /**
     * An empty url or one containing origin loads a plain whiteboard page at step 1, ignoring
     * step, zoom and firstY; otherwise content uses the url prefix, step + 1 and the firstY
     * offset. sync maps to hd t or f, and x carries fid.
     */
    public static String gotoPage(String url, int page, int step, int color, float zoom, boolean
            sync, String fid,
                                  float time, float firstY) {
        JSONObject cmdObj = new JSONObject();
        try {
            String hd;
            if (TextUtils.isEmpty(url) || url.contains("origin")) {
                cmdObj.put("c", loadWhiteBoard(page, 1, color, CmdType.OPT_CODE_LOAD_PAGE));
                hd = sync ? "t" : "f";
                cmdObj.put("hd", hd);
                cmdObj.put("x", fid);
                cmdObj.put("p", page);
            } else {
                cmdObj.put("c", buildDrawString(url, page, step + 1, color, CmdType
                        .OPT_CODE_LOAD_PAGE, zoom, firstY));
                hd = sync ? "t" : "f";
                cmdObj.put("hd", hd);
                cmdObj.put("x", fid);
                cmdObj.put("p", page);
            }
            cmdObj.put("st", "" + time);
            cmdObj.put("t", CmdType.SLIDER_GOTO_PAGE);
            if (sendCmdNum) cmdObj.put("n", ++cmdNumber);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String cmd = cmdObj.toString();
        LogUtils.e("发送翻页指令", cmd);
        return cmd;
    }

    public static String loadWhiteBoard(int page, int step, int color, int drawType) {
        return buildDrawString(null, page, step, color, drawType, 1.0f, 0);
    }

    /**
     * Returns one command per step from 1 to pageCount, each with its own number; pageCount below
     * 1 gives an empty list, and a JSONException stops the loop, keeping commands already built.
     */
    public static List<String> preLoadPage(String url, int page, int pageCount, float time) {
        List<String> cmdList = new ArrayList<>();
        String cmd = null;
        JSONObject cmdObj = new JSONObject();
        int i = 1;
        // With a url the commands target the next page; without one they target page itself.
        if (!TextUtils.isEmpty(url)) page++;
        try {
            for (; i <= pageCount; i++) {
                cmd = buildDrawString(url, page, i, -1, CmdType
                        .OPT_CODE_PRELOAD_NEXT_PAGE, 1.0f, 0);
                // One JSONObject is reused with every key overwritten each pass, so each toString
                // captures that step's values.
                cmdObj.put("x", "");
                cmdObj.put("p", page);
                cmdObj.put("c", cmd);
                cmdObj.put("st", "" + time);
                cmdObj.put("t", CmdType.SLIDER_PRELOAD_PAGE);
                if (sendCmdNum) cmdObj.put("n", ++cmdNumber);
                LogUtils.i("预加载第" + page + "页，第" + i + "条指令", cmdObj.toString());
                cmdList.add(cmdObj.toString());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return cmdList;
    }
}
