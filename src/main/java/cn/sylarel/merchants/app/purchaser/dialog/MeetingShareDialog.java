/*
 * Offers a two-entry share sheet for a marketing venue and shares the chosen entry to WeChat as a
 * mini-program card. newInstance puts the ShareInfo into the fragment arguments, generatePlatforms
 * lists the choices, and showShare maps the chosen platform to a type code. The card thumbnail is
 * loaded as a resized bitmap and compressed before it is passed to WXManager along with the text
 * and the link URL.
 */
package cn.sylarel.merchants.app.purchaser.dialog;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import cn.sylarel.lib.base.manager.WXManager;
import cn.sylarel.lib.base.utils.bitmap.BitmapUtils;
import cn.sylarel.lib.base.utils.bitmap.ImageHelper;
import cn.sylarel.merchants.lib.share.R;
import cn.sylarel.merchants.lib.share.ShareBottomDialog;
import cn.sylarel.merchants.lib.share.ShareInfo;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.ArrayList;
import java.util.List;

/**
 * 营销会场分享Dialog
 */
@ModuleAnnotation("cb2db9448b453609586749a9f3b4ee3d-classes")
public class MeetingShareDialog extends ShareBottomDialog {

    /**
     * Stores the ShareInfo under the "SHARE_INFO" argument key, so ShareInfo must be Serializable.
     */
    public static MeetingShareDialog newInstance(ShareInfo shareInfo) {
        Bundle args = new Bundle();
        args.putSerializable("SHARE_INFO", shareInfo);
        MeetingShareDialog fragment = new MeetingShareDialog();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public List<SharePlatform> generatePlatforms() {
        List<SharePlatform> platforms = new ArrayList<>(2);
        // The first argument of each platform is the id that the switch in showShare matches, so
        // these ids and the case labels must change together.
        platforms.add(new SharePlatform("weChat", "wx", R.drawable.platform_wechat, "微信好友", "", "", 1));
        platforms.add(new SharePlatform("weChatMoments", "pyq", R.drawable.platform_circle, "朋友圈", "", "", 1));
        return platforms;
    }

    @Override
    public void showShare(final Context context, SharePlatform platform, final ShareInfo shareInfo) {
        switch (platform.getPlatform()) {
            case "weChat":
                showShareImpl(context, shareInfo, 0);
                break;
            case "weChatMoments":
                showShareImpl(context, shareInfo, 1);
                break;
            // An id that is not listed above is ignored and nothing is shared.
            default:
                break;
        }
    }

    public void showShareImpl(final Context context, final ShareInfo shareInfo, final int type) {
        // Requests a thumbnail sized from ImageHelper's resize width instead of the full image,
        // which keeps the card image small.
        String url = ImageHelper.makeThumbImageUrl(shareInfo.getImageUrl(), ImageHelper.getThumbResizeWidth(context));
        ImageHelper.asBitmap(context, url)
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        // The type is passed through unchanged: 0 comes from the friend-chat entry
                        // and 1 from the moments entry.
                        Bitmap bitmap = BitmapUtils.compressBitmap(resource, context);
                        WXManager.shareMiniProgram(context, "MINI_PROGRAM_ID_PLACEHOLDER", shareInfo.getText(), shareInfo.getTitleUrl(), bitmap, type);
                    }
                });
    }
}
