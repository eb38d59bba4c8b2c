/*
 * Lets a merchant choose how a product is priced (by quantity steps, by specification or
 * negotiable), edit one row per specification combination, and hand the result back on EventBus.
 * start packs the unit, price grads, price type, minimum quantity and both lists into extras.
 * getExtras reads them into fields, picks the mode and calls CalculationSpecificationDetails,
 * which builds the rows on a computation thread and gives them to the adapter on the main thread.
 * getExtras touches header views, so it depends on assignViews having created them. The picker
 * listeners, the batch dialog and onActivityResult all rewrite the adapter's rows in place.
 * checkPrice validates according to mCurrentPriceType, posts a ProductPricesEvent and finishes.
 */
package cn.sylarel.merchants.app.store.activity;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import cn.sylarel.lib.base.BaseActivity;
import cn.sylarel.lib.base.BasePresenter;
import cn.sylarel.lib.base.utils.ScreenUtils;
import cn.sylarel.lib.base.utils.ToastUtils;
import cn.sylarel.lib.base.widgets.DividerItemDecoration;
import cn.sylarel.lib.base.widgets.LoadingLayout;
import cn.sylarel.merchants.app.store.R;
import cn.sylarel.merchants.app.store.adapter.ProductPricesAdapter;
import cn.sylarel.merchants.app.store.dialog.ProductPricesDialog;
import cn.sylarel.merchants.app.store.model.DetailsInfoDtos;
import cn.sylarel.merchants.app.store.model.ProdCategoryLists;
import cn.sylarel.merchants.app.store.model.ProductPrice;
import cn.sylarel.merchants.app.store.model.event.ProductPricesEvent;
import cn.sylarel.merchants.app.store.views.ProductPricesView;
import cn.sylarel.merchants.app.store.widgets.ProductPriceTypeFragment;

import com.jakewharton.rxbinding.view.RxView;
import com.orhanobut.logger.Logger;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

@ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
public class ProductPricesActivity extends BaseActivity {

    /**
     * onActivityResult reads the choiceId and choiceUnit extras only for results carrying this
     * request code.
     */
    public static final int REQUEST_CHOICE_UNIT = 1013;

    /**
     * Each key is written in start and read back in getExtras, so renaming one on a single side
     * silently loses that value.
     */
    private static final String KEY_UNIT_ID = "UNIT_ID";
    private static final String KEY_PRICE_UNIT = "PRICE_UNIT";
    private static final String KEY_PRICE_GRADS = "PRICE_GRADS";
    private static final String KEY_WEIGHT_UNIT = "WEIGHT_UNIT";
    private static final String KEY_PRICE_TYPE = "PRICE_TYPE";
    private static final String KEY_MIN_QUANTITY_BY_SPEC = "MIN_QUANTITY_BY_SPEC";
    private static final String KEY_SPECIFICATION_DETAILS = "SPECIFICATION_DETAILS";
    private static final String KEY_DETAILS_INFO_DTOS = "DETAILS_INFO_DTOS";
    private TextView tvProductPricesSave;
    /**
     * getExtras overwrites these with Bundle.getString, which returns null for an absent key, so
     * the "" defaults do not survive. mPriceGrads holds "count,price" steps joined by ":", or a
     * sentinel such as "0,-1".
     */
    private String mUnitId = "", mPriceUnit = "", mPriceGrads = "",
            mWeightUnit = "";
    /**
     * mPriceType is the caller's encoding, where 0 means not by specification. mCurrentPriceType
     * uses the PRICE_TYPE_* constants below.
     */
    private int mPriceType = 0, mMinQuantityBySpec = -1;
    /**
     * Specification categories, each with a name and values, that are combined into rows.
     * getExtras replaces this list.
     */
    private ArrayList<ProdCategoryLists> prodCategoryList = new ArrayList<>();
    /**
     * Previously saved SKU rows whose prices, weights, models, sale flags and SKU ids are copied
     * onto freshly built rows with matching value names.
     */
    private ArrayList<DetailsInfoDtos> detailsInfoDtoList = new ArrayList<>();
    private LoadingLayout productPriceLayoutLoading;
    /**
     * Header view that holds the unit, the quantity price steps and the minimum order quantity.
     * checkPrice reads all three from it.
     */
    private ProductPricesView mProductPriceView;
    private ProductPriceTypeFragment mProductSelectPriceTypeFragment;
    /**
     * Header button that opens ProductPricesDialog to overwrite every row at once.
     */
    private TextView productPriceBatchSetting;
    private TextView mTvPriceType, mTvProductPriceDiscuss;
    /**
     * Pricing modes are selected in the header and decide which checks and sentinel checkPrice
     * uses.
     */
    private static final int PRICE_TYPE_SET = 1;
    private static final int PRICE_TYPE_DISCUSS = 2;
    private static final int PRICE_TYPE_SPECIFICATION = 3;
    /**
     * Starts as quantity pricing to match the label that assignViews sets.
     */
    private int mCurrentPriceType = PRICE_TYPE_SET;
    /**
     * Rows from getData are mutated in place and then passed back through replaceAll, so the
     * posted event and the adapter hold the same row objects.
     */
    private ProductPricesAdapter productPricesAdapter;

