/*
 * Serializable request body for publishing a post, made of an anonymity int, content, title, type
 * and a picture list. Fields stay 0 or null until set.
 */
package cn.sylarel.merchants.app.yiqicha.model.request;

import cn.sylarel.lib.base.model.Picture;
import cn.sylarel.lib.base.model.request.IRequest;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.io.Serializable;
import java.util.List;

@ModuleAnnotation("aaff06e4fb2cdf8cb7dd3f34beaebed5-classes")
public class PublishYiqichaPostRequest implements Serializable, IRequest {
    /**
     * Anonymity takes any int, and no field here is checked. getPic returns the same list object
     * that was passed to setPic.
     */
    private int anonymity;
    private String content;
    private List<Picture> pic;
    private String title;
    private String type;

    public int getAnonymity() {
        return anonymity;
    }

    public void setAnonymity(int anonymity) {
        this.anonymity = anonymity;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public List<Picture> getPic() {
        return pic;
    }

    public void setPic(List<Picture> pic) {
        this.pic = pic;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
