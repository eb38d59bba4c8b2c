/*
 * Holds a seller's contact details: name, mobile, landline, fax, email, QQ and WeChat ids, each a
 * plain string with a getter and setter. It implements IRequest, so the same object can be passed
 * to code that takes a request type as well as read as an answer.
 */
package cn.sylarel.lib.base.model.response;

import cn.sylarel.lib.base.model.request.IRequest;
import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("3c00626ea68c63944eb4b6ad34b968b8-classes")
public class ShopContact implements IRequest {
    private String sellerName;
    /**
     * sellerPhone and tel are separate fields; setting one never fills the other.
     */
    private String sellerPhone;
    private String tel;
    private String fax;
    private String email;
    /**
     * Kept as a string, so leading zeros and ids that are not numbers stay intact.
     */
    private String qq;
    private String wechat;

    public String getSellerName() {
        return sellerName;
    }

    public void setSellerName(String sellerName) {
        this.sellerName = sellerName;
    }

    public String getSellerPhone() {
        return sellerPhone;
    }

    public void setSellerPhone(String sellerPhone) {
        this.sellerPhone = sellerPhone;
    }

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public String getFax() {
        return fax;
    }

    public void setFax(String fax) {
        this.fax = fax;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getQq() {
        return qq;
    }

    public void setQq(String qq) {
        this.qq = qq;
    }

    public String getWechat() {
        return wechat;
    }

    public void setWechat(String wechat) {
        this.wechat = wechat;
    }
}
