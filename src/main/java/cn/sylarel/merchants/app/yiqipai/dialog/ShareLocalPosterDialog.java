/*
 * A bottom dialog that lays out a share poster (picture, name, optional price, and a QR code of
 * the item link) and sends a snapshot of it to the tapped target. onCreate reads the arguments,
 * builds the ShareInfo and the platform list, and prepares a progress dialog. bindView fills the
 * poster and a grid of platform tiles. A tap runs the adapter's onClick, then the private
 * OnItemClickListener, then showShare. showShare captures llPoster as a bitmap and, by platform
 * key, shares it through Umeng, copies the link, opens the contact picker or saves it to the
 * gallery. bindView must have run before any tap, because the snapshot is taken from the bound
 * poster view.
 */
package cn.sylarel.merchants.app.yiqipai.dialog;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Parcel;
import android.provider.MediaStore;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.sylarel.lib.base.BaseBottomDialog;
import cn.sylarel.lib.base.http.BaseSubscriber;
import cn.sylarel.lib.base.http.SchedulersCompat;
import cn.sylarel.lib.base.utils.CommonUtil;
import cn.sylarel.lib.base.utils.ToastUtils;
import cn.sylarel.lib.base.widgets.RoundImageView;
import cn.sylarel.merchants.app.yiqipai.R;
import cn.sylarel.merchants.app.yiqipai.model.result.AuctionDetailResult;
import cn.sylarel.merchants.app.yiqipai.utils.BitmapUtils;
import cn.sylarel.merchants.app.yiqipai.utils.GlideUtils;
import cn.sylarel.merchants.app.yiqipai.utils.QRCodeUtils;
import cn.sylarel.merchants.lib.share.ShareInfo;
import cn.sylarel.merchants.lib.share.event.RefreshPostFromWebShareEvent;

import com.lzh.nonview.router.Router;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.utils.SocializeUtils;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.io.File;
import java.io.FileOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import rx.Observable;
import rx.schedulers.Schedulers;
import rx.functions.Func1;

@ModuleAnnotation("6bd5ebf6309781825fbd06dd08b29830-classes")
public class ShareLocalPosterDialog extends BaseBottomDialog {
    /**
     * Platform keys that showShare switches on; generatePlatforms offers the first six in the
     * non-WeChat-only case, and copy-link and share-poster have cases in showShare but no tile
     * there.
     */
    public static final String PLATFORM_WECHAT = "weChat";
    public static final String PLATFORM_WECHAT_MOMENTS = "weChatMoments";
    public static final String PLATFORM_QQ = "qq";
    public static final String PLATFORM_QQ_ZONE = "qqZone";
    public static final String PLATFORM_COPY_LINK = "copyLink";
    public static final String PLATFORM_CUSTOMER = "customer";
    public static final String PLATFORM_BATCH_SAVE = "batchSave";
    public static final String PLATFORM_SHARE_POSTER = "sharePoster";

    /**
     * Argument key under which newInstance(ShareInfo) stores the content to share.
     */
    public static final String KEY_SHARE_INFO = "SHARE_INFO";
    public static final String KEY_SHAREDIALOG_TITLE = "SHAREDIALOG_TITLE";

    /**
     * Read in onCreate with a default of false; when true, generatePlatforms returns a single
     * WeChat tile.
     */
    private static final String ONLYWECHAT="ONLYWECHAT";//是否只分享微信
    /**
     * 分享的追加信息
     */
    private static final String EXTRA_INFO = "EXTRA_INFO";

    /**
     * Argument key for the auction detail. When it is present, onCreate builds mShareInfo from it
     * instead of using a passed ShareInfo.
     */
    public static final String KEY_AUCTION_DETAIL = "KEY_AUCTION_DETAIL";
    /**
     * Non-null only when built from an auction detail; setInfo branches on it to decide whether a
     * price is shown.
     */
    private AuctionDetailResult result;
    private Activity mActivity;
    /**
     * Shown by shareListener.onStart and closed by each end callback and by onStop.
     */
    private ProgressDialog dialog;
    private Button mBtnCancel;
    private TextView mShareTitle;
    private String shareTitle;
    private RecyclerView mRecyclerView;
    private boolean onlyWechat = false;
    /**
     * The list order is the grid order, so an adapter position indexes straight into this list.
     */
    private List<SharePlatform> mSharePlatforms;
    private OnItemClickListener mOnItemClickListener;

