/*
 * Shows a cancelable image popup sized from the screen width. Tapping the image opens a route URL
 * and closes the dialog; tapping the close icon only dismisses it. The dialog is built either from
 * a raw URL and picture or from an ad item. When it comes from an ad item, that item's id is
 * uploaded once as a view while the views are set up. It is uploaded again as a click when tapping
 * the image opens a non-empty URL.
 */
package cn.sylarel.lib.base.views;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.sylarel.lib.R;
import cn.sylarel.lib.base.manager.AdvManager;
import cn.sylarel.lib.base.manager.AnalyticsManager;
import cn.sylarel.lib.base.model.response.AdvResponse;
import cn.sylarel.lib.base.utils.Routers;
import cn.sylarel.lib.base.utils.ScreenUtils;
import cn.sylarel.lib.base.utils.bitmap.ImageHelper;
import cn.sylarel.lib.base.widgets.BaseDialog;

import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("3c00626ea68c63944eb4b6ad34b968b8-classes")
public class DailyDialog extends BaseDialog implements View.OnClickListener {
    private ImageView mImageView;
    private ImageView mIvClose;
    /**
     * Non-null only when the dialog is built from an ad item, and it gates both tracking uploads.
     */
    private AdvResponse.AdvItemEntity mEntity;

    private String mUrl;

    public DailyDialog(Context context, String url, String pic) {
        super(context);
        this.mUrl = url;
        initViews(context, pic);
    }
    public DailyDialog(Context context, AdvResponse.AdvItemEntity advItemEntity) {
        super(context);
        // Must be stored before initViews runs, because initViews reads it to decide whether to
        // send the view report.
        this.mEntity = advItemEntity;
        mUrl = advItemEntity.getUrl();
        initViews(context, advItemEntity.getPic());
    }

    private void initViews(Context context, String pic) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_daily,null);
        mDialog.setContentView(view);
        mDialog.setCancelable(true);
        mImageView = view.findViewById(R.id.iv_image);
        mIvClose = view.findViewById(R.id.iv_close);

        int widthScreen = ScreenUtils.getScreenWidth(context);
        // The cast requires the image's parent in dialog_daily to be a LinearLayout.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mImageView.getLayoutParams();
        // The width is four fifths of the screen and the height is four thirds of that width, both
        // by integer division; on a 1080-pixel-wide screen that gives 864 by 1152.
        layoutParams.width = widthScreen * 4 / 5;
        layoutParams.height = layoutParams.width * 4 / 3;
        mImageView.setLayoutParams(layoutParams);

        int topRight = (int) ScreenUtils.dpToPx(8);

        // CenterCrop runs first, so the 8 dp corner radius is applied to the already cropped
        // image.
        MultiTransformation multiTransformation = new MultiTransformation(
                new CenterCrop(), new RoundedCorners(topRight));

        ImageHelper.loadImageNoOptions(context,pic).apply(new RequestOptions().transform(multiTransformation))
                .into(mImageView);

        mImageView.setOnClickListener(this);
        mIvClose.setOnClickListener(this);

        if(mEntity!=null){
            AdvManager.getInstance().uploadTrackView(String.valueOf(AdvManager.ADV_TDialog),mEntity.getId());
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_image) {
            // An empty or null URL skips both routing and the click report, but the dialog still
            // closes below.
            if (!TextUtils.isEmpty(mUrl)){
                AnalyticsManager.onEvent(v.getContext(),"b_popups");

                Routers.open(mUrl,mContext);
                if(mEntity!=null){
                    AdvManager.getInstance().uploadTrackInfo(String.valueOf(AdvManager.ADV_TDialog),mEntity.getId());
                }
            }
            dismiss();
        } else if (id == R.id.iv_close) {
            dismiss();
        }
    }
}
