package cn.sylarel.merchants.app.purchaser.model.event;

import java.io.Serializable;

public class TakePictureEvent implements Serializable {
    private String path;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
