/*
 * Shows one status tab of the user's coupons as a paged list. newInstance stores the status in the
 * arguments. getExtras reads it back and hands it to the adapter for styling, and requestData
 * passes it to MyCouponPresenter. The list reloads as a pull-to-refresh on every onResume and
 * whenever a RefreshCouponEvent arrives on the main thread.
 */
package cn.sylarel.merchants.app.coupon.fragment;

import android.os.Bundle;
import android.view.View;

import cn.sylarel.lib.base.BaseListFragment;
import cn.sylarel.lib.base.adapter.QuickRecyclerAdapter;
import cn.sylarel.lib.base.utils.ScreenUtils;
import cn.sylarel.lib.base.utils.ToastUtils;
import cn.sylarel.lib.base.widgets.DividerItemDecoration;
import cn.sylarel.merchants.app.coupon.R;
import cn.sylarel.merchants.app.coupon.adapter.MyCouponAdapter;
import cn.sylarel.merchants.app.coupon.model.event.RefreshCouponEvent;
import cn.sylarel.merchants.app.coupon.model.response.MyCouponInfoResponse;
import cn.sylarel.merchants.app.coupon.presenter.MyCouponContract;
import cn.sylarel.merchants.app.coupon.presenter.MyCouponPresenter;

import com.alberio.muf.plugin.ModuleAnnotation;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@ModuleAnnotation("38d6368001c236ebcdd4da62dd86e481-classes")
public class MyCouponFragment extends BaseListFragment<MyCouponInfoResponse, MyCouponPresenter> implements MyCouponContract.View {
    private static final String KEY_STATUS = "KEY_STATUS";
    /**
     * Status codes passed to the presenter and read by MyCouponAdapter, which styles "0" as
     * unused, "1" as used and any other value as invalid.
     */
    public static final String STATUS_UN_USE = "0";
    public static final String STATUS_USED = "1";
    public static final String STATUS_INVALID = "2";

    private String mCurrentStatus = STATUS_UN_USE;

    /**
     * Use this instead of the constructor so the status lives in the arguments; a missing or null
     * status becomes STATUS_UN_USE, since getString with a default replaces both.
     */
    public static MyCouponFragment newInstance(String status) {
        Bundle bundle = new Bundle();
        bundle.putString(KEY_STATUS, status);
        MyCouponFragment couponFragment = new MyCouponFragment();
        couponFragment.setArguments(bundle);
        return couponFragment;
    }

    @Override
    protected QuickRecyclerAdapter<MyCouponInfoResponse> createAdapter() {
        return new MyCouponAdapter(mContext);
    }

    @Override
    protected void assignViews(View rootView) {
        super.assignViews(rootView);
        mLoadingLayout.setEmptyImage(R.drawable.pic_coupon_empty);
        mLoadingLayout.setEmptyText("暂无优惠券～");
        // Spacing between rows is 10dp converted to pixels, with the fraction dropped by the int
        // cast.
        mRecyclerView.addItemDecoration(new DividerItemDecoration(mContext, 0, (int) ScreenUtils.dpToPx(10.0F)));
    }

    @Override
    protected void registerListeners() {
        super.registerListeners();
    }

    @Override
    protected void doAction() {

    }

    @Override
    protected void requestData(boolean pullToRefresh) {
        mPresenter.getMyCoupon(pullToRefresh, mCurrentStatus);
    }

    @Override
    protected MyCouponPresenter initPresenter() {
        return new MyCouponPresenter();
    }

    @Override
    protected void getExtras(Bundle bundle) {
        // The adapter must already exist here, because the status is pushed to it straight after
        // being read.
        mCurrentStatus = bundle.getString(KEY_STATUS, STATUS_UN_USE);
        ((MyCouponAdapter) mAdapter).setStatus(mCurrentStatus);
    }

    @Override
    protected boolean isRegisterEventBus() {
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes on every resume, the first one included, so the list is reloaded each time the
        // fragment returns to the foreground.
        requestData(true);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshCoupon(RefreshCouponEvent event) {
        // A non-null event shows a short success toast and then reloads the list.
        if (event != null) {
            ToastUtils.showShortToast(mContext, "领取成功");
            requestData(true);
        }
    }
}
