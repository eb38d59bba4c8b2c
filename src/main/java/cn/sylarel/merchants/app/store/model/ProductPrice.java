package cn.sylarel.merchants.app.store.model;

import android.text.TextUtils;

import java.io.Serializable;

/**
 * One price step of a product: from this count (minimum order) on, this unit price; with the
 * row's error flags and message as the price editor shows them.
 */
public class ProductPrice implements Serializable {
    private String count;
    private String price;
    private boolean countError;
    private boolean priceError;
    private String errorMsg;

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public boolean isCountError() {
        return countError;
    }

    public void setCountError(boolean countError) {
        this.countError = countError;
    }

    public boolean isPriceError() {
        return priceError;
    }

    public void setPriceError(boolean priceError) {
        this.priceError = priceError;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    /** Neither count nor price filled in. */
    public boolean isEmpty() {
        return TextUtils.isEmpty(count) && TextUtils.isEmpty(price);
    }

    /** A complete step: count and price both numbers above 0. */
    public boolean isValidate() {
        return positive(count) && positive(price);
    }

    private static boolean positive(String s) {
        if (TextUtils.isEmpty(s)) {
            return false;
        }
        try {
            return Double.parseDouble(s) > 0;
        } catch (NumberFormatException e) {
            return false;
        }
    }
}
