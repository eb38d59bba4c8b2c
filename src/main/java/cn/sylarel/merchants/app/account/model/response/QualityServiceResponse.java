/*
 * Read-only response wrapping a list of service entries for display. Each PerfectServiceBean holds
 * name, description, icon and URL strings, a side mark given as an int type plus a string value,
 * and three boolean flags. Every field has only a getter.
 */
package cn.sylarel.merchants.app.account.model.response;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.List;

@ModuleAnnotation("d9affc7cc981867b9c01c7a9ed128d8d-classes")
public class QualityServiceResponse {
    private List<PerfectServiceBean> list;

    public List<PerfectServiceBean> getList() {
        return list;
    }

    @ModuleAnnotation("d9affc7cc981867b9c01c7a9ed128d8d-classes")
    public static class PerfectServiceBean {
        private String name;
        private String desc;
        private String icon;
        private String url;
        /**
         * The side mark comes as a pair: the int type and the string value are read separately and
         * are not tied together here.
         */
        private int sideMarkType;
        private String sideMarkValue;
        private boolean vbrands;
        private boolean needLogin;
        private boolean needOpenShop;

        public String getName() {
            return name;
        }

        public String getDesc() {
            return desc;
        }

        public String getIcon() {
            return icon;
        }

        public String getUrl() {
            return url;
        }

        public int getSideMarkType() {
            return sideMarkType;
        }

        public String getSideMarkValue() {
            return sideMarkValue;
        }

        /**
         * These boolean getters use the get prefix rather than is.
         */
        public boolean getVbrands() {
            return vbrands;
        }

        public boolean getNeedLogin() {
            return needLogin;
        }

        public boolean getNeedOpenShop() {
            return needOpenShop;
        }
    }
}
