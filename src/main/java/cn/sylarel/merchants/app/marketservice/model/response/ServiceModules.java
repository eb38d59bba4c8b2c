/*
 * Holds a menu list and, for each item, display text, two image fields, an alias, a target url and
 * three boolean flags read through is-getters. The classes only store values. Nothing here
 * enforces the flags or checks the url.
 */
package cn.sylarel.merchants.app.marketservice.model.response;

import java.io.Serializable;
import java.util.List;

/**
 * The market services menu (mtop.shop.config.marketServiceMenu). An item may need a login, a shop, or the market's check (idtf3rd) before its url opens.
 */
public class ServiceModules implements Serializable {
    /**
     * Null until setMenuList is called. The getter returns the stored reference as it is.
     */
    private List<ItemEntity> menuList;

    public List<ItemEntity> getMenuList() {
        return menuList;
    }

    public void setMenuList(List<ItemEntity> menuList) {
        this.menuList = menuList;
    }

    /**
     * Declared static, so items can be created and serialized without an enclosing ServiceModules
     * instance.
     */
    public static class ItemEntity implements Serializable {
        private String name;
        private String icon;
        private String sideOfPic;
        private String alias;
        /**
         * Stored as given, with no parsing or validation.
         */
        private String url;
        /**
         * The three flags default to false when never set, so an item whose data omits them
         * records no login, shop or check requirement.
         */
        private boolean login1st;
        private boolean forceShop2nd;
        private boolean idtf3rd;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public String getSideOfPic() {
            return sideOfPic;
        }

        public void setSideOfPic(String sideOfPic) {
            this.sideOfPic = sideOfPic;
        }

        public String getAlias() {
            return alias;
        }

        public void setAlias(String alias) {
            this.alias = alias;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public boolean isLogin1st() {
            return login1st;
        }

        public void setLogin1st(boolean login1st) {
            this.login1st = login1st;
        }

        public boolean isForceShop2nd() {
            return forceShop2nd;
        }

        public void setForceShop2nd(boolean forceShop2nd) {
            this.forceShop2nd = forceShop2nd;
        }

        public boolean isIdtf3rd() {
            return idtf3rd;
        }

        public void setIdtf3rd(boolean idtf3rd) {
            this.idtf3rd = idtf3rd;
        }
    }
}
