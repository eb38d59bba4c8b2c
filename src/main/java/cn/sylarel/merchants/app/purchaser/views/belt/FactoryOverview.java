/*
 * Shows a factory overview: the introduction text, an optional proxy brand and export area, and
 * six fixed cells that each hold a value and a label. setContent stores the stats that are present
 * in sparseArray under consecutive keys from 0, pads it to six entries with blanks, and copies
 * keys 0 to 5 into the cells in order. Present stats therefore fill the cells from the first one
 * with no gaps between them. sparseArray is a field shared across calls and is cleared at the
 * start of each one.
 */
package cn.sylarel.merchants.app.purchaser.views.belt;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.sylarel.lib.base.utils.StringUtils;
import cn.sylarel.merchants.app.purchaser.R;
import cn.sylarel.merchants.app.purchaser.model.response.belt.FactoryDetailInfo;

import com.alberio.muf.plugin.ModuleAnnotation;

/**
 * 工厂详情页：概述
 */
@ModuleAnnotation("cb2db9448b453609586749a9f3b4ee3d-classes")
public class FactoryOverview extends FrameLayout {

    private Context mContext;

    /**
     * Maps cell position 0 to 5 to a pair of {value text, label}. Filled in a fixed order of stats
     * during each setContent call.
     */
    SparseArray<String[]> sparseArray = new SparseArray<>();

    private LinearLayout llContent;

    private LinearLayout llEmpty;

    private TextView tvFactoryDesc;

    private TextView tvValue01;

    private TextView tvLabel01;

    private TextView tvValue02;

    private TextView tvLabel02;

    private TextView tvValue03;

    private TextView tvLabel03;

    private TextView tvValue04;

    private TextView tvLabel04;

    private TextView tvValue05;

    private TextView tvLabel05;

    private TextView tvValue06;

    private TextView tvLabel06;

    private LinearLayout llLabelShow;

    private TextView tvFactoryOemLabel;

    private TextView tvFactoryExportLabel;

    private TextView tvFactoryOemBrand;

    private TextView tvFactoryExportArea;

    public FactoryOverview(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        inflate(context, R.layout.factory_overview, this);
        initView();
    }

    public FactoryOverview(Context context) {
        this(context, null);
    }

