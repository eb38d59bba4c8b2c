/*
 * Lets a merchant edit up to two specification categories for a product, each with a list of
 * values and optional per-value pictures, and turns them into detail rows. The screen is opened
 * through start, which packs the pricing context and the current lists into the intent. getExtras
 * then restores that state and updateProductSpecificationData draws both rows from
 * prodCategoryLists, the one list that all handlers read and write by index 0 or 1. Edited
 * categories arrive through the EventBus subscriber, and replacement pictures go through the
 * gallery, onActivityResult, the presenter upload and uploadImageSuccess. Save and price setting
 * build detail rows in CalculationSpecificationDetails, which carries prices, weights and ids over
 * from earlier rows with the same value names.
 */
package cn.sylarel.merchants.app.store.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.sylarel.android.picture.PictureSelector;
import cn.sylarel.android.picture.config.PictureMimeType;
import cn.sylarel.android.picture.entity.LocalMedia;
import cn.sylarel.lib.base.BaseActivity;
import cn.sylarel.lib.base.manager.PermissionsManager;
import cn.sylarel.lib.base.model.ProdCategoryValues;
import cn.sylarel.lib.base.utils.SharedPreferencesManager;
import cn.sylarel.lib.base.utils.ToastUtils;
import cn.sylarel.lib.base.utils.ViewUtils;
import cn.sylarel.lib.base.utils.statusbar.StatusBarUtil;
import cn.sylarel.lib.base.widgets.ChooseProductSpecificationsLayout;
import cn.sylarel.merchants.app.store.R;
import cn.sylarel.merchants.app.store.model.DetailsInfoDtos;
import cn.sylarel.merchants.app.store.model.ProdCategoryLists;
import cn.sylarel.merchants.app.store.presenter.ProductSpecificationsContract;
import cn.sylarel.merchants.app.store.presenter.ProductSpecificationsPresenter;
import cn.sylarel.merchants.app.store.views.ChoiceSpecificationClassificationPopupWindow;
import cn.sylarel.merchants.app.store.views.ChoiceSpecificationValuePopupWindow;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Activity acting as the View of ProductSpecificationsContract; the "One" views always mirror
 * index 0 of prodCategoryLists and the "Two" views index 1, so any change to the list must be
 * followed by a redraw of the matching row.
 */
@ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
public class ProductSpecificationsActivity extends BaseActivity<ProductSpecificationsPresenter> implements ProductSpecificationsContract.View {

    /**
     * Keys for the pricing context extras; getExtras reads these values and they are forwarded
     * unchanged to ProductPricesActivity, never edited on this screen.
     */
    private static final String KEY_UNIT_ID = "UNIT_ID";
    /**
     * 计价单位
     */
    private static final String KEY_PRICE_UNIT = "PRICE_UNIT";
    private static final String KEY_PRICE_GRADS = "PRICE_GRADS";
    /**
     * 重量单位
     */
    private static final String KEY_WEIGHT_UNIT = "WEIGHT_UNIT";
    /**
     * 价格类型
     */
    private static final String KEY_PRICE_TYPE = "PRICE_TYPE";
    /**
     * Read with getInt in getExtras, so if the extra is missing the field becomes 0 rather than
     * keeping its -1 default.
     */
    private static final String KEY_MIN_QUANTITY_BY_SPEC = "MIN_QUANTITY_BY_SPEC";

    /**
     * 规格信息
     */
    public static final String KEY_PRODUCT_CATEGORY_LIST = "KEY_PRODUCT_CATEGORY_LIST";
    /**
     * Public because the save handler in result mode reuses this key and KEY_PRODUCT_CATEGORY_LIST
     * as the result extras, so the caller reads the result with the same constants it used to
     * launch.
     */
    public static final String KEY_DETAILS_INFO_DTO = "KEY_DETAILS_INFO_DTO";
    /**
     * The request code is also stored as an extra so the save handler can choose between returning
     * a result and forwarding to the price screen.
     */
    public static final String KEY_REQUEST_CODE = "KEY_REQUEST_CODE";
    /**
     * Preference flag that doAction sets before it first shows the guide, so the overlay opens by
     * itself only while the flag is still false.
     */
    private static final String KEY_SPECIFICATION_GUIDE_SHOWED_FLAG = "KEY_SPECIFICATION_GUIDE_SHOWED_FLAG";

    /**
     * Views of the first category row, bound to prodCategoryLists index 0; the matching Two fields
     * below do the same for index 1.
     */
    private TextView productSpecificationsOneAddCategory;
    private ChooseProductSpecificationsLayout productSpecificationsOneAddImage;
    private ImageView productSpecificationsOneState;
    private TextView productSpecificationsOneTips;
    private TextView productSpecificationsOneEdit;
    private TextView productSpecificationsOneDelete;
    /**
     * Container for the whole first row; it is hidden when the list is empty, and row two's
     * container is shown only when two categories exist.
     */
    private LinearLayout productSpecificationsOneAll;
    private TextView productSpecificationsTwoAddCategory;
    private ChooseProductSpecificationsLayout productSpecificationsTwoAddImage;
    private ImageView productSpecificationsTwoState;
    private TextView productSpecificationsTwoTips;
    private TextView productSpecificationsTwoEdit;
    private TextView productSpecificationsTwoDelete;
    private LinearLayout productSpecificationsTwoAll;
    /**
     * The add button also acts as a status label: it is made unclickable, greyed out and given a
     * limit message once two categories exist.
     */
    private TextView productSpecificationsAdd;
    private TextView productSpecificationsSettingPrice;
    private TextView productSpecificationsSave;
    private TextView tvGuide;
    /**
     * Overlay most recently added to the window manager, kept so onDestroy can detach it if the
     * activity ends while it is still showing.
     */
    private View mGuideView;

    /**
     * Request code passed to the picture selector's forResult and matched again in
     * onActivityResult.
     */
    public static final int REQUEST_CODE_IMAGE = 1001;

