/*
 * Holds a list of recommended products, each with a name, unit, price, picture and jump link as
 * public strings.
 */
package cn.sylarel.lib.base.model.response;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.io.Serializable;
import java.util.List;

/**
 * Recommended products of the self-run shop (mtop.shop.store.prodRecmd, v4.0).
 */
@ModuleAnnotation("3c00626ea68c63944eb4b6ad34b968b8-classes")
public class SelfSupportProdRecmdResponse {
    public List<ListDTO> list;

    /**
     * Items are Serializable, so single entries can be passed in Android bundles.
     */
    @ModuleAnnotation("3c00626ea68c63944eb4b6ad34b968b8-classes")
    public static class ListDTO implements Serializable {
        public String prodName;
        public String unit;
        public String price;
        public String pic;
        public String jumpUrl;
    }
}
