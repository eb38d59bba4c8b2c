/*
 * Shows the screen a buyer sees after a quotation request succeeds, with the pushed count, the
 * remaining publishing times and an advertising banner. The result arrives as a serializable extra
 * through start. getExtras stores it in the response field, and the continue button reads that
 * field later to pick where to go. doAction asks the presenter for advertisements, and the
 * contract's showAdvInfo callback swaps the static success image for the banner when the list has
 * items. Each of the three click handlers lets through only the first tap in any one-second
 * window.
 */
package cn.sylarel.merchants.app.purchaser.activity.rfq;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.sylarel.lib.base.BaseActivity;
import cn.sylarel.lib.base.ServerConfigManager;
import cn.sylarel.lib.base.enums.LocalUrlType;
import cn.sylarel.lib.base.manager.LocalUrlManager;
import cn.sylarel.lib.base.model.response.AdvResponse;
import cn.sylarel.lib.base.utils.Routers;
import cn.sylarel.lib.base.utils.statusbar.StatusBarUtil;
import cn.sylarel.lib.base.widgets.BannerLayout;
import cn.sylarel.merchants.app.purchaser.R;
import cn.sylarel.merchants.app.purchaser.model.response.rfq.SubmitQuotationResponse;
import cn.sylarel.merchants.app.purchaser.presenter.rfq.BuyerRFQSuccessContract;
import cn.sylarel.merchants.app.purchaser.presenter.rfq.BuyerRFQSuccessPresenter;

import com.jakewharton.rxbinding.view.RxView;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

@ModuleAnnotation("cb2db9448b453609586749a9f3b4ee3d-classes")
public class BuyerRFQSuccessActivity extends BaseActivity<BuyerRFQSuccessPresenter> implements BuyerRFQSuccessContract.View {

    private BannerLayout bannerLayout;
    private ImageView ivSuccess;
    private LinearLayout llIdentify;
    private TextView tvContinueSubmit;
    private TextView tvPushCount;
    private TextView tvTimesTips;
    private TextView tvMyRfq;
    /**
     * Request result read from the extras. It stays null when the extra is absent, so every use
     * checks it first.
     */
    private SubmitQuotationResponse response;

    /**
     * Picture addresses for the banner, cleared before each refill so a repeated load does not
     * append duplicates.
     */
    private List<String> bannerAdvImages = new ArrayList<>();
    /**
     * The same key is used to write the extra in start and to read it in getExtras.
     */
    private static final String KEY_INFO = "info";

    /**
     * Wraps the result in an intent so the new activity can restore it from its extras bundle.
     */
    public static void start(Context context, SubmitQuotationResponse response) {
        Intent intent = new Intent(context, BuyerRFQSuccessActivity.class);
        intent.putExtra(KEY_INFO, response);
        context.startActivity(intent);
    }

    @Override
    protected BuyerRFQSuccessPresenter initPresenter() {
        return new BuyerRFQSuccessPresenter();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_buyer_rfq_success;
    }

    @Override
    protected void assignViews() {
        StatusBarUtil.setStatusBarFontIconDark(mActivity, true);
        bannerLayout = findViewById(R.id.banner_layout);
        ivSuccess = findViewById(R.id.iv_success);
        tvPushCount = findViewById(R.id.tv_push_count);
        llIdentify = findViewById(R.id.ll_identify);
        tvTimesTips = findViewById(R.id.tv_times_tips);
        tvContinueSubmit = findViewById(R.id.tv_continue_submit);
        tvMyRfq = findViewById(R.id.tv_my_rfq);
    }

    @Override
    protected void registerListeners() {
        // throttleFirst passes the first click and drops any others within the next second, which
        // prevents opening the page twice.
        RxView.clicks(llIdentify)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(v -> LocalUrlManager.getInstance().openLocalUrl(mActivity, LocalUrlType.ycbIdentityVerify.getKey()));
        RxView.clicks(tvContinueSubmit)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(v -> {
                    // No publishing times left: send the user to identity verification instead
                    if (response != null && response.getTimes() != null && response.getTimes() == 0) {
                        LocalUrlManager.getInstance().openLocalUrl(mActivity, LocalUrlType.ycbIdentityVerify.getKey());
                    } else {
                        // This branch runs when the response is null, the times value is null, or
                        // times is above zero.
                        Routers.open("sylarel://buyerRFQ", mContext);
                    }
                });
        RxView.clicks(tvMyRfq)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(v -> {
                    // The server release type picks the page. The value "release" opens the public
                    // page, and any other value opens the internal one.
                    if (TextUtils.equals(ServerConfigManager.getInstance().getReleaseType(), "release")) {
                        Routers.open("https://shop.example/ycb/page/ycbPurchaseOrder.html", mContext);
                    } else {
                        Routers.open("http://shop-internal.example/ycb/page/ycbPurchaseOrder.html", mContext);
                    }
                });
    }

    @Override
    protected boolean isRegisterEventBus() {
        return false;
    }

    @SuppressLint("DefaultLocale")
    @Override
    protected void getExtras(Bundle bundle) {
        // The views below must already be bound by assignViews, or the setText calls would hit
        // null fields.
        response = (SubmitQuotationResponse) bundle.getSerializable(KEY_INFO);
        if (response != null) {
            tvPushCount.setText(String.valueOf(response.getNum()));
            // A null times value hides the identity row and restyles the continue button with
            // white text on the orange background.
            if (response.getTimes() == null) {
                llIdentify.setVisibility(View.GONE);
                tvContinueSubmit.setTextColor(Color.WHITE);
                tvContinueSubmit.setBackground(getDrawable(R.drawable.bg_button_orange_small));
            } else {
                llIdentify.setVisibility(View.VISIBLE);
                // Unboxing is safe here because null was handled above. For example, times 3
                // formats into the remaining-count tip, and times 0 shows the used-up tip instead.
                if (response.getTimes() == 0) {
                    tvTimesTips.setText("求购次数已用完");
                } else {
                    tvTimesTips.setText(String.format("还可以发布%d次", response.getTimes()));
                }
            }
        }
    }

    @Override
    protected int setStatusBarType() {
        return 2;
    }

    @Override
    protected void doAction() {
        // The advertisement list comes back asynchronously through showAdvInfo.
        mPresenter.getAdvInfo();
    }

    @Override
    public void showAdvInfo(final List<AdvResponse.AdvItemEntity> advList) {
        // A null or empty list hides the banner and shows the plain success image.
        if (advList != null && advList.size() > 0) {
            bannerLayout.setVisibility(View.VISIBLE);
            ivSuccess.setVisibility(View.GONE);
            if (bannerAdvImages.size() != 0) {
                bannerAdvImages.clear();
            }
            if (advList.size() > 0) {
                for (int i = 0; i < advList.size(); i++) {
                    bannerAdvImages.add(advList.get(i).getPic());
                }
                // A click position indexes into advList. This matches the banner because
                // bannerAdvImages was filled in the same order.
                bannerLayout.setOnBannerItemClickListener(new BannerLayout.OnBannerItemClickListener() {
                    @Override
                    public void onItemClick(int position) {
                        Routers.open(advList.get(position).getUrl(), mContext);
                    }
                });
            } else {
                bannerAdvImages.add("");
            }
            // A ratio of 3 makes the banner three times as wide as it is tall.
            bannerLayout.setAspectRatio(3f);
            bannerLayout.setViewUrls(bannerAdvImages);
        } else {
            bannerLayout.setVisibility(View.GONE);
            ivSuccess.setVisibility(View.VISIBLE);
        }
    }
}
