/*
 * Presents a share sheet that sends one ShareInfoResult to QQ, WeChat, Qzone or WeChat Moments
 * through the Umeng share SDK. start() packs the result into the launch intent, getExtras() reads
 * it back into mShareInfo, and onClick() maps the tapped icon to a platform and channel code,
 * calls share() and then closes the page. share() builds a web card from the result and passes
 * shareListener as the callback. That listener drives the progress dialog made in doAction() and
 * shows a toast for the outcome, and the platform's reply reaches it through onActivityResult().
 */
package cn.sylarel.merchants.app.promotion.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import cn.sylarel.lib.base.BaseActivity;
import cn.sylarel.lib.base.http.ParamsManager;
import cn.sylarel.lib.base.model.response.ShareInfoResult;
import cn.sylarel.lib.base.utils.Routers;
import cn.sylarel.lib.base.utils.ToastUtils;
import cn.sylarel.merchants.app.promotion.R;
import cn.sylarel.merchants.app.promotion.model.event.ShareCloseEvent;
import cn.sylarel.lib.base.model.response.RedirectResult;
import cn.sylarel.merchants.app.promotion.presenter.ShareContract;
import cn.sylarel.merchants.app.promotion.presenter.SharePresenter;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.utils.SocializeUtils;
import com.alberio.muf.plugin.ModuleAnnotation;

import org.greenrobot.eventbus.EventBus;

/**
 * Share sheet for a ShareInfoResult. Every finish() posts ShareCloseEvent.
 */
@ModuleAnnotation("209ca45505d502413fd5d55077686256-classes")
public class ShareActivity extends BaseActivity<SharePresenter> implements ShareContract.View, View.OnClickListener {

    /**
     * Extra key shared by start() and getExtras(); if the two ever differ, mShareInfo is read back
     * as null and no share happens.
     */
    private static final String KEY_SHARE_INFO = "shareInfo";

    private ImageView mIvClose;
    private ImageView mIbQQ;
    private ImageView mIbWechat;
    private ImageView mIbQzone;
    private ImageView mIbWechatMoment;
    private ProgressDialog dialog;
    /**
     * Stays null when the launch intent carried no share info; share() checks for that before
     * building anything.
     */
    private ShareInfoResult mShareInfo;

    /**
     * Uses the Serializable overload of putExtra, which is why getExtras() reads the value back
     * with getSerializable and casts it.
     */
    public static void start(Activity activity, ShareInfoResult shareInfoResult) {
        Intent intent = new Intent(activity, ShareActivity.class);
        intent.putExtra(KEY_SHARE_INFO, shareInfoResult);
        activity.startActivity(intent);
    }

    @Override
    protected SharePresenter initPresenter() {
        return new SharePresenter();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_share;
    }

    /**
     * Returns false because this page only posts ShareCloseEvent and has no subscriber methods of
     * its own.
     */
    @Override
    protected boolean isRegisterEventBus() {
        return false;
    }

    @Override
    protected void assignViews() {
        mIvClose = (ImageView) findViewById(R.id.iv_share_close);
        mIbQQ = (ImageView) findViewById(R.id.ib_share_qq);
        mIbWechat = (ImageView) findViewById(R.id.ib_share_wechat);
        mIbQzone = (ImageView) findViewById(R.id.ib_share_qzone);
        // The casts assume each of these ids is an ImageView in activity_share;
        // registerListeners() needs all five to be found.
        mIbWechatMoment = (ImageView) findViewById(R.id.ib_share_wechatmoments);
    }

    @Override
    protected void registerListeners() {
        mIvClose.setOnClickListener(this);
        mIbQQ.setOnClickListener(this);
        mIbWechat.setOnClickListener(this);
        mIbQzone.setOnClickListener(this);
        mIbWechatMoment.setOnClickListener(this);
    }

    @Override
    protected void getExtras(Bundle extras) {
        // Null when the extra is missing. share() then does nothing.
        mShareInfo = (ShareInfoResult) extras.getSerializable(KEY_SHARE_INFO);
    }

