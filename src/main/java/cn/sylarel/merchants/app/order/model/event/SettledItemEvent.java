package cn.sylarel.merchants.app.order.model.event;

import com.alberio.muf.plugin.ModuleAnnotation;

/** A tap on a pending-settlement entry: the order id and the entry's type. */
@ModuleAnnotation("01af83789689a71fd8e23e2c315c0af1-classes")
public class SettledItemEvent {
    private final String id;
    private final String type;

    public SettledItemEvent(String id, String type) {
        this.id = id;
        this.type = type;
    }

    public String getId() {
        return id;
    }

    public String getType() {
        return type;
    }
}
