/*
 * Shows a shop's detail page. The shop id passed through newInstance is read back in getExtras,
 * doAction asks ShopInfoPresenter for the details, and the presenter hands the result to
 * showShopInfo. showShopInfo keeps the response in mShopDetailInfoResponse and fills each labelled
 * row through small helpers that hide a row's FrameLayout when its value is empty and show it
 * otherwise. The listeners registered up front read either that stored response or the text
 * already placed in the contact rows, so they only have real data to act on after showShopInfo has
 * run.
 */
package cn.sylarel.merchants.app.main.fragment;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.sylarel.lib.base.BaseFragment;
import cn.sylarel.lib.base.adapter.BaseViewHolder;
import cn.sylarel.lib.base.adapter.QuickRecyclerAdapter;
import cn.sylarel.lib.base.utils.Routers;
import cn.sylarel.lib.base.utils.ScreenUtils;
import cn.sylarel.lib.base.utils.StringUtils;
import cn.sylarel.lib.base.utils.ToastUtils;
import cn.sylarel.lib.base.utils.bitmap.ImageHelper;
import cn.sylarel.lib.base.widgets.DividerItemDecoration;
import cn.sylarel.merchants.app.main.R;
import cn.sylarel.merchants.app.main.model.response.ShopDetailInfoResponse;
import cn.sylarel.merchants.app.main.presenter.ShopInfoContract;
import cn.sylarel.merchants.app.main.presenter.ShopInfoPresenter;
import cn.sylarel.merchants.app.store.uitls.Utils;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.sylarel.common.utils.MarketExemptionTypeUtils;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.List;

@ModuleAnnotation("4436bf8559640e618b829c07db2b7075-classes")
public class ShopInfoFragment extends BaseFragment<ShopInfoPresenter> implements ShopInfoContract.View {
    /**
     * Bundle key shared by newInstance and getExtras; both must use the same key or the id is
     * lost.
     */
    private static final String EXTRA_SHOP_ID = "id";

    /**
     * Shop id from the arguments; it is passed to the presenter and appended to the
     * business-licence route.
     */
    private String mShopId;

    private FrameLayout mFlName;
    private TextView mTvName;

    private FrameLayout mFlAddress;
    private TextView mTvAddress;

    private FrameLayout mFlOutline;
    private TextView mTvOutline;

    private FrameLayout mFlMgrPeroid;
    private TextView mTvMgrPeroid;

    private FrameLayout mFlSellChannel;
    private TextView mTvSellChannel;

    private FrameLayout mFlMainSell;
    private TextView mTvMainSell;

    private FrameLayout mFlMgrType;
    private TextView mTvMgrType;

    private FrameLayout mFlPic;
    private RecyclerView mPicsRecyclerView;

    private FrameLayout mFlMainBrand;
    private TextView mTvMainBrand;

    private FrameLayout mFlHonor;
    private RecyclerView mHonorRecyclerView;

    private FrameLayout mFlTradeLevel;
    private ImageView mIvTradeLevel;
    private TextView mTvTradeLevelJump;

    private FrameLayout mFlEvaluete;
    private TextView mTvEvaluete;

    private FrameLayout mFlContactName;
    private TextView mTvContactName;

    private FrameLayout mFlContactPhone;
    private TextView mTvContactPhone;

    private FrameLayout mFlContactQQ;
    private TextView mTvContactQQ;

    private FrameLayout mFlContactWeiXin;
    private TextView mTvContactWeiXin;
    private LinearLayout llContactCard;
    /**
     * Last response given to showShopInfo; it is null until then, which is why the trade-level
     * click checks it.
     */
    private ShopDetailInfoResponse mShopDetailInfoResponse;
    private FrameLayout flShopDetailInfoBusinessLicense;
    private ImageView ivShopDetailInfoBusinessLicense;
    private TextView tvShopDetailInfoBusinessLicense;
    private ImageView ivCopyName;
    private ImageView ivCopyPhone;
    private ImageView ivCopyQQ;
    private ImageView ivCopyWechat;

