/*
 * Shows a pull-to-refresh list of shops for one scene and label, which
 * ShopModelTwoFragmentPresenter fetches page by page and ShopModelTwoAdapter renders. newInstance
 * packs the scene, label id, corner marker and background color into the arguments. getExtras
 * reads them back, hands the corner marker to the adapter and keeps the rest in fields. doAction
 * starts the first refresh and paints the list background, requestData drives later pages, and
 * showFoot swaps in a footer saying no more shops remain. An event bus subscription lets other
 * code turn pull-to-refresh on or off.
 */
package cn.sylarel.merchants.app.purchaser.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import cn.sylarel.lib.base.BaseListFragment;
import cn.sylarel.lib.base.utils.ScreenUtils;
import cn.sylarel.lib.base.widgets.DividerItemDecoration;
import cn.sylarel.merchants.app.purchaser.R;
import cn.sylarel.merchants.app.purchaser.adapter.ShopModelTwoAdapter;
import cn.sylarel.merchants.app.purchaser.model.event.ShopModelTwoRefreshEvent;
import cn.sylarel.merchants.app.purchaser.model.response.ShopModelTwoFragmentResponse;
import cn.sylarel.merchants.app.purchaser.presenter.ShopModelTwoFragmentContract;
import cn.sylarel.merchants.app.purchaser.presenter.ShopModelTwoFragmentPresenter;

import com.alberio.muf.plugin.ModuleAnnotation;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@ModuleAnnotation("cb2db9448b453609586749a9f3b4ee3d-classes")
public class ShopModelTwoFragment extends BaseListFragment<ShopModelTwoFragmentResponse.Shops,
        ShopModelTwoFragmentPresenter> implements ShopModelTwoFragmentContract.View {
    /**
     * These keys are used both for writing in newInstance and for reading in getExtras, so a key
     * changed in one place must also change in the other.
     */
    private static final String KEY_SCENES = "KEY_SCENES";
    private static final String KEY_LABELID = "KEY_LABELID";
    private static final String KEY_CORNER_MARKER = "CORNER_MARKER";
    private static final String KEY_COLOR = "COLOR";
    private String mScenes;
    private String mLabelId;
    private String mBgColor;

    public static ShopModelTwoFragment newInstance(String scenes, String labelId, String cornerMarker, String color) {
        ShopModelTwoFragment fragment = new ShopModelTwoFragment();
        Bundle args = new Bundle();
        args.putString(KEY_SCENES, scenes);
        args.putString(KEY_LABELID, labelId);
        args.putString(KEY_CORNER_MARKER, cornerMarker);
        args.putString(KEY_COLOR, color);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_shop_model_two;
    }


    @Override
    protected ShopModelTwoAdapter createAdapter() {
        return new ShopModelTwoAdapter(mContext);
    }

    /**
     * Before each request the footer is shown with no custom view and a true last flag. isRefresh
     * is passed to the presenter along with the scene and label read in getExtras.
     */
    @Override
    protected void requestData(boolean isRefresh) {
        ((ShopModelTwoAdapter) mAdapter).showFootView(true, null, true);
        mPresenter.getFragmentContent(mScenes, mLabelId, isRefresh);
    }

    @Override
    protected ShopModelTwoFragmentPresenter initPresenter() {
        return new ShopModelTwoFragmentPresenter();
    }

    @Override
    protected void getExtras(Bundle savedInstanceState) {
        // This calls into the adapter, so mAdapter must already exist when getExtras runs. A
        // missing or null corner marker becomes an empty string.
        String cornerMarker = savedInstanceState.getString(KEY_CORNER_MARKER, "");
        ((ShopModelTwoAdapter) mAdapter).setCornerMarker(cornerMarker);
        mScenes = savedInstanceState.getString(KEY_SCENES);
        mLabelId = savedInstanceState.getString(KEY_LABELID);
        // mBgColor may stay null here; doAction handles that case by falling back to white.
        mBgColor = savedInstanceState.getString(KEY_COLOR);
    }

    @Override
    protected void assignViews(View view) {
        // Base setup runs first, before the spacing decoration is attached to mRecyclerView.
        super.assignViews(view);
        // The spacing comes from ScreenUtils.dpToPx(10) cast to int, so any fractional pixel is
        // dropped.
        DividerItemDecoration itemDecoration = new DividerItemDecoration(mActivity, 0, (int) ScreenUtils.dpToPx(10));
        mRecyclerView.addItemDecoration(itemDecoration);
    }

    @Override
    protected void doAction() {
        requestData(true);
        // Color.parseColor throws on a null string or one it cannot parse, such as an unknown
        // color name. The catch then paints the list white instead of letting the exception
        // escape.
        try {
            mRecyclerView.setBackgroundColor(Color.parseColor(mBgColor));
        } catch (Exception e) {
            mRecyclerView.setBackgroundColor(Color.parseColor("#ffffff"));
        }

    }

    /**
     * Delivered on the main thread because it touches the refresh view. A null event is ignored;
     * otherwise the event's isRefresh value enables or disables pulling to refresh.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void shopModelTwoRefreshPost(ShopModelTwoRefreshEvent event) {
        if (event != null) {
            mPullToRefreshRecyclerView.setEnabled(event.isRefresh());
        }

    }

    @Override
    protected boolean isRegisterEventBus() {
        return true;
    }

    @Override
    public void showFoot() {
        // The footer is inflated against mRecyclerView without being attached, so it gets the
        // parent's layout params while the adapter decides where it goes.
        View footView = LayoutInflater.from(mContext).inflate(R.layout.item_recycleview_footer_simple, mRecyclerView, false);
        TextView noDataLeft = footView.findViewById(R.id.tv_simple_recycleview_foot);
        // This custom view replaces the plain footer that requestData shows, and the last flag
        // here is false where requestData passes true.
        noDataLeft.setText("没有更多商铺啦～");
        ((ShopModelTwoAdapter) mAdapter).showFootView(true, footView, false);
    }
}
