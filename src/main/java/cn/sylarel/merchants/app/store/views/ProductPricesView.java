/*
 * Edits a product's quantity-based price tiers as a vertical list of rows, each a
 * ProductPriceItemView holding a ProductPrice, plus an add button capped at mMaxCount rows, a unit
 * picker and a text preview of the tiers. Every edit or delete in a row comes back through
 * onTextChanged or onDelete, which runs validate() to set error flags on every row and then either
 * rebuilds the preview or hides it. The unit text in mProductUnit is copied into each row and into
 * the preview, so setProductUnit (or init, which calls it first) decides the label new rows get.
 * Callers read results with validate(), getPriceSteps(), getProductUnit() and
 * getMinimumOrderQuantityData().
 */
package cn.sylarel.merchants.app.store.views;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sylarel.lib.base.utils.CollectionUtils;
import cn.sylarel.lib.base.utils.Routers;
import cn.sylarel.merchants.app.store.R;
import cn.sylarel.merchants.app.store.model.ProductPrice;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.ArrayList;
import java.util.List;

@ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
public class ProductPricesView extends FrameLayout implements ProductPriceItemView.OnTextChangedListener {

    /**
     * Unit label used whenever no unit text is given, both in the rows and in the preview lines.
     */
    private static final String DEFAULT_UNIT = "单位";
    /**
     * Row limit until setMaxCount changes it; the add button is hidden once the list holds this
     * many rows.
     */
    private static final int DEFAULT_MAX_COUNT = 3;

    private LinearLayout productPriceUnitAll;
    private TextView mTvProductPriceUnit;
    private TextView mTvProductPricePreview;
    private RelativeLayout productPriceMinimumOrderQuantityAll;
    private EditText etProductPriceMinimumOrderQuantity;
    private LinearLayout mPriceLayout;
    private View mTvProductPriceAdd;

    private int mMaxCount = DEFAULT_MAX_COUNT;
    private String mProductUnit = DEFAULT_UNIT;
    /**
     * Sent to the unit picker as the current id; "-2" is the value this class uses whenever no
     * unit id has been set.
     */
    private String mUnitId = "-2";

    public ProductPricesView(@NonNull Context context) {
        this(context, null);
    }

