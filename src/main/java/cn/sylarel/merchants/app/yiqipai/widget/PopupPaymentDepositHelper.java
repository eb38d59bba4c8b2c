/*
 * Shows a full-screen popup for paying the deposit on one auction item. Building the helper
 * inflates the layout, wires the controls and at once starts a build request for the item; the
 * response fills in the bidder details, the price and the payment choice. mPayType holds the
 * chosen method, "0" for large transfer or "2" for online, and isSelect records whether the
 * agreement box is ticked; the confirm button reads both. Confirming with the box ticked and build
 * data present sends a create request, dismisses the popup and opens the bond detail screen or the
 * pay screen with the returned order number.
 */
package cn.sylarel.merchants.app.yiqipai.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ClickableSpan;
import android.text.style.StyleSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sylarel.lib.base.http.BaseSubscriber;
import cn.sylarel.lib.base.http.HttpClientManager;
import cn.sylarel.lib.base.http.HttpResultFunc;
import cn.sylarel.lib.base.http.ParamsManager;
import cn.sylarel.lib.base.http.SchedulersCompat;
import cn.sylarel.lib.base.utils.Routers;
import cn.sylarel.lib.base.utils.ToastUtils;
import cn.sylarel.merchants.app.main.model.response.DepositCreateResponse;
import cn.sylarel.merchants.app.yiqipai.R;
import cn.sylarel.merchants.app.yiqipai.activity.YiQiPaiBondDetailActivity;
import cn.sylarel.merchants.app.yiqipai.activity.YiQiPaiPayActivity;
import cn.sylarel.merchants.app.yiqipai.http.ApiService;
import cn.sylarel.merchants.app.yiqipai.model.response.DepositBuildResponse;

import com.videogo.util.Utils;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.HashMap;
import java.util.Map;

@ModuleAnnotation("6bd5ebf6309781825fbd06dd08b29830-classes")
public class PopupPaymentDepositHelper {

    private Context mContext;
    private PopupWindow popupWindow;
    /**
     * The view whose window the popup is shown over; only showPopupWindow uses it.
     */
    private View mViewParent;

    private ImageView IvLargeTransfer;//大额转账
    private ImageView IvPayOnline;//线上支付
    private ImageView ivClose;
    private TextView tvUserName;
    private TextView tvCardName;
    private TextView tvReceiverBankUsername;
    private TextView tvReceiverBankAccount;
    private TextView tvReceiverContactNumber;
    private TextView tvOk;
    private TextView tvPrice;
    private TextView tvAgreement;
    private ImageView ivSelectFrame;//默认状态框
    private RelativeLayout rlLargeTransfer;//大额转账选择框
    private RelativeLayout rlPayOnline;//线上支付选择框
    private RelativeLayout rlAgreement;//同意框
    private TextView tvPayOnline;//线上支付text
    private TextView tvPayOnlineDesc;
    /**
     * Null until the build request succeeds. The confirm button, the agreement link and
     * getDepositCreate all depend on it being set.
     */
    private DepositBuildResponse mDepositBuildResponse;
    /**
     * Starts unticked, so a confirm tap only shows a toast until the user ticks the agreement.
     */
    private boolean isSelect = false;
    /**
     * Sent as payType in the create request: "0" means large transfer and "2" means online
     * payment. The initial "2" makes the online icon selected in the first layout.
     */
    private String mPayType = "2";
    private OnOkClickListener onOkClickListener = null;

    /**
     * The constructor has already run by the time this can be called, so the value only affects
     * later create requests. Icons are not redrawn, and setView or a tap on a payment row can
     * replace the value.
     */
    public void setPayType(String mPayType) {
        this.mPayType = mPayType;
    }

