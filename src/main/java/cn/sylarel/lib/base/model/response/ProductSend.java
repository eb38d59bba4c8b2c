/*
 * Carries the four text fields of a product card sent in a chat message: name, picture, price and
 * link, each a plain string with a getter and setter. It is Serializable, so it can be put into
 * Android bundles and intents.
 */
package cn.sylarel.lib.base.model.response;

import java.io.Serializable;
import com.alberio.muf.plugin.ModuleAnnotation;

/**
 * The product card data of a chat message.
 */
@ModuleAnnotation("3c00626ea68c63944eb4b6ad34b968b8-classes")
public class ProductSend implements Serializable {
    private String name;
    private String pic;
    /**
     * Price is kept as text, so no number formatting or rounding happens here.
     */
    private String price;
    private String url;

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

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
