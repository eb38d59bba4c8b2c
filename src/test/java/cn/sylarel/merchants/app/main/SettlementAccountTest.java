/*
 * Checks the settlement account's list of incomes and withdrawals and the detail page of an
 * income. The test signs in a new seller and stores one income and one withdrawal in fen on the
 * server handler. It then opens the list by route and lays the list out so its rows exist. It
 * checks the signed amounts, then taps the income and checks the order amount, fee and net amount
 * on its detail page.
 */
package cn.sylarel.merchants.app.main;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;

import cn.sylarel.lib.base.manager.AccountManager;
import cn.sylarel.lib.base.utils.Routers;
import cn.sylarel.lib.base.widgets.refresh.PullToRefreshRecyclerView;
import cn.sylarel.merchants.AppDriver;
import cn.sylarel.merchants.server.BackendServer;
import cn.sylarel.merchants.server.MainHandler;
import cn.sylarel.merchants.server.User;

/** The settlement account's incomes and withdrawals, and an income's detail. */
@RunWith(RobolectricTestRunner.class)
public class SettlementAccountTest {

    private static BackendServer server;

    @BeforeClass
    public static void startServer() throws IOException {
        server = AppDriver.startServer();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Test
    public void theFlowListsIncomesAndWithdrawalsAndAnIncomeOpensItsDetail() {
        User seller = server.state().addUser("13800000003");
        String token = server.state().token();
        server.state().sessions.put(token, seller.id);
        AccountManager.getInstance().saveToken(token);
        MainHandler main = server.handler(MainHandler.class);
        // The amounts are in fen. 10000 is an order of 100.00, and the 60 fee becomes 0.60, so the
        // income nets 100.00 − 0.60 = 99.40.
        main.addIncome(seller, "O1001", 10000, 60, "2026-12-10 10:00:00");
        // A withdrawal of 5000 fen is shown as −50.00.
        main.addWithdrawal(seller, 5000, 0, "中国银行", "6222000011112222", "succeeded", "2026-12-12 09:00:00");

        AppDriver driver = new AppDriver();
        driver.launch(new Intent(RuntimeEnvironment.getApplication(), WebAndImagePagesTest.ErrorMessageHolder.class), 100);
        Routers.open("sylarel://incomeAndExpenditureDetails", driver.top());
        Activity records = driver.run(2000);
        // The list is looked up by its tag inside the pager, and the inner RecyclerView is taken
        // from the pull-to-refresh wrapper.
        RecyclerView list = ((PullToRefreshRecyclerView) records.findViewById(R.id.view_pager)
                .findViewWithTag("recycler")).getRefreshView();
        // An exact width and a fixed layout are needed so the list creates its rows for
        // getChildAt.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), 0);
        list.layout(0, 0, 480, 2000);

        assertEquals(2, list.getAdapter().getItemCount());
        // The test expects the withdrawal at row 0 and the income at row 1, with signs that show
        // money out and money in.
        assertEquals("-50.00", ((TextView) list.getChildAt(0).findViewById(R.id.tv_record_amount)).getText().toString());
        assertEquals("+99.40", ((TextView) list.getChildAt(1).findViewById(R.id.tv_record_amount)).getText().toString());

        AppDriver.tap(list.getChildAt(1));
        Activity detail = driver.run(1500);
        assertEquals("99.40", ((TextView) detail.findViewById(R.id.tv_amount)).getText().toString());
        assertEquals("100.00", ((TextView) detail.findViewById(R.id.tv_order_amount)).getText().toString());
        assertEquals("-0.60", ((TextView) detail.findViewById(R.id.tv_service_fee)).getText().toString());

        // The fee help icon opens a dialog. The test reads the rate text from the newest dialog.
        AppDriver.tap(detail.findViewById(R.id.iv_service_fee_help));
        driver.run(300);
        assertEquals("每笔订单需按照订单金额的0%收取", ((TextView) ShadowDialog.getLatestDialog()
                .findViewById(R.id.tv_dialog_fee_rate)).getText().toString());
    }
}
