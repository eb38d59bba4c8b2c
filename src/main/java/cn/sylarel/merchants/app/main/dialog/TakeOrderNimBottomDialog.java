/*
 * Bottom-sheet dialog that pages through the current account's orders for the chat partner in
 * mAccId and sends a chosen order into that chat as a custom message. bindView sets up the
 * pull-to-refresh list and starts the first refresh. requestData builds the paged request, and its
 * subscriber updates the adapter, the has-more flag and the LoadingLayout state. mPageNo is the
 * shared paging cursor: a successful refresh resets it, and load-more advances it before the
 * request and rolls it back on error. Every request is added to mSubscription, which is cleared
 * when the view is destroyed.
 */
package cn.sylarel.merchants.app.main.dialog;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import cn.sylarel.lib.R;
import cn.sylarel.lib.base.BaseBottomDialog;
import cn.sylarel.lib.base.http.ApiService;
import cn.sylarel.lib.base.http.BaseSubscriber;
import cn.sylarel.lib.base.http.HttpClientManager;
import cn.sylarel.lib.base.http.HttpResultFunc;
import cn.sylarel.lib.base.http.ParamsManager;
import cn.sylarel.lib.base.http.SchedulersCompat;
import cn.sylarel.lib.base.manager.AccountManager;
import cn.sylarel.lib.base.model.response.NimOrderResponse;
import cn.sylarel.lib.base.model.response.NimOrderSend;
import cn.sylarel.lib.base.model.response.PageData;
import cn.sylarel.lib.base.widgets.LoadingLayout;
import cn.sylarel.lib.base.widgets.refresh.PullRefreshLayoutBase;
import cn.sylarel.lib.base.widgets.refresh.PullToRefreshRecyclerView;
import cn.sylarel.lib.nim.adapter.NimTakeOrderAdapter;
import cn.sylarel.lib.nim.attach.SendOrderAttachment;
import cn.sylarel.lib.nim.event.NimSendMessageEvent;

import com.jakewharton.rxbinding.view.RxView;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import rx.subscriptions.CompositeSubscription;

/**
 * @describe NIM聊天窗口弹起的选择订单Dialog
 */
@ModuleAnnotation("4436bf8559640e618b829c07db2b7075-classes")
public class TakeOrderNimBottomDialog extends BaseBottomDialog {
    private Activity mActivity;
    private String mAccId;
    /**
     * Argument key under which newInstance stores the chat account id.
     */
    public static final String KEY_ACC_ID                     = "ACC_ID";
    /**
     * Page most recently requested by load-more; 1 after a successful refresh.
     */
    private              int    mPageNo                       = 1;
    private final        int    mPageSize                     = 10;
    private ImageView          nimDialogClose;
    private LoadingLayout      mLoadingLayout;
    private RecyclerView       mRecyclerView;
    private NimTakeOrderAdapter         mAdapter;
    private PullToRefreshRecyclerView   mPullToRefreshRecyclerView;
    /**
     * Holds every list request still in flight so onDestroyView can unsubscribe them together.
     */
    private final CompositeSubscription mSubscription = new CompositeSubscription();

