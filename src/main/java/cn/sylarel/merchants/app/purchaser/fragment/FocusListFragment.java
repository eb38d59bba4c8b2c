/*
 * Shows one of four shop lists (focus, new, hot, stock), chosen by a status code passed at
 * creation. It builds on a base list fragment that supplies the pull-to-refresh recycler, the
 * loading layout and the adapter. Status codes 1000–1003 go to the presenter as 0–3 by subtracting
 * 1000. Each completed refresh also reloads recommended shops, and adapter clicks follow a shop,
 * reload recommendations or place a call. Through EventBus, a successful follow posts
 * RefreshFocusEvent, which reloads every registered list whose status is not focus, the sender
 * included. Login events reload all lists, and recommend events reload the matching list's
 * recommendations.
 */
package cn.sylarel.merchants.app.purchaser.fragment;

import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import cn.sylarel.lib.base.BaseListFragment;
import cn.sylarel.lib.base.manager.AnalyticsManager;
import cn.sylarel.lib.base.manager.CellPhoneLogManager;
import cn.sylarel.lib.base.model.event.RefreshFocusLoginEvent;
import cn.sylarel.lib.base.utils.IntentUtils;
import cn.sylarel.lib.base.utils.Routers;
import cn.sylarel.lib.base.utils.ScreenUtils;
import cn.sylarel.lib.base.widgets.DividerItemDecoration;
import cn.sylarel.lib.base.widgets.refresh.PullRefreshLayoutBase;
import cn.sylarel.merchants.app.purchaser.R;
import cn.sylarel.merchants.app.purchaser.adapter.FocusListAdapter;
import cn.sylarel.merchants.app.purchaser.model.ChatUser;
import cn.sylarel.merchants.app.purchaser.model.event.RefreshFocusEvent;
import cn.sylarel.merchants.app.purchaser.model.event.RefreshFocusRecommendEvent;
import cn.sylarel.merchants.app.purchaser.model.response.FocusRecommendResponse;
import cn.sylarel.merchants.app.purchaser.model.response.FocusShopDynamicsResponse;
import cn.sylarel.merchants.app.purchaser.presenter.FocusListContract;
import cn.sylarel.merchants.app.purchaser.presenter.FocusListPresenter;

import com.alberio.muf.plugin.ModuleAnnotation;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@ModuleAnnotation("cb2db9448b453609586749a9f3b4ee3d-classes")
public class FocusListFragment extends BaseListFragment<FocusShopDynamicsResponse, FocusListPresenter> implements FocusListContract.View {

    /**
     * The offset of each code from 1000 is the index the presenter receives and the tab position
     * that getStatusFromPosition maps back.
     */
    public static final int STATUS_FOCUS = 1000;
    public static final int STATUS_NEW = 1001;
    public static final int STATUS_HOT = 1002;
    public static final int STATUS_STOCK = 1003;
    private static final String TAG = "FocusListFragment";
    private static final String KEY_STATUS = "STATUS";
    private int mStatus;

    /**
     * Only the focus list shows or hides this header tip.
     */
    TextView tv_focus_tip;

