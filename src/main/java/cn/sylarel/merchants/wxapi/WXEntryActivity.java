/*
 * Receives WeChat SDK callbacks and turns them into app events. onCreate reads the WECHAT_APPID
 * property, builds and registers the IWXAPI kept in mIWXAPI, and hands the launching intent to it
 * with this activity as handler; onNewIntent does the same for intents delivered to an existing
 * instance. The SDK then calls onReq or onResp. Login, subscribe-message and mini-program
 * responses are handled here, then posted on EventBus or passed to WeiXinPay, and the activity
 * finishes; every other response type goes to the WXCallbackActivity superclass.
 */
package cn.sylarel.merchants.wxapi;

import android.content.Intent;
import android.os.Bundle;

import cn.sylarel.lib.base.PropertiesManager;
import cn.sylarel.lib.base.http.GsonUtils;
import cn.sylarel.lib.ycbpay.WeiXinPay;
import cn.sylarel.merchants.app.account.model.WeChatPayInfo;
import cn.sylarel.merchants.app.account.model.event.WxLoginEvent;
import cn.sylarel.merchants.app.account.model.event.WxSubscribeMessageEvent;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelbiz.SubscribeMessage;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.socialize.weixin.view.WXCallbackActivity;
import com.alberio.muf.plugin.ModuleAnnotation;

import org.greenrobot.eventbus.EventBus;

@ModuleAnnotation("d9affc7cc981867b9c01c7a9ed128d8d-classes")
public class WXEntryActivity extends WXCallbackActivity implements IWXAPIEventHandler {

    private IWXAPI mIWXAPI;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        String appId = PropertiesManager.getInstance().getProperties(this,
                "WECHAT_APPID");
        mIWXAPI = WXAPIFactory.createWXAPI(getApplicationContext(), appId, true);
        mIWXAPI.registerApp(appId);
        mIWXAPI.handleIntent(getIntent(), this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        // setIntent comes first so later getIntent calls see this intent; mIWXAPI is already set
        // because onNewIntent only reaches an instance whose onCreate has run.
        mIWXAPI.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq baseReq) {
        // Requests from WeChat are not processed; the activity just closes.
        finish();
    }

    @Override
    public void onResp(BaseResp baseResp) {
        // These stay as empty strings unless the response is ERR_OK of the matching type, so a
        // cancelled login posts a WxLoginEvent with an empty code and status 1.
        String wxCode = "";
        String openId = "";
        String reserved = "";
        int status;
        if (baseResp.getType() == ConstantsAPI.COMMAND_SENDAUTH || baseResp.getType() ==
                ConstantsAPI.COMMAND_SUBSCRIBE_MESSAGE ||
                baseResp.getType() == ConstantsAPI.COMMAND_LAUNCH_WX_MINIPROGRAM) {
            // errCode maps to status as follows: ERR_OK gives 0, ERR_USER_CANCEL 1,
            // ERR_AUTH_DENIED 2, ERR_UNSUPPORT 3, and anything else -1.
            switch (baseResp.errCode) {
                case BaseResp.ErrCode.ERR_UNSUPPORT:
                    status = 3;
                    break;
                case BaseResp.ErrCode.ERR_AUTH_DENIED:
                    status = 2;
                    break;
                case BaseResp.ErrCode.ERR_OK:
                    status = 0;
                    if (baseResp.getType() == ConstantsAPI.COMMAND_SENDAUTH) {
                        SendAuth.Resp resp = (SendAuth.Resp) baseResp;
                        wxCode = resp.code;
                    }
                    if (baseResp.getType() == ConstantsAPI.COMMAND_SUBSCRIBE_MESSAGE) {
                        SubscribeMessage.Resp resp = (SubscribeMessage.Resp) baseResp;
                        openId = resp.openId;
                        reserved = resp.reserved;
                    }
                    break;
                case BaseResp.ErrCode.ERR_USER_CANCEL:
                    status = 1;
                    break;
                default:
                    status = -1;
                    break;
            }
            if (baseResp.getType() == ConstantsAPI.COMMAND_SENDAUTH) {
                EventBus.getDefault().post(new WxLoginEvent(wxCode, status));
            }
            if (baseResp.getType() == ConstantsAPI.COMMAND_SUBSCRIBE_MESSAGE) {
                EventBus.getDefault().post(new WxSubscribeMessageEvent(status, openId, reserved));
            }
            // Mini-program responses do not use status: extMsg is parsed as WeChatPayInfo JSON
            // whatever errCode was, and its result goes to WeiXinPay only when parsing yields an
            // object.
            if (baseResp.getType() == ConstantsAPI.COMMAND_LAUNCH_WX_MINIPROGRAM) {
                WXLaunchMiniProgram.Resp launchMiniProgramResp = (WXLaunchMiniProgram.Resp) baseResp;
                String extraData = launchMiniProgramResp.extMsg;
                WeChatPayInfo weChatPayInfo = GsonUtils.getGson().fromJson(extraData, WeChatPayInfo.class);
                if (weChatPayInfo != null) {
                    WeiXinPay.getInstance().onResp(weChatPayInfo.getResult());
                }
            }
            finish();
        } else {
            super.onResp(baseResp);
        }
    }

}
