/*
 * Response model whose one field is a list of plain string names that Gson reads from
 * goodsNameList. The field is null when that key is absent.
 */
package cn.sylarel.merchants.app.store.model.response;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;
import java.util.List;

public class BillGoodsName implements Serializable {
    @SerializedName("goodsNameList")
    private List<String> goodsNameList;

    public List<String> getGoodsNameList() {
        return goodsNameList;
    }

    public void setGoodsNameList(List<String> goodsNameList) {
        this.goodsNameList = goodsNameList;
    }
}
