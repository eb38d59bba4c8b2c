package cn.sylarel.merchants.app.purchaser.model.event;

import java.io.Serializable;

public class SelectTabEvent implements Serializable {
    private int index;

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }
}
