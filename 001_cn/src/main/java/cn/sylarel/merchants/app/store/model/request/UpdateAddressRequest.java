package cn.sylarel.merchants.app.store.model.request;

import cn.sylarel.lib.base.model.request.IRequest;

import com.google.gson.annotations.SerializedName;

/**
 * Sends only submarket and gr1 to gr4. The submarketValue and gr1VO to gr3VO keys that
 * StoreAddress reads back are not part of this request.
 */
public class UpdateAddressRequest implements IRequest {

    @SerializedName("submarket")
    private String submarket;
    @SerializedName("gr1")
    private String gr1;
    @SerializedName("gr2")
    private String gr2;
    @SerializedName("gr3")
    private String gr3;
    @SerializedName("gr4")
    private String gr4;

    public String getSubmarket() {
        return submarket;
    }

    public void setSubmarket(String submarket) {
        this.submarket = submarket;
    }

    public String getGr1() {
        return gr1;
    }

    public void setGr1(String gr1) {
        this.gr1 = gr1;
    }

    public String getGr2() {
        return gr2;
    }

    public void setGr2(String gr2) {
        this.gr2 = gr2;
    }

    public String getGr3() {
        return gr3;
    }

    public void setGr3(String gr3) {
        this.gr3 = gr3;
    }

    public String getGr4() {
        return gr4;
    }

    public void setGr4(String gr4) {
        this.gr4 = gr4;
    }
}
