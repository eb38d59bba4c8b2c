/*
 * Displays a cutout result and switches between the original picture and the processed one with a
 * two-tab control. From this screen the user can save the processed image, start a new upload,
 * open the records list or go to recharge. The AiCutoutResult arrives as a Parcelable extra:
 * getExtras stores it, doAction selects the processed tab, and onResume asks the presenter to
 * fetch the result again by id. The presenter answers through showCutoutResult, which replaces
 * mResult and then requests the user's balance, shown by showUserDouInfo. Saving is a two-step
 * exchange: a click asks the presenter, and only its enableDownloadImage callback fetches the
 * image, writes it to the app's pictures folder on an IO scheduler and registers it with the media
 * store.
 */
package cn.sylarel.ai.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sylarel.ai.R;
import cn.sylarel.ai.model.UserDouInfo;
import cn.sylarel.ai.model.result.AiCutoutResult;
import cn.sylarel.ai.presenter.AiCutoutResultPresenter;
import cn.sylarel.ai.presenter.contract.AiCutoutResultContract;
import cn.sylarel.ai.ui.dialog.LackDouDialog;
import cn.sylarel.lib.base.BaseActivity;
import cn.sylarel.lib.base.http.BaseSubscriber;
import cn.sylarel.lib.base.http.SchedulersCompat;
import cn.sylarel.lib.base.utils.StringUtils;
import cn.sylarel.lib.base.utils.ToastUtils;
import cn.sylarel.lib.base.utils.bitmap.BitmapUtils;
import cn.sylarel.lib.base.utils.bitmap.ImageHelper;
import cn.sylarel.lib.base.widgets.MediumBoldTextView;
import cn.sylarel.lib.base.widgets.tablayout.SegmentTabLayout;
import cn.sylarel.lib.base.widgets.tablayout.listener.OnTabSelectListener;

import com.bumptech.glide.request.target.CustomViewTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.jakewharton.rxbinding.view.RxView;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.io.File;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.functions.Func1;

@ModuleAnnotation("347b2be892abc52cbbf818e6deb91bbd-classes")
public class AiCutoutResultActivity extends BaseActivity<AiCutoutResultPresenter> implements AiCutoutResultContract.View {
    /**
     * The same key is used by start to write the extra and by getExtras to read it.
     */
    private static final String KEY_CUTOUT = "Cutout";

    /**
     * Tab order matters, because currentTab treats index 0 as the original picture and any other
     * index as the processed one.
     */
    private final String[] mTabTitles = {"原始图片", "已消除图片"};
    private ImageView ivBack;
    private TextView tvRecord;
    private SegmentTabLayout tabLayout;
    private RelativeLayout containerImageBg;
    private ImageView ivCutout;

    private LinearLayout containerBottomOpt;
    private LinearLayout btnSaveImage;
    private ImageView ivFreeTips;
    private TextView tvSpendValue;
    private LinearLayout btnUpload;
    private MediumBoldTextView tvCaiDouValue;
    private LinearLayout btnRecharge;
    private AiCutoutResult mResult;

    public static void start(Context context, AiCutoutResult result) {
        Intent intent = new Intent(context, AiCutoutResultActivity.class);
        intent.putExtra(KEY_CUTOUT, result);
        context.startActivity(intent);
    }

    @Override
    protected int setStatusBarColor() {
        return getColor(R.color.color_181818);
    }

    @Override
    protected AiCutoutResultPresenter initPresenter() {
        return new AiCutoutResultPresenter();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_ai_cutout_result;
    }

    @Override
    protected void assignViews() {
        ivBack = findViewById(R.id.iv_back);
        tvRecord = findViewById(R.id.btn_cutout_record);
        tabLayout = findViewById(R.id.tab_layout);
        containerImageBg = findViewById(R.id.container_image_bg);
        ivCutout = findViewById(R.id.iv_cutout);

        containerBottomOpt = findViewById(R.id.container_bottom_opt);
        btnSaveImage = findViewById(R.id.btn_save_image);
        ivFreeTips = findViewById(R.id.iv_free_tips);
        tvSpendValue = findViewById(R.id.tv_spend_value);
        btnUpload = findViewById(R.id.btn_upload);
        tvCaiDouValue = findViewById(R.id.tv_caidou_value);
        btnRecharge = findViewById(R.id.btn_recharge);
        // Tab data is set here so that setCurrentTab in doAction has tabs to select.
        tabLayout.setTabData(mTabTitles);
    }

