/*
 * Holds two lists of home entries, the top bar entries and the module entries. Each entry has a
 * name, a description, an icon, a badge icon, a url and a count. The two entry classes have the
 * same fields but are separate types, so code typed for one list cannot take items from the other.
 */
package cn.sylarel.lib.base.model.response;

import java.util.List;
import com.alberio.muf.plugin.ModuleAnnotation;

/**
 * The supplier home modules: top bar entries and module entries.
 */
@ModuleAnnotation("3c00626ea68c63944eb4b6ad34b968b8-classes")
public class ShopBaseInfo {
    /**
     * Either list is null when it was never filled; guard it with CollectionUtils.isNullOrEmpty
     * before iterating.
     */
    private List<TopWidgetItemEntity> topWidgets;
    private List<WidgetItemEntity> widgets;

    public List<TopWidgetItemEntity> getTopWidgets() {
        return topWidgets;
    }

    public List<WidgetItemEntity> getWidgets() {
        return widgets;
    }


    @ModuleAnnotation("3c00626ea68c63944eb4b6ad34b968b8-classes")
        public static class TopWidgetItemEntity {
        private String name;
        private String desc;
        private String icon;
        private String badgeIcon;
        private String url;
        /**
         * A plain int count; it is 0 when never set, so a zero and a missing count cannot be told
         * apart.
         */
        private int num;

        public String getName() {
            return name;
        }

        public String getDesc() {
            return desc;
        }

        public String getIcon() {
            return icon;
        }

        public String getBadgeIcon() {
            return badgeIcon;
        }

        public String getUrl() {
            return url;
        }

        public int getNum() {
            return num;
        }
    }

    @ModuleAnnotation("3c00626ea68c63944eb4b6ad34b968b8-classes")
        public static class WidgetItemEntity {
        private String name;
        private String desc;
        private String icon;
        private String badgeIcon;
        private String url;
        /**
         * Same zero default as TopWidgetItemEntity.num.
         */
        private int num;

        public String getName() {
            return name;
        }

        public String getDesc() {
            return desc;
        }

        public String getIcon() {
            return icon;
        }

        public String getBadgeIcon() {
            return badgeIcon;
        }

        public String getUrl() {
            return url;
        }

        public int getNum() {
            return num;
        }
    }
}
