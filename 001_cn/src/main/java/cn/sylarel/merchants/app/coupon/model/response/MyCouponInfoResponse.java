package cn.sylarel.merchants.app.coupon.model.response;

import java.io.Serializable;

public class MyCouponInfoResponse implements Serializable {
}
