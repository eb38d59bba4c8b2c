/*
 * Generic response envelope that pairs a MetaResult under "meta" with a Result<T> under "result".
 * Gson can only build T as its real class when it is given the full parameterised type.
 */
package cn.sylarel.lib.base.model.response;

import com.google.gson.annotations.SerializedName;
import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("3c00626ea68c63944eb4b6ad34b968b8-classes")
public class HttpResult<T> {
    @SerializedName("meta")
    private MetaResult meta;
    @SerializedName("result")
    private Result<T> result;

    public MetaResult getMeta() {
        return meta;
    }

    public void setMeta(MetaResult meta) {
        this.meta = meta;
    }

    public Result<T> getResult() {
        return result;
    }

    public void setResult(Result<T> result) {
        this.result = result;
    }
}
