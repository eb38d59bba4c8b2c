/*
 * Generic wrapper whose single field is filled from the JSON key "listVO". To get that payload
 * back as type T, parsing must be given the full parameterised type, not just the raw class.
 */
package cn.sylarel.merchants.app.account.model.response;

import com.google.gson.annotations.SerializedName;
import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("d9affc7cc981867b9c01c7a9ed128d8d-classes")
public class ListVoData<T> {
    @SerializedName("listVO")
    private T listVO ;

    public T getListVO() {
        return listVO;
    }

    public void setListVO(T listVO) {
        this.listVO = listVO;
    }
}
