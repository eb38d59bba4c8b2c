/*
 * Shows a dialog with a remote image whose size is derived from the screen width. The image is
 * drawn with rounded corners. Tapping the image opens a subscribe route and closes the dialog, and
 * the close icon only closes it.
 */
package cn.sylarel.merchants.app.main.dialog;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.sylarel.lib.base.utils.Routers;
import cn.sylarel.lib.base.utils.ScreenUtils;
import cn.sylarel.lib.base.utils.bitmap.ImageHelper;
import cn.sylarel.lib.base.widgets.BaseDialog;
import cn.sylarel.merchants.app.main.R;

import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("4436bf8559640e618b829c07db2b7075-classes")
public class WeChatNoticeDialog extends BaseDialog {

    private ImageView mImageView;
    private ImageView mIvClose;

    /**
     * The views are built inside the constructor, so the dialog is complete and ready to show as
     * soon as it exists. imageUrl is handed straight to the image loader.
     */
    public WeChatNoticeDialog(Context context, String imageUrl) {
        super(context);
        initViews(context, imageUrl);
    }

    private void initViews(Context context, String imageUrl) {
        View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_wechat_notice, null);
        mDialog.setContentView(contentView);
        // Cancelable lets the back key dismiss the dialog as well as the close icon.
        mDialog.setCancelable(true);
        mImageView = (ImageView) contentView.findViewById(R.id.iv_image);
        mIvClose = (ImageView) contentView.findViewById(R.id.iv_close);

        int screenWidth = ScreenUtils.getScreenWidth(context);
        // The cast requires the image's parent in the layout to be a LinearLayout; any other
        // parent throws a ClassCastException here.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mImageView.getLayoutParams();
        // The image is 4/5 of the screen width with a 3:4 aspect ratio, using integer division.
        // For example, a 1080px screen gives a width of 864 and a height of 1152.
        layoutParams.width = screenWidth * 4 / 5;
        layoutParams.height = layoutParams.width * 4 / 3;
        mImageView.setLayoutParams(layoutParams);

        int cornerRadius = (int) ScreenUtils.dpToPx(8);
        // Center-crop runs before rounding, so the corners are cut on the bitmap that already
        // fills the sized view.
        MultiTransformation<Bitmap> multiTransformation = new MultiTransformation<>(
                new CenterCrop(),
                new RoundedCorners(cornerRadius));
        ImageHelper.loadImageNoOptions(mContext, imageUrl)
                .apply(new RequestOptions().transform(multiTransformation))
                .into(mImageView);
        mImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The route is opened before dismiss(), so the navigation starts from the dialog's
                // own context.
                Routers.open("sylarel://SubscribeWechat", mContext);
                dismiss();
            }
        });
        mIvClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

    }
}
