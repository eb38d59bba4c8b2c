package cn.sylarel.merchants.app.main.model.response;

import cn.sylarel.lib.base.widgets.MaterialToolBar;

import java.util.List;

/**
 * A web page's "setRight" request: the tool bar's right-hand menu items and the page's callback
 * to run with the chosen item's index.
 */
public class MenuModel {

    private List<MaterialToolBar.MenuItemEntity> items;
    private String onSuccess;

    public List<MaterialToolBar.MenuItemEntity> getItems() {
        return items;
    }

    public String getOnSuccess() {
        return onSuccess;
    }
}
