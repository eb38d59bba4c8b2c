/*
 * Generic wrapper whose only content is the "prods" JSON list. Callers must give Gson the full
 * parameterized type, or the elements come back as generic maps instead of T.
 */
package cn.sylarel.merchants.app.store.model.response;

import com.google.gson.annotations.SerializedName;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.List;

/**
 * 描述	      分栏产品列表返回数据壳子
 */

@ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
public class ProdsPageData<T> {

    @SerializedName("prods")
    private List<T> prods;

    public List<T> getProds() {
        return prods;
    }

    public void setProds(List<T> prods) {
        this.prods = prods;
    }

}
