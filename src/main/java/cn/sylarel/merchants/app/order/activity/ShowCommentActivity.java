/*
 * Shows an order-evaluation result as a single image screen, with the data handed over through the
 * launching Intent. The static launcher stores the response as an extra, and getExtras reads it
 * back, sizes and loads the coupon picture, and wires the image tap. Tapping the image opens the
 * coupon's jump route, or a fixed coupon route when none is given, then closes the screen; the
 * close icon only closes it.
 */
package cn.sylarel.merchants.app.order.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.sylarel.lib.base.BaseActivity;
import cn.sylarel.lib.base.BasePresenter;
import cn.sylarel.lib.base.utils.ScreenUtils;
import cn.sylarel.lib.base.utils.bitmap.ImageHelper;
import cn.sylarel.merchants.app.order.R;
import cn.sylarel.merchants.app.order.model.response.OrderEvaluateResponse;

import com.jakewharton.rxbinding.view.RxView;
import com.lzh.nonview.router.Router;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.concurrent.TimeUnit;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

@ModuleAnnotation("01af83789689a71fd8e23e2c315c0af1-classes")
public class ShowCommentActivity extends BaseActivity {
    /**
     * Extra key shared by start and getExtras, so both sides must use this same constant.
     */
    private static final String ORDER_EVALUATE_RESPONSE = "ORDER_EVALUATE_RESPONSE";
    private ImageView ivComment;
    private ImageView ivClose;
    private OrderEvaluateResponse orderEvaluateResponse;

    /**
     * Callers launch the screen through this method so the response is always attached under the
     * expected key.
     */
    public static void start(Context context, OrderEvaluateResponse orderEvaluateResponse) {
        Intent intent = new Intent(context, ShowCommentActivity.class);
        intent.putExtra(ORDER_EVALUATE_RESPONSE, orderEvaluateResponse);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_show_comment;
    }

    @Override
    protected BasePresenter initPresenter() {
        return null;
    }

    @Override
    protected void assignViews() {
        ivComment = findViewById(R.id.iv_comment);
        ivClose = findViewById(R.id.iv_close);
    }

    @Override
    protected int setStatusBarType() {
        return 2;
    }

    @Override
    protected boolean isRegisterEventBus() {
        return false;
    }

    @Override
    protected void registerListeners() {
        // throttleFirst passes only the first tap in each one-second window, so rapid taps on the
        // close icon call finish once.
        RxView.clicks(ivClose).throttleFirst(1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        finish();
                    }
                });
    }

    @Override
    protected void doAction() {
    }

    @Override
    protected void getExtras(Bundle bundle) {
        // ivComment must already be assigned by assignViews, since it is used below. When the
        // extra is missing, the method returns early, so the image keeps its layout size and gets
        // no click listener.
        orderEvaluateResponse = (OrderEvaluateResponse) bundle.getSerializable(ORDER_EVALUATE_RESPONSE);
        if (orderEvaluateResponse == null) {
            return;
        }
        ViewGroup.LayoutParams layoutParams = ivComment.getLayoutParams();
        if (!TextUtils.isEmpty(orderEvaluateResponse.getCouponInfo().getCouponPic())) {
            // Width is 300/375 of the screen width; on a 1080-pixel screen, 1080 / 375 = 2.88,
            // then 2.88 * 300 = 864.
            layoutParams.width = (int) ((float) (ScreenUtils.getScreenWidth(mActivity)) / 375 * 300);
            // Height keeps the 30:44.5 ratio: 864 / 30.0 = 28.8, then 28.8 * 44.5 = 1281.6,
            // stored as 1281.
            layoutParams.height = (int) (layoutParams.width / 30.0 * 44.5);
            ivComment.setLayoutParams(layoutParams);
            ImageHelper.loadImage(mContext, orderEvaluateResponse.getCouponInfo().getCouponPic(), ivComment);
        }
        // The jump URL is checked when the image is tapped, not when the listener is set.
        ivComment.setOnClickListener(v -> {
            if (!TextUtils.isEmpty(orderEvaluateResponse.getCouponInfo().getJumpUrl())) {
                Router.create(orderEvaluateResponse.getCouponInfo().getJumpUrl())
                        .getActivityRoute()
                        .open(mContext);
            } else {
                // Fallback route used when the coupon info has an empty or null jump URL.
                Router.create("sylarel://myCoupon")
                        .getActivityRoute()
                        .open(mContext);
            }
            // The screen closes after either route opens, so going back does not return to this
            // image.
            finish();
        });
    }
}
