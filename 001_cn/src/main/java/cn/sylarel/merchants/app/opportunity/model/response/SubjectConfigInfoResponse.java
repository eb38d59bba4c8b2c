package cn.sylarel.merchants.app.opportunity.model.response;

import java.io.Serializable;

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
