/*
 * Shows a bottom popup that lists the coupons a product offers and lets the user claim one. The
 * constructor builds the popup, the list and the adapter once. Each showPopWindow call then
 * fetches the product's coupons and opens the popup at the bottom of the parent view. A claim tap
 * in the adapter calls back into continueGetCoupon with the coupon's type, id and list position.
 * On success, that row is marked as claimed in place. Both network results are dropped from the
 * list if the popup has been closed in the meantime.
 */
package cn.sylarel.merchants.app.coupon.widgets;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.sylarel.lib.base.http.BaseSubscriber;
import cn.sylarel.lib.base.http.HttpClientManager;
import cn.sylarel.lib.base.http.HttpResultFunc;
import cn.sylarel.lib.base.http.ParamsManager;
import cn.sylarel.lib.base.http.SchedulersCompat;
import cn.sylarel.lib.base.utils.ScreenUtils;
import cn.sylarel.lib.base.utils.ToastUtils;
import cn.sylarel.lib.base.widgets.DividerItemDecoration;
import cn.sylarel.merchants.app.coupon.R;
import cn.sylarel.merchants.app.coupon.adapter.ProductCouponAdapter;
import cn.sylarel.merchants.app.coupon.http.ApiService;
import cn.sylarel.merchants.app.coupon.model.response.ProductCouponResponse;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.HashMap;
import java.util.Map;

/**
 * Description: 商品详情页的优惠券弹框
 *
 */
@ModuleAnnotation("38d6368001c236ebcdd4da62dd86e481-classes")
public class ProductCouponPopHelper {
    /**
     * Used for the adapter, the layout manager, the divider and the success toast.
     */
    private Context mContext;
    private PopupWindow mPopupWindow;
    private ApiService mApiService;
    /**
     * Anchor view for showAtLocation; the popup is placed relative to its window.
     */
    private View mViewParent;
    private RecyclerView mRecyclerView;
    private ProductCouponAdapter mProductCouponAdapter;

    /**
     * onDismissListener is handed straight to the popup and fires on every dismissal, including
     * the close button.
     */
    public ProductCouponPopHelper(View viewParent, Context context, PopupWindow.OnDismissListener onDismissListener) {
        this.mContext = context;
        this.mViewParent = viewParent;
        initPopWindow(context, onDismissListener);
    }

    private void initPopWindow(Context context, PopupWindow.OnDismissListener onDismissListener) {
        View viewPop = LayoutInflater.from(context).inflate(R.layout.popup_product_coupon, null);
        // Full width and a fixed 350dp high. The final true makes the popup focusable, so touches
        // outside and the back key can dismiss it.
        mPopupWindow = new PopupWindow(viewPop, ViewGroup.LayoutParams.MATCH_PARENT, (int) ScreenUtils.dpToPx(350f), true);
        //设置动画
        mPopupWindow.setAnimationStyle(R.style.AnimationPopFromBottom);
        mPopupWindow.setOnDismissListener(onDismissListener);
        mApiService = HttpClientManager.getInstance().getApiService(ApiService.class);
        TextView textViewProductCouponClose = (TextView) viewPop.findViewById(R.id.tv_product_coupon_close);
        textViewProductCouponClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mPopupWindow.dismiss();
            }
        });

        // The adapter is created before it is attached, and its callback is set before any data
        // arrives.
        mProductCouponAdapter = new ProductCouponAdapter(mContext);
        mRecyclerView = (RecyclerView) viewPop.findViewById(R.id.rv_pop_product_coupon);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        mRecyclerView.setAdapter(mProductCouponAdapter);
        // Adds a 10dp gap between coupon rows.
        mRecyclerView.addItemDecoration(new DividerItemDecoration(mContext, 0, (int) ScreenUtils.dpToPx(10f)));
        mProductCouponAdapter.setCallback(new ProductCouponAdapter.GetCouponCallback() {
            @Override
            public void getCoupon(ProductCouponResponse.CouponInfo couponInfo, int pos) {
                // The position is passed on so the success handler can update the same row without
                // searching the list.
                continueGetCoupon(couponInfo.getType(), couponInfo.getCouponId(), pos);
            }
        });
    }

    /**
     * 显示popWindow
     *
     * @param productId 商品id
     */
    public void showPopWindow(String productId) {
        // A second call while the popup is open does nothing, so no duplicate request is made.
        if (mPopupWindow.isShowing()) {
            return;
        }
        // The request only starts here and its result arrives later. By then the popup is showing,
        // which the onNext check requires.
        requestAllCoupons(productId);
        mPopupWindow.showAtLocation(mViewParent, Gravity.BOTTOM, 0, 0);
    }

    /**
     * 获取某一商品下可领取优惠券接口
     *
     * @param productId 商品id
     */
    private void requestAllCoupons(String productId) {
        Map<String, Object> data = new HashMap<>();
        data.put("productIds", productId);
        Map<String, Object> params = ParamsManager.composeParams("mtop.marketing.coupon.product.list", data);
        mApiService.getProductAllCoupon(params)
                .compose(SchedulersCompat.applyIoSchedulers())
                .flatMap(new HttpResultFunc<ProductCouponResponse>())
                .subscribe(new BaseSubscriber<ProductCouponResponse>() {
                    @Override
                    public void onNext(ProductCouponResponse response) {
                        // Skips the update when the response is null or the popup was closed
                        // before the data came back.
                        if (response == null || mPopupWindow == null
                                || !mPopupWindow.isShowing()) {
                            return;
                        }
                        // Replaces the whole list, so rows from a previous product do not remain.
                        mProductCouponAdapter.replaceAll(response.getList());
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });
    }

    /**
     * 领取优惠券 接口
     *
     * @param type     优惠券类型
     * @param couponId 优惠券传id
     * @param position
     */
    private void continueGetCoupon(String type, String couponId, final int position) {
        Map<String, Object> map = new HashMap<>();
        map.put("type", type);
        map.put("couponId", couponId);
        Map<String, Object> params = ParamsManager.composeParams("mtop.marketing.coupon.get", map);
        mApiService.continuegetProductCoupon(params)
                .compose(SchedulersCompat.applyIoSchedulers())
                .flatMap(new HttpResultFunc<Object>())
                .subscribe(new BaseSubscriber<Object>() {
                    @Override
                    public void onNext(Object o) {
                        if (mPopupWindow != null && mPopupWindow.isShowing()) {
                            // Reads the item at the captured position at response time. This
                            // assumes the list has not been reordered or reloaded since the tap.
                            ProductCouponResponse.CouponInfo couponInfo = (ProductCouponResponse.CouponInfo) mProductCouponAdapter.getItem(position);
                            if (couponInfo != null) {
                                // Marks the coupon as claimed and redraws only that row.
                                couponInfo.setGetted(true);
                                mProductCouponAdapter.set(position, couponInfo);
                                mProductCouponAdapter.notifyItemChanged(position);
                            }
                        }
                        // The success toast appears even when the popup has already closed.
                        ToastUtils.showShortToast(mContext, "领取成功");
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });
    }
}