    //跳转到产品价格界面
    public static void start(Context context, String unitId, String priceUnit, String
            priceGrads, String weightUnit, int priceType, int minimumOrderQuantity,
                             ArrayList<ProdCategoryLists> prodCategoryList, ArrayList<DetailsInfoDtos> detailsInfoDtoList) {
        // Both lists travel as Serializable extras and are read back with getSerializable, so
        // their elements must be serializable too.
        Intent intent = new Intent(context, ProductPricesActivity.class);
        intent.putExtra(KEY_UNIT_ID, unitId);
        intent.putExtra(KEY_PRICE_UNIT, priceUnit);
        intent.putExtra(KEY_PRICE_GRADS, priceGrads);
        intent.putExtra(KEY_WEIGHT_UNIT, weightUnit);
        // With priceType 0, an empty priceGrads reopens quantity mode, and one containing "-1"
        // reopens negotiable mode; any other nonzero priceType reopens specification mode. A
        // minimumOrderQuantity of 0 leaves the field unset.
        intent.putExtra(KEY_PRICE_TYPE, priceType);
        intent.putExtra(KEY_MIN_QUANTITY_BY_SPEC, minimumOrderQuantity);
        intent.putExtra(KEY_SPECIFICATION_DETAILS, prodCategoryList);
        intent.putExtra(KEY_DETAILS_INFO_DTOS, detailsInfoDtoList);
        context.startActivity(intent);
    }

    @Override
    protected BasePresenter initPresenter() {
        // Returns null, so no presenter backs this screen.
        return null;
    }

    @Override
    protected boolean isRegisterEventBus() {
        // This screen only posts events and never subscribes.
        return false;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_product_prices;
    }

