/*
 * Binds each product row of an order evaluation screen: product picture, name and SKU text, a star
 * rating with its label, a review text box and a four-column picture grid. Every rating or text
 * edit is written straight back into the inherited mData entry for that position. The model
 * therefore holds the live review state, and re-binding a recycled row restores what was typed and
 * rated. Star values are stored as strings, and a missing or unparsable one is reset to 5.0 in the
 * model on bind. Picture clicks go to the listener passed in, which each row's nested adapter
 * receives along with the row position.
 */
package cn.sylarel.merchants.app.order.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.ImageView;

import cn.sylarel.lib.base.adapter.BaseViewHolder;
import cn.sylarel.lib.base.adapter.QuickRecyclerAdapter;
import cn.sylarel.lib.base.utils.VerticalImageSpan;
import cn.sylarel.lib.base.utils.bitmap.ImageHelper;
import cn.sylarel.merchants.app.order.R;
import cn.sylarel.merchants.app.order.model.response.OrderEvaluateInit;
import cn.sylarel.merchants.app.order.widgets.RatingView;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("01af83789689a71fd8e23e2c315c0af1-classes")
public class OrderProductEvaluteAdapter extends QuickRecyclerAdapter<OrderEvaluateInit.Evalute> {

    /**
     * Shared by the picture adapter of every row, so one listener receives clicks from all the
     * nested grids.
     */
    private ChooseImageAndVideoAdapter.OnImageClickListener onImageClickListener;
    /**
     * Used for the nested grid's layout manager and adapter, while text and images use the
     * inherited mContext.
     */
    private Activity mActivity;

    public OrderProductEvaluteAdapter(Activity mActivity, ChooseImageAndVideoAdapter.OnImageClickListener onImageClickListener) {
        super(mActivity, R.layout.item_order_product_evaluate);
        this.mActivity = mActivity;
        this.onImageClickListener = onImageClickListener;
    }

    @Override
    protected void convert(final BaseViewHolder holder, final OrderEvaluateInit.Evalute item, final int position) {
        ImageView imageView = (ImageView) holder.getView(R.id.iv_product_pic);
        final RatingView ratingBar = (RatingView) holder.getView(R.id.rtv_product);
        EditText et_evaluate = (EditText) holder.getView(R.id.et_evaluate);
        holder.setText(R.id.tv_producet_info, item.getSkuInfo());
        holder.setText(R.id.tv_producet_name, item.getProdName());
        // The hint is rebuilt on every bind with an edit icon in front of the text; see titleIcon.
        et_evaluate.setHint(titleIcon(mContext, "产品是否符合你的预期，性价比是否合适，说说你的看法吧"));
        ImageHelper.loadImage(mContext, item.getProdPic(), imageView, R.drawable.img_default, R.drawable.img_default, 8);
        RecyclerView rc_imges = (RecyclerView) holder.getView(R.id.rc_imges);
        // A null or empty star value takes the else branch, and a value such as "abc" takes the
        // catch. Both show 5 stars and write "5.0" back, so after a bind the model never keeps a
        // rating it could not show.
        if (mData.get(position).getProdStar() != null && !TextUtils.isEmpty(mData.get(position).getProdStar())) {
            try {
                ratingBar.setRating(Float.valueOf(mData.get(position).getProdStar()));
                // The label follows the rating the view reports after setRating, not the parsed
                // string.
                setTvProduct(holder, ratingBar.getRating(), item);
            } catch (NumberFormatException e) {
                setTvProduct(holder, 5.0f, item);
                ratingBar.setRating(5.0f);
                mData.get(position).setProdStar("5.0");
                e.printStackTrace();
            }
        } else {
            setTvProduct(holder, 5.0f, item);
            ratingBar.setRating(5.0f);
            mData.get(position).setProdStar("5.0");
        }
        // A fresh picture adapter is made on every bind; passing the row position lets a picture
        // click be traced back to this product.
        ChooseImageAndVideoAdapter imagesAdapter = new ChooseImageAndVideoAdapter(mActivity, item.getPicture(), position, onImageClickListener);
        rc_imges.setLayoutManager(new GridLayoutManager(mActivity, 4));
        rc_imges.setAdapter(imagesAdapter);
        ratingBar.setOnRatingChangedListener(new RatingView.OnRatingChangedListener() {
            @Override
            public void onRatingChange(float oldRating, float newRating) {
                // position is the one captured at this bind, so the rating goes to the row this
                // view was last bound to.
                mData.get(position).setProdStar(String.valueOf(newRating));
                setTvProduct(holder, newRating, item);
            }
        });
        // A recycled EditText still carries the watcher of the row it showed before. Removing it
        // before setText keeps this row's text from overwriting the old row's prodDesc. The
        // watcher is kept in a tag keyed by the view id so the next bind can find it.
        Object oldWatcher = et_evaluate.getTag(R.id.et_evaluate);
        if (oldWatcher instanceof TextWatcher) {
            et_evaluate.removeTextChangedListener((TextWatcher) oldWatcher);
        }
        et_evaluate.setText(item.getProdDesc());
        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Every change copies the whole current text into the model, so the model always
                // matches the box.
                mData.get(position).setProdDesc(String.valueOf(charSequence));
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        };
        et_evaluate.addTextChangedListener(watcher);
        et_evaluate.setTag(R.id.et_evaluate, watcher);
    }

    public void setTvProduct(BaseViewHolder holder, float newRating, OrderEvaluateInit.Evalute item) {
        // The rating is truncated, not rounded: 3.5 becomes 3 and shows getList().get(2), while 0
        // or anything above 5 clears the label. Ratings from 1 to 5 need getList() to hold at
        // least five labels.
        switch ((int) newRating) {
            case 0:
                holder.setText(R.id.tv_product, "");
                break;
            case 1:
                holder.setText(R.id.tv_product, item.getList().get(0));
                break;
            case 2:
                holder.setText(R.id.tv_product, item.getList().get(1));
                break;
            case 3:
                holder.setText(R.id.tv_product, item.getList().get(2));
                break;
            case 4:
                holder.setText(R.id.tv_product, item.getList().get(3));
                break;
            case 5:
                holder.setText(R.id.tv_product, item.getList().get(4));
                break;
            default:
                holder.setText(R.id.tv_product, "");
        }
    }

    public Spannable titleIcon(Context context, String title) {
        if (TextUtils.isEmpty(title)) {
            return  new SpannableString("");
        }
        // The first of the two leading spaces is covered by the icon span, and the second leaves a
        // gap before the text. For example, a 10-character title gives a 12-character string with
        // the span on [0, 1).
        String text = "  " + title;
        SpannableString spannableString = new SpannableString(text);
        Drawable drawable = ContextCompat.getDrawable(context, R.drawable.icon_edit);
        // A new Drawable has empty bounds; setting them to its intrinsic size gives the icon its
        // natural size in the span.
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(),
                drawable.getIntrinsicHeight());
        VerticalImageSpan span = new VerticalImageSpan(drawable);
        spannableString.setSpan(span, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }
}
