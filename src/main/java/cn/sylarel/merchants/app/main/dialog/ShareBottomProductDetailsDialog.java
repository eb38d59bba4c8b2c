/*
 * Shows a bottom-sheet grid of share targets for one product and carries out whichever target the
 * user taps. The product and share template arrive as serialized fragment arguments from
 * newInstance and are read in onCreate, where the platform list that feeds PlatformAdapter is also
 * built. A tap goes through the private item listener to showShare, which fills the template's
 * placeholders and routes to clipboard copy, customer selection, an Umeng web share, the poster
 * screen, or a FileDownloader batch. Batch save and the Douyin share both download into
 * app-specific picture storage, add the files to the media store, and count finished tasks in the
 * shared finalCounts field to decide when to close the progress dialog. The Douyin path then
 * passes the collected local paths to the Douyin open API as a video or an image request.
 */
package cn.sylarel.merchants.app.main.dialog;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.sylarel.lib.base.BaseBottomDialog;
import cn.sylarel.lib.base.enums.IntegralTaskType;
import cn.sylarel.lib.base.manager.IntegralTaskManager;
import cn.sylarel.lib.base.manager.PermissionsManager;
import cn.sylarel.lib.base.model.response.ShareInfoResult;
import cn.sylarel.lib.base.utils.ToastUtils;
import cn.sylarel.lib.base.views.DownLoadingDialog;
import cn.sylarel.merchants.app.main.R;
import cn.sylarel.merchants.app.main.activity.ProductPosterActivity;
import cn.sylarel.merchants.app.main.model.response.ProductDetailInfoResponse;
import cn.sylarel.merchants.app.main.utils.AppInstalledUtils;
import cn.sylarel.merchants.lib.share.ShareInfo;

import com.bytedance.sdk.open.aweme.base.ImageObject;
import com.bytedance.sdk.open.aweme.base.MediaContent;
import com.bytedance.sdk.open.aweme.base.VideoObject;
import com.bytedance.sdk.open.aweme.share.Share;
import com.bytedance.sdk.open.douyin.DouYinOpenApiFactory;
import com.bytedance.sdk.open.douyin.api.DouYinOpenApi;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloadQueueSet;
import com.liulishuo.filedownloader.FileDownloader;
import com.lzh.nonview.router.Router;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.utils.SocializeUtils;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

@ModuleAnnotation("4436bf8559640e618b829c07db2b7075-classes")
public class ShareBottomProductDetailsDialog extends BaseBottomDialog {

    /**
     * Bundle keys that newInstance writes and onCreate reads back; both sides must use the same
     * key for the product and template to reach the dialog.
     */
    public static final String KEY_PRODUCT_DETAILS_INFO = "PRODUCT_DETAILS_INFO";
    public static final String KEY_SHARE_INFO = "SHARE_INFO";

    /**
     * Platform ids compared in showShare's switch; generatePlatforms attaches one to each grid
     * cell, so a new target needs an entry in both places.
     */
    public static final String PLATFORM_CUSTOMER = "customer";
    public static final String PLATFORM_WECHAT = "weChat";
    public static final String PLATFORM_WECHAT_MOMENTS = "weChatMoments";
    public static final String PLATFORM_QQ = "qq";
    public static final String PLATFORM_QQ_ZONE = "qqZone";
    public static final String PLATFORM_COPY_LINK = "copyLink";
    public static final String PLATFORM_BATCH_SAVE = "batchSave";
    public static final String PLATFORM_WECHAT_MULTIGRAPH = "weChatMultigraph";
    public static final String PLATFORM_SHARE_POSTER = "sharePoster";
    public static final String PLATFORM_DOU_YIN = "douYin";

