package cn.sylarel.ai.model.result;

import java.io.Serializable;

/**
 * A photo translation (mtop.ai.aigc.translateImage): the image sent, the image with the text translated and the text.
 */
public class AiTranslateResult implements Serializable {
    private String id;
    private String original;
    private String url;
    private String words;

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

    public String getWords() {
        return words;
    }

    public void setWords(String words) {
        this.words = words;
    }
}
