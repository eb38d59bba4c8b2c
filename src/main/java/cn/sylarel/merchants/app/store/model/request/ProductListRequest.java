/*
 * Gson request body for a paged product list: direction, pageNum, pageSize, status and onlyMain.
 * The int fields default to 0 when never set, and 0 is serialized like any other value.
 */
package cn.sylarel.merchants.app.store.model.request;

import cn.sylarel.lib.base.model.request.IRequest;
import com.google.gson.annotations.SerializedName;

public class ProductListRequest implements IRequest {
    @SerializedName("direction")
    private int direction;
    /**
     * onlyMain is a String, unlike the int fields, so it stays null until set and is then omitted
     * under Gson's defaults.
     */
    @SerializedName("onlyMain")
    private String onlyMain;
    @SerializedName("pageNum")
    private int pageNum;
    @SerializedName("pageSize")
    private int pageSize;
    @SerializedName("status")
    private int status;

    public int getDirection() {
        return direction;
    }

    public void setDirection(int direction) {
        this.direction = direction;
    }

    public String getOnlyMain() {
        return onlyMain;
    }

    public void setOnlyMain(String onlyMain) {
        this.onlyMain = onlyMain;
    }

    public int getPageNum() {
        return pageNum;
    }

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
