package cn.sylarel.merchants.app.purchaser.model.response.belt;

import java.io.Serializable;

/**
 * A name and a URL kept as plain Strings. No format check is made on either, and both are null
 * until set.
 */
public class QualificationPic implements Serializable {
    private String name;
    private String url;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
