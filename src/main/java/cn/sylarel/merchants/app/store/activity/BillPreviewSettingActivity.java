/*
 * Edits the bill preview settings: whether a clause is shown, the clause text and a bank card
 * number. The presenter's initClause loads these into initSuccess, and saveClause stores them. A
 * successful save or a successful contact edit sets needReload and offers a dialog that posts
 * RePreviewEvent, which BillPreviewActivity answers by fetching a fresh preview. Leaving by the
 * toolbar arrow or the back key also posts that event whenever needReload is set, so even a
 * declined dialog refreshes the preview on exit.
 */
package cn.sylarel.merchants.app.store.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.sylarel.lib.base.BaseActivity;
import cn.sylarel.lib.base.manager.AnalyticsManager;
import cn.sylarel.lib.base.manager.ShopManager;
import cn.sylarel.lib.base.utils.Routers;
import cn.sylarel.lib.base.widgets.ClearEditText;
import cn.sylarel.lib.base.widgets.MaterialToolBar;
import cn.sylarel.merchants.app.store.R;
import cn.sylarel.merchants.app.store.model.event.RePreviewEvent;
import cn.sylarel.merchants.app.store.model.response.ClauseSet;
import cn.sylarel.merchants.app.store.presenter.BillPreviewSettingContract;
import cn.sylarel.merchants.app.store.presenter.BillPreviewSettingPresenter;

import com.alberio.muf.plugin.ModuleAnnotation;

import org.greenrobot.eventbus.EventBus;

/**
 * 小票预览设置
 */

@ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
public class BillPreviewSettingActivity extends BaseActivity<BillPreviewSettingPresenter> implements BillPreviewSettingContract.View, View.OnClickListener {
    private LinearLayout mLlBillPreviewModifyInfoTips;
    private ImageView mIvSelected;
    private EditText mTvClause;
    private Button mBtnBillPreviewSavesetting;
    private MaterialToolBar mToolBar;
    private ClearEditText mEtBank;

    /**
     * Current checkbox state. onClick flips it, and saveClause receives it as "on" or "off".
     */
    private boolean clause = false;
    private String calusercontent;
    private static int REQUEST_CONTACT = 100;
    /**
     * Set once settings or contact info have changed. It tells the exit paths to post
     * RePreviewEvent before finishing.
     */
    private boolean needReload = false;

    @Override
    protected BillPreviewSettingPresenter initPresenter() {
        return new BillPreviewSettingPresenter();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_bill_previewsetting;
    }

    @Override
    protected void assignViews() {
        mToolBar = findViewById(R.id.tool_bar);
        mLlBillPreviewModifyInfoTips = findViewById(R.id.ll_bill_preview_modify_info_tips);
        mIvSelected = findViewById(R.id.ivSelected);
        mTvClause = findViewById(R.id.tv_clause);
        mBtnBillPreviewSavesetting = findViewById(R.id.btn_bill_preview_savesetting);
        mEtBank = findViewById(R.id.et_bank);
        needReload = false;
        // Paints the checkbox from clause, which holds false from its initializer until
        // initSuccess sets the server value and repaints.
        if (clause) {
            mIvSelected.setImageResource(R.drawable.ic_checkbutton_select);
            mTvClause.setTextColor(getResources().getColor(R.color.color_2F2F2F));
        } else {
            mIvSelected.setImageResource(R.drawable.ic_checkbutton_unselect);
            mTvClause.setTextColor(getResources().getColor(R.color.color_868686));
        }

    }

