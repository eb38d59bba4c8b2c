package cn.sylarel.merchants.app.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.util.List;
import java.util.Map;

import cn.sylarel.merchants.AppDriver;
import cn.sylarel.merchants.app.store.activity.AddCustomerActivity;
import cn.sylarel.merchants.app.store.activity.BillProductActivity;
import cn.sylarel.merchants.app.store.activity.BillingActivity;
import cn.sylarel.merchants.app.store.activity.ChooseCustomerActivity;
import cn.sylarel.merchants.server.User;

/** Jobs S22 (add a bill customer) and S19 (write a bill), and the bill's totals. */
@RunWith(RobolectricTestRunner.class)
public class BillJobsTest {
    private StoreSupport s;

    @BeforeClass
    public static void startServer() throws IOException {
        StoreSupport.startServer();
    }


    @Before
    public void setUp() {
        s = new StoreSupport();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void s19_s22_writeABillForANewCustomer() {
        User seller = s.seller();
        Activity billing = s.open("sylarel://billDetail");
        assertTrue(billing instanceof BillingActivity);

        // S22: the customer is added from the customer picker
        Activity choose = s.tap(billing, R.id.ll_billing_customer_name);
        assertTrue(choose instanceof ChooseCustomerActivity);
        choose.findViewById(R.id.tv_customer_add).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        popup.getContentView().findViewById(R.id.tv_customer_add).performClick();
        Activity add = s.run();
        assertTrue(add instanceof AddCustomerActivity);
        StoreSupport.type(add, R.id.et_customer_company, "义乌小商品贸易公司");
        StoreSupport.type(add, R.id.et_customer_name, "李经理");
        StoreSupport.type(add, R.id.et_customer_phone, "13700000001");
        choose = s.tap(add, R.id.btn_customer_add);
        assertEquals("义乌小商品贸易公司", StoreSupport.store().billCustomers.get(seller.id).get(0).get("companyName"));
        RecyclerView customers = (RecyclerView) choose.findViewById(R.id.recycler_customer);
        billing = null;
        for (int i = 0; i < customers.getAdapter().getItemCount() && billing == null; i++) {
            View row = customers.findViewHolderForAdapterPosition(i).itemView;
            if (AppDriver.texts(row).contains("义乌小商品贸易公司")) {
                row.performClick();
                billing = s.run();
            }
        }
        assertTrue(billing instanceof BillingActivity);

        // S19: one goods line, 12 boxes of 24 at 1.50: 288 pieces, 432.00
        Activity goods = s.tap(billing, R.id.iv_billing_product_add_item);
        assertTrue(String.valueOf(goods) + " " + StoreSupport.toast(), goods instanceof BillProductActivity);
        StoreSupport.type(goods, R.id.et_bill_product_name, "不锈钢保温杯");
        StoreSupport.type(goods, R.id.et_bill_product_box_num, "12");
        StoreSupport.type(goods, R.id.et_bill_product_per_box_num, "24");
        StoreSupport.type(goods, R.id.et_bill_product_price, "1.50");
        assertEquals("288", text(goods, R.id.et_bill_product_total_num));
        assertEquals("432.00", text(goods, R.id.et_bill_product_total_price));
        billing = s.tap(goods, R.id.btn_bill_product_sure);
        assertTrue(billing instanceof BillingActivity);
        assertEquals("432.00", text(billing, R.id.et_billing_amount));
        s.tap(billing, R.id.btn_billing_save);

        List<Map<String, Object>> bills = StoreSupport.store().bills.get(seller.id);
        assertEquals("义乌小商品贸易公司", bills.get(0).get("customerName"));
        assertEquals("432.00", bills.get(0).get("goodsAmount"));
        assertEquals("432.00", bills.get(0).get("amount"));
    }
}
