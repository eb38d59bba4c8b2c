/*
 * Provides a seller-side order search screen: the user picks a search field from a drop-down,
 * types a keyword, and the presenter loads matching orders into a pull-to-refresh list. The
 * selected field code and the last keyword are kept in searchType and mWords. Every reload path
 * sends these two values to the presenter: the search button, the keyboard search action, pull
 * refresh, load more, retry and order-change events from the event bus. The presenter reports back
 * through the contract view methods, which switch the LoadingLayout between loading, content,
 * empty and error depending on whether the adapter already holds orders. Closing or refunding an
 * order from a list row opens a reason dialog and passes the entered reason to the presenter.
 */
package cn.sylarel.merchants.app.order.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import cn.sylarel.lib.base.BaseActivity;
import cn.sylarel.lib.base.manager.AnalyticsManager;
import cn.sylarel.lib.base.utils.KeyboardUtils;
import cn.sylarel.lib.base.utils.ScreenUtils;
import cn.sylarel.lib.base.utils.StringUtils;
import cn.sylarel.lib.base.widgets.LoadingLayout;
import cn.sylarel.lib.base.widgets.refresh.PullRefreshLayoutBase;
import cn.sylarel.lib.base.widgets.refresh.PullToRefreshRecyclerView;
import cn.sylarel.merchants.app.order.R;
import cn.sylarel.merchants.app.order.adapter.SellerOrderAdapter;
import cn.sylarel.merchants.app.order.fragment.CloseOrderFragment;
import cn.sylarel.merchants.app.order.model.event.RefreshOrderInfoEvent;
import cn.sylarel.merchants.app.order.presenter.SearchOrderContract;
import cn.sylarel.merchants.app.order.presenter.SearchOrderPresenter;
import cn.sylarel.merchants.app.order.utils.OnCloseOrderListener;
import cn.sylarel.merchants.app.order.views.SearchOrderPopWindow;

import com.jakewharton.rxbinding.view.RxView;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

@ModuleAnnotation("01af83789689a71fd8e23e2c315c0af1-classes")
public class SearchOrderActivity extends BaseActivity<SearchOrderPresenter> implements SearchOrderContract.View, OnCloseOrderListener {

    private ImageButton mIbBack;
    private EditText mEtOrderSearch;
    private TextView tvOrderSearchInputSearchType;
    private TextView mTvOrderSearch;
    private LoadingLayout mLayoutLoading;
    private PullToRefreshRecyclerView mRecycler;
    private SellerOrderAdapter mOrderAdapter;
    /**
     * Starts as "1", the product-name case of the type chooser, so a search made before any choice
     * uses that field.
     */
    private String searchType = "1";
    /**
     * Last non-empty trimmed keyword that was submitted; refresh, load more, retry and event
     * reloads all reuse it, and it stays null until the first search.
     */
    private String mWords;
    /**
     * Created lazily on the first tap of the type label and reused afterwards, so its choose-type
     * listener is installed only once.
     */
    private SearchOrderPopWindow searchOrderPopWindow;

    /**
     * Starts the screen with no extras, which is why getExtras has nothing to read.
     */
    public static void start(Context context) {
        Intent starter = new Intent(context, SearchOrderActivity.class);
        context.startActivity(starter);
    }

    @Override
    protected SearchOrderPresenter initPresenter() {
        return new SearchOrderPresenter();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_order_search;
    }

    @Override
    protected void getExtras(Bundle intent) {

    }

    @Override
    protected void assignViews() {
        mIbBack = (ImageButton) findViewById(R.id.ib_back);
        tvOrderSearchInputSearchType = (TextView) findViewById(R.id.tv_order_search_input_search_type);
        mEtOrderSearch = (EditText) findViewById(R.id.et_order_search_input);
        mTvOrderSearch = (TextView) findViewById(R.id.tv_order_search);
        mLayoutLoading = (LoadingLayout) findViewById(R.id.layout_loading);
        mRecycler = (PullToRefreshRecyclerView) findViewById(R.id.recycler_search_order);
        // The refresh container starts disabled, and nothing in this class enables it again.
        mRecycler.setEnabled(false);
        mRecycler.getRefreshView().setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // The activity is passed both as context and as the OnCloseOrderListener that receives
        // close and refund requests from rows.
        mOrderAdapter = new SellerOrderAdapter(this, this, getSupportFragmentManager());
        mRecycler.getRefreshView().setAdapter(mOrderAdapter);

        // Starts in the content state so the empty message is not shown before any search; the
        // empty image and text set next appear only once showEmpty is called.
        mLayoutLoading.showContent();
        mLayoutLoading.setEmptyImage(R.drawable.error).setEmptyText("没有搜到相关订单信息");
    }

    @Override
    protected void doAction() {

    }

