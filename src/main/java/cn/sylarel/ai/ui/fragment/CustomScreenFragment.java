/*
 * Collects a text description of up to 200 characters and an optional reference image for an
 * image-generation request, plus a weight from a seek bar. Choosing an image first asks for the
 * storage permission, then opens the gallery picker. The picked path goes to the presenter for
 * upload, and uploadImageSuccess stores the returned URL in the shared mRequest and shows a
 * preview. The weight bar is enabled only while there is both description text and a reference
 * image URL, and that rule is re-checked after text edits, uploads and deletes.
 * getCustomScreenRequest fills in the prompt and weight and returns the same mRequest.
 */
package cn.sylarel.ai.ui.fragment;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.RequiresApi;

import cn.sylarel.ai.R;
import cn.sylarel.ai.component.seekbar.VSeekBarComponent;
import cn.sylarel.ai.model.request.AiProdImageRequest;
import cn.sylarel.ai.presenter.AiCustomPresenter;
import cn.sylarel.ai.presenter.contract.AiCustomContract;
import cn.sylarel.ai.ui.popup.PromptWeightPopupWindow;
import cn.sylarel.android.picture.PictureSelector;
import cn.sylarel.android.picture.config.PictureMimeType;
import cn.sylarel.android.picture.entity.LocalMedia;
import cn.sylarel.lib.base.BaseFragment;
import cn.sylarel.lib.base.manager.PermissionsManager;
import cn.sylarel.lib.base.utils.StringUtils;
import cn.sylarel.lib.base.utils.bitmap.ImageHelper;
import cn.sylarel.lib.base.widgets.text.LengthFilter;

import com.jakewharton.rxbinding.view.RxView;
import com.jakewharton.rxbinding.widget.RxTextView;
import com.jakewharton.rxbinding.widget.TextViewAfterTextChangeEvent;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.functions.Action1;

@ModuleAnnotation("347b2be892abc52cbbf818e6deb91bbd-classes")
public class CustomScreenFragment extends BaseFragment<AiCustomPresenter> implements AiCustomContract.View {

    /**
     * Ties the gallery result in onActivityResult back to the picker opened in
     * chooseAndUploadImage.
     */
    private static final int REQUEST_IMAGE_CODE = 1001;
    private EditText etScreenDesc;
    private TextView tvScreenDescCount;
    private LinearLayout llAddReferenceImage;
    private FrameLayout flReference;
    private ImageView ivReferenceImg;
    private ImageView ivDeleteImg;
    private VSeekBarComponent seekBarComponent;
    private ImageView ivTips;
    private PromptWeightPopupWindow popupWindow;

    /**
     * One request object shared by the upload callback, the delete button and
     * getCustomScreenRequest; it keeps the reference image URL between those calls.
     */
    private AiProdImageRequest mRequest = new AiProdImageRequest();


    public CustomScreenFragment() {

    }

