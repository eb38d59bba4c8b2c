/*
 * Drives a form for publishing a purchase request: assignViews binds the views, caps the input
 * lengths and attaches the banner adapter, and registerListeners wires the dialogs, the media
 * picker and submission. doAction asks the presenter for the form configuration and for recent
 * buyer activity, and the presenter answers through the View callbacks. When an id arrived in the
 * extras, showRfqConfigInfo then requests that quotation's detail, and showQuotationDetail copies
 * it back into the form. Picked media go from the popup to a permission request, the gallery and
 * onActivityResult, then to a presenter upload that returns through uploadVideoSuccess or
 * uploadImageSuccess. On submit the inputs are checked in order and written into the shared
 * mRequest before it is sent, and the outcome returns through showSubmitSuccessfully or
 * showSubmitFailure.
 */
package cn.sylarel.merchants.app.purchaser.activity.rfq;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.text.InputFilter;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import cn.sylarel.android.picture.PictureSelector;
import cn.sylarel.android.picture.config.PictureMimeType;
import cn.sylarel.android.picture.entity.LocalMedia;
import cn.sylarel.lib.base.BaseActivity;
import cn.sylarel.lib.base.enums.LocalUrlType;
import cn.sylarel.lib.base.http.GsonUtils;
import cn.sylarel.lib.base.manager.LocalUrlManager;
import cn.sylarel.lib.base.manager.PermissionsManager;
import cn.sylarel.lib.base.model.Picture;
import cn.sylarel.lib.base.model.response.BuyerBehavior;
import cn.sylarel.lib.base.model.response.EmptyPageData;
import cn.sylarel.lib.base.model.response.Result;
import cn.sylarel.lib.base.utils.Routers;
import cn.sylarel.lib.base.utils.StringUtils;
import cn.sylarel.lib.base.utils.ToastUtils;
import cn.sylarel.lib.base.utils.bitmap.RefererUtils;
import cn.sylarel.lib.base.utils.statusbar.StatusBarUtil;
import cn.sylarel.lib.base.views.CustomTipsDialog;
import cn.sylarel.lib.base.widgets.ChooseImageAndVideoLayout;
import cn.sylarel.merchants.app.purchaser.R;
import cn.sylarel.merchants.app.purchaser.adapter.BuyerRFQTextBannerAdapter;
import cn.sylarel.merchants.app.purchaser.dialog.SelectDeliveryDateDialog;
import cn.sylarel.merchants.app.purchaser.dialog.SelectRfqTypeDialog;
import cn.sylarel.merchants.app.purchaser.model.request.QuotationRequest;
import cn.sylarel.merchants.app.purchaser.model.response.rfq.QuotationConfig;
import cn.sylarel.merchants.app.purchaser.model.response.rfq.QuotationDetail;
import cn.sylarel.merchants.app.purchaser.model.response.rfq.SubmitQuotationResponse;
import cn.sylarel.merchants.app.purchaser.presenter.rfq.BuyerRFQContract;
import cn.sylarel.merchants.app.purchaser.presenter.rfq.BuyerRFQPresenter;
import cn.sylarel.merchants.app.purchaser.widget.textbanner.TextBanner;

import com.jakewharton.rxbinding.view.RxView;
import com.jakewharton.rxbinding.widget.RxTextView;
import com.jakewharton.rxbinding.widget.TextViewAfterTextChangeEvent;
import com.sylarel.common.widgets.PickPicturePopWin;
import com.orhanobut.logger.Logger;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.functions.Action1;

/**
 * 发布求购RFQ页面
 */
@ModuleAnnotation("cb2db9448b453609586749a9f3b4ee3d-classes")
public class BuyerRFQActivity extends BaseActivity<BuyerRFQPresenter> implements BuyerRFQContract.View {
    /**
     * Scrolling banner of recent buyer activity; showBuyerBehavior shows or hides it, and onResume
     * and onPause start and stop its auto play.
     */
    private TextBanner tbBuyerRfq;
    private BuyerRFQTextBannerAdapter textBannerAdapter;