    /**
     * Each popup is created anew on every open; its dismiss listener sets the window alpha back to
     * 1 after the 0.4 dimming applied when it is shown.
     */
    private ChoiceSpecificationValuePopupWindow choiceSpecificationValuePopupWindow;
    private ChoiceSpecificationClassificationPopupWindow choiceSpecificationClassificationPopupWindow;

    /**
     * Value whose picture is being replaced; it is set in onPhotoPreviewClick and later handed to
     * the presenter together with the chosen image paths.
     */
    private ProdCategoryValues mReplacedCategoryValues;
    /**
     * Index of that value within its category's value list; uploadImageSuccess uses it to write
     * the uploaded value back into both the grid and the model.
     */
    private int mReplacedPosition = 0;
    /**
     * Which row started the picture pick; uploadImageSuccess treats 0 as row one and any other
     * value as row two.
     */
    private int mCategoryPosition = 0;

    /**
     * Pricing context received from the caller; it is only stored here and passed on to
     * ProductPricesActivity.
     */
    private String mUnitId = "";
    private String mPriceUnit = "";
    private String mPriceGrads = "";
    private String mWeightUnit = "";
    private int mPriceType = -1;
    private int mMinQuantityBySpec = -1;
    /**
     * Categories in row order, two at most; getExtras replaces this list with the deserialized
     * extra, and getSerializable returns null when the extra is absent.
     */
    private ArrayList<ProdCategoryLists> prodCategoryLists = new ArrayList<>();
    /**
     * Earlier detail rows, used by CalculationSpecificationDetails as the source of carried-over
     * prices and ids; the price and forward-save paths overwrite it with the new result.
     */
    private ArrayList<DetailsInfoDtos> detailsInfoDtos = new ArrayList<>();
    /**
     * -1 makes save forward to ProductPricesActivity; any other value makes save return the lists
     * to the caller through setResult.
     */
    private int mRequestCode = -1;
    // 引导页当前背景序号（1~4）
    private volatile int mBackgroundId = 1;

    /**
     * Launches the screen for a result; the two ArrayLists travel as Serializable extras. Because
     * Android ignores results for negative request codes, passing -1 launches without a result and
     * also selects the forward-to-prices path on save.
     */
    public static void start(Activity mActivity, String unitId, String priceUnit, String priceGrads, String weightUnit, int priceType,
                             int minQuantityBySpec, ArrayList<ProdCategoryLists> prodCategoryLists,
                             ArrayList<DetailsInfoDtos> detailsInfoDtos, int requestCode) {
        Intent intent = new Intent(mActivity, ProductSpecificationsActivity.class);
        intent.putExtra(KEY_UNIT_ID, unitId);
        intent.putExtra(KEY_PRICE_UNIT, priceUnit);
        intent.putExtra(KEY_PRICE_GRADS, priceGrads);
        intent.putExtra(KEY_WEIGHT_UNIT, weightUnit);
        intent.putExtra(KEY_PRICE_TYPE, priceType);
        intent.putExtra(KEY_MIN_QUANTITY_BY_SPEC, minQuantityBySpec);
        intent.putExtra(KEY_PRODUCT_CATEGORY_LIST, prodCategoryLists);
        intent.putExtra(KEY_DETAILS_INFO_DTO, detailsInfoDtos);
        intent.putExtra(KEY_REQUEST_CODE, requestCode);
        mActivity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected ProductSpecificationsPresenter initPresenter() {
        return new ProductSpecificationsPresenter();
    }

    /**
     * Registration is what lets onRefreshProductSpecificationsEvent receive ProdCategoryLists
     * events posted on the bus.
     */
    @Override
    protected boolean isRegisterEventBus() {
        return true;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_product_specifications;
    }

    @Override
    protected void assignViews() {
        // Dark status bar icons are set before the views are bound.
        StatusBarUtil.setStatusBarFontIconDark(mActivity, true);
        tvGuide = findViewById(R.id.tv_guide);
        productSpecificationsOneAll = findViewById(R.id.product_specifications_one_all);
        productSpecificationsOneAddCategory = findViewById(R.id.product_specifications_one_add_category);
        productSpecificationsOneAddImage = findViewById(R.id.product_specifications_one_add_image);
        productSpecificationsOneState = findViewById(R.id.product_specifications_one_state);
        productSpecificationsOneTips = findViewById(R.id.product_specifications_one_tips);
        productSpecificationsOneEdit = findViewById(R.id.product_specifications_one_edit);
        productSpecificationsOneDelete = findViewById(R.id.product_specifications_one_delete);

        productSpecificationsTwoAll = findViewById(R.id.product_specifications_two_all);
        productSpecificationsTwoAddCategory = findViewById(R.id.product_specifications_two_add_category);
        productSpecificationsTwoAddImage = findViewById(R.id.product_specifications_two_add_image);
        productSpecificationsTwoState = findViewById(R.id.product_specifications_two_state);
        productSpecificationsTwoTips = findViewById(R.id.product_specifications_two_tips);
        productSpecificationsTwoEdit = findViewById(R.id.product_specifications_two_edit);
        productSpecificationsTwoDelete = findViewById(R.id.product_specifications_two_delete);

        productSpecificationsAdd = findViewById(R.id.product_specifications_add);

        productSpecificationsSettingPrice = findViewById(R.id.product_specifications_setting_price);
        productSpecificationsSave = findViewById(R.id.product_specifications_save);
    }

    @Override
    protected void registerListeners() {

        // Value-grid callbacks for row one; each of them reads or edits prodCategoryLists.get(0)
        // directly, so they rely on the first category existing whenever the grid is shown.
        productSpecificationsOneAddImage.setOnImageClickListener(new ChooseProductSpecificationsLayout.OnImageClickListener() {
            @Override
            public void onValuesAddClick() {

                if (choiceSpecificationValuePopupWindow != null) {
                    choiceSpecificationValuePopupWindow = null;
                }
                // A fresh popup is built on every click; the dismiss listener registered next
                // undoes the 0.4 background dimming.
                choiceSpecificationValuePopupWindow = new ChoiceSpecificationValuePopupWindow(mActivity);
                choiceSpecificationValuePopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        choiceSpecificationValuePopupWindow.backgroundAlpha(1f);
                    }
                });
                // Shown at the bottom centre of the activity's content root, covering the lower
                // part of the screen.
                choiceSpecificationValuePopupWindow.showAtLocation((View) mActivity.findViewById(android.R.id.content),
                        Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                choiceSpecificationValuePopupWindow.backgroundAlpha(0.4f);
                // The popup receives the first category, its index 0 and the full list; the
                // subscriber below then places incoming categories by their specification
                // position.
                choiceSpecificationValuePopupWindow.updateCidCategoryValue(prodCategoryLists.get(0), 0, prodCategoryLists);
            }

            @Override
            public void onPhotoPreviewClick(int position, List<ProdCategoryValues> values) {
                // Record which row and which value are being replaced before the gallery opens,
                // because the uploaded result only arrives later, in uploadImageSuccess.
                mReplacedPosition = position;
                mCategoryPosition = 0;
                // position must be a valid index into values; the value object found there is what
                // the presenter later uploads for.
                mReplacedCategoryValues = values.get(mReplacedPosition);
                pickPictureByMimeType(PictureMimeType.ofImage());
            }

            @Override
            public void onValuesDeleteClick(int position, ProdCategoryValues values) {
                // Keeps the model in step with the grid's removal; position indexes the first
                // category's own values list.
                prodCategoryLists.get(0).getValues().remove(position);
            }

            @Override
            public void onPhotoDeleteClick(int position, ProdCategoryValues values) {
                // Replaces the entry at position with the value the layout hands back, so the
                // model list matches the grid after a picture is deleted.
                prodCategoryLists.get(0).getValues().set(position, values);
            }
        });

