/*
 * Lets the merchant choose how freight is charged for a product and returns that choice to the
 * caller as an activity result. The caller may pass a current template and unit weight, and
 * getExtras maps the template's fid to one of the freight types. The three fixed options are
 * chosen in place through changeSelect. The template option and the detail line instead open the
 * template list, and an OK result from it selects the template type and commits at once. commit
 * will not finish while nothing is chosen, and only the template type carries the template and
 * unit weight back.
 */
package cn.sylarel.merchants.app.store.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.ImageButton;
import android.widget.TextView;

import cn.sylarel.lib.base.BaseActivity;
import cn.sylarel.lib.base.utils.ToastUtils;
import cn.sylarel.lib.base.widgets.MaterialToolBar;
import cn.sylarel.merchants.app.store.R;
import cn.sylarel.merchants.app.store.model.response.TransportTemplate;
import cn.sylarel.merchants.app.store.presenter.TemplateStateContract;
import cn.sylarel.merchants.app.store.presenter.TemplateStatePresenter;

import com.alberio.muf.plugin.ModuleAnnotation;

/**
 * @des 商品运费设置页面
 */
@ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
public class TransportationSettingActivity extends BaseActivity<TemplateStatePresenter> implements TemplateStateContract.View, View.OnClickListener {
    /**
     * 运费类型:买家承担运费(-1);运费面议(-2);未选择(-3);运费模板(1);免邮(0)
     */
    public static final int BUYER_TO_PAY = -1;
    public static final int FREIGHT_NEGOTIATED = -2;
    public static final int UN_SELECT = -3;
    public static final int TRANSPORTATION_TEMPLATE = 1;
    public static final int FREE_SHIPPING = 0;
    /**
     * Currently chosen freight type. It starts at UN_SELECT, so commit shows a toast until some
     * option is picked.
     */
    private int select = -3;
    MaterialToolBar toolBar;
    CheckedTextView tvBuyerToPay;
    CheckedTextView tvFreeShipping;
    CheckedTextView tvTransportationTemplate;
    private CheckedTextView tvFreightNegotiated;
    ImageButton btnComfirm;
    TextView tvDetail;

    /**
     * Template that is passed in, replaced by the list's pick and returned on commit;
     * transportTemplateData separately holds what the presenter reports.
     */
    private TransportTemplate transportTemplate;
    private TransportTemplate transportTemplateData;
    private String unitWeightString;

    /**
     * Opens with no template and no unit weight, so getExtras selects nothing and select stays
     * UN_SELECT.
     */
    public static void start(Activity activity, int requestCode) {
        start(activity, requestCode, null, null);
    }