    /**
     * Request code handed to the gallery's forResult and matched again in onActivityResult.
     */
    private static final int REQUEST_CODE_IMAGE = 1003;
    /**
     * Extras key whose presence makes the screen load an existing quotation into the form.
     */
    private static final String KEY_ID = "id";

    private EditText etProductName;
    private EditText etProductDesc;
    private TextView tvProductDescCount;
    private TextView tvRfqType;
    private TextView tvDeliveryData;
    private CheckBox cbRfqCountCustom;
    private EditText etRfqCount;
    private LinearLayout llRfqCountDefault;
    private CheckBox cbRfqCountDefault;
    private CheckBox cbUnitPriceCustom;
    private EditText etUnitPriceRange1;
    private EditText etUnitPriceRange2;
    private LinearLayout llUnitPriceDefault;
    private CheckBox cbUnitPriceDefault;
    private TextView tvTipsSellerCount;
    private TextView tvUploadPhotoTips;
    private ChooseImageAndVideoLayout choosePhoto;
    private TextView tvSubject;

    /**
     * RFQ types from the configuration; showRfqConfigInfo fills it, the type dialog shows it, and
     * showQuotationDetail searches it by value.
     */
    private ArrayList<QuotationConfig.RfqType> typeList = new ArrayList<>();
    /**
     * Index into typeList of the type last chosen or loaded; the type dialog receives it as its
     * preselection.
     */
    private int selectedTypePosition = 0;

    /**
     * 是否已经选择了视频
     */
    private boolean mHasPickVideo;
    /**
     * Output path for the compressed video in the public Downloads folder; the name is fixed, so
     * each compression writes to the same file.
     */
    private String mTempVideoPath = Environment.getExternalStoragePublicDirectory(
            Environment.DIRECTORY_DOWNLOADS).getAbsolutePath() + File.separator + "VID_TEMP.mp4";

    private PickPicturePopWin mPickPicturePopWin;
    /**
     * Request built up across the screen: the type and delivery fields are set as soon as a dialog
     * returns or a detail loads, and the remaining fields are set only during submission.
     */
    private QuotationRequest mRequest = new QuotationRequest();
    /**
     * Stays null unless the extras contain KEY_ID.
     */
    private String quotationId;

    @Override
    protected BuyerRFQPresenter initPresenter() {
        return new BuyerRFQPresenter();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_buyer_rfq;
    }

