/*
 * Shows the merchant's shop settings hub and sends each row to the screen or router URI that edits
 * it. doAction and onRestart both ask the presenter for the setting. The presenter delivers it
 * through showShopSetting, which replaces mShopSetting and refreshes the labels. Click handlers
 * read mShopSetting for URLs, extras and flags, so they act on the setting that was delivered
 * last. Subject authentication uses a result round trip: the type chooser is started for result,
 * and a RESULT_OK reply here opens the authentication result screen.
 */
package cn.sylarel.merchants.app.store.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sylarel.lib.base.BaseActivity;
import cn.sylarel.lib.base.http.ParamsManager;
import cn.sylarel.lib.base.manager.ShopManager;
import cn.sylarel.lib.base.model.BadgesIcon;
import cn.sylarel.lib.base.utils.Routers;
import cn.sylarel.lib.base.utils.bitmap.GlideCircleTransform;
import cn.sylarel.lib.base.utils.bitmap.ImageHelper;
import cn.sylarel.lib.base.widgets.FlowIconLayout;
import cn.sylarel.merchants.app.store.R;
import cn.sylarel.merchants.app.store.model.response.ShopSetting;
import cn.sylarel.merchants.app.store.presenter.StoreSettingContract;
import cn.sylarel.merchants.app.store.presenter.StoreSettingPresenter;

import com.bumptech.glide.request.RequestOptions;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.ArrayList;
import java.util.List;

/**
 * 商铺设置
 */
@ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
public class StoreSettingActivity extends BaseActivity<StoreSettingPresenter> implements StoreSettingContract.View, View.OnClickListener {

    /**
     * Starts as an empty ShopSetting so click handlers can read it before the first load finishes;
     * showShopSetting swaps in each delivered instance but never a null one.
     */
    private ShopSetting mShopSetting = new ShopSetting();

    /**
     * view
     */
    private TextView mTvPreview;
    private LinearLayout mLlStoreCategory;
    private ImageView mIvMyPic;
    private TextView mTvStoreName;
    private TextView mTvStoreAddress;
    private TextView mTvStoreComplete;
    private ImageView mIvStoreComplete;
    private LinearLayout mLlStoreMessage;
    private LinearLayout mLlStoreGonggao;
    private LinearLayout mLlStorePicture;
    private LinearLayout mLlStoreRenzheng;
    private TextView mTvStoreRenzheng;
    private LinearLayout mLlStorePaysetting;
    private TextView mTvStorePaysetting;
    private ImageView mIvStorePaysetting;
    private LinearLayout mLlStoreContact;
    private TextView mTvStoreContact;
    private LinearLayout mLlStoreBank;
    private TextView mTvStoreBank;

    /**
     * Bound to R.id.ll_store_count; it receives the trade score string in showShopSetting.
     */
    private TextView mTvTradeScoreCount;

    private TextView mTvTradeScoreDetail;
    private TextView mTvMedalDetail;

    private RelativeLayout llSubjectAuthentication;
    private TextView tvSubjectAuthenticationDetail;

    private LinearLayout llStoreQuickReply;

    /**
     * Holds one badge icon for each identify string in the loaded setting.
     */
    private FlowIconLayout mMedalIcon;
    private LinearLayout llRefundAddress;

