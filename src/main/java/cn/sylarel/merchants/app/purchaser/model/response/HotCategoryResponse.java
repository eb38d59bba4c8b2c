/*
 * Groups four display blocks, each with a name and a list. ban and rec both use BanBean, a named
 * list of BannerBean. marketNav uses BanBean2, which adds a url. hot uses HotBean2, a named list
 * of HotBean category entries. BannerBean is shared by both banner block types, so an entry read
 * from one block can be put into the other without copying. Every type is static and serializable,
 * and all values are stored and returned by reference with no checks.
 */
package cn.sylarel.merchants.app.purchaser.model.response;

import java.io.Serializable;
import java.util.List;

public class HotCategoryResponse implements Serializable {
    /**
     * ban and rec have the same type, so code that handles one block works for the other; only the
     * field they are stored in tells them apart.
     */
    private BanBean ban;
    private cn.sylarel.merchants.app.purchaser.model.response.HotCategoryResponse.HotBean2 hot;
    /**
     * marketNav is a BanBean2, which adds a url beside the name and list. A BanBean cannot be
     * stored here, since the two classes are unrelated.
     */
    private cn.sylarel.merchants.app.purchaser.model.response.HotCategoryResponse.BanBean2 marketNav;
    private cn.sylarel.merchants.app.purchaser.model.response.HotCategoryResponse.BanBean rec;

    public BanBean getBan() {
        return ban;
    }

    public void setBan(BanBean ban) {
        this.ban = ban;
    }

    public cn.sylarel.merchants.app.purchaser.model.response.HotCategoryResponse.HotBean2 getHot() {
        return hot;
    }

    public void setHot(cn.sylarel.merchants.app.purchaser.model.response.HotCategoryResponse.HotBean2 hot) {
        this.hot = hot;
    }

    public cn.sylarel.merchants.app.purchaser.model.response.HotCategoryResponse.BanBean2 getMarketNav() {
        return marketNav;
    }

    public void setMarketNav(cn.sylarel.merchants.app.purchaser.model.response.HotCategoryResponse.BanBean2 marketNav) {
        this.marketNav = marketNav;
    }

    public cn.sylarel.merchants.app.purchaser.model.response.HotCategoryResponse.BanBean getRec() {
        return rec;
    }

    public void setRec(cn.sylarel.merchants.app.purchaser.model.response.HotCategoryResponse.BanBean rec) {
        this.rec = rec;
    }

    /**
     * Holds a block name and its list of BannerBean. The list is the given reference, so changing
     * it elsewhere also changes this block.
     */
    public static class BanBean implements Serializable {
        private List<cn.sylarel.merchants.app.purchaser.model.response.HotCategoryResponse.BannerBean> list;
        private String name;

        public List<cn.sylarel.merchants.app.purchaser.model.response.HotCategoryResponse.BannerBean> getList() {
            return list;
        }

        public void setList(List<cn.sylarel.merchants.app.purchaser.model.response.HotCategoryResponse.BannerBean> list) {
            this.list = list;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }

    public static class BanBean2 implements Serializable {
        private List<cn.sylarel.merchants.app.purchaser.model.response.HotCategoryResponse.BannerBean> list;
        private String name;
        private String url;

        public List<cn.sylarel.merchants.app.purchaser.model.response.HotCategoryResponse.BannerBean> getList() {
            return list;
        }

        public void setList(List<cn.sylarel.merchants.app.purchaser.model.response.HotCategoryResponse.BannerBean> list) {
            this.list = list;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }

    /**
     * One banner entry with an id, area id, picture, title and url, all strings. The same class
     * fills both BanBean and BanBean2 lists.
     */
    public static class BannerBean implements Serializable {
        private String areaId;
        private String id;
        private String pic;
        private String title;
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

    /**
     * One hot category entry: sysCateId with its name, a picture url and the hotRef string. It is
     * not a BannerBean, so hot entries and banner entries cannot share a list.
     */
    public static class HotBean implements Serializable {
        private String hotRef;
        private String picUrl;
        private String sysCateId;
        private String sysCateName;

        public String getHotRef() {
            return hotRef;
        }

        public void setHotRef(String hotRef) {
            this.hotRef = hotRef;
        }

        public String getPicUrl() {
            return picUrl;
        }

        public void setPicUrl(String picUrl) {
            this.picUrl = picUrl;
        }

        public String getSysCateId() {
            return sysCateId;
        }

        public void setSysCateId(String sysCateId) {
            this.sysCateId = sysCateId;
        }

        public String getSysCateName() {
            return sysCateName;
        }

        public void setSysCateName(String sysCateName) {
            this.sysCateName = sysCateName;
        }
    }

    /**
     * Same shape as BanBean, a name and a list, but the list holds HotBean entries rather than
     * BannerBean, so the two block types are not interchangeable.
     */
    public static class HotBean2 implements Serializable {
        private List<cn.sylarel.merchants.app.purchaser.model.response.HotCategoryResponse.HotBean> list;
        private String name;

        public List<cn.sylarel.merchants.app.purchaser.model.response.HotCategoryResponse.HotBean> getList() {
            return list;
        }

        public void setList(List<cn.sylarel.merchants.app.purchaser.model.response.HotCategoryResponse.HotBean> list) {
            this.list = list;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
