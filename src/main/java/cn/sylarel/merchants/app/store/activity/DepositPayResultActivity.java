/*
 * Shows the result of a deposit payment, displaying the fee text handed to startActivity, which
 * also finishes the calling activity so this screen takes its place. onCreate binds the views,
 * wires the listeners and then fills the amount, in that order because initData writes into a view
 * that initView must have found first. The back key is swallowed, so the toolbar navigation and
 * the close button are the only ways out. Both open the same router path, post a deposit-record
 * refresh event and finish.
 */
package cn.sylarel.merchants.app.store.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.widget.ImageView;
import android.widget.TextView;

import cn.sylarel.lib.base.utils.Routers;
import cn.sylarel.lib.base.widgets.MaterialToolBar;
import cn.sylarel.merchants.app.store.R;
import cn.sylarel.merchants.app.store.model.event.RefreshDepositRecordEvent;

import com.alberio.muf.plugin.ModuleAnnotation;

import org.greenrobot.eventbus.EventBus;

@ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
public class DepositPayResultActivity extends AppCompatActivity {

    /**
     * Extra key shared by startActivity, which writes the fee, and initData, which reads it back.
     */
    private static final String KEY_OUT_FEE = "fee";

    private MaterialToolBar toolBar;
    private ImageView ivPayResultLogo;
    private TextView tvPayResult;
    private TextView tvPayAmount;
    private TextView btnClose;

    /**
     * The fee arrives as ready-made text and is shown as is. The caller is finished only when the
     * context is an Activity; any other context just launches this screen.
     */
    public static void startActivity(Context context, String fee) {
        Intent intent = new Intent(context, DepositPayResultActivity.class);
        intent.putExtra(KEY_OUT_FEE, fee);
        context.startActivity(intent);

        if (context instanceof Activity) {
            ((Activity) context).finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_deposit_pay_result);
        initView();
        addListeners();
        initData();
    }

    private void initData() {
        Bundle bundle = getIntent().getExtras();
        // When the intent carries no extras at all, the amount view is blanked instead of left
        // with its layout text.
        if (bundle != null) {
            String fee = bundle.getString(KEY_OUT_FEE);
            tvPayAmount.setText(fee);
        } else {
            tvPayAmount.setText("");
        }
    }

    private void initView() {
        toolBar = findViewById(R.id.tool_bar);
        ivPayResultLogo = findViewById(R.id.iv_pay_result_logo);
        tvPayResult = findViewById(R.id.tv_pay_result);
        tvPayAmount = findViewById(R.id.tv_pay_amount);
        btnClose = findViewById(R.id.btn_close);
    }

    private void addListeners() {
        toolBar.setNavigationOnClickListener(view -> {
            Routers.open("sylarel://earnestMoney", this);
            // The refresh event is posted before finishing, so subscribers can reload records as
            // this screen closes.
            EventBus.getDefault().post(new RefreshDepositRecordEvent(1));
            this.finish();
        });
        btnClose.setOnClickListener(view -> {
            Routers.open("sylarel://earnestMoney", this);
            EventBus.getDefault().post(new RefreshDepositRecordEvent(1));
            this.finish();
        });
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Returning true consumes both the press and the release of back, so the base class never
        // handles it.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            // 屏蔽返回按键事件
            return true;
        }
        return super.dispatchKeyEvent(event);
    }
}
