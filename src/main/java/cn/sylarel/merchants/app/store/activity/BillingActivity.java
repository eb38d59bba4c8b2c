/*
 * Screen for creating a new sales bill or editing an existing one. A bill id in the extras makes
 * the presenter load that bill; without one, today's date is filled in and the presenter supplies
 * a default bill number. The customer and images come back through onActivityResult, dates and
 * receipt status come from dialogs, and products arrive as BillGoodsEvent posts on the EventBus.
 * The quantity and price totals are recomputed from the adapter's list whenever products change.
 * saveBill copies the views into the BillInfoRequest kept in mBillInfoRequest and hands it to the
 * presenter, whose addOrUpdateSuccess callback either opens the preview or closes the screen.
 */
package cn.sylarel.merchants.app.store.activity;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sylarel.android.picture.PictureSelector;
import cn.sylarel.android.picture.config.PictureMimeType;
import cn.sylarel.android.picture.entity.LocalMedia;
import cn.sylarel.lib.base.BaseActivity;
import cn.sylarel.lib.base.manager.AnalyticsManager;
import cn.sylarel.lib.base.manager.PermissionsManager;
import cn.sylarel.lib.base.model.Picture;
import cn.sylarel.lib.base.model.ReceiptStatus;
import cn.sylarel.lib.base.model.event.BillGoodsEvent;
import cn.sylarel.lib.base.model.request.BillGoodsRequest;
import cn.sylarel.lib.base.model.request.BillInfoRequest;
import cn.sylarel.lib.base.model.response.CustomerGroup;
import cn.sylarel.lib.base.utils.BigDecimalUtil;
import cn.sylarel.lib.base.utils.Routers;
import cn.sylarel.lib.base.utils.ScreenUtils;
import cn.sylarel.lib.base.utils.ToastUtils;
import cn.sylarel.lib.base.views.PickDateDialog;
import cn.sylarel.lib.base.widgets.ChooseImageAndVideoLayout;
import cn.sylarel.lib.base.widgets.DividerItemDecoration;
import cn.sylarel.lib.base.widgets.MaterialToolBar;
import cn.sylarel.merchants.app.store.R;
import cn.sylarel.merchants.app.store.adapter.BillProductAdapter;
import cn.sylarel.merchants.app.store.model.response.BillAddorUpdate;
import cn.sylarel.merchants.app.store.presenter.BillingContract;
import cn.sylarel.merchants.app.store.presenter.BillingPresenter;

import com.orhanobut.logger.Logger;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 开单页面
 */
@ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
public class BillingActivity extends BaseActivity<BillingPresenter> implements BillingContract.View, View.OnClickListener {
    /**
     * Extras key that start writes and getExtras reads; a missing or empty value means a new bill
     * is being created.
     */
    private static final String KEY_BILL_ID = "billId";
    /**
     * Codes 1000 and 1002 are the ones matched in onActivityResult, for gallery images and
     * customer selection respectively.
     */
    private static final int REQUEST_CODE_CHOOSE_IMAGE = 1000;
    private static final int REQUEST_CODE_ADD_PRODUCT = 1001;
    private static final int REQUEST_CODE_CHOOSE_CUSTOMER = 1002;
    private MaterialToolBar mToolBar;
    private Button mBtnPreview;
    private LinearLayout mLlName;
    private RelativeLayout mRlBillDate;
    private RelativeLayout mRlDeliveryDate;
    private RelativeLayout mRlBillPlanDate;
    private TextView mTvName;
    private TextView mTvBillDate;
    private TextView mTvDeliveryDate;
    private TextView mTvBillPlanDate;
    private ImageView mIvProductAdd;
    private RecyclerView mRecyclerView;
    private BillProductAdapter mAdapter;
    private TextView mTvTotalNum;
    private TextView mTvTotalAmount;
    private EditText mEtRemark;
    private TextView mTvBillNO;
    private ChooseImageAndVideoLayout mChooseImageLayout;
    private Button mBtnSave;
    private TextView mTvBillingReceiptStatus;
    private EditText mEtBillingAmount;
    private TextView mTvBillingProduct;
    private EditText mEtBillingAddress;
    /**
     * Comes from getDefaultBillNO and is copied into the request only when the bill sale has no
     * number of its own yet.
     */
    private String mBillNO;//开单编号
    /**
     * Empty means a new bill. It is filled after the first preview save so later saves target the
     * same bill, and it also picks the old or new analytics key.
     */
    private String mBillId;
    /**
     * Holds the loaded bill so saveBill updates it instead of building a fresh request, which
     * keeps values the screen does not edit. It is created lazily on first save for new bills.
     */
    private BillInfoRequest mBillInfoRequest;
    // 用于存储客户信息
    private CustomerGroup.CustomerBean mCustomerBean;

