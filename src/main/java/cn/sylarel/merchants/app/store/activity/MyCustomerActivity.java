/*
 * Shows the merchant's customers under pinned letter headers with an alphabet side bar, plus
 * entries to customer groups and to adding customers. Each onResume asks the presenter for all
 * customers and for an opportunity-authorization check. The answers come back through
 * showCustomer, showEmpty, showError and showOpporAuthResult. The LoadingLayout switches between
 * its loading, content, empty and error states, and the add-customer view is shown or hidden to
 * match. When the check reports no access and includes extra info, a dialog is shown whose click
 * listener closes this screen.
 */
package cn.sylarel.merchants.app.store.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import cn.sylarel.lib.base.BaseActivity;
import cn.sylarel.lib.base.model.response.MyCustomerBean;
import cn.sylarel.lib.base.utils.ScreenUtils;
import cn.sylarel.lib.base.views.TransBgDialog;
import cn.sylarel.lib.base.widgets.DividerItemDecoration;
import cn.sylarel.lib.base.widgets.LoadingLayout;
import cn.sylarel.lib.base.widgets.PinnedHeaderDecoration;
import cn.sylarel.merchants.app.store.R;
import cn.sylarel.merchants.app.store.adapter.MyCustomerAdapter;
import cn.sylarel.merchants.app.store.model.response.OpporAuthCheckResponse;
import cn.sylarel.merchants.app.store.presenter.MyCustomerContract;
import cn.sylarel.merchants.app.store.presenter.MyCustomerPresenter;
import cn.sylarel.merchants.app.store.widgets.WaveSideBarView;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.List;

@ModuleAnnotation("73277166725566159170b7e51b1a2495-classes")
public class MyCustomerActivity extends BaseActivity<MyCustomerPresenter> implements MyCustomerContract.View {

    private RecyclerView mRecyclerCustomer;
    private WaveSideBarView mSideBarView;
    private MyCustomerAdapter mAdapter;
    private LoadingLayout mLoadingLayout;
    private View mTvAddCustomer;
    private TextView mGroupEntrance;


