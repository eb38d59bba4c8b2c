/*
 * Product card banner inflated from view_product_card: setProductCard shows a picture, name and
 * price from a ProductCard and wires close and send, or hides the view when given null. Sending
 * notifies the callback and hides the card.
 */
package com.netease.nim.uikit.session.widgets;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.netease.nim.R;
import com.netease.nim.uikit.common.util.string.StringUtil;
import com.netease.nim.uikit.model.ProductCard;
import com.netease.nim.uikit.model.ProductCardCallback;
import com.alberio.muf.plugin.ModuleAnnotation;

/**
 * 商品卡片
 */
@ModuleAnnotation("92981697b45d668f1e2cfa34e7c45717-classes")
public class ProductCardView extends FrameLayout {
    private RelativeLayout rlProductCard;
    private ImageView ivCardPic;
    private TextView tvCardName;
    private TextView tvCardPrice;
    private ImageView ivCardClose;
    private TextView tvCardSend;

    public ProductCardView(@NonNull Context context) {
        this(context, null);
    }

    public ProductCardView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Every constructor ends here, inflating the layout into this FrameLayout before looking up
     * the children.
     */
    public ProductCardView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, R.layout.view_product_card, this);
        initView();
    }

    private void initView() {
        ivCardPic = findViewById(R.id.iv_card_pic);
        tvCardName = findViewById(R.id.tv_card_name);
        ivCardClose = findViewById(R.id.iv_card_close);
        tvCardPrice = findViewById(R.id.tv_card_price);
        tvCardSend = findViewById(R.id.tv_card_send);
    }

    public void setProductCard(ProductCard productCard, ProductCardCallback callback) {
        // Null hides the card without clearing earlier contents or listeners.
        if (productCard == null) {
            setVisibility(GONE);
        } else {
            setVisibility(VISIBLE);
            Glide.with(ProductCardView.this).load(productCard.getPic()).into(ivCardPic);
            // Name and price fall back to an empty string whenever StringUtil.isEmpty reports them
            // empty.
            tvCardName.setText(StringUtil.isEmpty(productCard.getName()) ? "" : productCard.getName());
            tvCardPrice.setText(StringUtil.isEmpty(productCard.getPrice()) ? "" : productCard.getPrice());
            ivCardClose.setOnClickListener(v -> setVisibility(GONE));
            tvCardSend.setOnClickListener(v -> {
                if (callback != null) {
                    // The callback gets no product argument, so it must already know which product
                    // to send; the card hides whether or not a callback was given.
                    callback.sendProductMessage();
                }
                setVisibility(GONE);
            });
        }
    }
}
