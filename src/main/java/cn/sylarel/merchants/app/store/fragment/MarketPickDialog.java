/*
 * Loads the markets for a code from the server, shows their names in a wheel picker starting on
 * the matching market, and posts the chosen market on the default EventBus. newInstance stores the
 * code in the arguments and onCreate reads it into mCode. onViewCreated binds the views and starts
 * the request. The success callback fills mShopMarketList and the picker, and the complete button
 * reads that same list using the picker's value as the index. So the list must be loaded before a
 * selection can be sent.
 */
package cn.sylarel.merchants.app.store.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.sylarel.lib.base.BaseBottomDialog;
import cn.sylarel.lib.base.http.BaseSubscriber;
import cn.sylarel.lib.base.http.HttpClientManager;
import cn.sylarel.lib.base.http.HttpResultFunc;
import cn.sylarel.lib.base.http.ParamsManager;
import cn.sylarel.lib.base.http.SchedulersCompat;
import cn.sylarel.lib.base.widgets.NumberPickerView;
import cn.sylarel.merchants.app.store.R;
import cn.sylarel.merchants.app.store.http.ApiService;
import cn.sylarel.merchants.app.store.model.event.MarketSelectedEvent;
import cn.sylarel.merchants.app.store.model.response.ShopMarket;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

@ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
public class MarketPickDialog extends BaseBottomDialog {

    private NumberPickerView mWvMarket;
    /**
     * The same value is sent as the "city" parameter and compared against market ids to pick the
     * initial row.
     */
    private static final String KEY_CODE = "CODE";
    private TextView mTvCancel;
    private TextView mTvComplete;
    private String mCode;
    private ProgressBar mProgressBar;
    /**
     * Null until a non-null result arrives. Picker row i shows the name of entry i, which is why
     * the picker value can index this list directly.
     */
    private List<ShopMarket> mShopMarketList;

    public MarketPickDialog(){
    }

    /**
     * Passing the code through arguments lets onCreate read it back. A dialog made with the plain
     * constructor keeps mCode null, and the request then sends a null city.
     */
    public static MarketPickDialog newInstance(String code){
        Bundle bundle = new Bundle();
        bundle.putString(KEY_CODE, code);
        MarketPickDialog fragment = new MarketPickDialog();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        // Without a "CODE" argument, mCode stays null.
        if (arguments!=null && arguments.containsKey("CODE")){
            mCode = arguments.getString(KEY_CODE);
        }
    }

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_market_picker;
    }

    /**
     * Left empty because every view is bound in onViewCreated.
     */
    @Override
    public void bindView(View v) {

    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mTvCancel = (TextView) view.findViewById(R.id.tv_cancel);
        mTvComplete = (TextView) view.findViewById(R.id.tv_complete);
        mWvMarket = (NumberPickerView) view.findViewById(R.id.wv_market);
        mProgressBar = (ProgressBar) view.findViewById(R.id.progress);
        mTvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        mTvComplete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping complete does nothing until the list has loaded. The picker value is
                // used directly as an index into mShopMarketList.
                if (mShopMarketList != null && !mShopMarketList.isEmpty()){
                    // Subscribers on the default bus receive the selected ShopMarket. The dialog
                    // closes only after the event is posted.
                    MarketSelectedEvent event = new MarketSelectedEvent(mShopMarketList.get(mWvMarket.getValue()));
                    EventBus.getDefault().post(event);
                    dismiss();
                }
            }
        });
        // A new request is made each time the view is created, including when it is created again.
        getShopMarket();
    }

    private void getShopMarket() {
        Map<String, Object> params = new HashMap<>();
        params.put("city", mCode);
        Map<String, Object> paramsAll = ParamsManager.composeParams("mtop.external.base.getMarketsNew", params);
        ApiService apiService = HttpClientManager.getInstance().getApiService(ApiService.class);
        // HttpResultFunc turns the server response into the market list before onNext sees it.
        // onError is not overridden, so a failure takes BaseSubscriber's handling and leaves the
        // progress bar showing.
        apiService.getShopMarket(paramsAll)
                .compose(SchedulersCompat.<List<ShopMarket>>applyIoSchedulers())
                .flatMap(new HttpResultFunc<List<ShopMarket>>())
                .subscribe(new BaseSubscriber<List<ShopMarket>>() {
                    @Override
                    public void onNext(List<ShopMarket> shopMarkets) {
                        // A null result, or one that arrives after the dialog is detached, is
                        // ignored, and the progress bar stays visible.
                        if (shopMarkets != null && !MarketPickDialog.this.isDetached()) {
                            mProgressBar.setVisibility(View.GONE);
                            MarketPickDialog.this.mShopMarketList = shopMarkets;
                            // Row 0 is selected when no market id equals mCode. If several ids
                            // match, the last one wins.
                            int index = 0;
                            List<String> titleList = new ArrayList<>();
                            // With ids "a", "b", "c" and mCode "b", index ends at 1 and titleList
                            // holds the three names in order, so the picker opens on the second
                            // row.
                            for (int i=0; i<shopMarkets.size(); i++){
                                ShopMarket shopMarket = shopMarkets.get(i);
                                if (TextUtils.equals(mCode, shopMarket.getId())){
                                    index = i;
                                }
                                titleList.add(shopMarket.getName());
                            }
                            // The new display values are set before setValue, so the index falls
                            // inside the new range.
                            mWvMarket.refreshByNewDisplayedValues(titleList.toArray(new String[shopMarkets.size()]));
                            mWvMarket.setValue(index);
                        }
                    }
                });
    }
}