    public static FocusListFragment newInstance(int status) {
        Bundle bundle = new Bundle();
        bundle.putInt(KEY_STATUS, status);
        FocusListFragment fragment = new FocusListFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected boolean isRegisterEventBus() {
        return true;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_focus;
    }

    @Override
    protected FocusListAdapter createAdapter() {
        return new FocusListAdapter(getContext());
    }

    @Override
    protected void requestData(boolean needRefresh) {
        // Example: STATUS_HOT (1002) is sent as 2.
        mPresenter.getListData(needRefresh, mStatus - 1000);
    }

    @Override
    protected FocusListPresenter initPresenter() {
        return new FocusListPresenter();
    }

    @Override
    protected void getExtras(Bundle bundle) {
        // The adapter receives the raw status code, not the zero-based index sent to the
        // presenter.
        mStatus = bundle.getInt(KEY_STATUS);
        ((FocusListAdapter) mAdapter).setStatus(mStatus);
    }

    @Override
    protected void assignViews(View view) {
        // The base views are bound first so the list and loading layout fields exist before the
        // tip view is looked up.
        super.assignViews(view);
        tv_focus_tip = (TextView) view.findViewById(R.id.tv_focus_tip);
    }

    @Override
    protected void registerListeners() {
        mPullToRefreshRecyclerView.setOnRefreshListener(new PullRefreshLayoutBase.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull-down shows the loading view and does a full refresh. Load-more below
                // fetches the next page without the loading view.
                showLoadingView();
                requestData(true);
                AnalyticsManager.onEvent(mContext, "c_list_pulldown");
            }

            @Override
            public void onLoadMore() {
                requestData(false);
            }
        });
        mLoadingLayout.setRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Retry behaves like a pull-down refresh, without the analytics event.
                showLoadingView();
                requestData(true);
            }
        });
    }

    @Override
    protected void doAction() {
        // The 8dp divider is added here instead of in assignViews, next to the initial full
        // refresh.
        mRecyclerView.addItemDecoration(new DividerItemDecoration(mActivity, 0, (int) ScreenUtils.dpToPx(8)));
        requestData(true);
        ((FocusListAdapter) mAdapter).setOnContentClickListener(new FocusListAdapter.OnContentClickListener() {
            @Override
            public void onRefreshClick() {
                // The refresh button reloads only the recommended shops, not the main list.
                mPresenter.getRecommendShopList(mStatus - 1000);
                AnalyticsManager.onEvent(mContext, "c_list_change");
            }

            @Override
            public void onFocusClick(String supplierUserId, String supplierShopId) {
                mPresenter.focusList(supplierUserId, supplierShopId);
                AnalyticsManager.onEvent(mContext, "c_list_follow");
            }

            @Override
            public void onContactClick(String mobile, String cid, String shopName) {
                // The call is logged through CellPhoneLogManager before the dialer opens.
                CellPhoneLogManager.getInstance().makeReceivePhone(mobile, "2003", "", cid);
                IntentUtils.call(mContext, mobile);
                AnalyticsManager.onEvent(mContext, "c_list_message");
            }
        });
    }

    @Override
    public void onRefreshComplete() {
        super.onRefreshComplete();
        // Recommendations reload after every completed list refresh, so they stay in step with the
        // list.
        mPresenter.getRecommendShopList(mStatus - 1000);
    }

    @Override
    public void showRecommendShopList(FocusRecommendResponse recommendResponse) {
        ((FocusListAdapter) mAdapter).setRecommendShopListData(recommendResponse);
    }

    @Override
    public void focusListSuccess(String token) {
        ((FocusListAdapter) mAdapter).refreshFocusState(token);
        RefreshFocusEvent event = new RefreshFocusEvent();
        EventBus.getDefault().post(event);
    }

    @Override
    public void showFocusTip(String tip) {
        ((FocusListAdapter) mAdapter).setRemark(tip);
        if (mStatus == STATUS_FOCUS) {
            tv_focus_tip.setText(tip);
            tv_focus_tip.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void hideFocusTip() {
        if (mStatus == STATUS_FOCUS) {
            tv_focus_tip.setVisibility(View.GONE);
        }
    }

    @Override
    public void gotoChat(ChatUser chatUser) {
        Routers.openSession(mContext, chatUser.getAccid());
    }

    @Override
    public void showNotOpenedDialog(String msg) {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        // With a null listener, the positive button only dismisses the dialog.
        builder.setMessage(msg).setPositiveButton("知道了", null);
        builder.create().show();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNewFocusChanged(RefreshFocusEvent event) {
        // Lists other than the focus list do a full refresh after a follow; the focus list ignores
        // this event.
        if (mStatus != STATUS_FOCUS) {
            requestData(true);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNewFocusChanged(RefreshFocusLoginEvent event) {
        // After login, every list reloads regardless of status.
        requestData(true);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNewFocusRecommendChanged(RefreshFocusRecommendEvent event) {
        if (event == null) {
            return;
        }
        int pos = event.getIndex();
        // Example: index 2 maps to STATUS_HOT, so only the hot list reloads its recommendations.
        if (mStatus == getStatusFromPosition(pos)) {
            mPresenter.getRecommendShopList(mStatus - 1000);
        }
    }

    /**
     * Maps a tab index to a status code. Any index outside 0–3 falls back to STATUS_FOCUS, so an
     * index of 7 reloads the focus list's recommendations.
     */
    private int getStatusFromPosition(int pos) {
        switch (pos) {
            case 0:
                return STATUS_FOCUS;
            case 1:
                return STATUS_NEW;
            case 2:
                return STATUS_HOT;
            case 3:
                return STATUS_STOCK;
            default:
                return STATUS_FOCUS;
        }
    }
}
