/*
 * Lets a merchant compose an English-only promotion post, with a description, categories, images
 * or a single video, and optional linked products, and sends it through the presenter. doAction
 * asks the presenter for promotion settings. initPromotionSetting applies the word and picture
 * limits, seeds the categories from the last-used ones and, when an id was passed in, requests
 * that promotion so showPromoteInfo can fill the form. The category, product, image and video
 * pickers report back through onActivityResult, which either updates local state or hands file
 * paths to the presenter; upload callbacks then place the results in the picker component. The
 * publish click validates the form and builds the request from the text, the joined category ids,
 * the component's media and then the product pictures.
 */
package cn.sylarel.merchants.app.store.activity.foreign_trade;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AlertDialog;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.sylarel.android.picture.PictureSelector;
import cn.sylarel.android.picture.config.PictureMimeType;
import cn.sylarel.android.picture.entity.LocalMedia;
import cn.sylarel.lib.base.BaseActivity;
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
import cn.sylarel.lib.base.widgets.text.LengthFilter;
import cn.sylarel.merchants.app.store.R;
import cn.sylarel.merchants.app.store.model.request.ForeignPromotionRequest;
import cn.sylarel.merchants.app.store.model.response.PromotionInfoResponse;
import cn.sylarel.merchants.app.store.presenter.ForeignPromoteSendContract;
import cn.sylarel.merchants.app.store.presenter.ForeignPromoteSendPresenter;
import cn.sylarel.merchants.app.promotion.widgets.PickProductPopWin;

import com.jakewharton.rxbinding.view.RxView;
import com.jakewharton.rxbinding.widget.RxTextView;
import com.jakewharton.rxbinding.widget.TextViewAfterTextChangeEvent;
import com.lzh.nonview.router.Router;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * Implements the presenter's View contract; the presenter built in initPresenter is reached as
 * mPresenter, and the overridden contract methods below receive its results.
 */
@ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
public class ForeignPromoteSendActivity extends BaseActivity<ForeignPromoteSendPresenter> implements ForeignPromoteSendContract.View {
    /**
     * Each request code routes one picker's result to its own branch in onActivityResult, so the
     * four values must stay distinct.
     */
    private static final int REQUEST_CODE_CATEGORY = 1000;
    private static final int REQUEST_CODE_IMAGE = 1001;
    private static final int REQUEST_CODE_PRODUCT = 1002;
    private static final int REQUEST_CODE_VIDEO = 1003;
    /**
     * Chosen categories. They are seeded from the last-used settings, reset to the loaded
     * promotion's single category, or replaced wholesale by the category screen's result, and
     * their ids are joined into the request.
     */
    private ArrayList<Category> mCurrCategoryList = new ArrayList<>();

    private MaterialToolBar mToolBar;
    private TextView mTvPublish;
    /**
     * 内容
     */
    private EditText mEtContent;
    private TextView mTvCharTips;
    private TextView mTvSelectCategory;
    private TextView mTvAddProduct;
    private PickImageOrVideoComponent pickImageOrVideoComponent;
    /**
     * Null until initPromotionSetting stores it; the character counter stays unchanged while it is
     * null.
     */
    private PromotionSetting mPromotionSetting;
    /**
     * Id of an existing promotion to load; an empty value means a new post, and
     * initPromotionSetting then skips the fetch.
     */
    private String pid = "";

    /**
     * Passed to compressAndUploadVideo as its target path; the same fixed file name in the public
     * Downloads directory is reused for every video pick.
     */
    private String mTempVideoPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath() + File.separator + "VID_TEMP.mp4";
    /**
     * Linked product pictures, kept apart from the component's media and appended only at publish
     * time; their pids also preselect products when the product screen is reopened.
     */
    private List<Picture> mProductList = new ArrayList<>();
    private PickProductPopWin mPickProductPopWin;

    /**
     * Puts pid in the "id" extra that getExtras reads back; an empty string opens a blank post.
     */
    public static void start(Activity context, String pid) {
        Intent intent = new Intent(context, ForeignPromoteSendActivity.class);
        intent.putExtra("id", pid);
        context.startActivity(intent);
    }

    @Override
    protected ForeignPromoteSendPresenter initPresenter() {
        return new ForeignPromoteSendPresenter();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_foreign_promote_send;
    }

