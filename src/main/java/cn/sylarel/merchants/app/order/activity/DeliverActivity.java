/*
 * Screen for shipping an order or changing its logistics details, chosen by the page type extra: 1
 * submits a delivery and 2 modifies the recorded logistics. On start, doAction asks the presenter
 * for the order data. showDeliveryInit stores that data and only then marks the submit button
 * clickable; the click handler also returns while deliverInit is null. The tracking number is
 * typed or scanned and then sent for auto-recognition, which fills in the company name and id; a
 * manual pick from LogisticsCompanyActivity overwrites both. Shipping document photos are picked,
 * uploaded through the presenter and added to the layout, and their values are joined into the
 * submit request.
 */
package cn.sylarel.merchants.app.order.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.sylarel.android.picture.PictureSelector;
import cn.sylarel.android.picture.config.PictureMimeType;
import cn.sylarel.android.picture.entity.LocalMedia;
import cn.sylarel.lib.base.BaseActivity;
import cn.sylarel.lib.base.manager.PermissionsManager;
import cn.sylarel.lib.base.model.Picture;
import cn.sylarel.lib.base.utils.KeyboardUtils;
import cn.sylarel.lib.base.utils.StringUtils;
import cn.sylarel.lib.base.utils.ToastUtils;
import cn.sylarel.lib.base.utils.bitmap.ImageHelper;
import cn.sylarel.lib.base.widgets.ChooseImageLayout;
import cn.sylarel.lib.base.widgets.MaterialToolBar;
import cn.sylarel.merchants.app.order.R;
import cn.sylarel.merchants.app.order.model.event.RefreshOrderInfoEvent;
import cn.sylarel.merchants.app.order.model.response.AutoDiscern;
import cn.sylarel.merchants.app.order.model.response.DeliverInit;
import cn.sylarel.merchants.app.order.presenter.DeliverContract;
import cn.sylarel.merchants.app.order.presenter.DeliverPresenter;
import cn.sylarel.merchants.app.order.utils.SoftKeyBoardListener;
import cn.sylarel.merchants.app.order.views.OrderShippingAddressView;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Implements the presenter's view callbacks and the soft keyboard show/hide listener. The fields
 * below hold the form state that the submit handler reads.
 */
