/*
 * Hosts one `PurchaserSelfSupportFragment` in `R.id.frame`. When the activity is recreated, it
 * first removes every fragment the framework restored, so the fragment is never stacked twice. The
 * saved-state bundle is kept in `onCreate` for that check. After start, a short delayed task
 * refreshes shop, visitor, fan and message data through the shared managers. Scheme strings
 * arriving in new intents are passed to `Routers.open`.
 */
package cn.sylarel.merchants.app.purchaser.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;

import cn.sylarel.lib.base.BaseActivity;
import cn.sylarel.lib.base.manager.MessageManager;
import cn.sylarel.lib.base.manager.ShopManager;
import cn.sylarel.lib.base.model.event.NeedLoginEvent;
import cn.sylarel.lib.base.utils.Routers;
import cn.sylarel.merchants.app.purchaser.R;
import cn.sylarel.merchants.app.purchaser.dialog.DailyDialog;
import cn.sylarel.merchants.app.purchaser.dialog.IdentityDialog;
import cn.sylarel.merchants.app.purchaser.fragment.PurchaserSelfSupportFragment;
import cn.sylarel.merchants.app.purchaser.presenter.MainPresenter;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@ModuleAnnotation("cb2db9448b453609586749a9f3b4ee3d-classes")
public class SelfSupportActivity extends BaseActivity<MainPresenter>{

    private IdentityDialog mIdentityDialog;

    private Bundle mSavedInstanceState;

    private static final int SIZE_BOTTOM_NAVI_ICON = 5;

    @Override
    protected MainPresenter initPresenter() {
        return new MainPresenter();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_self_support_purchaser;
    }

    @Override
    protected void getExtras(Bundle bundle) {

    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Assigned before `super.onCreate` so that methods run during the base class's creation
        // can see whether state was restored.
        mSavedInstanceState = savedInstanceState;
        super.onCreate(savedInstanceState);
    }

    private DailyDialog mDailyDialog;
    /**
     * Extra key read from each new intent in `onNewIntent`.
     */
    public final static String KEY_SCHEME_URI = "KEY_SCHEME_URI";
    /**
     * Holds the single hosted fragment, created fresh in `assignViews`.
     */
    private final Fragment[] mFragments = new Fragment[1];

    @Override
    protected boolean isRegisterEventBus() {
        return true;
    }

    @Override
    protected void registerListeners() {
    }

    @Override
    protected void assignViews() {

        // Only on recreation: the framework has re-added the old fragments, and removing them
        // keeps the new one from sitting on top of a restored copy.
        if (mSavedInstanceState != null) {
            try {
                FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                List<Fragment> fs = getSupportFragmentManager().getFragments();
                if (fs != null) {
                    for (Fragment f : fs) {
                        ft.detach(f).remove(f);
                    }
                }
                // `commitNow` runs synchronously, so the removal finishes before the add below.
                // The state-loss variant does not throw if state was already saved.
                ft.commitNowAllowingStateLoss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        mFragments[0] = new PurchaserSelfSupportFragment();
        try {
            getSupportFragmentManager().beginTransaction().add(R.id.frame, mFragments[0]).commitNowAllowingStateLoss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void doAction() {
        // Posted to the decor view, so the refresh calls run on the main thread about 100 ms
        // later.
        getWindow().getDecorView().postDelayed(new Runnable() {
            @Override
            public void run() {
                ShopManager.getInstance().refreshShopId();
                ShopManager.getInstance().refreshVisitorAndFans();
                MessageManager.getInstance().refreshMessageCount();
            }
        }, 100);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // `handlerScheme` ignores a null or empty value.
        handlerScheme(intent.getStringExtra(KEY_SCHEME_URI));
    }

    private void handlerScheme(String val) {
        if (!TextUtils.isEmpty(val)) {
            Routers.open(val, this);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNeedLoginEvent(NeedLoginEvent event){
    }
}
