/*
 * Lists bills in a paged pull-to-refresh list with a search box, three status tabs, a renewal
 * banner and an empty state. Every load goes through requestData, which sends the search text and
 * the selected tab position to the presenter. The presenter answers through showBillList,
 * showError, setHasMoreItems, refreshComplete, showRenewView and deleteBillSuccess. Loads start
 * from doAction, resume while not hidden, becoming visible, tab change, search, clear, pull,
 * load-more and retry. Creating a bill and paying go through the host, which must be a
 * BillsActivity; the new-bill screen opens only when a BillUnexpiredEvent with source 1 arrives.
 */
package cn.sylarel.merchants.app.store.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sylarel.lib.base.BaseFragment;
import cn.sylarel.lib.base.manager.AnalyticsManager;
import cn.sylarel.lib.base.utils.KeyboardUtils;
import cn.sylarel.lib.base.utils.ScreenUtils;
import cn.sylarel.lib.base.widgets.ClearEditText;
import cn.sylarel.lib.base.widgets.DividerItemDecoration;
import cn.sylarel.lib.base.widgets.LoadingLayout;
import cn.sylarel.lib.base.widgets.MaterialToolBar;
import cn.sylarel.lib.base.widgets.refresh.PullRefreshLayoutBase;
import cn.sylarel.lib.base.widgets.refresh.PullToRefreshRecyclerView;
import cn.sylarel.merchants.app.store.R;
import cn.sylarel.merchants.app.store.activity.BillPreviewActivity;
import cn.sylarel.merchants.app.store.activity.BillingActivity;
import cn.sylarel.merchants.app.store.activity.BillsActivity;
import cn.sylarel.merchants.app.store.activity.SearchBillActivity;
import cn.sylarel.merchants.app.store.adapter.BillListAdapter;
import cn.sylarel.merchants.app.store.model.event.BillUnexpiredEvent;
import cn.sylarel.merchants.app.store.model.response.Bill;
import cn.sylarel.merchants.app.store.model.response.BillPageData;
import cn.sylarel.merchants.app.store.presenter.BillListContract;
import cn.sylarel.merchants.app.store.presenter.BillListPresenter;
import cn.sylarel.merchants.app.store.uitls.BillsBizDataManager;
import cn.sylarel.merchants.app.store.uitls.IndicatorUtil;

import com.jakewharton.rxbinding.view.RxView;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.functions.Action1;

@ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
public class BillListFragment extends BaseFragment<BillListPresenter> implements BillListContract.View, View.OnClickListener {

    private static final String KEY_STATUS = "KEY_STATUS";

    private ClearEditText mEtSearch;

    private Button mBtnSearch;

    private RelativeLayout mRlRenew;

    private ImageView mIvClose;

    private TextView mTvContentLeft;

    private TextView mTvRenew;

    private LoadingLayout mLoadingLayout;

    private PullToRefreshRecyclerView mRecyclerView;

    private BillListAdapter mAdapter;

    private MaterialToolBar mToolBar;

    private ImageView mIvEmptyImg;

    private TextView mTvEmptyTxt;

    private Button mBtnBillNow;

    /**
     * Read only by showDiffEmptyView, where 0 means the all tab; requests use the selected tab
     * position instead.
     */
    private int status = 0; // 全部/未收款/部分收款 status

    private TabLayout mTabLayout;

    /**
     * Mirrors onHiddenChanged so that onResume does not load while this fragment is hidden.
     */
    private boolean mIsHidden = false;

