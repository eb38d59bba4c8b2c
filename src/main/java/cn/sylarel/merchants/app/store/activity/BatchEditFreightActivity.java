/*
 * Lets the merchant pick one freight type for a batch of products and submit it through the
 * presenter. start packs the product id string, product count and status into the intent, and
 * getExtras reads them back to fill the title count. Clicks on the four CheckedTextViews go
 * through onClick into changeSelect, which checks one of them and stores the choice in select. The
 * template option and the detail text instead open TransportationTemplateListActivity, whose
 * RESULT_OK data is read in onActivityResult. The submit click turns select, or the picked
 * template, into a fid and calls batchUpdateFreightId; SuccessfullyModified then closes the screen
 * or opens BatchEditFreightResponseActivity.
 */
package cn.sylarel.merchants.app.store.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.RequiresApi;

import cn.sylarel.lib.base.BaseActivity;
import cn.sylarel.lib.base.utils.ToastUtils;
import cn.sylarel.merchants.app.store.R;
import cn.sylarel.merchants.app.store.model.response.BatchEditProductNameResponse;
import cn.sylarel.merchants.app.store.model.response.TransportTemplate;
import cn.sylarel.merchants.app.store.presenter.BatchEditFreightContract;
import cn.sylarel.merchants.app.store.presenter.BatchEditFreightPresenter;

import com.jakewharton.rxbinding.view.RxView;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.concurrent.TimeUnit;

import rx.functions.Action1;

/**
 * @描述 批量修改运费类型
 **/
@ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
public class BatchEditFreightActivity extends BaseActivity<BatchEditFreightPresenter> implements BatchEditFreightContract.View, View.OnClickListener {

    /**
     * Value of the status extra that marks draft products; it sets the submit draft flag and the
     * cancel dialog text. It shares -1 with BUYER_TO_PAY but is only compared with mStatus, never
     * with select.
     */
    public final static int STATUS_DRAFT = -1;
    /**
     * Except for the template option, these constants are also the fid sent on submit; for the
     * template option the fid comes from the picked template.
     */
    public final static int BUYER_TO_PAY = -1;    //买家付费
    public final static int FREIGHT_NEGOTIATED = -2;  //面议
    public final static int TRANSPORTATION_TEMPLATE = 1;   //运费模板
    public final static int FREE_SHIPPING = 0;         //包邮
    /**
     * Initial value of select; submit and commit stop with a toast while select still holds it.
     */
    public final static int UN_SELECT = -3;        //未选择
    private final static String KEY_STATUS = "STATUS";
    private static final String PRODUCT_NUM = "num";
    private static final String PRODUCT_SN = "id";

    /**
     * Product id string from the PRODUCT_SN extra, passed unchanged to batchUpdateFreightId.
     */
    private String mOrderSN;
    /**
     * Number of selected products; shown in the title and compared with succeedCount to decide
     * whether every edit succeeded.
     */
    private int num;

    private TextView tvTitleNum;
    private TextView submit;
    private ImageView ivBack;
    private TextView tvTitleName;
    private int select = UN_SELECT;
    private CheckedTextView tvBuyerToPay;
    private CheckedTextView tvFreightNegotiated;
    private CheckedTextView tvFreeShipping;
    private CheckedTextView tvTransportationTemplate;
    private TextView tvDetail;
    /**
     * Template returned by the picker; on submit it is replaced by a new TransportTemplate whose
     * fid is select, unless the template option is active.
     */
    private TransportTemplate transportTemplate;
    private TransportTemplate transportTemplateData;
    private int index = 1;
    /**
     * Unit weight string returned with the template; it stays null until the picker returns
     * RESULT_OK and is passed as is to the picker and to the presenter.
     */
    private String unitWeightString;
    /**
     * 商品状态，-1 为草稿箱
     */
    private int mStatus;

    /**
     * Status -1 (STATUS_DRAFT) makes the screen treat the products as drafts; the count drives the
     * title text and the success check.
     */
    public static void start(Context context, String id, int num, int status) {
        Intent intent = new Intent(context, BatchEditFreightActivity.class);
        intent.putExtra(PRODUCT_SN, id);
        intent.putExtra(PRODUCT_NUM, num);
        intent.putExtra(KEY_STATUS, status);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = this;
    }

