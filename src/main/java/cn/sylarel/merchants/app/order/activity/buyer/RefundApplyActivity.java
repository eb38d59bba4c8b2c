/*
 * Runs the buyer's refund form, both for a new application and for editing one already filed. The
 * static starters pass extras that getExtras reads, and an empty refund id selects apply mode.
 * doAction then asks the presenter for initial amounts or for the stored refund; the presenter
 * answers through showRefundInit or showRefundApply, which set the maximum and current goods and
 * freight amounts shared with the keyboard listener and the submit check. Submitting fills one
 * reused request and hands it to the presenter. Images go popup, permission, gallery,
 * onActivityResult, presenter upload, and finally uploadImageSuccess.
 */
package cn.sylarel.merchants.app.order.activity.buyer;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.sylarel.android.picture.PictureSelector;
import cn.sylarel.android.picture.config.PictureMimeType;
import cn.sylarel.android.picture.entity.LocalMedia;
import cn.sylarel.lib.base.BaseActivity;
import cn.sylarel.lib.base.manager.PermissionsManager;
import cn.sylarel.lib.base.model.Picture;
import cn.sylarel.lib.base.utils.KeyboardChangeListener;
import cn.sylarel.lib.base.utils.KeyboardUtils;
import cn.sylarel.lib.base.utils.Routers;
import cn.sylarel.lib.base.utils.StringUtils;
import cn.sylarel.lib.base.utils.ToastUtils;
import cn.sylarel.lib.base.utils.bitmap.RefererUtils;
import cn.sylarel.lib.base.widgets.ChooseImageAndVideoLayout;
import cn.sylarel.lib.base.widgets.DividerItemDecoration;
import cn.sylarel.lib.base.widgets.MaterialToolBar;
import cn.sylarel.merchants.app.order.R;
import cn.sylarel.merchants.app.order.adapter.RefundApplyAdapter;
import cn.sylarel.merchants.app.order.fragment.ChooseRefundReasonFragment;
import cn.sylarel.merchants.app.order.fragment.ChooseRefundTypeFragment;
import cn.sylarel.merchants.app.order.model.event.ActivityFinishEvent;
import cn.sylarel.merchants.app.order.model.event.RefreshOrderInfoEvent;
import cn.sylarel.merchants.app.order.model.event.RefreshOrderListEvent;
import cn.sylarel.merchants.app.order.model.request.RefundInfoRequest;
import cn.sylarel.merchants.app.order.model.response.OrderDetail;
import cn.sylarel.merchants.app.order.model.response.RefundInfo;
import cn.sylarel.merchants.app.order.model.response.RefundInit;
import cn.sylarel.merchants.app.order.presenter.RefundApplyContract;
import cn.sylarel.merchants.app.order.presenter.RefundApplyPresenter;
import cn.sylarel.merchants.app.order.widgets.PickPicturePopWin;

import com.jakewharton.rxbinding.view.RxView;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements the presenter's View contract, so results come back through the show, success and
 * failure callbacks below. The four amount fields are shared state read and written by those
 * callbacks, by the keyboard listener and by submit.
 */
