/*
 * Builds the JSON strings sent for whiteboard and courseware events: status, drawables, pointers,
 * images, live, play, pause, start, stop and grouped lists. Most messages share the keys t (a type
 * code from MessageType2), x (origin), p (page), st (time) and c (content). Pointer, courseware
 * and list messages nest a pipe-separated content string made by buildWebShapeString, which holds
 * a picture path, page, type, an affine matrix, a web color and an index. JSON errors are printed,
 * and the object filled so far is still returned.
 */
package com.zalrerex.sdk.message;

import android.text.TextUtils;

import com.zalrerex.utils.CommonUtil;
import com.zalrerex.whiteboard.config.WBConfig;
import com.zalrerex.whiteboard.drawable.CDrawable;
import com.zalrerex.whiteboard.drawable.CText;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

@ModuleAnnotation("57878de77ed24ceb82d8427aff761bd8-ZalreRexSDK")
public class MessageBuilder2 {

    private static int seed = 23356;
    private static int counter = 0;

    /**
     * 构建默认类型、无图片的消息字符串
     * @param pos 页码
     * @param color 颜色
     * @return String
     */
    private static String buildPlainMessage(int pos, int color) {
        // With no picture, index 1 and scale 1, page 3 yields content of the form
        // |3|0|1.0,0,0,1.0,0,0|color|1.
        return buildShapeMessage(null, pos, 1, color, MessageType2.defaultType);
    }

    public static String buildMessage(int pos, int index, int pointerColor, int type) {
        return buildWebShapeString(null, pos, index, pointerColor, type, 1, 0);
    }