    @Override
    protected BillingPresenter initPresenter() {
        return new BillingPresenter();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_billing;
    }

    @Override
    protected void assignViews() {
        // getExtras and registerListeners dereference these fields, so they depend on this lookup
        // having run first.
        mToolBar = seeker(R.id.tool_bar_billing);
        mBtnPreview = seeker(R.id.btn_billing_preview);
        mLlName = seeker(R.id.ll_billing_customer_name);
        mRlBillDate = seeker(R.id.rl_billing_bill_date);
        mRlDeliveryDate = seeker(R.id.rl_billing_delivery_date);
        mRlBillPlanDate = seeker(R.id.rl_billing_plan_date);
        mTvName = seeker(R.id.tv_billing_customer_name);
        mTvBillDate = seeker(R.id.tv_billing_bill_date);
        mTvDeliveryDate = seeker(R.id.tv_billing_delivery_date);
        mTvBillPlanDate = seeker(R.id.tv_billing_plan_date);
        mIvProductAdd = seeker(R.id.iv_billing_product_add_item);
        mRecyclerView = seeker(R.id.rv_billing_product);
        mTvTotalNum = seeker(R.id.tv_billing_total_num);
        mTvTotalAmount = seeker(R.id.tv_billing_total_amount);
        mEtRemark = seeker(R.id.et_billing_remark);
        mTvBillNO = seeker(R.id.tv_billing_bill_NO);
        mChooseImageLayout = seeker(R.id.choose_img_layout_billing);
        mBtnSave = seeker(R.id.btn_billing_save);
        mTvBillingReceiptStatus = seeker(R.id.tv_billing_receipt_status);
        mEtBillingAmount = seeker(R.id.et_billing_amount);
        mTvBillingProduct = seeker(R.id.tv_billing_product);
        mEtBillingAddress = seeker(R.id.et_billing_address);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerView.addItemDecoration(new DividerItemDecoration(mContext,mContext.getResources().getColor(R.color.color_E0E0E0), (int) ScreenUtils.dpToPx(0.5f),
                (int) ScreenUtils.dpToPx(10f), (int) ScreenUtils.dpToPx(0f),true));
        // Created here so the delete listener in registerListeners and the EventBus handler always
        // find a non-null adapter.
        mAdapter = new BillProductAdapter(this);
        mRecyclerView.setAdapter(mAdapter);
    }


