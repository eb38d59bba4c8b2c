/*
 * Shows payment methods as a single-choice list on the item_pay_way layout. convert binds the
 * icon, name, optional intro and optional tag image, then records in mCheckedPos the row whose
 * model is checked. The click handler uses that index to clear the old row's marker and model flag
 * before it checks the tapped row and tells the listener. The checked state therefore lives in
 * both the PayWay models and mCheckedPos, and the two are updated together.
 */
package cn.sylarel.merchants.app.account.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import cn.sylarel.lib.base.adapter.BaseViewHolder;
import cn.sylarel.lib.base.adapter.QuickRecyclerAdapter;
import cn.sylarel.lib.base.model.response.PayWayResponse;
import cn.sylarel.lib.base.utils.bitmap.ImageHelper;
import cn.sylarel.merchants.app.account.R;

import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.request.RequestOptions;
import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("d9affc7cc981867b9c01c7a9ed128d8d-classes")
public class AuthPayAdapter extends QuickRecyclerAdapter<PayWayResponse.PayWay> {

    /**
     * Position of the row last seen or made checked; -1 means none is known, so a first tap has
     * nothing to clear.
     */
    private int mCheckedPos = -1;
    private Context mContext;
    private OnItemClickListener mOnItemClickListener;
    /**
     * Used to reach the previously checked row's on-screen holder, so its marker can be cleared
     * without a rebind.
     */
    private RecyclerView mRecyclerView;

    public AuthPayAdapter(Context context, RecyclerView recyclerView){
        super(context, R.layout.item_pay_way);
        mContext = context;
        mRecyclerView = recyclerView;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    @Override
    protected void convert(final BaseViewHolder holder, PayWayResponse.PayWay item, final int position) {
        ImageView iconView = (ImageView) holder.getView(R.id.iv_pay_way_icon);
        ImageHelper.loadImage(mContext,item.getIcon(),iconView); //图标

        holder.setText(R.id.tv_pay_way_name,item.getWay()); //名称

        // Visibility is set in both branches because recycled holders keep the state of the row
        // they showed before.
        if (!TextUtils.isEmpty(item.getIntro())) { //描述
            holder.getView(R.id.tv_pay_way_intro).setVisibility(View.VISIBLE);
            holder.setText(R.id.tv_pay_way_intro, item.getIntro());
        } else {
            holder.getView(R.id.tv_pay_way_intro).setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(item.getPic())) { //标识
            holder.getView(R.id.iv_pay_way_tag).setVisibility(View.VISIBLE);
            final ImageView imageView = (ImageView) holder.getView(R.id.iv_pay_way_tag);
            ImageHelper
                    .asBitmap(mContext, item.getPic())
                    .apply(new RequestOptions().format(DecodeFormat.PREFER_ARGB_8888).placeholder(0))
                    .into(imageView);
        } else {
            holder.getView(R.id.iv_pay_way_tag).setVisibility(View.GONE);
        }

        // Final so the click handler below can mark this row's own selector directly.
        final ImageView imageView = (ImageView) holder.getView(R.id.iv_pay_way_choose); //选择
        imageView.setSelected(item.isChecked());
        if (item.isChecked()){
            mCheckedPos = position;
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Example: with row 2 checked and row 5 tapped, row 2's selector is cleared if its
                // holder is laid out, and otherwise the row is rebound through notifyItemChanged;
                // data 2 is then unchecked and data 5 checked. Tapping the row that is already
                // checked unchecks it and then rechecks it, so it stays checked.
                if (mCheckedPos != -1){
                    BaseViewHolder holder = (BaseViewHolder)mRecyclerView.findViewHolderForLayoutPosition(mCheckedPos);
                    if (holder != null){
                        ImageView imageView = (ImageView)holder.getView(R.id.iv_pay_way_choose);
                        imageView.setSelected(false);
                    } else {
                        notifyItemChanged(mCheckedPos);
                    }
                    mData.get(mCheckedPos).setChecked(false);
                }

                mCheckedPos = position;
                mData.get(mCheckedPos).setChecked(true);
                imageView.setSelected(true);

                // position is the one captured when this row was bound, not a value read at click
                // time.
                if (mOnItemClickListener != null){
                    mOnItemClickListener.onItemClick(holder.itemView,position);
                }
            }
        });
    }

    @ModuleAnnotation("d9affc7cc981867b9c01c7a9ed128d8d-classes")
    public interface OnItemClickListener{
        void onItemClick(View view, int pos);
    }
}
