/*
 * Shows a pageable list of visitors loaded by MallGuardVisitorListPresenter and answered through
 * the contract callbacks (showVisitExist, replaceData, showVisitIsNull, showError). The list is
 * filtered by a status, an order and a day that come from the arguments and can later be replaced
 * through the event bus. The first doAction loads the list and load-more asks for further pages.
 * Tapping a row only remembers that visitor, and the next onResume asks the presenter for its
 * current record by visit id. A record passed to showAiGuardVisitPersonalInfo4AppUpdate then
 * replaces or drops the row with the same visit id, while a separate event tells whether a camera
 * is bound, which decides the empty screen.
 */
package cn.sylarel.merchants.app.yiqicha.fragment;

import android.Manifest;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import cn.sylarel.lib.base.BaseListFragment;
import cn.sylarel.lib.base.adapter.QuickRecyclerAdapter;
import cn.sylarel.lib.base.manager.PermissionsManager;
import cn.sylarel.lib.base.utils.ScreenUtils;
import cn.sylarel.lib.base.widgets.DividerItemDecoration;
import cn.sylarel.lib.base.widgets.LoadingLayout;
import cn.sylarel.lib.base.widgets.fab.FloatingUpButton;
import cn.sylarel.lib.base.widgets.refresh.PullRefreshLayoutBase;
import cn.sylarel.lib.base.widgets.refresh.PullToRefreshRecyclerView;
import cn.sylarel.merchants.app.yiqicha.R;
import cn.sylarel.merchants.app.yiqicha.adapter.MallGuardVisitorAdapter;
import cn.sylarel.merchants.app.yiqicha.camera.ScanQrBindingDeviceActivity;
import cn.sylarel.merchants.app.yiqicha.model.event.MallGuardVisitorEvent;
import cn.sylarel.merchants.app.yiqicha.model.event.MallGuardVisitorRefreshEvent;
import cn.sylarel.merchants.app.yiqicha.model.response.AiGuardVisitPersonalInfo4AppUpdateResponse;
import cn.sylarel.merchants.app.yiqicha.model.response.AiGuardVisitorResponse;
import cn.sylarel.merchants.app.yiqicha.presenter.MallGuardVisitorListContract;
import cn.sylarel.merchants.app.yiqicha.presenter.MallGuardVisitorListPresenter;

import com.jakewharton.rxbinding.view.RxView;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.functions.Action1;

/**
 * 访客列表界面
 */

