/*
 * Serializable holder for one tool entry: its type code, display name and the picture shown for
 * it, all kept as strings exactly as received.
 */
package cn.sylarel.ai.model;

import java.io.Serializable;

/**
 * One AI tool of the tool list (mtop.ai.getConfigInfoList); type is an AiToolType.
 */
public class AiServiceConfig implements Serializable {
    private String type;
    private String name;
    private String showPic;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getShowPic() {
        return showPic;
    }

    public void setShowPic(String showPic) {
        this.showPic = showPic;
    }
}
