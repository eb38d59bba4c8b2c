package cn.sylarel.merchants.app.purchaser.model.response;

import java.io.Serializable;
import java.util.List;

public class FilterConditionsResponse implements Serializable {
    private List<Object> cates;
    private List<Object> industrialBelts;
    private List<Object> productSources;

    public List<Object> getCates() {
        return cates;
    }

    public void setCates(List<Object> cates) {
        this.cates = cates;
    }

    public List<Object> getIndustrialBelts() {
        return industrialBelts;
    }

    public void setIndustrialBelts(List<Object> industrialBelts) {
        this.industrialBelts = industrialBelts;
    }

    public List<Object> getProductSources() {
        return productSources;
    }

    public void setProductSources(List<Object> productSources) {
        this.productSources = productSources;
    }

    public static class Cates implements Serializable {
        private String name;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }

    public static class IndustrialBelts implements Serializable {
        private String name;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }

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
