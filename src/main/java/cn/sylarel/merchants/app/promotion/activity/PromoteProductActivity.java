/*
 * Lets a merchant compose a product or stock promotion and publish it. A promotion is a
 * description, one or more categories and a limited number of pictures. The launch extras pick the
 * promotion type and may preload a product picture. The presenter then fetches that type's
 * settings, which set the word limit, the picture limit and the default categories. When an id was
 * passed, it also fetches an existing product whose description, category and pictures fill the
 * form. Pictures come from the gallery or a product picker and categories from a chooser, all
 * returning through onActivityResult. Publishing validates the form, sends it through the
 * presenter and opens the share screen on success.
 */
package cn.sylarel.merchants.app.promotion.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sylarel.android.picture.PictureSelector;
import cn.sylarel.android.picture.config.PictureMimeType;
import cn.sylarel.android.picture.entity.LocalMedia;
import cn.sylarel.android.utils.ToastUtils;
import cn.sylarel.merchants.app.promotion.R;
import cn.sylarel.merchants.app.promotion.model.event.ReloadWebEvent;
import cn.sylarel.merchants.app.promotion.model.event.ShareCloseEvent;
import cn.sylarel.merchants.app.promotion.model.request.PromotionRequest;
import cn.sylarel.merchants.app.promotion.model.response.AddPromoteError;
import cn.sylarel.merchants.app.promotion.model.response.CategoryResponse;
import cn.sylarel.merchants.app.promotion.model.response.ProductInfoResponse;
import cn.sylarel.merchants.app.promotion.model.response.QualiInfo;
import cn.sylarel.merchants.app.promotion.presenter.PromoteProductContract;
import cn.sylarel.merchants.app.promotion.presenter.PromoteProductPresenter;
import cn.sylarel.merchants.app.promotion.widgets.PickProductPopWin;
import cn.sylarel.merchants.lib.base.BaseActivity;
import cn.sylarel.merchants.lib.base.enums.PromotionType;
import cn.sylarel.merchants.lib.base.model.Picture;
import cn.sylarel.merchants.lib.base.model.ProductImage;
import cn.sylarel.merchants.lib.base.model.response.Product;
import cn.sylarel.merchants.lib.base.model.response.PromotionSetting;
import cn.sylarel.merchants.lib.base.model.response.ShareInfoResult;
import cn.sylarel.merchants.lib.base.utils.Routers;
import cn.sylarel.merchants.lib.base.widgets.ChooseImageLayout;
import cn.sylarel.merchants.lib.base.widgets.MaterialToolBar;
import cn.sylarel.merchants.lib.statistics.AnalyticsManager;

import com.jakewharton.rxbinding.view.RxView;
import com.lzh.nonview.router.Router;
import com.tbruyelle.rxpermissions.RxPermissions;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * Implements the View side of the contract: the presenter calls back into initPromotionSetting,
 * uploadImagesSuccess, publishSuccess, authCheck and ProInfo with the results of the requests made
 * here.
 */
@ModuleAnnotation("app.promotion")
public class PromoteProductActivity extends BaseActivity<PromoteProductPresenter> implements PromoteProductContract.View {

    /**
     * Status codes that checkAuth compares with userStatus; each selects one quota dialog, and any
     * other value, including the initial 0, shows none.
     */
    private static final int OUT_UNAUTH_LIMIT = 2001;
    private static final int IN_UNAUTH_LIMIT = 2002;
    private static final int IN_AUTH_LIMIT = 2003;
    /**
     * Request codes that onActivityResult uses to tell the category chooser, the gallery picker
     * and the product picker apart.
     */
    private static final int REQUEST_CODE_CATEGORY = 1000;
    private static final int REQUEST_CODE_IMAGE = 1001;
    private static final int REQUEST_CODE_PRODUCT = 1002;
    private MaterialToolBar mToolBar;
    private ImageButton mIbPublish;
    private EditText mEtContent;
    private TextView mTvCharTips;
    private RelativeLayout mRlCategoryChoose;
    private TextView mTvCategory;
    private ChooseImageLayout mChooseImageLayout;
    private int userStatus = 0;