    public ProductPricesView(@NonNull final Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);

    }

    public ProductPricesView(@NonNull final Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflating with this view as root attaches the layout and returns this view, so
        // view.findViewById and findViewById below search the same tree.
        View view = inflate(context, R.layout.view_product_prices, this);
        productPriceUnitAll = view.findViewById(R.id.product_price_unit_all);
        mPriceLayout = view.findViewById(R.id.price_layout);
        mTvProductPricePreview = view.findViewById(R.id.tv_product_price_preview);
        mTvProductPriceUnit = view.findViewById(R.id.tv_product_price_unit);
        productPriceMinimumOrderQuantityAll = findViewById(R.id.product_price_minimum_order_quantity_all);
        etProductPriceMinimumOrderQuantity = findViewById(R.id.et_product_price_minimum_order_quantity);
        mTvProductPriceAdd = view.findViewById(R.id.tv_product_price_add);

        // The view always starts with one row without a delete control; init removes it before
        // building its own rows.
        addPriceItem(false);
        mTvProductPriceAdd.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The count is checked again here because setMaxCount changes the limit without
                // refreshing the button's visibility.
                if (mPriceLayout.getChildCount() < mMaxCount) {
                    addPriceItem(true);
                }
            }
        });
        mTvProductPriceUnit.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the unit picker with request code 1013; this view never receives the
                // result itself, so a chosen unit has to be applied through setProductUnit.
                Routers.openWithRequestCode("sylarel://choiceUnit?UNIT_ID=" + mUnitId, context, 1013);
            }
        });
    }

    /**
     * An empty unitId resets the id to "-2" and shows the grey placeholder text; otherwise the id
     * is kept and the unit text is shown in the darker colour.
     */
    public void setProductUnit(String unitId, String unit) {
        if (TextUtils.isEmpty(unitId)) {
            mUnitId = "-2";
            mTvProductPriceUnit.setText("选择计量单位");
            mTvProductPriceUnit.setTextColor(getResources().getColor(R.color.color_C2C2C2));
        } else {
            mUnitId = unitId;
            mTvProductPriceUnit.setText(unit);
            mTvProductPriceUnit.setTextColor(getResources().getColor(R.color.color_2F2F2F));
        }
        // The label falls back separately from the id, so a non-empty id with an empty unit text
        // still shows DEFAULT_UNIT in rows and preview.
        if (TextUtils.isEmpty(unit)) {
            mProductUnit = DEFAULT_UNIT;
        } else {
            mProductUnit = unit;
        }
        // Existing rows keep their own unit copy, so each one is updated before the preview is
        // rebuilt.
        for (int i = 0; i < mPriceLayout.getChildCount(); i++) {
            ProductPriceItemView view = (ProductPriceItemView) mPriceLayout.getChildAt(i);
            view.setPriceUnit(mProductUnit);
        }
        previewPrice();
    }

    public String getProductUnit() {
        return mProductUnit;
    }

    public String getMinimumOrderQuantityData() {
        return etProductPriceMinimumOrderQuantity.getText().toString().trim();
    }

    public void setMinimumOrderQuantityData(String minimumOrderQuantity) {
        etProductPriceMinimumOrderQuantity.setText(minimumOrderQuantity);
        // Moves the cursor to the end of the new text.
        etProductPriceMinimumOrderQuantity.setSelection(minimumOrderQuantity.length());
    }

    /**
     * true shows the minimum order quantity row and hides the unit picker and the preview; false
     * does the reverse.
     */
    public void setMinimumOrderQuantityVisibility(boolean visibility) {
        if (visibility) {
            productPriceUnitAll.setVisibility(GONE);
            productPriceMinimumOrderQuantityAll.setVisibility(VISIBLE);
            mTvProductPricePreview.setVisibility(GONE);
        } else {
            productPriceUnitAll.setVisibility(VISIBLE);
            productPriceMinimumOrderQuantityAll.setVisibility(GONE);
            mTvProductPricePreview.setVisibility(VISIBLE);
        }
    }

    /**
     * The first row gets no delete control and the minimum-order label; added rows get a delete
     * control and the purchase label. checkItemCount runs after each add so the button hides as
     * soon as the limit is reached.
     */
    private void addPriceItem(boolean visibleDelete) {
        ProductPriceItemView view = new ProductPriceItemView(getContext());
        view.setPriceUnit(mProductUnit);
        view.setDeleteVisible(visibleDelete);
        view.setOnTextChangedListener(this);
        if (visibleDelete) {
            view.setProductCountText("购买");
        } else {
            view.setProductCountText("起订量");
        }
        mPriceLayout.addView(view);
        checkItemCount();
    }

    /**
     * Runs after every text change or delete; a failing check hides the preview so stale tiers are
     * never shown.
     */
    private void onPriceChanged() {
        if (validate()) {
            previewPrice();
        } else {
            mTvProductPricePreview.setVisibility(GONE);
            mTvProductPricePreview.setText("");
        }
    }

    /**
     * Sets error flags and a message on every row, returns false if any row fails. Row 0 must hold
     * a count above 0 and a price above 0; later empty rows are accepted and ignored. A filled
     * later row is compared with the nearest earlier row whose isValidate() is true: with (10,
     * 5.0) above, a row (10, 4.0) fails on count and (20, 5.0) fails on price, while (20, 4.5)
     * passes.
     */
    public boolean validate() {
        List<ProductPrice> all = new ArrayList<>();
        List<ProductPrice> vali = new ArrayList<>();
        int count = mPriceLayout.getChildCount();
        for (int i = 0; i < count; i++) {
            ProductPriceItemView view = (ProductPriceItemView) mPriceLayout.getChildAt(i);
            all.add(view.getProductPrice());
            if (view.getProductPrice().isValidate()) {
                vali.add(view.getProductPrice());
            }
        }
        int size = all.size();
        boolean ret = true;
        for (int i = 0; i < size; i++) {
            ProductPriceItemView priceItemView = (ProductPriceItemView) mPriceLayout.getChildAt(i);
            ProductPrice price = priceItemView.getProductPrice();
            // Built from the all list, so skipped empty rows between two filled tiers don't break
            // the comparison.
            ProductPrice prevPrice = findPrevious(all, i);
            // Checks run in order count-and-price empty, count, price empty, price value, so only
            // the first failure sets the flags and message.
            if (i == 0) {
                //第一行
                if (price.isEmpty()) {
                    price.setCountError(true);
                    price.setPriceError(true);
                    price.setErrorMsg("请输入正确的数量和单价");
                    ret = false;
                } else if (!validEmptyOrZero(price.getCount())) {
                    price.setCountError(true);
                    price.setPriceError(false);
                    price.setErrorMsg("请输入正确的数量和单价");
                    ret = false;
                } else if (TextUtils.isEmpty(price.getPrice())) {
                    price.setCountError(false);
                    price.setPriceError(true);
                    price.setErrorMsg("请输入正确的数量和单价");
                    ret = false;
                } else if (!isNotZero(price.getPrice())) {
                    price.setCountError(false);
                    price.setPriceError(true);
                    price.setErrorMsg("价格不能为0");
                    ret = false;
                } else {
                    price.setCountError(false);
                    price.setPriceError(false);
                    price.setErrorMsg("");
                }
            } else {
                // An empty later row clears its flags and does not fail validation.
                if (price.isEmpty()) {
                    price.setPriceError(false);
                    price.setCountError(false);
                    price.setErrorMsg("");
                } else if (!validEmptyOrZero(price.getCount())) {
                    price.setCountError(true);
                    price.setPriceError(false);
                    price.setErrorMsg("请输入正确的数量和单价");
                    ret = false;
                } else if (TextUtils.isEmpty(price.getPrice())) {
                    price.setCountError(false);
                    price.setPriceError(true);
                    price.setErrorMsg("请输入正确的数量和单价");
                    ret = false;
                } else if (!isNotZero(price.getPrice())) {
                    price.setCountError(false);
                    price.setPriceError(true);
                    price.setErrorMsg("价格不能为0");
                    ret = false;
                } else if (prevPrice != null) {
                    //和上方比较
                    if (Double.parseDouble(price.getCount()) <= Double.parseDouble(prevPrice.getCount())) {
                        price.setCountError(true);
                        price.setPriceError(false);
                        price.setErrorMsg("下方阶梯的数量必须大于上方");
                        ret = false;
                    } else if (Double.parseDouble(price.getPrice()) >= Double.parseDouble(prevPrice.getPrice())) {
                        price.setCountError(false);
                        price.setPriceError(true);
                        price.setErrorMsg("下方阶梯的价格必须小于上方");
                        ret = false;
                    } else {
                        price.setCountError(false);
                        price.setPriceError(false);
                        price.setErrorMsg("");
                    }
                } else {
                    //没有prePrice
                    price.setCountError(false);
                    price.setPriceError(false);
                    price.setErrorMsg("");
                }
            }
            // Tells the row to redraw with the flags and message just set on its ProductPrice.
            priceItemView.notifyUpdate();
        }
        return ret;
    }

    /**
     * Returns true only for text that parses as a number above 0; empty, unparsable, zero or
     * negative text gives false, e.g. "0.5" is true and "0" or "abc" is false.
     */
    public boolean validEmptyOrZero(String num) {
        try {
            if (TextUtils.isEmpty(num)) {
                return false;
            }
            if (Double.parseDouble(num) <= 0) {
                return false;
            }
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Same test as validEmptyOrZero but without the empty check: empty or unparsable text fails in
     * parseDouble, is caught, logged and gives false.
     */
    private boolean isNotZero(String num) {
        try {
            double dAmount = Double.parseDouble(num);
            if (dAmount <= 0) {
                return false;
            } else {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }

    }

    /**
     * Walks back from position - 1 to 0 and returns the first ProductPrice whose isValidate() is
     * true, or null for position 0 or when none is found.
     */
    private ProductPrice findPrevious(List<ProductPrice> all, int position) {
        ProductPrice product = null;
        if (position <= 0) {
            return product;
        }
        for (int i = position - 1; i >= 0; i--) {
            ProductPrice productPrice = all.get(i);
            if (productPrice.isValidate()) {
                product = productPrice;
                break;
            }
        }
        return product;
    }

    /**
     * With steps (10, 5) and (50, 4) the text lists the minimum order as 10 units, then a line for
     * 10 to 49 at price 5 and a line for 50 and above at price 4; with no steps the preview is
     * hidden and cleared.
     */
    private void previewPrice() {
        List<ProductPrice> steps = getValidateSteps();
        if (CollectionUtils.valid(steps)) {
            ProductPrice first = steps.get(0);
            StringBuilder sb = new StringBuilder();
            sb.append("预览：");
            sb.append("\n");
            sb.append("起订量：");
            sb.append(String.format("%s%s起批", first.getCount(), mProductUnit));
            int size = steps.size();
            for (int i = 0; i < size; i++) {
                ProductPrice currStep = steps.get(i);
                ProductPrice nextStep = null;
                if (i < size - 1) {
                    nextStep = steps.get(i + 1);
                }
                String format;
                if (nextStep == null) {
                    format = "≥%s" + mProductUnit + "：%s元/" + mProductUnit;
                    sb.append("\n");
                    sb.append(String.format(format, currStep.getCount(), currStep.getPrice()));
                } else {
                    format = "%s-%s" + mProductUnit + "：%s元/" + mProductUnit;
                    // A range ends one below the next tier's count, so the count text is parsed
                    // here as a whole number.
                    long end = Long.parseLong(nextStep.getCount()) - 1;
                    sb.append("\n");
                    sb.append(String.format(format, currStep.getCount(), String.valueOf(end), currStep.getPrice()));
                }
            }
            mTvProductPricePreview.setVisibility(VISIBLE);
            mTvProductPricePreview.setText(sb.toString());
        } else {
            mTvProductPricePreview.setVisibility(GONE);
            mTvProductPricePreview.setText("");
        }
    }

    /**
     * Only stores the limit; the add button's visibility is refreshed on the next add or delete.
     */
    public void setMaxCount(int maxCount) {
        mMaxCount = maxCount;
    }

    /**
     * setProductUnit runs first so the rows created below take the new unit label in addPriceItem.
     * All rows are created before any is filled, and a null or empty prices list leaves one blank
     * first row.
     */
    public void init(String unitId, String productUnit, List<ProductPrice> prices) {
        setProductUnit(unitId, productUnit);
        // 移除所有View
        mPriceLayout.removeAllViews();
        if (CollectionUtils.valid(prices)) {
            int size = prices.size();
            for (int i = 0; i < size; i++) {
                // Only the first row lacks a delete control, matching the rows the user builds by
                // hand.
                addPriceItem(i == 0 ? false : true);
            }
            int child = prices.size();
            for (int i = 0; i < child; i++) {
                ProductPriceItemView view = (ProductPriceItemView) mPriceLayout.getChildAt(i);
                view.setProductPrice(prices.get(i));
            }
        } else {
            addPriceItem(false);
        }
    }

    /**
     * Joins valid tiers as count,price pairs separated by colons: steps (10, 5) and (50, 4) give
     * "10,5:50,4"; the trailing colon is removed, and no valid tiers give an empty string.
     */
    public String getPriceSteps() {
        List<ProductPrice> steps = getValidateSteps();
        StringBuilder sb = new StringBuilder();
        for (ProductPrice step : steps) {
            sb.append(step.getCount());
            sb.append(",");
            sb.append(step.getPrice());
            sb.append(":");
        }
        if (sb.length() > 0) {
            sb.deleteCharAt(sb.length() - 1);
        }
        return sb.toString();
    }

    /**
     * Keeps row order and skips rows whose isValidate() is false, so preview and saved steps see
     * the same tiers.
     */
    private List<ProductPrice> getValidateSteps() {
        List<ProductPrice> steps = new ArrayList<>();
        int count = mPriceLayout.getChildCount();
        for (int i = 0; i < count; i++) {
            ProductPriceItemView view = (ProductPriceItemView) mPriceLayout.getChildAt(i);
            if (view.getProductPrice().isValidate()) {
                steps.add(view.getProductPrice());
            }
        }
        return steps;
    }

    /**
     * Hides the add button when the row count has reached the limit and shows it again once a row
     * is removed.
     */
    private void checkItemCount() {
        if (mPriceLayout.getChildCount() >= mMaxCount) {
            mTvProductPriceAdd.setVisibility(GONE);
        } else {
            mTvProductPriceAdd.setVisibility(VISIBLE);
        }
    }

    @Override
    public void onTextChanged() {
        onPriceChanged();
    }

    /**
     * The row is removed before revalidating so the deleted tier no longer takes part in the
     * checks, and the add button may show again afterwards.
     */
    @Override
    public void onDelete(View childView) {
        mPriceLayout.removeView(childView);
        onPriceChanged();
        checkItemCount();
    }
}
