/*
 * Lets a merchant compose and publish a promotion post of product or stock type, made of a
 * description, categories, uploaded images or one video, and attached products. getExtras picks
 * the type and an optional edit id, and doAction asks the presenter for the settings. When
 * initPromotionSetting receives them it applies the limits and preselected categories, then loads
 * the existing post if an id was given. Pickers and the category and product screens report back
 * through onActivityResult, which hands media to the presenter for upload, and the upload
 * callbacks fill the picker component. The publish click validates the form and builds a
 * PromotionRequest. After publishing succeeds the share screen opens, and a ShareCloseEvent posts
 * a reload event and closes this screen.
 */
package cn.sylarel.merchants.app.promotion.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.sylarel.android.picture.PictureSelector;
import cn.sylarel.android.picture.config.PictureMimeType;
import cn.sylarel.android.picture.entity.LocalMedia;
import cn.sylarel.lib.base.BaseActivity;
import cn.sylarel.lib.base.enums.PromotionType;
import cn.sylarel.lib.base.manager.AnalyticsManager;
import cn.sylarel.lib.base.manager.PermissionsManager;
import cn.sylarel.lib.base.model.Picture;
import cn.sylarel.lib.base.model.ProductImage;
import cn.sylarel.lib.base.model.response.Category;
import cn.sylarel.lib.base.model.response.Product;
import cn.sylarel.lib.base.model.response.PromotionSetting;
import cn.sylarel.lib.base.model.response.ShareInfoResult;
import cn.sylarel.lib.base.utils.Routers;
import cn.sylarel.lib.base.utils.StringUtils;
import cn.sylarel.lib.base.utils.ToastUtils;
import cn.sylarel.lib.base.utils.VideoUtils;
import cn.sylarel.lib.base.utils.bitmap.RefererUtils;
import cn.sylarel.lib.base.widgets.MaterialToolBar;
import cn.sylarel.lib.base.widgets.PickImageOrVideoComponent;
import cn.sylarel.merchants.app.promotion.R;
import cn.sylarel.merchants.app.promotion.model.event.ReloadWebEvent;
import cn.sylarel.merchants.app.promotion.model.event.ShareCloseEvent;
import cn.sylarel.merchants.app.promotion.model.request.PromotionRequest;
import cn.sylarel.merchants.app.promotion.model.response.ProductInfoResponse;
import cn.sylarel.merchants.app.promotion.model.response.PromotionInfoResponse;
import cn.sylarel.merchants.app.promotion.presenter.PromoteProductContract;
import cn.sylarel.merchants.app.promotion.presenter.PromoteProductPresenter;
import cn.sylarel.merchants.app.promotion.widgets.PickProductPopWin;

import com.jakewharton.rxbinding.view.RxView;
import com.lzh.nonview.router.Router;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * 发布产品或则库存信息的页面
 */