    public static String buildStatusMessage(int pos, String origin, float userTime) {
        JSONObject json = new JSONObject();
        try {
            json.put("t", MessageType2.statusType);
            json.put("p", pos);
            json.put("c", "");
            // Time goes in as a string, so 12.5f becomes "12.5"; buildLiveMessage and
            // buildPlayStateMessage store it as a number instead.
            json.put("st", userTime + "");
            json.put("x", origin);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString();
    }

    /**
     * 消息发送时的编码
     *
     * @param draw 画笔
     * @return 字符串
     */
    public static String encodeDrawable(CDrawable draw) {
        String encodeStr = null;

        //文字消息体单独处理
        if (draw.getDrawType() == 5) {
            CText text = (CText) draw;
            encodeStr = text.encode();
        } else {
            encodeStr = draw.encode();
        }

        return encodeStr;
    }

    public static String buildLiveMessage(String originId, float usertime, String property, String liveid,
                                          String bid, boolean isPPt, int page, int totalPage, int pptIndex) {
        JSONObject json = new JSONObject();
        try {
            json.put("st", usertime);
            json.put("x", originId);
            if (isPPt) {
                json.put("t", MessageType2.pptType);
                json.put("ppt", pptIndex);
            } else {
                json.put("t", MessageType2.liveType);
            }
            json.put("liveid", liveid);
            json.put("p", -1);
            byte start_show = 0;
            // The content joins five fields with pipes and a fixed 0 in the middle, so property a,
            // bid b and page 2 of 10 give a|b|0|2|10.
            json.put("c", property + "|" + bid + "|" + start_show + "|" + page + "|" + totalPage);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return json.toString();
    }

    public static String buildPlayStateMessage(String origin, float playTime, boolean isPlay) {
        JSONObject json = new JSONObject();
        try {
            json.put("x", origin);
            json.put("st", playTime);
            json.put("c", "");
            json.put("p", -1);
            json.put("t", isPlay ? MessageType2.playType : MessageType2.pauseType);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return json.toString();
    }

    public static String buildStopMessage(String origin, int type, float playTime) {
        JSONObject json = new JSONObject();
        try {
            json.put("st", playTime + "");
            json.put("x", origin);
            json.put("bid", type);
            // Unlike most messages, the type is the literal string stop, and the caller's type
            // value goes under bid.
            json.put("t", "stop");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString();
    }

    /**
     * 上报画笔
     * @param origin Cid
     * @param page 页码
     * @param p 时间
     * @param m 画笔
     * @return json
     */
    public static String buildDrawableMessage(String origin, int page, float p, CDrawable m) {
        JSONObject json = new JSONObject();
        String d = MessageBuilder2.encodeDrawable(m);
        try {
            // Origin must be a decimal integer. Otherwise Integer.parseInt throws
            // NumberFormatException, which this catch does not handle, so it reaches the caller.
            json.put("x", Integer.parseInt(origin)); //画笔的Cid
            json.put("p", page);         //ppt页
            json.put("c", d);      //画笔消息
            json.put("st", p + "");    //时间
            json.put("t", MessageType2.toMessageType(m.getDrawType())); //消息类型
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return json.toString();
    }

    /**
     * 上报白版的指针消息：颜色、页码和类型。
     */
    public static String buildPointerMessage(String origin, int pptPage, int pointerColor, float st, int messageType) {
        JSONObject json = new JSONObject();
        try {
            json.put("st", st + "");
            json.put("x", origin);
            json.put("t", MessageType2.pointerType);
            json.put("hd", "f");
            json.put("p", pptPage);
            // The nested content always uses index 1 and no picture, so it carries only the page,
            // the given type, a scale-1 matrix and the color.
            json.put("c", buildMessage(pptPage, 1, pointerColor, messageType));

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString();
    }

    /**
     * 带图片路径、缩放和偏移的消息字符串
     */
    private static String buildPositionedMessage(String pic, int page, int index, int pointerColor, float scale, float offset) {
        return buildWebShapeString(pic, page, index, pointerColor, MessageType2.defaultType, scale, offset);
    }

    public static String buildCoursewareMessage(String pic, int page, int index, int pointerColor, float scale, boolean isActive,
                                                String cid, float userTime, float offset) {
        JSONObject json = new JSONObject();
        try {
            String hd;
            // A missing picture, or one whose path contains origin, falls back to plain content on
            // the unshifted page and is always marked hd t.
            if (TextUtils.isEmpty(pic) || pic.contains("origin")) {
                json.put("c", buildPlainMessage(page, pointerColor));
                hd = "t";
            } else {
                // Otherwise page and index are each raised by one, and the raised page is used
                // both inside the content and under p: page 0 with index 2 gives content page 1,
                // index 3, and p 1.
                page = page + 1;
                json.put("c", buildPositionedMessage(pic, page, index + 1, pointerColor, scale, offset));
                hd = isActive ? "t" : "f";
            }
            json.put("hd", hd);
            json.put("x", cid);
            json.put("p", page);
            json.put("st", userTime + "");
            json.put("t", MessageType2.pointerType);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return json.toString();
    }

    private static String buildShapeMessage(String shapeImgPath, int pptPage, int index, int pointerColor, int type) {
        return buildWebShapeString(shapeImgPath, pptPage, index, pointerColor, type, 1, 0);
    }

    /**
     * 构建消息字符串：路径|页码|类型|矩阵|颜色|序号
     */
    private static String buildWebShapeString(String pic, int page, int index, int pointerColor, int type, float scale, float offset) {
        // The color is converted with CommonUtil.toWebColor before it is written as the fifth
        // field.
        pointerColor = CommonUtil.toWebColor(pointerColor);    //平台颜色格式化
        if (TextUtils.isEmpty(pic)) {
            // Without a picture the path field stays empty and the vertical translation is fixed
            // at 0, so offset is ignored.
            return "|" + page + "|" + type + "|" + scale + ",0,0," + scale
                    + ",0," + 0
                    + "|" + pointerColor
                    + "|" + index;
        }

        int i = pic.lastIndexOf("/");
        // Keeps the path up to and including its last slash, so a/b/c.png becomes a/b/; a path
        // with no slash gives index 0 and therefore an empty path field.
        i = (i + 1) >= pic.length() ? pic.length() : i + 1;
        pic = pic.substring(0, i);

        // The last matrix entry is -scale times offset, truncated toward zero by the int cast, so
        // scale 0.5 and offset 101 give -50.
        return pic + "|" + page + "|" + type + "|" + scale + ",0,0," + scale
                + ",0," + (int) (-scale * offset)
                + "|" + pointerColor
                + "|" + index;
    }

    /**
     * 上报start
     *
     * @param origin
     * @param bid
     * @param courseId 课程id
     * @return json
     */
    public static String buildStartMessage(String origin, int bid, String courseId) {
        JSONObject json = new JSONObject();
        try {
            // st is the number 0 here, and the type is the literal string start.
            json.put("st", 0);
            json.put("x", origin);
            json.put("bid", bid);
            json.put("t", "start");
            json.put("course_id", courseId);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return json.toString();
    }

    public static String buildImageMessage(String origin, String pic, int page, float startTime, float scale, float offsetX, float offsetY) {
        JSONObject json = new JSONObject();
        try {
            json.put("st", startTime + "");
            json.put("x", origin);
            json.put("t", MessageType2.drawImageType);
            json.put("p", page);
            // DRAW_ID is post-incremented, so each call uses up one id from the shared WBConfig
            // counter: with DRAW_ID 7 the content starts p7 and the counter becomes 8.
            json.put("c", "p" + WBConfig.DRAW_ID++ + "|" + pic + "|1|1|" + scale + ",0,0," + scale + "," + offsetX + "," + offsetY);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString();
    }

    /**
     * 获取列表消息，出错时返回已生成的部分
     *
     * @param pic 图片路径
     * @param page 页码
     * @param count 消息条数
     * @param startTime 时间
     * @return 消息列表
     */
    public static List<String> buildMessageList(String pic, int page, int count, float startTime) {
        List<String> list = new ArrayList<String>();

        JSONObject json = new JSONObject();

        if (!TextUtils.isEmpty(pic)) {
            // A non-empty picture raises the page by one, matching buildCoursewareMessage.
            page = page + 1;
        }

        try {
            // Indices run from 1 to count, so a count of zero or less returns an empty list.
            for (int i = 1; i <= count; i++) {
                String content = buildShapeMessage(pic, page, i, -1, MessageType2.shapeType);
                // One JSONObject is reused: each pass overwrites the same keys and snapshots the
                // object with toString, so entries differ only in the index inside c.
                json.put("x", "");
                json.put("p", page);
                json.put("c", content);
                json.put("st", startTime + "");
                json.put("t", MessageType2.listType);
                list.add(json.toString());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return list;
    }
}
