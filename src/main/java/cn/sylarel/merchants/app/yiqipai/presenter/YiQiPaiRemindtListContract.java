/*
 * Pairs a presenter and a list view for the reminder/favorite listing: the presenter loads pages
 * by type with a refresh flag and cancels one entry by id and type.
 */
package cn.sylarel.merchants.app.yiqipai.presenter;

import cn.sylarel.lib.base.IListView;
import cn.sylarel.lib.base.IPresenter;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("6bd5ebf6309781825fbd06dd08b29830-classes")
public interface YiQiPaiRemindtListContract {
    @ModuleAnnotation("6bd5ebf6309781825fbd06dd08b29830-classes")
    interface Presenter extends IPresenter<View> {

        /**
         * 获取预约/收藏列表数据
         */
        void getListData(int type,final boolean isRefresh);

        /**
         * 根据拍品id，取消预约/收藏
         */
        void deleteItem(int auctionId,int type);
    }

    /**
     * The view adds nothing to IListView; list updates go through its inherited methods.
     */
    @ModuleAnnotation("6bd5ebf6309781825fbd06dd08b29830-classes")
    interface View extends IListView{

    }
}
