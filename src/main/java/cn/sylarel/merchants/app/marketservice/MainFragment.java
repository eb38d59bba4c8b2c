/*
 * Drives a market-service home screen: a recycler of transfer listings framed by a header of
 * service entries, a notice strip and a footer. doAction shows loading and asks the presenter for
 * page 1. getTransSuccess or getTransFailed then builds a new MarketAdapter, header and footer,
 * and only then requests market messages, whose callback fills the header's notice strip. Repair,
 * parking and phone entries check login, set a module type on the shared AuthRequest and call
 * getAuth with a flag that getSuccess maps to a configured URL or a dialog. Message and account
 * observers refresh the unread icon or the notices.
 */
package cn.sylarel.merchants.app.marketservice;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.sylarel.android.utils.ScreenUtils;
import cn.sylarel.android.utils.ToastUtils;
import cn.sylarel.merchants.app.marketservice.adapter.MarketAdapter;
import cn.sylarel.merchants.app.marketservice.model.Auth;
import cn.sylarel.merchants.app.marketservice.model.AuthRequest;
import cn.sylarel.merchants.app.marketservice.model.Message;
import cn.sylarel.merchants.app.marketservice.model.TransRequest;
import cn.sylarel.merchants.app.marketservice.model.TransResponse;
import cn.sylarel.merchants.app.marketservice.presenter.MainFragmentContract;
import cn.sylarel.merchants.app.marketservice.presenter.MainFragmentPresenter;
import cn.sylarel.merchants.app.marketservice.widget.MarketLinearLayoutManager;
import cn.sylarel.merchants.appstub.PropertiesManager;
import cn.sylarel.merchants.lib.base.BaseListFragment;
import cn.sylarel.merchants.lib.base.adapter.QuickRecyclerAdapter;
import cn.sylarel.merchants.lib.base.alipay.H5PayActivity;
import cn.sylarel.merchants.lib.base.manager.AccountManager;
import cn.sylarel.merchants.lib.base.manager.MessageManager;
import cn.sylarel.merchants.lib.base.model.event.MarketClickEvent;
import cn.sylarel.merchants.lib.base.utils.ClickUtil;
import cn.sylarel.merchants.lib.base.utils.LoginInterceptor;
import cn.sylarel.merchants.lib.base.utils.Routers;
import cn.sylarel.merchants.lib.base.widgets.LoadingLayout;
import cn.sylarel.merchants.lib.base.widgets.MaterialToolBar;
import cn.sylarel.merchants.lib.statistics.AnalyticsManager;

import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The base class is typed on Auth, but the rows shown are TransResponse.Trans items held by
 * MarketAdapter. The fragment is the presenter's view and observes both the message and account
 * managers.
 */
public class MainFragment extends BaseListFragment<Auth, MainFragmentPresenter> implements MainFragmentContract.View, View.OnClickListener, Observer {

    private MaterialToolBar mToolbar;
    private RecyclerView mRecycler;
    private MarketAdapter mAdapter;
    private LinearLayout mLlMarketFix, mLlMarketPark, mLlLeaseMore, mLlMarketLease, mLlMarketPhone, mLlFooter, mLlMarketMessage;
    private View mLlMarketMessageContainer;
    private LoadingLayout mLoadingLayout;

    /**
     * One request object is reused by every service click; only its module type changes before
     * each getAuth call.
     */
    AuthRequest mAuthRequest = new AuthRequest();
    TransRequest mTransRequest = new TransRequest();
    /**
     * One instance is shared by every header click handler; taps for which isFastClick returns
     * true are ignored.
     */
    ClickUtil clickutil = new ClickUtil();
    /**
     * Holds the latest transfer records; getTransSuccess replaces it and turns a null result into
     * an empty list.
     */
    List<TransResponse.Trans> mlist = new ArrayList<>();

    @Override
    protected MainFragmentPresenter initPresenter() {
        return new MainFragmentPresenter();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_market_service;
    }

