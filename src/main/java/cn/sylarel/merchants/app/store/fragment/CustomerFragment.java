/*
 * Shows the merchant's customer list, grouped by letter, with search, a letter side bar for
 * jumping to a group, and an add menu; it can also run as a picker that returns one customer to
 * the calling activity. The presenter loads the groups and hands them back through showCustomer,
 * which fills the adapter and picks the empty or content state. Search and clear store a keyword
 * in the presenter before each reload, and showCustomer reads it back. Event bus events trigger
 * reloads or open the add popup after a billing check in the host activity.
 */
package cn.sylarel.merchants.app.store.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.sylarel.lib.base.BaseFragment;
import cn.sylarel.lib.base.manager.AnalyticsManager;
import cn.sylarel.lib.base.model.response.CustomerGroup;
import cn.sylarel.lib.base.utils.PreferencesUtils;
import cn.sylarel.lib.base.utils.ScreenUtils;
import cn.sylarel.lib.base.utils.ToastUtils;
import cn.sylarel.lib.base.widgets.ClearEditText;
import cn.sylarel.lib.base.widgets.LoadingLayout;
import cn.sylarel.lib.base.widgets.MaterialToolBar;
import cn.sylarel.merchants.app.store.R;
import cn.sylarel.merchants.app.store.activity.AddCustomerActivity;
import cn.sylarel.merchants.app.store.activity.BillsActivity;
import cn.sylarel.merchants.app.store.activity.MultiContactPickerActivity;
import cn.sylarel.merchants.app.store.adapter.CustomerAdapter;
import cn.sylarel.merchants.app.store.model.event.BillUnexpiredEvent;
import cn.sylarel.merchants.app.store.model.event.RefreshCustomerEvent;
import cn.sylarel.merchants.app.store.presenter.CustomerContract;
import cn.sylarel.merchants.app.store.presenter.CustomerPresenter;
import cn.sylarel.merchants.app.store.widgets.WaveSideBarView;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
public class CustomerFragment extends BaseFragment<CustomerPresenter> implements CustomerContract.View {

    /**
     * Argument key holding the picker-mode flag; newInstance writes it and getExtras reads it back
     * into mIsSelectCustomer.
     */
    private static final String KEY_SELECT_CUSTOMER = "SELECT_CUSTOMER";
    private WaveSideBarView mSideBarView;
    private LoadingLayout mLoadingLayout;
    private ClearEditText mEtCustomerWords;
    private TextView mTvCustomerAdd;
    private RecyclerView mRecyclerCustomer;
    private View mEmptyView;
    private View mCustomerFrame;
    private CustomerAdapter mAdapter;
    /**
     * True when the fragment is used to pick a customer and return it as an activity result; false
     * for plain list browsing.
     */
    private boolean mIsSelectCustomer = false;
    private MaterialToolBar mToolBar;
    /**
     * Creates the fragment in plain browsing mode, not picker mode.
     */
    public static CustomerFragment newInstance() {
        return newInstance(false);
    }

    public static CustomerFragment newInstance(boolean isSelectCustomer) {
        Bundle bundle = new Bundle();
        bundle.putBoolean(KEY_SELECT_CUSTOMER, isSelectCustomer);
        CustomerFragment customerFragment = new CustomerFragment();
        customerFragment.setArguments(bundle);
        return customerFragment;
    }

    @Override
    protected CustomerPresenter initPresenter() {
        return new CustomerPresenter();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_customer;
    }

