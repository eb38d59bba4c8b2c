/*
 * Binds live sessions of three kinds into one row layout and switches sections by liveStatus.
 * Status 1 shows a preview tag, the start time and a reminder button. Status 2 shows the live
 * section with a viewer count. Any other value shows a replay tag with the viewer count. convert
 * also loads the cover, name and shop name and passes the product pictures to setData, which lays
 * out up to three thumbnails.
 */
package cn.sylarel.merchants.app.main.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import cn.sylarel.lib.base.adapter.BaseViewHolder;
import cn.sylarel.lib.base.adapter.QuickRecyclerAdapter;
import cn.sylarel.lib.base.manager.AccountManager;
import cn.sylarel.lib.base.utils.Routers;
import cn.sylarel.lib.base.utils.bitmap.ImageHelper;
import cn.sylarel.lib.base.widgets.BezelImageView;
import cn.sylarel.merchants.app.main.R;
import cn.sylarel.merchants.app.store.model.response.YicaibaoLiveStatus;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.Arrays;
import java.util.List;

@ModuleAnnotation("4436bf8559640e618b829c07db2b7075-classes")
public class YicaibaoLivingAdapter extends QuickRecyclerAdapter<YicaibaoLiveStatus> {

    /**
     * Optional; reminder taps are ignored while it is null.
     */
    private OnItemClickListener onItemClickListener;

