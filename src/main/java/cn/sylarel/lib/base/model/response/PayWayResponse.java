/*
 * Result listing payment ways, each with an int id, text, two picture URLs and a checked flag that
 * can be toggled through setChecked.
 */
package cn.sylarel.lib.base.model.response;

import java.util.List;
import com.alberio.muf.plugin.ModuleAnnotation;

/**
 * The payment ways offered for a payment.
 */
@ModuleAnnotation("3c00626ea68c63944eb4b6ad34b968b8-classes")
public class PayWayResponse {
    private List<PayWay> payList;

    public List<PayWay> getPayList() {
        return payList;
    }


    @ModuleAnnotation("3c00626ea68c63944eb4b6ad34b968b8-classes")
        public static class PayWay {
        private int id;
        private String way;
        private String icon;
        private String pic;
        private String intro;
        /**
         * checked is the only mutable field; it starts false unless the parsed data sets it, and
         * nothing here keeps just one way checked at a time.
         */
        private boolean checked;

        public int getId() {
            return id;
        }

        public String getWay() {
            return way;
        }

        public String getIcon() {
            return icon;
        }

        public String getPic() {
            return pic;
        }

        public String getIntro() {
            return intro;
        }

        public boolean isChecked() {
            return checked;
        }

        public void setChecked(boolean checked) {
            this.checked = checked;
        }
    }
}
