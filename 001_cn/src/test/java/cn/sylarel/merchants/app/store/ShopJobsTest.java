package cn.sylarel.merchants.app.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.util.Map;

import cn.sylarel.merchants.AppDriver;
import cn.sylarel.merchants.app.store.activity.StoreDataActivity;
import cn.sylarel.merchants.app.store.activity.StoreDataDescActivity;
import cn.sylarel.merchants.app.store.activity.StoreDataMessageActivity;
import cn.sylarel.merchants.app.store.activity.StoreNoticeActivity;
import cn.sylarel.merchants.app.store.fragment.StoreFragment;
import cn.sylarel.merchants.server.User;

/** Jobs S8, S10 and S11, and the supplier home's shop dashboard (StoreFragment). */
@RunWith(RobolectricTestRunner.class)
public class ShopJobsTest {
    private StoreSupport s;

    @BeforeClass
    public static void startServer() throws IOException {
        StoreSupport.startServer();
    }


    @Before
    public void setUp() {
        s = new StoreSupport();
    }

    @Test
    public void dashboardShowsTheShopAndOpensItsEntries() {
        User seller = s.seller();
        AppCompatActivity host = Robolectric.setupActivity(AppCompatActivity.class);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new StoreFragment()).commitNow();
        s.driver.run(1500);
        assertEquals(StoreSupport.shop(seller).get("name"),
                ((TextView) host.findViewById(R.id.tv_store_name)).getText().toString());
        assertTrue(AppDriver.screenTexts(host).contains("商品管理"));
    }

    @Test
    public void s11_postAShopNotice() {
        User seller = s.seller();
        Activity notice = s.open("sylarel://shopnotice");
        assertTrue(notice instanceof StoreNoticeActivity);
        StoreSupport.type(notice, R.id.et_store_notice_content, "本店春节期间正常发货");
        s.tap(notice, R.id.btn_store_notice_publish);
        assertEquals("本店春节期间正常发货", StoreSupport.shop(seller).get("notice"));
    }

    @Test
    public void s8_editTheShopIntroduction() {
        User seller = s.seller();
        Activity preview = s.open("sylarel://shoppreview");
        assertTrue(preview instanceof StoreDataActivity);
        Activity desc = s.tap(preview, R.id.tr_shop_intro);
        assertTrue(desc instanceof StoreDataDescActivity);
        StoreSupport.type(desc, R.id.et_storedata_desc, "主营保温杯、收纳箱，义乌源头工厂");
        s.tap(desc, R.id.btn_store_desc_save);
        Map<String, Object> shop = StoreSupport.shop(seller);
        assertEquals("主营保温杯、收纳箱，义乌源头工厂", shop.get("outline"));
    }

    @Test
    public void s10_mainBusinessTradeType() {
        User seller = s.seller();
        Map<String, Object> shop = StoreSupport.shop(seller);
        synchronized (StoreSupport.state()) {
            shop.put("sysCates", "1");
        }
        Activity business = s.open("sylarel://shopmessage");
        assertTrue(business instanceof StoreDataMessageActivity);
        assertTrue(AppDriver.screenTexts(business).toString(), AppDriver.screenTexts(business).contains("日用百货"));
        AppDriver.tap(business.findViewById(R.id.cb_storedata_inner));
        AppDriver.tap(business.findViewById(R.id.cb_storedata_outer));
        s.tap(business, R.id.btn_save);
        assertEquals("3", shop.get("sellChannel"));
        assertEquals("1", shop.get("sysCates"));
    }
}
