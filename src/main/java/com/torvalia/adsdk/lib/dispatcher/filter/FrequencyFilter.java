/*
 * Decides whether an ad policy item may still be served by comparing its counted frequency in the
 * current day or hour window with the item's limit. Items without a frequency policy always pass,
 * and an unknown period unit always fails. start does no work and reports success.
 */
package com.torvalia.adsdk.lib.dispatcher.filter;

import com.torvalia.adsdk.lib.dispatcher.manager.FrequencyManager;
import com.torvalia.adsdk.lib.dispatcher.policy.DispatchFrequencyPolicy;
import com.torvalia.adsdk.lib.dispatcher.policy.DispatchPolicyCustomerItem;
import com.torvalia.adsdk.lib.utils.Logger;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.Calendar;

@ModuleAnnotation("ptgcore")
public class FrequencyFilter implements PolicyFilter {

    static final String TAG = "FrequencyFilter";

    private FrequencyManager frequencyManager;

    public FrequencyFilter(FrequencyManager frequencyManager) {
        this.frequencyManager = frequencyManager;
    }

    @Override
    public boolean matchPolicyItem(DispatchPolicyCustomerItem policyItemInfo) {
        if (policyItemInfo.getFrequencyPolicy() == null) {
            return true;
        }

        // Hour (0-23) and day of year (1-366) come from the default time zone, so day windows roll
        // over at local midnight.
        Calendar calendar = Calendar.getInstance();
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int dayOfYear = calendar.get(Calendar.DAY_OF_YEAR);

        DispatchFrequencyPolicy frequencyPolicy = policyItemInfo.getFrequencyPolicy();

        int freq;
        FrequencyManager.FrequencyItem frequencyItem = FrequencyManager.getInstance().getFrequency(policyItemInfo.getSlotId());
        if (frequencyPolicy.getPeriodUnit() == DispatchFrequencyPolicy.PeriodUnitDay) {
            freq = frequencyItem.getDailyFreq(dayOfYear, policyItemInfo.getAdKey());
        } else if (frequencyPolicy.getPeriodUnit() == DispatchFrequencyPolicy.PeriodUnitHour) {
            freq = frequencyItem.getHourFreq(dayOfYear, hour, policyItemInfo.getAdKey(), frequencyPolicy.getPeriodCount());
        } else {
            // Returning false blocks the item, so an unrecognized period unit does not leave it
            // unlimited.
            Logger.e(TAG, String.format("未知的频次设置类型：%d, 请确认配置或更新SDK", frequencyPolicy.getPeriodUnit()));
            return false;
        }

        Logger.d(TAG, String.format("策略频次, adKey:%d, 当前频次:%d, 限制频次:%d",
                policyItemInfo.getAdKey(), freq, frequencyPolicy.getFreqCount()));

        // The item may be served only while the count is below the limit: with a limit of 3,
        // counts 0 to 2 pass and a count of 3 filters the item out.
        if (freq >= policyItemInfo.getFrequencyPolicy().getFreqCount()) {
            Logger.d(TAG, String.format("策略被频次过滤, adKey:%d, 当前频次:%d, 限制频次:%d",
                    policyItemInfo.getAdKey(), freq, frequencyPolicy.getFreqCount()));
            return false;
        }

        return true;
    }

    @Override
    public boolean start() {
        return true;
    }
}
