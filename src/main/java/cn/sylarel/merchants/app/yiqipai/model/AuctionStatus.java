/*
 * Groups the integer status codes used by the auction screens into three nested constant sets:
 * seller order states, the user's deposit states and auction item states. The same number means
 * different things in each set, so a code must be compared only against constants of its own set.
 */
package cn.sylarel.merchants.app.yiqipai.model;

import com.alberio.muf.plugin.ModuleAnnotation;

/**
 * The "all" filter value is not shared: it is 0 for seller orders, 6 for deposits and 5 for items,
 * while for deposits 0 means UNPAID instead. Seller order codes also run out of order, with
 * WAIT_PAY at 6 coming after COMPLETE at 5.
 */
@ModuleAnnotation("6bd5ebf6309781825fbd06dd08b29830-classes")
public interface AuctionStatus {

    /**
     * 卖家订单状态
     */
    @ModuleAnnotation("6bd5ebf6309781825fbd06dd08b29830-classes")
    interface SelersOrderStatus {
        /**
         * 1未确认
         */
        int WAIT_CONFIRM = 1;
        /**
         * 2待配货
         */
        int WAIT_DISTRIBUTION = 2;
        /**
         * 3待入库
         */
        int WAIT_WAREHOUSING = 3;
        /**
         * 4待结束
         */
        int WAIT_END = 4;
        /**
         * 5已完成
         */
        int COMPLETE = 5;
        /**
         * 0全部
         */
        int ALL = 0;
        /**
         * 6待支付尾款
         */
        int WAIT_PAY = 6;

    }


    /**
     * 我的保证金状态
     */
    @ModuleAnnotation("6bd5ebf6309781825fbd06dd08b29830-classes")
    interface DepositStatus {
        /**
         * 0待缴
         */
        int UNPAID = 0;
        /**
         * 1已缴纳
         */
        int PAID = 1;
        /**
         * 2已退回
         */
        int RETURNED = 2;
        /**
         * 3待退回
         */
        int TO_BE_RETURNED = 3;
        /**
         * 4转付款
         */
        int TRANSFERRED_PAYMENT = 4;
        /**
         * 5违约扣除
         */
        int DEFAULT_DEDUCTION = 5;
        /**
         * 6全部
         */
        int ALL = 6;
    }

    /**
     * 标的状态
     */
    @ModuleAnnotation("6bd5ebf6309781825fbd06dd08b29830-classes")
    interface SubjectMatter {
        /**
         * 待保证金
         */
        int WAIT_INSURANCE = 0;
        /**
         * 待拍卖
         */
        int WAIT_AUCTION = 1;
        /**
         * 拍卖中
         */
        int DO_AUCTION = 2;
        /**
         * 已拍卖
         */
        int ALREADY_AUCTION = 3;
        /**
         * 未拍卖
         */
        int NOT_AUCTION = 4;
        /**
         * 全部
         */
        int ALL = 5;
    }
}
