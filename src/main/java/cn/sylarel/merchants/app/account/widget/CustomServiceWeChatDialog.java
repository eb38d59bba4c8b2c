/*
 * Shows a cancelable dialog with a picture loaded from WeChatInfo's popup URL, plus two buttons
 * that both work on a second image, the one at WeChatInfo's save URL. Each button first downloads
 * that image to a file through ImageHelper. Sharing then decodes the file to a bitmap and hands it
 * to the Umeng ShareAction for WeChat, reporting the outcome through toasts in shareListener,
 * while saving inserts the file into the system gallery. The constructor needs an Activity as
 * context and a non-null WeChatInfo, and the class extends the purchaser package's BaseDialog,
 * whose mDialog and mContext it uses.
 */
package cn.sylarel.merchants.app.account.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;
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
import cn.sylarel.merchants.app.account.R;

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

@ModuleAnnotation("d9affc7cc981867b9c01c7a9ed128d8d-classes")
public class CustomServiceWeChatDialog extends cn.sylarel.merchants.app.purchaser.dialog.BaseDialog {
    public CustomServiceWeChatDialog(Context context, WeChatInfo weChatInfo) {
        super(context);
        this.weChatInfo = weChatInfo;
        // The cast throws ClassCastException for a context that is not an Activity; the Activity
        // is needed later by ShareAction and for the gallery insert and broadcast.
        mActivity = (Activity) context;
        // getPopup() is read here, so weChatInfo must be non-null; the popup URL only feeds the
        // displayed picture, never the shared or saved one.
        initViews(context, weChatInfo.getPopup());
    }
    private Activity mActivity;
    private ImageView mImageView;
    private ImageView mIvClose;
    private LinearLayout llWeChatShare;
    private LinearLayout llSaveLocal;
    private WeChatInfo weChatInfo;

    private void initViews(Context context, String imageUrl) {

        View view = LayoutInflater.from(context).inflate(R.layout.dialog_custom_service_wechat, null);
        mDialog.setContentView(view);
        mDialog.setCancelable(true);
        mImageView = view.findViewById(R.id.iv_image);
        mIvClose = view.findViewById(R.id.iv_close);
        llWeChatShare = view.findViewById(R.id.ll_dialog_wechat_share);
        llSaveLocal = view.findViewById(R.id.ll_dialog_save_local);

        int screenWidth = ScreenUtils.getScreenWidth(context);
        ViewGroup.LayoutParams layoutParams = mImageView.getLayoutParams();
        layoutParams.width = screenWidth * 4 / 5;
        // The width is 80% of the screen and the height keeps a 55:73 ratio in int math: a 1080 px
        // screen gives 864, and 864*73/55 = 1146 after truncation.
        layoutParams.height = layoutParams.width * 73 / 55;
        mImageView.setLayoutParams(layoutParams);

        int roundingRadius = (int) ScreenUtils.dpToPx(8);
        MultiTransformation multiTransformation = new MultiTransformation<>(new CenterCrop(), new RoundedCorners(roundingRadius));
        ImageHelper.loadImageNoOptions(mContext, imageUrl)
                .apply(new RequestOptions().transform(multiTransformation))
                .into(mImageView);

        mIvClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        llWeChatShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both buttons act only when a save URL is present; a null or empty getSave()
                // makes the click do nothing and shows no toast.
                if (weChatInfo != null && !TextUtils.isEmpty(weChatInfo.getSave())) {
                    showShareImpl(mContext, weChatInfo.getSave());
                }
            }
        });


        llSaveLocal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (weChatInfo != null && !TextUtils.isEmpty(weChatInfo.getSave())) {
                    savePicToLocal(weChatInfo.getSave());
                }
            }
        });
    }

    private void showShareImpl(final Context context, String image) {
        if (!TextUtils.isEmpty(image)) {
            // The image is downloaded to a cached file rather than loaded into a view, because the
            // share needs a Bitmap decoded from that file; if the download fails onResourceReady
            // is not called and no toast appears.
            ImageHelper.loadImageDownloadOnly(mContext, image).into(new SimpleTarget<File>() {
                @Override
                public void onResourceReady(File resource, Transition<? super File> transition) {
                    String path = resource.getAbsolutePath();
                    Bitmap bitmap = BitmapFactory.decodeFile(path);
                    UMImage imageShare = new UMImage(context, bitmap);
                    // Only SHARE_MEDIA.WEIXIN is targeted, and the result comes back through
                    // shareListener.
                    new ShareAction(mActivity).withMedia(imageShare).setPlatform(SHARE_MEDIA.WEIXIN)
                            .setCallback(shareListener)
                            .share();
                }
            });
        }
    }

    /**
     * Shows one toast each for success, failure and cancel, and nothing on start. As a field
     * initializer it is built before the constructor body runs, so it exists before any share can
     * start.
     */
    private UMShareListener shareListener = new UMShareListener() {
        /**
         * @descrption 分享开始的回调
         * @param platform 平台类型
         */
        @Override
        public void onStart(SHARE_MEDIA platform) {

        }

        /**
         * @descrption 分享成功的回调
         * @param platform 平台类型
         */
        @Override
        public void onResult(SHARE_MEDIA platform) {
            ToastUtils.showShortToast(mContext, "分享成功");
        }

        /**
         * @descrption 分享失败的回调
         * @param platform 平台类型
         * @param t 错误原因
         */
        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            ToastUtils.showShortToast(mContext, "分享失败");
        }

        /**
         * @descrption 分享取消的回调
         * @param platform 平台类型
         */
        @Override
        public void onCancel(SHARE_MEDIA platform) {
            ToastUtils.showShortToast(mContext, "分享已取消");
        }
    };

    private boolean onlyWechat = true;

    private void savePicToLocal(String image) {
        // Uses the same download as sharing, then insertImage copies the file into MediaStore with
        // the file name as title and no description; a non-null returned URI counts as saved.
        ImageHelper.loadImageDownloadOnly(mContext, image).into(new SimpleTarget<File>() {
            @Override
            public void onResourceReady(File resource, Transition<? super File> transition) {
                String path = resource.getAbsolutePath();
                Log.d("ledding", "onResourceReady: path = "+path);
                // 其次把文件插入到系统图库
                boolean saved = false;
                if (mActivity != null) {
                    try {
                        // Requires mActivity for the ContentResolver. Any exception from the
                        // insert or the broadcast is printed, and the toast below reports the insert result.
                        saved = MediaStore.Images.Media.insertImage(mActivity.getContentResolver(),
                                path, resource.getName(), null) != null;
                        // 最后通知图库更新
                        if (saved) {
                            mActivity.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(resource)));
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
