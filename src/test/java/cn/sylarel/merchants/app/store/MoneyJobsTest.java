package cn.sylarel.merchants.app.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.SystemClock;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import cn.sylarel.merchants.AppDriver;
import cn.sylarel.merchants.app.store.activity.DepositActivity;
import cn.sylarel.merchants.app.store.activity.DepositPayActivity;
import cn.sylarel.merchants.app.store.activity.DepositRecordActivity;
import cn.sylarel.merchants.app.store.activity.DepositResultActivity;
import cn.sylarel.merchants.app.store.activity.StoreDataAddBankActivity;
import cn.sylarel.merchants.app.store.activity.StoreDataBankListActivity;
import cn.sylarel.merchants.server.StoreHandler;
import cn.sylarel.merchants.server.User;

/** Bank cards and withdrawals, the security deposit, and the withdrawal limits. */
@RunWith(RobolectricTestRunner.class)
public class MoneyJobsTest {
    private StoreSupport s;

    @BeforeClass
    public static void startServer() throws IOException {
        StoreSupport.startServer();
    }


    @Before
    public void setUp() {
        s = new StoreSupport();
    }

    /** Sets the shop's withdrawable balance (earned sales are credited to it). */
    private static void balance(User seller, long cents) {
        StoreSupport.store().credit(seller, cents - StoreSupport.store().balanceOf(seller));
    }

    /** A tap on a list row, as a finger gives it (lists that read taps from touch events). */
    private Activity tapRow(RecyclerView list, int position) {
        View row = list.findViewHolderForAdapterPosition(position).itemView;
        float x = row.getLeft() + row.getWidth() / 2f;
        float y = row.getTop() + row.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        return s.run();
    }

    /** The SMS code the server sent the seller, typed on the verification dialog the screen shows, then confirmed. */
    private void confirmWithSmsCode(Activity screen, User seller) {
        DialogFragment verify = ProductPublishJobsTest.dialog(screen);
        AppDriver.type(verify.getDialog().findViewById(R.id.et_deposit_verify_code),
                StoreSupport.state().lastSmsCode(seller.mobile));
        AppDriver.tap(verify.getDialog().findViewById(R.id.btn_confirm));
    }

    /**
     * The page a withdrawal ends on, as the user reads it: the title, the arrival time, then the card,
     * the amount and the fee each in one row with its label; 完成 leaves it.
     */
    static void readsResult(StoreSupport s, String card, String amount, String fee) {
        s.until(() -> s.driver.top() instanceof DepositResultActivity);
        Activity result = s.driver.top();
        assertTrue(result instanceof DepositResultActivity);
        List<String> texts = AppDriver.screenTexts(result);
        String arrival = ((TextView) result.findViewById(R.id.tv_deposit_arrive_time)).getText().toString();
        assertEquals(texts.toString(), Arrays.asList("提现结果", arrival, "到账银行卡"), texts.subList(0, 3));
        List<String> bank = AppDriver.texts((View) result.findViewById(R.id.tv_deposit_bank_info).getParent());
        assertTrue(bank.toString(), bank.size() == 2 && bank.get(0).equals("到账银行卡") && bank.get(1).endsWith(card));
        assertEquals(Arrays.asList("到账金额（元）", amount), AppDriver.texts((View) result.findViewById(R.id.tv_deposit_amount).getParent()));
        assertEquals(Arrays.asList("手续费（元）", fee), AppDriver.texts((View) result.findViewById(R.id.tv_deposit_service_fee).getParent()));
        AppDriver.tap(result.findViewById(R.id.btn_deposit_complete));
        assertTrue(result.isFinishing());
    }

    /** Adds a card through the app: my cards, add, pick the bank from the list, fill and submit. */
    private void addCard() {
        Activity cards = s.open("sylarel://bankcardlist");
        Activity add = s.tap(cards, R.id.btn_addbank);
        assertTrue(add instanceof StoreDataAddBankActivity);
        Activity banks = s.tap(add, R.id.tv_addbank_bank);
        assertTrue(banks instanceof StoreDataBankListActivity);
        add = tapRow((RecyclerView) banks.findViewById(R.id.recycler), 0);
        StoreSupport.type(add, R.id.cet_addbank_name, "王小明");
        StoreSupport.type(add, R.id.cet_addbank_cardId, "6222021234567890123");
        s.tap(add, R.id.btn_submit);
    }

