/*
 * Shows a promotional image dialog with a close icon and a go-to button that opens a route URL. It
 * is built either from an ad entity, which supplies both the URL and the picture and turns on ad
 * tracking, or from a bare URL and image URL with no tracking. A view is tracked as soon as the
 * views are built, and a click is tracked only when navigation actually happens.
 */
package cn.sylarel.merchants.app.purchaser.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import cn.sylarel.lib.base.manager.AdvManager;
import cn.sylarel.lib.base.manager.AnalyticsManager;
import cn.sylarel.lib.base.model.response.AdvResponse;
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
public class DailyDialog extends BaseDialog implements View.OnClickListener {

    private ImageView mImageView;
    private ImageView mIvClose;
    private Button btnGoto;
    /**
     * Null when the second constructor is used; every tracking call checks it first.
     */
    private AdvResponse.AdvItemEntity mEntity;
    private String mUrl;
    public DailyDialog(Context context, AdvResponse.AdvItemEntity entity) {
        super(context);
        this.mEntity = entity;
        // The entity must be non-null because its URL and picture are read without a check.
        this.mUrl = mEntity.getUrl();
        initViews(context, entity.getPic());
    }

    public DailyDialog(Context context, String url, String imageUrl) {
        super(context);
        this.mUrl = url;
        initViews(context, imageUrl);
    }

    /**
     * 初始化操作
     */
    private void initViews(Context context, String imageUrl) {
        View view = LayoutInflater.from(context).inflate(R.layout.purchaser_dialog_daily, null);
        mDialog.setContentView(view);
        mDialog.setCancelable(true);

        mImageView = (ImageView) view.findViewById(R.id.iv_image);
        mIvClose = (ImageView) view.findViewById(R.id.iv_close);
        btnGoto = (Button) view.findViewById(R.id.btn_goto);

        int cornersRadius = (int) ScreenUtils.dpToPx(8);
        MultiTransformation transformation = new MultiTransformation(new CenterCrop(), new RoundedCorners(cornersRadius));
        RequestOptions options = new RequestOptions().transform(transformation);
        ImageHelper.loadImageNoOptions(context, imageUrl)
                .apply(options)
                .into(mImageView);

        mIvClose.setOnClickListener(this);
        btnGoto.setOnClickListener(this);

        // The view is recorded when the dialog is constructed, not when it is shown, so a dialog
        // that is built but never shown still counts as viewed.
        if (mEntity != null) {
            AdvManager.getInstance().uploadTrackView(String.valueOf(AdvManager.ADV_TDialog_Buy), mEntity.getId());
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_goto) {
            // Navigation runs before dismiss, and the dialog closes even when toGoto does nothing
            // because the URL is empty.
            toGoto(v);
            dismiss();
        } else if (id == R.id.iv_close) {
            dismiss();
        }
    }

    /**
     * 根据跳转url跳转
     */
    private void toGoto(View v) {
        // With an empty URL there is no analytics event, no route and no click tracking.
        if (!TextUtils.isEmpty(mUrl)) {
            AnalyticsManager.onEvent(v.getContext(), "b_popups");
            Routers.open(mUrl,mContext);
            if (mEntity != null) {
                AdvManager.getInstance().uploadTrackInfo(String.valueOf(AdvManager.ADV_TDialog_Buy), mEntity.getId());
            }
        }
    }
}
