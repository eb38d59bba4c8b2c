/*
 * Shows a lazily loaded list of order reviews that can be filtered by rating tag and by a hide
 * toggle, and uses a presenter to fetch pages. Two fields, level (tag position 0–3) and hide (0 or
 * 1), make up the filter state. Every reload passes them to mPresenter.requestData, so changing
 * either one restarts the list from the first page. The status from the arguments is handed to the
 * presenter in getExtras. A pull refresh also posts a RefreshOrderInfoFromPullRefreshEvent.
 * removalEvaluation drops one row and switches to the empty view once the list is empty.
 */
package cn.sylarel.merchants.app.order.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.sylarel.lib.base.BaseLazyFragment;
import cn.sylarel.lib.base.adapter.QuickRecyclerHeadFootAdapter;
import cn.sylarel.lib.base.utils.ToastUtils;
import cn.sylarel.lib.base.widgets.FlowTagLayout;
import cn.sylarel.merchants.app.order.R;
import cn.sylarel.merchants.app.order.adapter.CommentManagementAdapter;
import cn.sylarel.merchants.app.order.adapter.EvaluteTypeAdapter;
import cn.sylarel.merchants.app.order.model.event.RefreshOrderInfoFromPullRefreshEvent;
import cn.sylarel.merchants.app.order.model.response.CommentManagementData;
import cn.sylarel.merchants.app.order.presenter.CommentManagementContract;
import cn.sylarel.merchants.app.order.presenter.CommentManagementPresenter;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

@ModuleAnnotation("01af83789689a71fd8e23e2c315c0af1-classes")
public class CommentManagementFragment extends BaseLazyFragment<CommentManagementData.ListDTO, CommentManagementPresenter> implements CommentManagementContract.View {
    /**
     * Bundle key that carries status from newInstance to getExtras.
     */
    private static final String KEY_STATUS = "KEY_STATUS";

    FlowTagLayout tagviewComment;

    /**
     * Placeholder until getExtras overwrites it with the argument value.
     */
    private int status = -101;

    ImageView ivHideBot;
    LinearLayout llHideBot;

    //对应评价类型初始化
    private int level = 0;
    //是否隐藏评价 0显示 1隐藏
    private int hide = 0;
    /**
     * Created in registerListeners; supplies the four rating tags to tagviewComment.
     */
    EvaluteTypeAdapter evaluteTypeAdapter;

    /**
     * The status goes into the arguments bundle and later reaches the presenter through getExtras.
     */
    public static CommentManagementFragment newInstance(int status) {

        Bundle args = new Bundle();
        args.putInt(KEY_STATUS, status);
        CommentManagementFragment fragment = new CommentManagementFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void assignViews(View rootView) {
        super.assignViews(rootView);
        tagviewComment = (FlowTagLayout) rootView.findViewById(R.id.tagview_comment);
        ivHideBot=(ImageView) rootView.findViewById(R.id.iv_hide_bot);
        llHideBot=(LinearLayout) rootView.findViewById(R.id.ll_hide_bot);
    }

    @Override
    protected void initData() {
        // Fetches only when the adapter has no rows, so coming back to a filled list does not
        // reload it; the request uses the current level and hide.
        if (this.mAdapter.isEmpty()) {
            this.mPresenter.requestData(true, level, hide);
        }
    }
    public final int FLOW_TAG_CHECKED_SINGLE = 1;
    private final List<String> mCommentTags = new ArrayList<>();

    @Override
    protected void registerListeners() {
        // Runs before the click listener is set and relies on assignViews having already found
        // ivHideBot, so the icon matches the starting hide value of 0.
        setHideBot();
        super.registerListeners();
        llHideBot.setOnClickListener(v -> {
            // Flips hide between 0 and 1. For example, with hide at 0 a tap sets it to 1, shows
            // ic_choose_nor, and reloads from the first page with the same level.
            if (hide==0){
                hide=1;
            }else {
                hide=0;
            }
            setHideBot();
            mPresenter.requestData(true, level, hide);

        });
        evaluteTypeAdapter = new EvaluteTypeAdapter(getActivity());
        tagviewComment.setAdapter(evaluteTypeAdapter);
        tagviewComment.setTagCheckedMode(FLOW_TAG_CHECKED_SINGLE);
        // List order fixes the position-to-level mapping: 0 "全部", 1 "好评", 2 "中评", 3 "差评"; tapping
        // "中评" sends level 2.
        evaluteTypeAdapter.replaceAll(Arrays.asList("全部", "好评", "中评", "差评"));
        // Preselects position 0 so the highlighted tag matches level's starting value of 0.
        tagviewComment.setSelected(Arrays.asList(0));
        tagviewComment.setOnItemClickListener(new FlowTagLayout.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // The tapped position becomes the level field, used by pull refresh and the hide
                // toggle as well.
                level = position;
                mPresenter.requestData(true, level, hide);
            }
        });
    }

    public void setHideBot(){
        // Icon state mirrors hide: 1 uses ic_choose_nor, 0 uses ic_choose_normal.
        if (hide==1){
            ivHideBot.setBackgroundResource(R.drawable.ic_choose_nor);
        }else {
            ivHideBot.setBackgroundResource(R.drawable.ic_choose_normal);

        }
    }


    @Override
    protected QuickRecyclerHeadFootAdapter createAdapter() {
        return new CommentManagementAdapter(getActivity());
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_comment_management;
    }

    @Override
    protected void requestData(boolean isFirstClick) {
        // A first-page refresh also tells subscribers of RefreshOrderInfoFromPullRefreshEvent to
        // reload; the flag itself is passed to the presenter unchanged.
        if (isFirstClick) {
            EventBus.getDefault().post(new RefreshOrderInfoFromPullRefreshEvent());
        }
        mPresenter.requestData(isFirstClick, level, hide);
    }

    @Override
    protected CommentManagementPresenter initPresenter() {
        return new CommentManagementPresenter();
    }

    @Override
    protected void getExtras(Bundle extras) {
        // Depends on mPresenter already existing; the status is pushed into the presenter right
        // away.
        this.status = extras.getInt(KEY_STATUS);
        this.mPresenter.setStatus(this.status);
    }

    @Override
    protected void doAction() {
        // Sets up the empty state before any data arrives, so showEmptyView shows this image and
        // text.
        this.mLoadingLayout.setEmptyImage(R.drawable.ic_empty).setEmptyText(this.mContext.getString(R.string.you_have_no_relevant_order));
        // The cast depends on createAdapter returning a CommentManagementAdapter; the adapter gets
        // the presenter so rows can start requests.
        if (this.mAdapter != null) {
            ((CommentManagementAdapter) this.mAdapter).setPresenter(this.mPresenter);
        }
    }

    public void showEmptyDataw(){
        super.showEmptyView();
    }

    public void showRecyclerViewFoot(){
        (( QuickRecyclerHeadFootAdapter)mAdapter).showFootView(true);
    }

    /**
     * Shows a success toast and removes row pos. When that was the last row, it switches to the
     * empty view.
     */
    public void removalEvaluation(int pos){
        ToastUtils.showShortToast(mContext,"回复成功！");
        mAdapter.remove(pos);
        if (mAdapter.isEmpty()){
            showEmptyDataw();
        }
    }

    @Override
    protected boolean isRegisterEventBus() {
        // The fragment only posts events and declares no @Subscribe methods, so it opts out of
        // registration.
        return false;
    }
}
