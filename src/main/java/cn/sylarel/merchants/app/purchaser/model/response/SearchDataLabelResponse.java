/*
 * Forms a tree of labels. Each node has a name, an icon and an int id, plus a cats list that holds
 * more nodes of the same type, so the data decides how deep the tree goes. A recursive walk stops
 * only where cats is null or empty.
 */
package cn.sylarel.merchants.app.purchaser.model.response;

import java.io.Serializable;
import java.util.List;

public class SearchDataLabelResponse implements Serializable {
    private List<cn.sylarel.merchants.app.purchaser.model.response.SearchDataLabelResponse> cats;
    private String icon;
    /**
     * The id is a primitive int, so a node built by either constructor reads 0 until setId runs.
     */
    private int id;
    private String name;

    /**
     * Sets only the name; cats and icon stay null and id stays 0.
     */
    public SearchDataLabelResponse(String name) {
        this.name = name;
    }

    public SearchDataLabelResponse() {
    }

    public List<cn.sylarel.merchants.app.purchaser.model.response.SearchDataLabelResponse> getCats() {
        return cats;
    }

    public void setCats(List<cn.sylarel.merchants.app.purchaser.model.response.SearchDataLabelResponse> cats) {
        this.cats = cats;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
