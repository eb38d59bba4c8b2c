/*
 * An Android screen that asks for storage permission as soon as it runs and opens a single-image
 * gallery picker. The picked image is compressed, shown, checked for aspect ratio and size, turned
 * into Base64 and passed to the presenter. The `source` value from the launching intent sets the
 * title, the limits and which presenter call is made. The View callbacks showCutoutResult and
 * uploadImageSuccess open the next screen and close this one. Refusing permission or cancelling
 * the picker also closes it, and rejected images get a dialog offering cancel or reselect.
 */
package cn.sylarel.ai.ui.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import androidx.annotation.RequiresApi;

import cn.sylarel.ai.R;
import cn.sylarel.ai.model.result.AiCutoutResult;
import cn.sylarel.ai.presenter.AiImageSelectPresenter;
import cn.sylarel.ai.presenter.contract.AiImageSelectContract;
import cn.sylarel.ai.ui.dialog.AiLoadingDialog;
import cn.sylarel.android.picture.PictureSelector;
import cn.sylarel.android.picture.config.PictureMimeType;
import cn.sylarel.android.picture.entity.LocalMedia;
import cn.sylarel.lib.base.BaseActivity;
import cn.sylarel.lib.base.http.BaseSubscriber;
import cn.sylarel.lib.base.manager.PermissionsManager;
import cn.sylarel.lib.base.utils.StringUtils;
import cn.sylarel.lib.base.utils.bitmap.BitmapUtils;
import cn.sylarel.lib.base.utils.bitmap.ImageCompress;
import cn.sylarel.lib.base.widgets.MediumBoldTextView;

import com.bumptech.glide.Glide;
import com.jakewharton.rxbinding.view.RxView;
import com.orhanobut.logger.Logger;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.io.File;
import java.util.Base64;
import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Description: 选择图片
 */
@ModuleAnnotation("347b2be892abc52cbbf818e6deb91bbd-classes")
public class AiImageSelectActivity extends BaseActivity<AiImageSelectPresenter> implements AiImageSelectContract.View {

    /**
     * Intent extra key written by start and read back in getExtras.
     */
    private static final String KEY_SOURCE = "KEY_SOURCE";
    private ImageView ivBack;
    private MediumBoldTextView tvTitle;
    private ImageView ivSelectImage;
    /**
     * Links the picker launch to onActivityResult; results with any other request code are
     * ignored.
     */
    private static final int REQUEST_CODE_IMAGE = 10001;
    private AiLoadingDialog mLoadingDialog;
    //0:默认，1:智能抠图，2：AI商品图，3：虚拟模特
    private int source = 0;

    /**
     * The caller chooses the flow here; values other than 1 to 3 give an empty title.
     */
    public static void start(Context context, int source) {
        Intent intent = new Intent(context, AiImageSelectActivity.class);
        intent.putExtra(KEY_SOURCE, source);
        context.startActivity(intent);
    }

    @Override
    protected int setStatusBarType() {
        return 3;
    }

    @Override
    protected int setStatusBarColor() {
        return getColor(R.color.color_181818);
    }

    @Override
    protected AiImageSelectPresenter initPresenter() {
        return new AiImageSelectPresenter();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_ai_image_select;
    }

    @Override
    protected void assignViews() {
        ivBack = findViewById(R.id.iv_back);
        tvTitle = findViewById(R.id.tv_title);
        ivSelectImage = findViewById(R.id.iv_select_image);
        // Created once here so showLoading and dismissLoading toggle the same dialog instance.
        mLoadingDialog = new AiLoadingDialog(mContext);
    }

