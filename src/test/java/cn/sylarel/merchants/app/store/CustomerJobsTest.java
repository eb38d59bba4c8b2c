/*
 * Tests a seller's customers under Robolectric, against a server started once per class. The first
 * test opens a buyer's profile by deep link, adds the buyer as a customer, finds them in my
 * customers, and makes a group holding that customer through the customer picker. The second test
 * puts two customers straight into the store, ticks one, runs a search that hides it, confirms,
 * and checks that the saved group still holds only the ticked customer.
 */
package cn.sylarel.merchants.app.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import cn.sylarel.merchants.AppDriver;
import cn.sylarel.merchants.app.store.activity.MyCustomerActivity;
import cn.sylarel.merchants.app.store.activity.VisitorInfoActivity;
import cn.sylarel.merchants.server.Json;
import cn.sylarel.merchants.server.Seed;
import cn.sylarel.merchants.server.User;

/** A buyer's profile (add as customer) and my customers. */
@RunWith(RobolectricTestRunner.class)
public class CustomerJobsTest {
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
    public void addAVisitorAsCustomerAndSeeItInMyCustomers() {
        User seller = s.seller();
        // The buyer comes from the seeded users, looked up by Seed.BUYER_MOBILE.
        User buyer = StoreSupport.state().userByMobile(Seed.BUYER_MOBILE);
        Activity visitor = s.open("sylarel://visitorInfo?id=" + buyer.id + "&key_show_bottom=true");
        assertTrue(visitor instanceof VisitorInfoActivity);
        assertTrue(AppDriver.screenTexts(visitor).contains(buyer.nickname));
        s.tap(visitor, R.id.btn_visitor_add_customer);
        // The new customer is read at index 0, and its bizUid is the buyer's id held as a string.
        List<Map<String, Object>> customers = StoreSupport.store().customers.get(seller.id);
        assertEquals(String.valueOf(buyer.id), customers.get(0).get("bizUid"));

        Activity mine = s.open("sylarel://myCustomer");
        assertTrue(mine instanceof MyCustomerActivity);
        assertTrue(AppDriver.screenTexts(mine).toString(), AppDriver.screenTexts(mine).contains(buyer.nickname));

        // my customers: a group of that customer, ticked on the customer picker (customers once came greyed out)
        Activity groups = s.tap(mine, R.id.tv_customer_group_entrance);
        Activity group = s.tap(groups, R.id.tv_add_group_entrance);
        StoreSupport.type(group, R.id.edit_my_customer_group_name, "温州重点客户");
        Activity pick = s.tap(group, R.id.choose_my_group_customer);
        RecyclerView rows = pick.findViewById(R.id.recycler_customer);
        // The picker's rows load asynchronously, so the test waits for an adapter with more than
        // one item before looking for a tick box.
        s.until(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() > 1);
        View box = null;
        // Keeps the first laid-out row that has a tick box; rows without one give null, so the
        // search goes on to the next row.
        for (int i = 0; i < rows.getChildCount(); i++) {
            box = box != null ? box : rows.getChildAt(i).findViewById(R.id.ivSelectedState);
        }
        AppDriver.tap(box);
        s.tap(pick, R.id.tv_customer_add_confirm);
        s.tap(group, R.id.tv_customer_group_edit_confirm);
        Map<String, Object> saved = StoreSupport.store().customerGroups.get(seller.id).get(0);
        assertEquals("温州重点客户", saved.get("name"));
        // The group stores the customer's own store id, not the buyer's bizUid, as its only
        // member.
        assertEquals(Collections.singletonList(customers.get(0).get("id")), saved.get("customerIds"));
    }

    @Test
    public void aCustomerTickedBeforeASearchThatHidesItStaysPicked() {
        User seller = s.seller();
        String wang = String.valueOf(StoreSupport.state().nextId());
        // Both inserts are made while holding the lock on StoreSupport.state(), so any code that
        // takes the same lock sees both customers or neither.
        synchronized (StoreSupport.state()) {
            List<Map<String, Object>> customers = StoreSupport.store().customers.computeIfAbsent(seller.id, k -> new ArrayList<>());
            // The customer's id and bizUid share one generated value, and an empty groupIds means
            // it is in no group.
            customers.add(Json.obj("id", wang, "bizUid", wang, "nickName", "义乌五金王老板", "groupIds", ""));
            String li = String.valueOf(StoreSupport.state().nextId());
            customers.add(Json.obj("id", li, "bizUid", li, "nickName", "温州鞋业李经理", "groupIds", ""));
        }
        Activity groups = s.tap(s.open("sylarel://myCustomer"), R.id.tv_customer_group_entrance);
        Activity group = s.tap(groups, R.id.tv_add_group_entrance);
        StoreSupport.type(group, R.id.edit_my_customer_group_name, "义乌老客户");
        Activity pick = s.tap(group, R.id.choose_my_group_customer);
        RecyclerView rows = pick.findViewById(R.id.recycler_customer);
        s.until(() -> AppDriver.screenTexts(pick).contains("义乌五金王老板"));
        // Only the row showing the first customer has its tick box tapped; the other customer
        // stays unticked.
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (AppDriver.texts(rows.getChildAt(i)).contains("义乌五金王老板")) {
                AppDriver.tap(rows.getChildAt(i).findViewById(R.id.ivSelectedState));
            }
        }
        // a search for the other customer hides the ticked one
        StoreSupport.type(pick, R.id.et_customer_words, "李经理");
        ((TextView) pick.findViewById(R.id.et_customer_words)).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // The test waits until the ticked customer is filtered off the screen before confirming.
        s.until(() -> !AppDriver.screenTexts(pick).contains("义乌五金王老板"));
        s.tap(pick, R.id.tv_customer_add_confirm);
        s.tap(group, R.id.tv_customer_group_edit_confirm);
        List<Map<String, Object>> saved = StoreSupport.store().customerGroups.get(seller.id);
        // The last saved group must hold the ticked customer alone, even though it was hidden at
        // confirm time, and not the searched one that was never ticked.
        assertEquals(Collections.singletonList(wang), saved.get(saved.size() - 1).get("customerIds"));
    }
}
