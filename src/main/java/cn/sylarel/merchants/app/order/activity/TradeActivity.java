/*
 * Screen for creating a sales bill or editing an existing one, decided by whether a bill id
 * arrives in the launching intent. getExtras reads that id, and doAction then either asks the
 * presenter to load the bill or asks it for a default bill number. The presenter answers through
 * showBillInfo or getDefaultBillNO. Product lines come in as EventBus events from the product
 * screen and are held in the adapter; each change recomputes the totals. Customer, terms and
 * country code come back through onActivityResult. saveBill validates the form, copies its fields
 * into a BillInfoRequest and passes it to the presenter, whose addOrUpdateSuccess opens the bill
 * detail for non-draft saves.
 */
package cn.sylarel.merchants.app.order.activity;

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
import cn.sylarel.android.picture.entity.LocalMedia;
import cn.sylarel.lib.base.BaseActivity;
import cn.sylarel.lib.base.manager.AnalyticsManager;
import cn.sylarel.lib.base.model.Picture;
import cn.sylarel.lib.base.model.event.BillGoodsEvent;
import cn.sylarel.lib.base.model.request.BillGoodsRequest;
import cn.sylarel.lib.base.model.request.BillInfoRequest;
import cn.sylarel.lib.base.model.response.CustomerGroup;
import cn.sylarel.lib.base.model.response.TradeAddorUpdate;
import cn.sylarel.lib.base.utils.BigDecimalUtil;
import cn.sylarel.lib.base.utils.Routers;
import cn.sylarel.lib.base.utils.ScreenUtils;
import cn.sylarel.lib.base.utils.ToastUtils;
import cn.sylarel.lib.base.views.PickDateDialog;
import cn.sylarel.lib.base.widgets.DividerItemDecoration;
import cn.sylarel.lib.base.widgets.MaterialToolBar;
import cn.sylarel.merchants.app.order.R;
import cn.sylarel.merchants.app.order.adapter.TradeProductAdapter;
import cn.sylarel.merchants.app.order.presenter.TradeContract;
import cn.sylarel.merchants.app.order.presenter.TradePresenter;
import cn.sylarel.merchants.app.order.utils.MaxLengthWatcher;
import cn.sylarel.merchants.app.order.widgets.ReceiptTypeDialog;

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
 * 创建交易
 */