    /**
     * Passing the id through the arguments Bundle lets the framework restore it if the fragment is
     * recreated.
     */
    public static TakeOrderNimBottomDialog newInstance(String accid) {
        Bundle args = new Bundle();
        args.putString(KEY_ACC_ID, accid);
        TakeOrderNimBottomDialog fragment = new TakeOrderNimBottomDialog();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = getActivity();
        if (getArguments() != null) {
            // A missing key gives an empty id instead of null.
            mAccId = getArguments().getString(KEY_ACC_ID, "");
        }
    }

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_take_order_nim_bottom;
    }

    @Override
    public void bindView(View view) {
        nimDialogClose = view.findViewById(R.id.nim_dialog_close);
        mLoadingLayout = view.findViewById(R.id.layout_loading);

        // The layout must tag the pull-to-refresh view with "recycler"; without the tag this
        // lookup returns null and the next line fails.
        mPullToRefreshRecyclerView = view.findViewWithTag("recycler");
        mRecyclerView = mPullToRefreshRecyclerView.getRefreshView();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        mAdapter = new NimTakeOrderAdapter(getContext());
        mRecyclerView.setAdapter(mAdapter);
        addListeners();
        // The first load runs as a refresh and requests page 1.
        requestData(true);
    }

    private void addListeners() {
        //close
        RxView.clicks(nimDialogClose).subscribe(aVoid -> dismiss());

        mPullToRefreshRecyclerView.setOnRefreshListener(new PullRefreshLayoutBase.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // 进入loading状态
                showLoadingView();
                // 刷新数据
                requestData(true);
            }

            @Override
            public void onLoadMore() {
                // Asks for the next page; requestData advances mPageNo itself.
                requestData(false);
            }
        });
        // loading layout事件
        mLoadingLayout.setRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retrying after an error starts again from page 1.
                showLoadingView();
                requestData(true);
            }
        });

        mAdapter.setOperationListener(new NimTakeOrderAdapter.OperationListener() {
            @Override
            public void sendOrder(NimOrderResponse nimOrderResponse) {
                NimOrderSend nimOrderSend = new NimOrderSend();
                nimOrderSend.setBizOrderId(nimOrderResponse.getBizOrderId());
                nimOrderSend.setPostFee(nimOrderResponse.getTransFee());
                nimOrderSend.setPriceDisp(nimOrderResponse.getOrderFee());
                nimOrderSend.setStatusV(nimOrderResponse.getStatusV());
                // Count, picture and name come from the sub-orders, and without any sub-orders
                // those fields stay unset. Example: three sub-orders give prodCount "3" plus the
                // first one's picture and name.
                if (nimOrderResponse.getSubBizOrders() != null && nimOrderResponse.getSubBizOrders().size() != 0) {
                    nimOrderSend.setProdCount("" + nimOrderResponse.getSubBizOrders().size());
                    NimOrderResponse.NimSubOrder nimSubOrder = nimOrderResponse.getSubBizOrders().get(0);
                    nimOrderSend.setPic(nimSubOrder.getProdPic());
                    nimOrderSend.setProdName(nimSubOrder.getProdName());
                }
                // Tags the message with the current account type's code, the same code the list
                // request sends as roleType.
                nimOrderSend.setRoleType(AccountManager.getInstance().getCurrentAccountType().getCode());
                // 自定义订单消息
                SendOrderAttachment sendOrderAttachment = new SendOrderAttachment();
                sendOrderAttachment.setValue(nimOrderSend);
                // Builds a one-to-one custom message to mAccId that carries the order attachment,
                // with the link label followed by the product name as its text.
                IMMessage orderMessage = MessageBuilder.createCustomMessage(mAccId, SessionTypeEnum.P2P, "[链接]" + sendOrderAttachment.getValue().getProdName(), sendOrderAttachment);
                NIMClient.getService(MsgService.class).sendMessage(orderMessage, false);
                // Posts the same message object on the event bus so other subscribers learn of the
                // send; the dialog then closes.
                EventBus.getDefault().post(new NimSendMessageEvent(orderMessage));
                dismiss();
            }
        });
    }

    /**
     * 请求订单列表
     *
     * @param isRefresh 是否刷新列表
     */
    private void requestData(final boolean isRefresh) {

        Map<String, Object> params = new HashMap<>();
        params.put("accid", mAccId);
        params.put("roleType", AccountManager.getInstance().getCurrentAccountType().getCode());
        // 判断是否需要刷新列表
        int pageNo = 1;
        if (!isRefresh) {
            mPageNo += 1;
            pageNo = mPageNo;
        }
        params.put("pageNo", pageNo);
        params.put("pageSize", mPageSize);
        params = ParamsManager.composeParams("mtop.im.om.order.list", params, "2.0");

        mSubscription.add(HttpClientManager.getInstance()
                .getApiService(ApiService.class)
                .getSendOrderList(params)
                .flatMap(new HttpResultFunc<PageData<NimOrderResponse>>())
                .compose(SchedulersCompat.<PageData<NimOrderResponse>>applyIoSchedulers())
                .subscribe(new BaseSubscriber<PageData<NimOrderResponse>>() {
                    @Override
                    public void onNext(PageData<NimOrderResponse> pageData) {
                        List<NimOrderResponse> items = pageData.getList();
                        // Refresh results replace the list; load-more results are appended to it.
                        if (isRefresh) {
                            mPageNo = 1;
                            if (items == null || items.size() == 0) {
                                // An empty refresh clears the old rows, shows the empty state and
                                // turns off further load-more.
                                replaceData(new ArrayList<NimOrderResponse>());
                                showEmptyView();
                                setHasMoreItems(false);
                            } else {
                                replaceData(items);
                                setHasMoreItems(true);
                            }
                        } else {
                            if (items == null || items.size() == 0) {
                                // Only an empty page ends paging. Any non-empty page, even a short
                                // one, leaves load-more on, so the end is found by one more
                                // request that returns nothing.
                                addData(new ArrayList<NimOrderResponse>());
                                setHasMoreItems(false);
                            } else {
                                addData(items);
                                setHasMoreItems(true);
                            }
                        }
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        // Stops the refresh indicator and shows either the empty state or the
                        // content, depending on the adapter.
                        onRefreshComplete();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (!isRefresh) {
                            // Undoes the increment made for this load-more, so the next attempt
                            // asks for the same page again.
                            mPageNo -= 1;
                        }
                        onRefreshComplete();
                        // Runs after onRefreshComplete, so on an empty list the error state
                        // replaces the empty state that was just shown.
                        showErrorView();
                    }
                }));
    }

    @Override
    public void onDestroyView() {
        // Unsubscribes pending requests so their callbacks do not touch views that are being
        // destroyed.
        mSubscription.clear();
        super.onDestroyView();
    }

    public void showLoadingView() {
        // The full-screen loading state appears only when there are no rows, so a refresh over
        // existing rows keeps them visible.
        if (mAdapter.isEmpty()) {
            mLoadingLayout.showLoading();
        }
    }

    public void showErrorView() {
        mPullToRefreshRecyclerView.setRefreshing(false);

        // When rows are present, an error keeps the list on screen instead of showing the error
        // page.
        if (mAdapter.isEmpty()) {
            mLoadingLayout.showError();
        } else {
            mLoadingLayout.showContent();
        }
    }

    public void showEmptyView() {
        if (mAdapter.isEmpty()) {
            mLoadingLayout.showEmpty();
        } else {
            mLoadingLayout.showContent();
        }
    }

    public void replaceData(List<NimOrderResponse> items) {
        mAdapter.replaceAll(items);
    }

    public void addData(List<NimOrderResponse> items) {
        mAdapter.addAll(items);
    }

    public void onRefreshComplete() {
        mPullToRefreshRecyclerView.setRefreshing(false);
        showEmptyView();
    }

    public void setHasMoreItems(boolean hasMoreItems) {
        mPullToRefreshRecyclerView.setHasMoreItems(hasMoreItems);
    }

}
