/*
 * Turns a numeric exemption-type code kept as a string into its localized label.
 */
package com.sylarel.common.utils;

import android.content.Context;
import android.text.TextUtils;

import com.sylarel.common.R;
import com.alberio.muf.plugin.ModuleAnnotation;

/**
 * 商铺免检类型工具类
 */
@ModuleAnnotation("4b799d4f277a11c22dc9fe96393043ed-classes")
public class MarketExemptionTypeUtils {
    /**
     * The array order defines the codes: code 1 is the first entry, up to code 4 for the last.
     */
    public static final int[] MARKET_EXEMPTION_TEXT_RES = {
            R.string.exemption_type_agricultural_products,
            R.string.exemption_type_handicraft_products,
            R.string.exemption_type_convenient_labor,
            R.string.exemption_type_small_transactions,
    };

    public static String getMarketExemptionTypeDesc(Context ctx, String marketExemptionType) {
        if (TextUtils.isEmpty(marketExemptionType)) {
            return "";
        }
        try {
            int value = Integer.parseInt(marketExemptionType);
            // The code is 1-based. For example, "2" gives index 1 and the second label. "0", "5"
            // and negative codes are returned unchanged.
            if (value < 1 || value > MARKET_EXEMPTION_TEXT_RES.length) {
                return marketExemptionType;
            }
            return ctx.getString(MARKET_EXEMPTION_TEXT_RES[value - 1]);
        } catch (NumberFormatException e) {
            // Non-numeric input such as "abc" is also returned as is rather than failing.
            return marketExemptionType;
        }
    }
}
