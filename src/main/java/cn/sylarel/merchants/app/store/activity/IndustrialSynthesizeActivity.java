/*
 * Presents and submits a factory profile form: founding date, a yes/no sampling choice, an annual
 * trade band picked from a fixed list, company area, headcount, equipment, and two comma-joined
 * tag lists for brands and export regions. On doAction and again on every onRestart it asks the
 * presenter for stored info, and showFactoryInfo fills in only the non-empty values. The confirm
 * button runs setParams, which validates the form, copies the fields into one reused
 * FactoryInfoRequest and passes it to the presenter; submitSuccess then closes the screen. The
 * field mType is shared state: the label adapters' callbacks set it, and touch dispatch reads it
 * to decide which list receives the pending label.
 */
package cn.sylarel.merchants.app.store.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.text.Editable;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TableRow;
import android.widget.TextView;

import cn.sylarel.lib.base.BaseActivity;
import cn.sylarel.lib.base.adapter.BrandLabelsAdapter;
import cn.sylarel.lib.base.utils.CommonUtil;
import cn.sylarel.lib.base.utils.KeyboardUtils;
import cn.sylarel.lib.base.utils.ToastUtils;
import cn.sylarel.lib.base.views.PickDateDialog;
import cn.sylarel.lib.base.views.WarehouseListDialog;
import cn.sylarel.lib.base.widgets.LabelsLayout;
import cn.sylarel.merchants.app.store.R;
import cn.sylarel.merchants.app.store.model.request.FactoryInfoRequest;
import cn.sylarel.merchants.app.store.model.response.FatoryInfoPageBenResponse;
import cn.sylarel.merchants.app.store.presenter.IndustrialSynthesizeContract;
import cn.sylarel.merchants.app.store.presenter.IndustrialSynthesizePresenter;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.google.gson.JsonSyntaxException;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

@ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
public class IndustrialSynthesizeActivity extends BaseActivity<IndustrialSynthesizePresenter> implements IndustrialSynthesizeContract.View, View.OnClickListener {
    /**
     * Intent extra key for the factory id; getExtras reads it, and setParams copies the id into
     * the request when it is present.
     */
    static final String KEY_FACTORY_ID = "key_factory_id";
    private TextView tvAddBrand;
    private CheckedTextView cbSupportProofing, cbSupportProofingNo;
    private TextView tvConfirm;
    private EditText etCompanyArea;
    private LabelsLayout mLlStoreLabels;
    private LabelsLayout llStoreAreaLabels;
    private BrandLabelsAdapter mLabelsAdapter;
    private BrandLabelsAdapter mAreaLabelsAdapter;
    /**
     * Tells which label list last reported itself active through its BackAdapterType callback, 1
     * for brands and 2 for export regions; dispatchTouchEvent calls addLabel on the matching
     * adapter, and it starts at 1.
     */
    private int mType = 1;
    private TextView tvAddArea;
    private LinearLayout llSelectTime;
    private EditText tvStartTime;
    private EditText etTotalNumber;
    EditText evAnnualTransactionVolume;
    private TableRow trAnnualTransactionVolume;
    private EditText etProcessingEquipment;
    /**
     * Stays null when the launching intent has no id, as with start(Context); setParams then
     * leaves the request id unset.
     */
    private String factoryId;


    public static void start(Context context) {
        context.startActivity(new Intent(context, IndustrialSynthesizeActivity.class));
    }

    public static void start(Activity activity, String factoryId) {
        Intent intent = new Intent(activity, IndustrialSynthesizeActivity.class);
        intent.putExtra(KEY_FACTORY_ID, factoryId);
        activity.startActivity(intent);
    }
    @Override
    protected IndustrialSynthesizePresenter initPresenter() {
        return new IndustrialSynthesizePresenter();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_industrial_synthesize;
    }

