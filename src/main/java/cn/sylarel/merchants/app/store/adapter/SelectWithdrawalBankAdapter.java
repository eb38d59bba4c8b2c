/*
 * Renders withdrawal bank cards and styles each row by its verification status string. Cards that
 * are being verified, have failed, are under review or are blocked are greyed out, lose the
 * selection icon, and show a divider and a status tip. Verified cards, with status succeeded or
 * needless, use dark text and a selection icon. The selected card is the one whose bank branch
 * code equals the value given to setBankBranchCode, and changing that value rebinds every row.
 * Tapping the tip repeats the processing or failed message as a toast, at most once per second.
 */
package cn.sylarel.merchants.app.store.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.sylarel.lib.base.adapter.BaseViewHolder;
import cn.sylarel.lib.base.adapter.QuickRecyclerAdapter;
import cn.sylarel.lib.base.utils.ToastUtils;
import cn.sylarel.lib.base.utils.bitmap.ImageHelper;
import cn.sylarel.merchants.app.store.R;
import cn.sylarel.merchants.app.store.model.response.SelectWithdrawalBankResponse;

import com.jakewharton.rxbinding.view.RxView;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.concurrent.TimeUnit;

import rx.functions.Action1;

@ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
public class SelectWithdrawalBankAdapter extends QuickRecyclerAdapter<SelectWithdrawalBankResponse.BankList> {
    private String organizationType;
    /**
     * Branch code of the chosen card; while it is null no card matches, since String.equals(null)
     * is false. Cards sharing this code are all shown as selected.
     */
    private String mBankBranchCode;

    public SelectWithdrawalBankAdapter(Context context) {
        super(context, R.layout.item_select_withdrawal_bank_card);
    }

    public void setOrganizationType(String organizationType) {
        this.organizationType = organizationType;
    }

