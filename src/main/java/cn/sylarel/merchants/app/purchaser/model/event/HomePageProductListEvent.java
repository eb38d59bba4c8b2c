package cn.sylarel.merchants.app.purchaser.model.event;

/** Reloads the home page's product list; type is the tab to load (-1: the tab shown now). */
public class HomePageProductListEvent {
    public int type;

    public HomePageProductListEvent(int type) {
        this.type = type;
    }
}
