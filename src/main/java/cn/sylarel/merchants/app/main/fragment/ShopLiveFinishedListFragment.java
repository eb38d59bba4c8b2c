/*
 * Lists a shop's finished live sessions in a paged list driven by ShopLiveFinishedPresenter. The
 * shop id from newInstance is read in getExtras. doAction then wires the play callback and loads
 * the first page, and requestData asks the presenter for each page with that id and a fixed value
 * of 3. Playing a session needs a logged-in account; otherwise the login route opens instead.
 */
package cn.sylarel.merchants.app.main.fragment;

import android.os.Bundle;

import cn.sylarel.lib.base.BaseListFragment;
import cn.sylarel.lib.base.adapter.QuickRecyclerAdapter;
import cn.sylarel.lib.base.manager.AccountManager;
import cn.sylarel.lib.base.utils.Routers;
import cn.sylarel.merchants.app.main.adapter.ShopLiveFinishedAdapter;
import cn.sylarel.merchants.app.main.presenter.ShopLiveFinishedContract;
import cn.sylarel.merchants.app.main.presenter.ShopLiveFinishedPresenter;
import cn.sylarel.merchants.app.store.R;
import cn.sylarel.merchants.app.store.model.response.MyProductLiveStatus;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("4436bf8559640e618b829c07db2b7075-classes")
public class ShopLiveFinishedListFragment extends BaseListFragment<MyProductLiveStatus, ShopLiveFinishedPresenter> implements ShopLiveFinishedContract.View {

    private static final String EXTRA_SHOP_ID = "id";
    /**
     * Starts as "0", but getExtras replaces it, using "" when the argument is missing.
     */
    private String shopId = "0";

    public static ShopLiveFinishedListFragment newInstance(String shopId) {
        Bundle args = new Bundle();
        args.putString(EXTRA_SHOP_ID, shopId);
        ShopLiveFinishedListFragment fragment = new ShopLiveFinishedListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected ShopLiveFinishedPresenter initPresenter() {
        return new ShopLiveFinishedPresenter();
    }

    @Override
    protected QuickRecyclerAdapter<MyProductLiveStatus> createAdapter() {
        return new ShopLiveFinishedAdapter(getActivity());
    }

    @Override
    protected void getExtras(Bundle bundle) {
        shopId = bundle.getString(EXTRA_SHOP_ID, "");
        // Also sets the image and text shown when the list is empty.
        mLoadingLayout.setEmptyImage(R.drawable.ic_live_empty)
                .setEmptyText(getString(R.string.course_empty_text));
    }

    /**
     * The cast is valid because createAdapter returns a ShopLiveFinishedAdapter. After wiring the
     * click, this shows the loading view and requests the first page as a refresh.
     */
    @Override
    protected void doAction() {
        ((ShopLiveFinishedAdapter) mAdapter).setOnItemClickListener(new ShopLiveFinishedAdapter.OnItemClickListener() {
            @Override
            public void OnItemPlayClick(String playUrl) {
                if (AccountManager.getInstance().isLogin()) {
                    Routers.open(playUrl, getActivity());
                } else {
                    Routers.open("sylarel://userLogin", getActivity());
                }
            }
        });
        showLoadingView();
        requestData(true);

    }

    @Override
    protected void requestData(boolean isRefresh) {
        // Every call, whether a refresh or the next page, sends the same shop id and the fixed
        // value 3.
        mPresenter.getInShopLiveList(isRefresh, shopId, 3);

    }

    @Override
    protected boolean isRegisterEventBus() {
        return false;
    }

    /**
     * Contract callback with no work to do here.
     */
    @Override
    public void showStartTipSet() {

    }

}
