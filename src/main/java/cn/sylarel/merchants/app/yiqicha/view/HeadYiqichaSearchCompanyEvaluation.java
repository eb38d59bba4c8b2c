/*
 * Shows a company's comprehensive evaluation as one of two panels. showInfo shows an empty panel
 * when the response is null, and otherwise a single evaluation with its icon, nick, time and
 * content. In the empty panel, tapping the text builds a CompanyEvaluaPopHelper for the company,
 * notifies the host through PopHelperCallback and then shows the popup. In the filled panel,
 * non-VIP users get an open-VIP banner, and "more" opens the evaluation activity for VIP users or
 * the promotional dialog otherwise. The constructor binds every view, so it must run before
 * showInfo.
 */
package cn.sylarel.merchants.app.yiqicha.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.sylarel.lib.base.utils.PreferencesUtils;
import cn.sylarel.lib.base.utils.Routers;
import cn.sylarel.lib.base.utils.bitmap.ImageHelper;
import cn.sylarel.merchants.app.purchaser.dialog.DailyDialog;
import cn.sylarel.merchants.app.yiqicha.R;
import cn.sylarel.merchants.app.yiqicha.activity.YiqichaCompanyEvaluaActivity;
import cn.sylarel.merchants.app.yiqicha.model.response.YiqichaCompanyEvaluaResponse;
import cn.sylarel.merchants.app.yiqicha.widgets.CompanyEvaluaPopHelper;

import com.alberio.muf.plugin.ModuleAnnotation;

/**
 * 企业综合评价
 */
@ModuleAnnotation("aaff06e4fb2cdf8cb7dd3f34beaebed5-classes")
public class HeadYiqichaSearchCompanyEvaluation extends FrameLayout {

    private Context mContext;
    private FrameLayout mFlNormal;
    private FrameLayout mFlEmpty;
    private ImageView mIvICon;
    private TextView mTvMore;
    private TextView mTvNick;
    private TextView mTvTime;
    private TextView mTvContent;
    private TextView mTvEmpty;
    /**
     * Despite its name this is a FrameLayout banner, made visible only when the stored VIP
     * preference is false.
     */
    private FrameLayout ivVipStatus;
    private TextView mTvYiQiChaToOpenVip;
    /**
     * Read once at construction and used only by the "more" click; the banner instead re-reads the
     * preference on every showInfo call.
     */
    private boolean isVipStatus;

    public HeadYiqichaSearchCompanyEvaluation(@NonNull Context context) {
        this(context, null);
    }

