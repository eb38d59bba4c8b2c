/*
 * Gathers several home-page sections into one object: a list of lunboAdv entries, a YcbBuyNews
 * block holding a list of News, a list of ServiceItemBean entries and a list of RegInfo name and
 * value pairs. Each section is an independent field with its own setter, so any of them can be
 * null when it was never set. All nested types are static and serializable, so they can be built
 * without an outer instance and written out with it.
 */
package cn.sylarel.merchants.app.purchaser.model.response;

import java.io.Serializable;
import java.util.List;

public class HomePageConfigV4 implements Serializable {
    /**
     * The field and its element type share the name lunboAdv. Java keeps field names and type
     * names apart, so List<lunboAdv> resolves to the nested class below.
     */
    private List<lunboAdv> lunboAdv;
    private YcbBuyNews ycbBuyNews;
    private List<cn.sylarel.merchants.app.purchaser.model.response.HomePageConfigV4.ServiceItemBean> ycbBuyerService;
    private List<RegInfo> ycbRegInfo;

    public List<lunboAdv> getLunboAdv() {
        return lunboAdv;
    }

    public void setLunboAdv(List<lunboAdv> lunboAdv) {
        this.lunboAdv = lunboAdv;
    }

    public YcbBuyNews getYcbBuyNews() {
        return ycbBuyNews;
    }

    public void setYcbBuyNews(YcbBuyNews ycbBuyNews) {
        this.ycbBuyNews = ycbBuyNews;
    }

    public List<cn.sylarel.merchants.app.purchaser.model.response.HomePageConfigV4.ServiceItemBean> getYcbBuyerService() {
        return ycbBuyerService;
    }

    public void setYcbBuyerService(List<cn.sylarel.merchants.app.purchaser.model.response.HomePageConfigV4.ServiceItemBean> ycbBuyerService) {
        this.ycbBuyerService = ycbBuyerService;
    }

    public List<RegInfo> getYcbRegInfo() {
        return ycbRegInfo;
    }

    public void setYcbRegInfo(List<RegInfo> ycbRegInfo) {
        this.ycbRegInfo = ycbRegInfo;
    }

    /**
     * A plain name and value pair, both strings. The list may hold duplicate names, since nothing
     * here checks for them.
     */
    public static class RegInfo implements Serializable {
        private String name;
        private String value;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }
    }

    public static class ServiceItemBean implements Serializable {
        private String desc;
        private String icon;
        /**
         * sideMarkType is a primitive int, so an item without it reads as 0. sideMarkValue is
         * separate text, and the two are set independently.
         */
        private int sideMarkType;
        private String sideMarkValue;

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public int getSideMarkType() {
            return sideMarkType;
        }

        public void setSideMarkType(int sideMarkType) {
            this.sideMarkType = sideMarkType;
        }

        public String getSideMarkValue() {
            return sideMarkValue;
        }

        public void setSideMarkValue(String sideMarkValue) {
            this.sideMarkValue = sideMarkValue;
        }
    }

    /**
     * Wraps the news list, so reaching a title takes getYcbBuyNews().getNews().get(i).getTitle(),
     * with a null check needed after each of the first two calls.
     */
    public static class YcbBuyNews implements Serializable {
        private List<News> news;

        public List<News> getNews() {
            return news;
        }

        public void setNews(List<News> news) {
            this.news = news;
        }

        /**
         * Nested two levels deep. Because both levels are static, it is created with new
         * HomePageConfigV4.YcbBuyNews.News().
         */
        public static class News implements Serializable {
            private String label;
            private String newsUrl;
            private String title;

            public String getLabel() {
                return label;
            }

            public void setLabel(String label) {
                this.label = label;
            }

            public String getNewsUrl() {
                return newsUrl;
            }

            public void setNewsUrl(String newsUrl) {
                this.newsUrl = newsUrl;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }
        }
    }

    /**
     * Each entry pairs a picture with a url, plus an id and an area id. All four are strings
     * stored as given.
     */
    public static class lunboAdv implements Serializable {
        private String areaId;
        private String id;
        private String pic;
        private String url;

        public String getAreaId() {
            return areaId;
        }

        public void setAreaId(String areaId) {
            this.areaId = areaId;
        }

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

    public static class specialAdvInfo implements Serializable {
        private String pic;

        public String getPic() {
            return pic;
        }

        public void setPic(String pic) {
            this.pic = pic;
        }
    }
}
