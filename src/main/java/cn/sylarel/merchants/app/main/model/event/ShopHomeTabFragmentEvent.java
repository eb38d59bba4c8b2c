/*
 * Event that names which shop home tab to select as an int value, read and changed through its
 * getter and setter.
 */
package cn.sylarel.merchants.app.main.model.event;

import com.alberio.muf.plugin.ModuleAnnotation;

/**
 * 切换店铺首页标签页
 */
@ModuleAnnotation("4436bf8559640e618b829c07db2b7075-classes")
public class ShopHomeTabFragmentEvent {

    /**
     * The 0 default never survives construction, since the only constructor assigns selectTab.
     */
    private int selectTab = 0;

    public ShopHomeTabFragmentEvent(int selectTab) {
        this.selectTab = selectTab;
    }

    public int getSelectTab() {
        return selectTab;
    }

    public void setSelectTab(int selectTab) {
        this.selectTab = selectTab;
    }
}
