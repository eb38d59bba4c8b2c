/*
 * Holds two goods breakdowns, the counterpart of SaleClientResponse. Gson reads both lists of
 * SaleDataResponse.SaleGoodBean, from saleGoodgraph and from saleGoods, and each element holds a
 * unit, a name, a percentage and a total fee as strings.
 */
package cn.sylarel.merchants.app.store.model.response;

import com.google.gson.annotations.SerializedName;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.List;

@ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
public class SaleGoodsResponse {
    /**
     * SaleDataResponse maps its own field saleGoods to this same saleGoodgraph key, not to
     * saleGoods.
     */
    @SerializedName("saleGoodgraph")
    private List<SaleDataResponse.SaleGoodBean> saleGoodgraph;
    @SerializedName("saleGoods")
    private List<SaleDataResponse.SaleGoodBean> saleGoods;

    public List<SaleDataResponse.SaleGoodBean> getSaleGoodgraph() {
        return saleGoodgraph;
    }

    public void setSaleGoodgraph(List<SaleDataResponse.SaleGoodBean> saleGoodgraph) {
        this.saleGoodgraph = saleGoodgraph;
    }

    public List<SaleDataResponse.SaleGoodBean> getSaleGoods() {
        return saleGoods;
    }

    public void setSaleGoods(List<SaleDataResponse.SaleGoodBean> saleGoods) {
        this.saleGoods = saleGoods;
    }
}
