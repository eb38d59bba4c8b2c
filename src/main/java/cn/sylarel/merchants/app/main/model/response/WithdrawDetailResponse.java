/*
 * Holds one withdrawal record read-only: ten string fields, each returned unchanged by its getter,
 * with no setters and no derived values.
 */
package cn.sylarel.merchants.app.main.model.response;

/**
 * One withdrawal from the settlement account: amount, fee, bank card, times and outcome (status "succeeded", "failed" or pending).
 */
public class WithdrawDetailResponse {

    private String no;
    /**
     * Amounts and the fee are kept as text, so callers must parse them before any arithmetic or
     * comparison.
     */
    private String amount;
    private String serviceFee;
    private String bankName;
    private String bankNoLastFour;
    /**
     * All times stay strings; nothing here parses, formats or orders them.
     */
    private String applyTime;
    private String status;
    private String finishedTime;
    private String cancelTime;
    private String reason;

    public String getNo() {
        return no;
    }

    public String getAmount() {
        return amount;
    }

    public String getServiceFee() {
        return serviceFee;
    }

    public String getBankName() {
        return bankName;
    }

    public String getBankNoLastFour() {
        return bankNoLastFour;
    }

    public String getApplyTime() {
        return applyTime;
    }

    public String getStatus() {
        return status;
    }

    public String getFinishedTime() {
        return finishedTime;
    }

    public String getCancelTime() {
        return cancelTime;
    }

    public String getReason() {
        return reason;
    }
}