    @Override
    protected void assignViews(View layoutView) {
        mToolBar = layoutView.findViewById(R.id.tool_bar);
        mRecyclerCustomer = layoutView.findViewById(R.id.recycler_customer);
        mSideBarView = layoutView.findViewById(R.id.sidebar);
        mLoadingLayout = layoutView.findViewById(R.id.loading_layout);
        mEtCustomerWords = layoutView.findViewById(R.id.et_customer_words);
        mEtCustomerWords.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        mTvCustomerAdd = layoutView.findViewById(R.id.tv_customer_add);
        mCustomerFrame = layoutView.findViewById(R.id.frame_customer);
        mEmptyView = layoutView.findViewById(android.R.id.empty);

        // A vertical list with divider lines; the adapter created here is the one every listener
        // and showCustomer later use.
        mRecyclerCustomer.setLayoutManager(new LinearLayoutManager(mContext,
                LinearLayoutManager.VERTICAL, false));
        mRecyclerCustomer.addItemDecoration(new DividerItemDecoration(mContext, DividerItemDecoration.VERTICAL));
        mAdapter = new CustomerAdapter();
        mRecyclerCustomer.setAdapter(mAdapter);
        mLoadingLayout.setEmptyImage(R.drawable.customer_empty);
        mLoadingLayout.setEmptyText("您还没有客户，快去添加客户吧~");
    }

