/*
 * Lets the merchant edit their main-sell product labels, an inquiry-matching category selection
 * and two notification toggles. doAction fires four independent presenter requests: sound setting,
 * push setting, store message and subject config. Their callbacks fill the label adapter, keep the
 * original main-sell data and category names, and set the checkboxes. Categories are picked in
 * OpportunityDataLabelActivity under request code 101, whose result replaces mLabelCode and
 * mNewLabelName. Saving, from the save button or from the back prompt, sends mLabelCode and the
 * joined labels to the presenter, and saveSuccess closes the screen. Checkbox clicks send their
 * updates at once, apart from saving.
 */
package cn.sylarel.merchants.app.opportunity.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.sylarel.lib.base.BaseActivity;
import cn.sylarel.lib.base.manager.AccountManager;
import cn.sylarel.lib.base.manager.AnalyticsManager;
import cn.sylarel.lib.base.manager.ShopManager;
import cn.sylarel.lib.base.model.response.PushSetting;
import cn.sylarel.lib.base.model.response.SoundSetting;
import cn.sylarel.lib.base.utils.Routers;
import cn.sylarel.lib.base.widgets.AddLabelsLayout;
import cn.sylarel.lib.base.widgets.MaterialToolBar;
import cn.sylarel.merchants.app.opportunity.R;
import cn.sylarel.merchants.app.opportunity.model.request.GetStoreMessageRequest;
import cn.sylarel.merchants.app.opportunity.model.request.SaveSettingRequest;
import cn.sylarel.merchants.app.opportunity.model.response.GetStoreMessageResponse;
import cn.sylarel.merchants.app.opportunity.model.response.SubjectConfigInfoListResponse;
import cn.sylarel.merchants.app.opportunity.model.response.SubjectConfigInfoResponse;
import cn.sylarel.merchants.app.opportunity.presenter.OpportunitySettingContract;
import cn.sylarel.merchants.app.opportunity.presenter.OpportunitySettingPresenter;
import cn.sylarel.merchants.app.opportunity.utils.Utils;

import com.jakewharton.rxbinding.view.RxView;
import com.sylarel.common.adapter.CommonLabelListAdapter;
import com.sylarel.common.dialog.AddMultipleLabelDialog;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

@ModuleAnnotation("c62e6d6da60709964b6acd99d23b5961-classes")
public class OpportunitySettingActivity extends BaseActivity<OpportunitySettingPresenter> implements OpportunitySettingContract.View, View.OnClickListener {
    private MaterialToolBar mToolBar;
    private TextView tvAddLabel;
    private AddLabelsLayout mLlStoreLabels;
    private CommonLabelListAdapter mLabelListAdapter;
    private AddMultipleLabelDialog mAddMultipleLabelDialog;
    private ImageButton mIbSave;
    private LinearLayout mLlStoreCategory;
    private TextView mTvStoreCategory,mTvOpportunitySettingurl;
    // 获取店铺信息请求
    private GetStoreMessageRequest mGetStoreMessageRequest = new GetStoreMessageRequest();
    /**
     * Category ids joined by Utils.listToString and sent as sysCates on save. It is empty until
     * showSubjectConfigInfo runs, and it is replaced by the picker's "labelvalue" extra.
     */
    private String mLabelCode = "";
    /**
     * Starts as an empty response, so the back handler has something to compare against before the
     * store message arrives.
     */
    private GetStoreMessageResponse oldStoreMessage = new GetStoreMessageResponse();//获取到的原来店铺数据
    // 保存信息请求
    private SaveSettingRequest mSettingRequest = new SaveSettingRequest();
    /**
     * mOldLabelName comes from the loaded category names, and mNewLabelName copies it until the
     * picker returns. The back handler compares the two to detect a category change.
     */
    private String mOldLabelName, mNewLabelName;//原来新来的店铺类目

    /**
     * True when the loaded config has at least one category, or after any picker result. While it
     * is false, the save button asks before saving.
     */
    private boolean isSettingThreeOpportunity = false;

    /**
     * Null until showSubjectConfigInfo runs. Both category-picker launches return early while it
     * is null, because they need its max count.
     */
    private SubjectConfigInfoListResponse<SubjectConfigInfoResponse> subjectConfigInfoListResponse;

