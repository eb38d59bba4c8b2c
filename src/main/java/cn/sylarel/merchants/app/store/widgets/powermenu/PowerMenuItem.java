package cn.sylarel.merchants.app.store.widgets.powermenu;

import cn.sylarel.merchants.app.store.model.ProductAction;

/**
 * One entry of a product's action menu: the text shown and the action it stands for.
 */
public class PowerMenuItem {
    private final String title;
    private final ProductAction action;

    public PowerMenuItem(String title, ProductAction action) {
        this.title = title;
        this.action = action;
    }

    public String getTitle() {
        return title;
    }

    public ProductAction getAction() {
        return action;
    }
}
