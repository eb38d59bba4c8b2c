/*
 * Shows the AiReference list passed in the arguments as a four-column grid and keeps its selection
 * in step with the screen held by the host AiProdImageActivity. getExtras reads the list, and
 * doAction hands it to the adapter and captures the host. The selection is then re-applied from
 * the host in onResume and whenever the fragment becomes visible to the user. The fragment uses no
 * presenter and registers no listeners.
 */
package cn.sylarel.ai.ui.fragment;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.sylarel.ai.R;
import cn.sylarel.ai.model.AiReference;
import cn.sylarel.ai.ui.activity.AiProdImageActivity;
import cn.sylarel.ai.ui.adapter.ImageScreenAdapter;
import cn.sylarel.lib.base.BaseFragment;
import cn.sylarel.lib.base.BasePresenter;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.ArrayList;
import java.util.List;

@ModuleAnnotation("347b2be892abc52cbbf818e6deb91bbd-classes")
public class ImageScreenFragment extends BaseFragment {

    private RecyclerView mRecyclerView;
    private ImageScreenAdapter mAdapter;
    private List<AiReference> aiReferenceList;
    public static String KEY_DATA = "KEY_DATA";
    /**
     * Set in doAction; until then onResume and setUserVisibleHint skip the selection sync because
     * of their null checks.
     */
    private AiProdImageActivity mActivity;

    public static ImageScreenFragment getInstance(ArrayList<AiReference> list) {
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList(KEY_DATA, list);
        ImageScreenFragment fragment = new ImageScreenFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_image_screen;
    }

    @Override
    protected void assignViews(View view) {
        mRecyclerView = view.findViewById(R.id.recycler_view);
        mRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 4));
        mAdapter = new ImageScreenAdapter(mContext);
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    protected void getExtras(Bundle bundle) {
        if (bundle != null && bundle.containsKey(KEY_DATA)) {
            aiReferenceList = bundle.getParcelableArrayList(KEY_DATA);
        }
    }

    @Override
    protected void doAction() {
        // The cast throws ClassCastException if any other activity hosts this fragment.
        mActivity = (AiProdImageActivity) getActivity();
        // Without the KEY_DATA argument the grid stays empty.
        if (aiReferenceList != null) {
            mAdapter.replaceAll(aiReferenceList);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-applies the host's current screen on every resume, so a choice made while this
        // fragment was away shows when it comes back.
        if (mActivity != null) {
            AiReference aiScreen= mActivity.getAiScreen();
            if (mAdapter != null && aiScreen != null) {
                mAdapter.setSelectedScreen(aiScreen);
            }
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // May be called before doAction or before the views exist, so both mActivity and mAdapter
        // are checked before use.
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            if (mActivity != null) {
                AiReference aiScreen = mActivity.getAiScreen();
                // 当前fragment只有在当前可见时才会执行这里
                if (mAdapter != null && aiScreen != null) {
                    mAdapter.setSelectedScreen(aiScreen);
                }
            }
        }
    }

    @Override
    protected boolean isRegisterEventBus() {
        return false;
    }

    @Override
    protected BasePresenter initPresenter() {
        // Returns null because this screen has no presenter.
        return null;
    }

    @Override
    protected void registerListeners() {

    }
}
