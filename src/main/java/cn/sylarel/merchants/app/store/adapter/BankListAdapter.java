/*
 * Shows the list of banks, with each row displaying the bank's name from getBankValue and its icon
 * loaded from a URL.
 */
package cn.sylarel.merchants.app.store.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import cn.sylarel.lib.base.adapter.BaseViewHolder;
import cn.sylarel.lib.base.adapter.QuickRecyclerAdapter;
import cn.sylarel.lib.base.utils.bitmap.ImageHelper;
import cn.sylarel.merchants.app.store.R;
import cn.sylarel.merchants.app.store.model.response.GetBankListResponse;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
public class BankListAdapter extends QuickRecyclerAdapter<GetBankListResponse> {
    /**
     * These fields are overwritten on every convert call, so they only ever refer to the views of
     * the row bound most recently.
     */
    private TextView mTvBankName;
    private ImageView mIvBankPic;

    public BankListAdapter(Context context) {
        super(context, new int[]{R.layout.item_bank});
    }

    @Override
    protected void convert(BaseViewHolder holder, GetBankListResponse bankList, int position) {
        mTvBankName = (TextView) holder.getView(R.id.tv_banklist_name);
        mIvBankPic = (ImageView) holder.getView(R.id.iv_banklist_pic);

        mTvBankName.setText(bankList.getBankValue());
        ImageHelper.loadImage(mContext, bankList.getIcon(), mIvBankPic);
    }
}
