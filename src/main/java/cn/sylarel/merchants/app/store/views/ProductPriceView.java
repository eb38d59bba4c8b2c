/*
 * Edits a tiered price list: a vertical stack of ProductPriceItemView rows, each holding a count
 * and a unit price, plus a unit selector, an add button and a text preview. Rows are added through
 * the add button up to mMaxCount and removed through each row's delete callback. Every edit or
 * delete comes back through the listener methods, which run validate and, when all rows pass,
 * rebuild the preview from the rows whose ProductPrice reports isValidate. The unit set with
 * setProductUnit is pushed into every row and into the preview text, and getPriceSteps turns the
 * valid rows into one string for callers.
 */
package cn.sylarel.merchants.app.store.views;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.sylarel.lib.base.utils.CollectionUtils;
import cn.sylarel.lib.base.utils.Routers;
import cn.sylarel.merchants.app.store.R;
import cn.sylarel.merchants.app.store.model.ProductPrice;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.ArrayList;
import java.util.List;

@ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
public class ProductPriceView extends FrameLayout implements ProductPriceItemView.OnTextChangedListener {
    /**
     * Default cap on the number of rows; setMaxCount can change it.
     */
    private static final int DEFAULT_MAX_COUNT = 3;
    private static final String DEFAULT_UNIT = "单位";
    private LinearLayout mPriceLayout;
    private TextView mTvProductPricePreview;
    private TextView mTvProductPriceUnit;
    private View mTvProductPriceAdd;
    private int mMaxCount = DEFAULT_MAX_COUNT;
    /**
     * Unit text shown in every row and in the preview; it falls back to DEFAULT_UNIT when no unit
     * name is given.
     */
    private String mProductUnit = DEFAULT_UNIT;
    /**
     * "-2" is the id used while no unit is chosen, and it is sent to the unit picker as UNIT_ID.
     */
    private String mUnitId = "-2";

    public ProductPriceView(@NonNull Context context) {
        this(context, null);
    }

