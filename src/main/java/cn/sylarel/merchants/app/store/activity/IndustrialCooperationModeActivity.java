/*
 * Lets a user set how a factory cooperates: a grid of processing methods, five yes/no pairs (some
 * with an amount field) and a confirm button. On start and on every restart the presenter is asked
 * for the stored factory info, and showFactoryInfo copies it into the checked views, edit texts
 * and the method list. Tapping confirm runs setParams, which checks the form top to bottom, fills
 * the one reused FactoryInfoRequest and passes it to the presenter; submitSuccess then closes the
 * screen. A method's position in the list is its code in the comma-joined processing mode string,
 * both when sending and when reading back.
 */
package cn.sylarel.merchants.app.store.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.sylarel.lib.base.BaseActivity;
import cn.sylarel.lib.base.utils.ToastUtils;
import cn.sylarel.merchants.app.store.R;
import cn.sylarel.merchants.app.store.adapter.ProcessingMethodAdapter;
import cn.sylarel.merchants.app.store.model.request.FactoryInfoRequest;
import cn.sylarel.merchants.app.store.model.response.FatoryInfoPageBenResponse;
import cn.sylarel.merchants.app.store.model.response.ProcessingMethodResponse;
import cn.sylarel.merchants.app.store.presenter.IndustrialCooperationModeContract;
import cn.sylarel.merchants.app.store.presenter.IndustrialCooperationModePresenter;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.jakewharton.rxbinding.widget.RxTextView;
import com.jakewharton.rxbinding.widget.TextViewAfterTextChangeEvent;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import rx.functions.Action1;

@ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
public class IndustrialCooperationModeActivity extends BaseActivity<IndustrialCooperationModePresenter> implements IndustrialCooperationModeContract.View,
        View.OnClickListener {
    /**
     * Intent extra key for the factory id; read back in getExtras.
     */
    static final String KEY_FACTORY_ID = "key_factory_id";
    private RecyclerView rv;
    private LinearLayout rlProductSetMain;
    private CheckedTextView cbDemo;//加工定制
    private CheckedTextView cbDemoNo;//加工定制暂不支持
    private CheckedTextView ctOem;//贴牌生产
    private CheckedTextView ctOemNo;//贴牌生产暂不支持
    private CheckedTextView ctForeignTradeOrder;//外贸订单
    private CheckedTextView ctForeignTradeOrderNo;//外贸订单暂不支持
    private CheckedTextView ctForeignECommerce;//跨境电商
    private CheckedTextView ctForeignECommerceNo;//跨境电商暂不支持
    private CheckedTextView ctVatInvoice;//增值税发票
    private CheckedTextView ctVatInvoiceNo;//增值税发票暂不支持
    private EditText etStartingOrder;//起订量
    private EditText etOemStartingOrder;//贴牌起订量
    private EditText etInputVatInvoice;//输入点数
    private LinearLayout llStartingOrder;//定制起订量模板
    private LinearLayout llOemStartingOrder;//贴牌生产起订量模板
    private LinearLayout llVatInvoice;//增值税模板
    private TextView tvConfirm;//确认提交
    private ProcessingMethodAdapter mProcessingMethodAdapter;
    /**
     * Processing methods in a fixed order. Each item's index is the code sent in the processing
     * mode string and parsed back in showFactoryInfo, so inserting or reordering entries changes
     * what stored selections mean. falg is 1 when selected and 0 otherwise.
     */
    private List<ProcessingMethodResponse> list = new ArrayList<>();
    /**
     * Stays null when the screen is opened without an id; setParams then sets no id on the
     * request.
     */
    private String factoryId;
    /**
     * One request object serves the whole screen, so fields set by an earlier confirm attempt stay
     * set on later attempts unless they are overwritten.
     */
    private FactoryInfoRequest mFactoryInfoRequest = new FactoryInfoRequest();

    /**
     * Starts the screen without a factory id, so the submitted request carries no id.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, IndustrialCooperationModeActivity.class);
        context.startActivity(intent);
    }

    public static void start(Activity context, String factoryId) {
        Intent starter = new Intent(context, IndustrialCooperationModeActivity.class);
        starter.putExtra(KEY_FACTORY_ID, factoryId);
        context.startActivity(starter);
    }


    @Override
    protected IndustrialCooperationModePresenter initPresenter() {
        return new IndustrialCooperationModePresenter();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_industrial_cooperation_mode;
    }


    private void initTimePickerView(final String title) {
        new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
            }
        }).setItemVisibleCount(4).setTitleText(title)
                .setLabel("年", "月", "日", "", "", "")
                .setType(new boolean[]{true, true, true, false, false, false})
                .build()
                .show();
    }

    @Override
    protected void assignViews() {
        rv = (RecyclerView) findViewById(R.id.rv_);
        rlProductSetMain = (LinearLayout) findViewById(R.id.rl_product_set_main);
        cbDemo = (CheckedTextView) findViewById(R.id.cb_demo);
        cbDemoNo = (CheckedTextView) findViewById(R.id.cb_demo_no);
        ctOem = (CheckedTextView) findViewById(R.id.ct_oem);
        ctOemNo = (CheckedTextView) findViewById(R.id.ct_oem_no);
        ctForeignTradeOrder = (CheckedTextView) findViewById(R.id.ct_foreign_trade_order);
        ctForeignTradeOrderNo = (CheckedTextView) findViewById(R.id.ct_foreign_trade_order_no);
        ctForeignECommerce = (CheckedTextView) findViewById(R.id.ct_foreign_e_commerce);
        ctForeignECommerceNo = (CheckedTextView) findViewById(R.id.ct_foreign_e_commerce_no);
        ctVatInvoice = (CheckedTextView) findViewById(R.id.ct_vat_invoice);
        ctVatInvoiceNo = (CheckedTextView) findViewById(R.id.ct_vat_invoice_no);
        etStartingOrder = (EditText) findViewById(R.id.et_starting_order);
        etOemStartingOrder = (EditText) findViewById(R.id.et_oem_starting_order);
        etInputVatInvoice = (EditText) findViewById(R.id.et_input_vat_invoice);
        llStartingOrder = (LinearLayout) findViewById(R.id.ll_starting_order);
        llOemStartingOrder = (LinearLayout) findViewById(R.id.ll_oem_starting_order);
        llVatInvoice = (LinearLayout) findViewById(R.id.ll_vat_invoice);
        tvConfirm = (TextView) findViewById(R.id.tv_confirm);
    }

    public void setParams() {
        mFactoryInfoRequest.setType("3");
        //加工方式
        String str = "";
        // Appends ",i" for each selected position. With positions 0 and 3 selected the string is
        // ",0,3", which the substring below turns into "0,3".
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).falg == 1) {
                str += "," + i;
            }
        }
        // Checking stops at the first failing section, which shows a toast and submits nothing.
        // Sections are checked in this order: methods, custom processing, OEM, foreign trade,
        // cross-border, VAT invoice.
        if (str.length() == 0) {
            ToastUtils.showShortToast(mContext, "请选择加工方式！");
            return;
        }
        if (str.length() > 1) {
            str = str.substring(1, str.length());
            mFactoryInfoRequest.setProcessingMode(str);
        }
        //是否支持定制
        if (cbDemo.isChecked() || cbDemoNo.isChecked()) {
            if (cbDemo.isChecked()) {
                String etStarting = etStartingOrder.getText().toString().trim();
                if (TextUtils.isEmpty(etStarting)) {
                    ToastUtils.showShortToast(mContext, "定制起订量不能为空！");
                    return;
                }
                // The amount is sent as trimmed text, with no numeric check here.
                mFactoryInfoRequest.setProcessingMinimum(etStarting);
                mFactoryInfoRequest.setProcessingCustom(1);
            } else {
                mFactoryInfoRequest.setProcessingCustom(0);
            }
        } else {
            ToastUtils.showShortToast(mContext, "请选择加工定制！");
            return;
        }
        //是否支持贴牌生产
        if (ctOem.isChecked() || ctOemNo.isChecked()) {
            if (ctOem.isChecked()) {
                String strOem = etOemStartingOrder.getText().toString().trim();
                if (TextUtils.isEmpty(strOem)) {
                    ToastUtils.showShortToast(mContext, "贴牌起订量不能为空！");
                    return;
                }
                mFactoryInfoRequest.setOemMinimum(strOem);
                mFactoryInfoRequest.setOemProduction(1);
            } else {
                mFactoryInfoRequest.setOemProduction(0);
            }
        } else {
            ToastUtils.showShortToast(mContext, "请选择贴牌生产！");
            return;
        }
        //是否支持外贸订单
        if (ctForeignTradeOrder.isChecked() || ctForeignTradeOrderNo.isChecked()) {
            if (ctForeignTradeOrder.isChecked()) {
                mFactoryInfoRequest.setForeignOrder(1);
            } else {
                mFactoryInfoRequest.setForeignOrder(0);
            }
        } else {
            ToastUtils.showShortToast(mContext, "请选择外贸订单！");
            return;
        }
        //是否支持跨境电商
        if (ctForeignECommerce.isChecked() || ctForeignECommerceNo.isChecked()) {
            if (ctForeignECommerce.isChecked()) {
                mFactoryInfoRequest.setCrossCommerce(1);
            } else {
                mFactoryInfoRequest.setCrossCommerce(0);
            }
        } else {
            ToastUtils.showShortToast(mContext, "请选择跨境电商！");
            return;
        }
        //是否支持增值税发票
        if (ctVatInvoice.isChecked() || ctVatInvoiceNo.isChecked()) {
            if (ctVatInvoice.isChecked()) {
                String strInput = etInputVatInvoice.getText().toString().trim();
                if (TextUtils.isEmpty(strInput)) {
                    ToastUtils.showShortToast(mContext, "发票点数不能为空！");
                    return;
                }
                // The rate text has already been limited while typing, by the filter in
                // registerListeners, to two integer digits and two decimals.
                mFactoryInfoRequest.setVatInvoiceRate(strInput);
                mFactoryInfoRequest.setVatInvoice(1);
            } else {
                mFactoryInfoRequest.setVatInvoice(0);
            }
        } else {
            ToastUtils.showShortToast(mContext, "请选择增值税发票！");
            return;
        }
        // A null or empty id is skipped, so a screen opened through start(Context) sends a request
        // with no id set.
        if (!TextUtils.isEmpty(factoryId)) {
            mFactoryInfoRequest.setId(factoryId);
        }
        mPresenter.subBeasInfo(mFactoryInfoRequest);
    }

    @Override
    protected void registerListeners() {
        // Uses rv and the checked views, so assignViews must have run first. The list is filled
        // here, and showFactoryInfo indexes into it.
        list.add(new ProcessingMethodResponse("ODM", 0));
        list.add(new ProcessingMethodResponse("OEM", 0));
        list.add(new ProcessingMethodResponse("OBM", 0));
        list.add(new ProcessingMethodResponse("清加工", 0));
        list.add(new ProcessingMethodResponse("来样加工", 0));
        list.add(new ProcessingMethodResponse("来图加工", 0));
        list.add(new ProcessingMethodResponse("包工包料", 0));
        list.add(new ProcessingMethodResponse("其他", 0));
        // The adapter callback flips the tapped item's falg between 0 and 1 and redraws the whole
        // grid.
        mProcessingMethodAdapter = new ProcessingMethodAdapter(this, new ProcessingMethodAdapter.ProcessingMethodBack() {
            @Override
            public void callBack(int position) {
                if (list.get(position).falg == 0) {
                    list.get(position).falg = 1;
                } else {
                    list.get(position).falg = 0;
                }
                mProcessingMethodAdapter.notifyDataSetChanged();
            }
        });
        // Four columns, so the eight methods fill two rows.
        rv.setLayoutManager(new GridLayoutManager(this, 4));
        mProcessingMethodAdapter.addAll(list);
        rv.setAdapter(mProcessingMethodAdapter);

        // Both views of each yes/no pair go through setVisibilityCheckedTextView, which checks the
        // tapped side, unchecks the other and shows or hides the matching amount row. Pairs
        // without an amount pass null.
        cbDemo.setOnClickListener(v -> setVisibilityCheckedTextView(cbDemo, cbDemoNo, true, llStartingOrder));
        cbDemoNo.setOnClickListener(view -> setVisibilityCheckedTextView(cbDemo, cbDemoNo, false, llStartingOrder));
        ctOem.setOnClickListener(view -> {
            setVisibilityCheckedTextView(ctOem, ctOemNo, true, llOemStartingOrder);
        });
        ctOemNo.setOnClickListener(view -> setVisibilityCheckedTextView(ctOem, ctOemNo, false, llOemStartingOrder));
        ctForeignTradeOrder.setOnClickListener(view -> setVisibilityCheckedTextView(ctForeignTradeOrder, ctForeignTradeOrderNo, true, null));
        ctForeignTradeOrderNo.setOnClickListener(view -> setVisibilityCheckedTextView(ctForeignTradeOrder, ctForeignTradeOrderNo, false, null));
        ctForeignECommerce.setOnClickListener(view -> setVisibilityCheckedTextView(ctForeignECommerce, ctForeignECommerceNo, true, null));
        ctForeignECommerceNo.setOnClickListener(view -> setVisibilityCheckedTextView(ctForeignECommerce, ctForeignECommerceNo, false, null));
        ctVatInvoice.setOnClickListener(view -> setVisibilityCheckedTextView(ctVatInvoice, ctVatInvoiceNo, true, llVatInvoice));
        ctVatInvoiceNo.setOnClickListener(view -> setVisibilityCheckedTextView(ctVatInvoice, ctVatInvoiceNo, false, llVatInvoice));
        tvConfirm.setOnClickListener(this);
        // Checks the rate format while the user types: when the text goes over two integer digits
        // or two decimals, the character before the cursor is removed. The deletion changes the
        // text again, so the check runs once more on the shorter value.
        RxTextView.afterTextChangeEvents(etInputVatInvoice).subscribe(new Action1<TextViewAfterTextChangeEvent>() {
            @Override
            public void call(TextViewAfterTextChangeEvent textViewAfterTextChangeEvent) {

                if (isNeedInputFilter(textViewAfterTextChangeEvent.editable(), 2, 2)) {
                    int selectionStart = etInputVatInvoice.getSelectionStart();
                    // 输入超出限制时删除光标前的一个字符
                    textViewAfterTextChangeEvent.editable().delete(selectionStart - 1, selectionStart);
                }
            }
        });
    }


    /**
     * falg true checks the first view and shows linearLayout; false checks the second and hides
     * the layout with GONE, so it takes no space. A null layout only toggles the checks.
     * showFactoryInfo also uses this to apply stored values.
     */
    public void setVisibilityCheckedTextView(CheckedTextView checkedTextViewFirst, CheckedTextView checkedTextViewEnd,
                                             boolean falg, LinearLayout linearLayout) {
        if (falg) {
            checkedTextViewFirst.setChecked(true);
            checkedTextViewEnd.setChecked(false);
            if (null != linearLayout) {
                linearLayout.setVisibility(View.VISIBLE);
            }
        } else {
            checkedTextViewFirst.setChecked(false);
            checkedTextViewEnd.setChecked(true);
            if (null != linearLayout) {
                linearLayout.setVisibility(View.GONE);
            }
        }
    }


    /**
     * 判断输入是否超出整数位数或小数位数的限制
     */
    private boolean isNeedInputFilter(Editable editable, int intLength, int count) {
        // Empty text never needs filtering, so it returns false.
        String content = editable.toString();
        if (!TextUtils.isEmpty(content)) {
            // 最大前两位数，后两位小数点后的数字（如：10.56）
            int index = content.indexOf("."); // 取小数点的位置
            int length = content.length() - 1; // 最后一个字符的位置
            // Traces with intLength 2 and count 2: "123" has no dot and 3 characters, so true.
            // "123.4" has its dot at index 3, which is more than 2, so true. "10.567" has its dot
            // at 2 and its last position at 5, giving 3 decimals, so true. "12.34" gives false.
            return ((index == -1 && length + 1 > intLength)
                    || (index > intLength)
                    || (index > -1 && length - index > count));
        }
        return false;
    }


    @Override
    protected void getExtras(Bundle extras) {
        try {
            // If extras is null, the NullPointerException is caught and factoryId stays null.
            factoryId = extras.getString(KEY_FACTORY_ID);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void doAction() {
        // Asks for the stored info to fill in the form; the result arrives in showFactoryInfo.
        mPresenter.getFactoryInfo();
    }

    @Override
    public void onClick(View view) {
        // Only the confirm view uses this listener; every other click is handled by a lambda set
        // in registerListeners.
        if (view.getId() == R.id.tv_confirm) {
            setParams();
        }
    }

    @Override
    protected boolean isRegisterEventBus() {
        return false;
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Fetches again when the user comes back to this screen. Non-empty values in the response
        // replace what is on screen, including text that was typed but not yet submitted.
        mPresenter.getFactoryInfo();
    }

    @Override
    public void showFactoryInfo(FatoryInfoPageBenResponse fatoryInfoPageBenResponse) {
        // Each section is applied only when its field is non-empty. "0" selects the no side and
        // any other value the yes side; an empty field leaves the pair as it was.
        if (fatoryInfoPageBenResponse == null) return;
        if (!TextUtils.isEmpty(fatoryInfoPageBenResponse.getProcessingCustom())) {
            if (fatoryInfoPageBenResponse.getProcessingCustom().equals("0")) {
                setVisibilityCheckedTextView(cbDemo, cbDemoNo, false, llStartingOrder);
            } else {
                setVisibilityCheckedTextView(cbDemo, cbDemoNo, true, llStartingOrder);
                // setEditText ignores empty strings, so the current text is kept when the response
                // has no amount.
                if (!TextUtils.isEmpty(fatoryInfoPageBenResponse.getProcessingMinimum())) {
                    setEditText(etStartingOrder, fatoryInfoPageBenResponse.getProcessingMinimum());
                }
            }
        }
        if (!TextUtils.isEmpty(fatoryInfoPageBenResponse.getOemProduction())) {
            if (fatoryInfoPageBenResponse.getOemProduction().equals("0")) {
                setVisibilityCheckedTextView(ctOem, ctOemNo, false, llOemStartingOrder);
            } else {
                setVisibilityCheckedTextView(ctOem, ctOemNo, true, llOemStartingOrder);
                if (!TextUtils.isEmpty(fatoryInfoPageBenResponse.getOemMinimum())) {
                    setEditText(etOemStartingOrder, fatoryInfoPageBenResponse.getOemMinimum());
                }
            }
        }
        if (!TextUtils.isEmpty(fatoryInfoPageBenResponse.getForeignOrder())) {
            if (fatoryInfoPageBenResponse.getForeignOrder().equals("0")) {
                setVisibilityCheckedTextView(ctForeignTradeOrder, ctForeignTradeOrderNo, false, null);
            } else {
                setVisibilityCheckedTextView(ctForeignTradeOrder, ctForeignTradeOrderNo, true, null);
            }
        }
        if (!TextUtils.isEmpty(fatoryInfoPageBenResponse.getCrossCommerce())) {
            if (fatoryInfoPageBenResponse.getCrossCommerce().equals("0")) {
                setVisibilityCheckedTextView(ctForeignECommerce, ctForeignECommerceNo, false, null);
            } else {
                setVisibilityCheckedTextView(ctForeignECommerce, ctForeignECommerceNo, true, null);
            }
        }
        if (!TextUtils.isEmpty(fatoryInfoPageBenResponse.getVatInvoice())) {
            if (fatoryInfoPageBenResponse.getVatInvoice().equals("0")) {
                setVisibilityCheckedTextView(ctVatInvoice, ctVatInvoiceNo, false, llVatInvoice);
            } else {
                setVisibilityCheckedTextView(ctVatInvoice, ctVatInvoiceNo, true, llVatInvoice);
                if (!TextUtils.isEmpty(fatoryInfoPageBenResponse.getVatInvoiceRate())) {
                    setEditText(etInputVatInvoice, fatoryInfoPageBenResponse.getVatInvoiceRate());
                }
            }
        }
        // Parses the same comma-joined index format that setParams sends; for example "0, 3" marks
        // the first and fourth methods, and the trim allows spaces. Each non-numeric entry is
        // skipped on its own. An index outside the list throws, is caught by the outer handler,
        // and ends the loop without the redraw. Entries are only ever set to 1 here, so earlier
        // selections are never cleared.
        if (!TextUtils.isEmpty(fatoryInfoPageBenResponse.getProcessingMode()) &&
                fatoryInfoPageBenResponse.getProcessingMode().length() > 0) {
            try {
                String[] souce = fatoryInfoPageBenResponse.getProcessingMode().split(",");
                if (souce.length > 0) {
                    for (int i = 0; i < souce.length; i++) {
                        try {
                            int source = Integer.valueOf(souce[i].trim());
                            list.get(source).falg = 1;
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                        }
                    }
                    mProcessingMethodAdapter.notifyDataSetChanged();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Leaves the field unchanged when the input is null or empty.
     */
    public void setEditText(EditText editText, String str) {
        if (!TextUtils.isEmpty(str)) {
            editText.setText(str);
        }
    }

    @Override
    public void submitSuccess() {
        // Shows a success toast and closes the screen.
        ToastUtils.showShortToast(mContext, "提交成功");
        finish();
    }
}