    public HeadYiqichaSearchCompanyEvaluation(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Rebuilt on every tap of the empty text, so each tap replaces the previous helper with a new
     * one for the current company.
     */
    private CompanyEvaluaPopHelper mCompanyEvaluaPopHelper;

    public HeadYiqichaSearchCompanyEvaluation(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        isVipStatus = PreferencesUtils.getBoolean(this.mContext, "yqc_is_vip");
        inflate(context, R.layout.view_head_yiqicha_search_result_company_evaluation, this);

        mFlNormal = findViewById(R.id.fl_yiqicha_company_evalua);
        mFlEmpty = findViewById(R.id.fl_yiqicha_company_evalua_empty);
        mIvICon = findViewById(R.id.iv_yiqicha_company_evalua_icon);
        mTvMore = findViewById(R.id.tv_yiqicha_company_evalua_more);
        mTvNick = findViewById(R.id.tv_yiqicha_company_evalua_nick);
        mTvYiQiChaToOpenVip = findViewById(R.id.tv_yiqicha_to_open_vip);
        mTvTime = findViewById(R.id.tv_yiqicha_company_evalua_time);
        mTvContent = findViewById(R.id.tv_yiqicha_company_evalua_content);
        mTvEmpty = findViewById(R.id.tv_yiqicha_company_evalua_empty);
        ivVipStatus = findViewById(R.id.iv_vip_status);
    }

    /**
     * A null response selects the empty panel, and any other value the filled panel. The dismiss
     * listener and popHelperCallback are only used in the empty case, where the callback must be
     * non-null by the time the text is tapped.
     */
    public void showInfo(YiqichaCompanyEvaluaResponse evaluaResponse, final String companyId, final String companyName,
                         final PopupWindow.OnDismissListener onDismissListener, final PopHelperCallback popHelperCallback) {
        if (evaluaResponse == null) {
            mFlEmpty.setVisibility(VISIBLE);
            mFlNormal.setVisibility(GONE);

            mTvEmpty.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    // getRootView() gives the popup the window's top view as its anchor rather
                    // than this header.
                    mCompanyEvaluaPopHelper = new CompanyEvaluaPopHelper(getRootView(),
                            getContext(), companyId, companyName, onDismissListener);
                    // The host is told first, and the popup is shown only after the callback
                    // returns.
                    popHelperCallback.showPop();
                    mCompanyEvaluaPopHelper.showPopWindow();
                }
            });

        } else {
            mFlEmpty.setVisibility(GONE);
            mFlNormal.setVisibility(VISIBLE);

            // Reads the preference fresh on each call, so the banner follows the currently stored
            // VIP state.
            if (!PreferencesUtils.getBoolean(mContext, "yqc_is_vip")) {
                ivVipStatus.setVisibility(VISIBLE);
                mTvYiQiChaToOpenVip.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The link is read at click time, so a URL stored after showInfo still
                        // works; when it is empty the tap does nothing.
                        String url = PreferencesUtils.getString(mContext, "yqc_vip_link_url");
                        if (!TextUtils.isEmpty(url)) {
                            Routers.open(url, mContext);
                        }
                    }
                });
            } else {
                ivVipStatus.setVisibility(GONE);
            }

            mTvMore.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (isVipStatus) {
                        // Opens the evaluation activity for this company, using the companyId that
                        // was passed into showInfo.
                        YiqichaCompanyEvaluaActivity.start(mContext, companyId);
                    } else {
                        showDailyDialog();
                    }
                }
            });

            ImageHelper.loadImage(mContext, evaluaResponse.getIcon(), mIvICon);
            mTvNick.setText(evaluaResponse.getNick());
            mTvTime.setText(evaluaResponse.getTime());
            Drawable drawable = null;
            // Status 1 to 4 picks the good, normal, bad or very bad icon. Any other value leaves
            // drawable null, and the content is then shown without an icon.
            if (1 == evaluaResponse.getStatus()) {
                drawable = mContext.getResources().getDrawable(R.drawable.pic_yqc_company_evalua_good);
            } else if (2 == evaluaResponse.getStatus()) {
                drawable = mContext.getResources().getDrawable(R.drawable.pic_yqc_company_evalua_normal);
            } else if (3 == evaluaResponse.getStatus()) {
                drawable = mContext.getResources().getDrawable(R.drawable.pic_yqc_company_evalua_bad);
            } else if (4 == evaluaResponse.getStatus()) {
                drawable = mContext.getResources().getDrawable(R.drawable.pic_yqc_company_evalua_very_bad);
            }
            if (drawable != null) {
                // the first leading space is replaced by the status icon
                SpannableString spannableString = new SpannableString("  " + evaluaResponse.getContent());
                // An ImageSpan draws nothing without bounds; using the intrinsic size keeps the
                // icon at its natural size.
                drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                ImageSpan imageSpan = new ImageSpan(drawable);
                // The span covers index 0 only, so "  abc" renders as the icon, one space, then
                // "abc".
                spannableString.setSpan(imageSpan, 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                mTvContent.setText(spannableString);
            } else {
                mTvContent.setText(evaluaResponse.getContent());
            }

        }
    }

    /**
     * Same behaviour as the grid view's dialog: it is shown only when an advertisement URL is
     * stored.
     */
    private void showDailyDialog() {
        String url = PreferencesUtils.getString(mContext, "yqc_vip_adv_url");
        String pic = PreferencesUtils.getString(mContext, "yqc_vip_adv_pic");
        if (!TextUtils.isEmpty(url)) {
            DailyDialog dailyDialog = new DailyDialog(mContext, url, pic);
            dailyDialog.show();
        }
    }

    /**
     * Implemented by the host so it can react just before the evaluation popup is shown from the
     * empty panel.
     */
    @ModuleAnnotation("aaff06e4fb2cdf8cb7dd3f34beaebed5-classes")
    public interface PopHelperCallback {
        void showPop();
    }
}
