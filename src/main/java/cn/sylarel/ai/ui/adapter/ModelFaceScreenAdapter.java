/*
 * Acts as a scene picker over AiReference items, reusing the adapter_image_screen layout and
 * showing one selection, matched by id, as a highlighted background. A tap sets the selection
 * through setSelectedScreen, which rebinds all rows, and then passes the chosen item to the
 * OnItemSelectedListener if one is set. An item whose id equals a fixed string shows a bundled
 * drawable instead of a loaded picture, so that entry needs no remote image.
 */
package cn.sylarel.ai.ui.adapter;

import android.content.Context;
import android.widget.RelativeLayout;

import cn.sylarel.ai.R;
import cn.sylarel.ai.model.AiReference;
import cn.sylarel.lib.base.adapter.BaseViewHolder;
import cn.sylarel.lib.base.adapter.QuickRecyclerAdapter;
import cn.sylarel.lib.base.utils.StringUtils;
import cn.sylarel.lib.base.utils.bitmap.ImageHelper;
import cn.sylarel.lib.base.widgets.RoundCornerImageView;

import com.jakewharton.rxbinding.view.RxView;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.concurrent.TimeUnit;

import rx.functions.Action1;

@ModuleAnnotation("347b2be892abc52cbbf818e6deb91bbd-classes")
public class ModelFaceScreenAdapter extends QuickRecyclerAdapter<AiReference> {

    /**
     * Null means no row is highlighted; rows are compared to it by getId.
     */
    private AiReference selectedScreen;
    private OnItemSelectedListener itemSelectedListener;

    public ModelFaceScreenAdapter(Context mContext) {
        super(mContext, R.layout.adapter_image_screen);
    }

    public void setSelectedScreen(AiReference selectedScreen) {
        this.selectedScreen = selectedScreen;
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, final AiReference screen, int position) {

        if (screen != null) {
            RelativeLayout bgScreen = (RelativeLayout) baseViewHolder.getView(R.id.rl_screen_bg);
            RoundCornerImageView imgCutoutLogo = (RoundCornerImageView) baseViewHolder.getView(R.id.iv_screen_image);
            // Both branches set the background so that recycled rows lose any old highlight.
            if (selectedScreen != null && StringUtils.equals(selectedScreen.getId(), screen.getId())) {
                bgScreen.setBackgroundResource(R.drawable.bg_image_ratio_selected);
            } else {
                bgScreen.setBackground(null);
            }
            // The check uses the id, not the name, and the matching item shows the local drawable
            // whatever getPic returns.
            if (StringUtils.equals("不选场景", screen.getId())) {
                imgCutoutLogo.setImageResource(R.drawable.bmp_unselect_image_screen);
            } else {
                ImageHelper.loadImageNoOptions(mContext, screen.getPic()).into(imgCutoutLogo);
            }
            baseViewHolder.setText(R.id.tv_screen_name, StringUtils.noNullString(screen.getName()));
            RxView.clicks(baseViewHolder.itemView).throttleFirst(1, TimeUnit.SECONDS).subscribe(new Action1<Void>() {
                @Override
                public void call(Void aVoid) {
                    // selectedScreen is already updated when the listener runs, because the
                    // selection is set first.
                    setSelectedScreen(screen);
                    if (itemSelectedListener != null) {
                        itemSelectedListener.OnItemSelected(screen);
                    }
                }
            });
        }
    }

    /**
     * May be set at any time, since taps read it only when they arrive; without it, a tap only
     * moves the highlight.
     */
    public void setItemSelectedListener(OnItemSelectedListener listener){
        this.itemSelectedListener = listener;
    }

    @ModuleAnnotation("347b2be892abc52cbbf818e6deb91bbd-classes")
    public interface OnItemSelectedListener {
        void OnItemSelected(AiReference screen);
    }
}
