/*
 * Runs the photo translation screen: the user picks one image, picks source and target languages,
 * and taps translate to send the image to the presenter. On start the gallery opens at once. A
 * picked image is compressed and shown as a preview, then Base64-encoded off the main thread.
 * While that runs, mConverting blocks the translate button, and base64Image is only filled in when
 * the work ends. The user's dou cost and balance are fetched again on every resume. Leaving the
 * picker without a result closes the screen.
 */
package cn.sylarel.ai.ui.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.RequiresApi;

import cn.sylarel.ai.R;
import cn.sylarel.ai.model.Locale;
import cn.sylarel.ai.model.UserDouInfo;
import cn.sylarel.ai.model.result.AiTranslateResult;
import cn.sylarel.ai.presenter.AiTranslatePresenter;
import cn.sylarel.ai.presenter.contract.AiTranslateContract;
import cn.sylarel.ai.ui.dialog.AiLoadingDialog;
import cn.sylarel.ai.ui.dialog.ChooseLanguageDialog;
import cn.sylarel.ai.ui.dialog.LackDouDialog;
import cn.sylarel.android.picture.PictureSelector;
import cn.sylarel.android.picture.config.PictureMimeType;
import cn.sylarel.android.picture.entity.LocalMedia;
import cn.sylarel.lib.base.BaseActivity;
import cn.sylarel.lib.base.manager.PermissionsManager;
import cn.sylarel.lib.base.utils.StringUtils;
import cn.sylarel.lib.base.utils.bitmap.BitmapUtils;
import cn.sylarel.lib.base.utils.bitmap.ImageCompress;
import cn.sylarel.lib.base.widgets.MediumBoldTextView;

import com.jakewharton.rxbinding.view.RxView;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.io.File;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * @ Description: 智能拍图翻译
 */

@ModuleAnnotation("347b2be892abc52cbbf818e6deb91bbd-classes")
public class AiTranslateActivity extends BaseActivity<AiTranslatePresenter> implements AiTranslateContract.View {

    /**
     * Matched in onActivityResult; any result other than RESULT_OK for this code finishes the
     * activity.
     */
    private static final int REQUEST_CODE_IMAGE = 10001;

    private ImageView ivBack;
    private TextView tvRecord;
    private TextView tvSrcLanguage;
    private TextView tvTargetLanguage;
    private ImageView ivTranslateSrc;
    private LinearLayout btnTranslate;
    private ImageView ivFreeTips;
    private TextView tvSpendValue;
    private LinearLayout btnUpload;
    private MediumBoldTextView tvCaiDouValue;
    private LinearLayout btnRecharge;

    /**
     * The default source code is "auto", and the target dialog receives the current source code,
     * so changing the source can affect what the target dialog is given.
     */
    private Locale srcLocale = new Locale("auto", "自动检测");
    private Locale targetLocale = new Locale("en", "英文");
    private AiLoadingDialog mLoadingDialog;
    /**
     * Base64 of the compressed picked image. It is written on the main thread only after the
     * background conversion in onActivityResult finishes. Until then it is null.
     */
    private String base64Image;
    /**
     * True while the picked image is being converted in onActivityResult.
     */
    private boolean mConverting;

    public static void start(Context context) {
        Intent starter = new Intent(context, AiTranslateActivity.class);
        context.startActivity(starter);
    }

    @Override
    protected int setStatusBarColor() {
        return getColor(R.color.color_181818);
    }

    @Override
    protected AiTranslatePresenter initPresenter() {
        return new AiTranslatePresenter();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_ai_translate;
    }

    @Override
    protected void assignViews() {
        ivBack = findViewById(R.id.iv_back);
        tvRecord = findViewById(R.id.tv_record);
        tvSrcLanguage = findViewById(R.id.tv_src_language);
        tvTargetLanguage = findViewById(R.id.tv_target_language);
        ivTranslateSrc = findViewById(R.id.iv_translate_src);
        btnTranslate = findViewById(R.id.btn_translate);
        ivFreeTips = findViewById(R.id.iv_free_tips);
        tvSpendValue = findViewById(R.id.tv_spend_value);
        btnUpload = findViewById(R.id.btn_upload);
        tvCaiDouValue = findViewById(R.id.tv_cai_dou_value);
        btnRecharge = findViewById(R.id.btn_recharge);
        mLoadingDialog = new AiLoadingDialog(mContext);
    }

