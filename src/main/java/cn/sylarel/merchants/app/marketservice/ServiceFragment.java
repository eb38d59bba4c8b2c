/*
 * Drives the market-service screen, which has four sections: a service-module grid, market
 * notices, fraud-case messages and a transaction list. Each section starts hidden and is shown or
 * hidden when its presenter callback delivers data. doAction and pull-to-refresh both fire the
 * same four presenter requests, and the results come back through the ServiceContract.View methods
 * below. Taps on rows, the search box, notices and module tiles log an analytics event and then
 * open a route. The fragment also observes AccountManager to reload notices on login changes, and
 * registerListeners relies on the views found in assignViews.
 */
package cn.sylarel.merchants.app.marketservice;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.sylarel.lib.base.BaseFragment;
import cn.sylarel.lib.base.adapter.BaseViewHolder;
import cn.sylarel.lib.base.adapter.QuickRecyclerAdapter;
import cn.sylarel.lib.base.enums.LocalUrlType;
import cn.sylarel.lib.base.http.ParamsManager;
import cn.sylarel.lib.base.manager.AccountManager;
import cn.sylarel.lib.base.manager.AnalyticsManager;
import cn.sylarel.lib.base.manager.LocalUrlManager;
import cn.sylarel.lib.base.manager.YiqichaCertiQueryHelper;
import cn.sylarel.lib.base.utils.IntentUtils;
import cn.sylarel.lib.base.utils.RecyclerItemClickListener;
import cn.sylarel.lib.base.utils.Routers;
import cn.sylarel.lib.base.utils.ScreenUtils;
import cn.sylarel.lib.base.utils.bitmap.ImageHelper;
import cn.sylarel.lib.base.views.GridPagerAdapter;
import cn.sylarel.lib.base.views.GridViewPager;
import cn.sylarel.lib.base.widgets.MaterialToolBar;
import cn.sylarel.lib.base.widgets.refresh.PullRefreshLayoutBase;
import cn.sylarel.lib.base.widgets.refresh.PullToRefreshLayout;
import cn.sylarel.merchants.app.marketservice.adapter.MarketAdapter;
import cn.sylarel.merchants.app.marketservice.model.FraudCaseListResponse;
import cn.sylarel.merchants.app.marketservice.model.Message;
import cn.sylarel.merchants.app.marketservice.model.TransResponse;
import cn.sylarel.merchants.app.marketservice.model.response.ServiceModules;
import cn.sylarel.merchants.app.marketservice.presenter.ServiceContract;
import cn.sylarel.merchants.app.marketservice.presenter.ServicePresenter;

import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.request.RequestOptions;
import com.orhanobut.logger.Logger;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

/**
 * Acts as both the presenter's view and an Observer of AccountManager, so it must unregister
 * itself in onDestroy.
 */
@ModuleAnnotation("b0943e9f1a035f6ab435916e6f9ce63b-classes")
public class ServiceFragment extends BaseFragment<ServicePresenter> implements ServiceContract.View, Observer {
    private MaterialToolBar mToolBar;
    private PullToRefreshLayout mPullToRefreshLayout;
    private FrameLayout flServiceSearch;
    private LinearLayout llServiceItems;
    private GridViewPager rvServiceItems;
    private LinearLayout llServiceNotices;
    private LinearLayout llMarketMessage;
    private LinearLayout llServiceMessages;
    private RecyclerView rvServiceMessages;
    /**
     * Adapter for the fraud-case rows; it is created once in assignViews and refilled in place by
     * showMarketMessages.
     */
    private QuickRecyclerAdapter<FraudCaseListResponse.Fraud> mMessageAdapter;
    private TextView tvServiceMore;
    private RecyclerView rvServiceTransinfo;
    /**
     * Replaced with a new instance on every getTransSuccess call, and row clicks read items from
     * whichever instance is current.
     */
    private MarketAdapter mAdapter;
    private LinearLayout llServiceLayout;
    private TextView tvTransMore;
    /**
     * Holds the last transaction list delivered to getTransSuccess, with null replaced by an empty
     * list.
     */
    List<TransResponse.Trans> mlist = new ArrayList<>();
    /**
     * baseurl is the detail-URL template from getTransSuccess, and url holds the last filled-in
     * copy built from it on a row click.
     */
    private String baseurl, url;

    public static ServiceFragment newInstance() {
        return new ServiceFragment();
    }

    @Override
    protected ServicePresenter initPresenter() {
        return new ServicePresenter();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_service;
    }

    @Override
    protected void getExtras(Bundle extras) {

    }

