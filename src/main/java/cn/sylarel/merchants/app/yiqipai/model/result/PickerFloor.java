/*
 * Pairs a floor's name with the list of industry names on it, and can go through Java
 * serialization.
 */
package cn.sylarel.merchants.app.yiqipai.model.result;

import com.alberio.muf.plugin.ModuleAnnotation;
import java.io.Serializable;
import java.util.List;

/**
 * One floor of a market in the picker, with the industries on it.
 */
@ModuleAnnotation("6bd5ebf6309781825fbd06dd08b29830-classes")
public class PickerFloor implements Serializable {
    private String floorName;
    /**
     * Serializing works only when the list object set here is itself serializable, as ArrayList
     * is.
     */
    private List<String> industries;

    public String getFloorName() {
        return floorName;
    }

    public void setFloorName(String floorName) {
        this.floorName = floorName;
    }

    public List<String> getIndustries() {
        return industries;
    }

    public void setIndustries(List<String> industries) {
        this.industries = industries;
    }
}
