/*
 * Binds each bank card entry to the item_bankcard row. convert looks up the row's five views. When
 * the item is non-null it fills in the bank value, place, account name, bracketed number and the
 * icon loaded through ImageHelper. The view fields are reassigned on every bind, so after a bind
 * they refer to the most recently bound row. setOnItemClickListener only stores the listener
 * reference.
 */
package cn.sylarel.merchants.app.store.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.sylarel.merchants.app.store.R;
import cn.sylarel.merchants.app.store.model.response.BankInfoResponse;
import cn.sylarel.merchants.lib.base.adapter.BaseViewHolder;
import cn.sylarel.merchants.lib.base.adapter.QuickRecyclerAdapter;
import cn.sylarel.merchants.lib.base.utils.ImageHelper;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("app.store")
public class BankInfoAdapter extends QuickRecyclerAdapter<BankInfoResponse.BankList> implements View.OnClickListener {

    private int mark = 0;
    private TextView mTvBankcardBankvalue;
    private TextView mTvBankcardBankplace;
    private TextView mTvBankcardAcctname;
    private TextView mTvBankcardBankNo;
    private ImageView mIvBankPic;

    public BankInfoAdapter(Context context) {
        super(context, new int[]{R.layout.item_bankcard});
    }

    private OnItemClickListener mOnItemClickListener;

    @Override
    public void onClick(View v) {
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    @Override
    protected void convert(BaseViewHolder holder, BankInfoResponse.BankList item, int position) {
        mTvBankcardBankvalue = holder.getView(R.id.tv_bankcard_bankvalue);
        mTvBankcardBankplace = holder.getView(R.id.tv_bankcard_bankplace);
        mTvBankcardAcctname = holder.getView(R.id.tv_bankcard_acctname);
        mTvBankcardBankNo = holder.getView(R.id.tv_bankcard_bankno);
        mIvBankPic = holder.getView(R.id.iv_bankcard_pic);
        // A null item leaves the row's views showing whatever they held from their previous bind.
        if (item != null) {
            mTvBankcardBankvalue.setText(item.getBankValue());
            mTvBankcardBankplace.setText(item.getBankPlace());
            mTvBankcardAcctname.setText(item.getAcctName());
            // The number is wrapped in parentheses, so "1234" shows "(1234)"; string concatenation
            // turns a null number into "(null)".
            mTvBankcardBankNo.setText("(" + item.getBankNo() + ")");
            ImageHelper.loadImage(mContext,item.getBankIcon()).into(mIvBankPic);
        }
    }

    @ModuleAnnotation("app.store")
    public interface OnItemClickListener {
    }
}
