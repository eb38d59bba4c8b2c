/*
 * Bundles a product's pricing setup into one object: price steps, unit id and name, weight, price
 * type, minimum order quantity, the specification groups and the per-SKU details. One constructor
 * fills everything at once. The empty one leaves all fields null and the price type 0 for setters
 * to fill.
 */
package cn.sylarel.merchants.app.store.model.event;

import cn.sylarel.merchants.app.store.model.DetailsInfoDtos;
import cn.sylarel.merchants.app.store.model.ProdCategoryLists;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.ArrayList;

@ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
public class ProductPricesEvent {
    private String priceSteps;
    private String unitId;
    private String unit;
    /**
     * Weight is text here, while DetailsInfoDtos stores it as a double, so moving values between
     * them needs conversion.
     */
    private String weight;
    /**
     * The field name starts with a capital letter, but its accessors are the usual getPriceType
     * and setPriceType.
     */
    private int PriceType;
    private String minimumOrderQuantity;
    /**
     * Both lists are package-private, so classes in this package can reach them without the
     * getters.
     */
    ArrayList<ProdCategoryLists> prodCategoryLists;
    ArrayList<DetailsInfoDtos> detailsInfoDtos;

    /**
     * The lists are stored by reference, not copied, so later changes to them by the sender show
     * through this event's getters.
     */
    public ProductPricesEvent(String priceSteps, String unitId, String unit, String weight, int priceType, String minimumOrderQuantity, ArrayList<ProdCategoryLists> prodCategoryLists, ArrayList<DetailsInfoDtos> detailsInfoDtos) {
        this.priceSteps = priceSteps;
        this.unitId = unitId;
        this.unit = unit;
        this.weight = weight;
        PriceType = priceType;
        this.minimumOrderQuantity = minimumOrderQuantity;
        this.prodCategoryLists = prodCategoryLists;
        this.detailsInfoDtos = detailsInfoDtos;
    }

    public ProductPricesEvent() {
    }

    public String getPriceSteps() {
        return priceSteps;
    }

    public void setPriceSteps(String priceSteps) {
        this.priceSteps = priceSteps;
    }

    public String getUnitId() {
        return unitId;
    }

    public void setUnitId(String unitId) {
        this.unitId = unitId;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public String getWeight() {
        return weight;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    public int getPriceType() {
        return PriceType;
    }

    public void setPriceType(int priceType) {
        PriceType = priceType;
    }

    public String getMinimumOrderQuantity() {
        return minimumOrderQuantity;
    }

    public void setMinimumOrderQuantity(String minimumOrderQuantity) {
        this.minimumOrderQuantity = minimumOrderQuantity;
    }

    public ArrayList<ProdCategoryLists> getProdCategoryLists() {
        return prodCategoryLists;
    }

    public void setProdCategoryLists(ArrayList<ProdCategoryLists> prodCategoryLists) {
        this.prodCategoryLists = prodCategoryLists;
    }

    public ArrayList<DetailsInfoDtos> getDetailsInfoDtos() {
        return detailsInfoDtos;
    }

    public void setDetailsInfoDtos(ArrayList<DetailsInfoDtos> detailsInfoDtos) {
        this.detailsInfoDtos = detailsInfoDtos;
    }
}
