/*
 * Binds followed-shop rows on top of QuickRecyclerHeadFootAdapter. convert casts each item to
 * DataCenterFollowPageData.DataListDTO and fills in the avatar, name, display count, VIP badge,
 * rank medal or number, rank-change trend, follow toggle and main category text. The type given at
 * construction picks one of two modes. Follow toggles and long presses are reported through the
 * FollowOptionLister, while a row tap opens the shop route. The lister is checked at bind time, so
 * the follow icon gets a click listener only if setFollowOptionLister ran before binding.
 */
package cn.sylarel.merchants.app.main.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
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
import cn.sylarel.merchants.app.main.model.response.DataCenterFollowPageData;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.List;

@ModuleAnnotation("4436bf8559640e618b829c07db2b7075-classes")
public class DataCenterFollowAdapter extends QuickRecyclerHeadFootAdapter<Object> {
    /**
     * Receives follow toggles and long presses; while it is null, the follow icon gets no click
     * listener from a bind and a row tap does nothing.
     */
    private FollowOptionLister followOptionLister;
    /**
     * Mode switch: 0, the one-argument constructor's default, shows the rank-change trend and
     * reports long presses; any other value shows the follow icon and text and hides the trend
     * arrow.
     */
    private int type = 0;

    public DataCenterFollowAdapter(Context context) {
        super(context, R.layout.item_data_center_follow);

    }

    public DataCenterFollowAdapter(Context context, int type) {
        super(context, R.layout.item_data_center_follow);
        this.type = type;

    }

