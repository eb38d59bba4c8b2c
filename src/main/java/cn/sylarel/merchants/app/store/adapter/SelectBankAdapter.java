/*
 * Lists bank cards with bank name, account name, card number and bank icon, marking at most one of
 * them as selected by its adapter position.
 */
package cn.sylarel.merchants.app.store.adapter;

import android.content.Context;
import android.widget.ImageView;

import cn.sylarel.lib.base.adapter.BaseViewHolder;
import cn.sylarel.lib.base.adapter.QuickRecyclerAdapter;
import cn.sylarel.lib.base.utils.bitmap.ImageHelper;
import cn.sylarel.merchants.app.store.R;
import cn.sylarel.merchants.app.store.model.response.BankInfo;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
public class SelectBankAdapter extends QuickRecyclerAdapter<BankInfo> {

    /**
     * -1 selects nothing, since no adapter position equals it.
     */
    private int mSelectPosition;

    public SelectBankAdapter(Context context) {
        super(context, R.layout.item_bank_card);
        mSelectPosition = -1;
    }

    public void selectPosition(int position) {
        mSelectPosition = position;
        // Full rebind so the previous row switches back to the unselected icon; e.g.
        // selectPosition(2) after row 0 was chosen redraws row 0 unselected and row 2 selected.
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder holder, BankInfo item, int position) {

        holder.setText(R.id.tv_deposit_bank, item.getBankValue())
                .setText(R.id.tv_deposit_account, item.getAcctName())
                .setText(R.id.tv_deposit_card, item.getBankNo());

        ImageView ivLabl = holder.getView(R.id.iv_deposit_bank);
        ImageHelper.loadImage(mContext, item.getBankIcon(), ivLabl);

        if (position == mSelectPosition) {
            holder.setImageResource(R.id.iv_deposit_select, R.drawable.ic_bank_selected);
        } else {
            holder.setImageResource(R.id.iv_deposit_select, R.drawable.ic_bank_unselect);
        }
    }

}
