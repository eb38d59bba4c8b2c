/*
 * Screen for creating a customer group or editing an existing one: the user enters a name and
 * builds a list of customers, then saves through the presenter. The two static starters choose the
 * mode through intent extras, and getExtras reads them before doAction loads data. The adapter
 * holds a mixed list of String header rows and customer entries. The choose-customers screen,
 * long-press deletion and the confirm button all read or change that shared list.
 * bundleCustomerIds turns it into the id string sent on save.
 */
package cn.sylarel.merchants.app.store.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import cn.sylarel.lib.base.BaseActivity;
import cn.sylarel.lib.base.model.response.MyCustomerBean;
import cn.sylarel.lib.base.model.response.MyCustomerGroupInfo;
import cn.sylarel.lib.base.utils.ScreenUtils;
import cn.sylarel.lib.base.utils.ToastUtils;
import cn.sylarel.lib.base.utils.ViewUtils;
import cn.sylarel.lib.base.views.LongClickPopWindow;
import cn.sylarel.lib.base.widgets.DividerItemDecoration;
import cn.sylarel.lib.base.widgets.LoadingLayout;
import cn.sylarel.lib.base.widgets.MaterialToolBar;
import cn.sylarel.merchants.app.store.R;
import cn.sylarel.merchants.app.store.adapter.MyCustomerAdapter;
import cn.sylarel.merchants.app.store.presenter.AddOrEditCustomerGroupContract;
import cn.sylarel.merchants.app.store.presenter.AddOrEditCustomerGroupPresenter;
import cn.sylarel.merchants.app.store.widgets.WaveSideBarView;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.ArrayList;
import java.util.List;

/**
 * Desc   : 添加或编辑我的客户分组
 */

@ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
public class AddOrEditCustomerGroupActivity extends BaseActivity<AddOrEditCustomerGroupPresenter> implements
        AddOrEditCustomerGroupContract.View {

    /**
     * Extra key for the serialized group, present only when the screen is opened to edit.
     */
    private static final String KEY_MY_GROUP = "KEY_MY_GROUP";
    /**
     * Extra key for the mode flag; getExtras reads it into mIsEditStatus.
     */
    private static final String KEY_EDIT_STATUS = "KEY_EDIT_STATUS";
    /**
     * Separator appended after every id in bundleCustomerIds.
     */
    private static Character PARAM_SPLIT_ID = ',';

    private RecyclerView mRecyclerCustomer;
    private WaveSideBarView mSideBarView;
    private LoadingLayout mLoadingLayout;
    private EditText mEtEditName;
    private TextView mChooseCustomer;
    private TextView mConfirm;
    private MaterialToolBar mToolBar;
    private View mGuideView;

    private MyCustomerGroupInfo.Group mGroup;
    private MyCustomerAdapter mAdapter;
    /**
     * Stays false unless the edit-mode starter supplied the flag, so a missing extra falls back to
     * add mode.
     */
    private boolean mIsEditStatus = false;

    private LongClickPopWindow mPopWindow;
    /**
     * Request code matched in onActivityResult to recognise results from the choose-customers
     * screen.
     */
    private static final int REQUEST_CHOOSE_CUSTOMERS = 1000;

    /**
     * Add mode: sets only the mode flag, so mGroup stays null.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, AddOrEditCustomerGroupActivity.class);
        intent.putExtra(KEY_EDIT_STATUS, false);
        context.startActivity(intent);
    }

    /**
     * Edit mode: passes the group as a Serializable extra together with a true mode flag.
     */
    public static void start(Context context, MyCustomerGroupInfo.Group group) {
        Intent intent = new Intent(context, AddOrEditCustomerGroupActivity.class);
        intent.putExtra(KEY_MY_GROUP, group);
        intent.putExtra(KEY_EDIT_STATUS, true);
        context.startActivity(intent);
    }

    @Override
    protected AddOrEditCustomerGroupPresenter initPresenter() {
        return new AddOrEditCustomerGroupPresenter();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_add_or_edit_my_customer_group;
    }


    @Override
    protected void assignViews() {
        mRecyclerCustomer = findViewById(R.id.recycler_customer);
        mSideBarView = findViewById(R.id.sidebar);
        mLoadingLayout = findViewById(R.id.loading_layout);

        mEtEditName = findViewById(R.id.edit_my_customer_group_name);
        mChooseCustomer = findViewById(R.id.choose_my_group_customer);
        mConfirm = findViewById(R.id.tv_customer_group_edit_confirm);
        mToolBar = findViewById(R.id.tool_bar);
        mPopWindow = new LongClickPopWindow(mContext);
        mRecyclerCustomer.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        mRecyclerCustomer.addItemDecoration(new DividerItemDecoration(mContext, Color.parseColor("#e0e0e0"), (int) ScreenUtils.dpToPx(0.5f)));
        mAdapter = new MyCustomerAdapter();
        mRecyclerCustomer.setAdapter(mAdapter);

        mLoadingLayout.setEmptyImage(R.drawable.customer_empty);
        mLoadingLayout.setEmptyText("该组内还没有客户");

        // Only afterTextChanged matters; it re-evaluates the confirm button after every edit of
        // the name.
        TextWatcher textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                checkConfirmButton();
            }
        };
        mEtEditName.addTextChangedListener(textWatcher);
    }


    @Override
    protected void registerListeners() {
        mSideBarView.setOnTouchLetterChangeListener(new WaveSideBarView.OnTouchLetterChangeListener() {
            @Override
            public void onLetterChange(String letter) {
                // getLetterPosition yields -1 when no row matches the letter, so the scroll is
                // skipped.
                int position = mAdapter.getLetterPosition(letter);
                if (position != -1) {
                    mRecyclerCustomer.scrollToPosition(position);
                    // scrollToPosition alone only brings the row into view; the offset call with 0
                    // pins the matching row to the top of the list.
                    LinearLayoutManager mLayoutManager =
                            (LinearLayoutManager) mRecyclerCustomer.getLayoutManager();
                    mLayoutManager.scrollToPositionWithOffset(position, 0);
                }
            }
        });

        // Retry reloads the group's customers by mGroup's id, which is set only when the screen
        // was opened with a group.
        mLoadingLayout.setRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mLoadingLayout.showLoading();
                mPresenter.getAllCustomer(mGroup.getId());
            }
        });

        mChooseCustomer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hands the current adapter data to the chooser; the selection comes back through
                // onActivityResult under REQUEST_CHOOSE_CUSTOMERS.
                ChooseMyCuctomerActivity.start(AddOrEditCustomerGroupActivity.this, REQUEST_CHOOSE_CUSTOMERS,
                        mAdapter.getData(), false);
            }
        });
        mAdapter.setCustomerListener(new MyCustomerAdapter.CustomerListener() {
            @Override
            public void handleClick(MyCustomerBean.Customer customer, int index) {

            }

            @Override
            public void handleLongClick(MyCustomerBean.Customer customer, int index, View view) {
                // A second long press while the popup is open just closes it; otherwise the popup
                // is bound to this row's index and placed next to the pressed view.
                if (mPopWindow.isShowing()) {
                    mPopWindow.dismiss();
                } else {
                    mPopWindow.setCustomListener(new LongClickPopWindow.CustomListener() {
                        @Override
                        public void doAction() {
                            showDeleteDialog(index);
                        }
                    });
                    int[] location = ViewUtils.getCopyPopWindowLocationOnScreen(mContext, view, mPopWindow.getContentView());
                    mPopWindow.showAtLocation(view, Gravity.NO_GRAVITY, location[0], location[1]);
                }
            }

            @Override
            public void handleCheckBox(MyCustomerBean.Customer customer, int index) {

            }
        });

        mConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Updates only when both the edit flag and the group are present; in any other
                // case a new group is created with the same name and id string.
                if (mIsEditStatus && mGroup != null) {
                    // 编辑
                    mPresenter.updateMyCustomerGroup(Long.valueOf(mGroup.getId()), mEtEditName.getText().toString(),
                            bundleCustomerIds());
                } else {
                    // 新增
                    mPresenter.addMyCustomerGroup(mEtEditName.getText().toString(),
                            bundleCustomerIds());
                }
            }
        });

        mToolBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showCancelDialog();
            }
        });
    }

    @Override
    protected boolean isRegisterEventBus() {
        return false;
    }

    @Override
    protected void getExtras(Bundle bundle) {
        // Each value is read only if its key exists, so the defaults hold for extras that were not
        // supplied.
        if (bundle.containsKey(KEY_MY_GROUP)) {
            mGroup = (MyCustomerGroupInfo.Group) bundle.getSerializable(KEY_MY_GROUP);
        }
        if (bundle.containsKey(KEY_EDIT_STATUS)) {
            mIsEditStatus = bundle.getBoolean(KEY_EDIT_STATUS);
        }
        // Edit mode pre-fills the name field, which also fires the text watcher and so sets the
        // confirm button.
        if (mIsEditStatus && mGroup != null) {
            mToolBar.setTitle("编辑分组");
            mEtEditName.setText(mGroup.getName());

        } else {
            mToolBar.setTitle("添加分组");
        }
    }

    @Override
    protected void doAction() {
        // In edit mode the customers come from the presenter, which later calls showCustomer,
        // showEmpty or showError; add mode has no members yet and shows the empty state at once.
        if (mIsEditStatus) {
            mPresenter.getAllCustomer(mGroup.getId());
        } else {
            mLoadingLayout.showEmpty();
        }
        mPresenter.checkNeedShowGuide(mContext);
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
    public void showCustomer(List<MyCustomerBean> list) {
        // The whole list is replaced. The confirm button is re-checked only when the list has
        // content.
        mAdapter.replaceData(list);
        if (mAdapter.isEmpty()) {
            mLoadingLayout.showEmpty();
        } else {
            mLoadingLayout.showContent();
            checkConfirmButton();
        }
    }

    @Override
    public void addOrUpdateGroupSuccess() {
        // The toast wording follows the mode; the screen closes after either save.
        if (mIsEditStatus) {
            ToastUtils.showShortToast(mContext, "编辑成功");
        } else {
            ToastUtils.showShortToast(mContext, "保存成功");
        }
        finish();
    }

    @Override
    public void showGuideView() {
        // The guide is a full-screen view added straight to the window manager above the
        // activity's content, with the guide drawable as its background.
        final View view = new View(this);
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Any touch removes the overlay; returning false leaves the event unconsumed.
                getWindowManager().removeView(view);
                return false;
            }
        });
        view.setBackgroundResource(R.drawable.add_customer_group_guide);
        final WindowManager.LayoutParams params = new WindowManager.LayoutParams(WindowManager.LayoutParams.TYPE_APPLICATION,
                WindowManager.LayoutParams.FLAG_LOCAL_FOCUS_MODE, PixelFormat.TRANSPARENT);
        params.gravity = Gravity.CENTER;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        getWindowManager().addView(view, params);
        mGuideView = view;
    }

    @Override
    protected void onDestroy() {
        // getParent is non-null only while the overlay is still attached, so a guide the user
        // never touched is removed before the activity goes away and the window is not leaked.
        if (mGuideView != null && mGuideView.getParent() != null) {
            getWindowManager().removeViewImmediate(mGuideView);
        }
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Ignored unless the chooser returned RESULT_OK with data for this request code; an empty
        // or missing selection leaves the list unchanged.
        if (resultCode == RESULT_OK && requestCode == REQUEST_CHOOSE_CUSTOMERS && data != null) {
            ArrayList<MyCustomerBean> selectedList = (ArrayList<MyCustomerBean>) data.getSerializableExtra("KEY_RESULT_CHECKED");
            if (selectedList == null || selectedList.isEmpty()) {
                return;
            }
            List<Object> customerList = mAdapter.getData();
            StringBuilder stringBuilder = new StringBuilder("新增客户");
            // The "新增客户" header must appear only once, so an existing one at index 0 is dropped
            // before it is inserted again.
            if (mAdapter.getSize() != 0 && mAdapter.getItem(0).equals(stringBuilder.toString())) {
                mAdapter.remove(0);
            }
            // The header goes back to index 0 and the selected customers are inserted right after
            // it, ahead of the rows already shown. For example, existing rows ["新增客户", a] plus
            // selection [b, c] become ["新增客户", b, c, a].
            customerList.add(0, stringBuilder.toString());
            customerList.addAll(1, selectedList);
            mLoadingLayout.showContent();
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onBackPressed() {
        // Back is routed to the same confirmation dialog as the toolbar arrow instead of closing
        // directly.
        showCancelDialog();
    }

    // 拼接客户id
    private String bundleCustomerIds() {
        // Header Strings and any other non-Customer rows are skipped. Customers with ids 3 and 7
        // give "3,7,", with the separator after every id; an empty or null list gives "".
        List<Object> list = mAdapter.getData();
        StringBuilder stringBuilder = new StringBuilder();
        if (list == null || list.isEmpty()) {
            return "";
        }
        for (Object object : list) {
            if (object instanceof MyCustomerBean.Customer) {
                MyCustomerBean.Customer customer = (MyCustomerBean.Customer) object;
                stringBuilder.append(customer.getId()).append(PARAM_SPLIT_ID);
            }
        }
        return stringBuilder.toString();
    }

    private void checkConfirmButton() {
        // The button is enabled only while the name field holds at least one character.
        if (TextUtils.isEmpty(mEtEditName.getText().toString())) {
            mConfirm.setEnabled(false);
        } else {
            mConfirm.setEnabled(true);
        }
    }

    private void showCancelDialog() {
        // The positive button, labelled "取消", has no listener and only closes the dialog; the
        // negative "退出" button finishes the activity and discards the edits.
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

    private void showDeleteDialog(final int position) {
        new AlertDialog.Builder(mContext)
                .setMessage("确认删除该客户吗？")
                .setPositiveButton("取消", null)
                .setNegativeButton("删除客户", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // After removing the customer, header rows left with no customers under
                        // them are also removed.
                        mAdapter.remove(position);
                        if (mAdapter.getSize() > 0) {
                            // If only a String header remains, it is removed too. For example,
                            // ["新增客户", c1] with c1 deleted becomes an empty list.
                            if (mAdapter.getSize() == 1 && (mAdapter.getItem(0) instanceof String)) {
                                // 只剩余新增客户
                                mAdapter.remove(0);

                            } else {
                                // A header counts as empty when it is the last row or when another
                                // header follows it. For example, ["A", c1, "B", c2] with c2
                                // deleted becomes ["A", c1, "B"], and the trailing "B" is removed
                                // here.
                                for (int i = 0; i < mAdapter.getSize(); i++) {
                                    // 移除后面没有客户的标题项
                                    if (mAdapter.getItem(i) instanceof String) {
                                        if (i == mAdapter.getSize() - 1) {
                                            // 如果是最后一条 则删除
                                            mAdapter.remove(i);
                                            break;
                                        } else {
                                            if ((mAdapter.getItem(i + 1) instanceof String)) {
                                                mAdapter.remove(i);
                                            }
                                        }

                                    }
                                }

                            }
                        }
                        // One refresh after all removals redraws the list in its final state.
                        mAdapter.notifyDataSetChanged();
                    }
                })
                .show();
    }
}
