/*
 * Holds the numeric type codes written under t in outgoing messages and maps drawable types to
 * them.
 */
package com.zalrerex.sdk.message;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("57878de77ed24ceb82d8427aff761bd8-ZalreRexSDK")
public class MessageType2 {
    /**
     * These codes are public static but not final, so any code can reassign them at run time, and
     * later messages pick up the new value.
     */
    public static int textDrawType = 0x000F;//画字
    public static int penDrawType = 0x0010;//画笔
    public static int rectDrawType = 0x0011;//矩形
    public static int lineDrawType = 0x0012;//画线
    public static int arrowDrawType = 0x0013;//箭头
    public static int eraseDrawType = 0x0015;//橡皮
    public static int clearDrawType = 0x0019;//清屏

    public static int pointerType = 0x0033;

    /**
     * 直播状态信令
     */
    public static int statusType = 0x0001;

    public static int shapeType = 8;

    public static int imageType = 3;

    public static int defaultType = 0;

    public static int drawImageType = 11;//白板绘制图片

    public static int listType = 1111;//信令分组

    public static int playType = 101;
    public static int pauseType = 102;
    public static int pptType = 103;
    public static int liveType = 104;


    /**
     * 画笔类型转换为消息类型，未知类型返回0
     */
    public static int toMessageType(int drawType) {
        // Drawable types 0 to 6 map to the draw codes above; for example, 3 becomes penDrawType,
        // 0x0010.
        switch (drawType) {
            case 0:
                return clearDrawType;
            case 1:
                return lineDrawType;
            case 2:
                return rectDrawType;
            case 3:
                return penDrawType;
            case 4:
                return arrowDrawType;
            case 5:
                return textDrawType;
            case 6:
                return eraseDrawType;
        }
        // Any other drawable type returns 0, the same value as defaultType.
        return 0;
    }

}