    @Override
    protected BatchEditFreightPresenter initPresenter() {
        return new BatchEditFreightPresenter();
    }


    @Override
    protected int getLayoutResId() {
        return R.layout.activity_batch_edit_freight;
    }

    @Override
    @RequiresApi(api = 23)
    protected void assignViews() {
        tvTitleNum = (TextView) findViewById(R.id.tv_title_num);
        submit = (TextView) findViewById(R.id.submit);
        ivBack = (ImageView) findViewById(R.id.iv_back);
        tvTitleName = (TextView) findViewById(R.id.tv_title_name);
        tvBuyerToPay = (CheckedTextView) findViewById(R.id.tv_buyer_to_pay);
        tvFreightNegotiated = (CheckedTextView) findViewById(R.id.tv_freight_negotiated);
        tvFreeShipping = (CheckedTextView) findViewById(R.id.tv_free_shipping);
        tvTransportationTemplate = (CheckedTextView) findViewById(R.id.tv_transportation_template);
        tvDetail = (TextView) findViewById(R.id.tv_detail);
        submit = (TextView) findViewById(R.id.submit);

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    protected void registerListeners() {
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        tvFreightNegotiated.setOnClickListener(this);
        tvBuyerToPay.setOnClickListener(this);
        tvFreeShipping.setOnClickListener(this);
        tvTransportationTemplate.setOnClickListener(this);
        tvDetail.setOnClickListener(this);
        // throttleFirst keeps the first tap in each one-second window and drops the rest, so a
        // quick double tap sends one batch request.
        RxView.clicks(submit).throttleFirst(1, TimeUnit.SECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {

                if (select == UN_SELECT) {
                    ToastUtils.showShortToast(mContext, "请选择运费类型");
                    return;
                }
                // 非运费模板时，运费类型即为 fid
                if (transportTemplate == null || select != TRANSPORTATION_TEMPLATE) {
                    // Example: with free shipping chosen, a template with fid 0 is built and "0"
                    // is sent; with negotiation, "-2". A previously picked template is overwritten
                    // here, so the template fid is only sent while the template option is active.
                    transportTemplate = new TransportTemplate();
                    transportTemplate.setFid(select);
                }
                // Both branches send the same fid and weight; only the last argument differs, true
                // when the status extra was STATUS_DRAFT.
                if (mStatus == STATUS_DRAFT) {
                    mPresenter.batchUpdateFreightId(mOrderSN, transportTemplate.getFid() + "", unitWeightString, true);
                } else {
                    mPresenter.batchUpdateFreightId(mOrderSN, transportTemplate.getFid() + "", unitWeightString, false);
                }

            }
        });

        tvTitleName.setText("批量修改产品运费");

    }

    /**
     * Tapping the current option again does nothing. For the four known values exactly one box
     * ends checked; any other value leaves the boxes as they are but is still stored in select.
     */
    private void changeSelect(int select) {
        if (select == this.select)
            return;
        switch (select) {
            case BUYER_TO_PAY:
                tvFreightNegotiated.setChecked(false);
                tvBuyerToPay.setChecked(true);
                tvFreeShipping.setChecked(false);
                tvTransportationTemplate.setChecked(false);
                break;
            case FREIGHT_NEGOTIATED:
                tvFreightNegotiated.setChecked(true);
                tvBuyerToPay.setChecked(false);
                tvFreeShipping.setChecked(false);
                tvTransportationTemplate.setChecked(false);
                break;
            case TRANSPORTATION_TEMPLATE:
                tvFreightNegotiated.setChecked(false);
                tvBuyerToPay.setChecked(false);
                tvFreeShipping.setChecked(false);
                tvTransportationTemplate.setChecked(true);
                break;
            case FREE_SHIPPING:
                tvFreightNegotiated.setChecked(false);
                tvBuyerToPay.setChecked(false);
                tvFreeShipping.setChecked(true);
                tvTransportationTemplate.setChecked(false);

                break;
        }
        this.select = select;
    }

