/*
 * Does exact decimal arithmetic for money amounts.
 */
package cn.sylarel.lib.base.utils;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.math.BigDecimal;

/**
 * Money arithmetic without double rounding errors.
 */
@ModuleAnnotation("3c00626ea68c63944eb4b6ad34b968b8-classes")
public class BigDecimalUtil {
    private BigDecimalUtil() {
    }

    public static BigDecimal multiplyBig(double a, double b) {
        // Going through String.valueOf keeps the short decimal form: 0.1 times 3.0 gives 0.30,
        // where plain doubles give 0.30000000000000004. NaN or infinity throws
        // NumberFormatException.
        return new BigDecimal(String.valueOf(a)).multiply(new BigDecimal(String.valueOf(b)));
    }

    public static BigDecimal add(BigDecimal a, BigDecimal b) {
        // A null operand counts as zero, so two nulls give 0.
        return (a == null ? BigDecimal.ZERO : a).add(b == null ? BigDecimal.ZERO : b);
    }
}
