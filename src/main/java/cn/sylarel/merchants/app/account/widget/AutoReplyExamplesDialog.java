/*
 * Shows a cancelable dialog holding one bundled example picture, sized from the screen width and
 * loaded through ImageHelper with a center crop and rounded corners, with a close icon that calls
 * the inherited dismiss(). All setup runs once from the constructor, using mDialog and mContext
 * from BaseDialog.
 */
package cn.sylarel.merchants.app.account.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.sylarel.lib.base.utils.ScreenUtils;
import cn.sylarel.lib.base.utils.bitmap.ImageHelper;
import cn.sylarel.merchants.app.account.R;

import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("d9affc7cc981867b9c01c7a9ed128d8d-classes")
public class AutoReplyExamplesDialog extends BaseDialog {

    public AutoReplyExamplesDialog(Context context) {
        super(context);

        initViews(context);
    }

    private void initViews(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View v = inflater.inflate(R.layout.dialog_auto_reply_examples, null);
        mDialog.setContentView(v);
        mDialog.setCancelable(true);

        ImageView imageView = v.findViewById(R.id.auto_reply_examples_image);
        ImageView close = v.findViewById(R.id.auto_reply_examples_close);
        int screenWidth = ScreenUtils.getScreenWidth(context);
        // Image takes 70% of the screen width, height keeps a 1:2.1 ratio
        LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) imageView.getLayoutParams();
        // The cast just above requires the image's parent in the layout to be a LinearLayout, or
        // it throws ClassCastException. The int math truncates: on a 1080 px wide screen the width
        // is 1080*7/10 = 756 and the height is 756*2.1 = 1587.6, cast down to 1587.
        linearParams.width = screenWidth * 7 / 10;
        linearParams.height = (int) (linearParams.width * 2.1);
        imageView.setLayoutParams(linearParams);

        int roundingRadius = (int) ScreenUtils.dpToPx(8);
        // MultiTransformation applies its steps in order, so the bitmap is cropped to the view
        // first and the 8 dp corners are then cut on the cropped result.
        MultiTransformation multiTransformation = new MultiTransformation<>(new CenterCrop(), new RoundedCorners(roundingRadius));
        ImageHelper.loadImageRes(mContext, R.drawable.auto_reply_examples)
                .apply(new RequestOptions().transform(multiTransformation))
                .into(imageView);

        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }
}
