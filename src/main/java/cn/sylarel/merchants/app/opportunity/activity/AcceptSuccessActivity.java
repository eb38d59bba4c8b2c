/*
 * Shown after a quote is accepted, it offers the user a call or a chat for the OpportunityDetail
 * passed in. getExtras reads the detail, finishing if it is missing, and uses getSte() to choose
 * which of two contact labels to show. doAction issues three presenter loads (getTimesLeft,
 * getTips, getAdv), and their results come back through the show callbacks. The contact button
 * asks the presenter for chat user info by detail id, and the answer arrives in gotoChat, which
 * opens the session.
 */
package cn.sylarel.merchants.app.opportunity.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.sylarel.lib.base.BaseActivity;
import cn.sylarel.lib.base.manager.AdvManager;
import cn.sylarel.lib.base.manager.AnalyticsManager;
import cn.sylarel.lib.base.manager.CellPhoneLogManager;
import cn.sylarel.lib.base.model.response.AdvResponse;
import cn.sylarel.lib.base.model.response.RedirectResult;
import cn.sylarel.lib.base.utils.IntentUtils;
import cn.sylarel.lib.base.utils.Routers;
import cn.sylarel.lib.base.utils.bitmap.ImageHelper;
import cn.sylarel.lib.base.widgets.AdaptionImageView;
import cn.sylarel.merchants.app.opportunity.R;
import cn.sylarel.lib.base.model.response.ChatUser;
import cn.sylarel.merchants.app.opportunity.model.response.OpportunityDetail;
import cn.sylarel.merchants.app.opportunity.presenter.AcceptSuccessContract;
import cn.sylarel.merchants.app.opportunity.presenter.AcceptSuccessPresenter;
import cn.sylarel.merchants.app.opportunity.widgets.dialog.ContactDialog;

import com.bumptech.glide.request.RequestOptions;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.List;

@ModuleAnnotation("c62e6d6da60709964b6acd99d23b5961-classes")
public class AcceptSuccessActivity extends BaseActivity<AcceptSuccessPresenter> implements AcceptSuccessContract.View {

    /**
     * Extra key written by start and read in getExtras.
     */
    private static final String KEY_OPPORTUNITY_DETAIL = "OPPORTUNITY_DETAIL";

    /**
     * Starts with plain startActivity, so no result goes back to the caller.
     */
    public static void start(Context context, OpportunityDetail detail) {
        Intent intent = new Intent(context, AcceptSuccessActivity.class);
        intent.putExtra(KEY_OPPORTUNITY_DETAIL, detail);
        context.startActivity(intent);
    }

    private LinearLayout btnCall;
    private LinearLayout btnContact;
    private TextView tvContactCH;
    private TextView tvContactEG;
    private TextView tvTips;
    private AdaptionImageView aivAdvImage;

    private OpportunityDetail mDetail;
    private ContactDialog mContactDialog;

    @Override
    protected AcceptSuccessPresenter initPresenter() {
        return new AcceptSuccessPresenter();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_accpet_success;
    }

    @Override
    protected boolean isRegisterEventBus() {
        return false;
    }

