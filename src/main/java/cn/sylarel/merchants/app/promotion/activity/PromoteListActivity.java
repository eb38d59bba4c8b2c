/*
 * Shows the merchant's paged list of promotion posts for one type and turns the row buttons and
 * the publish and share buttons into presenter calls or other screens. The type is parsed from the
 * "type" string extra in getExtras, sets the title and empty-state texts in doAction, and goes
 * with every presenter call. Each onResume and each pull-down refresh runs the presenter's
 * pre-publish check and then reloads page one. The check result is cached in beforeSpread and
 * gates every publish action. The presenter answers through showCheckedResult,
 * replaceData/addData, onRefreshComplete, setHasMoreItems and optPromoteDynamicsSuccess.
 */
package cn.sylarel.merchants.app.promotion.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sylarel.lib.base.BaseActivity;
import cn.sylarel.lib.base.manager.ShopManager;
import cn.sylarel.lib.base.model.response.ShareInfoResult;
import cn.sylarel.lib.base.utils.IntentUtils;
import cn.sylarel.lib.base.utils.Routers;
import cn.sylarel.lib.base.utils.StringUtils;
import cn.sylarel.lib.base.utils.ToastUtils;
import cn.sylarel.lib.base.widgets.MaterialToolBar;
import cn.sylarel.lib.base.widgets.refresh.PullRefreshLayoutBase;
import cn.sylarel.lib.base.widgets.refresh.PullToRefreshRecyclerView;
import cn.sylarel.merchants.app.promotion.R;
import cn.sylarel.merchants.app.promotion.adapter.PromoteListAdapter;
import cn.sylarel.merchants.app.promotion.model.response.BeforeSpreadResponse;
import cn.sylarel.merchants.app.promotion.model.response.PromoteDynamics;
import cn.sylarel.lib.base.model.response.RedirectResult;
import cn.sylarel.merchants.app.promotion.presenter.PromoteListContract;
import cn.sylarel.merchants.app.promotion.presenter.PromoteListPresenter;
import cn.sylarel.merchants.lib.share.ShareBottomDialog;
import cn.sylarel.merchants.lib.share.ShareInfo;

import com.jakewharton.rxbinding.view.RxView;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.functions.Action1;

@ModuleAnnotation("209ca45505d502413fd5d55077686256-classes")
public class PromoteListActivity extends BaseActivity<PromoteListPresenter> implements PromoteListContract.View {
    /**
     * Bundle key whose value is read as a string and parsed to an int in getExtras.
     */
    private static final String KEY_TYPE = "type";

    private MaterialToolBar toolBar;
    private TextView tvShare;
    private RelativeLayout rlEmpty;
    private ImageView ivEmptyPic;
    private TextView tvEmptyPublish;
    private LinearLayout llContent;
    private TextView tvContentPublish;
    private PullToRefreshRecyclerView mPullToRefresh;
    private RecyclerView mRecyclerView;
    private PromoteListAdapter mAdapter;

    /**
     * Stays -1 when the extra is absent or not an integer; doAction only singles out 1, so every
     * other value, -1 included, gets the stock texts.
     */
    private int type = -1;
    /**
     * Null until the first showCheckedResult arrives; while null, every publish action opens the
     * send screen without any limit check.
     */
    private BeforeSpreadResponse beforeSpread;

    @Override
    protected boolean isRegisterEventBus() {
        return false;
    }

    @Override
    protected PromoteListPresenter initPresenter() {
        return new PromoteListPresenter();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_promotion_list;
    }

