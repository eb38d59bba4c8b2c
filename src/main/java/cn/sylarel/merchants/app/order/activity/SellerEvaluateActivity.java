/*
 * Lets the user score an order and add a remark. The order number arrives as an intent extra, and
 * doAction asks the presenter for the initial data. showInit then loads the avatar, wires the
 * score labels and enables submit. Submitting sends the order number, a whole-number rating and
 * the trimmed remark. Success closes the screen; an order-changed reply instead shows a blocking
 * dialog that posts RefreshOrderInfoEvent before closing, so subscribed order lists reload.
 */
package cn.sylarel.merchants.app.order.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import cn.sylarel.lib.base.BaseActivity;
import cn.sylarel.lib.base.utils.StringUtils;
import cn.sylarel.lib.base.utils.bitmap.ImageHelper;
import cn.sylarel.merchants.app.order.R;
import cn.sylarel.merchants.app.order.model.event.RefreshOrderInfoEvent;
import cn.sylarel.merchants.app.order.model.response.SellerEvaluateInit;
import cn.sylarel.merchants.app.order.presenter.SellerEvaluateContract;
import cn.sylarel.merchants.app.order.presenter.SellerEvaluatePresenter;
import cn.sylarel.merchants.app.order.widgets.RatingView;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

@ModuleAnnotation("01af83789689a71fd8e23e2c315c0af1-classes")
public class SellerEvaluateActivity extends BaseActivity<SellerEvaluatePresenter> implements SellerEvaluateContract.View {

    /**
     * Intent key shared by start and getExtras.
     */
    private static final String EXTRA_ORDERSN = "orderSN";
    private String mOrderSN;
    private ImageView mIvSellerAvatar;
    private RatingView mRtvSellerScore;
    private TextView mTvScore;
    private List<String> scoreContent;
    private EditText mEtEvaluate;
    private ImageButton mIbEvaluateSubmit;

    public static void start(Context context, String orderSN) {
        Intent intent = new Intent(context, SellerEvaluateActivity.class);
        intent.putExtra(EXTRA_ORDERSN, orderSN);
        context.startActivity(intent);
    }

    @Override
    protected SellerEvaluatePresenter initPresenter() {
        return new SellerEvaluatePresenter();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_seller_evaluate;
    }

    @Override
    protected void getExtras(Bundle intent) {
        mOrderSN = intent.getString(EXTRA_ORDERSN);
    }

    @Override
    protected void assignViews() {
        mIbEvaluateSubmit = (ImageButton) findViewById(R.id.ib_evaluate_submit);
        mIvSellerAvatar = (ImageView) findViewById(R.id.iv_seller_avatar);
        mRtvSellerScore = (RatingView) findViewById(R.id.rtv_seller_score);
        mTvScore = (TextView) findViewById(R.id.tv_seller_score);
        mEtEvaluate = (EditText) findViewById(R.id.et_evaluate);

        // Submit stays disabled until showInit receives non-null data; a null init leaves it
        // disabled.
        mIbEvaluateSubmit.setEnabled(false);
    }

    @Override
    protected void doAction() {
        mPresenter.initEvaluate(mOrderSN);
    }

    @Override
    protected void registerListeners() {
        mIbEvaluateSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String remark = StringUtils.trimString(mEtEvaluate.getText());
                // The rating is truncated to an int, so 3.5 sends 3; the remark is sent even when
                // empty.
                mPresenter.submitEvaluate(mOrderSN, (int) mRtvSellerScore.getRating(), remark);
            }
        });
    }

    @Override
    protected boolean isRegisterEventBus() {
        // Not registered, because this screen only posts events.
        return false;
    }

    @Override
    public void showInit(final SellerEvaluateInit init) {
        if (init != null) {
            mIbEvaluateSubmit.setEnabled(true);
            ImageHelper.loadImage(this, init.getBuyerPic(), mIvSellerAvatar);
            scoreContent = init.getList();
            mRtvSellerScore.setOnRatingChangedListener(new RatingView.OnRatingChangedListener() {
                @Override
                public void onRatingChange(float oldValue, float newValue) {
                    // The float rating is truncated first. A rating n from 1 to 5 shows list entry
                    // n minus 1, so 3 shows entry 2; zero and any other value clear the text.
                    switch ((int) newValue) {
                        case 0:
                            mTvScore.setText("");
                            break;
                        case 1:
                            mTvScore.setText(init.getList().get(0));
                            break;
                        case 2:
                            mTvScore.setText(init.getList().get(1));
                            break;
                        case 3:
                            mTvScore.setText(init.getList().get(2));
                            break;
                        case 4:
                            mTvScore.setText(init.getList().get(3));
                            break;
                        case 5:
                            mTvScore.setText(init.getList().get(4));
                            break;
                        default:
                            mTvScore.setText("");
                            break;
                    }
                }
            });
            // The initial label is the fifth entry, the same text a rating of 5 shows; this line
            // and the switch both read up to index 4.
            mTvScore.setText(init.getList().get(4));
        }
    }

    @Override
    public void showOrderChanged() {
        // Not cancelable, so the button is the only way out; it posts RefreshOrderInfoEvent so
        // SearchOrderActivity reloads, then closes this screen.
        new AlertDialog.Builder(mContext).setMessage("该订单信息已发生改变，无法进行当前操作，请在刷新订单后重新操作")
                .setPositiveButton("知道了", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        EventBus.getDefault().post(new RefreshOrderInfoEvent());
                        finish();
                    }
                }).setCancelable(false).create().show();
    }

    /**
     * Closes without posting a refresh event.
     */
    @Override
    public void evaluateSuccess() {
        finish();
    }

}