    public static CustomScreenFragment getInstance() {
        Bundle bundle = new Bundle();
        CustomScreenFragment fragment = new CustomScreenFragment();
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    protected AiCustomPresenter initPresenter() {
        return new AiCustomPresenter(mContext);
    }

    @Override
    protected boolean isRegisterEventBus() {
        return false;
    }

    @Override
    protected void getExtras(Bundle bundle) {

    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_custom_screen;
    }

    @Override
    protected void assignViews(View view) {
        etScreenDesc = view.findViewById(R.id.et_screen_desc);
        tvScreenDescCount = view.findViewById(R.id.tv_screen_desc_count);
        llAddReferenceImage = view.findViewById(R.id.ll_add_reference_image);
        flReference = view.findViewById(R.id.fl_reference);
        ivReferenceImg = view.findViewById(R.id.iv_reference_img);
        ivDeleteImg = view.findViewById(R.id.iv_delete_img);
        seekBarComponent = view.findViewById(R.id.seek_bar_component);
        ivTips = view.findViewById(R.id.iv_tips);

        // The 200 passed to the filter is the same limit shown as the denominator in the counter
        // text.
        etScreenDesc.setFilters(new InputFilter[] {new LengthFilter(200)});
        seekBarComponent.setLeftText("文字描述");
        seekBarComponent.setRightText("参考图");
        // Starts disabled because there is neither text nor a reference image yet.
        seekBarComponent.setEnable(false);
    }

    @Override
    protected void registerListeners() {
        RxView.clicks(llAddReferenceImage)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        chooseAndUploadImage();
                    }
                });
        RxView.clicks(ivDeleteImg)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        // Deleting returns every view to the no-image state and disables the
                        // weight bar, since the weight only applies when both inputs exist.
                        mRequest.setRefImageUrl(null);
                        ivReferenceImg.setImageDrawable(null);
                        flReference.setVisibility(View.GONE);
                        llAddReferenceImage.setVisibility(View.VISIBLE);
                        seekBarComponent.setEnable(false);
                    }
                });
        RxView.clicks(ivTips)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        // The popup is built on the first tap and reused after that.
                        if (popupWindow == null) {
                            popupWindow = new PromptWeightPopupWindow(mContext);
                        }
                        popupWindow.show(ivTips);
                    }
                });
        RxTextView.afterTextChangeEvents(etScreenDesc)
                .subscribe(new Action1<TextViewAfterTextChangeEvent>() {
                    @SuppressLint("DefaultLocale")
                    @Override
                    public void call(TextViewAfterTextChangeEvent textViewAfterTextChangeEvent) {
                        // Runs after every edit. For example, 37 characters show "37/200". Spaces
                        // count toward this length, although getCustomScreenRequest trims them
                        // later.
                        int length = etScreenDesc.getText().length();
                        tvScreenDescCount.setText(String.format("%d/200", length));
                        if (length > 0 && StringUtils.isNotEmpty(mRequest.getRefImageUrl())) {
                            seekBarComponent.setEnable(true);
                        } else {
                            seekBarComponent.setEnable(false);
                        }
                    }
                });
    }

    private void chooseAndUploadImage () {
        // The picker opens only once the permission is granted; onRefuse is empty, so a refusal
        // leaves the screen unchanged.
        PermissionsManager.getInstance().requestPermissions(mActivity,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, new PermissionsManager.RequestPermissionsCallback() {
                    @Override
                    public void onGrant() {
                        // The selection comes back to this fragment's onActivityResult under
                        // REQUEST_IMAGE_CODE.
                        PictureSelector.create(CustomScreenFragment.this)
                                .openGallery(PictureMimeType.ofImage())
                                .maxSelectNum(1)// 最大图片选择数量
                                .imageSpanCount(3)// 每行显示个数
                                .selectionMode(1)// 单选
                                .minimumCompressSize(100)// 小于100kb的图片不压缩
                                .isCamera(true)// 是否显示拍照按钮
                                .isZoomAnim(true)// 图片列表点击 缩放效果
                                .compress(false)// 是否压缩
                                .forResult(REQUEST_IMAGE_CODE);//结果回调onActivityResult code
                    }

                    @Override
                    public void onRefuse() {

                    }
                });
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.O)
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or any other request code passes through with no change.
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_IMAGE_CODE) {
            List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
            if (selectList == null || selectList.size() <= 0) {
                return;
            }
            // Only the first item is used, which matches the single-selection picker setup.
            LocalMedia img = selectList.get(0);
            String path = img.getPath();
            // Nothing on screen changes yet; the URL and preview are applied only when the
            // presenter calls uploadImageSuccess.
            mPresenter.uploadImages(path);
        }
    }

    @Override
    public void uploadImageSuccess(String url) {
        mRequest.setRefImageUrl(url);
        ImageHelper.loadImage(mContext, url, 4).into(ivReferenceImg);
        flReference.setVisibility(View.VISIBLE);
        llAddReferenceImage.setVisibility(View.GONE);
        if (StringUtils.isNotEmpty(etScreenDesc.getText().toString())) {
            seekBarComponent.setEnable(true);
        } else {
            seekBarComponent.setEnable(false);
        }
    }

    /**
     * Copies the trimmed description and the current seek-bar value, as a string, into mRequest
     * and returns that same instance every time; its reference URL is the last uploaded one, or
     * null after a delete.
     */
    public AiProdImageRequest getCustomScreenRequest() {
        String desc = etScreenDesc.getText().toString().trim();
        mRequest.setRefPrompt(desc);
        mRequest.setRefPromptWeight(String.valueOf(seekBarComponent.getSeekValue()));
        return mRequest;
    }

    @Override
    protected void doAction() {

    }


}
