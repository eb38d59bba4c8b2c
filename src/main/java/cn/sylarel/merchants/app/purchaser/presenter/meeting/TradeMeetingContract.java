/*
 * Defines the view and presenter pair for a trade meeting screen: the presenter loads a paged
 * meeting list into the list view and, separately, a list of highlight meetings that the view
 * receives through its own callback.
 */
package cn.sylarel.merchants.app.purchaser.presenter.meeting;

import cn.sylarel.lib.base.IListView;
import cn.sylarel.lib.base.IPresenter;
import cn.sylarel.merchants.app.purchaser.model.response.HighlightTradeMeeting;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.List;

@ModuleAnnotation("cb2db9448b453609586749a9f3b4ee3d-classes")
public interface TradeMeetingContract {

    @ModuleAnnotation("cb2db9448b453609586749a9f3b4ee3d-classes")
    interface View extends IListView {
        void showMeetingHighlightList(List<HighlightTradeMeeting> highlightTradeMeetings);
    }

    @ModuleAnnotation("cb2db9448b453609586749a9f3b4ee3d-classes")
    interface Presenter extends IPresenter<View> {
        void getTradeMeetingList(boolean isRefresh);
        void getMeetingHighlightList();
    }
}
