package cn.sylarel.merchants.app.coupon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import cn.sylarel.lib.base.enums.AccountType;
import cn.sylarel.lib.base.widgets.MaterialToolBar;
import cn.sylarel.merchants.app.JobSupport;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;

/** Job C2: from a usable coupon to the products it applies to (the screen is app.purchaser's). */
@RunWith(RobolectricTestRunner.class)
public class CouponProductsTest {

    @BeforeClass
    public static void startServer() throws IOException {
        JobSupport.startServer();
    }

    @Test
    public void c2_useACouponAndSeeOnlyItsShopsProducts() {
        JobSupport s = new JobSupport();
        s.signIn("13900000301", AccountType.PURCHASING);
        Activity page = s.open("sylarel://myCoupon");
        ((MaterialToolBar) page.findViewById(R.id.tool_bar)).getMenu().performIdentifierAction(0, 0);
        s.run();
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        ((EditText) dialog.findViewById(R.id.et_redeem_code)).setText("NEW2026");
        s.tap(dialog.findViewById(R.id.tv_redeem_submit));
        RecyclerView usable = JobSupport.find(page.getWindow().getDecorView(), RecyclerView.class);
        s.until(() -> usable.getAdapter() != null && usable.getChildCount() == 1);
        JobSupport.pause(800); // the app opens one route per 750 ms

        s.tap(usable.getChildAt(0).findViewById(R.id.tv_product_coupon_use_now));
        s.until(() -> s.shows("不锈钢保温杯 500ml"));

        assertEquals("cn.sylarel.merchants.app.purchaser.activity.CouponMappingProductActivity",
                s.driver.top().getClass().getName());
        assertTrue(s.shows("不锈钢保温杯 500ml"));
        assertFalse(s.shows("合金发夹 10 只装"));
    }
}