    @Override
    protected void assignViews() {
        tvProductPricesSave = findViewById(R.id.tv_product_prices_save);
        productPriceLayoutLoading = findViewById(R.id.product_prices_layout_loading);
        RecyclerView recyclerView = findViewById(R.id.product_prices_recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        // Rows are separated by a 10 dp divider in the light grey colour resource.
        recyclerView.addItemDecoration(new DividerItemDecoration(mContext,
                ResourcesCompat.getColor(getResources(), R.color.color_F4F4F4, null), (int) ScreenUtils.dpToPx(10f)));
        recyclerView.setHasFixedSize(true);
        // The adapter must exist before initHeadView, which attaches the header to it.
        productPricesAdapter = new ProductPricesAdapter(mActivity);
        initHeadView();
        recyclerView.setAdapter(productPricesAdapter);
        // The empty layout's button is wired only when that layout is inflated, through the
        // listener set in registerListeners.
        productPriceLayoutLoading.setEmpty(R.layout.loading_product_price_empty);
        // This is the default state until getExtras restores the saved mode. The loading view
        // stays until the combination list arrives.
        productPriceLayoutLoading.showLoading();
        mTvPriceType.setText("按数量设置价格");
        mProductPriceView.setVisibility(View.VISIBLE);
        mTvProductPriceDiscuss.setVisibility(View.GONE);
    }

    private void initHeadView() {
        mProductSelectPriceTypeFragment = ProductPriceTypeFragment.newInstance();
        // Inflated with a null parent, so the header's own root layout parameters are not applied
        // at inflation.
        View headView = LayoutInflater.from(mContext).inflate(R.layout.header_view_product_prices, null);

        mTvPriceType = headView.findViewById(R.id.tv_product_select_prices_type);
        mTvProductPriceDiscuss = headView.findViewById(R.id.tv_product_prices_discuss);
        mProductPriceView = headView.findViewById(R.id.product_prices_view);
        productPriceBatchSetting = headView.findViewById(R.id.product_prices_batch_setting);
        // The header's child views are looked up before it is given to the adapter, so later
        // listeners can keep using these fields.
        productPricesAdapter.showHeadView(true, headView);
    }

    @Override
    protected void registerListeners() {
        mTvPriceType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker is created in initHeadView; the check covers clicks arriving before
                // that.
                if (mProductSelectPriceTypeFragment != null) {
                    mProductSelectPriceTypeFragment.show(getSupportFragmentManager(), "ProductPriceActivity");
                }
            }
        });

        // The fragment is created in initHeadView, so these listeners require assignViews to have
        // run.
        mProductSelectPriceTypeFragment.setSetListener(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Only which == 0 selects pricing by quantity; any other index is treated as
                // by-specification. Rows are updated in place and re-submitted so the adapter
                // redraws with the new price visibility.
                if (which == 0) {
                    mTvPriceType.setText("按数量设置价格");
                    mCurrentPriceType = PRICE_TYPE_SET;
                    mProductPriceView.setVisibility(View.VISIBLE);
                    // Quantity mode hides the minimum order quantity because checkPrice sends a
                    // fixed "0" for it in this mode.
                    mProductPriceView.setMinimumOrderQuantityVisibility(false);
                    mTvProductPriceDiscuss.setVisibility(View.GONE);
                    ArrayList<DetailsInfoDtos> detailsInfoDtos = new ArrayList<>();
                    for (DetailsInfoDtos dtos : productPricesAdapter.getData()) {
                        // Per-row prices are hidden because quantity pricing takes its prices from
                        // the header's steps, not from the rows.
                        dtos.setShowPrice(false);
                        detailsInfoDtos.add(dtos);
                    }
                    productPricesAdapter.replaceAll(detailsInfoDtos);

                    // The mode still switches without a unit; the toast only warns, and saving
                    // later refuses.
                    if (TextUtils.isEmpty(mUnitId)) {
                        ToastUtils.showShortToast(mContext,"请重新选择单位");
                    }
                } else {
                    mTvPriceType.setText("按规格设置价格");
                    mCurrentPriceType = PRICE_TYPE_SPECIFICATION;
                    mProductPriceView.setVisibility(View.VISIBLE);
                    // Specification mode shows the minimum order quantity, which checkPrice
                    // requires in this mode.
                    mProductPriceView.setMinimumOrderQuantityVisibility(true);
                    mTvProductPriceDiscuss.setVisibility(View.GONE);
                    ArrayList<DetailsInfoDtos> detailsInfoDtos = new ArrayList<>();
                    for (DetailsInfoDtos dtos : productPricesAdapter.getData()) {
                        // Rows show their price field because checkPrice demands a price on every
                        // row in this mode.
                        dtos.setShowPrice(true);
                        detailsInfoDtos.add(dtos);
                    }
                    productPricesAdapter.replaceAll(detailsInfoDtos);

                    if (TextUtils.isEmpty(mUnitId)) {
                        ToastUtils.showShortToast(mContext,"请重新选择单位");
                    }
                }
            }

        });

        mProductSelectPriceTypeFragment.setDiscussListener(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                mTvPriceType.setText("价格面议");
                mCurrentPriceType = PRICE_TYPE_DISCUSS;
                // The whole price view is hidden, and with it the unit and minimum order quantity
                // inputs.
                mProductPriceView.setVisibility(View.GONE);
                mTvProductPriceDiscuss.setVisibility(View.VISIBLE);
                ArrayList<DetailsInfoDtos> detailsInfoDtos = new ArrayList<>();
                for (DetailsInfoDtos dtos : productPricesAdapter.getData()) {
                    dtos.setShowPrice(false);
                    detailsInfoDtos.add(dtos);
                }
                productPricesAdapter.replaceAll(detailsInfoDtos);
            }
        });
        productPriceLayoutLoading.setOnEmptyInflateListener(new LoadingLayout.OnInflateListener() {
            @Override
            public void onInflate(View view) {
                // The empty state appears when no combinations could be built. This button hands
                // all the original extras to the specification screen and closes this one, so
                // returning does not land on a stale price screen.
                RxView.clicks(view.findViewById(R.id.product_price_empty_setting_specifications))
                        .subscribe(new Action1<Void>() {
                            @Override
                            public void call(Void aVoid) {
                                ProductSpecificationsActivity.start(mActivity, mUnitId, mPriceUnit,
                                        mPriceGrads, mWeightUnit, mPriceType, mMinQuantityBySpec, prodCategoryList,
                                        detailsInfoDtoList, -1);
                                finish();
                            }
                        });
            }
        });
        RxView.clicks(productPriceBatchSetting).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                // The dialog receives the current mode and price unit. Which callback it fires
                // decides whether rows get a price.
                new ProductPricesDialog(mActivity, mCurrentPriceType, mPriceUnit, new ProductPricesDialog.OnClickListener() {
                    @Override
                    public void onClick(String price, double weight, String model) {
                        // Called with a price: every row, including ones restored from saved SKUs,
                        // gets the same price, weight and model, and shows its price.
                        ArrayList<DetailsInfoDtos> detailsInfoDtos = new ArrayList<>();
                        for (DetailsInfoDtos dtos : productPricesAdapter.getData()) {
                            dtos.setPrice(price);
                            dtos.setWeight(weight);
                            dtos.setModel(model);
                            dtos.setShowPrice(true);
                            detailsInfoDtos.add(dtos);
                        }
                        productPricesAdapter.replaceAll(detailsInfoDtos);
                    }

                    @Override
                    public void onClick(double weight, String model) {
                        // Called without a price: only weight and model are overwritten, and the
                        // price field is hidden, while any existing row price stays on the object.
                        ArrayList<DetailsInfoDtos> detailsInfoDtos = new ArrayList<>();
                        for (DetailsInfoDtos dtos : productPricesAdapter.getData()) {
                            dtos.setWeight(weight);
                            dtos.setModel(model);
                            dtos.setShowPrice(false);
                            detailsInfoDtos.add(dtos);
                        }
                        productPricesAdapter.replaceAll(detailsInfoDtos);
                    }
                })
                        .show();
            }
        });
        RxView.clicks(tvProductPricesSave).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                // Saving goes through checkPrice, which finishes the screen only when its mode's
                // checks pass.
                checkPrice();
            }
        });
    }

    /**
     * Each mode posts a ProductPricesEvent and closes only once its own checks pass. After a
     * failed check a toast is shown and the screen stays open.
     */
    private void checkPrice() {
        // Read before branching because all three modes send this unit.
        String productUnit = mProductPriceView.getProductUnit();
        // The list is copied so the posted event does not share the adapter's backing list. The
        // row objects themselves are still shared.
        ArrayList<DetailsInfoDtos> detailsInfoDtos = new ArrayList<>(productPricesAdapter.getData());
        ProductPricesEvent productPricesEvent;
        if (mCurrentPriceType == PRICE_TYPE_SET) {
            // mUnitId comes from the extras or from a unit pick in onActivityResult; null counts
            // as empty here.
            if (TextUtils.isEmpty(this.mUnitId)) {
                ToastUtils.showShortToast(mContext, "请设置价格单位");
                return;
            }
            // If validate returns false nothing is posted and the screen stays open.
            if (mProductPriceView.validate()) {
                // Quantity mode sends the view's price steps with type 0 and minimum quantity "0".
                // The weight unit is sent only when validEmptyOrZero accepts it; otherwise "" is
                // sent.
                productPricesEvent = new ProductPricesEvent(mProductPriceView.getPriceSteps(), mUnitId,
                        productUnit, mProductPriceView.validEmptyOrZero(mWeightUnit) ? mWeightUnit : "",
                        0, "0", prodCategoryList, detailsInfoDtos);
                EventBus.getDefault().post(productPricesEvent);
                mActivity.finish();
            }
        } else if (mCurrentPriceType == PRICE_TYPE_DISCUSS) {
            // Negotiable price needs no unit or validation. It posts the "0,-1" sentinel with an
            // empty unit id, which getExtras later recognises by the "-1".
            productPricesEvent = new ProductPricesEvent("0,-1", "", productUnit,
                    mProductPriceView.validEmptyOrZero(mWeightUnit) ? mWeightUnit : "",
                    0, "0", prodCategoryList, detailsInfoDtos);
            EventBus.getDefault().post(productPricesEvent);
            mActivity.finish();
        } else if (mCurrentPriceType == PRICE_TYPE_SPECIFICATION) {
            if (TextUtils.isEmpty(this.mUnitId)) {
                ToastUtils.showShortToast(mContext, "请设置价格单位");
                return;
            }
            // The minimum order quantity must be non-empty and not exactly "0". A value such as
            // "00" passes this check.
            if (TextUtils.isEmpty(mProductPriceView.getMinimumOrderQuantityData()) ||
                    mProductPriceView.getMinimumOrderQuantityData().equals("0")) {
                ToastUtils.showShortToast(mContext, "请输入最小起订量");
                return;
            }
            // Every combination row must carry a price. The first empty one blocks saving.
            for (DetailsInfoDtos dtos : detailsInfoDtos) {
                // For example, two rows with prices "5" and "" stop at the second row, and nothing
                // is posted.
                if (TextUtils.isEmpty(dtos.getPrice())) {
                    ToastUtils.showShortToast(mContext, "请输入产品单价");
                    return;
                }
            }
            // The "0,-2" sentinel and type 1 make getExtras reopen this screen in by-specification
            // mode.
            productPricesEvent = new ProductPricesEvent("0,-2", mUnitId, productUnit,
                    mProductPriceView.validEmptyOrZero(mWeightUnit) ? mWeightUnit : "",
                    1, mProductPriceView.getMinimumOrderQuantityData(), prodCategoryList, detailsInfoDtos);
            EventBus.getDefault().post(productPricesEvent);
            mActivity.finish();
        }
    }

    @Override
    protected void getExtras(Bundle bundle) {
        // Any of these strings may be null when its extra is missing; the TextUtils.isEmpty checks
        // below treat null as empty.
        mUnitId = bundle.getString(KEY_UNIT_ID);
        mPriceUnit = bundle.getString(KEY_PRICE_UNIT);
        mPriceGrads = bundle.getString(KEY_PRICE_GRADS);
        mWeightUnit = bundle.getString(KEY_WEIGHT_UNIT);
        // Bundle.getInt returns 0 for a missing key, which selects one of the three type-0
        // branches.
        mPriceType = bundle.getInt(KEY_PRICE_TYPE);
        mMinQuantityBySpec = bundle.getInt(KEY_MIN_QUANTITY_BY_SPEC);
        // The unchecked casts rely on start having stored ArrayLists of these element types under
        // these keys.
        prodCategoryList = (ArrayList<ProdCategoryLists>) bundle.getSerializable(KEY_SPECIFICATION_DETAILS);
        detailsInfoDtoList = (ArrayList<DetailsInfoDtos>) bundle.getSerializable(KEY_DETAILS_INFO_DTOS);
        // getInt yields 0 when the extra is absent, and 0 leaves the minimum-order field
        // untouched.
        if (mMinQuantityBySpec != 0) {
            mProductPriceView.setMinimumOrderQuantityData(String.valueOf(mMinQuantityBySpec));
        }
        // 按数量
        if (TextUtils.isEmpty(mPriceGrads) && mPriceType == 0) {
            mTvPriceType.setText("按数量设置价格");
            mCurrentPriceType = PRICE_TYPE_SET;
            mProductPriceView.setVisibility(View.VISIBLE);
            mProductPriceView.setMinimumOrderQuantityVisibility(false);
            mTvProductPriceDiscuss.setVisibility(View.GONE);
            // Passing null steps leaves the view without preset price steps.
            mProductPriceView.init(mUnitId, mPriceUnit, null);
            CalculationSpecificationDetails(prodCategoryList, mPriceUnit, false);
        } else if (!TextUtils.isEmpty(mPriceGrads) && mPriceGrads.contains("-1") && mPriceType == 0) {
            mTvPriceType.setText("价格面议");
            mCurrentPriceType = PRICE_TYPE_DISCUSS;
            mProductPriceView.setVisibility(View.GONE);
            mTvProductPriceDiscuss.setVisibility(View.VISIBLE);
            // mProductPriceView.init is not called here; the view stays hidden in this mode.
            CalculationSpecificationDetails(prodCategoryList, mPriceUnit, false);
        } else if (mPriceType == 0) {
            mTvPriceType.setText("按数量设置价格");
            mCurrentPriceType = PRICE_TYPE_SET;
            mProductPriceView.setVisibility(View.VISIBLE);
            mProductPriceView.setMinimumOrderQuantityVisibility(false);
            mTvProductPriceDiscuss.setVisibility(View.GONE);
            // formatPriceGrads returns null on a malformed string, giving the same result as the
            // empty-grads branch.
            mProductPriceView.init(mUnitId, mPriceUnit, formatPriceGrads(mPriceGrads));
            CalculationSpecificationDetails(prodCategoryList, mPriceUnit, false);
        } else {
            mTvPriceType.setText("按规格设置价格");
            mCurrentPriceType = PRICE_TYPE_SPECIFICATION;
            mProductPriceView.setVisibility(View.VISIBLE);
            mProductPriceView.setMinimumOrderQuantityVisibility(true);
            mTvProductPriceDiscuss.setVisibility(View.GONE);
            mProductPriceView.init(mUnitId, mPriceUnit, null);
            // Only this branch builds rows with their price shown.
            CalculationSpecificationDetails(prodCategoryList, mPriceUnit, true);
        }
    }

    /**
     * Parses "count,price" pairs separated by ":" and strips a "￥" prefix from prices. For
     * example, "1,￥5.00:10,4.50" gives [(1, 5.00), (10, 4.50)]. A null input or any segment
     * without a comma drops the whole list and returns null, the same value the empty-grads branch
     * passes to init.
     */
    private List<ProductPrice> formatPriceGrads(String priceGrads) {
        try {
            // Each ":" segment becomes one step; the split happens again per segment for count and
            // price.
            String temp[] = priceGrads.split(":");
            List<ProductPrice> list = new ArrayList<>(temp.length);
            for (String str : temp) {
                ProductPrice priceEntity = new ProductPrice();
                // The count stays a string and is not checked for being numeric.
                priceEntity.setCount(str.split(",")[0]);
                priceEntity.setPrice(str.split(",")[1].replace("￥", ""));
                list.add(priceEntity);
            }
            return list;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    protected void doAction() {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The picked unit replaces the current one on the view and on every row. The fields may
        // become null when the result lacks the extras; the view receives "" instead.
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_CHOICE_UNIT) {
            // These keys are the ones expected from the unit picker's result intent.
            mUnitId = data.getStringExtra("choiceId");
            mPriceUnit = data.getStringExtra("choiceUnit");
            mProductPriceView.setProductUnit(TextUtils.isEmpty(mUnitId) ? "" : mUnitId,
                    TextUtils.isEmpty(mPriceUnit) ? "" : mPriceUnit);
            ArrayList<DetailsInfoDtos> detailsInfoDtos = new ArrayList<>();
            for (DetailsInfoDtos dtos : productPricesAdapter.getData()) {
                // Rows take mPriceUnit as it is, while the header view above receives "" in place
                // of null.
                dtos.setUnit(mPriceUnit);
                detailsInfoDtos.add(dtos);
            }
            productPricesAdapter.replaceAll(detailsInfoDtos);
        }
    }

    /**
     * Builds one row per specification combination off the main thread, then restores saved SKU
     * data onto matching rows. Only one or two categories are combined; zero or more than two
     * yields an empty list, which shows the empty layout. For example, Color [red, blue] × Size
     * [S, M, L] gives 6 rows, each starting with skuId -1, no price and isSell "0".
     */
    private void CalculationSpecificationDetails(ArrayList<ProdCategoryLists> prodCategoryList, final String priceUnit,
                                                 final boolean isShowPrice) {
        // Shown on the calling thread before the work is scheduled, and dismissed in the
        // main-thread subscriber.
        showProgressDialog();
        //排列组合规格
        Observable.just(prodCategoryList).flatMap(new Func1<ArrayList<ProdCategoryLists>, Observable<ArrayList<DetailsInfoDtos>>>() {
            @Override
            public Observable<ArrayList<DetailsInfoDtos>> call(ArrayList<ProdCategoryLists> prodCategoryLists) {
                // The timing serves only the debug log below.
                long startTime = System.currentTimeMillis();
                int specificationLength = prodCategoryLists.size();
                ArrayList<DetailsInfoDtos> detailsInfoDtos = new ArrayList<>();
                DetailsInfoDtos dtos;
                // One category: value2 name is "", and the picture comes from the value only when
                // the category has pictures.
                if (specificationLength == 1) {
                    for (int i = 0; i < prodCategoryLists.get(0).getValues().size(); i++) {
                        // Constructor order, as shown by the copy below: SKU id, value1 name,
                        // value2 name, picture, price, unit, weight, model, show-price flag, sale
                        // flag.
                        dtos = new DetailsInfoDtos(-1, prodCategoryLists.get(0).getName()
                                + ":" + prodCategoryLists.get(0).getValues().get(i).getName(), ""
                                , prodCategoryLists.get(0).isPic() ? picIsNull(prodCategoryLists.get(0).getValues().get(i).getPic(), "") : ""
                                , "", priceUnit, 0, "", isShowPrice, "0");
                        detailsInfoDtos.add(dtos);
                    }
                } else if (specificationLength == 2) {
                    for (int i = 0; i < prodCategoryLists.get(0).getValues().size(); i++) {
                        for (int j = 0; j < prodCategoryLists.get(1).getValues().size(); j++) {
                            // Rows are built in nested order, so every value of the first category
                            // is paired with every value of the second. Each name is
                            // "Category:Value".
                            dtos = new DetailsInfoDtos(-1, prodCategoryLists.get(0).getName()
                                    + ":" + prodCategoryLists.get(0).getValues().get(i).getName(), prodCategoryLists.get(1).getName()
                                    + ":" + prodCategoryLists.get(1).getValues().get(j).getName()
                                    , picIsNull(prodCategoryLists.get(0).isPic() ? prodCategoryLists.get(0).getValues().get(i).getPic() : ""
                                    , prodCategoryLists.get(1).isPic() ? prodCategoryLists.get(1).getValues().get(j).getPic() : ""),
                                    "", priceUnit, 0, "", isShowPrice, "0");
                            detailsInfoDtos.add(dtos);
                        }
                    }
                }
                //2、循环 detailsInfoDtoList
                for (int i = 0; i < detailsInfoDtos.size(); i++) {
                    // This reads the field detailsInfoDtoList, not a parameter, while categories
                    // come from the argument.
                    for (int j = 0; j < detailsInfoDtoList.size(); j++) {
                        String cate1Cate2 = detailsInfoDtos.get(i).getProCateValue1Name() + "," + detailsInfoDtos.get(i).getProCateValue2Name();
                        String cate2Cate1 = detailsInfoDtos.get(i).getProCateValue2Name() + "," + detailsInfoDtos.get(i).getProCateValue1Name();
                        String detailsCate1Cate2 = detailsInfoDtoList.get(j).getProCateValue1Name() + "," + detailsInfoDtoList.get(j).getProCateValue2Name();
                        // The loop keeps scanning after a hit, so when several saved rows match,
                        // the last one wins.
                        if (cate1Cate2.equals(detailsCate1Cate2) || cate2Cate1.equals(detailsCate1Cate2)) {
                            // Names, picture, unit and show-price come from the new row; SKU id,
                            // price, weight, model and sale flag come from the saved row.
                            detailsInfoDtos.set(i, new DetailsInfoDtos(detailsInfoDtoList.get(j).getProSkuId(), detailsInfoDtos.get(i).getProCateValue1Name(),
                                    detailsInfoDtos.get(i).getProCateValue2Name(), detailsInfoDtos.get(i).getPic(), detailsInfoDtoList.get(j).getPrice(),
                                    detailsInfoDtos.get(i).getUnit(), detailsInfoDtoList.get(j).getWeight(), detailsInfoDtoList.get(j).getModel(),
                                    detailsInfoDtos.get(i).isShowPrice(), detailsInfoDtoList.get(j).getIsSell()));
                        }
                    }
                }
                long endTime = System.currentTimeMillis();
                Logger.t("ProductPrices").d("组合数据耗时：" + (endTime - startTime) + "毫秒");
                return Observable.just(detailsInfoDtos);
            }
        }).subscribeOn(Schedulers.computation()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<ArrayList<DetailsInfoDtos>>() {
            @Override
            public void call(ArrayList<DetailsInfoDtos> detailsInfoDtos) {
                long startTime = System.currentTimeMillis();
                // Mode switches, batch edits and unit picks iterate the adapter's rows, so they
                // reach only rows delivered here.
                productPricesAdapter.replaceAll(detailsInfoDtos);
                // Zero rows arise with no categories, more than two, or categories without values;
                // the empty layout then offers the specification screen.
                if (detailsInfoDtos.size() == 0) {
                    productPriceLayoutLoading.showEmpty();
                } else {
                    productPriceLayoutLoading.showContent();
                }
                // The progress dialog opened in CalculationSpecificationDetails is dismissed in
                // both cases.
                dismissProgressDialog();
                long endTime = System.currentTimeMillis();
                Logger.t("ProductPrices").d("渲染数据耗时：" + (endTime - startTime) + "毫秒");
            }
        });
    }

    /**
     * Returns the fallback when pic is null or empty.
     */
    private String picIsNull(String pic, String pic2) {
        // For example, ("", "b.png") returns "b.png" and ("a.png", "b.png") returns "a.png"; null
        // counts as empty.
        if (TextUtils.isEmpty(pic)) {
            return pic2;
        } else {
            return pic;
        }
    }
}
