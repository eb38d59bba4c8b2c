/*
 * Holds three option lists: categories, industrial belts and product sources. Each entry is a
 * small static nested type with an id and a name, except sources, which have only a name. The
 * lists are plain references set and returned as given, so they are null until set, and callers
 * that share a list see each other's changes.
 */
package cn.sylarel.merchants.app.purchaser.model.response;

import java.io.Serializable;
import java.util.List;

public class FilterConditionsResponse implements Serializable {
    private List<cn.sylarel.merchants.app.purchaser.model.response.FilterConditionsResponse.Cates> cates;
    private List<cn.sylarel.merchants.app.purchaser.model.response.FilterConditionsResponse.IndustrialBelts> industrialBelts;
    private List<cn.sylarel.merchants.app.purchaser.model.response.FilterConditionsResponse.ProductSources> productSources;

    public List<cn.sylarel.merchants.app.purchaser.model.response.FilterConditionsResponse.Cates> getCates() {
        return cates;
    }

    public void setCates(List<cn.sylarel.merchants.app.purchaser.model.response.FilterConditionsResponse.Cates> cates) {
        this.cates = cates;
    }

    public List<cn.sylarel.merchants.app.purchaser.model.response.FilterConditionsResponse.IndustrialBelts> getIndustrialBelts() {
        return industrialBelts;
    }

    public void setIndustrialBelts(List<cn.sylarel.merchants.app.purchaser.model.response.FilterConditionsResponse.IndustrialBelts> industrialBelts) {
        this.industrialBelts = industrialBelts;
    }

    public List<cn.sylarel.merchants.app.purchaser.model.response.FilterConditionsResponse.ProductSources> getProductSources() {
        return productSources;
    }

    public void setProductSources(List<cn.sylarel.merchants.app.purchaser.model.response.FilterConditionsResponse.ProductSources> productSources) {
        this.productSources = productSources;
    }

    public static class Cates implements Serializable {
        private String id;
        private String name;

        /**
         * Builds a category entry in one step, for instance new Cates("12", "Shoes"), instead of
         * calling both setters.
         */
        public Cates(String id, String name) {
            this.id = id;
            this.name = name;
        }

        /**
         * Declaring the two-argument constructor removes Java's implicit no-argument one, so this
         * one is needed. Without it, code that creates an empty Cates and then calls the setters
         * would not compile.
         */
        public Cates() {
        }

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
    }

    public static class IndustrialBelts implements Serializable {
        private String id;
        private String name;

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
    }

    /**
     * Unlike the other two option types, a source has no id. Entries can only be told apart by
     * name, so two sources with the same name are indistinguishable.
     */
    public static class ProductSources implements Serializable {
        private String name;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
