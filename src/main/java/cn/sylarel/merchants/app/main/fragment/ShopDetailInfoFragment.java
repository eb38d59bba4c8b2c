/*
 * Builds the full shop-information page from a shop id and a ShopDetailInfoResponse passed in
 * through the fragment arguments. Each field sits in its own FrameLayout row, and the row is
 * hidden when the value is empty. Manager fields add year and channel wording, factory pictures
 * form a horizontal list that opens an image preview, and honors form a vertical list. Two jump
 * links react to taps. The evaluation link opens ShopDetailActivity for the same shop id. The
 * trade-level link routes to the response's level URL.
 */
package cn.sylarel.merchants.app.main.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.sylarel.android.utils.ScreenUtils;
import cn.sylarel.merchants.app.main.R;
import cn.sylarel.merchants.app.main.activity.ShopDetailActivity;
import cn.sylarel.merchants.app.main.model.response.ShopDetailInfoResponse;
import cn.sylarel.merchants.app.store.uitls.Utils;
import cn.sylarel.merchants.lib.base.BaseFragment;
import cn.sylarel.merchants.lib.base.BasePresenter;
import cn.sylarel.merchants.lib.base.adapter.BaseViewHolder;
import cn.sylarel.merchants.lib.base.adapter.QuickRecyclerAdapter;
import cn.sylarel.merchants.lib.base.utils.ImageHelper;
import cn.sylarel.merchants.lib.base.utils.Routers;
import cn.sylarel.merchants.lib.base.widgets.DividerItemDecoration;

import com.bumptech.glide.Glide;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.List;

@ModuleAnnotation("app.main")
public class ShopDetailInfoFragment extends BaseFragment {
    /**
     * Argument keys used by newInstance and read back in getExtras; the response key has the same
     * string as the card fragment's key.
     */
    private static final String EXTRA_SHOP_ID = "id";
    private static final String KEY_INFO = "KEY_INFO";
    private FrameLayout mFlName;
    private TextView mTvName;   //店铺名称
    private FrameLayout mFlAddress;
    private TextView mTvAddress;
    private FrameLayout mFlMgrPeroid;//经营时间
    private TextView mTvMgrPeroid;
    private FrameLayout mFlSellChannel;
    private TextView mTvSellChannel; //销售渠道
    private FrameLayout mFlMainSell;
    private TextView mTvMainSell;//主营商品
    private FrameLayout mFlMgrType;
    private TextView mTvMgrType; //企业性质
    private FrameLayout mFlPic;
    private RecyclerView mPicsRecyclerView;//工厂图片
    private FrameLayout mFlMainBrand; //主营品牌
    private TextView mTvMainBrand;
    private FrameLayout mFlHonor;
    private RecyclerView mHonorRecyclerView; //荣誉资质
    private FrameLayout mFlTradeLevel;
    private ImageView mIvTradeLevel; //交易等级
    private TextView mTvTradeLevelJump;
    private FrameLayout mFlEvaluete;
    private TextView mTvEvaluete;   //评价数量
    private TextView mTvEvalueteJump;
    private FrameLayout mFlContactName;
    private TextView mTvContactName; //联系人
    private FrameLayout mFlContactPhone;
    private TextView mTvContactPhone; //手机号
    private FrameLayout mFlContactQQ;
    private TextView mTvContactQQ; //QQ
    private FrameLayout mFlContactWeiXin;
    private TextView mTvContactWeiXin; //微信

    /**
     * Used only by the evaluation jump, which passes it on to ShopDetailActivity.
     */
    private String mShopId;
    private ShopDetailInfoResponse mShopDetailInfoResponse;


