package cn.sylarel.merchants.app.promotion.model.request;

import cn.sylarel.lib.base.model.request.IRequest;

/**
 * Asks for the system categories of one level.
 */
public class CategoryRequest implements IRequest {
    private int level;

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }
}