    @Override
    protected void convert(final BaseViewHolder holder, final Object item, final int position) {
        // Items must be DataListDTO instances, or this cast fails.
        final DataCenterFollowPageData.DataListDTO follow = (DataCenterFollowPageData.DataListDTO) item;
        BezelImageView shopImage = holder.getView(R.id.iv_follow_img);
        ImageHelper.loadImage(mContext, follow.heardPic, shopImage);
        // Concatenating with the empty string turns the field into text, so a null name shows as
        // "null".
        holder.setText(R.id.tv_follow_name, "" + follow.shopName);
        holder.setText(R.id.tv_follow_show_num, "展示量：" + follow.viewCount);
        ImageView ivShopType = holder.getView(R.id.iv_shop_type);
        // Visibility is reset on every bind because row views are recycled and an earlier bind may
        // have hidden the badge; vipLev 10, 20 and 30 pick the gold, platinum and diamond badges,
        // and any other value hides it.
        ivShopType.setVisibility(View.VISIBLE);

        if (follow.vipLev == 10) {
            ivShopType.setBackgroundResource(R.drawable.ic_data_center_gold_shop);
        } else if (follow.vipLev == 20) {
            ivShopType.setBackgroundResource(R.drawable.ic_data_center_platinum_shop);
        } else if (follow.vipLev == 30) {
            ivShopType.setBackgroundResource(R.drawable.ic_data_center_diamonds_shop);
        } else {
            ivShopType.setVisibility(View.GONE);
        }
        TextView tvRanking = holder.getView(R.id.tv_rank);
        ImageView ivRanking = holder.getView(R.id.iv_ranking_num);
        // Ranks 1 to 3 show a medal image, with the text hidden but still taking space
        // (INVISIBLE); any other rank, e.g. 7, hides the image and shows "7" as text.
        ivRanking.setVisibility(View.VISIBLE);
        tvRanking.setVisibility(View.INVISIBLE);

        if (follow.rank == 1) {
            ivRanking.setBackgroundResource(R.drawable.ic_data_center_ranking_1);
        } else if (follow.rank == 2) {
            ivRanking.setBackgroundResource(R.drawable.ic_data_center_ranking_2);
        } else if (follow.rank == 3) {
            ivRanking.setBackgroundResource(R.drawable.ic_data_center_ranking_3);
        } else {
            ivRanking.setVisibility(View.INVISIBLE);
            tvRanking.setVisibility(View.VISIBLE);
            tvRanking.setText("" + follow.rank);
        }

        ImageView ivFloatingAmount = holder.getView(R.id.iv_floating_famount);
        TextView tvFloatingAmount = holder.getView(R.id.tv_floating_famount);

        // The arrow starts hidden and is shown only for a non-zero change. rankChange must hold a
        // signed integer string: "-3" shows 3 in color_2BB291 with the down arrow, "5" shows 5 in
        // color_FF5434 with the up arrow, and empty or "0" shows "-".
        ivFloatingAmount.setVisibility(View.INVISIBLE);

        if (TextUtils.isEmpty(follow.rankChange) || follow.rankChange.equals("0")) {
            tvFloatingAmount.setText("-");
        } else {
            ivFloatingAmount.setVisibility(View.VISIBLE);
            tvFloatingAmount.setText("" + Math.abs(Integer.valueOf(follow.rankChange)));
            if (Integer.valueOf(follow.rankChange) > 0) {
                tvFloatingAmount.setTextColor(mContext.getResources().getColor(R.color.color_FF5434));
                ivFloatingAmount.setBackgroundResource(R.drawable.ic_data_center_arrow_follow_up_small);
            } else {
                tvFloatingAmount.setTextColor(mContext.getResources().getColor(R.color.color_2BB291));
                ivFloatingAmount.setBackgroundResource(R.drawable.ic_data_center_arrow_follow_down_small);
            }
        }

        // attention 1 shows the followed text and filled icon; any other value shows the
        // add-follow text and the light icon.
        ImageView ivFollow = holder.getView(R.id.iv_follow);
        if (follow.attention == 1) {
            holder.setText(R.id.tv_follow, "已关注");
            Bitmap bmp = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.c_data_center_follow);
            ivFollow.setImageBitmap(bmp);
        } else {
            Bitmap bmp = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.ic_data_center_follow_light);
            ivFollow.setImageBitmap(bmp);
            holder.setText(R.id.tv_follow, "加关注");
        }

        // In mode 0 the follow controls are hidden, and a long press reports resItem with
        // attention 0 and the bound position; returning false does not mark the long press as
        // consumed.
        if (type == 0) {
            ivFollow.setVisibility(View.GONE);
            holder.setVisible(R.id.tv_follow, false);
            tvFloatingAmount.setVisibility(View.VISIBLE);

            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (followOptionLister != null) {
                        followOptionLister.resItem(follow.sid, 0, position);
                    }
                    return false;
                }
            });
        } else {
            holder.setVisible(R.id.tv_follow, true);
            ivFollow.setVisibility(View.VISIBLE);
            ivFloatingAmount.setVisibility(View.GONE);
            // The toggle sends the requested new state: a shop with attention 0 reports 1 and any
            // other value reports 0, together with the bound position so the receiver can update
            // that row.
            if (followOptionLister != null) {
                ivFollow.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        followOptionLister.resItem(follow.sid, follow.attention == 0 ? 1 : 0, position);
                    }
                });
            }
        }

        // A tap opens the shop's route through Routers, but only once a FollowOptionLister has
        // been set.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != followOptionLister) {
                    Routers.open(follow.shopUil, mContext);
                }
            }
        });

        // Joins category names with the 、 separator. The loop prefixes each name, giving "、A、B",
        // and substring(1) then drops the leading separator to leave "A、B"; with no categories
        // only the label is shown.
        String ps = "";//专营类目

        for (DataCenterFollowPageData.DataListDTO.SysCatesDTO sysCatesDTO : follow.sysCates) {
            ps += "、" + sysCatesDTO.n;
        }
        if (ps.length() > 0) {
            ps = ps.substring(1, ps.length());
        }
        holder.setText(R.id.tv_follow_class_ification, "主营类目：" + ps);

    }

    /**
     * Removes by index from the inherited data list and redraws the whole list; position must be a
     * valid index in mData.
     */
    public void removeItem(int position) {
        mData.remove(position);
        notifyDataSetChanged();
    }

    /**
     * Returns the same list object the adapter binds from, not a copy.
     */
    public List<Object> getData() {
        return mData;
    }

    public void setFollowOptionLister(FollowOptionLister followOptionLister) {
        this.followOptionLister = followOptionLister;
    }

    @ModuleAnnotation("4436bf8559640e618b829c07db2b7075-classes")
    public interface FollowOptionLister {
        /**
         * sid identifies the shop; attention is the requested state from the toggle, or 0 from a
         * long press; posit is the position that was bound.
         */
        void resItem(String sid, int attention, int posit);

    }
}
