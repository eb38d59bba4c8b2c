/*
 * Binds one row per product SKU with an optional thumbnail, a price and a quantity stepper, whose
 * visibility depends on the pricing mode given to setPriceType. Minus and plus clicks, throttled
 * to one per second, move the quantity by the batch size within mMinLimit and mMaxLimit. Typed
 * input goes through a TextWatcher that caps the value at the largest batch multiple not above the
 * maximum and rounds other non-multiples up. Every path writes the quantity back with
 * setSkuQuantity and reports it through onModifyQuantity with this adapter's index. The watcher is
 * kept as the EditText tag so a recycled row can detach it before its text is reset.
 */
package cn.sylarel.merchants.app.main.adapter;

import android.app.Activity;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.sylarel.lib.base.adapter.BaseViewHolder;
import cn.sylarel.lib.base.adapter.QuickRecyclerAdapter;
import cn.sylarel.lib.base.utils.Routers;
import cn.sylarel.lib.base.utils.ScreenUtils;
import cn.sylarel.lib.base.utils.ToastUtils;
import cn.sylarel.lib.base.utils.bitmap.ImageHelper;
import cn.sylarel.lib.base.widgets.RoundCornerImageView;
import cn.sylarel.merchants.app.main.R;
import cn.sylarel.merchants.app.main.model.response.ProdSkuVosResponse;
import cn.sylarel.merchants.app.purchaser.utils.KeyboardUtils;

import com.jakewharton.rxbinding.view.RxView;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

@ModuleAnnotation("4436bf8559640e618b829c07db2b7075-classes")
public class ProductDetailSpecificationsAdapter extends QuickRecyclerAdapter<ProdSkuVosResponse> {
    /**
     * Used only to hide the soft keyboard; each use checks for null, so the adapter does not keep
     * the activity reachable.
     */
    private WeakReference<Activity> mActivity;
    private ChoseOrderAdapterListener choseOrderAdapterListener;
    /**
     * Passed unchanged as the last argument of every onModifyQuantity call, so the listener can
     * tell which adapter instance reported.
     */
    private int index;
    private static final int PRICE_TYPE_SET = 1; //整件（一口价）
    private static final int PRICE_TYPE_SPECIFICATION = 2; //按规格（规格+件数）
    private static final int PRICE_TYPE_DISCUSS = 3; //面议（询单）
    /**
     * Chooses the branch in convert; the default of 1 matches PRICE_TYPE_SET, and any value other
     * than 1 to 3 hides price, stepper and label alike.
     */
    private int priceType = 1;
    private int mMinLimit = 0;
    /**
     * Upper bound for the plus button; the typed maximum is derived from it rounded down to a
     * batch multiple.
     */
    private int mMaxLimit = 999999;
    /**
     * Last computed quantity, written by the minus, plus and text paths just before it is stored
     * on the model and reported.
     */
    private int mQuantity = 0;
    /**
     * Step size for the buttons and divisor in the watcher's modulo, so it has to be nonzero or
     * typing throws ArithmeticException.
     */
    private int mBatchQuantity = 1;
    private int showImage = 0;//卖家的二级展开页不显示图是0，买家时传1

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setShowImage(int showImage) {
        this.showImage = showImage;
    }

    public void setChoseOrderAdapterListener(ChoseOrderAdapterListener choseOrderAdapterListener) {
        this.choseOrderAdapterListener = choseOrderAdapterListener;
    }

    /**
     * convert reads both values on each bind, so rows already drawn keep the old mode until they
     * are bound again.
     */
    public void setPriceType(int priceType, int batchQuantity) {
        this.priceType = priceType;
        this.mBatchQuantity = batchQuantity;
    }

    @ModuleAnnotation("4436bf8559640e618b829c07db2b7075-classes")
    public interface ChoseOrderAdapterListener {
        void onModifyQuantity(String id, String title, String price, int quantity, int index);

        /**
         * Called when plus is tapped on a SKU that has a picture URL, and whenever the quantity
         * field gains focus, even if that URL is empty.
         */
        void showImageUrl(String imgUrl);
    }


    public ProductDetailSpecificationsAdapter(Activity context) {
        super(context, new int[]{R.layout.item_product_detail_specifications});
        this.mActivity = new WeakReference<>(context);
    }

