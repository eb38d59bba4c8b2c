/*
 * Shows a bottom sheet of share targets in a five-column grid and reacts when one is tapped.
 * newInstance packs a list of URLs and a share result into the fragment arguments, and onCreate
 * unpacks them and builds the platform list, the tap handler and a progress dialog. A tap goes
 * from PlatformAdapter.onClick to the internal OnItemClickListener, which passes the position to
 * an optional outside listener, then calls showShare and dismisses. Download helpers fetch URLs in
 * parallel with FileDownloader and count each task's end state in the shared field finalCounts.
 * checkEndAll uses that count to close the loading dialog and collects completed file paths in
 * mUri.
 */
package cn.sylarel.merchants.app.store.dialog;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import cn.sylarel.lib.base.BaseBottomDialog;
import cn.sylarel.lib.base.model.response.ShareInfoResult;
import cn.sylarel.lib.base.utils.ToastUtils;
import cn.sylarel.lib.base.views.DownLoadingDialog;
import cn.sylarel.merchants.app.store.R;
import cn.sylarel.merchants.lib.share.ShareInfo;

import com.bytedance.sdk.open.douyin.api.DouYinOpenApi;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloadQueueSet;
import com.liulishuo.filedownloader.FileDownloader;
import com.lzh.nonview.router.Router;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.utils.SocializeUtils;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

@ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
public class SelectDeliveryTimeDetailsDialog extends BaseBottomDialog {

    /**
     * Argument keys. newInstance writes these keys and onCreate reads them back, so both sides
     * must use the same constant.
     */
    public static final String KEY_PRODUCT_DETAILS_INFO = "PRODUCT_DETAILS_INFO";
    public static final String KEY_SHARE_INFO = "SHARE_INFO";
    /**
     * Platform ids. Each one is stored as the platform field of one entry built in
     * generatePlatforms.
     */
    public static final String PLATFORM_CUSTOMER = "customer";
    public static final String PLATFORM_COPY_LINK = "copyLink";
    public static final String PLATFORM_WECHAT = "weChat";
    public static final String PLATFORM_WECHAT_MOMENTS = "weChatMoments";
    /**批量保存*/
    public static final String PLATFORM_BATCH_SAVE = "batchSave";
    public static final String PLATFORM_SHARE_POSTER = "sharePoster";
    public static final String PLATFORM_WECHAT_MULTIGRAPH = "weChatMultigraph";
    /**QQ好友*/
    public static final String PLATFORM_QQ = "qq";
    public static final String PLATFORM_QQ_ZONE = "qqZone";
    public static final String PLATFORM_DOU_YIN = "douYin";
    /**
     * Built once in onCreate. The adapter and the tap handler both index into it by adapter
     * position, so its order is the grid order.
     */
    private List<SharePlatform> mSharePlatforms;
    private Activity mActivity;
    private OnItemClickListener mOnItemClickListener;
    private CustomItemClickListener mCustomItemClickListener;
    private List<String> mDetailInfo;
    private ShareInfoResult mShareInfoResult;
    /**
     * checkEndAll appends the local path of each completed download here. Failed, paused or warned
     * tasks add nothing.
     */
    private ArrayList<String> mUri = new ArrayList<>();
    private DownLoadingDialog downLoadingDialog;
    /**
     * Shared by every listener this class creates. It goes up once per task that reaches an end
     * state, and checkEndAll compares it against the batch size.
     */
    private int finalCounts = 0;
    /**
     * Created in onCreate. It is shown and closed by shareListener and also closed in onStop.
     */
    private ProgressDialog dialog;
    private DouYinOpenApi douyinOpenApi;

    /**
     * Values travel through the arguments Bundle rather than fields, so Android can restore them
     * when it recreates the fragment.
     */
    public static SelectDeliveryTimeDetailsDialog newInstance(ArrayList<String> urls, ShareInfoResult shareInfoResult) {
        Bundle bundle = new Bundle();
        bundle.putStringArrayList(KEY_PRODUCT_DETAILS_INFO, urls);
        bundle.putSerializable(KEY_SHARE_INFO, shareInfoResult);
        SelectDeliveryTimeDetailsDialog dialog = new SelectDeliveryTimeDetailsDialog();
        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = getActivity();
        // If there are no arguments, mDetailInfo and mShareInfoResult stay null. showShare then
        // fails when it reads the share content.
        if (getArguments() != null) {
            mDetailInfo = getArguments().getStringArrayList(KEY_PRODUCT_DETAILS_INFO);
            mShareInfoResult = (ShareInfoResult) getArguments().getSerializable(KEY_SHARE_INFO);
        }
        // The platform list is built here, before any tap can happen. The tap handler reads it at
        // click time, not at creation time.
        mSharePlatforms = generatePlatforms();
        mOnItemClickListener = getOnItemClickListener();
        dialog = new ProgressDialog(getActivity());
        dialog.setMessage("分享中...");
    }