    /**
     * Starts this screen with a plain intent and no extras, which matches getExtras reading
     * nothing.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, StoreSettingActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected boolean isRegisterEventBus() {
        return false;
    }

    @Override
    protected StoreSettingPresenter initPresenter() {
        return new StoreSettingPresenter();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_storesetting;
    }

    @Override
    protected void getExtras(Bundle bundle) {

    }

    @Override
    protected void assignViews() {
        // Each view is looked up once here, and registerListeners and showShopSetting dereference
        // these fields, so this lookup must have run before either of them.
        mTvPreview = findViewById(R.id.tv_store_priview);
        mLlStoreCategory = findViewById(R.id.ll_store_category);
        mIvMyPic = findViewById(R.id.iv_my_pic);
        mTvStoreName = findViewById(R.id.tv_store_name);
        mTvStoreAddress = findViewById(R.id.tv_store_address);
        mTvStoreComplete = findViewById(R.id.tv_store_complete);
        mIvStoreComplete = findViewById(R.id.iv_store_complete);
        mLlStoreMessage = findViewById(R.id.ll_store_message);
        mLlStoreGonggao = findViewById(R.id.ll_store_gonggao);
        mLlStorePicture = findViewById(R.id.ll_store_picture);
        mLlStoreRenzheng = findViewById(R.id.ll_store_renzheng);
        mTvStoreRenzheng = findViewById(R.id.tv_store_renzheng);
        mLlStorePaysetting = findViewById(R.id.ll_store_paysetting);
        mTvStorePaysetting = findViewById(R.id.tv_store_paysetting);
        mIvStorePaysetting = findViewById(R.id.iv_store_paysetting);
        mLlStoreContact = findViewById(R.id.ll_store_contact);
        mTvStoreContact = findViewById(R.id.tv_store_contact);
        mLlStoreBank = findViewById(R.id.ll_store_bank);
        mTvStoreBank = findViewById(R.id.tv_store_bank);
        mTvTradeScoreCount = findViewById(R.id.ll_store_count);
        mTvTradeScoreDetail = findViewById(R.id.tv_score_trade_detail);
        mTvMedalDetail = findViewById(R.id.tv_score_medal_detail);
        llSubjectAuthentication = findViewById(R.id.ll_subject_authentication);
        tvSubjectAuthenticationDetail = findViewById(R.id.tv_subject_authentication_detail);
        mMedalIcon = findViewById(R.id.ll_score_medal_icon);
        llStoreQuickReply = findViewById(R.id.ll_store_quick_reply);
        llRefundAddress = findViewById(R.id.ll_refund_address);
    }

    @Override
    protected void registerListeners() {
        // All fourteen clickable views share this activity as their listener, and onClick tells
        // them apart by id.
        mTvPreview.setOnClickListener(this);
        mLlStoreCategory.setOnClickListener(this);
        mLlStoreMessage.setOnClickListener(this);
        mLlStoreGonggao.setOnClickListener(this);
        mLlStorePicture.setOnClickListener(this);
        mLlStoreRenzheng.setOnClickListener(this);
        mLlStorePaysetting.setOnClickListener(this);
        mLlStoreContact.setOnClickListener(this);
        mLlStoreBank.setOnClickListener(this);
        mTvTradeScoreDetail.setOnClickListener(this);
        mTvMedalDetail.setOnClickListener(this);
        llStoreQuickReply.setOnClickListener(this);
        llSubjectAuthentication.setOnClickListener(this);
        llRefundAddress.setOnClickListener(this);
    }

    @Override
    protected void doAction() {
        // Initial load; the presenter answers through showShopSetting.
        mPresenter.getSetting();
    }

    @Override
    public void showPickPhotoDialog() {

    }

    @Override
    public void onClick(View v) {
        // Dispatches on the clicked view's id; an id that matches no branch does nothing.
        int i = v.getId();
        if (i == R.id.tv_store_priview) {
            // The preview URL is a template. Both placeholders are substituted before routing,
            // e.g. "...?id={shopId}&t={ttid}" with shopId "88" becomes "...?id=88&t=" plus the
            // current TTID. String.replace needs non-null arguments, so nothing opens until the
            // setting has loaded.
            if (mShopSetting.getShopPreUrl() == null || mShopSetting.getShopId() == null) {
                return;
            }
            Routers.open(mShopSetting.getShopPreUrl()
                    .replace("{shopId}", mShopSetting.getShopId())
                    .replace("{ttid}", ParamsManager.getTTID()), this);
        } else if (i == R.id.ll_store_category) {
            // Hands the current icon, name, outline and address to the editor under the keys
            // picurl, name, info and address, then clears the shop red flag in ShopManager.
            Intent intent = new Intent(this, StoreMessageSettingActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("picurl", mShopSetting.getIconUrl());
            bundle.putString("name", mShopSetting.getShopName());
            bundle.putString("info", mShopSetting.getOutline());
            bundle.putString("address", mShopSetting.getAddress());
            intent.putExtras(bundle);
            startActivity(intent);
            ShopManager.getInstance().setShopRed(false);
        } else if (i == R.id.ll_store_message) {
            Intent intent = new Intent(this, StoreDataMessageActivity.class);
            startActivity(intent);

        } else if (i == R.id.ll_store_gonggao) {
            Intent intent = new Intent(this, StoreNoticeActivity.class);
            startActivity(intent);
        } else if (i == R.id.ll_store_picture) {
            StorePicturesActivity.start(mContext);

        } else if (i == R.id.ll_store_renzheng) {
            // Opens whatever qualification URL the last loaded setting carried.
            Routers.open(mShopSetting.getShopQuaUrl(), this);
        } else if (i == R.id.ll_store_paysetting) {
            // Calls flushSubscribe with shop_trade_setting before opening trade settings, which
            // receive the current canTrade flag and minimum order amount.
            mPresenter.flushSubscribe("shop_trade_setting");
            StoreDealSettingActivity.start(this, mShopSetting.getCanTrade(), mShopSetting.getMinOrderMoney());
        } else if (i == R.id.ll_store_contact) {
            Intent intent = new Intent(this, StoreDataContactActivity.class);
            startActivity(intent);
        } else if (i == R.id.ll_store_bank) {
            Intent intent = new Intent(this, StoreDataMyBankActivity.class);
            startActivity(intent);
        } else if (i == R.id.tv_score_trade_detail) {
            Routers.open(mShopSetting.getTradeScoreUrl(), this);
        } else if (i == R.id.tv_score_medal_detail) {
            Routers.open(mShopSetting.getIdentifyUrl(), this);
        } else if (i == R.id.ll_store_quick_reply) {
            // Fixed router URI that does not depend on the loaded setting.
            Routers.open("sylarel://quickReplaySetting", this);
        } else if (i == R.id.ll_subject_authentication) {
            // Certification 0 opens the type chooser for result with request code 20001, the same
            // value as SubjectAuthenticationActivity.REQUEST_CODE_TYPE, so onActivityResult
            // recognises the reply. Any other value, such as 1 (under review) or 2 (approved),
            // goes straight to the result screen.
            if (mShopSetting.getCertification() == 0) {
                Intent intent = new Intent(this, SubjectAuthenticationActivity.class);
                startActivityForResult(intent,20001);
            } else {
                startActivity(new Intent(this,SubjectAuthenticationResultActivity.class));
            }
        }else if (i == R.id.ll_refund_address) {
            // Fixed router URI that passes isRefund=true as a query parameter to the address list.
            Routers.open("sylarel://logisticsAddressList?isRefund=true",mContext);
        }
    }


    /**
     * Contract callback that this screen does not act on.
     */
    @Override
    public void updateShopIconSuccess(String iconUrl) {

    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Refetches whenever the user comes back from another screen, so edits made there show up
        // without recreating this activity.
        mPresenter.getSetting();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The chooser returns RESULT_OK only after one of its forms did, so the result screen
        // opens once a form has finished successfully.
        if (resultCode == RESULT_OK && requestCode == SubjectAuthenticationActivity.REQUEST_CODE_TYPE){
            //选择完成跳转提交认证页面
            startActivity(new Intent(this,SubjectAuthenticationResultActivity.class));
        }
    }

