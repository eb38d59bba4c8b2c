/*
 * Runs the screen for creating a product, editing a saved product, or editing a draft, with an
 * AddProductPresenter doing the loading, uploads and saving. The whole form lives in one
 * AddProductRequest held in mRequest. doAction asks the presenter for init data and, when a
 * product id was passed, for the product itself, which arrives in showProduct and replaces
 * mRequest. Sub-screens report back through onActivityResult or EventBus events, and each handler
 * copies its result into mRequest and refreshes the matching label. Submitting runs checkRequest,
 * then bundleRequest copies the remaining views into mRequest, and the presenter adds, updates,
 * shelves or stores it as a draft.
 */
package cn.sylarel.merchants.app.store.activity;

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
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewStub;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import cn.sylarel.android.picture.PictureSelector;
import cn.sylarel.android.picture.config.PictureMimeType;
import cn.sylarel.android.picture.entity.LocalMedia;
import cn.sylarel.lib.base.BaseActivity;
import cn.sylarel.lib.base.manager.AnalyticsManager;
import cn.sylarel.lib.base.manager.PermissionsManager;
import cn.sylarel.lib.base.model.Picture;
import cn.sylarel.lib.base.model.event.RefreshProductEvent;
import cn.sylarel.lib.base.utils.FileUtils;
import cn.sylarel.lib.base.utils.Routers;
import cn.sylarel.lib.base.utils.StringUtils;
import cn.sylarel.lib.base.utils.ToastUtils;
import cn.sylarel.lib.base.utils.bitmap.RefererUtils;
import cn.sylarel.lib.base.widgets.ChooseImageAndVideoLayout;
import cn.sylarel.lib.base.widgets.LoadingLayout;
import cn.sylarel.lib.base.widgets.MaterialToolBar;
import cn.sylarel.merchants.app.store.R;
import cn.sylarel.merchants.app.store.dialog.DeliveryTimeDialog;
import cn.sylarel.merchants.app.store.dialog.TransportationDialog;
import cn.sylarel.merchants.app.store.model.DetailsInfoDtos;
import cn.sylarel.merchants.app.store.model.ProdType;
import cn.sylarel.merchants.app.store.model.event.CategoryEvent;
import cn.sylarel.merchants.app.store.model.event.ProductChangedEvent;
import cn.sylarel.merchants.app.store.model.event.ProductPriceEvent;
import cn.sylarel.merchants.app.store.model.event.ProductPricesEvent;
import cn.sylarel.merchants.app.store.model.request.AddProductRequest;
import cn.sylarel.merchants.app.store.model.response.AddProductInit;
import cn.sylarel.merchants.app.store.model.response.CategoryResponse;
import cn.sylarel.merchants.app.store.model.response.GetSysLabelResponse;
import cn.sylarel.merchants.app.store.model.response.ProductType;
import cn.sylarel.merchants.app.store.model.response.TransportTemplate;
import cn.sylarel.merchants.app.store.presenter.AddProductContract;
import cn.sylarel.merchants.app.store.presenter.AddProductPresenter;
import cn.sylarel.merchants.app.store.uitls.Utils;
import cn.sylarel.merchants.app.store.views.CustomItemDialog;

import com.jakewharton.rxbinding.view.RxView;
import com.sylarel.common.widgets.PickPicturePopWin;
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
 * Implements the presenter's view contract, so presenter callbacks such as initAddProduct,
 * showProduct, the upload results and the success and failure handlers all land in this class. It
 * is also the click listener for the country and packaging rows through onClick.
 */
@ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
public class AddProductActivity extends BaseActivity<AddProductPresenter> implements AddProductContract.View, View.OnClickListener {
    private MaterialToolBar mToolBar;
    /**
     * Overlay added straight to the window manager by showGuideView rather than to the layout;
     * onDestroy detaches it if it is still attached.
     */
    private View mGuideView;

    /**
     * Title input; its length is mirrored into productAddNameSize as a count out of 60, and
     * checkRequest needs at least five characters after trimming.
     */
    private EditText mTvProductAddName;
    private LinearLayout llTitleAndImage;
    private TableRow trProductImageWatermark;
    private TextView tvProductImageWatermark;
    private View vProductPhotos;
    private TableRow mTrProductAddCategory;
    private TextView mTvProductAddCategory;
    private TextView tvProductSetCategory;
    /**
     * Multi-level specification switch: when ticked, the price row opens the multi-spec price
     * screen, the specifications row is shown, and checkRequest requires spec data.
     */
    private CheckBox tvProductAddMultiLevelSpecificationCheck;
    private TableLayout tlProductAddSpecifications;
    private TextView tvProductAddSpecifications;
    private TextView tvProductAsterisk;
    private TableRow mTrProductType;
    private TextView mTvProductType;
    private EditText mEtProductAddModel;
    private TableRow mTrProductCountry;
    private TextView mTvProductCountry;
    private RadioGroup mRgProductAddType;
    private RadioButton mRbProductAddCustom;
    private RadioButton mRbProductAddStock;
    private TableRow mRlProductNorms;
    private TextView mTvProductPackage;
    private CheckBox mCbProductMain;
    private TableLayout tbWithoutReason;
    private TextView mTvProductMainCount;
    private TextView tvMore;
    private View vWithoutReason;
    private View vProductAddProductType;
    private View vProductTextDesc;
    private View vProductModeSale;
    /**
     * Holds the product pictures and at most one video; a video is always placed at index 0, which
     * preview indexing, checkRequest and bundleRequest rely on.
     */
    private ChooseImageAndVideoLayout mChooseImageLayout;

    private CheckBox cbWithoutReason;
    private TextView tvProductAddNameTips;
    private TextView productAddNameSize;
    private TextView tvProductPhotos;
    private TextView tvTransportationTips;
    private TextView tvDeliveryTimeTips;
    private ScrollView svLayout;

    private View mTrProductAddPrice;
    private View trProductModeSale;
    private TextView tvProductModeSale;
    private TextView mTvProductAddPrice;
    private TextView tvProductAddPriceTips;

    private View mTrProductDescText;
    private TextView mTvProductDescText;

    /**
     * Container for the optional fields, shown or hidden as one group by showCompulsory.
     */
    private LinearLayout ll_non_compulsory;
    private TextView tv_expand;

