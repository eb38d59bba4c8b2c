/*
 * Shows market ranking entries in order: a numbered position, the entry's name, and a rise or
 * decline icon. Tapping a row hands the entry's name to an optional listener. The top three
 * positions get their own two-colour vertical gradient on the rank number.
 */
package cn.sylarel.merchants.app.purchaser.adapter;

import android.content.Context;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.sylarel.lib.base.adapter.BaseViewHolder;
import cn.sylarel.lib.base.adapter.QuickRecyclerAdapter;
import cn.sylarel.merchants.app.purchaser.R;
import cn.sylarel.merchants.app.purchaser.model.response.SearchMarketRankIndexResponse;

import com.alberio.muf.plugin.ModuleAnnotation;

/**
 * 采购商市场排行指数
 */
@ModuleAnnotation("cb2db9448b453609586749a9f3b4ee3d-classes")
public class PurchaserMarketRankIndexAdapter extends QuickRecyclerAdapter<SearchMarketRankIndexResponse.SearchMarketRankIndex> {

    /**
     * Optional; while null, row taps do nothing.
     */
    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public PurchaserMarketRankIndexAdapter(Context context) {
        super(context, new int[]{R.layout.item_market_rank_index});
    }

    @Override
    protected void convert(BaseViewHolder holder, SearchMarketRankIndexResponse.SearchMarketRankIndex item, int position) {
        TextView position_tv = (TextView) holder.getView(R.id.item_market_rank_index_position);
        ImageView trend_iv = (ImageView) holder.getView(R.id.item_market_rank_index_trend);
        // The rank shown is one-based: position 0 displays "1".
        position_tv.setText(String.valueOf(position + 1));
        // Every branch sets a shader because the text paint stays with the view. Without the last
        // branch, a reused row that once held ranks 1 to 3 would keep its gradient. Each gradient
        // runs from y=0 to the text size with CLAMP, so it spans the glyph height.
        if (position == 0) {
            position_tv.getPaint().setShader(new LinearGradient(0, 0, 0,
                    position_tv.getPaint().getTextSize(),
                    mContext.getResources().getColor(R.color.color_EDB34C),
                    mContext.getResources().getColor(R.color.color_FBA10F), Shader.TileMode.CLAMP));
        } else if (position == 1) {
            position_tv.getPaint().setShader(new LinearGradient(0, 0, 0,
                    position_tv.getPaint().getTextSize(),
                    mContext.getResources().getColor(R.color.color_F4F4F4),
                    mContext.getResources().getColor(R.color.color_7E7E7E), Shader.TileMode.CLAMP));
        } else if (position == 2) {
            position_tv.getPaint().setShader(new LinearGradient(0, 0, 0,
                    position_tv.getPaint().getTextSize(),
                    mContext.getResources().getColor(R.color.color_D9AF6A),
                    mContext.getResources().getColor(R.color.color_C69659), Shader.TileMode.CLAMP));
        } else {
            // Both ends use the same colour, so ranks 4 and up are drawn in a flat colour through
            // the same shader path.
            position_tv.getPaint().setShader(new LinearGradient(0, 0, 0,
                    position_tv.getPaint().getTextSize(),
                    mContext.getResources().getColor(R.color.color_FFAB00),
                    mContext.getResources().getColor(R.color.color_FFAB00), Shader.TileMode.CLAMP));
        }
        holder.setText(R.id.item_market_rank_index_name, item.getName());
        // Only -1 and 1 set an icon; any other trend value leaves whatever image the view already
        // shows.
        if (item.getTrend() == -1) {
            trend_iv.setImageResource(R.drawable.market_rank_index_decline);
        } else if (item.getTrend() == 1) {
            trend_iv.setImageResource(R.drawable.market_rank_index_rise);
        }
        holder.convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    // The listener receives the entry's name, not its position.
                    onItemClickListener.onItemClick(item.getName());
                }
            }
        });
    }

    /**
     * Callback for row taps; gets the tapped entry's name.
     */
    @ModuleAnnotation("cb2db9448b453609586749a9f3b4ee3d-classes")
    public interface OnItemClickListener {
        void onItemClick(String name);
    }
}
