/*
 * Screen where a seller refuses a buyer's return or refund request. A caller opens it through
 * start with an order id, a refund id and one of the TYPE_ constants; getExtras reads these back
 * and sets the toolbar title. The seller picks a reason from a dialog fragment chosen by type,
 * types an explanation and may attach gallery images: the picked paths go to the presenter's
 * uploadImages, and uploadImageSuccess adds the results to the image layout. On submit the inputs
 * are checked, image addresses are joined with commas and refuseOperation is called;
 * refuseOperationSuccess closes the screen.
 */
package cn.sylarel.merchants.app.order.activity.seller;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.EditText;
import android.widget.TextView;

import cn.sylarel.android.picture.PictureSelector;
import cn.sylarel.android.picture.config.PictureMimeType;
import cn.sylarel.android.picture.entity.LocalMedia;
import cn.sylarel.lib.base.BaseActivity;
import cn.sylarel.lib.base.manager.PermissionsManager;
import cn.sylarel.lib.base.model.Picture;
import cn.sylarel.lib.base.utils.KeyboardUtils;
import cn.sylarel.lib.base.utils.Routers;
import cn.sylarel.lib.base.utils.StringUtils;
import cn.sylarel.lib.base.utils.ToastUtils;
import cn.sylarel.lib.base.utils.bitmap.RefererUtils;
import cn.sylarel.lib.base.widgets.ChooseImageAndVideoLayout;
import cn.sylarel.lib.base.widgets.MaterialToolBar;
import cn.sylarel.merchants.app.order.R;
import cn.sylarel.merchants.app.order.fragment.ChooseRefuseRefundFragment;
import cn.sylarel.merchants.app.order.fragment.ChooseRefuseReturnFragment;
import cn.sylarel.merchants.app.order.presenter.RefuseOperationContract;
import cn.sylarel.merchants.app.order.presenter.RefuseOperationPresenter;
import cn.sylarel.merchants.app.order.widgets.PickPicturePopWin;

import com.jakewharton.rxbinding.view.RxView;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * 拒绝申请原因界面
 */
@ModuleAnnotation("01af83789689a71fd8e23e2c315c0af1-classes")
public class SellerRefuseOperationActivity extends BaseActivity<RefuseOperationPresenter> implements RefuseOperationContract.View {

    /**
     * Intent extra keys: start writes them and getExtras reads them, so both sides must use these
     * same constants.
     */
    private static final String KEY_ORDER_ID = "ORDER_ID";

    private static final String KEY_REFUND_ID = "REFUND_ID";

    private static final String KEY_FROM = "KEY_FROM";
    /**
     * Passed to forResult when the gallery opens and matched again in onActivityResult.
     */
    private static final int REQUEST_CODE_IMAGE = 1001;

    private MaterialToolBar materialToolBar;
    TextView tvRefundReason;
    private EditText etRefundReason;
    private PickPicturePopWin mPickPicturePopWin;
    private TextView tvStar;
    private TextView tvImgLabel;
    private ChooseImageAndVideoLayout mChooseImageLayout;
    private TextView tvSubmit;

    /**
     * Cleared when a video is deleted from the image layout; chooseImage reads it to decide
     * between showing the picker menu and going straight to image picking.
     */
    private boolean mHasPickVideo = false;

    private String orderId;

    private String refundId;

    /**
     * Holds one of the TYPE_ constants; it picks the reason dialog, the toolbar title and the
     * operation code sent on submit.
     */
    private String from;

    public static final String TYPE_RETURN = "TYPE_RETURN";//拒绝退货
    public static final String TYPE_RETURN_REFUND = "TYPE_RETURN_REFUND";//拒绝退货退款
    public static final String TYPE_ONLY_REFUND = "TYPE_ONLY_REFUND";//拒绝退款

    /**
     * Callers should pass a TYPE_ constant as from, because checkAndSubmit and the reason click
     * call equals on it.
     */
    public static void start(Context mContext, String orderId, String refundId, String from) {
        Intent intent = new Intent(mContext, SellerRefuseOperationActivity.class);
        intent.putExtra(KEY_ORDER_ID, orderId);
        intent.putExtra(KEY_REFUND_ID, refundId);
        intent.putExtra(KEY_FROM, from);
        mContext.startActivity(intent);
    }

    @Override
    protected boolean isRegisterEventBus() {
        return false;
    }

    @Override
    protected RefuseOperationPresenter initPresenter() {
        return new RefuseOperationPresenter();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_seller_refuse_return;
    }

