/*
 * A node in a tree of labels: an int id, a name, a select flag and child nodes of the same type in
 * cats, nesting as deep as the response goes. A leaf has cats null or empty, and select is mutable
 * state held on the node itself.
 */
package cn.sylarel.merchants.app.opportunity.model.response;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.io.Serializable;
import java.util.List;

@ModuleAnnotation("c62e6d6da60709964b6acd99d23b5961-classes")
public class OpportunityDataLabelResponse implements Serializable {
    private List<OpportunityDataLabelResponse> cats;
    private int id;
    private String name;
    private boolean select;

    public List<OpportunityDataLabelResponse> getCats() {
        return cats;
    }

    public void setCats(List<OpportunityDataLabelResponse> cats) {
        this.cats = cats;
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

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
