/*
 * Declares the paged message fetch and the status-switch read, with the view getting pages through
 * its IListView methods.
 */
package cn.sylarel.merchants.app.yiqicha.presenter;

import cn.sylarel.lib.base.IListView;
import cn.sylarel.lib.base.IPresenter;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("aaff06e4fb2cdf8cb7dd3f34beaebed5-classes")
public interface MallGuardNewsContract {
    @ModuleAnnotation("aaff06e4fb2cdf8cb7dd3f34beaebed5-classes")
    interface Presenter extends IPresenter<View> {
        /**
         * isRefresh true asks for the first page; false asks for the page after the last one
         * loaded.
         */
        void getAiGuardMsgList(int type, boolean isRefresh);

        void getAiGuardMsgGetStatus();
    }

    @ModuleAnnotation("aaff06e4fb2cdf8cb7dd3f34beaebed5-classes")
    interface View extends IListView {
        void showOnRefreshComplete();

        void showEmpty();

        void showAiGuardMsgGetStatus(int switchString);
    }
}