    /**
     * Stores the shop id in the fragment's arguments rather than in a constructor, because the
     * framework keeps arguments when it recreates the fragment.
     */
    public static ShopInfoFragment newInstance(String shopId) {
        Bundle args = new Bundle();
        args.putString(EXTRA_SHOP_ID, shopId);
        ShopInfoFragment fragment = new ShopInfoFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected ShopInfoPresenter initPresenter() {
        return new ShopInfoPresenter();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_shop_info;
    }

    /**
     * Each row is a FrameLayout container whose visibility is toggled, paired with the TextView,
     * ImageView or RecyclerView that holds its value.
     */
    @Override
    protected void assignViews(View view) {
        llContactCard = view.findViewById(R.id.ll_contact_card);
        mFlName = view.findViewById(R.id.fl_shop_detail_info_name);
        mTvName = view.findViewById(R.id.tv_shop_detail_info_name);
        mFlAddress = view.findViewById(R.id.fl_shop_detail_info_address);
        mTvAddress = view.findViewById(R.id.tv_shop_detail_info_address);
        mFlOutline = view.findViewById(R.id.fl_shop_detail_info_outline);
        mTvOutline = view.findViewById(R.id.tv_shop_detail_info_outline);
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
        mFlContactName = view.findViewById(R.id.fl_shop_detail_info_contact_name);
        mTvContactName = view.findViewById(R.id.tv_shop_detail_info_contact_name);
        mFlContactPhone = view.findViewById(R.id.fl_shop_detail_info_contact_phone);
        mTvContactPhone = view.findViewById(R.id.tv_shop_detail_info_contact_phone);
        mFlContactQQ = view.findViewById(R.id.fl_shop_detail_info_contact_qq);
        mTvContactQQ = view.findViewById(R.id.tv_shop_detail_info_contact_qq);
        mFlContactWeiXin = view.findViewById(R.id.fl_shop_detail_info_contact_weixin);
        mTvContactWeiXin = view.findViewById(R.id.tv_shop_detail_info_contact_weixin);
        flShopDetailInfoBusinessLicense = view.findViewById(R.id.fl_shop_detail_info_business_License);
        ivShopDetailInfoBusinessLicense = view.findViewById(R.id.iv_shop_detail_info_business_License);
        tvShopDetailInfoBusinessLicense = view.findViewById(R.id.tv_shop_detail_info_business_License);
        ivCopyName = view.findViewById(R.id.iv_copy_name);
        ivCopyPhone = view.findViewById(R.id.iv_copy_phone);
        ivCopyQQ = view.findViewById(R.id.iv_copy_qq);
        ivCopyWechat = view.findViewById(R.id.iv_copy_wechat);
    }

    @Override
    protected void registerListeners() {
        // Opens the level URL of the loaded shop; before any response arrives, the tap does
        // nothing.
        mTvTradeLevelJump.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mShopDetailInfoResponse != null) {
                    Routers.open(mShopDetailInfoResponse.getLevelUrl(), mContext);
                }
            }
        });
        ivCopyName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Copies whatever the contact name row currently displays, and shows the success
                // toast only when copyStr reports true. The phone, QQ and WeChat listeners below
                // follow the same pattern.
                String name = mTvContactName.getText().toString();
                if (StringUtils.copyStr(mContext, name)) {
                    ToastUtils.showShortToast(mContext, "复制成功");
                }
            }
        });
        ivCopyPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String phone = mTvContactPhone.getText().toString();
                if (StringUtils.copyStr(mContext, phone)) {
                    ToastUtils.showShortToast(mContext, "复制成功");
                }
            }
        });
        ivCopyQQ.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String qq = mTvContactQQ.getText().toString();
                if (StringUtils.copyStr(mContext, qq)) {
                    ToastUtils.showShortToast(mContext, "复制成功");
                }
            }
        });
        ivCopyWechat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String wechat = mTvContactWeiXin.getText().toString();
                if (StringUtils.copyStr(mContext, wechat)) {
                    ToastUtils.showShortToast(mContext, "复制成功");
                }
            }
        });

    }

    @Override
    protected void getExtras(Bundle bundle) {
        // Reads the id stored by newInstance; if the key is absent this yields null, which then
        // goes to the presenter as is.
        mShopId = bundle.getString(EXTRA_SHOP_ID);
    }

    @Override
    protected void doAction() {
        // Starts the load; the result comes back through showShopInfo.
        mPresenter.getShopInfo(mShopId);
    }

    /**
     * Shows the honour list when the response has at least one honour and hides its row otherwise,
     * so null and empty lists are treated alike.
     */
    private void showHonors() {
        List<ShopDetailInfoResponse.Honor> honors = mShopDetailInfoResponse.getHonorIcons();
        if (honors != null && honors.size() > 0) {
            mFlHonor.setVisibility(View.VISIBLE);
            mHonorRecyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
            // The decoration is built with a 4dp value converted to pixels.
            mHonorRecyclerView.addItemDecoration(new DividerItemDecoration(mContext, 0,
                    (int) ScreenUtils.dpToPx(4.0F)));
            // Each item loads its icon URL without extra options and shows the honour's name.
            mHonorRecyclerView.setAdapter(new QuickRecyclerAdapter<ShopDetailInfoResponse.Honor>(mContext,
                    R.layout.item_shop_detail_info_honor,
                    honors) {
                @Override
                protected void convert(BaseViewHolder helper, ShopDetailInfoResponse.Honor item, int position) {
                    ImageView ivItemShopDetailInfoHonor = helper.getView(R.id.iv_item_shop_detail_info_honor);
                    ImageHelper.loadImageNoOptions(mContext, item.getIconUrl())
                            .into(ivItemShopDetailInfoHonor);
                    helper.setText(R.id.tv_item_shop_detail_info_honor, item.getName());
                }
            });
        } else {
            mFlHonor.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the factory pictures as a horizontal strip, or hides the row for a null or empty list.
     */
    private void showFactoryPics(final List<String> pics) {
        if (pics != null && pics.size() > 0) {
            mFlPic.setVisibility(View.VISIBLE);
            mPicsRecyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
            mPicsRecyclerView.setAdapter(new QuickRecyclerAdapter<String>(mContext,
                    R.layout.item_shop_detail_info_pics, pics) {
                @Override
                protected void convert(BaseViewHolder helper, String item, final int position) {
                    ImageView ivItemShopDetailInfoPic = helper.getView(R.id.iv_item_shop_detail_info_pic);
                    // Uses the default image both as the placeholder and on failure, plus a 4dp
                    // value converted to pixels.
                    ImageHelper.loadImage(mContext, item, ivItemShopDetailInfoPic,
                            R.drawable.img_default, R.drawable.img_default, (int) ScreenUtils.dpToPx(4.0F));
                    helper.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The preview receives the whole list and the tapped index, so it can
                            // open at that picture. pics and position are final so the anonymous
                            // listener can capture them.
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
    private void showSingleText(String text, TextView tvShow, FrameLayout flShow) {
        showSingleTextWithFoot(text, tvShow, flShow, "");
    }

    private void showSingleTextWithFoot(String text, TextView tvShow, FrameLayout flShow, String foot) {
        // Null and empty text both hide the row and leave its old text in place. Otherwise the
        // suffix is appended; for example, text "5" with foot "年" shows "5年".
        if (TextUtils.isEmpty(text)) {
            flShow.setVisibility(View.GONE);
            return;
        }
        flShow.setVisibility(View.VISIBLE);
        tvShow.setText(text + foot);
    }

    private void showSingleImage(String url, ImageView ivShow, FrameLayout flShow) {
        if (TextUtils.isEmpty(url)) {
            flShow.setVisibility(View.GONE);
            return;
        }
        flShow.setVisibility(View.VISIBLE);
        // ALL tells Glide to cache both the original and the transformed image on disk.
        RequestOptions requestOptions = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL);
        ImageHelper.loadImageNoOptions(mContext, url).apply(requestOptions).into(ivShow);
    }

    @Override
    public void showShopInfo(ShopDetailInfoResponse shopDetailInfoResponse) {
        // A null response is ignored, leaving the view and the stored response as they were.
        if (shopDetailInfoResponse == null) {
            return;
        }
        mShopDetailInfoResponse = shopDetailInfoResponse;
        showSingleText(mShopDetailInfoResponse.getName(), mTvName, mFlName);
        showSingleText(mShopDetailInfoResponse.getAddress(), mTvAddress, mFlAddress);
        showSingleText(mShopDetailInfoResponse.getOutline(), mTvOutline, mFlOutline);
        // The contact card becomes visible as soon as any response arrives, even if its rows end
        // up hidden.
        llContactCard.setVisibility(View.VISIBLE);
        // With no shop manager, the period, channel, main-sell, type, brand and picture rows are
        // not touched and keep their layout visibility.
        if (mShopDetailInfoResponse.getShopManager() != null) {
            long mgrPeriod = mShopDetailInfoResponse.getShopManager().getMgrPeriod();
            // Zero or negative hides the row. Values from 1 to 10 show the number of years, so 7
            // gives "7年". Anything above 10 is capped, so 12 gives "10+年".
            if (mgrPeriod <= 0) {
                mFlMgrPeroid.setVisibility(View.GONE);
            } else {
                mFlMgrPeroid.setVisibility(View.VISIBLE);
                if (mgrPeriod > 10) {
                    mTvMgrPeroid.setText("10+" + "年");
                } else {
                    mTvMgrPeroid.setText(mgrPeriod + "年");
                }
            }
            // The channel defaults to domestic sales for any code other than 2 (foreign trade) or
            // 3 (both), so 0 and 1 both read as domestic. The label is never empty, so this row is
            // always shown.
            String channel = "内销";
            long sellChannel = mShopDetailInfoResponse.getShopManager().getSellChannel();
            if (sellChannel == 2) {
                channel = "外贸";
            } else if (sellChannel == 3) {
                channel = "内销、外贸";
            }
            showSingleText(channel, mTvSellChannel, mFlSellChannel);
            showSingleText(mShopDetailInfoResponse.getShopManager().getMainSell(), mTvMainSell, mFlMainSell);
            // Type 0 reads as own factory and every other value as distribution and wholesale;
            // this label is never empty either.
            showSingleText(mShopDetailInfoResponse.getShopManager().getMgrType() == 0
                    ? "自有工厂" : "经销批发", mTvMgrType, mFlMgrType);
            showSingleText(mShopDetailInfoResponse.getShopManager().getMainBrand(), mTvMainBrand, mFlMainBrand);
            // The pictures arrive as one string and are turned into a list before display.
            List<String> factoryPics = Utils.stringToList(mShopDetailInfoResponse.getShopManager().getFactoryPics());
            showFactoryPics(factoryPics);
        }
        showHonors();
        showSingleImage(mShopDetailInfoResponse.getTradeLevel(), mIvTradeLevel, mFlTradeLevel);
        // String.valueOf never gives an empty string, so the evaluation row is shown even for a
        // count of 0.
        showSingleText(String.valueOf(mShopDetailInfoResponse.getEvaluationCount()), mTvEvaluete, mFlEvaluete);

        // Contact rows are filled only when a contact block exists; the copy buttons copy whatever
        // these rows show.
        if (mShopDetailInfoResponse.getShopContact() != null) {
            showSingleText(mShopDetailInfoResponse.getShopContact().getSellerName(), mTvContactName, mFlContactName);
            showSingleText(mShopDetailInfoResponse.getShopContact().getSellerPhone(), mTvContactPhone, mFlContactPhone);
            showSingleText(mShopDetailInfoResponse.getShopContact().getQq(), mTvContactQQ, mFlContactQQ);
            showSingleText(mShopDetailInfoResponse.getShopContact().getWechat(), mTvContactWeiXin, mFlContactWeiXin);
        }
        // Licence tip "1" shows the licence image with a tappable row, "2" shows only a text
        // description, and null or any other value hides the row.
        if (mShopDetailInfoResponse.getBusinessLicenseTip() != null) {
            if (mShopDetailInfoResponse.getBusinessLicenseTip().equals("1")) {
                flShopDetailInfoBusinessLicense.setVisibility(View.VISIBLE);
                ivShopDetailInfoBusinessLicense.setVisibility(View.VISIBLE);
                ImageHelper.loadImage(mContext, mShopDetailInfoResponse.getBusinessIcon(), ivShopDetailInfoBusinessLicense,
                        R.drawable.img_default, R.drawable.img_default, (int) ScreenUtils.dpToPx(4.0F));
                tvShopDetailInfoBusinessLicense.setText("查看详情");
                tvShopDetailInfoBusinessLicense.setTextAlignment(View.TEXT_ALIGNMENT_TEXT_END);
                Drawable drawable = getResources().getDrawable(R.drawable.ic_arrow_gray);
                // setCompoundDrawables uses the drawable's own bounds, so they must be set first
                // or the arrow would not be drawn.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                // 只放右边
                tvShopDetailInfoBusinessLicense.setCompoundDrawables(null, null, drawable, null);
                // Tapping opens the licence page for this shop, built from mShopId rather than
                // from the response.
                flShopDetailInfoBusinessLicense.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Routers.open("sylarel://businessLicense"
                                + "?shopId=" + mShopId, mContext);
                    }
                });
            } else if (mShopDetailInfoResponse.getBusinessLicenseTip().equals("2")) {
                flShopDetailInfoBusinessLicense.setVisibility(View.VISIBLE);
                // Hides the image and clears the arrow, because these same views may already have
                // been set up by the "1" branch on an earlier response.
                ivShopDetailInfoBusinessLicense.setVisibility(View.GONE);
                // 不放图片
                tvShopDetailInfoBusinessLicense.setCompoundDrawables(null, null, null, null);
                //获取市场认可信用码类型
                String exemptionTypeDesc = MarketExemptionTypeUtils.getMarketExemptionTypeDesc(mContext, mShopDetailInfoResponse.getMarketExemptionType());
                tvShopDetailInfoBusinessLicense.setTextAlignment(View.TEXT_ALIGNMENT_TEXT_START);
                // The description is shown only for organization type "0" with a non-empty
                // description. Otherwise the text is cleared, leaving the row visible but blank.
                if ("0".equals(mShopDetailInfoResponse.getOrganizationType()) && !TextUtils.isEmpty(exemptionTypeDesc)) {
                    tvShopDetailInfoBusinessLicense.setText(exemptionTypeDesc);
                } else {
                    tvShopDetailInfoBusinessLicense.setText("");
                }
            } else {
                flShopDetailInfoBusinessLicense.setVisibility(View.GONE);
            }

        } else {
            flShopDetailInfoBusinessLicense.setVisibility(View.GONE);
        }


    }

    @Override
    protected boolean isRegisterEventBus() {
        return false;
    }
}
