/*
 * Shows one trade meeting, identified by the id extra that start puts in the intent. doAction asks
 * the presenter for the detail, and showTradeMeetingDetail fills the screen. It sets the title,
 * shows or hides each optional row, builds a banner from the comma-separated picture list (with an
 * optional leading video page), and loads the HTML detail into a WebView created in code. The
 * WebView passes requests whose URL contains certain markers to getNewResponse, which fetches them
 * again with a Referer header. Share uses the loaded tradeMeeting, so it does nothing until the
 * detail has arrived. Online service asks the presenter for a chat id, and showCustomService opens
 * the session. onDestroy detaches and destroys the WebView.
 */
package cn.sylarel.merchants.app.purchaser.activity.meeting;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.sylarel.lib.base.BaseActivity;
import cn.sylarel.lib.base.utils.CommonUtil;
import cn.sylarel.lib.base.utils.IntentUtils;
import cn.sylarel.lib.base.utils.Routers;
import cn.sylarel.lib.base.utils.StringUtils;
import cn.sylarel.lib.base.utils.bitmap.RefererUtils;
import cn.sylarel.lib.base.utils.statusbar.StatusBarUtil;
import cn.sylarel.lib.base.widgets.MediumBoldTextView;
import cn.sylarel.lib.base.widgets.ProductDetailJS;
import cn.sylarel.lib.base.widgets.banner.BannerLayoutManager;
import cn.sylarel.lib.base.widgets.banner.BannerPager;
import cn.sylarel.lib.base.widgets.banner.DetailBannerBean;
import cn.sylarel.merchants.app.purchaser.R;
import cn.sylarel.merchants.app.purchaser.adapter.MeetingDetailBannerAdapter;
import cn.sylarel.merchants.app.purchaser.dialog.MeetingShareDialog;
import cn.sylarel.merchants.app.purchaser.model.response.TradeMeeting;
import cn.sylarel.merchants.app.purchaser.presenter.meeting.TradeMeetingDetailContract;
import cn.sylarel.merchants.app.purchaser.presenter.meeting.TradeMeetingDetailPresenter;
import cn.sylarel.merchants.lib.share.ShareInfo;

import com.jakewharton.rxbinding.view.RxView;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 外贸对接会详情页面
 *
 */
@ModuleAnnotation("cb2db9448b453609586749a9f3b4ee3d-classes")
public class TradeMeetingDetailActivity extends BaseActivity<TradeMeetingDetailPresenter> implements TradeMeetingDetailContract.View {

    /**
     * Extra key written by start and read by getExtras.
     */
    private static final String KEY_ID = "id";
    /**
     * Empty when the intent carries no id, and passed to the presenter as is.
     */
    private String meetingId;
    private ImageView ivBack;
    private ImageView ivShare;
    private BannerPager mBannerLayout;
    private MediumBoldTextView tvMeetingTitle;
    private LinearLayout containerMeetingAddress;
    private TextView tvMeetingAddress;
    private LinearLayout containerMeetingTime;
    private TextView tvMeetingTime;
    private LinearLayout containerMeetingOrganizer;
    private TextView tvMeetingOrganizer;
    private LinearLayout containerMeetingPhone;
    private TextView tvMeetingPhone;
    private MediumBoldTextView tvMeetingDetail;
    private TextView tvOnlineService;
    private WebView mWebView;
    private FrameLayout mWebLayout;
    /**
     * Stays null until showTradeMeetingDetail runs, and the share click checks this.
     */
    private TradeMeeting tradeMeeting;

    @Override
    protected TradeMeetingDetailPresenter initPresenter() {
        return new TradeMeetingDetailPresenter();
    }

    @Override
    protected boolean isRegisterEventBus() {
        return false;
    }

    @Override
    protected void getExtras(Bundle extras) {
        meetingId = extras.getString(KEY_ID, "");
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_trade_meeting_detail;
    }