    @Override
    public void showShopSetting(ShopSetting shopSetting) {
        // A null setting is ignored, which keeps both the previous labels and the previous
        // mShopSetting.
        if (shopSetting != null) {
            mShopSetting = shopSetting;

            showShopImage(mShopSetting.getIconUrl());
            mTvStoreName.setText(mShopSetting.getShopName());
            // For example, the address "Main St 1" is shown as "地址：Main St 1".
            mTvStoreAddress.setText(String.format("地址：%s", mShopSetting.getAddress()));
            mTvTradeScoreCount.setText(mShopSetting.getTradeScore());
            mTvMedalDetail.setText(mShopSetting.getIdentifyDesc());
            List<String > list = shopSetting.getIdentifys();
            // A null or empty identify list leaves the medal layout as it was. Otherwise each
            // string becomes a BadgesIcon with the fixed arguments 15 and 15, so two strings give
            // two icons.
            if (list != null && list.size() > 0){
                List<BadgesIcon> badgesIconList = new ArrayList<>();
                for (String s:list){
                    badgesIconList.add(new BadgesIcon(s,15,15));
                }
                mMedalIcon.setImages(badgesIconList);
            }
            // Certification 2 maps to approved and 1 to under review; every other value, including
            // 0, shows not submitted.
            if (mShopSetting.getCertification() == 2){
                tvSubjectAuthenticationDetail.setText("审核通过");
            }else if (mShopSetting.getCertification() == 1){
                tvSubjectAuthenticationDetail.setText("审核中");//审核中
            }else {
                tvSubjectAuthenticationDetail.setText("未提交");//未提交
            }

            // The contact and bank rows show set only when their flag is exactly 1.
            if (mShopSetting.getContactRed() == 1) {
                mTvStoreContact.setText("已设置");
            } else {
                mTvStoreContact.setText("未设置");
            }

            if (mShopSetting.getAccountRed() == 1) {
                mTvStoreBank.setText("已设置");
            } else {
                mTvStoreBank.setText("未设置");
            }

            // shopRed 1 hides the arrow and blanks the prompt; any other value shows the
            // complete-info prompt with its arrow.
            if (mShopSetting.getShopRed() == 1) {
                mIvStoreComplete.setVisibility(View.INVISIBLE);
                mTvStoreComplete.setText("");
            } else {
                mTvStoreComplete.setText("完善商铺信息");
                mIvStoreComplete.setVisibility(View.VISIBLE);
            }

            // There are three outcomes. canTrade 1 shows trading as open. Otherwise, tradeRed 1
            // hides the arrow and reports trading as not opened, because canTrade is not 1 in this
            // branch. Otherwise the row shows not set with its arrow visible.
            if (mShopSetting.getCanTrade() == 1) {
                mIvStorePaysetting.setVisibility(View.INVISIBLE);
                mTvStorePaysetting.setText("已打开在线交易");
            } else {
                if (mShopSetting.getTradeRed() == 1) {
                    mIvStorePaysetting.setVisibility(View.INVISIBLE);
                    mTvStorePaysetting.setText(mShopSetting.getCanTrade() == 1 ? "已打开在线交易" : "您暂未打开在线交易");
                } else {
                    mTvStorePaysetting.setText("未设置");
                    mIvStorePaysetting.setVisibility(View.VISIBLE);
                }
            }

            // quaRed 1 shows certified; any other value shows not certified.
            mTvStoreRenzheng.setText(mShopSetting.getQuaRed() == 1 ? "已认证" : "未认证");
        }

    }

    /**
     * Skips loading for a null or empty URL and leaves the current image in place. Otherwise it
     * shows ic_empty_shop while loading and crops the loaded image to a circle.
     */
    private void showShopImage(String iconUrl) {
        if (!TextUtils.isEmpty(iconUrl)) {
            ImageHelper.loadImage(mContext, iconUrl).apply(new RequestOptions().placeholder(R.drawable.ic_empty_shop)
                    .transform(new GlideCircleTransform(this))).into(mIvMyPic);
        }

    }
}
