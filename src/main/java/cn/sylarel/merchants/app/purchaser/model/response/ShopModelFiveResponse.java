/*
 * Models a page response made of a title, a search link and a single ContentInfo block.
 * ContentInfo groups a background picture string with three lists: Advertise and Carousel entries,
 * each a pic and a url, and FunctionInfo entries that add a name. Every type is a serializable
 * bean whose accessors store and return references directly, and anything unset reads as null.
 */
package cn.sylarel.merchants.app.purchaser.model.response;

import java.io.Serializable;
import java.util.List;

/**
 * content is one object, not a list; when it is null none of the lists beneath it can be reached,
 * so readers check it before calling getContent().getCarousel().
 */
public class ShopModelFiveResponse implements Serializable {
    private ShopModelFiveResponse.ContentInfo content;
    private String searchLink;
    private String title;

    /**
     * Returns the stored ContentInfo itself, so changes made through it change this response.
     */
    public ShopModelFiveResponse.ContentInfo getContent() {
        return content;
    }

    public void setContent(ShopModelFiveResponse.ContentInfo content) {
        this.content = content;
    }

    public String getSearchLink() {
        return searchLink;
    }

    public void setSearchLink(String searchLink) {
        this.searchLink = searchLink;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Advertise and Carousel are nested here, while the element type of the function list,
     * FunctionInfo, is nested in the outer class instead.
     */
    public static class ContentInfo implements Serializable {
        private List<cn.sylarel.merchants.app.purchaser.model.response.ShopModelFiveResponse.ContentInfo.Advertise> advertise;
        private String bgPic;
        private List<cn.sylarel.merchants.app.purchaser.model.response.ShopModelFiveResponse.ContentInfo.Carousel> carousel;
        /**
         * The field is named function but holds FunctionInfo elements; its accessors are
         * getFunction and setFunction.
         */
        private List<cn.sylarel.merchants.app.purchaser.model.response.ShopModelFiveResponse.FunctionInfo> function;

        public List<cn.sylarel.merchants.app.purchaser.model.response.ShopModelFiveResponse.ContentInfo.Advertise> getAdvertise() {
            return advertise;
        }

        public void setAdvertise(List<cn.sylarel.merchants.app.purchaser.model.response.ShopModelFiveResponse.ContentInfo.Advertise> advertise) {
            this.advertise = advertise;
        }

        public String getBgPic() {
            return bgPic;
        }

        public void setBgPic(String bgPic) {
            this.bgPic = bgPic;
        }

        public List<cn.sylarel.merchants.app.purchaser.model.response.ShopModelFiveResponse.ContentInfo.Carousel> getCarousel() {
            return carousel;
        }

        public void setCarousel(List<cn.sylarel.merchants.app.purchaser.model.response.ShopModelFiveResponse.ContentInfo.Carousel> carousel) {
            this.carousel = carousel;
        }

        public List<cn.sylarel.merchants.app.purchaser.model.response.ShopModelFiveResponse.FunctionInfo> getFunction() {
            return function;
        }

        public void setFunction(List<cn.sylarel.merchants.app.purchaser.model.response.ShopModelFiveResponse.FunctionInfo> function) {
            this.function = function;
        }

        /**
         * Has the same two string fields as Carousel, but the two are distinct types, so a
         * List<Advertise> cannot be passed where a List<Carousel> is expected without copying each
         * element.
         */
        public static class Advertise implements Serializable {
            private String pic;
            private String url;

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

        public static class Carousel implements Serializable {
            private String pic;
            private String url;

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

    /**
     * Adds a name to the pic and url pair that Advertise and Carousel also carry.
     */
    public static class FunctionInfo implements Serializable {
        private String name;
        private String pic;
        private String url;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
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