@ModuleAnnotation("e5caae96b5a185e51bcde018068acf5b-classes")
public class DeliverActivity extends BaseActivity<DeliverPresenter> implements
        DeliverContract.View, SoftKeyBoardListener.OnSoftKeyBoardChangeListener {

    /**
     * Intent extra keys, written by both start methods and read back in getExtras.
     */
    private static final String EXTRA_ORDER_SN = "orderSN";
    private static final String EXTRA_PAGE_TYPE = "pageType";
    private static final String TYPE_IMAGE_DELETE = "TYPE_IMAGE_DELETE";
    /**
     * The add and replace codes travel through uploadImages and return in uploadImageSuccess,
     * where they decide between appending and replacing.
     */
    private static final int REQUEST_ADD_LIST_IMAGE = 1001;
    private static final int REQUEST_REPLACE_LIST_IMAGE = 1002;
    private static final int REQUEST_CODE_LOGISTICS_COMPANY = 3003;
    /**
     * Set on a preview click and read when the replacement upload returns, so it holds the most
     * recently previewed index.
     */
    private int mReplacedPosition = 0;
    /**
     * -1 means no company is known. It is sent as text, so an unset id goes out as "-1".
     */
    private int logisticsCompanyId = -1;
    /**
     * Passed to LogisticsCompanyActivity each time it opens and updated only from its result; it
     * is not part of any submit.
     */
    private int logisticsCompanyRid = -1;
    /** 2 ships goods, 1 needs no shipping (DeliveryTypeFragment); both presenter calls send it. */
    private int mDeliveryType = 2;
    private MaterialToolBar toolBar;
    private ImageView mIvOrderProductImage;
    private TextView mTvOrderSn;
    private TextView mTvOrderQuality;
    private OrderShippingAddressView mOsavDeliverAddress;
    private TextView mTvDeliverName;
    private ImageView ivQrScan;
    private EditText mEtDeliverNumber;
    private TextView shippingDocumentFlag;
    private ChooseImageLayout shippingDocumentPhotos;
    private TextView btnDeliverTip;
    private Button mBtnDeliverSubmit;
    private String mOrderSN;
    private DeliverInit deliverInit;
    /**
     * 1 means deliver and 2 means modify. getExtras overwrites it, and Bundle.getInt gives 0 when
     * the extra is absent, which matches neither branch in doAction or submit.
     */
    private int mPageType = 1;

    /**
     * Opens the screen in deliver mode (page type 1).
     */
    public static void start(Context context, String orderSN) {
        Intent intent = new Intent(context, DeliverActivity.class);
        intent.putExtra(EXTRA_PAGE_TYPE, 1);
        intent.putExtra(EXTRA_ORDER_SN, orderSN);
        context.startActivity(intent);
    }

    /**
     * pageType is expected to be 1 or 2. Any other value leaves the default title and button text,
     * and submit then calls no presenter method.
     */
    public static void start(Context context, int pageType, String orderSN) {
        Intent intent = new Intent(context, DeliverActivity.class);
        intent.putExtra(EXTRA_PAGE_TYPE, pageType);
        intent.putExtra(EXTRA_ORDER_SN, orderSN);
        context.startActivity(intent);
    }

    @Override
    protected DeliverPresenter initPresenter() {
        return new DeliverPresenter();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_deliver;
    }

    @Override
    protected void assignViews() {
        toolBar = findViewById(R.id.tool_bar);
        mIvOrderProductImage = findViewById(R.id.iv_order_product_image);
        mTvOrderSn = findViewById(R.id.tv_order_sn);
        mTvOrderQuality = findViewById(R.id.tv_order_quality);
        mOsavDeliverAddress = findViewById(R.id.osav_deliver_address);
        mTvDeliverName = findViewById(R.id.tv_deliver_name);
        ivQrScan = findViewById(R.id.iv_qr_scan);
        mEtDeliverNumber = findViewById(R.id.et_deliver_number);
        shippingDocumentFlag = findViewById(R.id.shipping_document_flag);
        shippingDocumentPhotos = findViewById(R.id.shipping_document_photos);
        btnDeliverTip = findViewById(R.id.btn_deliver_tip);
        mBtnDeliverSubmit = findViewById(R.id.btn_deliver_submit);
        // showDeliveryInit marks the button clickable once order data arrives; the click handler
        // separately returns while deliverInit is null.
        mBtnDeliverSubmit.setClickable(false);
        // Registers for keyboard events so that hiding the keyboard triggers keyBoardHide and
        // auto-recognition.
        SoftKeyBoardListener.setListener(this, this);
    }

    @Override
    protected void registerListeners() {
        ivQrScan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                KeyboardUtils.hideSoftInputMethod(DeliverActivity.this);
                PermissionsManager.getInstance().requestPermissions(mActivity,
                        Manifest.permission.CAMERA, new PermissionsManager.RequestPermissionsCallback() {
                            @Override
                            public void onGrant() {
                                // Request code 666 is matched in onActivityResult to read the
                                // scanned text.
                                BarcodeScanningActivity.start(DeliverActivity.this, 666);
                            }

                            @Override
                            public void onRefuse() {
                            }
                        });
            }
        });
        mTvDeliverName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                KeyboardUtils.hideSoftInputMethod(DeliverActivity.this);
                // Called directly with an ignored height so that a typed number is sent for
                // recognition before the company list opens.
                keyBoardHide(0);
                // Sends the current id and rid; the picker's result comes back under
                // REQUEST_CODE_LOGISTICS_COMPANY.
                LogisticsCompanyActivity.start(DeliverActivity.this, REQUEST_CODE_LOGISTICS_COMPANY, logisticsCompanyId,
                        logisticsCompanyRid);
            }
        });

        shippingDocumentPhotos.setOnImageClickListener(new ChooseImageLayout.OnImageClickListener() {
            @Override
            public void onPhotoAddClick() {
                pickPictureByMimeType(REQUEST_ADD_LIST_IMAGE);
            }

            @Override
            public void onPhotoPreviewClick(int position, List<Picture> pictures) {
                // Remembered so that uploadImageSuccess puts the new picture into this slot.
                mReplacedPosition = position;
                pickPictureByMimeType(REQUEST_REPLACE_LIST_IMAGE);
            }

            @Override
            public void onLongSelectedClick() {

            }

            // Left empty; delete confirmation is wired through setOnImageCustomDeleteListener
            // below.
            @Override
            public void onPhotoDeleteClick(int position, Picture lickedPicture) {

            }
        });
        shippingDocumentPhotos.setOnImageCustomDeleteListener(new ChooseImageLayout.OnImageCustomDeleteListener() {
            @Override
            public void onPhotoDeleteClick(final ChooseImageLayout.ConfirmDeleteListener deleteListener,
                                           int position, Picture lickedPicture) {
                // deleteListener.onDelete runs only from the button labelled for deletion; the
                // other button closes the dialog with no action.
                new android.support.v7.app.AlertDialog.Builder(mContext)
                        .setMessage("确认删除该图片吗")
                        .setPositiveButton("取消", null)
                        .setNegativeButton("删除", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                deleteListener.onDelete();
                            }
                        })
                        .show();
            }
        });

        mBtnDeliverSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                KeyboardUtils.hideSoftInputMethod(DeliverActivity.this);
                // Without init data there is nothing to submit, so the click is ignored.
                if (deliverInit == null) {
                    return;
                }
                // Checks run in order: number, company name, the unmatched prompt while no id is
                // chosen, then required photos. Each failure shows a toast and stops.
                final String deliverNumber = StringUtils.trimString(mEtDeliverNumber.getText());
                final String logisticsCompanyName = StringUtils.trimString(mTvDeliverName.getText());
                if (TextUtils.isEmpty(deliverNumber)) {
                    ToastUtils.showShortToast(DeliverActivity.this, "请输入运单号码");
                    return;
                }
                if (TextUtils.isEmpty(logisticsCompanyName)) {
                    ToastUtils.showShortToast(DeliverActivity.this, "请选择物流公司名称");
                    return;
                }
                // showAutoDiscern and showAutoDiscernFail put this prompt text in the name view.
                // That text is not empty, so the check above passes it, and this check catches it
                // while no id has been chosen.
                if (logisticsCompanyName.equals("暂未匹配到物流公司，请手动选择")
                        && logisticsCompanyId == -1) {
                    ToastUtils.showShortToast(DeliverActivity.this, "请选择物流公司名称");
                    return;
                }
                // The flag's visibility marks photos as required. It is set in showDeliveryInit
                // and onActivityResult.
                if (shippingDocumentFlag.getVisibility() == View.VISIBLE
                        && shippingDocumentPhotos.getPictures().size() <= 0) {
                    ToastUtils.showShortToast(DeliverActivity.this, "请上传发货单据");
                    return;
                }
                //记录已上传发货单据
                final StringBuilder toTypeIds = new StringBuilder();
                // Each picture's value is followed by a comma, so two pictures give "a,b," and
                // none gives an empty string.
                for (Picture picture : shippingDocumentPhotos.getPictures()) {
                    toTypeIds.append(picture.getP()).append(",");
                }

                // In deliver mode, hasRefund "1" asks for confirmation before sending; any other
                // value sends at once.
                if (mPageType == 1) {
                    if (deliverInit != null && "1".equals(deliverInit.getHasRefund())) {
                        new AlertDialog.Builder(mContext)
                                .setTitle("确定要发货吗？")
                                .setMessage("当前订单有退款待处理的产品，发货后将关闭退款申请")
                                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                })
                                .setPositiveButton("继续发货", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // Uses the final locals captured at click time, so edits
                                        // made while the dialog is open are not sent.
                                        mPresenter.orderDelivery(mOrderSN, mDeliveryType, logisticsCompanyId + "",
                                                logisticsCompanyName, deliverNumber, toTypeIds.toString());
                                        dialog.dismiss();
                                    }
                                })
                                .create().show();
                    } else {
                        mPresenter.orderDelivery(mOrderSN, mDeliveryType,
                                logisticsCompanyId + "", logisticsCompanyName,
                                deliverNumber, toTypeIds.toString());
                    }
                } else if (mPageType == 2) {
                    // Modify mode sends the same fields without the refund confirmation.
                    mPresenter.getModifyOrderLogistics(mOrderSN, mDeliveryType,
                            logisticsCompanyId + "", logisticsCompanyName,
                            deliverNumber, toTypeIds.toString());
                }
            }
        });
    }

    /**
     * Changes only the value that the next submit sends; nothing else in the form is updated.
     */
    public void onDeliveryTypeSelected(int type) {
        mDeliveryType = type;
    }

    @Override
    protected void getExtras(Bundle bundle) {
        // May be null if the extra is missing; it is passed unchanged to getDelivery and to
        // submit.
        mOrderSN = bundle.getString(EXTRA_ORDER_SN);
        mPageType = bundle.getInt(EXTRA_PAGE_TYPE);
    }

    @Override
    protected boolean isRegisterEventBus() {
        // This screen only posts RefreshOrderInfoEvent and has no subscriber methods.
        return false;
    }

    @Override
    protected void doAction() {
        // The title and button text are set right away, without waiting for the response.
        mPresenter.getDelivery(mOrderSN);
        if (mPageType == 1) {
            toolBar.setTitle("立即发货");
            btnDeliverTip.setVisibility(View.GONE);
            mBtnDeliverSubmit.setText("立即发货");
        } else if (mPageType == 2) {
            toolBar.setTitle("修改物流");
            btnDeliverTip.setVisibility(View.VISIBLE);
            mBtnDeliverSubmit.setText("确认修改");
        }
    }

    @Override
    public void showDeliveryInit(DeliverInit deliverInit) {
        // A null response is ignored, so the button stays not clickable and deliverInit stays
        // null.
        if (deliverInit != null) {
            this.deliverInit = deliverInit;
            mBtnDeliverSubmit.setClickable(true);
            ImageHelper.loadImage(this, deliverInit.getOrderPic(), mIvOrderProductImage);
            mTvOrderSn.setText(String.format("订单号：%s", deliverInit.getBizOrderId()));
            mTvOrderQuality.setText("产品数量：" + deliverInit.getProductCount() + "件");
            mOsavDeliverAddress.setOrderDetail(deliverInit.getConsignee(), deliverInit.getConsigneePhone(), deliverInit.getAddress());
            // An upload value of 0 hides the flag so photos are optional, and any other value
            // requires them. The company picker result can later change this.
            if (deliverInit.getUpload() == 0) {
                shippingDocumentFlag.setVisibility(View.GONE);
            } else {
                shippingDocumentFlag.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void deliverSuccess() {
        // Posts the refresh event so that listeners can reload the order, then closes.
        EventBus.getDefault().post(new RefreshOrderInfoEvent());
        finish();
    }

    @Override
    public void showAutoDiscern(AutoDiscern response) {
        // A null response and a blank company name are handled like a failure: the id resets to -1
        // and the prompt is shown in the highlight colour.
        if (response == null || TextUtils.isEmpty(response.getLogisticsCompany())) {
            logisticsCompanyId = -1;
            mTvDeliverName.setText("暂未匹配到物流公司，请手动选择");
            mTvDeliverName.setTextColor(getResources().getColor(R.color.color_CA121F));
        } else {
            // A recognised id replaces any earlier manual choice. logisticsCompanyRid is left as
            // it was.
            logisticsCompanyId = response.getComId();
            mTvDeliverName.setText(response.getLogisticsCompany() == null ? "" : response.getLogisticsCompany());
            mTvDeliverName.setTextColor(getResources().getColor(R.color.color_333333));
        }
    }

    @Override
    public void showAutoDiscernFail() {
        // Same result as an unmatched response, so submit will demand a manual choice.
        logisticsCompanyId = -1;
        mTvDeliverName.setText("暂未匹配到物流公司，请手动选择");
        mTvDeliverName.setTextColor(getResources().getColor(R.color.color_CA121F));
    }

    @Override
    public void showModifyOrderLogisticsSuccess() {
        // Closes without posting RefreshOrderInfoEvent, unlike deliverSuccess.
        finish();
    }

    @Override
    public void uploadImageSuccess(int requestCode, List<Picture> pictures) {
        // Add appends every uploaded picture. Replace puts only the first one at mReplacedPosition
        // and expects the list to be non-empty. Other codes are ignored.
        if (requestCode == REQUEST_ADD_LIST_IMAGE) {
            shippingDocumentPhotos.addPictures(pictures);
        } else if (requestCode == REQUEST_REPLACE_LIST_IMAGE) {
            shippingDocumentPhotos.setPicture(mReplacedPosition, pictures.get(0));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Missing extras default to -1, the same as no choice.
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_CODE_LOGISTICS_COMPANY) {
            logisticsCompanyId = data.getIntExtra("choiceCompanyId", -1);
            logisticsCompanyRid = data.getIntExtra("choiceCompanyRid", -1);
            String choiceLogisticsCompany = data.getStringExtra("choiceLogisticsCompany");
            mTvDeliverName.setText(TextUtils.isEmpty(choiceLogisticsCompany) ? "" : choiceLogisticsCompany);
            mTvDeliverName.setTextColor(getResources().getColor(R.color.color_333333));
            // When upload is 0, photos are required only for company id 10001; for example id
            // 10001 shows the flag and id 5 hides it. When upload is nonzero or init data has not
            // arrived, the flag is shown.
            if (deliverInit != null && deliverInit.getUpload() == 0) {
                if (logisticsCompanyId == 10001) {
                    shippingDocumentFlag.setVisibility(View.VISIBLE);
                } else {
                    shippingDocumentFlag.setVisibility(View.GONE);
                }
            } else {
                shippingDocumentFlag.setVisibility(View.VISIBLE);
            }
        }

        //扫描结果
        if (resultCode == Activity.RESULT_OK && requestCode == 666) {
            // Fills the number field, moves the cursor to the end, and sends the text for
            // recognition just as a keyboard hide does.
            String barcodeScanningResult = data.getStringExtra("barcodeScanningResult");
            mEtDeliverNumber.setText(barcodeScanningResult);
            mEtDeliverNumber.setSelection(barcodeScanningResult.length());
            mPresenter.getAutoDiscern(barcodeScanningResult);
        }
        if (resultCode == Activity.RESULT_OK
                && (requestCode == REQUEST_ADD_LIST_IMAGE
                || requestCode == REQUEST_REPLACE_LIST_IMAGE)) {
            //图片选择结果回调
            List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
            List<String> pictures = new ArrayList<>();
            for (LocalMedia media : selectList) {
                pictures.add(media.getPath());
            }
            mPresenter.uploadImages(requestCode, pictures);
        }
    }

    /**
     * Nothing is needed when the keyboard opens.
     */
    @Override
    public void keyBoardShow(int height) {

    }

    @Override
    public void keyBoardHide(int height) {
        // Each hide with a non-empty trimmed number sends a new recognition request; the height is
        // not used.
        final String deliverNumber = StringUtils.trimString(mEtDeliverNumber.getText());
        if (!TextUtils.isEmpty(deliverNumber)) {
            mPresenter.getAutoDiscern(deliverNumber);
        }
    }

    /**
     * 单纯的图片
     */
    private void pickPictureByMimeType(final int requestCode) {
        // Storage permission is requested first; if it is refused, the gallery does not open.
        PermissionsManager.getInstance().requestPermissions(mActivity,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, new PermissionsManager.RequestPermissionsCallback() {
                    @Override
                    public void onGrant() {
                        // The remaining slots are the max minus the current count; for example, a
                        // max of 9 with 3 pictures allows 6. A replacement is limited to one.
                        int maxSelectNum = shippingDocumentPhotos.getMaxCount() - shippingDocumentPhotos.getPicturesCount();
                        if (requestCode == REQUEST_REPLACE_LIST_IMAGE) {
                            maxSelectNum = 1;
                        }
                        // Opens an image-only gallery with the camera option and no compression,
                        // returning under the given request code.
                        PictureSelector.create(mActivity)
                                .openGallery(PictureMimeType.ofImage())
                                .maxSelectNum(maxSelectNum)
                                .imageSpanCount(3)
                                .selectionMode(2)
                                .minimumCompressSize(100)
                                .isCamera(true)
                                .isZoomAnim(true)
                                .compress(false)
                                .videoQuality(1)
                                .videoMinSecond(1)
                                .videoMaxSecond(16)
                                .recordVideoSecond(15)
                                .forResult(requestCode);
                    }

                    // A refusal leaves the picture list unchanged.
                    @Override
                    public void onRefuse() {

                    }
                });
    }
}
