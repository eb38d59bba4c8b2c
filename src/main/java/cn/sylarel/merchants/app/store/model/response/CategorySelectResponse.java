package cn.sylarel.merchants.app.store.model.response;

import java.util.List;

/**
 * A shop's product categories, to pick products by category.
 */
public class CategorySelectResponse {

    private List<Cates> catgs;

    public List<Cates> getCatgs() {
        return catgs;
    }

    /** A category of the shop. */
    public static class Cates {

        private String id;
        private String name;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }
}
