/*
 * Supplies a wheel with consecutive integer labels from minValue to maxValue, each formatted with
 * an optional String.format pattern. When the four-argument constructor's flag is set, it supplies
 * six fixed labels stepping by ten instead. The no-argument constructor gives 0 to 9, unformatted.
 */
package cn.sylarel.merchants.app.store.views.wheelview;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("73277166725566159170b7e51b1a2495-classes")
public class NumericWheelAdapter implements WheelAdapter {

    public static final int DEFAULT_MAX_VALUE = 9;

    private static final int DEFAULT_MIN_VALUE = 0;

    private int minValue;
    private int maxValue;
    private String format;
    private boolean mIsMin = false;

    public NumericWheelAdapter(int minValue, int maxValue, String format) {
        this.minValue = minValue;
        this.maxValue = maxValue;
        this.format = format;
    }

    public NumericWheelAdapter(int min, int max, String preStr, boolean mIsMin) {
        this.minValue = min;
        this.maxValue = max;
        this.format = preStr;
        this.mIsMin = mIsMin;
    }

    public NumericWheelAdapter() {
        this(DEFAULT_MIN_VALUE, DEFAULT_MAX_VALUE);
    }

    public NumericWheelAdapter(int minValue, int maxValue) {
        this(minValue, maxValue, null);
    }

    @Override
    public String getItem(int index) {
        if (index >= 0 && index < getItemsCount()) {
            int value;
            // In the flagged mode the bounds are ignored and indexes 0 to 5 yield 0, 10, ..., 50.
            // Otherwise, with min 1, max 12 and format "%02d", index 0 gives "01" and index 11
            // gives "12". Indexes outside the count return null.
            if (mIsMin) {
                value = index*10;
            } else  {
                value = minValue + index;
            }
            return format != null ? String.format(format, value) : Integer.toString(value);
        }
        return null;
    }

    @Override
    public int getItemsCount() {
        return mIsMin ? 6 : maxValue - minValue + 1;
    }

    @Override
    public int getMaximumLength() {
        // The width is the digit count of the larger magnitude plus one for a minus sign, so min
        // -5 and max 12 give 2 + 1 = 3.
        int max = Math.max(Math.abs(maxValue), Math.abs(minValue));
        int maxLen = Integer.toString(max).length();
        if (minValue < 0)
            maxLen++;
        return maxLen;
    }
}