    @Override
    protected void assignViews() {
        StatusBarUtil.setStatusBarFontIconDark(mActivity, true);
        ivBack =  findViewById(R.id.iv_back);
        ivShare = findViewById(R.id.iv_share);
        mBannerLayout = findViewById(R.id.banner_meeting_detail);
        tvMeetingTitle = findViewById(R.id.tv_meeting_title);
        containerMeetingAddress = findViewById(R.id.container_meeting_address);
        tvMeetingAddress = findViewById(R.id.tv_meeting_address);
        containerMeetingTime = findViewById(R.id.container_meeting_time);
        tvMeetingTime = findViewById(R.id.tv_meeting_time);
        containerMeetingOrganizer = findViewById(R.id.container_meeting_organizer);
        tvMeetingOrganizer = findViewById(R.id.tv_meeting_organizer);
        containerMeetingPhone = findViewById(R.id.container_meeting_phone);
        tvMeetingPhone = findViewById(R.id.tv_meeting_phone);
        tvMeetingDetail = findViewById(R.id.tv_meeting_detail);
        mWebLayout = findViewById(R.id.webLayout_meeting_detail);
        tvOnlineService = findViewById(R.id.tv_online_service);
        initBannerConfig();
        // Both setup calls use views found above, so they must come after the findViewById calls.
        initWebViewConfig();

    }

    /**
     * 关闭条目视图缓存
     */
    private void initBannerConfig() {
        mBannerLayout.setLayoutManager(new BannerLayoutManager(this));
        mBannerLayout.setItemViewCacheSize(0);
    }

    private void initWebViewConfig() {
        // Built in code and added to mWebLayout, so onDestroy can detach and destroy it.
        // WRAP_CONTENT lets its height follow the page.
        mWebView = new WebView(mContext);
        mWebLayout.addView(mWebView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        WebSettings settings = mWebView.getSettings();
        // Long.MAX_VALUE places no practical size limit on the app cache.
        settings.setAppCacheMaxSize(Long.MAX_VALUE);
        //将图片调整到适合WebView的大小
        settings.setLoadWithOverviewMode(true);
        // 支持JavaScript
        settings.setJavaScriptEnabled(true);
        // Scripts in the loaded page can reach this ProductDetailJS object as window.preview.
        mWebView.addJavascriptInterface(new ProductDetailJS(mContext), "preview");
        mWebView.setWebViewClient(new WebViewClient() {

            // This String-URL overload is the one older WebView versions call. It uses the same
            // marker check as the request-based overload below.
            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
                // A URL containing any of these markers is fetched by getNewResponse. Any other
                // URL is loaded by WebView as usual.
                if (url.contains("public-read-bkt-oss") || url.contains("private-read-bkt-oss") ||
                        url.contains("cdn.example")) {
                    return getNewResponse(url);
                } else {
                    return super.shouldInterceptRequest(view, url);
                }
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view,
                                                              WebResourceRequest request) {
                // This overload receives a request object, so the URL string is taken from it
                // before the same check.
                String url = request.getUrl().toString();
                if (url.contains("public-read-bkt-oss") || url.contains("private-read-bkt-oss") ||
                        url.contains("cdn.example")) {
                    return getNewResponse(url);
                } else {
                    return super.shouldInterceptRequest(view, request);
                }
            }
        });
    }

    @Override
    protected void registerListeners() {
        RxView.clicks(ivBack).throttleFirst(1, TimeUnit.SECONDS).subscribe(aVoid -> finish());
        RxView.clicks(ivShare).throttleFirst(1, TimeUnit.SECONDS).subscribe(aVoid -> {
            // Share does nothing before the detail loads. For a pic value of "a.jpg,b.jpg", the
            // shared image is "a.jpg".
            if(tradeMeeting != null){
                String[] pictureListStr = tradeMeeting.getPic().split(",");
                ShareInfo shareInfo = new ShareInfo();
                shareInfo.setTitle("会议详情");
                shareInfo.setText(tradeMeeting.getTitle());
                shareInfo.setImageUrl(pictureListStr[0]);
                // Unlike the list screen's share, this link carries the meeting id.
                shareInfo.setTitleUrl("trade/pages/meetingDetail/meetingDetail?id=" + tradeMeeting.getId());
                MeetingShareDialog.newInstance(shareInfo).show(getSupportFragmentManager());
            }
        });
        // The reply arrives later through showCustomService.
        RxView.clicks(tvOnlineService).throttleFirst(1, TimeUnit.SECONDS).subscribe(aVoid -> mPresenter.getCustomService());

    }

