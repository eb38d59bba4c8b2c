/*
 * Page wrapper read by Gson, with no setters; Gson writes the private fields directly. list holds
 * items of type T, page holds the paging data, and remark holds the flag and two texts.
 */
package cn.sylarel.merchants.app.store.model.response;

import cn.sylarel.lib.base.model.response.Page;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A page of bills, with the renewal notice shown above the list while the bill service runs out.
 */
public class BillPageData<T> {
    /**
     * Gson fills the elements as T only when given the full parameterised type, for example
     * through a TypeToken. Read with the raw class, the elements come back as generic maps.
     */
    @SerializedName("list")
    private List<T> list;
    @SerializedName("page")
    private Page page;
    @SerializedName("remark")
    private Remark remark;

    public List<T> getList() {
        return list;
    }

    public Page getPage() {
        return page;
    }

    public Remark getRemark() {
        return remark;
    }

    public static class Remark {
        @SerializedName("show")
        private boolean show;
        @SerializedName("contentLeft")
        private String contentLeft;
        @SerializedName("contentRight")
        private String contentRight;

        public boolean isShow() {
            return show;
        }

        public String getContentLeft() {
            return contentLeft;
        }

        public String getContentRight() {
            return contentRight;
        }
    }
}
