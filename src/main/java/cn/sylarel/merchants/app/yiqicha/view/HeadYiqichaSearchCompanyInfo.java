/*
 * Fills the header card of a company search result from one base-info response: logo, name, update
 * time, view count, collection state, credit score, business-status tag, and, unless the response
 * carries a tip, the legal and contact details. The constructor inflates the layout, caches every
 * child view and reads the VIP flag once from preferences. The presenter must be injected before
 * the collection icon is tapped, because that tap forwards to it for VIP users. Non-VIP users
 * tapping the same icon instead get an advert dialog built from two stored preference strings.
 */
package cn.sylarel.merchants.app.yiqicha.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.sylarel.lib.base.utils.IntentUtils;
import cn.sylarel.lib.base.utils.PreferencesUtils;
import cn.sylarel.lib.base.utils.bitmap.ImageHelper;
import cn.sylarel.merchants.app.purchaser.dialog.DailyDialog;
import cn.sylarel.merchants.app.yiqicha.R;
import cn.sylarel.merchants.app.yiqicha.model.response.YiqichaCompanyBaseInfoResponse;
import cn.sylarel.merchants.app.yiqicha.presenter.YiqichaSearchResultCompanyContract;
import cn.sylarel.merchants.app.yiqicha.widgets.MorePhonesDialog;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.List;

/**
 * 一企查 - 公司信息
 */

@ModuleAnnotation("aaff06e4fb2cdf8cb7dd3f34beaebed5-classes")
public class HeadYiqichaSearchCompanyInfo extends FrameLayout {
    private Context mContext;

    private LinearLayout mLlExtraInfo;
    private LinearLayout mLlExtraInfoLegal;
    private TextView mTvEmptyTip;
    private ImageView mIvLogo;
    private ImageView mIvTag;
    private TextView mTvName;
    private TextView mTvTimes;
    private TextView mTvScans;
    private TextView mTvLegalRep;
    private TextView mTvRegisterCapita;
    private TextView mTvDayOfSetup;
    private TextView mTvCall;
    private TextView mTvCallMore;
    private TextView mTvInfoMore;
    private TextView mTvHost;
    private TextView mTvEmail;
    private TextView mTvAddress;
    private LinearLayout mLlScore;
    private TextView mTvScore;
    private LinearLayout mLlFold;
    private LinearLayout llYiqichaSearchResultVip;
    private ImageView ivYiqichaSearchResultVip;
    private TextView tvYiqichaSearchResultVip;
    /**
     * Read from the "yqc_is_vip" preference only in the constructor, so a later change to that
     * preference is not seen by this instance. It decides whether tapping the collection icon
     * calls the presenter or shows the advert dialog.
     */
    private boolean isVipStatus;
    /**
     * Assigned by showInfo, but the listeners built there read the final parameter they captured,
     * not this field.
     */
    private YiqichaCompanyBaseInfoResponse response;
    /**
     * Stays null until setYiqichaSearchResultCompanyPresenter is called. A VIP tap on the
     * collection icon dereferences it, so injection must come before that tap.
     */
    private YiqichaSearchResultCompanyContract.View yiqichaSearchResultCompanyContractPresenter;


    public HeadYiqichaSearchCompanyInfo(@NonNull Context context) {
        this(context, null);
    }

