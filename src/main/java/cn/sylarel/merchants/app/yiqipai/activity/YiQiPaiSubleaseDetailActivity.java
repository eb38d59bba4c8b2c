/*
 * Shows one sublease or transfer listing that arrives as a Parcelable in the launching intent.
 * getExtras stores the item and its type flag, and doAction hands the item to setData. setData
 * fills the text fields, builds the picture banner and composes a title with a leading icon. It
 * also shows or hides the map-link and description rows. The contact button dials the item's
 * mobile number, while errors appear in a non-cancelable dialog whose only button closes the
 * screen.
 */
package cn.sylarel.merchants.app.yiqipai.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sylarel.lib.base.BaseActivity;
import cn.sylarel.lib.base.model.Picture;
import cn.sylarel.lib.base.utils.CommonUtil;
import cn.sylarel.lib.base.utils.IntentUtils;
import cn.sylarel.lib.base.utils.Routers;
import cn.sylarel.lib.base.utils.StringUtils;
import cn.sylarel.lib.base.utils.VerticalImageSpan;
import cn.sylarel.lib.base.widgets.banner.BannerLayoutManager;
import cn.sylarel.lib.base.widgets.banner.BannerPager;
import cn.sylarel.lib.base.widgets.banner.DetailBannerBean;
import cn.sylarel.merchants.app.yiqipai.R;
import cn.sylarel.merchants.app.yiqipai.adapter.DetailBannerAdapter;
import cn.sylarel.merchants.app.yiqipai.model.result.SubleaseDetailResult;
import cn.sylarel.merchants.app.yiqipai.presenter.YiQiPaiSubleaseDetailContract;
import cn.sylarel.merchants.app.yiqipai.presenter.YiQiPaiSubleaseDetailPresenter;

import com.jakewharton.rxbinding.view.RxView;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

@ModuleAnnotation("6bd5ebf6309781825fbd06dd08b29830-classes")
public class YiQiPaiSubleaseDetailActivity extends BaseActivity<YiQiPaiSubleaseDetailPresenter> implements YiQiPaiSubleaseDetailContract.View {
    private static final int DEFAULT_SELECTED = 0;
    private ConstraintLayout llDescriptiveInformation;
    private RelativeLayout llLocations;
    private ImageView ivBack;
    private BannerPager bannerPager;
    private TextView tvLocations;
    private TextView tvOperatingIndustry;
    private TextView tvSsdkOksContacts;
    private TextView tvReleaseTime;
    private ImageView bannerAuctionDetailDefault;
    private TextView tvBannerSubleaseDetail, tvContactNow, tvDescriptiveInformation, tvAuctionTitle;
    /**
     * subleaseResult is the item taken from the intent; it is used for rendering and for the
     * contact call. subleaseDetailResult only holds what showAuctionDetail receives.
     */
    private SubleaseDetailResult subleaseDetailResult, subleaseResult;
    private String auctionId = "";
    public static final String KEY_AUCTION = "item";
    public static final String KEY_TYPE = "type";
    /**
     * Chooses how setData reads the item. With 0 it uses getConstruction and matches text type
     * labels; with any other value it uses getConstructionStr and the codes "0" and "1".
     */
    private int type;

    /**
     * Puts the item in as a Parcelable and the type flag as an int, under the same keys that
     * getExtras reads back.
     */
    public static void startActivity(Context context, SubleaseDetailResult subleaseResult, int type) {
        Intent intent = new Intent(context, YiQiPaiSubleaseDetailActivity.class);
        try {
            intent.putExtra(KEY_AUCTION, subleaseResult);
            intent.putExtra(KEY_TYPE, type);
        } catch (Exception e) {
            e.printStackTrace();
        }
        context.startActivity(intent);
    }

    @Override
    protected YiQiPaiSubleaseDetailPresenter initPresenter() {
        return new YiQiPaiSubleaseDetailPresenter();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_yiqipai_sublease_detail;
    }

    @Override
    protected boolean isRegisterEventBus() {
        return false;
    }

    @Override
    protected void assignViews() {
        ivBack = findViewById(R.id.iv_back);
        bannerPager = findViewById(R.id.banner_auction_detail);
        // The cast assumes the banner's parent is a FrameLayout. The height is set to the value of
        // getWindowWidth, the same figure later passed to the adapter as the video width.
        FrameLayout.LayoutParams layoutParams = 
                (FrameLayout.LayoutParams) bannerPager.getLayoutParams();
        layoutParams.width = FrameLayout.LayoutParams.MATCH_PARENT;
        layoutParams.height = CommonUtil.getWindowWidth(this);
        bannerPager.setLayoutParams(layoutParams);
        bannerPager.setLayoutManager(new BannerLayoutManager(this));
        bannerPager.setItemViewCacheSize(9);
        tvAuctionTitle = findViewById(R.id.tv_auction_title);
        tvOperatingIndustry = findViewById(R.id.tv_operating_industry);
        tvBannerSubleaseDetail = findViewById(R.id.tv_banner_sublease_detail);
        tvDescriptiveInformation = findViewById(R.id.tv_descriptive_information);
        tvSsdkOksContacts = findViewById(R.id.tv_ssdk_oks_contacts);
        tvReleaseTime = findViewById(R.id.tv_release_time);
        tvContactNow = findViewById(R.id.tv_contact_now);
        tvLocations = findViewById(R.id.tv_locations);
        bannerAuctionDetailDefault = findViewById(R.id.banner_auction_detail_default);
        llLocations = findViewById(R.id.ll_locations);
        llDescriptiveInformation = findViewById(R.id.ll_descriptive_information);
    }

