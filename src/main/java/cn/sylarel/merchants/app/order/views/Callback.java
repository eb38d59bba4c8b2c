package cn.sylarel.merchants.app.order.views;

import com.alberio.muf.plugin.ModuleAnnotation;

/** What an {@link ExpandTextView} tells its owner: a tap on its links and its state after a change. */
@ModuleAnnotation("01af83789689a71fd8e23e2c315c0af1-classes")
public interface Callback {
    void onExpandClick();

    void onCollapseClick();

    void onCollapse();

    void onExpand();

    /** The text fits within the line limit: there is nothing to expand. */
    void onLoss();
}