    /**
     * Cached host activity, used for toasts, the clipboard, downloads and the media store; the
     * completed handlers check it for null before touching the content resolver.
     */
    private Activity mActivity;
    private List<SharePlatform> mSharePlatforms;
    private ProductDetailInfoResponse mDetailInfo;
    private ShareInfoResult mShareInfoResult;
    private OnItemClickListener mOnItemClickListener;
    /**
     * Kept between download completions so a dialog that is still showing is reused instead of
     * being created again.
     */
    private ShareOnWechatDialog shareOnWechatDialog;

    private CustomItemClickListener mCustomItemClickListener;

    /**
     * Progress dialog for downloads, replaced each time a batch save or Douyin share starts and
     * dismissed once the finish count reaches the number of tasks.
     */
    private DownLoadingDialog downLoadingDialog;
    /**
     * Spinner shown while an Umeng share is in flight; each share callback closes it, and onStop
     * closes it as well.
     */
    private ProgressDialog dialog;
    /**
     * Local paths of finished Douyin downloads. They are cleared at the start of each Douyin
     * share, and the list object itself is placed into the share request.
     */
    private ArrayList<String> mUri = new ArrayList<>();
    /**
     * Created for each Douyin share; checkEndAll sends nothing through it while it is null.
     */
    private DouYinOpenApi douyinOpenApi;
    private FragmentManager mFragmentManager;

    /**
     * Stores both objects as Serializable arguments so a dialog rebuilt by the framework gets the
     * same data back; onCreate reads them under the matching keys.
     */
    public static ShareBottomProductDetailsDialog newInstance(ProductDetailInfoResponse details, ShareInfoResult shareInfoResult) {
        Bundle bundle = new Bundle();
        bundle.putSerializable(KEY_PRODUCT_DETAILS_INFO, details);
        bundle.putSerializable(KEY_SHARE_INFO, shareInfoResult);
        ShareBottomProductDetailsDialog fragment = new ShareBottomProductDetailsDialog();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The activity and fragment manager are cached once, so later download and share callbacks
        // use the ones attached when the dialog was created.
        mActivity = getActivity();
        mFragmentManager = getFragmentManager();
        // Arguments are only absent when the dialog is built without newInstance, and showShare
        // reads both models directly, so callers go through newInstance.
        if (null != getArguments()) {
            mDetailInfo = (ProductDetailInfoResponse) getArguments().getSerializable(KEY_PRODUCT_DETAILS_INFO);
            mShareInfoResult = (ShareInfoResult) getArguments().getSerializable(KEY_SHARE_INFO);
        }

        // The platform list must exist before bindView attaches the adapter, and the listener must
        // exist before any cell is tapped; onCreate runs before the view is bound.
        mSharePlatforms = generatePlatforms();
        mOnItemClickListener = getOnItemClickListener();

        // Created once and reused by every Umeng share callback through shareListener.
        dialog = new ProgressDialog(getActivity());
        dialog.setMessage("分享中...");
    }

    @Override
    public void onStop() {
        super.onStop();
        // Closes the share spinner when the dialog stops, for example when the user switches to
        // the target app.
        SocializeUtils.safeCloseDialog(dialog);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_share_product_details;
    }

    @Override
    public void bindView(View v) {
        RecyclerView recyclerView = v.findViewById(R.id.share_product_details_recycler);
        Button cancel = v.findViewById(R.id.share_product_details_cancel);

        // Five columns, so the ten platforms from generatePlatforms lay out as two rows of five.
        recyclerView.setLayoutManager(new GridLayoutManager(mActivity, 5, GridLayoutManager.VERTICAL, false));
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setFocusableInTouchMode(false);
        recyclerView.setFocusable(false);
        recyclerView.requestFocus();
        recyclerView.setAdapter(new PlatformAdapter());

        // Cancel only dismisses; no share is started.
        cancel.setOnClickListener(view -> dismiss());
    }


