/*
 * Hosts the promotion web page with two tabs, hot products and stock. Each tab loads a URL read
 * from PropertiesManager into the base fragment's web view. Setup runs through the base class
 * hooks assignViews, registerListeners and doAction. mCurTabId records the tab, so onHiddenChanged
 * and onReloadWebEvent can reload the right page. The toolbar's message icon follows
 * MessageManager's unread count through the Observer update callback. A JavaScript bridge handler
 * named share turns page data into a share dialog.
 */
package cn.sylarel.merchants.app.promotion;

import android.os.Build;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.RadioGroup;

import cn.sylarel.android.jsbridge.BridgeHandler;
import cn.sylarel.android.jsbridge.CallBackFunction;
import cn.sylarel.merchants.app.promotion.model.event.ReloadWebEvent;
import cn.sylarel.merchants.lib.base.BaseWebFragment;
import cn.sylarel.merchants.lib.base.PropertiesManager;
import cn.sylarel.merchants.lib.base.manager.MessageManager;
import cn.sylarel.merchants.lib.base.utils.Routers;
import cn.sylarel.merchants.lib.base.widgets.MaterialToolBar;
import cn.sylarel.merchants.lib.share.ShareBottomDialog;
import cn.sylarel.merchants.lib.share.ShareInfo;
import cn.sylarel.merchants.lib.statistics.AnalyticsManager;

import com.jakewharton.rxbinding.widget.RxRadioGroup;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.Observable;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

@ModuleAnnotation("app.promotion")
public class MainFragment extends BaseWebFragment {

    private MaterialToolBar mToolBar;
    private RadioGroup mRgPromotion;
    /**
     * 保存当前选择的推广tab
     * 0：爆款推广
     * 1：库存推广
     */
    private int mCurTabId = 0;

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_promotion;
    }

    @Override
    protected void assignViews(View view) {
        super.assignViews(view);
        mToolBar = (MaterialToolBar) view.findViewById(R.id.toolbar);
        mRgPromotion = (RadioGroup) view.findViewById(R.id.rg_promotion);
        // On KITKAT and older, the web view is switched to a software layer, which turns off
        // hardware acceleration for it.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT) {
            mWebView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
    }

    @Override
    protected void registerListeners() {
        super.registerListeners();
        mRgPromotion.check(R.id.rb_promotion_hot);
        mToolBar.setOnMenuItemClickListener(new MaterialToolBar.OnMenuItemClickListener() {

            @Override
            public void onMenuItemClick(int itemId) {
                AnalyticsManager.onEvent(getActivity(), "message");
                Routers.open("sylarel://messageCategory", getActivity());
            }
        });
        // The fragment is registered as an observer here and removed in onDestroy; update is the
        // callback MessageManager reaches it through.
        MessageManager.getInstance().addObserver(this);

        mWebView.registerHandler("share", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                try {
                    // optString returns an empty string for any missing key, so partial data still
                    // opens the dialog. A parse failure is only logged, and no dialog appears.
                    JSONObject jsonObject = new JSONObject(data);
                    ShareInfo shareInfo = new ShareInfo();
                    shareInfo.setTitle(jsonObject.optString("title"));
                    shareInfo.setText(jsonObject.optString("text"));
                    shareInfo.setTitleUrl(jsonObject.optString("link"));
                    shareInfo.setImageUrl(jsonObject.optString("image"));
                    ShareBottomDialog.newInstance(shareInfo).show(getFragmentManager());
                } catch (Exception e) {
                    Log.e("MainFragment", "share handler failed, data=" + data, e);
                }
            }
        });
    }

    @Override
    protected void doAction() {
        super.doAction();
        // RxBinding emits the group's current checked id on subscribe and then every change. The
        // checked tab therefore loads at once, and each later switch loads its own URL. Other ids,
        // such as -1 after a cleared check, change nothing.
        RxRadioGroup.checkedChanges(mRgPromotion).subscribe(new Action1<Integer>() {
            @Override
            public void call(Integer checkedId) {
                if (checkedId == R.id.rb_promotion_hot) {
                    mCurTabId = 0;
                    AnalyticsManager.onEvent(getActivity(), "b_promotionproduct");
                    String hotUrl = PropertiesManager.getInstance().getProperties(getActivity(), "PROMOTION_HOT_URL");
                    loadUrl(hotUrl);
                } else if (checkedId == R.id.rb_promotion_clear) {
                    mCurTabId = 1;
                    AnalyticsManager.onEvent(getActivity(), "b_promotioninventory");
                    String stockUrl = PropertiesManager.getInstance().getProperties(getActivity(), "PROMOTION_STOCK_URL");
                    loadUrl(stockUrl);
                }
            }
        });
        refreshMessageCount();
    }

    @Override
    public void update(Observable observable, final Object o) {
        super.update(observable, o);
        // update runs on whatever thread MessageManager notifies from, which is why
        // refreshMessageCount moves to the main thread before touching the menu.
        refreshMessageCount();
    }

    @Override
    public void onHiddenChanged(final boolean hidden) {
        super.onHiddenChanged(hidden);
        Log.d("推广模块onHidden被调用，hidden=", String.valueOf(hidden));
        // When the fragment is shown again, the current tab's URL is loaded afresh. mCurTabId 0
        // means hot; any other value means stock.
        if (!hidden) {
            String url;
            if (mCurTabId == 0) {
             url = PropertiesManager.getInstance().getProperties(getActivity(), "PROMOTION_HOT_URL");
            } else {
                url =  PropertiesManager.getInstance().getProperties(getActivity(), "PROMOTION_STOCK_URL");
            }
            loadUrl(url);
        }
    }

    @Override
    public void onDestroy() {
        MessageManager.getInstance().removeObserver(this);
        super.onDestroy();
    }

    private void refreshMessageCount() {
        // just(null) emits one item, and observeOn moves the icon change to the main thread
        // whichever thread called this.
        rx.Observable.just(null).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Object>() {
            @Override
            public void call(Object o) {
                // The menu item at index 0 shows the new icon when the unread count is above 0 and
                // the none icon otherwise.
                MenuItem menuItem = mToolBar.getMenu(0);
                if (MessageManager.getInstance().getUnReadNum() > 0) {
                    menuItem.setIcon(R.drawable.ic_message_new);
                } else {
                    menuItem.setIcon(R.drawable.ic_message_none);
                }
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReloadWebEvent(ReloadWebEvent event){
        if (event == null){
            return;
        }
        // For the same tab, the page just reloads. For the other tab, checking its radio button
        // fires the checkedChanges subscriber, which updates mCurTabId and loads that tab's URL.
        // Tab id 0 maps to hot and any other id to clear.
        if (event.getTabId() == mCurTabId){
            mWebView.reload();
        }else{
            int resId = event.getTabId() == 0 ? R.id.rb_promotion_hot : R.id.rb_promotion_clear;
            mRgPromotion.check(resId);
            mRgPromotion.performClick();
            Log.e("curTabId", mCurTabId+"");

        }
    }

    @Override
    protected boolean isRegisterEventBus() {
        return true;
    }
}