@ModuleAnnotation("01af83789689a71fd8e23e2c315c0af1-classes")
public class TradeActivity extends BaseActivity<TradePresenter> implements TradeContract.View,
        View.OnClickListener {

    /**
     * Intent extra shared by start and getExtras; an absent or empty value means a new bill is
     * being created.
     */
    private static final String KEY_BILL_ID = "billId";

    /**
     * The request codes are chained so each is distinct: 1000 image, 1001 product, 1002 customer,
     * 1003 terms, 1004 country code. onActivityResult switches on these values.
     */
    private static final int REQUEST_CODE_CHOOSE_IMAGE = 1000;
    private static final int REQUEST_CODE_ADD_PRODUCT = REQUEST_CODE_CHOOSE_IMAGE + 1;
    private static final int REQUEST_CODE_CHOOSE_CUSTOMER = REQUEST_CODE_ADD_PRODUCT + 1;
    private static final int REQUEST_CODE_EDIT_TERMS = REQUEST_CODE_CHOOSE_CUSTOMER + 1;
    private static final int REQUEST_CODE_COUNTRY_CODE = REQUEST_CODE_EDIT_TERMS + 1;

    /**
     * Set only from the intent. Non-empty means edit mode, which also decides which analytics id
     * doBuryPointsStatistic sends.
     */
    private String mBillId;
    /**
     * Internal bill number, filled by getDefaultBillNO for a new bill or by showBillInfo when
     * editing. saveBill copies it only if the sale has none, and addOrUpdateSuccess passes it to
     * the detail screen.
     */
    private String mBillNO;
    private TradeProductAdapter mAdapter;
    /**
     * Set from the customer picker result; when present, saveBill copies its id onto the sale.
     */
    private CustomerGroup.CustomerBean mCustomerBean;
    /**
     * Null until a bill is loaded or first saved. autoCalculateTotalNumAndTotalPrice reads null as
     * a new bill, so the order total follows the product sum.
     */
    private BillInfoRequest mBillInfoRequest;
    private ReceiptTypeDialog receiptTypeDialog;//选择是否已收款状态弹出框
    /**
     * Sent as the pay status by saveBill; starts at -1.
     */
    private int mReceipttype = -1;
    /**
     * Terms text edited in EditTermsActivity. An empty string means no terms, and the clause label
     * is then cleared.
     */
    private String terms = "";

    private MaterialToolBar mToolBar;
    private LinearLayout mLlName;
    private EditText mTvName;
    private RelativeLayout mRlBillDate;
    private TextView mTvBillDate;
    private RelativeLayout mRlDeliveryDate;
    private TextView mTvDeliveryDate;
    private ImageView mIvProductAdd;
    private RecyclerView mRecyclerView;
    private TextView mTvTotalNum;
    private TextView mTvTotalAmount;
    private EditText mEtRemark;
    private EditText mEtBillNO;
    private Button mBtnSave;
    private EditText mEtBillingAmount;
    private EditText mEdBillingCustomerMoble;
    private TextView mTvBillingProduct;
    private EditText mEtBillingAddress;
    private TextView tvBillClause;


    private TextView tvCountryCode;
    /**
     * Default dialing prefix. It is replaced by a loaded bill's code or by the picker result, and
     * is written into the sale on every save.
     */
    private String countryCode = "+86";

    /**
     * Pass a null or empty billId to create a new bill; any other value opens that bill for
     * editing.
     */
    public static void start(Activity activity, String billId) {
        Intent intent = new Intent(activity, TradeActivity.class);
        intent.putExtra(KEY_BILL_ID, billId);
        activity.startActivity(intent);
    }

    @Override
    protected TradePresenter initPresenter() {
        return new TradePresenter();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_tradeing;
    }

    @Override
    protected void assignViews() {
        mToolBar = seeker(R.id.tool_bar_billing);
        mLlName = seeker(R.id.ll_billing_customer_name);
        mRlBillDate = seeker(R.id.rl_billing_bill_date);
        mRlDeliveryDate = seeker(R.id.rl_billing_delivery_date);

        mTvName = seeker(R.id.tv_billing_customer_name);
        mTvBillDate = seeker(R.id.tv_billing_bill_date);
        mTvDeliveryDate = seeker(R.id.tv_billing_delivery_date);
        mIvProductAdd = seeker(R.id.iv_billing_product_add_item);
        mRecyclerView = seeker(R.id.rv_billing_product);
        mTvTotalNum = seeker(R.id.tv_billing_total_num);
        mTvTotalAmount = seeker(R.id.tv_billing_total_amount);
        mEtRemark = seeker(R.id.et_billing_remark);
        mEtBillNO = seeker(R.id.et_billing_bill_NO);
        mBtnSave = seeker(R.id.btn_billing_save);
        mEtBillingAmount = seeker(R.id.et_billing_amount);
        mEdBillingCustomerMoble = seeker(R.id.ed_billing_customer_moble);
        mTvBillingProduct = seeker(R.id.tv_billing_product);
        mEtBillingAddress = seeker(R.id.et_billing_address);
        tvBillClause = seeker(R.id.tv_billing_clause);
        tvCountryCode = seeker(R.id.tv_country_code);

        // registerListeners attaches the delete listener to this adapter, so the adapter must
        // already exist by then.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerView.addItemDecoration(new DividerItemDecoration(mContext, mContext.getResources().getColor(R.color.color_E0E0E0),
                (int) ScreenUtils.dpToPx(0.5f), (int) ScreenUtils.dpToPx(10), (int) ScreenUtils.dpToPx(0), true));
        mAdapter = new TradeProductAdapter(this);
        mRecyclerView.setAdapter(mAdapter);
    }

    /**
     * 注册监听器
     */
    @Override
    protected void registerListeners() {
        // The address and remark fields get limits of 200 and 400 handed to MaxLengthWatcher.
        mEtBillingAddress.addTextChangedListener(new MaxLengthWatcher(mContext, 200, mEtBillingAddress));
        mEtRemark.addTextChangedListener(new MaxLengthWatcher(mContext, 400, mEtRemark));
        // The toolbar arrow goes through the same exit confirmation as the system back key.
        mToolBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                askSaveOrNotDialog();
            }
        });
        // Each of these views is routed by id to onClick below.
        mLlName.setOnClickListener(this);
        mRlBillDate.setOnClickListener(this);
        mRlDeliveryDate.setOnClickListener(this);
        mIvProductAdd.setOnClickListener(this);
        mEtRemark.setOnClickListener(this);
        mBtnSave.setOnClickListener(this);
        mTvBillingProduct.setOnClickListener(this);
        tvBillClause.setOnClickListener(this);
        tvCountryCode.setOnClickListener(this);
        // LinearLayout clickable
        findViewById(R.id.ll_billing_product_amount).setOnClickListener(this);

        // product item delete listener
        mAdapter.setOnItemDeleteListener(new TradeProductAdapter.OnItemDeleteListener() {
            @Override
            public void onDelete(final int position) {
                // Analytics are recorded before the dialog opens. The button labelled cancel only
                // dismisses; the one labelled confirm removes the row at the captured position.
                doBuryPointsStatistic("kdb_openbill_new_product_delete",
                        "kdb_openbill_old_product_delete");
                new AlertDialog.Builder(mContext)
                        .setMessage("您确定要删除产品吗？")
                        .setPositiveButton("取消", null)
                        .setNegativeButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                mAdapter.removeItem(position);
                                // Passing true also overwrites the order total field with the new
                                // product sum, even when editing.
                                autoCalculateTotalNumAndTotalPrice(true);
                            }
                        })
                        .show();
            }
        });

        // While a finger is down on the remark field, the parent is told not to intercept touches
        // so the text itself receives the moves; ACTION_UP gives control back. Returning false
        // keeps the field's normal touch handling.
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

    /**
     * 读取getIntent()传递过来的数据
     *
     * @param bundle 包含getIntent()传递过来的数据
     */
    @Override
    protected void getExtras(Bundle bundle) {
        // A new bill gets today's date in the dotted year.month.day form, which is the same form
        // showPickDateDialog splits and onConfirm writes.
        mBillId = bundle.getString(KEY_BILL_ID);
        if (TextUtils.isEmpty(mBillId)) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd");
            String today = sdf.format(new Date());
            mTvBillDate.setText(today);
        }
    }

    /**
     * 执行界面初始化操作
     */
    @Override
    protected void doAction() {
        // In edit mode the bill is loaded and arrives in showBillInfo; otherwise a default number
        // is requested and arrives in getDefaultBillNO.
        if (!TextUtils.isEmpty(mBillId)) {
            mPresenter.loadBillInfo(mBillId);
        } else {
            mPresenter.generateDefaultBillNO();
        }
    }

    /**
     * Generic wrapper so the target view type is inferred from the assigned field and no casts are
     * needed.
     */
    private <T extends View> T seeker(@IdRes int resId) {
        return findViewById(resId);
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        // This branch only records analytics; it opens no picker.
        if (i == R.id.ll_billing_customer_name) {
            doBuryPointsStatistic("kdb_openbill_new_customer", "kdb_openbill_old_customername");
        } else if (i == R.id.rl_billing_bill_date) {
            doBuryPointsStatistic("kdb_openbill_new_opendate", "kdb_openbill_old_opendate");
            showPickDateDialog(mTvBillDate.getText().toString(), true, mTvBillDate);
        } else if (i == R.id.rl_billing_delivery_date) {
            doBuryPointsStatistic("kdb_openbill_new_deaddate", "kdb_openbill_old_deaddate");
            showPickDateDialog(mTvDeliveryDate.getText().toString(), false, mTvDeliveryDate);
        } else if (i == R.id.iv_billing_product_add_item) {
            doBuryPointsStatistic("kdb_openbill_new_product_create", "kdb_openbill_old_product_create");
            // Position -1 marks a new line. onBillGoodsEvent appends when an event carries -1 and
            // replaces at the given position otherwise.
            TradeProductActivity.start(this, -1, null);
        } else if (i == R.id.et_billing_remark) {
            doBuryPointsStatistic("kdb_openbill_new_remarks", "kdb_openbill_old_remarks");
        } else if (i == R.id.btn_billing_save) {// 保存
            doBuryPointsStatistic("kdb_openbill_new_save", "kdb_openbill_old_save");
            // The save button always saves as non-draft, so success leads to the detail screen.
            saveBill(false);
        } else if (i == R.id.tv_billing_product || i == R.id.ll_billing_product_amount) {
            // Tapping the product header or the amount row toggles the product list and swaps the
            // arrow icon to match.
            if (mRecyclerView.isShown()) {
                mRecyclerView.setVisibility(View.GONE);
                mTvBillingProduct.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_product_arrow_down, 0);

            } else {
                mRecyclerView.setVisibility(View.VISIBLE);
                mTvBillingProduct.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_product_arrow_up, 0);
            }
        } else if (i == R.id.tv_billing_clause) {
            // The current terms are passed so the editor opens with the existing text.
            EditTermsActivity.startActivityForResult(this, REQUEST_CODE_EDIT_TERMS, terms);
        } else if (i == R.id.tv_country_code) {
            // The country code picker answers with result code 105 instead of RESULT_OK, which the
            // else branch of onActivityResult handles.
            Routers.openWithRequestCode("sylarel://countryCode", mContext, REQUEST_CODE_COUNTRY_CODE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Apart from the country code reply, only RESULT_OK results are acted on.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_CHOOSE_IMAGE:
                    // Paths of the selected media are collected and uploaded; uploadImagesSuccess
                    // does nothing with the results.
                    List<LocalMedia> mediaList = PictureSelector.obtainMultipleResult(data);
                    List<String> paths = new ArrayList<>();
                    for (LocalMedia media : mediaList) {
                        paths.add(media.getPath());
                    }
                    mPresenter.uploadImages(paths);
                    break;
                case REQUEST_CODE_CHOOSE_CUSTOMER:
                    // The customer arrives as a serializable extra named customer. A null bean
                    // leaves the name field unchanged.
                    mCustomerBean = (CustomerGroup.CustomerBean) data.getSerializableExtra("customer");
                    if (mCustomerBean != null) {
                        mTvName.setText(mCustomerBean.getCompanyName());
                    }
                    break;
                case REQUEST_CODE_EDIT_TERMS:
                    if (data != null) {
                        // Empty terms clear the label; any text shows the added marker instead of
                        // the content.
                        terms = data.getStringExtra("termsContent");
                        if (terms.isEmpty()) {
                            tvBillClause.setText("");
                        } else {
                            tvBillClause.setText("已添加");
                        }
                    }
                    break;
            }
        } else if (resultCode == 105) {
            // 选择国家区号返回
            if (requestCode == REQUEST_CODE_COUNTRY_CODE && data != null) {
                // An empty code keeps the previous prefix.
                if (!TextUtils.isEmpty(data.getStringExtra("code"))) {
                    countryCode = data.getStringExtra("code");
                    tvCountryCode.setText(countryCode);
                }

            }
        }
    }

    @Override
    public void onBackPressed() {
        // The back key never closes the screen directly; it always asks for confirmation first.
        askSaveOrNotDialog();
    }

    // 显示日期选择的dialog
    private void showPickDateDialog(String pickedDate, boolean billDate, final TextView dateView) {
        PickDateDialog pickDateDialog;
        // Empty or unparseable date text falls back to the default dialog; otherwise the text is
        // split on dots into year, month and day.
        if (TextUtils.isEmpty(pickedDate)) {
            pickDateDialog = PickDateDialog.getInstance();
        } else {
            try {
                String[] split = pickedDate.split("\\.");
                pickDateDialog = PickDateDialog.getInstance(Integer.parseInt(split[0]), Integer.parseInt(split[1]), Integer.parseInt(split[2]));
            } catch (Exception e) {
                pickDateDialog = PickDateDialog.getInstance();
            }
        }
        Calendar c = Calendar.getInstance();
        int year = c.get(Calendar.YEAR);
        // Calendar months are zero-based, so 1 is added to match the dialog's one-based months and
        // the dotted text.
        int month = c.get(Calendar.MONTH) + 1;
        int day = c.get(Calendar.DAY_OF_MONTH);
        // If today is day D of month M in year Y, the bill date can be picked from Y-10.01.01
        // through Y.M.D.
        if (billDate) {
            // 开单从十年前开到当前时间
            pickDateDialog.setYearMonthDayRange(year - 10, 1, 1, year, month, day);
        } else {
            // The delivery date cannot precede the bill date. The range starts at the bill date
            // text if it is set, otherwise at today, and ends on December 31 ten years ahead. A
            // bill date that is not in dotted form would throw here.
            String billDateDate = mTvBillDate.getText().toString();
            if (!TextUtils.isEmpty(billDateDate)) {
                String[] split = billDateDate.split("\\.");
                pickDateDialog.setYearMonthDayRange(Integer.parseInt(split[0]), Integer.parseInt(split[1]), Integer.parseInt(split[2]), year + 10, 12, 31);
            } else {
                pickDateDialog.setYearMonthDayRange(year, month, day, year + 10, 12, 31);
            }

        }
        pickDateDialog
                .setOnConfirmListener(new PickDateDialog.OnConfirmListener() {
                    @Override
                    public void onConfirm(int year, int month, int day) {
                        // Month and day are zero-padded, so month 3 and day 7 become .03.07, which
                        // keeps the text parseable by the split above.
                        String date = year + "." + String.format("%02d", month) + "." + String.format("%02d", day);
                        dateView.setText(date);
                    }
                })
                .show(getSupportFragmentManager());
    }


    @Override
    public void showBillInfo(BillInfoRequest billInfoRequest) {
        // Stored so later saves update this request rather than a new one, and so total
        // recalculation on load leaves the saved order amount alone.
        this.mBillInfoRequest = billInfoRequest;
        if (mBillInfoRequest.getBillSale() != null) {
            BillInfoRequest.BillSale billSale = mBillInfoRequest.getBillSale();
            mBillNO = billSale.getBillNo();
            mTvName.setText(billSale.getCustomerName());
            mTvBillDate.setText(billSale.getBillTime());
            mTvDeliveryDate.setText(billSale.getDeliveryTime());
            mEtRemark.setText(billSale.getRemark());
            mEtBillNO.setText(billSale.getExternalBillNo());
            mEdBillingCustomerMoble.setText(mBillInfoRequest.getBillSale().getCustomerMoble());
            mEtBillingAmount.setText(billSale.getTotalOrderStr());
            mEtBillingAddress.setText(billSale.getDeliveryAddress());
            // Keeps the current prefix when the loaded code is null or empty.
            if (billSale.getCountryCode() != null && !billSale.getCountryCode().isEmpty()) {
                countryCode = billSale.getCountryCode();
            }
            tvCountryCode.setText(countryCode);
            // Null terms keep the current terms value and label.
            if (billSale.getTerms() != null) {
                //编辑订单时显示条款
                terms = billSale.getTerms();
                if (terms.isEmpty()) {
                    tvBillClause.setText("");
                } else {
                    tvBillClause.setText("已添加");
                }
            }

        }
        if (mBillInfoRequest.getBillGoods() != null) {
            List<BillGoodsRequest> billGoods = mBillInfoRequest.getBillGoods();
            // Loaded lines replace the adapter's list. Passing false keeps the saved order total
            // in the amount field, since mBillInfoRequest is no longer null.
            mAdapter.replaceAll(billGoods);
            autoCalculateTotalNumAndTotalPrice(false);
        }
        if (mBillInfoRequest.getBillPics() != null) {
            List<Picture> pictureList = new ArrayList<>();
            for (BillInfoRequest.BillPics billPic : mBillInfoRequest.getBillPics()) {
                Picture picture = new Picture();
                picture.setP(billPic.getPicUrl());
                pictureList.add(picture);
            }
        }
    }

    /**
     * Sums quantities and prices over the adapter rows. totalNumStr is parsed with Long.valueOf,
     * so non-integer text throws NumberFormatException. Example: rows with quantities 2 and 3 and
     * totals 10.5 and 4 show a count of 5 and a price of 14.50.
     */
    private void autoCalculateTotalNumAndTotalPrice(boolean isFromEvent) {
        long totalNum = 0;
        BigDecimal totalPrice = BigDecimal.valueOf(0);
        for (BillGoodsRequest it : mAdapter.getDataList()) {
            totalNum += Long.valueOf(it.getTotalNumStr());
            totalPrice = BigDecimalUtil.add(totalPrice, it.getTotalPrice());
        }
        mTvTotalNum.setText("总量: " + totalNum);
        DecimalFormat df = new DecimalFormat("0.00");
        mTvTotalAmount.setText("总价: ￥" + df.format(totalPrice));
        // The order total field is overwritten when the change comes from an event or a delete,
        // and always for a new bill. Only loading an existing bill leaves the saved total in
        // place.
        if (isFromEvent) {
            mEtBillingAmount.setText(df.format(totalPrice));
        }
        // 新建订单时总额随产品变化
        if (mBillInfoRequest == null) {
            mEtBillingAmount.setText(df.format(totalPrice));
        }
    }

    @Override
    public void uploadImagesSuccess(List<Picture> results) {
    }

    @Override
    public void addOrUpdateSuccess(boolean isDraft, TradeAddorUpdate date) {
        // A draft save stays on screen; otherwise the detail screen opens by mBillNO and this one
        // closes.
        if (!isDraft) {
            TradeOrderDetailActivity.start(mActivity, mBillNO);
            finish();
        }

    }

    @Override
    public void getDefaultBillNO(String billNo) {
        // Kept for saveBill, which copies it only when the sale has no number yet.
        mBillNO = billNo;
    }

    /**
     * 弹出是否保存的alertDialog
     */
    public void askSaveOrNotDialog() {
        // The button labelled cancel only dismisses; the exit button closes without saving.
        new AlertDialog.Builder(TradeActivity.this)
                .setMessage("您还没有保存，是否退出？")
                .setPositiveButton("取消", null)
                .setNegativeButton("退出", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                })
                .show();
    }


    /**
     * 保存交易信息
     */
    public void saveBill(boolean isDraft) {
        // 判断必填项是否填充完全
        if (TextUtils.isEmpty(mTvName.getText().toString())) {
            ToastUtils.showShortToast(mContext, getString(R.string.billing_choose_customer_hint));
            return;
        } else if (TextUtils.isEmpty(mTvName.getText())) {
            ToastUtils.showShortToast(mContext, "客户名称不能为空！");
            return;
        } else if (TextUtils.isEmpty(mEdBillingCustomerMoble.getText())) {
            ToastUtils.showShortToast(mContext, "手机号不能为空！");
            return;
        } else if (mAdapter.getDataList() == null || mAdapter.getDataList().size() == 0) {
            ToastUtils.showShortToast(mContext, "请添加产品");
            return;
        }
        // Each check shows a toast and returns before anything is built. The order is customer
        // name, mobile, at least one product, order total, then external bill number. The total
        // must parse as a number greater than 0, and Double.valueOf throws on non-numeric text.
        if (TextUtils.isEmpty(mEtBillingAmount.getText())) {
            ToastUtils.showShortToast(mContext, "请输入订单总额");
            return;
        } else if (Double.valueOf(mEtBillingAmount.getText().toString().trim()) <= 0) {
            ToastUtils.showShortToast(mContext, "单总额必须大于0");
            return;
        } else if (mEtBillNO.getText().toString().equals("")) {
            ToastUtils.showShortToast(mContext, "销售单号不能为空");
            return;
        }
        // The first save of a new bill creates the request and its sale; later saves reuse both.
        if (mBillInfoRequest == null) {
            mBillInfoRequest = new BillInfoRequest();
        }
        BillInfoRequest.BillSale billSale = mBillInfoRequest.getBillSale();
        if (billSale == null) {
            billSale = new BillInfoRequest.BillSale();
        }
        // The picked customer's id is copied here. The name set here is then replaced by the text
        // field's value on the next statement, so the typed name is what gets saved.
        if (mCustomerBean != null) {
            billSale.setCustomerId(mCustomerBean.getId());
            billSale.setCustomerName(mCustomerBean.getCompanyName());
        }
        billSale.setCustomerName(mTvName.getText().toString());
        billSale.setCustomerMoble(mEdBillingCustomerMoble.getText().toString());
        billSale.setCountryCode(countryCode);

        // Id and bill number are filled only when the sale lacks them, so values from a loaded
        // bill are kept.
        if (!TextUtils.isEmpty(mBillId) && TextUtils.isEmpty(billSale.getId())) {
            billSale.setId(mBillId);
        }
        if (!TextUtils.isEmpty(mBillNO) && TextUtils.isEmpty(billSale.getBillNo())) {
            billSale.setBillNo(mBillNO);
        }
        billSale.setExternalBillNo(mEtBillNO.getText().toString());
        billSale.setBillTime(mTvBillDate.getText().toString());
        billSale.setDeliveryTime(mTvDeliveryDate.getText().toString());
        billSale.setTerms(terms);
        billSale.setRemark(mEtRemark.getText().toString());
        billSale.setDeliveryAddress(mEtBillingAddress.getText().toString());
        //设置订单状态
        billSale.setPayStatus(mReceipttype);
        billSale.setTotalOrderStr(mEtBillingAmount.getText().toString());
        mBillInfoRequest.setBillSale(billSale);
        // The adapter's current list is sent as the goods, and pictures are always sent as an
        // empty list.
        mBillInfoRequest.setBillGoods(mAdapter.getDataList());
        List<BillInfoRequest.BillPics> billPics = new ArrayList<>();
        mBillInfoRequest.setBillPics(billPics);
        mPresenter.addOrUpdateBillInfo(mBillInfoRequest, isDraft);
    }

    @Override
    protected boolean isRegisterEventBus() {
        // Returning true lets this screen receive onBillGoodsEvent.
        return true;
    }

    /**
     * MAIN thread mode makes the adapter and total views update on the UI thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBillGoodsEvent(BillGoodsEvent event) {
        if (event != null) {
            Logger.d("新增的产品对象：" + event.getBillGoods().toString());
            int position = event.getPosition();
            // Position -1 appends the line, any other value replaces the line at that index. The
            // recalculation then passes true, which overwrites the order amount.
            if (position == -1) {
                mAdapter.add(event.getBillGoods());
            } else {
                mAdapter.set(position, event.getBillGoods());
            }
            autoCalculateTotalNumAndTotalPrice(true);

        }
    }

    /**
     * 埋点
     */
    public void doBuryPointsStatistic(String mNewEventId, String mOldEventId) {
        String eventId;
        // Edit mode sends the old-bill event id; a new bill sends the new-bill id.
        if (!TextUtils.isEmpty(mBillId)) {
            eventId = mOldEventId;
        } else {
            eventId = mNewEventId;
        }
        AnalyticsManager.onEvent(mActivity, eventId);
    }
}
