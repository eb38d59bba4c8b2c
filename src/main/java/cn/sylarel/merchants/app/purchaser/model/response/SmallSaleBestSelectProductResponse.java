/*
 * Models a two-level list: the root holds Advs groups, and each group holds Items made of pic,
 * title and url strings. All types are serializable beans with plain accessors, and unset lists
 * read as null.
 */
package cn.sylarel.merchants.app.purchaser.model.response;

import java.io.Serializable;
import java.util.List;

public class SmallSaleBestSelectProductResponse implements Serializable {
    private List<cn.sylarel.merchants.app.purchaser.model.response.SmallSaleBestSelectProductResponse.Advs> advs;

    public List<cn.sylarel.merchants.app.purchaser.model.response.SmallSaleBestSelectProductResponse.Advs> getAdvs() {
        return advs;
    }

    public void setAdvs(List<cn.sylarel.merchants.app.purchaser.model.response.SmallSaleBestSelectProductResponse.Advs> advs) {
        this.advs = advs;
    }

    /**
     * Holds nothing but its items list; Items is nested in the outer class, not inside Advs.
     */
    public static class Advs implements Serializable {
        /**
         * To reach every item, iterate getAdvs() and then each group's getItems(), checking both
         * for null.
         */
        private List<cn.sylarel.merchants.app.purchaser.model.response.SmallSaleBestSelectProductResponse.Items> items;

        public List<cn.sylarel.merchants.app.purchaser.model.response.SmallSaleBestSelectProductResponse.Items> getItems() {
            return items;
        }

        public void setItems(List<cn.sylarel.merchants.app.purchaser.model.response.SmallSaleBestSelectProductResponse.Items> items) {
            this.items = items;
        }
    }

    /**
     * Three independent strings; none is derived from another.
     */
    public static class Items implements Serializable {
        private String pic;
        private String title;
        private String url;

        public String getPic() {
            return pic;
        }

        public void setPic(String pic) {
            this.pic = pic;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
