/*
 * Shows one shop's list of upcoming live broadcasts and lets a logged-in user switch the start
 * reminder on or off for each entry. The shop id arrives through the argument bundle, and
 * requestData passes it to the presenter for the first load and for later pages. A reminder tap
 * remembers the tapped item and its position, then asks the presenter to change it. When the
 * presenter reports success, showStartTipSet uses those two fields to flip the local status and
 * redraw just that row.
 */
package cn.sylarel.merchants.app.main.fragment;

import android.os.Bundle;

import cn.sylarel.lib.base.BaseListFragment;
import cn.sylarel.lib.base.adapter.QuickRecyclerAdapter;
import cn.sylarel.lib.base.manager.AccountManager;
import cn.sylarel.lib.base.utils.Routers;
import cn.sylarel.lib.base.utils.ToastUtils;
import cn.sylarel.merchants.app.main.adapter.ShopLivePreViewAdapter;
import cn.sylarel.merchants.app.main.presenter.ShopLivePreviewContract;
import cn.sylarel.merchants.app.main.presenter.ShopLivePreviewPresenter;
import cn.sylarel.merchants.app.store.R;
import cn.sylarel.merchants.app.store.model.response.MyProductLiveStatus;

import com.alberio.muf.plugin.ModuleAnnotation;

/**
 * 直播-全部预告Fragment
 */

@ModuleAnnotation("4436bf8559640e618b829c07db2b7075-classes")
public class ShopLivePreviewListFragment extends BaseListFragment<MyProductLiveStatus,
        ShopLivePreviewPresenter> implements ShopLivePreviewContract.View {

    private static final String EXTRA_SHOP_ID = "id";
    /**
     * Starts as "0", but getExtras replaces it, and uses "" when the bundle carries no id.
     */
    private String shopId = "0";
    /**
     * Item and adapter position of the last reminder tap. showStartTipSet reads both, so they are
     * set before the presenter call is made.
     */
    private int tipPosition;
    private MyProductLiveStatus myProductLiveStatus;

    public static ShopLivePreviewListFragment newInstance(String id) {
        Bundle args = new Bundle();
        args.putString(EXTRA_SHOP_ID, id);
        ShopLivePreviewListFragment fragment = new ShopLivePreviewListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected ShopLivePreviewPresenter initPresenter() {
        return new ShopLivePreviewPresenter();
    }

    @Override
    protected QuickRecyclerAdapter<MyProductLiveStatus> createAdapter() {
        return new ShopLivePreViewAdapter(getActivity());
    }

    @Override
    protected void getExtras(Bundle extras) {
        shopId = extras.getString(EXTRA_SHOP_ID, "");
        mLoadingLayout.setEmptyImage(R.drawable.ic_live_empty).setEmptyText(getString(R.string.course_empty_text));
    }

    @Override
    protected void doAction() {
        ((ShopLivePreViewAdapter) mAdapter).setOnItemClickListener(new ShopLivePreViewAdapter.OnItemClickListener() {
            @Override
            public void OnItemRemindClick(MyProductLiveStatus myProductLiveStatus, int position) {
                if (AccountManager.getInstance().isLogin()) {
                    ShopLivePreviewListFragment.this.myProductLiveStatus = myProductLiveStatus;
                    tipPosition = position;
                    // The second argument is the wanted new status: a current status of 0 sends 1,
                    // and any other status sends 0.
                    if (myProductLiveStatus.getStartTipStatus() == 0) {
                        mPresenter.getStartTipSet(myProductLiveStatus.getId(), 1);
                    } else {
                        mPresenter.getStartTipSet(myProductLiveStatus.getId(), 0);
                    }

                } else {
                    // Logged-out users are sent to the login page, and nothing is stored.
                    Routers.open("sylarel://userLogin", getContext());
                }
            }
        });
        showLoadingView();
        requestData(true);
    }

    @Override
    protected void requestData(boolean isRefresh) {
        mPresenter.getInShopLiveList(isRefresh, shopId, 1);
    }

    @Override
    public void showStartTipSet() {
        // Flips the stored item locally instead of reloading the list: 0 becomes 1 with a set
        // toast, and any other value becomes 0 with a cancel toast.
        if (myProductLiveStatus.getStartTipStatus() == 0) {
            myProductLiveStatus.setStartTipStatus(1);
            ToastUtils.showShortToast(mContext,"设置成功");
        } else {
            myProductLiveStatus.setStartTipStatus(0);
            ToastUtils.showShortToast(mContext,"取消成功");
        }
        // Rebinds only the remembered row so it shows the new status.
        mAdapter.notifyItemChanged(tipPosition);
    }

    @Override
    protected boolean isRegisterEventBus() {
        return false;
    }
}