@SuppressWarnings("ALL")
@ModuleAnnotation("209ca45505d502413fd5d55077686256-classes")
public class PromoteSendActivity extends BaseActivity<PromoteProductPresenter> implements PromoteProductContract.View {
    private MaterialToolBar mToolBar;
    /**
     * Server settings for the chosen type. Null until initPromotionSetting runs. The category
     * screen receives it, and showPromoteInfo overwrites its last-category fields.
     */
    private PromotionSetting mPromotionSetting;
    private TextView mTvPublish;
    private EditText mEtContent;
    private TextView mTvCharTips;
    private TextView mTvSelectCategory;
    /**
     * Selected categories whose ids become the request category. The category screen result
     * replaces the whole list reference.
     */
    private ArrayList<Category> mCurrCategoryList = new ArrayList<>();
    private TextWatcher mTextWatcher;
    /**
     * Holds 200 until the settings supply wordsNum. The character counter shows it as the upper
     * bound.
     */
    private int mMaxWordsNum = 200;
    /**
     * Starts as product and getExtras may switch it to stock. It picks analytics event names, is
     * passed to the presenter on upload and publish, and sets the reload type sent on close.
     */
    private PromotionType mPromotionType = PromotionType.PROMOTION_TYPE_PRODUCT;
    private PickImageOrVideoComponent pickImageOrVideoComponent;
    private PickProductPopWin mPickProductPopWin;
    /**
     * An empty string means a new post. A non-empty id makes initPromotionSetting load that post
     * for editing.
     */
    private String pid = "";//存在时是编辑发布信息
    private TextView mTvAddProduct;
    /**
     * Fixed output file in the public Downloads folder where each picked video is compressed
     * before upload, so every compression writes to the same path.
     */
    private String mTempVideoPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath()
            + File.separator + "VID_TEMP.mp4";
    /**
     * Attached products stored as Picture entries with the product flag set. They are kept apart
     * from the picker component and are appended to the request pictures only when publishing.
     */
    private List<Picture> mProductList = new ArrayList<>();
    private TextView mTvPromoteSync;
    private TextView mTvPromoteSyncTips;
    /**
     * Path of the first request picture, captured at publish time and reused by publishSuccess as
     * the share image.
     */
    private String mShareImgUrl;
    private Product shareProduct;

    /**
     * Request codes for onActivityResult: categories, images, products and video use 1000 to 1003.
     */
    private static final int REQUEST_CODE_CATEGORY = 1000;
    private static final int REQUEST_CODE_IMAGE = 1001;
    private static final int REQUEST_CODE_PRODUCT = 1002;
    private static final int REQUEST_CODE_VIDEO = 1003;


