/*
 * Runs the points-center screen. On every resume it asks the presenter for account info, the task
 * lists, and the first batch of recommended products and shops, and the results come back through
 * the IntegralCenterContract.View methods below, which fill five RecyclerView adapters and show or
 * hide sections. User actions go back to the presenter's operateTask: the sign-in button, taps on
 * recommendations, and task events arriving over EventBus. After a successful operation,
 * operateTaskSuccess reloads info and tasks. The listeners rely on state that only the info and
 * daily-task callbacks fill in: todaySigned, ruleUrl, noticeUrl and dailyTaskList. The reminder
 * switch is driven by hand through a touch listener that writes a calendar reminder and reports
 * the choice to the presenter.
 */
package cn.sylarel.merchants.app.purchaser.activity.integral;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;

import cn.sylarel.lib.base.BaseActivity;
import cn.sylarel.lib.base.enums.IntegralTaskType;
import cn.sylarel.lib.base.http.GsonUtils;
import cn.sylarel.lib.base.manager.AnalyticsManager;
import cn.sylarel.lib.base.manager.PermissionsManager;
import cn.sylarel.lib.base.model.event.IntegralBrowsePageTaskEvent;
import cn.sylarel.lib.base.model.response.IntegralCenterTask;
import cn.sylarel.lib.base.utils.CalendarHelper;
import cn.sylarel.lib.base.utils.Routers;
import cn.sylarel.lib.base.utils.StringUtils;
import cn.sylarel.lib.base.utils.ToastUtils;
import cn.sylarel.lib.base.utils.statusbar.StatusBarUtil;
import cn.sylarel.lib.base.widgets.layoutmanager.NoScrollGridLayoutManager;
import cn.sylarel.lib.base.widgets.layoutmanager.NoScrollLinearLayoutManager;
import cn.sylarel.merchants.app.purchaser.R;
import cn.sylarel.merchants.app.purchaser.activity.PurchaserSearchResultActivity;
import cn.sylarel.merchants.app.purchaser.adapter.integral.IntegralCenterProductAdapter;
import cn.sylarel.merchants.app.purchaser.adapter.integral.IntegralCenterSignInAdapter;
import cn.sylarel.merchants.app.purchaser.adapter.integral.IntegralCenterStoreAdapter;
import cn.sylarel.merchants.app.purchaser.adapter.integral.IntegralCenterTaskAdapter;
import cn.sylarel.merchants.app.purchaser.dialog.IntegralSignInDialog;
import cn.sylarel.merchants.app.purchaser.dialog.MoreTaskDialog;
import cn.sylarel.merchants.app.purchaser.model.event.IntegralTaskEvent;
import cn.sylarel.merchants.app.purchaser.model.response.integral.IntegralCenterInfo;
import cn.sylarel.merchants.app.purchaser.model.response.integral.IntegralCenterRecommendProduct;
import cn.sylarel.merchants.app.purchaser.model.response.integral.IntegralCenterRecommendShop;
import cn.sylarel.merchants.app.purchaser.model.response.integral.IntegralCenterSignIn;
import cn.sylarel.merchants.app.purchaser.presenter.integral.IntegralCenterContract;
import cn.sylarel.merchants.app.purchaser.presenter.integral.IntegralCenterPresenter;

import com.google.gson.reflect.TypeToken;
import com.jakewharton.rxbinding.view.RxView;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.functions.Action1;

/**
 * 积分中心主页
 *
 */
