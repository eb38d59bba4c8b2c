package cn.sylarel.ai.model.result;

import java.io.Serializable;

/**
 * A cut-out (mtop.ai.aigc.submit.imageSegmentation): the image sent and the image without its background.
 */
public class AiCutoutResult implements Serializable {
    private String id;
    private String original;
    private String url;
    private String consumeDou;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getOriginal() {
        return original;
    }

    public void setOriginal(String original) {
        this.original = original;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getConsumeDou() {
        return consumeDou;
    }

    public void setConsumeDou(String consumeDou) {
        this.consumeDou = consumeDou;
    }
}
