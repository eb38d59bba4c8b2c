package cn.sylarel.lib.base.model.response;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("3c00626ea68c63944eb4b6ad34b968b8-classes")
public class NimProductResponse {
    private String name;
    private String pic;
    private String price;
    private String minQuantity;
    private String url;

    public String getName() {
        return name;
    }

    public String getPic() {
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