    @Override
    protected void assignViews() {
        mToolBar = findViewById(R.id.toolbar);
        mTvPublish = findViewById(R.id.tv_promotion_publish);
        mEtContent = findViewById(R.id.et_promotion_content);
        mTvCharTips = findViewById(R.id.tv_char_num_tips);
        mTvSelectCategory = findViewById(R.id.tv_select_category);
        mTvAddProduct = findViewById(R.id.tv_add_product);

        pickImageOrVideoComponent = findViewById(R.id.choose_img_layout);
        mPickProductPopWin = new PickProductPopWin(this);
    }

    @Override
    protected void getExtras(Bundle extras) {
        // Any exception while reading, such as a null bundle, is printed, and pid keeps its empty
        // default.
        try {
            this.pid = extras.getString("id", "");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void registerListeners() {
        // throttleFirst accepts a tap and drops any further ones within the next second, so a
        // double tap sends only one publish request.
        RxView.clicks(mTvPublish)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        ForeignPromotionRequest promotionRequest = new ForeignPromotionRequest();
                        String content = mEtContent.getText().toString();
                        // Rejects empty and whitespace-only text, e.g. "   " trims to empty and
                        // shows the description prompt.
                        if (!TextUtils.isEmpty(content) && !content.trim().isEmpty()) {
                            // Matches if any character falls in U+4E00–U+9FA5, e.g. "Hello 你好" is
                            // rejected with a request for English text while "Hello" passes.
                            if (content.matches(".*[\\u4E00-\\u9FA5]+.*")) {
                                ToastUtils.showShortToast(mContext, "请输入英文内容");
                                return;
                            }
                            promotionRequest.setDesc(content);
                        } else {
                            ToastUtils.showShortToast(mContext, "请输入产品描述");
                            return;
                        }
                        // This checks the shown label text and mCurrCategoryList.
                        if (TextUtils.isEmpty(mTvSelectCategory.getText().toString()) || mCurrCategoryList.isEmpty()) {
                            ToastUtils.showShortToast(mContext, "请选择所属类目");
                            return;
                        }
                        // Appends each id with a trailing comma, then cuts the last character,
                        // e.g. ids 12 and 34 give "12,34," and then "12,34"; the isEmpty check
                        // above ensures the string is never empty here.
                        String categoryIDS = "";
                        for (Category category : mCurrCategoryList) {
                            categoryIDS += category.getV() + ",";
                        }
                        categoryIDS = categoryIDS.substring(0, categoryIDS.length() - 1);
                        promotionRequest.setCategory(categoryIDS);
                        // At least one image or video in the component is required; linked
                        // products alone do not count.
                        List<Picture> pics = pickImageOrVideoComponent.getPictures();
                        if (pics == null || pics.size() == 0) {
                            ToastUtils.showShortToast(mContext, "至少要选择一个视频或图片哦");
                            return;
                        } else {
                            // Product pictures go after the media, so the request lists the picked
                            // media first.
                            if (mProductList != null && mProductList.size() > 0) {
                                pics.addAll(mProductList);
                            }
                            promotionRequest.setPics(pics);
                            mPresenter.publishProduct(promotionRequest);
                        }
                    }
                });
        mPickProductPopWin.setOnItemClickListener(new PickProductPopWin.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Position 0 of the popup starts the video picker and position 1 the image picker;
                // other positions do nothing.
                if (position == 0) {
                    pickVideo();
                } else if (position == 1) {
                    pickImages();
                }
            }
        });
        // 监听输入字符数
        RxTextView.afterTextChangeEvents(mEtContent).subscribe(new Action1<TextViewAfterTextChangeEvent>() {
            @Override
            @SuppressLint("DefaultLocale")
            public void call(TextViewAfterTextChangeEvent textViewAfterTextChangeEvent) {
                // The text reads typed/limit, e.g. "12/500" for 12 characters under a limit of
                // 500.
                if (mPromotionSetting != null) {
                    mTvCharTips.setText(String.format("%d/%d",
                            mEtContent.getText().length(), mPromotionSetting.getWordsNum()));
                }
            }
        });

        // fix EditText滚动冲突
        mEtContent.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                // While a finger is on the field, the parent may not intercept touches, so the
                // field scrolls its own text instead of the outer container; ACTION_MASK removes
                // the pointer-index bits before the ACTION_UP test that allows interception again.
                if (view.getId() == R.id.et_promotion_content) {
                    view.getParent().requestDisallowInterceptTouchEvent(true);
                    if ((event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_UP) {
                        view.getParent().requestDisallowInterceptTouchEvent(false);
                    }
                }
                // Returning false keeps the EditText's normal touch handling, such as cursor
                // placement.
                return false;
            }
        });
        mTvSelectCategory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the current settings and selection so the category screen can start from
                // them; its answer arrives under REQUEST_CODE_CATEGORY.
                Bundle bundle = new Bundle();
                bundle.putSerializable("setting", mPromotionSetting);
                bundle.putParcelableArrayList("category", mCurrCategoryList);
                Routers.openWithRequestCode("sylarel://chooseCategory", mContext, bundle, REQUEST_CODE_CATEGORY);
            }
        });
        mTvAddProduct.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The ids of linked products go in as selectedIds; note that max is sent as the
                // string "9" and sourceType as the int 1.
                ArrayList<String> pids = new ArrayList<>();
                for (Picture p : mProductList) {
                    pids.add(p.getPid());
                }
                Bundle bundle = new Bundle();
                bundle.putString("max", "9");
                bundle.putInt("sourceType", 1);
                bundle.putStringArrayList("selectedIds", pids);
                Router.create("sylarel://selectProducts").getActivityRoute().addExtras(bundle).requestCode(REQUEST_CODE_PRODUCT).open(mContext);
            }
        });
        pickImageOrVideoComponent.setOnImageClickListener(new PickImageOrVideoComponent.OnImageClickListener() {
            @Override
            public void onPhotoAddClick(int count) {
                // Passes true only when the component is empty (count 0), and then shows the popup
                // below the toolbar.
                mPickProductPopWin.canPickerVideo(count == 0);
                mPickProductPopWin.showAsDropDown(mToolBar);
            }

            @Override
            public void onPhotoPreviewClick(int position, List<Picture> list) {
                Picture picture = list.get(position);
                // An item whose getV() equals "1" opens through externalPictureVideo with the
                // referer; any other item opens the image previewer over the whole list at the
                // tapped position, with each entry carrying its product link.
                if (StringUtils.equals("1", picture.getV())) {
                    PictureSelector.create(mActivity).externalPictureVideo(picture.getP(), RefererUtils.getReferer());
                } else {
                    ArrayList<ProductImage> data = new ArrayList<>();
                    ProductImage productImage;
                    for (Picture pic : list) {
                        productImage = new ProductImage();
                        productImage.setImage(pic.getP());
                        productImage.setLink(pic.getProductUrl());
                        data.add(productImage);
                    }
                    Routers.openImagePreview(mContext, data, position);
                }
            }

            @Override
            public void onPhotoDeleteClick(int position, Picture picture) {

            }
        });
    }

    @Override
    protected boolean isRegisterEventBus() {
        return false;
    }

    @Override
    protected void doAction() {
        // Starts the load chain: settings first, then the existing promotion from inside
        // initPromotionSetting.
        mPresenter.initPromotionByType();
    }

    @Override
    public void initPromotionSetting(PromotionSetting promotionSetting) {
        this.mPromotionSetting = promotionSetting;
        if (mPromotionSetting != null) {
            int maxInputLength = mPromotionSetting.getWordsNum();
            // LengthFilter caps typing at wordsNum characters, and the component's capacity is set
            // to picNum.
            mEtContent.setFilters(new InputFilter[]{new LengthFilter(maxInputLength)});
            mTvCharTips.setText("(0/" + maxInputLength + ")");
            pickImageOrVideoComponent.setMaxCount(mPromotionSetting.getPicNum());
            String sysCateIds = mPromotionSetting.getSysCateIdLast();
            String sysCateNames = mPromotionSetting.getSysCateNameLast();
            // Ids and names are split on commas and paired by index, e.g. "3,7" with "Shoes,Bags"
            // yields 3/Shoes and 7/Bags, each with the setting's level. An empty id string splits
            // into a single empty piece, which is skipped, so the list stays empty.
            String[] CateIds = sysCateIds.split(",");
            String[] CateNames = sysCateNames.split(",");
            mTvSelectCategory.setText(mPromotionSetting.getSysCateNameLast());
            for (int i = 0, length = CateIds.length; i < length; i++) {
                if (!TextUtils.isEmpty(CateIds[i])) {
                    Category category = new Category();
                    category.setV(Integer.parseInt(CateIds[i]));
                    category.setN(CateNames[i]);
                    category.setL(mPromotionSetting.getCateLevel());
                    mCurrCategoryList.add(category);
                }
            }
        }
        // Runs only after the settings are stored, because showPromoteInfo writes its category
        // into mPromotionSetting.
        if (!TextUtils.isEmpty(pid)) {
            mPresenter.getPromoteInfo(pid);
        }
    }

    public void pickVideo() {
        // After the storage permission is granted, opens a gallery for a single video of 1–60
        // seconds, with camera recording capped at 60 seconds; a refusal does nothing.
        PermissionsManager.getInstance().requestPermissions(mActivity,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, new PermissionsManager.RequestPermissionsCallback() {
                    @Override
                    public void onGrant() {
                        PictureSelector.create(mActivity)
                                .openGallery(PictureMimeType.ofVideo())// 全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
                                .maxSelectNum(1)// 最大图片选择数量 int
                                .imageSpanCount(4)// 每行显示个数 int
                                .selectionMode(1)// 单选
                                .minimumCompressSize(100)// 小于100kb的图片不压缩
                                .isCamera(true)// 是否显示拍照按钮 true or false
                                .isZoomAnim(true)// 图片列表点击 缩放效果
                                .compress(true)//是否压缩 true or false
                                .isZoomAnim(true)// 图片列表点击 缩放效果
                                .videoQuality(1)
                                .videoMinSecond(1)
                                .videoMaxSecond(60)
                                .recordVideoSecond(60)
                                .forResult(REQUEST_CODE_VIDEO);//结果回调onActivityResult code
                    }

                    @Override
                    public void onRefuse() {

                    }
                });
    }


    public void pickImages() {
        PermissionsManager.getInstance().requestPermissions(mActivity,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, new PermissionsManager.RequestPermissionsCallback() {
                    @Override
                    public void onGrant() {
                        // Allows only the free slots, e.g. a limit of 9 with 4 already picked
                        // permits 5 more.
                        int maxSize = pickImageOrVideoComponent.getMaxCount() - pickImageOrVideoComponent.getPicturesCount();
                        PictureSelector.create(mActivity)
                                .openGallery(PictureMimeType.ofImage())// 全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
                                .maxSelectNum(maxSize)// 最大图片选择数量 int
                                .imageSpanCount(4)// 每行显示个数 int
                                .selectionMode(2)// 多选
                                .minimumCompressSize(100)// 小于100kb的图片不压缩
                                .isCamera(true)// 是否显示拍照按钮 true or false
                                .isZoomAnim(true)// 图片列表点击 缩放效果
                                .compress(false)//是否压缩 true or false
                                .forResult(REQUEST_CODE_IMAGE);//结果回调onActivityResult code
                    }

                    @Override
                    public void onRefuse() {

                    }
                });
    }


    @Override
    public void uploadImagesSuccess(List<Picture> pictures) {
        // Appends the uploaded images to the media already in the component.
        pickImageOrVideoComponent.addPictures(pictures);
    }

    @Override
    public void uploadVideoSuccess(Picture picture, String path) {
        List<Picture> pictures = new ArrayList<>();
        pictures.add(picture);
        // A video replaces all current media with that single picture.
        pickImageOrVideoComponent.replacePictures(pictures);
    }

    @Override
    public void publishSuccess(ShareInfoResult shareInfoResult) {
        // Shows a success toast and closes the editor.
        ToastUtils.showShortToast(mContext, "发布成功");
        finish();
    }

    @Override
    public void publishFail() {
    }

    @Override
    public void authCheck(final ShareInfoResult.Redirect redirect) {
        // The message and both button labels come from the redirect; the negative button only
        // dismisses the dialog, and the positive one opens the redirect url.
        new AlertDialog.Builder(this)
                .setMessage(redirect.getMsg())
                .setNegativeButton(redirect.getBtn2(), null)
                .setPositiveButton(redirect.getBtn1(), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Routers.open(redirect.getUrl(), mContext);
                    }
                })
                .show();
    }

    @Override
    public void showPromoteInfo(PromotionInfoResponse promotionInfoResponse) {
        // Fills the form from the existing promotion and records its category as the last-used one
        // in the settings.
        mEtContent.setText(promotionInfoResponse.getDesc());
        mTvSelectCategory.setText(promotionInfoResponse.getCategoryName());
        mPromotionSetting.setSysCateIdLast(promotionInfoResponse.getCategoryId());
        mPromotionSetting.setSysCateNameLast(promotionInfoResponse.getCategoryName());
        // The preset categories are dropped before the promotion's single category is added.
        if (!mCurrCategoryList.isEmpty()) {
            mCurrCategoryList.clear();
        }
        // The loop runs once, adding the single category whose id is parsed with Integer.parseInt,
        // if that id is not empty.
        for (int i = 0, length = 1; i < length; i++) {
            if (!TextUtils.isEmpty(promotionInfoResponse.getCategoryId())) {
                Category category = new Category();
                category.setV(Integer.parseInt(promotionInfoResponse.getCategoryId()));
                category.setN(promotionInfoResponse.getCategoryName());
                category.setL(mPromotionSetting.getCateLevel());
                mCurrCategoryList.add(category);
            }
        }
        // Sorts the pictures by pid. Items without one become plain media for the component; items
        // with one become linked products whose url also serves as the product link. For example,
        // [image, productA, productB] gives one media item and a label for 2 products.
        List<Picture> picture = promotionInfoResponse.getPics();
        List<Picture> list = new ArrayList<>();
        int productSize = 0;
        Picture p;
        // Clearing first makes a load replace any earlier products instead of adding to them.
        mProductList.clear();
        for (int k = 0; k < picture.size(); k++) {
            p = new Picture();
            p.setP(promotionInfoResponse.getPics().get(k).getP());
            p.setW(promotionInfoResponse.getPics().get(k).getW());
            p.setH(promotionInfoResponse.getPics().get(k).getH());
            p.setV(promotionInfoResponse.getPics().get(k).getV());
            p.setPid(promotionInfoResponse.getPics().get(k).getPid());
            p.setUrl(promotionInfoResponse.getPics().get(k).getUrl());
            if (TextUtils.isEmpty(promotionInfoResponse.getPics().get(k).getPid())) {
                p.setProduct(false);
                list.add(p);
            } else {
                p.setProduct(true);
                p.setProductUrl(promotionInfoResponse.getPics().get(k).getUrl());
                productSize++;
                mProductList.add(p);
            }
        }
        if (productSize > 0) {
            // The label reads "added N products"; with no products it is blank.
            mTvAddProduct.setText(String.format("已添加%d个产品", productSize));
        } else {
            mTvAddProduct.setText("");
        }
        pickImageOrVideoComponent.addPictures(list);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK is handled, so a cancelled picker leaves all state unchanged.
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_CODE_CATEGORY) {
                // The returned list replaces the selection, and its names are joined with commas
                // as the label, the same way the ids are joined at publish.
                mCurrCategoryList = data.getParcelableArrayListExtra("category");
                String categoryNames = "";
                if (mCurrCategoryList != null) {
                    for (Category category : mCurrCategoryList) {
                        categoryNames += category.getN() + ",";
                    }
                    if (!TextUtils.isEmpty(categoryNames)) {
                        mTvSelectCategory.setText(categoryNames.substring(0, categoryNames.length() - 1));
                    } else {
                        mTvSelectCategory.setText("");
                    }

                }
            } else if (requestCode == REQUEST_CODE_IMAGE) {
                // Collects the local paths of the picked images and hands them to the presenter
                // for upload.
                List<LocalMedia> images = PictureSelector.obtainMultipleResult(data);
                List<String> list = new ArrayList<>();
                for (LocalMedia media : images) {
                    list.add(media.getPath());
                }
                mPresenter.uploadImages(list);
            } else if (requestCode == REQUEST_CODE_PRODUCT) {
                ArrayList<Product> productArrayList = data.getParcelableArrayListExtra("SelectProduct");
                int productSize = 0;
                Picture p;
                List<Picture> pictures = new ArrayList<>();
                // Builds one product picture from each product's main image, id and url.
                for (int i = 0; i < productArrayList.size(); i++) {
                    p = new Picture();
                    p.setP(productArrayList.get(i).getMainPic().getP());
                    p.setW(productArrayList.get(i).getMainPic().getW());
                    p.setH(productArrayList.get(i).getMainPic().getH());
                    p.setPid(productArrayList.get(i).getId());
                    p.setProduct(true);
                    p.setProductUrl(productArrayList.get(i).getUrl());
                    productSize++;
                    pictures.add(p);
                }
                // Replaces the linked products completely, so products deselected in the chooser
                // drop out, and an empty result clears the label.
                mProductList.clear();
                mProductList.addAll(pictures);
                if (productSize > 0) {
                    mTvAddProduct.setText(String.format("已添加%d个产品", productSize));
                } else {
                    mTvAddProduct.setText("");
                }
            } else if (requestCode == REQUEST_CODE_VIDEO) {
                List<LocalMedia> result = PictureSelector.obtainMultipleResult(data);
                // Takes only the first video in the result, reads its dimensions, and passes its
                // path, the temp target path and those dimensions to the presenter for compression
                // and upload.
                for (LocalMedia media : result) {
                    if (PictureMimeType.isVideo(media.getPictureType())) {
                        int[] videoDimensionsByPath = VideoUtils.getVideoDimensionsByPath(mContext, media.getPath());
                        mPresenter.compressAndUploadVideo(mContext, media.getPath(), mTempVideoPath, videoDimensionsByPath);
                        break;
                    }
                }
            }
        }
    }
}