    @Override
    protected void assignViews() {
        StatusBarUtil.setStatusBarFontIconDark(mActivity, true);
        tbBuyerRfq = findViewById(R.id.text_banner_buyer_rfq);
        etProductName = findViewById(R.id.et_product_name);
        etProductDesc = findViewById(R.id.et_product_desc);
        tvProductDescCount = findViewById(R.id.tv_product_desc_count);
        tvRfqType = findViewById(R.id.tv_rfq_type);
        tvDeliveryData = findViewById(R.id.tv_delivery_data);
        cbRfqCountCustom = findViewById(R.id.cb_rfq_count_custom);
        etRfqCount = findViewById(R.id.et_rfq_count);
        llRfqCountDefault = findViewById(R.id.ll_rfq_count_default);
        cbRfqCountDefault = findViewById(R.id.cb_rfq_count_default);
        cbUnitPriceCustom = findViewById(R.id.cb_unit_price_custom);
        etUnitPriceRange1 = findViewById(R.id.et_unit_price_range1);
        etUnitPriceRange2 = findViewById(R.id.et_unit_price_range2);
        llUnitPriceDefault = findViewById(R.id.ll_unit_price_default);
        cbUnitPriceDefault = findViewById(R.id.cb_unit_price_default);
        choosePhoto = findViewById(R.id.cil_product_photos);
        tvUploadPhotoTips = findViewById(R.id.tv_upload_photo_tips);
        tvTipsSellerCount = findViewById(R.id.tv_tips_seller_count);
        tvSubject = findViewById(R.id.tv_subject);

        // The two price fields are capped at 8 characters each, which bounds the values that
        // Double.parseDouble later reads.
        etProductName.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});
        etProductDesc.setFilters(new InputFilter[]{new InputFilter.LengthFilter(2000)});
        etRfqCount.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});
        etUnitPriceRange1.setFilters(new InputFilter[]{new InputFilter.LengthFilter(8)});
        etUnitPriceRange2.setFilters(new InputFilter[]{new InputFilter.LengthFilter(8)});

        mPickPicturePopWin = new PickPicturePopWin(this);
        // Created with no data; showBuyerBehavior supplies the list later.
        textBannerAdapter = new BuyerRFQTextBannerAdapter(mContext, null);
        tbBuyerRfq.setAdapter(textBannerAdapter);
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    protected void registerListeners() {
        // 输入产品描述
        RxTextView.afterTextChangeEvents(etProductDesc).subscribe(new Action1<TextViewAfterTextChangeEvent>() {
            @Override
            @SuppressLint("DefaultLocale")
            public void call(TextViewAfterTextChangeEvent event) {
                // Shows the current length against the 2000-character cap set in assignViews, e.g.
                // "35/2000".
                tvProductDescCount.setText(String.format("%d/2000", etProductDesc.getText().length()));
            }
        });

        etProductDesc.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                // While the multi-line description can still scroll in either direction, the
                // parent is told not to intercept, so the drag scrolls the text and not the page;
                // ACTION_UP releases the parent again.
                if (etProductDesc.canScrollVertically(1) || etProductDesc.canScrollVertically(-1)) {
                    view.getParent().requestDisallowInterceptTouchEvent(true);
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        view.getParent().requestDisallowInterceptTouchEvent(false);
                    }
                }
                // Returning false leaves the EditText's own touch handling intact.
                return false;
            }
        });

        // 点击求购类型
        RxView.clicks(tvRfqType).throttleFirst(1, TimeUnit.SECONDS).subscribe((v) -> {
                    // throttleFirst drops repeat taps within one second, so one burst of taps
                    // opens only one dialog.
                    SelectRfqTypeDialog dialog = SelectRfqTypeDialog.newInstance(typeList, selectedTypePosition);
                    dialog.setOnChangeListener((type, selectedPosition) -> {
                        selectedTypePosition = selectedPosition;
                        tvRfqType.setText(type.getName());
                        // The type's value, not its display name, is what gets submitted and what
                        // checkAfterSubmitQuotation tests for emptiness.
                        mRequest.setSte(type.getValue());
                    });
                    dialog.show(getSupportFragmentManager());
                }
        );

        // 点击交货日期
        RxView.clicks(tvDeliveryData).throttleFirst(1, TimeUnit.SECONDS).subscribe((v) -> {
                    SelectDeliveryDateDialog dialog = SelectDeliveryDateDialog.newInstance(tvDeliveryData.getText().toString());
                    dialog.setOnChangeListener(deliveryDate -> {

                        tvDeliveryData.setText(StringUtils.noNullString(deliveryDate));

                        // Maps the chosen label to a count of days, e.g. "15天内" gives "15" and
                        // "现货" gives "0"; any other label leaves wd as "", which submission
                        // reports as an unselected delivery date.
                        String wd = "";
                        switch (deliveryDate) {
                            case "现货":
                                wd = "0";
                                break;
                            case "7天内":
                                wd = "7";
                                break;
                            case "15天内":
                                wd = "15";
                                break;
                            case "30天内":
                                wd = "30";
                                break;
                            case "两个月内":
                                wd = "60";
                                break;
                        }

                        mRequest.setWd(wd);
                    });

                    dialog.show(getSupportFragmentManager());
                }
        );

        // Sets up the either-or behaviour of the quantity and price checkbox pairs.
        setRfqTypeUiStatus();
        setUnitPriceUiStatus();

        // 点击添加图片
        choosePhoto.setOnImageClickListener(new ChooseImageAndVideoLayout.OnImageClickListener() {
            @Override
            public void onPhotoAddClick() {
                ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(choosePhoto.getWindowToken(), 0);
                // The keyboard is hidden first so it does not cover the popup or the gallery.
                chooseImage();
            }

            @Override
            public void onLongSelectedClick() {

            }

            @Override
            public void onPhotoDeleteClick(int position, Picture picture) {
                if (picture.isVideo()) {
                    // Removing the video frees the single video slot, so the next add shows the
                    // image-or-video popup again.
                    mHasPickVideo = false;
                }
            }

            @Override
            public void onPhotoPreviewClick(int position, List<Picture> pictures) {
                if (pictures.get(position).isVideo()) {
                    PictureSelector.create(mActivity)
                            .externalPictureVideo(pictures.get(position).getP(), RefererUtils.getReferer());
                } else {
                    // The image preview receives only images, and the video, when present, sits at
                    // index 0, so the page is shifted down by one; e.g. tapping position 2 with a
                    // video first opens page 1 of the image list.
                    List<String> pics = new ArrayList<>();
                    for (Picture picture : pictures) {
                        if (!picture.isVideo()) {
                            pics.add(picture.getP());
                        }
                    }
                    int page = position;
                    if (pictures.get(0).isVideo()) {
                        page = position - 1;
                    }
                    Routers.openImagePreview(mActivity, pics, page);
                }
            }
        });

        mPickPicturePopWin.setOnItemClickListener(new PickPicturePopWin.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Popup row 0 picks images and row 1 picks a video.
                if (position == 0) {
                    pickPictureByMimeType(PictureMimeType.ofImage());
                } else if (position == 1) {
                    pickPictureByMimeType(PictureMimeType.ofVideo());
                }
            }
        });

        // 供应商数量tips
        RxView.clicks(tvTipsSellerCount).throttleFirst(1, TimeUnit.SECONDS).subscribe(v -> {
            showTipsDialog();
        });

        // 点击提交
        RxView.clicks(tvSubject).throttleFirst(1, TimeUnit.SECONDS).subscribe(v -> {
            checkAfterSubmitQuotation();
        });
    }

    /**
     * 点击提交时根据填写状态发起提交请求
     */
    private void checkAfterSubmitQuotation() {

        // 产品名称
        String productName = etProductName.getText().toString();
        // The checks run in form order; the first one that fails shows a toast and returns, and
        // the fields already written into mRequest stay there.
        if (StringUtils.isEmpty(productName)) {
            ToastUtils.showShortToast(mContext, "请输入产品名称");
            return;
        }
        mRequest.setPn(productName);
        // 产品描述
        String productDesc = etProductDesc.getText().toString();
        if (StringUtils.isEmpty(productDesc)) {
            ToastUtils.showShortToast(mContext, "请输入产品描述");
            return;
        }
        mRequest.setDesc(productDesc);
        // 求购类型
        if (StringUtils.isEmpty(mRequest.getSte())) {
            ToastUtils.showShortToast(mContext, "请选择求购类型");
            return;
        }
        // 交货日期
        if (StringUtils.isEmpty(mRequest.getWd())) {
            ToastUtils.showShortToast(mContext, "请选择交货日期");
            return;
        }
        // 求购数量
        if (cbRfqCountDefault.isChecked()) {
            // The default checkbox sends this fixed text in place of a number, and
            // showQuotationDetail matches the same text when it reloads.
            mRequest.setQ("按商户起订量");
        } else {
            String count = etRfqCount.getText().toString().trim();
            if (StringUtils.isEmpty(count)) {
                ToastUtils.showShortToast(mContext, "请输入求购数量");
                return;
            }
            // Accepts only characters from the common CJK ideograph range, ASCII letters and
            // digits, so "100件" passes while "1.5" or "100 件" is rejected.
            if (!count.matches("[\\u4e00-\\u9fa5a-zA-Z0-9]+")) {
                ToastUtils.showShortToast(mContext, "求购数量只能输入数字和中英文噢～");
                return;
            }
            mRequest.setQ(count);
        }
        // 预估单价
        if (cbUnitPriceDefault.isChecked()) {
            // With the default checkbox ticked, this fixed text is sent as the price, and
            // showQuotationDetail matches it on reload.
            mRequest.setPrePrice("面议");
        } else {
            String priceMinStr = etUnitPriceRange1.getText().toString().trim();
            String priceMaxStr = etUnitPriceRange2.getText().toString().trim();
            if (StringUtils.isEmpty(priceMinStr) || StringUtils.isEmpty(priceMaxStr)) {
                ToastUtils.showShortToast(mContext, "请输入预估单价");
                return;
            }
            double priceMin;
            double priceMax;
            try {
                priceMin = Double.parseDouble(priceMinStr);
                priceMax = Double.parseDouble(priceMaxStr);
            } catch (NumberFormatException e) {
                ToastUtils.showShortToast(mContext, "请输入预估单价");
                return;
            }

            String prePrice;
            // Puts the lower bound first; because doubles are concatenated, inputs 20 and 5 become
            // "5.0-20.0".
            if (priceMin > priceMax) {
                prePrice = priceMax + "-" + priceMin;
            } else {
                prePrice = priceMin + "-" + priceMax;
            }
            mRequest.setPrePrice(prePrice);
        }
        // 视频
        mRequest.setVideoUrl(null);
        mRequest.setPics(null);
        // The list is copied so removing the video entry leaves the layout's list intact; the
        // Picture objects are shared, so the setV, setW and setH calls below change the entry the
        // layout holds.
        List<Picture> pictures = new ArrayList<>(choosePhoto.getPictures());
        if (pictures.size() > 0) {
            if (mHasPickVideo) {
                // With a video picked it is at index 0; it is serialized alone, with v copied from
                // p and a fixed 600 by 800 size, then removed so that only images remain.
                Picture video = pictures.get(0);
                video.setV(video.getP());
                video.setW(600);
                video.setH(800);
                String videoJson = GsonUtils.obj2String(video);
                mRequest.setVideoUrl(videoJson);
                pictures.remove(0);
            }
        }
        // 图片
        if (pictures.size() > 0) {
            String picsJson = GsonUtils.obj2String(pictures);
            mRequest.setPics(picsJson);
        }
        mPresenter.submitQuotation(mRequest);

    }

    private void chooseImage() {
        // Once a video is present only images can be added, so the image-or-video popup is
        // skipped.
        if (!mHasPickVideo) {
            if (mPickPicturePopWin != null) {
                // A popup that is already showing is dismissed first, then shown again below the
                // submit view.
                if (mPickPicturePopWin.isShowing()) {
                    mPickPicturePopWin.dismiss();
                }
                mPickPicturePopWin.showAsDropDown(tvSubject);
            }
        } else {
            pickPictureByMimeType(PictureMimeType.ofImage());
        }
    }

    private void pickPictureByMimeType(int mimeType) {
        PermissionsManager.getInstance().requestPermissions(mActivity, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                new PermissionsManager.RequestPermissionsCallback() {
                    @Override
                    public void onGrant() {
                        // Remaining slots equal the maximum minus the current count, e.g. a
                        // maximum of 9 with 3 present allows 6; a video is limited to one.
                        int maxSelectNum = choosePhoto.getMaxCount() - choosePhoto.getPicturesCount();
                        if (mimeType == PictureMimeType.ofVideo()) {
                            maxSelectNum = 1;
                        }
                        boolean isVideo = mimeType == PictureMimeType.ofVideo();
                        PictureSelector.create(mActivity)
                                .openGallery(mimeType)
                                .maxSelectNum(maxSelectNum)
                                .imageSpanCount(4)
                                .selectionMode(2)
                                .minimumCompressSize(100)
                                .isCamera(true)
                                .isZoomAnim(true)
                                .compress(isVideo)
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

    private void setRfqTypeUiStatus() {
        // Ticking either quantity box unticks the other; the untick fires the other listener with
        // false, which does nothing, so the two never loop.
        cbRfqCountCustom.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                cbRfqCountDefault.setChecked(false);
            }
        });
        cbRfqCountDefault.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                cbRfqCountCustom.setChecked(false);
                etRfqCount.clearFocus();
                ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(etRfqCount.getWindowToken(), 0);
            }
        });
        // Focusing the quantity field selects the custom option.
        etRfqCount.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                cbRfqCountCustom.setChecked(true);
            }
        });
        // Tapping the whole default row ticks its checkbox, which also drops focus and the
        // keyboard.
        llRfqCountDefault.setOnClickListener(v -> cbRfqCountDefault.setChecked(true));
    }

    private void setUnitPriceUiStatus() {
        // Same either-or rule as the quantity pair, except that focusing either price field
        // selects the custom option.
        cbUnitPriceCustom.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                cbUnitPriceDefault.setChecked(false);
            }
        });
        cbUnitPriceDefault.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                cbUnitPriceCustom.setChecked(false);
                etUnitPriceRange1.clearFocus();
                etUnitPriceRange2.clearFocus();
                ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(etRfqCount.getWindowToken(), 0);
            }
        });
        etUnitPriceRange1.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                cbUnitPriceCustom.setChecked(true);
            }
        });
        etUnitPriceRange2.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                cbUnitPriceCustom.setChecked(true);
            }
        });
        llUnitPriceDefault.setOnClickListener(v -> cbUnitPriceDefault.setChecked(true));
    }

    @Override
    protected void getExtras(Bundle extras) {
        // The id is read only when the key is present, so quotationId otherwise stays null.
        if (extras.containsKey(KEY_ID)) {
            quotationId = extras.getString(KEY_ID);
        }
    }

    @Override
    protected void doAction() {
        // The two requests are independent; the detail request waits for the configuration because
        // showQuotationDetail needs typeList to map the stored type.
        mPresenter.getRfqConfigInfo();
        mPresenter.getBuyerBehavior();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The banner scrolls only while the screen is in the foreground.
        tbBuyerRfq.startAutoPlay();
    }

    @Override
    protected void onPause() {
        super.onPause();
        tbBuyerRfq.stopAutoPlay();
    }

    @Override
    @SuppressLint("DefaultLocale")
    public void showRfqConfigInfo(QuotationConfig config) {
        // nu fills the count of online suppliers and pl the maximum number of media items.
        tvTipsSellerCount.setText(String.format("当前有%d位供应商在线抢单", config.getNu()));
        tvUploadPhotoTips.setText(String.format("图片和视频最多添加%d个，视频时长≤60s", config.getPl()));
        typeList.clear();
        typeList.addAll(config.getSte());
        // When isMaiden is set, the tips dialog opens on its own.
        if (config.isMaiden()) {
            showTipsDialog();
        }

        // The detail is requested only after typeList is filled, so the stored type can be matched
        // to a position and name.
        if (StringUtils.isNotEmpty(quotationId)) {
            mPresenter.getRFQDetail(quotationId);
        }
    }

    @Override
    public void uploadVideoSuccess(Picture video, String local) {
        // A new video is inserted at index 0 to keep the video-first order; when a video is
        // already present, the list is replaced unchanged and the new video is not added.
        List<Picture> pictures = new ArrayList<>();
        pictures.addAll(choosePhoto.getPictures());
        if (!mHasPickVideo) {
            pictures.add(0, video);
            mHasPickVideo = true;
        }
        choosePhoto.replacePictures(pictures);
    }

    @Override
    public void uploadImageSuccess(List<Picture> pictures) {
        choosePhoto.addPictures(pictures);
    }

    @Override
    public void showBuyerBehavior(EmptyPageData<BuyerBehavior> pageData) {
        if (pageData != null && pageData.getList() != null && pageData.getList().size() > 0) {
            textBannerAdapter.setData(pageData.getList());
            // The banner appears 2.5 seconds after its data is set; an empty or null list hides
            // it.
            tbBuyerRfq.postDelayed(() ->
                    runOnUiThread(() -> tbBuyerRfq.setVisibility(View.VISIBLE)), 2500L);
        } else {
            tbBuyerRfq.setVisibility(View.GONE);
        }
    }

    @Override
    public void showSubmitSuccessfully(SubmitQuotationResponse response) {
        // finish follows the navigation, so Back from the success screen does not return to this
        // form.
        BuyerRFQSuccessActivity.start(mActivity, response);
        finish();
    }

    @Override
    public void showSubmitFailure(Result result) {
        // Only the "times_run_out" code shows a dialog here, whose positive button opens the
        // identity verification page through LocalUrlManager; other failure codes show nothing
        // from this method.
        if ("times_run_out".equals(result.getCode())) {
            new AlertDialog.Builder(mActivity)
                    .setTitle("提醒")
                    .setMessage(result.getMessage())
                    .setNegativeButton("暂不认证", (dialog, which) -> dialog.dismiss())
                    .setPositiveButton("立即认证", (dialog, which) -> {
                        dialog.dismiss();
                        LocalUrlManager.getInstance().openLocalUrl(mActivity, LocalUrlType.ycbIdentityVerify.getKey());
                    })
                    .show();
        }
    }

    @Override
    public void showQuotationDetail(QuotationDetail detail) {
        // 产品名称
        etProductName.setText(StringUtils.noNullString(detail.getPn()));
        // 产品描述
        etProductDesc.setText(StringUtils.noNullString(detail.getDs()));
        // 求购类型
        for (int i = 0; i < typeList.size(); i++) {
            // The type is matched by value; when none matches, the earlier selection, name and
            // request value are left as they were.
            QuotationConfig.RfqType type = typeList.get(i);
            if (StringUtils.equals(detail.getSte(),type.getValue())) {
                selectedTypePosition = i;
                tvRfqType.setText(type.getName());
                mRequest.setSte(type.getValue());
                break;
            }
        }
        // 交货日期
        mRequest.setWd(detail.getWd());
        tvDeliveryData.setText(StringUtils.noNullString(detail.getEd()));

        // 求购数量
        if (StringUtils.equals("按商户起订量", detail.getNo())) {
            cbRfqCountDefault.setChecked(true);
        } else {
            cbRfqCountCustom.setChecked(true);
            etRfqCount.setText(detail.getNo());
        }

        // 预估价格
        String prePrice = detail.getPrePrice();
        if (StringUtils.equals("面议", prePrice)) {
            cbUnitPriceDefault.setChecked(true);
        } else {
            cbUnitPriceCustom.setChecked(true);
            try{
                // A custom price is split on "-" into its lower and upper bounds, e.g. "5.0-20.0";
                // if parsing fails, the error is logged and the price fields keep their contents.
                String[] split = prePrice.split("-");
                etUnitPriceRange1.setText(split[0]);
                etUnitPriceRange2.setText(split[1]);
            } catch (Exception e){
                Logger.e("解析预估单价错误，自定义预估单价格式错误");
            }
        }

        // 视频和图片
        List<Picture> pictures = new ArrayList<>();
        Picture video = detail.getVideo();
        if (video != null) {
            mHasPickVideo = true;
            video.setVideo(true);
            pictures.add(video);
        }
        List<Picture> ps = detail.getPs();
        if(ps != null && ps.size() > 0){
            pictures.addAll(ps);
        }
        choosePhoto.replacePictures(pictures);
    }

    /**
     * 选择视频文件或者图片文件后的结果回调
     *
     * @param requestCode 请求码
     * @param resultCode  结果码
     * @param data        可能存在的结果
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful results with REQUEST_CODE_IMAGE are handled.
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_CODE_IMAGE) {
                // 图片或者视频选择结果回调
                List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                List<String> imagePaths = new ArrayList<>();
                for (LocalMedia media : selectList) {
                    // The first video found is compressed into mTempVideoPath and uploaded, and
                    // the method returns at once, so no image upload starts for this result.
                    if (PictureMimeType.isVideo(media.getPictureType())) {
                        // 压缩和上传视频
                        mPresenter.compressAndUploadVideo(mContext, media.getPath(), mTempVideoPath);
                        return;
                    } else {
                        imagePaths.add(media.getPath());
                    }
                }
                mPresenter.uploadImages(imagePaths);
            }
        }
    }

    /**
     * 显示提示对话框
     */
    private void showTipsDialog() {
        // The tips dialog closes on its close image or on a touch outside it.
        CustomTipsDialog tipsDialog = new CustomTipsDialog(mActivity, R.layout.dialog_buyer_rfq_tips);
        tipsDialog.setCanceledOnTouchOutside(true);
        tipsDialog.setONclickListener(R.id.iv_buyer_rfq_tips, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tipsDialog.doDiss();
            }
        });
        tipsDialog.show();
    }

    @Override
    protected boolean isRegisterEventBus() {
        // This screen does not register with the event bus.
        return false;
    }

    @Override
    protected int setStatusBarType() {
        return 2;
    }
}
