/*
 * Lets the signed-in account bind WeChat, authorize one-time WeChat service notices, and save a
 * bundled image to the gallery. getExtras creates the WeChat API handle, then doAction asks the
 * presenter for bind status and subscription settings. showWeChatInfo uses that reply to update
 * the bind button and attach the authorize button's listener. WeChat replies arrive as EventBus
 * events on the main thread: a login code becomes a bind request, and a subscribe result becomes a
 * one-time message request. Each server request shows the shared progress dialog, which the result
 * callbacks or the cancel and denied handlers dismiss.
 */
package cn.sylarel.merchants.app.account.activity;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import cn.sylarel.lib.base.BaseActivity;
import cn.sylarel.lib.base.PropertiesManager;
import cn.sylarel.lib.base.manager.AccountManager;
import cn.sylarel.lib.base.manager.FileManager;
import cn.sylarel.lib.base.manager.PermissionsManager;
import cn.sylarel.lib.base.utils.ToastUtils;
import cn.sylarel.merchants.app.account.R;
import cn.sylarel.merchants.app.account.model.event.WxLoginEvent;
import cn.sylarel.merchants.app.account.model.event.WxSubscribeMessageEvent;
import cn.sylarel.merchants.app.account.model.request.SendOneTimeMsgRequest;
import cn.sylarel.merchants.app.account.model.request.WxLoginRequest;
import cn.sylarel.merchants.app.account.model.response.WeChatNoticeResponse;
import cn.sylarel.merchants.app.account.presenter.WeChatNoticeContract;
import cn.sylarel.merchants.app.account.presenter.WeChatNoticePresenter;

import com.jakewharton.rxbinding.view.RxView;
import com.tencent.mm.opensdk.modelbiz.SubscribeMessage;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.functions.Action1;

@ModuleAnnotation("d9affc7cc981867b9c01c7a9ed128d8d-classes")
public class WeChatNoticeActivity extends BaseActivity<WeChatNoticePresenter> implements WeChatNoticeContract.View {


    /**
     * Set in getExtras. The click handlers and the dialog button call it with no null check.
     */
    private IWXAPI iwxapi;
    /**
     * Reused for every bind attempt. Each successful login overwrites its code and role type
     * before the request is sent.
     */
    private WxLoginRequest bindWechat = new WxLoginRequest();
    /**
     * Reused for every subscribe result. openId and reserved are overwritten on each call to
     * sendOneTimeMsg.
     */
    private SendOneTimeMsgRequest sendOneTimeMsgRequest = new SendOneTimeMsgRequest();

    private TextView weChatNoticeBind;
    private TextView weChatNoticePreservation;
    private TextView weChatNoticeAuthorize;

    @Override
    protected WeChatNoticePresenter initPresenter() {
        return new WeChatNoticePresenter();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_wechat_notice;
    }

    @Override
    protected boolean isRegisterEventBus() {
        // The two @Subscribe handlers below receive WeChat results only through EventBus, and this
        // flag requests that registration.
        return true;
    }

    @Override
    protected void assignViews() {
        weChatNoticeBind = findViewById(R.id.we_chat_notice_bind);
        weChatNoticePreservation = findViewById(R.id.we_chat_notice_preservation);
        weChatNoticeAuthorize = findViewById(R.id.we_chat_notice_authorize);
    }

