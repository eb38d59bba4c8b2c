/*
 * Presents a bottom sheet that previews a poster and lets the user send it to a chosen target.
 * Factory methods pack a ShareInfo and options into arguments; onCreate unpacks them and builds
 * the platform list, bindView lays that list out in a grid and shows the preview, and a tap flows
 * from PlatformAdapter through the item listener into showShare. showShare does one of four
 * things: it hands a bitmap decoded from the share info's image string to the Umeng ShareAction,
 * copies a link, opens the contact picker route, or saves the image to the pictures directory on a
 * background thread. The progress dialog is shared between the share callback, which shows and
 * closes it, and onStop, which also closes it.
 */
package cn.sylarel.merchants.lib.share;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Parcel;
import android.provider.MediaStore;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.sylarel.lib.base.BaseBottomDialog;
import cn.sylarel.lib.base.http.BaseSubscriber;
import cn.sylarel.lib.base.http.SchedulersCompat;
import cn.sylarel.lib.base.utils.ToastUtils;
import cn.sylarel.lib.base.widgets.RoundImageView;
import cn.sylarel.merchants.lib.share.event.RefreshPostFromWebShareEvent;

import com.lzh.nonview.router.Router;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.utils.SocializeUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import rx.Observable;
import rx.schedulers.Schedulers;
import rx.functions.Func1;

public class SharePosterBottomDialog extends BaseBottomDialog {
    private static final String EXTRA_INFO = "EXTRA_INFO";
    public static final String KEY_SHAREDIALOG_TITLE = "SHAREDIALOG_TITLE";
    private TextView mShareTitle;
    public static final String KEY_SHARE_INFO = "SHARE_INFO";
    /**
     * Argument key for the flag that limits the grid to the single WeChat entry; it is read in
     * onCreate before generatePlatforms runs.
     */
    private static final String ONLYWECHAT = "ONLYWECHAT";
    private boolean onlyWechat = false;
    private Button mBtnCancel;
    private RecyclerView mRecyclerView;
    private List<SharePlatform> mSharePlatforms;
    private OnItemClickListener mOnItemClickListener;
    /**
     * Created in onCreate. shareListener shows it when a share starts and closes it on result,
     * error or cancel, and onStop closes it as well.
     */
    private ProgressDialog dialog;
    /**
     * Optional hook that is told of a tapped position before the share runs; it stays null unless
     * setCustomItemClickListener was called.
     */
    private CustomItemClickListener mCustomItemClickListener;

    /**
     * These keys are matched in showShare against SharePlatform.getPlatform(). generatePlatforms
     * uses the first six of them, and never copyLink or sharePoster.
     */
    public static final String PLATFORM_CUSTOMER = "customer";
    public static final String PLATFORM_QQ = "qq";
    public static final String PLATFORM_WECHAT = "weChat";
    public static final String PLATFORM_WECHAT_MOMENTS = "weChatMoments";
    public static final String PLATFORM_QQ_ZONE = "qqZone";
    public static final String PLATFORM_BATCH_SAVE = "batchSave";
    public static final String PLATFORM_SHARE_POSTER = "sharePoster";
    public static final String PLATFORM_COPY_LINK = "copyLink";

    private Activity mActivity;
    private ShareInfo mShareInfo;   //分享对象
    private String shareTitle;  //分享弹窗标题
    private RoundImageView ivShareImgage;    //分享图片

    /**
     * Puts only the share info in the arguments, so the WeChat-only flag falls back to false in
     * onCreate.
     */
    public static SharePosterBottomDialog newInstance(ShareInfo shareInfo) {
        Bundle bundle = new Bundle();
        bundle.putSerializable(KEY_SHARE_INFO, shareInfo);
        SharePosterBottomDialog dialog = new SharePosterBottomDialog();
        dialog.setArguments(bundle);
        return dialog;
    }

