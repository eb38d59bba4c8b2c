/*
 * Shows the user's withdrawal bank cards and returns the one they pick. The presenter loads the
 * list in doAction and again on each onRestart, so the list is fresh after returning from
 * ModifySettlementBankActivity. showWithdrawalBankCardList either shows the empty state or fills
 * the adapter and updates the add button's label. Tapping a card that passes the verify-status
 * check returns it as a Parcelable under "bankInfo" with RESULT_OK. The add button opens the card
 * editor while fewer than 10 cards are listed.
 */
package cn.sylarel.merchants.app.store.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import cn.sylarel.lib.base.BaseActivity;
import cn.sylarel.lib.base.utils.RecyclerItemClickListener;
import cn.sylarel.lib.base.utils.ToastUtils;
import cn.sylarel.lib.base.widgets.LoadingLayout;
import cn.sylarel.merchants.app.store.R;
import cn.sylarel.merchants.app.store.adapter.SelectWithdrawalBankAdapter;
import cn.sylarel.merchants.app.store.model.response.SelectWithdrawalBankResponse;
import cn.sylarel.merchants.app.store.presenter.SelectWithdrawalBankContract;
import cn.sylarel.merchants.app.store.presenter.SelectWithdrawalBankPresenter;

import com.jakewharton.rxbinding.view.RxView;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.concurrent.TimeUnit;

import rx.functions.Action1;

@ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
public class SelectWithdrawalBankActivity extends BaseActivity<SelectWithdrawalBankPresenter> implements SelectWithdrawalBankContract.View{

    private LoadingLayout selectWithdrawalBankLayoutLoading;
    private RecyclerView selectWithdrawalBankRecycler;
    private TextView selectWithdrawalBankAdd;
    /**
     * Branch code passed in by the caller; the adapter receives it each time a non-empty list
     * arrives.
     */
    private String mBankBranchCode;
    private SelectWithdrawalBankAdapter selectWithdrawalBankAdapter;
    /**
     * Last non-empty response. It stays null until one arrives, and it is what the add button
     * passes to ModifySettlementBankActivity.
     */
    private SelectWithdrawalBankResponse bankListInfo;

    public static void start(Activity activity,String bankBranchCode,int code) {
        Intent intent = new Intent(activity, SelectWithdrawalBankActivity.class);
        intent.putExtra("bankBranchCode", bankBranchCode);
        activity.startActivityForResult(intent,code);
    }

    @Override
    protected SelectWithdrawalBankPresenter initPresenter() {
        return new SelectWithdrawalBankPresenter();
    }

    @Override
    protected boolean isRegisterEventBus() {
        return false;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_select_withdrawal_bank;
    }

    @Override
    protected void assignViews() {
        selectWithdrawalBankLayoutLoading = (LoadingLayout) findViewById(R.id.select_withdrawal_bank_layout_loading);
        selectWithdrawalBankRecycler = (RecyclerView) findViewById(R.id.select_withdrawal_bank_recycler);
        selectWithdrawalBankAdd = (TextView) findViewById(R.id.select_withdrawal_bank_add);


        LinearLayoutManager manager = new LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false);
        selectWithdrawalBankRecycler.setLayoutManager(manager);
        selectWithdrawalBankAdapter = new SelectWithdrawalBankAdapter(this);
        selectWithdrawalBankRecycler.setAdapter(selectWithdrawalBankAdapter);
        // The empty-state text says no withdrawable bank card has been added yet.
        selectWithdrawalBankLayoutLoading.setEmptyText("您还没有添加可提现银行卡");
        selectWithdrawalBankLayoutLoading.setEmptyImage(R.drawable.bankselectempty);
    }

    @Override
    protected void registerListeners() {
        selectWithdrawalBankRecycler.addOnItemTouchListener(new RecyclerItemClickListener(this, selectWithdrawalBankRecycler, new RecyclerItemClickListener.OnItemClickListener() {
            // Cards whose verifyStatus is anything other than "succeeded" or "needless" ignore
            // taps and do not close the screen.
            @Override public void onItemClick(View view, int position) {
                //设置了银行卡信息,并且可用
                if (selectWithdrawalBankAdapter.getItem(position).getVerifyStatus().equals("succeeded")
                        || selectWithdrawalBankAdapter.getItem(position).getVerifyStatus().equals("needless")) {
                    selectWithdrawalBankAdapter.setBankBranchCode(selectWithdrawalBankAdapter.getItem(position).getBankBranchCode());
                    Intent intent=new Intent();
                    // The adapter item is cast to Parcelable, so the item type must implement it
                    // or this throws ClassCastException.
                    intent.putExtra("bankInfo",(Parcelable) selectWithdrawalBankAdapter.getItem(position));
                    setResult(RESULT_OK,intent);
                    finish();
                }
            }
            @Override public void onItemLongClick(View view, int position) {

            }
        }));

        // throttleFirst drops extra taps within one second, so a double tap opens the editor once.
        RxView.clicks(selectWithdrawalBankAdd).throttleFirst(1, TimeUnit.SECONDS).subscribe(new Action1<Void>() {
            @Override public void call(Void aVoid) {
                // The limit counts every listed card, including unverified ones; at 10 or more a
                // toast says at most 10 cards can be added.
                if (selectWithdrawalBankAdapter.getItemCount() < 10) {
                    ModifySettlementBankActivity.start(SelectWithdrawalBankActivity.this,bankListInfo);
                } else {
                    ToastUtils.showShortToast(mContext, "最多可添加10张银行卡");
                }
            }
        });
    }

    @Override
    protected void getExtras(Bundle bundle) {
        mBankBranchCode = bundle.getString("bankBranchCode");
    }

    @Override
    protected void doAction() {
        mPresenter.getWithdrawalBankCardList();
    }

    @Override
    protected void onRestart() {
        // Reloads the list when the activity comes back to the foreground, for example after a
        // card was added or changed.
        mPresenter.getWithdrawalBankCardList();
        super.onRestart();
    }

    @Override
    public void showWithdrawalBankCardList(SelectWithdrawalBankResponse listInfo) {
        // A null response or a null list leaves the adapter's old rows in place. An empty non-null
        // list clears it, so getItemCount drops to 0 and the add limit is rechecked.
        if (listInfo == null || listInfo.getList() == null || listInfo.getList().size() <= 0) {
            if (listInfo != null && listInfo.getList() != null) {
                selectWithdrawalBankAdapter.replaceAll(listInfo.getList());
            }
            selectWithdrawalBankLayoutLoading.showEmpty();
        } else {
            bankListInfo = listInfo;
            selectWithdrawalBankLayoutLoading.showContent();

            selectWithdrawalBankAdapter.setOrganizationType(listInfo.getOrganizationType());
            selectWithdrawalBankAdapter.setBankBranchCode(mBankBranchCode);

            selectWithdrawalBankAdapter.replaceAll(listInfo.getList());
            // With organization type "0" and exactly one card, the button shows modify_bank_card.
            // Any other combination, for example type "0" with two cards, shows
            // modify_settlement_bank.
            if (bankListInfo.getOrganizationType().equals("0") && selectWithdrawalBankAdapter.getItemCount() == 1) {
                selectWithdrawalBankAdd.setText(mContext.getResources().getString(R.string.modify_bank_card));
            } else {
                selectWithdrawalBankAdd.setText(mContext.getResources().getString(R.string.modify_settlement_bank));
            }
        }
    }

    /**
     * Contract callback with no behaviour on this screen.
     */
    @Override
    public void showChinaumsUserDelete() {

    }


}
