package cn.sylarel.merchants.app.purchaser.model.response.integral;

import java.io.Serializable;

/**
 * Three String members, id, name and pic, with plain getters and setters. Nothing is validated,
 * and each member stays null until set.
 */
public class IntegralCenterRecommendShop implements Serializable {
    private String id;
    private String name;
    private String pic;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }
}
