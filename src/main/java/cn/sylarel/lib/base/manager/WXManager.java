/*
 * Static helpers that open or share a WeChat mini program through the WeChat Open SDK. Each call
 * builds a new IWXAPI with the app id from the WECHAT_APPID property, fills a request and sends
 * it, and nothing is kept between calls. The open methods choose the preview or release build by
 * the DEBUG_MODE preference, while sharing chooses it by the server release type, so the two can
 * differ.
 */
package cn.sylarel.lib.base.manager;

import android.content.Context;
import android.graphics.Bitmap;

import cn.sylarel.lib.base.PropertiesManager;
import cn.sylarel.lib.base.ServerConfigManager;
import cn.sylarel.lib.base.utils.PreferencesUtils;
import cn.sylarel.lib.base.utils.bitmap.BitmapUtils;

import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.alberio.muf.plugin.ModuleAnnotation;

/**
 * 微信小程序打开帮助类
 */

@ModuleAnnotation("3c00626ea68c63944eb4b6ad34b968b8-classes")
public class WXManager {
    /**
     * 打开小程序首页
     * @param context
     * @param originId 小程序原始id
     */
    public static void openMiniProgram(Context context, String originId) {
        // The app id comes from the WECHAT_APPID property, and the API object is created again on
        // each call rather than cached.
        IWXAPI api = WXAPIFactory.createWXAPI(context, PropertiesManager.getInstance()
                .getProperties(context, "WECHAT_APPID"));
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = originId; //小程序原始id
        // 测试版
        if (PreferencesUtils.getBoolean(context, "DEBUG_MODE")) {
            req.miniprogramType = WXLaunchMiniProgram.Req.MINIPROGRAM_TYPE_PREVIEW;
        } else {
            req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;
        }
        api.sendReq(req);
    }

    /**
     * 打开小程序指定页面
     * @param context
     * @param originId 小程序原始id
     * @param path 路径
     */
    public static void openMiniProgram(Context context, String originId, String path) {
        IWXAPI api = WXAPIFactory.createWXAPI(context, PropertiesManager.getInstance().getProperties(context, "WECHAT_APPID"));
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = originId; //小程序原始id
        // Same as the overload above, except the path selects the page to open and may carry query
        // parameters.
        req.path = path;  //拉起小程序页面的可带参路径
        // 测试版
        if (PreferencesUtils.getBoolean(context, "DEBUG_MODE")) {
            req.miniprogramType = WXLaunchMiniProgram.Req.MINIPROGRAM_TYPE_PREVIEW;
        } else {
            req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;
        }
        api.sendReq(req);
    }

    /**
     * 分享小程序
     * @param originId 小程序原始id
     * @param title 标题
     * @param path 路径
     * @param bitmap 图片
     */
    public static void shareMiniProgram(Context context, String originId, String title, String path, Bitmap bitmap, int sceneType) {
        IWXAPI api = WXAPIFactory.createWXAPI(context, PropertiesManager.getInstance().getProperties(context, "WECHAT_APPID"));
        WXMiniProgramObject program = new WXMiniProgramObject();
        // A fixed web page address, set on every share whatever the arguments.
        program.webpageUrl = "http://www.qq.com";
        // The build is chosen by the server release type "debug", not by the DEBUG_MODE preference
        // that the open methods use.
        if (ServerConfigManager.getInstance().getReleaseType().equals("debug")) {
            program.miniprogramType = WXMiniProgramObject.MINIPROGRAM_TYPE_PREVIEW;
        } else {
            program.miniprogramType = WXMiniProgramObject.MINIPTOGRAM_TYPE_RELEASE;
        }
        program.userName = originId;
        program.path = path;
        WXMediaMessage msg = new WXMediaMessage(program);
        msg.title = title;
        msg.description = "分享微信小程序";
        // The bitmap is compressed into the thumbnail bytes, and BitmapUtils.compressBitmap
        // decides how the 128 limit applies.
        msg.thumbData = BitmapUtils.compressBitmap(bitmap, 128);

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = "miniProgram";
        req.message = msg;
        // A sceneType of 1 posts to the timeline; any other value, including 0, sends to a chat
        // session.
        if (sceneType == 1) {
            req.scene = SendMessageToWX.Req.WXSceneTimeline;
        } else {
            req.scene = SendMessageToWX.Req.WXSceneSession;
        }
        api.sendReq(req);
    }
}