    @Override
    protected void registerListeners() {
        // throttleFirst lets the first click through and drops any further clicks within 500 ms,
        // so a quick double tap on back acts only once.
        RxView.clicks(ivBack)
                .throttleFirst(500, java.util.concurrent.TimeUnit.MILLISECONDS)
                .subscribe(aVoid -> finish());
        RxView.clicks(tvContactNow)
                .throttleFirst(500, java.util.concurrent.TimeUnit.MILLISECONDS)
                .subscribe(aVoid -> {
                    // Dials only when an item was received and it has a non-empty mobile number;
                    // otherwise the tap does nothing.
                    if (subleaseResult != null && !TextUtils.isEmpty(subleaseResult.getMobile())) {
                        IntentUtils.call(mContext, subleaseResult.getMobile());
                    }
                });
    }

    @Override
    protected void getExtras(Bundle bundle) {
        // With no extras, subleaseResult stays null, so setData returns at once and the views keep
        // their layout defaults.
        if (bundle == null) {
            return;
        }
        subleaseResult = bundle.getParcelable(KEY_AUCTION);
        // The type flag defaults to 0, the text-label branch in setData, when the extra is absent.
        type = bundle.getInt(KEY_TYPE, 0);
    }

    @Override
    protected void doAction() {
        setData(subleaseResult);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void requestAuctionDetail() {
        mPresenter.getSubleaseDetail(auctionId);
    }

    @Override
    @SuppressLint("SetTextI18n")
    public void showAuctionDetail(SubleaseDetailResult result) {
        this.subleaseDetailResult = result;
        // The result is only stored here; nothing is rendered from it.
        if (this.subleaseDetailResult == null) return;
    }

    public void setData(SubleaseDetailResult result) {
        if (result == null) return;
        tvOperatingIndustry.setText(result.getSubindustry());
        tvSsdkOksContacts.setText(result.getName());
        tvReleaseTime.setText(result.getCreatetime());
        setBannerPager(result);
        // The title is built only when the item has a type. Each of submarket, floor and booth
        // model is appended only if non-empty, followed by two tab characters, and the
        // construction text comes last with no separator.
        if (!TextUtils.isEmpty(result.getType())) {
            StringBuilder title = new StringBuilder();
            if (StringUtils.isNotEmpty(result.getSubmarket())) {
                title.append(result.getSubmarket()).append("\t\t");
            }
            if (StringUtils.isNotEmpty(result.getFloor())) {
                title.append(result.getFloor()).append("\t\t");
            }
            if (StringUtils.isNotEmpty(result.getBoothmodel())) {
                title.append(result.getBoothmodel()).append("\t\t");
            }
            if (type == 0) {
                if (StringUtils.isNotEmpty(result.getConstruction())) {
                    title.append(result.getConstruction());
                }
            }else{
                if (StringUtils.isNotEmpty(result.getConstructionStr())) {
                    title.append(result.getConstructionStr());
                }
            }
            // The icon is chosen by matching the type value. If it matches none of the expected
            // values, titleIcon is never called and the title view keeps its previous text. For
            // example, with type 1 and a result type of "1", the icon_yi_qi_pai_transfer drawable
            // is used.
            if (type == 0) {
                if ((result.getType()).equals("转让")) {
                    titleIcon(mContext, tvAuctionTitle, title.toString(), R.drawable.icon_yi_qi_pai_sublease);
                } else if ((result.getType()).equals("转租")) {
                    titleIcon(mContext, tvAuctionTitle, title.toString(), R.drawable.icon_yi_qi_pai_transfer);
                }
            } else {
                if ((result.getType()).equals("0")) {
                    titleIcon(mContext, tvAuctionTitle, title.toString(), R.drawable.icon_yi_qi_pai_sublease);
                } else if ((result.getType()).equals("1")) {
                    titleIcon(mContext, tvAuctionTitle, title.toString(), R.drawable.icon_yi_qi_pai_transfer);
                }
            }
        }
        // The map-row click handler is subscribed only when a map link exists. setData runs once
        // from doAction, so only one subscription is made.
        if (!TextUtils.isEmpty(result.getItemMap())) {
            RxView.clicks(tvLocations)
                    .throttleFirst(500, java.util.concurrent.TimeUnit.MILLISECONDS)
                    .subscribe(aVoid -> Routers.open(result.getItemMap(), mContext));
            llLocations.setVisibility(View.VISIBLE);
        } else {
            llLocations.setVisibility(View.GONE);
        }
        // The description row is hidden entirely when there is no note, rather than shown empty.
        if (!TextUtils.isEmpty(result.getNote())) {
            tvDescriptiveInformation.setText(result.getNote());
            llDescriptiveInformation.setVisibility(View.VISIBLE);
        } else {
            llDescriptiveInformation.setVisibility(View.GONE);
        }
    }

    /**
     * Puts a drawable before the text. An empty text clears the view with no icon. For example,
     * "A" becomes "  A"; the span covers index 0 to 1, so the first space is drawn as the icon and
     * the second space remains as a gap before the text.
     */
    public void titleIcon(Context context, TextView textView, String text, int drawable) {
        //1.先判断是否为空
        if (TextUtils.isEmpty(text)) {
            textView.setText("");
            return;
        }
        //2.拼接字符串，前面留出图标的位置
        SpannableString spannableString = new SpannableString("  " + text);
        //3.获取图片宽高
        Drawable imgDrawable = ContextCompat.getDrawable(context, drawable);
        // An image span draws nothing useful unless its drawable has bounds, so they are set to
        // the drawable's intrinsic width and height.
        imgDrawable.setBounds(0, 0, imgDrawable.getIntrinsicWidth(), imgDrawable
                .getIntrinsicHeight());
        //4.跟自定义ImageSpan关联
        VerticalImageSpan imageSpan = new VerticalImageSpan(imgDrawable);
        spannableString.setSpan(imageSpan, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        //5最终跟textView关联
        textView.setText(spannableString);
    }

    @Override
    public void showError(final String msg) {
        // A background thread waits 500 ms, then shows the dialog on the UI thread through
        // runOnUiThread. The dialog cannot be cancelled, so its one button is the only way out,
        // and it dismisses the dialog and finishes the activity.
        new Thread(new Runnable() {
                       @Override
                       public void run() {
                           // 延迟片刻后在主线程弹出提示框
                           try {
                               Thread.sleep(500);
                           } catch (Exception e) {
                               e.printStackTrace();
                           }
                           runOnUiThread(new Runnable() {
                               @Override
                               public void run() {
                                   AlertDialog alertDialog = new AlertDialog.Builder(mContext)
                                           .setMessage(msg).setCancelable(false)
                                           .setNegativeButton("退出", new DialogInterface.OnClickListener() {
                                               @Override
                                               public void onClick(DialogInterface dialog,
                                                                   int which) {
                                                   dialog.dismiss();
                                                   finish();
                                               }
                                           }).create();
                                   alertDialog.show();
                               }
                           });
                       }
                   }
        ).start();
    }

    /**
     * Collects each picture's getP() value into a URL list. getPic() must not return null, or the
     * for-each loop throws a NullPointerException.
     */
    private void setBannerPager(SubleaseDetailResult result) {
        List<Picture> sl = result.getPic();
        List<String> rp = new ArrayList<>();
        for (Picture pp : sl) {
            rp.add(pp.getP());
        }

        final List<String> pic = rp;
        List<DetailBannerBean> banners = new ArrayList<>();
        // With no pictures, the default image replaces both the banner and its counter.
        if (pic.size() > 0) {
            bannerPager.setVisibility(View.VISIBLE);
            tvBannerSubleaseDetail.setVisibility(View.VISIBLE);
            bannerAuctionDetailDefault.setVisibility(View.GONE);
            for (String url : pic) {
                DetailBannerBean bannerBean = new DetailBannerBean();
                bannerBean.setUrl(url);
                // Every entry is given type 0, since the list holds only picture URLs.
                bannerBean.setType(0);
                banners.add(bannerBean);
            }
            // The counter is 1-based. With three pictures it starts at "1/3", and scrolling to
            // position 2 shows "3/3".
            tvBannerSubleaseDetail.setText("1/" + banners.size());
            DetailBannerAdapter adapter = new DetailBannerAdapter(this);
            adapter.setVideoWidth(CommonUtil.getWindowWidth(this));
            adapter.addDatas(banners);
            bannerPager.addOnPageChangeListener((position -> {
                tvBannerSubleaseDetail.setText((position + 1) + "/" + banners.size());
                adapter.setNeedReStart(position - 1);
            }));
            bannerPager.setBannerAdapter(adapter);
            // Tapping a picture opens the preview with the whole URL list and the tapped position,
            // so the preview starts on that picture.
            adapter.setBannerClickImpl(position -> Routers.openImagePreview(mContext, pic, position));
        } else {
            bannerAuctionDetailDefault.setVisibility(View.VISIBLE);
            tvBannerSubleaseDetail.setVisibility(View.GONE);
            bannerPager.setVisibility(View.GONE);
        }
    }

    @Override
    public void onRefreshCompleted() {

    }
}
