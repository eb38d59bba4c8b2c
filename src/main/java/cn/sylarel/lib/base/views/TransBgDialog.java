/*
 * Dialog built on a transparent-background base that shows one remote picture with a close icon.
 * Tapping the picture opens the link through Routers when the link is not empty, then closes the
 * dialog. The close icon runs the caller's listener or, without one, just closes.
 */
package cn.sylarel.lib.base.views;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.sylarel.lib.R;
import cn.sylarel.lib.base.utils.Routers;
import cn.sylarel.lib.base.utils.ScreenUtils;
import cn.sylarel.lib.base.utils.bitmap.ImageHelper;

import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.alberio.muf.plugin.ModuleAnnotation;

/**
 * Dialog带有透明背景
 */
@ModuleAnnotation("3c00626ea68c63944eb4b6ad34b968b8-classes")
public class TransBgDialog extends BaseTransBgDialog {

    private ImageView mImageView;
    private ImageView mIvClose;
    private String mUrl;
    private View.OnClickListener mCloseListener;

    public TransBgDialog(Context context, String linkUrl, String picUrl, View.OnClickListener listener) {
        super(context);
        mUrl = linkUrl;
        mCloseListener = listener;
        initViews(context, picUrl);
    }

    private void initViews(final Context context, final String picUrl) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_trans_bg, null);
        mDialog.setContentView(view);
        mDialog.setCancelable(true);
        mImageView = view.findViewById(R.id.iv_image);
        mIvClose = view.findViewById(R.id.iv_close);

        // 设置宽高
        int width = ScreenUtils.getScreenWidth(context);
        // The cast requires the image's parent to be a LinearLayout. The image is 4/5 of the
        // screen width and 4/3 as tall as it is wide, so a 1080 px screen gives 864 by 1152.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mImageView.getLayoutParams();
        layoutParams.width = width * 4 / 5;
        layoutParams.height = layoutParams.width * 4 / 3;
        mImageView.setLayoutParams(layoutParams);

        // Loading is posted to the view's queue. The picture is center-cropped to the box and then
        // given 8 dp rounded corners.
        mImageView.post(new Runnable() {
            @Override
            public void run() {
                int px = (int) ScreenUtils.dpToPx(8);
                MultiTransformation multiTransformation = new MultiTransformation(new CenterCrop(), new RoundedCorners(px));
                ImageHelper.loadImageNoOptions(mContext, picUrl)
                        .apply(new RequestOptions().transform(multiTransformation))
                        .into(mImageView);
            }
        });

        mImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(mUrl)) {
                    Routers.open(mUrl, mContext);
                }
                dismiss();
            }
        });
        // A supplied listener is used as is, so closing the dialog from that icon is left to it.
        if (mCloseListener == null) {
            mCloseListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            };
        }
        mIvClose.setOnClickListener(mCloseListener);
    }
}
