/*
 * Holds one visitor-dynamics entry, with its time, category name and visit source as strings, all
 * given to the constructor; the public fields can still be reassigned later.
 */
package cn.sylarel.merchants.app.main.model.response;

import com.alberio.muf.plugin.ModuleAnnotation;

/**
 * 数据中心-访客动态 实体类
 */

@ModuleAnnotation("4436bf8559640e618b829c07db2b7075-classes")
public class DataCenterVisitorDynamicsResponse {
    public String time;
    public String categoryName;
    public String visitSource;

    public DataCenterVisitorDynamicsResponse(String time, String categoryName, String visitSource) {
        this.time = time;
        this.categoryName = categoryName;
        this.visitSource = visitSource;
    }
}
