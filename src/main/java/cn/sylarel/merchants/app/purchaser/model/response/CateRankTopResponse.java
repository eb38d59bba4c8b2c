/*
 * Groups a title with two lists. One holds product categories (prodCateDTO: an icon, id and name
 * each). The other holds ranked items (RankTopDTO: a hot index, id, name, picture and price). The
 * outer type only holds these lists by reference. Both nested types are static and serializable,
 * and Java serialization needs that for the list contents when the outer object is written.
 */
package cn.sylarel.merchants.app.purchaser.model.response;

import java.io.Serializable;
import java.util.List;

public class CateRankTopResponse implements Serializable {
    private List<cn.sylarel.merchants.app.purchaser.model.response.CateRankTopResponse.prodCateDTO> prodCate;
    /**
     * Nothing caps this list at ten entries. Its length is whatever the setter was given, and it
     * stays null until set.
     */
    private List<cn.sylarel.merchants.app.purchaser.model.response.CateRankTopResponse.RankTopDTO> rankTop10;
    private String title;

    public List<cn.sylarel.merchants.app.purchaser.model.response.CateRankTopResponse.prodCateDTO> getProdCate() {
        return prodCate;
    }

    public void setProdCate(List<cn.sylarel.merchants.app.purchaser.model.response.CateRankTopResponse.prodCateDTO> prodCate) {
        this.prodCate = prodCate;
    }

    public List<cn.sylarel.merchants.app.purchaser.model.response.CateRankTopResponse.RankTopDTO> getRankTop10() {
        return rankTop10;
    }

    public void setRankTop10(List<cn.sylarel.merchants.app.purchaser.model.response.CateRankTopResponse.RankTopDTO> rankTop10) {
        this.rankTop10 = rankTop10;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public static class RankTopDTO implements Serializable {
        /**
         * Hot index and price are strings. Sorting entries by them as text compares characters, so
         * "9" sorts after "10"; convert to numbers before ordering or comparing.
         */
        private String hotIndex;
        private String id;
        private String name;
        private String picUrl;
        private String price;

        public String getHotIndex() {
            return hotIndex;
        }

        public void setHotIndex(String hotIndex) {
            this.hotIndex = hotIndex;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getPicUrl() {
            return picUrl;
        }

        public void setPicUrl(String picUrl) {
            this.picUrl = picUrl;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }
    }

    /**
     * Unlike the other nested types, this name starts with a lower-case letter. References must
     * use that exact spelling, as in CateRankTopResponse.prodCateDTO.
     */
    public static class prodCateDTO implements Serializable {
        private String icon;
        private String id;
        private String name;

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