    @Override
    protected void assignViews(View root) {
        mToolbar = root.findViewById(R.id.toolbar);
        mRecycler = root.findViewById(R.id.marketrecycler);
        mLoadingLayout = root.findViewById(R.id.loading_layout);
        MarketLinearLayoutManager marketLinearLayoutManager = new MarketLinearLayoutManager(getContext());
        mRecycler.setLayoutManager(marketLinearLayoutManager);
        // mAdapter is still null here; the real adapter is created and set in getTransSuccess or
        // getTransFailed once the list request returns.
        mRecycler.setAdapter(mAdapter);
    }

    @Override
    protected void getExtras(Bundle savedInstanceState) {

    }

    @Override
    protected void registerListeners() {
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsManager.onEvent(getActivity(), "mine");
                // The navigation icon opens the user info route through LoginInterceptor rather
                // than opening it directly.
                LoginInterceptor.interceptor(getActivity(), "sylarel://userInfo");
            }
        });
        mToolbar.setOnMenuItemClickListener(new MaterialToolBar.OnMenuItemClickListener() {
            @Override
            public void onMenuItemClick(int menuIndex) {
                AnalyticsManager.onEvent(getActivity(), "message");
                // menuIndex is not checked, so any toolbar menu item opens the message category.
                Routers.open("sylarel://messageCategory", getActivity());
            }
        });



        // Both registrations are undone in onDestroyView; update() tells the two sources apart by
        // the observable's type.
        MessageManager.getInstance().addObserver(this);
        AccountManager.getInstance().addObserver(this);

    }

    @Override
    protected boolean isRegisterEventBus() {
        return true;
    }

    @Override
    protected QuickRecyclerAdapter<Auth> createAdapter() {
        // No adapter is given to the base class; this fragment builds its own MarketAdapter after
        // each list response.
        return null;
    }

    @Override
    protected void doAction() {
        // Sets the message icon from the current unread count right away, without waiting for the
        // list request.
        mLoadingLayout.showLoading();
        requestData(true);
        refreshMessageCount();
    }

    @Override
    protected void requestData(boolean refresh) {
        // Always asks for page 1 with 10 records whatever the refresh flag is, so every reload
        // rebuilds the list from the first page.
        mTransRequest.setCurrentPage(1);
        mTransRequest.setRecordPerPage(10);
        mPresenter.getTransList(mTransRequest);
    }

    @Override
    public void onDestroyView() {
        // Observers are removed here to pair with registerListeners; otherwise the managers would
        // keep calling update on a fragment whose views are gone.
        AccountManager.getInstance().removeObserver(this);
        MessageManager.getInstance().removeObserver(this);
        super.onDestroyView();
    }

    private void setHeaderView(RecyclerView mRecycler) {
        // Inflated against the recycler without attaching it, so the adapter decides where the
        // header is placed.
        View headview = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_market_header, mRecycler, false);
        // A new header is inflated on every list response because the adapter is new each time;
        // the view fields below are reassigned to this header's views.
        mAdapter.setHeaderView(headview);
        mLlMarketFix = headview.findViewById(R.id.ll_market_fix);
        mLlMarketPark = headview.findViewById(R.id.ll_market_park);
        mLlMarketLease = headview.findViewById(R.id.ll_market_lease);
        mLlMarketPhone = headview.findViewById(R.id.ll_market_phone);

        mLlLeaseMore = headview.findViewById(R.id.ll_lease_more);//租凭"更多"
        mLlMarketMessage = headview.findViewById(R.id.ll_market_message);
        mLlMarketMessageContainer = headview.findViewById(R.id.ll_market_message_container);
        // The notice strip container uses the fragment's own onClick, which switches on the view
        // id.
        mLlMarketMessageContainer.setOnClickListener(this);

        /**
         * 报修点击事件
         */
        mLlMarketFix.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Repair: a user who is not logged in is sent to login with a toast; otherwise
                // getAuth runs with module type repair and flag report, which getSuccess maps to
                // REPAIR_URL.
                if (!clickutil.isFastClick()) {
                    AnalyticsManager.onEvent(getActivity(), "ServiceRepair");
                    if (!AccountManager.getInstance().isLogin()) {
                        AccountManager.getInstance().gotoLogin(MainFragment.this);
                        ToastUtils.showShortToast(getContext(), "还没有登录，请先登录哦~");
                    } else {
                        mAuthRequest.setModuleType("repair");
                        mPresenter.getAuth(mAuthRequest, "report");
                    }
                }
            }
        });
        /**
         * 移动档口点击事件
         */
        mLlMarketLease.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                    // The stall entry does no login or auth check and opens TRANSFER_URL directly,
                    // passing show_title false to the target.
                    if (!clickutil.isFastClick()) {
                        AnalyticsManager.onEvent(getActivity(), "Servicestalls");
                        String url = PropertiesManager.getInstance().getProperties(getActivity(), "TRANSFER_URL");
                        Intent intent = Routers.resolve(url, getActivity());
                        intent.putExtra("show_title", false);
                        startActivity(intent);
                    }
            }
        });
        /**
         * 服务电话点击事件
         */

        mLlMarketPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!clickutil.isFastClick()) {
                    AnalyticsManager.onEvent(getActivity(), "ServiceNumber");
                    if (!AccountManager.getInstance().isLogin()) {
                        AccountManager.getInstance().gotoLogin(MainFragment.this);
                        ToastUtils.showShortToast(getContext(), "还没有登录，请先登录哦~");
                    } else {
                        // The phone entry does not dial; flag phone makes getSuccess open
                        // SERVICE_URL.
                        mAuthRequest.setModuleType("call");
                        mPresenter.getAuth(mAuthRequest, "phone");
                    }

                }
            }
        });


        /**
         * 租凭更多点击事件
         */
        mLlLeaseMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!clickutil.isFastClick()) {
                    // Same analytics event and destination as the stall entry above.
                    AnalyticsManager.onEvent(getActivity(), "Servicestalls");
                    String url = PropertiesManager.getInstance().getProperties(getActivity(), "TRANSFER_URL");
                    Intent intent = Routers.resolve(url, getActivity());
                    intent.putExtra("show_title", false);
                    startActivity(intent);
                }
            }

        });
        /**
         * 停车点击事件
         */
        mLlMarketPark.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!clickutil.isFastClick()) {
                    AnalyticsManager.onEvent(getActivity(), "Servicepark");
                    if (!AccountManager.getInstance().isLogin()) {
                        AccountManager.getInstance().gotoLogin(MainFragment.this);
                        ToastUtils.showShortToast(getContext(), "还没有登录，请先登录哦~");
                    } else {
                        // Parking uses module type parking with flag park, which getSuccess maps
                        // to CARPARK_URL.
                        mAuthRequest.setModuleType("parking");
                        mPresenter.getAuth(mAuthRequest, "park");
                    }

                }
            }
        });


    }

    // 当租凭信息为空

    private void setFooterViewNull(RecyclerView mRecycler) {
        // Footer shown when the list is empty; it has no click handling.
        View footview = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_market_footer_null, mRecycler, false);
        mAdapter.setFooterView(footview);
    }

    private void setFooterView(RecyclerView mRecycler) {
        // Unlike the header entries, this footer click skips isFastClick and analytics before
        // opening TRANSFER_URL.
        View footview = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_market_footer, mRecycler, false);
        mAdapter.setFooterView(footview);
        mLlFooter = footview.findViewById(R.id.ll_footer);
        mLlFooter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String url = PropertiesManager.getInstance().getProperties(getActivity(), "TRANSFER_URL");
                Intent intent = Routers.resolve(url, getActivity());
                intent.putExtra("show_title", false);
                startActivity(intent);
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_market_message_container:
                // Builds the message list URI with type 1 and the market notice title as query
                // parameters, then passes true to LoginInterceptor.
                StringBuffer b = new StringBuffer("sylarel://messageList");
                b.append("?type=").append("1").append("&title=").append("市场公告");
                LoginInterceptor.interceptor(getActivity(), b.toString(), true);//用户登录验证

                break;
        }
    }

    //拨打电话的方法

    private void call(String phoneNumberAction) {

        String phone_number = "12312341234";
        if (phone_number != null && phone_number.trim().length() > 0) {
            Intent i = new Intent(phoneNumberAction, Uri.parse("tel:" + phone_number.trim()));
            startActivity(i);
        } else {
            ToastUtils.showShortToast(getActivity(), "号码为空");
        }

    }


    @Override
    public void getSuccess(Auth obj, String flag) {
        // d_s_f is a status string. okey opens a URL chosen by flag, need_auth_fir shows the
        // certification dialog, force_open_shop shows the create-shop dialog, and anything else
        // toasts the server message. For example, park with okey resolves CARPARK_URL.
        if (obj.getD_s_f().equals("okey")) {
            String url = "";
            switch (flag) {
                case "report":
                    url = PropertiesManager.getInstance().getProperties(getActivity(), "REPAIR_URL");
                    break;
                case "park":
                    url = PropertiesManager.getInstance().getProperties(getActivity(), "CARPARK_URL");
                    break;
                case "trans":
                    url = PropertiesManager.getInstance().getProperties(getActivity(), "TRANSFER_URL");
                    break;
                case "phone":
                    url = PropertiesManager.getInstance().getProperties(getActivity(), "SERVICE_URL");
                    break;
            }

            Intent intent = Routers.resolve(url, getActivity());
            // Uses the same show_title false extra as the transfer entries, so each service page
            // here is started the same way.
            intent.putExtra("show_title", false);
            startActivity(intent);
        } else if (obj.getD_s_f().equals("need_auth_fir")) {
            //弹窗->未认证请先认证
            showCancelDialog();
        } else if (obj.getD_s_f().equals("force_open_shop")) {
            //弹窗->您还没有店面请先创建
            showMakeShopDialog();
        } else {
            ToastUtils.showShortToast(getContext(), obj.getMsg());
        }

    }

    public void showCancelDialog() {
        String mMessage = "您未通过市场认证，无法使用该功能喔~";
        // The positive button only closes the dialog; the negative button opens UNVERIFY_URL as an
        // H5 page titled for market certification.
        new AlertDialog.Builder(getActivity())
                .setMessage(mMessage)
                .setPositiveButton("关闭", null)
                .setNegativeButton("去认证 >", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        String url = PropertiesManager.getInstance().getProperties(getActivity(), "UNVERIFY_URL");
                        Routers.openH5(url, getContext(), "市场认证");
                    }
                }).show();
    }

    public void showMakeShopDialog() {
        new AlertDialog.Builder(getActivity())
                .setMessage("完善商铺信息，手机轻松办服务！")
                .setNegativeButton("取消", null)
                .setPositiveButton("立即完善", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Starts the quick shop creation route for a result with request code 101.
                        Intent intent = Routers.resolve("sylarel://makeShopQuick", getActivity());
                        startActivityForResult(intent, 101);
                    }
                }).show();
    }

    @Override
    public void getTransFailed(String msg) {
        // On failure the content is still shown with an empty list, empty path and the empty
        // footer, so the header service entries stay usable.
        mLoadingLayout.showContent();
        mAdapter = new MarketAdapter(mlist, "", getContext());
        mRecycler.setAdapter(mAdapter);
        // The header must exist before getMarketMessage, because showMarketMessage writes into
        // mLlMarketMessage and only setHeaderView assigns it.
        setHeaderView(mRecycler);
        setFooterViewNull(mRecycler);
        mPresenter.getMarketMessage();
    }

    /**
     * 消息数量改变
     *
     * @param observable 被观察者
     * @param data       消息数量、用户登录状态
     */
    @Override
    public void update(Observable observable, Object data) {
        Logger.e("监听到消息数量变化");
        // An AccountStatusObservable means the login state changed, so notices are fetched again;
        // any other observable only updates the toolbar icon.
        if (observable instanceof AccountManager.AccountStatusObservable) {
            mPresenter.getMarketMessage();//账号登录状态变化了,重新刷新数据
        } else {//消息状态变化
            refreshMessageCount();
        }

    }

    @Override
    public void getTransSuccess(List<TransResponse.Trans> transList, String path) {
        mLoadingLayout.showContent();
        // A null list from the presenter becomes an empty list so that size() can be called
        // safely.
        mlist = transList;
        if (mlist == null) {
            mlist = new ArrayList<>();
        }

        // Both branches build the same adapter and header and then fetch notices; they differ only
        // in the footer. An empty list gets the plain footer, and any other list gets a footer
        // linking to TRANSFER_URL.
        if (mlist.size() == 0) {
            mAdapter = new MarketAdapter(mlist, path, getContext());
            mRecycler.setAdapter(mAdapter);
            setHeaderView(mRecycler);
            setFooterViewNull(mRecycler);
            mPresenter.getMarketMessage();
        } else {
            mAdapter = new MarketAdapter(mlist, path, getContext());
            mRecycler.setAdapter(mAdapter);
            setHeaderView(mRecycler);
            setFooterView(mRecycler);
            mPresenter.getMarketMessage();
        }
    }

    @Override
    public void showMarketMessage(List<Message> messageList) {
        // Clears old notice views first, because this runs after every list reload and would
        // otherwise stack duplicates.
        mLlMarketMessage.removeAllViews();
        if (messageList == null || messageList.isEmpty()) {
            mLlMarketMessageContainer.setVisibility(View.GONE);
        } else {
            mLlMarketMessageContainer.setVisibility(View.VISIBLE);
            for (int i = 0; i < messageList.size(); i++) {
                // Each title gets its own inflated TextView. With three titles, the first is added
                // full width with a 5dp bottom margin, and the next two are added with default
                // params.
                TextView message = (TextView) LayoutInflater.from(getActivity()).inflate(R.layout.view_market_message, null);
                message.setText(messageList.get(i).getTitle());
                if (i == 0) {
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    params.bottomMargin = (int) ScreenUtils.dpToPx(5);
                    mLlMarketMessage.addView(message, params);
                } else {
                    mLlMarketMessage.addView(message);
                }
            }
        }

    }

    @Override
    public void getFailed() {
        // Only clears the loading state; the list, header and footer are left as they were.
        mLoadingLayout.showContent();
    }

    /**
     * 刷新消息数量
     */
    private void refreshMessageCount() {
        // Only menu index 0 is read. A positive unread count shows the new-message icon, and zero
        // or less shows the empty one.
        MenuItem menuItem = mToolbar.getMenu(0);
        if (MessageManager.getInstance().getUnReadNum() > 0) {
            menuItem.setIcon(R.drawable.ic_message_new);
        } else {
            menuItem.setIcon(R.drawable.ic_message_none);
        }
    }

    /**
     * Delivered because isRegisterEventBus returns true. It runs on the main thread, and any
     * MarketClickEvent triggers a page-1 reload.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSafeClick(MarketClickEvent marketClickEvent) {
        Logger.e("监听到点击事件，重新刷新数据");
        requestData(true);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Reloads each time the fragment is shown again; the mPresenter check skips this before
        // the base class has set the presenter.
        if (!hidden && mPresenter != null) {
            mLoadingLayout.showLoading();
            requestData(true);
        }
    }

    public void h5Pay(String PayUrl) {
        Intent intent = new Intent(getActivity(), H5PayActivity.class);
        Bundle extras = new Bundle();

        String URL = PayUrl;
        extras.putString("url", URL);
        intent.putExtras(extras);
        startActivity(intent);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }


}
