/*
 * Shows generated-image results one per row, and every row is drawn from a single adapter-wide
 * status rather than from state kept per item. The owner sets the aspect ratio, which also
 * switches the status to loading, and later sets the status. convert then picks one of three
 * layouts: the loaded image with a download bar, an animated loading placeholder, or an error
 * icon. Download taps go to the registered listener, and image taps open a preview of the whole
 * list at that row.
 */
package cn.sylarel.ai.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.sylarel.ai.R;
import cn.sylarel.lib.base.adapter.BaseViewHolder;
import cn.sylarel.lib.base.adapter.QuickRecyclerAdapter;
import cn.sylarel.lib.base.utils.Routers;
import cn.sylarel.lib.base.utils.bitmap.ImageHelper;
import cn.sylarel.lib.base.widgets.AspectRatioImageView;

import com.bumptech.glide.Glide;
import com.jakewharton.rxbinding.view.RxView;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.concurrent.TimeUnit;

import rx.functions.Action1;

@ModuleAnnotation("347b2be892abc52cbbf818e6deb91bbd-classes")
public class ProdImageResultAdapter extends QuickRecyclerAdapter<String> {
    public static final String STATUS_COMPLETE = "complete";
    public static final String STATUS_LOADING = "loading";
    public static final String STATUS_ERROR = "error";

    private float ratio = 1.0f;
    /**
     * Starts as error, so rows show the error icon until setRatio or setStatus changes it.
     */
    private String status = STATUS_ERROR;
    private OnItemListener mListener;

    public ProdImageResultAdapter(Context context) {
        super(context, R.layout.adapter_prod_image_result);
    }

    public void setRatio(float ratio) {
        this.ratio = ratio;
        // A new ratio means a new result is pending, so every row falls back to the loading
        // placeholder.
        this.setStatus(STATUS_LOADING);
    }

    public void setStatus(String status) {
        // Only stores the value and refreshes nothing; rows pick it up the next time they are
        // bound. Any string other than complete or loading is drawn as error.
        this.status = status;
    }

    public void setOnItemListener(OnItemListener listener) {
        this.mListener = listener;
    }

    @Override
    protected void convert(BaseViewHolder holder, final String data, final int position) {
        AspectRatioImageView ivImage = (AspectRatioImageView) holder.getView(R.id.iv_image);
        ImageView ivError = (ImageView) holder.getView(R.id.iv_error);
        RelativeLayout rlBottom = (RelativeLayout) holder.getView(R.id.rl_bottom);
        ImageView ivDownload = (ImageView) holder.getView(R.id.iv_download);

        // Applied in every state, so loading and error rows keep the same proportions as a
        // finished image.
        ivImage.setAspectRatio(ratio);

        if (STATUS_COMPLETE.equals(status)) {
            ivError.setVisibility(View.GONE);
            ivImage.setVisibility(View.VISIBLE);
            rlBottom.setVisibility(View.VISIBLE);
            ImageHelper.loadImage(mContext, data, ivImage);
            // throttleFirst keeps only the first tap in each one-second window, so a double tap
            // fires one download.
            RxView.clicks(ivDownload).throttleFirst(1, TimeUnit.SECONDS).subscribe(new Action1<Void>() {
                @Override
                public void call(Void aVoid) {
                    // The null check lets the adapter work before a listener is set; download taps
                    // are then ignored.
                    if (mListener != null) {
                        mListener.OnDownload(data);
                    }
                }
            });
            RxView.clicks(ivImage).throttleFirst(1, TimeUnit.SECONDS).subscribe(new Action1<Void>() {
                @Override
                public void call(Void aVoid) {
                    // Passes the adapter's full data list with this row's position, so the preview
                    // opens on the tapped image.
                    Routers.openImagePreview(mContext, mData, position);
                }
            });
        } else if (STATUS_LOADING.equals(status)) {
            // INVISIBLE rather than GONE keeps the image's space, while the bottom bar is removed
            // entirely.
            ivImage.setVisibility(View.INVISIBLE);
            rlBottom.setVisibility(View.GONE);
            ivError.setVisibility(View.VISIBLE);
            Glide.with(mContext).asGif().load(R.drawable.ai_loading).into(ivError);
        } else {
            ivImage.setVisibility(View.INVISIBLE);
            rlBottom.setVisibility(View.GONE);
            ivError.setVisibility(View.VISIBLE);
            ivError.setImageResource(R.mipmap.icon_task_error);
        }
    }

    @ModuleAnnotation("347b2be892abc52cbbf818e6deb91bbd-classes")
    public interface OnItemListener {
        void OnDownload(String path);
    }
}
