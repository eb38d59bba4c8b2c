/*
 * Shows the detail screen for one visitor whose id arrives in the intent extras, and lets the
 * merchant add that visitor as a customer, start a chat, block or unblock them, report them, or
 * delete them as a customer. Each onResume shows the loading state and asks the presenter for the
 * visitor; the presenter answers through the View callbacks, with showVisitor filling the rows,
 * lists, buttons and toolbar menu. Click handlers read the last loaded mVisitor and send further
 * requests, whose results come back through callbacks such as showRelationSuccess or
 * addCustomerSuccess. Remark details edited in a child screen return through onActivityResult into
 * mCustomerInfo. While that field is set, leaving the screen first asks the user to confirm.
 */
package cn.sylarel.merchants.app.store.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.sylarel.lib.base.BaseActivity;
import cn.sylarel.lib.base.adapter.BaseAdapterHelper;
import cn.sylarel.lib.base.adapter.BaseViewHolder;
import cn.sylarel.lib.base.adapter.QuickAdapter;
import cn.sylarel.lib.base.adapter.QuickRecyclerAdapter;
import cn.sylarel.lib.base.enums.LocalUrlType;
import cn.sylarel.lib.base.manager.AnalyticsManager;
import cn.sylarel.lib.base.manager.LocalUrlManager;
import cn.sylarel.lib.base.utils.RecyclerItemClickListener;
import cn.sylarel.lib.base.utils.Routers;
import cn.sylarel.lib.base.utils.ScreenUtils;
import cn.sylarel.lib.base.utils.ToastUtils;
import cn.sylarel.lib.base.views.TransBgDialog;
import cn.sylarel.lib.base.widgets.DividerItemDecoration;
import cn.sylarel.lib.base.widgets.LabelsLayout;
import cn.sylarel.lib.base.widgets.LoadingLayout;
import cn.sylarel.lib.base.widgets.MaterialToolBar;
import cn.sylarel.merchants.app.store.R;
import cn.sylarel.merchants.app.store.model.request.AddOnlineCustomerRequest;
import cn.sylarel.lib.base.model.response.ChatUser;
import cn.sylarel.merchants.app.store.model.response.CustomerInfo;
import cn.sylarel.merchants.app.store.model.response.OpporAuthCheckResponse;
import cn.sylarel.merchants.app.store.model.response.VisitorInfo;
import cn.sylarel.merchants.app.store.presenter.VisitorInfoContract;
import cn.sylarel.merchants.app.store.presenter.VisitorInfoPresenter;
import cn.sylarel.merchants.app.store.uitls.BillsBizDataManager;
import cn.sylarel.merchants.app.store.uitls.Utils;
import cn.sylarel.merchants.app.store.widgets.CustomerVisitorView;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.Calendar;

@ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
public class VisitorInfoActivity extends BaseActivity<VisitorInfoPresenter> implements VisitorInfoContract.View {

    /**
     * Extra key for the visitor id, which every presenter call on this screen uses.
     */
    private static final String KEY_VID = "id";
    /**
     * Flag extras are stored as the string "true", not as booleans; getExtras compares them with
     * "true", so any other value counts as false.
     */
    private static final String KEY_SHOW_BOTTOM = "key_show_bottom";
    private static final String KEY_SHOW_ADD_ONLY = "key_show_add_only";
    /**
     * Extra key for the caller's source code, one of the SOURCE_* values, which is sent with the
     * add-customer request.
     */
    private static final String KEY_SOURCE = "key_source";

