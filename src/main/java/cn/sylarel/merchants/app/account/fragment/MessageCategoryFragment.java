/*
 * Shows the user's message categories as a list, filled by the presenter and drawn by the category
 * adapter. The base list fragment drives loading: doAction shows the loading view and asks for
 * data, and every request, refresh or not, becomes one presenter call for the categories. Tapping
 * a row first asks the presenter to mark that category's type as read, then opens the message list
 * screen for the tapped category. The other callbacks of the shared message contract are left
 * empty.
 */
package cn.sylarel.merchants.app.account.fragment;

import android.os.Bundle;
import android.view.View;

import cn.sylarel.merchants.app.account.R;
import cn.sylarel.merchants.app.account.activity.MessageListActivity;
import cn.sylarel.merchants.app.account.adapter.MessageCategoryAdapter;
import cn.sylarel.merchants.app.account.model.response.MessageCategory;
import cn.sylarel.merchants.app.account.presenter.MessageContract;
import cn.sylarel.merchants.app.account.presenter.MessagePresenter;
import cn.sylarel.lib.base.BaseListFragment;
import cn.sylarel.lib.base.model.response.AdvResponse;
import cn.sylarel.lib.base.model.response.ShowWeChatResponse;
import cn.sylarel.lib.base.adapter.QuickRecyclerAdapter;
import cn.sylarel.lib.base.utils.RecyclerItemClickListener;

import com.netease.nimlib.sdk.msg.model.RecentContact;

import java.util.List;

public class MessageCategoryFragment extends BaseListFragment<MessageCategory, MessagePresenter> implements MessageContract.View {

    @Override
    protected void assignViews(View view) {
        super.assignViews(view);
        // Empty-state text ("no new messages for now") and image shown by the inherited loading
        // layout, set after the base view setup.
        mLoadingLayout.setEmptyText("暂无新消息~").setEmptyImage(R.drawable.ic_message_empty);
    }

    @Override
    protected QuickRecyclerAdapter<MessageCategory> createAdapter() {
        return new MessageCategoryAdapter(getActivity());
    }

    @Override
    protected void requestData(boolean isRefresh) {
        // isRefresh is ignored, so a refresh and any later load send the same whole-list request
        // with no paging.
        mPresenter.requestMessage();
    }

    @Override
    protected MessagePresenter initPresenter() {
        return new MessagePresenter();
    }

    @Override
    protected void getExtras(Bundle args) {
    }

    @Override
    protected void registerListeners() {
        super.registerListeners();
        mRecyclerView.addOnItemTouchListener(new RecyclerItemClickListener(getActivity(), mRecyclerView,
                new RecyclerItemClickListener.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        MessageCategory messageCategory = mAdapter.getItem(position);
                        // The read mark is sent before the new screen starts, using the category
                        // object at the tapped position.
                        mPresenter.readMessageMark(messageCategory.getType());
                        MessageListActivity.start(getActivity(), messageCategory);
                    }

                    // Long presses are given no action.
                    @Override
                    public void onItemLongClick(View view, int position) {

                    }
                }));

    }

    @Override
    protected boolean isRegisterEventBus() {
        return false;
    }

    @Override
    protected void doAction() {
        // The loading view appears before the request, and the true refresh flag has no effect
        // because requestData ignores it.
        showLoadingView();
        requestData(true);
    }

    // This screen asks only for the categories and marks them read; the customer-service, WeChat,
    // advert and chat answers of the shared contract are never requested here.
    @Override
    public void onRefreshCustomerService(String accid, String shopId) {
    }

    @Override
    public void showIsShowWeChat(ShowWeChatResponse response) {
    }

    @Override
    public void showAdvList(List<AdvResponse.AdvItemEntity> advList, int position) {
    }

    @Override
    public void showChatUserSuccess(RecentContact contact) {
    }

    @Override
    public void showChatUserFail() {
    }
}
