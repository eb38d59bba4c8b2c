package cn.sylarel.merchants.app.purchaser.model.event;

/** Switches the purchaser home to the tab at index. */
public class SelectTabEvent {
    private final int index;

    public SelectTabEvent(int index) {
        this.index = index;
    }

    public int getIndex() {
        return index;
    }
}
