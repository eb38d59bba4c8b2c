package cn.sylarel.merchants.app.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;

import cn.sylarel.merchants.AppDriver;
import cn.sylarel.merchants.app.store.activity.StoreMessageSettingActivity;
import cn.sylarel.merchants.app.store.activity.StoreNameActivity;
import cn.sylarel.merchants.app.store.activity.StoreSettingActivity;
import cn.sylarel.merchants.server.User;

/** Job S9: rename the shop from the settings hub; a name another shop has is refused. */
@RunWith(RobolectricTestRunner.class)
public class ShopNameJobTest {

    @BeforeClass
    public static void startServer() throws IOException {
        StoreSupport.startServer();
    }

    private Activity nameEditor(StoreSupport s) {
        Activity settings = s.open("sylarel://shopinformation");
        assertTrue(settings instanceof StoreSettingActivity);
        Activity info = s.tap(settings, R.id.ll_store_category);
        assertTrue(info instanceof StoreMessageSettingActivity);
        Activity name = s.tap(info, R.id.tr_shop_name);
        assertTrue(name instanceof StoreNameActivity);
        return name;
    }

    @Test
    public void s9_renameTheShop() {
        StoreSupport s = new StoreSupport();
        User seller = s.seller();
        Activity name = nameEditor(s);
        StoreSupport.type(name, R.id.et_store_name, "义乌百货批发中心");
        s.tap(name, R.id.ib_store_name_confirm);
        assertEquals("义乌百货批发中心", StoreSupport.shop(seller).get("name"));
    }

    @Test
    public void aNameAnotherShopHasIsRefused() {
        StoreSupport s = new StoreSupport();
        User seller = s.seller();
        Object before = StoreSupport.shop(seller).get("name");
        Activity name = nameEditor(s);
        StoreSupport.type(name, R.id.et_store_name, "小商品饰品店");
        s.tap(name, R.id.ib_store_name_confirm);
        assertEquals(before, StoreSupport.shop(seller).get("name"));
        assertEquals("商铺名称已存在", ((TextView) name.findViewById(R.id.tv_store_name_tip)).getText().toString());
    }
}
