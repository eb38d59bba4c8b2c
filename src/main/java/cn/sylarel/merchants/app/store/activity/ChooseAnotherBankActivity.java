/*
 * Lets the user search a paged list of banks and returns the chosen one to the caller as an
 * activity result. Every request goes through ChooseAnotherBankPresenter.getAnotherBankList, whose
 * boolean picks a first-page reload (true) or the next page (false) and whose string is the
 * trimmed search text. The presenter answers through replaceData, addData, setHasMoreItems and the
 * show methods. Those show methods check whether the adapter is empty, so a failed or empty reply
 * hides the list only when no rows are showing yet. The debounced search subscription is kept in a
 * field so onDestroy can end it.
 */
package cn.sylarel.merchants.app.store.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import cn.sylarel.lib.base.BaseActivity;
import cn.sylarel.lib.base.utils.ScreenUtils;
import cn.sylarel.lib.base.utils.StringUtils;
import cn.sylarel.lib.base.widgets.DividerItemDecoration;
import cn.sylarel.lib.base.widgets.LoadingLayout;
import cn.sylarel.lib.base.widgets.refresh.PullRefreshLayoutBase;
import cn.sylarel.lib.base.widgets.refresh.PullToRefreshRecyclerView;
import cn.sylarel.merchants.app.store.R;
import cn.sylarel.merchants.app.store.adapter.ChoseAnotherBankAdapter;
import cn.sylarel.merchants.app.store.model.response.AnotherBankResponse;
import cn.sylarel.merchants.app.store.presenter.ChooseAnotherBankContract;
import cn.sylarel.merchants.app.store.presenter.ChooseAnotherBankPresenter;

import com.jakewharton.rxbinding.widget.RxTextView;
import com.jakewharton.rxbinding.widget.TextViewTextChangeEvent;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

@ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
public class ChooseAnotherBankActivity extends BaseActivity<ChooseAnotherBankPresenter> implements ChooseAnotherBankContract.View {


    private EditText chooseAnotherBankSearch;
    private LoadingLayout chooseAnotherBankLayoutLoading;
    private PullToRefreshRecyclerView chooseAnotherBankRecycler;
    private ChoseAnotherBankAdapter choseAnotherBankAdapter;
    private Subscription mSearchSubscription;

    @Override
    protected ChooseAnotherBankPresenter initPresenter() {
        return new ChooseAnotherBankPresenter();
    }

    @Override
    protected void getExtras(Bundle bd) {

    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_choose_another_bank;
    }

    @Override
    protected boolean isRegisterEventBus() {
        return false;
    }

    @Override
    protected void assignViews() {
        chooseAnotherBankSearch = findViewById(R.id.choose_another_bank_search);
        chooseAnotherBankLayoutLoading = findViewById(R.id.choose_another_bank_layout_loading);
        chooseAnotherBankRecycler = findViewById(R.id.choose_another_bank_recycler);
        chooseAnotherBankLayoutLoading.showContent();
        chooseAnotherBankRecycler.setEnabled(false);
        chooseAnotherBankRecycler.getRefreshView().setLayoutManager(new LinearLayoutManager(this,
                LinearLayoutManager.VERTICAL, false));
        chooseAnotherBankRecycler.getRefreshView().addItemDecoration(new DividerItemDecoration(this,
                getResources().getColor(R.color.color_ECECEC),
                (int)ScreenUtils.dpToPx(1), 40, 40, true));
        choseAnotherBankAdapter = new ChoseAnotherBankAdapter(this);
        chooseAnotherBankRecycler.getRefreshView().setAdapter(choseAnotherBankAdapter);
    }

