/*
 * Checks the server and screen rules behind the merchant jobs by putting the store into one exact
 * state per test and watching the app refuse or accept. The verification tests type an amount into
 * a dialog found among the shown dialogs and compare it with the store's payAmount in cents. They
 * pause between taps to get past the app's double-tap guard. The waiting and bank-picking helpers
 * come from MerchantJobsTest. startServer runs before the class's tests, ahead of the StoreSupport
 * that setUp makes for each test.
 */
package cn.sylarel.merchants.app.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import cn.sylarel.merchants.AppDriver;
import cn.sylarel.merchants.app.store.activity.IndustrialCooperationModeActivity;
import cn.sylarel.merchants.server.Json;
import cn.sylarel.merchants.server.User;

/** The rules the merchant jobs rest on: account verification, authentication changes, belt membership, replies. */
@RunWith(RobolectricTestRunner.class)
public class MerchantRulesTest {
    /**
     * Made anew in setUp for each test.
     */
    private StoreSupport s;

    @BeforeClass
    public static void startServer() throws IOException {
        StoreSupport.startServer();
    }

    @Before
    public void setUp() {
        s = new StoreSupport();
    }

    /** The list's first row once the list has loaded (laid out now if the screen has not drawn it yet). */
    private View firstRow(RecyclerView rows) {
        // Rows come from the server, so the helper waits for at least one before looking for a
        // view holder.
        MerchantJobsTest.until(s, () -> rows.getAdapter() != null && rows.getAdapter().getItemCount() > 0);
        // A list the screen has not drawn has no bound view holders; measuring it and laying it
        // out at 1080 by 1920 binds its first rows.
        if (rows.findViewHolderForAdapterPosition(0) == null) {
            rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            rows.layout(0, 0, 1080, 1920);
        }
        return rows.findViewHolderForAdapterPosition(0).itemView;
    }