@ModuleAnnotation("cb2db9448b453609586749a9f3b4ee3d-classes")
public class IntegralCenterActivity extends BaseActivity<IntegralCenterPresenter> implements IntegralCenterContract.View {
    private TextView integralCenterPointsRecord;
    private ImageView ivBack;
    private NestedScrollView mScrollView;
    private TextView integralRuleUrl;
    private TextView tvIntegralNumb;
    private TextView tvExpiringSoonIntegral;
    private ImageView integralExchange;
    private TextView tvSignDays;
    private Switch switchSignInRemind;
    private TextView integralCenterMoreTask;
    private TextView integralCenterRookieTaskLabel;
    private RecyclerView rvDailyTask;
    private RecyclerView rvSignIn;
    private RecyclerView rvRookieTask;
    private RecyclerView rvRecommendProduct;
    private RecyclerView rvRecommendShop;
    private TextView tvMoreRecommendProduct;
    private TextView tvMoreRecommendShop;
    /**
     * Receives the consecutive-day count and today's sign-in flag from showIntegralCenterInfo
     * along with the parsed sign-in configuration list.
     */
    private IntegralCenterSignInAdapter mSignInAdapter;
    private IntegralCenterTaskAdapter mDailyTaskAdapter;
    /**
     * Uses the same adapter class as the daily task list; the two differ only in which callback
     * feeds them.
     */
    private IntegralCenterTaskAdapter mRookieTaskAdapter;
    private IntegralCenterProductAdapter mProductAdapter;
    private IntegralCenterStoreAdapter mStoreAdapter;
    private ImageView btnSignIn;
    private ImageView ivFinger;
    private ConstraintLayout constraintRookieTask;
    private ConstraintLayout constraintRecommendProduct;
    private ConstraintLayout constraintRecommendShop;
    //今日是否已经签到
    private boolean todaySigned = false;

    //积分规则地址
    private String ruleUrl;
    //签到提醒通知地址
    private String noticeUrl;

    /**
     * A new dialog is created on each "more tasks" tap, and the field keeps the latest one so
     * toCompleteTask can dismiss it when a task event arrives.
     */
    private MoreTaskDialog moreTaskDialog;

    /**
     * Holds the full daily task list, while mDailyTaskAdapter shows at most its first five
     * entries; the same instance is handed to MoreTaskDialog.
     */
    private final ArrayList<IntegralCenterTask> dailyTaskList = new ArrayList<>();

    @Override
    protected IntegralCenterPresenter initPresenter() {
        return new IntegralCenterPresenter();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_integral_center;
    }

    @Override
    protected boolean isRegisterEventBus() {
        return true;
    }

    @Override
    protected void getExtras(Bundle extras) {

    }

    @Override
    protected int setStatusBarType() {
        return 2;
    }