    @Override
    protected void doAction() {
        // Created here because shareListener shows and closes it during a share.
        dialog = new ProgressDialog(this);
        dialog.setMessage("分享中...");
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Closes the progress dialog when the page stops, for example while the platform app is in
        // front.
        SocializeUtils.safeCloseDialog(dialog);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarded so the share SDK can pass the platform's returned result on to shareListener.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void showLeftTimeDialog(final RedirectResult.Redirect redirect) {
        // The negative button has a null listener, so it only dismisses the dialog; the positive
        // button opens the redirect's URL through Routers.
        new AlertDialog.Builder(this)
                .setMessage(redirect.getMsg())
                .setNegativeButton(redirect.getBtn2(), null)
                .setPositiveButton(redirect.getBtn1(), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        Routers.open(redirect.getUrl(), ShareActivity.this);
                    }
                })
                .show();
    }

    @Override
    public void onClick(View v) {
        // Each platform branch passes its own channel code, which share() puts in place of
        // {channel}, then finishes at once, so the page closes while the share is still running.
        // An id that matches no branch does nothing.
        int id = v.getId();
        if (id == R.id.iv_share_close) {
            finish();
        } else if (id == R.id.ib_share_qq) {
            share(SHARE_MEDIA.QQ, "qq", mShareInfo);
            finish();
        } else if (id == R.id.ib_share_wechat) {
            share(SHARE_MEDIA.WEIXIN, "wx", mShareInfo);
            finish();
        } else if (id == R.id.ib_share_qzone) {
            share(SHARE_MEDIA.QZONE, "qqkj", mShareInfo);
            finish();
        } else if (id == R.id.ib_share_wechatmoments) {
            share(SHARE_MEDIA.WEIXIN_CIRCLE, "pyq", mShareInfo);
            finish();
        }
    }

    @Override
    public void finish() {
        // Posted after super.finish(), both from the close button and after a platform tap.
        super.finish();
        EventBus.getDefault().post(new ShareCloseEvent());
    }

    /**
     * The parameter shadows the field of the same name; onClick() always passes the field, so both
     * refer to the same object.
     */
    private void share(SHARE_MEDIA shareMedia, String channel, ShareInfoResult mShareInfo) {
        if (mShareInfo != null) {
            String url = mShareInfo.getLink();
            if (!TextUtils.isEmpty(url)) {
                // Fills in the link's placeholders, e.g. "?c={channel}&o={os}" with WeChat becomes
                // "?c=wx&o=android". An empty or null link skips this and goes to UMWeb as is.
                url = url.replace("{os}", "android")
                        .replace("{channel}", channel)
                        .replace("{ttid}", ParamsManager.getTTID());
            }
            // The title, thumbnail picture and description are copied from the result as they are,
            // with no empty or null checks.
            UMWeb web = new UMWeb(url);
            web.setTitle(mShareInfo.getTitle());
            web.setThumb(new UMImage(mActivity, mShareInfo.getPic()));
            web.setDescription(mShareInfo.getContent());
            // The platform and shareListener are attached to each new ShareAction, so the outcome
            // comes back through the listener callbacks rather than as a return value.
            new ShareAction(mActivity)
                    .withMedia(web)
                    .setPlatform(shareMedia)
                    .setCallback(shareListener)
                    .share();
        }
    }


    /**
     * onStart shows the progress dialog. Each end result closes it before showing its toast.
     */
    private UMShareListener shareListener = new UMShareListener() {
        // Shows the dialog built in doAction(), so that method must have run before any share
        // starts.
        @Override
        public void onStart(SHARE_MEDIA platform) {
            SocializeUtils.safeShowDialog(dialog);
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            SocializeUtils.safeCloseDialog(dialog);
            ToastUtils.showShortToast(mActivity, "分享成功");
        }

        // Error and cancel differ from success only in their toast text; all three close the
        // dialog first, so it never stays open behind a toast.
        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            SocializeUtils.safeCloseDialog(dialog);
            ToastUtils.showShortToast(mActivity, "分享失败");
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            SocializeUtils.safeCloseDialog(dialog);
            ToastUtils.showShortToast(mActivity, "分享已取消");
        }
    };
}
