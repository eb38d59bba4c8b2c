/*
 * Holds one real-time data center row: an int type, a display name, tip text, and today and
 * yesterday values with matching amounts, all given at construction and publicly mutable.
 */
package cn.sylarel.merchants.app.main.model;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("4436bf8559640e618b829c07db2b7075-classes")
public class DataCenterRealTimeModel {

    public int type;
    public String toDay;
    public String yesterDay;
    public String tips;
    public String name;
    public String toDayAmount;
    public String yesterDayAmount;

    /**
     * The argument order differs from the field order: both amounts come before tips and name.
     */
    public DataCenterRealTimeModel(int type, String toDay, String yesterDay, String toDayAmount, String yesterDayAmount, String tips, String name) {
        this.type = type;
        this.toDay = toDay;
        this.yesterDay = yesterDay;
        this.tips = tips;
        this.name = name;
        this.toDayAmount = toDayAmount;
        this.yesterDayAmount = yesterDayAmount;
    }
}
