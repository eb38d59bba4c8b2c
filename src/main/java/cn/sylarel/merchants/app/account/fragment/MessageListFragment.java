/*
 * Shows one category of messages as a list on top of BaseListFragment, which provides the recycler
 * view, adapter slot and loading layout. newInstance stores the category in the arguments, and
 * onCreate copies it into mMessageCategory. doAction passes the category to the presenter with
 * setType, then shows loading and requests the first data. The category also picks the adapter
 * form, and tapping a row opens that message's URL in an H5 page.
 */
package cn.sylarel.merchants.app.account.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import cn.sylarel.lib.base.BaseListFragment;
import cn.sylarel.lib.base.adapter.QuickRecyclerAdapter;
import cn.sylarel.lib.base.utils.RecyclerItemClickListener;
import cn.sylarel.lib.base.utils.Routers;
import cn.sylarel.merchants.app.account.R;
import cn.sylarel.merchants.app.account.adapter.MessageListAdapter;
import cn.sylarel.merchants.app.account.model.response.Message;
import cn.sylarel.merchants.app.account.presenter.MessageListContract;
import cn.sylarel.merchants.app.account.presenter.MessageListPresenter;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("d9affc7cc981867b9c01c7a9ed128d8d-classes")
public class MessageListFragment extends BaseListFragment<Message, MessageListPresenter>
        implements MessageListContract.View {
    /**
     * Bundle key shared by newInstance and onCreate.
     */
    private static final String KEY_MESSAGE_CATEGORY = "MESSAGE_CATEGORY";

    /**
     * Stays 0 when the fragment is created without arguments.
     */
    private int mMessageCategory;

    public MessageListFragment() {
    }

    /**
     * Storing the category in the arguments rather than a field lets the value come back when the
     * system re-creates the fragment.
     */
    public static MessageListFragment newInstance(int category) {
        Bundle args = new Bundle();
        args.putInt(KEY_MESSAGE_CATEGORY, category);
        MessageListFragment fragment = new MessageListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getInt returns 0 if the key is absent.
        if (getArguments() != null)
            mMessageCategory = getArguments().getInt(KEY_MESSAGE_CATEGORY);
    }

    @Override
    protected void getExtras(Bundle savedInstanceState) {

    }

    @Override
    protected void assignViews(View view) {
        super.assignViews(view);
        // Text and image shown by the loading layout when the list comes back empty.
        mLoadingLayout.setEmptyText("暂无新消息~").setEmptyImage(R.drawable.ic_message_empty);
    }

    @Override
    protected void registerListeners() {
        super.registerListeners();
        // RecyclerItemClickListener turns touches into a row position. Long press is left
        // unhandled.
        mRecyclerView.addOnItemTouchListener(new RecyclerItemClickListener(getActivity(), mRecyclerView, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The position indexes the adapter directly, so it must match the adapter's
                // current data.
                String mUrl = mAdapter.getItem(position).getUrl();
                Routers.openH5(mUrl, getActivity(), "详情");
            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        }));
    }

    @Override
    protected QuickRecyclerAdapter<Message> createAdapter() {
        // 分类 3 和 7 使用带标记的适配器
        return mMessageCategory == 3 || mMessageCategory == 7 ?
                new MessageListAdapter(getActivity(), true) : new MessageListAdapter(getActivity());
    }

    @Override
    protected void requestData(boolean needShowLoading) {
        // Loading and paging go through the presenter, which uses the type set in doAction.
        mPresenter.requestData(needShowLoading);
    }

    @Override
    protected boolean isRegisterEventBus() {
        return false;
    }

    @Override
    protected MessageListPresenter initPresenter() {
        return new MessageListPresenter();
    }

    @Override
    protected void doAction() {
        // setType has to come before the first requestData so the presenter fetches the right
        // category.
        mPresenter.setType(mMessageCategory);
        showLoadingView();
        requestData(true);
    }
}
