package cn.sylarel.merchants.app.opportunity.model.request;

import cn.sylarel.lib.base.model.request.IRequest;
import java.io.Serializable;

public class GetSysLabelRequest implements Serializable, IRequest {
    private int level;

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }
}
