/*
 * Product share bottom sheet that adds a horizontal row of two local actions next to the inherited
 * share platforms. newInstance puts the ShareInfo into the arguments, bindView builds the local
 * row after the parent has bound its views, and a tap on that row is routed by position to an
 * OnLocalShareClickListener, with an analytics event logged and the dialog dismissed. showShare
 * keeps the parent's sharing and only adds analytics events for two platform keys.
 */
package cn.sylarel.merchants.app.store.views;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.sylarel.lib.base.adapter.BaseViewHolder;
import cn.sylarel.lib.base.adapter.QuickRecyclerAdapter;
import cn.sylarel.lib.base.manager.AnalyticsManager;
import cn.sylarel.lib.base.utils.RecyclerItemClickListener;
import cn.sylarel.merchants.app.store.R;
import cn.sylarel.merchants.lib.share.ShareBottomDialog;
import cn.sylarel.merchants.lib.share.ShareInfo;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.ArrayList;
import java.util.List;

@ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
public class ProductShareDialog extends ShareBottomDialog {
    private RecyclerView mRecyclerViewLocal;
    private List<SharePlatform> mLocalSharePlatforms;
    private QuickRecyclerAdapter<SharePlatform> mRecyclerAdapter;
    private OnLocalShareClickListener mOnLocalShareClickListener;

    /**
     * Use this instead of the constructor so the ShareInfo is in the arguments under "SHARE_INFO".
     */
    public static ProductShareDialog newInstance(ShareInfo shareInfo) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("SHARE_INFO", shareInfo);
        ProductShareDialog dialog = new ProductShareDialog();
        dialog.setArguments(bundle);
        return dialog;
    }

    /**
     * Without a listener, taps on the local row do nothing and the dialog stays open.
     */
    public void setOnLocalShareClickListener(OnLocalShareClickListener listener) {
        mOnLocalShareClickListener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_product_share;
    }

    @Override
    public void bindView(View view) {
        // The parent binds its own views first; the local row is added on top of that.
        super.bindView(view);
        mRecyclerViewLocal = (RecyclerView) view.findViewById(R.id.recycler_local_platforms);
        // Horizontal list so the two local actions sit in one row.
        mRecyclerViewLocal.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        mRecyclerAdapter = new QuickRecyclerAdapter<SharePlatform>(getContext(), new int[]{R.layout.promotion_share_item}) {
            @Override
            protected void convert(BaseViewHolder holder, SharePlatform platform, int position) {
                holder.setText(R.id.textView1, platform.getName());
                holder.setImageResource(R.id.imageView1, platform.getIcon());
            }
        };
        mRecyclerViewLocal.setAdapter(mRecyclerAdapter);
        mRecyclerViewLocal.addOnItemTouchListener(new RecyclerItemClickListener(getContext(), mRecyclerViewLocal,
                new RecyclerItemClickListener.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        if (mOnLocalShareClickListener == null) return;
                        // Positions map to the list built below: 0 is the hot product entry, 1 the
                        // clear product entry; reordering that list changes which callback runs.
                        if (position == 0) {
                            AnalyticsManager.onEvent(getContext(), "b_productcontrol_generalize");
                            mOnLocalShareClickListener.onPromoteProductClick();
                        } else if (position == 1) {
                            AnalyticsManager.onEvent(getContext(), "b_productcontrol_acquisition");
                            mOnLocalShareClickListener.onClearProductClick();
                        }
                        // Closes the dialog after either callback, without failing if the host's
                        // state was already saved.
                        dismissAllowingStateLoss();
                    }

                    @Override
                    public void onItemLongClick(View view, int position) {

                    }
                }));

        // Both entries are built each time the view is bound and replace whatever the adapter
        // held.
        mLocalSharePlatforms = new ArrayList<>(2);
        mLocalSharePlatforms.add(new SharePlatform("hotProduct", "hot", R.drawable.platform_hot_product, "热销产品", "", "", 1));
        mLocalSharePlatforms.add(new SharePlatform("clearProduct", "clear", R.drawable.platform_clear_product, "库存收购", "", "", 1));
        mRecyclerAdapter.replaceAll(mLocalSharePlatforms);
    }

    @Override
    public void showShare(Context context, SharePlatform sharePlatform, ShareInfo shareInfo) {
        // The parent still performs the share; this override only adds analytics for the copy link
        // and customer keys, other platforms add nothing.
        super.showShare(context, sharePlatform, shareInfo);
        switch (sharePlatform.getPlatform()) {
            case "copyLink":
                AnalyticsManager.onEvent(getContext(), "b_component_copylink");
                break;
            case "customer":
                AnalyticsManager.onEvent(getContext(), "b_component_linkman");
                break;
            default:
                break;
        }
    }

    /**
     * Callbacks for the two local actions; each one is called at most once before the dialog is
     * dismissed.
     */
    @ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
    public interface OnLocalShareClickListener {
        void onPromoteProductClick();

        void onClearProductClick();
    }
}
