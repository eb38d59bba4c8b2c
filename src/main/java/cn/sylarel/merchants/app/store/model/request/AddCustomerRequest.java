/*
 * Gson request body for a customer record: companyName, contact, mobile, email, fax, wechat, addr,
 * remark and an id, all plain strings. Setters assign without checks, so any format rule for
 * mobile or email must be applied before the request is built.
 */
package cn.sylarel.merchants.app.store.model.request;

import cn.sylarel.lib.base.model.request.IRequest;
import com.google.gson.annotations.SerializedName;

public class AddCustomerRequest implements IRequest {
    /**
     * Every annotation value equals its field name; renaming a field keeps the wire key, but
     * editing the annotation changes it.
     */
    @SerializedName("addr")
    private String addr;
    @SerializedName("companyName")
    private String companyName;
    @SerializedName("contact")
    private String contact;
    @SerializedName("email")
    private String email;
    @SerializedName("fax")
    private String fax;
    /**
     * id is a String like the rest; when Gson's default settings write this object, a null id is
     * left out of the JSON rather than sent as null.
     */
    @SerializedName("id")
    private String id;
    @SerializedName("mobile")
    private String mobile;
    @SerializedName("remark")
    private String remark;
    @SerializedName("wechat")
    private String wechat;

    public String getAddr() {
        return addr;
    }

    public void setAddr(String addr) {
        this.addr = addr;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getContact() {
        return contact;
    }

    public void setContact(String contact) {
        this.contact = contact;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getFax() {
        return fax;
    }

    public void setFax(String fax) {
        this.fax = fax;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getWechat() {
        return wechat;
    }

    public void setWechat(String wechat) {
        this.wechat = wechat;
    }
}
