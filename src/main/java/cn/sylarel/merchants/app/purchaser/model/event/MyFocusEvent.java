/*
 * Holds SelectAll, which has the same shape as FootprintEvent.SelectAll but is a separate class,
 * so a handler typed for one does not accept the other.
 */
package cn.sylarel.merchants.app.purchaser.model.event;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("cb2db9448b453609586749a9f3b4ee3d-classes")
public class MyFocusEvent {
    @ModuleAnnotation("cb2db9448b453609586749a9f3b4ee3d-classes")
    public static class SelectAll {
        private int tabPosition;
        private boolean isChecked;

        /**
         * The position parameter is stored as tabPosition.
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
}
