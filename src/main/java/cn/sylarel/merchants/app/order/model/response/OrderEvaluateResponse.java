/*
 * Receives an evaluation result through Jackson. Its only content is an optional coupon with an
 * id, a picture and a jump link, all strings.
 */
package cn.sylarel.merchants.app.order.model.response;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.io.Serializable;

/**
 * Unknown JSON keys are skipped instead of failing the bind, so extra fields in the response do
 * not break parsing. The nested class repeats the setting because it applies per class.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@ModuleAnnotation("01af83789689a71fd8e23e2c315c0af1-classes")
public class OrderEvaluateResponse implements Serializable {

    public CouponInfoDTO getCouponInfo() {
        return couponInfo;
    }

    public void setCouponInfo(CouponInfoDTO couponInfo) {
        this.couponInfo = couponInfo;
    }

    /**
     * Null when the response has no couponInfo object.
     */
    @JsonProperty("couponInfo")
    private CouponInfoDTO couponInfo;
    @JsonIgnoreProperties(ignoreUnknown = true)
    @ModuleAnnotation("01af83789689a71fd8e23e2c315c0af1-classes")
    public static class CouponInfoDTO implements Serializable{

        public String getCouponId() {
            return couponId;
        }

        public void setCouponId(String couponId) {
            this.couponId = couponId;
        }

        public String getCouponPic() {
            return couponPic;
        }

        public void setCouponPic(String couponPic) {
            this.couponPic = couponPic;
        }

        public String getJumpUrl() {
            return jumpUrl;
        }

        public void setJumpUrl(String jumpUrl) {
            this.jumpUrl = jumpUrl;
        }

        @JsonProperty("couponId")
        private String couponId;
        @JsonProperty("couponPic")
        private String couponPic;
        @JsonProperty("jumpUrl")
        private String jumpUrl;
    }
}