    @Override
    protected void registerListeners() {
        // On key-up, the search key runs the search at once instead of waiting for the debounce.
        // Returning false leaves the event to the EditText's default handling.
        chooseAnotherBankSearch.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if ((keyCode == KeyEvent.KEYCODE_SEARCH) && event.getAction() == KeyEvent.ACTION_UP) {
                    mPresenter.getAnotherBankList(true, StringUtils.trimString(chooseAnotherBankSearch.getText()));
                }
                return false;
            }
        });

        // RxBinding emits the current text on subscribe, and doAction requests nothing, so the
        // first page comes from that emission about 500 ms after registration. Debounce collapses
        // bursts: typing "a" then "b" within 500 ms sends one request, for "ab". debounce delivers
        // on a background scheduler by default, so observeOn moves the call back to the main
        // thread before the EditText is read.
        mSearchSubscription = RxTextView.textChangeEvents(chooseAnotherBankSearch)
                .debounce(500, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<TextViewTextChangeEvent>() {
            @Override
            public void call(TextViewTextChangeEvent textViewTextChangeEvent) {
                mPresenter.getAnotherBankList(true, StringUtils.trimString(chooseAnotherBankSearch.getText()));
            }
        });

        choseAnotherBankAdapter.setOnItemClickListener(new ChoseAnotherBankAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(AnotherBankResponse item) {
                // The caller reads the choice from the extras bankCode, bankBranchCode and
                // bankName; bankName is filled from getLname.
                Intent intent=new Intent();
                intent.putExtra("bankCode", item.getBankCode());
                intent.putExtra("bankBranchCode", item.getBankBranchCode());
                intent.putExtra("bankName", item.getLname());
                setResult(RESULT_OK, intent);
                finish();
            }
        });

        chooseAnotherBankLayoutLoading.setRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry reloads the first page with an empty keyword, whatever the search box
                // holds.
                mPresenter.getAnotherBankList(true, "");
            }
        });

        chooseAnotherBankRecycler.setOnRefreshListener(new PullRefreshLayoutBase.OnRefreshListener() {
            @Override
            public void onRefresh() {
                mPresenter.getAnotherBankList(true, StringUtils.trimString(chooseAnotherBankSearch.getText()));
            }

            @Override
            public void onLoadMore() {
                // Load-more passes false, the next-page request, with the same trimmed keyword
                // that refresh uses.
                mPresenter.getAnotherBankList(false, StringUtils.trimString(chooseAnotherBankSearch.getText()));
            }
        });
    }

    @Override
    protected void doAction() {

    }

    @Override
    public void showLoadingView() {
        // The full-screen spinner appears only when no rows are shown; with rows present, loading
        // stays behind the existing list.
        if(choseAnotherBankAdapter.isEmpty()){
            chooseAnotherBankLayoutLoading.showLoading();
        }
    }

    @Override
    public void showErrorView() {
        // The pull indicator is stopped first so it is not left spinning under the error state.
        // Rows already loaded stay visible instead of being covered by the error view.
        chooseAnotherBankRecycler.setRefreshing(false);
        if(choseAnotherBankAdapter.isEmpty()){
            chooseAnotherBankLayoutLoading.showError();
        }else{
            chooseAnotherBankLayoutLoading.showContent();
        }
    }

    @Override
    public void showEmptyView() {
        if(choseAnotherBankAdapter.isEmpty()){
            chooseAnotherBankLayoutLoading.showEmpty();
        }else{
            chooseAnotherBankLayoutLoading.showContent();
        }
    }

    @Override
    public void replaceData(List list) {
        choseAnotherBankAdapter.replaceAll(list);
    }

    @Override
    public void addData(List list) {
        choseAnotherBankAdapter.addAll(list);
    }

    @Override
    public void onRefreshComplete() {
        // After a reload, showEmptyView also acts as the content switch: it shows the empty state
        // for zero rows and the list otherwise.
        chooseAnotherBankRecycler.setRefreshing(false);
        showEmptyView();
    }

    @Override
    public void setHasMoreItems(boolean hasMoreItems) {
        chooseAnotherBankRecycler.setHasMoreItems(hasMoreItems);
    }

    @Override
    protected void onDestroy() {
        // Unsubscribing before super.onDestroy keeps a pending debounced emission from calling the
        // presenter after the screen is gone.
        if (mSearchSubscription != null) {
            mSearchSubscription.unsubscribe();
        }
        super.onDestroy();
    }
}
