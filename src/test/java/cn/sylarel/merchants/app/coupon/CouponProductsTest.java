/*
 * Follows a redeemed coupon's use-now button to the product list it applies to, then narrows that
 * list with the category filter. No per-test setup exists, so each test builds its own JobSupport
 * and passes it to the helper. The helper signs in, redeems the seeded code, waits for the usable
 * row, and opens the products page; both tests use the same mobile number. Assertions check the
 * top activity and which product names are shown.
 */
package cn.sylarel.merchants.app.coupon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import cn.sylarel.lib.base.enums.AccountType;
import cn.sylarel.merchants.AppDriver;
import cn.sylarel.merchants.app.JobSupport;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;

/** From a usable coupon to the products it applies to (the screen is app.purchaser's), and its filter. */
@RunWith(RobolectricTestRunner.class)
public class CouponProductsTest {

    @BeforeClass
    public static void startServer() throws IOException {
        JobSupport.startServer();
    }

    /** A buyer redeems the first shop's code and opens the products its coupon applies to. */
    private static Activity couponProducts(JobSupport s) {
        // Both tests sign in with this same buyer.
        s.signIn("13900000301", AccountType.PURCHASING);
        Activity page = s.open("sylarel://myCoupon");
        s.tap(JobSupport.withText(page.findViewById(R.id.tool_bar), "兑换"));
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        AppDriver.type(dialog.findViewById(R.id.et_redeem_code), "NEW2026");
        s.tap(dialog.findViewById(R.id.tv_redeem_submit));
        RecyclerView usable = JobSupport.find(page.getWindow().getDecorView(), RecyclerView.class);
        // Waits on getChildCount rather than the adapter's count because the next step taps a
        // laid-out row, which must exist as a child view.
        s.until(() -> usable.getAdapter() != null && usable.getChildCount() == 1);
        JobSupport.pause(800); // the app opens one route per 750 ms

        // Use-now on the first (and only) usable coupon row.
        s.tap(usable.getChildAt(0).findViewById(R.id.tv_product_coupon_use_now));
        // The wait ends once a product of the coupon's shop is shown; the Activity that s.until
        // yields is returned as the products page.
        return s.until(() -> s.shows("不锈钢保温杯 500ml"));
    }

    @Test
    public void useACouponAndSeeOnlyItsShopsProducts() {
        JobSupport s = new JobSupport();
        couponProducts(s);

        assertEquals("cn.sylarel.merchants.app.purchaser.activity.CouponMappingProductActivity",
                s.driver.top().getClass().getName());
        assertTrue(s.shows("不锈钢保温杯 500ml"));
        // A product of another shop must not be listed.
        assertFalse(s.shows("合金发夹 10 只装"));
    }

    @Test
    public void aCategoryChosenInTheFilterNarrowsTheCouponsProducts() {
        JobSupport s = new JobSupport();
        Activity products = couponProducts(s);
        // Opens the filter panel, which appears as a separate window, hence lastWindow below.
        s.tap(products.findViewById(R.id.ll_search_result_product_select));
        View panel = JobSupport.lastWindow();
        ViewGroup cates = panel.findViewById(R.id.ftl_cate);
        // Taps every entry in the category list whose view contains the label; withText yields
        // null when the label is absent.
        for (int i = 0; i < cates.getChildCount(); i++) {
            if (JobSupport.withText(cates.getChildAt(i), "玩具文具") != null) {
                s.tap(cates.getChildAt(i));
            }
        }
        // The chosen category is applied only on commit.
        s.tap(panel.findViewById(R.id.commit_btn));
        // Waiting for the earlier product to disappear shows that the filtered list has reloaded.
        s.until(() -> !s.shows("不锈钢保温杯 500ml"));

        assertTrue(s.shows("儿童积木 100 粒"));
        assertFalse(s.shows("不锈钢保温杯 500ml"));
    }
}
