/*
 * doAction asks the presenter for the factory info, and showFactoryInfo fills the six fields and
 * remembers the factory id. The confirm button puts the trimmed fields and that id into a
 * FactoryInfoRequest and hands it to the presenter. submitSuccess then shows a toast and closes
 * the screen. showTranslate overwrites the English name, and the contract's image and video
 * callbacks do nothing here.
 */
package cn.sylarel.merchants.app.store.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.sylarel.lib.base.BaseActivity;
import cn.sylarel.lib.base.model.Picture;
import cn.sylarel.lib.base.utils.ToastUtils;
import cn.sylarel.merchants.app.store.R;
import cn.sylarel.merchants.app.store.model.request.FactoryInfoRequest;
import cn.sylarel.merchants.app.store.model.response.FatoryInfoPageBenResponse;
import cn.sylarel.merchants.app.store.presenter.IndustrialBeltBaseInfoContract;
import cn.sylarel.merchants.app.store.presenter.IndustrialBeltBaseInfoPresenter;

import java.util.List;

/**
 * The factory's base information of the industrial-belt membership (name, English name,
 * introduction, address, staff, founding year): loaded with type 1 and submitted back with
 * type 1.
 */
public class IndustrialBeltBaseInfoActivity extends BaseActivity<IndustrialBeltBaseInfoPresenter>
        implements IndustrialBeltBaseInfoContract.View {
    private EditText mEtName;
    private EditText mEtNameEn;
    private EditText mEtIntroduction;
    private EditText mEtAddress;
    private EditText mEtEmployeeNum;
    private EditText mEtEstablishTime;
    private TextView mTvConfirm;
    /**
     * Set only by showFactoryInfo, so a confirm tap before the info arrives sends a null id.
     */
    private String mFactoryId;

    /**
     * Starts the screen with no extras, because all data comes from the presenter.
     */
    public static void start(Context context) {
        context.startActivity(new Intent(context, IndustrialBeltBaseInfoActivity.class));
    }

    @Override
    protected IndustrialBeltBaseInfoPresenter initPresenter() {
        return new IndustrialBeltBaseInfoPresenter();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_industrial_belt_base_info;
    }

    @Override
    protected void assignViews() {
        mEtName = findViewById(R.id.et_factory_name);
        mEtNameEn = findViewById(R.id.et_factory_name_en);
        mEtIntroduction = findViewById(R.id.et_factory_introduction);
        mEtAddress = findViewById(R.id.et_factory_address);
        mEtEmployeeNum = findViewById(R.id.et_factory_employee_num);
        mEtEstablishTime = findViewById(R.id.et_factory_establish_time);
        mTvConfirm = findViewById(R.id.tv_confirm);
    }

    @Override
    protected void registerListeners() {
        mTvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The name is the only required field. Whitespace-only input trims to empty and is
                // rejected with a toast, while every other field may be sent empty.
                String name = mEtName.getText().toString().trim();
                if (TextUtils.isEmpty(name)) {
                    ToastUtils.showShortToast(mContext, "请输入工厂名称！");
                    return;
                }
                FactoryInfoRequest request = new FactoryInfoRequest();
                // The type is fixed to "1" for every submit from this screen.
                request.setType("1");
                request.setFactoryId(mFactoryId);
                request.setFactoryName(name);
                request.setFactoryNameEn(mEtNameEn.getText().toString().trim());
                request.setFactoryIntroduction(mEtIntroduction.getText().toString().trim());
                request.setAddress(mEtAddress.getText().toString().trim());
                request.setEmployeeNum(mEtEmployeeNum.getText().toString().trim());
                request.setEstablishTime(mEtEstablishTime.getText().toString().trim());
                // The screen stays open until the presenter calls submitSuccess, and the button
                // stays enabled meanwhile.
                mPresenter.subBeasInfo(request);
            }
        });
    }

    @Override
    protected boolean isRegisterEventBus() {
        return false;
    }

    @Override
    protected void doAction() {
        mPresenter.getFactoryInfo();
    }

    @Override
    public void showFactoryInfo(FatoryInfoPageBenResponse response) {
        // A null response leaves the fields and mFactoryId as they were.
        if (response == null) {
            return;
        }
        mFactoryId = response.getFactoryId();
        mEtName.setText(response.getFactoryName());
        mEtNameEn.setText(response.getFactoryNameEn());
        mEtIntroduction.setText(response.getFactoryIntroduction());
        mEtAddress.setText(response.getAddress());
        mEtEmployeeNum.setText(response.getEmployeeNum());
        mEtEstablishTime.setText(response.getEstablishTime());
    }

    @Override
    public void submitSuccess() {
        ToastUtils.showShortToast(mContext, "保存成功");
        // Finishing right after the toast returns the user to the previous screen.
        finish();
    }

    @Override
    public void showTranslate(String result) {
        // Replaces whatever the user typed in the English name field.
        mEtNameEn.setText(result);
    }

    @Override
    public void uploadImageSuccess(List<Picture> imageInfos) {
    }

    @Override
    public void uploadVideoSuccess(Picture video, String url, int clickLPosition) {
    }
}
