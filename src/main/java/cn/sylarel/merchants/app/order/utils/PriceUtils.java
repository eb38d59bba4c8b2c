package cn.sylarel.merchants.app.order.utils;

import android.text.TextUtils;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Money arithmetic of the price-change screens, exact in decimal. Amounts come from the server as
 * text such as "￥12.50", "12.50" or "面议" (negotiable); the format methods read the number and
 * give 0 for text that holds none.
 */
@ModuleAnnotation("01af83789689a71fd8e23e2c315c0af1-classes")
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

    /** A list price; "面议" and other text without a number count as 0. */
    public static double formatPrice(String price) {
        return formatPromotionFee(price);
    }

    /** An amount written with or without a currency sign or thousands separators. */
    public static double formatPromotionFee(String fee) {
        if (TextUtils.isEmpty(fee)) {
            return 0d;
        }
        String plain = fee.replaceAll("[￥¥,\\s]", "");
        try {
            return new BigDecimal(plain).doubleValue();
        } catch (NumberFormatException e) {
            return 0d;
        }
    }

    /** As formatPromotionFee, rounded half up to two decimals. */
    public static double format2PromotionFee(String fee) {
        return BigDecimal.valueOf(formatPromotionFee(fee)).setScale(2, RoundingMode.HALF_UP).doubleValue();
    }
}
