/*
 * Shows a factory's cooperation terms: its processing modes and several yes/no options, some of
 * which have a detail row. setContent shows either the empty placeholder or the content panel.
 * Each yes/no field counts as set only when its value is the string "1", and that choice both
 * picks the text and shows or hides its detail row. The constructor inflates the layout before
 * calling initView, and setContent relies on the views that initView finds.
 */
package cn.sylarel.merchants.app.purchaser.views.belt;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.sylarel.lib.base.utils.StringUtils;
import cn.sylarel.merchants.app.purchaser.R;
import cn.sylarel.merchants.app.purchaser.model.response.belt.FactoryDetailInfo;

import com.alberio.muf.plugin.ModuleAnnotation;

/**
 * 工厂详情页：合作信息
 */
@ModuleAnnotation("cb2db9448b453609586749a9f3b4ee3d-classes")
public class FactoryCooperation extends FrameLayout {

    private Context mContext;

    private LinearLayout llContent;

    private LinearLayout llEmpty;

    private TextView tvProcessingMode;

    private TextView tvProcessingCustom;

    private LinearLayout llProcessingMinimumShow;

    private TextView tvProcessingMinimum;

    private TextView tvOemProduct;

    private LinearLayout llOemMinimumShow;

    private TextView tvOemMinimum;

    private TextView tvForeignOrder;

    private TextView tvCrossCommerce;

    private TextView tvVatInvoice;

    private LinearLayout llInvoiceRateShow;

    private TextView tvInvoiceRate;

    public FactoryCooperation(Context context) {
        this(context, null);
    }

    public FactoryCooperation(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FactoryCooperation(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        inflate(context, R.layout.factory_cooperation, this);
        initView();
    }

    /**
     * Must run after the layout is inflated; before that, every lookup here returns null.
     */
    private void initView() {
        llEmpty = findViewById(R.id.ll_empty);
        llContent = findViewById(R.id.ll_content);
        tvProcessingMode = findViewById(R.id.tv_processing_mode);
        tvProcessingCustom = findViewById(R.id.tv_processing_custom);
        llProcessingMinimumShow = findViewById(R.id.ll_processing_minimum_show);
        tvProcessingMinimum = findViewById(R.id.tv_minimum);
        tvOemProduct = findViewById(R.id.tv_oem_product);
        llOemMinimumShow = findViewById(R.id.ll_oem_minimum_show);
        tvOemMinimum = findViewById(R.id.tv_oem_minimum);
        tvForeignOrder = findViewById(R.id.tv_foreign_order);
        tvCrossCommerce = findViewById(R.id.tv_cross_commerce);
        tvVatInvoice = findViewById(R.id.tv_vat_invoice);
        llInvoiceRateShow = findViewById(R.id.ll_invoice_rate_show);
        tvInvoiceRate = findViewById(R.id.tv_invoice_rate);
    }

    /**
     * 加载合作信息
     */
    @SuppressLint("SetTextI18n")
    public void setContent(FactoryDetailInfo infoBean) {
        // A null bean, or a completion flag other than "1" (null included), shows only the
        // placeholder and returns early. The content fields keep whatever an earlier call set.
        if (null == infoBean || !"1".equals(infoBean.getCompleteCooperationInfo())) {
            llEmpty.setVisibility(VISIBLE);
            llContent.setVisibility(GONE);
            return;
        }
        // Both panels are set on every successful call, so a view that showed the placeholder
        // before switches back to content.
        llEmpty.setVisibility(GONE);
        llContent.setVisibility(VISIBLE);

        // Replaces each mode digit with its label, one after another, and keeps separators as they
        // are. For example, "1,3" becomes "OEM" then "清加工" in place, giving "OEM,清加工". None of the
        // labels contains a digit, so a later replace never changes text that an earlier one
        // produced. noNullString turns a null value into a non-null string before the replaces.
        String mode = StringUtils.noNullString(infoBean.getProcessingMode()).replace("0", "ODM").replace("1",
                "OEM").replace("2", "OBM").replace("3", "清加工").replace("4", "来样加工").replace("5", "来图加工").replace("6", "包工包料").replace("7", "其他");
        tvProcessingMode.setText(StringUtils.noNullString(mode));

        // Only "1" counts as supported. Any other value, null included, hides the minimum row and
        // clears its text, so a minimum from an earlier call is not left behind.
        if ("1".equals(infoBean.getProcessingCustom())) {
            llProcessingMinimumShow.setVisibility(VISIBLE);
            tvProcessingCustom.setText("支持");
            tvProcessingMinimum.setText(StringUtils.noNullString(infoBean.getProcessingMinimum()));
        } else {
            llProcessingMinimumShow.setVisibility(GONE);
            tvProcessingCustom.setText("不支持");
            tvProcessingMinimum.setText("");
        }

        // Same pattern as custom processing: the OEM minimum row is shown only for "1" and is
        // cleared otherwise.
        if ("1".equals(infoBean.getOemProduction())) {
            llOemMinimumShow.setVisibility(VISIBLE);
            tvOemProduct.setText("支持");
            tvOemMinimum.setText(StringUtils.noNullString(infoBean.getOemMinimum()));
        } else {
            llOemMinimumShow.setVisibility(GONE);
            tvOemProduct.setText("不支持");
            tvOemMinimum.setText("");
        }

        // Has no detail row, so only the text changes.
        if ("1".equals(infoBean.getForeignOrder())) {
            tvForeignOrder.setText("支持");
        } else {
            tvForeignOrder.setText("不支持");
        }

        if ("1".equals(infoBean.getCrossCommerce())) {
            tvCrossCommerce.setText("支持");
        } else {
            tvCrossCommerce.setText("不支持");
        }

        // The rate is shown with "%" appended, so "13" becomes "13%". Any value other than "1"
        // hides the rate row and clears it.
        if ("1".equals(infoBean.getVatInvoice())) {
            llInvoiceRateShow.setVisibility(VISIBLE);
            tvVatInvoice.setText("有");
            tvInvoiceRate.setText(StringUtils.noNullString(infoBean.getVatInvoiceRate()) + "%");
        } else {
            llInvoiceRateShow.setVisibility(GONE);
            tvVatInvoice.setText("无");
            tvInvoiceRate.setText("");
        }
    }
}
