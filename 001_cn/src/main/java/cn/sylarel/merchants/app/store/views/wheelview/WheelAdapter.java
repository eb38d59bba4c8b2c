package cn.sylarel.merchants.app.store.views.wheelview;

/**
 * The items a WheelView turns through.
 */
public interface WheelAdapter {
    /** The item's text, or null outside 0 to getItemsCount() - 1. */
    String getItem(int index);

    int getItemsCount();

    /** The length of the longest item, in characters. */
    int getMaximumLength();
}
