package cn.sylarel.merchants.app.main.model.response;

import java.io.Serializable;

/**
 * One chat quick reply of the user: its text and whether it is pinned (top 1).
 */
public class QuickReplyResponse implements Serializable {

    private int id;
    private String content;
    private int top;

    public int getId() {
        return id;
    }

    public String getContent() {
        return content;
    }

    public int getTop() {
        return top;
    }
}
