/*
 * Edits a store's address through one UpdateAddressRequest that collects every choice. doAction
 * loads the current address, and showStoreAddress copies it into the request and the views, keeps
 * the region codes, and queries the city's markets with isStore true. The area and market picker
 * dialogs report back through EventBus. onCitySelected clears the detail fields and queries
 * markets again with isStore false. onMarketSelected clears the details and switches the layout by
 * the market's kind. showMarket and showMarketNull decide whether the market row is shown and
 * clickable. Kind "1" uses one free-text address field, and other kinds use door, floor, street
 * and booth fields. Confirm validates, fills the request from whichever layout is visible, and
 * submits it.
 */
package cn.sylarel.merchants.app.store.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.sylarel.lib.base.BaseActivity;
import cn.sylarel.lib.base.utils.StringUtils;
import cn.sylarel.lib.base.utils.ToastUtils;
import cn.sylarel.lib.base.widgets.MaterialToolBar;
import cn.sylarel.merchants.app.store.R;
import cn.sylarel.merchants.app.store.fragment.MarketPickDialog;
import cn.sylarel.merchants.app.store.fragment.StoreCityPickerDialog;
import cn.sylarel.merchants.app.store.model.event.CitySelectedEvent;
import cn.sylarel.merchants.app.store.model.event.MarketSelectedEvent;
import cn.sylarel.merchants.app.store.model.request.UpdateAddressRequest;
import cn.sylarel.merchants.app.store.model.response.ShopMarket;
import cn.sylarel.merchants.app.store.model.response.StoreAddress;
import cn.sylarel.merchants.app.store.presenter.StoreAddressContract;
import cn.sylarel.merchants.app.store.presenter.StoreAddressPresenter;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
public class StoreAddressActivity extends BaseActivity<StoreAddressPresenter> implements StoreAddressContract.View, View.OnClickListener {
    private MaterialToolBar mToolBar;
    private LinearLayout mTrShopMarket;
    private TextView mTvShopMarket;
    /**
     * Created in assignViews, so every callback that writes to it relies on assignViews having run
     * first.
     */
    private UpdateAddressRequest mRequest;
    private EditText mEtShopAddressDoor;
    private EditText mEtShopAddressFloor;
    private EditText mEtShopAddressStreet;
    private EditText mEtShopAddressNo;
    private LinearLayout mLlShopAddressContainer;
    private LinearLayout mLlShopCityContainer;
    private LinearLayout mTrShopArea;
    private EditText mEtShopAddress;
    private TextView mTvShopArea;
    private ImageButton mConfirm;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_store_address;
    }

    /**
     * Uses plain startActivity, so the RESULT_OK set in updateAddressSuccess is not delivered to a
     * caller that opens the screen this way.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, StoreAddressActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected StoreAddressPresenter initPresenter() {
        return new StoreAddressPresenter();
    }

    @Override
    protected void doAction() {
        mPresenter.getStoreAddress();
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.tr_shop_market) {
            // The market picker needs an area first. Empty area text means no address has been
            // loaded and no area has been picked.
            if (TextUtils.isEmpty(mTvShopArea.getText().toString())) {
                ToastUtils.showShortToast(this, "请选择您的所在区域");
                return;
            }
            // This flag is false after showMarketNull has reported that the city has no markets.
            if (!mCanClickMarket) {
                ToastUtils.showShortToast(this, "该区域暂无市场可选");
                return;
            }
            // The picker is scoped to mCityCode, and its choice comes back as a
            // MarketSelectedEvent to onMarketSelected.
            MarketPickDialog.newInstance(mCityCode).show(getSupportFragmentManager(), "marketPicker");
        } else if (view.getId() == R.id.tr_shop_area) {
            // Passes the current codes. The chosen region comes back as a CitySelectedEvent to
            // onCitySelected.
            StoreCityPickerDialog.newInstance(mProvinceCode, mCityCode, mDistrictCode).show(getSupportFragmentManager(), "cityPicker");
        }
    }

    @Override
    protected void getExtras(Bundle bundle) {

    }

    @Override
    protected boolean isRegisterEventBus() {
        // Must be true so that onMarketSelected and onCitySelected receive the picker events.
        return true;
    }

    @Override
    protected void assignViews() {
        mToolBar = findViewById(R.id.tool_bar);
        mTrShopMarket = findViewById(R.id.tr_shop_market);
        mTvShopMarket = findViewById(R.id.tv_shop_market);
        mLlShopAddressContainer = findViewById(R.id.ll_shop_address_container);
        mEtShopAddressDoor = findViewById(R.id.et_shop_address_door);
        mEtShopAddressFloor = findViewById(R.id.et_shop_address_floor);
        mEtShopAddressStreet = findViewById(R.id.et_shop_address_street);
        mEtShopAddressNo = findViewById(R.id.et_shop_address_no);
        mLlShopCityContainer = findViewById(R.id.ll_shop_city_container);
        mTrShopArea = findViewById(R.id.tr_shop_area);
        mTvShopArea = findViewById(R.id.tv_shop_area);
        mEtShopAddress = findViewById(R.id.et_shop_address);
        mConfirm = findViewById(R.id.ib_store_address_confirm);
        mRequest = new UpdateAddressRequest();
    }

    public void setEditFilter(final EditText editFilter, final int maxLeng) {

        // The length is checked after every edit rather than blocking input, so pasted text is
        // also cut.
        editFilter.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Empty text needs no check.
                if (TextUtils.isEmpty(editFilter.getText().toString())) {
                    return;
                }
                // Over the limit, the text is trimmed and then cut to maxLeng. For example, with
                // maxLeng 10, typing 12 characters keeps the first 10 and moves the cursor to the
                // end. setText fires this watcher again, but the shortened text is within the
                // limit, so the second pass stops here.
                if (maxLeng < editFilter.getText().toString().length()) {
                    String trimmed = editFilter.getText().toString().trim();
                    String limited = trimmed.length() > maxLeng ? trimmed.substring(0, maxLeng) : trimmed;
                    editFilter.setText(limited);
                    editFilter.setSelection(limited.length());//移动光标
                    //提示字符串长度过长
                    ToastUtils.showShortToast(mContext, "输入的字符串不能大于" + maxLeng + "位！");
                }
            }
        });
    }

    @Override
    protected void registerListeners() {
        mTrShopMarket.setOnClickListener(this);
        mTrShopArea.setOnClickListener(this);
        // Door, floor and street are capped at 10 characters, and the booth number at 30.
        setEditFilter(mEtShopAddressDoor, 10);
        setEditFilter(mEtShopAddressFloor, 10);
        setEditFilter(mEtShopAddressStreet, 10);
        setEditFilter(mEtShopAddressNo, 30);

        mConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The province code stands in for the whole area check. It is empty only when no
                // address has been loaded and no area has been picked.
                if (TextUtils.isEmpty(mRequest.getPro())) {
                    ToastUtils.showShortToast(StoreAddressActivity.this, "请选择所在区域");
                    return;
                }
                // After a city change showMarket resets the market id to "", so a market must be
                // picked again. The "9999" set by showMarketNull passes this check.
                if (TextUtils.isEmpty(mRequest.getMarketId())) {
                    ToastUtils.showShortToast(StoreAddressActivity.this, "请选择市场");
                    return;
                }

                // isShown is true only when the container and all its ancestors are visible, so
                // the visible layout decides which fields are sent. Detailed fields may be empty,
                // and only the free-text address is required.
                if (mLlShopAddressContainer.isShown()) {
                    mRequest.setDoor(StringUtils.trimString(mEtShopAddressDoor.getText()));
                    mRequest.setFloor(StringUtils.trimString(mEtShopAddressFloor.getText()));
                    mRequest.setStreet(StringUtils.trimString(mEtShopAddressStreet.getText()));
                    mRequest.setBooth(StringUtils.trimString(mEtShopAddressNo.getText()));
                } else {
                    if (TextUtils.isEmpty(StringUtils.trimString(mEtShopAddress.getText()))) {
                        ToastUtils.showShortToast(StoreAddressActivity.this, "请补充您的详细地址");
                        return;
                    }
                    mRequest.setAddr(StringUtils.trimString(mEtShopAddress.getText()));
                }
                mPresenter.updateStoreAddress(mRequest);
            }
        });
    }

    private String mProvinceCode = null;
    private String mCityCode = null;
    private String mDistrictCode = null;
    private String marketCode = null;
    private boolean mCanClickMarket = true;

    @Override
    public void showStoreAddress(StoreAddress address) {
        // A null address leaves the form empty, and no market query runs.
        if (address != null) {
            mRequest.setMarketId(address.getMarketId());
            mRequest.setSubmarket(address.getSubmarket());
            mRequest.setDoor(address.getDoor());
            mRequest.setFloor(address.getFloor());
            mRequest.setStreet(address.getStreet());
            mRequest.setBooth(address.getBooth());

            mTvShopMarket.setText(address.getSubmarketValue());
            marketCode = address.getSubmarket();
            StringBuilder areaBuilder = new StringBuilder();
            areaBuilder.append(address.getProVO());
            // City and area names that arrive as the literal text "null" are skipped. For example,
            // a province "A", city "B" and area "null" display as "A-B".
            if (!TextUtils.isEmpty(address.getCityVO()) && !address.getCityVO().equals("null")) {
                areaBuilder.append("-");
                areaBuilder.append(address.getCityVO());
            }
            if (!TextUtils.isEmpty(address.getAreaVO()) && !address.getAreaVO().equals("null")) {
                areaBuilder.append("-");
                areaBuilder.append(address.getAreaVO());
            }
            mTvShopArea.setText(areaBuilder.toString());

            mProvinceCode = address.getPro();
            mCityCode = address.getCity();
            mDistrictCode = address.getArea();
            mRequest.setPro(address.getPro());
            mRequest.setCity(address.getCity());
            mRequest.setArea(address.getArea());

            // Kind "1" shows the single free-text address. Any other kind fills and shows the four
            // detail fields.
            if (TextUtils.equals(address.getKind(), "1")) {
                mEtShopAddress.setText(address.getAddr());
                mLlShopCityContainer.setVisibility(View.VISIBLE);
                mLlShopAddressContainer.setVisibility(View.GONE);
            } else {
                mEtShopAddressDoor.setText(address.getDoor());
                mEtShopAddressFloor.setText(address.getFloor());
                mEtShopAddressStreet.setText(address.getStreet());
                mEtShopAddressNo.setText(address.getBooth());
                mLlShopCityContainer.setVisibility(View.GONE);
                mLlShopAddressContainer.setVisibility(View.VISIBLE);
            }
            //根据城市查询市场
            mPresenter.getShopMarket(mCityCode, true);
        }
    }

    @Override
    public void updateAddressSuccess() {
        setResult(Activity.RESULT_OK);
        finish();
    }

    @Override
    public void showMarket(List<ShopMarket> shopMarketList, List<String> markets, boolean isStore) {
        // isStore true comes from the initial load, which keeps the loaded market and layout.
        // false follows a city change, so the market text and id are reset and the detail layout
        // is shown until a market is picked.
        if (isStore) {
            mCanClickMarket = true;
        } else {
            mCanClickMarket = true;
            mTvShopMarket.setText("请选择市场");
            mRequest.setMarketId("");
            mLlShopCityContainer.setVisibility(View.GONE);
            mLlShopAddressContainer.setVisibility(View.VISIBLE);
        }
        // Any non-empty market list makes the market row visible again, even if showMarketNull hid
        // it earlier.
        mTrShopMarket.setVisibility(View.VISIBLE);
    }

    @Override
    public void showMarketNull(boolean isStore) {
        //该城市没有绑定市场时直接按照“其他”处理，使用城市级别的地址
        if (isStore) {
            mCanClickMarket = false;
        } else {
            // With no markets, a city change sets the market id to "9999" and the city-level text
            // field, so confirm passes the market check. The row is hidden in both cases.
            mCanClickMarket = false;
            mTvShopMarket.setText("其他");
            mRequest.setMarketId("9999");
            mLlShopCityContainer.setVisibility(View.VISIBLE);
            mLlShopAddressContainer.setVisibility(View.GONE);
            mTrShopMarket.setVisibility(View.GONE);
        }
        mTrShopMarket.setVisibility(View.GONE);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMarketSelected(MarketSelectedEvent event) {
        // marketCode and the request's submarket take the picked item's id, while marketId takes
        // its parent market id.
        marketCode = event.getMarket().getId();
        // Clearing the details keeps door, floor, street or booth from the previous market out of
        // a submission for the new one.
        mRequest.setDoor("");
        mRequest.setFloor("");
        mRequest.setStreet("");
        mRequest.setBooth("");
        mEtShopAddressDoor.setText("");
        mEtShopAddressFloor.setText("");
        mEtShopAddressStreet.setText("");
        mEtShopAddressNo.setText("");
        mEtShopAddress.setText("");
        mRequest.setSubmarket(event.getMarket().getId());
        mRequest.setMarketId(event.getMarket().getMarketId());
        // This calls the private one-argument overload, which switches the layout by the picked
        // market's kind.
        showMarket(event.getMarket());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCitySelected(CitySelectedEvent event) {
        StringBuilder areaBuilder = new StringBuilder();
        areaBuilder.append(event.getProvince().getName());
        mProvinceCode = event.getProvince().getCode();
        mRequest.setPro(event.getProvince().getCode());
        if (event.getCity() != null) {
            mCityCode = event.getCity().getCode();
            mRequest.setCity(event.getCity().getCode());
            areaBuilder.append("-");
            areaBuilder.append(event.getCity().getName());
        } else {
            // With no city the code becomes "", and the market query below runs with that empty
            // code.
            mCityCode = "";
            mRequest.setCity("");
        }
        if (event.getDistrict() != null) {
            mDistrictCode = event.getDistrict().getCode();
            mRequest.setArea(event.getDistrict().getCode());
            areaBuilder.append("-");
            areaBuilder.append(event.getDistrict().getName());
        } else {
            mDistrictCode = "";
            mRequest.setArea("");
        }
        mTvShopArea.setText(areaBuilder.toString());

        // Old details are cleared because they belong to the previous region.
        mRequest.setDoor("");
        mRequest.setFloor("");
        mRequest.setStreet("");
        mRequest.setBooth("");
        mEtShopAddressDoor.setText("");
        mEtShopAddressFloor.setText("");
        mEtShopAddressStreet.setText("");
        mEtShopAddressNo.setText("");
        mEtShopAddress.setText("");

        // Both containers stay hidden until the market query result calls showMarket or
        // showMarketNull, which chooses the layout.
        mLlShopCityContainer.setVisibility(View.GONE);
        mLlShopAddressContainer.setVisibility(View.GONE);

        //根据城市查询市场
        mPresenter.getShopMarket(mCityCode, false);
    }

    private void showMarket(ShopMarket shopMarket) {
        //切换市场显示
        mTvShopMarket.setText(shopMarket.getName());
        // Kind "1" shows the city-level free-text field. Any other kind shows the door, floor,
        // street and booth fields.
        if (TextUtils.equals(shopMarket.getKind(), "1")) {
            mLlShopCityContainer.setVisibility(View.VISIBLE);
            mLlShopAddressContainer.setVisibility(View.GONE);
        } else {
            mLlShopCityContainer.setVisibility(View.GONE);
            mLlShopAddressContainer.setVisibility(View.VISIBLE);
        }
    }
}
