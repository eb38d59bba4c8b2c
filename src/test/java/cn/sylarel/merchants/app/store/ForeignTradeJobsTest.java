/*
 * Runs the foreign-trade screens under Robolectric against one test server shared by the whole
 * class, and reaches into its PromotionHandler and StoreHandler to seed data and read what the app
 * sent. The promotion test walks the manager, list, send and category screens, uploads a picked
 * photo, is refused once for Chinese text and then publishes an English post. The group test seeds
 * two product groups, opens the rename dialog, recreates the activity mid-edit and checks that the
 * rename still reaches both the server and the screen.
 */
package cn.sylarel.merchants.app.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import cn.sylarel.lib.base.widgets.MaterialToolBar;
import cn.sylarel.merchants.AppDriver;
import cn.sylarel.merchants.app.JobSupport;
import cn.sylarel.merchants.app.promotion.widgets.FlowTagLayout;
import cn.sylarel.merchants.app.store.activity.foreign_trade.ForeignPromoteListActivity;
import cn.sylarel.merchants.app.store.activity.foreign_trade.ForeignPromoteSendActivity;
import cn.sylarel.merchants.app.store.activity.foreign_trade.ForeignTradeManagerActivity;
import cn.sylarel.merchants.app.store.activity.foreign_trade.ForeignTradeTypeSettingActivity;
import cn.sylarel.merchants.server.Json;
import cn.sylarel.merchants.server.PromotionHandler;
import cn.sylarel.merchants.server.StoreHandler;
import cn.sylarel.merchants.server.User;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/** The foreign-trade shop's own jobs: its promotions and its product list. */
@RunWith(RobolectricTestRunner.class)
public class ForeignTradeJobsTest {
    private JobSupport s;

    @BeforeClass
    public static void startServer() throws IOException {
        JobSupport.startServer();
    }

    @Before
    public void setUp() {
        s = new JobSupport();
        // The server outlives each test, so without this clearing a post from an earlier test
        // would break the single-post count asserted later.
        promotions().posts.clear();
    }

    private static PromotionHandler promotions() {
        return JobSupport.server.handler(PromotionHandler.class);
    }

    /** The foreign-trade shop's home: nothing in this version of the app leads to it, so it is started here. */
    private Activity manager() {
        return s.driver.launch(new Intent(RuntimeEnvironment.getApplication(), ForeignTradeManagerActivity.class), 1500);
    }

    @Test
    public void publishAForeignPromotionInEnglishOnly() throws IOException {
        User supplier = s.signInSupplier();
        Activity list = s.tap(manager().findViewById(R.id.tv_foreign_stock));
        assertTrue(list instanceof ForeignPromoteListActivity);
        Activity send = s.tap(list.findViewById(R.id.tv_empty_publish));
        assertTrue(send instanceof ForeignPromoteSendActivity);

        Activity choose = s.tap(send.findViewById(R.id.tv_select_category));
        FlowTagLayout tags = choose.findViewById(R.id.flow_tag_layout_category);
        // Waits until all three category tags have loaded, then picks the second one. The post is
        // later expected to carry category "2".
        s.until(() -> tags.getChildCount() == 3);
        AppDriver.tap(tags.getChildAt(1));
        ((MaterialToolBar) choose.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(0, 0);
        s.run();
        ((ForeignPromoteSendActivity) send).pickImages();
        s.run();
        // The image-picker intent is the most recent one sent outside the app. Its result is fed
        // back to the send screen together with the prepared photo.
        Intent picker = s.driver.outside.get(s.driver.outside.size() - 1);
        shadowOf(send).receiveResult(picker, Activity.RESULT_OK, JobSupport.pickedPhoto());
        // Waits until storage holds a key outside the "2/" prefix before any text is entered.
        s.until(() -> JobSupport.stored(k -> !k.startsWith("2/")));

        // Chinese text is refused by the screen itself
        AppDriver.type(send.findViewById(R.id.et_promotion_content), "新款发夹 hair clips");
        s.tap(send.findViewById(R.id.tv_promotion_publish));
        assertEquals("请输入英文内容", JobSupport.toast());
        // The refusal happens before any request is made, so no post reaches the handler.
        assertTrue(promotions().posts.isEmpty());

        JobSupport.pause(1100);
        AppDriver.type(send.findViewById(R.id.et_promotion_content), "New hair clips in stock, wholesale welcome");
        s.tap(send.findViewById(R.id.tv_promotion_publish));
        s.until(() -> send.isFinishing());
        assertEquals(1, promotions().posts.size());
        Map<String, Object> post = promotions().posts.values().iterator().next();
        // The published post must carry type 3, the chosen category and the shop id that is mapped
        // to the signed-in supplier.
        assertEquals(3, ((Number) post.get("type")).intValue());
        assertEquals("2", post.get("category"));
        assertEquals(JobSupport.state().shopOfUser.get(supplier.id), post.get("shopId"));

        s.until(() -> s.shows("New hair clips in stock"));
        assertTrue(s.shows("New hair clips in stock"));
    }

    @Test
    public void aGroupRenamedWhileTheScreenIsRecreatedKeepsTheName() {
        User supplier = s.signInSupplier();
        // A mutable list is registered so that the handler's rename can be observed in place
        // through groups.get(1).
        List<Map<String, Object>> groups = new ArrayList<>(Arrays.asList(Json.obj("id", "g1", "name", "Flasks", "index", 0),
                Json.obj("id", "g2", "name", "Cups", "index", 1)));
        JobSupport.server.handler(StoreHandler.class).groups.put(JobSupport.state().shopOfUser.get(supplier.id), groups);
        ActivityController<ForeignTradeTypeSettingActivity> screen = Robolectric.buildActivity(ForeignTradeTypeSettingActivity.class).setup();
        RecyclerView list = ProductPublishJobsTest.recycler(screen.get().getWindow().getDecorView());
        // Adapter position 2 holds the row for the group at list index 1, "Cups", as the later
        // rename assertion shows. The wait lets the rows load before the tap.
        s.until(() -> list.findViewHolderForAdapterPosition(2) != null);
        AppDriver.tap(list.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.tv_setting_edit));
        s.run();
        AppDriver.tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_pop_win_rename));
        s.run();
        // Recreating the activity between opening the rename dialog and confirming it checks that
        // the dialog, fetched again from the new activity, still renames the right group.
        screen.recreate();
        s.until(() -> AppDriver.screenTexts(screen.get()).contains("Flasks"));
        DialogFragment dialog = ProductPublishJobsTest.dialog(screen.get());
        AppDriver.type(dialog.getDialog().findViewById(R.id.et_type_name), "Kids Cups");
        AppDriver.tap(((AlertDialog) dialog.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        s.until(() -> "Kids Cups".equals(groups.get(1).get("name")));
        assertEquals("Kids Cups", groups.get(1).get("name"));
        s.run();
        // the renamed group's row shows the new name, the ungrouped products' row keeps its own
        List<String> texts = AppDriver.screenTexts(screen.get());
        // List.contains matches whole strings, so "Kids Cups" does not satisfy contains("Cups"),
        // and the old name must be gone from every text on screen. The list itself is used as the
        // failure message.
        assertTrue(texts.toString(), texts.contains("Kids Cups") && !texts.contains("Cups"));
    }
}