    @Override
    protected void convert(BaseViewHolder holder, ProdSkuVosResponse model, int position) {
        TextView name = holder.getView(R.id.item_product_detail_specifications_name);
        TextView price = holder.getView(R.id.item_product_detail_specifications_price);
        LinearLayout numAll = holder.getView(R.id.item_product_detail_specifications_num_all);
        TextView noSell = holder.getView(R.id.item_product_detail_specifications_no_sell);
        ImageView minus = holder.getView(R.id.item_product_detail_specifications_minus);
        final EditText num = holder.getView(R.id.item_product_detail_specifications_num);
        ImageView plus = holder.getView(R.id.item_product_detail_specifications_plus);
        RoundCornerImageView productSpecificationsPic = holder.getView(R.id.product_specifications_pic);
        // The thumbnail shows only when a URL exists and showImage is nonzero; tapping it opens
        // the preview with a one-image list at position 0.
        if (TextUtils.isEmpty(model.getPicUrl()) || showImage == 0) {
            productSpecificationsPic.setVisibility(View.GONE);
        } else {
            productSpecificationsPic.setOnClickListener(v -> {
                ArrayList<String> images = new ArrayList<>();
                images.add(model.getPicUrl());
                Routers.openImagePreview(mContext, images, 0);
            });
            productSpecificationsPic.setVisibility(View.VISIBLE);
            ImageHelper.loadImage(mContext, model.getPicUrl(), productSpecificationsPic, R.drawable.img_default, R.drawable.img_default, (int) ScreenUtils.dpToPx(4));
        }
        // Falls back to the SKU value when its name is empty.
        String str = TextUtils.isEmpty(model.getName()) ? model.getValue() : model.getName();
        name.setText(str);
        //整件
        if (priceType == PRICE_TYPE_SET) {
            price.setVisibility(View.GONE);
            // An isSell of "1" swaps the stepper for the noSell label; any other value, including
            // null, shows the stepper.
            if ("1".equals(model.getIsSell())) {
                noSell.setVisibility(View.VISIBLE);
                numAll.setVisibility(View.GONE);
            } else {
                noSell.setVisibility(View.GONE);
                numAll.setVisibility(View.VISIBLE);
            }
        }
        //按规格
        else if (priceType == PRICE_TYPE_SPECIFICATION) {
            price.setVisibility(View.VISIBLE);
            if ("1".equals(model.getIsSell())) {
                noSell.setVisibility(View.VISIBLE);
                numAll.setVisibility(View.GONE);
            } else {
                noSell.setVisibility(View.GONE);
                numAll.setVisibility(View.VISIBLE);
            }
            // The price string is shown as given after the yuan sign, for example "12.50" becomes
            // "¥12.50".
            price.setText(String.format("¥%s", model.getPrice()));
        }
        //面议
        else if (priceType == PRICE_TYPE_DISCUSS) {
            price.setVisibility(View.GONE);
            if ("1".equals(model.getIsSell())) {
                noSell.setVisibility(View.VISIBLE);
            } else {
                noSell.setVisibility(View.GONE);
            }
            numAll.setVisibility(View.GONE);
        } else {
            price.setVisibility(View.GONE);
            numAll.setVisibility(View.GONE);
            noSell.setVisibility(View.GONE);
        }
        // The watcher from the previous bind must be detached first, or the setText below would
        // run it and report this row's quantity under the old model.
        if (num.getTag() instanceof TextWatcher) {
            num.removeTextChangedListener((TextWatcher) num.getTag());
        }
        // No watcher is attached at this point, so showing the stored quantity reports nothing.
        num.setText(String.valueOf(model.getSkuQuantity()));

        RxView.clicks(minus)
                .throttleFirst(1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Void>() {  //减
                    @Override
                    public void call(Void aVoid) {
                        if ((mActivity.get() != null)) {
                            KeyboardUtils.hideSoftInputMethod(mActivity.get());
                        }
                        String s = num.getText().toString();
                        // An empty field counts as 0; at or below the minimum the value is kept
                        // and a toast shown, otherwise one batch is subtracted, e.g. 10 with batch
                        // 5 gives 5.
                        int i = Integer.parseInt(TextUtils.isEmpty(s) ? "0" : num.getText().toString());
                        if (i <= mMinLimit) {
                            ToastUtils.showShortToast(mContext, mContext.getString(R.string.shop_cart_minus_tips));
                            mQuantity = i;
                        } else {
                            i = i - mBatchQuantity;
                            // This setText also fires the text watcher attached below, which
                            // reports the same quantity before this handler reports it again.
                            num.setText(String.valueOf(i));
                            num.setSelection(num.getText().length());
                            mQuantity = i;
                        }
                        model.setSkuQuantity(mQuantity);
                        if (choseOrderAdapterListener != null) {
                            choseOrderAdapterListener.onModifyQuantity(model.getSkuId(), model.getName(), model.getPrice(), mQuantity, index);
                        }
                    }
                });
        //加
        RxView.clicks(plus)
                .throttleFirst(1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        if ((mActivity.get() != null)) {
                            KeyboardUtils.hideSoftInputMethod(mActivity.get());
                        }
                        String s = num.getText().toString();
                        boolean isEmpty = TextUtils.isEmpty(s);
                        // An empty field is first set to the minimum so the parse below always
                        // sees digits.
                        if (isEmpty) {
                            num.setText(String.valueOf(mMinLimit));
                            num.setSelection(num.getText().length());
                        }
                        int i = Integer.parseInt(num.getText().toString());
                        // At or above mMaxLimit the value is kept and the limit shown in the
                        // toast; otherwise one batch is added and the field is read back.
                        if (i >= mMaxLimit) {
                            ToastUtils.showShortToast(mContext, mContext.getString(R.string.shop_cart_max_limit_tips, mMaxLimit));
                            mQuantity = i;
                        } else {
                            i = i + mBatchQuantity;
                            num.setText(String.valueOf(i));
                            num.setSelection(num.getText().length());
                            mQuantity = Integer.parseInt(num.getText().toString());
                        }
                        model.setSkuQuantity(mQuantity);
                        if (choseOrderAdapterListener != null) {
                            choseOrderAdapterListener.onModifyQuantity(model.getSkuId(), model.getName(), model.getPrice(), mQuantity, index);
                        }
                        // Only a non-empty picture URL is pushed to showImageUrl here, unlike the
                        // focus handler.
                        if (choseOrderAdapterListener != null && !TextUtils.isEmpty(model.getPicUrl())) {
                            choseOrderAdapterListener.showImageUrl(model.getPicUrl());
                        }
                    }
                });
        num.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                //获得焦点
                if (hasFocus) {
                    if (choseOrderAdapterListener != null) {
                        choseOrderAdapterListener.showImageUrl(model.getPicUrl());
                    }
                    //失去焦点
                } else {
                    // Leaving an empty field writes "0", which runs the watcher and reports a
                    // quantity of 0.
                    if (TextUtils.isEmpty(num.getText().toString())) {
                        num.setText("0");
                    }
                }
            }
        });
        TextWatcher textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Empty text counts as 0, so clearing the field reports 0 until focus leaves it.
                mQuantity = Integer.parseInt(TextUtils.isEmpty(num.getText().toString()) ? "0" : num.getText().toString());
                // Largest batch multiple not above the limit: with 999999 and batch 10, 999999 %
                // 10 = 9, so max is 999990.
                int max = mMaxLimit - (mMaxLimit % mBatchQuantity);
                if (mQuantity > max) {
                    ToastUtils.showShortToast(mContext, mContext.getString(R.string.shop_cart_max_limit_tips, max));
                    // Setting the capped text re-enters this watcher, which sees a valid value and
                    // reports it once before this call reports it too.
                    num.setText(String.valueOf(max));
                    num.setSelection(num.getText().length());
                    mQuantity = max;

                } else {
                    // Non-multiples round up to the next batch: batch 6 and input 8 give 8 - 2 + 6
                    // = 12.
                    if ((mQuantity % mBatchQuantity) != 0) {
                        int min = mQuantity - (mQuantity % mBatchQuantity) + mBatchQuantity;
                        ToastUtils.showShortToast(mContext, mContext.getString(R.string.the_product_batches_tip));
                        num.setText(String.valueOf(min));
                        num.setSelection(num.getText().length());
                        mQuantity = min;
                    }
                }
                model.setSkuQuantity(mQuantity);
                if (choseOrderAdapterListener != null) {
                    choseOrderAdapterListener.onModifyQuantity(model.getSkuId(), model.getName(), model.getPrice(), mQuantity, index);
                }
            }
        };
        num.addTextChangedListener(textWatcher);
        // Stored so the next bind of this recycled view can find and remove exactly this watcher.
        num.setTag(textWatcher);
    }

}
