/*
 * Runs the shop dashboard tab as the view side of a presenter contract. doAction asks the
 * presenter for the shop info and the 90-day summary. The presenter answers through
 * showShopBaseInfo, showShopHomeShelter, showErrorView or showShareDialog. Taps either start a
 * screen directly or, for share, go through the presenter first. Service entries get new grid
 * adapters on every info answer, and each entry tap passes sign-in and open-shop checks before its
 * link opens.
 */
package cn.sylarel.merchants.app.store.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.sylarel.lib.base.BaseFragment;
import cn.sylarel.lib.base.manager.AccountManager;
import cn.sylarel.lib.base.manager.ShopManager;
import cn.sylarel.lib.base.model.event.WeChatInfo;
import cn.sylarel.lib.base.model.response.AdvResponse;
import cn.sylarel.lib.base.utils.Routers;
import cn.sylarel.lib.base.utils.bitmap.ImageHelper;
import cn.sylarel.merchants.app.purchaser.model.response.ScanQrResponse;
import cn.sylarel.merchants.app.store.R;
import cn.sylarel.merchants.app.store.activity.BusinessCardActivity;
import cn.sylarel.merchants.app.store.activity.FansListActivity;
import cn.sylarel.merchants.app.store.activity.StoreDataActivity;
import cn.sylarel.merchants.app.store.activity.VisitorListActivity;
import cn.sylarel.merchants.app.store.adapter.ServiceItemAdapter;
import cn.sylarel.merchants.app.store.model.response.CcAdvListResponse;
import cn.sylarel.merchants.app.store.model.response.NoticeListResponse;
import cn.sylarel.merchants.app.store.model.response.ShopBasicInfo;
import cn.sylarel.merchants.app.store.model.response.ShopHomeShelter;
import cn.sylarel.merchants.app.store.presenter.StoreContract;
import cn.sylarel.merchants.app.store.presenter.StorePresenter;
import cn.sylarel.merchants.lib.share.ShareBottomDialog;
import cn.sylarel.merchants.lib.share.ShareInfo;

import com.sylarel.common.model.response.CustomerServiceResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * The supplier home's first tab, the shop dashboard: the shop's name and icon, its fans,
 * visitors and exposure, the 90-day figures, and the shop's service entries (products, orders,
 * customers, bills, deposit, ...) as the shop home answer lists them; each entry opens its link.
 */