    @Override
    protected void registerListeners() {
        // Unlike the other buttons, back has no throttle, so every tap finishes at once.
        RxView.clicks(ivBack).subscribe(unit -> {
            finish();
        });
        RxView.clicks(tvRecord)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(unit -> {
                    AiTranslateRecordActivity.start(mContext);
                });
        RxView.clicks(tvSrcLanguage)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(unit -> {
                    // The source dialog gets 0 and an empty string, while the target dialog gets 1
                    // and the source language code; the dialog is preselected with the current
                    // locale.
                    ChooseLanguageDialog chooseSrc = ChooseLanguageDialog.getInstance(0, "");
                    chooseSrc.setChooseLanguage(srcLocale);
                    chooseSrc.setOnChooseListener(locale -> {
                        srcLocale = locale;
                        // The label shows the chosen locale's getCountry() value, and srcLocale is
                        // replaced before the label is updated.
                        tvSrcLanguage.setText(srcLocale.getCountry());
                    });
                    chooseSrc.show(getSupportFragmentManager());
                });
        RxView.clicks(tvTargetLanguage)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(unit -> {
                    ChooseLanguageDialog chooseTarget = ChooseLanguageDialog.getInstance(1, srcLocale.getLanguage());
                    chooseTarget.setChooseLanguage(targetLocale);
                    chooseTarget.setOnChooseListener(locale -> {
                        targetLocale = locale;
                        tvTargetLanguage.setText(targetLocale.getCountry());
                    });
                    chooseTarget.show(getSupportFragmentManager());
                });
        RxView.clicks(btnTranslate)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(unit -> {
                    // While conversion runs, base64Image is null, so taps are dropped rather than
                    // sending no image.
                    if (mConverting) {
                        return;
                    }
                    // The limit is 4 * 1024 * 1024 = 4,194,304 bytes of the Base64 text, not of
                    // the image. Base64 grows data by about 4/3, so a compressed image of about
                    // 3.2 MB already fails. A null image skips this check.
                    if (base64Image != null && base64Image.getBytes().length > 4 * 1024 * 1024) {
                        new AlertDialog.Builder(mActivity)
                                .setMessage("智能抠图图片大小不能大于4M，请重新选择")
                                .setNegativeButton("知道了", null)
                                .show();
                    } else {
                        // Languages are sent as their codes, for example "auto" and "en" with the
                        // defaults.
                        mPresenter.aiTranslate(base64Image, srcLocale.getLanguage(), targetLocale.getLanguage());
                    }
                });
        RxView.clicks(btnUpload)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(unit -> {
                    chooseImage();
                });
        RxView.clicks(btnRecharge)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(unit -> {
                    CaiDouCenterActivity.start(mActivity);
                });
    }

    @Override
    protected void getExtras(Bundle extras) {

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
        // The gallery opens as soon as the screen starts, so the user begins by picking an image.
        chooseImage();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so returning from the recharge screen shows the updated balance.
        mPresenter.getUserDouInfo();
    }

    private void chooseImage() {
        // The gallery opens only if write-storage permission is granted; a refusal leaves the
        // screen as it is.
        PermissionsManager.getInstance().requestPermissions(mActivity, Manifest.permission.WRITE_EXTERNAL_STORAGE, new PermissionsManager.RequestPermissionsCallback() {
            @Override
            public void onGrant() {
                // Single image, camera allowed, picker compression off; resizing happens later
                // through ImageCompress in onActivityResult.
                PictureSelector.create(mActivity)
                        .openGallery(PictureMimeType.ofImage())
                        .maxSelectNum(1)
                        .imageSpanCount(4)
                        .selectionMode(1)
                        .minimumCompressSize(100)
                        .isCamera(true)
                        .isZoomAnim(true)
                        .compress(false)
                        .forResult(REQUEST_CODE_IMAGE);
            }

            @Override
            public void onRefuse() {

            }
        });
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable @androidx.annotation.Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_IMAGE: {
                    List<LocalMedia> list = PictureSelector.obtainMultipleResult(data);
                    if (list != null && list.size() > 0) {
                        try {
                            // Cleared before the new conversion starts, so a tap during conversion
                            // cannot send the previous picture.
                            base64Image = null;
                            mConverting = true;
                            // Thread order: compress and decode on io, set the preview on the main
                            // thread, encode to Base64 on io, then store the result on the main
                            // thread. The preview therefore appears before the Base64 is ready.
                            rx.Observable.just(new File(list.get(0).getPath()))
                                    .map(file -> ImageCompress.getInstance(mContext).load(file).putGear(3).asBitmap())
                                    .subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .doOnNext(bitmap -> ivTranslateSrc.setImageBitmap(bitmap))
                                    .observeOn(Schedulers.io())
                                    .map(BitmapUtils::bitmapToBase64)
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(image -> {
                                        base64Image = image;
                                        mConverting = false;
                                    }, throwable -> {
                                        mConverting = false;
                                        throwable.printStackTrace();
                                    });
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                }
            }
        } else if (requestCode == REQUEST_CODE_IMAGE) {
            // Cancelling the picker closes the screen, whether it was opened on start or from the
            // upload button.
            finish();
        }
    }

    @Override
    public void showTranslateResult(AiTranslateResult result) {
        AiTranslateResultActivity.start(mActivity, result);
    }

    @Override
    public void showLoading() {
        // The isShow checks keep repeated presenter calls from showing or dismissing the dialog
        // twice.
        if (!mLoadingDialog.isShow()) {
            mLoadingDialog.show();
        }
    }

    @Override
    public void dismissLoading() {
        if (mLoadingDialog.isShow()) {
            mLoadingDialog.dismiss();
        }
    }

    @Override
    public void showCaiDouDialog() {
        new LackDouDialog(mActivity).show();
    }

    @Override
    public void showUserDouInfo(UserDouInfo info) {
        if (info != null) {
            // Both values go through noNullString before display. The free tip shows only when the
            // cost equals the string "0"; for example, "0" shows it and "10" hides it.
            tvSpendValue.setText(StringUtils.noNullString(info.getReduceDou()));
            tvCaiDouValue.setText(StringUtils.noNullString(info.getDouBalance()));
            if (StringUtils.equals("0", info.getReduceDou())) {
                ivFreeTips.setVisibility(View.VISIBLE);
            } else {
                ivFreeTips.setVisibility(View.GONE);
            }
        }
    }
}