    @Override
    protected void assignViews() {
        toolBar = findViewById(R.id.tool_bar);
        tvShare = findViewById(R.id.tv_share);
        rlEmpty = findViewById(R.id.rl_empty);
        ivEmptyPic = findViewById(R.id.iv_empty_pic);
        tvEmptyPublish = findViewById(R.id.tv_empty_publish);
        llContent = findViewById(R.id.ll_content);
        tvContentPublish = findViewById(R.id.tv_content_publish);
        mPullToRefresh = findViewById(R.id.pull_to_refresh);
        // The RecyclerView belongs to the pull-to-refresh widget, so the layout manager and
        // adapter are set on its inner view rather than on a separate list.
        mRecyclerView = mPullToRefresh.getRefreshView();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        mAdapter = new PromoteListAdapter(mActivity);
        mAdapter.setOnButtonClickListener(new PromoteListAdapter.OnButtonClickListener() {
            @Override
            public void onClick(final PromoteDynamics pd, final int opt) {
                // Codes 1 and 3 need a confirmation dialog before reaching the presenter, while 2
                // is sent at once. optPromoteDynamicsSuccess reports 1 as closed, 2 as opened and
                // 3 as deleted. Code 4 opens the send screen for this row, 5 opens a route, and
                // any other code does nothing.
                switch (opt) {
                    case 1:
                        new AlertDialog.Builder(PromoteListActivity.this.mContext)
                                .setTitle("提醒")
                                .setMessage("关闭后，采购商将无法看到本条信息，是否确认关闭？")
                                .setNegativeButton("取消", null)
                                .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // pd and opt are final captures, so the confirm button
                                        // sends the same row id and code that the row reported,
                                        // even if the list changes while the dialog is open.
                                        mPresenter.optPromoteDynamics(pd.getId(), opt);
                                    }
                                }).show();
                        break;
                    case 2:
                        mPresenter.optPromoteDynamics(pd.getId(), opt);
                        break;
                    case 3:
                        new AlertDialog.Builder(PromoteListActivity.this.mContext)
                                .setTitle("提醒")
                                .setMessage("删除后，本条信息将无法恢复，是否确认删除？")
                                .setNegativeButton("取消", null)
                                .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        mPresenter.optPromoteDynamics(pd.getId(), opt);
                                    }
                                }).show();
                        break;
                    case 4:
                        // A zero count with a redirect shows a dialog whose positive button opens
                        // the redirect URL. A zero count without a redirect does nothing at all.
                        // Any other count, or no check result yet, goes straight to the send
                        // screen.
                        if (beforeSpread != null && beforeSpread.getTimes() == 0) {
                            final RedirectResult.Redirect redirect = beforeSpread.getRedirect();
                            if (redirect != null) {
                                new AlertDialog.Builder(PromoteListActivity.this.mContext)
                                        .setTitle("很抱歉")
                                        .setMessage(redirect.getMsg())
                                        .setNegativeButton(redirect.getBtn2(), null)
                                        .setPositiveButton(redirect.getBtn1(), new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                Routers.open(redirect.getUrl(), mContext);
                                            }
                                        }).show();
                            }
                        } else {
                            // Unlike the two publish buttons, which pass an empty id, this passes
                            // the row's id; the type is sent as a string, e.g. 2 becomes "2".
                            PromoteSendActivity.start(mActivity, pd.getId(), String.valueOf(type));
                        }
                        break;
                    case 5:
                        // The row id and the current type are appended as query parameters, e.g.
                        // id "42" with type 2 gives "...?id=42&type=2".
                        Routers.open("sylarel://topService?id=" + pd.getId() + "&type=" + type, mContext);
                        break;
                }
            }
        });
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    protected void registerListeners() {
        // Pull-down reloads page one together with the pre-publish check, while load-more only
        // fetches the next page and leaves beforeSpread as it is.
        mPullToRefresh.setOnRefreshListener(new PullRefreshLayoutBase.OnRefreshListener() {
            @Override
            public void onRefresh() {
                requestData(true);
            }

            @Override
            public void onLoadMore() {
                requestData(false);
            }
        });
        // throttleFirst passes the first click in each one-second window and drops the rest, so a
        // double tap cannot open the send screen twice. The gate is the same as row code 4, but
        // with an empty id.
        RxView.clicks(tvEmptyPublish).throttleFirst(1, TimeUnit.SECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                if (beforeSpread != null && beforeSpread.getTimes() == 0) {
                    final RedirectResult.Redirect redirect = beforeSpread.getRedirect();
                    if (redirect != null) {
                        new AlertDialog.Builder(PromoteListActivity.this.mContext)
                                .setTitle("很抱歉")
                                .setMessage(redirect.getMsg())
                                .setNegativeButton(redirect.getBtn2(), null)
                                .setPositiveButton(redirect.getBtn1(), new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        Routers.open(redirect.getUrl(), mContext);
                                    }
                                }).show();
                    }
                } else {
                    PromoteSendActivity.start(mActivity, "", String.valueOf(type));
                }
            }
        });
        // The same gate as the empty-state button; only one of the two is visible at a time, as
        // chosen in onRefreshComplete.
        RxView.clicks(tvContentPublish).throttleFirst(1, TimeUnit.SECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                if (beforeSpread != null && beforeSpread.getTimes() == 0) {
                    final RedirectResult.Redirect redirect = beforeSpread.getRedirect();
                    if (redirect != null) {
                        new AlertDialog.Builder(PromoteListActivity.this.mContext)
                                .setTitle("很抱歉")
                                .setMessage(redirect.getMsg())
                                .setNegativeButton(redirect.getBtn2(), null)
                                .setPositiveButton(redirect.getBtn1(), new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        Routers.open(redirect.getUrl(), mContext);
                                    }
                                }).show();
                    }
                } else {
                    PromoteSendActivity.start(mActivity, "", String.valueOf(type));
                }
            }
        });

        RxView.clicks(tvShare).throttleFirst(1, TimeUnit.SECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                // Without a non-empty shop id the tap is silently ignored; otherwise the
                // presenter's answer arrives in showShareDialog.
                String shopId = ShopManager.getInstance().getShopId();
                if (StringUtils.isNotEmpty(shopId)) {
                    mPresenter.getShareInfo(type, shopId);
                }
            }
        });
    }

    @Override
    protected void getExtras(Bundle bundle) {
        try {
            // If the value is "2" the type becomes 2. A non-numeric value such as "abc" throws
            // NumberFormatException, which the catch turns back into -1.
            type = Integer.parseInt(bundle.getString(KEY_TYPE, "-1"));
        } catch (Exception e) {
            type = -1;
        }
    }

    @Override
    protected void doAction() {
        // Only type 1 gets the product title, image and button texts; any other value falls back
        // to the stock ones.
        if (type == 1) {
            toolBar.setTitle("推广产品");
            ivEmptyPic.setImageResource(R.drawable.promote_bmp_recommend_product);
            tvEmptyPublish.setText("发布推广产品");
            tvContentPublish.setText("发布推广产品");
        } else {
            toolBar.setTitle("推广库存");
            ivEmptyPic.setImageResource(R.drawable.promote_bmp_stock_product);
            tvEmptyPublish.setText("发布库存信息");
            tvContentPublish.setText("发布库存信息");
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume makes the first load and also shows posts changed in the send
        // screen after returning from it.
        requestData(true);
    }

    /**
     * With refresh the check and the page-one list are both requested without waiting on each
     * other, so beforeSpread can still hold the old result until the check answers. Without
     * refresh only the next page is requested.
     */
    private void requestData(boolean refresh) {
        if (refresh) {
            mPresenter.checkBeforePromote(type);
        }
        mPresenter.getPromoteList(type, refresh);
    }

    @Override
    public void showCheckedResult(BeforeSpreadResponse beforeSpread) {
        this.beforeSpread = beforeSpread;
    }

    @Override
    public void showErrorDialog(String errorCode, String errorMessage) {
        // Only these two error codes open a dialog: the first offers to open the quick shop setup
        // route, the second offers to dial a fixed number. Any other code is ignored here.
        if (TextUtils.equals(errorCode, "shop_not_exist_spread")) {
            new AlertDialog.Builder(mContext)
                    .setTitle("很抱歉")
                    .setMessage(errorMessage)
                    .setNegativeButton("关闭", null)
                    .setPositiveButton("立即完善", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Routers.open("sylarel://makeShopQuick", mContext);
                        }
                    }).show();
        } else if (TextUtils.equals(errorCode, "spread_limited")) {
            new AlertDialog.Builder(mContext)
                    .setTitle("很抱歉")
                    .setMessage(errorMessage)
                    .setNegativeButton("关闭", null)
                    .setPositiveButton("联系客服", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            IntentUtils.call(mContext, "4000000000");
                        }
                    }).show();
        }
    }

    @Override
    public void replaceData(List promoteDynamicsList) {
        // Used for page one so old rows are dropped; addData appends later pages instead.
        mAdapter.replaceAll(promoteDynamicsList);
    }

    @Override
    public void addData(List promoteDynamicsList) {
        mAdapter.addAll(promoteDynamicsList);
    }

    @Override
    public void onRefreshComplete() {
        mPullToRefresh.setRefreshing(false);
        // The choice between the empty state and the content uses the whole adapter after each
        // load, not just the last page, so an empty later page keeps the list visible.
        if (mAdapter.isEmpty()) {
            rlEmpty.setVisibility(View.VISIBLE);
            llContent.setVisibility(View.GONE);
        } else {
            rlEmpty.setVisibility(View.GONE);
            llContent.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void setHasMoreItems(boolean hasMore) {
        // Tells the widget whether a further load-more may fire.
        mPullToRefresh.setHasMoreItems(hasMore);
    }

    @Override
    public void optPromoteDynamicsSuccess(String id, int opt) {
        // Close and reopen only patch the row's status string ("1" after closing, "0" after
        // opening). Delete reloads the whole list instead of removing the row, and that also
        // reruns the pre-publish check.
        if (opt == 1) {
            mAdapter.updateStatus(id, "1");
            ToastUtils.showShortToast(mContext, "关闭成功");
        } else if (opt == 2) {
            mAdapter.updateStatus(id, "0");
            ToastUtils.showShortToast(mContext, "开启成功");
        } else if (opt == 3) {
            requestData(true);
            ToastUtils.showShortToast(mContext, "删除成功");
        }
    }

    @Override
    public void showShareDialog(ShareInfoResult result) {
        // A null result shows nothing. The result's link becomes the share's title URL, its
        // content the text and its pic the image.
        if (result != null) {
            ShareInfo info = new ShareInfo();
            info.setTitle(result.getTitle());
            info.setTitleUrl(result.getLink());
            info.setText(result.getContent());
            info.setImageUrl(result.getPic());
            ShareBottomDialog.newInstance(info).show(getSupportFragmentManager());
        }
    }
}
