/*
 * Shows a server-rendered preview image of a bill and lets the merchant save it to the gallery,
 * share it as an image or a PDF, open the clause settings, or jump to editing the shop's contact
 * info. doAction, a returned contact edit and a RePreviewEvent each show the loading dialog and
 * ask the presenter for the bill's paths. The presenter answers through showPDFpath or
 * showPDFError. showPDFpath loads the picture URL into the WebView, whose client sends image and
 * PDF requests through ImageHelper, while a watchdog handler closes the dialog. Share and print
 * set choosePDF before asking for share info, and showShareDialog reads that flag to choose which
 * path goes into the share link.
 */
package cn.sylarel.merchants.app.store.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.sylarel.lib.base.BaseActivity;
import cn.sylarel.lib.base.http.BaseSubscriber;
import cn.sylarel.lib.base.http.SchedulersCompat;
import cn.sylarel.lib.base.manager.AnalyticsManager;
import cn.sylarel.lib.base.manager.FileManager;
import cn.sylarel.lib.base.manager.ShopManager;
import cn.sylarel.lib.base.model.response.ShareInfoResult;
import cn.sylarel.lib.base.utils.FormatTools;
import cn.sylarel.lib.base.utils.Routers;
import cn.sylarel.lib.base.utils.ToastUtils;
import cn.sylarel.lib.base.utils.bitmap.BitmapUtils;
import cn.sylarel.lib.base.utils.bitmap.ImageHelper;
import cn.sylarel.lib.base.widgets.MaterialToolBar;
import cn.sylarel.merchants.app.store.R;
import cn.sylarel.merchants.app.store.dialog.PreviewDialog;
import cn.sylarel.merchants.app.store.model.event.RePreviewEvent;
import cn.sylarel.merchants.app.store.model.event.SelectEvent;
import cn.sylarel.merchants.app.store.model.response.PDFpath;
import cn.sylarel.merchants.app.store.presenter.BillPreviewContract;
import cn.sylarel.merchants.app.store.presenter.BillPreviewPresenter;
import cn.sylarel.merchants.app.store.uitls.BillsBizDataManager;
import cn.sylarel.merchants.lib.share.ShareBottomDialog;
import cn.sylarel.merchants.lib.share.ShareInfo;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.io.File;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.UUID;
import java.util.concurrent.ExecutionException;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observable;
import rx.functions.Func1;

/**
 * 小票预览
 */

@ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
public class BillPreviewActivity extends BaseActivity<BillPreviewPresenter> implements BillPreviewContract.View, View.OnClickListener {
    /**
     * Intent extra key that start writes and getExtras reads back, holding the id of the bill
     * being previewed.
     */
    private static final String KEY_BILL_ID = "billId";
    private WebView mWebView;
    private LinearLayout webParentView;
    private Button mBtnSave;
    private Button mBtnSend;
    private MaterialToolBar mToolBar;
    private PreviewDialog mPreviewDialog;
    /**
     * Starts as an empty PDFpath so the click handlers can call its getters before the presenter
     * has answered. The empty-path checks in onClick then skip save and send.
     */
    private PDFpath mPDFpath = new PDFpath();
    private LinearLayout mLlTips;
    private ImageView mIvClose;
    private Button mBtnSet;
    private Button mBtnPrint;
    /**
     * Request code for the contact-edit screen. onActivityResult only reacts to results that carry
     * it.
     */
    private static int REQUEST_CONTACT = 100;

    /**
     * Chooses which path showShareDialog puts into the share link: true embeds the PDF path, false
     * the picture path. It must be set before getShareInfo is called, because the share dialog is
     * built later, in the presenter's callback.
     */
    private boolean choosePDF = false;
    private String mBillId = "";
    /**
     * Runs the load-timeout checks posted by showPDFpath. onDestroy removes all of its callbacks,
     * so none of them touches the views after the screen is gone.
     */
    private final Handler mWatchdogHandler = new Handler();

    /**
     * Opens the preview for billId, stored under KEY_BILL_ID.
     */
    public static void start(Activity activity, String billId) {
        Intent intent = new Intent(activity, BillPreviewActivity.class);
        intent.putExtra(KEY_BILL_ID, billId);
        activity.startActivity(intent);
    }

