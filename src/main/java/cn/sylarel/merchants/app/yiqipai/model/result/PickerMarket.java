/*
 * Serializable bean pairing an area string with a list of PickerFloor entries.
 */
package cn.sylarel.merchants.app.yiqipai.model.result;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.io.Serializable;
import java.util.List;

@ModuleAnnotation("6bd5ebf6309781825fbd06dd08b29830-classes")
public class PickerMarket implements Serializable {
    private String area;

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    /**
     * Returns the stored list itself, so edits made through it change this object.
     */
    public List<PickerFloor> getFloors() {
        return floors;
    }

    public void setFloors(List<PickerFloor> floors) {
        this.floors = floors;
    }

    private List<PickerFloor> floors;
}