    private LoadingLayout mLoadingLayout;
    private CustomerVisitorView mCvVisitorInfo;
    private ScrollView mContentScrollView;
    private TextView mTvCompany;
    private TextView mTvCompanySafe;
    private TextView mTvVisitorCity;
    private TextView mTvVisitorPurchase;
    private TextView mTvVisitorStore;
    private RecyclerView mRvVisitorHistory;
    private View mLlVisitorSearchContent;
    private LabelsLayout mLlVisitorSearch;
    private View mTLBasicInfo;
    private View mTRVisitorCompany;
    private View mTRVisitorCity;
    private View mTRVisitorPurchase;
    private View mTRVisitorStore;
    private RelativeLayout rlVisitorShieldingThisPerson;
    private TextView tvVisitorShieldingThisPerson;
    private CheckBox checkVisitorShieldingThisPerson;
    private TextView tvVisitorReportTheUser;
    private View mLineCompany;
    private View mLineCity;
    private View mLineBuy;
    private View mLlVisitorShowBottom;
    private View mLlVisitorHistoryContent;
    private View mTvVisitorHistoryAll;
    private TextView mTvVisitorOpportunityCount;
    private Button mBtnVisitorAddCustomer;
    private Button mBtnVisitorChat;
    private MaterialToolBar mToolBar;

    private String mVid;
    /**
     * Stays SOURCE_NONE when the caller passes no source extra.
     */
    private String mSource = SOURCE_NONE;
    private boolean mShowAddOnly = false;
    /**
     * Source codes that callers pass to the start methods; they are sent as strings in
     * AddOnlineCustomerRequest.setSource.
     */
    public static final String SOURCE_NONE = "-1";
    public static final String SOURCE_FANS = "0";
    public static final String SOURCE_VISITOR = "1";
    public static final String SOURCE_MSG = "2";
    public static final String SOURCE_BILL = "3";
    private QuickAdapter<String> mLabelsAdapter;
    private QuickRecyclerAdapter<VisitorInfo.ItemEntity> mAdapter;
    /**
     * Null until the first showVisitor call; the click handlers and showRelationFail read it.
     */
    private VisitorInfo mVisitor;
    /**
     * Remark details returned by the remark editor. Non-null means edits not yet saved, so back
     * and toolbar navigation ask before leaving; addCustomerSuccess sets it back to null.
     */
    private CustomerInfo mCustomerInfo;
    /**
     * Request code that ties the remark editor's result to onActivityResult.
     */
    private static final int REQUEST_CODE_SET_REMARK = 1001;

    /**
     * Opens the screen with the bottom bar shown. Whether chat and add-customer appear is still
     * decided in showVisitor by isShowCustomer.
     */
    public static void startShowAddAndChat(Context context, String vid, String source) {
        Intent intent = new Intent(context, VisitorInfoActivity.class);
        intent.putExtra(KEY_VID, vid);
        intent.putExtra(KEY_SHOW_BOTTOM, "true");
        intent.putExtra(KEY_SOURCE, source);
        context.startActivity(intent);
    }

    /**
     * Like startShowAddAndChat, but also sets the add-only flag, which hides the chat button when
     * the visitor can be added as a customer.
     */
    public static void startShowAddOnly(Context context, String vid, String source) {
        Intent intent = new Intent(context, VisitorInfoActivity.class);
        intent.putExtra(KEY_VID, vid);
        intent.putExtra(KEY_SHOW_BOTTOM, "true");
        intent.putExtra(KEY_SHOW_ADD_ONLY, "true");
        intent.putExtra(KEY_SOURCE, source);
        context.startActivity(intent);
    }

    @Override
    protected VisitorInfoPresenter initPresenter() {
        return new VisitorInfoPresenter();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_visitor_info;
    }

    @Override
    protected boolean isRegisterEventBus() {
        return false;
    }

