/*
 * Groups order status codes as int constants in three nested interfaces, one for buyer lists and
 * two for seller lists. Interface fields are implicitly public static final compile-time
 * constants. Their values are therefore copied into the code that uses them, and changing one
 * requires that code to be recompiled.
 */
package cn.sylarel.merchants.app.order.model;

import com.alberio.muf.plugin.ModuleAnnotation;

/**
 * 订单状态接口
 */
@ModuleAnnotation("01af83789689a71fd8e23e2c315c0af1-classes")
public interface OrderStatus {

    /**
     * 买家订单状态
     */
    @ModuleAnnotation("01af83789689a71fd8e23e2c315c0af1-classes")
    interface BuyerOrderStatus {
        int ALL = 0;                 //全部订单
        int WAIT_CONFIRM = 1;        //待确认订单
        int WAIT_PAY = 2;            //待付款订单
        int WAIT_DELIVERY = 3;       //待发货订单
        int REFUNDING = 4;           //维权订单
        int WAIT_RECEIVE = 5;        //待收货订单
        int WAIT_EVALUATE = 6;       //待评价订单
        int COMPLETE = 7;            //交易完成订单
        int CLOSE = 8;               //交易关闭订单
    }

    /**
     * 卖家订单状态
     */
    @ModuleAnnotation("01af83789689a71fd8e23e2c315c0af1-classes")
    interface SellerOrderStatus {
        int ALL = 0;                 //全部订单
        int WAIT_CONFIRM = 1;        //待确认订单
        int WAIT_PAY = 2;            //待付款订单
        int WAIT_DELIVERY = 3;       //待发货订单
        int REFUNDING = 4;           //维权订单
        /**
         * Shares the value 5 with WAIT_RECEIVE in the buyer set, so a status int only has meaning
         * together with the interface it came from.
         */
        int DELIVERED = 5;           //已发货
        int WAIT_EVALUATE = 6;       //待评价订单
        int COMPLETE = 7;            //交易完成订单
        int CLOSE = 8;               //交易关闭订单
    }

    /**
     * 卖家订单状态
     */
    @ModuleAnnotation("01af83789689a71fd8e23e2c315c0af1-classes")
    interface SelersOrderStatus {
        int ALL = 0;                 //全部订单
        int WAIT_CONFIRM = 1;        //待确认订单
        int WAIT_DISTRIBUTION = 2;   //待配货订单
        int WAIT_WAREHOUSING = 3;    //待出库订单
        int WAIT_END = 4;            //已出库订单
        int COMPLETE = 5;            //交易完成订单
        /**
         * WAIT_PAY is 6 here but 2 in the other two sets, so constants from different sets must
         * not be mixed or compared with each other.
         */
        int WAIT_PAY = 6;            //待付款订单
    }
}
