/*
 * Shows recommended ranking products as a virtual-layout section, one row per entry with image,
 * name, price, sales index and ranking name. A tap on the row's header area reports the entry's
 * category id to the OnItem callback given at construction, and a tap on the rest of the row opens
 * the product detail route. replaceData swaps in a new list, addData appends, clearData empties
 * it, and getItemCount follows the list size.
 */
package cn.sylarel.merchants.app.purchaser.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sylarel.lib.base.utils.Routers;
import cn.sylarel.lib.base.utils.bitmap.ImageHelper;
import cn.sylarel.merchants.app.purchaser.R;
import cn.sylarel.merchants.app.purchaser.model.response.CateMoreRankTopResponse;

import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.ArrayList;
import java.util.List;

@ModuleAnnotation("cb2db9448b453609586749a9f3b4ee3d-classes")
public class LeaderboardRecommendAdapter extends SubAdapter {
    Context mContext;
    List<CateMoreRankTopResponse.MoreRankTopDTO> list = new ArrayList<>();
    /**
     * Receives header taps; it is not null-checked before use, so a non-null callback has to be
     * passed at construction.
     */
    OnItem onItem;


    public LeaderboardRecommendAdapter(Context context, LayoutHelper layoutHelper, int count, @NonNull VirtualLayoutManager.LayoutParams layoutParams, OnItem item) {
        super(context, layoutHelper, count, layoutParams);
        mContext = context;
        onItem = item;
    }

    public LeaderboardRecommendAdapter(Context context, LayoutHelper layoutHelper, int count, OnItem item) {
        this(context, layoutHelper, count, null, item);

    }

    @Override
    public void onBindViewHolder(MainViewHolder holder, int position) {


        if (list != null && list.size() > 0) {
            try {
                CateMoreRankTopResponse.MoreRankTopDTO dto = list.get(position);
                ImageView pic = holder.itemView.findViewById(R.id.ri_leaderboard_recommend_pic);
                ImageHelper.loadImageNoOptions(mContext, dto.getPicUrl()).into(pic);

                TextView lable = holder.itemView.findViewById(R.id.tv_price_lable);
                lable.setText("¥");

                TextView name = holder.itemView.findViewById(R.id.tv_leaderboard_recommend_name);
                // Appending "" turns a null name into the text "null".
                name.setText(dto.getName() + "");

                TextView tv_price_lable = holder.itemView.findViewById(R.id.tv_price_lable);
                tv_price_lable.setText("¥");
                // "-1" shows the negotiable text; a null price throws here, the exception is
                // caught below, and the remaining fields of this row stay unbound.
                if (dto.getPrice().equals("-1")) {
                    TextView tv_price = holder.itemView.findViewById(R.id.tv_price);
                    tv_price.setText("面议");
                } else {
                    TextView price = holder.itemView.findViewById(R.id.tv_price);
                    price.setText(dto.getPrice() + "");
                }


                TextView sales = holder.itemView.findViewById(R.id.tv_sales_index);
                sales.setText("销量指数：" + dto.getHotIndex());

                TextView hot_name = holder.itemView.findViewById(R.id.tv_hot_name);
                hot_name.setText(dto.getRankName());

                RelativeLayout more1 = holder.itemView.findViewById(R.id.rl_host);
                // A header tap passes this entry's category id to OnItem.
                more1.setOnClickListener(v -> onItem.onItemList(dto.getCateId()));

                holder.itemView.setOnClickListener(v -> Routers.open("sylarel://productDetail?id=" + dto.getId() + "&isDraft=false", mContext));
            } catch (Exception e) {
                e.printStackTrace();
            }


        }

    }


    @Override
    public MainViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_leaderboard_recommend, parent, false);


        return new MainViewHolder(view);

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public void addData(List<CateMoreRankTopResponse.MoreRankTopDTO> result) {
        // Appends only when the list already holds entries, so calling this on an empty adapter
        // does nothing and an initial load has to use replaceData.
        if (list != null && list.size() > 0) {
            int size = list.size();
            list.addAll(result);

            // The notification starts at the old size, which is the index of the first appended
            // entry; e.g. 10 old entries plus 5 new start at index 10.
            notifyItemChanged(size, result.size());
        }
    }

    /**
     * Clears and then appends, so the list ends up holding exactly the result entries, followed by
     * a full refresh.
     */
    public void replaceData(List<CateMoreRankTopResponse.MoreRankTopDTO> result) {
        list.clear();
        list.addAll(result);
        notifyDataSetChanged();
    }

    public void clearData() {
        list.clear();
        notifyDataSetChanged();
    }

    @ModuleAnnotation("cb2db9448b453609586749a9f3b4ee3d-classes")
    public interface OnItem {
        /**
         * Receives the category id of a tapped header.
         */
        void onItemList(int id);
    }
}
