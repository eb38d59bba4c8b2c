/*
 * Shows a customer-service dialog whose picture comes from the popup URL of a WeChatInfo and
 * offers two actions on its separate save URL: share the image to WeChat or save it to the system
 * gallery. The constructor stores the info and the Activity, then builds the views and listeners
 * once. Both actions hand the URL to ImageHelper's download-only Glide request and do their work
 * in onResourceReady, so they run only after the file is on disk. Results are reported with short
 * toasts from the share listener or the save callback.
 */
package cn.sylarel.merchants.app.purchaser.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.sylarel.lib.base.model.event.WeChatInfo;
import cn.sylarel.lib.base.utils.ScreenUtils;
import cn.sylarel.lib.base.utils.ToastUtils;
import cn.sylarel.lib.base.utils.bitmap.ImageHelper;
import cn.sylarel.merchants.app.purchaser.R;

import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.io.File;

@ModuleAnnotation("cb2db9448b453609586749a9f3b4ee3d-classes")
public class CustomServiceWeChatDialog extends BaseDialog {

    private ImageView mImageView;
    private ImageView mIvClose;
    private LinearLayout llWeChatShare;
    private LinearLayout llSaveLocal;
    private WeChatInfo weChatInfo;
    /**
     * The constructor context cast to Activity; the share action and the content resolver both
     * need it, and a non-Activity context makes the constructor throw ClassCastException.
     */
    private Activity mActivity;

    private boolean onlyWechat = true;

    /**
     * weChatInfo must be non-null here because getPopup is called on it directly, even though the
     * click handlers check it for null again later.
     */
    public CustomServiceWeChatDialog(Context context, WeChatInfo weChatInfo) {
        super(context);
        this.weChatInfo = weChatInfo;
        mActivity = (Activity) context;
        // initViews runs after super so that mDialog and mContext from BaseDialog already exist.
        initViews(context, weChatInfo.getPopup());
    }

    /**
     * 初始化操作
     */
    private void initViews(Context context, String imageUrl) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_custom_service_wechat, null);
        mDialog.setContentView(view);
        mDialog.setCancelable(true);

        mImageView = view.findViewById(R.id.iv_image);
        mIvClose = view.findViewById(R.id.iv_close);
        llWeChatShare = view.findViewById(R.id.ll_dialog_wechat_share);
        llSaveLocal = view.findViewById(R.id.ll_dialog_save_local);

        // The picture is sized from screen width rather than from the layout: on a 1080 px wide
        // screen the width is 1080*4/5 = 864 and the height is 864*73/55 = 1146 after integer
        // division.
        int width = ScreenUtils.getScreenWidth(context);
        ViewGroup.LayoutParams layoutParams = mImageView.getLayoutParams();
        layoutParams.width = width * 4 / 5;
        layoutParams.height = layoutParams.width * 73 / 55;
        mImageView.setLayoutParams(layoutParams);

        // CenterCrop runs before RoundedCorners, so the 8 dp corners are cut on the
        // already-cropped image and stay visible at the view's edges.
        int cornersRadius = (int) ScreenUtils.dpToPx(8);
        MultiTransformation transformation = new MultiTransformation(new CenterCrop(),
                new RoundedCorners(cornersRadius));
        RequestOptions options = new RequestOptions().transform(transformation);
        // The displayed image uses the popup URL, while both buttons below act on the save URL,
        // which can be a different picture.
        ImageHelper.loadImageNoOptions(mContext, imageUrl)
                .apply(options)
                .into(mImageView);

        mIvClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        llWeChatShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null info or an empty save URL makes the button do nothing, with no toast.
                if (weChatInfo != null && !TextUtils.isEmpty(weChatInfo.getSave())) {
                    showShareImpl(mContext, weChatInfo.getSave());
                }
            }
        });

        llSaveLocal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (weChatInfo != null && !TextUtils.isEmpty(weChatInfo.getSave())) {
                    savePicToLocal(weChatInfo.getSave());
                }
            }
        });
    }

    /**
     * Shared by every share started from this dialog; onStart is left empty, and each of the other
     * three outcomes shows one short toast on mContext.
     */
    private UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            ToastUtils.showShortToast(mContext, "分享成功");
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            ToastUtils.showShortToast(mContext, "分享失败");
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            ToastUtils.showShortToast(mContext, "分享已取消");
        }
    };

    /**
     * The empty check repeats the caller's guard so the method can also be called on its own. Only
     * onResourceReady is overridden, so a failed download shows no toast and nothing is shared.
     */
    private void showShareImpl(final Context context, String imageUrl) {
        if (TextUtils.isEmpty(imageUrl)) {
            return;
        }

        ImageHelper.loadImageDownloadOnly(mContext, imageUrl)
                .into(new SimpleTarget<File>() {
                    @Override
                    public void onResourceReady(@NonNull File resource, @Nullable Transition<? super File> transition) {
                        // The downloaded file is decoded to a full Bitmap and wrapped as the share
                        // media, then sent only to the WEIXIN platform through the Activity.
                        Bitmap bitmap = BitmapFactory.decodeFile(resource.getAbsolutePath());
                        UMImage cover = new UMImage(context, bitmap);
                        ShareAction action = new ShareAction(mActivity).withMedia(cover);
                        action.setPlatform(SHARE_MEDIA.WEIXIN);
                        action.setCallback(shareListener).share();
                    }
                });
    }

    /**
     * 保存图片到本地
     */
    private void savePicToLocal(String url) {
        // Downloads the save URL to Glide's file cache, then copies that file into the gallery;
        // the toast reports the insert result once the file is ready.
        ImageHelper.loadImageDownloadOnly(mContext, url)
                .into(new SimpleTarget<File>() {
                    @Override
                    public void onResourceReady(@NonNull File resource, @Nullable Transition<? super File> transition) {
                        String path = resource.getAbsolutePath();
                        Log.d("ledding", "onResourceReady: path = " + path);
                        // Starts false so that a null Activity or any exception thrown during the
                        // insert both end in the failure toast.
                        boolean saved = false;
                        if (mActivity != null) {
                            try {
                                // The downloaded file is copied into the system image store under
                                // its own file name. The scan broadcast then asks the media
                                // scanner to index the same file. Any exception is printed, and
                                // the toast below reports the insert result.
                                saved = MediaStore.Images.Media.insertImage(
                                        mActivity.getContentResolver(), path, resource.getName(), null) != null;

                                //保存后通知系统相册刷新
                                if (saved) {
                                    // Sent only after a successful insert, pointing the media
                                    // scanner at the cached file itself.
                                    mActivity.sendBroadcast(
                                            new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(resource)));
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        ToastUtils.showShortToast(mActivity, saved ? "保存成功" : "保存失败");
                    }
                });
    }
}
