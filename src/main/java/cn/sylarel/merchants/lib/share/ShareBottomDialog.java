/*
 * Bottom sheet that lists share targets in a grid and carries out the chosen share. The factory
 * methods pack a ShareInfo and options into the fragment arguments. onCreate unpacks them and
 * builds the platform list and the internal click handler, and bindView wires the grid to that
 * list. A tapped cell passes its position through the adapter to the click handler, which notifies
 * any outside listener, runs showShare for that entry and dismisses the sheet. Social-platform
 * shares go through the Umeng ShareAction with one listener that drives a progress dialog and
 * toasts, while copy link, contacts and poster are handled locally, by routing or by events.
 */
package cn.sylarel.merchants.lib.share;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.os.Parcel;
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
import cn.sylarel.lib.base.utils.StringUtils;
import cn.sylarel.lib.base.utils.ToastUtils;
import cn.sylarel.merchants.lib.share.event.RefreshPostFromWebShareEvent;
import cn.sylarel.merchants.lib.share.event.ShowLocalPosterDialogEvent;

import com.lzh.nonview.router.Router;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.utils.SocializeUtils;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

@ModuleAnnotation("53b53288415900981a352ce85fd43a0f-classes")
public class ShareBottomDialog extends BaseBottomDialog {
    public static final String PLATFORM_QQ = "qq";
    public static final String PLATFORM_QQ_ZONE = "qqZone";
    public static final String PLATFORM_WECHAT = "weChat";
    public static final String PLATFORM_WECHAT_MOMENTS = "weChatMoments";
    public static final String PLATFORM_CUSTOMER = "customer";
    public static final String PLATFORM_COPY_LINK = "copyLink";
    public static final String PLATFORM_SHARE_POSTER = "sharePoster";
    public static final String KEY_SHARE_INFO = "SHARE_INFO";
    private static final String ONLYWECHAT = "ONLYWECHAT";
    /**
     * Set from the ONLYWECHAT argument in onCreate; when true, generatePlatforms returns only the
     * single PLATFORM_WECHAT entry.
     */
    private boolean onlyWechat = false;
    public static final String KEY_SHAREDIALOG_TITLE = "SHAREDIALOG_TITLE";
    private static final String EXTRA_INFO = "EXTRA_INFO";
    public static final String KEY_SHARE_SOURCE = "KEY_SHARE_SOURCE";
    /**
     * Used only to show the poster sub-dialog. No factory sets it, so setFm must be called before
     * a poster share.
     */
    private FragmentManager fm;
    private ShareInfo mShareInfo;

    private TextView mShareTitle;
    private String shareTitle;
    private RecyclerView mRecyclerView;
    private Button mBtnCancel;
    /**
     * Internal click handler built in onCreate; the adapter calls it with the tapped position.
     */
    private OnItemClickListener mOnItemClickListener;
    /**
     * Optional outside listener, told the tapped position before the share runs.
     */
    private CustomItemClickListener mCustomItemClickListener;
    private Activity mActivity;
    /**
     * Built once in onCreate. Indexes match adapter positions, so list order is grid order.
     */
    private List<SharePlatform> mSharePlatforms;
    /**
     * Progress dialog opened by shareListener.onStart and closed on every outcome and in onStop.
     */
    private ProgressDialog dialog;
    /**
     * Empty unless the dialog was created with newInstanceWithSource; showShare compares it with
     * "shopDetail".
     */
    private String source;

    @ModuleAnnotation("53b53288415900981a352ce85fd43a0f-classes")
    private interface OnItemClickListener {
        void onItemClick(int position);
    }


    /**
     * Each factory stores its values as fragment arguments so they survive the fragment being
     * recreated. Options a factory does not pass fall back to the defaults read in onCreate.
     */
    public static ShareBottomDialog newInstance(ShareInfo shareInfo) {
        final Bundle args = new Bundle();
        args.putSerializable(KEY_SHARE_INFO, shareInfo);
        final ShareBottomDialog fragment = new ShareBottomDialog();
        fragment.setArguments(args);
        return fragment;
    }

