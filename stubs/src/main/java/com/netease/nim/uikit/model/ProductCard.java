// Stand-in for the NIM UIKit (project fork): the product card shown above the chat input, a plain data holder.
package com.netease.nim.uikit.model;

import java.io.Serializable;

public class ProductCard implements Serializable {
    private String pic;
    private String name;
    private String price;
    private String url;

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