    @Test
    public void addACardAndWithdraw() {
        User seller = s.seller();
        balance(seller, 200000);
        addCard();
        List<Map<String, Object>> cards = StoreSupport.store().bankCards.get(seller.id);
        assertEquals("6222021234567890123", cards.get(0).get("bankNo"));

        Activity draw = s.open("sylarel://drawcash");
        assertTrue(draw instanceof DepositActivity);
        StoreSupport.type(draw, R.id.et_deposit_money, "500");
        s.tap(draw, R.id.btn_deposit_confirm);
        confirmWithSmsCode(draw, seller);
        readsResult(s, "6222021234567890123", "500.00", "0.00");
        assertEquals(150000L, StoreSupport.store().balanceOf(seller));
        assertEquals(50000L, StoreSupport.store().withdrawals.get(seller.id).get(0).get("amount"));
    }

    @Test
    public void withdrawalLimitsFollowTheBalanceAndTheFee() {
        User seller = s.seller();
        balance(seller, 100000);
        Activity draw = s.open("sylarel://drawcash");
        View confirm = draw.findViewById(R.id.btn_deposit_confirm);
        // Within the free quota the whole balance may go, without fee.
        StoreSupport.type(draw, R.id.et_deposit_money, "1000");
        s.run();
        assertTrue(confirm.isEnabled());
        // One cent more than the balance is refused on the screen.
        StoreSupport.type(draw, R.id.et_deposit_money, "1000.01");
        s.run();
        assertFalse(confirm.isEnabled());
    }

    @Test
    public void aboveTheQuotaTheFeeLimitsTheLargestWithdrawal() {
        User seller = s.seller();
        balance(seller, 200000);
        Activity draw = s.open("sylarel://drawcash");
        StoreSupport.type(draw, R.id.et_deposit_money, "2000");
        s.run();
        DepositActivity deposit = (DepositActivity) draw;
        // 2000 plus its fee exceeds the balance: the screen offers the most that fits with its fee,
        // x + (x - 1000) x 0.006 = 2000, that is 1994.03.
        cn.sylarel.merchants.app.store.presenter.DepositPresenter presenter = presenterOf(deposit);
        assertTrue(presenter.getDepositAllInfo().isShowDialog());
        assertEquals("1994.03", presenter.getDepositAllInfo().getMaxCanWithdrawAmount());
    }

    private static cn.sylarel.merchants.app.store.presenter.DepositPresenter presenterOf(DepositActivity activity) {
        try {
            java.lang.reflect.Field f = cn.sylarel.lib.base.BaseActivity.class.getDeclaredField("mPresenter");
            f.setAccessible(true);
            return (cn.sylarel.merchants.app.store.presenter.DepositPresenter) f.get(activity);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void depositBalanceAndRecords() {
        User seller = s.seller();
        // nothing paid: no withdrawal, and a recharge makes an order to pay
        Activity none = s.open("sylarel://earnestMoney");
        s.tap(none, R.id.btn_exit);
        assertEquals("未缴纳保证金，不可提现", StoreSupport.toast());
        Activity recharge = s.tap(none, R.id.btn_recharge);
        StoreSupport.type(recharge, R.id.et_recharge_amount, "1000");
        s.tap(recharge, R.id.btn_recharge);
        s.until(() -> s.driver.top() instanceof DepositPayActivity);
        assertTrue(AppDriver.screenTexts(s.driver.top()).contains("1000.00"));

        StoreSupport.store().payDeposit(seller, 100000);
        Activity deposit = s.open("sylarel://earnestMoney");
        assertTrue(deposit instanceof DepositRecordActivity);
        List<String> texts = AppDriver.screenTexts(deposit);
        assertTrue(texts.toString(), texts.contains("1000.00"));
        assertTrue(texts.toString(), texts.contains("缴纳保证金"));
        s.tap(deposit, R.id.btn_exit);
        assertEquals("当前保证金处于冻结期，不可提现", StoreSupport.toast());

        // after the frozen days the whole deposit goes back to the card, with the SMS code
        addCard();
        StoreSupport.store().depositPaidAt.put(seller.id, System.currentTimeMillis() - StoreHandler.DEPOSIT_FROZEN_DAYS * 86400000L);
        deposit = s.open("sylarel://earnestMoney");
        Activity draw = s.tap(deposit, R.id.btn_exit);
        s.until(() -> AppDriver.screenTexts(draw).contains("6222021234567890123"));
        assertTrue(AppDriver.screenTexts(draw).contains("1000.00"));
        s.tap(draw, R.id.margin_withdrawal_confirm);
        confirmWithSmsCode(draw, seller);
        readsResult(s, "6222021234567890123", "1000.00", "0.00");
        assertEquals(0L, (long) StoreSupport.store().deposits.get(seller.id));
        assertEquals("保证金提现", StoreSupport.store().depositRecords.get(seller.id).get(0).get("type"));
    }
}
