/*
 * Binds each finished live session into a list row showing its cover with 6dp rounded corners, its
 * name, its viewer and product counts formatted through string resources, and its start time. The
 * play button passes the session's view URL to an optional listener. Tapping anywhere else on the
 * row opens that URL through the router when the account is logged in, and opens the login route
 * otherwise.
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
import cn.sylarel.merchants.app.main.R;
import cn.sylarel.merchants.app.store.model.response.MyProductLiveStatus;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("4436bf8559640e618b829c07db2b7075-classes")
public class ShopLiveFinishedAdapter extends QuickRecyclerAdapter<MyProductLiveStatus> {

    /**
     * Optional and read at click time, so it can be set before or after rows are bound; play taps
     * do nothing while it is null.
     */
    private OnItemClickListener onItemClickListener;

    public ShopLiveFinishedAdapter(Context context) {
        super(context, new int[]{R.layout.item_product_live_finished});
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    protected void convert(BaseViewHolder holder, MyProductLiveStatus item, int position) {
        ImageView imageView = (ImageView) holder.getView(R.id.product_live_finished_image);
        // The same default drawable is both placeholder and error image. dpToPx converts 6dp to
        // pixels and the int cast truncates, so at a density of 2.75 the 16.5 result becomes 16.
        ImageHelper.loadImage(mContext,item.getCover(), imageView, R.drawable.img_default, R.drawable.img_default, (int) ScreenUtils.dpToPx(6));
        holder
                .setText(R.id.product_live_finished_name, item.getName())
                .setText(R.id.product_live_finished_number_viewers, mContext.getString(R.string.course_watch_number,item.getLivePv()))
                .setText(R.id.product_live_finished_number_product, mContext.getString(R.string.course_product_number,item.getProdCount()))
                .setText(R.id.product_live_finished_start_time, item.getStartTime());
        holder.setOnClickListener(R.id.product_live_finished_play, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The null check runs on each tap, so a listener set after binding still receives
                // taps from rows already on screen.
                if (onItemClickListener != null) {
                    onItemClickListener.OnItemPlayClick(item.getViewUrl());
                }
            }
        });
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Login state is read on each tap rather than at bind time, so a row bound while
                // logged out opens the session once the user has logged in.
                if (AccountManager.getInstance().isLogin()) {
                    Routers.open(item.getViewUrl(), mContext);
                } else {
                    Routers.open("sylarel://userLogin", mContext);
                }
            }
        });
    }

    @ModuleAnnotation("4436bf8559640e618b829c07db2b7075-classes")
    public interface OnItemClickListener {
        void OnItemPlayClick(String vid);
    }
}
