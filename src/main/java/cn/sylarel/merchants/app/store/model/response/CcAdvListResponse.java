/*
 * Response model for a two-level list. advs holds Adv groups, and each Adv holds a count num and a
 * list of Items with id, picture and URL strings.
 */
package cn.sylarel.merchants.app.store.model.response;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;
import java.util.List;

public class CcAdvListResponse implements Serializable {
    @SerializedName("advs")
    private List<Adv> advs;

    public List<Adv> getAdvs() {
        return advs;
    }

    public void setAdvs(List<Adv> advs) {
        this.advs = advs;
    }

    public static class Adv implements Serializable {
        @SerializedName("items")
        private List<Items> items;
        /**
         * An int read from the key num. It is not derived from items, nothing here checks that it
         * matches items.size(), and a missing key gives 0.
         */
        @SerializedName("num")
        private int num;

        public List<Items> getItems() {
            return items;
        }

        public void setItems(List<Items> items) {
            this.items = items;
        }

        public int getNum() {
            return num;
        }

        public void setNum(int num) {
            this.num = num;
        }
    }

    /**
     * Declared beside Adv, not inside it, so both sit in CcAdvListResponse at the same level. Gson
     * still maps each entry of an Adv's items array to one of these.
     */
    public static class Items implements Serializable {
        @SerializedName("id")
        private String id;
        @SerializedName("pic")
        private String pic;
        @SerializedName("url")
        private String url;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getPic() {
            return pic;
        }

        public void setPic(String pic) {
            this.pic = pic;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
