/*
 * Shows a coupon-to-product mapping screen for the coupon id passed to start(). getExtras reads
 * that id from the launch extras, and doAction places a CouponMappingProductFragment built from it
 * into the frame container. There is no presenter and no event-bus subscription.
 */
package cn.sylarel.merchants.app.purchaser.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cn.sylarel.lib.base.BaseActivity;
import cn.sylarel.lib.base.BasePresenter;
import cn.sylarel.merchants.app.purchaser.R;
import cn.sylarel.merchants.app.purchaser.fragment.CouponMappingProductFragment;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("cb2db9448b453609586749a9f3b4ee3d-classes")
public class CouponMappingProductActivity extends BaseActivity {
    private static final String KEY_CUID = "cuid";

    private String mCurrentCuid = "";

    public static void start(Context c, String cuid) {
        Intent starter = new Intent(c, CouponMappingProductActivity.class);
        starter.putExtra(KEY_CUID, cuid);
        c.startActivity(starter);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_coupon_map_product;
    }

    @Override
    protected void assignViews() {
    }

    @Override
    protected void registerListeners() {
    }

    @Override
    protected BasePresenter initPresenter() {
        return null;
    }

    @Override
    protected void getExtras(Bundle bundle) {
        // Bundle.getString returns null when the extra is absent, so this can replace the empty
        // default with null.
        mCurrentCuid = bundle.getString(KEY_CUID);
    }

    @Override
    protected void doAction() {
        // The add is skipped when the frame already holds a fragment, which avoids a duplicate
        // after the activity is recreated and the fragment manager restores its fragments.
        if (getSupportFragmentManager().findFragmentById(R.id.frame) == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.frame, CouponMappingProductFragment.newInstance(mCurrentCuid)).commitAllowingStateLoss();
        }
    }

    @Override
    protected boolean isRegisterEventBus() {
        return false;
    }
}
