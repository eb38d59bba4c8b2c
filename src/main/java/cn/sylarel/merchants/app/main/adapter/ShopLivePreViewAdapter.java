/*
 * Binds each upcoming live session into a list row with its cover, name, start time, up to three
 * product thumbnails and a reminder button. The button's text, color and background depend on the
 * session's reminder status. convert fills the row and hands the product pictures to setData,
 * which chooses a layout from how many picture URLs the item has. The reminder button reports the
 * item and its position to an optional listener, and its look only changes when the row is bound
 * again. A row tap routes to the view URL when logged in, and to the login route otherwise.
 */
package cn.sylarel.merchants.app.main.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import cn.sylarel.lib.base.adapter.BaseViewHolder;
import cn.sylarel.lib.base.adapter.QuickRecyclerAdapter;
import cn.sylarel.lib.base.manager.AccountManager;
import cn.sylarel.lib.base.utils.Routers;
import cn.sylarel.lib.base.utils.ScreenUtils;
import cn.sylarel.lib.base.utils.bitmap.ImageHelper;
import cn.sylarel.lib.base.widgets.BezelImageView;
import cn.sylarel.merchants.app.main.R;
import cn.sylarel.merchants.app.store.model.response.MyProductLiveStatus;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.Arrays;
import java.util.List;

@ModuleAnnotation("4436bf8559640e618b829c07db2b7075-classes")
public class ShopLivePreViewAdapter extends QuickRecyclerAdapter<MyProductLiveStatus> {

    /**
     * Optional; reminder taps are ignored while it is null.
     */
    private OnItemClickListener onItemClickListener;

    public ShopLivePreViewAdapter(Context context) {
        super(context, new int[]{R.layout.item_product_live_preview});
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    protected void convert(BaseViewHolder holder, MyProductLiveStatus item, int position) {
        ImageView imageView = (ImageView) holder.getView(R.id.product_live_preview_image);
        ImageHelper.loadImage(mContext,item.getCover(), imageView, R.drawable.img_default, R.drawable.img_default, (int) ScreenUtils.dpToPx(6));
        holder
                .setText(R.id.product_live_preview_name, item.getName())
                .setText(R.id.product_live_preview_start_time, item.getStartTime());
        // The picture array is wrapped as a fixed-size list. prodCount is passed along only for
        // the label on the third thumbnail.
        setData(holder, Arrays.asList(item.getProdPics()), item.getProdCount());
        // Status 0 gets the broadcast-reminder text in color_FF4463. Every other value, not only
        // 1, gets the reminder-set text in color_999999 with the other background.
        if (item.getStartTipStatus() == 0) {
            holder.setText(R.id.product_live_preview_remind, R.string.course_broadcast_reminder)
                    .setTextColor(R.id.product_live_preview_remind, mContext.getResources().getColor(R.color.color_FF4463))
                    .setBackgroundRes(R.id.product_live_preview_remind, R.drawable.background_continue_to_add);
        } else {
            holder.setText(R.id.product_live_preview_remind, R.string.course_reminder_set)
                    .setTextColor(R.id.product_live_preview_remind, mContext.getResources().getColor(R.color.color_999999))
                    .setBackgroundRes(R.id.product_live_preview_remind, R.drawable.background_already_setting_remind);
        }
        // Passes the item and the position captured at this bind; both stay as they were until the
        // row is bound again.
        holder.setOnClickListener(R.id.product_live_preview_remind, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.OnItemRemindClick(item, position);
                }
            }
        });
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Login is checked on each tap, so the same row can lead to the login route before
                // sign-in and to the session after it.
                if (AccountManager.getInstance().isLogin()) {
                    Routers.open(item.getViewUrl(), mContext);
                } else {
                    Routers.open("sylarel://userLogin", mContext);
                }
            }
        });
    }

    /**
     * Shows one, two or three thumbnails depending on list size. Each branch sets every slot's
     * visibility explicitly because rows are recycled: a holder that last showed three pictures
     * must hide slots two and three when it is rebound with one. With five URLs, only the first
     * three load.
     */
    private void setData(BaseViewHolder holder, List<String> list, int prodCount) {
        // An empty array hides the whole thumbnail strip and returns. The later branches turn the
        // strip back on, which matters when a recycled holder had it hidden.
        if (list.size() <= 0) {
            holder.setVisible(R.id.rv_shop_detail_home_live_product_list, false);
            return;
        }
        if (list.size() == 1) {
            BezelImageView liveProductOne = (BezelImageView) holder.getView(R.id.shop_detail_live_product_one);
            ImageHelper.loadImage(mContext,list.get(0),liveProductOne,R.drawable.ic_empty_person);
            holder.setVisible(R.id.shop_detail_live_product_one, true);
            holder.setVisible(R.id.fl_shop_detail_live_product_two, false);
            holder.setVisible(R.id.fl_shop_detail_live_product_three, false);
            holder.setVisible(R.id.rv_shop_detail_home_live_product_list, true);
        }
        if (list.size() == 2) {
            BezelImageView liveProductOne = (BezelImageView) holder.getView(R.id.shop_detail_live_product_one);
            ImageHelper.loadImage(mContext,list.get(0),liveProductOne,R.drawable.ic_empty_person);

            BezelImageView liveProductTwo = (BezelImageView) holder.getView(R.id.sv_shop_detail_live_product_two);
            ImageHelper.loadImage(mContext,list.get(1),liveProductTwo,R.drawable.ic_empty_person);

            holder.setVisible(R.id.shop_detail_live_product_one, true);
            holder.setVisible(R.id.fl_shop_detail_live_product_two, true);
            holder.setVisible(R.id.fl_shop_detail_live_product_three, false);
            holder.setVisible(R.id.rv_shop_detail_home_live_product_list, true);
        }
        if (list.size() >= 3) {
            BezelImageView liveProductOne = (BezelImageView) holder.getView(R.id.shop_detail_live_product_one);
            ImageHelper.loadImage(mContext,list.get(0),liveProductOne,R.drawable.ic_empty_person);

            BezelImageView liveProductTwo = (BezelImageView) holder.getView(R.id.sv_shop_detail_live_product_two);
            ImageHelper.loadImage(mContext,list.get(1),liveProductTwo,R.drawable.ic_empty_person);

            BezelImageView liveProductThree = (BezelImageView) holder.getView(R.id.sv_shop_detail_live_product_three);
            ImageHelper.loadImage(mContext,list.get(2),liveProductThree,R.drawable.ic_empty_person);

            holder.setVisible(R.id.shop_detail_live_product_one, true);
            holder.setVisible(R.id.fl_shop_detail_live_product_two, true);
            holder.setVisible(R.id.fl_shop_detail_live_product_three, true);

            // Only the three-or-more case writes this label, which sits on the third slot; 12
            // products, for example, are formatted through course_product_number_wrap.
            holder.setText(R.id.tv_shop_detail_live_product_three, mContext.getString(R.string.course_product_number_wrap, prodCount));
            holder.setVisible(R.id.rv_shop_detail_home_live_product_list, true);
        }
    }
    /**
     * Returns the adapter's own backing list rather than a copy, so changes made through it alter
     * what the adapter shows once it is notified.
     */
    public List<MyProductLiveStatus> getData(){
        return mData;
    }
    @ModuleAnnotation("4436bf8559640e618b829c07db2b7075-classes")
    public interface OnItemClickListener {
        void OnItemRemindClick(MyProductLiveStatus model, int position);
    }
}