    @Override
    protected void getExtras(Bundle extras) {
        // Besides keeping the id for presenter calls, stores it through BillsBizDataManager under
        // a fixed key.
        mVid = extras.getString(KEY_VID);
        BillsBizDataManager.setBuyerUnionId(this, "key_buyer_id_state", mVid);
        //是否展示底部的按钮
        if (extras.containsKey(KEY_SHOW_BOTTOM) && "true".equals(extras.getString(KEY_SHOW_BOTTOM))) {
            // Needs mLlVisitorShowBottom and mCvVisitorInfo to be assigned already. Remark editing
            // is enabled only together with the bottom bar.
            mLlVisitorShowBottom.setVisibility(View.VISIBLE);
            mCvVisitorInfo.setRemarkVisible(true);
        } else {
            mLlVisitorShowBottom.setVisibility(View.GONE);
            mCvVisitorInfo.setRemarkVisible(false);
        }

        //是否只展示底部的添加按钮
        if (extras.containsKey(KEY_SHOW_ADD_ONLY) && "true".equals(extras.getString(KEY_SHOW_ADD_ONLY))) {
            // Read only in showVisitor to decide whether the chat button is hidden.
            mShowAddOnly = true;
        } else {
            mShowAddOnly = false;
        }
        //记录来源
        mSource = extras.getString(KEY_SOURCE, SOURCE_NONE);
    }

    @Override
    protected void assignViews() {
        mLoadingLayout = (LoadingLayout) findViewById(R.id.layout_loading);
        mCvVisitorInfo = (CustomerVisitorView) findViewById(R.id.cv_visitor_info);
        mContentScrollView = (ScrollView) findViewById(R.id.sv_visitor_info);

        mTvCompany = (TextView) findViewById(R.id.tv_visitor_company_name);
        mTvCompanySafe = (TextView) findViewById(R.id.tv_visitor_company_safe);
        mTvVisitorCity = (TextView) findViewById(R.id.tv_visitor_city);
        mTvVisitorPurchase = (TextView) findViewById(R.id.tv_visitor_purchase);
        mTvVisitorStore = (TextView) findViewById(R.id.tv_visitor_store);
        mRvVisitorHistory = (RecyclerView) findViewById(R.id.rv_visitor_history);
        mLlVisitorSearchContent = findViewById(R.id.ll_visitor_search_content);
        mLlVisitorSearch = (LabelsLayout) findViewById(R.id.ll_visitor_search);
        mTLBasicInfo = findViewById(R.id.tab_layout_visitor_basic_info);
        mTRVisitorCompany = findViewById(R.id.table_row_visitor_company);
        mTRVisitorCity = findViewById(R.id.table_row_visitor_city);
        mTRVisitorPurchase = findViewById(R.id.table_row_visitor_purchase);
        mTRVisitorStore = findViewById(R.id.table_row_visitor_store);

        rlVisitorShieldingThisPerson = (RelativeLayout) findViewById(R.id.rl_visitor_shielding_this_person);
        tvVisitorShieldingThisPerson = (TextView) findViewById(R.id.tv_visitor_shielding_this_person);
        checkVisitorShieldingThisPerson = (CheckBox) findViewById(R.id.check_visitor_shielding_this_person);
        tvVisitorReportTheUser = (TextView) findViewById(R.id.tv_visitor_report_the_user);

        mLineCompany = findViewById(R.id.line_company);
        mLineCity = findViewById(R.id.line_city);
        mLineBuy = findViewById(R.id.line_buy);
        mLlVisitorShowBottom = findViewById(R.id.fl_visitor_show_bottom);
        mLlVisitorHistoryContent = findViewById(R.id.ll_visitor_history_content);
        mTvVisitorHistoryAll = findViewById(R.id.tv_visitor_history_all);
        mTvVisitorOpportunityCount = (TextView) findViewById(R.id.tv_visitor_opportunity_count);
        mBtnVisitorAddCustomer = (Button) findViewById(R.id.btn_visitor_add_customer);
        mBtnVisitorChat = (Button) findViewById(R.id.btn_visitor_chat);
        mToolBar = (MaterialToolBar) findViewById(R.id.tool_bar);

        // Adapter for the recent-search label chips in mLlVisitorSearch.
        mLabelsAdapter = new QuickAdapter<String>(this, R.layout.item_label_search) {
            @Override
            protected void convert(BaseAdapterHelper helper, String item) {
                // Labels longer than 8 characters are cut: a 10-character label keeps its first 8
                // and gets "..." added, while an 8-character label is shown whole.
                int limitCount = 8;
                String tagName = item.length() > limitCount ? item.substring(0, limitCount) + "..." : item;
                helper.setText(android.R.id.text1, tagName);
            }
        };
        mLlVisitorSearch.setAdapter(mLabelsAdapter);

        // Adapter for recent inquiries; each row shows the product name after an inquiry prefix,
        // with the creation time below it.
        mAdapter = new QuickRecyclerAdapter<VisitorInfo.ItemEntity>(this, new int[]{R.layout.item_visitor_history}) {

            @Override
            protected void convert(BaseViewHolder holder, VisitorInfo.ItemEntity entity, int position) {
                holder.setText(android.R.id.text1, "询盘：" + entity.getProductName())
                        .setText(android.R.id.text2, entity.getCreateTime());
            }
        };
        mRvVisitorHistory.setAdapter(mAdapter);
        // Draws a 0.5dp grey divider between history rows, converted to pixels for the screen.
        mRvVisitorHistory.addItemDecoration(new DividerItemDecoration(mContext,
                getResources().getColor(R.color.color_E0E0E0), (int) ScreenUtils.dpToPx(0.5f)));
        // With focus and nested scrolling off, the history list does not take focus inside the
        // ScrollView and scrolls together with the outer page instead of on its own.
        mRvVisitorHistory.setFocusable(false);
        mRvVisitorHistory.setNestedScrollingEnabled(false);
    }

