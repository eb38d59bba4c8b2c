/*
 * Declares the buyer bid-record screen's view and presenter. The presenter loads records either as
 * a pull-down refresh or as a further page. The view receives the records together with that same
 * refresh flag, a bid count as a String, errors and the end of a refresh.
 */
package cn.sylarel.merchants.app.yiqipai.presenter;

import cn.sylarel.lib.base.IPresenter;
import cn.sylarel.lib.base.IView;
import cn.sylarel.merchants.app.yiqipai.model.result.BidRecord;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.List;

/** * @Description: 买家出价记录 */
@ModuleAnnotation("6bd5ebf6309781825fbd06dd08b29830-classes")
public interface YiQiPaiBuyRecordContract {

    /**
     * YiQiPaiBuyRecordPresenter passes its own isRefresh argument straight through to
     * showBuyRecord. The count reaches showTitleWithCount as the String returned by the response.
     */
    @ModuleAnnotation("6bd5ebf6309781825fbd06dd08b29830-classes")
    interface View extends IView {

        /**
         * 展示买家出价信息
         * @param refresh
         * @param records 出价记录
         */
        void showBuyRecord(boolean refresh, List<BidRecord> records);

        /**
         * 获取出价记录次数
         * @param count 出价次数
         */
        void showTitleWithCount(String count);

        /**
         * 获取出价信息失败
         */
        void showError();

        /**
         * 刷新完成
         */
        void refreshComplete();
    }

    /**
     * The presenter implementation also needs an item id set through its own setItemId before
     * getBuyRecord is called.
     */
    @ModuleAnnotation("6bd5ebf6309781825fbd06dd08b29830-classes")
    interface Presenter extends IPresenter<YiQiPaiBuyRecordContract.View> {

        /**
         * 获取商品出价
         * @param refresh 是否下拉刷新
         */
        void getBuyRecord(boolean refresh);

    }
}