@ModuleAnnotation("01af83789689a71fd8e23e2c315c0af1-classes")
public class RefundApplyActivity extends BaseActivity<RefundApplyPresenter>
        implements RefundApplyContract.View {

    /**
     * Its visible text is the only record of the chosen refund type; at submit it is mapped back
     * to apply type 1 or 2 by matching words in the label.
     */
    TextView tvRefundType;
    /**
     * Its text is sent as the reason, and submit stops while it is empty.
     */
    TextView tvRefundReason;
    private MaterialToolBar materialToolBar;
    private TextView tvRefundUpdate;
    private RecyclerView recyclerView;
    private LinearLayout llRefundType;
    private View lineRefundType;
    private EditText etGoodsRefundPrice;
    private TextView tvGoodRefundYuan;
    private EditText etFreightRefundPrice;
    private EditText etRefundReason;
    private ChooseImageAndVideoLayout mChooseImageLayout;
    private TextView tvRefundSubmit;
    private TextView tvGoodsRefundDesc;
    private TextView tvGoodsRefundModify;
    private TextView tvFreightRefundDesc;
    private TextView tvFreightRefundModify;
    /**
     * Created in assignViews because registerListeners attaches its callback, and released in
     * onDestroy.
     */
    private KeyboardChangeListener keyboardChangeListener = null;

    /**
     * Extra keys shared by both starters and getExtras; apply passes sub order ids and a type,
     * while modify passes a refund id instead.
     */
    private static final String KEY_ORDER_ID = "ORDER_ID";
    private static final String KEY_SUB_ORDER_IDS = "SUB_ORDER_IDS";
    private static final String KEY_REFUND_ID = "REFUND_ID";
    private static final String KEY_REFUND_TYPE = "REFUND_TYPE";

    private RefundApplyAdapter mAdapter = null;
    /**
     * Matched in onActivityResult to recognise results coming back from the gallery.
     */
    private static final int REQUEST_CODE_IMAGE = 1001;
    private PickPicturePopWin mPickPicturePopWin;
    /**
     * When true, chooseImage skips the popup and opens the image picker directly; deleting a video
     * picture sets it back to false.
     */
    private boolean mHasPickVideo = false;
    private String orderId;
    private String subOrderIds;
    private String refundId;
    /**
     * Derived in getExtras from whether a refund id arrived, and used to pick both the load call
     * and the submit call.
     */
    private boolean isModify;
    /**
     * Lives as long as the activity and is refilled on every submit, so each field must be set or
     * cleared each time.
     */
    private RefundInfoRequest request = new RefundInfoRequest();

    /**
     * Max values come from the server with the currency sign stripped; current values are what
     * submit sends and are clamped to the max when the keyboard hides.
     */
    private double maxGoodsPrice = 0;
    private double currentGoodsPrice = 0;
    private double maxTransPrice = 0;
    private double currentTransPrice = 0;

    // 退款类型，1仅退款，2退货退款
    private int refundType = 0;

    /**
     * Sends no refund id, so getExtras takes the apply path and doAction loads initial data for
     * the given sub orders.
     */
    public static void startActivityForApply(Context context, String bizOrderId, String subBizOrderIds,
                                             int refundType) {
        Intent intent = new Intent(context, RefundApplyActivity.class);
        intent.putExtra(KEY_ORDER_ID, bizOrderId);
        intent.putExtra(KEY_SUB_ORDER_IDS, subBizOrderIds);
        intent.putExtra(KEY_REFUND_TYPE, refundType);
        context.startActivity(intent);
    }

    /**
     * Sends no type extra, so the chooser stays enabled and its label is set later by
     * showRefundApply from the stored refund.
     */
    public static void startActivityForModify(Context context, String bizOrderId, String refundId) {
        Intent intent = new Intent(context, RefundApplyActivity.class);
        intent.putExtra(KEY_ORDER_ID, bizOrderId);
        intent.putExtra(KEY_REFUND_ID, refundId);
        context.startActivity(intent);
    }

    @Override
    protected RefundApplyPresenter initPresenter() {
        return new RefundApplyPresenter();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_refund_apply;
    }

    /**
     * Must run before registerListeners and getExtras, which both use the views and the keyboard
     * listener created here.
     */
    @Override
    protected void assignViews() {
        materialToolBar = findViewById(R.id.material_tool_bar);
        tvRefundUpdate = findViewById(R.id.tv_refund_update);
        recyclerView = findViewById(R.id.recycler_view);
        llRefundType = findViewById(R.id.ll_refund_type);
        tvRefundType = findViewById(R.id.tv_refund_type);
        lineRefundType = findViewById(R.id.line_refund_type);
        tvRefundReason = findViewById(R.id.tv_refund_reason);
        tvGoodRefundYuan = findViewById(R.id.tv_goods_refund_yuan);
        etGoodsRefundPrice = findViewById(R.id.et_goods_refund_price);
        tvGoodsRefundDesc = findViewById(R.id.tv_goods_refund_desc);
        tvGoodsRefundModify = findViewById(R.id.tv_goods_refund_modify);
        etFreightRefundPrice = findViewById(R.id.et_freight_refund_price);
        tvFreightRefundDesc = findViewById(R.id.tv_freight_refund_desc);
        tvFreightRefundModify = findViewById(R.id.tv_freight_refund_modify);
        etRefundReason = findViewById(R.id.et_refund_reason);
        mChooseImageLayout = findViewById(R.id.cil_refund_photos);
        tvRefundSubmit = findViewById(R.id.tv_refund_submit);
        mPickPicturePopWin = new PickPicturePopWin(this);
        // Hides the video option; with mHasPickVideo false, adding still opens this popup first.
        mPickPicturePopWin.setCanUploadVideo(false);
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager);
        recyclerView.addItemDecoration(new DividerItemDecoration(mContext, getResources().getColor(R.color.color_E2E2E2), 1));
        mAdapter = new RefundApplyAdapter(mContext);
        recyclerView.setAdapter(mAdapter);
        // The keyboard listener must exist before registerListeners sets its callback on it.
        keyboardChangeListener = KeyboardChangeListener.create(mActivity);
    }

    /**
     * The click streams are throttled to the first tap in each 500 ms, so a quick double tap opens
     * one chooser or submits once.
     */
    @Override
    protected void registerListeners() {
        // Only a plain close; the link is visible only in apply mode.
        RxView.clicks(tvRefundUpdate)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(aVoid -> finish());
        // The chooser writes its picked label straight into the view; when getExtras disables the
        // view, taps never reach this stream.
        RxView.clicks(tvRefundType).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(v -> {
            ChooseRefundTypeFragment chooseRefundTypeFragment = ChooseRefundTypeFragment.newInstance();
            chooseRefundTypeFragment.setOnCloseOrderClickListener(new ChooseRefundTypeFragment.OnChooseRefundClickListener() {
                @Override
                public void onCloseRefundClick(String refundType) {
                    tvRefundType.setText(refundType);
                }
            });
            chooseRefundTypeFragment.show(getSupportFragmentManager(), "");
        });
        RxView.clicks(tvRefundReason).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(v -> {
            ChooseRefundReasonFragment chooseRefundReasonFragment = ChooseRefundReasonFragment.newInstance();
            chooseRefundReasonFragment.setOnCloseOrderClickListener(new ChooseRefundReasonFragment.OnChooseRefundClickListener() {
                @Override
                public void onCloseRefundClick(String refundReason) {
                    tvRefundReason.setText(refundReason);
                }
            });
            chooseRefundReasonFragment.show(getSupportFragmentManager(), "");
        });
        // Focuses the goods amount, puts the cursor after the existing text and raises the
        // keyboard so the value can be retyped.
        tvGoodsRefundModify.setOnClickListener(view -> {
            etGoodsRefundPrice.requestFocus();
            etGoodsRefundPrice.setSelection(etGoodsRefundPrice.getText().length());
            KeyboardUtils.showInputMethod(mActivity);
        });
        tvFreightRefundModify.setOnClickListener(view -> {
            etFreightRefundPrice.requestFocus();
            etFreightRefundPrice.setSelection(etFreightRefundPrice.getText().length());
            KeyboardUtils.showInputMethod(mActivity);
        });
        // Typed amounts enter the shared fields only here, on keyboard hide, or through the two
        // show callbacks, so submit sends what was normalized at the last hide. Example with
        // maxGoodsPrice 50: typing 60 gives 50.00, an empty field gives 0.00, and 12,5 gives
        // 12.50.
        keyboardChangeListener.setKeyboardListener((isShow, keyboardHeight) -> {
            if (!isShow) {
                String strGoodsPrice = etGoodsRefundPrice.getText().toString();
                if (strGoodsPrice.isEmpty())
                    currentGoodsPrice = 0;
                else
                    currentGoodsPrice = parseAmount(strGoodsPrice);
                if (currentGoodsPrice > maxGoodsPrice) {
                    currentGoodsPrice = maxGoodsPrice;
                }
                // Rewriting in two-decimal form shows the user the clamped value that will
                // actually be sent.
                etGoodsRefundPrice.setText(String.format("%.2f", currentGoodsPrice));
                // Setting the text resets the cursor, so it is moved back to the end.
                etGoodsRefundPrice.setSelection(etGoodsRefundPrice.getText().toString().length());

                // Freight follows the same empty, parse and clamp steps, capped by maxTransPrice.
                String strTransPrice = etFreightRefundPrice.getText().toString();
                if (strTransPrice.isEmpty())
                    currentTransPrice = 0;
                else
                    currentTransPrice = parseAmount(strTransPrice);
                if (currentTransPrice > maxTransPrice) {
                    currentTransPrice = maxTransPrice;
                }
                etFreightRefundPrice.setText(String.format("%.2f", currentTransPrice));
                etFreightRefundPrice.setSelection(etFreightRefundPrice.getText().toString().length());
            }
        });
        // Popup item 0 opens the image picker and item 1 the video picker; other positions do
        // nothing.
        mPickPicturePopWin.setOnItemClickListener(new PickPicturePopWin.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                if (position == 0) {
                    pickPictureByMimeType(PictureMimeType.ofImage());
                } else if (position == 1) {
                    pickPictureByMimeType(PictureMimeType.ofVideo());
                }
            }
        });
        mChooseImageLayout.setOnImageClickListener(new ChooseImageAndVideoLayout.OnImageClickListener() {
            @Override
            public void onPhotoAddClick() {
                // Taking focus and hiding the keyboard also fires the hide handler, so typed
                // amounts are normalized before the picker opens.
                mChooseImageLayout.requestFocus();
                KeyboardUtils.hideSoftInputMethod(mActivity);
                chooseImage();
            }

            @Override
            public void onPhotoDeleteClick(int position, Picture picture) {
                // Removing the video clears the flag, so the next add shows the popup with its
                // choices again.
                if (picture.isVideo()) {
                    mHasPickVideo = false;
                }
            }

            @Override
            public void onPhotoPreviewClick(int position, List<Picture> pictures) {
                // A video opens in the external player with the referer value from RefererUtils;
                // images open the preview below.
                if (pictures.get(position).isVideo()) {
                    PictureSelector.create(mActivity)
                            .externalPictureVideo(pictures.get(position).getP(), RefererUtils.getReferer());
                } else {
                    // The preview list holds images only, so when the first item is a video the
                    // index moves back by one. Example: for video, image, image, tapping position
                    // 2 previews index 1.
                    List<String> picturePaths = new ArrayList<>();
                    for (Picture picture : pictures) {
                        if (!picture.isVideo()) {
                            picturePaths.add(picture.getP());
                        }
                    }
                    Routers.openImagePreview(RefundApplyActivity.this, picturePaths,
                            pictures.get(0).isVideo() ? position - 1 : position);
                }
            }

            @Override
            public void onLongSelectedClick() {

            }
        });
        // Validation and request building happen in checkAndSubmitRefundApply, reached at most
        // once per 500 ms.
        RxView.clicks(tvRefundSubmit)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(aVoid -> checkAndSubmitRefundApply());
    }

    /**
     * Writes to the toolbar and views, so it depends on assignViews having run first.
     */
    @Override
    protected void getExtras(Bundle extras) {
        orderId = extras.getString(RefundApplyActivity.KEY_ORDER_ID);
        subOrderIds = extras.getString(RefundApplyActivity.KEY_SUB_ORDER_IDS);
        refundId = extras.getString(RefundApplyActivity.KEY_REFUND_ID);
        refundType = extras.getInt(RefundApplyActivity.KEY_REFUND_TYPE);
        // An empty refund id means a new application, with the apply title and the close link
        // shown; otherwise modify mode hides that link.
        if (StringUtils.isEmpty(refundId)) {
            isModify = false;
            tvRefundUpdate.setVisibility(View.VISIBLE);
            materialToolBar.setTitle("申请退款");
        } else {
            isModify = true;
            tvRefundUpdate.setVisibility(View.GONE);
            materialToolBar.setTitle("修改退款");
        }
        // Type 1 or 2 fixes the label and disables the chooser; any other value, including the 0
        // read when the extra is missing, leaves it open.
        if (refundType == 1) {
            tvRefundType.setText("仅退款");
            tvRefundType.setEnabled(false);
        } else if (refundType == 2) {
            tvRefundType.setText("退货退款");
            tvRefundType.setEnabled(false);
        } else {
            tvRefundType.setEnabled(true);
        }
    }

    /**
     * Exactly one presenter load is started, and its answer arrives in showRefundInit or
     * showRefundApply.
     */
    @Override
    protected void doAction() {
        if (!isModify) {
            mPresenter.initRefundInfo(orderId, subOrderIds);
        } else {
            mPresenter.getRefundApply(orderId, refundId);
        }
    }

    /**
     * Fills the goods list and starts both current amounts at their full maximum, so a new
     * application defaults to a full refund. The goods amount is editable only for exactly one sub
     * order; otherwise it is locked at the full amount.
     */
    @SuppressLint({"SetTextI18n", "DefaultLocale"})
    @Override
    public void showRefundInit(RefundInit refundInit) {
        List<OrderDetail.ProductBean> subBizOrders = refundInit.getSubBizOrders();
        if (subBizOrders != null) {
            mAdapter.replaceAll(subBizOrders);
        }
        try {
            // Example: a final price of ￥128.50 becomes 128.5 once the sign is removed.
            maxGoodsPrice = Double.parseDouble(refundInit.getFinalPrice().replaceAll("￥", ""));
            maxTransPrice = Double.parseDouble(refundInit.getTransFee().replaceAll("￥", ""));
            currentGoodsPrice = maxGoodsPrice;
            currentTransPrice = maxTransPrice;
        } catch (Exception e) {
            maxGoodsPrice = 0;
            maxTransPrice = 0;
            currentGoodsPrice = 0;
            currentTransPrice = 0;
        }
        // With no freight to return, the freight field is disabled and stays 0.00.
        if (maxTransPrice == 0) {
            etFreightRefundPrice.setEnabled(false);
        } else {
            etFreightRefundPrice.setEnabled(true);
        }
        // A null list falls into the locked branch as well.
        if (subBizOrders != null && subBizOrders.size() == 1) {
            etGoodsRefundPrice.setEnabled(true);
            etGoodsRefundPrice.setTextColor(getResources().getColor(R.color.color_F0560F));
            // The cap is joined as a raw double, so 128.5 shows as 128.5 here while the field
            // shows 128.50.
            tvGoodsRefundDesc.setText("产品退款金额可修改，不超过￥" + maxGoodsPrice);
            tvGoodRefundYuan.setTextColor(getResources().getColor(R.color.color_F0560F));
            tvGoodsRefundModify.setVisibility(View.VISIBLE);
        } else {
            etGoodsRefundPrice.setEnabled(false);
            etGoodsRefundPrice.setTextColor(getResources().getColor(R.color.color_999999));
            tvGoodsRefundDesc.setText("订单产品批量申请退款时仅可全额退款，金额不可修改");
            tvGoodRefundYuan.setTextColor(getResources().getColor(R.color.color_999999));
            tvGoodsRefundModify.setVisibility(View.INVISIBLE);
        }
        etGoodsRefundPrice.setText(String.format("%.2f", currentGoodsPrice));
        etFreightRefundPrice.setText(String.format("%.2f", currentTransPrice));
        tvFreightRefundDesc.setText("运费退款金额不超过￥" + maxTransPrice);
    }

    @Override
    public void getRefundInitFailed() {
        ToastUtils.showShortToast(mContext, "获取退款初始化信息失败");
    }

    /**
     * Posts a finish event naming the goods-choice screen and this one, which subscribers such as
     * finishActivity act on, then opens the refund detail with the returned id.
     */
    @Override
    public void submitRefundSuccess(String id) {
        ActivityFinishEvent activityFinishEvent = new ActivityFinishEvent();
        activityFinishEvent.addFinishActivity(RefundChooseGoodsActivity.class);
        activityFinishEvent.addFinishActivity(RefundApplyActivity.class);
        EventBus.getDefault().post(activityFinishEvent);
        BuyerRefundDetailActivity.start(mContext, orderId, id);
    }

    @Override
    public void submitRefundFailure() {
        ToastUtils.showShortToast(mContext, "退款申请提交失败，请稍后重试~");
    }

    /**
     * Same close-and-open sequence as a successful new application, using the id from the modify
     * call.
     */
    @Override
    public void modifyRefundSuccess(String id) {
        ActivityFinishEvent activityFinishEvent = new ActivityFinishEvent();
        activityFinishEvent.addFinishActivity(RefundChooseGoodsActivity.class);
        activityFinishEvent.addFinishActivity(RefundApplyActivity.class);
        EventBus.getDefault().post(activityFinishEvent);
        BuyerRefundDetailActivity.start(mContext, orderId, id);
    }

    @Override
    public void modifyRefundFailure() {
        ToastUtils.showShortToast(mContext, "退款申请修改失败，请稍后重试~");
    }

    /**
     * Last step of the picking flow: pictures uploaded by the presenter are appended to the
     * layout.
     */
    @Override
    public void uploadImageSuccess(List<Picture> pictures) {
        mChooseImageLayout.addPictures(pictures);
    }

    /**
     * Checks in order type, reason and a nonzero total, showing a toast and stopping at the first
     * failure, then fills the reused request and sends it.
     */
    private void checkAndSubmitRefundApply() {
        String refundType = tvRefundType.getText().toString().trim();
        if (StringUtils.isEmpty(refundType)) {
            ToastUtils.showShortToast(mContext, "请选择退款类型");
            return;
        }
        String refundReason = tvRefundReason.getText().toString().trim();
        if (StringUtils.isEmpty(refundReason)) {
            ToastUtils.showShortToast(mContext, "请选择退款原因");
            return;
        }
        // Uses the normalized amounts, so goods 0.00 plus freight 0.00 is rejected while 0.00 plus
        // 5.00 passes.
        if (currentGoodsPrice + currentTransPrice == 0) {
            ToastUtils.showShortToast(mContext, "退款金额和运费相加必须大于0");
            return;
        }
        request.setBizOrderId(orderId);
        request.setSubBizOrderId(subOrderIds);
        request.setReason(refundReason);
        // An empty note clears any earlier one. The request object lives as long as the activity
        // and is reused on every submit.
        String refundRequest = etRefundReason.getText().toString().trim();
        if (!StringUtils.isEmpty(refundRequest))
            request.setAppend(refundRequest);
        else
            request.setAppend(null);
        // Amounts are sent as two-decimal strings, e.g. 12.5 is sent as 12.50.
        request.setProdFee(String.format("%.2f", currentGoodsPrice));
        request.setPostFee(String.format("%.2f", currentTransPrice));
        // Joins each picture's value with commas and drops the trailing one, so two pictures a and
        // b give "a,b"; with no pictures the voucher is cleared.
        List<Picture> pictureList = mChooseImageLayout.getPictures();
        if (pictureList != null && pictureList.size() > 0) {
            StringBuilder builder = new StringBuilder();
            for (Picture picture : pictureList) {
                builder.append(picture.getP() + ",");
            }
            String picturePathStr = builder.substring(0, builder.length() - 1);
            request.setVoucher(picturePathStr);
        } else {
            request.setVoucher(null);
        }
        // Maps the label text back to apply type 1 or 2; a label containing neither phrase leaves
        // the request's previous apply type in place.
        if (refundType.contains("仅退款"))
            request.setApplyType(1);
        else if (refundType.contains("退货退款"))
            request.setApplyType(2);
        // Only the modify call carries the refund id, which showRefundApply may already have
        // replaced with the id from the server.
        if (!isModify)
            mPresenter.submitRefundApply(request);
        else {
            request.setRefundId(refundId);
            mPresenter.modifyRefundApply(request);
        }
    }

    /**
     * With no video picked, shows the type popup under the toolbar, dismissing it first if already
     * open so it is placed again; otherwise it goes straight to the image picker.
     */
    @Override
    public void chooseImage() {
        if (!mHasPickVideo) {
            if (mPickPicturePopWin != null) {
                if (mPickPicturePopWin.isShowing()) {
                    mPickPicturePopWin.dismiss();
                }
                mPickPicturePopWin.showAsDropDown(materialToolBar);
            }
        } else {
            pickPictureByMimeType(PictureMimeType.ofImage());
        }
    }

    /**
     * Restores a stored refund: goods list, caps, the amounts already requested, type label,
     * reason, note and vouchers. Unlike showRefundInit, current amounts come from the stored
     * request and are not clamped here, and a null response changes nothing.
     */
    @Override
    public void showRefundApply(RefundInfo refundInfo) {
        if (refundInfo != null) {
            // The id from the server replaces the one from the extras and is the one sent by a
            // later modify.
            refundId = refundInfo.getId();
            List<OrderDetail.ProductBean> subBizOrders = refundInfo.getSubBizOrders();
            if (subBizOrders != null) {
                mAdapter.replaceAll(subBizOrders);
            }
            try {
                maxGoodsPrice = Double.parseDouble(refundInfo.getFinalPrice().replaceAll("￥", ""));
                maxTransPrice = Double.parseDouble(refundInfo.getTransFee().replaceAll("￥", ""));
                // Requested amounts use the same sign stripping, and any parse failure zeros all
                // four values together.
                currentGoodsPrice = Double.parseDouble(refundInfo.getProdFee().replaceAll("￥", ""));
                currentTransPrice = Double.parseDouble(refundInfo.getPostFee().replaceAll("￥", ""));
            } catch (Exception e) {
                maxGoodsPrice = 0;
                maxTransPrice = 0;
                currentGoodsPrice = 0;
                currentTransPrice = 0;
            }
            if (maxTransPrice == 0) {
                etFreightRefundPrice.setEnabled(false);
            } else {
                etFreightRefundPrice.setEnabled(true);
            }
            // The chooser is enabled here because the modify starter passes no type.
            tvRefundType.setEnabled(true);
            // An apply type other than 1 or 2 leaves the label unchanged.
            if (refundInfo.getApplyType() == 1) {
                tvRefundType.setText("仅退款");
            } else if (refundInfo.getApplyType() == 2) {
                tvRefundType.setText("退货退款");
            }
            if (subBizOrders != null && subBizOrders.size() == 1) {
                etGoodsRefundPrice.setEnabled(true);
                etGoodsRefundPrice.setTextColor(getResources().getColor(R.color.color_F0560F));
                tvGoodsRefundDesc.setText("产品退款金额可修改，不超过￥" + maxGoodsPrice);
                tvGoodRefundYuan.setTextColor(getResources().getColor(R.color.color_F0560F));
                tvGoodsRefundModify.setVisibility(View.VISIBLE);
            } else {
                etGoodsRefundPrice.setEnabled(false);
                etGoodsRefundPrice.setTextColor(getResources().getColor(R.color.color_999999));
                tvGoodsRefundDesc.setText("订单产品批量申请退款时仅可全额退款，金额不可修改");
                tvGoodRefundYuan.setTextColor(getResources().getColor(R.color.color_999999));
                tvGoodsRefundModify.setVisibility(View.INVISIBLE);
            }
            etGoodsRefundPrice.setText(String.format("%.2f", currentGoodsPrice));
            etFreightRefundPrice.setText(String.format("%.2f", currentTransPrice));
            tvFreightRefundDesc.setText("运费退款金额不超过￥" + maxTransPrice);
            tvRefundReason.setText(refundInfo.getApplyReason());
            etRefundReason.setText(refundInfo.getApplyAppend());
            // Turns the stored comma-joined voucher string back into pictures in the layout.
            setVoucherPic(refundInfo.getApplyVoucher());
        }
    }

    /**
     * Reverses the join done at submit: "a,b" becomes two Picture objects holding a and b. An
     * empty string adds nothing.
     */
    private void setVoucherPic(String picturePathStr) {
        if (StringUtils.isEmpty(picturePathStr))
            return;
        try {
            String[] split = picturePathStr.split(",");
            List<Picture> pictures = new ArrayList<>();
            for (int i = 0; i < split.length; i++) {
                Picture picture = new Picture();
                picture.setP(split[i]);
                pictures.add(picture);
            }
            mChooseImageLayout.addPictures(pictures);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Accepts a comma as the decimal mark, since the two-decimal text written back to the fields
     * uses the default locale. Example: "12,5" gives 12.5, and text that is not a number gives 0.
     */
    private static double parseAmount(String text) {
        try {
            return Double.parseDouble(text.replace(',', '.'));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    @Override
    public void getRefundApplyFailure() {
        ToastUtils.showShortToast(mContext, "获取已提交的退款信息失败~");
    }

    /**
     * Requests the storage permission and opens the gallery only once it is granted; a refusal
     * does nothing.
     */
    private void pickPictureByMimeType(final int mimeType) {
        PermissionsManager.getInstance().requestPermissions(mActivity,
                "android.permission.WRITE_EXTERNAL_STORAGE", new PermissionsManager.RequestPermissionsCallback() {
                    @Override
                    public void onGrant() {
                        // Allows only the free slots, e.g. a limit of 9 with 3 pictures allows 6;
                        // a video pick is limited to one.
                        int maxSelectNum = mChooseImageLayout.getMaxCount() - mChooseImageLayout.getPicturesCount();
                        if (mimeType == PictureMimeType.ofVideo()) maxSelectNum = 1;

                        // Compression is switched on only for video picks.
                        boolean compress = mimeType == PictureMimeType.ofVideo();
                        PictureSelector.create(mActivity)
                                .openGallery(mimeType)
                                .maxSelectNum(maxSelectNum)
                                .imageSpanCount(4)
                                .selectionMode(2)
                                .minimumCompressSize(100)
                                .isCamera(true)
                                .isZoomAnim(true)
                                .compress(compress)
                                .isZoomAnim(true)
                                .videoQuality(1)
                                .videoMinSecond(1)
                                .videoMaxSecond(61)
                                .recordVideoSecond(60)
                                .forResult(REQUEST_CODE_IMAGE);
                    }

                    @Override
                    public void onRefuse() {

                    }
                });
    }

    /**
     * Handles only successful results for REQUEST_CODE_IMAGE and passes the picked paths to the
     * presenter for upload; uploadImageSuccess then adds them.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_IMAGE:
                    List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                    List<String> pictures = new ArrayList<>();
                    for (LocalMedia media : selectList) {
                        // Returning here means a selection containing any video uploads nothing,
                        // not even the images in it.
                        if (PictureMimeType.isVideo(media.getPictureType())) {
                            return;
                        }
                        pictures.add(media.getPath());
                    }
                    mPresenter.uploadImages(pictures);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * On acknowledgment, asks the order list and order info screens to refresh through EventBus,
     * then closes this form.
     */
    @Override
    public void showStatusChanged() {
        new AlertDialog.Builder(RefundApplyActivity.this)
                .setMessage("该订单信息已发生改变，无法进行当前操作，请在刷新订单后重新操作。")
                .setPositiveButton("知道了", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        EventBus.getDefault().post(new RefreshOrderListEvent());
                        EventBus.getDefault().post(new RefreshOrderInfoEvent());
                        finish();
                    }
                })
                .show();
    }

    /**
     * Registers this activity with EventBus so finishActivity receives finish events, including
     * those this screen posts itself.
     */
    @Override
    protected boolean isRegisterEventBus() {
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the listener created in assignViews.
        keyboardChangeListener.destroy();
    }

    /**
     * Closes this screen when its exact class is listed; subclasses do not match, and it stops
     * looking after the first match.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void finishActivity(ActivityFinishEvent event) {
        List<Class<?>> finishList = event.getFinishList();
        if (finishList != null && finishList.size() > 0) {
            for (Class ac : finishList) {
                if (this.getClass().equals(ac)) {
                    finish();
                    return;
                }
            }
        }
    }
}
