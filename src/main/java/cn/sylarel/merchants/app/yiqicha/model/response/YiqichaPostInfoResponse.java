/*
 * Holds one post as plain accessor pairs: text for content, title, times, links and view count,
 * int counters and types, two booleans, and a picture list. Values are stored and returned
 * unchanged, so null, 0 and false stand for anything the source left out.
 */
package cn.sylarel.merchants.app.yiqicha.model.response;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.io.Serializable;
import java.util.List;

@ModuleAnnotation("aaff06e4fb2cdf8cb7dd3f34beaebed5-classes")
public class YiqichaPostInfoResponse implements Serializable {
    /**
     * A public constant status value that callers can compare getStatus() against. Nothing in the
     * accessors enforces it or maps status to it.
     */
    public static final int STATUS_INVAILD = 2;

    /**
     * Both booleans, collected and stick, read false when unset and use is-prefixed getters.
     */
    private boolean collected;
    /**
     * commentCount and shareCount are ints, while viewCount below is a String. Only the ints can
     * be summed without parsing.
     */
    private int commentCount;
    private String content;
    private String createTime;
    private String creditPostId;
    private String flagPic;
    private String icon;
    private int itemType;
    private String link;
    private String nick;
    /**
     * Stored and returned by reference; may be null or empty, and the order given is kept.
     */
    private List<String> pics;
    private int shareCount;
    /**
     * Holds the raw int, so a status of 2 matches STATUS_INVAILD, and 0 is what an unset field
     * reads.
     */
    private int status;
    private boolean stick;
    private String title;
    /**
     * type and itemType are two separate ints, and setting one never changes the other.
     */
    private int type;
    private String viewCount;

    public boolean isCollected() {
        return collected;
    }

    public void setCollected(boolean collected) {
        this.collected = collected;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getCreditPostId() {
        return creditPostId;
    }

    public void setCreditPostId(String creditPostId) {
        this.creditPostId = creditPostId;
    }

    public String getFlagPic() {
        return flagPic;
    }

    public void setFlagPic(String flagPic) {
        this.flagPic = flagPic;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getNick() {
        return nick;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public List<String> getPics() {
        return pics;
    }

    public void setPics(List<String> pics) {
        this.pics = pics;
    }

    public int getShareCount() {
        return shareCount;
    }

    public void setShareCount(int shareCount) {
        this.shareCount = shareCount;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public boolean isStick() {
        return stick;
    }

    public void setStick(boolean stick) {
        this.stick = stick;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getViewCount() {
        return viewCount;
    }

    public void setViewCount(String viewCount) {
        this.viewCount = viewCount;
    }
}