    @Override
    protected void registerListeners() {
        RxView.clicks(ivBack).subscribe(aVoid -> finish());
        // throttleFirst passes only the first click in each one-second window, so rapid taps
        // cannot open duplicate screens or send repeated requests.
        RxView.clicks(tvRecord).throttleFirst(1, TimeUnit.SECONDS).subscribe(aVoid -> {
            AiCutoutRecordActivity.start(mContext);
        });
        RxView.clicks(btnSaveImage).throttleFirst(1, TimeUnit.SECONDS).subscribe(aVoid -> {
            if (mResult != null) {
                // Nothing is saved here; the actual save begins only when the presenter calls
                // enableDownloadImage.
                mPresenter.downloadImage(mResult.getId());
            }
        });
        RxView.clicks(btnUpload).throttleFirst(1, TimeUnit.SECONDS).subscribe(aVoid -> {
            AiImageSelectActivity.start(mContext, 1);
        });
        RxView.clicks(btnRecharge).throttleFirst(1, TimeUnit.SECONDS).subscribe(aVoid -> {
            CaiDouCenterActivity.start(mContext);
        });
        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                currentTab(position);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
    }

    @Override
    protected void getExtras(Bundle bundle) {
        // mResult stays null if the extra is missing; currentTab and the save click check for
        // that.
        mResult = bundle.getParcelable(KEY_CUTOUT);
    }

    @Override
    protected void doAction() {
        tabLayout.setCurrentTab(1);
        // currentTab is called directly, so the image loads whether or not setCurrentTab fires the
        // select listener.
        currentTab(1);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // When a running instance receives a new intent, its extras replace mResult and the
        // processed tab is reloaded; an intent without extras keeps the previous result.
        Bundle bundle = intent.getExtras();
        if (bundle != null) {
            getExtras(bundle);
        }
        doAction();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so coming back from recharge or the records list refreshes both
        // the result and, through showCutoutResult, the balance.
        mPresenter.getCutoutResult(mResult.getId());
    }