    @Override
    protected void registerListeners() {
        weChatNoticeBind.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checked on every tap. Without an installed WeChat app only a toast appears and
                // no request is sent.
                if (!iwxapi.isWXAppInstalled()) {
                    ToastUtils.showShortToast(getBaseContext(), "请先安装微信哦~");
                    return;
                }
                SendAuth.Req req = new SendAuth.Req();
                // This scope yields a login code, which onWeChatSuccess forwards to the server as
                // a bind request.
                req.scope = "snsapi_userinfo";
                // WeChat returns the auth result through a WxLoginEvent, which onYearSelected
                // handles.
                req.state = "carjob_wx_login";
                iwxapi.sendReq(req);

            }
        });
        // throttleFirst lets only the first tap in each one-second window through. Rapid taps
        // therefore don't write several image files.
        RxView.clicks(weChatNoticePreservation).throttleFirst(1, TimeUnit.SECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                // From API 29 the save goes ahead without a runtime permission. Below that,
                // WRITE_EXTERNAL_STORAGE must be granted first, and a refusal does nothing.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.wechat_notice_public_number);
                    saveImageToGallery(WeChatNoticeActivity.this, bitmap);
                } else {
                    // onGrant repeats the same decode-and-save as the API 29 branch.
                    PermissionsManager.getInstance().requestPermissions(mActivity, Manifest.permission.WRITE_EXTERNAL_STORAGE, new PermissionsManager.RequestPermissionsCallback() {
                        @Override
                        public void onGrant() {
                            Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.wechat_notice_public_number);
                            saveImageToGallery(WeChatNoticeActivity.this, bitmap);
                        }

                        @Override
                        public void onRefuse() {

                        }
                    });
                }
            }
        });
    }

    @Override
    protected void getExtras(Bundle extras) {
        // Every click handler uses iwxapi, so it has to be created here before any click. The
        // final true asks the SDK to check the app signature.
        String WEIXIN_APP_ID = PropertiesManager.getInstance().getProperties(this, "WECHAT_APPID");
        iwxapi = WXAPIFactory.createWXAPI(getApplicationContext(), WEIXIN_APP_ID, true);
    }

    @Override
    protected void doAction() {
        // The authorize button gets its listener only in showWeChatInfo. It does nothing until
        // this request returns.
        mPresenter.getWeChatInfo();
    }

    @Override
    public void showWeChatInfo(final WeChatNoticeResponse response) {
        // 判断是否绑定
        if (response.getBind()) {
            // A bound account gets a disabled button, so a second bind can't be started. The
            // unbound branch re-enables it.
            weChatNoticeBind.setText("已绑定");
            weChatNoticeBind.setEnabled(false);
        } else {
            weChatNoticeBind.setText("立即绑定");
            weChatNoticeBind.setEnabled(true);
        }


        // 授权消息服务通知
        weChatNoticeAuthorize.setOnClickListener(new View.OnClickListener() {
            // The listener captures this response. A later call to showWeChatInfo replaces it with
            // fresh scene, template and reserved values.
            @Override
            public void onClick(View v) {
                if (!iwxapi.isWXAppInstalled()) {
                    ToastUtils.showShortToast(getBaseContext(), "请先安装微信哦~");
                    return;
                }
                SubscribeMessage.Req req = new SubscribeMessage.Req();
                // The scene must be a decimal integer string. Otherwise parseInt throws
                // NumberFormatException inside the click handler.
                req.scene = Integer.parseInt(response.getScene()); //场景值
                req.templateID = response.getTemplateId();
                // Handing the server's reserved value to WeChat lets it come back with the
                // subscribe result in WxSubscribeMessageEvent.
                req.reserved = response.getReserved();
                iwxapi.sendReq(req);//调起授权页
            }
        });
    }

    @Override
    public void getBindSuccess() {
        // Sets the same bound state that showWeChatInfo would show, without fetching it again, and
        // then asks AccountManager to refresh the user info.
        weChatNoticeBind.setText("已绑定");
        weChatNoticeBind.setEnabled(false);
        AccountManager.getInstance().refreshUserInfo();
        mProgressDialog.dismiss();
        ToastUtils.showShortToast(this, "微信绑定成功");
    }

    @Override
    public void getBindFailed(String msg) {
        // Only the dialog is dismissed. No message is shown, and the bind button stays enabled for
        // another try.
        mProgressDialog.dismiss();
    }

    @Override
    public void getAuthorizationSuccess() {
        mProgressDialog.dismiss();
        // The dialog has only a positive button. Tapping it dismisses the dialog only when WeChat
        // is installed, and otherwise the dialog stays open after the toast.
        new AlertDialog.Builder(this)
                .setMessage("点击收到的微信服务通知进行关注")
                .setPositiveButton("打开微信", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (iwxapi.isWXAppInstalled()) {
                            iwxapi.openWXApp();
                            dialog.dismiss();
                        } else {
                            ToastUtils.showShortToast(getBaseContext(), "请先安装微信哦~");
                        }
                    }
                })
                .show();
    }

    @Override
    public void getAuthorizationFailed(String msg) {
        mProgressDialog.dismiss();
        // Unlike a bind failure, this path shows the server's message to the user.
        ToastUtils.showShortToast(getApplicationContext(), msg);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onYearSelected(WxLoginEvent event) {
        // Type 0 carries the auth code and 1 is a user cancel. Any other value, for example 2, is
        // treated as denied.
        switch (event.getType()) {
            case 0:
                onWeChatSuccess(event.getCode());
                break;
            case 1:
                onWeChatCancel();
                break;
            default:
                onWeChatDenied();
                break;
        }
    }

    public void onWeChatSuccess(String code) {
        bindWechat.setCode(code);
        // The bind request is tagged with the role type of the current account.
        bindWechat.setRoleType(AccountManager.getInstance().getCurrentAccountType().getCode());
        mPresenter.bindWeChat(bindWechat);
        // The dialog is dismissed by getBindSuccess or getBindFailed.
        mProgressDialog.show();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSubscribeMessage(WxSubscribeMessageEvent event) {
        // Uses the same type codes as onYearSelected: 0 carries openId and reserved, 1 is cancel,
        // and anything else is denied.
        switch (event.getType()) {
            case 0:
                sendOneTimeMsg(event.getOpenId(), event.getReserved());
                break;
            case 1:
                onWeChatCancel();
                break;
            default:
                onWeChatDenied();
                break;
        }
    }


    /**
     * Sends the openId and reserved values returned by WeChat to the server through the presenter.
     */
    private void sendOneTimeMsg(String openId, String reserved) {
        sendOneTimeMsgRequest.setOpenId(openId);
        sendOneTimeMsgRequest.setReserved(reserved);
        mPresenter.getSendOneTimeMsg(sendOneTimeMsgRequest);
        mProgressDialog.show();
    }

    /**
     * Both cancel paths end here, the login one and the subscribe one alike.
     */
    public void onWeChatCancel() {
        mProgressDialog.dismiss();
        ToastUtils.showShortToast(this, "微信授权已取消");
    }

    public void onWeChatDenied() {
        mProgressDialog.dismiss();
        ToastUtils.showShortToast(this, "微信授权失败");
    }

    /**
     * Writes the bitmap as a JPEG named with a random UUID in the download directory, so repeated
     * saves don't overwrite each other. It then asks the media scanner to index the file.
     */
    public static void saveImageToGallery(Context context, Bitmap bmp) {
        //创建一个file，指定文件下载目录
        File appDir = new File(FileManager.getInstance().getDownloadDir(), UUID.randomUUID().toString() + ".jpg");
        FileOutputStream outputStream = null;
        try {
            //写入文件
            outputStream = new FileOutputStream(appDir);
            // Quality 100 is the highest JPEG setting and gives the largest file.
            if (!bmp.compress(Bitmap.CompressFormat.JPEG, 100, outputStream)) {
                // If compression fails, the method returns before the scan broadcast, so no
                // success toast appears.
                return;
            }
            outputStream.flush();
            outputStream.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return;
        } catch (IOException e) {
            e.printStackTrace();
            return;
        } finally {
            // outputStream is null only when the FileOutputStream constructor threw.
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        //发送通知图库更新
        try {
            // Asks the media scanner to index the new file so it shows up in the gallery.
            context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(appDir)));
            // Reached only after the file was fully written, so the toast confirms a saved file.
            ToastUtils.showShortToast(context, "保存成功");
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
