/*
 * Builds a cancelable dialog that shows one remote image, sized from the screen width and loaded
 * with center-crop and rounded corners. Tapping the image opens the subscribe route through
 * Routers and then dismisses the dialog, while the close icon only dismisses it. All setup runs
 * once from the constructor, right after the base dialog is built.
 */
package cn.sylarel.merchants.app.purchaser.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.sylarel.lib.base.utils.Routers;
import cn.sylarel.lib.base.utils.ScreenUtils;
import cn.sylarel.lib.base.utils.bitmap.ImageHelper;
import cn.sylarel.merchants.app.purchaser.R;

import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("cb2db9448b453609586749a9f3b4ee3d-classes")
public class WeChatNoticeDialog extends BaseDialog {

    private ImageView mImageView;
    private ImageView mIvClose;

    public WeChatNoticeDialog(Context context, String imageUrl) {
        super(context);
        // Must follow super(context), because initViews sets the content view on the inherited
        // mDialog.
        initViews(context, imageUrl);
    }

    private void initViews(Context context, String imageUrl) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_wechat_notice, null);
        mDialog.setContentView(view);
        mDialog.setCancelable(true);
        mImageView = view.findViewById(R.id.iv_image);
        mIvClose = view.findViewById(R.id.iv_close);

        int width = ScreenUtils.getScreenWidth(context);
        // The cast works only while iv_image sits directly inside a LinearLayout in
        // dialog_wechat_notice; any other parent type would throw ClassCastException here.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mImageView.getLayoutParams();

        // The image is 4/5 of the screen wide and 4/3 of that tall, in integer math, so a 1080 px
        // screen gives 864 x 1152.
        layoutParams.width = width * 4 / 5;
        layoutParams.height = layoutParams.width * 4 / 3;
        mImageView.setLayoutParams(layoutParams);

        int radiusNumber = (int) ScreenUtils.dpToPx(8);
        // CenterCrop runs before RoundedCorners, so the corners are cut on the cropped bitmap that
        // fills the view; the 8 dp radius is converted to pixels first.
        MultiTransformation multi = new MultiTransformation(
                new CenterCrop(),
                new RoundedCorners(radiusNumber));

        ImageHelper.loadImageNoOptions(context, imageUrl).apply(new RequestOptions().transform(multi)).into(mImageView);

        mImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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
