/*
 * Holds one page of product results as two parts: a ListDTO that wraps the product list, and a
 * Page with the current and total page numbers. The nested types are static and Serializable, so
 * the whole tree can be serialized along with the outer object. Every field is plain storage
 * filled through setters. Nothing is computed or checked, so reference fields stay null and page
 * numbers stay 0 until something sets them.
 */
package cn.sylarel.merchants.app.purchaser.model.response;

import java.io.Serializable;
import java.util.List;

public class IdentificationResultsResponse implements Serializable {
    /**
     * This adds an extra wrapper level: products are reached through getList().getProducts(), and
     * either step can return null.
     */
    private ListDTO list;
    private Page page;

    public ListDTO getList() {
        return list;
    }

    public void setList(ListDTO list) {
        this.list = list;
    }

    public Page getPage() {
        return page;
    }

    public void setPage(Page page) {
        this.page = page;
    }

    /**
     * This wrapper only holds the product list. Its getter returns the stored reference, so a
     * caller that edits the list changes this response.
     */
    public static class ListDTO implements Serializable {
        private List<ProductsDTO> products;

        public List<ProductsDTO> getProducts() {
            return products;
        }

        public void setProducts(List<ProductsDTO> products) {
            this.products = products;
        }

        public static class ProductsDTO implements Serializable {
            private String deliveryTime;
            private String id;
            private String industryJoin;
            /**
             * This is the only list field in an entry; the two constructors below differ only in
             * whether it is filled at creation.
             */
            private List<String> keywordList;
            /**
             * Order quantity, price and delivery time are all Strings, so no number format is
             * enforced here and any arithmetic needs parsing by the caller.
             */
            private String minOrderQuantity;
            private String name;
            private String picUrl;
            private String price;
            private String prodUnit;
            private String shopName;

            /**
             * Sets only keywordList; every other field stays null until its setter is called.
             */
            public ProductsDTO(List<String> keywordList) {
                this.keywordList = keywordList;
            }

            /**
             * Leaves every field null. Declaring the keyword constructor removes Java's implicit
             * default constructor, so this one must be written out for no-argument creation.
             */
            public ProductsDTO() {
            }

            public String getDeliveryTime() {
                return deliveryTime;
            }

            public void setDeliveryTime(String deliveryTime) {
                this.deliveryTime = deliveryTime;
            }

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getIndustryJoin() {
                return industryJoin;
            }

            public void setIndustryJoin(String industryJoin) {
                this.industryJoin = industryJoin;
            }

            public List<String> getKeywordList() {
                return keywordList;
            }

            public void setKeywordList(List<String> keywordList) {
                this.keywordList = keywordList;
            }

            public String getMinOrderQuantity() {
                return minOrderQuantity;
            }

            public void setMinOrderQuantity(String minOrderQuantity) {
                this.minOrderQuantity = minOrderQuantity;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getPicUrl() {
                return picUrl;
            }

            public void setPicUrl(String picUrl) {
                this.picUrl = picUrl;
            }

            public String getPrice() {
                return price;
            }

            public void setPrice(String price) {
                this.price = price;
            }

            public String getProdUnit() {
                return prodUnit;
            }

            public void setProdUnit(String prodUnit) {
                this.prodUnit = prodUnit;
            }

            public String getShopName() {
                return shopName;
            }

            public void setShopName(String shopName) {
                this.shopName = shopName;
            }
        }
    }

    /**
     * Both counts are primitive ints that default to 0, so an unset Page reads as page 0 of 0. No
     * check keeps currentPage within totalPage.
     */
    public static class Page implements Serializable {
        private int currentPage;
        private int totalPage;

        public int getCurrentPage() {
            return currentPage;
        }

        public void setCurrentPage(int currentPage) {
            this.currentPage = currentPage;
        }

        public int getTotalPage() {
            return totalPage;
        }

        public void setTotalPage(int totalPage) {
            this.totalPage = totalPage;
        }
    }
}
