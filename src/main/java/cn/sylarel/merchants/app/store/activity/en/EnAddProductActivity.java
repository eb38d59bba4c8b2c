/*
 * Runs a presenter-backed form that adds a product or edits one, holding the form's values in one
 * AddProductRequest. Sub-screens hand values back in two ways: description, media, category search
 * and product types come through onActivityResult, while the price and the category tree come
 * through EventBus subscribers. Saving runs checkRequest, then bundleRequest, then setHtml, and
 * then adds or updates depending on whether the request carries an id. Gallery picks are uploaded
 * by the presenter, which calls back uploadImageSuccess or uploadVideoSuccess, and a video is kept
 * as the first tile and tracked by mHasPickVideo. Status actions on an existing product go through
 * confirm dialogs and end in statusChanged or in a status update in place.
 */
package cn.sylarel.merchants.app.store.activity.en;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.sylarel.android.picture.PictureSelector;
import cn.sylarel.android.picture.config.PictureMimeType;
import cn.sylarel.android.picture.entity.LocalMedia;
import cn.sylarel.lib.base.BaseActivity;
import cn.sylarel.lib.base.manager.PermissionsManager;
import cn.sylarel.lib.base.model.Picture;
import cn.sylarel.lib.base.model.event.RefreshProductEvent;
import cn.sylarel.lib.base.utils.FileUtils;
import cn.sylarel.lib.base.utils.Routers;
import cn.sylarel.lib.base.utils.StringUtils;
import cn.sylarel.lib.base.utils.ToastUtils;
import cn.sylarel.lib.base.utils.bitmap.RefererUtils;
import cn.sylarel.lib.base.widgets.ChooseImageAndVideoLayout;
import cn.sylarel.lib.base.widgets.MaterialToolBar;
import cn.sylarel.merchants.app.store.R;
import cn.sylarel.merchants.app.store.activity.ProductDescActivity;
import cn.sylarel.merchants.app.store.model.ProdType;
import cn.sylarel.merchants.app.store.model.event.CategoryEvent;
import cn.sylarel.merchants.app.store.model.event.ProductChangedEvent;
import cn.sylarel.merchants.app.store.model.event.ProductPriceEvent;
import cn.sylarel.merchants.app.store.model.request.AddProductRequest;
import cn.sylarel.merchants.app.store.model.response.AddProductInit;
import cn.sylarel.merchants.app.store.model.response.CategoryResponse;
import cn.sylarel.merchants.app.store.model.response.GetSysLabelResponse;
import cn.sylarel.merchants.app.store.model.response.ProductType;
import cn.sylarel.merchants.app.store.views.CustomItemDialog;

import com.sylarel.common.widgets.PickPicturePopWin;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Adds a product to the foreign-trade shop, or edits one of its products. With no product id it
 * adds; otherwise status 1 is on sale and 0 is off shelf, as the foreign product list passes it.
 * Form state lives in mRequest, and bundleRequest copies it from the views before each save.
 */
@ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
public class EnAddProductActivity extends BaseActivity<EnAddProductPresenter> implements EnAddProductContract.View {
    /**
     * Intent extra keys written by the two start methods and read in getExtras; with no id present
     * the screen works in add mode.
     */
    private static final String KEY_PRODUCT_ID = "PRODUCT_ID";
    private static final String KEY_STATUS = "STATUS";
    /**
     * Codes that tell results apart in onActivityResult; the price screen has no code because its
     * answer arrives as a ProductPriceEvent.
     */
    private static final int REQUEST_CODE_EDIT_DESC = 0x0002;
    private static final int REQUEST_CODE_IMAGE = 0x0007;
    private static final int REQUEST_CODE_SEARCH_CATEGORY = 0x0008;
    private static final int REQUEST_CODE_CHOOSE_TYPE = 0x0009;

