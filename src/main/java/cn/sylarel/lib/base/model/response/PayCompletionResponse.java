/*
 * Groups payment and refund state codes as public string constants; the class has no instance
 * fields or methods.
 */
package cn.sylarel.lib.base.model.response;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("3c00626ea68c63944eb4b6ad34b968b8-classes")
public class PayCompletionResponse {
    /**
     * Compare these codes with equals, not ==, because a code read from a response may be a
     * separate String object; the match is case-sensitive.
     */
    public static final String not_pay = "NOTPAY";
    public static final String trade_success = "TRADE_SUCCESS";
    public static final String wait_buyer_pay = "WAIT_BUYER_PAY";
    public static final String trade_closed = "TRADE_CLOSED";

    public static final String pay_error = "PAYERROR";

    public static final String refund = "REFUND";

    public static final String revoked = "REVOKED";

    public static final String accept = "ACCEPT";
}
