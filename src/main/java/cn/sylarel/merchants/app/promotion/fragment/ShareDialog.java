/*
 * Shows a full-screen dialog with a close icon and four share buttons, and shares a
 * ShareInfoResult to the tapped platform through OnekeyShare. Callers pass the info to
 * show(manager, info), which keeps it in mShareInfo and in the arguments so onCreate can restore
 * it. A tap on a platform runs share(), which turns the link template into a concrete link and
 * sends title, text, image and link, and then dismisses the dialog. Closing through dismiss() or
 * through cancel posts a ShareCloseEvent on the default EventBus, so listeners learn of the close
 * whichever way it happened.
 */
package cn.sylarel.merchants.app.promotion.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;

import cn.sylarel.merchants.app.promotion.R;
import cn.sylarel.merchants.app.promotion.model.event.ShareCloseEvent;
import cn.sylarel.merchants.lib.base.http.ParamsManager;
import cn.sylarel.merchants.lib.base.model.response.ShareInfoResult;
import cn.sylarel.merchants.lib.share.onekeyshare.OnekeyShare;
import cn.sylarel.merchants.lib.share.onekeyshare.OnekeyShareTheme;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.alberio.muf.plugin.ModuleAnnotation;

import org.greenrobot.eventbus.EventBus;

@ModuleAnnotation("app.promotion")
@Deprecated
public class ShareDialog extends DialogFragment implements View.OnClickListener {
    /**
     * Argument key that show() writes and onCreate reads, so both must use the same constant.
     */
    private static final String KEY_SHARE_INFO = "shareInfo";
    private static final String TAG = "shareProduct";

    /**
     * Stays null if the dialog is shown through the inherited show(manager, tag) without
     * arguments, and share() then does nothing.
     */
    private ShareInfoResult mShareInfo;

    private ImageView mIvClose;
    private ImageButton mIbQQ;
    private ImageButton mIbWechat;
    private ImageButton mIbQzone;
    private ImageButton mIbWechatMoment;

    public static ShareDialog newInstance() {
        ShareDialog fragment = new ShareDialog();
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restoring from the arguments lets a dialog recreated by the system still share the same
        // info.
        if (getArguments() != null) {
            mShareInfo = (ShareInfoResult) getArguments().getSerializable(KEY_SHARE_INFO);
        }
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.ShareDialogStyle);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.view_share, container, false);
        initViews(v);
        return v;
    }

    @Override
    public void onStart() {
        super.onStart();
        // The dialog window exists by onStart, so its layout params are set here to make it fill
        // the screen instead of wrapping its content.
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();
        wlp.height = ViewGroup.LayoutParams.MATCH_PARENT;
        wlp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        window.setAttributes(wlp);
    }

    private void initViews(View v) {
        mIvClose = (ImageView) v.findViewById(R.id.iv_share_close);
        mIbQQ = (ImageButton) v.findViewById(R.id.ib_share_qq);
        mIbWechat = (ImageButton) v.findViewById(R.id.ib_share_wechat);
        mIbQzone = (ImageButton) v.findViewById(R.id.ib_share_qzone);
        mIbWechatMoment = (ImageButton) v.findViewById(R.id.ib_share_wechatmoments);

        mIvClose.setOnClickListener(this);
        mIbQQ.setOnClickListener(this);
        mIbWechat.setOnClickListener(this);
        mIbQzone.setOnClickListener(this);
        mIbWechatMoment.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Each platform button shares and then dismisses, so the dialog closes even when the info
        // is null and nothing is shared.
        if (v.getId() == R.id.iv_share_close) {
            dismiss();
        } else if (v.getId() == R.id.ib_share_qq) {
            share(QQ.NAME, "qq", mShareInfo);
            dismiss();
        } else if (v.getId() == R.id.ib_share_wechat) {
            share(Wechat.NAME, "wx", mShareInfo);
            dismiss();
        } else if (v.getId() == R.id.ib_share_qzone) {
            share(QZone.NAME, "qqkj", mShareInfo);
            dismiss();
        } else if (v.getId() == R.id.ib_share_wechatmoments) {
            share(WechatMoments.NAME, "pyq", mShareInfo);
            dismiss();
        }
    }

    private void share(String platform, String channel, ShareInfoResult shareInfo) {
        // Null info makes the whole share a no-op.
        if (shareInfo == null) {
            return;
        }

        OnekeyShare oks = new OnekeyShare();
        oks.setSilent(true);
        if (platform != null) {
            oks.setPlatform(platform);
        }

        String shareLink = shareInfo.getLink();
        // Empty or null links pass through unchanged. Example: a link ending
        // "?os={os}&c={channel}&t={ttid}", tapped on Wechat, becomes "?os=android&c=wx&t="
        // followed by the TTID from ParamsManager.
        if (!TextUtils.isEmpty(shareLink)) {
            shareLink = shareLink.replace("{os}", "android").replace("{channel}", channel)
                    .replace("{ttid}", ParamsManager.getTTID());
        }

        oks.setTheme(OnekeyShareTheme.CLASSIC);
        oks.setDialogMode();
        oks.disableSSOWhenAuthorize();

        // The same resolved link is used both as the title URL and as the share URL.
        oks.setTitle(shareInfo.getTitle());
        oks.setTitleUrl(shareLink);
        oks.setText(shareInfo.getContent());
        oks.setImageUrl(shareInfo.getPic());
        oks.setUrl(shareLink);
        oks.show(getContext());
    }

    /**
     * The info is stored before showing, so onClick can read it, and in the arguments, so onCreate
     * reads it back when the dialog is recreated. "shareProduct" is the fragment tag.
     */
    public void show(FragmentManager manager, ShareInfoResult shareInfo) {
        mShareInfo = shareInfo;
        Bundle args = new Bundle();
        args.putSerializable(KEY_SHARE_INFO, shareInfo);
        setArguments(args);
        show(manager, TAG);
    }

    @Override
    public void dismiss() {
        // Posted after super.dismiss on every button close path, including the close icon.
        super.dismiss();
        EventBus.getDefault().post(new ShareCloseEvent());
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // Back key and outside taps cancel the dialog without calling dismiss().
        super.onCancel(dialog);
        EventBus.getDefault().post(new ShareCloseEvent());
    }
}
