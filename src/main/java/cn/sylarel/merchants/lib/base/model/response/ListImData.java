/*
 * Generic wrapper whose listIM field takes its type from T; Gson needs a concrete type, such as a
 * TypeToken, to parse it as that type.
 */
package cn.sylarel.merchants.lib.base.model.response;

import com.google.gson.annotations.SerializedName;
import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("lib.base")
public class ListImData<T> {

    @SerializedName("listIM")
    private T listIM;

    public T getListIM() {
        return listIM;
    }

    public void setListIM(T topList) {
        this.listIM = topList;
    }
}
