/*
 * Edits a product description as HTML in a RichEditor, starting from the HTML passed in through
 * start and returning the edited HTML under "value" with RESULT_OK. getExtras schedules the
 * initial HTML to load into the editor after a delay, and isDescLoading reports that pending load
 * so that image insertion and confirm can act on it. Inserting images takes a storage permission,
 * a gallery pick limited by the images already present, an upload by the presenter, and then
 * uploadImagesSuccess, which adds each returned path to the editor. Backing out with changes asks
 * whether to save, and saving reuses the confirm button's handler.
 */
package cn.sylarel.merchants.app.store.activity;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import cn.sylarel.android.picture.PictureSelector;
import cn.sylarel.android.picture.config.PictureMimeType;
import cn.sylarel.android.picture.entity.LocalMedia;
import cn.sylarel.lib.base.BaseActivity;
import cn.sylarel.lib.base.manager.PermissionsManager;
import cn.sylarel.lib.base.utils.CollectionUtils;
import cn.sylarel.lib.base.utils.ToastUtils;
import cn.sylarel.lib.base.widgets.MaterialToolBar;
import cn.sylarel.merchants.app.store.R;
import cn.sylarel.merchants.app.store.presenter.ProductDescContract;
import cn.sylarel.merchants.app.store.presenter.ProductDescPresenter;
import cn.sylarel.merchants.app.store.widgets.RichEditor;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

@ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
public class ProductDescActivity extends BaseActivity<ProductDescPresenter> implements ProductDescContract.View {

    private static final String KEY_DESC = "DESC";
    private static final int REQUEST_CODE_IMAGE = 1;
    /**
     * Upper limit on images in one description, checked against findImgCount before the picker
     * opens.
     */
    private static final int MAX_IMAGE_COUNT = 20;
    private String mDesc;
    private MaterialToolBar mToolBar;
    private RichEditor mRichEditor;
    private ImageView mIvConfirm;
    private Subscription mLoadSubscription;

    public static void start(Activity activity, String desc, int requestCode) {
        Intent intent = new Intent(activity, ProductDescActivity.class);
        intent.putExtra(KEY_DESC, desc);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected ProductDescPresenter initPresenter() {
        return new ProductDescPresenter();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_product_desc;
    }

    @Override
    protected void assignViews() {
        mToolBar = findViewById(R.id.tool_bar);
        mRichEditor = findViewById(R.id.rich_editor);
        mIvConfirm = findViewById(R.id.iv_confirm);
    }

    @Override
    protected boolean isRegisterEventBus() {
        return false;
    }

    @Override
    protected void registerListeners() {
        findViewById(R.id.btn_insert).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isDescLoading()) {
                    return;
                }
                pickPhoto();
            }
        });
        mIvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent it = new Intent();
                // While the initial load is pending the editor does not yet hold the description,
                // so the original text is returned instead of the editor's content.
                it.putExtra("value", isDescLoading() ? mDesc : mRichEditor.getHtml());
                setResult(RESULT_OK, it);
                finish();
            }
        });
        mToolBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String html = mRichEditor.getHtml();
                // Leaving without a prompt happens only when the editor HTML equals the text
                // passed in; any difference opens the save dialog.
                if (TextUtils.equals(mDesc, html)) {
                    finish();
                } else {
                    showCancelDialog();
                }
            }
        });
    }

    @Override
    protected void getExtras(Bundle extras) {
        mDesc = extras.getString(KEY_DESC);
        int size = 0;
        try {
            // The piece count is one more than the number of images when text follows the last
            // one; for example a description with two images splits into 3 pieces.
            String[] split = mDesc.split("<img src=");
            size = split.length;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Delay grows with the number of images so the editor is ready before the HTML is set
        mLoadSubscription = Observable.just(mDesc).filter(new Func1<String, Boolean>() {
            @Override
            public Boolean call(String s) {
                return !TextUtils.isEmpty(s);
            }
        }).delay((size + 1) * 300, TimeUnit.MILLISECONDS).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<String>() {
            @Override
            public void call(String s) {
                mRichEditor.setHtml(s);
            }
        });
    }

    @Override
    protected void doAction() {

    }

    private boolean isDescLoading() {
        // True from getExtras until the delayed load finishes, because a finished RxJava 1
        // subscription reports itself as unsubscribed; an empty description never counts as
        // loading.
        return !TextUtils.isEmpty(mDesc) && mLoadSubscription != null && !mLoadSubscription.isUnsubscribed();
    }

    @Override
    protected void onDestroy() {
        // Cancels a load that has not fired yet, so setHtml is never called on the editor after
        // the screen is destroyed.
        if (mLoadSubscription != null) {
            mLoadSubscription.unsubscribe();
        }
        super.onDestroy();
    }

    private void showCancelDialog() {
        new AlertDialog.Builder(mContext).setMessage("是否保存更改后的内容")
                .setNegativeButton("不保存", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                })
                .setPositiveButton("保存", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Saving goes through the confirm button, so both exits return the result
                        // in the same way.
                        mIvConfirm.performClick();
                    }
                }).create().show();
    }

    private void pickPhoto() {
        PermissionsManager.getInstance().requestPermissions(mActivity,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                new PermissionsManager.RequestPermissionsCallback() {
                    @Override
                    public void onGrant() {
                        // Runs only after the permission is granted; at 20 or more images only the
                        // toast is shown.
                        int imageCount = findImgCount();
                        if (imageCount >= MAX_IMAGE_COUNT) {
                            ToastUtils.showShortToast(mContext, "您最多只能添加20张图片哦～");
                            return;
                        }
                        // At most 9 per pick and never beyond the total limit: with 15 images
                        // already present, 5 can be chosen; with 3, the full 9 can.
                        int maxSelectNum = Math.min(9, MAX_IMAGE_COUNT - imageCount);
                        PictureSelector.create(mActivity)
                                .openGallery(PictureMimeType.ofImage())
                                .maxSelectNum(maxSelectNum)
                                .imageSpanCount(4)
                                .selectionMode(2)
                                .minimumCompressSize(100)
                                .isCamera(true)
                                .isZoomAnim(true)
                                .videoQuality(1)
                                .forResult(REQUEST_CODE_IMAGE);
                    }

                    @Override
                    public void onRefuse() {

                    }
                });
    }

    private int findImgCount() {
        String html = mRichEditor.getHtml();
        if (TextUtils.isEmpty(html)) {
            return 0;
        }
        // Counts each literal "<img" occurrence in the current HTML; an empty editor counts as 0.
        Pattern p = Pattern.compile("<img");
        Matcher m = p.matcher(html);
        int count = 0;
        while (m.find()) {
            count++;
        }
        return count;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed pick returns here without uploading anything.
        if (resultCode != RESULT_OK) {
            return;
        }
        if (requestCode == REQUEST_CODE_IMAGE) {
            List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
            List<String> imgLocalPaths = new ArrayList<>();
            for (LocalMedia media : selectList) {
                imgLocalPaths.add(media.getPath());
            }
            // Only the local paths are passed on; the editor changes later, when the presenter
            // calls uploadImagesSuccess.
            mPresenter.uploadImages(imgLocalPaths);
        }
    }

    @Override
    public void uploadImagesSuccess(List<String> imgPaths) {
        // An invalid path list is ignored; otherwise each path is inserted in the order the
        // presenter returned it.
        if (CollectionUtils.valid(imgPaths)) {
            Observable.from(imgPaths).subscribe(new Action1<String>() {
                @Override
                public void call(String s) {
                    mRichEditor.insertImage(s);
                }
            });
        }
    }
}
