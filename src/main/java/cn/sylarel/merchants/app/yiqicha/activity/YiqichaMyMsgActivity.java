/*
 * Shows the user's messages as a paged list and lets them mark one or all messages as read through
 * YiqichaMyMsgPresenter. Tapping a row asks the presenter to mark that message read, then opens
 * its link through Routers. The "set all read" view asks the presenter to mark everything read,
 * and the setReadAllSuccess callback reloads from the first page. Every request first puts the
 * adapter footer into its loading state, and showFoot later switches the footer with false as its
 * last argument.
 */
package cn.sylarel.merchants.app.yiqicha.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.sylarel.lib.base.adapter.QuickRecyclerAdapter;
import cn.sylarel.lib.base.utils.Routers;
import cn.sylarel.lib.base.widgets.BaseListActivity;
import cn.sylarel.merchants.app.yiqicha.R;
import cn.sylarel.merchants.app.yiqicha.adapter.PostMsgAdapter;
import cn.sylarel.merchants.app.yiqicha.model.response.YiqichaMsgListResponse;
import cn.sylarel.merchants.app.yiqicha.presenter.YiqichaMyMsgContract;
import cn.sylarel.merchants.app.yiqicha.presenter.YiqichaMyMsgPresenter;

import com.alberio.muf.plugin.ModuleAnnotation;

/**
 * @describe 一企查我的消息列表
 */
@ModuleAnnotation("aaff06e4fb2cdf8cb7dd3f34beaebed5-classes")
public class YiqichaMyMsgActivity extends BaseListActivity<YiqichaMsgListResponse, YiqichaMyMsgPresenter> implements YiqichaMyMsgContract.View {

    /**
     * Assigned in assignViews and given its listener in registerListeners, so assignViews must run
     * first or the listener call would hit null.
     */
    private TextView mTvSetAllRead;

    public static void start(Context context) {
        Intent intent = new Intent(context, YiqichaMyMsgActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void getExtras(Bundle bundle) {

    }

    @Override
    protected boolean isRegisterEventBus() {
        // This screen declares no @Subscribe methods, so it has nothing to receive from the event
        // bus.
        return false;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_yiqicha_my_post_msg;
    }

    @Override
    protected void assignViews() {
        super.assignViews();
        mTvSetAllRead = findViewById(R.id.tv_set_all_read);
        mLoadingLayout.setEmptyImage(R.drawable.ic_yiqicha_empty);
    }

    @Override
    protected void registerListeners() {
        super.registerListeners();

        ((PostMsgAdapter) mAdapter).setItemClickListener(new PostMsgAdapter.ItemClickListener() {
            @Override
            public void clickItem(YiqichaMsgListResponse response) {
                // The read request is sent before the screen leaves for the message's linked page.
                mPresenter.setSingleMsgRead(response.getCommentId());
                Routers.open(response.getLink(), mContext);
            }
        });

        mTvSetAllRead.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.setAllMsgRead();
            }
        });
    }

    @Override
    protected QuickRecyclerAdapter<YiqichaMsgListResponse> createAdapter() {
        // The casts to PostMsgAdapter in this class depend on this factory returning that type.
        return new PostMsgAdapter(mContext);
    }

    @Override
    protected void requestData(boolean isRefresh) {
        //首先显示加载view
        ((PostMsgAdapter) mAdapter).showFootView(true, null, true);
        // isRefresh is passed through unchanged, so the presenter decides whether to reload from
        // the start or fetch the next page.
        mPresenter.getMsgLists(isRefresh);
    }

    @Override
    protected YiqichaMyMsgPresenter initPresenter() {
        return new YiqichaMyMsgPresenter();
    }

    @Override
    protected void doAction() {
        // The first load is a refresh.
        requestData(true);
    }

    @Override
    public void setReadAllSuccess() {
        // Reloads the whole list so that every row shows the read state after marking all read.
        requestData(true);
    }

    @Override
    public void showFoot() {
        ((PostMsgAdapter) mAdapter).showFootView(true, null, false);
    }
}