    /**
     * Every view and adapter field used by the listeners and the presenter callbacks is assigned
     * here, so those paths depend on this having run first.
     */
    @Override
    protected void assignViews() {
        StatusBarUtil.setStatusBarFontIconDark(mActivity, true);
        integralCenterPointsRecord = findViewById(R.id.integral_center_points_record);
        ivBack = findViewById(R.id.iv_back);
        mScrollView = findViewById(R.id.nested_scroll_view);
        integralRuleUrl = findViewById(R.id.integral_rule_url);
        tvIntegralNumb = findViewById(R.id.tv_integral_numb);
        tvExpiringSoonIntegral = findViewById(R.id.tv_expiring_soon_integral);
        integralExchange = findViewById(R.id.iv_integral_exchange);
        tvSignDays = findViewById(R.id.tv_sign_days);
        switchSignInRemind = findViewById(R.id.cb_integral_center_sign_in_remind);
        rvSignIn = findViewById(R.id.rv_sign_in);
        btnSignIn = findViewById(R.id.btn_sign_in);
        ivFinger = findViewById(R.id.iv_finger);
        integralCenterMoreTask = findViewById(R.id.integral_center_more_task);
        rvDailyTask = findViewById(R.id.rv_everyday_task);

        constraintRookieTask = findViewById(R.id.cl_rookie_task_view);
        integralCenterRookieTaskLabel = findViewById(R.id.integral_center_rookie_task_label);
        rvRookieTask = findViewById(R.id.rv_rookie_task);

        constraintRecommendProduct = findViewById(R.id.cl_recommend_product_view);
        rvRecommendProduct = findViewById(R.id.rv_recommend_product);
        tvMoreRecommendProduct = findViewById(R.id.tv_more_recommend_product);

        constraintRecommendShop = findViewById(R.id.cl_recommend_shop_view);
        rvRecommendShop = findViewById(R.id.rv_recommend_shop);
        tvMoreRecommendShop = findViewById(R.id.tv_more_recommend_shop);

        // 签到RV
        rvSignIn.setLayoutManager(new NoScrollGridLayoutManager(mContext, 7, GridLayoutManager.VERTICAL, false));
        mSignInAdapter = new IntegralCenterSignInAdapter(mContext);
        // The grid set just above has seven columns, so an eighth sign-in entry wraps onto a
        // second row.
        rvSignIn.setAdapter(mSignInAdapter);

        //日常任务
        rvDailyTask.setLayoutManager(new NoScrollLinearLayoutManager(mContext, NoScrollLinearLayoutManager.VERTICAL, false));
        mDailyTaskAdapter = new IntegralCenterTaskAdapter(mContext);
        rvDailyTask.setAdapter(mDailyTaskAdapter);

        //新手任务
        rvRookieTask.setLayoutManager(new NoScrollLinearLayoutManager(mContext, NoScrollLinearLayoutManager.VERTICAL, false));
        mRookieTaskAdapter = new IntegralCenterTaskAdapter(mContext);
        rvRookieTask.setAdapter(mRookieTaskAdapter);

        //推荐商品
        rvRecommendProduct.setLayoutManager(new NoScrollGridLayoutManager(mContext, 3, GridLayoutManager.VERTICAL, false));
        // Three columns, so a batch of nine items fills three full rows; nine is also the
        // threshold showRecommendProduct uses for the "more" button.
        mProductAdapter = new IntegralCenterProductAdapter(mContext);
        // A product tap does three things in order: it logs analytics with the productId, reports
        // the browse-recommended-products task with that id, and opens the detail route. The task
        // report is sent without waiting for its result.
        mProductAdapter.setOnItemClickListener(productId -> {
            Map<String, String> map = new HashMap<>();
            map.put("productId", productId);
            AnalyticsManager.onEvent(mContext, "pointsCenter_rec_product", map);
            mPresenter.operateTask(IntegralTaskType.BROWSE_RECOMMENDED_PRODUCTS.getType(), productId);
            Routers.open("sylarel://productDetail?id=" + productId + "&isDraft=false", mContext);
        });
        rvRecommendProduct.setAdapter(mProductAdapter);

        //推荐店铺
        rvRecommendShop.setLayoutManager(new NoScrollGridLayoutManager(mContext, 3, GridLayoutManager.VERTICAL, false));
        mStoreAdapter = new IntegralCenterStoreAdapter(mContext);
        // Mirrors the product listener: logs the shopId, reports the browse-recommended-stores
        // task with that id, then opens the shop page on its first tab.
        mStoreAdapter.setOnItemClickListener(shopId -> {
            Map<String, String> map = new HashMap<>();
            map.put("shopId", shopId);
            AnalyticsManager.onEvent(mContext, "pointsCenter_rec_shop", map);
            mPresenter.operateTask(IntegralTaskType.BROWSE_RECOMMENDED_STORES.getType(), shopId);
            Routers.open("sylarel://shopDetail?id=" + shopId + "&tab=0", mContext);
        });
        rvRecommendShop.setAdapter(mStoreAdapter);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    protected void registerListeners() {
        // throttleFirst passes the first click and drops any others inside the window (500 ms
        // here, 1000 ms for exchange and rules), so a double tap cannot finish twice, open two
        // screens or send two requests.
        RxView.clicks(ivBack).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                finish();
            }
        });
        RxView.clicks(integralCenterPointsRecord).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                IntegralRecordActivity.startActivity(mContext);
            }
        });
        // The points number opens the same record screen as the record label.
        RxView.clicks(tvIntegralNumb).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                IntegralRecordActivity.startActivity(mContext);
            }
        });
        // There is no direct navigation here; the presenter is asked for the exchange URL, and
        // that URL is opened when it comes back through skipToIntegralExchangePage.
        RxView.clicks(integralExchange).throttleFirst(1000, TimeUnit.MILLISECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                AnalyticsManager.onEvent(mContext, "pointsCenter_redeem");
                mPresenter.getIntegralExchangeUrl();
            }
        });
        // ruleUrl stays null until showIntegralCenterInfo has run, so a tap before then, or with
        // an empty URL, does nothing.
        RxView.clicks(integralRuleUrl).throttleFirst(1000, TimeUnit.MILLISECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                if (StringUtils.isNotEmpty(ruleUrl)) {
                    Routers.openH5(ruleUrl, mContext, "积分规则");
                }
            }
        });
        // Sends DAILY_SIGN_IN with an empty target id; the dialog and the refresh happen in
        // operateTaskSuccess. showIntegralCenterInfo disables this button once todayClock is "1".
        RxView.clicks(btnSignIn).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                AnalyticsManager.onEvent(mContext, "pointsCenter_signin");
                mPresenter.operateTask(IntegralTaskType.DAILY_SIGN_IN.getType(), "");
            }
        });
        // The dialog gets the whole dailyTaskList rather than the five-item subset. Before the
        // daily tasks have loaded, that list is empty.
        RxView.clicks(integralCenterMoreTask).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                AnalyticsManager.onEvent(mContext, "pointsCenter_moretask");
                moreTaskDialog = MoreTaskDialog.newInstance(dailyTaskList);
                moreTaskDialog.show(getSupportFragmentManager());
            }
        });
        // A touch listener is used instead of a checked-change listener: returning true consumes
        // every touch event, so the Switch never flips itself. Its state changes only through the
        // toggle and setChecked calls below, and only on ACTION_UP.
        switchSignInRemind.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    // Without both calendar permissions, the tap only requests WRITE_CALENDAR and
                    // leaves the switch as it was. The grant and refuse callbacks only log, so the
                    // user has to tap again after granting.
                    if (!checkCalendarPermission()) {
                        PermissionsManager.getInstance().requestPermissions(mActivity, Manifest.permission.WRITE_CALENDAR,
                                new PermissionsManager.RequestPermissionsCallback() {
                                    @Override
                                    public void onGrant() {
                                        Log.d("ledding", "权限申请通过");
                                    }

                                    @Override
                                    public void onRefuse() {
                                        Log.d("ledding", "权限被拒绝");
                                    }
                                });

                    } else {
                        //手动切换开关
                        switchSignInRemind.toggle();
                        // If a calendar call throws, the rest of the branch is skipped and the
                        // switch goes back to its previous position.
                        try {
                            // After the toggle above, isChecked holds the requested state. For
                            // example, off becomes on, so the reminder is added and "1" is sent;
                            // on becomes off, so it is removed and "0" is sent.
                            if (switchSignInRemind.isChecked()) {
                                //设置提醒
                                Log.d("ledding", "设置提醒");
                                // The calendar entry is written before the presenter call, so if
                                // writing throws, "1" is never sent to the presenter and no
                                // success toast appears.
                                CalendarHelper.addIntegralCenterSignInReminder(mContext, noticeUrl);
                                mPresenter.operateSignNotice("1");
                                ToastUtils.showShortToast(mContext, "设置提醒成功");
                                switchSignInRemind.setChecked(true);

                                Map<String, String> map = new HashMap<>();
                                map.put("isOpen", "true");
                                AnalyticsManager.onEvent(mContext, "pointsCenter_remind", map);
                            } else {
                                //取消设置
                                Log.d("ledding", "取消设置");
                                // Removal likewise comes before the "0" notice. Only the opening
                                // branch sends the pointsCenter_remind analytics event.
                                CalendarHelper.removeIntegralCenterSignInReminder(mContext);
                                mPresenter.operateSignNotice("0");
                                ToastUtils.showShortToast(mContext, "已取消签到提醒");
                                switchSignInRemind.setChecked(false);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            switchSignInRemind.toggle();
                            ToastUtils.showShortToast(mContext, "操作失败，请重试");
                        }
                    }
                }
                // true is returned for every action, not only ACTION_UP, which keeps the Switch's
                // own drag and click handling from ever running.
                return true;
            }
        });
        // Passes false here, while onResume passes true; the view callbacks take an isRefresh flag
        // that picks addAll over replaceAll, so this tap appends to the list.
        RxView.clicks(tvMoreRecommendProduct).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                // Loading more products leaves the shop list untouched.
                mPresenter.getIntegralRecommendProducts(false);
            }
        });
        RxView.clicks(tvMoreRecommendShop).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                // Same append flow as the product "more" button, for shops.
                mPresenter.getIntegralRecommendShops(false);
            }
        });
    }

    /**
     * 校验日历权限
     *
     * @return
     */
    private boolean checkCalendarPermission() {
        // Below API 23 (M), runtime permissions do not exist, so the check passes.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Both read and write calendar permissions must be granted; either one alone makes the
            // method return false.
            if (checkSelfPermission(Manifest.permission.WRITE_CALENDAR) == PackageManager.PERMISSION_GRANTED
                    && checkSelfPermission(Manifest.permission.READ_CALENDAR) == PackageManager.PERMISSION_GRANTED) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void doAction() {
        // Logs the page-enter analytics event.
        AnalyticsManager.onEvent(mContext, "pointsCenter_enter");
    }

    /**
     * Everything reloads on each resume, so returning from a task page shows updated points and
     * task states. Products and shops are fetched with refresh set to true, which replaces any
     * pages appended with "more".
     */
    @Override
    protected void onResume() {
        super.onResume();
        mPresenter.getIntegralCenterInfo();
        mPresenter.getIntegralCenterTask();
        mPresenter.getIntegralRecommendProducts(true);
        mPresenter.getIntegralRecommendShops(true);
    }

    @Override
    public void skipToIntegralExchangePage(String url) {
        // Opens the URL returned for the exchange request as an in-app page with a fixed title.
        Routers.openH5(url, mContext, "积分商城");
    }

    @Override
    public void showIntegralCenterInfo(IntegralCenterInfo info) {
        // A null info is ignored, so the previous points, flags and URLs stay on screen.
        if (info != null) {
            //剩余积分
            tvIntegralNumb.setText(StringUtils.noNullString(info.getPoints()));
            if (StringUtils.isNotEmpty(info.getExpireTime())) {
                //即将过期积分
                tvExpiringSoonIntegral.setVisibility(View.VISIBLE);
                tvExpiringSoonIntegral.setText(info.getExpireTime());
            } else {
                // INVISIBLE rather than GONE keeps the space reserved, so the layout does not
                // shift when expiring points appear or disappear.
                tvExpiringSoonIntegral.setVisibility(View.INVISIBLE);
            }
            // Both URLs are overwritten on every load, including with null, and are then read by
            // the rule click and the reminder switch.
            ruleUrl = info.getRuleUrl();
            noticeUrl = info.getNoticeUrl();
            //连续签到天数
            int continueDays = 0;
            // The clock-days text is shown as is, even when it is not a number. If parsing fails,
            // continueDays stays 0 and a toast appears; for example "5" gives 5, while "5天" shows
            // the text but passes 0 to the adapter.
            if (StringUtils.isNotEmpty(info.getClockDays())) {
                tvSignDays.setText(info.getClockDays());
                try {
                    continueDays = Integer.parseInt(info.getClockDays());
                } catch (Exception e) {
                    ToastUtils.showShortToast(mContext, "连续签到天数解析异常");
                }
            }
            //今日是否签到
            todaySigned = StringUtils.equals("1", info.getTodayClock());
            // todaySigned is true only when todayClock is exactly "1"; null or any other value
            // re-enables the button and shows the finger hint.
            if (todaySigned) {
                btnSignIn.setEnabled(false);
                btnSignIn.setImageResource(R.drawable.bmp_signed_in);
                ivFinger.setVisibility(View.INVISIBLE);
            } else {
                btnSignIn.setEnabled(true);
                btnSignIn.setImageResource(R.drawable.bmp_sign_in);
                ivFinger.setVisibility(View.VISIBLE);
            }

            //是否开启签到提醒
            switchSignInRemind.setChecked(StringUtils.equals("1", info.getNotice()));
            //签到列表
            String clockConfig = info.getClockConfig();
            // clockConfig is a JSON array that Gson turns into sign-in entries through a
            // TypeToken, because a plain List class would lose the element type.
            List<IntegralCenterSignIn> cfgList = GsonUtils.getGson().fromJson(clockConfig, new TypeToken<List<IntegralCenterSignIn>>() {
            }.getType());
            // The count and today's flag are set before replaceAll, so the adapter already holds
            // both when it receives the new list.
            mSignInAdapter.setContinueDays(continueDays);
            mSignInAdapter.setSignedToday(todaySigned);
            mSignInAdapter.replaceAll(cfgList);
        }
    }

    @Override
    public void showIntegralCenterDailyTask(List<IntegralCenterTask> list) {
        // Clearing and refilling keeps the same list instance that any open MoreTaskDialog was
        // given.
        dailyTaskList.clear();
        dailyTaskList.addAll(list);
        //显示前5条
        List<IntegralCenterTask> subList = list.subList(0, Math.min(list.size(), 5));
        mDailyTaskAdapter.replaceAll(subList);
    }

    @Override
    public void showIntegralCenterRookieTask(List<IntegralCenterTask> list) {
        // An empty or null list hides the whole rookie section; the adapter keeps its old items,
        // but they are not visible.
        if (list == null || list.size() == 0) {
            constraintRookieTask.setVisibility(View.GONE);
        } else {
            constraintRookieTask.setVisibility(View.VISIBLE);
            mRookieTaskAdapter.replaceAll(list);
        }
    }

    @Override
    public void showRecommendProduct(List<IntegralCenterRecommendProduct> list, boolean isRefresh) {
        // A null result hides the "more" button and leaves the current items in place.
        if (list == null) {
            tvMoreRecommendProduct.setVisibility(View.GONE);
        } else {
            // A batch of fewer than nine hides "more". For example, a refresh of 9 shows it; a
            // following tap that returns 4 appends those 4 and hides it.
            if (list.size() < 9) {
                tvMoreRecommendProduct.setVisibility(View.GONE);
            } else {
                tvMoreRecommendProduct.setVisibility(View.VISIBLE);
            }
            if (isRefresh) {
                mProductAdapter.replaceAll(list);
            } else {
                mProductAdapter.addAll(list);
            }
        }
    }

    @Override
    public void showRecommendShop(List<IntegralCenterRecommendShop> list, boolean isRefresh) {
        // Shop results follow the same rules as products: null hides "more", fewer than nine hides
        // it, and isRefresh chooses replace over append.
        if (list == null) {
            tvMoreRecommendShop.setVisibility(View.GONE);
        } else {
            if (list.size() < 9) {
                tvMoreRecommendShop.setVisibility(View.GONE);
            } else {
                tvMoreRecommendShop.setVisibility(View.VISIBLE);
            }
            if (isRefresh) {
                mStoreAdapter.replaceAll(list);
            } else {
                mStoreAdapter.addAll(list);
            }
        }
    }

    /**
     * Only a successful daily sign-in shows the sign-in dialog. Every successful operation reloads
     * info and tasks, but not the recommendations.
     */
    @Override
    public void operateTaskSuccess(int operate) {
        if (operate == IntegralTaskType.DAILY_SIGN_IN.getType()) {
            IntegralSignInDialog integralSignInDialog = new IntegralSignInDialog(mContext);
            if (!integralSignInDialog.isShow()) {
                integralSignInDialog.show();
            }
        }
        mPresenter.getIntegralCenterInfo();
        mPresenter.getIntegralCenterTask();
    }

    /**
     * Runs on the main thread because every branch touches views or starts screens.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void toCompleteTask(@NonNull IntegralTaskEvent event) {
        IntegralCenterTask task = event.getTask();
        if (task != null) {
            int type = -1;
            try {
                // A type that is null or not numeric leaves the value at -1, which is outside both
                // analytics ranges.
                type = Integer.parseInt(task.getType());
            } catch (Exception e) {
            }
            Map<String, String> map = new HashMap<>();
            map.put("type", String.valueOf(type));
            // Types 1 to 11 are logged as daily tasks and 12 to 16 as rookie tasks; for example,
            // type "13" sends pointsCenter_newertask with type 13.
            if (type >= 1 && type <= 11) {
                //日常任务
                AnalyticsManager.onEvent(mContext, "pointsCenter_dailytask", map);
            } else if (type >= 12 && type <= 16) {
                //新手任务
                AnalyticsManager.onEvent(mContext, "pointsCenter_newertask", map);
            }
            // Each branch compares against an IntegralTaskType code; a type matching none of them
            // still reaches the dialog dismissal at the end.
            if (type == IntegralTaskType.DAILY_SIGN_IN.getType()) {
                mPresenter.operateTask(type, "");
            } else if (type == IntegralTaskType.PUBLISH_BUY_REQUEST.getType()) {//发布求购单
                Routers.open(StringUtils.noNullString(task.getLink()), mContext);
            } else if (type == IntegralTaskType.SEARCH_KEYWORDS.getType()) {//搜索关键词
                // The search task is reported with its keyword before navigating. The task's own
                // link wins over the default product search page.
                mPresenter.operateTask(type, StringUtils.noNullString(task.getKeyWord()));
                //如果没有指定跳转页面，就到商品搜索结果页
                if (TextUtils.isEmpty(task.getLink())) {
                    PurchaserSearchResultActivity.start(mContext, task.getKeyWord(), 0, 0);
                } else {
                    Routers.open(task.getLink(), mContext);
                }
            } else if (type == IntegralTaskType.SHARE_STORE.getType()) {//分享一家店铺
                // With no link, share tasks fall back to the home tab.
                if (TextUtils.isEmpty(task.getLink())) {
                    Routers.open("sylarel://purchaser?tab=home", mContext);
                } else {
                    Routers.open(task.getLink(), mContext);
                }
            } else if (type == IntegralTaskType.SHARE_PRODUCT.getType()) {//分享一个商品
                if (TextUtils.isEmpty(task.getLink())) {
                    Routers.open("sylarel://purchaser?tab=home", mContext);
                } else {
                    Routers.open(task.getLink(), mContext);
                }
            } else if (type == IntegralTaskType.RATE_ORDER.getType()) {//评价订单
                if (TextUtils.isEmpty(task.getLink())) {
                    // With no link, the rating task opens the buyer order list filtered by
                    // status=6.
                    Routers.open("sylarel://buyerorderlist?status=6", mContext);
                } else {
                    Routers.open(task.getLink(), mContext);
                }
            } else if (type == IntegralTaskType.BROWSE_RECOMMENDED_STORES.getType()) {//浏览推荐店铺
                // A browse task only scrolls to the section, by the section's getTop, which is its
                // offset within its parent. The task is reported later, when an item is tapped
                // through the listeners set in assignViews.
                int top = constraintRecommendShop.getTop();
                mScrollView.smoothScrollTo(0, top);
            } else if (type == IntegralTaskType.BROWSE_RECOMMENDED_PRODUCTS.getType()) {//浏览推荐商品
                int top = constraintRecommendProduct.getTop();
                mScrollView.smoothScrollTo(0, top);
            } else if (type == IntegralTaskType.BROWSE_RECOMMENDED_PAGES.getType()) {//推荐页面webview
                // Opens the task link, then posts IntegralBrowsePageTaskEvent with the same task
                // from a new thread after a one-second sleep. Any subscriber sees it about a
                // second after the page was opened, and if the sleep is interrupted the event is
                // never posted.
                Routers.open(task.getLink(), mContext);
                new Thread(() -> {
                    try {
                        Thread.sleep(1000);
                        EventBus.getDefault().post(new IntegralBrowsePageTaskEvent(task));
                        Log.d("popupWindow", "toCompleteTask: 执行");
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }

                }).start();
            } else if (type == IntegralTaskType.INVITE_NEW_USERS.getType()) {//邀请新用户
                // 此处不做处理
            } else if (type == IntegralTaskType.COMPLETE_PERSONAL_INFO.getType()) {//完善个人信息
                // Profile, voucher, identity and first-transaction tasks only open the
                // server-supplied link, like the buy-request branch.
                Routers.open(StringUtils.noNullString(task.getLink()), mContext);
            } else if (type == IntegralTaskType.REDEEM_NEW_USER_VOUCHER.getType()) {//领取新人礼
                Routers.open(StringUtils.noNullString(task.getLink()), mContext);
            } else if (type == IntegralTaskType.IDENTITY_VERIFICATION.getType()) {//身份认证
                Routers.open(StringUtils.noNullString(task.getLink()), mContext);
            } else if (type == IntegralTaskType.FIRST_TRANSACTION.getType()) {//首次交易
                Routers.open(StringUtils.noNullString(task.getLink()), mContext);
            }
            //收到任务完成事件后，关闭内容弹框
            if (moreTaskDialog != null && moreTaskDialog.isVisible()) {
                // This runs after every branch, including the invite case and unknown types, so
                // any non-null task event closes a visible more-tasks dialog.
                moreTaskDialog.dismiss();
            }
        }
    }
}