    @Override
    protected BillPreviewPresenter initPresenter() {
        return new BillPreviewPresenter();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_bill_preview;
    }

    @Override
    protected void assignViews() {
        mLlTips = findViewById(R.id.ll_bill_preview_modify_info_tips);
        mWebView = findViewById(R.id.wv_bill_preview);
        mBtnSave = findViewById(R.id.btn_bill_preview_save_to_album);
        mBtnSend = findViewById(R.id.btn_bill_preview_send_to_customer);
        mWebView = findViewById(R.id.iv_bill_preview);
        mToolBar = findViewById(R.id.tool_bar);
        mIvClose = findViewById(R.id.iv_bill_preview_close);
        mBtnSet = findViewById(R.id.btn_billing_preview_set);
        mBtnPrint = findViewById(R.id.btn_billing_preview_print);
        mPreviewDialog = new PreviewDialog(this);
        // Pinch zoom without on-screen buttons, plus a wide viewport scaled to fit, so the whole
        // bill image fits the screen at first and can then be zoomed in.
        mWebView.getSettings().setBuiltInZoomControls(true);
        mWebView.getSettings().setDisplayZoomControls(false);
        mWebView.getSettings().setSupportZoom(true);
        mWebView.getSettings().setUseWideViewPort(true);
        mWebView.getSettings().setLoadWithOverviewMode(true);
        mWebView.setLayerType(View.LAYER_TYPE_SOFTWARE,null);
        mWebView.getSettings().setBlockNetworkImage(false);
        // Keeps the container so the error paths can clear the preview area by removing its
        // children.
        webParentView = (LinearLayout) mWebView.getParent();
        mWebView.setWebViewClient(new WebViewClient() {

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                webParentView.removeAllViews();
                ToastUtils.showShortToast(BillPreviewActivity.this, "资源加载失败，请重新预览");
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                webParentView.removeAllViews();
                ToastUtils.showShortToast(BillPreviewActivity.this, "资源加载失败，请重新预览");
            }

            // 图片和PDF资源由ImageHelper加载后以PNG形式交给WebView
            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
                if (url.contains(".jpg") || url.contains(".jpeg") || url.contains(".png") || url.contains(".JPG") || url.contains(".JPEG") || url.contains(".PNG") || url.contains(".pdf") || url.contains(".PDF")) {
                    Bitmap bitmap = null;
                    try {
                        // Blocks until ImageHelper delivers the bitmap. WebView calls this method
                        // off the UI thread, so the wait stalls only this request.
                        bitmap = ImageHelper.asBitmap(mContext, url).into(Integer.MIN_VALUE, Integer.MIN_VALUE).get();
                    } catch (ExecutionException | InterruptedException e) {
                        e.printStackTrace();
                    }
                    if (bitmap != null) {
                        InputStream bitmap2InputStream =
                                FormatTools.getInstance().Bitmap2InputStream(bitmap);
                        // The body is always re-encoded as PNG, so a PDF resource reaches the page
                        // as a rendered image.
                        WebResourceResponse response = new WebResourceResponse("image/png", "UTF-8", bitmap2InputStream);
                        return response;
                    }
                }
                return null;
            }
        });
        //关闭过tips后不再显示
        if (BillsBizDataManager.getClosePreviewSetting(this, "key_preview_tips_state")) {
            mLlTips.setVisibility(View.GONE);
        } else {
            mLlTips.setVisibility(View.VISIBLE);
        }

    }

    @Override
    protected void registerListeners() {
        mLlTips.setOnClickListener(this);
        mBtnSave.setOnClickListener(this);
        mBtnSend.setOnClickListener(this);
        mBtnSet.setOnClickListener(this);
        mBtnPrint.setOnClickListener(this);
        mIvClose.setOnClickListener(this);
    }

    @Override
    protected void getExtras(Bundle extras) {
        // start fills this extra. If it is absent, Bundle.getString returns null, and the
        // presenter receives that null.
        mBillId = extras.getString(KEY_BILL_ID);
    }

    @Override
    protected void doAction() {
        // The dialog goes up first so it covers the fetch; showPDFpath or showPDFError takes it
        // down.
        mPreviewDialog.autoShow();
        mPresenter.getPDFpath(mBillId);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.ll_bill_preview_modify_info_tips) {
            // Without a shop there is no contact info to edit, so the user is routed to quick shop
            // creation instead.
            if (!ShopManager.getInstance().checkShopExists()) {
                Routers.open("sylarel://makeShopQuick", mContext);
                return;
            }
            startActivityForResult(new Intent(this, StoreDataContactActivity.class),
                    REQUEST_CONTACT);
            AnalyticsManager.onEvent(this, "kdb_openbill_preview_fix");
        } else if (id == R.id.btn_bill_preview_save_to_album) {
            // Saving needs the picture URL, which only exists after showPDFpath has run; before
            // that the tap does nothing.
            if(!TextUtils.isEmpty(mPDFpath.getPicPath()))
            {
                AnalyticsManager.onEvent(this, "kdb_openbill_preview_save");
                saveImage(mPDFpath.getPicPath());
            }
        } else if (id == R.id.btn_bill_preview_send_to_customer) {
            if(!TextUtils.isEmpty(mPDFpath.getPdfPath()))
            {
                AnalyticsManager.onEvent(this, "kdb_openbill_preview_share");
                // Send shares the picture link, so choosePDF is cleared before the share-info
                // request whose answer reaches showShareDialog.
                choosePDF = false;
                mPresenter.getShareInfo(mBillId);
            }
        } else if (id == R.id.iv_bill_preview_close) {
            //关闭tips不再提示提示
            BillsBizDataManager.setClosePreviewSetting(this, "key_preview_tips_state");
            mLlTips.setVisibility(View.GONE);
        } else if (id == R.id.btn_billing_preview_set) {
            Routers.open(mPDFpath.getClauseUrl(), this);
        } else if (id == R.id.btn_billing_preview_print) {
            // Print shares the PDF link, so the flag is set before asking for share info.
            choosePDF = true;
            mPresenter.getShareInfo(mBillId);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both RESULT_OK and result code 101 from the contact screen show the loading dialog and
        // refetch the preview after a 500 ms delay.
        if (requestCode == REQUEST_CONTACT && resultCode == RESULT_OK) {
            mPreviewDialog.autoShow();
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    mPresenter.getPDFpath(mBillId);
                }
            }, 500);
        } else if (requestCode == REQUEST_CONTACT && resultCode == 101) {
            mPreviewDialog.autoShow();
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    mPresenter.getPDFpath(mBillId);
                }
            }, 500);
        }
    }


    @Override
    public void showPDFpath(final PDFpath pdfPath) {
        // Stored so that the later save, share and clause actions use the paths of this preview.
        mPDFpath = pdfPath;
        mWebView.loadUrl(mPDFpath.getPicPath());
        // Timeout check 20 s after loading starts. If the page is still below 100 percent, it
        // counts as failed and the preview area is cleared; otherwise only the dialog is closed.
        // Each call posts another check, so a reload within 20 s leaves the earlier check pending
        // as well.
        mWatchdogHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mWebView.getProgress() < 100) {
                    mPreviewDialog.dismiss();
                    webParentView.removeAllViews();
                    ToastUtils.showShortToast(BillPreviewActivity.this, "资源加载失败，请重新预览");
                } else {
                    mPreviewDialog.dismiss();
                }

            }
        }, 20000);
        // Set anew on every call, replacing the previous chrome client.
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // At full progress the dialog is asked to close by itself. A 2 s fallback then
                // dismisses it if it is still showing.
                if (newProgress == 100) {
                    mPreviewDialog.autoDismiss();
                    mWatchdogHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (mPreviewDialog.isShow()) {
                                mPreviewDialog.dismiss();
                            }
                        }
                    }, 2000);
                }
            }
        });

    }

    @Override
    public void showShareDialog(ShareInfoResult shareInfoResult) {
        ShareInfo info = new ShareInfo();
        info.setTitle(shareInfoResult.getTitle());
        try {
            // The share link is a template with {pdf} and {img} markers. With choosePDF true and a
            // link "...?pdf={pdf}&img={img}", the URL-encoded PDF path fills {pdf} and {img}
            // becomes empty; when the flag is false it is the reverse. Encoding the path keeps its
            // own slashes and query characters intact inside the link.
            if (choosePDF) {
                info.setTitleUrl(shareInfoResult.getLink().replace("{pdf}", URLEncoder.encode(mPDFpath.getPdfPath(), "utf-8")).replace("{img}", ""));
            } else {
                info.setTitleUrl(shareInfoResult.getLink().replace("{img}", URLEncoder.encode(mPDFpath.getPicPath(), "utf-8")).replace("{pdf}", ""));
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        };
        info.setText(shareInfoResult.getContent());
        info.setImageUrl(shareInfoResult.getPic());

        // The PDF share adds a hint telling the user to share to WeChat and then download and
        // print on a computer.
        if (choosePDF) {
            ShareBottomDialog.newInstance(info, true, "请分享至微信，用电脑下载打印").show(getSupportFragmentManager());
        } else {
            ShareBottomDialog.newInstance(info, true).show(getSupportFragmentManager());
        }

        AnalyticsManager.onEvent(this, "kdb_openbill_preview_share_wechat");
    }

    @Override
    public void showPDFError() {
        mPreviewDialog.dismiss();
    }

    @Override
    protected void onDestroy() {
        // Removes both the 20 s timeout checks and the 2 s dismiss fallbacks before the views go
        // away.
        mWatchdogHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }


    /**
     * Loads the picture at picPath, writes it as a JPEG in the download directory and reports the
     * outcome in a toast. The load and the write are both map steps that run under the schedulers
     * that SchedulersCompat applies.
     */
    private void saveImage(final String picPath) {
        Observable.just(picPath)
                .map(new Func1<String, Bitmap>() {
                    @Override
                    public Bitmap call(String picPath) {
                        try {
                            // Any load failure becomes null, which flows into the next step
                            // instead of ending the stream with an error.
                            return ImageHelper.asBitmap(mContext, picPath).into(Integer.MIN_VALUE, Integer.MIN_VALUE).get();
                        } catch (Exception e) {
                            return null;
                        }
                    }
                })
                .map(new Func1<Bitmap, String>() {
                    @Override
                    public String call(Bitmap originBmp) {
                        // A random UUID name keeps repeated saves of the same bill from
                        // overwriting one another.
                        File file = new File(FileManager.getInstance().getDownloadDir(), UUID.randomUUID().toString() + ".jpg");
                        if (BitmapUtils.saveBitmap(originBmp, file)) {
                            try {
                                // Tells the media scanner about the new file so it shows up in the
                                // gallery. A failure here is only logged, and the saved path is
                                // still returned.
                                sendBroadcast(new Intent(
                                        Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                                        Uri.fromFile(file)));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            return file.getAbsolutePath();
                        }
                        // A failed write deletes the file and yields null, which onNext reports
                        // with the failure toast.
                        file.delete();
                        return null;
                    }
                })
                .compose(SchedulersCompat.<String>applyIoSchedulers())
                .subscribe(new BaseSubscriber<String>() {
                    @Override
                    public void onNext(String absolutePath) {
                        if (TextUtils.isEmpty(absolutePath)) {
                            ToastUtils.showShortToast(BillPreviewActivity.this, "保存失败");
                        } else {
                            ToastUtils.showShortToast(BillPreviewActivity.this, "图片保存到" + absolutePath);
                        }
                    }
                });
    }

    @Override
    protected boolean isRegisterEventBus() {
        return true;

    }

    /**
     * BillPreviewSettingActivity posts this event after settings or contact info change. It
     * refetches the paths the same way doAction does.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void rePreview(RePreviewEvent event)
    {
        mPreviewDialog.autoShow();
        mPresenter.getPDFpath(mBillId);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSelected(SelectEvent event)
    {
        // Only a type whose string is exactly "PDF" selects the PDF link; every other type shares
        // the picture link.
        if (event.getType().toString().equals("PDF"))
        {
            AnalyticsManager.onEvent(this, "kdb_openbill_preview_share_pdf");
            choosePDF = true;
        } else
        {
            AnalyticsManager.onEvent(this, "kdb_openbill_preview_share_img");
            choosePDF = false;
        }
        mPresenter.getShareInfo(mBillId);
    }
}