    private MaterialToolBar mToolBar;
    private ChooseImageAndVideoLayout mChooseImageLayout;
    private TextView tvProductPhotos;
    private EditText mTvProductAddName;
    private TextView productAddNameSize;
    private TextView tvProductAddNameTips;
    private TextView tvProductTranslate;
    private View mTrProductAddCategory;
    private TextView mTvProductAddCategory;
    private TextView tvProductSetCategory;
    private View mTrProductType;
    private TextView mTvProductType;
    private View mTrProductAddPrice;
    private TextView mTvProductAddPrice;
    private TextView tvProductAddPriceTips;
    private View mTrProductDescText;
    private TextView mTvProductDescText;
    private TextView mTvProductSave;
    private PickPicturePopWin mPickPicturePopWin;

    /**
     * Set once from the extras; it picks the toolbar title, the back-press dialog and the save
     * button's start state, and it is the id passed to getProduct and to the delete and status
     * actions.
     */
    private String mProductId;
    /**
     * Passed unchanged to getProduct and deleteProduct; showToPrivateSuccess and
     * showToPublicSuccess change the status held in mRequest, not this field.
     */
    private int mStatus;
    /**
     * The form model; showProduct replaces the whole object, so anything written to the old one
     * before loading finished does not carry over.
     */
    private AddProductRequest mRequest;
    /**
     * Stays null until the presenter calls initAddProduct; the category click passes null recent
     * categories in that case.
     */
    private AddProductInit mAddProductInit;
    /**
     * True while the picture list holds a video tile; it limits chooseImage to images.
     */
    private boolean mHasPickVideo = false;
    /**
     * One fixed output path in the public Downloads directory, reused by every video compression
     * and deleted in onDestroy.
     */
    private String mTempVideoPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath()
            + File.separator + "VID_TEMP.mp4";

    /**
     * Add mode: started for a result and with no extras, so mProductId stays empty and the success
     * callbacks' RESULT_OK reaches this caller.
     */
    public static void start(Activity activity, int requestCode) {
        activity.startActivityForResult(new Intent(activity, EnAddProductActivity.class), requestCode);
    }

    /**
     * Edit mode: a plain startActivity, so callers learn of changes from the ProductChangedEvent
     * or RefreshProductEvent posted on success.
     */
    public static void start(Context context, String productId, int status) {
        Intent intent = new Intent(context, EnAddProductActivity.class);
        intent.putExtra(KEY_PRODUCT_ID, productId);
        intent.putExtra(KEY_STATUS, status);
        context.startActivity(intent);
    }

    @Override
    protected EnAddProductPresenter initPresenter() {
        return new EnAddProductPresenter();
    }

    @Override
    protected boolean isRegisterEventBus() {
        // Required for the category and price subscribers below.
        return true;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_en_add_product;
    }

    @Override
    protected void assignViews() {
        mToolBar = findViewById(R.id.tool_bar);
        mChooseImageLayout = findViewById(R.id.cil_product_photos);
        tvProductPhotos = findViewById(R.id.tv_product_photos);
        mTvProductAddName = findViewById(R.id.tv_product_add_name);
        productAddNameSize = findViewById(R.id.product_add_name_size);
        tvProductAddNameTips = findViewById(R.id.tv_product_add_name_tips);
        tvProductTranslate = findViewById(R.id.tv_product_translate);
        mTrProductAddCategory = findViewById(R.id.tr_product_add_category);
        mTvProductAddCategory = findViewById(R.id.tv_product_add_category);
        tvProductSetCategory = findViewById(R.id.tv_product_set_Category);
        mTrProductType = findViewById(R.id.tr_product_add_product_type);
        mTvProductType = findViewById(R.id.tv_product_add_product_type);
        mTrProductAddPrice = findViewById(R.id.tr_product_add_price);
        mTvProductAddPrice = findViewById(R.id.tv_product_add_price);
        tvProductAddPriceTips = findViewById(R.id.tv_product_add_price_tips);
        mTrProductDescText = findViewById(R.id.rl_product_text_desc);
        mTvProductDescText = findViewById(R.id.tv_product_text_desc);
        mTvProductSave = findViewById(R.id.tv_product_save);
        // Created once here and reused by chooseImage, which dismisses it before showing it again.
        mPickPicturePopWin = new PickPicturePopWin(this);
        // showProduct later replaces this request with the loaded one.
        mRequest = new AddProductRequest();
    }