    @Override
    public void onStop() {
        super.onStop();
        // Closes the progress dialog when the fragment stops, so it does not stay on screen after
        // the sheet is gone.
        SocializeUtils.safeCloseDialog(dialog);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_select_delivery_time;
    }

    @Override
    public void bindView(View v) {
        RecyclerView rcpView = (RecyclerView) v.findViewById(R.id.rc_recycler);
        ImageView ivClose = (ImageView) v.findViewById(R.id.iv_close);
        // Five columns, so the ten entries from generatePlatforms fill two rows.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mActivity, 5, GridLayoutManager.VERTICAL, false);
        rcpView.setLayoutManager(gridLayoutManager);
        // The grid scrolls with its parent instead of on its own, and its size does not change
        // when items are bound.
        rcpView.setHasFixedSize(true);
        rcpView.setNestedScrollingEnabled(false);
        rcpView.setFocusableInTouchMode(false);
        rcpView.setFocusable(false);
        rcpView.requestFocus();
        rcpView.setAdapter(new PlatformAdapter());
        // The close icon only dismisses; it does not notify either click listener.
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * Copies the share result's content text into a new ShareInfo. Because it reads
     * mShareInfoResult, the dialog must have been built with newInstance and a non-null share
     * result.
     */
    public void showShare(Context context, SharePlatform platform) {
        ShareInfo shareInfo = new ShareInfo();
        String relShareText = mShareInfoResult.getContent();
        shareInfo.setText(relShareText);
        // The platform code must be present
        platform.getPlatform().getClass();
    }

    /**
     * Shows the loading dialog through the fragment manager before starting the queue. checkEndAll
     * later dismisses that same dialog, so this must run before any batch reaches its end.
     */
    private void batchSaveAndWeChatMultigraph(boolean flag) {
        downLoadingDialog = new DownLoadingDialog();
        downLoadingDialog.setMessage("下载中");
        downLoadingDialog.show(getFragmentManager());

        // This boolean overload counts end states but never calls checkEndAll, so it records no
        // paths and does not close the dialog itself.
        FileDownloadListener lister = createListener(flag);
        final List<BaseDownloadTask> tasks = new ArrayList<>();
        FileDownloadQueueSet queueSet = new FileDownloadQueueSet(lister);
        queueSet.setCallbackProgressTimes(1);
        // downloadTogether runs the tasks in parallel. Callbacks from different tasks can
        // therefore arrive in any order.
        queueSet.downloadTogether(tasks);
        queueSet.start();
    }

    /**
     * Listener for the boolean path. Paused, error and warn each add one to finalCounts, while
     * completed, pending and progress do nothing. The flag parameter is not read.
     */
    private FileDownloadListener createListener(boolean flag) {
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
            protected void retry(BaseDownloadTask task, Throwable ex, int retryingTimes, int soFarBytes) {
                super.retry(task, ex, retryingTimes, soFarBytes);
            }

            @Override
            protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                finalCounts++;
            }

            @Override
            protected void error(BaseDownloadTask task, Throwable e) {
                finalCounts++;
            }

            @Override
            protected void warn(BaseDownloadTask task) {
                finalCounts++;
            }

            @Override
            protected void completed(BaseDownloadTask task) {

            }

            @Override
            protected void blockComplete(BaseDownloadTask task) {
            }
        };
    }

    /**
     * Gives each URL a random UUID file name in the app's external pictures folder. The extension
     * is .jpg when flag is true and .mp4 otherwise. The listener is sized to urlPath.size(), so an
     * empty list gives a batch with nothing to count.
     */
    private void fileDownload(List<String> urlPath, final boolean flag) {
        FileDownloadListener lister = createListener(urlPath.size());
        int i = 0;
        final List<BaseDownloadTask> tasks = new ArrayList<>();
        for (String s : urlPath) {
            BaseDownloadTask task = FileDownloader.getImpl().create(s)
                    .setPath(getActivity().getExternalFilesDir(Environment.DIRECTORY_PICTURES).getAbsolutePath() + File.separator + UUID.randomUUID().toString() + (flag ? ".jpg" : ".mp4"), false);
            // Pre-increment makes the tags 1-based; three URLs get tags 1, 2 and 3.
            tasks.add(task.setTag(++i));
        }
        FileDownloadQueueSet queueSet = new FileDownloadQueueSet(lister);
        queueSet.setCallbackProgressTimes(1);
        queueSet.downloadTogether(tasks);
        queueSet.start();
    }

    /**
     * Listener for fileDownload. taskCount is the number of tasks in the batch, and every end-state
     * callback passes it to checkEndAll so the batch can tell when it is done.
     */
    private FileDownloadListener createListener(final int taskCount) {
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
            protected void retry(BaseDownloadTask task, Throwable ex, int retryingTimes, int soFarBytes) {
                super.retry(task, ex, retryingTimes, soFarBytes);
            }

            @Override
            protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                // A paused task counts as finished for this batch. It passes an empty path, so
                // nothing is added to mUri.
                finalCounts++;
                checkEndAll(taskCount, "");
            }

            @Override
            protected void error(BaseDownloadTask task, Throwable e) {
                // Errors also count, so one failed download cannot keep the loading dialog open
                // forever.
                finalCounts++;
                checkEndAll(taskCount, "");
            }

            @Override
            protected void warn(BaseDownloadTask task) {
                finalCounts++;
                checkEndAll(taskCount, "");
            }

            @Override
            protected void completed(BaseDownloadTask task) {
                // Inserting into the media store and broadcasting a scan makes the file show up in
                // the gallery. Skipped when there is no activity.
                if (mActivity != null) {
                    // Failures here are only printed, so the count below still goes up and the
                    // batch can still finish.
                    try {
                        MediaStore.Images.Media.insertImage(mActivity.getContentResolver(), task.getPath(), task.getFilename(), null);
                        mActivity.sendBroadcast(new Intent(
                                Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                                Uri.fromFile(new File(task.getPath()))));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
                // Counted after the gallery step. Its real path is passed on, so checkEndAll
                // records it.
                finalCounts++;
                checkEndAll(taskCount, task.getPath());
            }

            @Override
            protected void blockComplete(BaseDownloadTask task) {
            }
        };
    }

    /**
     * Collects the saved path and closes the loading dialog once every task has reported an end
     * state. finalCounts goes up once per paused, error, warn or completed callback, so a task
     * that fails still counts. For example, with taskCount = 3, two completed downloads and one
     * error give finalCounts = 3 and the dialog closes, while mUri holds only the two completed
     * paths.
     */
    private void checkEndAll(int taskCount, String uri) {
        // Failure callbacks pass "", so this test is what keeps them out of mUri.
        if (!TextUtils.isEmpty(uri)) {
            mUri.add(uri);
        }
        // The check is >= rather than ==, so the dialog still closes if the count goes past the
        // batch size.
        boolean isFinish = finalCounts >= taskCount;
        if (isFinish) {
            downLoadingDialog.dismiss();
        }
    }

    /**
     * With isShareTan true, copies the title unchanged and shows no toast. Otherwise it copies the
     * title URL after filling in its placeholders and writes the result back into shareInfo. For
     * example, "a?os={os}&c={channel}" becomes "a?os=android&c=copy".
     */
    private void doCopyLink(ShareInfo shareInfo, boolean isShareTan) {
        if (mActivity != null) {
            ClipboardManager cmb = (ClipboardManager) mActivity.getSystemService(android.content.Context.CLIPBOARD_SERVICE);
            String textToCopy;
            if (isShareTan) {
                textToCopy = shareInfo.getTitle();
            } else {
                textToCopy = shareInfo.getTitleUrl();
                // An empty or null title URL skips the replacement and is copied as is.
                if (!TextUtils.isEmpty(textToCopy)) {
                    textToCopy = textToCopy.replace("{os}", "android").replace("{channel}", "copy");
                    shareInfo.setTitleUrl(textToCopy);
                }
            }

            ClipData clip = ClipData.newPlainText("url", textToCopy);
            // Without a clipboard service the text is simply not copied, but the toast below still
            // shows.
            if (cmb != null) {
                cmb.setPrimaryClip(clip);
            }

            if (!isShareTan) {
                ToastUtils.showShortToast(mActivity, "已复制成功");
            }
        }
    }

    /**
     * Fills in the same placeholders as doCopyLink, but with channel "ycb". It then opens the
     * selectContacts route and passes the updated ShareInfo as the "shareInfo" extra.
     */
    private void doSelectContacts(Context context, ShareInfo shareInfo) {
        Bundle extras = new Bundle();
        String content = shareInfo.getTitleUrl();
        if (!TextUtils.isEmpty(content)) {
            content = content.replace("{os}", "android").replace("{channel}", "ycb");
            shareInfo.setTitleUrl(content);
        }
        extras.putSerializable("shareInfo", shareInfo);
        Router.create("sylarel://selectContacts")
                .getActivityRoute()
                .addExtras(extras)
                .open(context);
    }

    /**
     * Returns a fixed list of ten entries. Each has a platform id, a channel code, an icon and a
     * display name, and the list order sets the grid order. The initial capacity of 10 matches the
     * entry count.
     */
    public List<SharePlatform> generatePlatforms() {
        List<SharePlatform> sharePlatforms = new ArrayList<>(10);
        // 先自己写死几种基本渠道的名称和图标等
        sharePlatforms.add(new SharePlatform(PLATFORM_CUSTOMER, "customer", cn.sylarel.merchants.lib.share.R.drawable.platform_customer, "示例平台客户"));


        sharePlatforms.add(new SharePlatform(PLATFORM_WECHAT, "wx", cn.sylarel.merchants.lib.share.R.drawable.platform_wechat, "微信好友"));

        sharePlatforms.add(new SharePlatform(PLATFORM_WECHAT_MOMENTS, "pyq", cn.sylarel.merchants.lib.share.R.drawable.platform_circle, "朋友圈"));

        // 抖音
        sharePlatforms.add(new SharePlatform(PLATFORM_DOU_YIN, "douYin", cn.sylarel.merchants.lib.share.R.drawable.platform_douyin, "抖音"));

        sharePlatforms.add(new SharePlatform(PLATFORM_QQ, "qq", cn.sylarel.merchants.lib.share.R.drawable.platform_qq, "QQ好友"));

        sharePlatforms.add(new SharePlatform(PLATFORM_QQ_ZONE, "qqkj", cn.sylarel.merchants.lib.share.R.drawable.platform_qzone, "QQ空间"));

        sharePlatforms.add(new SharePlatform(PLATFORM_COPY_LINK, "copyLink", cn.sylarel.merchants.lib.share.R.drawable.platform_copy_link, "复制链接"));

        sharePlatforms.add(new SharePlatform(PLATFORM_BATCH_SAVE, "batchSave", cn.sylarel.merchants.lib.share.R.drawable.platform_batch_save, "批量保存"));

        sharePlatforms.add(new SharePlatform(PLATFORM_SHARE_POSTER, "sharePoster", cn.sylarel.merchants.lib.share.R.drawable.platform_share_poster, "分享海报"));

        sharePlatforms.add(new SharePlatform(PLATFORM_WECHAT_MULTIGRAPH, "wechatMultigraph", cn.sylarel.merchants.lib.share.R.drawable.platform_wechat_multigraph, "微信多图"));

        return sharePlatforms;
    }

    /**
     * The listener must be set before a tap to be called. It gets the position before showShare
     * runs.
     */
    public void setCustomItemClickListener(CustomItemClickListener customItemClickListener) {
        mCustomItemClickListener = customItemClickListener;
    }

    @ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
    private class PlatformAdapter extends RecyclerView.Adapter<PlatformViewHolder> implements View.OnClickListener {

        @Override
        public PlatformViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new PlatformViewHolder(LayoutInflater.from(mActivity).inflate(R.layout.select_delivery_time_item, parent, false));
        }

        @Override
        public void onBindViewHolder(PlatformViewHolder holder, int position) {
            SharePlatform item = getItem(position);
            // Every row's radio button is shown as checked, whatever the position.
            holder.mRbSelect.setChecked(true);
            holder.mTvName.setText(item.getName());
            // The position is kept in the view tag, so onClick can find the entry without a
            // separate listener per row.
            holder.itemView.setTag(position);
            holder.itemView.setOnClickListener(this);
        }

        private SharePlatform getItem(int position) {
            return mSharePlatforms.get(position);
        }

        @Override
        public int getItemCount() {
            // Returns zero when the list is null, so the grid stays empty instead of throwing.
            return mSharePlatforms == null ? 0 : mSharePlatforms.size();
        }

        @Override
        public void onClick(View view) {
            // Unboxes the Integer tag set in onBindViewHolder.
            int position = (int) view.getTag();
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onItemClick(position);
            }
        }
    }

    /**
     * Order on tap: the outside listener first, then showShare with the entry at that position,
     * then dismiss.
     */
    private OnItemClickListener getOnItemClickListener() {
        return new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                if (mCustomItemClickListener != null) {
                    mCustomItemClickListener.onItemClick(position);
                }
                SharePlatform platform = mSharePlatforms.get(position);
                showShare(getActivity(), platform);
                dismiss();
            }
        };
    }

    @ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
    private static class PlatformViewHolder extends RecyclerView.ViewHolder {
        private RadioButton mRbSelect;
        private TextView mTvName;
        private TextView mTvStar;

        private PlatformViewHolder(View itemView) {
            super(itemView);
            mRbSelect = (RadioButton) itemView.findViewById(R.id.rb_select);
            mTvStar = (TextView) itemView.findViewById(R.id.tv_star);
            mTvName = (TextView) itemView.findViewById(R.id.tv_name);
        }
    }

    @ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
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

    @ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
    private interface OnItemClickListener {
        void onItemClick(int position);
    }

    @ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
    public interface CustomItemClickListener {
        void onItemClick(int position);
    }

    /**
     * Share callbacks from the Umeng library: shows the progress dialog at start. On success,
     * error or cancel it closes that dialog and shows a short toast with the outcome.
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
}
