/*
 * Read-only, Serializable record of an inquiry: its number, product picture, name and price, the
 * inquiry text and a role type.
 */
package cn.sylarel.lib.base.model.response;

import java.io.Serializable;
import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("3c00626ea68c63944eb4b6ad34b968b8-classes")
public class InquiryMsg implements Serializable {
    private String inquiryNo;
    private String prodPic;
    private String prodName;
    /**
     * The price is a String, so no numeric parsing or format check happens here.
     */
    private String prodPrice;
    private String inquiryContent;
    private String roleType;

    public String getInquiryNo() {
        return inquiryNo;
    }

    public String getProdPic() {
        return prodPic;
    }

    public String getProdName() {
        return prodName;
    }

    public String getProdPrice() {
        return prodPrice;
    }

    public String getInquiryContent() {
        return inquiryContent;
    }

    public String getRoleType() {
        return roleType;
    }
}
