/*
 * Lets the user check customers in a list with a letter side bar, starting from customers the
 * caller passed in, and returns the checked ones as an activity result. Three fields carry the
 * state. mOldCustomersIds holds the passed-in ids and mAddChoosedIds the ids currently checked.
 * mChoosedCustomers maps each id to its bean, so checked customers that a search filters out can
 * still be returned. ChooseMyCustomerPresenter loads the list, filtered by the keyword set through
 * setKeyWords, and showCustomer feeds it to the adapter along with those id lists. Back and the
 * toolbar arrow both go through a confirm dialog, and leaving that way sets no result.
 */
package cn.sylarel.merchants.app.store.activity;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import cn.sylarel.lib.base.BaseActivity;
import cn.sylarel.lib.base.manager.AnalyticsManager;
import cn.sylarel.lib.base.model.response.MyCustomerBean;
import cn.sylarel.lib.base.utils.ScreenUtils;
import cn.sylarel.lib.base.widgets.ClearEditText;
import cn.sylarel.lib.base.widgets.DividerItemDecoration;
import cn.sylarel.lib.base.widgets.LoadingLayout;
import cn.sylarel.lib.base.widgets.MaterialToolBar;
import cn.sylarel.merchants.app.store.R;
import cn.sylarel.merchants.app.store.adapter.MyCustomerAdapter;
import cn.sylarel.merchants.app.store.presenter.ChooseMyCustomerContract;
import cn.sylarel.merchants.app.store.presenter.ChooseMyCustomerPresenter;
import cn.sylarel.merchants.app.store.widgets.WaveSideBarView;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
public class ChooseMyCuctomerActivity extends BaseActivity<ChooseMyCustomerPresenter>
        implements ChooseMyCustomerContract.View {

    /**
     * Extra keys: the previously chosen customers, whether those may be toggled, and the resulting
     * list of checked customers.
     */
    public static final String KEY_OLD_CUSTOMERS = "KEY_OLD_CUSTOMERS";
    public static final String KEY_OLD_CUSTOMERS_CAN_CHECK = "KEY_OLD_CUSTOMERS_CAN_CHECK";
    public static final String KEY_RESULT_CHECKED = "KEY_RESULT_CHECKED";

    /**
     * oldCustomers is cast to Serializable, so the list passed must implement it or the cast
     * throws; getExtras uses only its MyCustomerBean.Customer elements.
     */
    public static void start(Activity activity, int requestCode, List<Object> oldCustomers, boolean oldCustomerCanCheck) {
        Intent intent = new Intent(activity, ChooseMyCuctomerActivity.class);
        intent.putExtra(KEY_OLD_CUSTOMERS, (Serializable) oldCustomers);
        intent.putExtra(KEY_OLD_CUSTOMERS_CAN_CHECK, oldCustomerCanCheck);
        activity.startActivityForResult(intent, requestCode);
    }

    private RecyclerView mRecyclerCustomer;
    private MaterialToolBar mToolBar;
    private WaveSideBarView mSideBarView;
    private MyCustomerAdapter mAdapter;
    private LoadingLayout mLoadingLayout;
    private ClearEditText mEtCustomerWords;
    private View mCustomerFrame;
    private View mSearchResultEmptyView;
    private TextView mConfirm;

    private List<Object> mOldCustomers = new ArrayList<>();
    private List<String> mOldCustomersIds = new ArrayList<>();
    /**
     * Ids currently checked, in the order they were checked; confirm walks this list to add
     * checked customers the adapter is not showing.
     */
    private List<String> mAddChoosedIds = new ArrayList<>();
    /**
     * Holds every passed-in customer and every customer ever checked. Unchecking does not remove
     * an entry, so only ids still in mAddChoosedIds reach the result.
     */
    private Map<String, MyCustomerBean.Customer> mChoosedCustomers = new HashMap<>();
    private boolean mOldCustomersCanCheck = false;

    @Override
    protected ChooseMyCustomerPresenter initPresenter() {
        return new ChooseMyCustomerPresenter();
    }

    @Override
    protected void getExtras(Bundle bd) {
        // The flag is read before the list because the loop below uses it to decide whether old
        // customers start out checked.
        if (bd.containsKey(KEY_OLD_CUSTOMERS_CAN_CHECK)) {
            mOldCustomersCanCheck = bd.getBoolean(KEY_OLD_CUSTOMERS_CAN_CHECK);
        }
        if (bd.containsKey(KEY_OLD_CUSTOMERS)) {
            mOldCustomers.clear();
            mOldCustomers.addAll((List<Object>) bd.get(KEY_OLD_CUSTOMERS));
            if (!mOldCustomers.isEmpty()) {
                mOldCustomersIds.clear();
                // Entries of other types are skipped. Example: old customers A and B with the flag
                // true give mOldCustomersIds [A, B], mAddChoosedIds [A, B] and map entries for
                // both. With the flag false, mAddChoosedIds stays empty, but A and B are still
                // mapped and still passed to the adapter as old ids.
                for (Object customer : mOldCustomers) {
                    if (customer instanceof MyCustomerBean.Customer) {
                        mOldCustomersIds.add(((MyCustomerBean.Customer) customer).getId());
                        mChoosedCustomers.put(((MyCustomerBean.Customer) customer).getId(), (MyCustomerBean.Customer) customer);
                    }
                }
                if (mOldCustomersCanCheck && !mOldCustomersIds.isEmpty()) {
                    mAddChoosedIds.clear();
                    mAddChoosedIds.addAll(mOldCustomersIds);
                }
            }
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_choose_my_customer;
    }

    @Override
    protected boolean isRegisterEventBus() {
        return false;
    }

    @Override
    protected void assignViews() {
        mToolBar = findViewById(R.id.tool_bar);
        mRecyclerCustomer = findViewById(R.id.recycler_customer);
        mSideBarView = findViewById(R.id.sidebar);
        mLoadingLayout = findViewById(R.id.loading_layout);
        mEtCustomerWords = findViewById(R.id.et_customer_words);
        mEtCustomerWords.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        mCustomerFrame = findViewById(R.id.frame_customer);
        mSearchResultEmptyView = findViewById(R.id.search_result_empty_view);
        mConfirm = findViewById(R.id.tv_customer_add_confirm);

        //ReycyclerView相关设置
        mRecyclerCustomer.setLayoutManager(new LinearLayoutManager(mContext,
                LinearLayoutManager.VERTICAL, false));
        mRecyclerCustomer.addItemDecoration(new DividerItemDecoration(mContext,
                Color.parseColor("#e0e0e0"),
                (int) ScreenUtils.dpToPx(0.5f)));
        mAdapter = new MyCustomerAdapter();
        mRecyclerCustomer.setAdapter(mAdapter);
        //loadinglayout相关设置
        mLoadingLayout.setEmptyImage(R.drawable.customer_empty);
        mLoadingLayout.setEmptyText("您还没有客户，快去添加客户吧~");
    }

    @Override
    protected void registerListeners() {
        mToolBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showCancelDialog();
            }
        });

        mSideBarView.setOnTouchLetterChangeListener(new WaveSideBarView.OnTouchLetterChangeListener() {
            @Override
            public void onLetterChange(String letter) {
                // A position of -1 is treated as no row for that letter and leaves the list where
                // it is.
                int pos = mAdapter.getLetterPosition(letter);
                if (pos != -1) {
                    mRecyclerCustomer.scrollToPosition(pos);
                    LinearLayoutManager manager = (LinearLayoutManager) mRecyclerCustomer.getLayoutManager();
                    // scrollToPositionWithOffset with offset 0 puts the row at the top of the
                    // list, while scrollToPosition alone only scrolls until the row is visible.
                    manager.scrollToPositionWithOffset(pos, 0);
                }
            }
        });

        mLoadingLayout.setRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Retry shows the spinner, then reloads without changing the presenter's keyword.
                mLoadingLayout.showLoading();
                mPresenter.getAllCustomer();
            }
        });

        mEtCustomerWords.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    hideSoftInput();
                    AnalyticsManager.onEvent(mContext, "kdb_customer_search");
                    // The keyword is set on the presenter before the load, so the request uses the
                    // new trimmed text.
                    mPresenter.setKeyWords(mEtCustomerWords.getText().toString().trim());
                    mPresenter.getAllCustomer();
                    return true;
                }
                return false;
            }
        });

        mEtCustomerWords.setOnClearTextListener(new ClearEditText.OnClearTextListener() {
            @Override
            public void onClearEvent() {
                //恢复普通加载状态
                mPresenter.setKeyWords("");
                // The keyword is emptied before this call so the reload does not reuse the old
                // search text.
                mPresenter.getAllCustomer();
            }
        });
        mConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The result holds the adapter's checked beans plus checked customers that the
                // current search hides.
                List<MyCustomerBean.Customer> checkedBean = new ArrayList<>(mAdapter.getCheckedBean());
                // shownIds prevents duplicates. Example: the adapter returns [A] while
                // mAddChoosedIds is [A, C] and a search hides C. A is skipped as already present,
                // C is looked up in mChoosedCustomers, and the result is [A, C]. Ids without a map
                // entry are skipped.
                List<String> shownIds = new ArrayList<>();
                for (MyCustomerBean.Customer c : checkedBean) {
                    shownIds.add(c.getId());
                }
                for (String id : mAddChoosedIds) {
                    if (!shownIds.contains(id) && mChoosedCustomers.containsKey(id)) {
                        checkedBean.add(mChoosedCustomers.get(id));
                        shownIds.add(id);
                    }
                }
                Intent data = new Intent();
                // ArrayList is Serializable, so the cast holds; the caller reads the list under
                // KEY_RESULT_CHECKED.
                data.putExtra(KEY_RESULT_CHECKED, (Serializable) checkedBean);
                setResult(RESULT_OK, data);
                finish();
            }
        });

        mAdapter.setCustomerListener(new MyCustomerAdapter.CustomerListener() {
            @Override
            public void handleClick(MyCustomerBean.Customer customer, int pos) {
                //不处理
            }

            @Override
            public void handleCheckBox(MyCustomerBean.Customer customer, int pos) {
                // status 2 = checked, 3 = unchecked
                if (customer.getStatus() == 2) {
                    // Unchecking removes the id but leaves the bean in mChoosedCustomers, which is
                    // harmless because confirm only looks up ids still listed.
                    customer.setStatus(3);
                    ChooseMyCuctomerActivity.this.mAddChoosedIds.remove(customer.getId());
                } else if (customer.getStatus() == 3) {
                    // Checking records both the id and the bean, so the customer stays in the
                    // result even if a later search hides its row.
                    customer.setStatus(2);
                    ChooseMyCuctomerActivity.this.mAddChoosedIds.add(customer.getId());
                    mChoosedCustomers.put(customer.getId(), customer);
                }
                // Any other status changes nothing, but the row is still redrawn.
                mAdapter.notifyItemChanged(pos);
            }

            @Override
            public void handleLongClick(MyCustomerBean.Customer customer, int pos, View anchorView) {
                //不处理
            }
        });
    }

    @Override
    protected void doAction() {
        // Selection mode is set before the first load, so the adapter already has it when
        // showCustomer fills it.
        mAdapter.setIsSelectCustomerStatus(true);
        mPresenter.getAllCustomer();
    }

    @Override
    public void showEmpty() {
        mLoadingLayout.showEmpty();
    }

    @Override
    public void showError() {
        mLoadingLayout.showError();
    }

    @Override
    public void showCustomer(List<MyCustomerBean> customerBeans) {
        // A null or empty reply never touches the adapter, so rows from an earlier load remain
        // underneath. With a keyword, the list frame is swapped for the no-results view; otherwise
        // the empty state configured in assignViews is shown.
        if (customerBeans == null || customerBeans.isEmpty()) {
            //如果搜索内容不为空，显示没有搜索结果的提示界面
            if (!TextUtils.isEmpty(mPresenter.getSearchKeyWords())) {
                mLoadingLayout.showContent();
                mCustomerFrame.setVisibility(View.GONE);
                mSearchResultEmptyView.setVisibility(View.VISIBLE);
            } else {
                mLoadingLayout.showEmpty();
            }
        } else {
            // Each reload hands over the current id lists so the adapter can mark old and checked
            // customers among the new rows. The visibility calls undo an earlier no-results state.
            mAdapter.replaceDataWithOldCustomers(customerBeans, mOldCustomersIds, mAddChoosedIds, mOldCustomersCanCheck);
            mCustomerFrame.setVisibility(View.VISIBLE);
            mSearchResultEmptyView.setVisibility(View.GONE);
            mLoadingLayout.showContent();
        }
    }


    @Override
    public void onPause() {
        super.onPause();
        // The keyboard is closed whenever the screen leaves the foreground.
        hideSoftInput();
    }


    @Override
    public void onBackPressed() {
        // super is not called, so back never closes the screen directly.
        showCancelDialog();
    }

    private void hideSoftInput() {
        // Only the focused view's window is used, so with no focus nothing happens; any exception
        // is printed rather than thrown.
        try {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                View view = getCurrentFocus();
                if (view != null) {
                    imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showCancelDialog() {
        // The positive button has no listener and only dismisses the dialog. The negative one
        // finishes without setResult, so the caller gets RESULT_CANCELED.
        new AlertDialog.Builder(this)
                .setMessage("是否退出本次编辑？")
                .setPositiveButton("取消", null)
                .setNegativeButton("退出", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                })
                .show();
    }
}
