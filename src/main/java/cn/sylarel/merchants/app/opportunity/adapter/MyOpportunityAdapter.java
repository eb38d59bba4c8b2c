/*
 * Binds MyOpportunity items into the item_opportunity_my layout: buyer info, an optional scan
 * note, description, category, accept time and product, plus an evaluate button whose look depends
 * on getBt. The adapter is itself the click listener for the row and for the not-yet-evaluated
 * button. Each of these views carries its item as a tag, and onClick uses the view id to route to
 * OnEvaluateClickListener or OnItemClickListener. Already-evaluated items open getBt().getP()
 * through Routers instead.
 */
package cn.sylarel.merchants.app.opportunity.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import cn.sylarel.lib.base.adapter.BaseViewHolder;
import cn.sylarel.lib.base.adapter.QuickRecyclerAdapter;
import cn.sylarel.lib.base.utils.Routers;
import cn.sylarel.merchants.app.opportunity.R;
import cn.sylarel.merchants.app.opportunity.model.response.MyOpportunity;
import cn.sylarel.merchants.app.opportunity.widgets.BuyerView;
import cn.sylarel.merchants.app.opportunity.widgets.RatingView;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("c62e6d6da60709964b6acd99d23b5961-classes")
public class MyOpportunityAdapter extends QuickRecyclerAdapter<MyOpportunity> implements View.OnClickListener {
    private OnItemClickListener mOnItemClickListener;
    private OnEvaluateClickListener mListener;

    public MyOpportunityAdapter(Context context) {
        super(context, new int[]{R.layout.item_opportunity_my});
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    public void setOnEvaluateClickListener(OnEvaluateClickListener listener) {
        mListener = listener;
    }

    @Override
    protected void convert(BaseViewHolder holder, final MyOpportunity item, int position) {
        BuyerView buyerView = holder.getView(R.id.bv_opportunity_buyer);
        buyerView.setBuyerInfo(item.getBuyerInfo(), true);

        if (item.getIv() != null) {
            // The scan text shows only when v equals 1. When getIv is null, the view is hidden.
            if (item.getIv().getV() == 1) {
                holder.setVisible(R.id.tv_opportunity_scan, true).setText(R.id.tv_opportunity_scan, item.getIv().getN());
            } else {
                holder.setVisible(R.id.tv_opportunity_scan, false);
            }
        } else {
            holder.setVisible(R.id.tv_opportunity_scan, false);
        }

        holder.setText(R.id.tv_opportunity_content, item.getDs()).
                setText(R.id.tv_opportunity_category, item.getSten()).
                setText(R.id.tv_opportunity_time, mContext.getString(R.string.opportunity_accept_time, item.getTs())).
                setText(R.id.tv_opportunity_product, item.getPn());

        RatingView rv = holder.getView(R.id.rv_opportunity_score);

        if (item.getBt() != null) {
            // An item counts as evaluated only when v is positive and n is non-empty; for example,
            // v of 1 with an empty n still gets the plain "评价" style.
            if (item.getBt().getV() > 0 && !TextUtils.isEmpty(item.getBt().getN())) {
                // Both branches hide the rating view and show the button; this method never makes
                // the rating view visible.
                holder.setVisible(R.id.rv_opportunity_score, false).setVisible(R.id.btn_opportunity_evaluate, true);
                holder.setText(R.id.btn_opportunity_evaluate, "已评价");
                holder.setBackgroundRes(R.id.btn_opportunity_evaluate, R.drawable.background_evaluated);
                holder.setTextColor(R.id.btn_opportunity_evaluate, mContext.getResources().getColor(R.color.color_B1B1B1));
                // This inline listener replaces the adapter-wide one, so evaluated rows never
                // reach onEvaluateClick.
                holder.setTag(R.id.btn_opportunity_evaluate, item).setOnClickListener(R.id.btn_opportunity_evaluate, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Routers.open(item.getBt().getP(), mContext);
                    }
                });
            } else {
                holder.setVisible(R.id.rv_opportunity_score, false).setVisible(R.id.btn_opportunity_evaluate, true);
                holder.setText(R.id.btn_opportunity_evaluate, "评价");
                holder.setBackgroundRes(R.id.btn_opportunity_evaluate, R.drawable.background_evaluate);
                holder.setTextColor(R.id.btn_opportunity_evaluate, mContext.getResources().getColor(R.color.color_FFFFFF));
                // The tag lets onClick get the item back from the button view itself.
                holder.setTag(R.id.btn_opportunity_evaluate, item).setOnClickListener(R.id.btn_opportunity_evaluate, this);
            }
        } else {
            // When getBt is null only the button is hidden, and the rating view keeps the
            // visibility left by the layout or by an earlier bind of this holder.
            holder.setVisible(R.id.btn_opportunity_evaluate, false);
        }

        // Tagging the row view lets onClick treat any view other than the evaluate button as a row
        // tap.
        holder.itemView.setTag(item);
        holder.itemView.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Every view registered with this listener gets a MyOpportunity tag in convert before it
        // is attached; a null tag is skipped below.
        MyOpportunity opportunity = (MyOpportunity) view.getTag();
        if (view.getId() == R.id.btn_opportunity_evaluate) {
            if (mListener != null && opportunity != null) {
                mListener.onEvaluateClick(opportunity);
            }
        } else {
            if (mOnItemClickListener != null && opportunity != null) {
                mOnItemClickListener.onOpportunityClick(opportunity);
            }
        }
    }

    @ModuleAnnotation("c62e6d6da60709964b6acd99d23b5961-classes")
    public interface OnItemClickListener {
        void onOpportunityClick(MyOpportunity opportunity);
    }

    @ModuleAnnotation("c62e6d6da60709964b6acd99d23b5961-classes")
    public interface OnEvaluateClickListener {
        void onEvaluateClick(MyOpportunity opportunity);
    }
}
