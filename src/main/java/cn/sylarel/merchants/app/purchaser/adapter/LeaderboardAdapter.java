/*
 * Renders a category top-ranking list as one section of a virtual-layout page. Items build up in
 * the list field through setData and addData and are removed by clearData, and each of these calls
 * is followed by a full refresh. getItemCount reports that list's size. Each bound row shows a
 * rank badge, image, name, price and sales index, and opens the product detail route when tapped.
 */
package cn.sylarel.merchants.app.purchaser.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.sylarel.lib.base.BaseApplication;
import cn.sylarel.lib.base.utils.Routers;
import cn.sylarel.lib.base.utils.ScreenUtils;
import cn.sylarel.lib.base.utils.bitmap.ImageHelper;
import cn.sylarel.merchants.app.purchaser.R;
import cn.sylarel.merchants.app.purchaser.model.response.CateRankTopResponse;

import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.ArrayList;
import java.util.List;

@ModuleAnnotation("cb2db9448b453609586749a9f3b4ee3d-classes")
public class LeaderboardAdapter extends SubAdapter{
    /**
     * Context used for inflating rows, loading images and opening routes; it is set once in the
     * constructor.
     */
    Context mContext;
    List<CateRankTopResponse.RankTopDTO> list = new ArrayList<>();


    public LeaderboardAdapter(Context context, LayoutHelper layoutHelper, int itemCount, @NonNull VirtualLayoutManager.LayoutParams layoutParams) {
        super(context, layoutHelper, itemCount, layoutParams);
        mContext = context;
    }

    public LeaderboardAdapter(Context context, LayoutHelper layoutHelper, int count) {
        // Convenience form that passes null layout params to the full constructor.
        this(context, layoutHelper, count, null);
    }

    @Override
    public void onBindViewHolder(MainViewHolder holder, int position) {
        if (list.size() > 0) {
            try {

                CateRankTopResponse.RankTopDTO rankTopDTO = list.get(position);
                TextView tvIconIncon = holder.itemView.findViewById(R.id.iv_leaderboard_icon);
                // The text is cleared first because a recycled holder may still show a number from
                // a rank below the top three.
                tvIconIncon.setText("");
                // Positions 0, 1 and 2 get medal drawables with no text; every later position gets
                // a circle with the 1-based rank, so position 3 shows "4".
                if (position == 0) {
                    tvIconIncon.setBackground(BaseApplication.getContext().getResources().getDrawable(R.drawable.icon_leaderboard_one));
                } else if (position == 1) {
                    tvIconIncon.setBackground(BaseApplication.getContext().getResources().getDrawable(R.drawable.icon_leaderboard_tow));
                } else if (position == 2) {
                    tvIconIncon.setBackground(BaseApplication.getContext().getResources().getDrawable(R.drawable.icon_leaderboard_three));
                } else {
                    tvIconIncon.setBackground(BaseApplication.getContext().getResources().getDrawable(R.drawable.shape_circular_leadeboard));
                    tvIconIncon.setText((position + 1) + "");
                }

                ImageView prc = holder.itemView.findViewById(R.id.si_prc);
                // Loads the picture with img_default passed for both fallback drawables and 6 dp
                // converted to pixels.
                ImageHelper.loadImage(mContext, rankTopDTO.getPicUrl(), prc, R.drawable.img_default, R.drawable.img_default, (int) ScreenUtils.dpToPx(6));

                TextView name = holder.itemView.findViewById(R.id.tv_name);
                name.setText(rankTopDTO.getName());


                TextView tv_price_lable = holder.itemView.findViewById(R.id.tv_price_lable);
                tv_price_lable.setText("¥");
                // A price of "-1" is shown as negotiable (面议) instead of a number; any other
                // string is shown as-is after the ¥ label.
                if (rankTopDTO.getPrice().equals("-1")) {
                    TextView tv_price = holder.itemView.findViewById(R.id.tv_price);
                    tv_price.setText("面议");
                } else {
                    TextView price = holder.itemView.findViewById(R.id.tv_price);
                    price.setText(rankTopDTO.getPrice() + "");
                }

                TextView sales = holder.itemView.findViewById(R.id.tv_sales_index);
                sales.setText("销量指数：" + rankTopDTO.getHotIndex());


                holder.itemView.setOnClickListener(v -> Routers.open("sylarel://productDetail?id=" + rankTopDTO.getId() + "&isDraft=false", mContext));
            } catch (Resources.NotFoundException e) {
                e.printStackTrace();
            }

        }
    }


    @Override
    public MainViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_leaderboard, parent, false);
        return new MainViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Appends instead of replacing; null or empty input is ignored and triggers no refresh.
     */
    public void setData(List<CateRankTopResponse.RankTopDTO> result) {
        if (result != null && result.size() > 0) {
            list.addAll(result);
            notifyDataSetChanged();
        }
    }

    /**
     * Appends and refreshes; unlike setData, it does not check for null or empty input.
     */
    public void addData(List<CateRankTopResponse.RankTopDTO> result) {

        list.addAll(result);
        notifyDataSetChanged();

    }

    public void clearData() {
        list.clear();
        notifyDataSetChanged();
    }
}