    private PromotionSetting mPromotionSetting;
    /**
     * Publishing joins the v values of these categories, so the list must be non-empty for a
     * publish to go through. It is filled from the settings defaults, replaced by a loaded
     * product's category, and reassigned wholesale by the category chooser's result.
     */
    private ArrayList<CategoryResponse> mCurrCategoryList = new ArrayList<>();
    private AddPromoteError mAddPromoteError;
    private PickProductPopWin mPickProductPopWin;
    /**
     * Limit shown in the character counter; 200 applies only until initPromotionSetting supplies
     * the server value.
     */
    private int mMaxWordsNum = 200;
    /**
     * Stays on product unless getExtras matches the stock type code; requests and analytics events
     * are tagged with it.
     */
    private PromotionType mPromotionType = PromotionType.PROMOTION_TYPE_PRODUCT;
    private TextWatcher mTextWatcher;
    /**
     * URL of the first picture at the moment of publishing, later attached to the share data.
     */
    private String mShareImgUrl;
    /**
     * Taken from the "id" extra; when non-empty, initPromotionSetting loads that product to
     * prefill the form.
     */
    private String pid = "";
    /**
     * Product handed in through the "product" extra; its main picture becomes a picture in the
     * layout.
     */
    private Product shareProduct;

    public static void start(Activity activity) {
        Intent intent = new Intent(activity, PromoteProductActivity.class);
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
        mToolBar = (MaterialToolBar) findViewById(R.id.toolbar);
        mIbPublish = (ImageButton) findViewById(R.id.ib_promotion_publish);
        mEtContent = (EditText) findViewById(R.id.et_promotion_content);
        mTvCharTips = (TextView) findViewById(R.id.tv_char_num_tips);
        mRlCategoryChoose = (RelativeLayout) findViewById(R.id.rl_category_choose);
        mTvCategory = (TextView) findViewById(R.id.tv_category);
        mChooseImageLayout = (ChooseImageLayout) findViewById(R.id.choose_img_layout);
        // Built once and reused for every add tap; position 0 opens the product picker and
        // position 1 the gallery.
        mPickProductPopWin = new PickProductPopWin(this);
    }

