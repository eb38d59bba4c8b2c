/*
 * Holds the paging, company type, search keyword and read flag for a search list request. Gson
 * writes each field under a key equal to its own name.
 */
package cn.sylarel.merchants.app.safe.model.request;

import cn.sylarel.lib.base.model.request.IRequest;

import com.google.gson.annotations.SerializedName;
import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("0c7338f6dfc51e5efc7acd686b94611f-classes")
public class SearchListRequest implements IRequest {
    /**
     * Primitive ints default to 0 when no setter is called, and Gson still writes them, so an
     * unset pageNo or pageSize is sent as 0.
     */
    @SerializedName("pageNo")
    private int pageNo;
    @SerializedName("pageSize")
    private int pageSize;
    @SerializedName("comType")
    private int comType;
    /**
     * With Gson's default settings, a null searchKey is left out of the output entirely.
     */
    @SerializedName("searchKey")
    private String searchKey;
    /**
     * Stored as an int rather than a boolean, so it is written as a number.
     */
    @SerializedName("hasReadReported")
    private int hasReadReported;


    public int getComType() {
        return comType;
    }

    public void setComType(int comType) {
        this.comType = comType;
    }

    public String getSearchKey() {
        return searchKey;
    }

    public void setSearchKey(String searchKey) {
        this.searchKey = searchKey;
    }

    public int getHasReadReported() {
        return hasReadReported;
    }

    public void setHasReadReported(int hasReadReported) {
        this.hasReadReported = hasReadReported;
    }

    public int getPageNo() {
        return pageNo;
    }

    public void setPageNo(int pageNo) {
        this.pageNo = pageNo;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }


}
