/*
 * Fills a read-only shop summary card from one ShopDetailInfoResponse passed in through the
 * fragment arguments. newInstance stores the response, getExtras reads it back, assignViews binds
 * the views, and doAction copies the response onto them. Manager and contact rows are filled only
 * when those sub-objects are present. Empty text fields hide their rows through showSingleText.
 * showBanks builds a vertical bank-account list only when the response has at least one bank.
 */
package cn.sylarel.merchants.app.main.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.sylarel.android.utils.ScreenUtils;
import cn.sylarel.merchants.app.main.R;
import cn.sylarel.merchants.app.main.model.response.ShopDetailInfoResponse;
import cn.sylarel.merchants.lib.base.BaseFragment;
import cn.sylarel.merchants.lib.base.BasePresenter;
import cn.sylarel.merchants.lib.base.adapter.BaseViewHolder;
import cn.sylarel.merchants.lib.base.adapter.QuickRecyclerAdapter;
import cn.sylarel.merchants.lib.base.utils.ImageHelper;
import cn.sylarel.merchants.lib.base.widgets.DividerItemDecoration;
import cn.sylarel.merchants.lib.base.widgets.FlowIconLayout;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("app.main")
public class ShopDetailInfoCardFragment extends BaseFragment {
    /**
     * Argument key under which newInstance stores the serialized response and getExtras reads it
     * back.
     */
    private static final String KEY_INFO = "KEY_INFO";

    private ImageView mIvIcon;  //图标
    private TextView mTvName;   //店铺名称
    private FlowIconLayout mFlIdenfy; //认证列表
    private TextView mTvMgr;    //经营信息
    private TextView mTvAddress;//地址
    private TextView mTvMainSell;//主营商品
    private TextView mTvContactName; //姓名
    private TextView mTvContactPhone; //手机号
    private TextView mTvContactTel; //电话
    private TextView mTvContactFax; //传真
    private TextView mTvContactQQ; //QQ
    private TextView mTvContactWeixin; //微信
    private TextView mTvContactMail; //邮箱
    private TextView mTvBankTitle; // 银行账户
    private RecyclerView mRvBank;

    /**
     * Set only by getExtras; doAction dereferences it without a null check, so the arguments must
     * carry a non-null response before doAction runs.
     */
    private ShopDetailInfoResponse mShopDetailInfoResponse;