    @Override
    protected void assignViews() {
        materialToolBar = findViewById(R.id.material_tool_bar);
        tvRefundReason = findViewById(R.id.tv_refund_reason);
        etRefundReason = findViewById(R.id.et_refund_reason);
        tvStar = findViewById(R.id.tv_star);
        tvImgLabel = findViewById(R.id.tv_img_label);
        mChooseImageLayout = findViewById(R.id.cil_refund_photos);
        tvSubmit = findViewById(R.id.tv_submit);

        // The popup is built here with video upload turned off; its item clicks are wired in
        // registerListeners.
        mPickPicturePopWin = new PickPicturePopWin(this);
        mPickPicturePopWin.setCanUploadVideo(false);
    }

    @Override
    protected void registerListeners() {
        // throttleFirst keeps only the first click in each 500 ms window, so a fast double tap
        // opens one dialog.
        RxView.clicks(tvRefundReason).throttleFirst(500, TimeUnit.MILLISECONDS)
            .subscribe(aVoid -> {
                // TYPE_RETURN and TYPE_ONLY_REFUND use the return reason list; any other value,
                // TYPE_RETURN_REFUND included, uses the refund list. Both dialogs write the chosen
                // reason into tvRefundReason, which checkAndSubmit reads.
                if(from.equals(TYPE_RETURN)||from.equals(TYPE_ONLY_REFUND)){
                    ChooseRefuseReturnFragment chooseRefuseReturnFragment = ChooseRefuseReturnFragment.newInstance();
                    chooseRefuseReturnFragment.setOnCloseOrderClickListener(new ChooseRefuseReturnFragment.OnChooseRefundClickListener() {
                        @Override
                        public void onCloseRefundClick(String reason) {
                            tvRefundReason.setText(reason);
                        }
                    });
                    chooseRefuseReturnFragment.show(getSupportFragmentManager(), "");
                }else{
                    ChooseRefuseRefundFragment chooseRefuseRefundFragment = ChooseRefuseRefundFragment.newInstance();
                    chooseRefuseRefundFragment.setOnCloseOrderClickListener(new ChooseRefuseRefundFragment.OnChooseRefundClickListener() {
                        @Override
                        public void onCloseRefundClick(String reason) {
                            tvRefundReason.setText(reason);
                        }
                    });
                    chooseRefuseRefundFragment.show(getSupportFragmentManager(), "");
                }
            });

        mPickPicturePopWin.setOnItemClickListener(new PickPicturePopWin.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Position 0 opens images and 1 opens videos; other positions do nothing.
                if (position == 0) {
                    //图片
                    pickPictureByMimeType(PictureMimeType.ofImage());
                } else if (position == 1) {
                    //视频
                    pickPictureByMimeType(PictureMimeType.ofVideo());
                }
            }
        });

        mChooseImageLayout.setOnImageClickListener(new ChooseImageAndVideoLayout.OnImageClickListener() {
            @Override
            public void onPhotoAddClick() {
                // Takes focus off the explanation field and hides the keyboard before the picker
                // appears.
                mChooseImageLayout.requestFocus();
                KeyboardUtils.hideSoftInputMethod(mActivity);
                chooseImage();
            }

            @Override
            public void onLongSelectedClick() {

            }

            @Override
            public void onPhotoDeleteClick(int position, Picture mimageUrl) {
                // Removing a video clears the flag, so the next add goes through the picker menu
                // again.
                if (mimageUrl.isVideo()) {
                    mHasPickVideo = false;
                }
            }

            @Override
            public void onPhotoPreviewClick(int position, List<Picture> list) {
                if (list.get(position).isVideo()) {
                    // Videos play in PictureSelector's external player, given the path and the
                    // referer from RefererUtils.
                    PictureSelector.create(mActivity).externalPictureVideo(list.get(position).getP(), RefererUtils.getReferer());
                } else {
                    // The preview gets only image paths, so indexes must be shifted to match this
                    // shorter list.
                    List<String> images = new ArrayList<>();
                    for (Picture item : list) {
                        if (!item.isVideo()) {
                            images.add(item.getP());
                        }
                    }
                    boolean hasVideo = list.get(0).isVideo();
                    // When the first item is a video it is missing from images, so the index drops
                    // by one: for [video, img, img], tapping position 2 opens image index 1.
                    Routers.openImagePreview(SellerRefuseOperationActivity.this, images, hasVideo ? position - 1 : position);
                }
            }
        });

        // The same 500 ms throttle keeps a double tap from submitting twice.
        RxView.clicks(tvSubmit).throttleFirst(500, TimeUnit.MILLISECONDS)
            .subscribe(aVoid -> checkAndSubmit());
    }

    /**
     * Reason and explanation are both required; if either is empty after trimming, a toast is
     * shown and the presenter is not called.
     */
    private void checkAndSubmit() {
        String reason = tvRefundReason.getText().toString().trim();
        if (StringUtils.isEmpty(reason)) {
            ToastUtils.showShortToast(mContext, "请选择拒绝原因");
            return;
        }

        String refundProve = etRefundReason.getText().toString().trim();
        if (StringUtils.isEmpty(refundProve)) {
            ToastUtils.showShortToast(mContext, "请选择拒绝说明");
            return;
        }

        List<Picture> pictureList = mChooseImageLayout.getPictures();
        // Stays empty when no pictures are attached.
        String pictures = "";

        if ((pictureList != null) && (pictureList.size() > 0)) {
            StringBuilder sb = new StringBuilder();
            for (Picture p : pictureList) {
                sb.append(p.getP() + ",");
            }

            // Drops the trailing comma, e.g. "a,b," becomes "a,b"; this only runs with at least
            // one picture, so the builder is never empty here.
            String imgAddr = sb.substring(0, sb.length() - 1);
            pictures = imgAddr;
        }
        // TYPE_RETURN sends operation code "1"; every other type sends "6".
        if(from.equals(TYPE_RETURN)){
            mPresenter.refuseOperation(orderId, refundId, "1", reason, pictures, refundProve);
        }else{
            mPresenter.refuseOperation(orderId, refundId, "6", reason, pictures, refundProve);
        }

    }

    @Override
    protected void getExtras(Bundle extras) {
        orderId = extras.getString(KEY_ORDER_ID);
        refundId = extras.getString(KEY_REFUND_ID);
        from = extras.getString(KEY_FROM);
        // Comparing from the constant side means a missing extra falls through to the refund
        // title.
        if(TYPE_RETURN.equals(from)){
            materialToolBar.setTitle("拒绝退货");
        }else{
            materialToolBar.setTitle("拒绝退款");
        }
    }

    @Override
    protected void doAction() {

    }

    /**
     * 上传图片成功的回调
     */
    @Override
    public void uploadImageSuccess(List<Picture> list) {
        // Called by the presenter after uploadImages finishes; appends the uploaded pictures to
        // the layout that checkAndSubmit reads.
        mChooseImageLayout.addPictures(list);
    }

    /**
     * 打开相册选择照片
     */
    @Override
    public void chooseImage() {
        // Without a flagged video, the menu is shown under the toolbar; if it is already open it
        // is dismissed first and shown again. Otherwise the menu is skipped and images are picked
        // directly.
        if (!mHasPickVideo) {
            if (mPickPicturePopWin != null) {
                if (mPickPicturePopWin.isShowing()) {
                    mPickPicturePopWin.dismiss();
                }
                mPickPicturePopWin.showAsDropDown(materialToolBar);
            }
        } else {
            pickPictureByMimeType(PictureMimeType.ofImage());
        }
    }

    @Override
    public void refuseOperationSuccess() {
        // The presenter reports success, so the screen closes and returns to its caller.
        finish();
    }

    /**
     * 权限判断
     *
     * @param mimeType 选择的图片类型
     */

    private void pickPictureByMimeType(final int mimeType) {
        // Storage permission is asked before the gallery opens; onRefuse is empty, so a refusal
        // just leaves the screen unchanged.
        PermissionsManager.getInstance().requestPermissions(mActivity, Manifest.permission.WRITE_EXTERNAL_STORAGE, new PermissionsManager.RequestPermissionsCallback() {
            @Override
            public void onGrant() {
                // Remaining slots are the layout's maximum minus pictures already added, e.g. max
                // 9 with 3 present allows 6; a video pick is capped at 1.
                int maxLenth = mChooseImageLayout.getMaxCount() - mChooseImageLayout.getPicturesCount();
                int maxSelectNum =  (mimeType == PictureMimeType.ofVideo()) ? 1 : maxLenth;
                // Compression is switched on only for video picks.
                boolean isCompress = mimeType == PictureMimeType.ofVideo();
                PictureSelector.create(mActivity)
                    .openGallery(mimeType)
                    .maxSelectNum(maxSelectNum)
                    .imageSpanCount(4)
                    .selectionMode(2)
                    .minimumCompressSize(100)
                    .isCamera(true)
                    .isZoomAnim(true)
                    .compress(isCompress)
                    .isZoomAnim(true)
                    .videoQuality(1)
                    .videoMinSecond(1)
                    .videoMaxSecond(61)
                    .recordVideoSecond(60)
                    .forResult(REQUEST_CODE_IMAGE);
            }

            @Override
            public void onRefuse() {

            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed picks and results for other request codes are ignored.
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_CODE_IMAGE) {
                List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                List<String> pathList = new ArrayList<>();
                for (LocalMedia item : selectList) {
                    // If any selected item is a video, the method returns before uploading, so
                    // none of that selection's paths are sent.
                    if (PictureMimeType.isVideo(item.getPictureType())) {
                        //如果是视频，就直接返回
                        return;
                    }
                    String path = item.getPath();
                    pathList.add(path);
                }
                //上传图片
                mPresenter.uploadImages(pathList);
            }

        }
    }
}