    public void currentTab(int position) {
        // The original tab hides the bottom actions and clears the mosaic background, because the
        // original picture needs no transparency backdrop.
        if (position == 0) {
            if (mResult != null) {
                ImageHelper.loadImageNoOptions(mContext, mResult.getOriginal()).into(ivCutout);
            }
            containerBottomOpt.setVisibility(View.GONE);
            containerImageBg.setBackgroundColor(Color.TRANSPARENT);
        } else {
            if (mResult != null) {
                // A custom target is used instead of into(ivCutout) so the drawable's size is
                // known before display and the background can be resized to match.
                ImageHelper.loadImageNoOptions(mContext, mResult.getUrl()).into(new CustomViewTarget<ImageView, Drawable>(ivCutout) {
                    @Override
                    public void onResourceReady(@NonNull Drawable drawable, @Nullable Transition<? super Drawable> transition) {
                        // Fit the mosaic background to the image's scaled size so it only shows behind the image
                        int w1 = ivCutout.getWidth();
                        int h1 = ivCutout.getHeight();
                        int w2 = drawable.getIntrinsicWidth();
                        int h2 = drawable.getIntrinsicHeight();
                        // Fit-centre scale, for example a 1000x800 view and a 500x500 image give
                        // min(2.0, 1.6) = 1.6, so the background becomes 800x800.
                        float scale = Math.min(w1 * 1f / w2, h1 * 1f / h2);
                        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) containerImageBg.getLayoutParams();
                        params.width = (int) (w2 * scale);
                        params.height = (int) (h2 * scale);
                        containerImageBg.setLayoutParams(params);
                        ivCutout.setImageDrawable(drawable);
                        // The mosaic is applied after resizing, so the repeating pattern covers
                        // only the image area.
                        containerImageBg.setBackgroundResource(R.drawable.bmp_mosaic_repeat);
                    }

                    // On a failed load the previous image and background stay unchanged.
                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {

                    }

                    @Override
                    protected void onResourceCleared(@Nullable Drawable placeholder) {

                    }
                });
            }
            containerBottomOpt.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void enableDownloadImage() {
        // The result is fetched again, and the URL saved is the one currently held in mResult.
        mPresenter.getCutoutResult(mResult.getId());
        if (mResult != null) {
            saveImage(mResult.getUrl());
        }
    }

    private void saveImage(String url) {
        Observable.just(url)
                .map(new Func1<String, String>() {
                    @Override
                    public String call(String url) {
                        try {
                            // A blocking Glide get at the original size; it is acceptable only
                            // because this map runs on the IO scheduler applied below.
                            Bitmap bitmap = ImageHelper.asBitmap(mActivity, url).into(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL).get();
                            // A random UUID name means each save creates a new file in the
                            // app-specific external pictures folder instead of overwriting an
                            // earlier one.
                            File imagePath = new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES), UUID.randomUUID().toString() + ".png");
                            boolean saved = BitmapUtils.savePNG(bitmap, imagePath);
                            if (saved) {
                                // Adds a gallery entry from the saved file, and the scan broadcast
                                // asks the media scanner to index the file path as well.
                                MediaStore.Images.Media.insertImage(getContentResolver(),
                                        imagePath.getAbsolutePath(),
                                        imagePath.getName(), null);
                                sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(imagePath)));
                                return imagePath.getAbsolutePath();
                            }
                        } catch (Exception ignored) {
                        }
                        // Any exception or a failed PNG write ends here, and the subscriber then
                        // shows the failure toast.
                        return null;
                    }
                })
                .compose(SchedulersCompat.<String>applyIoSchedulers())
                .subscribe(new BaseSubscriber<String>() {
                    @Override
                    public void onNext(String imagePath) {
                        // An empty or null path means the save failed; otherwise the toast shows
                        // where the file was written.
                        if (TextUtils.isEmpty(imagePath)) {
                            ToastUtils.showShortToast(mActivity, "保存失败");
                        } else {
                            ToastUtils.showShortToast(mActivity, "图片保存到" + imagePath);
                        }
                    }
                });
    }

    @Override
    public void showCaiDouDialog() {
        new LackDouDialog(mContext).show();
    }

    @Override
    public void showUserDouInfo(UserDouInfo info) {
        if (info != null) {
            // The spend value is shown only when the result's consume value equals "0"; the
            // free-tips icon additionally requires reduceDou to be "0". Otherwise the spend value
            // is hidden and cleared.
            if (StringUtils.equals("0", mResult.getConsumeDou())) {
                tvSpendValue.setVisibility(View.VISIBLE);
                tvSpendValue.setText(StringUtils.noNullString(info.getReduceDou()));
                if (StringUtils.equals("0", info.getReduceDou())) {
                    ivFreeTips.setVisibility(View.VISIBLE);
                } else {
                    ivFreeTips.setVisibility(View.GONE);
                }
            } else {
                tvSpendValue.setVisibility(View.GONE);
                tvSpendValue.setText("");
            }
            // The balance is updated whenever info is non-null, and noNullString keeps a null
            // value out of the text view.
            tvCaiDouValue.setText(StringUtils.noNullString(info.getDouBalance()));
        }
    }

    @Override
    public void showCutoutResult(AiCutoutResult result) {
        // mResult is replaced before the balance request, so showUserDouInfo reads the fresh
        // result's consume value.
        mResult = result;
        mPresenter.getUserDouInfo();
    }

    @Override
    protected boolean isRegisterEventBus() {
        return false;
    }

    @Override
    protected int setStatusBarType() {
        return 3;
    }
}
