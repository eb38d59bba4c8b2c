/*
 * Shows the merchant's customers as a list driven by BaseListActivity. createAdapter supplies the
 * adapter, and requestData passes each load, whether a refresh or a further page, to
 * CustomerListPresenter. The toolbar add button starts hidden and is shown only when the adapter
 * holds items; when the list is empty, a custom empty layout offers its own ways to add customers
 * from fans, visitors or conversations. Both doAction and onResume show the loading view and
 * request a refresh.
 */
package cn.sylarel.merchants.app.store.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import cn.sylarel.lib.base.adapter.QuickRecyclerAdapter;
import cn.sylarel.lib.base.utils.RecyclerItemClickListener;
import cn.sylarel.lib.base.utils.Routers;
import cn.sylarel.lib.base.widgets.BaseListActivity;
import cn.sylarel.lib.base.widgets.DividerItemDecoration;
import cn.sylarel.lib.base.widgets.LoadingLayout;
import cn.sylarel.merchants.app.store.R;
import cn.sylarel.merchants.app.store.adapter.CustomerListAdapter;
import cn.sylarel.merchants.app.store.model.response.CustomerList;
import cn.sylarel.merchants.app.store.presenter.CustomerListContract;
import cn.sylarel.merchants.app.store.presenter.CustomerListPresenter;
import cn.sylarel.merchants.app.store.views.AddCustomerPopwindows;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
public class CustomerListActivity extends BaseListActivity<CustomerList, CustomerListPresenter> implements CustomerListContract.View {
    /**
     * Created on the first tap of the add button and reused on later taps.
     */
    private AddCustomerPopwindows popwindows;

    public static void start(Context context) {
        Intent starter = new Intent(context, CustomerListActivity.class);
        context.startActivity(starter);
    }

    @Override
    protected boolean isRegisterEventBus() {
        return false;
    }

    @Override
    protected void getExtras(Bundle extras) {

    }

    @Override
    protected CustomerListPresenter initPresenter() {
        return new CustomerListPresenter();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_customer_list;
    }

    @Override
    protected void assignViews() {
        super.assignViews();
        toolBar.setTitle("我的客户");
        // Hidden until showEmptyView finds the adapter non-empty, so an empty list offers only the
        // empty layout's entry points.
        toolBar.addMenu(R.drawable.menu_bill_add, R.id.add_btn);
        toolBar.getMenu(R.id.add_btn).setVisible(false);
        toolBar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {
                if (menuItem.getItemId() == R.id.add_btn) {
                    // popwindow
                    if (popwindows == null) {
                        popwindows = new AddCustomerPopwindows(mActivity);
                    }
                    // Drops the popup below the add button's own view inside the toolbar.
                    popwindows.showAsDropDown(toolBar.findViewById(R.id.add_btn));
                }
                // Returns false, so the toolbar is told the click was not consumed.
                return false;
            }
        });
        // The buttons live in the empty layout, so they are wired in the inflate callback, when
        // those views exist.
        mLoadingLayout.setEmpty(R.layout.layouts_customer_list_emptyview);
        mLoadingLayout.setOnEmptyInflateListener(new LoadingLayout.OnInflateListener() {
            @Override
            public void onInflate(View v) {
                ((TextView) v.findViewById(R.id.btn_from_fans)).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        FansListActivity.start(mContext);
                    }
                });
                v.findViewById(R.id.btn_from_customer).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        VisitorListActivity.start(mContext);
                    }
                });
                v.findViewById(R.id.tv_from_conversation).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opens the message category screen by route URI through Routers.
                        Routers.open("sylarel://messageCategory",mContext);
                    }
                });
            }
        });
    }

    @Override
    protected void registerListeners() {
        super.registerListeners();
        mRecyclerView.addOnItemTouchListener(new RecyclerItemClickListener(mContext, mRecyclerView, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {

            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        }));
        // Draws a divider in the line colour between rows; the value 2 is passed to
        // DividerItemDecoration as given.
        mRecyclerView.addItemDecoration(new DividerItemDecoration(mContext, getResources().getColor(R.color.line_color), 2));
    }

    @Override
    protected QuickRecyclerAdapter createAdapter() {
        return new CustomerListAdapter(mContext);
    }

    @Override
    protected void requestData(boolean isRefresh) {
        // Forwards the refresh flag unchanged, leaving the presenter to decide whether to reload
        // or append.
        mPresenter.getListData(isRefresh);
    }

    @Override
    protected void doAction() {
        showLoadingView();
        requestData(true);
    }

    @Override
    public void showEmptyView() {
        super.showEmptyView();
        if (mAdapter.isEmpty()) {
            toolBar.getMenu(R.id.add_btn).setVisible(false);
        } else {
            toolBar.getMenu(R.id.add_btn).setVisible(true);

        }
    }

    @Override
    protected void onResume() {
        // Reloads from the start each time the activity returns to the foreground, so changes made
        // on other screens show up here.
        super.onResume();
        showLoadingView();
        requestData(true);
    }
}