    public static ShareBottomDialog newInstanceWithSource(ShareInfo shareInfo, String source) {
        final Bundle args = new Bundle();
        args.putSerializable(KEY_SHARE_INFO, shareInfo);
        args.putString(KEY_SHARE_SOURCE, source);
        final ShareBottomDialog fragment = new ShareBottomDialog();
        fragment.setArguments(args);
        return fragment;
    }

    public static ShareBottomDialog newInstance(ShareInfo shareInfo, String shareTitle) {
        final Bundle args = new Bundle();
        args.putSerializable(KEY_SHARE_INFO, shareInfo);
        args.putString(KEY_SHAREDIALOG_TITLE, shareTitle);
        final ShareBottomDialog fragment = new ShareBottomDialog();
        fragment.setArguments(args);
        return fragment;
    }

    public static ShareBottomDialog newInstance(ShareInfo shareInfo, boolean onlyWechat) {
        final Bundle args = new Bundle();
        args.putSerializable(KEY_SHARE_INFO, shareInfo);
        args.putBoolean(ONLYWECHAT, onlyWechat);
        final ShareBottomDialog fragment = new ShareBottomDialog();
        fragment.setArguments(args);
        return fragment;
    }

    public static ShareBottomDialog newInstance(ShareInfo shareInfo, boolean onlyWechat, String shareTitle) {
        final Bundle args = new Bundle();
        args.putSerializable(KEY_SHARE_INFO, shareInfo);
        args.putString(KEY_SHAREDIALOG_TITLE, shareTitle);
        args.putBoolean(ONLYWECHAT, onlyWechat);
        final ShareBottomDialog fragment = new ShareBottomDialog();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Wraps a title and summary in a new ShareInfo; every other option keeps its default.
     */
    public static ShareBottomDialog newInstance(String title,
                                                String summary) {
        return newInstance(new ShareInfo(title, summary));
    }

    /**
     * Must be called before a poster share, since the poster dialog is shown on this manager.
     */
    public void setFm(FragmentManager fm) {
        this.fm = fm;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = getActivity();
        // When onlyWechat is false, generatePlatforms reads mShareInfo, so in that case the
        // arguments must carry a share info.
        if (getArguments() != null) {
            mShareInfo = (ShareInfo) getArguments().getSerializable(KEY_SHARE_INFO);
            onlyWechat = getArguments().getBoolean(ONLYWECHAT, false);
            shareTitle = getArguments().getString(KEY_SHAREDIALOG_TITLE, "分享到");
            source = getArguments().getString(KEY_SHARE_SOURCE, "");
        }

        // The platform list depends on onlyWechat and mShareInfo, so it is built only after the
        // arguments are read.
        mSharePlatforms = generatePlatforms();
        mOnItemClickListener = getOnItemClickListener();
        dialog = new ProgressDialog(getActivity());
        dialog.setMessage("分享中...");
    }

    @Override
    public void onStop() {
        super.onStop();
        // Closes the progress dialog when the fragment stops, so it does not stay up after a share
        // left mid-way.
        SocializeUtils.safeCloseDialog(dialog);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_share;
    }

    @Override
    public void bindView(View v) {
        mShareTitle = (TextView) v.findViewById(R.id.tv_sharedialog_title);
        mShareTitle.setText(shareTitle);
        mRecyclerView = (RecyclerView) v.findViewById(R.id.recycler_platforms);
        // Five columns: the full list of six or seven entries wraps onto a second row, and the
        // single-entry list fills one cell.
        mRecyclerView.setLayoutManager(new GridLayoutManager(mActivity, 5, GridLayoutManager.VERTICAL, false));
        mRecyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        final PlatformAdapter adapter = new PlatformAdapter();
        mRecyclerView.setAdapter(adapter);
        mBtnCancel = (Button) v.findViewById(R.id.btn_cancel);
        mBtnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * One listener serves all SDK shares. onStart shows the progress dialog, and each of the three
     * outcomes closes it before showing its own toast.
     */
    private UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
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
     * 调用第三方分享
     */
    public void showShare(Context context, SharePlatform shareInfo, ShareInfo mShareInfo) {
        // The mShareInfo parameter shadows the field of the same name; without it nothing is
        // shared.
        if (mShareInfo == null) {
            return;
        }
        // Copy link, contacts and poster are handled here without the share SDK; every other
        // platform id falls to the inner switch.
        switch (shareInfo.getPlatform()) {
            case PLATFORM_COPY_LINK:
                doCopyLink(mShareInfo);
                break;
            case PLATFORM_CUSTOMER:
                doSelectContacts(context, mShareInfo);
                break;
            case PLATFORM_SHARE_POSTER:
                // With a share image, the type is set to -1 on the same ShareInfo object and the
                // poster dialog is shown on fm. Without one, an event is posted so a subscriber
                // can show a local poster instead.
                if(mShareInfo.getShareImage() != null && !mShareInfo.getShareImage().isEmpty()) {
                    mShareInfo.setType(-1);
                    SharePosterBottomDialog postDialog = SharePosterBottomDialog.newInstance(mShareInfo);
                    postDialog.setCustomItemClickListener(new SharePosterBottomDialog.CustomItemClickListener() {
                        @Override
                        public void onItemClick(int type) {
                            // The poster dialog's selection is forwarded as a refresh event
                            // carrying the value it reports.
                            EventBus.getDefault().post(new RefreshPostFromWebShareEvent(type));
                        }
                    });
                    postDialog.show(fm);
                } else {
                    EventBus.getDefault().post(new ShowLocalPosterDialogEvent());
                }
                break;
            default:
                // Maps the platform id to the SDK target. An unknown id shares nothing but still
                // reaches the task check below.
                switch (shareInfo.getPlatform()) {
                    case PLATFORM_WECHAT:
                        showShareImpl(context, SHARE_MEDIA.WEIXIN, shareInfo, mShareInfo);
                        break;
                    case PLATFORM_WECHAT_MOMENTS:
                        showShareImpl(context, SHARE_MEDIA.WEIXIN_CIRCLE, shareInfo, mShareInfo);
                        break;
                    case PLATFORM_QQ:
                        showShareImpl(context, SHARE_MEDIA.QQ, shareInfo, mShareInfo);
                        break;
                    case PLATFORM_QQ_ZONE:
                        showShareImpl(context, SHARE_MEDIA.QZONE, shareInfo, mShareInfo);
                        break;
                    default:
                        break;
                }
                // The share-store task is reported only for dialogs created with source
                // "shopDetail" and only from this default branch, so copy link, contacts and
                // poster shares never count.
                if(StringUtils.equals("shopDetail", source))
                    IntegralTaskManager.operateTask(IntegralTaskType.SHARE_STORE.getType(), "");
                break;
        }
    }

    private void doCopyLink(ShareInfo shareInfo) {
        // The template URL's placeholders are filled and the result is written back into the
        // ShareInfo, so later use of the same object sees the filled URL. Example:
        // a?o={os}&c={channel} becomes a?o=android&c=copy.
        ClipboardManager cm = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
        String value = shareInfo.getTitleUrl();
        if (!TextUtils.isEmpty(value)) {
            value = value.replace("{os}", "android");
            value = value.replace("{channel}", "copy");
            shareInfo.setTitleUrl(value);
        }
        // An empty URL skips the replacement but is still placed on the clipboard. The success
        // toast shows even when no clipboard service is returned.
        ClipData cData = ClipData.newPlainText("url", value);
        if (cm != null) {
            cm.setPrimaryClip(cData);
        }
        ToastUtils.showShortToast(getContext(), "已复制成功");
    }

    private void doSelectContacts(Context context, ShareInfo shareInfo) {
        Bundle bundle = new Bundle();
        String value = shareInfo.getTitleUrl();
        if (!TextUtils.isEmpty(value)) {
            value = value.replace("{os}", "android");
            // Same fill as copy link but with channel ycb, and likewise written back into the
            // ShareInfo.
            value = value.replace("{channel}", "ycb");
            shareInfo.setTitleUrl(value);
        }
        // The share image is cleared on the shared object itself before it goes to the contacts
        // screen, so it stays empty for any later use of that object.
        shareInfo.setShareImage("");
        bundle.putSerializable("shareInfo", shareInfo);
        // Opens the contacts screen through the router, passing the ShareInfo in the bundle under
        // the key shareInfo.
        Router.create("sylarel://selectContacts")
                .getActivityRoute()
                .addExtras(bundle)
                .open(context);
    }

    private void showShareImpl(Context context, final SHARE_MEDIA shareType, SharePlatform shareInfo, ShareInfo mShareInfo) {
        // An empty image path means a web-link share; a set path means the local image file itself
        // is shared.
        if (TextUtils.isEmpty(mShareInfo.getImagePath())) {
            String urlValue = mShareInfo.getTitleUrl();
            if (!TextUtils.isEmpty(urlValue)) {
                urlValue = urlValue.replace("{os}", "android");
                // Unlike copy link and contacts, the filled URL is not written back. Example: for
                // the friends entry, a?c={channel} becomes a?c=wx.
                urlValue = urlValue.replace("{channel}", shareInfo.getChannel());
            }
            UMWeb web = new UMWeb(urlValue);
            web.setTitle(mShareInfo.getTitle());
            // Falls back to the app launcher icon as the thumbnail when no image URL is given.
            if (mShareInfo.getImageUrl() != null && !mShareInfo.getImageUrl().isEmpty()) {
                web.setThumb(new UMImage(context, mShareInfo.getImageUrl()));
            } else {
                web.setThumb(new UMImage(context, cn.sylarel.lib.R.mipmap.ic_launcher));
            }
            web.setDescription(mShareInfo.getText());
            // The share action is built on mActivity, captured in onCreate, while the UMImage
            // objects use the passed context.
            new ShareAction(mActivity).withMedia(web)
                    .setPlatform(shareType)
                    .setCallback(shareListener).share();
        } else {
            UMImage image = new UMImage(context, mShareInfo.getImagePath());//本地文件
            // The local image doubles as its own thumbnail.
            image.setThumb(new UMImage(context, mShareInfo.getImagePath()));
            new ShareAction(mActivity).withMedia(image)
                    .setPlatform(shareType)
                    .setCallback(shareListener).share();
        }
    }

    /**
     * Builds the grid entries in display order. With onlyWechat set, only the friend entry is
     * returned. Otherwise six entries are returned, plus the poster entry just before copy link
     * when the share type is 11, 12 or 13, giving seven.
     */
    public List<SharePlatform> generatePlatforms() {
        List<SharePlatform> sharePlatforms;
        if (onlyWechat) {
            sharePlatforms = new ArrayList<>(1);
            sharePlatforms.add(new SharePlatform(PLATFORM_WECHAT, "wx", R.drawable.platform_wechat, "微信好友", "", "", 1));
        } else {
            sharePlatforms = new ArrayList<>(6);
            sharePlatforms.add(new SharePlatform(PLATFORM_WECHAT, "wx", R.drawable.platform_wechat, "微信好友", "", "", 1));
            sharePlatforms.add(new SharePlatform(PLATFORM_WECHAT_MOMENTS, "pyq", R.drawable.platform_circle, "朋友圈", "", "", 1));
            sharePlatforms.add(new SharePlatform(PLATFORM_QQ, "qq", R.drawable.platform_qq, "QQ好友", "", "", 1));
            sharePlatforms.add(new SharePlatform(PLATFORM_QQ_ZONE, "qqkj", R.drawable.platform_qzone, "QQ空间", "", "", 1));
            sharePlatforms.add(new SharePlatform(PLATFORM_CUSTOMER, PLATFORM_CUSTOMER, R.drawable.platform_customer, "义采宝客户", "", "", 1));
            // Reads the share type, so mShareInfo must be non-null here.
            if(mShareInfo.getType() == 11 || mShareInfo.getType() == 12 || mShareInfo.getType() == 13) {
                // Only this entry carries image values and the real share type; the others use
                // empty strings and type 1.
                sharePlatforms.add(new SharePlatform(PLATFORM_SHARE_POSTER, PLATFORM_SHARE_POSTER, R.drawable.platform_share_poster,"分享海报", mShareInfo.getImageUrl(), mShareInfo.getShareImage(), mShareInfo.getType()));
            }
            sharePlatforms.add(new SharePlatform(PLATFORM_COPY_LINK, "copy", R.drawable.platform_copy_link, "复制链接", "", "", 1));
        }
        return sharePlatforms;
    }

    @ModuleAnnotation("53b53288415900981a352ce85fd43a0f-classes")
    public static final class SharePlatform implements Serializable {

        private String platform;
        private String channel;
        private String image;
        private String shareImage;
        private String name;
        private int icon;
        private int type;

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getShareImage() {
            return shareImage;
        }

        public void setShareImage(String shareImage) {
            this.shareImage = shareImage;
        }

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public SharePlatform(String platform, String channel, int icon, String name, String shareImage, String image, int type) {
            this.platform = platform;
            this.channel = channel;
            this.icon = icon;
            this.name = name;
            this.shareImage = shareImage;
            this.image = image;
            this.type = type;
        }

        /**
         * Reads fields in the order platform, channel, icon, name, type, shareImage, image;
         * anything writing a Parcel for it must use that same order.
         */
        protected SharePlatform(Parcel in) {
            platform = in.readString();
            channel = in.readString();
            icon = in.readInt();
            name = in.readString();
            type = in.readInt();
            shareImage = in.readString();
            image = in.readString();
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

    @ModuleAnnotation("53b53288415900981a352ce85fd43a0f-classes")
    private static class PlatformViewHolder extends RecyclerView.ViewHolder {
        TextView textView;
        ImageView imageView;

        private PlatformViewHolder(View itemView) {
            super(itemView);
            imageView = (ImageView) itemView.findViewById(R.id.imageView1);
            textView = (TextView) itemView.findViewById(R.id.textView1);
        }
    }

    @ModuleAnnotation("53b53288415900981a352ce85fd43a0f-classes")
    private class PlatformAdapter extends RecyclerView.Adapter<PlatformViewHolder> implements View.OnClickListener {

        public PlatformAdapter() {

        }

        @Override
        public PlatformViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Each cell is inflated from share_item and holds an icon and a label.
            return new PlatformViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.share_item, parent, false));
        }

        @Override
        public void onBindViewHolder(PlatformViewHolder holder, int position) {
            SharePlatform shareInfo = getItem(position);
            holder.imageView.setImageResource(shareInfo.getIcon());
            holder.textView.setText(shareInfo.getName());
            // The position is stored as the view's tag so the one shared onClick can tell which
            // cell was tapped.
            holder.itemView.setTag(position);
            holder.itemView.setOnClickListener(this);
        }

        public SharePlatform getItem(int position) {
            return mSharePlatforms.get(position);
        }

        @Override
        public int getItemCount() {
            // Reports zero cells until onCreate has built the list.
            return mSharePlatforms == null ? 0 : mSharePlatforms.size();
        }

        @Override
        public void onClick(View v) {
            // Unboxes the Integer tag set in onBindViewHolder.
            final int position = (int) v.getTag();
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onItemClick(position);
            }
        }
    }

    /**
     * The listener receives the grid position of the tapped entry, before the share runs.
     */
    public void setCustomItemClickListener(CustomItemClickListener customItemClickListener) {
        mCustomItemClickListener = customItemClickListener;
    }

    @ModuleAnnotation("53b53288415900981a352ce85fd43a0f-classes")
    public interface CustomItemClickListener {
        void onItemClick(int position);
    }

    private OnItemClickListener getOnItemClickListener() {
        return new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // The outside listener is told first, then the share runs with the activity as
                // context, and only then is the sheet dismissed.
                if (mCustomItemClickListener != null) {
                    mCustomItemClickListener.onItemClick(position);
                }
                final SharePlatform shareInfo = mSharePlatforms.get(position);
                showShare(getActivity(), shareInfo, mShareInfo);
                dismiss();
            }
        };
    }
}
