/*
 * Runs one step of a store-setup dialog flow that collects the store's main products as labels and
 * its sales channel from two checkboxes, then saves both to the server. A draft of both values is
 * kept in SharedPreferences. doAction restores the draft, the previous-step button writes it
 * before opening the label step, and the complete and skip buttons clear it. Completing validates
 * the input, fills a PostStoreMessageRequest and posts it through setStoreInfo; on success that
 * method opens the store page and finishes. The back key is ignored, and finish always plays a
 * slide-out exit animation.
 */
package cn.sylarel.merchants.app.store.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.widget.CheckBox;
import android.widget.TextView;

import cn.sylarel.lib.base.BaseActivity;
import cn.sylarel.lib.base.BasePresenter;
import cn.sylarel.lib.base.http.BaseSubscriber;
import cn.sylarel.lib.base.http.HttpClientManager;
import cn.sylarel.lib.base.http.HttpResultFunc;
import cn.sylarel.lib.base.http.ParamsManager;
import cn.sylarel.lib.base.http.SchedulersCompat;
import cn.sylarel.lib.base.utils.Routers;
import cn.sylarel.lib.base.utils.SharedPreferencesManager;
import cn.sylarel.lib.base.utils.StringUtils;
import cn.sylarel.lib.base.utils.ToastUtils;
import cn.sylarel.lib.base.widgets.AddLabelsLayout;
import cn.sylarel.merchants.app.store.R;
import cn.sylarel.merchants.app.store.http.ApiService;
import cn.sylarel.merchants.app.store.model.request.PostStoreMessageRequest;
import cn.sylarel.merchants.app.store.uitls.Utils;

import com.jakewharton.rxbinding.view.RxView;
import com.sylarel.common.adapter.CommonLabelListAdapter;
import com.sylarel.common.dialog.AddMultipleLabelDialog;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

@ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
public class StoreDataProductDialogActivity extends BaseActivity {
    /**
     * These are the preference keys for the draft. Products are stored as the single string from
     * Utils.listToString, and the channel as one of the codes "3", "0" or "2", or as an empty
     * string.
     */
    private static final String KEY_PRODUCT_LIST = "product_list";
    private static final String KEY_SELL_CHANNEL = "sell_channel";
    private TextView tvAddLabel;
    private TextView tvComplete;
    private TextView tvLastStep;
    private TextView tvSkip;
    private AddMultipleLabelDialog mAddMultipleLabelDialog;
    private AddLabelsLayout mLlStoreLabels;
    CommonLabelListAdapter mLabelListAdapter;
    private CheckBox cbInner;
    private CheckBox cbOuter;


    public static void start(Activity activity) {
        Intent intent = new Intent(activity, StoreDataProductDialogActivity.class);
        activity.startActivity(intent);
    }


    @Override
    protected BasePresenter initPresenter() {
        return null;
    }

    @Override
    protected void getExtras(Bundle bundle) {
        bundle.getString("product_bundle");
    }

    @Override
    protected void doAction() {


        // Both reads default to an empty string, which gives an empty label list and two unchecked
        // boxes when no draft was saved.
        String product_list = SharedPreferencesManager.getString(KEY_PRODUCT_LIST, "");
        String sell_channel = SharedPreferencesManager.getString(KEY_SELL_CHANNEL, "");


        List<String> list = new ArrayList<>(Utils.stringToList(product_list));
        if (list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                // Stepping i back after a removal re-checks the element that shifted into slot i,
                // so consecutive empty entries are all removed.
                if (TextUtils.isEmpty(list.get(i))) {
                    list.remove(i);
                    i--;
                }
            }
        }
        mLabelListAdapter.replaceAll(list);

