package cn.sylarel.merchants.app.order.model.response;

import com.alberio.muf.plugin.ModuleAnnotation;

/** The mobile a receipt confirmation code goes to (mtop.user.getUserBaseInfo). */
@ModuleAnnotation("01af83789689a71fd8e23e2c315c0af1-classes")
public class OrderPhone {
    private String mobile;

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }
}