    @Override
    protected void registerListeners() {
        mLlBillPreviewModifyInfoTips.setOnClickListener(this);
        mIvSelected.setOnClickListener(this);
        mBtnBillPreviewSavesetting.setOnClickListener(this);
        mTvClause.setOnClickListener(this);
        // The toolbar arrow exits the same way onBackPressed does.
        mToolBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (needReload) {
                    EventBus.getDefault().post(new RePreviewEvent());
                    finish();
                } else {
                    finish();
                }
            }
        });
    }

    @Override
    protected void getExtras(Bundle extras) {
    }

    @Override
    protected boolean isRegisterEventBus() {
        return false;
    }

    @Override
    protected void doAction() {
        // Asks the presenter for the stored settings; the answer arrives in initSuccess.
        mPresenter.initClause();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.ll_bill_preview_modify_info_tips) {
            // As on the preview screen, a user without a shop is sent to quick shop creation
            // instead of the contact editor.
            if (!ShopManager.getInstance().checkShopExists()) {
                Routers.open("sylarel://makeShopQuick", mContext);
                return;
            }
            startActivityForResult(new Intent(this, StoreDataContactActivity.class),
                    REQUEST_CONTACT);
            AnalyticsManager.onEvent(this, "kdb_openbill_preview_fix");
        } else if (id == R.id.ivSelected) {
            // Toggling updates the flag, the icon and the text colour together. Nothing is stored
            // until the save button is pressed.
            if (clause) {
                clause = false;
                mIvSelected.setImageResource(R.drawable.ic_checkbutton_unselect);
                mTvClause.setTextColor(getResources().getColor(R.color.color_868686));
            } else {
                clause = true;
                mIvSelected.setImageResource(R.drawable.ic_checkbutton_select);
                mTvClause.setTextColor(getResources().getColor(R.color.color_2F2F2F));
            }
        } else if (id == R.id.btn_bill_preview_savesetting) {

            // The clause text and bank number are sent as typed, with the checkbox state mapped to
            // "on" or "off".
            if (clause) {
                mPresenter.saveClause("on", mTvClause.getText().toString(), mEtBank.getText().toString());
            } else {
                mPresenter.saveClause("off", mTvClause.getText().toString(), mEtBank.getText().toString());
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK is handled here. needReload is set before the dialog appears, so choosing
        // 取消 still triggers a refresh when the user later leaves.
        if (requestCode == REQUEST_CONTACT && resultCode == RESULT_OK) {
            needReload = true;
            new android.support.v7.app.AlertDialog.Builder(this).setMessage("联系信息修改成功，请重新预览")
                    .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    })
                    .setPositiveButton("重新预览", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            EventBus.getDefault().post(new RePreviewEvent());
                            finish();
                        }
                    }).show();
        }
    }

    @Override
    public void onBackPressed() {
        // Back posts the refresh event only when something changed, then closes the screen either
        // way.
        if (needReload) {
            EventBus.getDefault().post(new RePreviewEvent());
            finish();
        } else {
            finish();
        }
    }

    @Override
    public void saveSuccess() {
        // The presenter calls this after saveClause succeeds. 重新预览 posts the event and closes at
        // once, while 取消 keeps the user here with needReload already set.
        needReload = true;
        new android.support.v7.app.AlertDialog.Builder(this).setMessage("设置已成功保存，请重新预览")
                .setNegativeButton("取消", null)
                .setPositiveButton("重新预览", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        EventBus.getDefault().post(new RePreviewEvent());
                        finish();
                    }
                }).show();
    }

    @Override
    public void initSuccess(ClauseSet clauseSet) {
        // Server values replace the local state and repaint the checkbox the same way assignViews
        // does.
        clause = clauseSet.isDisplay();
        calusercontent = clauseSet.getContent();
        mTvClause.setText(calusercontent);
        if (clause) {
            mIvSelected.setImageResource(R.drawable.ic_checkbutton_select);
            mTvClause.setTextColor(getResources().getColor(R.color.color_2F2F2F));
        } else {
            mIvSelected.setImageResource(R.drawable.ic_checkbutton_unselect);
            mTvClause.setTextColor(getResources().getColor(R.color.color_868686));
        }
        // An empty bank card leaves the field as it is rather than clearing it.
        if (!TextUtils.isEmpty(clauseSet.getBankCard()))
            mEtBank.setText(clauseSet.getBankCard());
    }
}
