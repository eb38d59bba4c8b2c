/*
 * Holds one entry of the user's AI job history as plain fields with getters and setters. It
 * implements Serializable, so a record can be written whole with Java serialization. Every value
 * except producePic is kept as a String, including consumeDou and createTime, so callers parse
 * numbers and times themselves.
 */
package cn.sylarel.ai.model;

import java.io.Serializable;
import java.util.List;

/**
 * One AI job of the user (mtop.ai.aigc.queryRecord): the image sent, the images produced, the text found (translation) and the credits it took.
 */
public class AiRecord implements Serializable {
    private String id;
    private String taskId;
    private String type;
    private String pic;
    /**
     * Stays null if never set. Callers must check it before iterating.
     */
    private List<String> producePic;
    private String words;
    /**
     * Credits taken, as text. No numeric check is made here.
     */
    private String consumeDou;
    private String createTime;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTaskId() {
        return taskId;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public List<String> getProducePic() {
        return producePic;
    }

    public void setProducePic(List<String> producePic) {
        this.producePic = producePic;
    }

    public String getWords() {
        return words;
    }

    public void setWords(String words) {
        this.words = words;
    }

    public String getConsumeDou() {
        return consumeDou;
    }

    public void setConsumeDou(String consumeDou) {
        this.consumeDou = consumeDou;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }
}