    @Override
    protected void registerListeners() {
        // Throttled to one event per second so a burst of taps cannot call finish repeatedly; the
        // keyboard is hidden before the screen closes.
        RxView.clicks(mIbBack)
                .throttleFirst(1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        KeyboardUtils.hideSoftInputMethod(SearchOrderActivity.this);
                        finish();
                    }
                });
        // The type label toggles the drop-down, with a 300 ms throttle so a double tap cannot open
        // and immediately close it.
        RxView.clicks(tvOrderSearchInputSearchType)
                .throttleFirst(300, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        KeyboardUtils.hideSoftInputMethod(SearchOrderActivity.this);
                        if (searchOrderPopWindow == null) {
                            searchOrderPopWindow = new SearchOrderPopWindow(SearchOrderActivity.this);
                            // Stores the chosen code in searchType and switches the label and
                            // input hint to that field; a code outside "1" to "7" still changes
                            // searchType but leaves label and hint as they were.
                            searchOrderPopWindow.setOnChooseTypeListener(new SearchOrderPopWindow.OnChooseTypeListener() {
                                @Override
                                public void onChooseType(String type) {
                                    KeyboardUtils.hideSoftInputMethod(SearchOrderActivity.this);
                                    searchType = type;
                                    switch (type) {
                                        case "1":
                                            tvOrderSearchInputSearchType.setText(getString(R.string.product_name_search));
                                            mEtOrderSearch.setHint(getString(R.string.input_product_name_search));
                                            break;
                                        case "2":
                                            tvOrderSearchInputSearchType.setText(getString(R.string.order_numbers));
                                            mEtOrderSearch.setHint(getString(R.string.input_order_numbers));
                                            break;
                                        case "3":
                                            tvOrderSearchInputSearchType.setText(getString(R.string.consignee_name));
                                            mEtOrderSearch.setHint(getString(R.string.input_consignee_name));
                                            break;
                                        case "4":
                                            tvOrderSearchInputSearchType.setText(getString(R.string.consignee_phone_number));
                                            mEtOrderSearch.setHint(getString(R.string.input_consignee_phone_number));
                                            break;
                                        case "5":
                                            tvOrderSearchInputSearchType.setText(getString(R.string.logistics_order_number));
                                            mEtOrderSearch.setHint(getString(R.string.input_logistics_order_number));
                                            break;
                                        case "6":
                                            tvOrderSearchInputSearchType.setText(getString(R.string.purchaser_nickname));
                                            mEtOrderSearch.setHint(getString(R.string.input_purchaser_nickname));
                                            break;
                                        case "7":
                                            tvOrderSearchInputSearchType.setText(getString(R.string.store_name));
                                            mEtOrderSearch.setHint(getString(R.string.input_store_name));
                                            break;
                                    }
                                    // After a choice the label's arrow is reset to point down.
                                    Drawable drawable = getResources().getDrawable(R.drawable.search_down_arrow);//图片资源
                                    // setCompoundDrawables draws nothing unless the drawable has
                                    // bounds, so they are set to its intrinsic minimum size first.
                                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                                    tvOrderSearchInputSearchType.setCompoundDrawables(null, null, drawable, null);
                                }
                            });
                        }
                        // The arrow mirrors the pop window: it points down when the window is
                        // being dismissed and up when it opens.
                        if (searchOrderPopWindow.isShowing()) {
                            Drawable drawable = getResources().getDrawable(R.drawable.search_down_arrow);//图片资源
                            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                            tvOrderSearchInputSearchType.setCompoundDrawables(null, null, drawable, null);
                            searchOrderPopWindow.dismiss();
                        } else {
                            Drawable drawable = getResources().getDrawable(R.drawable.search_up_arrow);//图片资源
                            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                            tvOrderSearchInputSearchType.setCompoundDrawables(null, null, drawable, null);
                            // The negative 16 dp offsets shift the drop-down left and up from its
                            // default position under the label.
                            searchOrderPopWindow.showAsDropDown(tvOrderSearchInputSearchType, -(int) ScreenUtils.dpToPx(16), -(int) ScreenUtils.dpToPx(16), Gravity.BOTTOM);
                        }
                    }
                });
        // Empty or whitespace-only input is ignored, so the previous keyword and results stay. The
        // true flag requests a fresh load, the same flag pull refresh uses, whereas load more
        // passes false.
        RxView.clicks(mTvOrderSearch)
                .throttleFirst(1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        KeyboardUtils.hideSoftInputMethod(SearchOrderActivity.this);
                        String words = StringUtils.trimString(mEtOrderSearch.getText());
                        if (!TextUtils.isEmpty(words)) {
                            mWords = words;
                            // The loading view covers the old results until the presenter answers.
                            mLayoutLoading.showLoading();
                            AnalyticsManager.onEvent(mContext, "b_ordersearchinput");
                            hideSoftInputMethod();
                            mPresenter.searchOrder(searchType, mWords, true);
                        }
                    }
                });
        // IME_ACTION_SEARCH shows a search key on the keyboard; the listener below repeats the
        // search button's logic without any throttle.
        mEtOrderSearch.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        mEtOrderSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                KeyboardUtils.hideSoftInputMethod(SearchOrderActivity.this);
                String words = StringUtils.trimString(mEtOrderSearch.getText());
                if (!TextUtils.isEmpty(words)) {
                    mWords = words;
                    hideSoftInputMethod();
                    mLayoutLoading.showLoading();
                    AnalyticsManager.onEvent(mContext, "b_ordersearchinput");
                    mPresenter.searchOrder(searchType, mWords, true);
                }
                // Returns true for every action, including empty input, so the editor's default
                // handling of the action never runs.
                return true;
            }
        });

        // Pull refresh reloads with true; load more appends with false. Both use the currently
        // selected searchType together with the last keyword.
        mRecycler.setOnRefreshListener(new PullRefreshLayoutBase.OnRefreshListener() {
            @Override
            public void onRefresh() {
                mPresenter.searchOrder(searchType, mWords, true);
            }

            @Override
            public void onLoadMore() {
                mPresenter.searchOrder(searchType, mWords, false);
            }
        });
        // Retry from the error page shows loading and repeats the last search.
        mLayoutLoading.setRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mLayoutLoading.showLoading();
                mPresenter.searchOrder(searchType, mWords, true);
            }
        });
    }

    /**
     * Registration lets onOrderStatusChanged receive RefreshOrderInfoEvent.
     */
    @Override
    protected boolean isRegisterEventBus() {
        return true;
    }

    /**
     * Clears focus from the input, then hides the keyboard through the input's window token.
     * HIDE_NOT_ALWAYS leaves a keyboard that was explicitly forced open. Exceptions are printed
     * and swallowed, so a failure here never interrupts a search.
     */
    @Override
    public void hideSoftInputMethod() {
        try {
            mEtOrderSearch.clearFocus();
            InputMethodManager inputMethodManager =
                    (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (null != inputMethodManager) {
                inputMethodManager.hideSoftInputFromWindow(mEtOrderSearch.getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows full-screen loading only when the list is empty; already loaded orders stay visible
     * during a reload.
     */
    @Override
    public void showLoadingView() {
        if (mOrderAdapter.isEmpty()) {
            mLayoutLoading.showLoading();
        }
    }

    /**
     * Stops the refresh indicator. The error page replaces the screen only when there are no
     * orders to show; otherwise the existing orders stay.
     */
    @Override
    public void showErrorView() {
        mRecycler.setRefreshing(false);
        if (mOrderAdapter.isEmpty()) {
            mLayoutLoading.showError();
        } else {
            mLayoutLoading.showContent();
        }
    }

    /**
     * Decides from the adapter's contents after a response: no orders shows the empty message and
     * image, any orders shows the list.
     */
    @Override
    public void showEmptyView() {
        if (mOrderAdapter.isEmpty()) {
            mLayoutLoading.showEmpty();
        } else {
            mLayoutLoading.showContent();
        }
    }

    /**
     * replaceAll drops the previous rows, while addData below appends to them.
     */
    @Override
    public void replaceData(List datas) {
        mOrderAdapter.replaceAll(datas);
    }

    @Override
    public void addData(List datas) {
        mOrderAdapter.addAll(datas);

    }

    /**
     * Ends the refresh animation and recomputes the empty or content state from the adapter.
     */
    @Override
    public void onRefreshComplete() {
        mRecycler.setRefreshing(false);
        showEmptyView();
    }

    @Override
    public void setHasMoreItems(boolean hasMore) {
        mRecycler.setHasMoreItems(hasMore);
    }

    /**
     * orderSN is final so the dialog callback can capture it; the presenter receives it only once
     * the user confirms a reason in the dialog.
     */
    @Override
    public void onCloseOrderClick(final String orderSN) {
        CloseOrderFragment closeOrderFragment = CloseOrderFragment.newInstance();
        closeOrderFragment.setOnCloseOrderClickListener(new CloseOrderFragment.OnCloseOrderClickListener() {
            @Override
            public void onCloseOrderClick(String reason) {
                mPresenter.closeOrder(orderSN, reason);
            }
        });
        closeOrderFragment.show(getSupportFragmentManager(), null);
    }

    /**
     * Same flow as the close action, except that the confirmed reason goes to refundAndCloseOrder.
     */
    @Override
    public void onRefundAndCloseClick(final String orderSN) {
        CloseOrderFragment closeOrderFragment = CloseOrderFragment.newInstance();
        closeOrderFragment.setOnCloseOrderClickListener(new CloseOrderFragment.OnCloseOrderClickListener() {
            @Override
            public void onCloseOrderClick(String reason) {
                mPresenter.refundAndCloseOrder(orderSN, reason);
            }
        });
        closeOrderFragment.show(getSupportFragmentManager(), null);
    }

    /**
     * Runs on the main thread and reloads with the current type and last keyword.
     * SellerEvaluateActivity posts this event when its order has changed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOrderStatusChanged(RefreshOrderInfoEvent event) {
        mPresenter.searchOrder(searchType, mWords, true);
    }

}
