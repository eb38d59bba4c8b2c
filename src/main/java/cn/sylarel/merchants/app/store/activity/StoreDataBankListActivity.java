/*
 * Lists the banks that can be chosen and returns the tapped one to the caller. doAction asks the
 * presenter for the list using a request with default values, and getSuccess replaces the
 * adapter's contents with the result. A tap on a row puts its id, code and value into a result
 * intent with RESULT_OK and finishes the activity.
 */
package cn.sylarel.merchants.app.store.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.sylarel.lib.base.BaseActivity;
import cn.sylarel.lib.base.utils.RecyclerItemClickListener;
import cn.sylarel.merchants.app.store.R;
import cn.sylarel.merchants.app.store.adapter.BankListAdapter;
import cn.sylarel.merchants.app.store.model.request.GetBankListRequest;
import cn.sylarel.merchants.app.store.model.response.GetBankListResponse;
import cn.sylarel.merchants.app.store.presenter.StoreDataBankListContract;
import cn.sylarel.merchants.app.store.presenter.StoreDataBankListPresenter;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.List;

@ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
public class StoreDataBankListActivity extends BaseActivity<StoreDataBankListPresenter> implements StoreDataBankListContract.View, View.OnClickListener {

    private RecyclerView mRecycler;
    private BankListAdapter mAdapter;
    GetBankListRequest mGetBankListRequest = new GetBankListRequest();

    /**
     * Only an Activity context gets startActivityForResult with the given requestCode. Any other
     * context starts the screen in a new task, and then no result comes back.
     */
    public static void start(Context context, int requestCode) {
        Intent starter = new Intent(context, StoreDataBankListActivity.class);
        if (context instanceof Activity) {
            ((Activity) context).startActivityForResult(starter, requestCode);
        } else {
            starter.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(starter);
        }
    }

    @Override
    protected StoreDataBankListPresenter initPresenter() {
        return new StoreDataBankListPresenter();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_storedata_banklist;
    }

    @Override
    protected void assignViews() {
        mRecycler = findViewById(R.id.recycler);
        mRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mAdapter = new BankListAdapter(this);
        mRecycler.setAdapter(mAdapter);
    }

    @Override
    protected void getExtras(Bundle bundle) {

    }

    @Override
    protected void registerListeners() {
        // A tap returns the bank as the result; a long press is ignored.
        mRecycler.addOnItemTouchListener(new RecyclerItemClickListener(this, mRecycler, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                GetBankListResponse response = mAdapter.getItem(position);
                Intent intent = new Intent();
                // These extra keys are read back by StoreDataAddBankActivity.onActivityResult
                // under its request code.
                intent.putExtra("bankid", response.getId());
                intent.putExtra("bankcode", response.getBankCode());
                intent.putExtra("bankvalue", response.getBankValue());
                setResult(Activity.RESULT_OK, intent);
                finish();
            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        }));
    }

    @Override
    protected void doAction() {
        // The list is fetched once, when the activity starts, and the request is sent with
        // whatever default values it was created with.
        mPresenter.getBankList(mGetBankListRequest);
    }

    @Override
    protected boolean isRegisterEventBus() {
        return false;
    }

    @Override
    public void getSuccess(List<GetBankListResponse> data) {
        // replaceAll swaps in the whole fetched list for the previous contents.
        mAdapter.replaceAll(data);
    }

    @Override
    public void getFailed(String code) {

    }

    @Override
    public void onClick(View view) {

    }
}