    public static BillListFragment newInstance(int status){
        BillListFragment fragment = new BillListFragment();
        Bundle args = new Bundle();
        args.putInt(KEY_STATUS,status);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected BillListPresenter initPresenter() {
        return new BillListPresenter();
    }

    @Override
    protected boolean isRegisterEventBus() {
        return true;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_bill_list;
    }

    @Override
    protected void assignViews(View view) {
        mEtSearch = view.findViewById(R.id.et_bill_list_search);
        mBtnSearch = view.findViewById(R.id.btn_bill_list_search);
        mRlRenew = view.findViewById(R.id.rl_bill_list_renew_content);
        mIvClose = view.findViewById(R.id.iv_bill_list_renew_close);
        mTvContentLeft = view.findViewById(R.id.tv_bill_list_head_left);
        mTvRenew = view.findViewById(R.id.tv_bill_list_renew);
        mLoadingLayout = view.findViewById(R.id.loading_layout_bill_list);
        mRecyclerView = view.findViewById(R.id.pull_to_refresh_bill_list);
        mToolBar = view.findViewById(R.id.tool_bar_bill_list);
        mTabLayout = view.findViewById(R.id.tab_layout);


        mRecyclerView.getRefreshView().setLayoutManager(new LinearLayoutManager(mContext));
        // The transparent divider only adds a 10dp gap between rows.
        mRecyclerView.getRefreshView().addItemDecoration(new DividerItemDecoration(mContext,
                getResources().getColor(R.color
                        .transparent),
                (int) ScreenUtils.dpToPx(10F)));
        mAdapter = new BillListAdapter(mActivity);
        mRecyclerView.getRefreshView().setAdapter(mAdapter);

        // The empty layout is inflated later, so its views are bound in the onInflate listener set
        // in registerListeners rather than here.
        mLoadingLayout.setEmpty(R.layout.view_bill_list_empty);
        // Tab order matters: positions 0, 1 and 2 are what requestData sends as the status. The
        // first tab added is selected automatically, so position 0 applies before any user choice.
        mTabLayout.addTab(mTabLayout.newTab().setText("全部"));
        mTabLayout.addTab(mTabLayout.newTab().setText("未收款"));
        mTabLayout.addTab(mTabLayout.newTab().setText("部分收款"));

        IndicatorUtil.resetIndicatorWidth(mTabLayout);
    }

    @Override
    protected void registerListeners() {
        mBtnSearch.setOnClickListener(this);
        mIvClose.setOnClickListener(this);
        mTvRenew.setOnClickListener(this);

        // Clearing the search box drops the filter and reloads from the first page.
        mEtSearch.setOnClearTextListener(new ClearEditText.OnClearTextListener() {

            @Override
            public void onClearEvent() {
                KeyboardUtils.hideSoftInputMethod(mActivity);
                requestData(true);
            }
        });

        // A pull replaces the list from the first page; reaching the end appends the next page.
        mRecyclerView.setOnRefreshListener(new PullRefreshLayoutBase.OnRefreshListener() {

            @Override
            public void onRefresh() {
                requestData(true);
            }

            @Override
            public void onLoadMore() {
                requestData(false);
            }
        });

        mAdapter.setOnBillListItemEventListener(new BillListAdapter.OnBillListItemEventListener() {

            @Override
            public void onDelete(final Bill bill, final int position) {
                AnalyticsManager.onEvent(mActivity,"kdb_openbill_list_delete");
                // The positive button carries the cancel label and does nothing. The delete label
                // sits on the negative button, which asks the presenter to delete by id and passes
                // the row position on so that deleteBillSuccess can remove that row.
                new AlertDialog.Builder(mActivity).setMessage("删除后，数据将无法恢复，是否删除？").setPositiveButton("取消", null).
                        setNegativeButton("删除", new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                mPresenter.deleteBill(bill.getBillId(), position);
                            }
                        }).show();
            }

            @Override
            public void onPreview(Bill bill, int position) {
                AnalyticsManager.onEvent(mActivity,"kdb_openbill_list_preview");
                BillPreviewActivity.start(mActivity, bill.getBillId());
            }

            @Override
            public void onEdit(Bill bill, int position) {
                AnalyticsManager.onEvent(mActivity,"kdb_openbill_list_editbutton");
                BillingActivity.start(mActivity,bill.getBillId());
            }
        });

