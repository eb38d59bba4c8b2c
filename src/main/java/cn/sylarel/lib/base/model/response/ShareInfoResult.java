/*
 * Describes a share: its title, text, picture and link, plus an optional redirect prompt with a
 * message, two button labels and a url. Only content and picture have setters, so those two are
 * the only values that can be changed after the object is built.
 */
package cn.sylarel.lib.base.model.response;

import java.io.Serializable;
import com.alberio.muf.plugin.ModuleAnnotation;

/**
 * What a share shows and links to (mtop.share.getShareInfo).
 */
@ModuleAnnotation("3c00626ea68c63944eb4b6ad34b968b8-classes")
public class ShareInfoResult implements Serializable {
    private String title;
    private String content;
    private String pic;
    private String link;
    /**
     * Null when no redirect is supplied.
     */
    private Redirect redirect;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getLink() {
        return link;
    }

    public Redirect getRedirect() {
        return redirect;
    }


    /**
     * Has the same fields as RedirectResult.Redirect but is Serializable, which Java serialization
     * needs for the outer ShareInfoResult to be serialized with a redirect set.
     */
    @ModuleAnnotation("3c00626ea68c63944eb4b6ad34b968b8-classes")
        public static class Redirect implements Serializable {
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
