/*
 * Wraps a redirect prompt: a message, two button labels and a target url, all read-only strings
 * inside the nested Redirect.
 */
package cn.sylarel.lib.base.model.response;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("3c00626ea68c63944eb4b6ad34b968b8-classes")
public class RedirectResult {
    /**
     * Null when the answer carries no redirect block, so check it before reading its fields.
     */
    private Redirect redirect;

    public Redirect getRedirect() {
        return redirect;
    }


    @ModuleAnnotation("3c00626ea68c63944eb4b6ad34b968b8-classes")
        public static class Redirect {
        private String msg;
        private String btn1;
        private String btn2;
        private String url;

        public String getMsg() {
            return msg;
        }

        public String getBtn1() {
            return btn1;
        }

        public String getBtn2() {
            return btn2;
        }

        public String getUrl() {
            return url;
        }
    }
}