    @Override
    protected void doAction() {
        mPresenter.getTradeMeetingDetail(meetingId);
    }

    @Override
    protected int setStatusBarType() {
        return 2;
    }

    @Override
    public void showTradeMeetingDetail(TradeMeeting data) {
        this.tradeMeeting = data;
        // noNullString keeps a null title from reaching the TextView. Each optional row below is
        // shown only when its value is non-empty.
        tvMeetingTitle.setText(StringUtils.noNullString(data.getTitle()));
        if (StringUtils.isNotEmpty(data.getAddress())) {
            containerMeetingAddress.setVisibility(View.VISIBLE);
            tvMeetingAddress.setText(data.getAddress());
        } else {
            containerMeetingAddress.setVisibility(View.GONE);
        }
        // The time row is shown if either end is present. Start "09:00" and end "17:00" give
        // "09:00 -\n17:00", which prints on two lines.
        if (StringUtils.isNotEmpty(data.getStartTime()) || StringUtils.isNotEmpty(data.getEndTime())) {
            containerMeetingTime.setVisibility(View.VISIBLE);
            tvMeetingTime.setText(String.format("%s -\n%s", StringUtils.noNullString(data.getStartTime()), StringUtils.noNullString(data.getEndTime())));
        } else {
            containerMeetingTime.setVisibility(View.GONE);
        }
        if (StringUtils.isNotEmpty(data.getOrganizer())) {
            containerMeetingOrganizer.setVisibility(View.VISIBLE);
            tvMeetingOrganizer.setText(data.getOrganizer());
        } else {
            containerMeetingOrganizer.setVisibility(View.GONE);
        }
        if (StringUtils.isNotEmpty(data.getConcat())) {
            containerMeetingPhone.setVisibility(View.VISIBLE);
            tvMeetingPhone.setText(data.getConcat());
            // Tapping the phone text dials the contact value, with the same one-second throttle.
            RxView.clicks(tvMeetingPhone).throttleFirst(1, TimeUnit.SECONDS).subscribe(aVoid -> IntentUtils.call(mContext, data.getConcat()));
        } else {
            containerMeetingPhone.setVisibility(View.GONE);
        }
        loadBanner(data);
        loadMeetingDetail(data);
    }

    private void loadBanner(TradeMeeting tradeMeeting){
        List<DetailBannerBean> bannerList = new ArrayList<>();
        // Pages are built in order. For pic "a.jpg,b.jpg" plus a video, the pages are the video
        // page, then a.jpg, then b.jpg. Without a video, only the two image pages are built.
        String[] pictureListStr = tradeMeeting.getPic().split(",");
        if (pictureListStr != null && pictureListStr.length > 0) {
            // The video page has type 1, its url set to the first picture and its subUrl to the
            // video address. Image pages have type 0.
            if (StringUtils.isNotEmpty(tradeMeeting.getVideo())) {
                DetailBannerBean videoBean = new DetailBannerBean();
                videoBean.setUrl(pictureListStr[0]);
                videoBean.setSubUrl(tradeMeeting.getVideo());
                videoBean.setType(1);
                bannerList.add(videoBean);
            }
            for (int i = 0; i < pictureListStr.length; i++) {
                DetailBannerBean imageBean = new DetailBannerBean();
                imageBean.setUrl(pictureListStr[i]);
                imageBean.setType(0);
                bannerList.add(imageBean);
            }
            final MeetingDetailBannerAdapter adapter = new MeetingDetailBannerAdapter(this);
            // The video width is set to the full window width.
            adapter.setVideoWidth(CommonUtil.getWindowWidth(this));
            adapter.addDatas(bannerList);
            // 监听滑动页面切换
            mBannerLayout.addOnPageChangeListener(new BannerPager.OnPageChangeListener() {
                @Override
                public void onPageSelected(int position) {
                    // Passes the selected position minus one, so selecting page 2 passes 1.
                    adapter.setNeedReStart(position - 1);
                }
            });
            mBannerLayout.setBannerAdapter(adapter);
            adapter.setBannerClickImpl(new MeetingDetailBannerAdapter.BannerClickImpl() {
                // With a leading video page, tapping banner position 2 opens the preview at index
                // 1, which is b.jpg in the example above.
                @Override
                public void bannerClick(int position) {
                    // The preview receives every picture; a leading video page is not counted.
                    Routers.openImagePreview(TradeMeetingDetailActivity.this.mContext, Arrays.asList(pictureListStr),
                            position - (StringUtils.isNotEmpty(tradeMeeting.getVideo()) ? 1 : 0));
                }
            });
        }
    }

