/*
 * Shows a cancelable popup with one rounded, center-cropped image and a close icon; tapping the
 * image opens the stored link through the router and then dismisses the popup. Built from an ad
 * entity, it also reports a view when created and a click when the link is opened. Built from a
 * bare link and image address, mEntity stays null and both tracking calls are skipped.
 */
package cn.sylarel.merchants.app.main.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import cn.sylarel.lib.base.manager.AdvManager;
import cn.sylarel.lib.base.manager.AnalyticsManager;
import cn.sylarel.lib.base.model.response.AdvResponse;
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
public class DailyDialog extends BaseDialog implements View.OnClickListener {
    private ImageView mImageView;
    private ImageView mIvClose;
    /**
     * Null when the second constructor is used; every tracking call checks it first.
     */
    private AdvResponse.AdvItemEntity mEntity;

    private String mUrl;

    public DailyDialog(Context context, AdvResponse.AdvItemEntity event) {
        super(context);
        this.mEntity = event;
        this.mUrl = event.getUrl();
        // mUrl is assigned before initViews runs, so the click handler already has the entity's
        // link.
        initViews(context, event.getPic());
    }

    public DailyDialog(Context context, String url, String imageUrl) {
        super(context);
        this.mUrl = url;
        initViews(context, imageUrl);
    }

    private void initViews(Context context, String imageUrl) {
        View view = LayoutInflater.from(context).inflate(R.layout.purchaser_dialog_daily, null);
        mDialog.setContentView(view);
        mDialog.setCancelable(true);
        mImageView = view.findViewById(R.id.iv_image);
        mIvClose = view.findViewById(R.id.iv_close);
        // Corner radius of 8dp converted to pixels for the current screen density.
        int px = (int) ScreenUtils.dpToPx(8f);
        // CenterCrop runs first, so the corners are rounded on the cropped bitmap that fills the
        // view.
        MultiTransformation transformation = new MultiTransformation(new CenterCrop(), new RoundedCorners(px));
        ImageHelper.loadImageNoOptions(mContext, imageUrl).apply(new RequestOptions().transform(transformation)).into(mImageView);
        mImageView.setOnClickListener(this);
        mIvClose.setOnClickListener(this);
        // View tracking uses ADV_TDialog, the same code as the click upload in onClick.
        if (mEntity != null) {
            AdvManager.getInstance().uploadTrackView(String.valueOf(AdvManager.ADV_TDialog), mEntity.getId());
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.iv_image) {
            // An empty or null link skips analytics, routing and click tracking, but the dialog is
            // still dismissed below.
            if (!TextUtils.isEmpty(mUrl)) {
                AnalyticsManager.onEvent(view.getContext(), "b_popups");
                Routers.open(mUrl, mContext);
                if (mEntity != null) {
                    AdvManager.getInstance().uploadTrackInfo(String.valueOf(AdvManager.ADV_TDialog), mEntity.getId());
                }
            }
            dismiss();
        } else if (id == R.id.iv_close) {
            dismiss();
        }
    }
}