    @Override
    protected void registerListeners() {
        // The toolbar back arrow and the system back key both go through the same exit
        // confirmation.
        mToolBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                askSaveOrNotDialog();
            }
        });
        mBtnPreview.setOnClickListener(this);
        mLlName.setOnClickListener(this);
        mRlBillDate.setOnClickListener(this);
        mRlDeliveryDate.setOnClickListener(this);
        mRlBillPlanDate.setOnClickListener(this);
        mIvProductAdd.setOnClickListener(this);
        mEtRemark.setOnClickListener(this);
        mBtnSave.setOnClickListener(this);
        // These two rows are not kept in fields, so they are looked up only to attach the shared
        // click handler.
        findViewById(R.id.rl_billing_receipt_status).setOnClickListener(this);
        mTvBillingProduct.setOnClickListener(this);
        findViewById(R.id.ll_billing_product_amount).setOnClickListener(this);

        mAdapter.setOnItemDeleteListener(new BillProductAdapter.OnItemDeleteListener() {
            @Override
            public void onDelete(final int position) {
                // The event is logged before the dialog appears, so a delete that is later
                // cancelled is still counted.
                doBuryPointsStatistic("kdb_openbill_new_product_delete", "kdb_openbill_old_product_delete");
                // The positive button "取消" only dismisses the dialog. The negative button "确定"
                // removes the row and recomputes the totals with updateAmount true, which also
                // overwrites the editable order amount.
                new AlertDialog.Builder(mContext).setMessage("您确定要删除产品吗？")
                        .setPositiveButton("取消", null)
                        .setNegativeButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                mAdapter.removeItem(position);
                                autoCalculateTotalNumAndTotalPrice(true);
                            }
                        }).show();
            }
        });

        mChooseImageLayout.setOnImageClickListener(new ChooseImageAndVideoLayout.OnImageClickListener() {
            @Override
            public void onPhotoAddClick() {
                doBuryPointsStatistic("kdb_openbill_new_attachment", "kdb_openbill_old_attachment");
                pickImages();
            }

            @Override
            public void onPhotoDeleteClick(int position, Picture picture) {
            }

            @Override
            public void onPhotoPreviewClick(int position, List<Picture> picturesList) {
                // The preview gets the picture strings in the same order as the list, so the
                // clicked position still points at the same image.
                List<String> list = new ArrayList<>();
                for (Picture picture:picturesList) {
                    list.add(picture.getP());
                }
                Routers.openImagePreview(mActivity, list, position);
            }

            @Override
            public void onLongSelectedClick() {

            }
        });

        // On press, the scrolling parent is told not to steal touches so the multi-line remark can
        // scroll itself; the lock is released on lift. Returning false leaves normal EditText
        // handling intact.
        mEtRemark.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    v.getParent().requestDisallowInterceptTouchEvent(true);
                } else if (MotionEvent.ACTION_UP == event.getAction()) {
                    v.getParent().requestDisallowInterceptTouchEvent(false);
                }
                return false;
            }
        });
    }


    @Override
    protected void getExtras(Bundle extras) {
        // A new bill starts with today's date in the dot-separated yyyy.MM.dd form, the same form
        // that showPickDateDialog splits and its confirm callback writes.
        mBillId = extras.getString(KEY_BILL_ID);
        if (TextUtils.isEmpty(mBillId)) {
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy.MM.dd");
            Date date = new Date();
            String dates = dateFormat.format(date);
            mTvBillDate.setText(dates);
        }
    }

    @Override
    protected void doAction() {
        // An existing bill is loaded and shown through showBillInfo; a new one receives its number
        // through getDefaultBillNO.
        if (!TextUtils.isEmpty(mBillId)){
            mPresenter.loadBillInfo(mBillId);
        } else {
            mPresenter.generateDefaultBillNO();
        }
    }

    @Override
    protected boolean isRegisterEventBus() {
        return true;
    }

    /**
     * The view type is inferred from the assignment target, so a layout view of a different type
     * fails with a ClassCastException at the assignment.
     */
    private <T extends View> T seeker(@IdRes int id){
        return findViewById(id);
    }

    /**
     * Passing a null or empty billId opens the screen in new-bill mode.
     */
    public static void start(Activity activity, String billId) {
        Intent intent = new Intent(activity, BillingActivity.class);
        intent.putExtra(KEY_BILL_ID, billId);
        activity.startActivity(intent);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.btn_billing_preview) {
            doBuryPointsStatistic("kdb_openbill_new_preview", "kdb_openbill_old_preview");
            // Preview first saves the bill, and the preview screen is opened only from
            // addOrUpdateSuccess once the bill has an id.
            saveBill(true);
        } else if (id == R.id.ll_billing_customer_name) {//  选择客户
            doBuryPointsStatistic("kdb_openbill_new_customer", "kdb_openbill_old_customername");
            ChooseCustomerActivity.start(mActivity, REQUEST_CODE_CHOOSE_CUSTOMER);
        } else if (id == R.id.rl_billing_bill_date) {//  开单日期
            doBuryPointsStatistic("kdb_openbill_new_opendate", "kdb_openbill_old_opendate");
            // Passing true limits the bill date to the range from ten years back up to today.
            showPickDateDialog(mTvBillDate.getText().toString(), true, mTvBillDate);
        } else if (id == R.id.rl_billing_delivery_date) {//  交货日期
            doBuryPointsStatistic("kdb_openbill_new_deaddate", "kdb_openbill_old_deaddate");
            showPickDateDialog(mTvDeliveryDate.getText().toString(), false, mTvDeliveryDate);
        } else if (id == R.id.rl_billing_plan_date) {
            showPickDateDialog(mTvBillPlanDate.getText().toString(), false, mTvBillPlanDate);
        } else if (id == R.id.iv_billing_product_add_item) {//  添加产品
            doBuryPointsStatistic("kdb_openbill_new_product_create", "kdb_openbill_old_product_create");
            // Position -1 with no goods asks the product screen for a new item; onBillGoodsEvent
            // treats -1 as an append.
            BillProductActivity.start(this, -1, null);
        } else if (id == R.id.et_billing_remark) {//   备注
            //仅统计
            doBuryPointsStatistic("kdb_openbill_new_remarks", "kdb_openbill_old_remarks");
        } else if (id == R.id.btn_billing_save) {//  保存
            doBuryPointsStatistic("kdb_openbill_new_save", "kdb_openbill_old_save");
            saveBill(false);
        } else if (id == R.id.rl_billing_receipt_status) {//收款状态
            showReceiptStatusDialog();
        } else if (id == R.id.tv_billing_product || id == R.id.ll_billing_product_amount) {
            // Collapses or expands the product list and swaps the arrow icon to match.
            if (mRecyclerView.isShown()) {
                mRecyclerView.setVisibility(View.GONE);
                mTvBillingProduct.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_product_arrow_down, 0);
            } else {
                mRecyclerView.setVisibility(View.VISIBLE);
                mTvBillingProduct.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_product_arrow_up, 0);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored, which leaves the customer and images unchanged.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_CHOOSE_CUSTOMER:
                    // The bean is kept so saveBill can send the customer id along with the
                    // displayed company name.
                    mCustomerBean = (CustomerGroup.CustomerBean) data.getSerializableExtra("customer");
                    if (mCustomerBean != null) {
                        mTvName.setText(mCustomerBean.getCompanyName());
                    }
                    break;
                case REQUEST_CODE_CHOOSE_IMAGE:
                    // Only local paths are collected here. The pictures appear in the layout after
                    // the presenter reports back through uploadImagesSuccess.
                    List<LocalMedia> localMediaList = PictureSelector.obtainMultipleResult(data);
                    List<String> paths = new ArrayList<>();
                    for (LocalMedia localMedia : localMediaList) {
                        paths.add(localMedia.getPath());
                    }
                    mPresenter.uploadImages(paths);
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Routed through the confirmation dialog, so the super call that would close the screen is
        // not made here.
        askSaveOrNotDialog();
    }

    /**
     * 选择日期弹窗
     *
     * @param defaultDate 默认时间
     * @param startDat    是否为开单日期
     * @param tv          显示日期的控件
     */
    private void showPickDateDialog(String defaultDate, boolean startDat, final TextView tv) {
        // The default date is split into year, month and day. An empty value or any parse failure
        // falls back to the dialog's own default instance.
        PickDateDialog dialog;
        if (TextUtils.isEmpty(defaultDate)) {
            dialog = PickDateDialog.getInstance();
        } else {
            try {
                // split takes a regex, so the dot is escaped to mean a literal separator.
                String[] dates = defaultDate.split("\\.");
                int defaultYear = Integer.parseInt(dates[0]);
                int defaultMonth = Integer.parseInt(dates[1]);
                int defaultDay = Integer.parseInt(dates[2]);
                dialog = PickDateDialog.getInstance(defaultYear, defaultMonth, defaultDay);
            } catch (Exception e) {
                dialog = PickDateDialog.getInstance();
            }
        }
        Calendar calendar = Calendar.getInstance();
        int currentYear = calendar.get(Calendar.YEAR);
        // Calendar months are zero-based, so one is added to match the one-based months used in
        // the date strings.
        int currentMonth = calendar.get(Calendar.MONTH) + 1;
        int currentDay = calendar.get(Calendar.DAY_OF_MONTH);
        if (startDat) {
            // 10年前的1月1日到今天
            dialog.setYearMonthDayRange(currentYear - 10, 1, 1, currentYear, currentMonth, currentDay);
        } else {
            // Delivery and planned collection dates start at the bill date and run to Dec 31 ten
            // years after the current year. For example, bill date 2.3.4 with current year Y gives
            // a range from 2.3.4 to Y+10.12.31.
            String endData = mTvBillDate.getText().toString();
            if (!TextUtils.isEmpty(endData)) {
                String[] dates = endData.split("\\.");
                int beginYear = Integer.parseInt(dates[0]);
                int beginMonth = Integer.parseInt(dates[1]);
                int beginDay = Integer.parseInt(dates[2]);
                int endYear = currentYear + 10;
                int endMonth = 12;
                int endDay = 31;
                dialog.setYearMonthDayRange(beginYear, beginMonth, beginDay, endYear, endMonth, endDay);
            } else {
                // 交货日期的范围，开单日期要在当前。然后10年后的12月31日。
                dialog.setYearMonthDayRange(currentYear, currentMonth, currentDay, currentYear + 10, 12, 31);
            }
        }
        dialog.setOnConfirmListener(new PickDateDialog.OnConfirmListener() {
            @Override
            public void onConfirm(int year, int month, int day) {
                // Month and day are zero-padded to two digits, so month 3 and day 7 become
                // ".03.07", matching the form parsed back above.
                String date = year + "." + String.format("%02d", month) + "." + String.format("%02d", day);
                tv.setText(date);
            }
        }).show(getSupportFragmentManager());
    }

    @Override
    public void showBillInfo(BillInfoRequest billInfoRequest) {
        // Kept so the next saveBill reuses the loaded ids and other server-side fields.
        mBillInfoRequest = billInfoRequest;
        if (billInfoRequest.getBillSale() != null) {
            BillInfoRequest.BillSale billSale = billInfoRequest.getBillSale();
            mTvName.setText(billSale.getCustomerName());
            mTvBillDate.setText(billSale.getBillTime());
            mTvDeliveryDate.setText(billSale.getDeliveryTime());
            mEtRemark.setText(billSale.getRemark());
            mTvBillNO.setText(billSale.getBillNo());
            mTvBillPlanDate.setText(billSale.getPlanCollectTime());
            mEtBillingAmount.setText(billSale.getTotalOrderStr());
            // The stored pay status code is shown by its display name; saveBill maps that name
            // back to the code.
            mTvBillingReceiptStatus.setText(ReceiptStatus.valueOfCode(billSale.getPayStatus()).getValue());
            mEtBillingAddress.setText(billSale.getDeliveryAddress());
        }
        if (billInfoRequest.getBillGoods() != null) {
            List<BillGoodsRequest> mBillGoodsRequestList = billInfoRequest.getBillGoods();
            mAdapter.replaceAll(mBillGoodsRequestList);
            // false keeps the order amount loaded from the bill instead of replacing it with the
            // sum of the products.
            autoCalculateTotalNumAndTotalPrice(false);
        }
        if (billInfoRequest.getBillPics() != null){
            List<BillInfoRequest.BillPics> billPicsList = billInfoRequest.getBillPics();
            List<Picture> pictures = new ArrayList<>();
            for (BillInfoRequest.BillPics billPics:billPicsList) {
                Picture picture = new Picture();
                picture.setP(billPics.getPicUrl());
                pictures.add(picture);
            }
            mChooseImageLayout.addPictures(pictures);
        }
    }

    /**
     * Sums every item's quantity, parsed from its string as a long, and its total price as a
     * BigDecimal, then formats the price to two decimals. For example, items "2" priced 10.5 and
     * "3" priced 4 show 总量: 5 and 总价: ￥14.50. An empty list shows 0 and 0.00. When updateAmount is
     * true, the same figure is also copied into the order amount field.
     */
    private void autoCalculateTotalNumAndTotalPrice(boolean updateAmount) {
        List<BillGoodsRequest> mBillGoodsRequestList = mAdapter.getDataList();
        long totalNum = 0;
        BigDecimal totalPrice = BigDecimal.valueOf(0);
        for (BillGoodsRequest billGoods : mBillGoodsRequestList) {
            long num = Long.valueOf(billGoods.getTotalNumStr());
            totalNum += num;
            totalPrice = BigDecimalUtil.add(totalPrice, billGoods.getTotalPrice());
        }
        mTvTotalNum.setText(String.format("总量: %s", totalNum));
        DecimalFormat format = new DecimalFormat("0.00");
        mTvTotalAmount.setText(String.format("总价: ￥%s", format.format(totalPrice)));
        if (updateAmount) {
            mEtBillingAmount.setText(format.format(totalPrice));
        }
    }

    @Override
    public void uploadImagesSuccess(List<Picture> pictures) {
        // Uploaded pictures are appended after any pictures already shown.
        mChooseImageLayout.addPictures(pictures);
    }

    @Override
    public void addOrUpdateSuccess(boolean isPreview, BillAddorUpdate billAddorUpdate) {
        // For a new bill, the id from the response is stored so later saves and previews work on
        // the same bill.
        if (isPreview){
            if (TextUtils.isEmpty(mBillId)){
                mBillId = billAddorUpdate.getBillId();
            }
            BillPreviewActivity.start(mActivity, mBillId);
        } else {
            finish();
        }
    }

    @Override
    public void getDefaultBillNO(String billNO) {
        // Kept for saveBill in addition to being displayed.
        mBillNO = billNO;
        mTvBillNO.setText(billNO);
    }

    /**
     * 保存或不保存弹窗
     * */
    public void askSaveOrNotDialog() {
        // Choosing "退出" closes the screen without saving; "取消" only dismisses the dialog.
        new AlertDialog.Builder(BillingActivity.this).setMessage("您还没有保存，是否退出？")
                .setPositiveButton("取消", null)
                .setNegativeButton("退出", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                }).show();
    }

    /**
     * 保存开单
     * @param isPreview  是否预览
     * */
    public void saveBill(boolean isPreview) {
        // The customer name and order amount are required; if either is missing, a toast is shown
        // and nothing is sent.
        if (TextUtils.isEmpty(mTvName.getText().toString())) {
            ToastUtils.showShortToast(mContext, getString(R.string.billing_choose_customer_hint));
            return;
        }
        if (TextUtils.isEmpty(mEtBillingAmount.getText())){
            ToastUtils.showShortToast(mContext, "请输入订单总额");
            return;
        }
        if (mBillInfoRequest == null){
            mBillInfoRequest = new BillInfoRequest();
        }
        // A loaded bill keeps its sale object, and a missing one is created and attached further
        // down.
        BillInfoRequest.BillSale billSale = mBillInfoRequest.getBillSale();
        if (billSale == null){
            billSale = new BillInfoRequest.BillSale();
        }
        if (mCustomerBean != null) {
            billSale.setCustomerId(mCustomerBean.getId());
            billSale.setCustomerName(mCustomerBean.getCompanyName());
        }
        // The id and bill number are filled only when the sale lacks them, so the values of a
        // loaded bill are never replaced.
        if (!TextUtils.isEmpty(mBillId) && TextUtils.isEmpty(billSale.getId())){
            billSale.setId(mBillId);
        }
        if (!TextUtils.isEmpty(mBillNO) && TextUtils.isEmpty(billSale.getBillNo())){
            billSale.setBillNo(mBillNO);
        }
        // These fields are rewritten from the views on every save, so on-screen edits always win
        // over loaded values.
        billSale.setBillTime(mTvBillDate.getText().toString());
        billSale.setDeliveryTime(mTvDeliveryDate.getText().toString());
        billSale.setRemark(mEtRemark.getText().toString());
        billSale.setDeliveryAddress(mEtBillingAddress.getText().toString());
        // The displayed status name is mapped back to its code, the reverse of the mapping in
        // showBillInfo.
        billSale.setPayStatus(ReceiptStatus.valueOfName(mTvBillingReceiptStatus.getText().toString()).getCode());
        billSale.setPlanCollectTime(mTvBillPlanDate.getText().toString());
        billSale.setTotalOrderStr(mEtBillingAmount.getText().toString());
        mBillInfoRequest.setBillSale(billSale);
        // The adapter's own list is sent as the goods, so it matches what the screen shows.
        mBillInfoRequest.setBillGoods(mAdapter.getDataList());

        // The picture list is rebuilt from the layout on every save, so images removed on screen
        // are not sent.
        List<BillInfoRequest.BillPics> billPicsList = new ArrayList<>();
        List<Picture> pictureList = mChooseImageLayout.getPictures();
        for (Picture picture : pictureList) {
            BillInfoRequest.BillPics billPics = new BillInfoRequest.BillPics();
            billPics.setPicUrl(picture.getP());
            billPicsList.add(billPics);
        }
        mBillInfoRequest.setBillPics(billPicsList);

        // The presenter answers through addOrUpdateSuccess with the same isPreview flag.
        mPresenter.addOrUpdateBillInfo(mBillInfoRequest, isPreview);
    }

    /**
     * 选择图片
     * */
    public void pickImages() {
        // Storage permission is requested before the gallery opens; if it is refused, nothing
        // happens.
        PermissionsManager.getInstance().requestPermissions(mActivity, Manifest.permission.WRITE_EXTERNAL_STORAGE, new PermissionsManager.RequestPermissionsCallback() {
            @Override
            public void onGrant() {
                // Only the remaining slots may be picked. For example, a maximum of 9 with 4
                // pictures present allows 5.
                int maxSelectNum = mChooseImageLayout.getMaxCount() - mChooseImageLayout.getPicturesCount();
                PictureSelector.create(mActivity)
                        .openGallery(PictureMimeType.ofImage())
                        .maxSelectNum(maxSelectNum)
                        .imageSpanCount(4)
                        // 多选模式
                        .selectionMode(2)
                        .minimumCompressSize(100)
                        .isCamera(true)
                        .isZoomAnim(true)
                        .compress(false)
                        .forResult(REQUEST_CODE_CHOOSE_IMAGE);
            }

            @Override
            public void onRefuse() {

            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBillGoodsEvent(BillGoodsEvent event) {
        if (event != null) {
            Logger.d("新增的产品对象：" + event.getBillGoods().toString());
            int position = event.getPosition();
            if (position == -1) {//新增
                mAdapter.add(event.getBillGoods());
            }else {//更新
                mAdapter.set(position, event.getBillGoods());
            }
            autoCalculateTotalNumAndTotalPrice(true);
        }
    }

    /**
     * 埋点统计的地方，如果是从已有的单上来 用老的key ,新建页面用新的key
     * */
    public void doBuryPointsStatistic(String eventIdNew, String eventIdold) {
        // Existing bills log the old key and new bills the new one, both decided by whether
        // mBillId is empty.
        String eventId;
        if (!TextUtils.isEmpty(mBillId)) {//已有的单，用老的key
            eventId = eventIdold;
        } else {//新建开单，用新key
            eventId = eventIdNew;
        }
        AnalyticsManager.onEvent(mActivity, eventId);
    }

    /**
     * The dialog preselects the status whose name matches the current text; with no text or no
     * match, the first entry is selected.
     */
    private void showReceiptStatusDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        String s = mTvBillingReceiptStatus.getText().toString();
        final String[] names = ReceiptStatus.names();
        int checkItem = 0;
        if (!TextUtils.isEmpty(s)) {
            for (int i = 0; i < names.length; i++) {
                String name = names[i];
                if (TextUtils.equals(name, s)) {
                    checkItem = i;
                    break;
                }
            }
        }
        builder.setSingleChoiceItems(names, checkItem, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // Only the display name is stored in the view; saveBill converts it to a code.
                String s = names[which];
                mTvBillingReceiptStatus.setText(s);
                dialog.dismiss();
            }
        });
        builder.create().show();
    }
}