    /**
     * Also stores a string under KEY_SHAREDIALOG_TITLE. onCreate reads only the share info and the
     * WeChat-only flag, so the heading stays the fixed text set there.
     */
    public static SharePosterBottomDialog newInstance(ShareInfo shareInfo, String postArguments) {
        Bundle bundle = new Bundle();
        bundle.putSerializable(KEY_SHARE_INFO, shareInfo);
        bundle.putString(KEY_SHAREDIALOG_TITLE, postArguments);
        SharePosterBottomDialog dialog = new SharePosterBottomDialog();
        dialog.setArguments(bundle);
        return dialog;
    }


    /**
     * Passing true for onlyWechat makes generatePlatforms return a one-entry list.
     */
    public static SharePosterBottomDialog newInstance(ShareInfo shareInfo, boolean onlyWechat) {
        Bundle bundle = new Bundle();
        bundle.putSerializable(KEY_SHARE_INFO, shareInfo);
        bundle.putBoolean(ONLYWECHAT, onlyWechat);
        SharePosterBottomDialog dialog = new SharePosterBottomDialog();
        dialog.setArguments(bundle);
        return dialog;
    }

    public static SharePosterBottomDialog newInstance(ShareInfo shareInfo, boolean onlyWechat, String postArguments) {
        Bundle bundle = new Bundle();
        bundle.putSerializable(KEY_SHARE_INFO, shareInfo);
        bundle.putString(KEY_SHAREDIALOG_TITLE, postArguments);
        bundle.putBoolean(ONLYWECHAT, onlyWechat);
        SharePosterBottomDialog dialog = new SharePosterBottomDialog();
        dialog.setArguments(bundle);
        return dialog;
    }

    /**
     * Wraps the two strings in a new ShareInfo and defers to the one-argument factory.
     */
    public static SharePosterBottomDialog newInstance(String title, String content) {
        return newInstance(new ShareInfo(title, content));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The activity is cached here because the toasts, the share action and the save started
        // from showShare all use it later.
        mActivity = getActivity();
        if (getArguments() != null) {
            mShareInfo = (ShareInfo) getArguments().getSerializable(KEY_SHARE_INFO);
        }
        // The flag must be set before generatePlatforms below, which picks the one-entry or
        // six-entry list from it.
        onlyWechat = getArguments().getBoolean(ONLYWECHAT, false);
        shareTitle = "分享当前海报到";
        // The list is built once here, before bindView attaches the adapter. Both the adapter and
        // the item listener index into it by position.
        mSharePlatforms = generatePlatforms();
        mOnItemClickListener = getOnItemClickListener();
        dialog = new ProgressDialog(getActivity());
        dialog.setMessage("分享中...");
    }

    @Override
    public void onStop() {
        super.onStop();
        // Closing the progress dialog here keeps it from staying on screen when the sheet stops
        // before a share callback arrives.
        SocializeUtils.safeCloseDialog(dialog);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_share_poster;
    }

