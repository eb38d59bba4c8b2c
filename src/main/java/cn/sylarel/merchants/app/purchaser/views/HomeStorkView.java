/*
 * Shows three home-page tiles, each driven by the first entry of one advert list in the
 * configuration: the low price stock list, the hot shop list and the Tbzg list. The constructor
 * inflates the layout and binds the containers and image views. setHomePageConfig loads each
 * entry's picture through ImageHelper and gives each container a click handler. That handler opens
 * the entry's URL through Routers and then reports the click to AdvManager with the entry's area
 * id and id.
 */
package cn.sylarel.merchants.app.purchaser.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.sylarel.merchants.app.purchaser.R;
import cn.sylarel.merchants.app.purchaser.model.response.HomePageConfigV4;
import cn.sylarel.merchants.lib.base.manager.AdvManager;
import cn.sylarel.merchants.lib.base.utils.ImageHelper;
import cn.sylarel.merchants.lib.base.utils.Routers;

public class HomeStorkView extends FrameLayout {

    private LinearLayout mLlTbzg;
    private ImageView mIvTbzg;
    private LinearLayout mLlShopstork;
    private LinearLayout mLlStork;
    private ImageView mIvStorkImg;
    private TextView mTvStorkTitle;
    private TextView mTvStorkDesc;
    private LinearLayout mLlShop;
    private ImageView mIvShopImg;
    private TextView mTvShopTitle;
    private TextView mTvShopDesc;


    public HomeStorkView(Context context) {
        this(context,null);
    }

    public HomeStorkView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The shorter constructors delegate here, so every instance inflates view_home_stork and binds
     * its views before setHomePageConfig can use them.
     */
    public HomeStorkView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, R.layout.view_home_stork,this);
        mLlTbzg = findViewById(R.id.ll_tbzg);
        mIvTbzg = findViewById(R.id.iv_tbzg);
        mLlShopstork = findViewById(R.id.ll_shopstork);
        mLlStork = findViewById(R.id.ll_stork);
        mIvStorkImg = findViewById(R.id.iv_stork_img);
        mLlShop = findViewById(R.id.ll_shop);
        mIvShopImg = findViewById(R.id.iv_shop_img);
    }

    /**
     * Precondition: the config and all three advert lists must be non-null and hold at least one
     * entry, because get(0) is called on each. Calling this again replaces the three click
     * listeners, since a view keeps only one click listener.
     */
    public void setHomePageConfig(HomePageConfigV4 mHomePageConfig){
        ImageHelper.loadImage(getContext(),mHomePageConfig.getLowPriceStockAdv().get(0).getPic(),mIvStorkImg);
        ImageHelper.loadImage(getContext(),mHomePageConfig.getHotShopAdv().get(0).getPic(),mIvShopImg);
        ImageHelper.loadImage(getContext(),mHomePageConfig.getTbzgAdv().get(0).getPic(),mIvTbzg);
        // The listener captures the config and reads get(0) when the click happens rather than
        // when it is bound.
        mLlStork.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Navigation comes first, then tracking. The tracking call identifies the advert
                // by its area id and its own id.
                Routers.open(mHomePageConfig.getLowPriceStockAdv().get(0).getUrl(),getContext());
                AdvManager.getInstance().uploadTrackInfo(mHomePageConfig.getLowPriceStockAdv().get(0).getAreaId()
                        ,mHomePageConfig.getLowPriceStockAdv().get(0).getId());
            }
        });
        // The hot shop tile follows the same open-then-track steps, using the first hot shop
        // advert.
        mLlShop.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Routers.open(mHomePageConfig.getHotShopAdv().get(0).getUrl(),getContext());
                AdvManager.getInstance().uploadTrackInfo(mHomePageConfig.getHotShopAdv().get(0).getAreaId()
                        ,mHomePageConfig.getHotShopAdv().get(0).getId());
            }
        });
        // The Tbzg tile is the outer container, separate from the shop/stock row. It repeats the
        // same open-then-track steps with the first Tbzg advert.
        mLlTbzg.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Routers.open(mHomePageConfig.getTbzgAdv().get(0).getUrl(),getContext());
                AdvManager.getInstance().uploadTrackInfo(mHomePageConfig.getTbzgAdv().get(0).getAreaId()
                        ,mHomePageConfig.getTbzgAdv().get(0).getId());
            }
        });
    }
}