    /**
     * Builds a ShareInfo from the template by putting the product name into the title's
     * {productName} and the product id into the link's {id}; for example, the title "Look at
     * {productName}" with the name "Cup" becomes "Look at Cup". The first product picture is
     * preferred over the template picture. The switch then dispatches on the platform id, and the
     * customer, installed-Douyin and four Umeng branches report the share-product integral task
     * right after starting their share.
     */
    public void showShare(Context context, SharePlatform sharePlatform) {
        ShareInfo shareInfo = new ShareInfo();
        shareInfo.setTitle(mShareInfoResult.getTitle().replace("{productName}", mDetailInfo.getName()));
        shareInfo.setTitleUrl(mShareInfoResult.getLink().replace("{id}", mDetailInfo.getProductId()));
        shareInfo.setText(mShareInfoResult.getContent());
        if (mDetailInfo.getPics() != null && mDetailInfo.getPics().size() > 0) {
            shareInfo.setImageUrl(mDetailInfo.getPics().get(0));
        } else {
            shareInfo.setImageUrl(mShareInfoResult.getPic());
        }
        switch (sharePlatform.getPlatform()) {
            case PLATFORM_CUSTOMER:
                // 分享商品给客户，跳选择客户页面
                doSelectContacts(context, shareInfo);
                // Reported as soon as the contact picker opens, whether or not a contact is
                // chosen.
                IntegralTaskManager.operateTask(IntegralTaskType.SHARE_PRODUCT.getType(), "");
                break;
            case PLATFORM_COPY_LINK:    // 分享复制链接
                doCopyLink(shareInfo, false);
                break;
            case PLATFORM_BATCH_SAVE:
                // With isDialog false the batch save only stores the pictures and shows a toast
                // when all have finished.
                requestBatchSave(false);
                break;
            case PLATFORM_WECHAT_MULTIGRAPH:// 调起微信多图模式之前需要复制链接，批量保存图片
                // Copies the filled-in title, not the link, to the clipboard, then downloads the
                // pictures with isDialog true so that completions open ShareOnWechatDialog.
                doCopyLink(shareInfo, true);
                requestBatchSave(true);
                break;
            case PLATFORM_SHARE_POSTER:
                ProductPosterActivity.start(mActivity, mDetailInfo);
                break;
            case PLATFORM_DOU_YIN:
                // The Douyin share starts only when the given app package is installed; otherwise
                // a toast asks the user to install or upgrade, and no integral task is reported.
                if (AppInstalledUtils.isAppInstalled(mActivity, "com.ss.android.ugc.aweme")) {
                    douYinShare();
                    IntegralTaskManager.operateTask(IntegralTaskType.SHARE_PRODUCT.getType(), "");
                } else {
                    ToastUtils.showShortToast(mActivity,"抖音 版本过低或没有安装，需要升级或安装抖音才能使用");
                }
                break;
            case PLATFORM_WECHAT:
                // For each Umeng target the task is reported right after the share is launched,
                // before the share callback arrives.
                showShareImpl(SHARE_MEDIA.WEIXIN);
                IntegralTaskManager.operateTask(IntegralTaskType.SHARE_PRODUCT.getType(), "");
                break;
            case PLATFORM_WECHAT_MOMENTS:
                showShareImpl(SHARE_MEDIA.WEIXIN_CIRCLE);
                IntegralTaskManager.operateTask(IntegralTaskType.SHARE_PRODUCT.getType(), "");
                break;
            case PLATFORM_QQ:
                showShareImpl(SHARE_MEDIA.QQ);
                IntegralTaskManager.operateTask(IntegralTaskType.SHARE_PRODUCT.getType(), "");
                break;
            case PLATFORM_QQ_ZONE:
                showShareImpl(SHARE_MEDIA.QZONE);
                IntegralTaskManager.operateTask(IntegralTaskType.SHARE_PRODUCT.getType(), "");
                break;
            // Unknown platform ids do nothing.
            default:
                break;
        }
    }

