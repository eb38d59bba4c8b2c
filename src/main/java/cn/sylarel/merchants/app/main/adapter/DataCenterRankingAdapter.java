/*
 * Binds shop ranking rows. convert casts each item to DataCenterShopRankingResponse.ShopRankBODTO
 * and, depending on dataType, renders either a heading image row or a full shop row with avatar,
 * name, display count, medal or rank number, and rank-change trend. Follow state is set up first
 * for every row. Then the public rank field marks one row as highlighted, with its follow controls
 * hidden. Follow toggles go to the FollowOptionLister, which must be set before binding for the
 * icon to get a click listener, and shop rows open their route when tapped.
 */
package cn.sylarel.merchants.app.main.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.constraint.ConstraintLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.sylarel.lib.base.adapter.BaseViewHolder;
import cn.sylarel.lib.base.adapter.QuickRecyclerHeadFootAdapter;
import cn.sylarel.lib.base.utils.Routers;
import cn.sylarel.lib.base.utils.bitmap.ImageHelper;
import cn.sylarel.lib.base.widgets.BezelImageView;
import cn.sylarel.merchants.app.main.R;
import cn.sylarel.merchants.app.main.model.response.DataCenterShopRankingResponse;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("4436bf8559640e618b829c07db2b7075-classes")
public class DataCenterRankingAdapter extends QuickRecyclerHeadFootAdapter<Object> {

    /**
     * Receives follow toggles; if it is null at bind time, the follow icon gets no click listener
     * from that bind.
     */
    private FollowOptionLister followOptionLister;
    /**
     * Rank value of the row to highlight; the matching row gets the color_FFF6F6 background and no
     * follow controls. convert reads it on every bind, so it should be set before the list binds.
     */
    public int rank = 0;

    public DataCenterRankingAdapter(Context context) {
        super(context, R.layout.item_data_center_ranking_list);
    }

    @Override
    protected void convert(final BaseViewHolder holder, final Object item, final int position) {
        final DataCenterShopRankingResponse.ShopRankBODTO shopRank = (DataCenterShopRankingResponse.ShopRankBODTO) item;

        ImageView ivHead = holder.getView(R.id.iv_ranking_title);
        ConstraintLayout clTop = holder.getView(R.id.cl_ranking);

        //处理关注
        ImageView tvFollow = holder.getView(R.id.iv_follow);
        if (shopRank.attention == 1) {
            holder.setText(R.id.tv_follow, "已关注");
            Bitmap bmp = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.c_data_center_follow);
            tvFollow.setImageBitmap(bmp);
        } else {
            Bitmap bmp = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.ic_data_center_follow_light);
            tvFollow.setImageBitmap(bmp);
            holder.setText(R.id.tv_follow, "加关注");
        }
        // The background is set in both branches because a recycled row may still carry the
        // highlight from an earlier bind.
        if (rank == shopRank.rank) {
            tvFollow.setVisibility(View.GONE);
            holder.setVisible(R.id.tv_follow, false);
            holder.itemView.setBackgroundResource(R.color.color_FFF6F6);
        } else {
            holder.setVisible(R.id.tv_follow, true);
            tvFollow.setVisibility(View.VISIBLE);
            holder.itemView.setBackgroundResource(R.color.color_FFFFFF);
            if (followOptionLister != null) {
                tvFollow.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Sends the requested state: attention 0 reports 1, and any other value
                        // reports 0, together with the bound position.
                        followOptionLister.resItem(shopRank.sid, shopRank.attention == 0 ? 1 : 0, position);
                    }
                });
            }
        }


        // dataType 1 and 2 mark heading rows showing the all-ranking or my-ranking image. The shop
        // block is hidden and the click listener cleared, so a recycled shop row stops opening a
        // route.
        if (shopRank.dataType == 1 || shopRank.dataType == 2) {
            if (shopRank.dataType == 1) {
                ivHead.setBackgroundResource(R.drawable.ic_data_center_all_ranking);
            } else if (shopRank.dataType == 2) {
                ivHead.setBackgroundResource(R.drawable.ic_data_center_my_ranking);
            }
            ivHead.setVisibility(View.VISIBLE);
            clTop.setVisibility(View.GONE);
            holder.itemView.setOnClickListener(null);
        } else {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Routers.open(shopRank.shopUil, mContext);
                }
            });
            ivHead.setVisibility(View.GONE);
            clTop.setVisibility(View.VISIBLE);
            BezelImageView shopImage = holder.getView(R.id.iv_ranking_img);
            // Uses ImageHelper's builder form to load the avatar into the BezelImageView.
            ImageHelper.loadImage(mContext, shopRank.heardPic).into(shopImage);
            holder.setText(R.id.tv_ranking_name, shopRank.shopName);
            holder.setText(R.id.tv_show_num, "展示量：" + shopRank.viewCount);

            TextView tvRanking = holder.getView(R.id.tv_ranking_num);
            ImageView ivRanking = holder.getView(R.id.iv_ranking_num);
            // Reset on every bind for recycled rows: ranks 1 to 3 show a medal, and any other
            // rank, e.g. 12, shows "12" as text instead.
            ivRanking.setVisibility(View.VISIBLE);
            tvRanking.setVisibility(View.INVISIBLE);

            if (shopRank.rank == 1) {
                ivRanking.setBackgroundResource(R.drawable.ic_data_center_ranking_1);
            } else if (shopRank.rank == 2) {
                ivRanking.setBackgroundResource(R.drawable.ic_data_center_ranking_2);
            } else if (shopRank.rank == 3) {
                ivRanking.setBackgroundResource(R.drawable.ic_data_center_ranking_3);
            } else {
                ivRanking.setVisibility(View.INVISIBLE);
                tvRanking.setVisibility(View.VISIBLE);
                tvRanking.setText("" + shopRank.rank);
            }

            ImageView tvTrend = holder.getView(R.id.im_trend);//箭头
            TextView ivTrend = holder.getView(R.id.tv_floating_famount);//条数
            // The arrow is shown only for a non-zero change. rankChange must parse as an integer:
            // "-2" shows 2 in color_2BB291 with the down arrow, "4" shows 4 in color_FF5434 with
            // the up arrow, and empty or "0" shows "-".
            tvTrend.setVisibility(View.INVISIBLE);

            if (TextUtils.isEmpty(shopRank.rankChange) || shopRank.rankChange.equals("0")) {
                ivTrend.setText("-");
            } else {
                tvTrend.setVisibility(View.VISIBLE);
                ivTrend.setText("" + Math.abs(Integer.valueOf(shopRank.rankChange)));
                if (Integer.valueOf(shopRank.rankChange) > 0) {
                    ivTrend.setTextColor(mContext.getResources().getColor(R.color.color_FF5434));
                    tvTrend.setBackgroundResource(R.drawable.ic_data_center_arrow_follow_up_small);
                } else {
                    ivTrend.setTextColor(mContext.getResources().getColor(R.color.color_2BB291));
                    tvTrend.setBackgroundResource(R.drawable.ic_data_center_arrow_follow_down_small);
                }
            }


        }
    }

    public void setFollowOptionLister(FollowOptionLister followOptionLister) {
        this.followOptionLister = followOptionLister;
    }

    /**
     * Returns the inherited data list typed as Object, so callers have to cast it.
     */
    public Object getData() {
        return mData;
    }

    @ModuleAnnotation("4436bf8559640e618b829c07db2b7075-classes")
    public interface FollowOptionLister {
        /**
         * sid is the tapped shop, attention is the requested state, and posit is the bound
         * position.
         */
        void resItem(String sid, int attention, int posit);

    }
}