    /**
     * Optional; it is told the tapped position before the share itself runs.
     */
    private CustomItemClickListener mCustomItemClickListener;
    /**
     * The content actually shared. doCopyLink and doSelectContacts rewrite its title URL and image
     * in place.
     */
    private ShareInfo mShareInfo;

    // 海报相关
    private LinearLayout llPoster;
    private RoundImageView ivPic;
    private TextView tvName;
    private TextView tvPrice;
    private ImageView ivQrcode;

    /**
     * Replaced by a fresh snapshot of llPoster on every showShare call; savePoster recycles the
     * bitmap it is given, so an old snapshot must not be drawn again.
     */
    private Bitmap bmpPoster;

    /**
     * Stores the detail in the argument bundle so it is available again in onCreate when the
     * fragment is recreated.
     */
    public static ShareLocalPosterDialog newInstance(AuctionDetailResult result) {
        Bundle args = new Bundle();
        args.putSerializable(KEY_AUCTION_DETAIL, result);
        ShareLocalPosterDialog fragment = new ShareLocalPosterDialog();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Poster built from the ShareInfo alone: setInfo then fills picture, title and QR code, but
     * never the price.
     */
    public static ShareLocalPosterDialog newInstance(ShareInfo info) {
        Bundle args = new Bundle();
        args.putSerializable(KEY_SHARE_INFO, info);
        ShareLocalPosterDialog fragment = new ShareLocalPosterDialog();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Cached for toasts, Glide and saving, including from share callbacks that arrive later.
        mActivity = getActivity();

        if (getArguments()!=null){
            // Both keys are read; if both were set, the auction-derived ShareInfo built below
            // replaces the passed one.
            result = (AuctionDetailResult) getArguments().getSerializable(KEY_AUCTION_DETAIL);
            mShareInfo = (ShareInfo) getArguments().getSerializable(KEY_SHARE_INFO);
            if (result!=null){
                ShareInfo shareInfo = new ShareInfo();
                shareInfo.setTitle("【义企拍】" + result.getItemName());
                shareInfo.setText("我在义企拍发现了个不错的拍品，快来看看吧！");
                shareInfo.setTitleUrl(result.getH5links().getAuctionItemsDetails());
                // Precondition: the item needs at least one picture, because index 0 is read here
                // and again in setInfo.
                shareInfo.setImageUrl(result.getItemPics()[0]);
                shareInfo.setType(-1);
                mShareInfo = shareInfo;
            }
        }
        // getBoolean falls back to false when the key is absent.
        onlyWechat = getArguments().getBoolean(ONLYWECHAT, false);
        shareTitle = "分享当前海报到";
        // Must come after onlyWechat is read, since generatePlatforms branches on it.
        mSharePlatforms = generatePlatforms();
        mOnItemClickListener = getOnItemClickListener();
        // Created here, before any share starts, so shareListener always has a dialog to show or
        // close.
        dialog = new ProgressDialog(getActivity());
        dialog.setMessage("分享中...");
    }


    @Override
    public void onStop() {
        super.onStop();
        // Closes the progress dialog when the screen leaves the foreground, so it does not stay up
        // after the user returns from another app.
        SocializeUtils.safeCloseDialog(dialog);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_share_local_poster;
    }

    @Override
    public void bindView(View v) {
        mShareTitle = v.findViewById(R.id.tv_sharedialog_title);
        // shareTitle is assigned in onCreate, which runs before bindView.
        mShareTitle.setText(shareTitle);

        llPoster = v.findViewById(R.id.ll_poster);
        ivPic = v.findViewById(R.id.iv_pic);
        tvName = v.findViewById(R.id.tv_name);
        tvPrice = v.findViewById(R.id.tv_price);
        ivQrcode = v.findViewById(R.id.iv_qrcode);

        // Runs only after every poster view above has been looked up, because setInfo writes into
        // all of them.
        setInfo();

        mRecyclerView = v.findViewById(R.id.recycler_platforms);
        // Five columns: the six default tiles fill one full row and put one tile on a second row;
        // WeChat-only mode gives a single tile.
        GridLayoutManager manager = new GridLayoutManager(mActivity, 5, GridLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        // The adapter reads mSharePlatforms, which onCreate has already filled.
        mRecyclerView.setAdapter(new PlatformAdapter());

        mBtnCancel = v.findViewById(R.id.btn_cancel);
        mBtnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * Fills the poster. In both branches the QR code is an 80dp-square bitmap of the item link,
     * converted to pixels with dip2px.
     */
    private void setInfo(){
        if (result == null) {
            // Made from a ShareInfo alone: the poster shows its picture and title, and the QR code
            // its link.
            GlideUtils.loadImage(mActivity, mShareInfo.getImageUrl(), ivPic);
            tvName.setText(mShareInfo.getTitle());
            ivQrcode.setImageBitmap(QRCodeUtils.createQRCodeBitmap(mShareInfo.getTitleUrl(),
                    CommonUtil.dip2px(mActivity, 80), CommonUtil.dip2px(mActivity, 80)));
            return;
        }
        // Auction branch: the only path that sets the price text.
        GlideUtils.loadImage(mActivity, result.getItemPics()[0], ivPic);
        tvName.setText(result.getItemName());
        tvPrice.setText(result.getStartingPrice());

        // Encodes the same detail link that onCreate put into the ShareInfo title URL, so the QR
        // code and the shared link match.
        Bitmap qrBitmap = QRCodeUtils.createQRCodeBitmap(result.getH5links().getAuctionItemsDetails(),
                CommonUtil.dip2px(mActivity, 80), CommonUtil.dip2px(mActivity, 80));
        ivQrcode.setImageBitmap(qrBitmap);
    }

    /**
     * Routes one tap by platform key. A null info returns before anything is captured.
     */
    public void showShare(final Context context,
                                 final SharePlatform platform,
                                 final ShareInfo info) {
        if (info == null) return;
        String name = platform.getPlatform();
        // The snapshot is taken before the switch, while the dialog is still showing. Only the
        // save and the four social branches use it.
        bmpPoster = BitmapUtils.getViewBitmap(llPoster);
        switch (name) {
            case ShareLocalPosterDialog.PLATFORM_CUSTOMER:
                doSelectContacts(context, info);
                break;
            case ShareLocalPosterDialog.PLATFORM_SHARE_POSTER:
                // Builds a second dialog from the same info. Its custom listener posts a
                // RefreshPostFromWebShareEvent with the tapped position to the default EventBus.
                ShareLocalPosterDialog.newInstance(info)
                        .setCustomItemClickListener(new CustomItemClickListener() {
                            @Override
                            public void onItemClick(int platform) {
                                EventBus.getDefault()
                                        .post(new RefreshPostFromWebShareEvent(platform));
                            }
                        });
                break;
                case ShareLocalPosterDialog.PLATFORM_COPY_LINK:
                    doCopyLink(info);
                    break;
                case ShareLocalPosterDialog.PLATFORM_BATCH_SAVE:
                    // Saves on a background thread; the callback turns the boolean result into a
                    // success or failure toast.
                    savePoster(mActivity,bmpPoster, new SaveSuccessCallback() {
                        @Override
                        public void onSuccess(boolean success) {
                            if (success) {
                                ToastUtils.showShortToast(mActivity, "保存成功");
                            } else {
                                ToastUtils.showShortToast(mActivity, "保存失败");
                            }
                        }
                    });
                    break;
                default:
                    // Social shares happen only when a snapshot was produced; otherwise the tap
                    // does nothing beyond closing the dialog.
                    if (null != bmpPoster) {
                        // Maps each key to its Umeng SHARE_MEDIA constant; keys with no mapping
                        // are ignored.
                        switch (platform.getPlatform()) {
                            case PLATFORM_QQ:
                                showShareImpl(SHARE_MEDIA.QQ, bmpPoster);
                                break;
                            case PLATFORM_QQ_ZONE:
                                showShareImpl(SHARE_MEDIA.QZONE, bmpPoster);
                                break;
                            case PLATFORM_WECHAT:
                                showShareImpl(SHARE_MEDIA.WEIXIN, bmpPoster);
                                break;
                            case PLATFORM_WECHAT_MOMENTS:
                                showShareImpl(SHARE_MEDIA.WEIXIN_CIRCLE, bmpPoster);
                                break;
                            default:
                                break;
                        }
                    }
                    break;
        }
    }
    /**
     * Wraps the bitmap as a UMImage and shares it to one platform. shareListener then drives the
     * progress dialog and the result toast.
     */
    private void showShareImpl(SHARE_MEDIA platformName, Bitmap bitmap) {
        UMImage image = new UMImage(getActivity(), bitmap);
        new ShareAction(getActivity())
                .withMedia(image)
                .setPlatform(platformName)
                .setCallback(shareListener).share();
    }

    /**
     * Fills the URL placeholders for the copy channel. For example, "?os={os}&c={channel}" becomes
     * "?os=android&c=copy". The result is also written back into info.
     */
    private void doCopyLink(ShareInfo info) {
        ClipboardManager cm = (ClipboardManager) getContext().getSystemService(
                Context.CLIPBOARD_SERVICE);
        String url=info.getTitleUrl();
        if (!TextUtils.isEmpty(url)){
            url=url.replace("{os}","android");
            url=url.replace("{channel}","copy");
            //重新修改url
            info.setTitleUrl(url);
        }
        // 将文本内容放到系统剪贴板里。
        ClipData clip = ClipData.newPlainText("url", url);
        // The clipboard service is null-checked; the toast below is shown either way.
        if (cm != null) {
            cm.setPrimaryClip(clip);
        }
        ToastUtils.showShortToast(getContext(), "已复制成功");
    }
    /**
     * Same placeholder filling, with the channel "ycb". It then blanks shareImage and opens the
     * selectContacts route with the ShareInfo under the extra key "shareInfo". Because info is
     * changed in place, later uses of mShareInfo see the rewritten values.
     */
    private void doSelectContacts(Context context, ShareInfo info) {
        Bundle bundle = new Bundle();
        String url=info.getTitleUrl();
        if (!TextUtils.isEmpty(url)){
            url=url.replace("{os}","android");
            url=url.replace("{channel}","ycb");
            //重新修改url
            info.setTitleUrl(url);
        }
        //置空shareImage
        info.setShareImage("");
        bundle.putSerializable("shareInfo",info);
        Router.create("sylarel://selectContacts")
                .getActivityRoute()
                .addExtras(bundle)
                .open(context);
    }

    /**
     * The order built here sets both the tile order and the positions that the click listener
     * resolves.
     */
    public List<SharePlatform> generatePlatforms() {
        List<SharePlatform> sharePlatforms;
        if (onlyWechat){
            sharePlatforms = new ArrayList<>(1);
            // Single tile; every tile in this method passes empty shareImage and image and a type
            // of 1.
            sharePlatforms.add(new SharePlatform(PLATFORM_WECHAT, "wx", cn.sylarel.merchants.lib.share.R.drawable.platform_wechat, "微信好友","","",1));
        }else {
            // The capacity matches the six tiles added below.
            sharePlatforms = new ArrayList<>(6);
            sharePlatforms.add(new SharePlatform(PLATFORM_WECHAT, "wx", cn.sylarel.merchants.lib.share.R.drawable.platform_wechat,
                    "微信好友","","",1));
            sharePlatforms.add(new SharePlatform(PLATFORM_WECHAT_MOMENTS, "pyq", cn.sylarel.merchants.lib.share.R.drawable.platform_circle,
                    "朋友圈","","",1));
            sharePlatforms.add(new SharePlatform(PLATFORM_QQ, "qq", cn.sylarel.merchants.lib.share.R.drawable.platform_qq,
                    "QQ好友","","",1));
            sharePlatforms.add(new SharePlatform(PLATFORM_QQ_ZONE, "qqkj", cn.sylarel.merchants.lib.share.R.drawable.platform_qzone,
                    "QQ空间","","",1));
            sharePlatforms.add(new SharePlatform(PLATFORM_CUSTOMER, "customer", cn.sylarel.merchants.lib.share.R.drawable.platform_customer,
                    "义采宝客户","","",1));
            sharePlatforms.add(new SharePlatform(PLATFORM_BATCH_SAVE, "batchSave", cn.sylarel.merchants.lib.share.R.drawable.platform_batch_save,
                    "保存海报","","",1));
        }
        return sharePlatforms;
    }

    /**
     * Returns void, so it cannot be chained after the call; the listener is set on the instance it
     * is called on.
     */
    public void setCustomItemClickListener(CustomItemClickListener listener) {
        mCustomItemClickListener = listener;
    }

    /**
     * Order per tap: notify the custom listener, then share, then dismiss. Dismissing last keeps
     * the poster views attached while showShare captures llPoster.
     */
    private OnItemClickListener getOnItemClickListener() {
        return new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                if (mCustomItemClickListener != null) {
                    mCustomItemClickListener.onItemClick(position);
                }
                // The position comes from the view tag set in onBindViewHolder.
                SharePlatform sharePlatform = mSharePlatforms.get(position);
                showShare(getActivity(), sharePlatform,mShareInfo);
                dismiss();
            }
        };
    }

    @ModuleAnnotation("6bd5ebf6309781825fbd06dd08b29830-classes")
    public interface CustomItemClickListener {
        void onItemClick(int position);
    }

    @ModuleAnnotation("6bd5ebf6309781825fbd06dd08b29830-classes")
    private class PlatformAdapter extends RecyclerView.Adapter<PlatformViewHolder> implements View.OnClickListener {
        @Override
        public PlatformViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new PlatformViewHolder(LayoutInflater.from(parent.getContext()).
                    inflate(cn.sylarel.merchants.lib.share.R.layout.share_item, parent, false));
        }

        @Override
        public void onBindViewHolder(PlatformViewHolder holder, int position) {
            SharePlatform s = getItem(position);
            holder.imageView.setImageResource(s.getIcon());
            holder.textView.setText(s.getName());
            // Stored here and cast back to int in onClick. The listener is reset on every bind, so
            // recycled views report their current position.
            holder.itemView.setTag(position);
            holder.itemView.setOnClickListener(this);
        }

        @Override
        public int getItemCount() {
            // Returns 0 when the list is null, so an early layout pass shows no tiles.
            return null == mSharePlatforms ? 0 : mSharePlatforms.size();
        }

        public SharePlatform getItem(int position) {
            return mSharePlatforms.get(position);
        }

        @Override
        public void onClick(View v) {
            // The tag holds a boxed Integer from onBindViewHolder, which is unboxed here.
            int position = (int) v.getTag();
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onItemClick(position);
            }
        }
    }

    @ModuleAnnotation("6bd5ebf6309781825fbd06dd08b29830-classes")
    private static class PlatformViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;
        TextView textView;

        private PlatformViewHolder(View itemView) {
            super(itemView);
            imageView = (ImageView) itemView.findViewById(cn.sylarel.merchants.lib.share.R.id.imageView1);
            textView = (TextView) itemView.findViewById(cn.sylarel.merchants.lib.share.R.id.textView1);
        }
    }

    @ModuleAnnotation("6bd5ebf6309781825fbd06dd08b29830-classes")
    private interface OnItemClickListener {
        void onItemClick(int position);
    }

    @ModuleAnnotation("6bd5ebf6309781825fbd06dd08b29830-classes")
    public static final class SharePlatform implements Serializable {
        private String platform;
        private String channel;
        private int icon;
        private String name;
        private String shareImage;
        private String image;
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

        public SharePlatform(String platform, String channel, int icon, String name, String shareImage, String image,int type) {
            this.platform = platform;
            this.channel = channel;
            this.icon = icon;
            this.name = name;
            this.shareImage = shareImage;
            this.image = image;
            this.type = type;
        }

        /**
         * Reads the fields in this order: platform, channel, icon, name, type, shareImage, image.
         * Any Parcel passed in must have been written in that same order.
         */
        protected SharePlatform(Parcel in) {
            platform = in.readString();
            channel = in.readString();
            icon = in.readInt();
            name = in.readString();
            type =in.readInt();
            shareImage = in.readString();
            image =in.readString();
        }
    }

    /**
     * Shows the progress dialog at start. Each end state (success, error or cancel) closes it and
     * shows its own toast through the cached activity.
     */
    private UMShareListener shareListener = new UMShareListener() {
        /**
         * @descrption 分享开始的回调
         * @param platform 平台类型
         */
        @Override
        public void onStart(SHARE_MEDIA platform) {
            SocializeUtils.safeShowDialog(dialog);
        }

        /**
         * @descrption 分享成功的回调
         * @param platform 平台类型
         */
        @Override
        public void onResult(SHARE_MEDIA platform) {
            SocializeUtils.safeCloseDialog(dialog);
            ToastUtils.showShortToast(  mActivity,"分享成功");
        }

        /**
         * @descrption 分享失败的回调
         * @param platform 平台类型
         * @param t 错误原因
         */
        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            SocializeUtils.safeCloseDialog(dialog);
            ToastUtils.showShortToast(mActivity,"分享失败");
        }

        /**
         * @descrption 分享取消的回调
         * @param platform 平台类型
         */
        @Override
        public void onCancel(SHARE_MEDIA platform) {
            SocializeUtils.safeCloseDialog(dialog);
            ToastUtils.showShortToast(mActivity,"分享已取消");
        }
    };
    @ModuleAnnotation("6bd5ebf6309781825fbd06dd08b29830-classes")
    public interface SaveSuccessCallback{
        void onSuccess(boolean success);
    }

    /**
     * 保存海报到系统图库
     */
    public void savePoster(final Context context, final Bitmap bmp,
                           final ShareLocalPosterDialog.SaveSuccessCallback callback) {

        // The bitmap is wrapped in an Observable and the map step runs on the io scheduler. The
        // boolean result then reaches the callback through BaseSubscriber.onNext.
        Observable.just(bmp)
                .observeOn(Schedulers.io())
                .map(new Func1<Bitmap, Boolean>() {
                    @Override
                    public Boolean call(Bitmap poster) {
                        try {
                            // 首先保存图片
                            File file = new File(context.getExternalFilesDir(Environment.DIRECTORY_PICTURES),
                                    System.currentTimeMillis() + ".jpg");
                            if (file.exists()) {
                                file.delete();
                            }
                            FileOutputStream out = new FileOutputStream(file);
                            // JPEG at quality 100. compress returns false on failure, which skips
                            // the gallery step and leads to a false result.
                            boolean result = poster
                                    .compress(Bitmap.CompressFormat.JPEG, 100, out);
                            // Frees the pixels once they are written; this bitmap is bmpPoster, so
                            // the next share takes a new snapshot.
                            poster.recycle();
                            out.flush();
                            out.close();
                            // Inserts the file into MediaStore, then broadcasts a media-scan
                            // request for its URI so gallery apps see it.
                            if (result) {
                                // 其次把文件插入到系统图库
                                MediaStore.Images.Media.insertImage(
                                        context.getContentResolver(),
                                        file.getAbsolutePath(),
                                        file.getName(),
                                        null);
                                // 最后通知图库更新
                                context.sendBroadcast(new Intent(
                                        Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                                        Uri.fromFile(file)));
                                return true;
                            }
                        } catch (Exception e) {
                            // Any exception during writing or inserting is logged and turns into a
                            // false result instead of an Rx error.
                            Log.d("ProductPosterPresenter", "savePoster error");
                        }
                        return false;
                    }
                }).compose(SchedulersCompat.<Boolean>applyIoSchedulers())
                .subscribe(new BaseSubscriber<Boolean>() {
                    @Override
                    public void onNext(Boolean result) {
                        // Passes the map result straight to the callback.
                        if (result) {
                            callback.onSuccess(true);
                        } else {
                            callback.onSuccess(false);
                        }
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors that escape the map step go to BaseSubscriber's handling, and no
                        // callback is invoked.
                        super.onError(e);
                    }
                });
    }
}