    @Override
    public void bindView(View view) {
        mShareTitle = (TextView) view.findViewById(R.id.tv_sharedialog_title);
        mShareTitle.setText(shareTitle);
        ivShareImgage = (RoundImageView) view.findViewById(R.id.iv_share_imgage);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.recycler_platforms);
        // Five columns: the six-entry list fills one row of five and a second row with one item,
        // while the WeChat-only list takes a single cell.
        mRecyclerView.setLayoutManager(new GridLayoutManager(mActivity, 5, RecyclerView.VERTICAL, false));
        mRecyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        mRecyclerView.setAdapter(new PlatformAdapter());
        mBtnCancel = (Button) view.findViewById(R.id.btn_cancel);
        // Type -1 means the share carries a poster image to preview, in the "prefix,payload"
        // format. An image in another form leaves the preview empty.
        if (mShareInfo.getType() == -1) {
            ivShareImgage.setVisibility(View.VISIBLE);
            ivShareImgage.setImageBitmap(stringtoBitmap(mShareInfo.getShareImage()));
        } else {
            ivShareImgage.setVisibility(View.GONE);
        }
        mBtnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * 分享回调
     */
    private UMShareListener shareListener = new UMShareListener() {
        // Each share run shows the progress dialog on start and closes it on every outcome, then
        // toasts success, failure or cancel.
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
     * 分享处理
     *
     * @param context 上下文，跳转通讯录分享页使用
     */
    public void showShare(final Context context, SharePlatform platform, ShareInfo shareInfo) {
        // A null shareInfo ends here with no feedback. Several branches below read mShareInfo
        // rather than this argument, so the two can differ when showShare is called from outside
        // the item listener.
        if (shareInfo == null) {
            return;
        }
        switch (platform.getPlatform()) {
            case PLATFORM_BATCH_SAVE:
                // The callback reports the Boolean that savePoster's pipeline produced, so a
                // failed write toasts the failure text. An exception thrown while decoding reaches
                // onError instead and shows no toast here.
                savePoster(mActivity, mShareInfo, new SaveSuccessCallback() {
                    @Override
                    public void onSuccess(boolean result) {
                        if (result) {
                            ToastUtils.showShortToast(mActivity, "保存成功");
                        } else {
                            ToastUtils.showShortToast(mActivity, "保存失败");
                        }
                    }
                });
                break;
            case PLATFORM_COPY_LINK:
                doCopyLink(shareInfo);
                break;
            case PLATFORM_CUSTOMER:
                doSelectContacts(context, shareInfo);
                break;
            case PLATFORM_SHARE_POSTER:
                SharePosterBottomDialog dialog = SharePosterBottomDialog.newInstance(shareInfo);
                dialog.setCustomItemClickListener(new CustomItemClickListener() {
                    @Override
                    public void onItemClick(int position) {
                        EventBus.getDefault().post(new RefreshPostFromWebShareEvent(position));
                    }
                });
                break;
            default:
                // Social shares and saving always take the image from mShareInfo, not from the
                // shareInfo argument. A missing or unreadable image is reported as a failed share.
                Bitmap bitmap = stringtoBitmap(mShareInfo.getShareImage());
                if (bitmap == null) {
                    ToastUtils.showShortToast(mActivity, "分享失败");
                    break;
                }
                // A key matched by neither switch does nothing.
                switch (platform.getPlatform()) {
                    case PLATFORM_WECHAT:
                        showShareImpl(SHARE_MEDIA.WEIXIN, bitmap);
                        break;
                    case PLATFORM_WECHAT_MOMENTS:
                        showShareImpl(SHARE_MEDIA.WEIXIN_CIRCLE, bitmap);
                        break;
                    case PLATFORM_QQ:
                        showShareImpl(SHARE_MEDIA.QQ, bitmap);
                        break;
                    case PLATFORM_QQ_ZONE:
                        showShareImpl(SHARE_MEDIA.QZONE, bitmap);
                        break;
                }
                break;
        }
    }

    private void showShareImpl(SHARE_MEDIA mSharePlatform, Bitmap bitmap) {
        // Wraps the already decoded bitmap in a UMImage and starts the share for one platform.
        // shareListener receives the callbacks that drive the progress dialog.
        UMImage image = new UMImage(getActivity(), bitmap);
        new ShareAction(getActivity())
                .withMedia(image)
                .setPlatform(mSharePlatform)
                .setCallback(shareListener)
                .share();
    }

    /**
     * 复制链接到剪贴板
     */
    private void doCopyLink(ShareInfo shareInfo) {
        ClipboardManager cmb = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
        // Placeholders in the link are filled before copying: for example "a?os={os}&c={channel}"
        // becomes "a?os=android&c=copy". The filled value is also written back into shareInfo, so
        // later use of that object sees it.
        String titleUrl = shareInfo.getTitleUrl();
        if (!TextUtils.isEmpty(titleUrl)) {
            titleUrl = titleUrl.replace("{os}", "android").replace("{channel}", "copy");
            shareInfo.setTitleUrl(titleUrl);
        }
        // An empty or null link skips the substitution and is copied as it stands. The success
        // toast shows even when no clipboard service was returned.
        ClipData clip = ClipData.newPlainText("url", titleUrl);
        if (cmb != null) {
            cmb.setPrimaryClip(clip);
        }
        ToastUtils.showShortToast(getContext(), "已复制成功");
    }

    /**
     * 跳转选择通讯录
     */
    private void doSelectContacts(Context context, ShareInfo shareInfo) {
        Bundle mBundle = new Bundle();
        // Uses the same placeholder filling as doCopyLink, but with the channel value "ycb".
        String titleUrl = shareInfo.getTitleUrl();
        if (!TextUtils.isEmpty(titleUrl)) {
            titleUrl = titleUrl.replace("{os}", "android").replace("{channel}", "ycb");
            shareInfo.setTitleUrl(titleUrl);
        }
        // The image string is blanked before the object goes into the Bundle. When called from the
        // item listener this object is mShareInfo itself, so the sheet's own copy loses its image
        // as well.
        shareInfo.setShareImage("");
        mBundle.putSerializable("shareInfo", shareInfo);
        // Opens the contact selection route with the prepared share info under the "shareInfo"
        // extra, using the caller's context.
        Router.create("sylarel://selectContacts").getActivityRoute().addExtras(mBundle).open(context);
    }

    /**
     * 初始化分享平台数据
     */
    public List<SharePlatform> generatePlatforms() {
        // Every entry has empty image strings and type 1. The list order is the grid order, and it
        // fixes the positions that the item listener maps back through mSharePlatforms.get.
        List<SharePlatform> platforms;
        if (onlyWechat) {
            platforms = new ArrayList<>(1);
            platforms.add(new SharePlatform(PLATFORM_WECHAT, "wx", R.drawable.platform_wechat, "微信好友", "", "", 1));
        } else {
            platforms = new ArrayList<>(6);
            platforms.add(new SharePlatform(PLATFORM_WECHAT, "wx", R.drawable.platform_wechat, "微信好友", "", "", 1));
            platforms.add(new SharePlatform(PLATFORM_WECHAT_MOMENTS, "pyq", R.drawable.platform_circle, "朋友圈", "", "", 1));
            platforms.add(new SharePlatform(PLATFORM_QQ, "qq", R.drawable.platform_qq, "QQ好友", "", "", 1));
            platforms.add(new SharePlatform(PLATFORM_QQ_ZONE, "qqkj", R.drawable.platform_qzone, "QQ空间", "", "", 1));
            platforms.add(new SharePlatform(PLATFORM_CUSTOMER, "customer", R.drawable.platform_customer, "义采宝客户", "", "", 1)); //向客户发送
            platforms.add(new SharePlatform(PLATFORM_BATCH_SAVE, "batchSave", R.drawable.platform_batch_save, "保存海报", "", "", 1)); //批量保存
        }
        return platforms;
    }

    public void setCustomItemClickListener(CustomItemClickListener customItemClickListener) {
        mCustomItemClickListener = customItemClickListener;
    }

    private OnItemClickListener getOnItemClickListener() {
        return new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Order per tap: the custom hook sees the position first, then the share runs for
                // the same position, then the sheet is dismissed.
                if (mCustomItemClickListener != null) {
                    mCustomItemClickListener.onItemClick(position);
                }
                SharePlatform platform = mSharePlatforms.get(position);
                showShare(getActivity(), platform, mShareInfo);
                dismiss();
            }
        };
    }

    public void savePoster(Context context, ShareInfo shareInfo, final SaveSuccessCallback callback) {
        // The pipeline decodes the image string, writes it as a JPEG, then reports a single
        // Boolean to the callback.
        Observable.just(shareInfo)
                .observeOn(Schedulers.io())
                .map(new Func1<ShareInfo, Bitmap>() {
                    @Override
                    public Bitmap call(ShareInfo shareInfo) {
                        // getImage decodes the text after the first comma. A string with no comma
                        // throws, and that exception skips the next step and arrives at onError
                        // below.
                        return getImage(shareInfo.getShareImage());
                    }
                })
                .map(new Func1<Bitmap, Boolean>() {
                    @Override
                    public Boolean call(Bitmap bitmap) {
                        try {
                            // Files go to the app's own pictures directory, named by the current
                            // millisecond count plus ".jpg". The exists check clears a same-named
                            // file left from the same millisecond.
                            File fileDir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
                            File imageFile = new File(fileDir, System.currentTimeMillis() + ".jpg");
                            if (imageFile.exists()) {
                                imageFile.delete();
                            }
                            FileOutputStream outputStream = new FileOutputStream(imageFile);
                            // Compresses as JPEG at quality 100. The bitmap is recycled right
                            // after, so it must not be used past this point. A null bitmap from
                            // decodeByteArray throws here, is caught, and yields false.
                            boolean result = bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
                            bitmap.recycle();
                            outputStream.flush();
                            outputStream.close();
                            if (result) {
                                //保存成功，通知系统图库扫描
                                MediaStore.Images.Media.insertImage(context.getContentResolver(),
                                        imageFile.getAbsolutePath(), imageFile.getName(), null);
                                // Besides the MediaStore insert, this broadcast asks the media
                                // scanner to index the file by its path.
                                context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                                        Uri.fromFile(imageFile)));
                                return true;
                            }
                        } catch (Exception e) {
                            // Any failure in writing or registering the file is logged and becomes
                            // false rather than an error.
                            Log.d("ProductPosterPresenter", "savePoster error");
                        }
                        return false;
                    }
                })
                .compose(SchedulersCompat.<Boolean>applyIoSchedulers())
                .subscribe(new BaseSubscriber<Boolean>() {
                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                    }

                    @Override
                    public void onNext(Boolean result) {
                        // Both true and false go through the callback. Only an exception from the
                        // decode step bypasses it.
                        if (result) {
                            callback.onSuccess(true);
                        } else {
                            callback.onSuccess(false);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Delegates to BaseSubscriber only; the callback is not invoked on this
                        // path.
                        super.onError(e);
                    }
                });
    }

    public void setImage(String string, ImageView imageView) {
        // Expects "prefix,payload". A string with no comma throws ArrayIndexOutOfBoundsException,
        // and a payload that is not an image leaves the view with a null bitmap.
        String[] tagImageUrl = string.split(",");
        byte[] code = Base64.decode(tagImageUrl[1], Base64.CRLF);
        Bitmap bitmap = BitmapFactory.decodeByteArray(code, 0, code.length);
        imageView.setImageBitmap(bitmap);
    }

    public Bitmap getImage(String base64Image) {
        // Parses the same way as setImage but returns the bitmap. It returns null for bytes that
        // are not an image and throws on a missing comma, unlike stringtoBitmap.
        String[] tagImageUrl = base64Image.split(",");
        byte[] code = Base64.decode(tagImageUrl[1], Base64.CRLF);
        return BitmapFactory.decodeByteArray(code, 0, code.length);
    }

    public Bitmap stringtoBitmap(String st) {
        // Null input, a missing comma or bad Base64 are caught here and give null. Only the
        // segment after the first comma is decoded, so "a,b,c" decodes "b".
        Bitmap bitmap = null;
        try {
            String a = st.split(",")[1];
            byte[] bitmapArray;
            bitmapArray = Base64.decode(a, Base64.DEFAULT);  //获取到decode
            bitmap =
                    BitmapFactory.decodeByteArray(bitmapArray, 0,
                            bitmapArray.length);  //二进制转为位图
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    public Bitmap strtoBitmap(String st) {
        // Decodes the whole string as Base64, with no prefix to strip; failures give null.
        Bitmap bitmap = null;
        try {
            String a = st;
            byte[] bitmapArray;
            bitmapArray = Base64.decode(a, Base64.DEFAULT);  //获取到decode
            bitmap =
                    BitmapFactory.decodeByteArray(bitmapArray, 0,
                            bitmapArray.length);  //二进制转为位图
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    /**
     * 保存Bitmap到Gallery
     */
    public static void saveImageToGallery(Context context, Bitmap bitmap) {
        // 首先保存图片
        File appDir = new File(Environment.getExternalStorageDirectory(), "oasystem");
        // mkdir creates only this one level under the external storage root. Exceptions from the
        // write are printed, and the insert and broadcast below still run on the same path.
        if (!appDir.exists()) {
            appDir.mkdir();
        }
        // The millisecond count gives each save its own name of the form oa_<millis>.jpg, unless
        // two saves fall in the same millisecond.
        String fileName = "oa_" + System.currentTimeMillis() + ".jpg";
        File file = new File(appDir, fileName);
        try {
            FileOutputStream fos = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            fos.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // 其次把文件插入到系统图库
        String absolutePath = file.getAbsolutePath();
        try {
            MediaStore.Images.Media.insertImage(context.getContentResolver(), absolutePath, fileName, null);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        // 最后通知图库更新
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        Uri uri = Uri.fromFile(file);
        intent.setData(uri);
        context.sendBroadcast(intent);
    }

    //保存海报的返回值
    public interface SaveSuccessCallback {
        /**
         * Receives true only when the JPEG compress succeeded and registering the file threw no
         * exception.
         */
        void onSuccess(boolean isSuccess);
    }

    /**
     * Internal hop from PlatformAdapter clicks to the share logic built by getOnItemClickListener.
     */
    private interface OnItemClickListener {
        void onItemClick(int position);
    }

    /**
     * Public hook set through setCustomItemClickListener. It receives the grid position before the
     * share runs.
     */
    public interface CustomItemClickListener {
        void onItemClick(int position);
    }

    /**
     * One grid entry. platform is the key showShare switches on, and icon (a drawable resource)
     * and name are what the grid shows.
     */
    public static final class SharePlatform implements Serializable {
        private String platform;
        private String channel;
        private int icon;
        private String name;

        private int type;
        private String shareImage;   //图片
        private String image;

        public SharePlatform(String platform, String channel, int icon, String name, String shareImage, String image, int type) {
            this.platform = platform;
            this.channel = channel;
            this.icon = icon;
            this.name = name;
            this.shareImage = shareImage;
            this.image = image;
            this.type = type;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        /**
         * Reads fields in the order platform, channel, icon, name, type, shareImage, image, which
         * differs from the public constructor's argument order. Whatever writes the Parcel must
         * use this same order.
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
    }

    /**
     * Looks up the icon and label views once per inflated row, so binding only sets their values.
     */
    private static class PlatformViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;
        TextView textView;

        private PlatformViewHolder(View itemView) {
            super(itemView);
            imageView = (ImageView) itemView.findViewById(R.id.imageView1);
            textView = (TextView) itemView.findViewById(R.id.textView1);
        }
    }

    private class PlatformAdapter extends RecyclerView.Adapter<PlatformViewHolder> implements View.OnClickListener {

        public PlatformAdapter() {
        }

        @Override
        public PlatformViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new PlatformViewHolder(
                    LayoutInflater.from(parent.getContext()).inflate(R.layout.share_item, parent, false));
        }

        @Override
        public void onBindViewHolder(PlatformViewHolder holder, int position) {
            SharePlatform item = getItem(position);
            holder.imageView.setImageResource(item.getIcon());
            holder.textView.setText(item.getName());
            // The position is stored as the row's tag so the single shared click handler can tell
            // which entry was tapped.
            holder.itemView.setTag(position);
            holder.itemView.setOnClickListener(this);
        }

        public SharePlatform getItem(int position) {
            return mSharePlatforms.get(position);
        }

        @Override
        public int getItemCount() {
            // A null list reports zero items instead of failing.
            return mSharePlatforms == null ? 0 : mSharePlatforms.size();
        }

        @Override
        public void onClick(View v) {
            // Reads back the Integer tag set in onBindViewHolder. A null listener makes the tap do
            // nothing.
            int position = (int) v.getTag();
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onItemClick(position);
            }
        }
    }

}
