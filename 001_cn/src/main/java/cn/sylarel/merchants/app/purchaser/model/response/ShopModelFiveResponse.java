package cn.sylarel.merchants.app.purchaser.model.response;

import java.io.Serializable;
import java.util.List;

public class ShopModelFiveResponse implements Serializable {
    private ShopModelFiveResponse.ContentInfo content;
    private String searchLink;
    private String title;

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

    public static class ContentInfo implements Serializable {
        private List<Object> advertise;
        private String bgPic;
        private List<Object> carousel;
        private List<Object> function;

        public List<Object> getAdvertise() {
            return advertise;
        }

        public void setAdvertise(List<Object> advertise) {
            this.advertise = advertise;
        }

        public String getBgPic() {
            return bgPic;
        }

        public void setBgPic(String bgPic) {
            this.bgPic = bgPic;
        }

        public List<Object> getCarousel() {
            return carousel;
        }

        public void setCarousel(List<Object> carousel) {
            this.carousel = carousel;
        }

        public List<Object> getFunction() {
            return function;
        }

        public void setFunction(List<Object> function) {
            this.function = function;
        }
    }

    public static class FunctionInfo implements Serializable {
        private String name;
        private String pic;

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
    }
}
