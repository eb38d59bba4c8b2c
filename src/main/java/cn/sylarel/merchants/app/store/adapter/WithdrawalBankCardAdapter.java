/*
 * Binds withdrawal bank cards, showing each card's bank icon, name, account number and a
 * verification tip driven by its verifyStatus string. Tapping the tip opens a failure dialog or a
 * QR-code verification dialog, depending on status. Tapping the select button hands the card's
 * settle account id to OnDeleteBankCard. Both tap streams are throttled to one event per second.
 * setOrganizationType must be called before rows are bound, since convert dereferences it.
 */
package cn.sylarel.merchants.app.store.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.sylarel.lib.base.adapter.BaseViewHolder;
import cn.sylarel.lib.base.adapter.QuickRecyclerAdapter;
import cn.sylarel.lib.base.utils.bitmap.ImageHelper;
import cn.sylarel.merchants.app.store.R;
import cn.sylarel.merchants.app.store.model.response.SelectWithdrawalBankResponse;
import cn.sylarel.merchants.app.store.widgets.AuthenticationResultQrCodeDialog;

import com.jakewharton.rxbinding.view.RxView;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.concurrent.TimeUnit;

import rx.functions.Action1;

@ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
public class WithdrawalBankCardAdapter extends QuickRecyclerAdapter<SelectWithdrawalBankResponse.BankList> {

    private OnDeleteBankCard mOnDeleteBankCard;
    /**
     * Compared with "0" in convert to decide whether the select button shows.
     */
    private String organizationType;

    public void setOrganizationType(String organizationType) {
        this.organizationType = organizationType;
    }

    public WithdrawalBankCardAdapter(Context context) {
        super(context, R.layout.item_withdrawal_bank_card);
    }

    public void setOnDeleteBankCard(OnDeleteBankCard onDeleteBankCard) {
        this.mOnDeleteBankCard = onDeleteBankCard;
    }


    @Override
    protected void convert(BaseViewHolder holder, final SelectWithdrawalBankResponse.BankList item, int position) {

        ImageView iv_bank_card_image = holder.getView(R.id.withdrawal_bank_card_image);
        ImageHelper.loadImage(mContext, item.getBankIcon(), iv_bank_card_image);
        // With organization type "0" and only one card in the list, the select button is hidden,
        // so that card cannot be passed to deleteBankCard; for example, two cards under type "0"
        // both show the button.
        if (organizationType.equals("0") && mData.size() == 1) {
            holder.setVisible(R.id.withdrawal_bank_card_select, false);
        } else {
            holder.setVisible(R.id.withdrawal_bank_card_select, true);
        }
        TextView withdrawal_bank_card_tip = holder.getView(R.id.withdrawal_bank_card_tip);
        // One arrow drawable is fetched per bind; it is attached to the tip only for failed and
        // processing, the two statuses whose tip tap opens a dialog.
        Drawable drawable = mContext.getResources().getDrawable(R.drawable.ic_arrow_gray);
        switch (item.getVerifyStatus()) {
            // Verified cards and cards needing no verification hide the divider line and the tip.
            case "succeeded":
            case "needless":
                holder.setVisible(R.id.withdrawal_bank_card_line, false);
                withdrawal_bank_card_tip.setVisibility(View.GONE);
                break;
            case "blocked":
                holder.setVisible(R.id.withdrawal_bank_card_line, true);
                withdrawal_bank_card_tip.setVisibility(View.VISIBLE);
                withdrawal_bank_card_tip.setText("验证锁定中，需联系工作人员重新打款");
                // Clearing the drawables matters because a recycled row may still carry the arrow
                // from a failed or processing card.
                withdrawal_bank_card_tip.setCompoundDrawables(null, null, null, null);
                break;
            case "failed":
                holder.setVisible(R.id.withdrawal_bank_card_line, true);
                withdrawal_bank_card_tip.setVisibility(View.VISIBLE);
                withdrawal_bank_card_tip.setText(item.getAcctValidationFailureMsg());
                // setCompoundDrawables uses the drawable's own bounds rather than its intrinsic
                // size, so the bounds are set to its minimum width and height first.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                withdrawal_bank_card_tip.setCompoundDrawables(null, null, drawable, null);
                break;
            case "processing_1":
                holder.setVisible(R.id.withdrawal_bank_card_line, true);
                withdrawal_bank_card_tip.setVisibility(View.VISIBLE);
                withdrawal_bank_card_tip.setText("验证审核中");
                withdrawal_bank_card_tip.setCompoundDrawables(null, null, null, null);
                break;
            case "processing":
                holder.setVisible(R.id.withdrawal_bank_card_line, true);
                withdrawal_bank_card_tip.setVisibility(View.VISIBLE);
                withdrawal_bank_card_tip.setText("验证中：请查询该银行卡中银行汇入的金额，填写并进行验证");
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                withdrawal_bank_card_tip.setCompoundDrawables(null, null, drawable, null);
                break;
        }
        holder.setText(R.id.withdrawal_bank_card_name, item.getBankName())
                .setText(R.id.withdrawal_bank_card_number, item.getBankAcctNo());
        // throttleFirst passes the first tap and drops any others within one second, so a quick
        // double tap opens only one dialog; statuses other than failed and processing do nothing
        // here.
        RxView.clicks(holder.getView(R.id.withdrawal_bank_card_tip))
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        switch (item.getVerifyStatus()) {
                            case "failed":
                                new AlertDialog.Builder(mContext).setTitle("验证失败").setMessage(item.getAcctValidationFailureMsg())
                                        .setNegativeButton("确定", null).show();
                                break;
                            case "processing":
                                // The QR dialog receives a title meaning "awaiting account
                                // verification", plus the card's settle account id and deadline.
                                AuthenticationResultQrCodeDialog dialog = new AuthenticationResultQrCodeDialog(mContext, "待账户验证", item.getSettleAcctId(), item.getDeadline());
                                dialog.show();
                                break;
                        }
                    }
                });
        RxView.clicks(holder.getView(R.id.withdrawal_bank_card_select))
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        // The tap needs both a listener and a non-empty settle account id;
                        // otherwise it is ignored.
                        if (mOnDeleteBankCard != null && !TextUtils.isEmpty(item.getSettleAcctId())) {
                            mOnDeleteBankCard.deleteBankCard(item.getSettleAcctId());
                        }
                    }
                });
    }

    @ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
    public interface OnDeleteBankCard {
        void deleteBankCard(String bandCardId);
    }
}