    @Override
    protected void registerListeners() {
        // Jumps the list to the first row of the touched letter's group; getLetterPosition returns
        // -1 when no group starts with that letter, and then nothing scrolls.
        mSideBarView.setOnTouchLetterChangeListener(new WaveSideBarView.OnTouchLetterChangeListener() {
            @Override
            public void onLetterChange(String letter) {
                int position = mAdapter.getLetterPosition(letter);
                if (position != -1) {
                    mRecyclerCustomer.scrollToPosition(position);
                    LinearLayoutManager mLayoutManager =
                            (LinearLayoutManager) mRecyclerCustomer.getLayoutManager();
                    // scrollToPositionWithOffset with offset 0 pins the row at the top, whereas
                    // scrollToPosition alone only makes it visible somewhere on screen; for
                    // example, a group starting at row 12 ends up with row 12 as the first visible
                    // row.
                    mLayoutManager.scrollToPositionWithOffset(position, 0);
                }
            }
        });
        mLoadingLayout.setRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The loading state is shown before the reload, so the retry tap gets immediate
                // feedback while the request runs.
                mLoadingLayout.showLoading();
                mPresenter.getAllCustomer();
            }
        });
        mEtCustomerWords.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                // Only the keyboard's search action runs a search; returning true consumes it,
                // while any other action returns false and is left to default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    hideSoftInput();
                    AnalyticsManager.onEvent(mContext, "kdb_customer_search");
                    // Surrounding spaces are trimmed, so an input of only spaces searches with an
                    // empty keyword, which showCustomer treats as no search.
                    String searchWords = mEtCustomerWords.getText().toString().trim();
                    mPresenter.setKeyWords(searchWords);
                    mPresenter.getAllCustomer();
                    return true;
                }
                return false;
            }
        });
        mTvCustomerAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Inside BillsActivity, the service check is delegated with source 3, the same
                // value onBillUnexpiredEvent requires before it opens the popup; elsewhere a
                // stored expiry flag decides between a toast and the popup.
                if (getActivity() instanceof BillsActivity) {
                    ((BillsActivity) getActivity()).doCheckBillServiceStatusEvent(3, true);
                } else {
                    if (PreferencesUtils.getBoolean(mContext, "key_service_expire_state", false)) {
                        ToastUtils.showShortToast(mContext, "服务已到期，请购买后使用");
                    } else {
                        showPopup();
                    }
                }
            }
        });
        mAdapter.setOnCustomerChooseListener(new CustomerAdapter.OnCustomerChooseListener() {
            @Override
            public void onCustomerChoose(final CustomerGroup.CustomerBean customer) {
                // In picker mode the chosen customer goes back to the caller under the extra key
                // "customer", and the activity finishes with RESULT_OK after a 100 ms delay.
                final Intent data = new Intent();
                data.putExtra("customer", customer);
                getView().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        getActivity().setResult(Activity.RESULT_OK, data);
                        getActivity().finish();
                    }
                }, 100);
            }
        });

        mEtCustomerWords.setOnClearTextListener(new ClearEditText.OnClearTextListener() {
            @Override
            public void onClearEvent() {
                //当点击清除按钮时接口调用
                mPresenter.setKeyWords("");
                mPresenter.getAllCustomer();
            }
        });
    }

    @Override
    protected void getExtras(Bundle bundle) {
        mIsSelectCustomer = bundle.getBoolean(KEY_SELECT_CUSTOMER);
    }

    @Override
    protected void doAction() {
        if (mIsSelectCustomer) {
            mAdapter.setIsSelectCustomer(mIsSelectCustomer);
            mToolBar.setTitle("请选择客户");
            mToolBar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    getActivity().setResult(Activity.RESULT_CANCELED);
                    getActivity().finish();
                }
            });
        } else {
            mToolBar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    getActivity().setResult(Activity.RESULT_CANCELED);
                    getActivity().finish();
                }
            });
        }
        mPresenter.getAllCustomer();
    }

    @Override
    public void showCustomer(List<CustomerGroup> groups) {
        // The adapter's data is replaced, not appended, so each load shows exactly the latest
        // result.
        mAdapter.replaceData(groups);
        //如果数据为空，判断keyWords是否为空
        if (mAdapter.isEmpty()) {
            // An empty result with a keyword means no match, so the list frame is hidden and the
            // inline empty view is shown under the content state; an empty result without a
            // keyword means no customers at all and uses the full-page empty state.
            if (!TextUtils.isEmpty(mPresenter.getSearchKeyWords())) {
                mLoadingLayout.showContent();
                mCustomerFrame.setVisibility(View.GONE);
                mEmptyView.setVisibility(View.VISIBLE);
            } else {
                mLoadingLayout.showEmpty();
            }
        } else {
            // Both views are reset here because an earlier search with no match may have hidden
            // the frame and shown the empty view.
            mCustomerFrame.setVisibility(View.VISIBLE);
            //如果有数据
            mEmptyView.setVisibility(View.GONE);
            mLoadingLayout.showContent();
        }
    }

    private void showPopup() {
        // Builds a fresh 150 dp wide menu under the add button on each call, with one option to
        // add a customer by hand and one to import from contacts.
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.popup_customer_add, null);
        final PopupWindow popupWindow = new PopupWindow(contentView,
                (int) ScreenUtils.dpToPx(150),
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // A background drawable, here fully transparent, together with outside touch lets a tap
        // outside dismiss the popup; being focusable lets it take the back key.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
        popupWindow.setFocusable(true);
        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.showAsDropDown(mTvCustomerAdd);
        contentView.findViewById(R.id.tv_customer_add).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsManager.onEvent(mContext, "kdb_customer_create_add");
                // Each option dismisses the popup before starting its activity, so it does not
                // stay open on return.
                popupWindow.dismiss();
                AddCustomerActivity.start(mContext);
            }
        });
        contentView.findViewById(R.id.tv_customer_import).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsManager.onEvent(mContext, "kdb_customer_create_contacts");
                popupWindow.dismiss();
                MultiContactPickerActivity.start(mContext);
            }
        });
    }

    /**
     * Delivered on the main thread, so the presenter reload starts from the UI thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshCustomerEvent(RefreshCustomerEvent event) {
        mPresenter.getAllCustomer();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBillUnexpiredEvent(BillUnexpiredEvent event) {
        // A null event is ignored, and only events with source 3 open the popup, the source value
        // the add button passes in BillsActivity.
        if (event == null) {
            return;
        }
        if (event.getSource() == 3) {
            //原账单未过期
            showPopup();
        }
    }

    @Override
    protected boolean isRegisterEventBus() {
        // Returning true makes the two @Subscribe methods receive events.
        return true;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Hides the keyboard when leaving, so it does not stay up over the next screen.
        hideSoftInput();
    }

    private void hideSoftInput() {
        // Uses the window token of the activity's focused view; with no focused view there is
        // nothing to hide. Any exception, such as a null context after detaching, is caught and
        // only printed.
        try {
            InputMethodManager inputMethodManager =  (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (getContext()instanceof Activity) {
                View view = getActivity().getCurrentFocus();
                if (view != null) {
                    inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
