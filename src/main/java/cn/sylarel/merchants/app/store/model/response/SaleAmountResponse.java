/*
 * Models a sales-amount reply: a date, a total fee, and a list of per-period entries. The entries
 * reuse SaleDataResponse.SaleAmountBean, so this class and SaleDataResponse share one element type
 * and its keys. Gson fills each field from the key in its @SerializedName, and absent keys leave
 * null.
 */
package cn.sylarel.merchants.app.store.model.response;

import com.google.gson.annotations.SerializedName;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.List;

@ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
public class SaleAmountResponse {

    @SerializedName("saleDate")
    private String saleDate;
    @SerializedName("saleFee")
    private String saleFee;
    @SerializedName("saleAmount")
    private List<SaleDataResponse.SaleAmountBean> saleAmount;

    public String getSaleDate() {
        return saleDate;
    }

    public void setSaleDate(String saleDate) {
        this.saleDate = saleDate;
    }

    public String getSaleFee() {
        return saleFee;
    }

    public void setSaleFee(String saleFee) {
        this.saleFee = saleFee;
    }

    public List<SaleDataResponse.SaleAmountBean> getSaleAmount() {
        return saleAmount;
    }

    public void setSaleAmount(List<SaleDataResponse.SaleAmountBean> saleAmount) {
        this.saleAmount = saleAmount;
    }

}
