package cn.sylarel.merchants.app.store.uitls;

import android.text.TextUtils;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Exact decimal arithmetic of the withdrawal screens, whose amounts come in cents and show in
 * yuan.
 */
public class PriceUtils {

    public static double add(double a, double b) {
        return BigDecimal.valueOf(a).add(BigDecimal.valueOf(b)).doubleValue();
    }

    public static double subtract(double a, double b) {
        return BigDecimal.valueOf(a).subtract(BigDecimal.valueOf(b)).doubleValue();
    }

    public static double multiply(double a, double b) {
        return BigDecimal.valueOf(a).multiply(BigDecimal.valueOf(b)).doubleValue();
    }

    /** a / b to two decimals, rounded half up. */
    public static double div(double a, double b) {
        return BigDecimal.valueOf(a).divide(BigDecimal.valueOf(b), 2, RoundingMode.HALF_UP).doubleValue();
    }

    /** a / b to two decimals, cut off (never more than the exact quotient). */
    public static double divUp(double a, double b) {
        return BigDecimal.valueOf(a).divide(BigDecimal.valueOf(b), 2, RoundingMode.DOWN).doubleValue();
    }

    /** A raw amount sent as text; text that holds no number counts as 0. */
    public static double formatPromotionFee3(String fee) {
        if (TextUtils.isEmpty(fee)) {
            return 0d;
        }
        try {
            return new BigDecimal(fee.trim()).doubleValue();
        } catch (NumberFormatException e) {
            return 0d;
        }
    }
}
