/*
 * Shows one translation result, received as a Parcelable extra, and lets the user switch between
 * the original and the translated image with two tabs. The save and copy bar is shown only on the
 * translated tab. Saving loads the translated image as a bitmap and writes it as a PNG under the
 * app's external Pictures directory. It then adds the image to MediaStore and broadcasts a media
 * scan. A new intent replaces the shown result and resets the view to the translated tab.
 */
package cn.sylarel.ai.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.sylarel.ai.R;
import cn.sylarel.ai.model.result.AiTranslateResult;
import cn.sylarel.lib.base.BaseActivity;
import cn.sylarel.lib.base.BasePresenter;
import cn.sylarel.lib.base.http.BaseSubscriber;
import cn.sylarel.lib.base.http.SchedulersCompat;
import cn.sylarel.lib.base.utils.StringUtils;
import cn.sylarel.lib.base.utils.ToastUtils;
import cn.sylarel.lib.base.utils.bitmap.BitmapUtils;
import cn.sylarel.lib.base.utils.bitmap.ImageHelper;
import cn.sylarel.lib.base.widgets.tablayout.SegmentTabLayout;
import cn.sylarel.lib.base.widgets.tablayout.listener.OnTabSelectListener;

import com.jakewharton.rxbinding.view.RxView;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.io.File;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.functions.Func1;

/**
 * @ Description: 智能拍图翻译结果页
 */

@ModuleAnnotation("347b2be892abc52cbbf818e6deb91bbd-classes")
public class AiTranslateResultActivity extends BaseActivity {

    /**
     * Extra key shared by start() and getExtras().
     */
    private static final String KEY_TRANSLATE = "Translate";

    private ImageView ivBack;
    private TextView tvTranslateRecord;
    private SegmentTabLayout tabLayout;
    private ImageView ivTranslate;
    private LinearLayout containerBottomOpt;
    private LinearLayout btnSaveImage;
    private LinearLayout btnCopyResult;
    private TextView tvTranslate;

    private AiTranslateResult mResult;
    /**
     * Index 0 is the original and index 1 the translation, matching the position checks in
     * currentTab.
     */
    private final String[] mTabTitles = {"原始图片", "翻译图片"};

    public static void start(Context context, AiTranslateResult translate) {
        Intent starter = new Intent(context, AiTranslateResultActivity.class);
        starter.putExtra(KEY_TRANSLATE, translate);
        context.startActivity(starter);
    }

    @Override
    protected int setStatusBarColor() {
        return getColor(R.color.color_181818);
    }

    @Override
    protected BasePresenter initPresenter() {
        // This screen has no presenter; all work is done here.
        return null;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_ai_translate_result;
    }

    @Override
    protected void assignViews() {
        ivBack = findViewById(R.id.iv_back);
        tvTranslateRecord = findViewById(R.id.tv_translate_record);
        tabLayout = findViewById(R.id.tab_layout);
        ivTranslate = findViewById(R.id.iv_translate);
        containerBottomOpt = findViewById(R.id.container_bottom_opt);
        btnSaveImage = findViewById(R.id.btn_save_image);
        btnCopyResult = findViewById(R.id.btn_copy_result);
        tvTranslate = findViewById(R.id.tv_translate);

        tabLayout.setTabData(mTabTitles);
    }

    @Override
    protected void registerListeners() {
        RxView.clicks(ivBack).subscribe(unit -> {
            finish();
        });
        RxView.clicks(tvTranslateRecord)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(unit -> {
                    AiTranslateRecordActivity.start(mContext);
                });
        RxView.clicks(btnSaveImage)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(unit -> {
                    if (mResult != null) {
                        saveImage(mResult.getUrl());
                    }
                });
        RxView.clicks(btnCopyResult)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(unit -> {
                    // Fails when there is no result or copyStr returns false; either way the user
                    // sees the failure toast.
                    if (mResult == null || !StringUtils.copyStr(mContext, mResult.getWords())) {
                        ToastUtils.showShortToast(mContext, "复制失败");
                    } else {
                        ToastUtils.showShortToast(mContext, "复制成功");
                    }
                });
        RxView.clicks(tvTranslate)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(unit -> {
                    AiTranslateActivity.start(mContext);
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
    protected void getExtras(Bundle extras) {
        // Replaces mResult; onNewIntent also calls this when the new intent carries extras.
        mResult = extras.getParcelable(KEY_TRANSLATE);
    }

    @Override
    protected boolean isRegisterEventBus() {
        return false;
    }

    @Override
    protected int setStatusBarType() {
        return 3;
    }

    @Override
    protected void doAction() {
        // Both the tab indicator and the content are set, with currentTab called directly so the
        // translated image and bottom bar show.
        tabLayout.setCurrentTab(1);
        currentTab(1);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Bundle extras = intent.getExtras();
        // Without extras the previous mResult is kept, but the view still resets to the translated
        // tab.
        if (extras != null) {
            getExtras(extras);
        }
        doAction();
    }

    public void currentTab(int position) {
        // Position 0 hides the save and copy bar and loads the original; any other position shows
        // the bar and loads the translated URL.
        if (position == 0) {
            containerBottomOpt.setVisibility(View.GONE);
            if (mResult != null) {
                ImageHelper.loadImageNoOptions(mContext, mResult.getOriginal()).into(ivTranslate);
            }
        } else {
            containerBottomOpt.setVisibility(View.VISIBLE);
            if (mResult != null) {
                ImageHelper.loadImageNoOptions(mContext, mResult.getUrl()).into(ivTranslate);
            }
        }
    }

    private void saveImage(String url) {
        // The blocking get() inside map runs under the schedulers that
        // SchedulersCompat.applyIoSchedulers sets; the map returns a path on success and null on
        // failure.
        Observable.just(url)
                .map(new Func1<String, String>() {
                    @Override
                    public String call(String url) {
                        Bitmap bitmap = null;
                        try {
                            // Integer.MIN_VALUE requests the image at its original size
                            bitmap = ImageHelper.asBitmap(mActivity, url)
                                    .into(Integer.MIN_VALUE, Integer.MIN_VALUE)
                                    .get();
                            // A random UUID name, such as "<uuid>.png", keeps each save from
                            // overwriting an earlier one.
                            File path = new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES), UUID.randomUUID().toString() + ".png");
                            if (BitmapUtils.savePNG(bitmap, path)) {
                                // The file is added to MediaStore and announced to the media
                                // scanner, so it can show in gallery apps.
                                MediaStore.Images.Media.insertImage(getContentResolver(), path.getAbsolutePath(), path.getName(), null);
                                sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                                        Uri.fromFile(path)));
                                return path.getAbsolutePath();
                            }
                            // null here means savePNG failed; any exception while loading or
                            // saving also returns null.
                            return null;
                        } catch (Exception e) {
                            return null;
                        }
                    }
                })
                .compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(new BaseSubscriber<String>() {
                    @Override
                    public void onNext(String path) {
                        // isEmpty treats null as empty, so every failure path above ends in the
                        // failure toast.
                        if (TextUtils.isEmpty(path)) {
                            ToastUtils.showShortToast(mActivity, "保存失败");
                        } else {
                            ToastUtils.showShortToast(mActivity, "图片保存到" + path);
                        }
                    }
                });
    }
}
