package cn.sylarel.merchants.app.purchaser.model.response.belt;

import java.io.Serializable;

/**
 * A serializable record of four String members: an id, a name, a picture and a price. Price is
 * text, so it must be parsed before any arithmetic. Every member is null until it is set.
 */
public class ProductAtlas implements Serializable {
    private String id;
    private String name;
    private String pic;
    private String price;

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

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }
}