    @Override
    protected void registerListeners() {
        // throttleFirst passes the first tap and drops further taps for one second, so a double
        // tap cannot send two publish requests.
        RxView.clicks(mIbPublish).throttleFirst(1, TimeUnit.SECONDS)
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        PromotionRequest promotionRequest = new PromotionRequest();
                        String desc = mEtContent.getText().toString();
                        // A description of only spaces counts as empty: "   " trims to "" and is
                        // rejected.
                        if (TextUtils.isEmpty(desc) || desc.trim().isEmpty()) {
                            ToastUtils.showShortToast(PromoteProductActivity.this, "请输入产品描述");
                            return;
                        } else {
                            promotionRequest.setDesc(desc);
                        }
                        // This check reads both the displayed category text and mCurrCategoryList.
                        if (TextUtils.isEmpty(mTvCategory.getText().toString()) || mCurrCategoryList.isEmpty()) {
                            ToastUtils.showShortToast(PromoteProductActivity.this, "请选择所属类目");
                            return;
                        }

                        // Joins category ids and drops the trailing comma, e.g. ids 12 and 34 give
                        // "12,34," then "12,34"; the empty-list check above guarantees at least
                        // one id, so the substring end is never negative.
                        String category = "";
                        for (CategoryResponse categoryResponse : mCurrCategoryList) {
                            category += categoryResponse.getV() + ",";
                        }
                        promotionRequest.setCategory(category.substring(0, category.length() - 1));

                        List<Picture> pics = mChooseImageLayout.getPictures();
                        // A null or empty picture list both block publishing.
                        if (pics == null || pics != null && pics.size() < 1) {
                            ToastUtils.showShortToast(PromoteProductActivity.this, "至少要选择一个产品或图片哦");
                            return;
                        }
                        // Kept for publishSuccess, which puts this image and the current text into
                        // the share data.
                        mShareImgUrl = pics.get(0).getP();
                        promotionRequest.setPics(pics);
                        mPresenter.publishProduct(promotionRequest, mPromotionType);
                    }
                });

        mPickProductPopWin.setOnItemClickListener(new PickProductPopWin.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // 0: pick from products, 1: take or choose photos
                if (position == 0) {
                    // Event names differ by promotion type, so product and stock selections are
                    // counted separately.
                    AnalyticsManager.onEvent(mContext, mPromotionType == PromotionType.PROMOTION_TYPE_PRODUCT
                            ? "b_push_selectproduct" : "b_promotion_selectproduct");
                    // The picker's max is the number of free slots, e.g. a limit of 9 with 3
                    // pictures already chosen gives max=6.
                    Router.create("sylarel://selectProducts?max=" + (mChooseImageLayout.getMaxCount() - mChooseImageLayout.getPicturesCount())).getActivityRoute().requestCode(REQUEST_CODE_PRODUCT).open(PromoteProductActivity.this);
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
                // Runs after every edit, including the setText in ProInfo, e.g. 15 characters with
                // a limit of 200 shows both numbers through the format string.
                mTvCharTips.setText(getString(R.string.promotion_product_char_count_format, s.length(), mMaxWordsNum));
            }
        };
        mEtContent.addTextChangedListener(mTextWatcher);

        mEtContent.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (v.getId() == R.id.et_promotion_content) {
                    // While the finger is down, the parent is told not to intercept, so a
                    // scrolling container does not take the drag and the box can scroll its own
                    // long text. The flag is released on ACTION_UP, and returning false keeps
                    // normal EditText handling.
                    v.getParent().requestDisallowInterceptTouchEvent(true);
                    switch (event.getAction() & MotionEvent.ACTION_MASK) {
                        case MotionEvent.ACTION_UP:
                            v.getParent().requestDisallowInterceptTouchEvent(false);
                            break;
                    }
                }
                return false;
            }
        });

        mRlCategoryChoose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the current settings and selection so the chooser can start from them;
                // the new list comes back under REQUEST_CODE_CATEGORY.
                ChooseCategoryActivity.start(PromoteProductActivity.this, mPromotionSetting, mCurrCategoryList, REQUEST_CODE_CATEGORY);
            }
        });

        mChooseImageLayout.setOnImageClickListener(new ChooseImageLayout.OnImageClickListener() {
            @Override
            public void onPhotoDeleteClick(int position, Picture picture) {
            }

            @Override
            public void onPhotoAddClick() {
                mPickProductPopWin.showAsDropDown(mToolBar);
            }

            @Override
            public void onPhotoPreviewClick(int position, List<Picture> pictures) {
                // Each picture becomes a ProductImage carrying its image URL and its product link,
                // and the preview opens at the tapped position.
                ArrayList<ProductImage> productImages = new ArrayList<>();
                for (Picture picture : pictures) {
                    ProductImage productImage = new ProductImage();
                    productImage.setImage(picture.getP());
                    productImage.setLink(picture.getProductUrl());

                    productImages.add(productImage);
                }
                Routers.openImagePreview(PromoteProductActivity.this, productImages, position);
            }

            @Override
            public void onLongSelectedClick() {
            }
        });
    }

    @Override
    protected void getExtras(Bundle arguments) {
        // Starts from the "type" extra (default "1"); the typeId query parameter of "small-query"
        // overrides it when it parses. A missing typeId makes parseInt throw
        // NumberFormatException, which is swallowed, so the earlier value stays.
        int type = 1;
        try {
            type = Integer.parseInt(arguments.getString("type", "1"));
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        String smallQuery = arguments.getString("small-query");
        if (!TextUtils.isEmpty(smallQuery)) {
            Uri uri = Uri.parse(smallQuery);
            if (null != uri) {
                try {
                    type = Integer.parseInt(uri.getQueryParameter("typeId"));
                } catch (NumberFormatException e) {
                }
            }
        }
        // A code matching neither type keeps the product default and leaves the layout's own title
        // and hint. These lines use views from assignViews, so assignViews must run before
        // getExtras.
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
            pid = arguments.getString("id", "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // A passed product becomes one picture flagged as a product, built from its main
            // picture's URL and size plus its id and link; any exception here is only logged, and
            // the form opens without it.
            shareProduct = arguments.getParcelable("product");
            if (shareProduct != null) {
                List<Picture> pictureList = new ArrayList<>();
                Picture picture = new Picture();
                picture.setP(shareProduct.getMainPic().getP());
                picture.setW(shareProduct.getMainPic().getW());
                picture.setH(shareProduct.getMainPic().getH());
                picture.setPid(shareProduct.getId());
                picture.setProduct(true);
                picture.setProductUrl(shareProduct.getUrl());
                pictureList.add(picture);
                mChooseImageLayout.addPictures(pictureList);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void doAction() {
        // The presenter returns the settings for this type through initPromotionSetting.
        mPresenter.initPromotionByType(mPromotionType);
    }

    @Override
    protected boolean isRegisterEventBus() {
        return true;
    }


    @Override
    public void initPromotionSetting(PromotionSetting setting) {
        mPromotionSetting = setting;
        if (mPromotionSetting != null) {
            // The server limit both caps input through LengthFilter and feeds the counter; the
            // counter is set directly because the watcher fires only on edits.
            mEtContent.setFilters(new InputFilter[]{new InputFilter.LengthFilter(mPromotionSetting.getWordsNum())});
            mMaxWordsNum = mPromotionSetting.getWordsNum();
            mTvCharTips.setText("(0/" + mMaxWordsNum + ")");
            mChooseImageLayout.setMaxCount(mPromotionSetting.getPicNum());
            // Default ids and names are parallel comma lists read at the same index. For example,
            // ids "12,34" with names "Toys,Bags" add two categories, while an empty ids string
            // splits into one empty element, which is skipped.
            String cateIds[] = mPromotionSetting.getSysCateIdLast().split(",");
            String cateName[] = mPromotionSetting.getSysCateNameLast().split(",");
            mTvCategory.setText(mPromotionSetting.getSysCateNameLast());
            for (int i = 0; i < cateIds.length; i++) {
                if (!TextUtils.isEmpty(cateIds[i])) {
                    CategoryResponse categoryResponse = new CategoryResponse();
                    categoryResponse.setV(Integer.parseInt(cateIds[i]));
                    categoryResponse.setN(cateName[i]);
                    categoryResponse.setL(mPromotionSetting.getCateLevel());
                    mCurrCategoryList.add(categoryResponse);
                }
            }
        }
        // Runs only after the settings arrive, because ProInfo writes into mPromotionSetting and
        // reads its category level.
        if (!TextUtils.isEmpty(pid)) {
            mPresenter.getProductInfo(pid);
        }
    }

    @Override
    public void pickImages() {
        RxPermissions rxPermissions = new RxPermissions(this);
        // RxPermissions emits true only when all three permissions are granted; any denial shows
        // the toast instead.
        rxPermissions.request("android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE", "android.permission.CAMERA")
                .subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean aBoolean) {
                        if (aBoolean) {
                            // Allows only the free slots, as for the product picker; the selection
                            // returns under REQUEST_CODE_IMAGE.
                            int num = mChooseImageLayout.getMaxCount() - mChooseImageLayout.getPicturesCount();
                            PictureSelector.create(mActivity)
                                    .openGallery(PictureMimeType.ofImage())
                                    .maxSelectNum(num)
                                    .imageSpanCount(4)
                                    .selectionMode(2)
                                    .minimumCompressSize(100)
                                    .isCamera(true)
                                    .isZoomAnim(true)
                                    .compress(false)
                                    .forResult(REQUEST_CODE_IMAGE);
                        } else {
                            ToastUtils.showShortToast(PromoteProductActivity.this, "未授权，请在手机设置中允许义采宝使用");
                        }
                    }
                });
    }

    @Override
    public void uploadImagesSuccess(List<Picture> pictures) {
        // Receives pictures once the presenter has uploaded the paths sent from onActivityResult.
        mChooseImageLayout.addPictures(pictures);
    }

    @Override
    public void publishSuccess(ShareInfoResult result) {
        // Closing the share screen later triggers onShareCloseEvent.
        result.setContent(mEtContent.getText().toString());
        result.setPic(mShareImgUrl);
        ShareActivity.start(this, result);
    }

    @Override
    public void publishFail() {

    }

    @Override
    public void authCheck(final ShareInfoResult.Redirect redirect) {
        // The message, both button labels and the target URL come from the redirect; the negative
        // button only dismisses, the positive one opens the URL through Routers.
        new AlertDialog.Builder(this).setMessage(redirect.getMsg())
                .setNegativeButton(redirect.getBtn2(), null)
                .setPositiveButton(redirect.getBtn1(), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Routers.open(redirect.getUrl(), PromoteProductActivity.this);
                    }
                }).show();
    }

    @Override
    public void QualiInfo(QualiInfo qualiInfo) {

    }

    @Override
    public void ProInfo(ProductInfoResponse p) {
        // Setting the text also refreshes the counter through the text watcher.
        mEtContent.setText(p.getDesc());
        mTvCategory.setText(p.getCategoryName());
        mPromotionSetting.setSysCateIdLast(p.getCategoryId());
        mPromotionSetting.setSysCateNameLast(p.getCategoryName());
        // Replaces the preset categories with the product's own category. The loop body runs
        // exactly once.
        if (!mCurrCategoryList.isEmpty()) {
            mCurrCategoryList.clear();
        }
        for (int i = 0; i < 1; i++) {
            if (!TextUtils.isEmpty(p.getCategoryId())) {
                CategoryResponse categoryResponse = new CategoryResponse();
                categoryResponse.setV(Integer.parseInt(p.getCategoryId()));
                categoryResponse.setN(p.getCategoryName());
                categoryResponse.setL(mPromotionSetting.getCateLevel());
                mCurrCategoryList.add(categoryResponse);
            }
        }

        List<Picture> pictureList = new ArrayList<>();
        // A returned picture is flagged as a product when it has a pid and as a plain image
        // otherwise, and keeps its link for preview. These pictures are appended to what the
        // layout already holds, such as one from the "product" extra.
        for (int i = 0; i < p.getPics().size(); i++) {
            Picture picture = new Picture();
            picture.setP(p.getPics().get(i).getP());
            picture.setW(p.getPics().get(i).getW());
            picture.setH(p.getPics().get(i).getH());
            picture.setPid(p.getPics().get(i).getPid());
            if (TextUtils.isEmpty(p.getPics().get(i).getPid())) {
                picture.setProduct(false);
            } else {
                picture.setProduct(true);
            }
            picture.setProductUrl(p.getPics().get(i).getUrl());
            pictureList.add(picture);
        }
        mChooseImageLayout.addPictures(pictureList);
    }

    private void checkAuth() {
        // Picks one of three quota dialogs by userStatus.
        if (userStatus == OUT_UNAUTH_LIMIT) {
            new AlertDialog.Builder(PromoteProductActivity.this).setMessage("您还剩余0次发布次数，认证后即可无限发布信息~")
                    .setNegativeButton("取消", null)
                    .setPositiveButton("立即认证", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    }).show();
        } else if (userStatus == IN_UNAUTH_LIMIT) {
            new AlertDialog.Builder(PromoteProductActivity.this).setMessage("您还剩余0次发布次数，认证后再购买服务即可无限发布信息~")
                    .setNegativeButton("取消", null)
                    .setPositiveButton("立即认证", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    }).show();
        } else if (userStatus == IN_AUTH_LIMIT) {
            new AlertDialog.Builder(PromoteProductActivity.this).setMessage("您还剩余0次发布次数，升级服务后即可无限发布信息~")
                    .setNegativeButton("取消", null)
                    .setPositiveButton("立即升级", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    }).show();
        }
    }

    /**
     * Runs on the main thread when the share screen closes. It posts a reload event with 0 for
     * product and 1 for stock, then closes this screen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShareCloseEvent(ShareCloseEvent event) {
        int from = 0;
        if (mPromotionType == PromotionType.PROMOTION_TYPE_PRODUCT) {
            from = 0;
        } else if (mPromotionType == PromotionType.PROMOTION_TYPE_STOCK) {
            from = 1;
        }
        EventBus.getDefault().post(new ReloadWebEvent(from));
        finish();
    }

    @Override
    protected void onDestroy() {
        // Detaches the watcher that registerListeners attached.
        mEtContent.removeTextChangedListener(mTextWatcher);
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Canceled results change nothing.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REQUEST_CODE_CATEGORY) {
                // The chooser's list replaces the selection wholesale, and the label shows the
                // names joined by commas, e.g. "Toys,Bags". An empty list clears the label.
                mCurrCategoryList = intent.getParcelableArrayListExtra("category");
                String selectCat = "";
                if (mCurrCategoryList != null) {
                    for (CategoryResponse categoryResponse : mCurrCategoryList) {
                        selectCat += categoryResponse.getN() + ",";
                    }
                    if (!TextUtils.isEmpty(selectCat)) {
                        mTvCategory.setText(selectCat.substring(0, selectCat.length() - 1));
                    } else {
                        mTvCategory.setText("");
                    }
                }
            } else if (requestCode == REQUEST_CODE_IMAGE) {
                // Only local paths are gathered here; the pictures reach the layout later through
                // uploadImagesSuccess.
                List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(intent);
                List<String> imgs = new ArrayList<>();
                for (LocalMedia media : selectList) {
                    imgs.add(media.getPath());
                }
                mPresenter.uploadImages(imgs, mPromotionType);
            } else if (requestCode == REQUEST_CODE_PRODUCT) {
                // Each selected product becomes one picture flagged as a product, built the same
                // way as the "product" extra in getExtras.
                List<Product> products = intent.getParcelableArrayListExtra("SelectProduct");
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
                mChooseImageLayout.addPictures(pictureList);
            }
        }
    }
}