    /**
     * Builds and shows a picker with the given title; the chosen date is formatted by
     * CommonUtil.getTimeYMD and written into tvStartTime.
     */
    private void initTimePickerView(String title) {
        TimePickerView timePickerView = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                tvStartTime.setText(CommonUtil.getTimeYMD(date));
            }
        }).setItemVisibleCount(4).setTitleText(title)
                .setLabel("年", "月", "日", "", "", "")
                .setType(new boolean[]{true, true, true, false, false, false}).build();
        timePickerView.show();
    }

    @Override
    protected void assignViews() {
        tvAddBrand = (TextView) findViewById(R.id.tv_add_brand);
        tvConfirm = (TextView) findViewById(R.id.tv_confirm);
        etCompanyArea = findViewById(R.id.et_company_area);
        mLlStoreLabels = (LabelsLayout) findViewById(R.id.ll_store_brand_labels);
        tvAddArea = (TextView) findViewById(R.id.tv_add_area);
        llStoreAreaLabels = (LabelsLayout) findViewById(R.id.ll_store_area_labels);
        llSelectTime = (LinearLayout) findViewById(R.id.ll_select_time);
        tvStartTime = (EditText) findViewById(R.id.tv_start_time);
        etTotalNumber = findViewById(R.id.et_total_number);
        trAnnualTransactionVolume = findViewById(R.id.tr_annual_transaction_volume);
        evAnnualTransactionVolume = findViewById(R.id.et_annual_transaction_volume);
        etProcessingEquipment = findViewById(R.id.et__processing_equipment);
        mLabelsAdapter = new BrandLabelsAdapter(this, "点击添加代工品牌");
        mLabelsAdapter.setMaxCount(50, 20);
        mLlStoreLabels.setAdapter(mLabelsAdapter);
        mLabelsAdapter.notifyDataSetChanged();
        mAreaLabelsAdapter = new BrandLabelsAdapter(this, "点击添加出口国家/地区");
        mAreaLabelsAdapter.setMaxCount(50, 20);
        llStoreAreaLabels.setAdapter(mAreaLabelsAdapter);
        mAreaLabelsAdapter.notifyDataSetChanged();
        // The trade volume field is made non-focusable so it cannot be typed into; its click
        // listener sets its value from the list dialog instead.
        evAnnualTransactionVolume.setFocusable(false);
        cbSupportProofing = (CheckedTextView) findViewById(R.id.cb_support_proofing);
        cbSupportProofingNo = (CheckedTextView) findViewById(R.id.cb_support_proofing_no);
        // The list and listId fields are declared further down, but field initializers run at
        // construction, so both already exist here; the seven band labels fill list in display
        // order.
        list.add("100万以下");
        list.add("100万-500万");
        list.add("500万-1000万");
        list.add("1000万-2000万");
        list.add("2000万-5000万");
        list.add("5000万-1亿");
        list.add("1亿以上");
        // The ids are just positions 0 to 6, one per label, so the dialog receives two lists of
        // equal length.
        for (int i = 0; i < list.size(); i++) {
            listId.add(i);
        }
    }

    /**
     * On a press that lands outside the focused EditText, hides the keyboard and commits the label
     * being typed into the list that mType names; the event is always passed on to super, so the
     * touch still reaches its target.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isShouldHideInput(v, ev)) {
                hideSoftInput(v.getWindowToken());
                if (mType == 1) {
                    mLabelsAdapter.addLabel();
                } else if (mType == 2) {
                    mAreaLabelsAdapter.addLabel();
                }
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * A null token means there is no window to take the keyboard from, so nothing is done.
     */
    private void hideSoftInput(IBinder token) {
        if (token != null) {
            InputMethodManager im = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            im.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * Returns true only when the focused view is an EditText and the touch falls outside its
     * bounds; any other focused view, or none, gives false.
     */
    private boolean isShouldHideInput(View v, MotionEvent event) {
        if (v != null && (v instanceof EditText)) {
            int[] leftTop = {0, 0};
            v.getLocationInWindow(leftTop);
            // Bounds are in window coordinates; for example, left 100 and width 200 give right
            // 300, so a touch at x 350 fails x < right and counts as outside.
            int left = leftTop[0], top = leftTop[1], bottom = top + v.getHeight(), right = left + v.getWidth();
            // 保留点击EditText的事件
            return !(event.getX() > left) || !(event.getX() < right) || !(event.getY() > top) || !(event.getY() < bottom);
        }
        return false;
    }

    /**
     * Reports whether the text breaks a digit limit. With limits 5 and 2: "123456" has no dot and
     * length 6 > 5, giving true; "12.345" has a dot at 2 and 6 - 1 - 2 = 3 decimals > 2, giving
     * true; "12.34" gives false. Empty text is always false.
     */
    private boolean isNeedInputFilter(Editable s, int intLengthLimit, int scaleLengthLimit) {
        String temp = s.toString();
        if (!TextUtils.isEmpty(temp)) {
            int posDot = temp.indexOf(".");
            int length = temp.length();
            if (posDot == -1 && length > intLengthLimit) {
                return true;
            }
            // The dot's index equals the number of integer digits, so "123456.1" with its dot at 6
            // exceeds an integer limit of 5.
            if (posDot > intLengthLimit) {
                return true;
            }
            if (posDot > -1 && length - 1 - posDot > scaleLengthLimit) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void registerListeners() {
        // Points the brand adapter at its last position, getCount() - 1, redraws it and raises the
        // keyboard; the export region button below does the same for its own adapter.
        tvAddBrand.setOnClickListener((view) -> {
            mLabelsAdapter.setIndex(mLabelsAdapter.getCount() - 1);
            mLabelsAdapter.notifyDataSetChanged();
            KeyboardUtils.showInputMethod(mActivity);
        });
        tvConfirm.setOnClickListener(this);
        findViewById(R.id.ll_store_picture).setOnClickListener(this);
        cbSupportProofing.setOnClickListener(this);
        cbSupportProofingNo.setOnClickListener(this);
        // Each adapter reports its own type through this callback, 1 for brands here and 2 for
        // regions below, and the value is stored in mType for dispatchTouchEvent.
        mLabelsAdapter.setBackAdapterType(new BrandLabelsAdapter.BackAdapterType() {
            @Override
            public void backType(int type) {
                mType = type;
            }
        }, 1);
        mAreaLabelsAdapter.setBackAdapterType(new BrandLabelsAdapter.BackAdapterType() {
            @Override
            public void backType(int type) {
                mType = type;
            }
        }, 2);
        tvAddArea.setOnClickListener(view -> {
            mAreaLabelsAdapter.setIndex(mAreaLabelsAdapter.getCount() - 1);
            mAreaLabelsAdapter.notifyDataSetChanged();
            KeyboardUtils.showInputMethod(mActivity);
        });
        // The row and the field both open the date dialog, preselecting the current text and
        // passing isStart true, so only dates from the last hundred years up to today can be
        // picked.
        llSelectTime.setOnClickListener(view -> showPickDateDialog(tvStartTime.getText().toString(), true, tvStartTime));
        tvStartTime.setOnClickListener(view -> showPickDateDialog(tvStartTime.getText().toString(), true, tvStartTime));
        // The row and the field both open the same band dialog on the seven labels; only the
        // chosen name is written into the field.
        trAnnualTransactionVolume.setOnClickListener(view -> {
            WarehouseListDialog.getInstance(list, listId, 0, "")
                    .setOnConfirmListener(new WarehouseListDialog.OnConfirmListener() {
                        @Override
                        public void onConfirm(String warehouseName, String warehouseId) {
                            evAnnualTransactionVolume.setText(warehouseName);
                        }
                    })
                    .show(getSupportFragmentManager());
        });
        evAnnualTransactionVolume.setOnClickListener(view -> {
            WarehouseListDialog.getInstance(list, listId, 0, "")
                    .setOnConfirmListener(new WarehouseListDialog.OnConfirmListener() {
                        @Override
                        public void onConfirm(String warehouseName, String warehouseId) {
                            evAnnualTransactionVolume.setText(warehouseName);
                        }
                    })
                    .show(getSupportFragmentManager());
        });
    }

    @Override
    protected boolean isRegisterEventBus() {
        return false;
    }

    @Override
    protected void getExtras(Bundle extras) {
        // Any exception while reading the extras is printed, and factoryId keeps whatever value it
        // had, null at first.
        try {
            factoryId = extras.getString(KEY_FACTORY_ID);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void doAction() {
        // Loads saved info on first display; onRestart repeats the call, so the form reloads after
        // returning from another screen such as the pictures page.
        mPresenter.getFactoryInfo();
    }

    /**
     * One request object is reused for every submit. Each call overwrites most fields, but proxy
     * brand, export area and id are set only when they have a value, so those three keep whatever
     * an earlier call set.
     */
    private FactoryInfoRequest mFactoryInfoRequest = new FactoryInfoRequest();

    /**
     * Checks run in a fixed order: a founding date is required first, then one of the two sampling
     * choices. Either failure shows a toast and returns before the presenter is called; the type
     * is always "2".
     */
    public void setParams() {
        mFactoryInfoRequest.setType("2");
        String checkTime = tvStartTime.getText().toString().trim();
        if (TextUtils.isEmpty(checkTime)) {
            ToastUtils.showShortToast(mContext, "成立时间不能为空！");
            return;
        }
        if (!cbSupportProofing.isChecked() && !cbSupportProofingNo.isChecked()) {
            ToastUtils.showShortToast(mContext, "请选择打样！");
            return;
        } else {
            mFactoryInfoRequest.setEstablishTime(checkTime);
        }
        String annualTransaction = evAnnualTransactionVolume.getText().toString().trim();
        if (!TextUtils.isEmpty(annualTransaction)) {
            mFactoryInfoRequest.setTradeAmount(annualTransaction);
        } else {
            mFactoryInfoRequest.setTradeAmount("");
        }
        // Validation has already made sure one box is checked, so 0 here means the "no" box was
        // chosen.
        if (cbSupportProofing.isChecked()) {
            mFactoryInfoRequest.setSupportClosing(1);
        } else {
            mFactoryInfoRequest.setSupportClosing(0);
        }
        String companyArea = etCompanyArea.getText().toString().trim();
        if (!TextUtils.isEmpty(companyArea)) {
            mFactoryInfoRequest.setCompanyArea(companyArea);
        } else {
            mFactoryInfoRequest.setCompanyArea("");
        }
        String totalNumber = etTotalNumber.getText().toString().trim();
        if (!TextUtils.isEmpty(totalNumber)) {
            mFactoryInfoRequest.setEmployeeNum(totalNumber);
        } else {
            mFactoryInfoRequest.setEmployeeNum("");
        }
        String processing = etProcessingEquipment.getText().toString().trim();
        if (!TextUtils.isEmpty(processing)) {
            mFactoryInfoRequest.setProcessingEquipment(processing);
        } else {
            mFactoryInfoRequest.setProcessingEquipment("");
        }
        // Joins labels with a leading comma on each and then strips the first character: ["A","B"]
        // builds ",A,B" and ends as "A,B". A single empty label builds just ",", of length 1, so
        // no value is set.
        if (mLabelsAdapter != null && mLabelsAdapter.getData() != null && mLabelsAdapter.getData().size() > 0) {
            String area = "";
            for (int i = 0; i < mLabelsAdapter.getData().size(); i++) {
                area += "," +mLabelsAdapter.getData().get(i);
            }
            if (area.length() > 1) {
                area = area.substring(1, area.length());
                mFactoryInfoRequest.setProxyBrand(area);
            }

        }
        if (mAreaLabelsAdapter != null && mAreaLabelsAdapter.getData() != null && mAreaLabelsAdapter.getData().size() > 0) {
            String area = "";
            for (int i = 0; i < mAreaLabelsAdapter.getData().size(); i++) {
                area += "," + mAreaLabelsAdapter.getData().get(i);
            }
            if (area.length() > 1) {
                area = area.substring(1, area.length());
                mFactoryInfoRequest.setExportArea(area);
            }
        }
        if (!TextUtils.isEmpty(factoryId)) {
            mFactoryInfoRequest.setId(factoryId);
        }
        // The presenter receives the request; on success it calls back submitSuccess.
        mPresenter.subBeasInfo(mFactoryInfoRequest);
    }

    @Override
    public void onClick(View v) {
        // The two check views act as a radio pair, since clicking one checks it and unchecks the
        // other; the pictures row opens StorePicturesActivity.
        int cd = v.getId();
        if (cd == R.id.tv_confirm) {
            setParams();
        } else if (cd == R.id.ll_store_picture) {
            StorePicturesActivity.start(mContext);
        } else if (cd == R.id.cb_support_proofing) {
            cbSupportProofing.setChecked(true);
            cbSupportProofingNo.setChecked(false);
        } else if (cd == R.id.cb_support_proofing_no) {
            cbSupportProofing.setChecked(false);
            cbSupportProofingNo.setChecked(true);
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        mPresenter.getFactoryInfo();
    }

    @Override
    public void showFactoryInfo(FatoryInfoPageBenResponse fatoryInfoResponse) {
        if (fatoryInfoResponse == null) return;
        setEditText(etProcessingEquipment, fatoryInfoResponse.getProcessingEquipment());
        setEditText(evAnnualTransactionVolume, fatoryInfoResponse.getTradeAmount());
        setEditText(etCompanyArea, fatoryInfoResponse.getCompanyArea());
        setEditText(etTotalNumber, fatoryInfoResponse.getEmployeeNum());
        setEditText(tvStartTime, fatoryInfoResponse.getEstablishTime());
        if (!TextUtils.isEmpty(fatoryInfoResponse.getSupportClosing())) {
            if (fatoryInfoResponse.getSupportClosing().equals("0")) {
                cbSupportProofing.setChecked(false);
                cbSupportProofingNo.setChecked(true);
            } else {
                cbSupportProofing.setChecked(true);
                cbSupportProofingNo.setChecked(false);
            }
        }
        if (!TextUtils.isEmpty(fatoryInfoResponse.getExportArea())) {
            List<String> list = new ArrayList<>();
            try {
                // String.split drops trailing empty parts: "US,JP," yields ["US","JP"] and ","
                // yields an empty array, which leaves the list empty so the adapter is not
                // replaced.
                String[] strings = fatoryInfoResponse.getExportArea().split(",");
                for (int i = 0; i < strings.length; i++) {
                    list.add(strings[i]);
                }
            } catch (JsonSyntaxException e) {
                // 解析出现异常
            }
            if (list.size() > 0) {
                // replaceAll swaps the adapter's whole label set for the parsed values.
                mAreaLabelsAdapter.replaceAll(list);
            }
        }
        if (!TextUtils.isEmpty(fatoryInfoResponse.getProxyBrand())) {
            List<String> list = new ArrayList<>();
            try {
                String[] strings = fatoryInfoResponse.getProxyBrand().split(",");
                for (int i = 0; i < strings.length; i++) {
                    list.add(strings[i]);
                }
            } catch (JsonSyntaxException e) {
                // 解析出现异常
            }
            if (list.size() > 0) {
                mLabelsAdapter.replaceAll(list);
            }
        }
    }

    /**
     * Writes only non-empty values, so a null or "" from the response leaves the field as it is.
     */
    public void setEditText(EditText editText, String factoryNum) {
        if (!TextUtils.isEmpty(factoryNum)) {
            editText.setText(factoryNum);
        }
    }

    @Override
    public void submitSuccess() {
        ToastUtils.showShortToast(mContext, "提交成功");
        finish();
    }

    /**
     * Band labels and their position ids, filled once in assignViews and handed to the band
     * dialog.
     */
    private ArrayList<String> list = new ArrayList<>();
    private ArrayList<Integer> listId = new ArrayList<>();

    /**
     * Opens the date dialog with the given date preselected when it parses, then limits the range.
     * With isStart, the range runs from January 1 a hundred years back to today; otherwise it runs
     * from the date in tvStartTime, or today when that is empty, to December 31 ten years ahead.
     */
    private void showPickDateDialog(String startDate, final boolean isStart, final TextView textView) {
        PickDateDialog pickDateDialog;
        if (TextUtils.isEmpty(startDate)) {
            pickDateDialog = PickDateDialog.getInstance();
        } else {
            try {
                // Only a dash- or dot-separated year, month, day value preselects the dialog. Any
                // value that fails to parse opens the default dialog.
                String[] time = startDate.split("[-.]");
                pickDateDialog = PickDateDialog.getInstance(Integer.parseInt(time[0]), Integer.parseInt(time[1]), Integer.parseInt(time[2]));
            } catch (Exception e) {
                pickDateDialog = PickDateDialog.getInstance();
            }
        }
        Calendar c = Calendar.getInstance();
        int year = c.get(Calendar.YEAR);
        // Calendar.MONTH counts from 0, so 1 is added to get the 1-based month the range uses.
        int month = c.get(Calendar.MONTH) + 1;
        int day = c.get(Calendar.DATE);
        if (isStart) {
            pickDateDialog.setYearMonthDayRange(year - 100, 1, 1, year, month, day);
        } else {
            String startTime = tvStartTime.getText().toString();
            if (!TextUtils.isEmpty(startTime)) {
                String[] time = startTime.split("-");
                pickDateDialog.setYearMonthDayRange(Integer.parseInt(time[0]), Integer.parseInt(time[1]), Integer.parseInt(time[2]), year + 10, 12, 31);
            } else {
                pickDateDialog.setYearMonthDayRange(year, month, day, year + 10, 12, 31);
            }
        }
        pickDateDialog.setOnConfirmListener(new PickDateDialog.OnConfirmListener() {
            @Override
            public void onConfirm(int year, int month, int day) {
                // Month and day are padded to two digits, so month 3 and day 7 end as "-03-07";
                // the dash form splits back into three parts when the dialog next opens.
                String resultDate = year + "-" + String.format("%02d", month) + "-" + String.format("%02d", day);
                textView.setText(resultDate);
            }
        }).show(getSupportFragmentManager());
    }
}
