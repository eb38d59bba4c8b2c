/*
 * A plain serializable record of one notice: id, title, content and time. All four are strings
 * that the setters store and the getters return as given, with no validation or parsing.
 */
package cn.sylarel.merchants.app.marketservice.model;

import java.io.Serializable;

/**
 * A public notice of the market (mtop.mc.getPublicMsgList).
 */
public class Message implements Serializable {
    private String id;
    private String title;
    private String content;
    /**
     * Stored as text. Nothing here parses or formats it.
     */
    private String time;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
