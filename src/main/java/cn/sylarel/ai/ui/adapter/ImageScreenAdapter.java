/*
 * Lists AiReference scenes, each with a picture and a name, and highlights the one whose id
 * matches selectedScreen. A tap posts the tapped AiReference on the default EventBus for any
 * subscribers, then makes it the selection, which rebinds every row. The host can also set the
 * selection directly through setSelectedScreen.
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

import org.greenrobot.eventbus.EventBus;

import rx.functions.Action1;

@ModuleAnnotation("347b2be892abc52cbbf818e6deb91bbd-classes")
public class ImageScreenAdapter extends QuickRecyclerAdapter<AiReference> {

    private AiReference selectedScreen;

    public ImageScreenAdapter(Context mContext) {
        super(mContext, R.layout.adapter_image_screen);
    }

    public void setSelectedScreen(AiReference selectedScreen) {
        this.selectedScreen = selectedScreen;
        // The full rebind is needed because the row that was highlighted before may be anywhere in
        // the list.
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, final AiReference screen, int position) {

        if (screen != null) {
            RelativeLayout bgScreen = (RelativeLayout) baseViewHolder.getView(R.id.rl_screen_bg);
            RoundCornerImageView imgCutoutLogo = (RoundCornerImageView) baseViewHolder.getView(R.id.iv_screen_image);
            // Matching is by id, not by object or position, so a fresh copy of the same scene is
            // still highlighted; a null selection highlights nothing.
            if (selectedScreen != null && StringUtils.equals(selectedScreen.getId(), screen.getId())) {
                bgScreen.setBackgroundResource(R.drawable.bg_image_ratio_selected);
            } else {
                // Clearing the background removes any highlight left on a recycled row.
                bgScreen.setBackground(null);
            }
            ImageHelper.loadImageNoOptions(mContext, screen.getPic()).into(imgCutoutLogo);
            baseViewHolder.setText(R.id.tv_screen_name, StringUtils.noNullString(screen.getName()));
            RxView.clicks(baseViewHolder.itemView).throttleFirst(1, TimeUnit.SECONDS).subscribe(new Action1<Void>() {
                @Override
                public void call(Void aVoid) {
                    // The event is posted before the highlight changes.
                    EventBus.getDefault().post(screen);
                    setSelectedScreen(screen);

                }
            });
        }
    }
}