    /**
     * putSerializable requires ShopDetailInfoResponse and its nested objects to be Serializable,
     * or saving the arguments fails.
     */
    public static ShopDetailInfoCardFragment newInstance(ShopDetailInfoResponse response) {

        Bundle args = new Bundle();
        args.putSerializable(KEY_INFO, response);
        ShopDetailInfoCardFragment fragment = new ShopDetailInfoCardFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected BasePresenter initPresenter() {
        // No presenter, because the card only renders data it was handed and loads nothing itself.
        return null;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_shop_detail_info_card;
    }

    @Override
    protected void assignViews(View view) {
        mIvIcon = view.findViewById(R.id.iv_shop_detail_info_card_icon);
        mTvName = view.findViewById(R.id.tv_shop_detail_info_card_name);
        mFlIdenfy = view.findViewById(R.id.fl_shop_detail_info_card_idenfy);
        mTvMgr = view.findViewById(R.id.tv_shop_detail_info_card_mgr);
        mTvAddress = view.findViewById(R.id.tv_shop_detail_info_card_address);
        mTvMainSell = view.findViewById(R.id.tv_shop_detail_info_card_main_sell);
        mTvContactName = view.findViewById(R.id.tv_shop_detail_info_card_contact_name);
        mTvContactPhone = view.findViewById(R.id.tv_shop_detail_info_card_contact_phone);
        mTvContactTel = view.findViewById(R.id.tv_shop_detail_info_card_contact_tel);
        mTvContactFax = view.findViewById(R.id.tv_shop_detail_info_card_contact_fax);
        mTvContactQQ = view.findViewById(R.id.tv_shop_detail_info_card_contact_qq);
        mTvContactWeixin = view.findViewById(R.id.tv_shop_detail_info_card_contact_weixin);
        mTvContactMail = view.findViewById(R.id.tv_shop_detail_info_card_contact_mail);
        mTvBankTitle = view.findViewById(R.id.tv_shop_detail_info_card_bank_area);
        mRvBank = view.findViewById(R.id.rv_shop_detail_info_card_bank);
        // With nested scrolling off, the bank list does not take scroll events on its own.
        // setHasFixedSize tells the RecyclerView that adapter changes do not alter its size.
        mRvBank.setNestedScrollingEnabled(false);
        mRvBank.setHasFixedSize(true);
    }

    @Override
    protected void registerListeners() {

    }

    @Override
    protected void getExtras(Bundle args) {
        mShopDetailInfoResponse = (ShopDetailInfoResponse) args.getSerializable(KEY_INFO);
    }

    @Override
    protected void doAction() {
        // Needs getExtras to have run first, since every field below is read from
        // mShopDetailInfoResponse.
        ImageHelper.loadImage(mContext, mShopDetailInfoResponse.getIconUrl(), mIvIcon);
        mTvName.setText(mShopDetailInfoResponse.getName());

        mFlIdenfy.setImages(mShopDetailInfoResponse.getIdentifierIcons());
        // Without a manager object, the management line and main-sell row keep whatever the layout
        // shows by default.
        if (mShopDetailInfoResponse.getShopManager() != null) {
            long period = mShopDetailInfoResponse.getShopManager().getMgrPeriod();
            // A type of 0 selects the own-factory label, and any other value selects the
            // distribution and wholesale label.
            String mgrType = (mShopDetailInfoResponse.getShopManager().getMgrType() == 0 ? "自有工厂" : "经销批发");
            // Example: period 0 or -1 shows only the type; 12 shows the ten-plus-years prefix; 5
            // shows the five-years prefix, two spaces, then the type.
            if (period <= 0) {
                mTvMgr.setText(mgrType);
            } else if (period > 10) {
                mTvMgr.setText("经营10+年" + "  " + mgrType);
            } else {
                mTvMgr.setText("经营" + period + "年" + "  " + mgrType);
            }
            showSingleText(mShopDetailInfoResponse.getShopManager().getMainSell(), mTvMainSell, "主营商品：");
        }
        // Set directly rather than through showSingleText, so an empty address leaves the row
        // visible but blank.
        mTvAddress.setText(mShopDetailInfoResponse.getAddress());

        // Each contact row is hidden when its value is null or empty; a missing contact object
        // leaves all of them at their layout state.
        if (mShopDetailInfoResponse.getShopContact() != null) {
            showSingleText(mShopDetailInfoResponse.getShopContact().getSellerName(), mTvContactName, "姓名：");
            showSingleText(mShopDetailInfoResponse.getShopContact().getSellerPhone(), mTvContactPhone, "手机号：");
            showSingleText(mShopDetailInfoResponse.getShopContact().getTel(), mTvContactTel, "电话：");
            showSingleText(mShopDetailInfoResponse.getShopContact().getFax(), mTvContactFax, "传真：");
            showSingleText(mShopDetailInfoResponse.getShopContact().getQq(), mTvContactQQ, "QQ：");
            showSingleText(mShopDetailInfoResponse.getShopContact().getWechat(), mTvContactWeixin, "微信：");
            showSingleText(mShopDetailInfoResponse.getShopContact().getEmail(), mTvContactMail, "邮箱：");
        }

        showBanks();
    }

    private void showBanks() {
        // When the bank list is null or empty, nothing here changes, so the title and list keep
        // the visibility given in the layout.
        if (mShopDetailInfoResponse.getBanks() != null && mShopDetailInfoResponse.getBanks().size() > 0) {
            mTvBankTitle.setVisibility(View.VISIBLE);
            mRvBank.setVisibility(View.VISIBLE);
            mRvBank.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
            // Adds 14dp of spacing between bank rows; the dp value is converted to pixels and
            // truncated to int.
            mRvBank.addItemDecoration(new DividerItemDecoration(mContext, LinearLayout.HORIZONTAL, (int) ScreenUtils.dpToPx(14)));
            mRvBank.setAdapter(new QuickRecyclerAdapter<ShopDetailInfoResponse.Banks>(mContext, R.layout.item_shop_detail_info_card_bank,
                    mShopDetailInfoResponse.getBanks()) {
                @Override
                protected void convert(BaseViewHolder holder, ShopDetailInfoResponse.Banks item, int position) {
                    ImageView imageView = holder.getView(R.id.iv_item_shop_detail_info_card_bank_icon);
                    ImageHelper.loadImage(mContext, item.getBankIcon(), imageView);

                    holder.setText(R.id.tv_item_shop_detail_info_card_bank_name, item.getBankValue());
                    holder.setText(R.id.tv_item_shop_detail_info_card_bank_num, item.getBankNo());
                    holder.setText(R.id.tv_item_shop_detail_info_card_bank_acc_bank, "开户行：" + item.getBankPlace());
                    holder.setText(R.id.tv_item_shop_detail_info_card_bank_acc_name, "开户名：" + item.getAcctName());
                }
            });
        }
    }

    /**
     * Hides the TextView for null or empty text; otherwise shows it with the label in front. For
     * example, title "QQ：" and text "123" give "QQ：123".
     */
    private void showSingleText(String text, TextView tv, String title) {
        if (TextUtils.isEmpty(text)) {
            tv.setVisibility(View.GONE);
        } else {
            tv.setVisibility(View.VISIBLE);
            tv.setText(title + text);
        }
    }

    @Override
    protected boolean isRegisterEventBus() {
        // This card does not register for EventBus events.
        return false;
    }
}