    public void setBankBranchCode(String bankBranchCode) {
        this.mBankBranchCode = bankBranchCode;
        // Full rebind moves the selected icon from the previous card to the new one.
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder holder, final SelectWithdrawalBankResponse.BankList bankList, int position) {
        ImageView icon = holder.getView(R.id.select_withdrawal_bank_card_image);
        ImageHelper.loadImage(mContext, bankList.getBankIcon(), icon);
        final TextView status = holder.getView(R.id.select_withdrawal_bank_card_tip);
        // A fresh arrow drawable for each bind; it is attached only for the processing and failed
        // statuses, whose tip answers a tap with a toast.
        Drawable nav_up = mContext.getResources().getDrawable(R.drawable.ic_arrow_gray);
        // Status matching is exact and case-sensitive; a status not listed reaches default and
        // keeps the colours, icons and tip from whatever was bound to these views before.
        switch (bankList.getVerifyStatus()) {
            case "processing":
                holder.setTextColor(R.id.select_withdrawal_bank_card_name, mContext.getResources().getColor(R.color.color_B1B1B1))
                        .setTextColor(R.id.select_withdrawal_bank_card_number, mContext.getResources().getColor(R.color.color_B1B1B1))
                        .setVisible(R.id.select_withdrawal_bank_card_select, false)
                        .setVisible(R.id.select_withdrawal_bank_card_line, true);
                status.setVisibility(View.VISIBLE);
                status.setText("验证中：请查询该银行卡中银行汇入的金额，填写并进行验证");
                // setCompoundDrawables draws using the drawable's own bounds, so they are set to
                // its minimum size first or the arrow would not appear.
                nav_up.setBounds(0, 0, nav_up.getMinimumWidth(), nav_up.getMinimumHeight());
                status.setCompoundDrawables(null, null, nav_up, null);
                break;
            case "failed":
                holder.setTextColor(R.id.select_withdrawal_bank_card_name, mContext.getResources().getColor(R.color.color_B1B1B1))
                        .setTextColor(R.id.select_withdrawal_bank_card_number, mContext.getResources().getColor(R.color.color_B1B1B1))
                        .setVisible(R.id.select_withdrawal_bank_card_select, false)
                        .setVisible(R.id.select_withdrawal_bank_card_line, true);
                status.setVisibility(View.VISIBLE);
                // The failure text is taken from the item itself rather than a fixed string.
                status.setText(bankList.getAcctValidationFailureMsg());
                nav_up.setBounds(0, 0, nav_up.getMinimumWidth(), nav_up.getMinimumHeight());
                status.setCompoundDrawables(null, null, nav_up, null);
                break;
            case "processing_1":
                holder.setTextColor(R.id.select_withdrawal_bank_card_name, mContext.getResources().getColor(R.color.color_B1B1B1))
                        .setTextColor(R.id.select_withdrawal_bank_card_number, mContext.getResources().getColor(R.color.color_B1B1B1))
                        .setVisible(R.id.select_withdrawal_bank_card_select, false)
                        .setVisible(R.id.select_withdrawal_bank_card_line, true);
                status.setVisibility(View.VISIBLE);
                status.setText("验证审核中");
                // Clearing the compound drawables removes an arrow left by an earlier bind;
                // under-review and blocked cards show text only.
                status.setCompoundDrawables(null, null, null, null);
                break;
            case "blocked":
                holder.setTextColor(R.id.select_withdrawal_bank_card_name, mContext.getResources().getColor(R.color.color_B1B1B1))
                        .setTextColor(R.id.select_withdrawal_bank_card_number, mContext.getResources().getColor(R.color.color_B1B1B1))
                        .setVisible(R.id.select_withdrawal_bank_card_select, false)
                        .setVisible(R.id.select_withdrawal_bank_card_line, true);
                status.setVisibility(View.VISIBLE);
                status.setText("验证锁定中，需联系工作人员重新打款");
                status.setCompoundDrawables(null, null, null, null);
                break;
            case "succeeded":
            case "needless":
                holder.setTextColor(R.id.select_withdrawal_bank_card_name, mContext.getResources().getColor(R.color.color_2F2F2F))
                        .setTextColor(R.id.select_withdrawal_bank_card_number, mContext.getResources().getColor(R.color.color_2F2F2F))
                        .setVisible(R.id.select_withdrawal_bank_card_select, true)
                        .setVisible(R.id.select_withdrawal_bank_card_line, false)
                        .setVisible(R.id.select_withdrawal_bank_card_tip, false);
                // The card's own branch code is the receiver of equals, so it has to be non-null
                // for verified cards.
                if (bankList.getBankBranchCode().equals(mBankBranchCode)) {
                    holder.setImageResource(R.id.select_withdrawal_bank_card_select, R.drawable.ic_bank_selected);
                } else {
                    holder.setImageResource(R.id.select_withdrawal_bank_card_select, R.drawable.ic_bank_unselect);
                }
                break;
            default:
                break;
        }
        // Name and number are set after the switch so every status, including unlisted ones, shows
        // them; the colours chosen above apply to this text.
        holder.setText(R.id.select_withdrawal_bank_card_name, bankList.getBankName())
                .setText(R.id.select_withdrawal_bank_card_number, bankList.getBankAcctNo());
        // throttleFirst passes the first click and drops any others within the next second, so
        // rapid taps give a single toast.
        RxView.clicks(holder.getView(R.id.select_withdrawal_bank_card_tip))
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        // Only processing and failed produce a toast, the same statuses whose tip
                        // carries an arrow; other statuses ignore the tap.
                        if (bankList.getVerifyStatus().equals("processing")) {
                            ToastUtils.showShortToast(mContext, "验证中：请查询该银行卡中银行汇入的金额，填写并进行验证");
                        } else if (bankList.getVerifyStatus().equals("failed")) {
                            ToastUtils.showShortToast(mContext, bankList.getAcctValidationFailureMsg());
                        }
                    }
                });
    }
}