@ModuleAnnotation("aaff06e4fb2cdf8cb7dd3f34beaebed5-classes")
public class VisitorListFragment extends BaseListFragment<AiGuardVisitorResponse, MallGuardVisitorListPresenter>
        implements MallGuardVisitorListContract.View {

    /**
     * Argument keys written by newInstance and read back in getExtras; the three values they carry
     * are only starting filters until a MallGuardVisitorEvent overwrites them.
     */
    private static final String KEY_STATUS = "KEY_STATUS";//访客状态
    private static final String KEY_ORDER_BY = "KEY_ORDER_BY";//排序方式
    private static final String KEY_DAY = "KEY_DAY";//客户到访日
    private static final String KEY_BIND_DEVICE = "KEY_BIND_DEVICE";

    private LoadingLayout visitorListLoading;
    private PullToRefreshRecyclerView visitorListRecycler;
    private FloatingUpButton visitorListFloatingUp;
    private View notVisitorFoot;//没有新访客或老访客
    private View notVisitorAndDeviceFoot;//没有设备和 访客
    private View notVisitorAndDeviceFootNotMore;

    /**
     * Filters passed unchanged to every getAiGuardVisitList call.
     */
    private int status;
    private int orderBy;
    private String day;
    /**
     * Defaults to false, so until a MallGuardVisitorRefreshEvent reports otherwise showVisitIsNull
     * shows the no-device empty layout.
     */
    private boolean bindDevice;//是否绑定了摄像头
    /**
     * -1 means no row has been clicked since the last resume. onResume refetches a visitor only
     * after a click sets this.
     */
    private int checkPosition = -1;
    /**
     * Most recently tapped visitor; starting with an empty instance keeps the getBigType
     * comparison in showAiGuardVisitPersonalInfo4AppUpdate from hitting null before any tap.
     */
    private AiGuardVisitorResponse aiGuardVisitorResponse = new AiGuardVisitorResponse();
    /**
     * Guards doAction so the initial refresh is requested only once per instance, even if doAction
     * runs again.
     */
    private boolean isResponse = false;
    public static VisitorListFragment newInstance(int status, int orderBy, String day) {
        Bundle args = new Bundle();
        args.putInt(KEY_STATUS, status);
        args.putInt(KEY_ORDER_BY, orderBy);
        args.putString(KEY_DAY, day);
        VisitorListFragment fragment = new VisitorListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_visitor_list;
    }

    @Override
    protected void assignViews(View view) {
        super.assignViews(view);
        visitorListLoading = view.findViewById(R.id.visitor_list_loading);
        visitorListRecycler = view.findViewById(R.id.visitor_list_recycler);
        visitorListFloatingUp = view.findViewById(R.id.visitor_list_floating_up);
        // The floating button follows the inner RecyclerView's scrolling; its click handler in
        // registerListeners scrolls back to the first row.
        visitorListFloatingUp.attachToRecyclerView(visitorListRecycler.getRefreshView());
        visitorListRecycler.setEnabled(false);

        visitorListRecycler.getRefreshView().setLayoutManager(new LinearLayoutManager(mContext));
        // A transparent 10dp divider, which acts only as spacing between visitor rows.
        visitorListRecycler.getRefreshView().addItemDecoration(new DividerItemDecoration(mContext, getResources().getColor(R.color.transparent), (int) ScreenUtils.dpToPx(10)));
        visitorListRecycler.getRefreshView().setAdapter(mAdapter);

        // Footers are inflated against mRecyclerView to get its layout params but are not attached
        // (false); the adapter's showFootView attaches them when needed.
        notVisitorFoot = LayoutInflater.from(mContext).inflate(R.layout.mall_guard_visitor_null_visitor, mRecyclerView,false);

        notVisitorAndDeviceFoot = LayoutInflater.from(mContext).inflate(R.layout.mall_guard_visitor_not_device_and_visitor,mRecyclerView,false);
        notVisitorAndDeviceFootNotMore = LayoutInflater.from(mContext).inflate(R.layout.mall_guard_visitor_not_more,mRecyclerView,false);

        // The add button asks for the camera permission first and opens the QR device-binding
        // screen only when it is granted; a refusal does nothing.
        RxView.clicks((TextView) notVisitorAndDeviceFoot.findViewById(R.id.mall_guard_visitor_not_device_and_visitor_add)).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                PermissionsManager.getInstance().requestPermissions(getActivity(), Manifest.permission.CAMERA, new PermissionsManager.RequestPermissionsCallback() {
                    @Override
                    public void onGrant() {
                        ScanQrBindingDeviceActivity.start(mContext);
                    }

                    @Override
                    public void onRefuse() {

                    }
                });
            }
        });
    }

    @Override
    protected QuickRecyclerAdapter<AiGuardVisitorResponse> createAdapter() {
        return new MallGuardVisitorAdapter(getActivity());
    }

    @Override
    protected void requestData(boolean isRefresh) {
        // The presenter comes from initPresenter; the null check skips a request made before it
        // exists.
        if (mPresenter != null) {
            // The filter fields are read at call time, so values stored by updateVisitor apply
            // from the next request on.
            mPresenter.getAiGuardVisitList(isRefresh, status, orderBy,day);
        }
    }

    @Override
    protected MallGuardVisitorListPresenter initPresenter() {
        return new MallGuardVisitorListPresenter();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    protected void getExtras(Bundle bundle) {
        status = bundle.getInt(KEY_STATUS);
        orderBy = bundle.getInt(KEY_ORDER_BY);
        day = bundle.getString(KEY_DAY);
    }

    @Override
    protected void registerListeners() {
        // The pull-down handler is empty; only load-more requests data here, with isRefresh false.
        visitorListRecycler.setOnRefreshListener(new PullRefreshLayoutBase.OnRefreshListener() {
            @Override
            public void onRefresh() {

            }

            @Override
            public void onLoadMore() {
                requestData(false);
            }
        });
        visitorListLoading.setRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry shows the spinner again and reloads with isRefresh true.
                visitorListLoading.showLoading();
                requestData(true);
            }
        });
        visitorListFloatingUp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mRecyclerView.smoothScrollToPosition(0);
            }
        });

        ((MallGuardVisitorAdapter) mAdapter).setOnClickListener(new MallGuardVisitorAdapter.OnClickListener() {
            @Override
            public void onItemsClick(AiGuardVisitorResponse aiGuardVisitorResponse, int position) {
                // Only records the tap; onResume uses these values after the user returns to this
                // page.
                VisitorListFragment.this.aiGuardVisitorResponse = aiGuardVisitorResponse;
                checkPosition = position;
            }
        });
    }

    @Override
    protected void doAction() {
        // isResponse flips after the first call, so coming back to this page does not reload it;
        // later loads come from retry, load-more or sendMessage.
        if (!isResponse) {
            requestData(true);
            isResponse = true;
        }
    }

    @Override
    public void showVisitIsNull() {
       // The choice rests on the last MallGuardVisitorRefreshEvent: with a bound camera the plain
       // no-visitor layout appears, otherwise the no-device layout whose add button starts the
       // camera-permission and QR binding flow.
       if (bindDevice) {
           Log.e("zhixingle_VisitIsNull","true");
           visitorListLoading.setEmpty(R.layout.mall_guard_visitor_null_visitor);
           visitorListLoading.showEmpty();

       } else {
           Log.e("zhixingle_VisitIsNull","false");
           visitorListLoading.setEmpty(R.layout.mall_guard_visitor_null_device);
           visitorListLoading.showEmpty();
           // The add button exists only inside the inflated empty layout, so it is wired in the
           // inflate callback rather than in assignViews.
           visitorListLoading.setOnEmptyInflateListener(new LoadingLayout.OnInflateListener() {
               @Override
               public void onInflate(View v) {
                   RxView.clicks((TextView) v.findViewById(R.id.guard_visitor_null_device_add)).subscribe(new Action1<Void>() {
                       @Override
                       public void call(Void aVoid) {
                           PermissionsManager.getInstance().requestPermissions(getActivity(), Manifest.permission.CAMERA, new PermissionsManager.RequestPermissionsCallback() {
                               @Override
                               public void onGrant() {
                                   ScanQrBindingDeviceActivity.start(mContext);
                               }
                               @Override
                               public void onRefuse() {

                               }
                           });
                       }
                   });
               }
           });
       }
    }

    @Override
    public void showError() {
        try {
            // Errors reuse the no-visitor empty layout; any exception from the loading layout is
            // swallowed so a failed request does not crash the page.
            visitorListLoading.setEmpty(R.layout.mall_guard_visitor_null_visitor);
            visitorListLoading.showEmpty();
        } catch (Exception e) {

        }
    }

    @Override
    public void showVisitExist() {
        // Stops the refresh indicator, swaps the loading layout to the list and appends the
        // no-more footer below the rows.
        visitorListRecycler.setRefreshing(false);
        visitorListLoading.showContent();
        ((MallGuardVisitorAdapter) mAdapter).showFootView(true,notVisitorAndDeviceFootNotMore,true);

    }

    @Override
    public void replaceData(List list) {
        super.replaceData(list);
        // Redraws the whole list after the base class swaps in the new data, and hides the
        // scroll-to-top button.
        mAdapter.notifyDataSetChanged();
        visitorListFloatingUp.hide(false);
    }

    @Override
    public void showAiGuardVisitPersonalInfo4AppUpdate(AiGuardVisitPersonalInfo4AppUpdateResponse response) {
        List<AiGuardVisitorResponse> visitorData = ((MallGuardVisitorAdapter) mAdapter).getVisitorData();
        // A response status of 0 always removes the row. Otherwise the row is replaced in place
        // when this list's status filter is 0 or the record's bigType equals the tapped visitor's,
        // and removed in every other case. Example: list status 3, tapped visitor bigType 2,
        // response status 1 with bigType 1, so the row is removed; with list status 0 the same
        // response would replace it.
        if (response.getStatus() == 0) {
            try {
                removeVisit(response);
                // When the last row is gone, the no-visitor footer is shown in place of the empty
                // list; the catch swallows adapter errors.
                if (((MallGuardVisitorAdapter) mAdapter).getVisitorData().size() <= 0) {
                    ((MallGuardVisitorAdapter) mAdapter).showFootView(true, notVisitorFoot, false);
                }
            } catch (Exception e) {

            }
        } else {
            if (status == 0 || response.getBigType() == aiGuardVisitorResponse.getBigType()) {
                // A new row object is built from ten fields of the response; any field not copied
                // keeps its default in the new row.
                AiGuardVisitorResponse aiGuardVisitorResponse = new AiGuardVisitorResponse();
                aiGuardVisitorResponse.setVisitId(response.getVisitId());
                aiGuardVisitorResponse.setIcon(response.getIcon());
                aiGuardVisitorResponse.setRemark(response.getRemark());
                aiGuardVisitorResponse.setCompany(response.getCompany());
                aiGuardVisitorResponse.setVisitCount(response.getVisitCount());
                aiGuardVisitorResponse.setType(response.getType());
                aiGuardVisitorResponse.setTypeName(response.getTypeName());
                aiGuardVisitorResponse.setTime(response.getTime());
                aiGuardVisitorResponse.setBigType(response.getBigType());
                aiGuardVisitorResponse.setJumpUrl(response.getJumpUrl());
                try {
                    if (visitorData != null && visitorData.size() > 0) {
                        // There is no break, so every row with the same visit id is replaced,
                        // unlike removeVisit, which stops at the first match.
                        for (int i = 0; i < visitorData.size(); i++) {
                            if (response.getVisitId().equals(visitorData.get(i).getVisitId())) {
                                mAdapter.set(i, aiGuardVisitorResponse);
                            }
                        }
                    }
                } catch (Exception e) {

                }
            } else {
                try {
                    removeVisit(response);
                    if (((MallGuardVisitorAdapter) mAdapter).getVisitorData().size() <= 0) {
                        ((MallGuardVisitorAdapter) mAdapter).showFootView(true, notVisitorFoot, false);
                    }
                } catch (Exception e) {

                }
            }
        }
    }

    /**
     * Removes only the first row whose visit id matches and returns at once, so the loop never
     * continues over shifted indices; no match leaves the list unchanged.
     */
    private void removeVisit(AiGuardVisitPersonalInfo4AppUpdateResponse response) {
        List<AiGuardVisitorResponse> visitorData = ((MallGuardVisitorAdapter) mAdapter).getVisitorData();
        for (int i = 0; i < visitorData.size(); i++) {
            if (response.getVisitId().equals(visitorData.get(i).getVisitId())) {
                mAdapter.remove(i);
                return;
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateVisitor(MallGuardVisitorEvent event) {
        // Only stores the new filters and requests nothing, so a caller has to follow with
        // sendMessage or another refresh to reload with them.
        status = event.getType();
        orderBy = event.getOrderBy();
        day = event.getCurrentDay();
    }
    /**
     * checkPosition is reset here, so a clicked visitor is refetched only on the next resume.
     */
    @Override
    public void onResume() {
        super.onResume();
        if ( checkPosition!= -1) {
            // The request uses the stored visitor's id, not checkPosition; the position only marks
            // that a tap happened.
            mPresenter.getAiGuardVisitPersonalInfo4AppUpdate(aiGuardVisitorResponse.getVisitId());
            checkPosition = -1;
        }
    }

    public void sendMessage(){
        // Public hook that reloads with isRefresh true using the current filter fields.
        requestData(true);
    }

    @Override
    protected boolean isRegisterEventBus() {
        return true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateVisitor(MallGuardVisitorRefreshEvent event) {
        // Only stored here; it takes effect the next time showVisitIsNull runs, not on an empty
        // screen already on display.
        bindDevice = event.isFlag();
        Log.e("zhixingle_updateVisitor",""+bindDevice);

    }
}