    public static void start(Context context) {
        Intent intent = new Intent(context, MyCustomerActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected MyCustomerPresenter initPresenter() {
        return new MyCustomerPresenter();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_my_customer;
    }

    @Override
    protected void assignViews() {
        mRecyclerCustomer = (RecyclerView) findViewById(R.id.recycler_customer);
        mSideBarView = (WaveSideBarView) findViewById(R.id.sidebar);
        mLoadingLayout = (LoadingLayout) findViewById(R.id.loading_layout);
        mGroupEntrance = (TextView) findViewById(R.id.tv_customer_group_entrance);
        mTvAddCustomer = findViewById(R.id.tv_customer_add);

        // This vertical LinearLayoutManager is what the side-bar handler's cast relies on.
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(mContext,
                RecyclerView.VERTICAL, false);
        mRecyclerCustomer.setLayoutManager(mLayoutManager);
        // The 0.5dp divider width goes through dpToPx and an int cast, so any fraction of a pixel
        // is dropped.
        mRecyclerCustomer.addItemDecoration(new DividerItemDecoration(mContext,
                Color.parseColor("#e0e0e0"), (int) ScreenUtils.dpToPx(0.5f)));
        PinnedHeaderDecoration decoration = new PinnedHeaderDecoration();
        // The creator returns true for every position, so every row of view type 0 can pin; which
        // rows have type 0 is decided by MyCustomerAdapter.
        decoration.registerTypePinnedHeader(0, new PinnedHeaderDecoration.PinnedHeaderCreator() {
            @Override
            public boolean create(RecyclerView parent, int adapterPos) {
                return true;
            }
        });
        mRecyclerCustomer.addItemDecoration(decoration);
        mAdapter = new MyCustomerAdapter();
        mRecyclerCustomer.setAdapter(mAdapter);

        // The empty view is inflated later, so its "add now" button is wired in the onInflate
        // listener rather than here.
        mLoadingLayout.setEmpty(R.layout.view_my_customer_empty);
    }

    @Override
    protected boolean isRegisterEventBus() {
        return false;
    }

    @Override
    protected void registerListeners() {
        mSideBarView.setOnTouchLetterChangeListener(new WaveSideBarView.OnTouchLetterChangeListener() {
            @Override
            public void onLetterChange(String letter) {
                // -1 means no customer row for that letter, and nothing scrolls.
                int pos = mAdapter.getLetterPosition(letter);
                if (pos != -1) {
                    mRecyclerCustomer.scrollToPosition(pos);
                    LinearLayoutManager mLayoutManager = (LinearLayoutManager)
                            mRecyclerCustomer.getLayoutManager();
                    // The offset of 0 aligns the letter's first row with the top of the list.
                    mLayoutManager.scrollToPositionWithOffset(pos, 0);
                }
            }
        });
        // Retry reloads only the customer list; the authorization check is not repeated.
        mLoadingLayout.setRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mLoadingLayout.showLoading();
                mPresenter.getAllCustomer();
            }
        });
        mGroupEntrance.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyCustomerGroupActivity.start(mContext);
            }
        });
        mTvAddCustomer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyCustomerSourceActivity.start(mContext);
            }
        });
        // Only a plain click acts: it opens the visitor page with the customer's bizUid as a
        // string and "-1". Checkbox and long-click events are ignored here.
        mAdapter.setCustomerListener(new MyCustomerAdapter.CustomerListener() {
            @Override
            public void handleCheckBox(MyCustomerBean.Customer customer, int pos) {

            }

            @Override
            public void handleClick(MyCustomerBean.Customer customer, int pos) {
                VisitorInfoActivity.startShowAddAndChat(mContext, customer.getBizUid()+"", "-1");
            }

            @Override
            public void handleLongClick(MyCustomerBean.Customer customer, int pos, View root) {

            }
        });

        // The listener runs when the empty layout is inflated, which attaches the click handler to
        // its add button.
        mLoadingLayout.setOnEmptyInflateListener(new LoadingLayout.OnInflateListener() {
            @Override
            public void onInflate(View view) {
                view.findViewById(R.id.empty_add_customer_now).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        MyCustomerSourceActivity.start(mContext);
                    }
                });
            }
        });
    }

    @Override
    protected void getExtras(Bundle bundle) {

    }

    /**
     * Loading is done in onResume instead, so the list refreshes every time the screen comes back,
     * e.g. after adding customers elsewhere.
     */
    @Override
    protected void doAction() {
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Two separate requests, each answered by its own view callback, in no fixed order.
        mPresenter.getAllCustomer();
        mPresenter.checkOpportunity();
    }

    @Override
    public void showError() {
        mLoadingLayout.showError();
        // On error the add-customer entry stays visible, so customers can still be added.
        mTvAddCustomer.setVisibility(View.VISIBLE);
    }

    @Override
    public void showEmpty() {
        // Unlike the empty branch of showCustomer, this leaves mTvAddCustomer visibility
        // unchanged.
        mLoadingLayout.showEmpty();
    }

    @Override
    public void showCustomer(List<MyCustomerBean> allData) {
        // The adapter's state after replaceData picks the view: no customers shows the empty
        // layout and hides the add entry, since the empty layout has its own add button; otherwise
        // content is shown with the entry visible.
        mAdapter.replaceData(allData);
        if (mAdapter.isEmpty()) {
            mLoadingLayout.showEmpty();
            mTvAddCustomer.setVisibility(View.GONE);
        } else {
            mLoadingLayout.showContent();
            mTvAddCustomer.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showOpporAuthResult(final OpporAuthCheckResponse response) {
        // The dialog appears only when the response is non-null, hasAuth is false and extInfo is
        // present; any other case shows nothing.
        if (response != null && !response.isHasAuth()) {
            final OpporAuthCheckResponse.ExtraInfo extInfo = response.getExtInfo();
            if (extInfo != null) {
                TransBgDialog dialog = new TransBgDialog(mContext, extInfo.getForwardUrl(), extInfo.getTipBgPicUrl(), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
                dialog.show();
            }
        }
    }
}
