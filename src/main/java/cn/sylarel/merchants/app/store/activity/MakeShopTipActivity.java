/*
 * Shows a prompt to create a shop and closes once the account has a shop id. The button sends a
 * logged-out user to the login route and a logged-in user to StoreDataStartActivity. After an OK
 * result or an account-status notification, checkShopExist either restarts the store flow or
 * finishes. The activity watches AccountManager as an Observer from registerListeners until
 * onDestroy.
 */
package cn.sylarel.merchants.app.store.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.Toast;

import cn.sylarel.lib.base.BaseActivity;
import cn.sylarel.lib.base.manager.AccountManager;
import cn.sylarel.lib.base.manager.ShopManager;
import cn.sylarel.lib.base.utils.Routers;
import cn.sylarel.lib.base.utils.ScreenUtils;
import cn.sylarel.merchants.app.store.R;
import cn.sylarel.merchants.app.store.presenter.MakeShopContract;
import cn.sylarel.merchants.app.store.presenter.MakeShopPresenter;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.List;
import java.util.Observable;
import java.util.Observer;

@ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
public class MakeShopTipActivity extends BaseActivity<MakeShopPresenter> implements MakeShopContract.View, Observer {

    private static final int REQUEST_CODE_MAKE_SHOP = 1000;
    private ImageButton mIbMakeShop;

    public static void start(Context context) {
        Intent intent = new Intent(context, MakeShopTipActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected MakeShopPresenter initPresenter() {
        return new MakeShopPresenter();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_shop_make_new;
    }

    @Override
    protected void assignViews() {
        mIbMakeShop = (ImageButton) this.findViewById(R.id.ib_shop_make);
    }

    @Override
    protected void registerListeners() {
        // Registered here and removed in onDestroy. Both calls must stay paired, or the manager
        // keeps a reference to a destroyed activity.
        AccountManager.getInstance().addObserver(this);
        mIbMakeShop.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                ViewGroup.LayoutParams layoutParams = mIbMakeShop.getLayoutParams();
                // The cast needs the button's parent to be a FrameLayout, or it throws
                // ClassCastException.
                FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) layoutParams;
                // The button is sized from the screen width with a fixed aspect ratio. On a 1080
                // px wide screen the width is (int) 831.6 = 831 and the height is (int) 137.5 =
                // 137.
                lp.width = (int) (ScreenUtils.getScreenWidth(mContext) * 0.77f);
                lp.height = (int) (lp.width * 0.1655f);
                lp.bottomMargin = (int) ScreenUtils.dpToPx(40);
                mIbMakeShop.setLayoutParams(layoutParams);

                // The listener removes itself after the first pass, since setLayoutParams triggers
                // another layout that would call it again. Before API 16 only the older
                // removeGlobalOnLayoutListener method exists.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                    mIbMakeShop.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                } else {
                    mIbMakeShop.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            }
        });
    }

    @Override
    protected void doAction() {
    }

    @Override
    protected void getExtras(Bundle bundle) {
    }

    @Override
    protected boolean isRegisterEventBus() {
        return false;
    }

    @Override
    public void showCompany(List<String> companyList) {

    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        AccountManager.getInstance().removeObserver(this);
        super.onDestroy();
    }


    public void gotoStartMakeShop(View view) {
        // Logged-out users only get a toast and the login route here. Once logged in, the store
        // flow starts on the next tap or through update.
        if (!AccountManager.getInstance().isLogin()) {
            Toast.makeText(this, "还没有登录，请先登录哦~", Toast.LENGTH_SHORT).show();
            Routers.open("sylarel://userLogin", this);
        } else {
            startActivityForResult(new Intent(this, StoreDataStartActivity.class), REQUEST_CODE_MAKE_SHOP);
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results with other request codes or a non-OK result are ignored.
        if (requestCode == REQUEST_CODE_MAKE_SHOP && resultCode == RESULT_OK) {
            checkShopExist();
        }
    }

    /**
     * Does nothing when logged out. When logged in with an empty shop id, it reopens the store
     * flow under the same request code, so the loop repeats until a shop id exists. Otherwise it
     * finishes.
     */
    private void checkShopExist() {
        if (AccountManager.getInstance().isLogin()) {
            if (TextUtils.isEmpty(ShopManager.getInstance().getShopId())) {
                startActivityForResult(new Intent(this, StoreDataStartActivity.class), REQUEST_CODE_MAKE_SHOP);
            } else {
                finish();
            }
        }
    }

    @Override
    public void update(Observable observable, Object object) {
        // Only AccountStatusObservable notifications trigger a recheck. Other observables are
        // ignored.
        if (observable instanceof AccountManager.AccountStatusObservable) {
            checkShopExist();
        }
    }
}