    private CheckBox mCbMessageSettingOpportunity, mCbMessageSettingPurchaser;

    /**
     * Launches with no extras, which matches getExtras reading nothing.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, OpportunitySettingActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected OpportunitySettingPresenter initPresenter() {
        return new OpportunitySettingPresenter();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_opportunity_setting;
    }

    @Override
    protected boolean isRegisterEventBus() {
        return false;
    }

    @Override
    protected void assignViews() {
        mToolBar = findViewById(R.id.toolbar);
        tvAddLabel = findViewById(R.id.tv_add_label);
        mLlStoreLabels = findViewById(R.id.ll_opportunity_product_labels);
        mLabelListAdapter = new CommonLabelListAdapter(this);
        // Passes a limit of 30 to the adapter; how the limit is enforced is up to
        // CommonLabelListAdapter.
        mLabelListAdapter.setMaxCount(30);
        mLlStoreLabels.setAdapter(mLabelListAdapter);
        mLabelListAdapter.notifyDataSetChanged();

        mIbSave = findViewById(R.id.ib_save);
        mLlStoreCategory = findViewById(R.id.ll_store_category);
        mTvStoreCategory = findViewById(R.id.tv_store_category);

        mTvOpportunitySettingurl = findViewById(R.id.tv_opportunity_settingurl);

        mCbMessageSettingOpportunity = findViewById(R.id.cb_message_setting_opportunity);
        mCbMessageSettingPurchaser = findViewById(R.id.cb_message_setting_purchaser);
    }

    @Override
    protected void registerListeners() {
        // Back navigation closes at once when there is nothing to compare; otherwise it asks
        // whether to save the changed content.
        mToolBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 如果没有登录，或者数据返回为null，直接退出本页
                if (!AccountManager.getInstance().isLogin() || oldStoreMessage == null) {
                    finish();
                    return;
                }

                String productlist = Utils.listToString(mLabelListAdapter.getData());
                mSettingRequest.setMainSell(productlist);

                // Closes without a prompt only when both the original main-sell string and the
                // original category names are non-empty and unchanged. Example: a store with an
                // empty mainSell that adds no labels still gets the prompt, because
                // TextUtils.isEmpty("") is true.
                if (!TextUtils.isEmpty(oldStoreMessage.getMainSell()) && TextUtils.equals(oldStoreMessage.getMainSell(), productlist)
                        && !TextUtils.isEmpty(mOldLabelName) && TextUtils.equals(mOldLabelName, mNewLabelName)) {
                    finish();
                } else {//内容有改变
                    // "不保存" discards the changes and finishes. "保存" only sends the request, and
                    // the screen closes later in saveSuccess; if the request fails, getFailed
                    // leaves the screen open.
                    new AlertDialog.Builder(OpportunitySettingActivity.this)
                            .setMessage("是否保存更改后内容")
                            .setNegativeButton("不保存", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    finish();
                                }
                            })
                            .setPositiveButton("保存", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Uses the last picker result if there is one, otherwise the
                                    // codes loaded from the subject config.
                                    mSettingRequest.setSysCates(mLabelCode);
                                    mSettingRequest.setMainSell(productlist);
                                    mPresenter.saveSetting(mSettingRequest);
                                }
                            }).show();
                }
            }
        });

        // throttleFirst drops taps within one second of the first, so the dialog is not stacked.
        // The dialog is created once and reused.
        RxView.clicks(tvAddLabel)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(aVoid -> {
                    if (mAddMultipleLabelDialog == null) {
                        mAddMultipleLabelDialog = new AddMultipleLabelDialog(mContext);
                    }

                    mAddMultipleLabelDialog.setTitle("添加主营产品");
                    mAddMultipleLabelDialog.setHintText("请输入主营产品名称～");
                    mAddMultipleLabelDialog.setTips("多个主营产品可同时输入，请用符号，或、分隔");
                    mAddMultipleLabelDialog.show();
                    // The confirm listener is set again on every show, replacing the previous one.
                    mAddMultipleLabelDialog.setOnConfirmListener(labelValue -> {
                        // Turns full-width commas and 、 into ASCII commas before splitting.
                        // Example: " a，b、c " becomes "a,b,c" and gives three labels. "a,,b" gives
                        // an empty middle element, while split drops trailing empty elements.
                        labelValue = labelValue.trim().replaceAll("，", ",").replaceAll("、", ",");
                        String[] labels = labelValue.split(",");
                        List<String> addLabels = new ArrayList<>(Arrays.asList(labels));
                        mLabelListAdapter.addAllLabel(addLabels);
                    });
                });

        // These clicks go to onClick(View). The link listener set here is replaced in
        // getMessageSuccess.
        mLlStoreCategory.setOnClickListener(this);
        mTvOpportunitySettingurl.setOnClickListener(this);
        mIbSave.setOnClickListener(this);

        mCbMessageSettingOpportunity.setOnClickListener(this);
        mCbMessageSettingPurchaser.setOnClickListener(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void getExtras(Bundle extras) {

    }

    @Override
    protected void doAction() {
        // The progress dialog is closed by getMessageSuccess or getFailed, whichever comes first,
        // so it may close before the sound, push or config replies arrive.
        mGetStoreMessageRequest.setId(ShopManager.getInstance().getShopId());
        showProgressDialog();

        mPresenter.requestSoundSetting();
        mPresenter.requestPushSetting();
        mPresenter.getStoreMessage(mGetStoreMessageRequest);
        mPresenter.getSubjectConfigInfo();
    }

    @Override
    public void getMessageSuccess(GetStoreMessageResponse result) {
        dismissProgressDialog();
        // 主营产品获取到的是String类型，需要用逗号分离，转化成list
        List<String> mainProducts =new ArrayList<>(Utils.stringToList(result.getMainSell()));
        if(mainProducts.size() > 0) {
            for(int i = 0; i < mainProducts.size(); i ++) {
                if (TextUtils.isEmpty(mainProducts.get(i))) {
                    mainProducts.remove(i);
                    i--;
                }
            }
        }
        // The adapter shows the cleaned list, but oldStoreMessage keeps the raw mainSell string,
        // and that raw string is what the back handler compares against.
        mLabelListAdapter.replaceAll(mainProducts);

        // 设置原始数据
        oldStoreMessage = result;
        // Before this response, a tap on the link reaches onClick(View), which has no branch for
        // that id and does nothing. After it, the tap opens result.getLink() through Routers.
        mTvOpportunitySettingurl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Routers.open(result.getLink(), OpportunitySettingActivity.this);
            }
        });
    }

    @Override
    public void getFailed(String message) {
        // Only closes the progress dialog; there is no retry, and this covers failed saves as
        // well.
        dismissProgressDialog();
    }

    @Override
    public void saveSuccess() {
        dismissProgressDialog();
        finish();
    }

    @Override
    public void showSoundSetting(SoundSetting soundSetting) {
        // An enableSubject value of 1 means checked; any other value means unchecked.
        mCbMessageSettingOpportunity.setChecked(soundSetting.getEnableSubject() == 1);
    }

    @Override
    public void showPushSetting(PushSetting pushSetting) {
        mCbMessageSettingPurchaser.setChecked(pushSetting.isRom());
    }

    @Override
    public void showSubjectConfigInfo(SubjectConfigInfoListResponse<SubjectConfigInfoResponse> subjectConfigInfoListResponse) {
        this.subjectConfigInfoListResponse = subjectConfigInfoListResponse;

        // True when the config has at least one category.
        if (subjectConfigInfoListResponse.getSysCatesSubject().size() > 0) {
            isSettingThreeOpportunity = true;
        } else {
            isSettingThreeOpportunity = false;
        }


        List<String> codes = new ArrayList<>();
        List<String> names = new ArrayList<>();
        // Ids are turned into strings by concatenation. Codes and names keep the same order, so
        // each code matches the name at the same position.
        for (int i = 0; i < subjectConfigInfoListResponse.getSysCatesSubject().size(); i++) {
            codes.add(subjectConfigInfoListResponse.getSysCatesSubject().get(i).getId() + "");
            names.add(subjectConfigInfoListResponse.getSysCatesSubject().get(i).getName());
        }
        //转换成特定的形式并赋值
        mLabelCode = Utils.listToString(codes);
        mOldLabelName = Utils.listToString(names);

        if (subjectConfigInfoListResponse.getSysCatesSubject() != null && subjectConfigInfoListResponse.getSysCatesSubject().size() > 0) {
            mTvStoreCategory.setText("已设置");
            mTvStoreCategory.setTextColor(getResources().getColor(R.color.color_333333));
        } else {
            mTvStoreCategory.setText("未设置");
            mTvStoreCategory.setTextColor(getResources().getColor(R.color.color_C2C2C2));
        }
        // Aligns mNewLabelName with the loaded names, so unchanged categories do not trigger the
        // back prompt.
        mNewLabelName = mOldLabelName;
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.ll_store_category) {
            if (subjectConfigInfoListResponse == null) {
                return;
            }
            // Request code 101 is the one onActivityResult checks.
            OpportunityDataLabelActivity.start(this, mLabelCode,subjectConfigInfoListResponse.getSysCatesSubjectMaxCount() ,101);
        } else if (id == R.id.ib_save) {
            String productlist = Utils.listToString(mLabelListAdapter.getData());
            // Without categories, the user is warned first. "继续保存" saves anyway, and "去设置" opens
            // the picker instead of saving.
            if(!isSettingThreeOpportunity) {
                new AlertDialog.Builder(OpportunitySettingActivity.this)
                        .setMessage("建议设置询盘匹配类目，生意推送更精准！")
                        .setNegativeButton("继续保存", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                mSettingRequest.setSysCates(mLabelCode);
                                mSettingRequest.setMainSell(productlist);
                                mPresenter.saveSetting(mSettingRequest);
                            }
                        })
                        .setPositiveButton("去设置", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                if (subjectConfigInfoListResponse == null) {
                                    return;
                                }
                                OpportunityDataLabelActivity.start(mActivity, mLabelCode,subjectConfigInfoListResponse.getSysCatesSubjectMaxCount() , 101);
                            }
                        }).show();
                return;
            }
            // With categories set, the save goes out without a prompt.
            mSettingRequest.setSysCates(mLabelCode);
            mSettingRequest.setMainSell(productlist);
            mPresenter.saveSetting(mSettingRequest);
        } else if (id == R.id.cb_message_setting_opportunity) {
            // The click has already toggled the checkbox, so isChecked gives the new state. Only
            // the subject flag changes; the fan and visitor flags are copied from AccountManager's
            // cached sound setting.
            AnalyticsManager.onEvent(mContext, "b_voice");
            SoundSetting soundSetting = new SoundSetting();
            soundSetting.setEnableSubject(mCbMessageSettingOpportunity.isChecked() ? 1 : 0);
            soundSetting.setEnableFan(AccountManager.getInstance().getSoundSetting().getEnableFan());
            soundSetting.setEnableVisitor(AccountManager.getInstance().getSoundSetting().getEnableVisitor());
            mPresenter.updateSoundSetting(soundSetting);
        } else if (id == R.id.cb_message_setting_purchaser) {
            AnalyticsManager.onEvent(mContext, "b_other");
            // Only the rom flag is sent.
            PushSetting pushSetting = new PushSetting();
            pushSetting.setRom(mCbMessageSettingPurchaser.isChecked());
            mPresenter.updatePushSetting(pushSetting);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode is not checked, so any result that has data is used.
        // isSettingThreeOpportunity becomes true even when the returned list is empty, which skips
        // the save warning later.
        if (requestCode == 101 && data != null) {//事业机会三级类目
            isSettingThreeOpportunity = true;
            if (TextUtils.isEmpty(data.getStringExtra("labellist"))) {
                mTvStoreCategory.setText("未设置");
                mTvStoreCategory.setTextColor(getResources().getColor(R.color.color_C2C2C2));
            } else {
                mTvStoreCategory.setText("已设置");
                mTvStoreCategory.setTextColor(getResources().getColor(R.color.color_333333));
            }

            // "labellist" carries names for the change check, and "labelvalue" carries the codes
            // that are saved.
            mNewLabelName = data.getStringExtra("labellist");
            mLabelCode = data.getStringExtra("labelvalue");
        }
    }
}