    public FactoryOverview(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void initView() {
        llEmpty = findViewById(R.id.ll_empty);
        llContent = findViewById(R.id.ll_content);
        tvFactoryDesc = findViewById(R.id.tv_factory_desc);
        tvValue01 = findViewById(R.id.tv_value_01);
        tvLabel01 = findViewById(R.id.tv_label_01);
        tvValue02 = findViewById(R.id.tv_value_02);
        tvLabel02 = findViewById(R.id.tv_label_02);
        tvValue03 = findViewById(R.id.tv_value_03);
        tvLabel03 = findViewById(R.id.tv_label_03);
        tvValue04 = findViewById(R.id.tv_value_04);
        tvLabel04 = findViewById(R.id.tv_label_04);
        tvValue05 = findViewById(R.id.tv_value_05);
        tvLabel05 = findViewById(R.id.tv_label_05);
        tvValue06 = findViewById(R.id.tv_value_06);
        tvLabel06 = findViewById(R.id.tv_label_06);
        llLabelShow = findViewById(R.id.ll_label_show);
        tvFactoryOemLabel = findViewById(R.id.tv_factory_oem_label);
        tvFactoryExportLabel = findViewById(R.id.tv_factory_export_label);
        tvFactoryOemBrand = findViewById(R.id.tv_factory_oem_brand);
        tvFactoryExportArea = findViewById(R.id.tv_factory_export_area);
    }

    /**
     * 加载工厂概述内容
     */
    public void setContent(FactoryDetailInfo infoBean) {
        // Cleared before the early return too, so entries from an earlier call never carry over.
        sparseArray.clear();
        // A null bean, or a completion flag other than "1", shows only the placeholder. The cells
        // keep their earlier text.
        if (null == infoBean || !"1".equals(infoBean.getCompleteOverviewInfo())) {
            llEmpty.setVisibility(VISIBLE);
            llContent.setVisibility(GONE);
            return;
        }
        llEmpty.setVisibility(GONE);
        llContent.setVisibility(VISIBLE);

        tvFactoryDesc.setText(StringUtils.noNullString(infoBean.getFactoryIntroduction()));

        // The label and the value are shown or hidden together, so a label never appears without
        // its brand.
        if (StringUtils.isNotEmpty(infoBean.getProxyBrand())) {
            tvFactoryOemLabel.setVisibility(VISIBLE);
            tvFactoryOemBrand.setVisibility(VISIBLE);
            tvFactoryOemBrand.setText(StringUtils.noNullString(infoBean.getProxyBrand()));
        } else {
            tvFactoryOemLabel.setVisibility(GONE);
            tvFactoryOemBrand.setVisibility(GONE);
        }

        // The same pairing applies to the export area label and its value.
        if (StringUtils.isNotEmpty(infoBean.getExportArea())) {
            tvFactoryExportLabel.setVisibility(VISIBLE);
            tvFactoryExportArea.setVisibility(VISIBLE);
            tvFactoryExportArea.setText(StringUtils.noNullString(infoBean.getExportArea()));
        } else {
            tvFactoryExportLabel.setVisibility(GONE);
            tvFactoryExportArea.setVisibility(GONE);
        }
        // Counts the stats stored so far, so each present stat takes the next key and an absent
        // stat leaves no hole. For example, with no establish time, an employee count of "50" and
        // a trade amount present, key 0 holds "50人" and key 1 holds the trade amount.
        int index = 0;
        if (StringUtils.isNotEmpty(infoBean.getEstablishTime())) {
            sparseArray.append(index++, new String[]{infoBean.getEstablishTime(), "成立时间"});
        }
        if (StringUtils.isNotEmpty(infoBean.getEmployeeNum())) {
            sparseArray.append(index++, new String[]{infoBean.getEmployeeNum() + "人", "员工总数"});
        }
        if (StringUtils.isNotEmpty(infoBean.getTradeAmount())) {
            sparseArray.append(index++, new String[]{infoBean.getTradeAmount(), "年交易额"});
        }
        if (StringUtils.isNotEmpty(infoBean.getCompanyArea())) {
            sparseArray.append(index++, new String[]{infoBean.getCompanyArea() + "㎡", "公司面积"});
        }
        // "1" adds "支持" and "0" adds "不支持". Any other value, null included, adds no cell at all.
        if ("1".equals(infoBean.getSupportClosing())) {
            sparseArray.append(index++, new String[]{"支持", "支持打样"});
        } else if ("0".equals(infoBean.getSupportClosing())) {
            sparseArray.append(index++, new String[]{"不支持", "支持打样"});
        }
        if (StringUtils.isNotEmpty(infoBean.getProcessingEquipment())) {
            // The last stat does not advance index, because index is not read after this line.
            sparseArray.append(index, new String[]{infoBean.getProcessingEquipment() + "台", "加工设备"});
        }

        // Uses the count of real stats, taken before padding. With four stats the row is shown;
        // with three it is hidden.
        if (sparseArray.size() > 3) {
            llLabelShow.setVisibility(VISIBLE);
        } else {
            llLabelShow.setVisibility(GONE);
        }
        // Real keys are always 0 to size-1, so padding starts at size and fills up to key 5. Each
        // append uses a key larger than any existing key. At most six stats exist, so after this,
        // get(0) through get(5) never return null.
        if (sparseArray.size() < 6) {
            for (int i = sparseArray.size(); i < 6; i++) {
                sparseArray.append(i, new String[]{"", ""});
            }
        }

        // Copies the entries in key order. Padded entries set empty text, which clears values from
        // an earlier call.
        tvValue01.setText(sparseArray.get(0)[0]);
        tvLabel01.setText(sparseArray.get(0)[1]);
        tvValue02.setText(sparseArray.get(1)[0]);
        tvLabel02.setText(sparseArray.get(1)[1]);
        tvValue03.setText(sparseArray.get(2)[0]);
        tvLabel03.setText(sparseArray.get(2)[1]);
        tvValue04.setText(sparseArray.get(3)[0]);
        tvLabel04.setText(sparseArray.get(3)[1]);
        tvValue05.setText(sparseArray.get(4)[0]);
        tvLabel05.setText(sparseArray.get(4)[1]);
        tvValue06.setText(sparseArray.get(5)[0]);
        tvLabel06.setText(sparseArray.get(5)[1]);
    }
}
