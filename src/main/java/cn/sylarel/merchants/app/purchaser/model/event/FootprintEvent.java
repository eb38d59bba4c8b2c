/*
 * Groups three event types, Manager, SelectAll and ClearAll, and each one records the tab position
 * it concerns. Manager adds an open flag and SelectAll adds a checked flag, while ClearAll holds
 * only the position.
 */
package cn.sylarel.merchants.app.purchaser.model.event;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("cb2db9448b453609586749a9f3b4ee3d-classes")
public class FootprintEvent {

    @ModuleAnnotation("cb2db9448b453609586749a9f3b4ee3d-classes")
    public static class Manager {
        private int tabPosition;
        private boolean isOpenManager;

        /**
         * The position parameter is stored as tabPosition.
         */
        public Manager(int position, boolean isOpenManager) {
            this.tabPosition = position;
            this.isOpenManager = isOpenManager;
        }

        public boolean isOpenManager() {
            return isOpenManager;
        }

        public void setOpenManager(boolean openManager) {
            isOpenManager = openManager;
        }

        public int getTabPosition() {
            return tabPosition;
        }

        public void setTabPosition(int tabPosition) {
            this.tabPosition = tabPosition;
        }
    }
    @ModuleAnnotation("cb2db9448b453609586749a9f3b4ee3d-classes")
    public static class SelectAll {
        private int tabPosition;
        private boolean isChecked;

        /**
         * The position parameter is stored as tabPosition, and isChecked is stored as given.
         */
        public SelectAll(int position, boolean isChecked) {
            this.tabPosition = position;
            this.isChecked = isChecked;
        }

        public boolean isChecked() {
            return isChecked;
        }

        public void setChecked(boolean checked) {
            isChecked = checked;
        }

        public int getTabPosition() {
            return tabPosition;
        }

        public void setTabPosition(int tabPosition) {
            this.tabPosition = tabPosition;
        }
    }
    @ModuleAnnotation("cb2db9448b453609586749a9f3b4ee3d-classes")
    public static class ClearAll {
        private int tabPosition;

        /**
         * Holds only the tab position.
         */
        public ClearAll(int position) {
            this.tabPosition = position;
        }

        public int getTabPosition() {
            return tabPosition;
        }

        public void setTabPosition(int tabPosition) {
            this.tabPosition = tabPosition;
        }
    }
}
