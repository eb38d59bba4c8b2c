/*
 * Shows the user's bank cards and returns the tapped card to the calling activity as a result,
 * then closes. The presenter reloads the list on every onResume, so a card added through the
 * add-bank screen is listed on return. An empty list switches the loading layout to its empty
 * message.
 */
package cn.sylarel.merchants.app.store.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.sylarel.lib.base.BaseActivity;
import cn.sylarel.lib.base.utils.RecyclerItemClickListener;
import cn.sylarel.lib.base.widgets.LoadingLayout;
import cn.sylarel.lib.base.widgets.MaterialToolBar;
import cn.sylarel.merchants.app.store.R;
import cn.sylarel.merchants.app.store.adapter.SelectBankAdapter;
import cn.sylarel.merchants.app.store.model.response.BankInfo;
import cn.sylarel.merchants.app.store.presenter.SelectBankContract;
import cn.sylarel.merchants.app.store.presenter.SelectBankPresenter;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.List;

@ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
public class SelectBankActivity extends BaseActivity<SelectBankPresenter> implements SelectBankContract.View {
    private MaterialToolBar mToolBar;
    private RecyclerView mRecycler;
    private SelectBankAdapter mBankAdapter;
    private LoadingLayout mLoadingLayout;

    /**
     * Started for a result, so the caller receives the chosen card through its request code.
     */
    public static void start(Activity activity, int requestCode) {
        Intent starter = new Intent(activity, SelectBankActivity.class);
        activity.startActivityForResult(starter, requestCode);
    }

    @Override
    protected SelectBankPresenter initPresenter() {
        return new SelectBankPresenter();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_select_bank;
    }

    @Override
    protected void getExtras(Bundle extras) {

    }

    @Override
    protected void assignViews() {
        mToolBar = findViewById(R.id.tool_bar);
        mRecycler = findViewById(R.id.recycler);
        mLoadingLayout = findViewById(R.id.layout_loading);

        mRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mBankAdapter = new SelectBankAdapter(this);
        mRecycler.setAdapter(mBankAdapter);

        mLoadingLayout.setEmptyText("您还没有添加可提现银行卡").setEmptyImage(R.drawable.bankselectempty);

    }

    @Override
    protected void registerListeners() {
        mRecycler.addOnItemTouchListener(new RecyclerItemClickListener(this, mRecycler, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The tapped item is marked selected, placed in the result intent under "bank" as
                // a Parcelable, and returned with RESULT_OK before finish() closes the screen.
                mBankAdapter.selectPosition(position);
                Intent intent = new Intent();
                intent.putExtra("bank", (Parcelable) mBankAdapter.getItem(position));
                setResult(RESULT_OK, intent);
                finish();
            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        }));
        findViewById(R.id.tv_bank_add).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The add-bank screen is opened with request code 1. No result is read here,
                // because onResume reloads the list when this screen returns to the front.
                StoreDataAddBankActivity.start(SelectBankActivity.this, 1);
            }
        });
    }

    @Override
    protected boolean isRegisterEventBus() {
        return false;
    }

    @Override
    protected void doAction() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading in onResume instead of doAction also refreshes the list after returning from
        // any other screen.
        mPresenter.getBankCardList();
    }

    @Override
    public void showBankCardList(List<BankInfo> bankInfo) {
        // On an empty list, only the empty view is shown, and the adapter is not replaced.
        if (bankInfo.size() == 0) {
            mLoadingLayout.showEmpty();
        } else {
            mLoadingLayout.showContent();
            mBankAdapter.replaceAll(bankInfo);
        }
    }
}
