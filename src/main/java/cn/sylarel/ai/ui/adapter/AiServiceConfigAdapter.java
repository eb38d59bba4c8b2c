/*
 * Shows each AiServiceConfig as a rounded-corner picture with a fixed aspect ratio. Taps on it are
 * reported to the host's OnItemClickListener as the config's type string.
 */
package cn.sylarel.ai.ui.adapter;

import android.content.Context;

import cn.sylarel.ai.R;
import cn.sylarel.ai.model.AiServiceConfig;
import cn.sylarel.lib.base.adapter.BaseViewHolder;
import cn.sylarel.lib.base.adapter.QuickRecyclerAdapter;
import cn.sylarel.lib.base.utils.bitmap.ImageHelper;
import cn.sylarel.lib.base.widgets.AspectRatioImageView;

import com.jakewharton.rxbinding.view.RxView;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.concurrent.TimeUnit;

import rx.functions.Action1;

@ModuleAnnotation("347b2be892abc52cbbf818e6deb91bbd-classes")
public class AiServiceConfigAdapter extends QuickRecyclerAdapter<AiServiceConfig> {

    private OnItemClickListener mListener;

    public AiServiceConfigAdapter(Context mContext) {
        super(mContext, R.layout.adapter_ai_service_config);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mListener = listener;
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, final AiServiceConfig aiServiceConfig, int position) {

        if (aiServiceConfig != null) {
            // The row layout's root view must itself be an AspectRatioImageView, because itemView
            // is cast directly and the cast fails otherwise.
            AspectRatioImageView img = (AspectRatioImageView) baseViewHolder.itemView;
            // Applied on every bind, so each card, recycled or not, gets the same 1.38 ratio.
            img.setAspectRatio(1.38f);
            ImageHelper.loadRoundCornerImage(mContext, aiServiceConfig.getShowPic(), 18)
                    .into(img);
            // Taps within one second of an accepted tap are dropped, and the listener receives
            // only getType, not the whole config.
            RxView.clicks(img).throttleFirst(1, TimeUnit.SECONDS).subscribe(new Action1<Void>() {
                @Override
                public void call(Void aVoid) {
                    if (mListener != null) {
                        mListener.onClick(aiServiceConfig.getType());
                    }
                }
            });
        }
    }

    @ModuleAnnotation("347b2be892abc52cbbf818e6deb91bbd-classes")
    public interface OnItemClickListener {
        void onClick(String type);
    }
}