    @Override
    protected void assignViews(View contentView) {
        mToolBar = contentView.findViewById(R.id.toolbar);
        mPullToRefreshLayout = contentView.findViewById(R.id.pull_to_refresh);
        flServiceSearch = contentView.findViewById(R.id.fl_service_search);
        llServiceItems = contentView.findViewById(R.id.ll_service_items);
        rvServiceItems = contentView.findViewById(R.id.rv_service_items);
        llServiceNotices = contentView.findViewById(R.id.ll_service_notices);
        llServiceMessages = contentView.findViewById(R.id.ll_service_messages);
        rvServiceMessages = contentView.findViewById(R.id.rv_service_messages);
        tvServiceMore = contentView.findViewById(R.id.tv_service_more);
        llMarketMessage = contentView.findViewById(R.id.ll_market_message);
        // Setting nested scrolling off below means these lists do not scroll on their own, so the
        // enclosing pull-to-refresh layout handles the scrolling.
        rvServiceMessages.setLayoutManager(new LinearLayoutManager(getActivity(),
                LinearLayoutManager.VERTICAL, false));
        rvServiceMessages.setHasFixedSize(true);
        rvServiceMessages.setNestedScrollingEnabled(false);
        mMessageAdapter = new QuickRecyclerAdapter< FraudCaseListResponse.Fraud>(getActivity(), new int[] {R.layout.item_market_message}) {
            @Override
            protected void convert(BaseViewHolder holder,  final FraudCaseListResponse.Fraud data, int position) {
                // Rows are marked non-recyclable, so a holder and the image loaded into it stay
                // with one bound row rather than being reused for another.
                holder.setIsRecyclable(false);
                holder.setText(R.id.tv_message_title, data.getTitle())
                        .setText(R.id.tv_message_time, data.getTime());
                ImageView imageView = (ImageView) holder.getView(R.id.iv_message_image);
                ImageHelper.loadImage(getActivity(), data.getPic(), imageView);
            }
        };
        rvServiceMessages.setAdapter(mMessageAdapter);
        rvServiceTransinfo = contentView.findViewById(R.id.rv_service_transinfo);
        rvServiceTransinfo.setLayoutManager(new LinearLayoutManager(getActivity(),
                LinearLayoutManager.VERTICAL, false));
        rvServiceTransinfo.setHasFixedSize(true);
        rvServiceTransinfo.setNestedScrollingEnabled(false);
        // mAdapter has not been assigned yet at this point; the adapter that actually shows data
        // is created and attached in getTransSuccess.
        rvServiceTransinfo.setAdapter(mAdapter);
        llServiceLayout = contentView.findViewById(R.id.ll_service_transinfo);
        tvTransMore = contentView.findViewById(R.id.tv_service_transinfo_more);
        // All four sections start hidden, and only the matching show or success callback makes one
        // visible.
        llServiceItems.setVisibility(View.GONE);
        llServiceNotices.setVisibility(View.GONE);
        llServiceMessages.setVisibility(View.GONE);
        llServiceLayout.setVisibility(View.GONE);

    }