    /**
     * 显示编辑商品取消dialog
     */
    @Override
    public void showCancelDialog() {
        String message = "确认放弃编辑？";
        if (mStatus == STATUS_DRAFT) {
            message = "确认放弃编辑草稿?";
        }
        // The positive button has no listener, so it only dismisses the dialog; the negative
        // button closes the screen.
        new AlertDialog.Builder(this)
                .setMessage(message)
                .setPositiveButton("继续", null)
                .setNegativeButton("放弃", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                })
                .show();
    }


    @Override
    protected void getExtras(Bundle extras) {
        // Missing int extras read as 0, so a missing status counts as not a draft and a missing
        // count shows 0 products.
        mOrderSN = extras.getString(PRODUCT_SN);
        num = extras.getInt(PRODUCT_NUM);
        mStatus = extras.getInt(KEY_STATUS);
        // Writes into the title views, so it relies on assignViews having run first.
        tvTitleName.setText("批量修改产品运费");
        tvTitleNum.setText(String.format("（已选择%s个产品）", num));
    }


    @Override
    protected void doAction() {
        tvTitleNum.setText(String.format("（已选择%s个产品）", num));
    }

    /**
     * 修改成功
     */
    @Override
    public void SuccessfullyModified(BatchEditProductNameResponse data) {
        //如果全部修改成功 则关闭页面

        if (data.succeedCount == num) {
            // Example: with num 5 and succeedCount 5, the toast shows and the screen closes; with
            // succeedCount 3, the response screen opens with the response and num 5.
            ToastUtils.showShortToast(mActivity, "全部修改成功！");
            finish();

        } else {//跳转响应页面
            BatchEditFreightResponseActivity.start(mActivity, data, num);
        }

    }

    /**
     * Builds a result intent instead of calling the presenter: transportionType carries select,
     * and template and unitWeight are added only for the template option.
     */
    private void commit() {
        if (select == UN_SELECT) {
            ToastUtils.showShortToast(mContext, "请选择运费类型");
            return;
        }
        Intent intent = new Intent();
        intent.putExtra("transportionType", select);
        if (select == TRANSPORTATION_TEMPLATE) {
            intent.putExtra("template", transportTemplate);
            intent.putExtra("unitWeight", unitWeightString);
        }
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    protected boolean isRegisterEventBus() {
        return false;
    }

    @Override
    public void onClick(View v) {
        // The buyer-pays, negotiated and free-shipping options switch select directly. The
        // template option and the detail text both open the picker without changing select, which
        // moves to the template option only when the picker returns RESULT_OK.
        int id = v.getId();
        if (id == R.id.tv_freight_negotiated) {
            changeSelect(FREIGHT_NEGOTIATED);
        } else if (id == R.id.tv_buyer_to_pay) {
            changeSelect(BUYER_TO_PAY);
            index = 1;
        } else if (id == R.id.tv_free_shipping) {
            changeSelect(FREE_SHIPPING);
        } else if (id == R.id.tv_transportation_template) {
            // The picker is opened with a placeholder of fid -1. If the picker returns no RESULT_OK,
            // transportTemplate keeps the previously chosen template.
            TransportTemplate placeholder = new TransportTemplate();
            placeholder.setFid(-1);
            TransportationTemplateListActivity.start(this, placeholder, unitWeightString);
        } else if (id == R.id.tv_detail) {
            TransportTemplate placeholder = new TransportTemplate();
            placeholder.setFid(-1);
            TransportationTemplateListActivity.start(this, placeholder, unitWeightString);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any request code is accepted. On RESULT_OK the template and weight replace the previous
        // ones, the detail text shows the template name and the template option becomes checked;
        // other result codes leave everything as it was.
        if (RESULT_OK == resultCode) {
            transportTemplate = (TransportTemplate) data.getSerializableExtra("template");
            unitWeightString = data.getStringExtra("unitWeight");
            tvDetail.setText(transportTemplate.getFname());
            changeSelect(TRANSPORTATION_TEMPLATE);
        }
    }

}
