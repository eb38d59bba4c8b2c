/*
 * Read-only product entry with a name, a Picture, a price, a minimum quantity and a URL; unlike
 * many sibling types it is neither Serializable nor Parcelable.
 */
package cn.sylarel.lib.base.model.response;

import cn.sylarel.lib.base.model.Picture;
import com.alberio.muf.plugin.ModuleAnnotation;

/**
 * A shop product offered to send in chat.
 */
@ModuleAnnotation("3c00626ea68c63944eb4b6ad34b968b8-classes")
public class NimProductResponse {
    private String name;
    private Picture pic;
    /**
     * Price and minimum quantity are Strings; nothing here parses them.
     */
    private String price;
    private String minQuantity;
    private String url;

    public String getName() {
        return name;
    }

    public Picture getPic() {
        return pic;
    }

    public String getPrice() {
        return price;
    }

    public String getMinQuantity() {
        return minQuantity;
    }

    public String getUrl() {
        return url;
    }
}
