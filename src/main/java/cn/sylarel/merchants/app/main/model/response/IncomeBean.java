package cn.sylarel.merchants.app.main.model.response;

/**
 * One point of a trend chart: the day (x) and its value.
 */
public class IncomeBean {

    private final String tradeDate;
    private final double value;

    public IncomeBean(String tradeDate, double value) {
        this.tradeDate = tradeDate;
        this.value = value;
    }

    public String getTradeDate() {
        return tradeDate;
    }

    public double getValue() {
        return value;
    }
}