    public ProductPriceView(@NonNull final Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ProductPriceView(@NonNull final Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        View view = inflate(context, R.layout.view_product_price, this);
        mPriceLayout = view.findViewById(R.id.price_layout);
        mTvProductPricePreview = view.findViewById(R.id.tv_product_price_preview);
        mTvProductPriceUnit = view.findViewById(R.id.tv_product_price_unit);
        mTvProductPriceAdd = view.findViewById(R.id.tv_product_price_add);

        // The initial row has its delete control hidden and uses the minimum-order count label.
        addPriceItem(false);

        mTvProductPriceAdd.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // This check repeats checkItemCount's hiding of the button, so a click can never
                // push the row count past mMaxCount.
                if (mPriceLayout.getChildCount() < mMaxCount) {
                    addPriceItem(true);
                }
            }
        });

        mTvProductPriceUnit.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the unit picker with request code 1012. The result is not read here, so
                // the chosen id and name have to be applied through setProductUnit.
                Routers.openWithRequestCode("sylarel://choiceUnit?UNIT_ID=" + mUnitId, context, 1012);
            }
        });
    }

    /**
     * The id and the display name are checked separately. For example, setProductUnit("5", "")
     * stores id "5" and shows empty label text in the dark colour, while the rows fall back to
     * DEFAULT_UNIT.
     */
    public void setProductUnit(String id, String unit) {
        if (TextUtils.isEmpty(id)) {
            mUnitId = "-2";
            mTvProductPriceUnit.setText("选择计量单位");
            mTvProductPriceUnit.setTextColor(getResources().getColor(R.color.color_C2C2C2));
        } else {
            mUnitId = id;
            mTvProductPriceUnit.setText(unit);
            mTvProductPriceUnit.setTextColor(getResources().getColor(R.color.color_2F2F2F));
        }

        if (TextUtils.isEmpty(unit)) {
            this.mProductUnit = DEFAULT_UNIT;
        } else {
            this.mProductUnit = unit;
        }

        // The cast holds because only addPriceItem adds children to mPriceLayout.
        for (int i = 0; i < mPriceLayout.getChildCount(); i++) {
            ProductPriceItemView child = (ProductPriceItemView) mPriceLayout.getChildAt(i);
            child.setPriceUnit(mProductUnit);
        }

        // Re-runs validation so the preview text picks up the new unit.
        onPriceChanged();
    }

    public String getProductUnit() {
        return mProductUnit;
    }

    /**
     * enableRemove tells the first row apart from later ones: it sets whether the delete control
     * shows and which count label is used. Registering this view as the listener routes the row's
     * edits and deletes back to onTextChanged and onDelete.
     */
    private void addPriceItem(boolean enableRemove) {
        ProductPriceItemView productPriceItemView = new ProductPriceItemView(getContext());
        productPriceItemView.setPriceUnit(mProductUnit);
        productPriceItemView.setDeleteVisible(enableRemove);
        productPriceItemView.setOnTextChangedListener(this);
        if (enableRemove) {
            productPriceItemView.setProductCountText("购买");
        } else {
            productPriceItemView.setProductCountText("起订量");
        }
        mPriceLayout.addView(productPriceItemView);
        checkItemCount();
    }

    /**
     * The preview is shown only when every row passes validate; otherwise it is hidden and
     * cleared.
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
     * Works in two passes. The first collects every row's ProductPrice so findPrevious can look
     * back over them. The second checks each row in order, writes the count and price error flags
     * and a message into that model, then asks the row to redraw. It returns false if any row
     * fails.
     */
    public boolean validate() {
        boolean checkSuccess = true;
        List<ProductPrice> result = new ArrayList<>();
        List<ProductPrice> validateResult = new ArrayList<>();
        int childCount = mPriceLayout.getChildCount();
        for (int i = 0; i < childCount; i++) {
            ProductPriceItemView productPriceItemView = (ProductPriceItemView) mPriceLayout.getChildAt(i);
            ProductPrice productPrice = productPriceItemView.getProductPrice();
            result.add(productPrice);
            if (productPriceItemView.getProductPrice().isValidate()) {
                validateResult.add(productPriceItemView.getProductPrice());
            }
        }

        int size = result.size();
        for (int i = 0; i < size; i++) {
            ProductPriceItemView priceItemView = (ProductPriceItemView) mPriceLayout.getChildAt(i);
            ProductPrice productPrice = priceItemView.getProductPrice();
            // lastStep is the nearest earlier row whose isValidate is true, so empty rows between
            // tiers are skipped in the comparison.
            ProductPrice lastStep = findPrevious(result, i);
            // The first row is required, so leaving it empty is an error. A later empty row has
            // its errors cleared and does not make the check fail.
            if (i == 0) {
                if (productPrice.isEmpty()) {
                    checkSuccess = false;
                    productPrice.setCountError(true);
                    productPrice.setPriceError(true);
                    productPrice.setErrorMsg("请输入正确的数量和单价");
                } else {
                    // Checks run in a fixed order: count is a positive number, price is present,
                    // price is above zero. Only the first failure is flagged.
                    if (!validEmptyOrZero(productPrice.getCount())) {
                        checkSuccess = false;
                        productPrice.setCountError(true);
                        productPrice.setPriceError(false);
                        productPrice.setErrorMsg("请输入正确的数量和单价");
                    } else if (TextUtils.isEmpty(productPrice.getPrice())) {
                        checkSuccess = false;
                        productPrice.setCountError(false);
                        productPrice.setPriceError(true);
                        productPrice.setErrorMsg("请输入正确的数量和单价");
                    } else if (!isNotZero(productPrice.getPrice())) {
                        checkSuccess = false;
                        productPrice.setCountError(false);
                        productPrice.setPriceError(true);
                        productPrice.setErrorMsg("价格不能为0");
                    } else {
                        productPrice.setCountError(false);
                        productPrice.setPriceError(false);
                        productPrice.setErrorMsg("");
                    }
                }
            } else {
                if (productPrice.isEmpty()) {
                    productPrice.setPriceError(false);
                    productPrice.setCountError(false);
                    productPrice.setErrorMsg("");
                } else {
                    if (!validEmptyOrZero(productPrice.getCount())) {
                        checkSuccess = false;
                        productPrice.setCountError(true);
                        productPrice.setPriceError(false);
                        productPrice.setErrorMsg("请输入正确的数量和单价");
                    } else if (TextUtils.isEmpty(productPrice.getPrice())) {
                        checkSuccess = false;
                        productPrice.setCountError(false);
                        productPrice.setPriceError(true);
                        productPrice.setErrorMsg("请输入正确的数量和单价");
                    } else if (!isNotZero(productPrice.getPrice())) {
                        checkSuccess = false;
                        productPrice.setCountError(false);
                        productPrice.setPriceError(true);
                        productPrice.setErrorMsg("价格不能为0");
                    } else if (lastStep == null) {
                        productPrice.setCountError(false);
                        productPrice.setPriceError(false);
                        productPrice.setErrorMsg("");
                    } else {
                        // Tiers must rise strictly in count and fall strictly in price. With a
                        // previous tier of 10 at 5.00, a row of 10 at 4 fails on count, 20 at 5.00
                        // fails on price, and 20 at 4.50 passes.
                        if (Double.parseDouble(productPrice.getCount()) <= Double.parseDouble(lastStep.getCount())) {
                            checkSuccess = false;
                            productPrice.setCountError(true);
                            productPrice.setPriceError(false);
                            productPrice.setErrorMsg("下方阶梯的数量必须大于上方");
                        } else if (Double.parseDouble(productPrice.getPrice()) >= Double.parseDouble(lastStep.getPrice())) {
                            checkSuccess = false;
                            productPrice.setCountError(false);
                            productPrice.setPriceError(true);
                            productPrice.setErrorMsg("下方阶梯的价格必须小于上方");
                        } else {
                            productPrice.setCountError(false);
                            productPrice.setPriceError(false);
                            productPrice.setErrorMsg("");
                        }
                    }
                }
            }
            // Every row is redrawn, including rows that pass, so errors shown earlier are cleared.
            priceItemView.notifyUpdate();
        }
        return checkSuccess;

    }

    /**
     * Returns true only for a number that parses and is above zero. For example, "0.5" gives true,
     * while "0", "-1", "abc" and an empty string give false.
     */
    public boolean validEmptyOrZero(String s) {
        try {
            if (TextUtils.isEmpty(s)) {
                return false;
            }

            double aDouble = Double.parseDouble(s);
            if (aDouble <= 0) {
                return false;
            }
        } catch (Exception e) {
            return false;
        }
        return true;
    }

    /**
     * Applies the same positive test to the price but prints the stack trace when parsing fails.
     * An empty price is already rejected before this is called.
     */
    private boolean isNotZero(String price) {
        try {
            double aDouble = Double.parseDouble(price);
            if (aDouble <= 0) {
                return false;
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }

    /**
     * Scans back from i - 1 and returns null when i is 0 or no earlier entry is valid.
     */
    private ProductPrice findPrevious(List<ProductPrice> result, int i) {
        if (i <= 0) return null;
        for (int j = i - 1; j >= 0; j--) {
            ProductPrice prevPrice = result.get(j);
            if (prevPrice.isValidate()) {
                return prevPrice;
            }
        }
        return null;
    }

    /**
     * Builds a header, a minimum-order line from the first valid tier's count, and one line per
     * tier. Every tier except the last covers its count up to the next count minus one, and the
     * last is open-ended. With unit "kg" and tiers (10, 5) and (50, 4), the lines are
     * "10-49kg：5元/kg" and "≥50kg：4元/kg".
     */
    private void previewPrice() {
        List<ProductPrice> validateSteps = getValidateSteps();
        if (CollectionUtils.valid(validateSteps)) {
            ProductPrice first = validateSteps.get(0);
            StringBuilder sb = new StringBuilder();

            sb.append("预览：");
            sb.append("\n");
            sb.append("起订量：");
            sb.append(String.format("%s%s起批", first.getCount(), mProductUnit));

            int size = validateSteps.size();
            for (int i = 0; i < size; i++) {
                ProductPrice productPrice = validateSteps.get(i);
                ProductPrice next = null;
                if (i < (size - 1)) {
                    next = validateSteps.get(i + 1);
                }
                if (next == null) {
                    String format = "\u2265%s" + mProductUnit + "：%s元/" + mProductUnit;
                    sb.append("\n");
                    sb.append(String.format(format, productPrice.getCount(), productPrice.getPrice()));
                } else {
                    String format = "%s-%s" + mProductUnit + "：%s元/" + mProductUnit;
                    // Ending one before the next tier's count keeps the shown ranges from
                    // overlapping.
                    long end = Long.parseLong(next.getCount()) - 1;
                    sb.append("\n");
                    sb.append(String.format(format, productPrice.getCount(), String.valueOf(end), productPrice.getPrice()));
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
     * Takes effect at the next add or delete through checkItemCount. Rows already beyond the new
     * limit stay in place.
     */
    public void setMaxCount(int maxCount) {
        this.mMaxCount = maxCount;
    }

    /**
     * The unit is set first and validates the rows that already exist; then all rows are replaced.
     * Every row is created before any is filled, and index 0 is the only row without delete. All
     * list entries become rows, even beyond mMaxCount, in which case the add button is hidden.
     * When CollectionUtils.valid rejects the list, one blank row is added.
     */
    public void init(String unitId, String unit, List<ProductPrice> priceList) {
        setProductUnit(unitId, unit);
        mPriceLayout.removeAllViews();
        if (CollectionUtils.valid(priceList)) {
            int count = priceList.size();
            for (int i = 0; i < count; i++) {
                addPriceItem(i != 0);
            }
            int childCount = priceList.size();
            for (int i = 0; i < childCount; i++) {
                ProductPriceItemView productPriceItemView = (ProductPriceItemView) mPriceLayout.getChildAt(i);
                productPriceItemView.setProductPrice(priceList.get(i));
            }
        } else {
            addPriceItem(false);
        }
    }

    /**
     * Joins the valid tiers as "count,price" separated by ":". For example, tiers (10, 5) and (50,
     * 4) give "10,5:50,4". It filters only by isValidate and does not run validate, and with no
     * valid rows it returns an empty string.
     */
    public String getPriceSteps() {
        List<ProductPrice> validateSteps = getValidateSteps();

        StringBuilder sb = new StringBuilder();
        for (ProductPrice stepItem : validateSteps) {
            sb.append(stepItem.getCount());
            sb.append(",");
            sb.append(stepItem.getPrice());
            sb.append(":");
        }
        if (sb.length() > 0) {
            // Drops the trailing ":" added after the last tier.
            sb.deleteCharAt(sb.length() - 1);
        }
        return sb.toString();
    }

    /**
     * Keeps the rows' on-screen order, which the preview's range arithmetic relies on.
     */
    private List<ProductPrice> getValidateSteps() {
        List<ProductPrice> list = new ArrayList<>();
        int childCount = mPriceLayout.getChildCount();
        for (int i = 0; i < childCount; i++) {
            ProductPriceItemView item = (ProductPriceItemView) mPriceLayout.getChildAt(i);
            if (item.getProductPrice().isValidate()) {
                list.add(item.getProductPrice());
            }
        }
        return list;
    }

    private void checkItemCount() {
        // The add button hides once the row count reaches the cap and shows again below it.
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

    @Override
    public void onDelete(View remove) {
        // The preview is rebuilt first, then the add button may reappear because the row count
        // dropped.
        mPriceLayout.removeView(remove);
        onPriceChanged();
        checkItemCount();
    }
}