        mLoadingLayout.setOnEmptyInflateListener(new LoadingLayout.OnInflateListener() {

            @Override
            public void onInflate(View inflated) {
                mIvEmptyImg = inflated.findViewById(R.id.iv_bill_list_empty_img);
                mTvEmptyTxt = inflated.findViewById(R.id.tv_bill_list_empty_tips);
                mBtnBillNow = inflated.findViewById(R.id.btn_bill_list_empty_bill_now);

                // The new-bill button goes through the same service check as toolbar item 1.
                RxView.clicks(mBtnBillNow).subscribe(new Action1<Void>() {

                    @Override
                    public void call(Void aVoid) {
                        AnalyticsManager.onEvent(mActivity,"kdb_openbill_list_openbillcenter");
                        addBillAfterChecked();
                    }
                });

                // showDiffEmptyView skips its styling while these views are null, so if the list
                // was already empty when this layout inflated, the empty look is applied now.
                if (mAdapter.getDataList() != null && mAdapter.getDataList().size() == 0) {
                    showDiffEmptyView();
                }
            }
        });
        mLoadingLayout.setRetryListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Retry reloads the first page with the current search text and tab.
                requestData(true);
            }
        });
        mToolBar.setOnMenuItemClickListener(new MaterialToolBar.OnMenuItemClickListener() {
            @Override
            public void onMenuItemClick(int itemId) {
                // Item 1 starts a new bill after the service check and item 0 opens the search
                // screen; other ids are ignored.
                if(itemId == 1) {
                    AnalyticsManager.onEvent(mActivity,"kdb_openbill_list_openbilltop");
                    addBillAfterChecked();
                }else if (itemId == 0) {
                    SearchBillActivity.start(mContext);
                }
            }
        });
        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                int pos = tab.getPosition();
                status = pos;
                // This load uses the search box text, like the other loads.
                requestData(true);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    @Override
    protected void getExtras(Bundle bundle) {
        // getInt gives 0, the all tab, when the key is missing.
        status = bundle.getInt(KEY_STATUS);
    }

    @Override
    protected void doAction() {
        requestData(true);
    }

    /**
     * Showing the fragment again reloads the first page; hiding only records the state for
     * onResume.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        mIsHidden = hidden;
        if(!hidden) {
            requestData(true);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Also loads with the search box text, so resuming keeps any typed search in the request.
        if(!mIsHidden) {
            requestData(true);
        }
    }

    /**
     * Example: the unpaid tab with abc typed calls loadBillList("abc", "1", true). The text is
     * sent as typed, without trimming.
     */
    private void requestData(boolean isRefresh) {
        String query = mEtSearch.getText().toString();
        mPresenter.loadBillList(query,String.valueOf(mTabLayout.getSelectedTabPosition()), isRefresh);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Search hides the keyboard and reloads from the first page with the typed text.
        if (id == R.id.btn_bill_list_search) {
            AnalyticsManager.onEvent(mActivity,"kdb_openbill_list_search");
            KeyboardUtils.hideSoftInputMethod(mActivity);
            requestData(true);
        } else if (id == R.id.iv_bill_list_renew_close) {
            AnalyticsManager.onEvent(mActivity,"kdb_openbill_list_close");
            mRlRenew.setVisibility(View.GONE);
            // Stores the same key that showRenewView checks with hasShowedToday, so later loads
            // keep the banner hidden while that check holds.
            BillsBizDataManager.setTodayHasShowed(mContext, "key_bill_state_tips_state");

        } else if (id == R.id.tv_bill_list_renew) {
            // The renew link asks the host BillsActivity to request the dialog info, passing
            // false.
            AnalyticsManager.onEvent(mActivity,"kdb_openbill_list_pay");
            ((BillsActivity) mActivity).doRequestBillDialogInfoEvent(false);
        }
    }

    @Override
    public void showRenewView(boolean needShow, BillPageData.Remark remark) {
        // remark is read only when the banner will show, so it is never touched when needShow is
        // false or the key is already marked.
        if (needShow && !BillsBizDataManager.hasShowedToday(mContext, "key_bill_state_tips_state")) {
            mRlRenew.setVisibility(View.VISIBLE);
            mTvContentLeft.setText(remark.getContentLeft());
            mTvRenew.setText(remark.getContentRight());
        } else {
            mRlRenew.setVisibility(View.GONE);
        }
    }

    @Override
    public void showBillList(boolean isRefresh, List<Bill> list) {
        mLoadingLayout.showContent();
        if (isRefresh) {
            mAdapter.replaceAll(list);
        } else {
            mAdapter.addAll(list);
        }
        // Example: a refresh that returns no rows on tab 1 empties the adapter and leads to the
        // search-style empty view with the tabs still visible. A non-empty result restores the
        // tabs and both menu groups that the all-tab empty view hides.
        if (mAdapter.getDataList() != null && mAdapter.getDataList().size() != 0) {
            mTabLayout.setVisibility(View.VISIBLE);
            mToolBar.getMenu().setGroupVisible(0,true);
            mToolBar.getMenu().setGroupVisible(1,true);
        }else {
            showDiffEmptyView();
        }
    }

    @Override
    public void showError() {
        // A failed load with rows already on screen keeps them and shows no error page; the error
        // page, with its retry listener, appears only when nothing is listed.
        if (mAdapter.getDataList() != null && mAdapter.getDataList().size() != 0) {
            mLoadingLayout.showContent();
        } else {
            mLoadingLayout.showError();
        }
    }

    @Override
    public void setHasMoreItems(boolean hasMoreItems) {
        mRecyclerView.setHasMoreItems(hasMoreItems);
    }

    @Override
    public void refreshComplete() {
        mRecyclerView.setRefreshing(false);
    }

    @Override
    public void showHistory(List<String> list) {

    }

    @Override
    public void deleteBillSuccess(int position) {
        // position is the one captured when the delete dialog opened. If the list becomes empty,
        // the empty view takes its place.
        mAdapter.removeItem(position);
        if (mAdapter.getDataList() == null || mAdapter.getDataList().size() == 0) {
            showDiffEmptyView();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBillUnexpiredEvent(BillUnexpiredEvent event) {
        // Source 1 matches the 1 that addBillAfterChecked passes to the host's check, so only
        // checks started here open BillingActivity. It passes an empty bill id, unlike onEdit,
        // which passes an existing one.
        if (event != null && event.getSource() == 1) {
            BillingActivity.start(mActivity, "");
        }
    }

    /**
     * Casts mActivity to BillsActivity, so any other host throws ClassCastException; the outcome
     * returns through onBillUnexpiredEvent.
     */
    private void addBillAfterChecked() {
        ((BillsActivity) mActivity).doCheckBillServiceStatusEvent(1, true);
    }

    /**
     * If the empty layout is not inflated yet, only showEmpty runs, and onInflate applies the
     * rest. On the all tab with no search text, empty means no bills at all: the tabs and menu are
     * hidden and the create button is offered. Otherwise, the search-empty look is shown and the
     * tabs stay visible so the user can switch back.
     */
    private void showDiffEmptyView() {
        if (mBtnBillNow != null && mIvEmptyImg != null && mTvEmptyTxt != null) {
            // status decides this, not the current tab. Any typed text, even spaces, counts as a
            // search because isEmpty does not trim.
            if (this.status == 0 && mEtSearch.getText().toString().isEmpty()) {
                mTabLayout.setVisibility(View.GONE);
                mBtnBillNow.setVisibility(View.VISIBLE);
                mIvEmptyImg.setImageResource(R.drawable.ic_product_empty);
                mTvEmptyTxt.setText(getString(R.string.bill_list_empty_tips));
                mToolBar.getMenu().setGroupVisible(0,false);
                mToolBar.getMenu().setGroupVisible(1,false);
            } else {
                mTabLayout.setVisibility(View.VISIBLE);
                mBtnBillNow.setVisibility(View.GONE);
                mIvEmptyImg.setImageResource(R.drawable.ic_search_empty);
                mToolBar.getMenu().setGroupVisible(0,true);
                mToolBar.getMenu().setGroupVisible(1,true);
                mTvEmptyTxt.setText(getString(R.string.bill_list_empty_tips_search));
            }
        }
        mLoadingLayout.showEmpty();
    }
}
