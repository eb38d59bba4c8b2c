/*
 * Form screen with text inputs and three date fields that share one DatePickerDialog. Clicking a
 * date field stores it in showTime and shows the dialog, and the listener copies the picked date
 * into mYear, mMonth and mDay, then calls display, which writes it into that field and rebuilds
 * the dialog from ca. Since ca is read once when the activity object is built, the rebuilt dialog
 * always reopens at that moment's date, not at the last pick. doAction must run before any date
 * field is clicked, because onClick shows the dialog it creates.
 */
package cn.sylarel.merchants.app.safe.activity;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;

import cn.sylarel.lib.base.BaseActivity;
import cn.sylarel.merchants.app.safe.R;
import cn.sylarel.merchants.app.safe.presenter.FillContract;
import cn.sylarel.merchants.app.safe.presenter.FillPresenter;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.Calendar;

@ModuleAnnotation("0c7338f6dfc51e5efc7acd686b94611f-classes")
public class FillActivity extends BaseActivity<FillPresenter>
        implements FillContract.View, View.OnClickListener {

    private EditText mEtFillName;
    private EditText mEtFillAddress;
    private EditText mEtFillPhone;
    private TextView mTvFillOrdertime;
    private EditText mEtFillOrderaddress;
    private TextView mTvFillChargetime;
    private TextView mTvFillPaytime;
    private EditText mEtFillDescribe;
    private Button mBtnCommit;
    /**
     * Captured once at construction and never updated, so it fixes the date every new dialog
     * starts at.
     */
    final Calendar ca = Calendar.getInstance();
    /**
     * Scratch date shared by the listener and display; mMonth uses Calendar's zero-based month.
     */
    int mYear;
    int mMonth;
    int mDay;
    /**
     * The field the next picked date is written to; set by onClick just before the dialog is
     * shown.
     */
    TextView showTime;
    /**
     * One dialog serves all three date fields; it is replaced after every pick.
     */
    DatePickerDialog datePickerDialog;

    public static void start(Context context) {
        Intent intent = new Intent(context, FillActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void getExtras(Bundle extra) {

    }

    @Override
    protected FillPresenter initPresenter() {
        return new FillPresenter();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_safe_fill;
    }

    @Override
    protected boolean isRegisterEventBus() {
        return false;
    }

    @Override
    protected void assignViews() {
        mEtFillName = (EditText) findViewById(R.id.et_fill_name);
        mEtFillAddress = (EditText) findViewById(R.id.et_fill_address);
        mEtFillPhone = (EditText) findViewById(R.id.et_fill_phone);
        mTvFillOrdertime = (TextView) findViewById(R.id.tv_fill_ordertime);
        mEtFillOrderaddress = (EditText) findViewById(R.id.et_fill_orderaddress);
        mTvFillChargetime = (TextView) findViewById(R.id.tv_fill_chargetime);
        mTvFillPaytime = (TextView) findViewById(R.id.tv_fill_paytime);
        mEtFillDescribe = (EditText) findViewById(R.id.et_fill_describe);
        mBtnCommit = (Button) findViewById(R.id.btn_commit);
    }

    @Override
    protected void registerListeners() {
        // All four views route to the same onClick, which tells them apart by view id.
        mBtnCommit.setOnClickListener(this);
        mTvFillChargetime.setOnClickListener(this);
        mTvFillOrdertime.setOnClickListener(this);
        mTvFillPaytime.setOnClickListener(this);
    }

    @Override
    protected void doAction() {
        /*获取Calendar对象，用于获取当前时间*/

        mYear = ca.get(Calendar.YEAR);
        // The initial picker date is the date ca was created at.
        mMonth = ca.get(Calendar.MONTH);
        mDay = ca.get(Calendar.DAY_OF_MONTH);
        // onClick shows this instance, so it must exist before the first click.
        datePickerDialog = new DatePickerDialog(this, mdateListener, mYear, mMonth, mDay);
    }

    /**
     * Only stores the picked values; display then formats them and resets the dialog.
     */
    private DatePickerDialog.OnDateSetListener mdateListener = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker datePicker, int year, int month, int dayOfMonth) {
            mYear = year;
            mMonth = month;
            mDay = dayOfMonth;
            display();
        }
    };

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The commit button is checked first and leaves onClick, so only the three date fields
        // reach the picker.
        if (id == R.id.btn_commit) {
            return;
        }
        // Each branch sets showTime before showing the dialog, so display knows which field
        // receives the date.
        if (id == R.id.tv_fill_ordertime) {
            showTime = mTvFillOrdertime;
            datePickerDialog.show();
        } else if (id == R.id.tv_fill_chargetime) {
            showTime = mTvFillChargetime;
            datePickerDialog.show();
        } else if (id == R.id.tv_fill_paytime) {
            showTime = mTvFillPaytime;
            datePickerDialog.show();
        }
    }

    /**
     * Writes the picked date into showTime, then rebuilds the dialog so the next field opens at
     * ca's date.
     */
    public void display() {
        StringBuffer sb = new StringBuffer();
        // Month is shifted to one-based with no zero padding, so month index 0 and day 7 end the
        // text as "-1-7".
        sb.append(mYear).append("-").append(mMonth + 1).append("-").append(mDay);
        showTime.setText(sb);
        /*获取Calendar对象，用于获取当前时间*/
        mYear = ca.get(Calendar.YEAR);
        // These lines overwrite the picked values, so mYear, mMonth and mDay no longer hold the
        // last pick after display returns.
        mMonth = ca.get(Calendar.MONTH);
        mDay = ca.get(Calendar.DAY_OF_MONTH);
        // A fresh dialog is built because the old one would reopen at the last picked date.
        datePickerDialog = new DatePickerDialog(this, mdateListener, mYear, mMonth, mDay);
    }
}
