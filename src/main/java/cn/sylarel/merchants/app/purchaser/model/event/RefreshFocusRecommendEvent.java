package cn.sylarel.merchants.app.purchaser.model.event;

/** The followed-shops page switched to the tab at index; its recommendations reload. */
public class RefreshFocusRecommendEvent {
    private final int index;

    public RefreshFocusRecommendEvent(int index) {
        this.index = index;
    }

    public int getIndex() {
        return index;
    }
}
