/*
 * Shows a horizontal strip of followed shops plus a tv_all view. The caller passes a list through
 * setSourceData, which replaces the adapter's contents, and each row shows the shop icon and name.
 * Tapping a row routes to that shop's detail page, and tapping tv_all opens the full followed-shop
 * list screen. Both click streams drop repeat taps within one second of the first, so a quick
 * double tap launches only one screen.
 */
package cn.sylarel.merchants.app.purchaser.views;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.sylarel.lib.base.adapter.BaseViewHolder;
import cn.sylarel.lib.base.adapter.QuickRecyclerAdapter;
import cn.sylarel.lib.base.utils.Routers;
import cn.sylarel.lib.base.utils.StringUtils;
import cn.sylarel.lib.base.utils.bitmap.ImageHelper;
import cn.sylarel.lib.base.widgets.RoundCornerImageView;
import cn.sylarel.merchants.app.purchaser.R;
import cn.sylarel.merchants.app.purchaser.activity.mine.FocusShopListActivity;
import cn.sylarel.merchants.app.purchaser.model.response.FocusShop;

import com.jakewharton.rxbinding.view.RxView;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.List;
import java.util.concurrent.TimeUnit;

@ModuleAnnotation("cb2db9448b453609586749a9f3b4ee3d-classes")
public class FocusShopComponent extends FrameLayout {
    private Context mContext;
    private RecyclerView rvFocusShop;
    private SimpleShopAdapter mAdapter;
    private TextView tvAll;

    public FocusShopComponent(@NonNull Context context) {
        this(context, null);
    }

    public FocusShopComponent(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FocusShopComponent(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        // Inflates the layout into this FrameLayout itself, so initViews can find the child views
        // directly on this view.
        inflate(context, R.layout.component_focus_shop, this);
        initViews();
    }

    private void initViews() {
        rvFocusShop = (RecyclerView) findViewById(R.id.rv_focus_shop);
        tvAll = (TextView) findViewById(R.id.tv_all);
        rvFocusShop.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        mAdapter = new SimpleShopAdapter(mContext);
        rvFocusShop.setAdapter(mAdapter);
        RxView.clicks(tvAll).throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(aVoid -> {
                    FocusShopListActivity.start(mContext);
                });
    }

    /**
     * Replaces every row with the given list.
     */
    public void setSourceData(List<FocusShop> list) {
        if (mAdapter != null) {
            mAdapter.replaceAll(list);
        }
    }

    @ModuleAnnotation("cb2db9448b453609586749a9f3b4ee3d-classes")
    private static class SimpleShopAdapter extends QuickRecyclerAdapter<FocusShop> {
        public SimpleShopAdapter(Context context) {
            super(context, new int[]{R.layout.adapter_simple_shop});
        }

        @Override
        protected void convert(BaseViewHolder helper, FocusShop focusShop, int pos) {
            // Null entries bind nothing. Each bind subscribes a fresh click stream on the row, so
            // after recycling the tap handler uses the shop this row now shows.
            if (focusShop != null) {
                RoundCornerImageView ivAvatar = (RoundCornerImageView) helper.getView(R.id.iv_shop_avatar);
                TextView tvName = (TextView) helper.getView(R.id.tv_shop_name);
                ImageHelper.loadImage(mContext, focusShop.getShopIcon(), ivAvatar);
                tvName.setText(StringUtils.noNullString(focusShop.getShopName()));
                RxView.clicks(helper.itemView).throttleFirst(1, TimeUnit.SECONDS)
                        .subscribe(aVoid -> {
                            // The route carries the shop id and asks for tab 0; for example, shop
                            // id 42 gives a route ending in id=42&tab=0.
                            Routers.open("sylarel://shopDetail?id=" + focusShop.getShopId() + "&tab=0", mContext);
                        });
            }
        }
    }
}
