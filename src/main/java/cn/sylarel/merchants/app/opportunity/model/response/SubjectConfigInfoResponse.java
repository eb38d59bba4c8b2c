/*
 * An int id paired with a name; getSubjectConfigInfo in ApiService returns these inside a
 * SubjectConfigInfoListResponse, and an absent id reads 0.
 */
package cn.sylarel.merchants.app.opportunity.model.response;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.io.Serializable;

@ModuleAnnotation("c62e6d6da60709964b6acd99d23b5961-classes")
public class SubjectConfigInfoResponse implements Serializable {
    private int id;
    private String name;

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