    private void loadMeetingDetail(TradeMeeting tradeMeeting){
        // When the detail is empty, only the heading is hidden and nothing is loaded into the
        // WebView.
        if (StringUtils.isNotEmpty(tradeMeeting.getDetail())) {
            // The raw detail text goes through ProductDetailJS.getDocument, and the result is what
            // the WebView loads.
            String detailHtml = ProductDetailJS.getDocument(tradeMeeting.getDetail());
            tvMeetingDetail.setVisibility(View.VISIBLE);
            // A null base URL gives the page no base address, so relative links in it cannot be
            // resolved.
            mWebView.loadDataWithBaseURL(null, detailHtml, "text/html", "utf-8", null);
        } else {
            tvMeetingDetail.setVisibility(View.GONE);
        }
    }

    @Override
    public void showCustomService(String imId, String defAccount) {
        // An empty chat id opens nothing.
        if (StringUtils.isNotEmpty(imId)) {
            Routers.openSession(mContext, imId, null, defAccount);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //释放资源
        if (mWebView != null) {
            // The WebView is detached from mWebLayout before it is destroyed.
            ViewGroup parent = (ViewGroup) mWebView.getParent();
            if (parent != null) {
                parent.removeView(mWebView);
            }
            mWebView.removeAllViews();
            // The page is blanked and loading stopped, then both clients are cleared, so no
            // callbacks reach this activity during destroy.
            mWebView.loadUrl("about:blank");
            mWebView.stopLoading();
            mWebView.setWebChromeClient(null);
            mWebView.setWebViewClient(null);
            mWebView.destroy();
            // Set to null so a second pass through this block skips the teardown.
            mWebView = null;
        }
    }

    /**
     * Puts the id under KEY_ID, where getExtras reads it back.
     */
    public static void start(Context context, String id) {
        Intent intent = new Intent(context, TradeMeetingDetailActivity.class);
        intent.putExtra(KEY_ID, id);
        context.startActivity(intent);
    }

    /**
     * Runs on the thread WebView uses for shouldInterceptRequest and fetches synchronously with a
     * Referer header. The charset comes from the Content-Type header, defaulting to "utf-8",
     * and the MIME type is left null. Any exception returns null, which makes WebView load the URL
     * itself.
     */
    private WebResourceResponse getNewResponse(String url) {
        try {
            // A new client is built for each intercepted request.
            OkHttpClient httpClient = new OkHttpClient();
            Request request = new Request.Builder()
                    .url(url.trim())
                    .addHeader("Referer", RefererUtils.getReferer())
                    .build();

            Response response = httpClient.newCall(request).execute();
            MediaType contentType = response.body().contentType();
            String charset = contentType != null && contentType.charset() != null ? contentType.charset().name() : "utf-8";
            // The open body stream is handed to WebView, which reads the resource from it.
            return new WebResourceResponse(null, charset, response.body().byteStream());
        } catch (Exception e) {
            return null;
        }
    }

}