    /**
     * Both extras travel as strings. getExtras parses type as an int and falls back to 1.
     */
    public static void start(Activity activity, String productId, String type) {
        Intent intent = new Intent(activity, PromoteSendActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("id", productId);
        activity.startActivity(intent);
    }

    @Override
    protected PromoteProductPresenter initPresenter() {
        return new PromoteProductPresenter();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_promote_product;
    }

    @Override
    protected void assignViews() {
        mToolBar = findViewById(R.id.toolbar);
        mTvPublish = findViewById(R.id.tv_promotion_publish);
        mEtContent = findViewById(R.id.et_promotion_content);
        mTvCharTips = findViewById(R.id.tv_char_num_tips);
        mTvSelectCategory = findViewById(R.id.tv_select_category);
        mTvAddProduct = findViewById(R.id.tv_add_product);
        mTvPromoteSync = findViewById(R.id.tv_promote_sync);
        mTvPromoteSyncTips = findViewById(R.id.tv_promote_sync_tips);
        pickImageOrVideoComponent = findViewById(R.id.choose_img_layout);
        mPickProductPopWin = new PickProductPopWin(this);
    }

    @SuppressLint({"ClickableViewAccessibility", "CheckResult"})
    @Override
    protected void registerListeners() {
        mTvPromoteSync.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Toggles the selected state, which the publish handler sends as the sync flag 1
                // or 0.
                boolean selected = !mTvPromoteSync.isSelected();
                mTvPromoteSync.setSelected(selected);
            }
        });
        // throttleFirst lets through only the first click in each one-second window, so a quick
        // double tap sends a single publish request.
        RxView.clicks(mTvPublish).throttleFirst(1, TimeUnit.SECONDS)
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        PromotionRequest request = new PromotionRequest();
                        String content = mEtContent.getText().toString();
                        // A description made only of whitespace is rejected the same way as an
                        // empty one.
                        if (TextUtils.isEmpty(content) || content.trim().isEmpty()) {
                            ToastUtils.showShortToast(PromoteSendActivity.this, "请输入产品描述");
                            return;
                        }
                        request.setDesc(content);
                        // This check reads the category label and mCurrCategoryList.
                        if (TextUtils.isEmpty(mTvSelectCategory.getText().toString()) || mCurrCategoryList.isEmpty()) {
                            ToastUtils.showShortToast(PromoteSendActivity.this, "请选择所属类目");
                            return;
                        }
                        // Joins the category ids with commas and cuts the trailing comma, so ids
                        // 12 and 34 give "12,34," and then "12,34". The emptiness check above
                        // keeps the length at least two, so the substring end never goes negative.
                        String cartIds = "";
                        for (Category category : mCurrCategoryList) {
                            cartIds = cartIds + category.getV() + ",";
                        }
                        request.setCategory(cartIds.substring(0, cartIds.length() - 1));
                        // At least one uploaded image or video is required before product entries
                        // are counted.
                        List<Picture> pictures = pickImageOrVideoComponent.getPictures();
                        if (pictures == null || pictures.size() == 0) {
                            ToastUtils.showShortToast(PromoteSendActivity.this, "至少要选择一个视频或图片哦");
                            return;
                        }
                        // Product entries go after the uploaded media, so the share image taken
                        // from index 0 is always an uploaded item.
                        if (mProductList != null && mProductList.size() > 0) {
                            pictures.addAll(mProductList);
                        }
                        request.setPics(pictures);
                        mShareImgUrl = pictures.get(0).getP();
                        // The sync flag is 1 only while the toggle is selected, and the toggle
                        // stays hidden when the settings forbid syncing.
                        request.setToYiBuy(mTvPromoteSync.isSelected() ? 1 : 0);
                        mPresenter.publishProduct(request, mPromotionType);
                    }
                });
        mPickProductPopWin.setOnItemClickListener(new PickProductPopWin.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Popup row 0 opens the video picker and row 1 the image picker. Any other
                // position does nothing.
                if (position == 0) {
                    pickVideo();
                } else if (position == 1) {
                    AnalyticsManager.onEvent(mContext, mPromotionType == PromotionType.PROMOTION_TYPE_PRODUCT
                            ? "b_push_photograph" : "b_promotion_photograph");
                    pickImages();
                }
            }
        });
        mTextWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Counter text is the current length against mMaxWordsNum, and the length filter
                // keeps the first number from going past the second.
                mTvCharTips.setText(getString(R.string.promotion_product_char_count_format, s.length(), mMaxWordsNum));
            }
        };
        mEtContent.addTextChangedListener(mTextWatcher);
        mEtContent.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // While a finger is down, the parent is told not to intercept touches so the text
                // box can scroll its own content inside a scrolling parent. ACTION_UP hands
                // control back. Returning false lets the EditText still handle the touch itself.
                if (v.getId() == R.id.et_promotion_content) {
                    v.getParent().requestDisallowInterceptTouchEvent(true);
                    // Masking drops the pointer-index bits so multi-touch action codes still match
                    // ACTION_UP.
                    switch (event.getAction() & MotionEvent.ACTION_MASK) {
                        case MotionEvent.ACTION_UP:
                            v.getParent().requestDisallowInterceptTouchEvent(false);
                            break;
                    }
                }
                return false;
            }
        });
        mTvSelectCategory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the settings and the current selection so the category screen can show
                // them. The result comes back under REQUEST_CODE_CATEGORY.
                ChooseCategoryActivity.start(PromoteSendActivity.this, mPromotionSetting, mCurrCategoryList, REQUEST_CODE_CATEGORY);
            }
        });
        mTvAddProduct.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AnalyticsManager.onEvent(mContext, mPromotionType == PromotionType.PROMOTION_TYPE_PRODUCT
                        ? "b_push_selectproduct" : "b_promotion_selectproduct");
                // Sends the ids of the already attached products so the product selector can
                // preselect them, with an upper limit of 9 passed as a string.
                ArrayList<String> selected = new ArrayList<>();
                for (Picture info : mProductList) {
                    selected.add(info.getPid());
                }
                Bundle bundle = new Bundle();
                bundle.putString("max", 9 + "");
                bundle.putStringArrayList("selectedIds", selected);
                Router.create("sylarel://selectProducts").getActivityRoute()
                        .addExtras(bundle)
                        .requestCode(REQUEST_CODE_PRODUCT).open(PromoteSendActivity.this);
            }
        });
        pickImageOrVideoComponent.setOnImageClickListener(new PickImageOrVideoComponent.OnImageClickListener() {
            @Override
            public void onPhotoAddClick(int index) {
                // The video option is offered only when the add slot tapped is at index 0.
                // Otherwise only images can be added.
                mPickProductPopWin.canPickerVideo(index == 0);
                mPickProductPopWin.showAsDropDown(mToolBar);
            }

            @Override
            public void onPhotoPreviewClick(int position, List<Picture> images) {
                Picture picture = images.get(position);
                // A v value of "1" marks a video, which is played with the referer header. Any
                // other entry opens the image preview over all pictures, starting at the tapped
                // position.
                if (StringUtils.equals("1", picture.getV())) {
                    PictureSelector.create(mActivity).externalPictureVideo(picture.getP(), RefererUtils.getReferer());
                } else {
                    ArrayList<ProductImage> productImages = new ArrayList<>();
                    for (Picture picture1 : images) {
                        ProductImage image = new ProductImage();
                        image.setImage(picture1.getP());
                        image.setLink(picture1.getProductUrl());
                        productImages.add(image);
                    }
                    Routers.openImagePreview(PromoteSendActivity.this, productImages, position);
                }
            }

            @Override
            public void onPhotoDeleteClick(int index, Picture path) {
            }
        });
    }

    @Override
    protected void getExtras(Bundle data) {
        int type;
        try {
            // Type comes from the string extra and falls back to 1 when the extra is missing or
            // not numeric.
            type = Integer.parseInt(data.getString("type", "1"));
        } catch (NumberFormatException e) {
            e.printStackTrace();
            type = 1;
        }
        // A typeId in the "small-query" URL overrides the extra. If it does not parse, the earlier
        // value is kept.
        String routerUrl = data.getString("small-query");
        if (!TextUtils.isEmpty(routerUrl)) {
            Uri router = Uri.parse(routerUrl);
            if (router != null) {
                try {
                    String s = router.getQueryParameter("typeId");
                    type = Integer.parseInt(s);
                } catch (NumberFormatException e) {
                }
            }
        }
        // A type that matches neither product nor stock leaves the product default and the
        // layout's own title and hint.
        if (type == PromotionType.PROMOTION_TYPE_PRODUCT.getType()) {
            mPromotionType = PromotionType.PROMOTION_TYPE_PRODUCT;
            mToolBar.setTitle(getString(R.string.promotion_product_title));
            mEtContent.setHint(getString(R.string.promotion_product_hint));
        } else if (type == PromotionType.PROMOTION_TYPE_STOCK.getType()) {
            mPromotionType = PromotionType.PROMOTION_TYPE_STOCK;
            mToolBar.setTitle(getString(R.string.promotion_stock_title));
            mEtContent.setHint(getString(R.string.promotion_stock_hint));
        }

        try {
            pid = data.getString("id", "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // A product handed in by the caller becomes an attached product entry at once. The
            // presenter is asked for its details, and showProductInfo then adds that product's
            // images to the picker.
            shareProduct = data.getParcelable("product");
            if (shareProduct != null) {
                Picture picture = new Picture();
                picture.setP(shareProduct.getMainPic().getP());
                picture.setW(shareProduct.getMainPic().getW());
                picture.setH(shareProduct.getMainPic().getH());
                picture.setPid(shareProduct.getId());
                picture.setProduct(true);
                picture.setProductUrl(shareProduct.getUrl());
                mProductList.add(picture);
                mTvAddProduct.setText(String.format("已添加%d个产品", mProductList.size()));
                // 获取改商品的产品服务信息
                mPresenter.getProductInfo(shareProduct.getId());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void doAction() {
        // Starts loading settings for the chosen type. The presenter answers through
        // initPromotionSetting.
        mPresenter.initPromotionByType(mPromotionType);
    }

    @Override
    protected boolean isRegisterEventBus() {
        // Turns on EventBus delivery so onShareCloseEvent receives ShareCloseEvent.
        return true;
    }

    @Override
    public void initPromotionSetting(PromotionSetting promotionSetting) {
        mPromotionSetting = promotionSetting;
        if (mPromotionSetting != null) {
            // Caps the input at wordsNum characters and resets the counter. Example: wordsNum 300
            // gives "(0/300)".
            InputFilter[] infArr1 = {new InputFilter.LengthFilter(mPromotionSetting.getWordsNum())};
            mEtContent.setFilters(infArr1);
            mMaxWordsNum = mPromotionSetting.getWordsNum();
            mTvCharTips.setText("(0/" + mMaxWordsNum + ")");
            pickImageOrVideoComponent.setMaxCount(mPromotionSetting.getPicNum());
            // Ids and names are parallel comma lists matched by index, so the names list must have
            // at least as many entries as the ids. Empty id entries are skipped, and each id must
            // parse as an int. Example: "3,7" with "A,B" gives categories 3/A and 7/B.
            String[] sysCateMarks = mPromotionSetting.getSysCateIdLast().split(",");
            String[] sysCates = mPromotionSetting.getSysCateNameLast().split(",");
            mTvSelectCategory.setText(mPromotionSetting.getSysCateNameLast());
            for (int j = 0, size = sysCateMarks.length; j < size; j++) {
                String v = sysCateMarks[j];
                if (TextUtils.isEmpty(v)) {
                    continue;
                }
                Category category = new Category();
                category.setV(Integer.parseInt(v));
                category.setN(sysCates[j]);
                category.setL(mPromotionSetting.getCateLevel());
                mCurrCategoryList.add(category);
            }
            // The sync toggle and its tip appear only when the settings allow it, and the toggle
            // starts unselected.
            if (mPromotionSetting.isCanSynForeign()) {
                mTvPromoteSync.setVisibility(View.VISIBLE);
                mTvPromoteSyncTips.setVisibility(View.VISIBLE);
                mTvPromoteSync.setSelected(false);
            } else {
                mTvPromoteSync.setVisibility(View.GONE);
                mTvPromoteSyncTips.setVisibility(View.GONE);
            }
        }
        // The existing post is requested only after the settings are stored, because
        // showPromoteInfo writes into mPromotionSetting.
        if (!TextUtils.isEmpty(pid)) {
            mPresenter.getPromoteInfo(pid);
        }
    }

    public void pickVideo() {
        // Storage permission comes first. If it is refused, nothing happens.
        PermissionsManager.getInstance().requestPermissions(mActivity, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                new PermissionsManager.RequestPermissionsCallback() {
                    @Override
                    public void onGrant() {
                        // A single video of 1 to 60 seconds, or a camera recording of up to 60
                        // seconds. The result arrives under REQUEST_CODE_VIDEO.
                        PictureSelector.create(mActivity)
                                .openGallery(PictureMimeType.ofVideo())
                                .maxSelectNum(1)
                                .imageSpanCount(4)
                                .selectionMode(1)
                                .minimumCompressSize(100)
                                .isCamera(true)
                                .isZoomAnim(true)
                                .compress(true)
                                .isZoomAnim(true)
                                .videoQuality(1)// 最高质量
                                .videoMinSecond(1)// 显示多少秒以内的视频or音频也可适用
                                .videoMaxSecond(60)// 显示多少秒以内的视频or音频也可适用
                                .recordVideoSecond(60)// 录制视频秒数
                                .forResult(REQUEST_CODE_VIDEO);
                    }

                    @Override
                    public void onRefuse() {

                    }
                });
    }

    public void pickImages() {
        PermissionsManager.getInstance().requestPermissions(mActivity, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                new PermissionsManager.RequestPermissionsCallback() {
                    @Override
                    public void onGrant() {
                        // Only free slots may be chosen. Example: a maximum of 9 with 4 already
                        // present allows 5. selectionMode 2 allows several images, sent
                        // uncompressed.
                        int count = pickImageOrVideoComponent.getMaxCount() - pickImageOrVideoComponent.getPicturesCount();
                        PictureSelector.create(mActivity)
                                .openGallery(PictureMimeType.ofImage())
                                .maxSelectNum(count)
                                .imageSpanCount(4)
                                .selectionMode(2)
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

    @Override
    public void uploadImagesSuccess(List<Picture> path) {
        // Uploaded image entries are appended to what the component already shows.
        pickImageOrVideoComponent.addPictures(path);
    }

    @Override
    public void uploadVideoSuccess(Picture path, String coverImgUrl) {
        // The component's pictures are replaced by a one-item list holding the uploaded video.
        List<Picture> picturePathList = new ArrayList<>();
        picturePathList.add(path);
        pickImageOrVideoComponent.replacePictures(picturePathList);
    }

    @Override
    public void publishFail() {

    }

    @Override
    public void publishSuccess(ShareInfoResult shareInfo) {
        // The shared text and image come from this form, because the server result does not carry
        // them here.
        shareInfo.setContent(mEtContent.getText().toString());
        shareInfo.setPic(mShareImgUrl);
        ShareActivity.start(this, shareInfo);
    }

    @Override
    public void authCheck(final ShareInfoResult.Redirect redirect) {
        // The second button only closes the dialog. The first button routes to the redirect URL.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(redirect.getMsg())
                .setNegativeButton(redirect.getBtn2(), null)
                .setPositiveButton(redirect.getBtn1(), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Routers.open(redirect.getUrl(), PromoteSendActivity.this);
                    }
                }).show();
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void showPromoteInfo(PromotionInfoResponse response) {
        mEtContent.setText(response.getDesc());
        mTvSelectCategory.setText(response.getCategoryName());
        // Stores the post's category in the settings so the category screen starts from it.
        mPromotionSetting.setSysCateIdLast(response.getCategoryId());
        mPromotionSetting.setSysCateNameLast(response.getCategoryName());
        // 先清理 后添加 ，循环添加可能添加到前面n个
        if (!mCurrCategoryList.isEmpty()) {
            mCurrCategoryList.clear();
        }
        // Runs once for the post's single category id. An empty id leaves the list empty.
        for (int j = 0, size = 1; j < size; j++) {
            String v = response.getCategoryId();
            if (TextUtils.isEmpty(v)) {
                continue;
            }
            Category category = new Category();
            category.setV(Integer.parseInt(v));
            category.setN(response.getCategoryName());
            category.setL(mPromotionSetting.getCateLevel());
            mCurrCategoryList.add(category);
        }
        List<Picture> picList = response.getPics();
        List<Picture> pictureList = new ArrayList<>();
        mProductList.clear();
        // Entries without a pid are the post's own media and go to the picker. Entries with a pid
        // are attached products, and their url doubles as the product link.
        for (int i = 0; i < picList.size(); i++) {
            Picture picture = new Picture();
            picture.setP(response.getPics().get(i).getP());
            picture.setW(response.getPics().get(i).getW());
            picture.setH(response.getPics().get(i).getH());
            picture.setV(response.getPics().get(i).getV());
            picture.setPid(response.getPics().get(i).getPid());
            picture.setUrl(response.getPics().get(i).getUrl());
            if (TextUtils.isEmpty(response.getPics().get(i).getPid())) {
                picture.setProduct(false);
                pictureList.add(picture);
            } else {
                picture.setProduct(true);
                picture.setProductUrl(response.getPics().get(i).getUrl());
                mProductList.add(picture);
            }
        }
        // With no attached products the label is cleared instead of showing a zero count.
        if (mProductList.size() > 0) {
            mTvAddProduct.setText(String.format("已添加%d个产品", mProductList.size()));
        } else {
            mTvAddProduct.setText("");
        }
        pickImageOrVideoComponent.addPictures(pictureList);
    }

    @Override
    public void showProductInfo(ProductInfoResponse response) {
        List<Picture> picList = response.getPics();
        List<Picture> pictureList = new ArrayList<>();
        if (picList != null && picList.size() > 0) {
            for (Picture picture : picList) {
                // Only plain images of the shared product are kept. Entries with v "1" or flagged
                // as video are dropped, and the images are appended to the picker.
                if (!StringUtils.equals("1", picture.getV())) {
                    if (!picture.isVideo()) {
                        pictureList.add(picture);
                    }
                }
            }
        }
        pickImageOrVideoComponent.addPictures(pictureList);
    }

    @SuppressLint("SetTextI18n")
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShareCloseEvent(ShareCloseEvent event) {
        // Reload type 1 means stock, and product or anything else gives 0. The reload event is
        // posted before this screen finishes.
        int type = 0;
        if (mPromotionType != PromotionType.PROMOTION_TYPE_PRODUCT) {
            if (mPromotionType == PromotionType.PROMOTION_TYPE_STOCK) {
                type = 1;
            }
        }
        EventBus.getDefault().post(new ReloadWebEvent(type));
        finish();
    }

    @Override
    protected void onDestroy() {
        // Detaches the counter watcher before the base class tears the screen down.
        mEtContent.removeTextChangedListener(mTextWatcher);
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored for every request code.
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_CODE_CATEGORY) {
                // Takes the returned list as the new selection and joins the names with commas for
                // the label. An empty list clears the label, and a null list leaves it unchanged.
                mCurrCategoryList = data.getParcelableArrayListExtra("category");
                String categoryNames = "";
                if (mCurrCategoryList != null) {
                    for (Category category : mCurrCategoryList) {
                        categoryNames = categoryNames + category.getN() + ",";
                    }

                    if (!TextUtils.isEmpty(categoryNames)) {
                        mTvSelectCategory.setText(categoryNames.substring(0, categoryNames.length() - 1));
                    } else {
                        mTvSelectCategory.setText("");
                    }
                }
            } else if (requestCode == REQUEST_CODE_IMAGE) {
                // Local file paths are uploaded by the presenter, and uploadImagesSuccess receives
                // the results.
                List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                List<String> pictures = new ArrayList<>();
                for (LocalMedia media : selectList) {
                    pictures.add(media.getPath());
                }
                mPresenter.uploadImages(pictures, mPromotionType);
            } else if (requestCode == REQUEST_CODE_PRODUCT) {
                // The selector result replaces the attached products instead of merging with them,
                // because the selector was opened with the current ids already preselected.
                List<Product> products = data.getParcelableArrayListExtra("SelectProduct");
                List<Picture> pictureList = new ArrayList<>();
                for (int i = 0; i < products.size(); i++) {
                    Picture picture = new Picture();
                    picture.setP(products.get(i).getMainPic().getP());
                    picture.setW(products.get(i).getMainPic().getW());
                    picture.setH(products.get(i).getMainPic().getH());
                    picture.setPid(products.get(i).getId());
                    picture.setProduct(true);
                    picture.setProductUrl(products.get(i).getUrl());
                    pictureList.add(picture);
                }
                mProductList.clear();
                mProductList.addAll(pictureList);
                if (mProductList.size() > 0) {
                    mTvAddProduct.setText(String.format("已添加%d个产品", mProductList.size()));
                } else {
                    mTvAddProduct.setText("");
                }
            } else if (requestCode == REQUEST_CODE_VIDEO) {
                List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                for (LocalMedia media : selectList) {
                    // Only the first video in the result is measured, compressed into
                    // mTempVideoPath and uploaded. The return stops the loop, and
                    // uploadVideoSuccess receives the result.
                    if (PictureMimeType.isVideo(media.getPictureType())) {
                        int[] mVideoSize = VideoUtils.getVideoDimensionsByPath(mContext, media.getPath());
                        mPresenter.compressAndUploadVideo(mContext, media.getPath(), mTempVideoPath, mVideoSize);
                        return;
                    }
                }
            }
        }
    }
}
