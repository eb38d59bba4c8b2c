/*
 * Edits the price, weight and article number of each product specification in place, writing every
 * change straight back into the matching DetailsInfoDtos. Each EditText keeps its current
 * TextWatcher in its tag, so a rebind can remove the old watcher, set the text and only then add a
 * new one. Data rows are looked up at position - 1, so the position given to convert is one past
 * the item's index in mData. Callers read the edited values back through getData.
 */
package cn.sylarel.merchants.app.store.adapter;

import android.app.Activity;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.sylarel.lib.base.adapter.BaseViewHolder;
import cn.sylarel.lib.base.adapter.QuickRecyclerHeadFootAdapter;
import cn.sylarel.lib.base.utils.bitmap.ImageHelper;
import cn.sylarel.lib.base.widgets.text.DecimalDigitsInputFilter;
import cn.sylarel.merchants.app.store.R;
import cn.sylarel.merchants.app.store.model.DetailsInfoDtos;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.List;

@ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
public class ProductPricesAdapter extends QuickRecyclerHeadFootAdapter<DetailsInfoDtos> {

    public ProductPricesAdapter(Activity context) {
        super(context, new int[]{R.layout.item_product_price_specification});
    }

    @Override
    protected void convert(BaseViewHolder holder, final DetailsInfoDtos data, final int position) {
        TextView combination = (TextView) holder.getView(R.id.product_price_specification_combination);
        ImageView image = (ImageView) holder.getView(R.id.product_price_specification_image);
        final LinearLayout isShowPrice = (LinearLayout) holder.getView(R.id.product_price_specification_all);
        final EditText price = (EditText) holder.getView(R.id.product_price_specification_unit_price);
        TextView unit = (TextView) holder.getView(R.id.product_price_specification_unit);
        final EditText weight = (EditText) holder.getView(R.id.product_price_specification_weight);
        final EditText articleNumber = (EditText) holder.getView(R.id.product_price_specification_article_number);
        final CheckBox productPriceSellOrNo = (CheckBox) holder.getView(R.id.product_price_sell_or_no);

        // Price input is capped at 11 characters and also passes through DecimalDigitsInputFilter.
        price.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11), new DecimalDigitsInputFilter()});
        weight.setFilters(new InputFilter[]{new DecimalDigitsInputFilter(3), new InputFilter.LengthFilter(8)});
        // For example, the values "Red" and "XL" show as "Red,XL"; when the second value is empty,
        // only "Red" shows.
        if (TextUtils.isEmpty(data.getProCateValue2Name())) {
            combination.setText(data.getProCateValue1Name());
        } else {
            combination.setText(String.format("%s,%s", data.getProCateValue1Name(), data.getProCateValue2Name()));
        }
        ImageHelper.loadImage(mContext, data.getPic()).into(image);
        // For example, a unit of "kg" shows as "元/kg".
        unit.setText(String.format("元/%s", data.getUnit()));

        // The old watcher is removed before setText, so filling in this row does not write into
        // the row this holder showed before.
        if (price.getTag() instanceof TextWatcher) {
            price.removeTextChangedListener((TextWatcher) price.getTag());
        }
        // A hidden price block is also cleared, so the field never shows an earlier row's price.
        if (data.isShowPrice()) {
            isShowPrice.setVisibility(View.VISIBLE);
            price.setText(data.getPrice());
        } else {
            isShowPrice.setVisibility(View.GONE);
            price.setText("");
        }

        if (weight.getTag() instanceof TextWatcher) {
            weight.removeTextChangedListener((TextWatcher) weight.getTag());
        }
        // A weight of 0 shows an empty field, and a weight of 2.5 shows "2.5".
        weight.setText(String.format("%s", data.getWeight() == 0 ? "" : data.getWeight()));

        if (articleNumber.getTag() instanceof TextWatcher) {
            articleNumber.removeTextChangedListener((TextWatcher) articleNumber.getTag());
        }
        articleNumber.setText(data.getModel());

        //添加文本变化监听
        final TextWatcher priceChangeListener = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Without a decimal point, the text is cut to 8 digits: "123456789" becomes
                // "12345678". That setText runs this watcher again, and the second pass stores the
                // shortened text.
                if (s.toString().indexOf(".") == -1 && s.length() > 8) {
                    price.setText(s.subSequence(0, 8));
                    price.setSelection(8);
                    return;
                }
                mData.get(position - 1).setPrice(TextUtils.isEmpty(s) ? "" : s.toString());
            }
        };
        // The tag is set after the text, so the next bind can find and remove this exact watcher.
        price.addTextChangedListener(priceChangeListener);
        price.setTag(priceChangeListener);

        final TextWatcher weightChangeListener = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Keeps the cursor at the end of the text after every change.
                weight.setSelection(s != null ? s.length() : 0);
                // The same cut applies at 4 digits: "12345" becomes "1234", which is stored on the
                // nested pass. Text with a point, such as "12.5", skips the cut and parses to
                // 12.5.
                if (s.toString().indexOf(".") == -1 && s.length() > 4) {
                    weight.setText(s.subSequence(0, 4));
                    weight.setSelection(4);
                    return;
                }
                // An empty weight, or a lone decimal point, is stored as 0.0, which binds back as an empty field.
                mData.get(position - 1).setWeight(TextUtils.isEmpty(s) || ".".equals(s.toString()) ? 0.0 : Double.parseDouble(s.toString()));
            }
        };
        weight.addTextChangedListener(weightChangeListener);
        weight.setTag(weightChangeListener);

        final TextWatcher modelChangeListener = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // An empty article number is stored as an empty string.
                mData.get(position - 1).setModel(TextUtils.isEmpty(s) ? "" : s.toString());
            }
        };
        articleNumber.addTextChangedListener(modelChangeListener);
        articleNumber.setTag(modelChangeListener);

        // The listener is cleared before setChecked, so binding this row does not fire the
        // previous row's listener.
        productPriceSellOrNo.setOnCheckedChangeListener(null);
        // The box is checked unless isSell is "1". Checking stores "0" and unchecking stores "1",
        // so a null or "0" value shows as checked.
        productPriceSellOrNo.setChecked(!"1".equals(data.getIsSell()));
        productPriceSellOrNo.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    mData.get(position - 1).setIsSell("0");
                } else {
                    mData.get(position - 1).setIsSell("1");
                }
            }
        });
    }

    /**
     * Returns the list that holds the edits, not a copy.
     */
    public List<DetailsInfoDtos> getData() {
        return mData;
    }
}
