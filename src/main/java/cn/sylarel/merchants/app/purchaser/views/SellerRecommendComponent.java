/*
 * Shows a horizontal list of recommended shops with a refresh link. It reports user actions as
 * FocusShopDynamicsItemEvent posts on the default EventBus and does not change any data itself.
 * The refresh link posts CHANGE. In each row, the avatar opens the shop detail route and the focus
 * button posts FOCUS or CANCEL_FOCUS with the shop id. New data arrives only through
 * setSourceData, which replaces the adapter's list, so a focus change appears only after a caller
 * passes updated beans.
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
import cn.sylarel.lib.base.widgets.RoundImageView;
import cn.sylarel.merchants.app.purchaser.R;
import cn.sylarel.merchants.app.purchaser.model.event.FocusShopDynamicsItemEvent;
import cn.sylarel.merchants.app.purchaser.model.response.FocusRecommendResponse;

import com.jakewharton.rxbinding.view.RxView;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

@ModuleAnnotation("cb2db9448b453609586749a9f3b4ee3d-classes")
public class SellerRecommendComponent extends FrameLayout {
    private RecyclerView rvSellerRecommend;
    private TextView tvRefresh;
    private SellerRecommendAdapter mAdapter;
    private Context mContext;


    /**
     * Both shorter constructors pass null attributes and style 0 down, so inflation and view setup
     * happen in one place.
     */
    public SellerRecommendComponent(@NonNull Context context) {
        this(context, null);
    }

    public SellerRecommendComponent(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SellerRecommendComponent(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        // The layout is inflated into this view itself, which lets findViewById in initViews find
        // its children.
        inflate(context, R.layout.component_seller_recommend, this);
        initViews();
    }

    private void initViews() {
        tvRefresh = (TextView) findViewById(R.id.tv_refresh);
        rvSellerRecommend = (RecyclerView) findViewById(R.id.rv_seller_recommend);

        rvSellerRecommend.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        mAdapter = new SellerRecommendAdapter(mContext);
        rvSellerRecommend.setAdapter(mAdapter);

        // Taps within one second of the last accepted one are dropped, so a double tap posts a
        // single CHANGE event.
        RxView.clicks(tvRefresh)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe((aVoid -> EventBus.getDefault().post(new FocusShopDynamicsItemEvent(FocusShopDynamicsItemEvent.ItemAction.CHANGE))));

    }

    /**
     * Replaces every shown row with the given beans.
     */
    public void setSourceData(List<FocusRecommendResponse.StoreBean> dataBeans) {
        if (mAdapter != null) {
            mAdapter.replaceAll(dataBeans);
        }


    }

    @ModuleAnnotation("cb2db9448b453609586749a9f3b4ee3d-classes")
    private static class SellerRecommendAdapter extends QuickRecyclerAdapter<FocusRecommendResponse.StoreBean> {

        public SellerRecommendAdapter(Context context) {
            super(context, new int[]{R.layout.adapter_seller_recommend});
        }

        @Override
        protected void convert(final BaseViewHolder helper, final FocusRecommendResponse.StoreBean item, int position) {
            // A null bean leaves the recycled row showing whatever it held before.
            if (item != null) {
                final TextView tvShopFocus = helper.getView(R.id.tv_shop_focus);
                tvShopFocus.setSelected(item.isFocused());
                tvShopFocus.setText(item.isFocused() ? "已关注" : "关注");
                final RoundImageView ivShopAvatar = helper.getView(R.id.iv_shop_avatar);
                ImageHelper.loadImage(mContext, StringUtils.noNullString(item.getShopIcon()), ivShopAvatar);
                helper.setImageResource(R.id.iv_state, item.isAuthStatus() ? R.drawable.pic_yirenzheng : R.drawable.pic_weirenzheng);
                helper.setText(R.id.tv_shop_name, StringUtils.noNullString(item.getShopName()));
                // The empty-string branch clears main-business text left from a shop previously
                // bound to this reused row.
                if (StringUtils.isNotEmpty(item.getMainSell())) {
                    helper.setText(R.id.tv_shop_main, "主营：" + item.getMainSell());
                } else {
                    helper.setText(R.id.tv_shop_main, "");
                }

                // A new click subscription is made on each bind, throttled to one tap per second.
                RxView.clicks(ivShopAvatar)
                        .throttleFirst(1, TimeUnit.SECONDS)
                        .subscribe(aVoid -> {
                            //打开商铺详情
                            Routers.open("sylarel://shopDetail?id=" + item.getShopId(), mContext);
                        });
                RxView.clicks(tvShopFocus)
                        .throttleFirst(1, TimeUnit.SECONDS)
                        .subscribe(aVoid -> {
                            // Focus state is read at tap time, so the event follows the bean's
                            // current value rather than the value it had at bind time.
                            if (item.isFocused()) {
                                //取消关注
                                EventBus.getDefault().post(
                                        new FocusShopDynamicsItemEvent(FocusShopDynamicsItemEvent.ItemAction.CANCEL_FOCUS,
                                                item.getShopId()));
                            } else {
                                EventBus.getDefault().post(
                                        new FocusShopDynamicsItemEvent(FocusShopDynamicsItemEvent.ItemAction.FOCUS,
                                                item.getShopId()));
                            }

                        });
            }
        }
    }
}
