/*
 * Gson fills this generic page wrapper, and it has only getters, so its values come from
 * deserialization alone. The caller must hand Gson the full parameterized type so that list items
 * become T. If Gson gets the raw class, the items come back as Gson's own map objects.
 */
package cn.sylarel.merchants.app.store.model.response;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A page of shop fans or visitors: the items, the paging block with today's new ones, and the
 * foreign-trade shop's authorisation and service link.
 */
public class FansPageData<T> {
    @SerializedName("list")
    private List<T> list;
    @SerializedName("page")
    private Page page;
    /**
     * An int, so a missing key reads as 0, the same as an explicit 0.
     */
    @SerializedName("hasI18nAuth")
    private int hasI18nAuth;
    @SerializedName("serviceUrl")
    private String serviceUrl;

    public List<T> getList() {
        return list;
    }

    public Page getPage() {
        return page;
    }

    public int getHasI18nAuth() {
        return hasI18nAuth;
    }

    public String getServiceUrl() {
        return serviceUrl;
    }

    /**
     * Paging counters for the page. A missing key gives 0 for each of them, so a totalPage of 0
     * looks the same as a reply with no paging block at all.
     */
    public static class Page {
        @SerializedName("currentPage")
        private int currentPage;
        @SerializedName("totalPage")
        private int totalPage;
        @SerializedName("totalCount")
        private int totalCount;
        @SerializedName("pageSize")
        private int pageSize;
        @SerializedName("todayAdd")
        private int todayAdd;

        public int getCurrentPage() {
            return currentPage;
        }

        public int getTotalPage() {
            return totalPage;
        }

        public int getTotalCount() {
            return totalCount;
        }

        public int getPageSize() {
            return pageSize;
        }

        public int getTodayAdd() {
            return todayAdd;
        }
    }
}
