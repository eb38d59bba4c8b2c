/*
 * Order card banner inflated from view_order_card: setProductCard fills it from an OrderCard and
 * wires its close and send buttons, or hides the whole view when given null. Sending hands the
 * order to the callback and then hides the card.
 */
package com.netease.nim.uikit.session.widgets;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.netease.nim.R;
import com.netease.nim.uikit.model.OrderCard;
import com.netease.nim.uikit.model.OrderCardCallback;
import com.alberio.muf.plugin.ModuleAnnotation;

/**
 * 订单卡片
 */
@ModuleAnnotation("92981697b45d668f1e2cfa34e7c45717-classes")
public class OrderCardView extends FrameLayout {
    private ImageView orderCardPic;
    private TextView orderCardName;
    private TextView orderCardProdCount;
    private TextView orderCardPrice;
    private TextView orderCardPostFee;
    private ImageView orderCardClose;
    private TextView orderCardSend;
    private TextView orderCardOrderNumb;

    public OrderCardView(@NonNull Context context) {
        this(context, null);
    }

    public OrderCardView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The other two constructors funnel into this one, which inflates the layout into this
     * FrameLayout and then binds the child views, so setProductCard can run right after
     * construction.
     */
    public OrderCardView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, R.layout.view_order_card, this);
        initView();
    }

    private void initView() {
        orderCardOrderNumb = findViewById(R.id.order_card_order_numb);
        orderCardClose = findViewById(R.id.order_card_close);
        orderCardPic = findViewById(R.id.order_card_pic);
        orderCardName = findViewById(R.id.order_card_name);
        orderCardProdCount = findViewById(R.id.order_card_prod_count);
        orderCardPrice = findViewById(R.id.order_card_price);
        orderCardPostFee = findViewById(R.id.order_card_post_fee);
        orderCardSend = findViewById(R.id.order_card_send);
    }

    @SuppressLint("SetTextI18n")
    public void setProductCard(OrderCard orderCard, OrderCardCallback callback) {
        // A null order hides the card and leaves the previous texts and listeners in place.
        if (orderCard == null) {
            setVisibility(GONE);
        }
        else {
            setVisibility(VISIBLE);
            Glide.with(OrderCardView.this).load(orderCard.getPic()).into(orderCardPic);
            orderCardOrderNumb.setText("订单号："+orderCard.getBizOrderId());
            orderCardName.setText(orderCard.getProdName());
            // Count and fee are concatenated as they are, so a count of 3 reads "3种产品" and the fee
            // shows inside parentheses.
            orderCardProdCount.setText(orderCard.getProdCount()+"种产品");
            orderCardPrice.setText(orderCard.getPriceDisp());
            orderCardPostFee.setText("(" + orderCard.getPostFee() + ")");
            // Each call sets new listeners that capture this orderCard and callback, replacing the
            // earlier ones.
            orderCardClose.setOnClickListener(v -> setVisibility(GONE));
            // The card hides after a send even when no callback was given.
            orderCardSend.setOnClickListener(v -> {
                if (callback != null) {
                    callback.sendOrderMessage(orderCard);
                }
                setVisibility(GONE);
            });
        }
    }
}
