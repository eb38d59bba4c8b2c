/*
 * Edits the user's nickname. start passes the current nickname, and getExtras puts it into the
 * text field. The toolbar menu item with id 0 submits the new name through ModifyNamePresenter,
 * which reports back through getSuccess or getFailed. On success the account info is refreshed and
 * the screen closes with result code 102.
 */
package cn.sylarel.merchants.app.account.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import cn.sylarel.lib.base.BaseActivity;
import cn.sylarel.lib.base.manager.AccountManager;
import cn.sylarel.lib.base.utils.StringUtils;
import cn.sylarel.lib.base.utils.ToastUtils;
import cn.sylarel.lib.base.widgets.MaterialToolBar;
import cn.sylarel.merchants.app.account.R;
import cn.sylarel.merchants.app.account.model.request.ModifyNickNameRequest;
import cn.sylarel.merchants.app.account.presenter.ModifyNameContract;
import cn.sylarel.merchants.app.account.presenter.ModifyNamePresenter;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("d9affc7cc981867b9c01c7a9ed128d8d-classes")
public class ModifyNickNameActivity extends BaseActivity<ModifyNamePresenter> implements ModifyNameContract.View,View.OnClickListener {

    private MaterialToolBar mToolBar;
    private EditText mEtnewNickName;
    /**
     * The instance initializer creates one request object per activity, and each submit refills it
     * with the latest text.
     */
    private ModifyNickNameRequest mRequest;
    {
        mRequest = new ModifyNickNameRequest();
    }
    public static void start(Context context,String content) {
        Intent intent = new Intent(context, ModifyNickNameActivity.class);
        intent.putExtra("nickname", content);
        context.startActivity(intent);
    }
    @Override
    protected ModifyNamePresenter initPresenter() {
        return new ModifyNamePresenter();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_modifynickname;
    }

    @Override
    protected void assignViews() {
        mEtnewNickName = findViewById(R.id.et_modify_name);
        mToolBar = findViewById(R.id.toolbar);
    }

    @Override
    protected void registerListeners() {
        mToolBar.setOnMenuItemClickListener(new MaterialToolBar.OnMenuItemClickListener() {
            @Override
            public void onMenuItemClick(int menuId) {
                // Menu id 0 is the submit action. An empty name triggers the toast "Nickname can't
                // be empty", and no request is sent.
                if (menuId == 0){
                    if (StringUtils.isEmpty(mEtnewNickName.getText().toString())){
                        ToastUtils.showShortToast(ModifyNickNameActivity.this,"昵称不能为空");
                    }
                    else {
                        mRequest.setNewNickname(mEtnewNickName.getText().toString());
                        mPresenter.modifyName(mRequest);
                    }
                }
            }
        });

    }

    @Override
    protected void getExtras(Bundle extras) {
        String nickname = extras.getString("nickname");
        mEtnewNickName.setText(nickname);

    }

    @Override
    protected boolean isRegisterEventBus() {
        return false;
    }

    @Override
    protected void doAction() {

    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void getSuccess() {
        // Asks AccountManager to refresh the user info, then shows the toast "Modified
        // successfully".
        AccountManager.getInstance().refreshUserInfo();
        ToastUtils.showShortToast(ModifyNickNameActivity.this,"修改成功");
        // Result code 102 reports the change to a caller that is waiting for a result.
        setResult(102);
        finish();
    }

    @Override
    public void getFailed(String msg) {

    }
}