    @Override
    protected void registerListeners() {
        mPullToRefreshLayout.setOnRefreshListener(new PullRefreshLayoutBase.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh repeats the same four requests as doAction; the spinner stops only when
                // the presenter calls onRefreshComplete.
                mPresenter.getMarketMessages();
                mPresenter.getMarketNotices();
                mPresenter.getServiceModules();
                mPresenter.getTransList();
            }

            @Override
            public void onLoadMore() {
            }
        });

        rvServiceMessages.addOnItemTouchListener(new RecyclerItemClickListener(getActivity(), rvServiceMessages, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View itemView, int position) {
                AnalyticsManager.onEvent(getActivity(), "fraudcase");
                // The touch position indexes the adapter's current items, and the row's own URL is
                // passed to the router unchanged.
                Routers.open(mMessageAdapter.getItem(position).getUrl(), getActivity());
            }

            @Override
            public void onItemLongClick(View itemView, int position) {

            }
        }));

        rvServiceTransinfo.addOnItemTouchListener(new RecyclerItemClickListener(getActivity(), rvServiceTransinfo, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View itemView, int position) {
                AnalyticsManager.onEvent(getActivity(), "b_service_rentinglist");

                // Fill the detail URL template with token, ttid and the item id
                String token = AccountManager.getInstance().getToken();
                String ttid = ParamsManager.getTTID();
                String id = mAdapter.getItem(position).getId();
                // String.replace substitutes every occurrence of each placeholder. For example,
                // the template "detail?token={token}&ttid={ttid}&id={id}" with token "abc", ttid
                // "t1" and id "42" becomes "detail?token=abc&ttid=t1&id=42".
                url = baseurl.replace("{token}", token).replace("{ttid}", ttid).replace("{id}", id);
                Routers.open(url, getActivity());
            }

            @Override
            public void onItemLongClick(View itemView, int position) {

            }
        }));

        tvServiceMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsManager.onEvent(getActivity(), "b_ServiceInformationMore");
                Routers.open("sylarel://case", getContext());
            }
        });

        flServiceSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsManager.onEvent(getActivity(), "search");
                // The search route opens only when the certification helper reports true;
                // otherwise this click only logs the analytics event.
                if (YiqichaCertiQueryHelper.getInstance().certificated(mContext)) {
                    Routers.open("sylarel://safeSearch", getContext());
                }

            }
        });

        llServiceNotices.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsManager.onEvent(getActivity(), "b_ServiceNotice");
                // Opens the message list with type=1 and a fixed Chinese title, which the router
                // receives as part of the query.
                String url = "sylarel://messageList?type=1&title=" + "市场公告";
                Routers.open(url, getActivity());
            }
        });
        // Registration here is paired with removeObserver in onDestroy, so updates stop once the
        // fragment is destroyed.
        AccountManager.getInstance().addObserver(this);
    }

    @Override
    protected boolean isRegisterEventBus() {
        return false;
    }

    @Override
    protected void doAction() {
        // Fires all four loads on start-up; each one independently decides its own section's
        // visibility when it answers.
        mPresenter.getMarketMessages();
        mPresenter.getMarketNotices();
        mPresenter.getServiceModules();
        mPresenter.getTransList();
    }


    @Override
    public void onDestroy() {
        AccountManager.getInstance().removeObserver(this);
        super.onDestroy();
    }

    @Override
    public void update(Observable o, Object arg) {
        // The log line runs for every notification, but only a change in account status reloads
        // the notices.
        Logger.e("监听到消息数量变化");
        if (o instanceof AccountManager.AccountStatusObservable) {
            Logger.e("市场服务，监听到登录状态发生改变");
            mPresenter.getMarketNotices();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // When the fragment is shown again and a presenter exists, the module grid is sent back to
        // its first page.
        if (!hidden && mPresenter != null) {
            rvServiceItems.scrollToFirst();
        }
    }

    @Override
    public void showMarketNotices(List<Message> list) {
        // Old notice views are removed first, so repeated loads replace the lines instead of
        // stacking them, and an empty result leaves the container empty.
        llMarketMessage.removeAllViews();
        if (list == null || list.isEmpty()) {
            llServiceNotices.setVisibility(View.GONE);
            return;
        }
        llServiceNotices.setVisibility(View.VISIBLE);

        for (int i = 0; i < list.size(); i++) {
            TextView view = (TextView) LayoutInflater.from(getActivity()).inflate(R.layout.view_market_message, null);
            view.setText(list.get(i).getTitle());
            // Only the first notice gets explicit params with a 5dp bottom margin, spacing it from
            // the next line; the later ones use the container's default params.
            if (i == 0) {
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                params.bottomMargin = (int) ScreenUtils.dpToPx(5);
                llMarketMessage.addView(view, params);
            } else {
                llMarketMessage.addView(view);
            }
        }
    }

    @Override
    public void showMarketMessages(List<FraudCaseListResponse.Fraud> list) {
        if (list == null || list.isEmpty()) {
            llServiceMessages.setVisibility(View.GONE);
            // Clearing the adapter as well as hiding the section keeps stale rows from reappearing
            // if a later load shows the section again.
            mMessageAdapter.clear();
            return;
        }
        llServiceMessages.setVisibility(View.VISIBLE);
        mMessageAdapter.replaceAll(list);
    }

    @Override
    public void showServiceModules(final ServiceModules modules) {
        // getMenuList is read without a null check, so a non-null modules object is expected to
        // carry a list, which may be empty.
        if (modules == null || modules.getMenuList().isEmpty()) {
            llServiceItems.setVisibility(View.GONE);
            return;
        }
        llServiceItems.setVisibility(View.VISIBLE);
        // The adapter receives the whole menu list plus the numbers 2 and 4; getGridAdapter is
        // then asked to build one adapter for each list and position it is handed.
        GridPagerAdapter adapter = new GridPagerAdapter<ServiceModules.ItemEntity>(modules.getMenuList(), 2, 4) {
            @Override
            public RecyclerView.Adapter getGridAdapter(List<ServiceModules.ItemEntity> list, int position) {
                return new QuickRecyclerAdapter<ServiceModules.ItemEntity>(getActivity(),
                        R.layout.item_service_module, list) {
                    @Override
                    protected void convert(BaseViewHolder holder, final ServiceModules.ItemEntity data, int position) {
                        holder.setIsRecyclable(false);
                        holder.setText(R.id.tv_service_module_name, data.getName());
                        ImageView imageView = (ImageView) holder.getView(R.id.iv_service_module_icon);
                        ImageHelper.asBitmap(getActivity(), data.getIcon()).apply(new RequestOptions()
                                .format(DecodeFormat.PREFER_ARGB_8888).placeholder(0)).into(imageView);
                        ImageView tagView = (ImageView) holder.getView(R.id.iv_service_module_tag);
                        // The corner tag image is loaded only when getSideOfPic is non-empty;
                        // otherwise the view is hidden so a tag does not linger from earlier
                        // binding.
                        if (!TextUtils.isEmpty(data.getSideOfPic())) {
                            tagView.setAdjustViewBounds(true);
                            tagView.setVisibility(View.VISIBLE);
                            ImageHelper.asBitmap(getActivity(), data.getSideOfPic()).apply(new RequestOptions()
                                    .format(DecodeFormat.PREFER_ARGB_8888).placeholder(0)).into(tagView);
                        } else {
                            tagView.setVisibility(View.GONE);
                        }
                        holder.itemView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                AnalyticsManager.onEvent(getActivity(), data.getAlias());
                                // The click is passed to the presenter together with the item; the
                                // dialog methods below are the View callbacks it can answer with.
                                mPresenter.checkModuleClick(ServiceFragment.this, data);
                            }
                        });
                    }
                };
            }
        };
        rvServiceItems.setAdapter(adapter);
    }

    @Override
    public void onRefreshComplete() {
        // Stops the pull-to-refresh spinner, which is needed because nothing in this class ends
        // the refresh itself.
        mPullToRefreshLayout.setRefreshing(false);
    }

    @Override
    public void showMakeShopDialog() {
        new AlertDialog.Builder(getActivity()).setMessage("完善商铺信息，手机轻松办服务！")
                .setNegativeButton("取消", null)
                .setPositiveButton("立即完善", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Routers.open("sylarel://makeShopQuick", getActivity());
                    }
                })
                .show();
    }

    @Override
    public void showAuthDialog() {
        new AlertDialog.Builder(getActivity())
                .setMessage("您未通过示例市场认证，无法使用该功能喔~")
                .setNegativeButton("关闭", null)
                .setPositiveButton("去认证 >", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        LocalUrlManager.getInstance().openLocalUrl(mContext, LocalUrlType.unverify.getKey());
                    }
                }).show();
    }

    @Override
    public void showCallDialog() {
        new AlertDialog.Builder(getActivity())
                .setMessage("您还需要进行实际经营人认证，请立即联系客服400-000-0000")
                .setPositiveButton("取消", null)
                .setNegativeButton("联系客服", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The dial action sits on the negative button and passes the digits with
                        // no separators.
                        IntentUtils.call(getActivity(), "4000000000");
                    }
                }).show();
    }

    @Override
    public void showUploadProductDialog(String number) {
        new AlertDialog.Builder(getActivity())
                .setTitle("温馨提示")
                .setMessage("您的店铺还差" + number + "个热销产品，就可以使用该功能了喔")
                .setNegativeButton("关闭", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .setPositiveButton("去传产品", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Routers.open("sylarel://productupload", mContext);
                    }
                }).show();
    }

    @Override
    public void getTransFailed(String error) {
        // A failed load only hides the section, and the previous adapter and baseurl stay as they
        // were.
        llServiceLayout.setVisibility(View.GONE);
    }

    @Override
    public void getTransSuccess(List<TransResponse.Trans> list, String Baseurl,final String listUrl) {
        llServiceLayout.setVisibility(View.VISIBLE);

        // The listener is set again on every success, so the "more" link always opens the most
        // recent listUrl.
        tvTransMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Routers.open(listUrl, getContext());
                AnalyticsManager.onEvent(getActivity(), "b_service_rentingmore");
            }
        });

        mlist = list;
        // Row clicks in registerListeners fill this template, so it must be set before any
        // transaction row can open.
        baseurl = Baseurl;
        // A null list is treated as empty, so the size check below never sees null.
        if (mlist == null) {
            mlist = new ArrayList<>();
        }
        // Both branches attach a fresh adapter; an empty list leaves it cleared, and otherwise it
        // is filled with the delivered items.
        if (mlist.size() == 0) {
            mAdapter = new MarketAdapter(getContext());
            rvServiceTransinfo.setAdapter(mAdapter);
            mAdapter.clear();
        } else {
            mAdapter = new MarketAdapter(getContext());
            rvServiceTransinfo.setAdapter(mAdapter);
            mAdapter.replaceAll(mlist);
        }

    }
}
