/*
 * Lists the shops the user follows, built on BaseListActivity, which supplies the toolbar and list
 * handling. The first load runs in doAction. The adapter reports remark edits and unfollows
 * through a listener, and the presenter carries them out. On either success the whole list is
 * requested again as a refresh.
 */
package cn.sylarel.merchants.app.purchaser.activity.mine;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cn.sylarel.lib.base.adapter.QuickRecyclerAdapter;
import cn.sylarel.lib.base.utils.statusbar.StatusBarUtil;
import cn.sylarel.lib.base.widgets.BaseListActivity;
import cn.sylarel.merchants.app.purchaser.R;
import cn.sylarel.merchants.app.purchaser.adapter.FocusShopListAdapter;
import cn.sylarel.merchants.app.purchaser.model.response.FocusShop;
import cn.sylarel.merchants.app.purchaser.presenter.mine.FocusShopListContract;
import cn.sylarel.merchants.app.purchaser.presenter.mine.FocusShopListPresenter;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("cb2db9448b453609586749a9f3b4ee3d-classes")
public class FocusShopListActivity extends BaseListActivity<FocusShop,FocusShopListPresenter>
        implements FocusShopListContract.View{

    public static void start(Context context){
        context.startActivity(new Intent(context,FocusShopListActivity.class));
    }

    @Override
    protected FocusShopListPresenter initPresenter() {
        return new FocusShopListPresenter();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_focus_shop_list;
    }

    @Override
    protected void assignViews() {
        super.assignViews();
        StatusBarUtil.setStatusBarFontIconDark(mActivity,true);
        // toolBar is used right after super.assignViews so that the base views are set up before
        // the title is applied.
        toolBar.setTitle("关注的商铺");
    }

    @Override
    protected void doAction() {
        requestData(true);
    }

    @Override
    protected int setStatusBarType() {
        return 2;
    }

    @Override
    protected QuickRecyclerAdapter<FocusShop> createAdapter() {
        FocusShopListAdapter shopListAdapter = new FocusShopListAdapter(mActivity);
        // The adapter reports its actions through this listener, which is why EventBus is not
        // registered for this screen.
        shopListAdapter.setFocusShopListListener(new FocusShopListAdapter.FocusShopListListener() {
            @Override
            public void settingRemark(String supplierId, String remark) {
                mPresenter.updateFocusShopRemark(supplierId,remark);
            }

            @Override
            public void cancelFocus(String supplierId) {
                mPresenter.cancelFocusShop(supplierId);
            }
        });
        return shopListAdapter;
    }


    @Override
    protected void requestData(boolean isRefresh) {
        // isRefresh is passed straight to the presenter, which decides whether the request is a
        // first page or the next page.
        mPresenter.requestFocusShops(isRefresh);
    }

    @Override
    protected void getExtras(Bundle extras) {

    }

    @Override
    protected boolean isRegisterEventBus() {
        return false;
    }

    @Override
    public void updateRemarkSuccess() {
        // The list is refetched rather than patched locally, so it shows the state stored after
        // the change.
        requestData(true);
    }

    @Override
    public void cancelFocusShopSuccess() {
        // Refreshing from the first page drops the unfollowed shop from the list.
        requestData(true);
    }
}