        // "3": both inner and outer, "0": inner only, "2": outer only
        if ("3".equals(sell_channel)) {
            cbInner.setChecked(true);
            cbOuter.setChecked(true);
        } else if ("0".equals(sell_channel)) {
            cbInner.setChecked(true);
            cbOuter.setChecked(false);
        } else if ("2".equals(sell_channel)) {
            cbInner.setChecked(false);
            cbOuter.setChecked(true);
        } else {
            // Any other value, including the empty default, leaves both boxes unchecked.
            cbInner.setChecked(false);
            cbOuter.setChecked(false);
        }

    }

    @Override
    protected int getLayoutResId() {
        return R.layout.dialog_activity_storedata_product;
    }

    @Override
    protected void assignViews() {
        tvAddLabel = (TextView) findViewById(R.id.tv_add_label);
        tvLastStep = (TextView) findViewById(R.id.tv_last_step);
        tvComplete = (TextView) findViewById(R.id.tv_complete);
        tvSkip = (TextView) findViewById(R.id.tv_skip);

        cbInner = (CheckBox) findViewById(R.id.cb_inner);
        cbOuter = (CheckBox) findViewById(R.id.cb_outer);

        mLlStoreLabels = (AddLabelsLayout) findViewById(R.id.ll_store_product_labels);

        mLabelListAdapter = new CommonLabelListAdapter(this);
        mLabelListAdapter.setMaxCount(30);
        mLlStoreLabels.setAdapter(mLabelListAdapter);
        mLabelListAdapter.notifyDataSetChanged();
    }

    @Override
    protected boolean isRegisterEventBus() {
        return false;
    }


    /**
     * This request object is reused across taps of the complete button. Each tap overwrites both
     * its main products and its sales channel before the checks run.
     */
    PostStoreMessageRequest mPostStoreMessageRequest = new PostStoreMessageRequest();

    /**
     * Holds save requests so that onDestroy can unsubscribe them and no response callback runs
     * after the activity is destroyed.
     */
    private final CompositeSubscription mSaveSubscriptions = new CompositeSubscription();

    /**
     * All four buttons drop clicks for one second after the first, so a double tap cannot post the
     * request twice or open two screens.
     */
    @Override
    protected void registerListeners() {
        //完成
        RxView.clicks(tvComplete).throttleFirst(1, TimeUnit.SECONDS).subscribe(aVoid -> {
            //清空缓存
            SharedPreferencesManager.putString(KEY_PRODUCT_LIST, "");
            // The draft is cleared at the start of every tap, before the checks below run.
            SharedPreferencesManager.putString(KEY_SELL_CHANNEL, "");

            //保存
            String mainSell = "";
            if (mLabelListAdapter.getData().size() > 0) {
                mainSell = Utils.listToString(mLabelListAdapter.getData());
            }
            Log.d("TAG_v6.7.6", "registerListeners: 主营产品 = " + mainSell);
            mPostStoreMessageRequest.setMainSell(mainSell);

            // This uses the same encoding that doAction reads back: both boxes give "3", inner
            // only gives "0", and outer only gives "2". Neither box gives an empty string, which
            // the check below rejects.
            if (cbInner.isChecked() && cbOuter.isChecked()) {
                mPostStoreMessageRequest.setSellChannel("3");
            } else if (cbInner.isChecked() && !cbOuter.isChecked()) {
                mPostStoreMessageRequest.setSellChannel("0");
            } else if (!cbInner.isChecked() && cbOuter.isChecked()) {
                mPostStoreMessageRequest.setSellChannel("2");
            } else {
                mPostStoreMessageRequest.setSellChannel("");
            }


            // Products are checked before the channel, so with both missing only the product toast
            // shows. Either failure returns without sending anything.
            if (StringUtils.isEmpty(mPostStoreMessageRequest.getMainSell())) {
                ToastUtils.showShortToast(mContext, "请输入主营产品");
                return;
            }

            if (StringUtils.isEmpty(mPostStoreMessageRequest.getSellChannel())) {
                ToastUtils.showShortToast(mContext, "请选择贸易类型");
                return;
            }
            Log.d("TAG_v6.7.6", "registerListeners: 主要贸易类型 = " + mPostStoreMessageRequest.getSellChannel());
            setStoreInfo(mPostStoreMessageRequest);
        });

        //上一步
        RxView.clicks(tvLastStep).throttleFirst(1, TimeUnit.SECONDS).subscribe(aVoid -> {
            // Unlike the complete button, this one saves whatever is entered, empty or not, so
            // that doAction can restore the values when this step is shown again.
            String mainSell = "";
            if (mLabelListAdapter.getData().size() > 0) {
                mainSell = Utils.listToString(mLabelListAdapter.getData());
            }

            String sellChannel = "";
            if (cbInner.isChecked() && cbOuter.isChecked()) {
                sellChannel = "3";

            } else if (cbInner.isChecked() && !cbOuter.isChecked()) {
                sellChannel = "0";
            } else if (!cbInner.isChecked() && cbOuter.isChecked()) {
                sellChannel = "2";
            }


            //保存
            SharedPreferencesManager.putString(KEY_PRODUCT_LIST, mainSell);
            SharedPreferencesManager.putString(KEY_SELL_CHANNEL, sellChannel);

            StoreDataLabelNewDialogActivity.start(StoreDataProductDialogActivity.this, "", "", 101);
            // Enter animation for the next screen, set after finish() so the finish() override does
            // not replace it. This screen's exit animation is kept here as well.
            StoreDataProductDialogActivity.this.finish();
            StoreDataProductDialogActivity.this.overridePendingTransition(R.anim.dialog_bottom_in, R.anim.dialog_bottom_out);

        });


        //跳过
        RxView.clicks(tvSkip).throttleFirst(1, TimeUnit.SECONDS).subscribe(aVoid -> {
            //清空缓存
            SharedPreferencesManager.putString(KEY_PRODUCT_LIST, "");
            // Skipping discards the draft and opens the store page without saving anything to the
            // server.
            SharedPreferencesManager.putString(KEY_SELL_CHANNEL, "");

            Routers.open("sylarel://supplier?tab=store", StoreDataProductDialogActivity.this.mContext);
            StoreDataProductDialogActivity.this.finish();

        });

        //添加标签
        RxView.clicks(tvAddLabel).throttleFirst(1, TimeUnit.SECONDS).subscribe(aVoid -> {
            // This is the same label dialog as in the product editor: it is created once, and its
            // texts and confirm listener are reset on every tap.
            if (mAddMultipleLabelDialog == null)
                mAddMultipleLabelDialog = new AddMultipleLabelDialog(StoreDataProductDialogActivity.this.mContext);
            mAddMultipleLabelDialog.setTitle("添加主营产品");
            mAddMultipleLabelDialog.setHintText("请输入主营产品名称～");
            mAddMultipleLabelDialog.setTips("多个主营产品可同时输入，请用符号，或、分隔");
            mAddMultipleLabelDialog.show();
            mAddMultipleLabelDialog.setOnConfirmListener(new AddMultipleLabelDialog.OnConfirmListener() {
                @Override
                public void onConfirm(String labelMultiple) {
                    // Full-width commas and 、 become ASCII commas before splitting, so "a，b、c"
                    // yields ["a", "b", "c"]. Inner empty items, as in "a,,b", are kept by split.
                    String labelMultipleL = labelMultiple.trim().replaceAll("，", ",");
                    labelMultipleL = labelMultipleL.replaceAll("、", ",");
                    String[] labelContents = labelMultipleL.split(",");
                    mLabelListAdapter.addAllLabel(new ArrayList<>(Arrays.asList(labelContents)));
                }
            });
        });

    }

    /**
     * Left empty, so the back key does nothing. The screen closes only through the previous-step
     * or skip buttons, or after a successful save.
     */
    @Override
    public void onBackPressed() {

    }

    /**
     * composeParams builds the parameter map from the API name given here and the request, and the
     * response passes through HttpResultFunc. On success, the store page is opened and this screen
     * finishes. Errors go only to BaseSubscriber's default onError, which leaves the screen open.
     */
    public void setStoreInfo(PostStoreMessageRequest postStoreMessageRequest) {
        Map<String, Object> params = ParamsManager
                .composeParams("mtop.shop.store.modifyShopManagerInfo", postStoreMessageRequest);
        Observable observable = HttpClientManager.getInstance().getApiService(ApiService.class).postShopMessage(params);
        Subscription subscription = observable.compose(SchedulersCompat.applyIoSchedulers())
                .flatMap(new HttpResultFunc())
                .subscribe(new BaseSubscriber<Object>() {
                    @Override
                    public void onNext(Object o) {
                        //需要打开店铺首页，着陆到经营信息页面
                        Routers.open("sylarel://supplier?tab=store", StoreDataProductDialogActivity.this.mContext);
                        StoreDataProductDialogActivity.this.finish();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });
        mSaveSubscriptions.add(subscription);
    }


    @Override
    protected void onDestroy() {
        mSaveSubscriptions.unsubscribe();
        super.onDestroy();
    }

    /**
     * Every close plays the slide-out exit animation, with no enter animation for the screen
     * behind.
     */
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition( 0,R.anim.dialog_bottom_out);
    }
}