        // Picture toggle for row one. At most one category carries pictures, so turning it on here
        // also clears the flag and picture mode on row two when a second category exists.
        productSpecificationsOneState.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (productSpecificationsOneState.isSelected()) {
                    prodCategoryLists.get(0).setPic(false);
                    productSpecificationsOneState.setSelected(false);
                    productSpecificationsOneAddImage.setShowPic(false);
                    productSpecificationsOneTips.setVisibility(View.GONE);
                } else {
                    prodCategoryLists.get(0).setPic(true);
                    // A second row exists only when the list holds two categories.
                    if (prodCategoryLists != null && prodCategoryLists.size() > 1) {
                        prodCategoryLists.get(1).setPic(false);
                        productSpecificationsTwoState.setSelected(false);
                        productSpecificationsTwoAddImage.setShowPic(false);
                    }
                    productSpecificationsOneState.setSelected(true);
                    productSpecificationsOneAddImage.setShowPic(true);
                    productSpecificationsOneTips.setVisibility(View.VISIBLE);
                    // Row two's tip is hidden in every case where row one takes the picture flag.
                    productSpecificationsTwoTips.setVisibility(View.GONE);
                }
            }
        });

        // Removing index 0 moves the second category, if any, into the first slot; the redraw then
        // rebuilds both rows from the list.
        productSpecificationsOneDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                prodCategoryLists.remove(0);
                updateProductSpecificationData();
            }
        });

        // Edit opens the classification popup for position 0, passing the whole list and an empty
        // ProdCategoryLists object.
        productSpecificationsOneEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (choiceSpecificationClassificationPopupWindow != null) {
                    choiceSpecificationClassificationPopupWindow = null;
                }
                choiceSpecificationClassificationPopupWindow = new ChoiceSpecificationClassificationPopupWindow(mActivity);
                choiceSpecificationClassificationPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        choiceSpecificationClassificationPopupWindow.backgroundAlpha(1f);
                    }
                });
                choiceSpecificationClassificationPopupWindow.showAtLocation((View) mActivity.findViewById(android.R.id.content), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                choiceSpecificationClassificationPopupWindow.backgroundAlpha(0.4f);
                choiceSpecificationClassificationPopupWindow.updateProductCategoryList(prodCategoryLists, new ProdCategoryLists(), 0);
            }
        });

        // Same callbacks as row one, but every read and write goes to prodCategoryLists index 1.
        productSpecificationsTwoAddImage.setOnImageClickListener(new ChooseProductSpecificationsLayout.OnImageClickListener() {
            @Override
            public void onValuesAddClick() {

                if (choiceSpecificationValuePopupWindow != null) {
                    choiceSpecificationValuePopupWindow = null;
                }
                choiceSpecificationValuePopupWindow = new ChoiceSpecificationValuePopupWindow(mActivity);
                choiceSpecificationValuePopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        choiceSpecificationValuePopupWindow.backgroundAlpha(1f);
                    }
                });
                choiceSpecificationValuePopupWindow.showAtLocation((View) mActivity.findViewById(android.R.id.content),
                        Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                choiceSpecificationValuePopupWindow.backgroundAlpha(0.4f);
                choiceSpecificationValuePopupWindow.updateCidCategoryValue(prodCategoryLists.get(1), 1, prodCategoryLists);
            }

            @Override
            public void onPhotoPreviewClick(int position, List<ProdCategoryValues> values) {
                mReplacedPosition = position;
                mCategoryPosition = 1;
                mReplacedCategoryValues = values.get(mReplacedPosition);
                pickPictureByMimeType(PictureMimeType.ofImage());
            }

            @Override
            public void onValuesDeleteClick(int position, ProdCategoryValues values) {
                prodCategoryLists.get(1).getValues().remove(position);
            }

            @Override
            public void onPhotoDeleteClick(int position, ProdCategoryValues values) {
                prodCategoryLists.get(1).getValues().set(position, values);
            }
        });

        // Picture toggle for row two; turning it on moves the flag from index 0 to index 1 and
        // switches row one out of picture mode. Row two is visible only when the list has two
        // entries, so both indices exist here.
        productSpecificationsTwoState.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (productSpecificationsTwoState.isSelected()) {
                    prodCategoryLists.get(1).setPic(false);
                    productSpecificationsTwoState.setSelected(false);
                    productSpecificationsTwoAddImage.setShowPic(false);
                    productSpecificationsTwoTips.setVisibility(View.GONE);
                } else {
                    prodCategoryLists.get(1).setPic(true);
                    prodCategoryLists.get(0).setPic(false);
                    productSpecificationsTwoState.setSelected(true);
                    productSpecificationsTwoAddImage.setShowPic(true);
                    productSpecificationsOneState.setSelected(false);
                    productSpecificationsOneAddImage.setShowPic(false);
                    productSpecificationsTwoTips.setVisibility(View.VISIBLE);
                    productSpecificationsOneTips.setVisibility(View.GONE);
                }
            }
        });

        // Removing index 1 leaves one category; the redraw hides row two and makes the add button
        // clickable again.
        productSpecificationsTwoDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                prodCategoryLists.remove(1);
                updateProductSpecificationData();
            }
        });

        // Edits the second category, with position 1 passed to the popup.
        productSpecificationsTwoEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (choiceSpecificationClassificationPopupWindow != null) {
                    choiceSpecificationClassificationPopupWindow = null;
                }
                choiceSpecificationClassificationPopupWindow = new ChoiceSpecificationClassificationPopupWindow(mActivity);
                choiceSpecificationClassificationPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        choiceSpecificationClassificationPopupWindow.backgroundAlpha(1f);
                    }
                });
                choiceSpecificationClassificationPopupWindow.showAtLocation((View) mActivity.findViewById(android.R.id.content),
                        Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                choiceSpecificationClassificationPopupWindow.backgroundAlpha(0.4f);
                choiceSpecificationClassificationPopupWindow.updateProductCategoryList(prodCategoryLists, new ProdCategoryLists(), 1);
            }
        });

        // Add: on an empty list the popup is only given position 0; otherwise it is given the list
        // with position 1 so that the new category fills the second slot.
        productSpecificationsAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (choiceSpecificationClassificationPopupWindow != null) {
                    choiceSpecificationClassificationPopupWindow = null;
                }
                choiceSpecificationClassificationPopupWindow = new ChoiceSpecificationClassificationPopupWindow(mActivity);
                choiceSpecificationClassificationPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        choiceSpecificationClassificationPopupWindow.backgroundAlpha(1f);
                    }
                });
                choiceSpecificationClassificationPopupWindow.showAtLocation((View) mActivity.findViewById(android.R.id.content),
                        Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                choiceSpecificationClassificationPopupWindow.backgroundAlpha(0.4f);
                // An empty list has nothing to pass, so only the target position is set.
                if (prodCategoryLists.size() == 0) {
                    choiceSpecificationClassificationPopupWindow.setSpecificationPosition(0);
                } else {
                    choiceSpecificationClassificationPopupWindow.updateProductCategoryList(prodCategoryLists, new ProdCategoryLists(), 1);
                }
            }
        });

        // Price setting validates that at least one category exists and that each one has values,
        // then rebuilds the detail rows, opens ProductPricesActivity and closes this screen.
        productSpecificationsSettingPrice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (prodCategoryLists == null || prodCategoryLists.size() <= 0) {
                    ToastUtils.showShortToast(mActivity, "规格分类不能为空");
                    return;
                } else {
                    for (ProdCategoryLists categoryLists : prodCategoryLists) {
                        // A toast is shown and the method returns at the first category that has a
                        // null or empty value list.
                        if (categoryLists.getValues() == null || categoryLists.getValues().size() <= 0) {
                            ToastUtils.showShortToast(mActivity, "规格分类下必须选择规格值");
                            return;
                        }
                    }
                }
                // The rebuild reads the current detailsInfoDtos as the source of carried-over data
                // before this assignment replaces it.
                detailsInfoDtos = CalculationSpecificationDetails(prodCategoryLists);
                ProductPricesActivity.start(mContext, mUnitId, mPriceUnit, mPriceGrads, mWeightUnit, mPriceType, mMinQuantityBySpec,
                        prodCategoryLists, detailsInfoDtos);
                finish();
            }
        });

        // Save runs the same validation as price setting, adds a cap on the number of detail rows,
        // then either forwards or returns a result depending on mRequestCode.
        productSpecificationsSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (prodCategoryLists == null || prodCategoryLists.size() == 0) {
                    ToastUtils.showShortToast(mActivity, "规格分类不能为空");
                    return;
                } else {
                    for (ProdCategoryLists categoryLists : prodCategoryLists) {
                        if (categoryLists.getValues() == null || categoryLists.getValues().size() == 0) {
                            ToastUtils.showShortToast(mActivity, "规格分类下必须选择规格值");
                            return;
                        }
                    }
                }
                // The two value counts are multiplied to get the number of detail rows: 25 times
                // 21 gives 525, which is over 500, so save is refused; 20 times 25 gives exactly
                // 500 and passes.
                if (prodCategoryLists.size() >= 2) {
                    int categoryCount1 = prodCategoryLists.get(0).getValues() != null ? prodCategoryLists.get(0).getValues().size() : 1;
                    int categoryCount2 = prodCategoryLists.get(1).getValues() != null ? prodCategoryLists.get(1).getValues().size() : 1;
                    if (categoryCount1 * categoryCount2 > 500) {
                        ToastUtils.showShortToast(mContext, "规格明细不超过500个，请删除部分规格值后重试");
                        return;
                    }
                }
                // Forward mode, reached when the screen was launched with -1: it behaves like the
                // price button and stores the rebuilt rows in the field.
                if (mRequestCode == -1) {
                    detailsInfoDtos = CalculationSpecificationDetails(prodCategoryLists);
                    ProductPricesActivity.start(mContext, mUnitId, mPriceUnit, mPriceGrads, mWeightUnit, mPriceType, mMinQuantityBySpec,
                            prodCategoryLists, detailsInfoDtos);
                } else {
                    // Result mode: the category list and freshly computed details go back under
                    // the same public keys; the detailsInfoDtos field is not overwritten on this
                    // path.
                    Intent intent = new Intent();
                    intent.putExtra(KEY_PRODUCT_CATEGORY_LIST, prodCategoryLists);
                    intent.putExtra(KEY_DETAILS_INFO_DTO, CalculationSpecificationDetails(prodCategoryLists));
                    setResult(RESULT_OK, intent);
                }
                // The screen closes on both paths once validation has passed.
                finish();
            }
        });

        // The guide can be reopened on demand; it starts at the current mBackgroundId, which is
        // reset to 1 after a full pass through the images.
        tvGuide.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int width = ViewUtils.getScreenWidth(mContext);
                int height = ViewUtils.getScreenHeight(mContext);
                // Screens taller than 1.8 times their width get the long artwork: 1080x2340 gives
                // about 2.17 and counts as long, 1080x1920 gives about 1.78 and counts as normal.
                // A zero width counts as normal.
                boolean isLongPic = width != 0 && (float) height / width > 1.8f;
                showGuideView(isLongPic);
            }
        });
    }

    /**
     * Replaces the field defaults with the caller's extras: missing string extras become null and
     * missing ints become 0. It ends with a full redraw, so the views must already be bound when
     * this runs.
     */
    @Override
    protected void getExtras(Bundle extras) {
        mUnitId = extras.getString(KEY_UNIT_ID);
        mPriceUnit = extras.getString(KEY_PRICE_UNIT);
        mPriceGrads = extras.getString(KEY_PRICE_GRADS);
        mWeightUnit = extras.getString(KEY_WEIGHT_UNIT);
        mPriceType = extras.getInt(KEY_PRICE_TYPE);
        mMinQuantityBySpec = extras.getInt(KEY_MIN_QUANTITY_BY_SPEC);
        // Unchecked casts of the Serializable extras written by start; a missing extra leaves
        // these fields null.
        prodCategoryLists = (ArrayList<ProdCategoryLists>) extras.getSerializable(KEY_PRODUCT_CATEGORY_LIST);
        detailsInfoDtos = (ArrayList<DetailsInfoDtos>) extras.getSerializable(KEY_DETAILS_INFO_DTO);
        mRequestCode = extras.getInt(KEY_REQUEST_CODE);
        updateProductSpecificationData();
    }

    /**
     * The flag is written before the guide is shown, so the guide opens by itself only on the
     * first visit, even if the user leaves halfway through.
     */
    @Override
    protected void doAction() {
        if (!SharedPreferencesManager.getBoolean(KEY_SPECIFICATION_GUIDE_SHOWED_FLAG, false)) {
            SharedPreferencesManager.putBoolean(KEY_SPECIFICATION_GUIDE_SHOWED_FLAG, true);
            int width = ViewUtils.getScreenWidth(mContext);
            int height = ViewUtils.getScreenHeight(mContext);
            boolean isLongPic = width != 0 && (float) height / width > 1.8f;
            showGuideView(isLongPic);
        }
    }

    /**
     * Runs on the main thread and places an incoming category by list size and its specification
     * position. An empty list adds it at 0 whatever its position; with size 1, position 0 replaces
     * it and position 1 appends it as row two; with size 2, the slot named by the position is
     * replaced. Any other combination is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshProductSpecificationsEvent(ProdCategoryLists categoryLists) {
        if (prodCategoryLists.size() <= 0) {
            prodCategoryLists.add(categoryLists);
            productSpecificationsOneAddCategory.setText(String.format("规格分类：%s", categoryLists.getName()));
            // Picture mode follows the row's current toggle, not the picture flag of the incoming
            // category.
            if (productSpecificationsOneState.isSelected()) {
                productSpecificationsOneTips.setVisibility(View.VISIBLE);
                productSpecificationsTwoTips.setVisibility(View.GONE);
                productSpecificationsOneAddImage.setShowPic(true, categoryLists.getValues());
            } else {
                productSpecificationsOneTips.setVisibility(View.GONE);
                // Outside picture mode the grid gets copies built with false as the last
                // constructor argument, while the model list keeps the original value objects that
                // were added above.
                List<ProdCategoryValues> values = new ArrayList<>();
                for (ProdCategoryValues categoryValues : categoryLists.getValues()) {
                    values.add(new ProdCategoryValues(categoryValues.getProdCateValueId(), categoryValues.getName(),
                            categoryValues.getPic(), false));
                }
                productSpecificationsOneAddImage.setShowPic(false, values);
            }
            // With a single category, only row one is shown and more categories can still be
            // added.
            productSpecificationsOneAll.setVisibility(View.VISIBLE);
            productSpecificationsTwoAll.setVisibility(View.GONE);
            productSpecificationsAdd.setClickable(true);
            productSpecificationsAdd.setText("+ 添加规格分类");
            productSpecificationsAdd.setTextColor(getResources().getColor(R.color.color_F0560F));
        } else if (prodCategoryLists.size() == 1 && categoryLists.getSpecificationPosition() == 0) {
            prodCategoryLists.set(0, categoryLists);
            productSpecificationsOneAddCategory.setText(String.format("规格分类：%s", categoryLists.getName()));
            if (productSpecificationsOneState.isSelected()) {
                productSpecificationsOneTips.setVisibility(View.VISIBLE);
                productSpecificationsTwoTips.setVisibility(View.GONE);
                productSpecificationsOneAddImage.setShowPic(true, categoryLists.getValues());
            } else {
                productSpecificationsOneTips.setVisibility(View.GONE);
                List<ProdCategoryValues> values = new ArrayList<>();
                for (ProdCategoryValues categoryValues : categoryLists.getValues()) {
                    values.add(new ProdCategoryValues(categoryValues.getProdCateValueId(), categoryValues.getName(),
                            categoryValues.getPic(), false));
                }
                productSpecificationsOneAddImage.setShowPic(false, values);
            }
            productSpecificationsOneAll.setVisibility(View.VISIBLE);
            productSpecificationsTwoAll.setVisibility(View.GONE);
            productSpecificationsAdd.setClickable(true);
            productSpecificationsAdd.setText("+ 添加规格分类");
            productSpecificationsAdd.setTextColor(getResources().getColor(R.color.color_F0560F));
        } else if (prodCategoryLists.size() == 1 && categoryLists.getSpecificationPosition() == 1) {
            prodCategoryLists.add(categoryLists);
            productSpecificationsTwoAddCategory.setText(String.format("规格分类：%s", categoryLists.getName()));
            if (productSpecificationsTwoState.isSelected()) {
                productSpecificationsTwoTips.setVisibility(View.VISIBLE);
                productSpecificationsOneTips.setVisibility(View.GONE);
                productSpecificationsTwoAddImage.setShowPic(true, categoryLists.getValues());
            } else {
                productSpecificationsTwoTips.setVisibility(View.GONE);
                List<ProdCategoryValues> values = new ArrayList<>();
                for (ProdCategoryValues categoryValues : categoryLists.getValues()) {
                    values.add(new ProdCategoryValues(categoryValues.getProdCateValueId(), categoryValues.getName(),
                            categoryValues.getPic(), false));
                }
                productSpecificationsTwoAddImage.setShowPic(false, values);
            }
            // Two categories are now present, so both rows are shown and the add button is
            // disabled with the limit message.
            productSpecificationsOneAll.setVisibility(View.VISIBLE);
            productSpecificationsTwoAll.setVisibility(View.VISIBLE);
            productSpecificationsAdd.setClickable(false);
            productSpecificationsAdd.setText("最多可添加2组规格分类");
            productSpecificationsAdd.setTextColor(getResources().getColor(R.color.color_ADADAD));
        } else if (prodCategoryLists.size() == 2 && categoryLists.getSpecificationPosition() == 0) {
            prodCategoryLists.set(0, categoryLists);
            productSpecificationsOneAddCategory.setText(String.format("规格分类：%s", categoryLists.getName()));
            if (productSpecificationsOneState.isSelected()) {
                productSpecificationsOneTips.setVisibility(View.VISIBLE);
                productSpecificationsTwoTips.setVisibility(View.GONE);
                productSpecificationsOneAddImage.setShowPic(true, categoryLists.getValues());
            } else {
                productSpecificationsOneTips.setVisibility(View.GONE);
                List<ProdCategoryValues> values = new ArrayList<>();
                for (ProdCategoryValues categoryValues : categoryLists.getValues()) {
                    values.add(new ProdCategoryValues(categoryValues.getProdCateValueId(), categoryValues.getName(),
                            categoryValues.getPic(), false));
                }
                productSpecificationsOneAddImage.setShowPic(false, values);
            }
            productSpecificationsOneAll.setVisibility(View.VISIBLE);
            productSpecificationsTwoAll.setVisibility(View.VISIBLE);
            productSpecificationsAdd.setClickable(false);
            productSpecificationsAdd.setText("最多可添加2组规格分类");
            productSpecificationsAdd.setTextColor(getResources().getColor(R.color.color_ADADAD));
        } else if (prodCategoryLists.size() == 2 && categoryLists.getSpecificationPosition() == 1) {
            prodCategoryLists.set(1, categoryLists);
            productSpecificationsTwoAddCategory.setText(String.format("规格分类：%s", categoryLists.getName()));
            if (productSpecificationsTwoState.isSelected()) {
                productSpecificationsTwoTips.setVisibility(View.VISIBLE);
                productSpecificationsOneTips.setVisibility(View.GONE);
                productSpecificationsTwoAddImage.setShowPic(true, categoryLists.getValues());
            } else {
                productSpecificationsTwoTips.setVisibility(View.GONE);
                List<ProdCategoryValues> values = new ArrayList<>();
                for (ProdCategoryValues categoryValues : categoryLists.getValues()) {
                    values.add(new ProdCategoryValues(categoryValues.getProdCateValueId(), categoryValues.getName(),
                            categoryValues.getPic(), false));
                }
                productSpecificationsTwoAddImage.setShowPic(false, values);
            }
            productSpecificationsOneAll.setVisibility(View.VISIBLE);
            productSpecificationsTwoAll.setVisibility(View.VISIBLE);
            productSpecificationsAdd.setClickable(false);
            productSpecificationsAdd.setText("最多可添加2组规格分类");
            productSpecificationsAdd.setTextColor(getResources().getColor(R.color.color_ADADAD));
        }
    }

    @Override
    protected int setStatusBarType() {
        return 2;
    }

    /**
     * Only the picture selector's result is handled; the path of each selected item is collected,
     * and the selector was set to allow at most one selection.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == REQUEST_CODE_IMAGE) {
            List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);

            List<String> paths = new ArrayList<>();

            for (LocalMedia media : selectList) {
                paths.add(media.getPath());
            }

            // The upload runs asynchronously in the presenter, which reports back through
            // uploadImageSuccess; mReplacedCategoryValues tells it which value the picture belongs
            // to.
            mPresenter.uploadImages(paths, mReplacedCategoryValues);
        }
    }

    /**
     * 功能描述：计算规格明细，并沿用已有明细中相同规格组合的价格、重量等信息
     */
    private ArrayList<DetailsInfoDtos> CalculationSpecificationDetails(ArrayList<ProdCategoryLists> prodCategoryLists) {
        // Builds one row per value for a single category, or one row per value pair for two
        // categories; for example, sizes S, M and L with colours red and blue give six rows. Each
        // name field holds "category:value".
        ArrayList<DetailsInfoDtos> dtos = new ArrayList<>();
        DetailsInfoDtos detailsInfoDto;
        // With a single category the second name is the empty string, and a picture is taken only
        // when that category has the picture flag.
        if (prodCategoryLists.size() == 1) {
            for (int i = 0; i < prodCategoryLists.get(0).getValues().size(); i++) {
                // New rows start with -1, empty strings and 0.0; only the names and the picture
                // are filled from the categories.
                detailsInfoDto = new DetailsInfoDtos(-1, prodCategoryLists.get(0).getName() + ":" +
                        prodCategoryLists.get(0).getValues().get(i).getName(), "",
                        (prodCategoryLists.get(0).isPic() ? picIsNull(prodCategoryLists.get(0).getValues().get(i).getPic(), "") : ""),
                        "", 0.0, "");
                dtos.add(detailsInfoDto);
            }
        } else if (prodCategoryLists.size() == 2) {
            // The first category's values form the outer loop, so row i*n2+j pairs value i of the
            // first category with value j of the second.
            for (int i = 0; i < prodCategoryLists.get(0).getValues().size(); i++) {
                for (int j = 0; j < prodCategoryLists.get(1).getValues().size(); j++) {
                    // The picture comes from the first category's value when that category is
                    // flagged and the path is non-empty, otherwise from the second category's
                    // value.
                    detailsInfoDto = new DetailsInfoDtos(-1, prodCategoryLists.get(0).getName() + ":" +
                            prodCategoryLists.get(0).getValues().get(i).getName(), prodCategoryLists.get(1).getName()
                            + ":" + prodCategoryLists.get(1).getValues().get(j).getName(),
                            picIsNull((prodCategoryLists.get(0).isPic() ? prodCategoryLists.get(0).getValues().get(i).getPic() : ""),
                                    (prodCategoryLists.get(1).isPic() ? prodCategoryLists.get(1).getValues().get(j).getPic() : "")),
                            "", 0.0, "");
                    dtos.add(detailsInfoDto);
                }
            }
        }

        // Carry-over step: each new row is compared with every old row from the field
        // detailsInfoDtos, not a parameter, so callers must run this before overwriting that
        // field. If several old rows match, the last one wins.
        for (int j = 0; j < dtos.size(); j++) {
            for (int i = 0; i < detailsInfoDtos.size(); i++) {
                // Keys join the two names with a comma, and the reversed order is tried too, so
                // "Colour:red,Size:M" still matches after the categories are swapped. A
                // single-category row has a key like "Size:M,".
                String newKey = dtos.get(j).getProCateValue1Name() + "," + dtos.get(j).getProCateValue2Name();
                String newKeyReversed = dtos.get(j).getProCateValue2Name() + "," + dtos.get(j).getProCateValue1Name();
                String oldKey = detailsInfoDtos.get(i).getProCateValue1Name() + "," + detailsInfoDtos.get(i).getProCateValue2Name();
                if (newKey.equals(oldKey) || newKeyReversed.equals(oldKey)) {
                    // Names, picture, unit and the show-price flag come from the new row; sku id,
                    // price, weight, model and sell state are taken from the matching old row.
                    dtos.set(j, new DetailsInfoDtos(detailsInfoDtos.get(i).getProSkuId(), dtos.get(j).getProCateValue1Name(),
                            dtos.get(j).getProCateValue2Name(), dtos.get(j).getPic(), detailsInfoDtos.get(i).getPrice(),
                            dtos.get(j).getUnit(), detailsInfoDtos.get(i).getWeight(), detailsInfoDtos.get(i).getModel(),
                            dtos.get(j).isShowPrice(), detailsInfoDtos.get(i).getIsSell()));
                }
            }
        }
        return dtos;
    }

    /**
     * 功能描述：第一个图片地址为空时返回第二个
     */
    private String picIsNull(String value1, String value2) {
        // TextUtils.isEmpty treats null and an empty string alike, so in both cases the second
        // path is returned.
        if (TextUtils.isEmpty(value1)) {
            return value2;
        }
        return value1;
    }

    /**
     * 功能描述：调取相册
     *
     * @param mimeType 图片类型
     */
    private void pickPictureByMimeType(int mimeType) {
        // Asks for storage permission first; the gallery opens only in onGrant, and a refusal
        // leaves the screen unchanged.
        PermissionsManager.getInstance().requestPermissions(mActivity, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                new PermissionsManager.RequestPermissionsCallback() {
                    @Override
                    public void onGrant() {
                        // Opens the library's gallery for one image with compression and a camera
                        // entry; the result comes back to onActivityResult under
                        // REQUEST_CODE_IMAGE.
                        PictureSelector.create(mActivity)
                                .openGallery(mimeType)
                                .maxSelectNum(1)
                                .imageSpanCount(4)
                                .selectionMode(2)
                                .minimumCompressSize(100)
                                .isCamera(true)// 是否显示拍照按钮
                                .isZoomAnim(true)// 图片列表点击缩放效果
                                .compress(true)// 是否压缩
                                .videoQuality(1)// 视频录制质量 0 or 1
                                .videoMinSecond(1)
                                .videoMaxSecond(61)
                                .recordVideoSecond(60)// 录制视频秒数
                                .forResult(REQUEST_CODE_IMAGE);
                    }

                    @Override
                    public void onRefuse() {

                    }
                });
    }

    /**
     * 功能描述：上传图片成功后回调
     */
    @Override
    public void uploadImageSuccess(List<ProdCategoryValues> values) {
        // Only the first uploaded value is used. It is written into both the row's grid and the
        // model list at mReplacedPosition so the two stay aligned, which requires values to be
        // non-empty and the row to still hold that index.
        if (mCategoryPosition == 0) {
            productSpecificationsOneAddImage.setValues(mReplacedPosition, values.get(0));
            prodCategoryLists.get(0).getValues().set(mReplacedPosition, values.get(0));
        } else {
            productSpecificationsTwoAddImage.setValues(mReplacedPosition, values.get(0));
            prodCategoryLists.get(1).getValues().set(mReplacedPosition, values.get(0));
        }
    }

    /**
     * 功能描述：更新页面规格数据
     */
    private void updateProductSpecificationData() {
        // Redraws everything from prodCategoryLists; a null or empty list hides both rows and
        // leaves the add button active.
        if (prodCategoryLists != null && prodCategoryLists.size() > 0) {
            if (prodCategoryLists.size() == 1) {
                productSpecificationsOneAddCategory.setText(String.format("规格分类：%s", prodCategoryLists.get(0).getName()));
                // The toggle state is restored from the model's picture flag, the reverse of the
                // toggle handlers, which write the flag from the view.
                productSpecificationsOneState.setSelected(prodCategoryLists.get(0).isPic());
                if (productSpecificationsOneState.isSelected()) {
                    productSpecificationsOneTips.setVisibility(View.VISIBLE);
                    productSpecificationsTwoTips.setVisibility(View.GONE);
                } else {
                    productSpecificationsOneTips.setVisibility(View.GONE);
                }
                productSpecificationsOneAddImage.setShowPic(prodCategoryLists.get(0).isPic(), prodCategoryLists.get(0).getValues());
                productSpecificationsOneAll.setVisibility(View.VISIBLE);
                productSpecificationsTwoAll.setVisibility(View.GONE);
                productSpecificationsAdd.setClickable(true);
                productSpecificationsAdd.setText("+ 添加规格分类");
                productSpecificationsAdd.setTextColor(getResources().getColor(R.color.color_F0560F));
            } else {
                // Two or more categories: only indices 0 and 1 are drawn, and adding is disabled.
                productSpecificationsOneAddCategory.setText(String.format("规格分类：%s", prodCategoryLists.get(0).getName()));
                productSpecificationsOneState.setSelected(prodCategoryLists.get(0).isPic());
                if (productSpecificationsOneState.isSelected()) {
                    productSpecificationsOneTips.setVisibility(View.VISIBLE);
                    productSpecificationsTwoTips.setVisibility(View.GONE);
                } else {
                    productSpecificationsOneTips.setVisibility(View.GONE);
                }
                productSpecificationsOneAddImage.setShowPic(prodCategoryLists.get(0).isPic(), prodCategoryLists.get(0).getValues());
                productSpecificationsTwoAddCategory.setText(String.format("规格分类：%s", prodCategoryLists.get(1).getName()));
                productSpecificationsTwoState.setSelected(prodCategoryLists.get(1).isPic());
                // If both categories carry the flag, this check runs last, so row two's tip stays
                // visible and row one's tip is hidden.
                if (productSpecificationsTwoState.isSelected()) {
                    productSpecificationsTwoTips.setVisibility(View.VISIBLE);
                    productSpecificationsOneTips.setVisibility(View.GONE);
                } else {
                    productSpecificationsTwoTips.setVisibility(View.GONE);
                }
                productSpecificationsTwoAddImage.setShowPic(prodCategoryLists.get(1).isPic(), prodCategoryLists.get(1).getValues());
                productSpecificationsOneAll.setVisibility(View.VISIBLE);
                productSpecificationsTwoAll.setVisibility(View.VISIBLE);
                productSpecificationsAdd.setClickable(false);
                productSpecificationsAdd.setText("最多可添加2组规格分类");
                productSpecificationsAdd.setTextColor(getResources().getColor(R.color.color_ADADAD));
            }
        } else {
            productSpecificationsOneAll.setVisibility(View.GONE);
            productSpecificationsTwoAll.setVisibility(View.GONE);
            productSpecificationsAdd.setClickable(true);
            productSpecificationsAdd.setText("+ 添加规格分类");
            productSpecificationsAdd.setTextColor(getResources().getColor(R.color.color_F0560F));
        }
    }

    /**
     * 显示引导页
     */
    private void showGuideView(boolean isShowLongScreenPic) {
        // Adds a full-screen view straight to the window manager, above the activity's content.
        // Each finger lift advances mBackgroundId through 1 to 4, and the lift after the fourth
        // image removes the view and resets the index to 1.
        final View view = new View(mContext);
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Only ACTION_UP is consumed; returning false for other actions lets a gesture
                // start without changing the image.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    mBackgroundId++;
                    if (mBackgroundId > 4) {
                        mActivity.getWindowManager().removeView(v);
                        mBackgroundId = 1;
                    } else {
                        setGuideBgResource(v, isShowLongScreenPic);
                    }
                    return true;
                }
                return false;
            }
        });
        setGuideBgResource(view, isShowLongScreenPic);
        // TYPE_APPLICATION with a translucent format and match-parent size, centred, so the
        // overlay covers the whole activity window.
        WindowManager.LayoutParams mLayoutParams = new WindowManager.LayoutParams(WindowManager.LayoutParams.TYPE_APPLICATION,
                WindowManager.LayoutParams.FLAG_LOCAL_FOCUS_MODE, PixelFormat.TRANSPARENT);
        mLayoutParams.gravity = Gravity.CENTER;
        mLayoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        mLayoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
        mActivity.getWindowManager().addView(view, mLayoutParams);
        // Keeps a reference so onDestroy can detach the view if the user leaves before finishing
        // the guide.
        mGuideView = view;
    }

    @Override
    protected void onDestroy() {
        // A view added to the window manager is not removed together with the activity, so it is
        // detached here, before super.onDestroy, but only while it still has a parent.
        if (mGuideView != null && mGuideView.getParent() != null) {
            mActivity.getWindowManager().removeViewImmediate(mGuideView);
        }
        super.onDestroy();
    }

    /**
     * Maps index 1 to 4 to the matching long or normal drawable; any other value leaves the
     * background as it is.
     */
    private void setGuideBgResource(View view, boolean isShowLongScreenPic) {
        if (mBackgroundId == 1) {
            view.setBackgroundResource(isShowLongScreenPic ? R.drawable.specification_guide_long_1 : R.drawable.specification_guide_normal_1);
        } else if (mBackgroundId == 2) {
            view.setBackgroundResource(isShowLongScreenPic ? R.drawable.specification_guide_long_2 : R.drawable.specification_guide_normal_2);
        } else if (mBackgroundId == 3) {
            view.setBackgroundResource(isShowLongScreenPic ? R.drawable.specification_guide_long_3 : R.drawable.specification_guide_normal_3);
        } else if (mBackgroundId == 4) {
            view.setBackgroundResource(isShowLongScreenPic ? R.drawable.specification_guide_long_4 : R.drawable.specification_guide_normal_4);
        }
    }
}