    public YicaibaoLivingAdapter(Context context) {
        super(context, new int[]{R.layout.item_yicaibao_live});
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    protected void convert(BaseViewHolder holder, YicaibaoLiveStatus item, int position) {
        ImageView imageView = (ImageView) holder.getView(R.id.yicaibao_live_image);
        ImageHelper.loadImage(mContext, item.getCover(), imageView);
        holder
                .setText(R.id.yicaibao_live_name, item.getName())
                .setText(R.id.yicaibao_live_company, item.getShopName());
        // The picture array is viewed as a fixed-size list, and prodCount feeds the label on the
        // third thumbnail.
        setData(holder, Arrays.asList(item.getProdPics()), item.getProdCount());
        // Every branch sets the visibility of both state sections and of the reminder button,
        // because recycled holders keep what the previous item set. Dropping one of these calls
        // could, for example, leave a reminder button showing on a live row.
        if (item.getLiveStatus() == 1) {
            holder.setVisible(R.id.yicaibao_live_living_state, false);
            holder.setVisible(R.id.yicaibao_live_lived_preview_state, true);
            // For previews the tip shows the start time, and the shared timer label gets fixed
            // text and the preview background.
            holder.setText(R.id.yicaibao_live_lived_preview_tip, item.getStartTime())
                    .setText(R.id.yicaibao_live_lived_preview_viewer_timer, "预告")
                    .setBackgroundRes(R.id.yicaibao_live_lived_preview_viewer_timer,
                            R.drawable.background_yicaibao_live_preview_tip)
                    .setVisible(R.id.yicaibao_live_preview_remind, true);

            // Inside status 1, reminder status 0 gets the broadcast-reminder text in color_FF4463.
            // Any other value gets the reminder-set text, color_999999 and the already-set
            // background.
            if (item.getStartTipStatus() == 0) {
                holder.setText(R.id.yicaibao_live_preview_remind, R.string.course_broadcast_reminder)
                        .setTextColor(R.id.yicaibao_live_preview_remind, mContext.getResources().getColor(R.color.color_FF4463))
                        .setBackgroundRes(R.id.yicaibao_live_preview_remind, R.drawable.background_continue_to_add);
            } else {
                holder.setText(R.id.yicaibao_live_preview_remind, R.string.course_reminder_set)
                        .setTextColor(R.id.yicaibao_live_preview_remind, mContext.getResources().getColor(R.color.color_999999))
                        .setBackgroundRes(R.id.yicaibao_live_preview_remind, R.drawable.background_already_setting_remind);
            }
        } else if (item.getLiveStatus() == 2) {
            holder.setVisible(R.id.yicaibao_live_living_state, true);
            holder.setVisible(R.id.yicaibao_live_lived_preview_state, false);
            // The viewer count is formatted with course_watch_number_person; a livePv of 250, for
            // example, is placed into that template.
            holder.setText(R.id.yicaibao_live_living_viewer, mContext.getString(R.string.course_watch_number_person, item.getLivePv()));
            holder.setVisible(R.id.yicaibao_live_preview_remind, false);
        } else {
            // Covers every status except 1 and 2, including 0 and unexpected values. The viewer
            // count goes into the same tip view that shows the start time for previews.
            holder.setVisible(R.id.yicaibao_live_living_state, false);
            holder.setVisible(R.id.yicaibao_live_lived_preview_state, true);
            holder.setText(R.id.yicaibao_live_lived_preview_viewer_timer, "回放")
                    .setBackgroundRes(R.id.yicaibao_live_lived_preview_viewer_timer,
                            R.drawable.background_yicaibao_live_lived_tip)
                    .setText(R.id.yicaibao_live_lived_preview_tip, mContext.getString(R.string.course_watch_number_person, item.getLivePv()));
            holder.setVisible(R.id.yicaibao_live_preview_remind, false);
        }
        // Login is checked on each tap: a logged-in user is routed to the session's view URL, and
        // anyone else to the login route.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AccountManager.getInstance().isLogin()) {
                    Routers.open(item.getViewUrl(), mContext);
                } else {
                    Routers.open("sylarel://userLogin", mContext);
                }
            }
        });
        // The listener is attached for every status, but the button is visible only for status 1,
        // so only preview rows can fire it. The position passed is the one captured at this bind.
        holder.setOnClickListener(R.id.yicaibao_live_preview_remind, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.OnItemRemindClick(item, position);
                }
            }
        });
    }

    /**
     * Shows one, two or three thumbnails by list size and sets each slot's visibility explicitly
     * so that recycled rows show the right number. With more than three URLs only the first three
     * load, and the third slot is labeled with prodCount, for example 8 products formatted through
     * course_product_number_wrap.
     */
    private void setData(BaseViewHolder holder, List<String> list, int prodCount) {
        // An empty array hides the whole product area and returns. Each non-empty branch turns it
        // back on for holders that were hidden earlier.
        if (list.size() <= 0) {
            holder.setVisible(R.id.fl_yicaibao_live_all, false);
            return;
        }
        if (list.size() == 1) {
            BezelImageView productOne = (BezelImageView) holder.getView(R.id.bi_yicaibao_live_product_one);
            ImageHelper.loadImage(mContext, list.get(0), productOne, R.drawable.ic_empty_person);
            holder.setVisible(R.id.bi_yicaibao_live_product_one, true);
            holder.setVisible(R.id.fl_yicaibao_live_product_two, false);
            holder.setVisible(R.id.fl_yicaibao_live_product_three, false);
            holder.setVisible(R.id.fl_yicaibao_live_all, true);
        }
        if (list.size() == 2) {
            BezelImageView productOne = (BezelImageView) holder.getView(R.id.bi_yicaibao_live_product_one);
            ImageHelper.loadImage(mContext, list.get(0), productOne, R.drawable.ic_empty_person);

            BezelImageView productTwo = (BezelImageView) holder.getView(R.id.bi_yicaibao_live_product_two);
            ImageHelper.loadImage(mContext, list.get(1), productTwo, R.drawable.ic_empty_person);

            holder.setVisible(R.id.bi_yicaibao_live_product_one, true);
            holder.setVisible(R.id.fl_yicaibao_live_product_two, true);
            holder.setVisible(R.id.fl_yicaibao_live_product_three, false);
            holder.setVisible(R.id.fl_yicaibao_live_all, true);
        }
        if (list.size() >= 3) {
            BezelImageView productOne = (BezelImageView) holder.getView(R.id.bi_yicaibao_live_product_one);
            ImageHelper.loadImage(mContext, list.get(0), productOne, R.drawable.ic_empty_person);

            BezelImageView productTwo = (BezelImageView) holder.getView(R.id.bi_yicaibao_live_product_two);
            ImageHelper.loadImage(mContext, list.get(1), productTwo, R.drawable.ic_empty_person);

            BezelImageView productThree = (BezelImageView) holder.getView(R.id.bi_yicaibao_live_product_three);
            ImageHelper.loadImage(mContext, list.get(2), productThree, R.drawable.ic_empty_person);

            holder.setVisible(R.id.bi_yicaibao_live_product_one, true);
            holder.setVisible(R.id.fl_yicaibao_live_product_two, true);
            holder.setVisible(R.id.fl_yicaibao_live_product_three, true);

            // Only the three-or-more case writes this label, so it is shown only when the third
            // slot is visible.
            holder.setText(R.id.tv_yicaibao_live_product_three, mContext.getString(R.string.course_product_number_wrap, prodCount));
            holder.setVisible(R.id.fl_yicaibao_live_all, true);
        }
    }

    @ModuleAnnotation("4436bf8559640e618b829c07db2b7075-classes")
    public interface OnItemClickListener {
        void OnItemLiveClick(String vid);

        /**
         * Receives the bound item and its position when the reminder button is tapped.
         */
        void OnItemRemindClick(YicaibaoLiveStatus model, int position);
    }
}