    @Override
    protected void assignViews() {
        btnCall = (LinearLayout) findViewById(R.id.btn_call);
        btnContact = (LinearLayout) findViewById(R.id.btn_contact);
        tvContactCH = (TextView) findViewById(R.id.tv_call_ch);
        tvContactEG = (TextView) findViewById(R.id.tv_call_eg);
        tvTips = (TextView) findViewById(R.id.tv_tips);
        aivAdvImage = (AdaptionImageView) findViewById(R.id.iv_adv_pic);

        // Same label choice as in getExtras. The null check makes this do nothing when mDetail has
        // not been set yet.
        if (mDetail != null) {
            if (mDetail.getSte() == 4) {
                tvContactEG.setVisibility(View.VISIBLE);
                tvContactCH.setVisibility(View.GONE);
            } else {
                tvContactEG.setVisibility(View.GONE);
                tvContactCH.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    protected void registerListeners() {
        btnCall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // When getSte() == 4, a ContactDialog opens with email, mobile and id. Otherwise
                // the call is logged through CellPhoneLogManager with "1002" and the detail id,
                // and the dialer opens with getMb().
                if(mDetail.getSte()==4){
                    mContactDialog = new ContactDialog(true,mContext,mDetail.getEmail(),mDetail.getMobile(),mDetail.getId());
                    mContactDialog.show();
                }else{
                    AnalyticsManager.onEvent(AcceptSuccessActivity.this, "b_businesscall");
                    CellPhoneLogManager.getInstance().makeCallPhone(mDetail.getMb(), "1002", mDetail.getId());
                    IntentUtils.call(AcceptSuccessActivity.this, mDetail.getMb());
                }
            }
        });
        btnContact.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The presenter answers through gotoChat with the ChatUser whose accid opens the
                // session.
                mPresenter.getChatUserInfo(mDetail.getId());
            }
        });
    }

    @Override
    protected void getExtras(Bundle bundle) {
        mDetail = bundle.getParcelable(KEY_OPPORTUNITY_DETAIL);
        if (mDetail == null) {
            finish();
            return;
        }
        if (mDetail.getSte() == 4) {
            tvContactEG.setVisibility(View.VISIBLE);
            tvContactCH.setVisibility(View.GONE);
        } else {
            tvContactEG.setVisibility(View.GONE);
            tvContactCH.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void doAction() {
        mPresenter.getTimesLeft();
        mPresenter.getTips();
        mPresenter.getAdv();
    }

    @Override
    public void gotoChat(ChatUser chatUser) {
        AnalyticsManager.onEvent(this, "b_businessIM");
        Routers.openSession(this, chatUser.getAccid());
    }

    @Override
    public void showTimesLeftDialog(final RedirectResult.Redirect redirect) {
        // A dialog appears only when the redirect carries a url. The positive button opens that
        // url through Routers, and the negative button only dismisses.
        if (TextUtils.isEmpty(redirect.getUrl())) {
            return;
        }
        new AlertDialog.Builder(this).setMessage(redirect.getMsg())
                .setNegativeButton(redirect.getBtn2(), null)
                .setPositiveButton(redirect.getBtn1(), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        Routers.open(redirect.getUrl(), AcceptSuccessActivity.this);
                    }
                }).show();
    }

    @Override
    public void showTips(List<AdvResponse.AdvItemEntity> list) {
        // Only the first item's description is used; any further items are ignored.
        tvTips.setText(list.get(0).getDesc());
    }

    @Override
    public void showTipsNull() {
        // Fixed fallback text shown when the presenter reports no tips.
        tvTips.setText("80%\u63a5\u5355\u7684\u4f9b\u5e94\u5546\u90fd\u586b\u5199\u4e86\u5185\u5bb9\u5e76\u4e0a\u4f20\u4e86\u56fe\u7247\uff0c\u4e13\u4e1a\u7684\u63a5\u5355\u56de\u590d\uff0c\u53ef\u4ee5\u83b7\u5f97\u91c7\u8d2d\u5546\u7684\u9752\u7750\u5662\uff5e");
    }

    @Override
    public void showAdv(final List<AdvResponse.AdvItemEntity> items) {
        // The first ad item supplies both the image and the click target. A tap uploads a tracking
        // record with "10201" and the item id, then opens the item's url.
        aivAdvImage.setVisibility(View.VISIBLE);
        RequestOptions options = new RequestOptions();
        options.placeholder(0);
        ImageHelper.loadImageNoOptions(this, items.get(0).getPic())
                .apply(options).into(aivAdvImage);
        aivAdvImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AdvManager.getInstance().uploadTrackInfo("10201", items.get(0).getId());
                Routers.open(items.get(0).getUrl(), AcceptSuccessActivity.this);
            }
        });
    }

    @Override
    public void showAdvNull() {
        // The ad image is hidden when the presenter reports no ad.
        aivAdvImage.setVisibility(View.GONE);
    }
}
