/*
 * Shows the merchant's withdrawal bank cards and lets the user add or delete them. Each onResume
 * asks the presenter for the list, and showWithdrawalBankCardList either fills the adapter or
 * switches to the empty state. Deleting goes through a confirmation dialog and then the presenter.
 * Its success callback fetches the list again. The add button opens ModifySettlementBankActivity
 * with the last non-empty response, and the adapter's item count decides both the delete and the
 * add limits.
 */
package cn.sylarel.merchants.app.store.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import cn.sylarel.lib.base.BaseActivity;
import cn.sylarel.lib.base.utils.ToastUtils;
import cn.sylarel.lib.base.widgets.LoadingLayout;
import cn.sylarel.merchants.app.store.R;
import cn.sylarel.merchants.app.store.adapter.WithdrawalBankCardAdapter;
import cn.sylarel.merchants.app.store.model.response.SelectWithdrawalBankResponse;
import cn.sylarel.merchants.app.store.presenter.SelectWithdrawalBankContract;
import cn.sylarel.merchants.app.store.presenter.SelectWithdrawalBankPresenter;

import com.jakewharton.rxbinding.view.RxView;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.concurrent.TimeUnit;

import rx.functions.Action1;

//可提现银行卡
@ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
public class WithdrawalBankCardActivity extends BaseActivity<SelectWithdrawalBankPresenter> implements SelectWithdrawalBankContract.View {
    /**
     * Switches between the card list and the empty-state message and image set in assignViews.
     */
    private LoadingLayout withdrawalBankCardLayoutLoading;
    private TextView withdrawalBankCardAdd;
    private WithdrawalBankCardAdapter withdrawalBankCardAdapter;
    /**
     * Last response that held at least one card; it stays null until such a response arrives and
     * is not reset when a later list comes back empty.
     */
    private SelectWithdrawalBankResponse bankListInfo;

    @Override
    protected SelectWithdrawalBankPresenter initPresenter() {
        return new SelectWithdrawalBankPresenter();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_withdrawal_bank_card;
    }

    @Override
    protected void getExtras(Bundle extras) {

    }

    @Override
    protected void assignViews() {
        withdrawalBankCardLayoutLoading = findViewById(R.id.withdrawal_bank_card_layout_loading);
        RecyclerView recyclerView = findViewById(R.id.withdrawal_bank_card_recycler);
        withdrawalBankCardAdd = findViewById(R.id.withdrawal_bank_card_add);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        withdrawalBankCardAdapter = new WithdrawalBankCardAdapter(this);
        recyclerView.setAdapter(withdrawalBankCardAdapter);
        withdrawalBankCardLayoutLoading.setEmptyText("您还没有添加可提现银行卡");
        withdrawalBankCardLayoutLoading.setEmptyImage(R.drawable.bankselectempty);
    }

    @Override
    protected void registerListeners() {
        withdrawalBankCardAdapter.setOnDeleteBankCard(new WithdrawalBankCardAdapter.OnDeleteBankCard() {
            @Override
            public void deleteBankCard(final String sellteAcctId) {
                // A card can be deleted only while more than one is listed; with exactly one the
                // user gets a notice instead, so the last bound card is never sent for deletion.
                if (withdrawalBankCardAdapter.getItemCount() > 1) {
                    new AlertDialog.Builder(WithdrawalBankCardActivity.this).setMessage("确定删除该银行卡？")
                            .setNegativeButton("取消", null).setPositiveButton("删除", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Runs only after the user confirms; on success the presenter calls
                            // showChinaumsUserDelete, which reloads the list.
                            mPresenter.getChinaumsUserDelete(sellteAcctId);
                        }
                    }).show();
                } else {
                    new AlertDialog.Builder(WithdrawalBankCardActivity.this).setMessage("至少需绑定一张银行卡，请新增其他卡后重试")
                            .setNegativeButton("确定", null).show();
                }
            }
        });
        // throttleFirst passes the first tap and drops further taps for one second, so a quick
        // double tap opens the next screen once.
        RxView.clicks(withdrawalBankCardAdd).throttleFirst(1, TimeUnit.SECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                // With 9 cards the add screen opens; with 10 or more only the limit toast is
                // shown.
                if (withdrawalBankCardAdapter.getItemCount() < 10) {
                    // Passes bankListInfo as it stands, which is null if no non-empty list has
                    // loaded yet.
                    ModifySettlementBankActivity.start(WithdrawalBankCardActivity.this, bankListInfo);
                } else {
                    ToastUtils.showShortToast(mContext, "最多可添加10张银行卡");
                }
            }
        });
    }

    @Override
    protected void doAction() {

    }

    /**
     * Started for a result, so the caller's onActivityResult receives the given requestCode when
     * this screen closes.
     */
    public static void start(Activity activity, int requestCode) {
        Intent intent = new Intent(activity, WithdrawalBankCardActivity.class);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading here, not once in doAction, refreshes the list after returning from the add or
        // modify screen.
        mPresenter.getWithdrawalBankCardList();
    }

    @Override
    public void showWithdrawalBankCardList(SelectWithdrawalBankResponse bankListInfo) {
        // A null response, a null list and an empty list all lead to the empty state below.
        if (bankListInfo != null && bankListInfo.getList() != null && bankListInfo.getList().size() > 0) {
            this.bankListInfo = bankListInfo;
            withdrawalBankCardLayoutLoading.showContent();
            // Organization type is handed to the adapter before the new items, so it is already
            // set when they are replaced.
            withdrawalBankCardAdapter.setOrganizationType(bankListInfo.getOrganizationType());
            withdrawalBankCardAdapter.replaceAll(bankListInfo.getList());
            // The button reads modify_bank_card only when the organization type is "0" and exactly
            // one card is listed; every other case uses modify_settlement_bank.
            if (this.bankListInfo.getOrganizationType().equals("0") && withdrawalBankCardAdapter.getItemCount() == 1) {
                withdrawalBankCardAdd.setText(mContext.getResources().getString(R.string.modify_bank_card));
            } else {
                withdrawalBankCardAdd.setText(mContext.getResources().getString(R.string.modify_settlement_bank));
            }
        } else {
            // Clearing the adapter makes getItemCount return 0, so the delete and add limits do
            // not count stale rows.
            withdrawalBankCardAdapter.clear();
            withdrawalBankCardLayoutLoading.showEmpty();
        }
    }

    @Override
    public void showChinaumsUserDelete() {
        // Refetching from the presenter makes the list match the server after a deletion rather
        // than removing the row locally.
        ToastUtils.showShortToast(this, "删除成功");
        mPresenter.getWithdrawalBankCardList();
    }

    @Override
    protected boolean isRegisterEventBus() {
        return false;
    }
}
