/*
 * Declares the contract for the message list screen: the presenter loads pages of messages and
 * marks one or all messages read, and the view shows a footer and confirms a read-all.
 */
package cn.sylarel.merchants.app.yiqicha.presenter;

import cn.sylarel.lib.base.IListView;
import cn.sylarel.lib.base.IPresenter;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("aaff06e4fb2cdf8cb7dd3f34beaebed5-classes")
public interface YiqichaMyMsgContract {

    @ModuleAnnotation("aaff06e4fb2cdf8cb7dd3f34beaebed5-classes")
    interface View extends IListView {
        void showFoot();
        void setReadAllSuccess();
    }

    @ModuleAnnotation("aaff06e4fb2cdf8cb7dd3f34beaebed5-classes")
    interface Presenter extends IPresenter<View> {

        void setAllMsgRead();

        void setSingleMsgRead(String msgId);

        void getMsgLists(boolean isRefresh);
    }
}