    public HeadYiqichaSearchCompanyInfo(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HeadYiqichaSearchCompanyInfo(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        isVipStatus = PreferencesUtils.getBoolean(mContext, "yqc_is_vip");
        inflate(context, R.layout.view_head_yiqicha_search_result_company_info, this);
        mLlExtraInfo = findViewById(R.id.ll_yiqicha_search_result_main_info);
        mLlExtraInfoLegal = findViewById(R.id.ll_yiqicha_search_result_main_info_legal);
        mTvEmptyTip = findViewById(R.id.tv_yiqicha_search_result_warning);
        mIvLogo = findViewById(R.id.iv_yiqicha_search_result_company_logo);
        mIvTag = findViewById(R.id.iv_yiqicha_search_result_tag);
        mTvName = findViewById(R.id.tv_yiqicha_search_result_company_name);
        mTvTimes = findViewById(R.id.tv_yiqicha_search_result_time);
        mTvScans = findViewById(R.id.tv_yiqicha_search_result_scans);
        mTvLegalRep = findViewById(R.id.tv_yiqicha_search_result_company_legalRep);
        mTvRegisterCapita = findViewById(R.id.tv_yiqicha_search_result_company_registerCapital);
        mTvDayOfSetup = findViewById(R.id.tv_yiqicha_search_result_company_dayOfSetup);
        mTvCall = findViewById(R.id.tv_yiqicha_search_result_call);
        mTvCallMore = findViewById(R.id.tv_yiqicha_search_result_call_more);
        mTvInfoMore = findViewById(R.id.tv_yiqicha_search_result_more);
        mTvHost = findViewById(R.id.tv_yiqicha_search_result_host);
        mTvEmail = findViewById(R.id.tv_yiqicha_search_result_email);
        mTvAddress = findViewById(R.id.tv_yiqicha_search_result_address);
        mLlScore = findViewById(R.id.ll_yiqicha_search_result_score);
        mTvScore = findViewById(R.id.tv_yiqicha_search_result_score);
        mLlFold = findViewById(R.id.ll_yiqicha_search_result_main_info_fold);
        llYiqichaSearchResultVip = findViewById(R.id.ll_yiqicha_search_result_vip);
        ivYiqichaSearchResultVip = findViewById(R.id.iv_yiqicha_search_result_vip);
        tvYiqichaSearchResultVip = findViewById(R.id.tv_yiqicha_search_result_vip);
    }

    public void setYiqichaSearchResultCompanyPresenter(YiqichaSearchResultCompanyContract.View yiqichaSearchResultCompanyContractPresenter) {
        this.yiqichaSearchResultCompanyContractPresenter = yiqichaSearchResultCompanyContractPresenter;
    }


    /**
     * Each text field is written only when its value is non-empty, so an empty value leaves
     * whatever the view already showed. Score, tag and the tip/details blocks are switched between
     * VISIBLE and GONE on every call, so their visibility always matches the latest response.
     * Every click listener attached here is replaced on the next call.
     */
    public void showInfo(final YiqichaCompanyBaseInfoResponse response) {
        this.response = response;
        if (!TextUtils.isEmpty(response.getLogo())) {
            ImageHelper.loadImage(mContext, response.getLogo(), mIvLogo, 0, 0);
        }
        if (!TextUtils.isEmpty(response.getName())) {
            mTvName.setText(response.getName());
        }
        if (!TextUtils.isEmpty(response.getUpdateTime())) {
            mTvTimes.setText(String.format("更新时间：%s", response.getUpdateTime()));
        }
        if (!TextUtils.isEmpty(response.getViewCount())) {
            mTvScans.setText(String.format("浏览：%s", response.getViewCount()));
        }
        // An isCollected value of exactly 1 means collected; any other value, including 0, shows
        // the uncollected icon and label.
        if (response.getIsCollected() == 1) {
            ivYiqichaSearchResultVip.setBackgroundResource(R.drawable.ic_yiqicha_collection_light);
            tvYiqichaSearchResultVip.setText("已收藏");
        } else {
            ivYiqichaSearchResultVip.setBackgroundResource(R.drawable.ic_yiqicha_collection);
            tvYiqichaSearchResultVip.setText("未收藏");
        }
        ivYiqichaSearchResultVip.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isVipStatus) {
                    // Passes the desired new state, the inverse of the current one. A response
                    // with isCollected 1 sends false, and any other value sends true. The captured
                    // response is not changed here, so the label stays the same until showInfo
                    // runs again with fresh data.
                    yiqichaSearchResultCompanyContractPresenter.operateYiqichaLike(!(response.getIsCollected() == 1));
                } else {
                    showDailyDialog();
                }
            }
        });
        if (!TextUtils.isEmpty(response.getHonestScore())) {
            mLlScore.setVisibility(VISIBLE);
            mTvScore.setText(response.getHonestScore());
        } else {
            mLlScore.setVisibility(GONE);
        }
        if (!TextUtils.isEmpty(response.getBusinessStatus())) {
            mIvTag.setVisibility(VISIBLE);
            ImageHelper.loadImage(mContext, response.getBusinessStatus(), mIvTag, 0, 0);
        } else {
            mIvTag.setVisibility(GONE);
        }
        // A non-empty tip replaces both detail blocks with the tip text. In that branch none of
        // the legal, phone, web, email or address views are touched, and no fold listener is
        // attached by this call.
        if (!TextUtils.isEmpty(response.getTips())) {
            mTvEmptyTip.setVisibility(VISIBLE);
            mLlExtraInfo.setVisibility(GONE);
            mLlExtraInfoLegal.setVisibility(GONE);
            mTvEmptyTip.setText(response.getTips());
        } else {
            mTvEmptyTip.setVisibility(GONE);
            mLlExtraInfo.setVisibility(VISIBLE);
            mLlExtraInfoLegal.setVisibility(VISIBLE);
            if (!TextUtils.isEmpty(response.getLegalPerson())) {
                mTvLegalRep.setText(response.getLegalPerson());
            }
            if (!TextUtils.isEmpty(response.getRegisteredCapital())) {
                mTvRegisterCapita.setText(response.getRegisteredCapital());
            }
            if (!TextUtils.isEmpty(response.getEstablishmentTime())) {
                mTvDayOfSetup.setText(response.getEstablishmentTime());
            }
            // With no phone list, or an empty one, mTvCall keeps its previous text and listener;
            // only the "more" link is hidden.
            final List<String> telList = response.getTel();
            if (telList != null && telList.size() > 0) {
                // The first number is always displayed. Only when the response marks the numbers
                // valid is it shown as selected and made tappable to dial. Otherwise any earlier
                // dial listener is removed, so a stale number cannot be called.
                if (response.isTelValid()) {
                    mTvCall.setText(telList.get(0));
                    mTvCall.setSelected(true);
                    mTvCall.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            IntentUtils.call(mContext, telList.get(0));
                        }
                    });
                } else {
                    mTvCall.setText(telList.get(0));
                    mTvCall.setSelected(false);
                    mTvCall.setOnClickListener(null);
                }
                // The link counts the whole list and the dialog receives the whole list, including
                // the first number. For example, three numbers give the label "更多电话（3）" and a
                // dialog listing all three.
                if (telList.size() > 1) {
                    mTvCallMore.setVisibility(VISIBLE);
                    mTvCallMore.setText(String.format("更多电话（%s）", telList.size()));
                    mTvCallMore.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            showMoreTelDialog(telList);
                        }
                    });
                } else {
                    mTvCallMore.setVisibility(GONE);
                }
            } else {
                mTvCallMore.setVisibility(GONE);
            }
            if (!TextUtils.isEmpty(response.getWebSite())) {
                mTvHost.setText(response.getWebSite());
            }
            if (!TextUtils.isEmpty(response.getEmail())) {
                mTvEmail.setText(response.getEmail());
            }
            if (!TextUtils.isEmpty(response.getAddress())) {
                mTvAddress.setText(response.getAddress());
            }

            // Each tap flips the folded section. If it is visible it is hidden and the arrow
            // points down; otherwise it is shown and the arrow points up. The arrow is set only on
            // tap, so the initial arrow comes from the layout.
            mTvInfoMore.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mLlFold.getVisibility() == View.VISIBLE) {
                        mTvInfoMore.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_yqc_arrow_down, 0);
                        mLlFold.setVisibility(GONE);
                    } else {
                        mTvInfoMore.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_yqc_arrow_up, 0);
                        mLlFold.setVisibility(VISIBLE);
                    }
                }
            });
        }
    }

    private void showMoreTelDialog(List<String> telList) {
        MorePhonesDialog morePhonesDialog = new MorePhonesDialog(mContext, telList);
        morePhonesDialog.show();
    }


    /**
     * Nothing is shown when the stored advert URL is empty. The picture string is passed on even
     * if it is empty.
     */
    private void showDailyDialog() {
        String yqc_vip_adv_url = PreferencesUtils.getString(mContext, "yqc_vip_adv_url");
        String yqc_vip_adv_pic = PreferencesUtils.getString(mContext, "yqc_vip_adv_pic");
        if (!TextUtils.isEmpty(yqc_vip_adv_url)) {
            DailyDialog dailyDialog = new DailyDialog(mContext, yqc_vip_adv_url, yqc_vip_adv_pic);
            dailyDialog.show();
        }
    }
}