    @Override
    protected void registerListeners() {
        mToolBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // Updates the counter label after each edit; this listener only displays the length and
        // does not cut the text.
        mTvProductAddName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                productAddNameSize.setText(s.length() + "/60");
            }
        });
        tvProductTranslate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The trimmed title is checked and sent, so the translation request carries no
                // surrounding spaces.
                String title = StringUtils.trimString(mTvProductAddName.getText());
                if (TextUtils.isEmpty(title)) {
                    ToastUtils.showShortToast(mContext, getString(R.string.en_add_product_name_empty));
                    return;
                }
                // The presenter reads its arguments as (from, to, text): any language to English.
                mPresenter.translate("auto", "en", title);
            }
        });
        mChooseImageLayout.setOnImageClickListener(new ChooseImageAndVideoLayout.OnImageClickListener() {
            @Override
            public void onPhotoAddClick() {
                hideSoftInputMethod();
                chooseImage();
            }

            @Override
            public void onPhotoDeleteClick(int position, Picture picture) {
                // Removing the video brings back the image-or-video choice in chooseImage.
                if (picture.isVideo()) {
                    mHasPickVideo = false;
                }
            }

            @Override
            public void onPhotoPreviewClick(int position, List<Picture> pictures) {
                // A video tile opens the external player with its address and the referer from
                // RefererUtils; image tiles open the image gallery instead.
                if (pictures.get(position).isVideo()) {
                    PictureSelector.create(mActivity).externalPictureVideo(pictures.get(position).getP(), RefererUtils.getReferer());
                } else {
                    // For tiles [video, A, B], tapping B at position 2 builds [A, B] and opens it
                    // at index 1.
                    List<String> photoUrls = new ArrayList<>();
                    for (Picture picture : pictures) {
                        if (!picture.isVideo()) {
                            photoUrls.add(picture.getP());
                        }
                    }
                    // The preview holds images only, so a video at index 0 shifts the others by one.
                    Routers.openImagePreview(mActivity, photoUrls, pictures.get(0).isVideo() ? position - 1 : position);
                }
            }

            @Override
            public void onLongSelectedClick() {
            }
        });
        mPickPicturePopWin.setOnItemClickListener(new PickPicturePopWin.OnItemClickListener() {
            @Override
            public void onItemClick(int id) {
                // Popup item id 1 opens the gallery for videos; any other id opens it for images.
                pickPictureByMimeType(id == 1 ? PictureMimeType.ofVideo() : PictureMimeType.ofImage());
            }
        });
        mTrProductAddCategory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Offers the recent system categories from the init response when it has arrived;
                // the chosen category returns under REQUEST_CODE_SEARCH_CATEGORY.
                EnSearchCategoryActivity.start(mActivity, mAddProductInit == null ? null : mAddProductInit.getLatestSysCates(), REQUEST_CODE_SEARCH_CATEGORY);
            }
        });
        mTrProductType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The chooser works on ProductType; onActivityResult converts back to ProdType.
                ArrayList<ProductType> productTypes = new ArrayList<>();
                // With no types set, the chooser gets an empty list.
                if (mRequest.getProdTypes() != null) {
                    for (ProdType prodType : mRequest.getProdTypes()) {
                        ProductType productType = new ProductType();
                        productType.setId(prodType.getTypeId());
                        productType.setName(prodType.getTypeName());
                        productTypes.add(productType);
                    }
                }
                EnProductTypeActivity.start(mActivity, productTypes, REQUEST_CODE_CHOOSE_TYPE);
            }
        });
        // The price type goes out as its string form, and onProductPriceSetEvent maps "1" back to
        // 1 and anything else to 0, so the values 0 and 1 survive the round trip.
        mTrProductAddPrice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The price comes back only through onProductPriceSetEvent.
                EnProductPriceActivity.start(mContext, mRequest.getUnitId(), mRequest.getPriceUnit(), mRequest.getPriceGrads(),
                        mRequest.getMinQuantity(), String.valueOf(mRequest.getPriceType()));
            }
        });
        mTrProductDescText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the current description; the edited text returns in the "value" extra
                // under REQUEST_CODE_EDIT_DESC.
                ProductDescActivity.start(mActivity, mRequest.getDesc(), REQUEST_CODE_EDIT_DESC);
            }
        });
        mTvProductSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Save always passes true, so bundleRequest marks the product for the shelf.
                addProduct(true);
            }
        });
    }

    @Override
    protected void getExtras(Bundle extras) {
        // Bundle.getInt gives 0 when no status was passed, as in add mode.
        mProductId = extras.getString(KEY_PRODUCT_ID);
        mStatus = extras.getInt(KEY_STATUS);
        if (!TextUtils.isEmpty(mProductId)) {
            mToolBar.setTitle(R.string.en_add_product_edit_title);
        }
    }

    @Override
    protected void doAction() {
        // Runs in both modes, but initAddProduct applies the proposed category only when there is
        // no product id.
        mPresenter.initAddProduct();
        // New products get the publish button at once; existing ones once showProduct arrives.
        if (TextUtils.isEmpty(mProductId)) {
            mTvProductSave.setText(R.string.en_add_product_publish);
        } else {
            // Hiding it keeps addProduct from running before mRequest holds the loaded product and
            // its id, which would otherwise send an add instead of an update.
            mTvProductSave.setVisibility(View.GONE);
            mPresenter.getProduct(mProductId, mStatus);
        }
    }

    @Override
    protected void onDestroy() {
        // Removes the compressed-video file written to mTempVideoPath.
        FileUtils.deleteFile(mTempVideoPath);
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Existing products ask to discard; new ones offer to save a draft.
        if (!TextUtils.isEmpty(mProductId)) {
            showCancelDialog();
        } else {
            showDraftDialog();
        }
    }

    @Override
    public void initAddProduct(AddProductInit addProductInit) {
        // For edits the category comes from the loaded product in showProduct and is left alone
        // here.
        mAddProductInit = addProductInit;
        // A new product starts in the category the server proposes, if any.
        if (TextUtils.isEmpty(mProductId) && !TextUtils.isEmpty(addProductInit.getSysCateId())) {
            mRequest.setSysCateId(addProductInit.getSysCateId());
            mTvProductAddCategory.setText(addProductInit.getSysCateName());
        }
    }

    /**
     * Fills the form from a loaded product; the video, when there is one, becomes the first tile.
     */
    @Override
    public void showProduct(AddProductRequest request) {
        // The loaded request becomes the form model, so later subscribers and saves write into the
        // server's copy.
        mRequest = request;
        // Storing the id makes addProduct take the update path instead of creating a second product.
        mRequest.setId(mProductId);
        List<Picture> pictures = request.getPic() == null ? new ArrayList<Picture>() : request.getPic();
        if (!TextUtils.isEmpty(request.getVideo())) {
            Picture picture = new Picture();
            picture.setVideo(true);
            picture.setP(request.getVideo());
            pictures.add(0, picture);
            mHasPickVideo = true;
        }
        mChooseImageLayout.replacePictures(pictures);
        // A null name is shown as empty text, so the cursor is placed at position 0.
        String name = request.getName() == null ? "" : request.getName();
        mTvProductAddName.setText(name);
        mTvProductAddName.setSelection(name.length());
        mTvProductAddCategory.setText(request.getSysCateName());
        if (request.getProdTypes() != null && request.getProdTypes().size() > 0) {
            showTypes(request.getProdTypes());
        }
        // The field shows only a negotiable or price-set label, not the price steps themselves.
        mTvProductAddPrice.setText(formatPrice(request.getPriceGrads()));
        // The description is shown only as a filled marker; its text stays in mRequest.
        mTvProductDescText.setText(TextUtils.isEmpty(request.getDesc()) ? "" : getString(R.string.en_add_product_filled));
        // An off-shelf product is put on the shelf again by its save; one on sale keeps its place.
        mTvProductSave.setText(request.getStatus() == 0 ? R.string.en_add_product_put_away : R.string.en_add_product_save_changes);
        mTvProductSave.setVisibility(View.VISIBLE);
    }

    /**
     * Joins type names with commas, for example A, B, C becomes "A,B,C"; an empty list clears the
     * field.
     */
    private void showTypes(List<ProdType> prodTypes) {
        StringBuilder s = new StringBuilder();
        for (ProdType prodType : prodTypes) {
            s.append(s.length() > 0 ? "," : "").append(prodType.getTypeName());
        }
        mTvProductType.setText(s.toString());
    }

    /**
     * Also sets RESULT_OK: the foreign product screen started this one for a result and closes on it.
     */
    @Override
    public void addProductSuccess() {
        // Posts the change event before finishing so lists can refresh; RESULT_OK reaches only a
        // caller that used the for-result start.
        EventBus.getDefault().post(new ProductChangedEvent());
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void addProductFailed(String code) {
        // The subscriber has already shown the server's message.
    }

    @Override
    public void updateProductSuccess() {
        // Same ending as addProductSuccess, for the update path taken when the request has an id.
        EventBus.getDefault().post(new ProductChangedEvent());
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void updateProductFailed(String code) {
        // The subscriber has already shown the server's message.
    }

    @Override
    public void showTranslate(String from, String translation) {
        // The translation replaces the title, and the cursor moves to its end; the source language
        // argument is not used.
        mTvProductAddName.setText(translation);
        mTvProductAddName.setSelection(translation.length());
    }

    @Override
    public void uploadImageSuccess(List<Picture> pictures) {
        mChooseImageLayout.addPictures(pictures);
        // The hint follows the raw tile count here; checkRequest applies the stricter rule that a
        // lone video does not count as an image.
        tvProductPhotos.setVisibility(mChooseImageLayout.getPicturesCount() == 0 ? View.VISIBLE : View.GONE);
    }

    /**
     * Stores the uploaded URL and puts the video tile first, once.
     */
    @Override
    public void uploadVideoSuccess(Picture picture, String url) {
        // The request keeps the server URL and the tile keeps the Picture passed in; bundleRequest
        // sends the field and drops the tile.
        mRequest.setVideo(url);
        // Works on a copy of the tiles and puts it back whole through replacePictures, with the
        // video at index 0.
        List<Picture> pictures = new ArrayList<>(mChooseImageLayout.getPictures());
        if (!mHasPickVideo) {
            pictures.add(0, picture);
            mHasPickVideo = true;
        }
        mChooseImageLayout.replacePictures(pictures);
    }

    @Override
    public boolean getWaterMarkState() {
        // This screen offers no watermark setting.
        return false;
    }

    /**
     * Before any video is in the list, a popup offers image or video; after that only images.
     */
    @Override
    public void chooseImage() {
        if (!mHasPickVideo) {
            // Dismissing first means a popup that is already open is shown again at the toolbar
            // rather than stacked.
            if (mPickPicturePopWin.isShowing()) {
                mPickPicturePopWin.dismiss();
            }
            mPickPicturePopWin.showAsDropDown(mToolBar);
        } else {
            pickPictureByMimeType(PictureMimeType.ofImage());
        }
    }

    private void pickPictureByMimeType(final int mimeType) {
        // The gallery opens only after storage permission is granted; a refusal leaves the form as
        // it was.
        PermissionsManager.getInstance().requestPermissions(mActivity, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                new PermissionsManager.RequestPermissionsCallback() {
                    @Override
                    public void onGrant() {
                        boolean isVideo = mimeType == PictureMimeType.ofVideo();
                        PictureSelector.create(mActivity)
                                .openGallery(mimeType)
                                .maxSelectNum(isVideo ? 1 : mChooseImageLayout.getMaxCount() - mChooseImageLayout.getPicturesCount())
                                .imageSpanCount(4)
                                .selectionMode(2)
                                .minimumCompressSize(100)
                                .isCamera(true)
                                .compress(isVideo)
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
    public void showDraftDialog() {
        // Saving a draft skips checkRequest, so an incomplete form can be kept; bundleRequest and
        // setHtml still run first so the draft has the current name, pictures and a description.
        final CustomItemDialog customItemDialog = CustomItemDialog.getInstance();
        customItemDialog.setListener(new CustomItemDialog.ItemOnClickListener() {
            @Override
            public void saveDraft() {
                customItemDialog.dismiss();
                bundleRequest(true);
                setHtml();
                mPresenter.addOrUpdateProductDraft(mRequest);
            }

            @Override
            public void cancel() {
                // Cancel leaves without saving anything; close only dismisses the dialog and keeps
                // the form open.
                customItemDialog.dismiss();
                finish();
            }

            @Override
            public void close() {
                customItemDialog.dismiss();
            }
        });
        customItemDialog.show(getFragmentManager(), "EnAddProduct");
    }

    @Override
    public void showCancelDialog() {
        // The positive button has no listener, so it only closes the dialog and the user keeps
        // editing; the negative button leaves without saving.
        new AlertDialog.Builder(this)
                .setMessage(R.string.en_add_product_cancel_message)
                .setPositiveButton(R.string.en_add_product_continue, null)
                .setNegativeButton(R.string.en_add_product_discard, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                })
                .show();
    }

    /** A confirm dialog whose positive button runs the action on this product. */
    private void confirm(int message, int button, DialogInterface.OnClickListener action) {
        // The negative button has no listener and only closes the dialog; nothing is sent unless
        // the positive button is pressed.
        new AlertDialog.Builder(this)
                .setMessage(message)
                .setPositiveButton(button, action)
                .setNegativeButton(R.string.en_add_product_close, null)
                .show();
    }

    @Override
    public void showDeleteDialog() {
        // Deletion sends the status given at start, not the one in mRequest.
        confirm(R.string.en_add_product_delete_message, R.string.en_add_product_delete, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                mPresenter.deleteProduct(mProductId, mStatus);
            }
        });
    }

    @Override
    public void showSoldOutDialog() {
        confirm(R.string.en_add_product_sold_out_message, R.string.en_add_product_sold_out, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                mPresenter.soldOutProduct(mProductId);
            }
        });
    }

    @Override
    public void showToPrivateDialog() {
        confirm(R.string.en_add_product_to_private_message, R.string.en_add_product_to_private, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                mPresenter.toPrivate(mProductId);
            }
        });
    }

    @Override
    public void showToPublicDialog() {
        confirm(R.string.en_add_product_to_public_message, R.string.en_add_product_to_public, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                mPresenter.toPublic(mProductId);
            }
        });
    }

    /** A status change that closes the screen and has the lists refreshed. */
    private void statusChanged(int message) {
        // Unlike the add and update callbacks, this posts RefreshProductEvent and sets no result
        // before finishing.
        ToastUtils.showShortToast(this, getString(message));
        EventBus.getDefault().post(new RefreshProductEvent());
        finish();
    }

    @Override
    public void showDeleteSuccess() {
        statusChanged(R.string.en_add_product_deleted);
    }

    @Override
    public void showSoldOutSuccess() {
        statusChanged(R.string.en_add_product_sold_out_done);
    }

    @Override
    public void showPutAwaySuccess() {
        statusChanged(R.string.en_add_product_put_away_done);
    }

    @Override
    public void showToPrivateSuccess() {
        ToastUtils.showShortToast(this, getString(R.string.en_add_product_to_private_done));
        EventBus.getDefault().post(new RefreshProductEvent());
        // The screen stays open; later saves use the new status.
        mRequest.setStatus(2);
    }

    @Override
    public void showToPublicSuccess() {
        ToastUtils.showShortToast(this, getString(R.string.en_add_product_to_public_done));
        EventBus.getDefault().post(new RefreshProductEvent());
        // The value 1 is the on-sale status that callers pass in at start.
        mRequest.setStatus(1);
    }

    @Override
    public void showGuideView() {
        // This screen does not ask for the guide (checkNeedShowGuide is not called).
    }

    /**
     * Uses the deepest level that is set: level 3, else level 2, else level 1.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCategorySelected(CategoryEvent event) {
        // With level 1 and level 2 set and level 3 null, level 2 supplies the id; when all three
        // are null the form is unchanged.
        GetSysLabelResponse category = event.getLevel3() != null ? event.getLevel3()
                : event.getLevel2() != null ? event.getLevel2() : event.getLevel1();
        if (category == null) {
            return;
        }
        tvProductSetCategory.setVisibility(View.GONE);
        // The label comes from the event's own toString, while the id comes from the deepest level
        // that is set.
        mTvProductAddCategory.setText(event.toString());
        mRequest.setSysCateId(String.valueOf(category.getV()));
    }

    /**
     * The price screen's answer: unit, price steps ("count,price:..." , "1,-1" negotiable, or
     * "min-max" with price type 1), weight and minimum order quantity.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onProductPriceSetEvent(ProductPriceEvent event) {
        // Every price field is overwritten from the event, including those the event leaves empty.
        mRequest.setUnitId(event.getUnitId());
        mRequest.setPriceUnit(event.getUnit());
        mRequest.setPriceGrads(event.getPriceSteps());
        mRequest.setUnitWeight(event.getWeight());
        // For example, price type "1" is stored as 1, while "0", null or any other text is stored
        // as 0.
        mRequest.setPriceType("1".equals(event.getPriceType()) ? 1 : 0);
        mRequest.setMinQuantity(event.getMoq());
        mTvProductAddPrice.setText(formatPrice(event.getPriceSteps()));
        tvProductAddPriceTips.setVisibility(View.GONE);
    }

    private String formatPrice(String s) {
        // For example, "1,-1" contains ",-1" and shows the negotiable label, "10,2.5" shows the
        // price-set label, and null or empty shows nothing.
        return TextUtils.isEmpty(s) ? "" : getString(s.contains(",-1") ? R.string.en_add_product_price_negotiable : R.string.en_add_product_price_set);
    }

    private void addProduct(boolean isPublic) {
        // Validation runs first, so a failed check leaves mRequest as it was and sends nothing.
        if (!checkRequest()) {
            return;
        }
        bundleRequest(isPublic);
        setHtml();
        // An empty id means a new product; showProduct stores the id for edits.
        if (TextUtils.isEmpty(mRequest.getId())) {
            mPresenter.addProduct(mRequest);
        } else {
            mPresenter.updateProduct(mRequest);
        }
    }

    /**
     * Builds a default description from the title and pictures when none was entered.
     */
    private void setHtml() {
        // Runs after bundleRequest because it reads the trimmed name and the image-only list set
        // there; once it is stored, the description is no longer empty, so later saves keep it and
        // do not rebuild it.
        if (TextUtils.isEmpty(mRequest.getDesc())) {
            // For name "Cup" and images a and b, the result is Cup<img src="a"><img src="b"><br>.
            StringBuilder html = new StringBuilder(mRequest.getName());
            if (mRequest.getPic() != null) {
                for (Picture picture : mRequest.getPic()) {
                    html.append("<img src=\"").append(picture.getP()).append("\">");
                }
            }
            mRequest.setDesc(html.append("<br>").toString());
        }
    }

    /**
     * Checks title, pictures, category and price; each failing check shows its hint.
     */
    private boolean checkRequest() {
        // Every check runs even after one fails, so a single tap updates all four hints.
        boolean result = true;
        String name = StringUtils.trimString(mTvProductAddName.getText());
        // For example, "Cup" has 3 characters and gets the too-short hint; an empty or all-space
        // title gets the empty hint.
        if (TextUtils.isEmpty(name) || name.length() < 5) {
            tvProductAddNameTips.setText(TextUtils.isEmpty(name) ? R.string.en_add_product_name_empty : R.string.en_add_product_name_short);
            tvProductAddNameTips.setVisibility(View.VISIBLE);
            result = false;
        } else {
            tvProductAddNameTips.setVisibility(View.GONE);
        }
        // A lone video does not count: at least one image is needed.
        List<Picture> pictures = mChooseImageLayout.getPictures();
        // For example, [] and [video] fail this check, while [video, A] and [A] pass it.
        boolean noImage = pictures.isEmpty() || pictures.size() == 1 && pictures.get(0).isVideo();
        tvProductPhotos.setVisibility(noImage ? View.VISIBLE : View.GONE);
        // A category id of "0" counts as no category.
        boolean noCategory = TextUtils.isEmpty(mRequest.getSysCateId()) || mRequest.getSysCateId().equals("0");
        tvProductSetCategory.setVisibility(noCategory ? View.VISIBLE : View.GONE);
        // Only checks that price steps exist; their content is not checked here.
        boolean noPrice = TextUtils.isEmpty(mRequest.getPriceGrads());
        tvProductAddPriceTips.setVisibility(noPrice ? View.VISIBLE : View.GONE);
        return result && !noImage && !noCategory && !noPrice;
    }

    /**
     * Copies the form into mRequest. The video tile, always first, travels in the video field and
     * the pictures sent hold images only.
     */
    private void bundleRequest(boolean isPublic) {
        mRequest.setName(StringUtils.trimString(mTvProductAddName.getText()));
        // Both callers pass true, from the save button and from the draft dialog.
        mRequest.setOnshelve(isPublic);
        List<Picture> pictures = new ArrayList<>(mChooseImageLayout.getPictures());
        // For tiles [video, A], pic becomes [A] and the video field is kept; for tiles [A], the
        // video field is cleared and pic is [A]; for no tiles, pic is null.
        if (!pictures.isEmpty() && pictures.get(0).isVideo()) {
            pictures.remove(0);
        } else {
            mRequest.setVideo("");
        }
        mRequest.setPic(pictures.isEmpty() ? null : pictures);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or empty result changes nothing, so leaving a sub-screen with back keeps the
        // form as it was.
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        switch (requestCode) {
            case REQUEST_CODE_EDIT_DESC:
                // An empty answer clears the marker and the description, and setHtml then builds
                // the default one at save time.
                String desc = data.getStringExtra("value");
                mTvProductDescText.setText(TextUtils.isEmpty(desc) ? "" : getString(R.string.en_add_product_filled));
                mRequest.setDesc(desc);
                break;
            case REQUEST_CODE_IMAGE:
                // A video is compressed and uploaded on its own; video picks hold one item.
                List<String> paths = new ArrayList<>();
                // The loop stops at the first video and hands it to compression and upload, so
                // that pick sends no images; otherwise all paths go to one uploadImages call.
                for (LocalMedia localMedia : PictureSelector.obtainMultipleResult(data)) {
                    if (PictureMimeType.isVideo(localMedia.getPictureType())) {
                        mPresenter.compressAndUploadVideo(mContext, localMedia.getPath(), mTempVideoPath);
                        return;
                    }
                    paths.add(localMedia.getPath());
                }
                mPresenter.uploadImages(paths);
                break;
            case REQUEST_CODE_SEARCH_CATEGORY:
                // A null category leaves the form unchanged.
                CategoryResponse category = (CategoryResponse) data.getSerializableExtra(EnSearchCategoryActivity.KEY_SEARCH_CATEGORY);
                if (category != null) {
                    mTvProductAddCategory.setText(category.getSysCateName());
                    mRequest.setSysCateId(category.getSysCateId());
                    tvProductSetCategory.setVisibility(View.GONE);
                }
                break;
            case REQUEST_CODE_CHOOSE_TYPE:
                @SuppressWarnings("unchecked")
                ArrayList<ProductType> productTypes = (ArrayList<ProductType>) data.getSerializableExtra(EnProductTypeActivity.KEY_PRODUCT_TYPE_LIST);
                List<ProdType> prodTypes = new ArrayList<>();
                if (productTypes != null) {
                    for (ProductType productType : productTypes) {
                        ProdType prodType = new ProdType();
                        prodType.setTypeId(productType.getId());
                        prodType.setTypeName(productType.getName());
                        prodTypes.add(prodType);
                    }
                }
                mRequest.setProdTypes(prodTypes);
                showTypes(prodTypes);
                break;
            default:
                break;
        }
    }
}
