/*
 * Request object for the list query behind getTransList. As an IRequest it is passed together with
 * an operation name to ParamsManager.composeParams, which produces the query map sent to
 * ApiService.getTrans.
 */
package cn.sylarel.merchants.app.marketservice.model;

import cn.sylarel.lib.base.model.request.IRequest;

import com.google.gson.annotations.SerializedName;
import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("b0943e9f1a035f6ab435916e6f9ce63b-classes")
public class TransRequest implements IRequest {

    /**
     * The three filter keys subindustry, type and boothmodel match the keys of the same names on
     * TransResponse.Trans records.
     */
    @SerializedName("subindustry")
    private String subindustry;
    @SerializedName("type")
    private String type;
    @SerializedName("boothmodel")
    private String boothmodel;
    /**
     * The paging values are plain ints and are 0 until set, because nothing here supplies a
     * default. The caller has to set the page number and page size it wants.
     */
    @SerializedName("currentPage")
    private int currentPage;
    @SerializedName("recordPerPage")
    private int recordPerPage;

    public String getSubindustry() {
        return subindustry;
    }

    public void setSubindustry(String subindustry) {
        this.subindustry = subindustry;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getBoothmodel() {
        return boothmodel;
    }

    public void setBoothmodel(String boothmodel) {
        this.boothmodel = boothmodel;
    }

    public int getCurrentPage() {
        return currentPage;
    }

    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
    }

    public int getRecordPerPage() {
        return recordPerPage;
    }

    public void setRecordPerPage(int recordPerPage) {
        this.recordPerPage = recordPerPage;
    }
}