    /**
     * Returns the last showing dialog that contains the id, or null when none does.
     */
    private static Dialog shownWith(int id) {
        Dialog found = null;
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && d.findViewById(id) != null) {
                found = d;
            }
        }
        return found;
    }

    @Test
    public void aCorporateCardIsVerifiedByTheAmountTheBankTransferred() {
        User seller = s.seller();
        // A corporate-type subject that is already authenticated, so only the card's own
        // verification is under test.
        StoreSupport.store().merchants.put(seller.id, Json.obj("organizationType", "1", "applicationStatus", "succeeded",
                "message", "已认证", "idCardName", "王小明", "idCardNumber", "330782199001010017", "merchantName", "义乌百货商行"));
        // The card waits for verification of a transfer of 123 cents, that is 1.23 yuan, with no
        // tries used yet.
        Map<String, Object> card = Json.obj("settleAcctId", "S-verify", "bankAcctNo", MerchantJobsTest.CARD, "bankName", "中国银行",
                "bankAcctType", "2", "verifyStatus", "processing", "deadline", "2026-12-31 12:00", "payAmount", 123L, "tries", 0);
        List<Map<String, Object>> cards = new ArrayList<>();
        cards.add(card);
        StoreSupport.store().settleCards.put(seller.id, cards);

        Activity list = s.open("sylarel://withdrawalBankCard");
        RecyclerView rows = list.findViewById(R.id.withdrawal_bank_card_recycler);
        // Tapping the tip on the card's row opens the amount dialog.
        AppDriver.tap(firstRow(rows).findViewById(R.id.withdrawal_bank_card_tip));
        MerchantJobsTest.until(s, () -> shownWith(R.id.authentication_result_qr_code_price) != null);
        Dialog verify = shownWith(R.id.authentication_result_qr_code_price);
        TextView amount = verify.findViewById(R.id.authentication_result_qr_code_price);
        View save = verify.findViewById(R.id.authentication_result_qr_code_preservation);
        // amounts of 10 yuan and more are out of the transfer's range
        AppDriver.type(amount, "10.00");
        AppDriver.tap(save);
        // Waits for the range toast; until does not fail, so the assertion after it does.
        MerchantJobsTest.until(s, () -> "请输入0~10之间的金额".equals(StoreSupport.toast()));
        assertEquals("请输入0~10之间的金额", StoreSupport.toast());
        // a wrong amount counts against the tries
        AppDriver.type(amount, "1.22");
        pause();
        AppDriver.tap(save);
        // With tries at 0, one wrong amount leaves 2.
        MerchantJobsTest.until(s, () -> "打款金额不正确，还可尝试2次".equals(StoreSupport.toast()));
        assertEquals("打款金额不正确，还可尝试2次", StoreSupport.toast());
        // After a wrong amount the card is still processing.
        assertEquals("processing", card.get("verifyStatus"));
        // 1.23 matches the 123 cents the store holds.
        AppDriver.type(amount, "1.23");
        pause();
        AppDriver.tap(save);
        MerchantJobsTest.until(s, () -> !verify.isShowing());
        // The card map is the one placed in the store, so the server's change is read from it
        // directly.
        assertEquals("succeeded", card.get("verifyStatus"));
    }

    @Test
    public void anEnterpriseIsAuthenticatedOnceItsAccountIsVerified() {
        User seller = s.seller();
        StoreSupport.store().settleCards.remove(seller.id);
        // The subject waits for account verification of a transfer of 456 cents.
        StoreSupport.store().merchants.put(seller.id, Json.obj("organizationType", "1", "applicationStatus", "account_need_verify",
                "message", "请查询对公账户收到的打款金额并完成验证", "merchantName", "义乌百货商行有限公司",
                "businessLicenseNumber", "91330782MA0000000X", "idCardName", "王小明", "idCardNumber", "330782199001010017",
                "accountNumber", MerchantJobsTest.CARD, "accountBankName", "中国银行", "addWithdrawCard", "1",
                "settleAcctId", "S-subject", "deadline", "2026-12-31 12:00", "payAmount", 456L, "tries", 0));
        Activity result = s.open("sylarel://subjectAuthenticationResult");
        TextView state = result.findViewById(R.id.subject_authentication_result_state);
        // The status text begins with the awaiting-verification label once the result has loaded;
        // tapping it opens the amount dialog.
        MerchantJobsTest.until(s, () -> state.getText().toString().startsWith("待账户验证"));
        AppDriver.tap(state);
        MerchantJobsTest.until(s, () -> shownWith(R.id.authentication_result_qr_code_price) != null);
        Dialog verify = shownWith(R.id.authentication_result_qr_code_price);
        // 4.56 yuan is 456 cents.
        AppDriver.type(verify.findViewById(R.id.authentication_result_qr_code_price), "4.56");
        AppDriver.tap(verify.findViewById(R.id.authentication_result_qr_code_preservation));
        MerchantJobsTest.until(s, () -> !verify.isShowing());
        Map<String, Object> merchant = StoreSupport.store().merchants.get(seller.id);
        assertEquals("succeeded", merchant.get("applicationStatus"));
        // the verified corporate account became the shop's withdrawal card
        assertEquals(MerchantJobsTest.CARD, StoreSupport.store().settleCards.get(seller.id).get(0).get("bankAcctNo"));
    }

    @Test
    public void aCardNeedsAnAuthenticatedSubjectAndTheLastCardStays() {
        User owner = s.seller();
        // With no subject and no cards, the form must refuse before anything is stored.
        StoreSupport.store().merchants.remove(owner.id);
        StoreSupport.store().settleCards.remove(owner.id);
        Activity list = s.open("sylarel://withdrawalBankCard");
        Activity form = s.tap(list, R.id.withdrawal_bank_card_add);
        StoreSupport.type(form, R.id.modify_settlement_bank_card_number, "6217001234567890122");
        MerchantJobsTest.pickBank(s, form);
        StoreSupport.type(form, R.id.modify_settlement_reserved_mobile_phone_number, "13800000001");
        s.tap(form, R.id.modify_settlement_bank_submit);
        MerchantJobsTest.until(s, () -> "请先完成主体认证".equals(StoreSupport.toast()));
        assertEquals("请先完成主体认证", StoreSupport.toast());
        // getOrDefault covers a seller who has no card list at all.
        assertTrue(StoreSupport.store().settleCards.getOrDefault(owner.id, new ArrayList<>()).isEmpty());

        // with one card left, deleting it is refused on the screen and nothing is sent (a small
        // business's only card shows no delete control; an individual business's does)
        StoreSupport.store().merchants.put(owner.id, Json.obj("organizationType", "1", "applicationStatus", "succeeded",
                "idCardName", "李小红", "idCardNumber", "330782198506120022"));
        List<Map<String, Object>> cards = new ArrayList<>();
        cards.add(Json.obj("settleAcctId", "S-last", "bankAcctNo", "6217001234567890122", "bankName", "中国工商银行",
                "verifyStatus", "succeeded"));
        StoreSupport.store().settleCards.put(owner.id, cards);
        list = s.open("sylarel://withdrawalBankCard");
        RecyclerView rows = list.findViewById(R.id.withdrawal_bank_card_recycler);
        // The row's select control starts the deletion that the one-card rule refuses.
        AppDriver.tap(firstRow(rows).findViewById(R.id.withdrawal_bank_card_select));
        s.run();
        assertTrue(AppDriver.screenTexts(list).contains("至少需绑定一张银行卡，请新增其他卡后重试"));
        assertEquals(1, StoreSupport.store().settleCards.get(owner.id).size());
    }

    @Test
    public void aRejectedChangeOfTheSubjectCanBeWithdrawn() {
        User owner = s.seller();
        // The approved record that the rejected change carries as previous, which withdrawing the
        // change should restore.
        Map<String, Object> approved = Json.obj("organizationType", "0", "applicationStatus", "succeeded", "message", "已认证",
                "idCardName", "李小红", "idCardNumber", "330782198506120022", "bankBranchName", "中国工商银行");
        // A change rejected because its ID number differs from the approved one.
        StoreSupport.store().merchants.put(owner.id, Json.obj("organizationType", "0", "applicationStatus", "newFailed",
                "message", "身份证/营业执照号码不可变更", "idCardName", "李小红", "idCardNumber", "330782199001010017",
                "previous", approved));
        Activity result = s.open("sylarel://subjectAuthenticationResult");
        // The rejection reason is shown behind a prefix.
        assertTrue(AppDriver.screenTexts(result).contains("被驳回：身份证/营业执照号码不可变更"));
        // Withdrawing the change puts back the approved record, so the status returns to
        // succeeded.
        s.tap(result, R.id.subject_authentication_result_update_subject);
        MerchantJobsTest.until(s, () -> AppDriver.screenTexts(result).contains("已认证"));
        assertEquals("succeeded", StoreSupport.store().merchants.get(owner.id).get("applicationStatus"));
        assertTrue(AppDriver.screenTexts(result).contains("已认证"));
    }

    @Test
    public void onlyBeltMembersSaveFactoryInformation() {
        User owner = s.seller();
        // Removes belt membership and any factory data for the seller's shop.
        StoreSupport.store().beltMembers.remove(StoreSupport.shopOf(owner));
        StoreSupport.store().factories.remove(StoreSupport.shopOf(owner));
        Activity mode = s.open("sylarel://industryBeltInfo");
        mode = s.tap(mode, R.id.ll_industrial_belt_cooperation_mode);
        assertTrue(mode instanceof IndustrialCooperationModeActivity);
        // Picks the first cooperation mode, then answers no to each of the five questions.
        AppDriver.tap(((RecyclerView) mode.findViewById(R.id.rv_)).findViewHolderForAdapterPosition(0).itemView);
        for (int id : new int[]{R.id.cb_demo_no, R.id.ct_oem_no, R.id.ct_foreign_trade_order_no,
                R.id.ct_foreign_e_commerce_no, R.id.ct_vat_invoice_no}) {
            AppDriver.tap(mode.findViewById(id));
        }
        // The confirm tap leaves the mode screen on top because saving is refused.
        assertTrue(s.tap(mode, R.id.tv_confirm) instanceof IndustrialCooperationModeActivity);
        MerchantJobsTest.until(s, () -> "您还不是产业带会员".equals(StoreSupport.toast()));
        assertEquals("您还不是产业带会员", StoreSupport.toast());
        // Nothing was saved: the shop's factory data, or an empty object when there is none, has
        // no processing mode.
        assertFalse(StoreSupport.store().factories.getOrDefault(StoreSupport.shopOf(owner), Json.obj()).containsKey("processingMode"));
    }

    @Test
    public void anInquiryIsAnsweredOnceWithAValidEmail() {
        User seller = s.seller();
        String product = null;
        // Takes a product of the seller's shop from the server state; when several match, the last
        // one wins.
        for (Map<String, Object> p : StoreSupport.state().products.values()) {
            if (StoreSupport.shopOf(seller).equals(p.get("shopId"))) {
                product = Json.str(p, "id");
            }
        }
        // An inquiry on that product, not yet replied to.
        Map<String, Object> inquiry = StoreSupport.store().addInquiry(product, "Ana", "Brazil", "ana@example.com",
                "Send your catalog", "100");
        Activity detail = s.open("sylarel://inquiryDetail?reqNo=" + inquiry.get("reqNo"));
        s.tap(detail, R.id.tv_reply_to_inquiry);
        View dialog = ProductPublishJobsTest.dialog(detail).getDialog().getWindow().getDecorView();
        AppDriver.type(dialog.findViewById(R.id.et_reply), "Catalog sent");
        // An address without an @ sign, which the reply form must reject.
        AppDriver.type(dialog.findViewById(R.id.et_contact_email), "sales.example.com");
        AppDriver.type(dialog.findViewById(R.id.et_phone), "13800000001");
        AppDriver.tap(dialog.findViewById(R.id.tv_reply_to_inquiry));
        s.run();
        assertEquals("邮箱不符合规则！", StoreSupport.toast());
        // The inquiry's reply stays empty because nothing was sent.
        assertEquals("", inquiry.get("reply"));
    }

    /** Lets the app's one-second guard against double taps pass. */
    private static void pause() {
        try {
            // 1100 ms is just over the one-second guard.
            Thread.sleep(1100);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
