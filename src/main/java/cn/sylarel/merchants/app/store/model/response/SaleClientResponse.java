/*
 * Holds two client breakdowns that Gson reads, one from saleClientgraph and one from saleClients.
 * Both use SaleDataResponse.SaleClientBean, so each element carries a client name, a percentage
 * and a total fee as strings.
 */
package cn.sylarel.merchants.app.store.model.response;

import com.google.gson.annotations.SerializedName;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.List;

@ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
public class SaleClientResponse {

    /**
     * The two lists are filled separately, and nothing here keeps them the same length or order.
     */
    @SerializedName("saleClientgraph")
    private List<SaleDataResponse.SaleClientBean> saleClientgraph;
    @SerializedName("saleClients")
    private List<SaleDataResponse.SaleClientBean> saleClients;

    public List<SaleDataResponse.SaleClientBean> getSaleClientgraph() {
        return saleClientgraph;
    }

    public void setSaleClientgraph(List<SaleDataResponse.SaleClientBean> saleClientgraph) {
        this.saleClientgraph = saleClientgraph;
    }

    public List<SaleDataResponse.SaleClientBean> getSaleClients() {
        return saleClients;
    }

    public void setSaleClients(List<SaleDataResponse.SaleClientBean> saleClients) {
        this.saleClients = saleClients;
    }


}