public class StoreFragment extends BaseFragment<StorePresenter> implements StoreContract.View, View.OnClickListener {
    /**
     * mContent and mTvError take turns. showShopBaseInfo shows the content and hides the error,
     * showErrorView does the reverse, and tapping the error hides it and reloads.
     */
    private View mContent;
    private TextView mTvError;
    private ImageView mIvShopIcon;
    private TextView mTvShopName;
    private TextView mTvFansCount;
    private TextView mTvVisitorCount;
    private TextView mTvExposeCount;
    private TextView mTvShelter;
    private RecyclerView mRvBaseService;
    private RecyclerView mRvAppendService;

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_store;
    }

    @Override
    protected void assignViews(View view) {
        mContent = view.findViewById(R.id.store_content);
        mTvError = view.findViewById(R.id.tv_store_error);
        mIvShopIcon = view.findViewById(R.id.store_profile_image);
        mTvShopName = view.findViewById(R.id.tv_store_name);
        mTvFansCount = view.findViewById(R.id.tv_store_fans_count);
        mTvVisitorCount = view.findViewById(R.id.tv_store_visitor_count);
        mTvExposeCount = view.findViewById(R.id.tv_store_expose_count);
        mTvShelter = view.findViewById(R.id.tv_store_shelter);
        mRvBaseService = view.findViewById(R.id.rv_store_base_service);
        mRvAppendService = view.findViewById(R.id.rv_store_append_service);
        // Both service grids use four columns, so nine entries lay out as rows of 4, 4 and 1.
        mRvBaseService.setLayoutManager(new GridLayoutManager(getContext(), 4));
        mRvAppendService.setLayoutManager(new GridLayoutManager(getContext(), 4));
        // With nested scrolling off, the grids do not take part in scrolling with the page around
        // them.
        mRvBaseService.setNestedScrollingEnabled(false);
        mRvAppendService.setNestedScrollingEnabled(false);
    }

    @Override
    protected void registerListeners() {
        mIvShopIcon.setOnClickListener(this);
        mTvShopName.setOnClickListener(this);
        mTvError.setOnClickListener(this);
        // These views are not kept as fields, so they are looked up through getView(), which needs
        // the fragment's view to exist already.
        getView().findViewById(R.id.ll_store_fans).setOnClickListener(this);
        getView().findViewById(R.id.ll_store_visitor).setOnClickListener(this);
        getView().findViewById(R.id.iv_store_qrcode).setOnClickListener(this);
        getView().findViewById(R.id.iv_store_share).setOnClickListener(this);
    }

    @Override
    protected void doAction() {
        // Only getStoreInfo is repeated, on tab return and on error retry; the 90-day summary line
        // is requested only here.
        mPresenter.getStoreInfo();
        mPresenter.getShopHomeShelter();
    }

    @Override
    protected StorePresenter initPresenter() {
        return new StorePresenter(getContext());
    }

    @Override
    protected boolean isRegisterEventBus() {
        // Without EventBus registration, updates reach this screen only through the reloads in
        // onHiddenChanged and the error retry.
        return false;
    }

    @Override
    protected void getExtras(Bundle extras) {
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Back on this tab: the counts and entries may have changed on other screens.
        if (!hidden && mPresenter != null) {
            mPresenter.getStoreInfo();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.store_profile_image || id == R.id.tv_store_name) {
            StoreDataActivity.start(getActivity());
        } else if (id == R.id.ll_store_fans) {
            FansListActivity.start(getActivity());
        } else if (id == R.id.ll_store_visitor) {
            VisitorListActivity.start(getActivity());
        } else if (id == R.id.iv_store_qrcode) {
            BusinessCardActivity.start(getActivity());
        } else if (id == R.id.iv_store_share) {
            // Share does not open the dialog itself; the presenter gets the ShareInfo and hands it
            // back through showShareDialog.
            mPresenter.getShareInfo();
        } else if (id == R.id.tv_store_error) {
            // The error hides before the request, and the content stays hidden until
            // showShopBaseInfo runs, so neither view shows while the reload is pending.
            mTvError.setVisibility(View.GONE);
            mPresenter.getStoreInfo();
        }
    }

    @Override
    public void showShopBaseInfo(ShopBasicInfo info) {
        mTvError.setVisibility(View.GONE);
        mContent.setVisibility(View.VISIBLE);
        mTvShopName.setText(info.getShopName());
        // A null or empty icon URL skips the load, so the view keeps whatever image it already
        // shows. img_default serves as both placeholder and error image.
        if (!TextUtils.isEmpty(info.getShopIcon())) {
            ImageHelper.loadImage(getContext(), info.getShopIcon(), mIvShopIcon, R.drawable.img_default, R.drawable.img_default, 0);
        }
        // The counts are set only when their sub-objects are present; otherwise the previous text
        // stays.
        if (info.getFansAndVisitors() != null) {
            mTvFansCount.setText(String.valueOf(info.getFansAndVisitors().getFans()));
            mTvVisitorCount.setText(String.valueOf(info.getFansAndVisitors().getVisitors()));
        }
        if (info.getExpose() != null) {
            mTvExposeCount.setText(String.valueOf(info.getExpose().getExposeNum()));
        }
        // Both lists are rebound on every info answer, so each refresh replaces the old adapters
        // and their click listeners.
        bindServices(mRvBaseService, info.getBaseService());
        bindServices(mRvAppendService, info.getAppendService());
    }

    private void bindServices(RecyclerView recyclerView, List<ShopBasicInfo.ServiceItemBean> services) {
        // A null list is treated as empty, so the grid hides and the adapter never gets null.
        if (services == null) {
            services = new ArrayList<>();
        }
        // For example, a missing append-service list makes the second grid GONE, while a base list
        // of three entries shows one row.
        recyclerView.setVisibility(services.isEmpty() ? View.GONE : View.VISIBLE);
        ServiceItemAdapter adapter = new ServiceItemAdapter(getContext(), services);
        adapter.setOnItemClickListener(new ServiceItemAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, ShopBasicInfo.ServiceItemBean item) {
                openService(item);
            }
        });
        recyclerView.setAdapter(adapter);
    }

    /**
     * An entry that needs sign-in or an open shop asks for that first; order and bid entries also
     * clear their marks.
     */
    private void openService(ShopBasicInfo.ServiceItemBean item) {
        // Sign-in is checked first, so a signed-out user on an entry that needs both sign-in and a
        // shop goes to sign-in and never sees the shop prompt.
        if (item.getNeedLogin() && !AccountManager.getInstance().isLogin()) {
            Routers.open("sylarel://userLogin", getContext());
            return;
        }
        if (item.getNeedOpenShop() && !ShopManager.getInstance().checkShopExists()) {
            // The negative button has no listener and only closes the dialog; the positive one
            // opens the quick shop-opening link.
            new AlertDialog.Builder(getContext())
                    .setMessage("快去开通您的商铺来使用该功能～")
                    .setNegativeButton("关闭", null)
                    .setPositiveButton("立即开店", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Routers.open("sylarel://makeShopQuick", getContext());
                        }
                    })
                    .create().show();
            return;
        }
        // orderbar is tested first, so an orderbar entry with side mark type 3 clears the
        // new-order mark and skips flushSubscribe.
        if (TextUtils.equals(item.getName(), "orderbar")) {
            mPresenter.clearNewOrderMark();
        } else if (item.getSideMarkType() == 3 || TextUtils.equals(item.getName(), "bidbar")) {
            mPresenter.flushSubscribe(item.getName());
        }
        // The link opens only after any mark clearing. Blocked taps return earlier, so they clear
        // nothing.
        Routers.open(item.getUrl(), getContext());
    }

    @Override
    public void showErrorView() {
        mContent.setVisibility(View.GONE);
        mTvError.setVisibility(View.VISIBLE);
    }

    @Override
    public void showShopHomeShelter(ShopHomeShelter response) {
        // A null answer leaves the summary line as it was.
        if (response == null) {
            return;
        }
        // Each of the three values falls back to "0", so a null inquiry count still fills its slot
        // in the formatted string.
        mTvShelter.setText(getString(R.string.store_home_shelter, nonNull(response.getNearly90DaysPv()),
                nonNull(response.getInquiryNum()), nonNull(response.getTotalOrder())));
    }

    /**
     * Only null is replaced; every other string passes through unchanged.
     */
    private static String nonNull(String s) {
        return s == null ? "0" : s;
    }

    @Override
    public void showShareDialog(ShareInfo shareInfo) {
        // The dialog is shown on this fragment's fragment manager, using the ShareInfo exactly as
        // the presenter returned it.
        ShareBottomDialog.newInstance(shareInfo).show(getFragmentManager());
    }

    /**
     * This callback and the ones below have empty bodies, so those presenter answers change
     * nothing on this screen.
     */
    @Override
    public void showWechatDialog(WeChatInfo weChatInfo) {
    }

    @Override
    public void showNotices(NoticeListResponse noticeListResponse) {
    }

    @Override
    public void showAdvList(List<AdvResponse.AdvItemEntity> list) {
    }

    @Override
    public void showMainDialogAdv(CcAdvListResponse.Items activityItem, int round) {
    }

    @Override
    public void showSellerLiveLoginToken(String data) {
    }

    @Override
    public void showCustomService(CustomerServiceResponse response) {
    }

    @Override
    public void showAppScanQr(ScanQrResponse response) {
    }
}
