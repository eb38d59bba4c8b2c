/*
 * Carries one int level; being primitive, it is 0 when never set, and that 0 is still serialized.
 */
package cn.sylarel.merchants.app.store.model.request;

import cn.sylarel.lib.base.model.request.IRequest;
import com.google.gson.annotations.SerializedName;

public class GetSysLabelRequest implements IRequest {
    @SerializedName("level")
    private int level;

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }
}