    private void requestBatchSave(final boolean isDialog) {
        // From Android Q on, the write-storage permission is not requested. Below Q the save runs
        // only after the permission manager reports a grant, and a refusal ends the flow with no
        // message.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            batchSaveAndWeChatMultipleGraph(isDialog);
        } else {
            PermissionsManager.getInstance().requestPermissions(mActivity, "android.permission.WRITE_EXTERNAL_STORAGE",
                    new PermissionsManager.RequestPermissionsCallback() {
                        @Override
                        public void onGrant() {
                            batchSaveAndWeChatMultipleGraph(isDialog);
                        }

                        @Override
                        public void onRefuse() {
                        }
                    });
        }
    }

    /**
     * Each picture URL becomes one task. Each task writes to a new random-UUID .jpg in the app's
     * external Pictures directory, so repeated saves never overwrite each other, and its tag
     * numbers it from 1. All tasks share one listener from createListener(boolean) and run in
     * parallel through downloadTogether.
     */
    private void batchSaveAndWeChatMultipleGraph(final boolean isDialog) {
        // With no pictures, no progress dialog is shown and nothing is downloaded.
        if (mDetailInfo.getPics() == null || mDetailInfo.getPics().isEmpty()) {
            return;
        }
        downLoadingDialog = new DownLoadingDialog();
        downLoadingDialog.setMessage("下载中");
        downLoadingDialog.show(mFragmentManager);
        FileDownloadListener fileDownloadListener = createListener(isDialog);
        List<BaseDownloadTask> tasks = new ArrayList<>();
        int tag = 0;
        // A null or empty picture list returns above, so at least one task is queued here.
        for (String url : mDetailInfo.getPics()) {
            BaseDownloadTask baseDownloadTask = FileDownloader.getImpl().create(url)
                    .setPath(mActivity.getExternalFilesDir(Environment.DIRECTORY_PICTURES).getAbsolutePath() + File.separator + UUID.randomUUID().toString() + ".jpg", false);
            tasks.add(baseDownloadTask.setTag(++tag));
        }
        FileDownloadQueueSet queueSet = new FileDownloadQueueSet(fileDownloadListener);
        // Requests a single progress callback per task; the progress handler is empty anyway.
        queueSet.setCallbackProgressTimes(1);
        queueSet.downloadTogether(tasks);
        queueSet.start();
    }

    /**
     * Listener for batch save and multigraph. Each terminal callback (completed, error, paused,
     * warn) adds one to finalCounts. Only completed and error compare the count with the picture
     * count to close the progress dialog, and only completed shows the success toast or the WeChat
     * guide.
     */
    private FileDownloadListener createListener(final boolean isDialog) {
        return new FileDownloadListener() {
            @Override
            protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {

            }

            @Override
            protected void connected(BaseDownloadTask task, String etag, boolean isContinue, int soFarBytes, int totalBytes) {
                super.connected(task, etag, isContinue, soFarBytes, totalBytes);
            }

            @Override
            protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {

            }

            @Override
            protected void blockComplete(BaseDownloadTask task) {

            }

            @Override
            protected void retry(final BaseDownloadTask task, final Throwable ex, final int retryingTimes, final int soFarBytes) {
                super.retry(task, ex, retryingTimes, soFarBytes);
            }

            @Override
            protected void completed(BaseDownloadTask task) {
                if (mActivity != null) {
                    try {
                        // Copies the downloaded file into the system image collection and asks the
                        // media scanner to index it so it appears in gallery apps; an exception
                        // here is only logged, and the task still counts as finished.
                        MediaStore.Images.Media.insertImage(mActivity.getContentResolver(), task.getPath(), task.getFilename(), null);
                        mActivity.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(task.getPath()))));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                finalCounts++;
                // Example: with three pictures and finalCounts starting at 0, the third completion
                // brings the count to 3, which closes the progress dialog and shows the success
                // toast.
                if (finalCounts >= mDetailInfo.getPics().size()) {
                    downLoadingDialog.dismiss();
                    ToastUtils.showShortToast(mActivity, "保存成功");
                }
                if (isDialog) {
                    // Creates a new guide dialog only when none exists or the previous one is no
                    // longer showing, then shows it.
                    if (shareOnWechatDialog == null || !shareOnWechatDialog.isShow()){
                        shareOnWechatDialog = new ShareOnWechatDialog(mActivity);
                    }
                    shareOnWechatDialog.show();
                }
            }

            @Override
            protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                // Paused and warned tasks count as finished, so they do not hold back the totals
                // checked by the other callbacks.
                finalCounts++;
            }

            @Override
            protected void error(BaseDownloadTask task, Throwable e) {
                finalCounts++;
                if (finalCounts >= mDetailInfo.getPics().size()) {
                    downLoadingDialog.dismiss();
                }
            }

            @Override
            protected void warn(BaseDownloadTask task) {
                finalCounts++;
            }
        };
    }

    /**
     * Counter of finished download tasks, shared by both listener kinds and compared with the task
     * count to detect the end of a batch.
     */
    private int finalCounts = 0;

    /**
     * Shows the progress dialog, clears paths from any earlier run and binds a new Douyin API to
     * the activity. A non-empty product video takes priority, and then only that one file is
     * downloaded as .mp4. Otherwise the pictures are downloaded as .jpg, and with neither the
     * progress dialog closes and nothing is shared.
     */
    private void douYinShare() {
        downLoadingDialog = new DownLoadingDialog();
        downLoadingDialog.setMessage("下载中");
        downLoadingDialog.show(getFragmentManager());
        if (mUri != null) {
            mUri.clear();
        }
        douyinOpenApi = DouYinOpenApiFactory.create(mActivity);
        if (!TextUtils.isEmpty(mDetailInfo.getVideo())) {
            List<String> list = new ArrayList<>();
            list.add(mDetailInfo.getVideo());
            fileDownload(list, false);
        } else if (mDetailInfo.getPics() == null || mDetailInfo.getPics().isEmpty()) {
            downLoadingDialog.dismiss();
        } else {
            fileDownload(mDetailInfo.getPics(), true);
        }
    }

    /**
     * Same task layout as batch save, except that the file extension follows isImage and the
     * listener receives the URL count, so checkEndAll knows when every task has reported.
     */
    private void fileDownload(List<String> urlPath, boolean isImage) {
        FileDownloadListener fileDownloadListener = createListener(urlPath.size());
        List<BaseDownloadTask> tasks = new ArrayList<>();
        int tag = 0;
        for (String url : urlPath) {
            BaseDownloadTask baseDownloadTask = FileDownloader.getImpl().create(url)
                    .setPath(getActivity().getExternalFilesDir(Environment.DIRECTORY_PICTURES).getAbsolutePath() + File.separator + UUID.randomUUID().toString() + (isImage ? ".jpg" : ".mp4"), false);
            tasks.add(baseDownloadTask.setTag(++tag));
        }
        FileDownloadQueueSet queueSet = new FileDownloadQueueSet(fileDownloadListener);
        queueSet.setCallbackProgressTimes(1);
        queueSet.downloadTogether(tasks);
        queueSet.start();
    }

    /**
     * Listener for the Douyin path. Each terminal callback adds one to finalCounts and calls
     * checkEndAll, but only completed passes the downloaded path, so failed or paused tasks add no
     * file to the share.
     */
    private FileDownloadListener createListener(final int urlPathSize) {
        return new FileDownloadListener() {
            @Override
            protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {

            }

            @Override
            protected void connected(BaseDownloadTask task, String etag, boolean isContinue, int soFarBytes, int totalBytes) {
                super.connected(task, etag, isContinue, soFarBytes, totalBytes);
            }

            @Override
            protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {

            }

            @Override
            protected void blockComplete(BaseDownloadTask task) {

            }

            @Override
            protected void retry(final BaseDownloadTask task, final Throwable ex, final int retryingTimes, final int soFarBytes) {
                super.retry(task, ex, retryingTimes, soFarBytes);
            }

            @Override
            protected void completed(BaseDownloadTask task) {
                if (mActivity != null) {
                    try {
                        // Same media-store insertion and scan as in the batch-save listener.
                        MediaStore.Images.Media.insertImage(mActivity.getContentResolver(), task.getPath(), task.getFilename(), null);
                        mActivity.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(task.getPath()))));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
                finalCounts++;
                checkEndAll(urlPathSize, task.getPath());
            }

            @Override
            protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                finalCounts++;
                checkEndAll(urlPathSize, "");
            }

            @Override
            protected void error(BaseDownloadTask task, Throwable e) {
                finalCounts++;
                checkEndAll(urlPathSize, "");
            }

            @Override
            protected void warn(BaseDownloadTask task) {
                finalCounts++;
                checkEndAll(urlPathSize, "");
            }
        };
    }

    /**
     * Adds the path when it is non-empty, then, once finalCounts reaches urlPathSize, builds one
     * Douyin share request. Example: with two pictures where one completes and one errors, mUri
     * holds one path, and the second callback sends the request with that single image. Video or
     * image is chosen again from the product's video field, matching the choice made in
     * douYinShare.
     */
    private void checkEndAll(int urlPathSize, String path) {
        if (!TextUtils.isEmpty(path)) {
            mUri.add(path);
        }

        if (finalCounts >= urlPathSize) {

            Share.Request request = new Share.Request();
            // Class name of the activity to which Douyin returns the share response.
            request.callerLocalEntry = "cn.sylarel.merchants.lib.share.DouYinEntryActivity";

            if (!TextUtils.isEmpty(mDetailInfo.getVideo())) {
                VideoObject videoObject = new VideoObject();
                videoObject.mVideoPaths = mUri;
                MediaContent mediaContent = new MediaContent();
                mediaContent.mMediaObject = videoObject;
                request.mMediaContent = mediaContent;
            } else {
                ImageObject imageObject = new ImageObject();
                imageObject.mImagePaths = mUri;
                MediaContent mediaContent = new MediaContent();
                mediaContent.mMediaObject = imageObject;
                request.mMediaContent = mediaContent;
            }
            if (douyinOpenApi != null) {
                douyinOpenApi.share(request);
            }
            // The progress dialog closes as soon as the count is reached, whether or not a request
            // was sent.
            downLoadingDialog.dismiss();
        }
    }

    /**
     * 分享复制链接
     */
    private void doCopyLink(ShareInfo shareInfo, boolean isDialog) {
        // A plain copy fills {os} with "android" and {channel} with "copy" in the link, so
        // "…?os={os}&c={channel}" becomes "…?os=android&c=copy", and writes that link back to
        // shareInfo. In multigraph mode the title is copied instead and no toast appears, because
        // the download flow gives its own feedback.
        if (mActivity != null) {
            ClipboardManager cm = (ClipboardManager) mActivity.getSystemService(Context.CLIPBOARD_SERVICE);
            String link;
            if (isDialog) {
                link = shareInfo.getTitle();
            } else {
                link = shareInfo.getTitleUrl();
                if (!TextUtils.isEmpty(link)) {
                    link = link.replace("{os}", "android").replace("{channel}", "copy");
                    shareInfo.setTitleUrl(link);
                }
            }

            ClipData mClipData = ClipData.newPlainText("url", link);
            if (cm != null) {
                cm.setPrimaryClip(mClipData);
            }
            if (!isDialog) {
                ToastUtils.showShortToast(mActivity, "已复制成功");
            }
        }
    }

    /**
     * 选择客户
     */
    private void doSelectContacts(Context context, ShareInfo shareInfo) {
        // Puts "android" and "ycb" into the link's {os} and {channel}, then opens the contact
        // picker through the router with the ShareInfo in the "shareInfo" extra.
        Bundle bundle = new Bundle();
        String titleUrl = shareInfo.getTitleUrl();
        if (!TextUtils.isEmpty(titleUrl)) {
            shareInfo.setTitleUrl(titleUrl.replace("{os}", "android").replace("{channel}", "ycb"));
        }
        bundle.putSerializable("shareInfo", shareInfo);
        Router.create("sylarel://selectContacts").getActivityRoute().addExtras(bundle).open(context);
    }


    /**
     * Builds an Umeng web card with the same title, link and thumbnail substitutions as showShare,
     * but leaves {os} and {channel} unfilled; nothing happens when the template is null.
     */
    private void showShareImpl(SHARE_MEDIA media) {
        if (mShareInfoResult != null) {
            UMWeb umWeb = new UMWeb(mShareInfoResult.getLink().replace("{id}", mDetailInfo.getProductId()));
            umWeb.setTitle(mShareInfoResult.getTitle().replace("{productName}", mDetailInfo.getName()));
            if (mDetailInfo.getPics() != null && mDetailInfo.getPics().size() > 0) {
                UMImage thumb = new UMImage(mActivity, mDetailInfo.getPics().get(0));
                umWeb.setThumb(thumb);
            } else {
                UMImage thumb = new UMImage(mActivity, mShareInfoResult.getPic());
                umWeb.setThumb(thumb);
            }
            umWeb.setDescription(mShareInfoResult.getContent());
            // The callback opens and closes the shared progress dialog around the Umeng share.
            new ShareAction(mActivity).withMedia(umWeb)
                    .setPlatform(media)
                    .setCallback(shareListener).share();
        }
    }

    /**
     * Shows the spinner when the share starts; each outcome closes it and shows a matching toast.
     */
    private UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {
            SocializeUtils.safeShowDialog(dialog);
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            SocializeUtils.safeCloseDialog(dialog);
            ToastUtils.showShortToast(mActivity, "分享成功");
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            SocializeUtils.safeCloseDialog(dialog);
            ToastUtils.showShortToast(mActivity, "分享失败");
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            SocializeUtils.safeCloseDialog(dialog);
            ToastUtils.showShortToast(mActivity, "分享已取消");
        }
    };

    /**
     * The order here is both the grid order and the index the item listener reads, so position 3
     * is Douyin; the capacity of 10 matches the ten entries added. Each entry pairs a platform id
     * with a channel tag, an icon and a label.
     */
    public List<SharePlatform> generatePlatforms() {
        List<SharePlatform> platforms = new ArrayList<>(10);
        platforms.add(new SharePlatform(PLATFORM_CUSTOMER, "customer",
                cn.sylarel.merchants.lib.share.R.drawable.platform_customer, "义采宝客户"));
        platforms.add(new SharePlatform(PLATFORM_WECHAT, "wx",
                cn.sylarel.merchants.lib.share.R.drawable.platform_wechat, "微信好友"));
        platforms.add(new SharePlatform(PLATFORM_WECHAT_MOMENTS, "pyq",
                cn.sylarel.merchants.lib.share.R.drawable.platform_circle, "朋友圈"));
        platforms.add(new SharePlatform(PLATFORM_DOU_YIN, "douYin",
                cn.sylarel.merchants.lib.share.R.drawable.platform_douyin, "抖音"));
        platforms.add(new SharePlatform(PLATFORM_QQ, "qq",
                cn.sylarel.merchants.lib.share.R.drawable.platform_qq, "QQ好友"));
        platforms.add(new SharePlatform(PLATFORM_QQ_ZONE, "qqkj",
                cn.sylarel.merchants.lib.share.R.drawable.platform_qzone, "QQ空间"));
        platforms.add(new SharePlatform(PLATFORM_COPY_LINK, "copyLink",
                cn.sylarel.merchants.lib.share.R.drawable.platform_copy_link, "复制链接"));
        platforms.add(new SharePlatform(PLATFORM_BATCH_SAVE, "batchSave",
                cn.sylarel.merchants.lib.share.R.drawable.platform_batch_save, "批量保存"));
        platforms.add(new SharePlatform(PLATFORM_SHARE_POSTER, "sharePoster", cn.sylarel.merchants.lib.share.R.drawable.platform_share_poster, "分享海报"));
        platforms.add(new SharePlatform(PLATFORM_WECHAT_MULTIGRAPH, "wechatMultigraph", cn.sylarel.merchants.lib.share.R.drawable.platform_wechat_multigraph, "微信多图"));

        return platforms;
    }

    @ModuleAnnotation("4436bf8559640e618b829c07db2b7075-classes")
    private interface OnItemClickListener {
        void onItemClick(int position);
    }

    public void setCustomItemClickListener(CustomItemClickListener listener) {
        mCustomItemClickListener = listener;
    }

    /**
     * Tells the external listener first, with the raw position, then shares and finally dismisses.
     * showShare receives getActivity() while the dialog is still attached, before dismiss runs.
     */
    private OnItemClickListener getOnItemClickListener() {
        return new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                if (mCustomItemClickListener != null) {
                    mCustomItemClickListener.onItemClick(position);
                }
                SharePlatform sharePlatform = mSharePlatforms.get(position);
                showShare(getActivity(), sharePlatform);
                dismiss();
            }
        };
    }

    @ModuleAnnotation("4436bf8559640e618b829c07db2b7075-classes")
    public static final class SharePlatform {
        private String platform;
        private String channel;
        private int icon;
        private String name;

        private SharePlatform(String platform, String channel, int icon, String name) {
            this.platform = platform;
            this.channel = channel;
            this.icon = icon;
            this.name = name;
        }

        public String getName() {
            return name;
        }

        public String getPlatform() {
            return platform;
        }

        public String getChannel() {
            return channel;
        }

        public int getIcon() {
            return icon;
        }
    }

    @ModuleAnnotation("4436bf8559640e618b829c07db2b7075-classes")
    private class PlatformAdapter extends RecyclerView.Adapter<PlatformViewHolder>
            implements View.OnClickListener {

        @NonNull
        @Override
        public PlatformViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new PlatformViewHolder(LayoutInflater.from(mActivity).inflate(R.layout.share_product_details_item, parent, false));
        }

        @Override
        public void onBindViewHolder(PlatformViewHolder holder, int position) {
            SharePlatform sharePlatform = getItem(position);
            holder.itemShareProductDetailsIcon.setImageResource(sharePlatform.getIcon());
            holder.itemShareProductDetailsTitle.setText(sharePlatform.getName());
            holder.itemView.setTag(position);
            holder.itemView.setOnClickListener(this);
        }

        private SharePlatform getItem(int position) {
            return mSharePlatforms.get(position);
        }

        @Override
        public int getItemCount() {
            // A null list gives an empty grid instead of an exception.
            return mSharePlatforms == null ? 0 : mSharePlatforms.size();
        }

        @Override
        public void onClick(View view) {
            int position = (int) view.getTag();
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onItemClick(position);
            }
        }
    }

    @ModuleAnnotation("4436bf8559640e618b829c07db2b7075-classes")
    private static class PlatformViewHolder extends RecyclerView.ViewHolder {

        private ImageView itemShareProductDetailsIcon;
        private TextView itemShareProductDetailsTitle;

        private PlatformViewHolder(View itemView) {
            super(itemView);
            itemShareProductDetailsIcon = itemView.findViewById(R.id.item_share_product_details_icon);
            itemShareProductDetailsTitle = itemView.findViewById(R.id.item_share_product_details_title);
        }
    }

    @ModuleAnnotation("4436bf8559640e618b829c07db2b7075-classes")
    public interface CustomItemClickListener {
        void onItemClick(int position);
    }

}
