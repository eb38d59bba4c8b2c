package cn.sylarel.merchants.app.main.model.response;

import java.util.ArrayList;
import java.util.List;

/**
 * The specifications of a product for choosing: its SKU groups, price tiers (p price, n from
 * quantity, u unit; p "-1" for "ask the price"), lowest price, batch and minimum quantities.
 */
public class ProductDetailSpecificationsResponse {

    private ArrayList<ProdSkuVosResponse> prodSkuVOS;
    private List<PriceList> price;
    private String priceUnit;
    private String lowPrice;
    private String categoryName;
    private int batchNum;
    private int minQuantity;

    public ArrayList<ProdSkuVosResponse> getProdSkuVOS() {
        return prodSkuVOS;
    }

    public List<PriceList> getPrice() {
        return price;
    }

    public String getPriceUnit() {
        return priceUnit;
    }

    public String getLowPrice() {
        return lowPrice;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public int getBatchNum() {
        return batchNum;
    }

    public int getMinQuantity() {
        return minQuantity;
    }

    /** A price tier: price p from quantity n, in unit u. */
    public static class PriceList {

        private String p;
        private String n;
        private String u;

        public String getP() {
            return p;
        }

        public String getN() {
            return n;
        }

        public String getU() {
            return u;
        }
    }
}