    /**
     * Runs once, from the constructor. popupWindow is assigned last; the listeners that read it
     * only run later, on user taps.
     */
    private void initPopupWindow(final String itemId) {
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.popup_payment_deposit, null);
        ivClose = (ImageView) contentView.findViewById(R.id.iv_close);
        tvPrice = (TextView) contentView.findViewById(R.id.tv_price);
        tvUserName = (TextView) contentView.findViewById(R.id.tv_user_name);
        tvCardName = (TextView) contentView.findViewById(R.id.tv_card_name);
        IvLargeTransfer = (ImageView) contentView.findViewById(R.id.iv_large_transfer);
        IvPayOnline = (ImageView) contentView.findViewById(R.id.iv_pay_online);
        tvPayOnline = (TextView) contentView.findViewById(R.id.tv_item_pay_online);
        tvPayOnlineDesc = (TextView) contentView.findViewById(R.id.tv_pay_online_desc);
        rlLargeTransfer = (RelativeLayout) contentView.findViewById(R.id.rl_large_transfer);
        rlPayOnline = (RelativeLayout) contentView.findViewById(R.id.rl_pay_online);
        rlAgreement = (RelativeLayout) contentView.findViewById(R.id.rl_agreement);
        tvReceiverBankUsername = (TextView) contentView.findViewById(R.id.tv_receiver_bank_username);
        tvReceiverBankAccount = (TextView) contentView.findViewById(R.id.tv_receiver_bank_account);
        tvReceiverContactNumber = (TextView) contentView.findViewById(R.id.tv_receiver_contact_number);
        ivSelectFrame = (ImageView) contentView.findViewById(R.id.iv_select_frame);
        tvAgreement = (TextView) contentView.findViewById(R.id.tv_agreement);
        tvOk = (TextView) contentView.findViewById(R.id.tv_ok);
        // These defaults show large transfer as selected. The branch below then redraws both icons
        // to match mPayType, so with the initial "2" the online icon ends up selected.
        IvLargeTransfer.setImageResource(R.drawable.icon_sublease_filter_selected);
        IvPayOnline.setImageResource(R.drawable.icon_sublease_filter_unselect);
        if ("0".equals(mPayType)) {
            IvLargeTransfer.setImageResource(R.drawable.icon_sublease_filter_selected);
            IvPayOnline.setImageResource(R.drawable.icon_sublease_filter_unselect);
            mPayType = "0";
        } else if ("2".equals(mPayType)) {
            IvPayOnline.setImageResource(R.drawable.icon_sublease_filter_selected);
            IvLargeTransfer.setImageResource(R.drawable.icon_sublease_filter_unselect);
            mPayType = "2";
        }
        ivClose.setOnClickListener(v -> {
            if (popupWindow.isShowing()) {
                popupWindow.dismiss();
            }
        });
        // Confirm needs the ticked box. If the box is ticked but the build data has not arrived,
        // the tap does nothing.
        tvOk.setOnClickListener(v -> {
            if (isSelect) {
                if (mDepositBuildResponse != null) {
                    getDepositCreate(itemId);
                }
            } else {
                ToastUtils.showShortToast(mContext, "请同意竞拍服务协议！");
            }
        });
        // The large transfer row always gets a listener. The online row gets one only in setView,
        // and only when the response's gray flag is not 1.
        rlLargeTransfer.setOnClickListener(v -> {
            IvLargeTransfer.setImageResource(R.drawable.icon_sublease_filter_selected);
            IvPayOnline.setImageResource(R.drawable.icon_sublease_filter_unselect);
            mPayType = "0";
        });
        // The row and the checkbox image toggle the same flag and icon, so a tap on either one
        // flips the agreement state.
        rlAgreement.setOnClickListener(v -> {
            if (!isSelect) {
                ivSelectFrame.setImageResource(R.drawable.ic_specification_value_selected);
                isSelect = true;
            } else {
                ivSelectFrame.setImageResource(R.drawable.ic_specification_value_unselected);
                isSelect = false;
            }
        });
        ivSelectFrame.setOnClickListener(v -> {
            if (!isSelect) {
                ivSelectFrame.setImageResource(R.drawable.ic_specification_value_selected);
                isSelect = true;
            } else {
                ivSelectFrame.setImageResource(R.drawable.ic_specification_value_unselected);
                isSelect = false;
            }
        });
        // The asynchronous build request starts before the popup object exists; its onNext later
        // calls setView.
        getDepositBuild(itemId);
        SpannableStringBuilder builder = new SpannableStringBuilder();
        String text = "我已知晓并同意本拍品《竞买须知》和《竞拍服务协议》，并确认对当前拍品具备购买资格";
        builder.append(text);
        // lastIndexOf finds the second opening title mark, and 8 characters cover 《竞拍服务协议》 with
        // both brackets. So only the service agreement title is clickable, and 《竞买须知》 stays plain
        // text.
        int start = text.lastIndexOf("《");
        int end = start + 8;
        builder.setSpan(new ClickableSpan() {
                            @Override
                            public void onClick(@NonNull View view) {
                                // Before the build response arrives, a tap on the link does
                                // nothing; after it arrives, the response's link is opened through
                                // Routers.
                                if (mDepositBuildResponse != null) {
                                    Routers.open(mDepositBuildResponse.link, mContext);
                                }
                            }

                            @Override
                            public void updateDrawState(@NonNull TextPaint ds) {
                                super.updateDrawState(ds);
                                ds.setColor(PopupPaymentDepositHelper.this.mContext.getResources().getColor(cn.sylarel.merchants.app.main.R.color.color_45A4E8));
                                //去掉下划线
                                ds.setUnderlineText(false);
                            }
                        }
                , start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        // LinkMovementMethod delivers taps to the ClickableSpan; without it the span would not
        // respond.
        tvAgreement.setMovementMethod(LinkMovementMethod.getInstance());
        tvAgreement.setText(builder, TextView.BufferType.SPANNABLE);
        // Sets the color drawn behind a link while it is pressed.
        tvAgreement.setHighlightColor(ContextCompat.getColor(mContext, cn.sylarel.merchants.app.main.R.color.color_00000000));
        tvAgreement.setText(builder);
        // The popup matches the parent in both width and height.
        popupWindow = new PopupWindow(contentView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    /**
     * 分割数字，返回不同格式的 SpannableStringBuilder
     *
     * @return SpannableStringBuilder
     */
    private SpannableStringBuilder handleStyle(Context context, String text_charge, String text_price) {
        // Example: "¥" and "500" give a 4-character text. Characters [0,1) get 12dp, and [1,4) get
        // 16dp and bold, so the currency sign is smaller than the amount. Both sizes are converted
        // from dp to pixels before use.
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(text_charge + text_price);
        spannableStringBuilder.setSpan(new AbsoluteSizeSpan(Utils.dip2px(context, 12.0F)), 0,
                text_charge.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        spannableStringBuilder.setSpan(new AbsoluteSizeSpan(Utils.dip2px(context, 16.0F)), text_charge.length(),
                (text_charge + text_price).length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.BOLD), text_charge.length(),
                (text_charge + text_price).length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        return spannableStringBuilder;
    }

    /**
     * All setup happens here, including the network request, so the context must already be
     * usable. view is stored only as the display anchor.
     */
    public PopupPaymentDepositHelper(View view, Context context, final String itemId) {
        this.mContext = context;
        this.mViewParent = view;
        initPopupWindow(itemId);
    }

    /**
     * Fills the popup from a build response and ignores null. It is called from the build
     * request's onNext after the response is stored.
     */
    public void setView(DepositBuildResponse depositBuildResponse) {
        if (depositBuildResponse == null) {
            return;
        }
        // When authCompany equals 1, the labels and values switch to company name and licence
        // number; any other value shows the person's name and ID number. authCompany must be
        // non-null because doubleValue is called on it.
        if (depositBuildResponse.authCompany.doubleValue() == 1) {
            tvUserName.setText("企业名称：");
            tvCardName.setText("营业执照号码：");
            // Concatenating with "" turns a null field into the text "null" instead of throwing.
            tvReceiverBankUsername.setText("" + depositBuildResponse.companyName);
            tvReceiverBankAccount.setText("" + depositBuildResponse.busiLicNo);
            tvReceiverContactNumber.setText("" + depositBuildResponse.phone);
        } else {
            tvUserName.setText("姓名：");
            tvCardName.setText("证件号码：");
            tvReceiverBankUsername.setText("" + depositBuildResponse.personName);
            tvReceiverBankAccount.setText("" + depositBuildResponse.idCardNo);
            tvReceiverContactNumber.setText("" + depositBuildResponse.phone);
        }
        // onlinePay 1 chooses online ("2"); any other value chooses large transfer ("0").
        mPayType = depositBuildResponse.onlinePay == 1 ? "2" : "0";
        // gray 1 turns online payment off. A pending "2" is forced to "0", the online label is
        // greyed, its icon is hidden, and the online row gets no listener, so the user can only
        // choose large transfer.
        if (depositBuildResponse.gray == 1) {
            if ("2".equals(mPayType)) {
                mPayType = "0";
                tvPayOnline.setTextColor(mContext.getResources().getColor(R.color.text_color_999999));
                IvPayOnline.setVisibility(View.GONE);
            }
        } else {
            rlPayOnline.setOnClickListener(v -> {
                IvPayOnline.setImageResource(R.drawable.icon_sublease_filter_selected);
                IvLargeTransfer.setImageResource(R.drawable.icon_sublease_filter_unselect);
                mPayType = "2";
            });
        }
        // Redraws both icons to match the final mPayType. The reassignments leave the value as it
        // was.
        if ("0".equals(mPayType)) {
            IvLargeTransfer.setImageResource(R.drawable.icon_sublease_filter_selected);
            IvPayOnline.setImageResource(R.drawable.icon_sublease_filter_unselect);
            mPayType = "0";
        } else if ("2".equals(mPayType)) {
            IvPayOnline.setImageResource(R.drawable.icon_sublease_filter_selected);
            IvLargeTransfer.setImageResource(R.drawable.icon_sublease_filter_unselect);
            mPayType = "2";
        }
        // The price is the deposit value after a ¥ sign, sized and bolded by handleStyle.
        tvPrice.setText(handleStyle(mContext, "¥", "" + depositBuildResponse.deposit));
    }

    /**
     * Works as a toggle: it dismisses the popup if it is showing and otherwise shows it at the
     * bottom of the anchor's window. Focusable lets the popup take input; outside touches are not
     * set to dismiss it.
     */
    public void showPopupWindow() {
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        } else {
            popupWindow.setOutsideTouchable(false);
            popupWindow.setFocusable(true);
            popupWindow.setTouchable(true);
            popupWindow.showAtLocation(mViewParent, Gravity.BOTTOM, 0, 0);
        }
    }

    @ModuleAnnotation("6bd5ebf6309781825fbd06dd08b29830-classes")
    public interface OnOkClickListener {
        void onOkClick(String agree);
    }

    public void setOnOkClickListener(OnOkClickListener onOkClickListener) {
        this.onOkClickListener = onOkClickListener;
    }

    /**
     * The error handler shows the error's message. On failure mDepositBuildResponse stays null and
     * the popup keeps its initial values.
     */
    public void getDepositBuild(String itemId) {
        // The request body holds only the item id, which ParamsManager wraps under the build API
        // name.
        Map<String, Object> map = new HashMap<>();
        map.put("itemId", itemId);
        Map<String, Object> params = ParamsManager.composeParams("mtop.auction.deposit.order.build", map);
        HttpClientManager.getInstance().getApiService(ApiService.class)
                .getDepositBuild(params)
                .flatMap(new HttpResultFunc<DepositBuildResponse>())
                .compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(new BaseSubscriber<DepositBuildResponse>() {
                    @Override
                    public void onNext(DepositBuildResponse depositBuildResponse) {
                        // Stored before setView runs so that the confirm button and the agreement
                        // link can use the data.
                        mDepositBuildResponse = depositBuildResponse;
                        setView(depositBuildResponse);
                    }
                });
    }

    /**
     * Precondition: mDepositBuildResponse is non-null, which the confirm listener checks before
     * calling. The request takes the item id and order token from the build response and adds the
     * current mPayType.
     */
    public void getDepositCreate(final String itemId) {
        Map<String, Object> map = new HashMap<>();
        map.put("itemId", mDepositBuildResponse.itemId);
        map.put("createOrderToken", mDepositBuildResponse.createOrderToken);
        map.put("payType", mPayType);
        Map<String, Object> params = ParamsManager.composeParams("mtop.auction.deposit.order.create", map);
        HttpClientManager.getInstance().getApiService(ApiService.class)
                .getDepositCreate(params)
                .flatMap(new HttpResultFunc<DepositCreateResponse>())
                .compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(new BaseSubscriber<DepositCreateResponse>() {
                    @Override
                    public void onNext(DepositCreateResponse depositCreateResponse) {
                        // Dismisses first, then opens the bond detail screen for "0" or the pay
                        // screen for "2". Errors leave the popup open and show a message.
                        popupWindow.dismiss();
                        if (mPayType.equals("0")) {
                            YiQiPaiBondDetailActivity.startActivity(mContext, depositCreateResponse.orderNo);
                        } else if (mPayType.equals("2")) {
                            YiQiPaiPayActivity.start(mContext, depositCreateResponse.orderNo);
                        }
                    }
                });
    }
}
