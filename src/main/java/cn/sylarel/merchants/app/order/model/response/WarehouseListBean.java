package cn.sylarel.merchants.app.order.model.response;

import com.alberio.muf.plugin.ModuleAnnotation;

/** A warehouse list answer; no caller reads a member. */
@ModuleAnnotation("01af83789689a71fd8e23e2c315c0af1-classes")
public class WarehouseListBean {
}