    @Override
    protected void registerListeners() {
        RxView.clicks(ivBack).subscribe(aVoid -> finish());
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void getExtras(Bundle bundle) {
        // A missing extra keeps the default 0, which leaves the title empty and later sends the
        // image to aiCutout with source 0.
        if (bundle != null && bundle.containsKey(KEY_SOURCE)) {
            source = bundle.getInt(KEY_SOURCE, 0);
        }
        if (source == 1) {
            tvTitle.setText("智能抠图");
        } else if (source == 2) {
            tvTitle.setText("AI商品图");
        } else if (source == 3) {
            tvTitle.setText("虚拟模特");
        } else {
            tvTitle.setText("");
        }
    }

    @Override
    protected void doAction() {
        // The picker opens right away, so the screen never shows without an image request in
        // flight.
        chooseImage();
    }

    private void chooseImage() {
        // Refusing the permission closes the screen, since nothing can be picked without it.
        PermissionsManager.getInstance().requestPermissions(mActivity, Manifest.permission.WRITE_EXTERNAL_STORAGE, new PermissionsManager.RequestPermissionsCallback() {
            @Override
            public void onGrant() {
                // One image only, with a camera entry; the picker's own compression is off because
                // ImageCompress shrinks the file afterwards.
                PictureSelector.create(mActivity)
                        .openGallery(PictureMimeType.ofImage())
                        .maxSelectNum(1)// 最大图片选择数量 int
                        .imageSpanCount(4)// 每行显示个数 int
                        .selectionMode(1)
                        .minimumCompressSize(100)// 小于100kb的图片不压缩
                        .isCamera(true)// 是否显示拍照按钮
                        .isZoomAnim(true)
                        .compress(false)// 是否压缩
                        .forResult(REQUEST_CODE_IMAGE);
            }

            @Override
            public void onRefuse() {
                finish();
            }
        });
    }

    @SuppressLint("DefaultLocale")
    @RequiresApi(api = Build.VERSION_CODES.O)
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A non-OK result for the image request means the user backed out of the picker, so the
        // screen closes.
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_CODE_IMAGE) {
                List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                // Only the first entry is used; an empty list does nothing and leaves the screen
                // open.
                if (selectList != null && selectList.size() > 0) {
                    try {
                        // Thread hops: compress on io, show and check the ratio on main, encode
                        // Base64 on io, then check size and dispatch on main.
                        Observable.just(new File(selectList.get(0).getPath()))
                                .map(file -> ImageCompress.getInstance(mContext).load(file).putGear(3).asBitmap())
                                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                                .doOnNext(bitmap -> {
                                    ivSelectImage.setImageBitmap(bitmap);
                                    int width = bitmap.getWidth();
                                    int height = bitmap.getHeight();
                                    // Applies only to source 3. Example: 3000x1400 gives 2.14,
                                    // which is over 2 and rejected; 2000x1000 gives exactly 2 and
                                    // passes.
                                    if (source == 3 && ((width * 1.0 / height) > 2 || (height * 1.0 / width) > 2)) {
                                        showAlertDialog(String.format("图片比例长宽比需大于1:2且小于2:1，当前为%d:%d", width, height));
                                        // Throwing ends the stream after the dialog is shown;
                                        // onError recognises this message so it does not show a
                                        // second dialog.
                                        throw new RuntimeException("图片比例不符合要求");
                                    }
                                })
                                .observeOn(Schedulers.io()).map(bitmap -> BitmapUtils.bitmapToBase64(bitmap))
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new BaseSubscriber<String>() {
                                    @Override
                                    public void onError(Throwable e) {
                                        e.printStackTrace();
                                        // Must match the thrown message exactly, or the user gets
                                        // two dialogs for one rejection.
                                        if (!"图片比例不符合要求".equals(e.getMessage())) {
                                            showAlertDialog("图片处理失败，请重新选择");
                                        }
                                    }

                                    @Override
                                    public void onNext(String s) {
                                        Logger.t("压缩").d("最终Base64：" + s.getBytes().length / 1024f / 1024f + "M");
                                        if (source == 1 || source == 2) {
                                            // Limits apply to the Base64 text, not the file:
                                            // 3145728 is 3×1024×1024 bytes. Base64 is about 4/3 of
                                            // the raw size, so roughly 2.25 MB of image data fits.
                                            if (s.getBytes().length > 3145728) {
                                                showAlertDialog("图片大小不能大于3M，请重新选择");
                                                return;
                                            }
                                        } else if (source == 3) {
                                            // 5242880 is 5×1024×1024 bytes of Base64 text.
                                            if (s.getBytes().length > 5242880) {
                                                showAlertDialog("图片大小不能大于5M，请重新选择");
                                                return;
                                            }
                                        } else if (source == 4) {
                                            // 4194304 is 4×1024×1024 bytes of Base64 text.
                                            if (s.getBytes().length > 4194304) {
                                                showAlertDialog("图片大小不能大于4M，请重新选择");
                                                return;
                                            }
                                        }
                                        // Decoding back to bytes makes Glide show exactly the data
                                        // that is sent. This replaces the bitmap set earlier in
                                        // doOnNext.
                                        byte[] result = Base64.getDecoder().decode(s);
                                        Glide.with(mActivity)
                                                .asBitmap()
                                                .load(result)
                                                .into(ivSelectImage);
                                        // Source 3 uploads the image. Every other value, including
                                        // 0 and 4, goes to aiCutout together with the source.
                                        if (source == 3) {
                                            mPresenter.uploadImages(s);
                                        } else {
                                            mPresenter.aiCutout(s, source);
                                        }
                                    }
                                });
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        } else {
            if (requestCode == REQUEST_CODE_IMAGE) {
                finish();
            }
        }
    }

    @Override
    public void showLoading() {
        // The isShow guard keeps repeated calls from showing the dialog twice.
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
    public void showCutoutResult(AiCutoutResult result) {
        // A null result returns without finishing, so the user stays on this screen.
        if (result == null) {
            return;
        }
        // For sources other than 1 or 2, the screen closes without opening anything.
        if (source == 1) {
            AiCutoutResultActivity.start(mActivity, result);
        } else if (source == 2) {
            AiProdImageActivity.start(mActivity, result.getOriginal(), result.getUrl());
        }
        finish();
    }

    @Override
    public void uploadImageSuccess(String url) {
        // An empty URL returns without finishing and without navigating.
        if (StringUtils.isEmpty(url)) {
            return;
        }
        if (source == 3) {
            AiModelActivity.start(mActivity, url);
        }
        finish();
    }

    /**
     * The dialog cannot be cancelled by back or an outside tap, so the user must pick a button.
     * Cancel closes the screen; reselect runs chooseImage again, including the permission request.
     */
    public void showAlertDialog(String content) {
        new AlertDialog.Builder(mActivity)
                .setMessage(content)
                .setCancelable(false)
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                        finish();

                    }
                })
                .setPositiveButton("重新选择", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                        chooseImage();
                    }
                })
                .show();
    }

    @Override
    protected boolean isRegisterEventBus() {
        // This screen does not register with the EventBus.
        return false;
    }
}