    /**
     * Shows or hides every optional field together and flips the expand link's text and arrow. Two
     * divider views switch to INVISIBLE rather than GONE, so they keep their space when collapsed.
     * Called from assignViews with isExpand false, so the screen opens collapsed, and again on
     * every tap of the expand link.
     */
    private void showCompulsory(boolean flag) {
        ll_non_compulsory.setVisibility(flag ? View.VISIBLE : View.GONE);
        tvMore.setVisibility(flag ? View.VISIBLE : View.GONE);
        vWithoutReason.setVisibility(flag ? View.VISIBLE : View.INVISIBLE);
        mTrProductType.setVisibility(flag ? View.VISIBLE : View.GONE);
        trProductImageWatermark.setVisibility(flag ? View.VISIBLE : View.GONE);
        trProductModeSale.setVisibility(flag ? View.VISIBLE : View.GONE);
        vProductAddProductType.setVisibility(flag ? View.VISIBLE : View.GONE);
        vProductTextDesc.setVisibility(flag ? View.VISIBLE : View.GONE);
        vProductModeSale.setVisibility(flag ? View.VISIBLE : View.INVISIBLE);
        vProductPhotos.setVisibility(flag ? View.VISIBLE : View.GONE);
        tbWithoutReason.setVisibility(flag ? View.VISIBLE : View.GONE);
        tv_expand.setText(flag ? "收起" : "展开填写更多信息");
        tv_expand.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(flag ? R.drawable.read_arrow_up : R.drawable.read_arrow_down), null);
    }

    private LinearLayout llSyncContainer;
    private TextView tvSync;
    private ImageView ivExplanation;

    private TextView mTvTransportation;

    private TextView mTvDeliveryTime;

    /**
     * Freight choice as checkRequest reads it: an empty fname fails validation, and a unit equal
     * to the weight text makes a product weight mandatory. doAction seeds it with fid -2 and no
     * name; the transport dialog, showProduct and onActivityResult replace or fill it.
     */
    private TransportTemplate transportTemplate;

    /**
     * Intent extra keys written by the start overloads and read back in getExtras.
     */
    private static final String KEY_PRODUCT_ID = "PRODUCT_ID";
    private static final String KEY_STATUS = "STATUS";
    private static final String KEY_PRODUCT_TYPE_LIST = "PRODUCT_TYPE_LIST";
    private static final String KEY_SYNC_STATUS = "SYNC_STATUS";
    /**
     * Empty for a new product. When set, the screen loads that product or draft, uses the edit
     * titles, and back asks to discard instead of offering to save a draft.
     */
    private String mProductId;
    /**
     * Caller-supplied status; -1 marks draft editing, which picks the draft title, the draft
     * action bar and the draft save paths. getExtras assigns it with getInt, which yields 0 when
     * the extra is absent.
     */
    private int mStatus = DEFAULT_STATUS;
    /**
     * True while the picture layout holds a video; chooseImage then skips the image-or-video
     * popup, and uploadVideoSuccess uses it to avoid inserting the video entry twice.
     */
    private boolean mHasPickVideo = false;
    private PickPicturePopWin mPickPicturePopWin;
    /**
     * Output path for the compressed video handed to the presenter; onDestroy deletes the file.
     */
    private String mTempVideoPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath()
            + File.separator + "VID_TEMP.mp4";
    private boolean isExpand = false;
    /**
     * Last watermark state reported by the presenter; shown on the watermark row and returned by
     * getWaterMarkState.
     */
    private boolean existWaterMarker = false;
    /**
     * Chosen delivery-time code; 0 means nothing chosen and fails checkRequest. Codes 10 to 60 map
     * to the labels set in the picker callback and in showProduct.
     */
    private int selectedDeliveryTimeValue = 0;

    /**
     * Opens the screen for a new product with no extras.
     */
    public static void start(Context context) {
        context.startActivity(new Intent(context, AddProductActivity.class));
    }

    /**
     * Opens a new product for a result; updateProductSuccess is the only path in this class that
     * sets RESULT_OK.
     */
    public static void start(Activity activity, int requestCode) {
        activity.startActivityForResult(new Intent(activity, AddProductActivity.class), requestCode);
    }

    /**
     * Opens an existing product for editing without a status, so getExtras reads the status as 0.
     */
    public static void start(Context context, String productId) {
        Intent intent = new Intent(context, AddProductActivity.class);
        intent.putExtra(KEY_PRODUCT_ID, productId);
        context.startActivity(intent);
    }

    /**
     * Opens a product with a caller-supplied status; -1 selects draft editing.
     */
    public static void start(Context context, String productId, int status) {
        Intent intent = new Intent(context, AddProductActivity.class);
        intent.putExtra(KEY_PRODUCT_ID, productId);
        intent.putExtra(KEY_STATUS, status);
        context.startActivity(intent);
    }

    /**
     * Also passes a sync status; getExtras hides the foreign-sync row only when it is 1.
     */
    public static void start(Context context, String productId, int status, int syncStatus) {
        Intent intent = new Intent(context, AddProductActivity.class);
        intent.putExtra(KEY_PRODUCT_ID, productId);
        intent.putExtra(KEY_STATUS, status);
        intent.putExtra(KEY_SYNC_STATUS, syncStatus);
        context.startActivity(intent);
    }

    /**
     * Opens a new product with product types already chosen; getExtras puts the list in the
     * request and shows the first type's name.
     */
    public static void start(Context context, ArrayList<ProdType> productTypeList) {
        Intent intent = new Intent(context, AddProductActivity.class);
        intent.putExtra(KEY_PRODUCT_TYPE_LIST, productTypeList);
        context.startActivity(intent);
    }

    /**
     * Initial mStatus before extras are read.
     */
    private static final int DEFAULT_STATUS = -999;
    static final int REQUEST_CODE_SELECT_TEMPLATE = 0x0001;
    /**
     * Request codes handed to sub-screens and matched in onActivityResult.
     */
    private static final int REQUEST_CODE_EDIT_NAME = 0x0001;
    private static final int REQUEST_CODE_EDIT_DESC = 0x0002;
    private static final int REQUEST_CODE_PACKAGE = 0x0003;
    private static final int REQUEST_CODE_MEASURE = 0x0004;
    private static final int REQUEST_CODE_LABELS = 0x0005;
    private static final int REQUEST_CODE_PICTURES = 0x0006;
    private static final int REQUEST_CODE_IMAGE = 0x0007;
    private static final int REQUEST_CODE_SEARCH_CATEGORY = 0x0008;
    private static final int REQUEST_CODE_CHOOSE_TYPE = 0x0009;
    private static final int REQUEST_CODE_CHOOSE_TRANSPORTATION = 0x000A;
    private static final int REQUEST_CODE_COUNTRY = 0x000B;
    private static final int REQUEST_CODE_PRODUCT_SPECIFICATIONS = 0x000C;
    private static final int REQUEST_CODE_PRODUCT_PRICES = 0x000D;
    private static final int REQUEST_CODE_MODE_OG_SALE = 0x000E;
    private static final int REQUEST_CODE_WATERMARK_SETTINGS = 0x000F;

    @Override
    protected AddProductPresenter initPresenter() {
        return new AddProductPresenter();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_add_product;
    }

    /**
     * Finds the views and creates the empty request, so mRequest exists before any listener or
     * presenter callback uses it. Custom sourcing is checked as the default and the form starts
     * collapsed. The transport and expand links get their click handlers here instead of in
     * registerListeners.
     */
    @Override
    protected void assignViews() {
        mToolBar = findViewById(R.id.tool_bar);
        mTvProductAddName = findViewById(R.id.tv_product_add_name);
        llTitleAndImage = findViewById(R.id.ll_title_and_image);
        trProductImageWatermark = findViewById(R.id.tr_product_image_watermark);
        tvProductImageWatermark = findViewById(R.id.tv_product_image_watermark);
        vProductPhotos = findViewById(R.id.v_product_photos);
        mTrProductAddCategory = findViewById(R.id.tr_product_add_category);
        mTvProductAddCategory = findViewById(R.id.tv_product_add_category);
        tvProductSetCategory = findViewById(R.id.tv_product_set_Category);
        tvProductAddMultiLevelSpecificationCheck = findViewById(R.id.tv_product_add_multi_level_specification_check);
        tlProductAddSpecifications = findViewById(R.id.tl_product_add_specifications);
        tvProductAddSpecifications = findViewById(R.id.tv_product_add_specifications);
        tvProductAsterisk = findViewById(R.id.tv_product_asterisk);
        mTrProductType = findViewById(R.id.tr_product_add_product_type);
        mTvProductType = findViewById(R.id.tv_product_add_product_type);
        mEtProductAddModel = findViewById(R.id.et_product_add_model);
        mTrProductCountry = findViewById(R.id.tr_product_country);
        mTvProductCountry = findViewById(R.id.tv_product_country);
        mRgProductAddType = findViewById(R.id.rg_product_add_type);
        mRbProductAddCustom = findViewById(R.id.rb_product_add_custom);
        mRbProductAddStock = findViewById(R.id.rb_product_add_stock);
        mRlProductNorms = findViewById(R.id.rl_product_norms);
        mTvProductPackage = findViewById(R.id.tv_product_package);
        mCbProductMain = findViewById(R.id.cb_product_main);
        tbWithoutReason = findViewById(R.id.tb_without_reason);
        mTvProductMainCount = findViewById(R.id.tv_product_main_count);
        tvMore = findViewById(R.id.tv_more);
        vWithoutReason = findViewById(R.id.v_without_reason);
        vProductAddProductType = findViewById(R.id.v_product_add_product_type);
        vProductTextDesc = findViewById(R.id.v_product_text_desc);
        vProductModeSale = findViewById(R.id.v_product_mode_sale);
        mChooseImageLayout = findViewById(R.id.cil_product_photos);

        // A fresh request for a new product; showProduct replaces it with the loaded product when
        // editing.
        mRequest = new AddProductRequest();
        mRgProductAddType.check(R.id.rb_product_add_custom);
        // Four action-bar stubs, each inflated at most once: the add bar by doAction for a new
        // product, the other three by showProduct according to draft mode or status.
        mVsProductAdd = findViewById(R.id.vs_product_add);
        mVsProductUpdate = findViewById(R.id.vs_product_update);
        mVsProductPutAway = findViewById(R.id.vs_product_putway);
        mVsProductDraft = findViewById(R.id.vs_product_draft);

        mLoadingLayout = findViewById(R.id.layout_loading);
        mPickPicturePopWin = new PickPicturePopWin(this);
        mTrProductAddPrice = findViewById(R.id.tr_product_add_price);
        mTvProductAddPrice = findViewById(R.id.tv_product_add_price);
        tvProductAddPriceTips = findViewById(R.id.tv_product_add_price_tips);
        trProductModeSale = findViewById(R.id.tr_product_mode_sale);
        tvProductModeSale = findViewById(R.id.tv_product_mode_sale);
        mTrProductDescText = findViewById(R.id.rl_product_text_desc);
        mTvProductDescText = findViewById(R.id.tv_product_text_desc);
        ll_non_compulsory = findViewById(R.id.ll_non_compulsory);
        tv_expand = findViewById(R.id.tv_expand);
        tvSync = findViewById(R.id.tv_sync);
        llSyncContainer = findViewById(R.id.ll_sync_container);
        ivExplanation = findViewById(R.id.iv_explanation);
        // isExpand is still false here, so the optional fields start hidden.
        showCompulsory(isExpand);
        mTvTransportation = findViewById(R.id.tv_transportation);
        mTvTransportation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsManager.onEvent(mContext, "b_product_express");
                TransportationDialog dialog = TransportationDialog.newInstance();
                // The dialog receives the current template and the request's unit weight so it can
                // show the existing choice.
                dialog.setTransportTemplate(transportTemplate, mRequest.getUnitWeight());
                dialog.setmOnItemClickListener(new TransportationDialog.OnItemClickListener() {
                    @Override
                    public void onItemClick(int fid, String fname, String unit) {
                        tvTransportationTips.setVisibility(View.GONE);
                        mTvTransportation.setTextColor(mActivity.getResources().getColor(R.color.color_222222));
                        mTvTransportation.setText(fname);
                        mRequest.setFreightId(fid);
                        transportTemplate.setFid(fid);
                        transportTemplate.setFname(fname);
                        transportTemplate.setUnit(unit);
                    }
                });
                dialog.show(getSupportFragmentManager(), "transportation");
            }
        });
        findViewById(R.id.tv_expand).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsManager.onEvent(mContext, "b_product_moreinfo");
                // Each tap toggles the optional section between shown and hidden.
                isExpand = !isExpand;
                showCompulsory(isExpand);
            }
        });
        mTvDeliveryTime = findViewById(R.id.tv_delivery_time);
        cbWithoutReason = findViewById(R.id.cb_without_reason);
        tvProductAddNameTips = findViewById(R.id.tv_product_add_name_tips);
        productAddNameSize = findViewById(R.id.product_add_name_size);
        tvProductPhotos = findViewById(R.id.tv_product_photos);
        tvTransportationTips = findViewById(R.id.tv_transportation_tips);
        tvDeliveryTimeTips = findViewById(R.id.tv_delivery_time_tips);
        svLayout = findViewById(R.id.sv_layout);
    }

    /**
     * Wires the remaining inputs. Most row taps go through RxView with a one-second throttleFirst,
     * so a quick double tap opens only one sub-screen or dialog. The toolbar back icon set here
     * offers the draft dialog; getExtras replaces it with the discard dialog when an existing
     * product is edited.
     */
    @Override
    protected void registerListeners() {
        mToolBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDraftDialog();
            }
        });
        mTrProductCountry.setOnClickListener(this);
        mRlProductNorms.setOnClickListener(this);
        mTvProductAddName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Live counter under the title; for example a 12-character title shows 12/60.
                productAddNameSize.setText(s.length() + "/60");
            }
        });
        mCbProductMain.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Status 2 is private and 0 is off shelf; neither may become a main product. A new
                // product's status also reads 0, so the off-shelf check needs a saved product.
                if (isChecked && mRequest.getStatus() == 2) {
                    ToastUtils.showShortToast(AddProductActivity.this, "私密产品无法设置为主营产品");
                    uncheck(buttonView);
                    return;
                }
                if (isChecked && mRequest.getStatus() == 0 && !TextUtils.isEmpty(mProductId)) {
                    ToastUtils.showShortToast(AddProductActivity.this, "下架产品无法设置为主营产品");
                    uncheck(buttonView);
                    return;
                }
                // A product saved as main already holds its slot, so it may be ticked again.
                if (mAddProductInit != null && mAddProductInit.getTimesLeft() <= 0 && isChecked && !mRequest.isMainSell()) {
                    ToastUtils.showShortToast(AddProductActivity.this, "只能设置" + mAddProductInit.getTotalTimes() + "个主营产品，请取消其他主营产品，再进行设置~");
                    uncheck(buttonView);
                    return;
                }
                // Keeps the local count of main-product slots in step with the box: ticking spends
                // one slot, unticking returns one. Example: with 2 left, ticking leaves 1 and
                // unticking brings it back to 2. Rejected ticks return earlier through uncheck,
                // which detaches this listener, so they never reach this step.
                if (mAddProductInit != null) {
                    if (isChecked) {
                        mAddProductInit.setTimesLeft(mAddProductInit.getTimesLeft() - 1);
                    } else {
                        mAddProductInit.setTimesLeft(mAddProductInit.getTimesLeft() + 1);
                    }
                }
                mCbProductMain.setChecked(mCbProductMain.isChecked());
            }

            /**
             * Unticks the box without running this listener for that change.
             */
            private void uncheck(CompoundButton buttonView) {
                buttonView.setOnCheckedChangeListener(null);
                buttonView.setChecked(false);
                buttonView.setOnCheckedChangeListener(this);
            }
        });

        // Opens the delivery-time picker with the current code preselected. The chosen code goes
        // into both selectedDeliveryTimeValue and the request; codes 10 to 60 get their labels,
        // and any other code shows the prompt text.
        RxView.clicks(mTvDeliveryTime)
                .throttleFirst(1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        DeliveryTimeDialog deliveryTimeDialog = DeliveryTimeDialog.newInstance(selectedDeliveryTimeValue);
                        deliveryTimeDialog.setmOnItemClickListener(new DeliveryTimeDialog.OnItemClickListener() {
                            @Override
                            public void onItemClick(int value) {
                                selectedDeliveryTimeValue = value;
                                tvDeliveryTimeTips.setVisibility(View.GONE);
                                mTvDeliveryTime.setTextColor(mActivity.getResources().getColor(R.color.color_222222));
                                switch (selectedDeliveryTimeValue) {
                                    case 10:
                                        mTvDeliveryTime.setText("24小时");
                                        break;
                                    case 20:
                                        mTvDeliveryTime.setText("48小时");
                                        break;
                                    case 30:
                                        mTvDeliveryTime.setText("72小时");
                                        break;
                                    case 40:
                                        mTvDeliveryTime.setText("7天");
                                        break;
                                    case 50:
                                        mTvDeliveryTime.setText("15天");
                                        break;
                                    case 60:
                                        mTvDeliveryTime.setText(mActivity.getResources().getString(R.string.ship_according_to_the_agreed_time));
                                        break;
                                    default:
                                        mTvDeliveryTime.setText(mActivity.getResources().getString(R.string.please_select_the_delivery_time_limit));
                                        break;
                                }
                                mRequest.setDeliveryTime(selectedDeliveryTimeValue);
                            }
                        });
                        deliveryTimeDialog.show(getSupportFragmentManager(), "delivery_time");
                    }
                });
        // Ticked writes 1 into the request's refund flag, unticked writes 0; showProduct sets the
        // box from the same value.
        cbWithoutReason.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    mRequest.setGroundlessRefund(1);
                } else {
                    mRequest.setGroundlessRefund(0);
                }
            }
        });
        mChooseImageLayout.setOnImageClickListener(new ChooseImageAndVideoLayout.OnImageClickListener() {
            @Override
            public void onPhotoAddClick() {
                // Hides the soft keyboard before opening the picker so it does not cover the
                // popup.
                InputMethodManager manager = ((InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE));
                manager.hideSoftInputFromWindow(mChooseImageLayout.getWindowToken(), 0);
                chooseImage();

            }

            @Override
            public void onPhotoDeleteClick(int position, Picture picture) {
                if (picture.isVideo()) {
                    mHasPickVideo = false;
                }
                if (mChooseImageLayout.getPictures().size() == 0) {
                    tvProductPhotos.setVisibility(View.VISIBLE);
                } else {
                    tvProductPhotos.setVisibility(View.GONE);
                }
            }

            @Override
            public void onPhotoPreviewClick(int position, List<Picture> pictures) {
                if (pictures.get(position).isVideo()) {
                    PictureSelector.create(mActivity)
                            .externalPictureVideo(pictures.get(position).getP(), RefererUtils.getReferer());
                } else {
                    List<String> photoUrls = new ArrayList<>();
                    for (Picture picture : pictures) {
                        if (!picture.isVideo()) {
                            photoUrls.add(picture.getP());
                        }
                    }
                    Routers.openImagePreview(AddProductActivity.this, photoUrls, pictures.get(0).isVideo() ? position - 1 : position);
                }
            }

            @Override
            public void onLongSelectedClick() {
            }
        });
        // The checkbox only controls whether the specifications row is visible; the request's spec
        // flag is read from it later in bundleRequest.
        tvProductAddMultiLevelSpecificationCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    tlProductAddSpecifications.setVisibility(View.VISIBLE);
                } else {
                    tlProductAddSpecifications.setVisibility(View.GONE);
                }
            }
        });

        // Starts the specifications screen with the price fields and copies of the spec lists,
        // empty when unset; its result returns under REQUEST_CODE_PRODUCT_SPECIFICATIONS.
        RxView.clicks(tlProductAddSpecifications)
                .throttleFirst(1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        ArrayList categoryInfo = new ArrayList<>();
                        ArrayList<DetailsInfoDtos> detailsInfoDtos = new ArrayList<>();
                        if (mRequest.getCategoryInfo() != null && mRequest.getCategoryInfo().size() > 0) {
                            categoryInfo.addAll(mRequest.getCategoryInfo());
                        }
                        if (mRequest.getCategoryDetailsInfo() != null && mRequest.getCategoryDetailsInfo().size() > 0) {
                            detailsInfoDtos.addAll(mRequest.getCategoryDetailsInfo());
                        }
                        ProductSpecificationsActivity.start(mActivity, mRequest.getUnitId(), mRequest.getPriceUnit(), mRequest.getPriceGrads(), mRequest.getUnitWeight(), mRequest.getPriceType(), mRequest.getMinQuantityBySpec(), categoryInfo, detailsInfoDtos, REQUEST_CODE_PRODUCT_SPECIFICATIONS);
                    }
                });
        // The watermark result is not read from the intent; onActivityResult just asks the
        // presenter for the current state again.
        RxView.clicks(trProductImageWatermark)
                .throttleFirst(1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        WatermarkSettingsActivity.start(mActivity, REQUEST_CODE_WATERMARK_SETTINGS);
                    }
                });
        // Offers the init data's recent categories once initAddProduct has run, otherwise null;
        // the result returns under REQUEST_CODE_SEARCH_CATEGORY.
        RxView.clicks(mTrProductAddCategory)
                .throttleFirst(1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        SearchCategoryActivity.start(mActivity, mAddProductInit == null ? null : mAddProductInit.getLatestSysCates(), REQUEST_CODE_SEARCH_CATEGORY);
                    }
                });
        RxView.clicks(mTrProductType)
                .throttleFirst(1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        // Converts the request's ProdType entries into ProductType items for the
                        // picker; the choice comes back under REQUEST_CODE_CHOOSE_TYPE and is
                        // converted back there.
                        ArrayList<ProductType> productTypes = new ArrayList<>();
                        if (mRequest.getProdTypes() != null && mRequest.getProdTypes().size() > 0) {
                            for (ProdType prodType : mRequest.getProdTypes()) {
                                ProductType productType = new ProductType();
                                productType.setId(prodType.getTypeId());
                                productType.setName(prodType.getTypeName());
                                productTypes.add(productType);
                            }
                        }
                        ProductTypeActivity.start(mActivity, productTypes, REQUEST_CODE_CHOOSE_TYPE);
                    }
                });
        mPickPicturePopWin.setOnItemClickListener(new PickPicturePopWin.OnItemClickListener() {
            @Override
            public void onItemClick(int id) {
                // Popup item 0 picks images and item 1 picks a video; other ids do nothing.
                if (id == 0) {
                    pickPictureByMimeType(PictureMimeType.ofImage());
                } else if (id == 1) {
                    pickPictureByMimeType(PictureMimeType.ofVideo());
                }
            }
        });
        mTrProductAddPrice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With multi-level specs on, pricing goes to the multi-spec screen, which reports
                // through ProductPricesEvent; otherwise the single-price screen reports through
                // ProductPriceEvent. Both are started without a request code, so their results
                // arrive only through the EventBus handlers below.
                if (tvProductAddMultiLevelSpecificationCheck.isChecked()) {
                    AnalyticsManager.onEvent(mContext, "b_product_pricerange,");
                    ArrayList categoryInfo = new ArrayList<>();
                    ArrayList<DetailsInfoDtos> detailsInfoDtos = new ArrayList<>();
                    if (mRequest.getCategoryInfo() != null && mRequest.getCategoryInfo().size() > 0) {
                        categoryInfo.addAll(mRequest.getCategoryInfo());
                    }
                    if (mRequest.getCategoryDetailsInfo() != null && mRequest.getCategoryDetailsInfo().size() > 0) {
                        detailsInfoDtos.addAll(mRequest.getCategoryDetailsInfo());
                    }
                    ProductPricesActivity.start(mContext, mRequest.getUnitId(), mRequest.getPriceUnit(), mRequest.getPriceGrads()
                            , mRequest.getUnitWeight(), mRequest.getPriceType(), mRequest.getMinQuantityBySpec(), categoryInfo, detailsInfoDtos);
                } else {
                    AnalyticsManager.onEvent(mContext, "b_product_pricerange,");
                    ProductPriceActivity.start(mContext, mRequest.getUnitId(), mRequest.getPriceUnit(), mRequest.getPriceGrads(), mRequest.getUnitWeight());
                }

            }
        });
        trProductModeSale.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the current sale type and batch number; the result returns under
                // REQUEST_CODE_MODE_OG_SALE.
                ModeOfSaleActivity.start(mActivity, REQUEST_CODE_MODE_OG_SALE, mRequest.getSaleType(), mRequest.getBatchNum());
            }
        });
        mTrProductDescText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the current description; the edited text returns under
                // REQUEST_CODE_EDIT_DESC.
                ProductDescActivity.start(mActivity, mRequest.getDesc(), REQUEST_CODE_EDIT_DESC);
            }
        });
        RxView.clicks(tvSync)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        // When the init data's canSynForeign is "0", shows a prompt that opens the
                        // init's VIP link instead of toggling. Otherwise each tap flips the
                        // selected state and writes "1" or "0" into the request.
                        if (mAddProductInit != null && StringUtils.equals("0", mAddProductInit.getCanSynForeign())) {
                            new AlertDialog.Builder(AddProductActivity.this.mContext)
                                    .setMessage("请先开通产业带会员，开通后即可将产品同步至外贸平台，多渠道获取订单")
                                    .setNegativeButton("稍后", null)
                                    .setPositiveButton("去开通", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            Routers.open(mAddProductInit.getVipLink(), mContext);
                                        }
                                    }).show();
                            return;
                        }
                        tvSync.setSelected(!tvSync.isSelected());
                        mRequest.setSynForeign(tvSync.isSelected() ? "1" : "0");
                    }
                });
        RxView.clicks(ivExplanation)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        // Explains the foreign-sync option in a plain dialog; it changes no state.
                        new AlertDialog.Builder(AddProductActivity.this.mContext)
                                .setTitle("同步至YiwuTrade国际站")
                                .setMessage("勾选后，即可将当前产品同步发布到外贸平台YiwuTrade,系统会自动进行翻译。")
                                .setPositiveButton("确定", null).show();
                    }
                });
    }

    /**
     * Reads the product id, status, preset product types and sync status from the launch extras.
     */
    @Override
    protected void getExtras(Bundle extras) {
        mProductId = extras.getString(KEY_PRODUCT_ID);
        mStatus = extras.getInt(KEY_STATUS);
        // An "id" extra, when present, overrides the PRODUCT_ID extra.
        if (extras.containsKey("id")) {
            mProductId = extras.getString("id");
        }
        // With an id, the title reflects draft or product editing and the back icon switches to
        // the discard dialog.
        if (!TextUtils.isEmpty(mProductId)) {

            if (mStatus == -1) {
                mToolBar.setTitle(R.string.draft_edit_title);
            } else {
                mToolBar.setTitle(R.string.product_edit_title);
            }
            mToolBar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showCancelDialog();
                }
            });
        }
        if (extras.containsKey(KEY_PRODUCT_TYPE_LIST)) {
            // The list is stored as given, even when empty; the label is only set when it has at
            // least one entry.
            List<ProdType> prodTypes = (ArrayList<ProdType>) extras.getSerializable(KEY_PRODUCT_TYPE_LIST);
            mRequest.setProdTypes(prodTypes);
            if (prodTypes != null && prodTypes.size() > 0) {
                mTvProductType.setText(prodTypes.get(0).getTypeName());
            }
        }
        // Sync status defaults to 0, which shows the sync row; only 1 hides it.
        int syncStatus = extras.getInt(KEY_SYNC_STATUS, 0);
        if (syncStatus == 1) {
            llSyncContainer.setVisibility(View.GONE);
        } else {
            llSyncContainer.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Seeds the freight template with fid -2 and asks the presenter for init data, watermark state
     * and whether to show the guide. A new product shows content at once and inflates the add bar,
     * whose tap runs addProduct(true); an existing product shows the loading view until
     * showProduct arrives.
     */
    @Override
    protected void doAction() {
        transportTemplate = new TransportTemplate();
        transportTemplate.setFid(-2);
        // The sync row shows for a new product or for status 1 and hides otherwise.
        if (TextUtils.isEmpty(mProductId) || mStatus == 1) {
            llSyncContainer.setVisibility(View.VISIBLE);
        } else {
            llSyncContainer.setVisibility(View.GONE);
        }
        mPresenter.initAddProduct();
        mPresenter.queryIsExistWaterMark();
        if (TextUtils.isEmpty(mProductId)) {
            mLoadingLayout.showContent();
            mVsProductAdd.inflate();
            mLLProductAddPublic = findViewById(R.id.ll_product_add_public);
            mLLProductAddPublic.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AnalyticsManager.onEvent(AddProductActivity.this, "b_PMaddpublicity");
                    addProduct(true);
                }
            });
        } else {
            mLoadingLayout.showLoading();
            mPresenter.getProduct(mProductId, mStatus);
        }
        mPresenter.checkNeedShowGuide(mContext);
    }

    /**
     * Handles taps on the country and packaging rows registered in registerListeners; results
     * return under REQUEST_CODE_COUNTRY and REQUEST_CODE_PACKAGE.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tr_product_country) {
            SelectProductCountryActivity.start(this, mRequest.getMarketableCountry(), REQUEST_CODE_COUNTRY);
        } else if (id == R.id.rl_product_norms) {
            SelectSizeActivity.start(this, mRequest.getPackageV(), mRequest.getPackageM(), mRequest.getPackageC(), mRequest.getPackageCUnit(), REQUEST_CODE_PACKAGE);
        } else if (id == R.id.cb_product_main) {
            if (mRequest.getStatus() == 2) {
                ToastUtils.showShortToast(AddProductActivity.this, "私密产品无法设置为主营产品");
                return;
            }
            if (mRequest.getStatus() == 0) {
                ToastUtils.showShortToast(AddProductActivity.this, "下架产品无法设置为主营产品");
                return;
            }
            if (mAddProductInit != null && mAddProductInit.getTimesLeft() <= 0 && !mCbProductMain.isChecked()) {
                ToastUtils.showShortToast(AddProductActivity.this, "只能设置" + mAddProductInit.getTotalTimes() + "个主营产品，请取消其他主营产品，再进行设置~");
                mCbProductMain.setChecked(false);
                return;
            }
            if (mAddProductInit != null) {
                if (mCbProductMain.isChecked()) {
                    mAddProductInit.setTimesLeft(mAddProductInit.getTimesLeft() + 1);
                } else {
                    mAddProductInit.setTimesLeft(mAddProductInit.getTimesLeft() - 1);
                }
            }

            mCbProductMain.setChecked(!mCbProductMain.isChecked());
        }
    }

    /**
     * Deletes the temporary video file and detaches the guide overlay.
     */
    @Override
    protected void onDestroy() {
        FileUtils.deleteFile(mTempVideoPath);
        // The overlay's own touch handler may already have removed it, so it is detached only when
        // it still has a parent.
        if (mGuideView != null && mGuideView.getParent() != null) {
            getWindowManager().removeViewImmediate(mGuideView);
        }
        super.onDestroy();
    }

    /**
     * Keeps the init data for the quota and sync checks, sets the sync state and sourcing radio
     * from it, and shows how many main-product slots remain. For a new product only, it pre-ticks
     * the main box when slots remain and ifRadioDisplay is set, and copies the default labels and
     * category into the request.
     */
    @Override
    public void initAddProduct(AddProductInit addProductInit) {
        mAddProductInit = addProductInit;
        tvSync.setSelected(StringUtils.equals("1", addProductInit.getSynForeign()));
        mRequest.setSynForeign(addProductInit.getSynForeign());
        if (StringUtils.equals(addProductInit.getSourceType(), "1")) {
            mRgProductAddType.check(R.id.rb_product_add_stock);
        } else {
            mRgProductAddType.check(R.id.rb_product_add_custom);
        }
        mTvProductMainCount.setText(String.format("（还可设置%d件在商铺首页展示）", addProductInit.getTimesLeft()));
        if (TextUtils.isEmpty(mProductId)) {
            if (addProductInit.getTimesLeft() > 0) {
                // Ticking here runs the checkbox listener, which already sees mAddProductInit and
                // spends one slot from the local count; the remaining-count text above was set
                // before that change.
                mCbProductMain.setChecked(addProductInit.isIfRadioDisplay());
            } else {
                mCbProductMain.setChecked(false);
            }
            mRequest.setLabel(Utils.listToString(addProductInit.getLabels()));
            // An empty default category id is not copied, so the request keeps its own.
            if (!TextUtils.isEmpty(addProductInit.getSysCateId())){
                mRequest.setSysCateId(addProductInit.getSysCateId());
            }
            mTvProductAddCategory.setText(addProductInit.getSysCateName());
        }
    }

    @Override
    public void showProduct(AddProductRequest request) {
        mLoadingLayout.showContent();
        mRequest = request;
        // The loaded request gets the product id set, which makes addProduct update instead of
        // add.
        mRequest.setId(mProductId);
        mRequest.setMinQuantity(Utils.formatNumber(request.getMinQuantity()));
        mRequest.setPackageC(Utils.formatNumber(request.getPackageC()));
        mRequest.setPackageM(Utils.formatNumber(request.getPackageM()));
        mRequest.setPackageV(Utils.formatNumber(request.getPackageV()));
        mRequest.setUnitWeight(Utils.formatNumber(request.getUnitWeight()));
        mTvProductAddCategory.setText(request.getSysCateName());
        if (request.getProdTypes() != null && request.getProdTypes().size() > 0) {
            // Joins the type names with commas and drops the trailing one. Example: types A and B
            // build "A,B," and show "A,B".
            String s = "";
            for (ProdType prodType : request.getProdTypes()) {
                s += prodType.getTypeName() + ",";
            }
            mTvProductType.setText(s.substring(0, s.length() - 1));
        }

        if (!TextUtils.isEmpty(request.getVideo())) {
            // The video becomes a picture entry at index 0 of the list from getPic, so the layout
            // keeps the video first and mHasPickVideo is set to match.
            List<Picture> pictures = request.getPic();
            Picture picture = new Picture();
            picture.setVideo(true);
            picture.setP(request.getVideo());
            pictures.add(0, picture);
            mChooseImageLayout.replacePictures(pictures);
            mHasPickVideo = true;
            mRequest.setVideo(request.getVideo());
        } else {
            mChooseImageLayout.replacePictures(request.getPic());
        }
        mTvProductAddName.setText(request.getName());
        // The title counter is set directly here as well as by the text watcher.
        productAddNameSize.setText(request.getName().length() + "/60");
        mTvProductAddName.setSelection(request.getName().length());
        mEtProductAddModel.setText(request.getModel());
        tvProductAddMultiLevelSpecificationCheck.setChecked(request.isCategory());
        String country = request.getMarketableCountry();
        if (!TextUtils.isEmpty(country)) {
            // Country text is cut to its first 10 characters for display; the request keeps the
            // full string.
            mTvProductCountry.setText(country.length() > 10 ? country.substring(0, 10) : country);
        }
        if (mRequest.getSaleType()!=null){
            if (mRequest.getSaleType().equals("0")){
                tvProductModeSale.setText(getResources().getString(R.string.general_sale));
            }else {
                tvProductModeSale.setText(getResources().getString(R.string.bulk_sale));
            }
        }
        if (request.getFreightId() != null) {
            transportTemplate = new TransportTemplate();
            transportTemplate.setFid(mRequest.getFreightId());
            transportTemplate.setFname(request.getFreightName());
            // Freight ids -2, -1 and 0 get fixed resource labels, which also become the template
            // name so checkRequest passes. Other ids show the saved name, or a generic template
            // label when the name is empty.
            switch (request.getFreightId()) {
                case -2:
                    mTvTransportation.setText(getResources().getString(R.string.freight_negotiated));
                    transportTemplate.setFname(getResources().getString(R.string.freight_negotiated));
                    break;
                case -1:
                    mTvTransportation.setText(getResources().getString(R.string.buyer_to_pay));
                    transportTemplate.setFname(getResources().getString(R.string.buyer_to_pay));
                    break;
                case 0:
                    mTvTransportation.setText(getResources().getString(R.string.free_shipping));
                    transportTemplate.setFname(getResources().getString(R.string.free_shipping));
                    break;
                default:
                    if (TextUtils.isEmpty(request.getFreightName())) {
                        mTvTransportation.setText(getResources().getString(R.string.use_transportation_template));
                    } else {
                        mTvTransportation.setText(request.getFreightName());
                    }
                    transportTemplate.setFname(request.getFreightName());
                    break;
            }
        }

        // Source type 1 selects stock and 2 selects custom; any other value leaves the radio as it
        // is.
        if (request.getSourceType() == 1) {
            mRbProductAddStock.setChecked(true);
        } else if (request.getSourceType() == 2) {
            mRbProductAddCustom.setChecked(true);
        }
        if (TextUtils.isEmpty(request.getDesc())) {
            mTvProductDescText.setText("");
        } else {
            mTvProductDescText.setText("已填写");
        }
        // Example: an empty price string shows nothing, one containing -1 shows the negotiable
        // text, and anything else shows the price-set text.
        mTvProductAddPrice.setText(formatPrice(request.getPriceGrads()));
        if (request.getCategoryInfo() != null && request.getCategoryInfo().size() > 0) {
            tvProductAddSpecifications.setText("已设置");
        } else {
            tvProductAddSpecifications.setText("");
        }
        mTvProductPackage.setText(request.getPackageInfo());
        // A private product (status 2) is never shown as main even if flagged main. Changing the
        // box here runs the checkbox listener, so the local slot count shifts when init data is
        // present.
        if (request.getStatus() != 2) {
            if (request.isMainSell()) {
                mCbProductMain.setChecked(true);
            } else {
                mCbProductMain.setChecked(false);
            }
        } else {
            mCbProductMain.setChecked(false);
        }
        selectedDeliveryTimeValue = request.getDeliveryTime();
        mTvDeliveryTime.setTextColor(mActivity.getResources().getColor(R.color.color_222222));
        // Same code-to-label mapping as the delivery picker; an unknown code, including 0, also
        // turns the text grey and shows the prompt.
        switch (selectedDeliveryTimeValue) {
            case 10:
                mTvDeliveryTime.setText("24小时");
                break;
            case 20:
                mTvDeliveryTime.setText("48小时");
                break;
            case 30:
                mTvDeliveryTime.setText("72小时");
                break;
            case 40:
                mTvDeliveryTime.setText("7天");
                break;
            case 50:
                mTvDeliveryTime.setText("15天");
                break;
            case 60:
                mTvDeliveryTime.setText(mActivity.getResources().getString(R.string.ship_according_to_the_agreed_time));
                break;
            default:
                mTvDeliveryTime.setTextColor(mActivity.getResources().getColor(R.color.color_999999));
                mTvDeliveryTime.setText(mActivity.getResources().getString(R.string.please_select_the_delivery_time_limit));
                break;
        }

        // Refund flag 1 ticks the box; any other value leaves it unticked.
        if (request.getGroundlessRefund() == 1) {
            cbWithoutReason.setChecked(true);
        } else {
            cbWithoutReason.setChecked(false);
        }
        if (!TextUtils.isEmpty(mProductId)) {
            // Draft mode shows two buttons: save runs addOrUpdateDraft without validation, and
            // publish runs shelveDraft, which validates first.
            if (mStatus == -1) {
                mVsProductDraft.inflate();
                mLLProductDraftToPublic = findViewById(R.id.ll_product_draft_to_public);
                mLLProductDraftToPreservation = findViewById(R.id.ll_product_draft_to_preservation);
                mLLProductDraftToPreservation.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mStatus == -1) {
                            addOrUpdateDraft();
                        } else {
                            addProduct(true);
                        }
                    }
                });
                mLLProductDraftToPublic.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        shelveDraft(true);
                    }
                });
            } else if (request.getStatus() == 2 || request.getStatus() == 1) {
                mVsProductUpdate.inflate();
                mLLProductChangeStatus = findViewById(R.id.ll_product_update_change);
                mLLProductChangeStatus.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mStatus == -1) {
                            addOrUpdateDraft();
                        } else {
                            addProduct(true);
                        }
                    }
                });
            } else if (request.getStatus() == 0) {
                mVsProductPutAway.inflate();
                mLLProductPutAway = findViewById(R.id.ll_product_putaway);
                mLLProductPutAway.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mStatus == -1) {
                            addOrUpdateDraft();
                        } else {
                            addProduct(true);
                        }
                    }
                });
            }
        }
    }

    @Override
    public void addProductSuccess() {
        EventBus.getDefault().post(new ProductChangedEvent());
        finish();
    }

    @Override
    public void addProductFailed(String code) {
        if (StringUtils.equals(code, "prod_unit_weight")) {
            tvProductAddPriceTips.setText("该商品您选择了重量模板，请设置产品重量");
            tvProductAddPriceTips.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void updateProductSuccess() {
        EventBus.getDefault().post(new ProductChangedEvent());
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void updateProductFailed(String code) {
        if (StringUtils.equals(code, "prod_unit_weight")) {
            tvProductAddPriceTips.setText("该商品您选择了重量模板，请设置产品重量");
            tvProductAddPriceTips.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showCancelDialog() {
        String message;
        if (mStatus == -1) {
            message = "确认放弃编辑草稿?";
        } else {
            message = "确认放弃编辑产品？";
        }
        new AlertDialog.Builder(this)
                .setMessage(message)
                .setPositiveButton("继续", null)
                .setNegativeButton("放弃", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                })
                .show();
    }

    @Override
    public void showDraftDialog() {
        final CustomItemDialog customItemDialog = CustomItemDialog.getInstance();
        customItemDialog.setListener(new CustomItemDialog.ItemOnClickListener() {
            @Override
            public void saveDraft() {
                customItemDialog.dismiss();
                // Saving a draft skips checkRequest and goes straight to addOrUpdateDraft.
                addOrUpdateDraft();
            }

            @Override
            public void cancel() {
                customItemDialog.dismiss();
                finish();
            }

            @Override
            public void close() {
                customItemDialog.dismiss();
            }
        });
        customItemDialog.show(getFragmentManager(), "AddProduct");
    }


    @Override
    public void showDeleteDialog() {
        new AlertDialog.Builder(this)
                .setMessage("确认删除该产品？")
                .setPositiveButton("确认删除", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        mPresenter.deleteProduct(mProductId, mStatus);
                    }
                })
                .setNegativeButton("关闭", null)
                .show();
    }

    @Override
    public void showDeleteSuccess() {
        ToastUtils.showShortToast(this, "成功删除该产品");
        EventBus.getDefault().post(new RefreshProductEvent());
        finish();
    }

    @Override
    public void showSoldOutDialog() {
        new AlertDialog.Builder(this)
                .setMessage("确认下架该产品？")
                .setPositiveButton("确认下架", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        mPresenter.soldOutProduct(mProductId);
                    }
                })
                .setNegativeButton("关闭", null)
                .show();
    }

    @Override
    public void showSoldOutSuccess() {
        ToastUtils.showShortToast(this, "成功下架该产品");
        EventBus.getDefault().post(new RefreshProductEvent());
        finish();
    }

    @Override
    public void showToPrivateDialog() {
        new AlertDialog.Builder(this)
                .setMessage("确认转移为私密产品吗？")
                .setPositiveButton("转为私密", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        mPresenter.toPrivate(mProductId);
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }

    @Override
    public void showPutAwaySuccess() {
        ToastUtils.showShortToast(this, "上架成功");
        EventBus.getDefault().post(new RefreshProductEvent());
        finish();
    }

    @Override
    public void showGuideView() {
        final View guideView = new View(this);
        guideView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                getWindowManager().removeView(guideView);
                return false;
            }
        });
        if (TextUtils.isEmpty(mProductId)) {
            guideView.setBackgroundResource(R.drawable.add_product_guide);
        } else {
            guideView.setBackgroundResource(R.drawable.edit_product_guide);
        }
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(WindowManager.LayoutParams.TYPE_APPLICATION,
                WindowManager.LayoutParams.FLAG_LOCAL_FOCUS_MODE, WindowManager.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        getWindowManager().addView(guideView, params);
        mGuideView = guideView;
    }

    @Override
    public void showToPrivateSuccess() {
        ToastUtils.showShortToast(this, "成功转为私密产品");
        EventBus.getDefault().post(new RefreshProductEvent());
        mRequest.setStatus(2);
    }

    @Override
    public void showToPublicDialog() {
        new AlertDialog.Builder(this)
                .setMessage("确认产品转移为公开上架吗？")
                .setPositiveButton("公开上架", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        mPresenter.toPublic(mProductId);
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }

    @Override
    public void showToPublicSuccess() {
        ToastUtils.showShortToast(this, "成功转为公开上架");
        EventBus.getDefault().post(new RefreshProductEvent());
        mRequest.setStatus(1);
    }

    @Override
    public void uploadImageSuccess(List<Picture> pictures) {
        mChooseImageLayout.addPictures(pictures);
        if (mChooseImageLayout.getPictures().size() == 0) {
            tvProductPhotos.setVisibility(View.VISIBLE);
        } else {
            tvProductPhotos.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean getWaterMarkState() {
        return existWaterMarker;
    }

    @Override
    public void queryIsExistWaterMarkSuccess(boolean result) {
        existWaterMarker = result;
        if (existWaterMarker){
            tvProductImageWatermark.setText("已开启");
        }else {
            tvProductImageWatermark.setText("已关闭");
        }
    }


    @Override
    public void uploadVideoSuccess(Picture picture, String url) {
        mRequest.setVideo(url);
        List<Picture> localMedias = new ArrayList<>();
        localMedias.addAll(mChooseImageLayout.getPictures());
        if (!mHasPickVideo) {
            localMedias.add(0, picture);
            mHasPickVideo = true;
        }
        mChooseImageLayout.replacePictures(localMedias);
        if (mChooseImageLayout.getPictures().size() == 0) {
            tvProductPhotos.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void chooseImage() {
        if (!mHasPickVideo) {
            if (mPickPicturePopWin != null) {
                if (mPickPicturePopWin.isShowing()) {
                    mPickPicturePopWin.dismiss();
                }
                mPickPicturePopWin.showAsDropDown(mToolBar);
            }
        } else {
            pickPictureByMimeType(PictureMimeType.ofImage());
        }

    }

    /**
     * Asks for storage write permission and, once granted, opens the gallery. Images may fill the
     * remaining slots, for example a maximum of 9 with 3 held leaves 6; a video is limited to one
     * and compressed. A refusal does nothing. Results arrive in onActivityResult under
     * REQUEST_CODE_IMAGE.
     */
    private void pickPictureByMimeType(final int mimeType) {
        PermissionsManager.getInstance().requestPermissions(mActivity, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                new PermissionsManager.RequestPermissionsCallback() {
                    @Override
                    public void onGrant() {
                        int maxSelectNum = mChooseImageLayout.getMaxCount() - mChooseImageLayout.getPicturesCount();
                        boolean isCompress = false;
                        if (mimeType == PictureMimeType.ofVideo()) {
                            isCompress = true;
                            maxSelectNum = 1;
                        }
                        PictureSelector.create(mActivity)
                                .openGallery(mimeType)
                                .maxSelectNum(maxSelectNum)
                                .imageSpanCount(4)// 每行显示个数 int
                                .selectionMode(2)
                                .minimumCompressSize(100)
                                .isCamera(true)// 是否显示拍照按钮
                                .isZoomAnim(true)
                                .compress(isCompress)// 是否压缩 true or false
                                .isZoomAnim(true)
                                .videoQuality(1)// 视频录制质量 0 or 1 int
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

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCategorySelected(CategoryEvent event) {
        if (event == null) {
            return;
        }
        GetSysLabelResponse category = event.getLevel3();
        if (category == null) {
            category = event.getLevel2();
        }
        if (category == null) {
            category = event.getLevel1();
        }
        tvProductSetCategory.setVisibility(View.GONE);
        mTvProductAddCategory.setText(event.toString());
        mRequest.setSysCateId(String.valueOf(category.getV()));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onProductPriceSetEvent(ProductPriceEvent event) {
        if (event == null) {
            return;
        }
        mRequest.setUnitId(event.getUnitId());
        mRequest.setPriceUnit(event.getUnit());
        mRequest.setPriceGrads(event.getPriceSteps());
        mRequest.setUnitWeight(event.getWeight());
        mTvProductAddPrice.setText(formatPrice(event.getPriceSteps()));
        tvProductAddPriceTips .setVisibility(View.GONE);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onProductPricesSetEvent(ProductPricesEvent event) {
        if (event == null) {
            return;
        }
        mRequest.setUnitId(event.getUnitId());
        mRequest.setPriceUnit(event.getUnit());
        mRequest.setPriceGrads(event.getPriceSteps());
        mRequest.setUnitWeight(event.getWeight());
        mRequest.setPriceType(event.getPriceType());
        mRequest.setMinQuantityBySpec(Integer.parseInt(event.getMinimumOrderQuantity()));
        mRequest.setCategoryInfo(event.getProdCategoryLists());
        mRequest.setCategoryDetailsInfo(event.getDetailsInfoDtos());
        if (mRequest.getCategoryInfo() != null && mRequest.getCategoryInfo().size() > 0) {
            tvProductAddSpecifications.setText("已设置");
        } else {
            tvProductAddSpecifications.setText("");
        }
        if (mRequest.getPriceType() == 0 || mRequest.getPriceType() == 1) {
            mTvProductAddPrice.setText("已设置");
            tvProductAddPriceTips.setVisibility(View.GONE);
        } else {
            mTvProductAddPrice.setText("");
        }
    }

    @Override
    public void onBackPressed() {
        if (!TextUtils.isEmpty(mProductId)) {
            showCancelDialog();
        } else {
            showDraftDialog();
        }
    }

    @Override
    protected boolean isRegisterEventBus() {
        return true;
    }

    /**
     * Action-bar buttons, found only after their stub is inflated and null before that.
     */
    private View mLLProductAddPublic;
    private View mLLProductChangeStatus;
    private View mLLProductDraftToPublic;
    private View mLLProductDraftToPreservation;
    private View mLLProductPutAway;
    private LoadingLayout mLoadingLayout;
    /**
     * The form state every handler reads and writes; showProduct replaces it wholesale.
     */
    private AddProductRequest mRequest;
    /**
     * Null until initAddProduct runs; each use checks for null first.
     */
    private AddProductInit mAddProductInit;
    /**
     * Stubs for the action bars; inflate can only be called once on each.
     */
    private ViewStub mVsProductAdd;
    private ViewStub mVsProductUpdate;
    private ViewStub mVsProductPutAway;
    private ViewStub mVsProductDraft;

    private String formatPrice(String s) {
        // Empty gives an empty label, any string containing -1 gives the negotiable-price text,
        // and anything else gives the price-set text.
        return TextUtils.isEmpty(s) ? "" : (s.contains("-1") ? "价格面议" : "已设置价格");
    }

    /**
     * Validates, copies the views into the request, fills a default description, then adds when
     * the request has no id and updates otherwise. Example: a new product has no id and is added;
     * showProduct sets the id, so edits are updates.
     */
    private void addProduct(boolean isPublic) {
        if (!checkRequest()) {
            return;
        }
        bundleRequest(isPublic);
        if (TextUtils.isEmpty(mRequest.getId())) {
            // setHtml runs after bundleRequest because it reads the title and pictures that
            // bundleRequest just wrote.
            setHtml();
            mPresenter.addProduct(mRequest);
        } else {
            setHtml();
            mPresenter.updateProduct(mRequest);
        }
    }

    /**
     * Builds a default description from the title and pictures when none was entered.
     */
    void setHtml() {
        if (TextUtils.isEmpty(mRequest.getDesc())) {
            // Example: title T with pictures a and b gives T, an img tag for a, an img tag for b,
            // then a line break.
            String html="";
            String title=mRequest.getName();
            html+=title;
            if (mRequest.getPic() != null && mRequest.getPic().size() > 0) {
                for(int i=0;i<mRequest.getPic().size();i++){
                    html+="<img src=\""+mRequest.getPic().get(i).getP()+"\">";
                }
            }
            html+="<br>";
            mRequest.setDesc(html);
        }
    }

    /**
     * Validates and bundles, then asks the presenter to shelve only while in draft mode.
     */
    private void shelveDraft(boolean isPublic) {
        if (!checkRequest()) {
            return;
        }
        bundleRequest(isPublic);

        if (mStatus == -1) {
            mPresenter.shelveProductDraft(mRequest);
        }
    }

    /**
     * Skips checkRequest, so a draft can be stored with empty fields; bundleRequest still runs
     * first so the description builder sees the current title and pictures.
     */
    private void addOrUpdateDraft() {
        bundleRequest(true);
        setHtml();
        mPresenter.addOrUpdateProductDraft(mRequest);
    }

    /**
     * Checks title, media, category, specs, price and weight, freight and delivery time in that
     * order. It first shows every tip, then hides each one whose field passes. Every failure
     * clears result, but only the first failure schedules a scroll, since later checks scroll only
     * while result is still true. Example: a good title with no photos scrolls to the photos, and
     * a missing price further down is flagged without moving the view.
     */
    private boolean checkRequest() {
        tvProductSetCategory.setVisibility(View.VISIBLE);
        tvProductAsterisk.setVisibility(View.VISIBLE);
        tvProductAddPriceTips.setVisibility(View.VISIBLE);
        tvProductAddNameTips.setVisibility(View.VISIBLE);
        tvProductPhotos.setVisibility(View.VISIBLE);
        tvTransportationTips.setVisibility(View.VISIBLE);
        tvDeliveryTimeTips.setVisibility(View.VISIBLE);
        boolean isCategory = tvProductAddMultiLevelSpecificationCheck.isChecked();
        boolean result = true;
        // Both title checks count characters after trimming; example: "abcd " trims to 4
        // characters and fails the five-character rule.
        if (TextUtils.isEmpty(StringUtils.trimString(mTvProductAddName.getText()))) {
            tvProductAddNameTips.setText("请输入产品标题");
            tvProductAddNameTips.setVisibility(View.VISIBLE);
            // Posted so the scroll runs after layout, when the window position read is current.
            llTitleAndImage.post(new Runnable() {
                @Override
                public void run() {
                    int[] location = new int[2];
                    llTitleAndImage.getLocationInWindow(location);
                    svLayout.smoothScrollBy(0,location[1] - mTvProductAddName.getHeight() * 2);
                }
            });
            result = false;
        } else if (mTvProductAddName.getText().toString().trim().length() < 5) {
            tvProductAddNameTips.setText("产品标题不能少于五个字");
            tvProductAddNameTips.setVisibility(View.VISIBLE);
            llTitleAndImage.post(new Runnable() {
                @Override
                public void run() {
                    int[] location = new int[2];
                    llTitleAndImage.getLocationInWindow(location);
                    svLayout.smoothScrollBy(0,location[1] - mTvProductAddName.getHeight() * 2);
                }
            });
            result = false;
        }else {
            tvProductAddNameTips.setVisibility(View.GONE);
        }
        if (mChooseImageLayout.getPicturesCount() == 0) {
            tvProductPhotos.setVisibility(View.VISIBLE);
            if (result) {
                mChooseImageLayout.post(new Runnable() {
                    @Override
                    public void run() {
                        int[] location = new int[2];
                        mChooseImageLayout.getLocationInWindow(location);
                        svLayout.smoothScrollBy(0,location[1] - mChooseImageLayout.getHeight());
                    }
                });

            }
            result = false;
        } else {
            // A lone video does not satisfy the media check; at least one picture must be present,
            // and the photos tip stays visible from the start of the method.
            if (mChooseImageLayout.getPicturesCount() == 1 && mChooseImageLayout.getPictures().get(0).isVideo()) {
                if (result) {
                    mChooseImageLayout.post(new Runnable() {
                        @Override
                        public void run() {
                            int[] location = new int[2];
                            mChooseImageLayout.getLocationInWindow(location);
                            svLayout.smoothScrollBy(0,location[1] - mChooseImageLayout.getHeight());
                        }
                    });

                }
                result = false;

            } else {
                tvProductPhotos.setVisibility(View.GONE);
            }
        }
        // An empty category id or "0" counts as no category.
        if (TextUtils.isEmpty(mRequest.getSysCateId()) || mRequest.getSysCateId().equals("0")) {
            tvProductSetCategory.setVisibility(View.VISIBLE);
            if (result) {
                // The pre-draw listener removes itself on its first run, so the scroll happens
                // once.
                mTrProductAddCategory.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                    @Override
                    public boolean onPreDraw() {
                        int[] location = new int[2];
                        mTrProductAddCategory.getLocationInWindow(location);
                        scrollByDistance(location[1] - mTrProductAddCategory.getHeight() * 2);
                        mTrProductAddCategory.getViewTreeObserver().removeOnPreDrawListener(this);
                        return true;
                    }
                });

            }
            result = false;
        } else {
            tvProductSetCategory.setVisibility(View.GONE);
        }
        // With multi-level specs on, at least one spec entry is required.
        if (tvProductAddMultiLevelSpecificationCheck.isChecked()) {
            if (mRequest.getCategoryInfo() != null && mRequest.getCategoryInfo().size() > 0) {
                tvProductAsterisk.setVisibility(View.GONE);
            } else {
                if (result) {
                    tvProductAsterisk.post(new Runnable() {
                        @Override
                        public void run() {
                            int[] location = new int[2];
                            mTrProductAddPrice.getLocationInWindow(location);
                            scrollByDistance(location[1] - tvProductAsterisk.getHeight() * 2);
                        }
                    });

                }
                tvProductAsterisk.setVisibility(View.VISIBLE);
                result = false;
            }
        }

        // An empty price string fails; the weight rule below is checked only when a price is set.
        if (TextUtils.isEmpty(mRequest.getPriceGrads())) {
            tvProductAddPriceTips.setVisibility(View.VISIBLE);
            tvProductAddPriceTips.setText("请设置产品价格");
            if (result) {
                tvProductAddPriceTips.post(new Runnable() {
                    @Override
                    public void run() {
                        int[] location = new int[2];
                        mTrProductAddPrice.getLocationInWindow(location);
                        scrollByDistance(location[1] - mTrProductAddPrice.getHeight() * 2);
                    }
                });

            }
            result = false;
        }else if ("重量".equals(transportTemplate.getUnit())){
            // a weight-based freight template needs a weight for the product or every specification
            boolean wightNoNoll=false;
            if (isCategory){
                if (mRequest.getCategoryDetailsInfo()!=null){
                    for(DetailsInfoDtos details : mRequest.getCategoryDetailsInfo()){
                        // A spec weight below 0.01 counts as missing; example: 0.005 fails and
                        // 0.01 passes. A missing spec list also counts as missing.
                        if (details.getWeight()<0.01){
                            wightNoNoll=true;
                            break;
                        }
                    }
                }else {
                    wightNoNoll=true;
                }
            }else if (TextUtils.isEmpty(mRequest.getUnitWeight())){
                wightNoNoll=true;
            }
            if (wightNoNoll){
                tvProductAddPriceTips.setText("该商品您选择了重量模板，请设置产品重量");
                tvProductAddPriceTips.setVisibility(View.VISIBLE);
                if (result) {
                    tvProductAddPriceTips.post(new Runnable() {
                        @Override
                        public void run() {
                            int[] location = new int[2];
                            mTrProductAddPrice.getLocationInWindow(location);
                            scrollByDistance(location[1] - mTrProductAddPrice.getHeight() * 2);
                        }
                    });

                }
                result = false;
            }else {
                tvProductAddPriceTips.setVisibility(View.GONE);
            }
        }else {
            tvProductAddPriceTips.setVisibility(View.GONE);
        }
        // Reads the template's name, so doAction's nameless fid -2 seed fails until a freight
        // choice is made or showProduct fills in a name.
        if (TextUtils.isEmpty(transportTemplate.getFname())){
            if (result) {
                tvTransportationTips.post(new Runnable() {
                    @Override
                    public void run() {
                        int[] location = new int[2];
                        mTvTransportation.getLocationInWindow(location);
                        scrollByDistance(location[1] - mTvTransportation.getHeight() * 2);
                    }
                });

            }
            tvTransportationTips.setVisibility(View.VISIBLE);
            result = false;
        }else {
            tvTransportationTips.setVisibility(View.GONE);
        }
        // Code 0 means no delivery time was chosen.
        if (selectedDeliveryTimeValue==0){
            tvDeliveryTimeTips.setVisibility(View.VISIBLE);
            if (result) {
                tvDeliveryTimeTips.post(new Runnable() {
                    @Override
                    public void run() {
                        int[] location = new int[2];
                        mTvDeliveryTime.getLocationInWindow(location);
                        scrollByDistance(location[1] - mTvDeliveryTime.getHeight() * 2);
                    }
                });

            }
            result = false;
        }else {
            tvDeliveryTimeTips.setVisibility(View.GONE);
        }

        return result;
    }
    /**
     * Screen y of the scroll view, measured on first use; 0 means not measured yet.
     */
    private int nestedScrollViewTop;
    /**
     * Turns a window position into an offset from the scroll view's top, then both flings and
     * smooth-scrolls by it. Example: a target at 900 with the scroll view's top at 200 gives 700.
     */
    public void scrollByDistance(int distance) {
        if (nestedScrollViewTop == 0) {
            int[] tempLocation = new int[2];
            svLayout.getLocationOnScreen(tempLocation);
            nestedScrollViewTop = tempLocation[1];
        }
        distance -= nestedScrollViewTop;
        svLayout.fling(distance);
        svLayout.smoothScrollBy(0, distance);
    }

    /**
     * Copies the fields that are not tracked live into the request: trimmed title and model, spec
     * flag, public flag, sourcing and main flag.
     */
    private void bundleRequest(boolean isPublic) {
        mRequest.setName(StringUtils.trimString(mTvProductAddName.getText()));
        mRequest.setCategory(tvProductAddMultiLevelSpecificationCheck.isChecked());
        mRequest.setOnshelve(isPublic);
        mRequest.setModel(StringUtils.trimString(mEtProductAddModel.getText()));
        // The custom radio stores source type 2 and stock stores 1, matching how showProduct reads
        // them back.
        mRequest.setSourceType(mRgProductAddType.getCheckedRadioButtonId() == R.id.rb_product_add_custom ? 2 : 1);
        mRequest.setMainSell(mCbProductMain.isChecked());
        // A leading video entry is removed from the list getPictures returns before that list
        // becomes the request's pictures; the video URL set by the upload stays. With no video
        // first, or no media at all, the video URL is cleared.
        if (mChooseImageLayout.getPicturesCount() > 0) {
            if (mChooseImageLayout.getPictures().get(0).isVideo()) {
                mChooseImageLayout.getPictures().remove(0);
            } else {
                mRequest.setVideo("");
            }
            mRequest.setPic(mChooseImageLayout.getPictures());
        } else {
            mRequest.setVideo("");
            mRequest.setPic(null);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_EDIT_NAME:
                    String name = data.getStringExtra("value");
                    mTvProductAddName.setText(name);
                    mTvProductAddName.setSelection(name.length());
                    mRequest.setName(name);
                    break;
                case REQUEST_CODE_EDIT_DESC:
                    String desc = data.getStringExtra("value");
                    if (TextUtils.isEmpty(desc)) {
                        mTvProductDescText.setText("");
                    } else {
                        mTvProductDescText.setText("已填写");
                    }
                    mRequest.setDesc(desc);
                    break;
                case REQUEST_CODE_PACKAGE:
                    String v = data.getStringExtra("V");
                    String m = data.getStringExtra("M");
                    String c = data.getStringExtra("C");
                    String unit = data.getStringExtra("UNIT");
                    mRequest.setPackageV(v);
                    mRequest.setPackageM(m);
                    mRequest.setPackageC(c);
                    mRequest.setPackageCUnit(unit);
                    // The package label is rebuilt from the request after all four values are
                    // stored.
                    mTvProductPackage.setText(mRequest.getPackageInfo());
                    break;
                case REQUEST_CODE_MEASURE:
                    String measure = data.getStringExtra("MEASURE");
                    mRequest.setMeasure(measure);
                    break;
                case REQUEST_CODE_IMAGE:
                    List<LocalMedia> selectListT = PictureSelector.obtainMultipleResult(data);
                    List<String> picChoosePath = new ArrayList<>();
                    for (LocalMedia localMedia : selectListT) {
                        // A video in the selection is compressed and uploaded on its own and the
                        // method returns at once; otherwise all picked image paths are uploaded
                        // together.
                        if (PictureMimeType.isVideo(localMedia.getPictureType())) {
                            mPresenter.compressAndUploadVideo(mContext, localMedia.getPath(), mTempVideoPath);
                            return;
                        }
                        picChoosePath.add(localMedia.getPath());
                    }
                    mPresenter.uploadImages(picChoosePath);
                    break;
                case REQUEST_CODE_SEARCH_CATEGORY:
                    CategoryResponse category = (CategoryResponse) data.getSerializableExtra("key_search_category");
                    // A missing category in the result leaves the current choice and tip
                    // unchanged.
                    if (category != null) {
                        mTvProductAddCategory.setText(category.getSysCateName());
                        mRequest.setSysCateId(category.getSysCateId());
                        tvProductSetCategory.setVisibility(View.GONE);
                    }
                    break;
                case REQUEST_CODE_CHOOSE_TYPE:
                    ArrayList<ProductType> prodTypes = (ArrayList<ProductType>) data.getSerializableExtra("key_product_type_list");
                    String typeNames = "";
                    List<ProdType> prodTypeList = new ArrayList<>();
                    // An empty or missing selection stores an empty type list and leaves the label
                    // unchanged.
                    if (prodTypes != null && prodTypes.size() > 0) {
                        for (ProductType productType : prodTypes) {
                            typeNames += productType.getName() + ",";
                            ProdType prodType = new ProdType();
                            prodType.setTypeId(productType.getId());
                            prodType.setTypeName(productType.getName());
                            prodTypeList.add(prodType);
                        }
                        mTvProductType.setText(typeNames.substring(0, typeNames.length() - 1));
                    }

                    mRequest.setProdTypes(prodTypeList);
                    break;
                case REQUEST_CODE_CHOOSE_TRANSPORTATION:
                    // A missing type extra reads as -1. Ids -2, -1 and 0 start a fresh template
                    // and take a fixed label; id 1 takes the template and unit weight from the
                    // result. Any other id leaves the request unchanged and sets an empty label.
                    int fid = data.getIntExtra("transportionType", -1);
                    String weight = data.getStringExtra("unitWeight");
                    String transportationName = "";
                    switch (fid) {
                        case -2:
                            mRequest.setFreightId(fid);
                            transportTemplate = new TransportTemplate();
                            mTvTransportation.setText(getResources().getString(R.string.freight_negotiated));
                            transportationName = getResources().getString(R.string.freight_negotiated);
                            break;
                        case -1:
                            mRequest.setFreightId(fid);
                            transportTemplate = new TransportTemplate();
                            transportTemplate.setFid(mRequest.getFreightId());
                            transportationName = getResources().getString(R.string.buyer_to_pay);
                            break;
                        case 0:
                            mRequest.setFreightId(fid);
                            transportTemplate = new TransportTemplate();
                            transportTemplate.setFid(mRequest.getFreightId());
                            transportationName = getResources().getString(R.string.free_shipping);
                            break;
                        case 1:
                            transportTemplate = (TransportTemplate) data.getSerializableExtra("template");
                            mRequest.setUnitWeight(weight);
                            mRequest.setFreightId(transportTemplate.getFid());
                            mRequest.setFreightName(transportTemplate.getFname());
                            transportationName = TextUtils.isEmpty(transportTemplate.getFname()) ? getResources().getString(R.string.use_transportation_template) : transportTemplate.getFname();
                            break;
                        default:
                            break;
                    }
                    tvTransportationTips.setVisibility(View.GONE);
                    mTvTransportation.setText(transportationName);
                    break;
                case REQUEST_CODE_COUNTRY:
                    String country = data.getStringExtra("COUNTRY");
                    // Country text is cut to its first 10 characters for display, and cleared when
                    // empty; the request keeps the full string.
                    if (!TextUtils.isEmpty(country)) {
                        mTvProductCountry.setText(country.length() > 10 ? country.substring(0, 10) : country);
                    } else {
                        mTvProductCountry.setText("");
                    }
                    mRequest.setMarketableCountry(country);
                    break;
                case REQUEST_CODE_PRODUCT_SPECIFICATIONS:
                    ArrayList categoryResponse = (ArrayList) data.getSerializableExtra("KEY_PRODUCT_CATEGORY_LIST");
                    ArrayList<DetailsInfoDtos> detailsInfoDtosList = (ArrayList<DetailsInfoDtos>) data.getSerializableExtra("KEY_DETAILS_INFO_DTO");
                    // An empty spec result keeps the previous spec data in the request and only
                    // clears the label.
                    if (categoryResponse != null && categoryResponse.size() > 0) {
                        mRequest.setCategoryInfo(categoryResponse);
                        mRequest.setCategoryDetailsInfo(detailsInfoDtosList);
                        tvProductAddSpecifications.setText("已设置");
                        tvProductAsterisk.setVisibility(View.GONE);
                    } else {
                        tvProductAddSpecifications.setText("");
                    }
                    break;
                case REQUEST_CODE_MODE_OG_SALE:
                    String modeOfSale = data.getStringExtra("modeOfSale");
                    String singleQuantity = data.getStringExtra("singleQuantity");
                    mRequest.setSaleType(modeOfSale);
                    mRequest.setBatchNum(singleQuantity);
                    // Sale type "0" shows general sale; any other value shows bulk sale.
                    if (mRequest.getSaleType().equals("0")){
                        tvProductModeSale.setText(getResources().getString(R.string.general_sale));
                    }else {
                        tvProductModeSale.setText(getResources().getString(R.string.bulk_sale));
                    }
                    break;
                case REQUEST_CODE_WATERMARK_SETTINGS:
                    // Asks the presenter for the watermark state again;
                    // queryIsExistWaterMarkSuccess updates the row.
                    mPresenter.queryIsExistWaterMark();
                    break;
            }
        }
    }
}