    public static void start(Activity activity, int requestCode, TransportTemplate transportTemplateData, String unitWeightString) {
        Intent intent = new Intent(activity, TransportationSettingActivity.class);
        intent.putExtra("template", transportTemplateData);
        intent.putExtra("unitWeight", unitWeightString);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected TemplateStatePresenter initPresenter() {
        return new TemplateStatePresenter();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_transportation_setting;
    }

    @Override
    protected void doAction() {
    }

    @Override
    protected void assignViews() {
        toolBar = findViewById(R.id.tool_bar);
        tvBuyerToPay = findViewById(R.id.tv_buyer_to_pay);
        tvFreeShipping = findViewById(R.id.tv_free_shipping);
        tvTransportationTemplate = findViewById(R.id.tv_transportation_template);
        tvFreightNegotiated = findViewById(R.id.tv_freight_negotiated);
        btnComfirm = findViewById(R.id.btn_comfirm);
        tvDetail = findViewById(R.id.tv_detail);
        tvDetail.setText(mActivity.getResources().getString(R.string.please_select_a_template));
    }

    @Override
    protected void registerListeners() {
        tvFreightNegotiated.setOnClickListener(this);
        tvBuyerToPay.setOnClickListener(this);
        tvFreeShipping .setOnClickListener(this);
        tvTransportationTemplate.setOnClickListener(this);
        btnComfirm.setOnClickListener(this);
        tvDetail.setOnClickListener(this);
    }

    @Override
    protected void getExtras(Bundle extras) {
        transportTemplate = (TransportTemplate) extras.getSerializable("template");
        unitWeightString = extras.getString("unitWeight");
        if (transportTemplate != null) {
            // Maps the fid to a type: -2, -1 and 0 pick the matching fixed option. Any other
            // value, for example 5 or even -3, selects TRANSPORTATION_TEMPLATE and shows the
            // template name in the detail line.
            switch(transportTemplate.getFid()) {
                case FREIGHT_NEGOTIATED:
                    changeSelect(FREIGHT_NEGOTIATED);
                    break;
                case BUYER_TO_PAY:
                    changeSelect(BUYER_TO_PAY);
                    break;
                case FREE_SHIPPING:
                    changeSelect(FREE_SHIPPING);
                    break;
                default:
                    changeSelect(TRANSPORTATION_TEMPLATE);
                    tvDetail.setText(transportTemplate.getFname());
                    break;
            }
        }
    }

    @Override
    protected boolean isRegisterEventBus() {
        return false;
    }

    @Override
    public void onClick(View v) {
        int vId = v.getId();
        if (vId == R.id.btn_comfirm){
            commit();

        } else if (vId == R.id.tv_freight_negotiated){
            changeSelect(FREIGHT_NEGOTIATED);
        } else if (vId == R.id.tv_buyer_to_pay){
            changeSelect(BUYER_TO_PAY);
        } else if (vId == R.id.tv_free_shipping){
            changeSelect(FREE_SHIPPING);
        } else if (vId == R.id.tv_transportation_template){
            // Tapping the template option does not select it here; it opens the list with the
            // current template and unit weight, and only an OK result from that list switches the
            // type.
            TransportationTemplateListActivity.start(this, transportTemplate, unitWeightString);
        } else if (vId == R.id.tv_detail){
            // The detail line opens the same list, with the same arguments, as the template
            // option.
            TransportationTemplateListActivity.start(this, transportTemplate, unitWeightString);
        }
    }

    private void checkTemplate(){
        if (transportTemplateData != null){
            TransportationTemplateListActivity.start(this, transportTemplate, unitWeightString);
        }else {
            AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
            builder.setMessage(getResources().getString(R.string.not_setting_transportation_template_hint));
            builder.setPositiveButton("我知道了", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            builder.create();
            builder.show();
        }

    }

    /**
     * For each of the four types, checks its option, unchecks the other three and records the type
     * in select. Repeating the current type returns early without touching the views, and a value
     * outside the four changes select but no check state.
     */
    private void changeSelect(int selectTag){
        if (selectTag == this.select) {
            return;
        }
        switch (selectTag) {
            case BUYER_TO_PAY :
                tvFreightNegotiated.setChecked(false);
                tvBuyerToPay.setChecked(true);
                tvFreeShipping .setChecked(false);
                tvTransportationTemplate.setChecked(false);

                break;
            case FREE_SHIPPING :
                tvFreightNegotiated.setChecked(false);
                tvBuyerToPay.setChecked(false);
                tvFreeShipping .setChecked(true);
                tvTransportationTemplate.setChecked(false);
                break;
            case FREIGHT_NEGOTIATED :
                tvFreightNegotiated.setChecked(true);
                tvBuyerToPay.setChecked(false);
                tvFreeShipping .setChecked(false);
                tvTransportationTemplate.setChecked(false);
                break;
            case TRANSPORTATION_TEMPLATE :
                tvFreightNegotiated.setChecked(false);
                tvBuyerToPay.setChecked(false);
                tvFreeShipping .setChecked(false);
                tvTransportationTemplate.setChecked(true);
                break;
        }
        this.select = selectTag;
    }

    private void commit(){
        // -3 is UN_SELECT: without a choice the screen stays open and a toast is shown.
        if (select == -3){
            ToastUtils.showShortToast(mContext, "请选择运费类型");
            return;
        }

        Intent data = new Intent();
        // The caller reads the chosen type under the key transportionType.
        data.putExtra("transportionType" , select);
        // Only the template type adds the template and unit weight; the fixed types return just
        // the type code, for example 0 for free shipping.
        if (select == TRANSPORTATION_TEMPLATE){
            data.putExtra("template", transportTemplate);
            data.putExtra("unitWeight", unitWeightString);
        }
        this.setResult(Activity.RESULT_OK, data);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any OK result is taken as a template pick, whatever the request code. The returned
        // template's name is shown, the template type is selected, and commit then finishes this
        // screen with that template.
        if (Activity.RESULT_OK == resultCode){
            TransportTemplate template = (TransportTemplate) data.getSerializableExtra("template");
            transportTemplate = template;
            unitWeightString = data.getStringExtra("unitWeight");
            tvDetail.setText(template.getFname());
            changeSelect(TRANSPORTATION_TEMPLATE);
            commit();
        }

    }

    @Override
    public void getDataSuccess(boolean hasTemplate,TransportTemplate transportTemplate) {
        // Keeps the template the presenter reports. checkTemplate tests it: when it is null,
        // checkTemplate shows a hint dialog instead of opening the template list.
        transportTemplateData = transportTemplate;
    }
}
