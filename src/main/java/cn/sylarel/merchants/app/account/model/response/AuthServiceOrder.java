/*
 * Read-only response that pairs an order summary with a pay jump URL. The nested AuthOrder holds a
 * title, a description and a fee, all as strings.
 */
package cn.sylarel.merchants.app.account.model.response;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("d9affc7cc981867b9c01c7a9ed128d8d-classes")
public class AuthServiceOrder {
    private AuthOrder authOrder;
    private String payJumpUrl;

    public AuthOrder getAuthOrder() {
        return authOrder;
    }

    public String getPayJumpUrl() {
        return payJumpUrl;
    }

    @ModuleAnnotation("d9affc7cc981867b9c01c7a9ed128d8d-classes")
    public static class AuthOrder {
        private String title;
        private String desc;
        /**
         * The fee is a string, not a number, so callers get it unparsed.
         */
        private String promFee;

        public String getTitle() {
            return title;
        }

        public String getDesc() {
            return desc;
        }

        public String getPromFee() {
            return promFee;
        }
    }
}
