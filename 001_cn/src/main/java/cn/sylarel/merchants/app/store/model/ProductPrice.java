package cn.sylarel.merchants.app.store.model;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

public class ProductPrice implements Serializable {
    @SerializedName("count")
    private String count;
    @SerializedName("countError")
    private boolean countError;
    @SerializedName("empty")
    private boolean empty;
    @SerializedName("errorMsg")
    private String errorMsg;
    @SerializedName("price")
    private String price;
    @SerializedName("priceError")
    private boolean priceError;
    @SerializedName("validate")
    private boolean validate;

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public boolean isCountError() {
        return countError;
    }

    public void setCountError(boolean countError) {
        this.countError = countError;
    }

    public boolean isEmpty() {
        return empty;
    }

    public void setEmpty(boolean empty) {
        this.empty = empty;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public boolean isPriceError() {
        return priceError;
    }

    public void setPriceError(boolean priceError) {
        this.priceError = priceError;
    }

    public boolean isValidate() {
        return validate;
    }

    public void setValidate(boolean validate) {
        this.validate = validate;
    }
}
