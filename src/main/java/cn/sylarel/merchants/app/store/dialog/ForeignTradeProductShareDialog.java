/*
 * Shows a bottom-sheet dialog that shares one Product in three ways: as a WeChat mini-program
 * card, as a link copied to the clipboard, or as plain text through the system share chooser. The
 * product arrives as a parcelable argument set by newInstance and is read back in onCreate, so
 * every click handler depends on that call order. The mini-program path downloads the product
 * image on a background thread and posts the bitmap, or null, as message 1001 to the handler
 * field, which makes the share call on the handler's thread. The copy and chooser paths both build
 * the link by putting the product id into an "{id}" placeholder.
 */
package cn.sylarel.merchants.app.store.dialog;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import cn.sylarel.lib.base.BaseBottomDialog;
import cn.sylarel.lib.base.manager.WXManager;
import cn.sylarel.lib.base.utils.StringUtils;
import cn.sylarel.lib.base.utils.ToastUtils;
import cn.sylarel.lib.base.utils.bitmap.ImageHelper;
import cn.sylarel.merchants.app.store.R;
import cn.sylarel.merchants.app.store.model.response.Product;

import com.jakewharton.rxbinding.view.RxView;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.concurrent.TimeUnit;

import rx.functions.Action1;

@ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
public class ForeignTradeProductShareDialog extends BaseBottomDialog {

    /**
     * Bundle key under which newInstance stores the product and onCreate reads it back; both sides
     * must use the same key.
     */
    public static final String KEY_SHARE_INFO = "SHARE_INFO";

    private TextView tvCancel;
    private LinearLayout llShareWechat, llCopyLink, llMoreShare;

    /**
     * Kept from onCreate so the click handlers and the handler have a context, even though the
     * handler runs only after dismiss() has been called.
     */
    private Activity mActivity;
    private Product mProduct;

    /**
     * Puts the product into the fragment arguments rather than a field, so onCreate finds it again
     * whenever the fragment is created from those arguments.
     */
    public static ForeignTradeProductShareDialog newInstance(Product product) {
        Bundle args = new Bundle();
        args.putParcelable(KEY_SHARE_INFO, product);
        ForeignTradeProductShareDialog fragment = new ForeignTradeProductShareDialog();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = getActivity();
        // Without arguments mProduct stays null: copy link then shows the failure toast, and more
        // share only dismisses.
        if (getArguments() != null) {
            mProduct = getArguments().getParcelable(KEY_SHARE_INFO);
        }
    }

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_foreign_trade_product_share;
    }

    @Override
    public void bindView(View v) {
        tvCancel = v.findViewById(R.id.tv_cancel);
        llShareWechat = v.findViewById(R.id.ll_share_wechat);
        llCopyLink = v.findViewById(R.id.ll_copy_link);
        llMoreShare = v.findViewById(R.id.ll_more_share);

        // throttleFirst passes the first click and drops any further click within the next second,
        // so a double tap cannot dismiss twice or start two downloads, copies or chooser launches.
        RxView.clicks(tvCancel).throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        dismiss();
                    }
                });

        RxView.clicks(llShareWechat).throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        // The dialog closes at once; the download thread below keeps running and
                        // still reaches the handler afterwards.
                        dismiss();

                        // The image is fetched on a plain thread, and the result goes back through
                        // the handler so the share call runs on the handler's thread rather than
                        // on this one.
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                Bitmap bitmap = null;
                                try {
                                    // Any exception, from the download or from a missing pic, is
                                    // swallowed and leaves bitmap null.
                                    bitmap = ImageHelper.getBitmapFromNetwork(mActivity, mProduct.getPic().getP());
                                } catch (Exception ignore) {

                                }
                                // a null bitmap is passed on too, so the handler can report the failure
                                Message message = Message.obtain();
                                // 1001 must match the value the handler checks; a message with any
                                // other what is ignored.
                                message.what = 1001;
                                message.obj = bitmap;
                                handler.sendMessage(message);
                            }
                        }).start();
                    }
                });

        RxView.clicks(llCopyLink).throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        if (mProduct != null) {
                            String finalLink = mProduct.getLink();
                            // The placeholder is filled only when present: for example a link
                            // "p?id={id}" with id "42" becomes "p?id=42", while a link without
                            // "{id}" is copied unchanged.
                            if (finalLink.contains("{id}")) {
                                finalLink = finalLink.replace("{id}", mProduct.getId());
                            }
                            StringUtils.copyStr(mActivity, finalLink);
                            ToastUtils.showShortToast(mActivity, "复制成功");
                        } else {
                            ToastUtils.showShortToast(mActivity, "复制失败");
                        }
                        // Runs on both branches, so the dialog closes after either the success or
                        // the failure toast.
                        dismiss();
                    }
                });

        RxView.clicks(llMoreShare).throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        if (mProduct != null) {
                            String finalLink = mProduct.getLink();
                            if (finalLink.contains("{id}")) {
                                finalLink = finalLink.replace("{id}", mProduct.getId());
                            }
                            // The link goes out as plain text, and the product title becomes the
                            // chooser's heading.
                            Intent intent = new Intent(Intent.ACTION_SEND);
                            intent.setType("text/plain");
                            intent.putExtra(Intent.EXTRA_TEXT, finalLink);
                            startActivity(Intent.createChooser(intent, mProduct.getTitle()));
                        }
                        dismiss();
                    }
                });

    }

    /**
     * Created when the dialog object is constructed, so it delivers messages on the looper of the
     * thread that built the dialog.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(@NonNull Message msg) {
            if (msg.what == 1001) {
                Bitmap bitmap = (Bitmap) msg.obj;
                if (bitmap != null) {
                    // The product id is appended to the mini-program page path, for example id
                    // "42" gives "factory/pages/prodDetail/prodDetail?id=42", and the downloaded
                    // bitmap becomes the card image.
                    WXManager.shareMiniProgram(mActivity, "gh_placeholder",
                            mProduct.getTitle(), "factory/pages/prodDetail/prodDetail?id=" + mProduct.getId(), bitmap, 0);
                } else {
                    ToastUtils.showShortToast(mActivity, "分享小程序失败");
                }
            }
            // Returning false lets Handler go on to its own handleMessage, which this class does
            // not override.
            return false;
        }
    });
}