    /**
     * Both values are put in the arguments Bundle, so the response must be Serializable.
     */
    public static ShopDetailInfoFragment newInstance(String shopId, ShopDetailInfoResponse response) {

        Bundle args = new Bundle();
        args.putString(EXTRA_SHOP_ID, shopId);
        args.putSerializable(KEY_INFO, response);
        ShopDetailInfoFragment fragment = new ShopDetailInfoFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected BasePresenter initPresenter() {
        // No presenter, because the page only renders data it was given.
        return null;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_shop_detail_info;
    }

    @Override
    protected void assignViews(View view) {
        mFlName = view.findViewById(R.id.fl_shop_detail_info_name);
        mTvName = view.findViewById(R.id.tv_shop_detail_info_name);
        mFlAddress = view.findViewById(R.id.fl_shop_detail_info_address);
        mTvAddress = view.findViewById(R.id.tv_shop_detail_info_address);
        mFlMgrPeroid = view.findViewById(R.id.fl_shop_detail_info_mgr_period);
        mTvMgrPeroid = view.findViewById(R.id.tv_shop_detail_info_mgr_period);
        mFlSellChannel = view.findViewById(R.id.fl_shop_detail_info_sell_channel);
        mTvSellChannel = view.findViewById(R.id.tv_shop_detail_info_sell_channel);
        mFlMainSell = view.findViewById(R.id.fl_shop_detail_info_main_sell);
        mTvMainSell = view.findViewById(R.id.tv_shop_detail_info_main_sell);
        mFlMgrType = view.findViewById(R.id.fl_shop_detail_info_mgr_type);
        mTvMgrType = view.findViewById(R.id.tv_shop_detail_info_mgr_type);
        mFlPic = view.findViewById(R.id.fl_shop_detail_info_pic);
        mPicsRecyclerView = view.findViewById(R.id.rv_shop_detail_info_pic);
        mFlMainBrand = view.findViewById(R.id.fl_shop_detail_info_main_brand);
        mTvMainBrand = view.findViewById(R.id.tv_shop_detail_info_main_brand);
        mFlHonor = view.findViewById(R.id.fl_shop_detail_info_honor);
        mHonorRecyclerView = view.findViewById(R.id.rv_shop_detail_info_honor);
        mFlTradeLevel = view.findViewById(R.id.fl_shop_detail_info_trade_level);
        mIvTradeLevel = view.findViewById(R.id.iv_shop_detail_info_trade_level);
        mTvTradeLevelJump = view.findViewById(R.id.tv_shop_detail_info_trade_level_jump);
        mFlEvaluete = view.findViewById(R.id.fl_shop_detail_info_evaluate);
        mTvEvaluete = view.findViewById(R.id.tv_shop_detail_info_evaluate);
        mTvEvalueteJump = view.findViewById(R.id.tv_shop_detail_info_evaluate_jump);
        mFlContactName = view.findViewById(R.id.fl_shop_detail_info_contact_name);
        mTvContactName = view.findViewById(R.id.tv_shop_detail_info_contact_name);
        mFlContactPhone = view.findViewById(R.id.fl_shop_detail_info_contact_phone);
        mTvContactPhone = view.findViewById(R.id.tv_shop_detail_info_contact_phone);
        mFlContactQQ = view.findViewById(R.id.fl_shop_detail_info_contact_qq);
        mTvContactQQ = view.findViewById(R.id.tv_shop_detail_info_contact_qq);
        mFlContactWeiXin = view.findViewById(R.id.fl_shop_detail_info_contact_weixin);
        mTvContactWeiXin = view.findViewById(R.id.tv_shop_detail_info_contact_weixin);
    }

    @Override
    protected void registerListeners() {
        mTvEvalueteJump.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the shop detail screen for this shop with the fixed value "3" as its third
                // argument.
                ShopDetailActivity.start(mContext, mShopId, "3");
            }
        });

        mTvTradeLevelJump.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Guards against a missing response. A null level URL is still passed on to
                // Routers.open.
                if (mShopDetailInfoResponse != null) {
                    Routers.open(mShopDetailInfoResponse.getLevelUrl(), mContext);
                }
            }
        });
    }

    @Override
    protected void getExtras(Bundle args) {
        // Both values come from the Bundle written by newInstance; doAction later dereferences the
        // response without a null check.
        mShopId = args.getString(EXTRA_SHOP_ID);
        mShopDetailInfoResponse = (ShopDetailInfoResponse) args.getSerializable(KEY_INFO);
    }

    @Override
    protected void doAction() {
        // Name and address rows are hidden when the value is null or empty, because showSingleText
        // hides the whole FrameLayout.
        showSingleText(mShopDetailInfoResponse.getName(), mTvName, mFlName);
        showSingleText(mShopDetailInfoResponse.getAddress(), mTvAddress, mFlAddress);

        if (mShopDetailInfoResponse.getShopManager() != null) {
            //Mgr
            long period = mShopDetailInfoResponse.getShopManager().getMgrPeriod();
            // A period of 0 or below hides the row. Example: 12 shows the ten-plus-years text, and
            // 5 shows "5" followed by the year suffix.
            if (period <= 0) {
                mFlMgrPeroid.setVisibility(View.GONE);
            } else {
                mFlMgrPeroid.setVisibility(View.VISIBLE);
                if (period > 10) {
                    mTvMgrPeroid.setText("10+" + "年");
                } else {
                    mTvMgrPeroid.setText(period + "年");
                }
            }
            // A channel of 2 selects the foreign-trade label, and 3 selects the
            // domestic-and-foreign label. Any other value keeps the domestic default, so
            // sellMethod is never empty and the row is always shown.
            long type = mShopDetailInfoResponse.getShopManager().getSellChannel();
            String sellMethod = "内销";
            if (type == 2) {
                sellMethod = "外贸";
            } else if (type == 3) {
                sellMethod = "内销、外贸";
            }
            showSingleText(sellMethod, mTvSellChannel, mFlSellChannel);

            showSingleText(mShopDetailInfoResponse.getShopManager().getMainSell(), mTvMainSell, mFlMainSell);

            // A type of 0 selects the own-factory label, and any other value selects distribution
            // and wholesale. The text is never empty, so this row always shows.
            String mgrType = (mShopDetailInfoResponse.getShopManager().getMgrType() == 0 ? "自有工厂" : "经销批发");
            showSingleText(mgrType, mTvMgrType, mFlMgrType);
            showSingleText(mShopDetailInfoResponse.getShopManager().getMainBrand(), mTvMainBrand, mFlMainBrand);
            // The picture field is converted to a list by Utils.stringToList; showFactoryPics
            // hides the picture row when the result is null or empty.
            showFactoryPics(Utils.stringToList(mShopDetailInfoResponse.getShopManager().getFactoryPics()));
        }

        showHonors();
        // The trade-level value is loaded as an image URL, and the row is hidden when that value
        // is null or empty.
        showSingleImage(mShopDetailInfoResponse.getTradeLevel(), mIvTradeLevel, mFlTradeLevel);

        // String.valueOf gives a non-empty string here, so the evaluation row stays visible; a
        // count of 0 is shown as "0".
        showSingleText(String.valueOf(mShopDetailInfoResponse.getEvaluationCount()), mTvEvaluete, mFlEvaluete);

        // Without a contact object, the four contact rows keep their layout visibility.
        if (mShopDetailInfoResponse.getShopContact() != null) {
            showSingleText(mShopDetailInfoResponse.getShopContact().getSellerName(), mTvContactName, mFlContactName);
            showSingleText(mShopDetailInfoResponse.getShopContact().getSellerPhone(), mTvContactPhone, mFlContactPhone);
            showSingleText(mShopDetailInfoResponse.getShopContact().getQq(), mTvContactQQ, mFlContactQQ);
            showSingleText(mShopDetailInfoResponse.getShopContact().getWechat(), mTvContactWeiXin, mFlContactWeiXin);
        }
    }

    /**
     * Shows a vertical list of honor icons and names, or hides the honor row when the list is null
     * or empty. Each row loads its icon with Glide directly rather than through ImageHelper.
     */
    private void showHonors() {
        List<ShopDetailInfoResponse.Honor> honors = mShopDetailInfoResponse.getHonorIcons();
        if (honors != null  && honors.size() > 0) {
            mFlHonor.setVisibility(View.VISIBLE);
            mHonorRecyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
            // Adds 4dp of spacing between honor rows, converted to pixels.
            mHonorRecyclerView.addItemDecoration(new DividerItemDecoration(mContext, LinearLayout.HORIZONTAL, (int) ScreenUtils.dpToPx(4)));
            mHonorRecyclerView.setAdapter(new QuickRecyclerAdapter<ShopDetailInfoResponse.Honor>(mContext, R.layout.item_shop_detail_info_honor, honors) {
                @Override
                protected void convert(BaseViewHolder holder, ShopDetailInfoResponse.Honor item, int position) {
                    ImageView imageView = holder.getView(R.id.iv_item_shop_detail_info_honor);
                    Glide.with(mContext).load(item.getIconUrl()).into(imageView);
                    holder.setText(R.id.tv_item_shop_detail_info_honor, item.getName());
                }
            });
        } else {
            mFlHonor.setVisibility(View.GONE);
        }
    }

    /**
     * pics is final because the click listeners capture it. Tapping item i opens the preview of
     * the whole list starting at index i.
     */
    private void showFactoryPics(final List<String> pics) {
        if (pics != null && pics.size() > 0) {
            mFlPic.setVisibility(View.VISIBLE);
            mPicsRecyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
            mPicsRecyclerView.setAdapter(new QuickRecyclerAdapter<String>(mContext, R.layout.item_shop_detail_info_pics, pics) {
                @Override
                protected void convert(BaseViewHolder holder, final String pic, final int position) {
                    ImageView imageView = holder.getView(R.id.iv_item_shop_detail_info_pic);
                    // Passes img_default for both drawable arguments and a 4dp value converted to
                    // pixels.
                    ImageHelper.loadImage(mContext, pic, imageView, R.drawable.img_default, R.drawable.img_default, (int) ScreenUtils.dpToPx(4));
                    holder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Routers.openImagePreview(mContext, pics, position);
                        }
                    });
                }
            });

        } else {
            mFlPic.setVisibility(View.GONE);
        }
    }

    /**
     * Same as showSingleTextWithFoot with an empty suffix, so the text is shown unchanged.
     */
    private void showSingleText(String text, TextView tv, FrameLayout fl) {
        showSingleTextWithFoot(text, tv, fl, "");
    }

    /**
     * Hides the whole row for null or empty text; otherwise shows it with the suffix appended. For
     * example, text "A" with foot "" shows "A".
     */
    private void showSingleTextWithFoot(String text, TextView tv, FrameLayout fl, String foot) {
        if (TextUtils.isEmpty(text)) {
            fl.setVisibility(View.GONE);
        } else {
            fl.setVisibility(View.VISIBLE);
            tv.setText(text + foot);
        }
    }

    /**
     * Hides the row for a null or empty URL; otherwise loads the image, passing 0 for the two
     * extra drawable arguments.
     */
    private void showSingleImage(String url, ImageView imageView, FrameLayout fl) {
        if (TextUtils.isEmpty(url)) {
            fl.setVisibility(View.GONE);
        } else {
            fl.setVisibility(View.VISIBLE);
            ImageHelper.loadImage(mContext, url, imageView, 0, 0);
        }
    }

    @Override
    protected boolean isRegisterEventBus() {
        // This page does not register for EventBus events.
        return false;
    }
}
