/*
 * Holds either a single AdvInfo or a list of AdvInfo with a layout type. Each constructor fills
 * only its own fields and leaves the rest null or 0.
 */
package cn.sylarel.merchants.app.purchaser.model;

import cn.sylarel.lib.base.model.AdvInfo;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.List;

@ModuleAnnotation("cb2db9448b453609586749a9f3b4ee3d-classes")
public class DiamondAdv {
    private AdvInfo advInfo;

    private List<AdvInfo> advInfoList;

    /**
     * Set only by the list constructor or the setter, so it stays 0 for an instance built from a
     * single AdvInfo.
     */
    private int layoutType;

    public DiamondAdv(AdvInfo advInfo) {
        this.advInfo = advInfo;
    }

    /**
     * The list is stored as given, and advInfo stays null in this form.
     */
    public DiamondAdv(List<AdvInfo> advInfoList, int layoutType) {
        this.advInfoList = advInfoList;
        this.layoutType = layoutType;
    }

    public AdvInfo getAdvInfo() {
        return advInfo;
    }

    public void setAdvInfo(AdvInfo advInfo) {
        this.advInfo = advInfo;
    }

    public List<AdvInfo> getAdvInfoList() {
        return advInfoList;
    }

    public void setAdvInfoList(List<AdvInfo> advInfoList) {
        this.advInfoList = advInfoList;
    }

    public int getLayoutType() {
        return layoutType;
    }

    public void setLayoutType(int layoutType) {
        this.layoutType = layoutType;
    }
}