    @Override
    protected void doAction() {
    }

    /**
     * Minimum gap of 10 * 1000 ms, which is 10 seconds, between block toggles. Because
     * lastClickTime starts at 0, the first toggle always passes.
     */
    private int MIN_CLICK_DELAY_TIME = 10 * 1000;
    private long lastClickTime = 0;

    @Override
    protected void registerListeners() {
        // Opens the company safety result route with the visitor's company name URL-encoded as the
        // search parameter, so spaces or non-ASCII text stay valid in the query.
        mTvCompanySafe.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsManager.onEvent(VisitorInfoActivity.this, "b_warningview");
                Routers.open("sylarel://companySafeResult?search=" + Uri.encode(mVisitor.getCompanyName()), VisitorInfoActivity.this);
            }
        });

        // On retry, shows the loading state again and reloads the same visitor id.
        mLoadingLayout.setRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mLoadingLayout.showLoading();
                mPresenter.getVisitorInfo(mVid);
            }
        });

        mBtnVisitorChat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An authType of 0 blocks chat and shows the verification prompt instead.
                // Otherwise the presenter looks up the chat user, and gotoChat opens the session.
                if (mVisitor.getAuthType() == 0) {
                    showAuthDialog();
                } else {
                    mPresenter.getChatUserInfo(mVid);
                }
            }
        });
        mBtnVisitorAddCustomer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the same verification gate as chat before any add-customer request is
                // built.
                if (mVisitor.getAuthType() == 0) {
                    showAuthDialog();
                } else {
                    AnalyticsManager.onEvent(mContext, "b_buyerdetails_addclient");
                    // Builds the add request from the visitor id and the recorded source.
                    AddOnlineCustomerRequest addOnlineCustomerRequest = new AddOnlineCustomerRequest();
                    addOnlineCustomerRequest.setBuyerBizId(mVid);
                    addOnlineCustomerRequest.setSource(mSource);

                    // Only type 1 visitors can be added; remark fields are copied into the request
                    // only if the user edited them. Types 2 and 3 get an explanatory dialog, and
                    // any other type does nothing.
                    if (mVisitor.getType() == 1) {
                        if (mCustomerInfo != null) {
                            addOnlineCustomerRequest.setGroupIds(mCustomerInfo.getGroupIds());
                            addOnlineCustomerRequest.setDescribe(mCustomerInfo.getDescribe());
                            addOnlineCustomerRequest.setMobile(mCustomerInfo.getMobile());
                            addOnlineCustomerRequest.setRemark(mCustomerInfo.getRemark());
                        }
                        mPresenter.addOnlineCustomer(addOnlineCustomerRequest);
                    } else if (mVisitor.getType() == 2) {
                        showAddCustomerErrorDialog(getResources().getString(R.string.wechatuser_not_customer));
                    } else if (mVisitor.getType() == 3) {
                        showAddCustomerErrorDialog(getResources().getString(R.string.guest_not_customer));
                    }
                }
            }
        });

        mTvVisitorHistoryAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //检查是否有权限查看更多历史询盘
                mPresenter.checkOpportunity();
            }
        });

        // Tapping a history row opens the business detail route for that row's subject id.
        mRvVisitorHistory.addOnItemTouchListener(new RecyclerItemClickListener(mContext, mRvVisitorHistory, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Routers.open("sylarel://businessDetail" + "?id=" + mAdapter.getItem(position).getSubjectId(), mContext);
            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        }));

        // Opens the visitor's shop URL through the router.
        mTvVisitorStore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Routers.open(mVisitor.getShopUrl(), mContext);
            }
        });

        // The CheckBox has already toggled itself when this runs, so each path that does not
        // change the block state sets it back to the last loaded blackStatus.
        checkVisitorShieldingThisPerson.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing happens until a visitor has loaded.
                long currentTime = Calendar.getInstance().getTimeInMillis();
                if (mVisitor != null) {
                    // Throttle check, for example with the last toggle at 100000 ms and this click
                    // at 105000 ms the gap is 5000, not over 10000, so the click is reverted and a
                    // "too frequent" toast is shown.
                    if (currentTime - lastClickTime > MIN_CLICK_DELAY_TIME) {
                            // The time is recorded before the dialog appears, so even a cancelled
                            // block dialog starts the 10-second window.
                            lastClickTime = currentTime;
                            // blackStatus 0 means not blocked: blocking needs confirmation, while
                            // unblocking goes straight to the presenter.
                            if (mVisitor.getBlackStatus() == 0) {
                                new AlertDialog.Builder(VisitorInfoActivity.this)
                                        .setMessage("屏蔽之后，你将不再收到对方的消息")
                                        .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                // Cancelling undoes the checkbox toggle because no
                                                // request was sent.
                                                checkVisitorShieldingThisPerson.setChecked(false);
                                            }
                                        })
                                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                AnalyticsManager.onEvent(mContext, "shieldingChat");
                                                // Sends "1" to block. The checkbox stays checked
                                                // until showRelationSuccess reloads the visitor or
                                                // showRelationFail restores it.
                                                mPresenter.setRelation(mVid, "1");
                                            }
                                        })
                                        .setOnCancelListener(new DialogInterface.OnCancelListener() {
                                            @Override
                                            public void onCancel(DialogInterface dialog) {
                                                // Dismissing by back press or by touching outside
                                                // the dialog also undoes the toggle.
                                                checkVisitorShieldingThisPerson.setChecked(false);
                                            }
                                        })
                                        .show();
                            } else {
                                AnalyticsManager.onEvent(mContext, "removeShielding");
                                // Sends "0" to unblock, with no confirmation step.
                                mPresenter.setRelation(mVid, "0");
                            }
                        } else {
                            // Throttled click: restores the checkbox to match the loaded block
                            // state.
                            if (mVisitor.getBlackStatus() == 0) {
                                checkVisitorShieldingThisPerson.setChecked(false);
                            } else {
                                checkVisitorShieldingThisPerson.setChecked(true);
                            }
                            ToastUtils.showShortToast(mContext, "操作频繁，请稍后再试");
                        }

                }
            }
        });

        tvVisitorReportTheUser.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ReportUserActivity.startReportUser(VisitorInfoActivity.this, mVid);
            }
        });
    }

    /**
     * Prompt shown when the shop is not verified. The positive button opens the membership page
     * through LocalUrlManager; both buttons dismiss the dialog.
     */
    private void showAuthDialog() {
        new AlertDialog.Builder(mActivity)
                .setTitle("认证提醒")
                .setMessage("当前商铺处于未认证状态，限制发起在线沟通和添加客户")
                .setNegativeButton("稍后", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                    }
                })
                .setPositiveButton("立即认证", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        LocalUrlManager.getInstance().openLocalUrl(mContext, LocalUrlType.openMember.getKey());
                        dialogInterface.dismiss();
                    }
                })
                .create()
                .show();
    }

    /**
     * Load failure shows the error state, whose retry listener reloads.
     */
    @Override
    public void getVisitorError() {
        mLoadingLayout.showError();
    }

    /**
     * Runs after each successful load, so after every onResume and every block change; every view
     * is set both ways so a reload can hide rows that were visible before.
     */
    @Override
    public void showVisitor(VisitorInfo visitor) {
        this.mVisitor = visitor;
        mLoadingLayout.showContent();
        // Binds the remark view with REQUEST_CODE_SET_REMARK so the editor's result comes back to
        // onActivityResult.
        mCvVisitorInfo.addCustomerRemarkWithRequestCode(this, REQUEST_CODE_SET_REMARK, mVid, visitor);

        if (visitor.isShowBlack()) {
            rlVisitorShieldingThisPerson.setVisibility(View.VISIBLE);
        } else {
            rlVisitorShieldingThisPerson.setVisibility(View.GONE);
        }

        if (visitor.isShowReport()) {
            tvVisitorReportTheUser.setVisibility(View.VISIBLE);
        } else {
            tvVisitorReportTheUser.setVisibility(View.GONE);
        }

        // A count of 0 or more is shown with its number, and 0 is still shown; a negative count
        // hides the text.
        if (visitor.getBeAddedBlackCount() >= 0) {
            tvVisitorShieldingThisPerson.setText(getString(R.string.shielding_this_person_total, visitor.getBeAddedBlackCount()));
            tvVisitorShieldingThisPerson.setVisibility(View.VISIBLE);
        } else {
            tvVisitorShieldingThisPerson.setVisibility(View.GONE);
        }

        // Syncs the checkbox with the server state: 0 unchecked, any other value checked.
        if (visitor.getBlackStatus() == 0) {
            checkVisitorShieldingThisPerson.setChecked(false);
        } else {
            checkVisitorShieldingThisPerson.setChecked(true);
        }


        // Each info row is hidden together with the divider below it when its value is empty.
        if (TextUtils.isEmpty(visitor.getCompanyName())) {
            mTRVisitorCompany.setVisibility(View.GONE);
            mLineCompany.setVisibility(View.GONE);
        } else {
            mTRVisitorCompany.setVisibility(View.VISIBLE);
            mTvCompany.setText(visitor.getCompanyName());
            mLineCompany.setVisibility(View.VISIBLE);
        }

        if (TextUtils.isEmpty(visitor.getLocationName())) {
            mTRVisitorCity.setVisibility(View.GONE);
            mLineCity.setVisibility(View.GONE);
        } else {
            mTRVisitorCity.setVisibility(View.VISIBLE);
            mTvVisitorCity.setText(visitor.getLocationName());
            mLineCity.setVisibility(View.VISIBLE);
        }

        // Purchase products are joined into one string through Utils; an empty result hides the
        // row.
        String buy = Utils.listToStringWithLine(visitor.getBuyProducts());
        if (TextUtils.isEmpty(buy)) {
            mTRVisitorPurchase.setVisibility(View.GONE);
            mLineBuy.setVisibility(View.GONE);
        } else {
            mTRVisitorPurchase.setVisibility(View.VISIBLE);
            mTvVisitorPurchase.setText(buy);
            mLineBuy.setVisibility(View.VISIBLE);
        }

        // The store row is last, so it has no divider to toggle.
        if (TextUtils.isEmpty(visitor.getShopName())) {
            mTRVisitorStore.setVisibility(View.GONE);
        } else {
            mTRVisitorStore.setVisibility(View.VISIBLE);
            mTvVisitorStore.setText(visitor.getShopName());
        }

        // Hides the whole basic-info table when all four values are empty, so no empty frame is
        // shown.
        if (TextUtils.isEmpty(visitor.getCompanyName())
                && TextUtils.isEmpty(visitor.getLocationName())
                && TextUtils.isEmpty(buy)
                && TextUtils.isEmpty(visitor.getShopName())) {
            mTLBasicInfo.setVisibility(View.GONE);
        } else {
            mTLBasicInfo.setVisibility(View.VISIBLE);
        }

        // The inquiry header always shows the total inquiry count, even when the list below is
        // hidden.
        mTvVisitorOpportunityCount.setText(String.format("最近询盘信息(%s)", visitor.getTotalNiches()));
        // A null or empty list hides both the history section and the list; otherwise the
        // adapter's items are replaced with it.
        if (visitor.getLastBizs() == null || visitor.getLastBizs().isEmpty()) {
            mLlVisitorHistoryContent.setVisibility(View.GONE);
            mRvVisitorHistory.setVisibility(View.GONE);
        } else {
            mLlVisitorHistoryContent.setVisibility(View.VISIBLE);
            mRvVisitorHistory.setVisibility(View.VISIBLE);
            mAdapter.replaceAll(visitor.getLastBizs());
        }

        // A null or empty list hides the search-label section.
        if (visitor.getLastProducts() == null || visitor.getLastProducts().isEmpty()) {
            mLlVisitorSearchContent.setVisibility(View.GONE);
        } else {
            mLlVisitorSearchContent.setVisibility(View.VISIBLE);
            mLabelsAdapter.replaceAll(visitor.getLastProducts());
        }
        // If the visitor cannot be added as a customer, only chat is shown; if they can, add is
        // shown and chat is hidden only in add-only mode.
        if (!visitor.isShowCustomer()) {
            mBtnVisitorAddCustomer.setVisibility(View.GONE);
            mBtnVisitorChat.setVisibility(View.VISIBLE);
        } else {
            mBtnVisitorAddCustomer.setVisibility(View.VISIBLE);
            if (mShowAddOnly) {
                mBtnVisitorChat.setVisibility(View.GONE);
            } else {
                mBtnVisitorChat.setVisibility(View.VISIBLE);
            }
        }
        // Toolbar back follows the same rule as onBackPressed: unsaved remark details trigger the
        // confirm dialog.
        mToolBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCustomerInfo != null) {
                    showCancelDialog();
                } else {
                    finish();
                }
            }
        });
        // Menus are cleared on every call, so repeated loads never stack a second "delete
        // customer" item; the item is added only when isShowCustomer is false.
        if (mVisitor.isShowCustomer()) {
            mToolBar.removeMenus();
        } else {
            mToolBar.removeMenus();
            mToolBar.addMenu("删除客户");
            mToolBar.setOnMenuItemClickListener(new MaterialToolBar.OnMenuItemClickListener() {
                @Override
                public void onMenuItemClick(int menuId) {
                    showDeleteDialog();
                }
            });
        }
    }

    /**
     * Opens the chat session for the account id the presenter fetched.
     */
    @Override
    public void gotoChat(ChatUser chatUser) {
        Routers.openSession(this, chatUser.getAccid());
    }

    /**
     * Closes the screen after a delete, since the customer no longer exists.
     */
    @Override
    public void deleteCustomerSuccess() {
        ToastUtils.showShortToast(mContext, "已成功删除客户");
        finish();
    }

    /**
     * Deletion is sent only after the confirm button; cancel just closes the dialog.
     */
    private void showDeleteDialog() {
        new AlertDialog.Builder(mContext)
                .setMessage("是否确定删除该客户？")
                .setPositiveButton("确认删除", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        mPresenter.deleteCustomer(mVid);
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }

    /**
     * Returns a placeholder for null, empty or whitespace-only values, and the value unchanged
     * otherwise.
     */
    private String friendlyEmpty(String value) {
        if (value == null || value.trim().length() == 0) {
            return "未知";
        }
        return value;
    }

    /**
     * Shows the presenter's message with a single acknowledge button.
     */
    @Override
    public void showNotOpenedDialog(String msg) {
        new AlertDialog.Builder(mContext)
                .setMessage(msg)
                .setPositiveButton("知道了", null)
                .create().show();
    }

    /**
     * Clearing the pending remark lets back and toolbar navigation leave without the confirm
     * dialog.
     */
    @Override
    public void addCustomerSuccess() {
        mCustomerInfo = null;
        ToastUtils.showShortToast(mContext, "添加成功");
    }

    /**
     * Uses the framework AlertDialog and makes it non-cancelable, so only its button closes it.
     */
    public void showAddCustomerErrorDialog(String msg) {
        android.app.AlertDialog.Builder mAlertDialog = new android.app.AlertDialog.Builder(mContext);
        mAlertDialog.setMessage(msg);
        mAlertDialog.setPositiveButton("知道了", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        mAlertDialog.create();
        mAlertDialog.setCancelable(false);
        mAlertDialog.show();
    }

    /**
     * Asks before leaving if remark details are pending; otherwise finishes right away.
     */
    @Override
    public void onBackPressed() {
        if (mCustomerInfo != null) {
            showCancelDialog();
        } else {
            finish();
        }
    }

    /**
     * Reloads on every resume, so the data is fresh when returning from the remark editor, report
     * screen or chat.
     */
    @Override
    protected void onResume() {
        super.onResume();
        mLoadingLayout.showLoading();
        mPresenter.getVisitorInfo(mVid);
    }

    /**
     * Only RESULT_OK results for the remark request are handled, and a missing CustomerInfo extra
     * is ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (resultCode == RESULT_OK && requestCode == REQUEST_CODE_SET_REMARK) {
            CustomerInfo customerInfo = (CustomerInfo) intent.getSerializableExtra("KEY_RESULT_EDIT_CONTENT");
            if (customerInfo != null) {
                mCustomerInfo = customerInfo;
                // Keeps the edited details for the next add request and shows them in the remark
                // view.
                mCvVisitorInfo.setEditRemarkContent(customerInfo);
            }
        }
    }

    /**
     * "Continue adding" only closes the dialog; "exit" finishes and drops the pending remark
     * details.
     */
    private void showCancelDialog() {
        new AlertDialog.Builder(this)
                .setMessage("已设置了备注信息，是否放弃添加该客户？")
                .setPositiveButton("继续添加", null)
                .setNegativeButton("退出", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                })
                .show();
    }

    /**
     * With permission, opens the full inquiry history; without it, shows a dialog built from the
     * forward URL and background picture in extInfo, or nothing when extInfo is null.
     */
    @Override
    public void showOpporAuthResult(OpporAuthCheckResponse response) {
        if (response.isHasAuth()) {
            VisitorOpportunityActivity.start(mContext, mVid);
        } else {
            OpporAuthCheckResponse.ExtraInfo extraInfo = response.getExtInfo();
            if (extraInfo != null) {
                new TransBgDialog(mContext, extraInfo.getForwardUrl(), extraInfo.getTipBgPicUrl(), null).show();
            }
        }
    }

    /**
     * Reloads so showVisitor updates the checkbox and count from the server; "0" means the block
     * was removed.
     */
    @Override
    public void showRelationSuccess(String blackStatus) {
        mPresenter.getVisitorInfo(mVid);
        if (blackStatus.equals("0")) {
            ToastUtils.showShortToast(mContext, "解除屏蔽成功");
        } else {
            ToastUtils.showShortToast(mContext, "屏蔽成功");
        }
    }

    /**
     * On failure, sets the checkbox back to the last loaded block state.
     */
    @Override
    public void showRelationFail() {
        if (mVisitor.getBlackStatus() == 0) {
            checkVisitorShieldingThisPerson.setChecked(false);
        } else {
            checkVisitorShieldingThisPerson.setChecked(true);
        }
    }
}
