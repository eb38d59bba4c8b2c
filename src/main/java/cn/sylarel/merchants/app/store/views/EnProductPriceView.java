/*
 * Builds a stepped price editor: a vertical list of ProductPriceItemView rows, each holding a
 * count and a unit price, plus a unit label and a text preview of the tiers. Rows are added with
 * the add control, up to mMaxCount, and removed through the onDelete callback. Every edit or
 * deletion runs validate(), which writes error flags into each row's model, and then
 * previewPrice(), which rebuilds the preview from the rows whose model reports isValidate. The
 * chosen unit name is shared by all rows and the preview. init(...) rebuilds the rows from saved
 * steps, and getPriceSteps() turns the valid rows into one string.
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
public class EnProductPriceView extends FrameLayout implements ProductPriceItemView.OnTextChangedListener {

    /**
     * Default cap on the number of rows. It is checked when add is clicked and by checkItemCount,
     * and setMaxCount can change it.
     */
    private static final int DEFAULT_MAX_COUNT = 3;
    /**
     * Unit name shown in the rows and the preview whenever no unit text has been set.
     */
    private static final String DEFAULT_UNIT = "单位";
    private TextView mTvProductPricePreview;
    private TextView mTvProductPriceUnit;
    private View mTvProductPriceAdd;
    private LinearLayout mPriceLayout;
    private LinearLayout llProductPriceAdd;
    private int mMaxCount = DEFAULT_MAX_COUNT;
    private String mProductUnit = DEFAULT_UNIT;
    /**
     * Unit id used while no unit is chosen. setProductUnit resets it on an empty id, and it is
     * sent in the unit-picker route.
     */
    private String mUnitId = "-2";
    /**
     * Called only when setProductUnit receives an empty id.
     */
    private OnSetUnit onSetUnit;

    public EnProductPriceView(@NonNull Context context, @Nullable AttributeSet attrs,
                              int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        View v = inflate(context, R.layout
                .view_en_product_price, this);
        mPriceLayout = v.findViewById(R.id.price_layout);
        mTvProductPricePreview = v.findViewById(R.id.tv_product_price_preview);
        mTvProductPriceUnit = v.findViewById(R.id.tv_product_price_unit);
        mTvProductPriceAdd = v.findViewById(R.id.tv_product_price_add);
        llProductPriceAdd = v.findViewById(R.id.ll_product_price_add);
        // The view always starts with one row whose delete control is hidden; that row is labelled
        // as the minimum-order row.
        addPriceItem(false);
        mTvProductPriceAdd.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Rows added here always show their delete control. The count is checked again
                // here, even though checkItemCount also hides the button at the cap.
                if (mPriceLayout.getChildCount() < mMaxCount) {
                    addPriceItem(true);
                }
            }
        });
        mTvProductPriceUnit.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the unit-choice route with the current id and request code 1012. This view
                // handles no result itself; a chosen unit reaches it only through setProductUnit.
                Routers.openWithRequestCode("sylarel://en_choiceUnit?UNIT_ID=" + mUnitId, context, 1012);
            }
        });
    }
    public void setOnSetUnit(OnSetUnit onSetUnit) {
        this.onSetUnit = onSetUnit;
    }

    public EnProductPriceView(@NonNull Context context) {
        this(context, null);
    }

    public EnProductPriceView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public void showUnitOrPrice(boolean isShow) {
        if (isShow) {
            llProductPriceAdd.setVisibility(VISIBLE);
            mPriceLayout.setVisibility(VISIBLE);
            mTvProductPricePreview.setVisibility(VISIBLE);
        } else {
            mTvProductPricePreview.setVisibility(GONE);
            mPriceLayout.setVisibility(GONE);
            llProductPriceAdd.setVisibility(GONE);
        }
    }

    @ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
    public interface OnSetUnit {
        void setUnit(String id, String name);
    }

    /**
     * With an empty id it notifies onSetUnit, resets the id to "-2" and shows grey placeholder
     * text; otherwise it stores the id and shows the unit in dark text. The unit text falls back
     * to DEFAULT_UNIT on its own, so setProductUnit("", null) leaves mUnitId "-2" and mProductUnit
     * "单位". The unit is then pushed to every row and the preview is rebuilt.
     */
    public void setProductUnit(String id, String unit) {
        if (TextUtils.isEmpty(id)) {
            if (onSetUnit != null) {
                onSetUnit.setUnit(id, unit);
            }
            mUnitId = "-2";
            mTvProductPriceUnit.setText("选择计量单位");
            mTvProductPriceUnit.setTextColor(getResources().getColor(R.color.color_C2C2C2));
        } else {
            mUnitId = id;
            mTvProductPriceUnit.setText(unit);
            mTvProductPriceUnit.setTextColor(getResources().getColor(R.color.color_2F2F2F));
        }
        if (TextUtils.isEmpty(unit)) {
            mProductUnit = DEFAULT_UNIT;
        } else {
            mProductUnit = unit;
        }

        for (int i = 0; i < mPriceLayout.getChildCount(); i++) {
            // The cast holds because addPriceItem is the only code here that adds children to
            // mPriceLayout.
            ProductPriceItemView v = (ProductPriceItemView) mPriceLayout.getChildAt(i);
            v.setPriceUnit(mProductUnit);
        }
        previewPrice();
    }

    public String getProductUnit() {
        return mProductUnit;
    }

    /**
     * isDeleteVisible also marks "not the first row": the first row gets the 起订量 label and later
     * rows get 购买. Registering this view as the listener routes each edit and delete back to
     * onTextChanged and onDelete. checkItemCount then hides the add control once the cap is
     * reached.
     */
    private void addPriceItem(boolean isDeleteVisible) {
        final ProductPriceItemView item = new ProductPriceItemView(getContext());
        item.setPriceUnit(mProductUnit);
        item.setDeleteVisible(isDeleteVisible);
        item.setOnTextChangedListener(this);
        if (isDeleteVisible){
            item.setProductCountText("购买");
        }else {
            item.setProductCountText("起订量");
        }
        mPriceLayout.addView(item);
        checkItemCount();
    }

    /**
     * Runs after every text change and every row deletion.
     */
    private void onPriceChanged() {
        //  如果合法则生成预览
        if (validate()) {
            previewPrice();
        } else {
            //  非法则清空预览
            mTvProductPricePreview.setVisibility(View.GONE);
            mTvProductPricePreview.setText("");
        }
    }

    /**
     * Checks the rows top to bottom, writes the error flags and message into each row's
     * ProductPrice, and calls notifyUpdate so the row redraws. It never stops early, so every row
     * gets its flags, and it returns false if any row failed.
     */
    public boolean validate() {
        List<ProductPrice> allPrices = new ArrayList<>();
        List<ProductPrice> items = new ArrayList<>();
        int count = mPriceLayout.getChildCount();
        for (int i = 0; i < count; i++) {
            ProductPriceItemView child = (ProductPriceItemView) mPriceLayout.getChildAt(i);
            allPrices.add(child.getProductPrice());
            if (child.getProductPrice().isValidate()) {
                items.add(child.getProductPrice());
            }
        }

        boolean result = true;
        int size = allPrices.size();

        //  遍历判断逻辑
        for (int i = 0; i < size; i++) {
            ProductPriceItemView child = (ProductPriceItemView) mPriceLayout.getChildAt(i);
            ProductPrice model = child.getProductPrice();
            // prev is the nearest earlier row whose model reports isValidate, so blank rows in
            // between are skipped when comparing.
            ProductPrice prev = findPrevious(allPrices, i);
            // The first row is required. The checks run in order (empty row, count not above zero
            // or not a number, empty price, price not above zero), so only the first failure's
            // message is shown.
            if (i == 0) {
                if (model.isEmpty()) {
                    model.setCountError(true);
                    model.setPriceError(true);
                    model.setErrorMsg("请输入正确的数量和单价");
                    result = false;
                } else if (!validEmptyOrZero(model.getCount())) {
                    model.setCountError(true);
                    model.setPriceError(false);
                    model.setErrorMsg("请输入正确的数量和单价");
                    result = false;
                } else if (TextUtils.isEmpty(model.getPrice())) {
                    model.setCountError(false);
                    model.setPriceError(true);
                    model.setErrorMsg("请输入正确的数量和单价");
                    result = false;
                } else if (!isNotZero(model.getPrice())){
                    model.setCountError(false);
                    model.setPriceError(true);
                    model.setErrorMsg("价格不能为0");
                    result = false;
                } else {
                    //  第一个阶梯式必填
                    model.setCountError(false);
                    model.setPriceError(false);
                    model.setErrorMsg("");
                }
            } else {
                // A later row may be left fully empty. A partly filled row gets the same count and
                // price checks as the first row.
                if (model.isEmpty()) {
                    //  没有数量和单价也认为合法
                    model.setPriceError(false);
                    model.setCountError(false);
                    model.setErrorMsg("");
                } else if (!validEmptyOrZero(model.getCount())) {
                    model.setCountError(true);
                    model.setPriceError(false);
                    model.setErrorMsg("请输入正确的数量和单价");
                    result = false;
                } else if (TextUtils.isEmpty(model.getPrice())) {
                    model.setCountError(false);
                    model.setPriceError(true);
                    model.setErrorMsg("请输入正确的数量和单价");
                    result = false;
                } else if (!isNotZero(model.getPrice())){
                    model.setCountError(false);
                    model.setPriceError(true);
                    model.setErrorMsg("价格不能为0");
                    result = false;
                } else {
                    // Against prev, a row's count must be strictly larger and its price strictly
                    // smaller. Example: if prev is 10 at 5.00, then 10 at 4.00 fails on count, 20
                    // at 5.00 fails on price, and 20 at 4.50 passes.
                    if (prev != null) {
                        // This parse is reached only after validEmptyOrZero and isNotZero have
                        // accepted the current count and price.
                        double currentCount = Double.parseDouble(model.getCount());
                        double prevCount = Double.parseDouble(prev.getCount());
                        //  起订量要大于上面的
                        if (currentCount <= prevCount) {
                            model.setCountError(true);
                            model.setPriceError(false);
                            model.setErrorMsg("下方阶梯的数量必须大于上方");
                            result = false;
                        } else {
                            double inputPrice = Double.parseDouble(model.getPrice());
                            double prevPrice = Double.parseDouble(prev.getPrice());
                            //  价格必须要小于上面的
                            if (inputPrice >= prevPrice) {
                                model.setCountError(false);
                                model.setPriceError(true);
                                model.setErrorMsg("下方阶梯的价格必须小于上方");
                                result = false;
                            } else {
                                //  起订量合法且价格合法
                                model.setCountError(false);
                                model.setPriceError(false);
                                model.setErrorMsg("");
                            }
                        }
                    } else {
                        //  起订量合法且价格合法
                        model.setCountError(false);
                        model.setPriceError(false);
                        model.setErrorMsg("");
                    }
                }
            }
            child.notifyUpdate();
        }
        return result;
    }
    /**
     * Returns true only for a non-empty string that parses as a double above zero. "2.5" gives
     * true, while "0", "-1" and "abc" give false; any parse exception returns false.
     */
    public boolean validEmptyOrZero(String price) {
        try {
            if (TextUtils.isEmpty(price)) {
                return false;
            }
            double v = Double.parseDouble(price);
            if (v <= 0) {
                return false;
            } else {
                return true;
            }
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Same test without the empty check. An empty or non-numeric string makes parseDouble throw,
     * which is caught, printed, and gives false.
     */
    private boolean isNotZero(String price){
        try {
            double v = Double.parseDouble(price);
            if (v <= 0) {
                return false;
            } else {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Walks back from index - 1 and returns null for index 0 or when no earlier row reports
     * isValidate.
     */
    private ProductPrice findPrevious(List<ProductPrice> items, int index) {
        if (index <= 0) {
            return null;
        }
        for (int i = index - 1; i >= 0; i--) {
            ProductPrice p = items.get(i);
            if (p.isValidate()) {
                return p;
            }
        }
        return null;
    }

    /**
     * Uses the valid steps in row order: a header, a minimum-order line from the first step, then
     * one line per step. Each step covers its own count up to one below the next step's count, and
     * the last step is open-ended. With unit "件", steps (10, 5) and (50, 4) give "10-49件：5元/件" and
     * "≥50件：4元/件". With no valid steps the preview is hidden and cleared.
     */
    private void previewPrice() {
        List<ProductPrice> steps = getValidateSteps();
        if (CollectionUtils.valid(steps)) {
            ProductPrice firstStep = steps.get(0);
            StringBuilder previewContent = new StringBuilder();
            previewContent.append("预览：");
            previewContent.append("\n");
            previewContent.append("起订量：").append(String.format("%s%s起批", firstStep
                    .getCount(), mProductUnit));
            int size = steps.size();
            for (int i = 0; i < size; i++) {
                ProductPrice nextStep = null;
                ProductPrice currentStep = steps.get(i);
                if (i < size - 1) {
                    nextStep = steps.get(i + 1);
                }
                if (nextStep == null) {
                    String format = "≥%s" + mProductUnit + "：%s元/" + mProductUnit;
                    previewContent.append("\n").append(String.format(format, currentStep
                            .getCount(), currentStep.getPrice()));
                } else {
                    String format = "%s-%s" + mProductUnit + "：%s元/" + mProductUnit;
                    // The upper bound of this tier is one below where the next tier starts.
                    long countEnd = Long.parseLong(nextStep.getCount()) - 1;
                    previewContent.append("\n").append(String.format(format, currentStep
                            .getCount(), String.valueOf(countEnd), currentStep.getPrice()));
                }
            }
            mTvProductPricePreview.setVisibility(View.VISIBLE);
            mTvProductPricePreview.setText(previewContent.toString());
        }
        else {
            mTvProductPricePreview.setVisibility(View.GONE);
            mTvProductPricePreview.setText("");
        }
    }

    /**
     * Affects only later add clicks and checkItemCount calls. Existing rows and the add control's
     * visibility are not changed here.
     */
    public void setMaxCount(int maxCount) {
        mMaxCount = maxCount;
    }

    /**
     * Sets the unit first, then drops all rows and adds one row per step, with the delete control
     * hidden only on the first. Each row's model is filled after all rows exist. The cap is not
     * applied here. Null or empty steps leave a single blank first row.
     */
    public void init(String unitId, String unit, List<ProductPrice> steps) {
        setProductUnit(unitId, unit);
        mPriceLayout.removeAllViews();
        if (CollectionUtils.valid(steps)) {
            int size = steps.size();
            for (int i = 0; i < size; i++) {
                addPriceItem(i != 0);
            }
            size = steps.size();
            for (int i = 0; i < size; i++) {
                ProductPriceItemView v = (ProductPriceItemView) mPriceLayout.getChildAt(i);
                v.setProductPrice(steps.get(i));
            }
        } else {
            addPriceItem(false);
        }

    }

    /**
     * Joins the valid steps as "count,price" separated by ":", so steps (10, 5) and (50, 4) give
     * "10,5:50,4". It returns an empty string when no step is valid.
     */
    public String getPriceSteps() {
        List<ProductPrice> steps = getValidateSteps();
        StringBuilder priceSteps = new StringBuilder();
        for (ProductPrice pp : steps) {
            priceSteps.append(pp.getCount()).append(",").append(pp.getPrice()).append(":");
        }
        // Removes the trailing ':' left by the loop.
        if (priceSteps.length() > 0) {
            priceSteps.deleteCharAt(priceSteps.length() - 1);
        }
        return priceSteps.toString();
    }

    /**
     * Keeps each row whose model reports isValidate, in on-screen order.
     */
    private List<ProductPrice> getValidateSteps() {
        List<ProductPrice> steps = new ArrayList<>();
        int count = mPriceLayout.getChildCount();
        for (int i = 0; i < count; i++) {
            ProductPriceItemView child = (ProductPriceItemView) mPriceLayout.getChildAt(i);
            if (child.getProductPrice().isValidate()) {
                steps.add(child.getProductPrice());
            }
        }
        return steps;
    }

    /**
     * Hides the add control once the row count reaches or passes the cap.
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

    @Override
    public void onDelete(View view) {
        // Removes the row, then validates again and redraws the preview, then shows add again
        // since the count has dropped.
        mPriceLayout.removeView(view);
        onPriceChanged();
        checkItemCount();
    }
}
