/*
 * Shows a bottom dialog with three linked wheels for province, city and district, and posts the
 * chosen entries as a CitySelectedEvent. The province tree comes from the ProvinceParser
 * observable; its map step runs init, which turns the codes given to newInstance into wheel
 * positions before the list reaches onNext. onNext keeps the list and calls setUp, which fills the
 * province wheel and then the city and district wheels through updateCities and updateDistricts.
 * Moving the province wheel refills cities and districts from their first entries, and moving the
 * city wheel refills the districts. The subscription is cancelled when the view is destroyed.
 */
package cn.sylarel.merchants.app.store.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.sylarel.lib.base.BaseBottomDialog;
import cn.sylarel.lib.base.http.BaseSubscriber;
import cn.sylarel.lib.base.http.SchedulersCompat;
import cn.sylarel.lib.base.model.response.Province;
import cn.sylarel.lib.base.widgets.NumberPickerView;
import cn.sylarel.merchants.app.store.R;
import cn.sylarel.merchants.app.store.model.event.CitySelectedEvent;
import cn.sylarel.merchants.app.store.uitls.ProvinceParser;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import rx.Subscription;
import rx.functions.Func1;

@ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
public class StoreCityPickerDialog extends BaseBottomDialog implements View.OnClickListener,
        NumberPickerView.OnValueChangeListener {
    /**
     * Argument keys written by the three-argument newInstance and read in onCreate.
     */
    private static final String KEY_PROVINCE = "PROVINCE";
    private static final String KEY_CITY = "CITY";
    private static final String KEY_DISTRICT = "DISTRICT";

    private TextView mTvCancel;
    private TextView mTvComplete;

    private NumberPickerView mProvincePicker;
    private NumberPickerView mCityPicker;
    private NumberPickerView mDistrictPicker;

    /**
     * Codes from the arguments; they stay null with the no-argument newInstance, and then all
     * three positions stay 0.
     */
    private String mProvinceCode;
    private String mCityCode;
    private String mDistrictCode;
    /**
     * Province tree from the parser; null until onNext runs, and onClick does nothing on Complete
     * while it is null.
     */
    private List<Province> mProvinces;
    /**
     * Kept so onDestroyView can cancel loading and onNext never fills wheels of a destroyed view.
     */
    private Subscription mSubscription;
    /**
     * Positions resolved by init and used only for the first fill in setUp; 0 selects the first
     * entry when a code is not found.
     */
    private int mProvinceIndex = 0;
    private int mCityIndex = 0;
    private int mDistrictIndex = 0;
    /**
     * Monitor shared by updateCities and updateDistricts; updateCities calls updateDistricts while
     * holding it, which works because Java monitors are reentrant.
     */
    private byte[] LOCK = new byte[0];


    public static StoreCityPickerDialog newInstance() {
        return new StoreCityPickerDialog();
    }

    public static StoreCityPickerDialog newInstance(String provinceCode, String cityCode, String districtCode) {
        Bundle args = new Bundle();
        args.putString(KEY_PROVINCE, provinceCode);
        args.putString(KEY_CITY, cityCode);
        args.putString(KEY_DISTRICT, districtCode);
        StoreCityPickerDialog fragment = new StoreCityPickerDialog();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            if (bundle.containsKey(KEY_PROVINCE)) {
                mProvinceCode = bundle.getString(KEY_PROVINCE);
            }
            if (bundle.containsKey(KEY_CITY)) {
                mCityCode = bundle.getString(KEY_CITY);
            }
            if (bundle.containsKey(KEY_DISTRICT)) {
                mDistrictCode = bundle.getString(KEY_DISTRICT);
            }
        }
    }

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_store_city_picker;
    }

    @Override
    public void bindView(View v) {

    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mTvCancel = view.findViewById(R.id.tv_cancel);
        mTvComplete = view.findViewById(R.id.tv_complete);
        mProvincePicker = view.findViewById(R.id.picker_province);
        mCityPicker = view.findViewById(R.id.picker_city);
        mDistrictPicker = view.findViewById(R.id.picker_district);
        mTvCancel.setOnClickListener(this);
        mTvComplete.setOnClickListener(this);
        mProvincePicker.setOnValueChangedListener(this);
        mCityPicker.setOnValueChangedListener(this);
        mDistrictPicker.setOnValueChangedListener(this);
        // The map step runs init on each emitted list before onNext sees it, so the saved
        // positions are ready when setUp reads them.
        mSubscription = ProvinceParser.getInstance().initProvince(getActivity())
                .map(new Func1<List<Province>, List<Province>>() {
                    @Override
                    public List<Province> call(List<Province> provinces) {
                        StoreCityPickerDialog.this.init(provinces);
                        return provinces;
                    }
                })
                .compose(SchedulersCompat.<List<Province>>applyIoSchedulers())
                .subscribe(new BaseSubscriber<List<Province>>() {
                    @Override
                    public void onNext(List<Province> provinces) {
                        // A null list is ignored, so the wheels stay empty, mProvinces stays null
                        // and Complete does nothing.
                        if (provinces != null) {
                            mProvinces = provinces;
                            setUp();
                        }
                    }
                });
    }

    @Override
    public void onDestroyView() {
        // Cancelled before the views go away so a late result cannot reach setUp.
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
        super.onDestroyView();
    }

    /**
     * Searches cities only inside the matching province, and only when a city code is set;
     * districts are searched the same way inside the matching city. No loop stops at a match, so
     * with duplicate codes the last match wins. Example: province code found at index 2, city code
     * at index 1 and an empty district code gives positions 2, 1 and 0.
     */
    private void init(List<Province> provinces) {
        if (provinces == null || provinces.isEmpty()) {
            return;
        }
        for (int i = 0; i < provinces.size(); i++) {
            Province province = provinces.get(i);
            if (TextUtils.equals(mProvinceCode, province.getCode())) {
                mProvinceIndex = i;
                if (!TextUtils.isEmpty(mCityCode)) {
                    for (int j = 0; j < province.getCity().size(); j++) {
                        Province.City city = province.getCity().get(j);
                        if (TextUtils.equals(mCityCode, city.getCode())) {
                            mCityIndex = j;
                            if (!TextUtils.isEmpty(mDistrictCode)) {
                                for (int k = 0; k < city.getTown().size(); k++) {
                                    Province.District district = city.getTown().get(k);
                                    if (TextUtils.equals(mDistrictCode, district.getCode())) {
                                        mDistrictIndex = k;
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Province names are added in list order, so a wheel position equals an index into mProvinces.
     */
    private void setUp() {
        List<String> provinceList = new ArrayList<>(mProvinces.size());
        for (Province province : mProvinces) {
            provinceList.add(province.getName());
        }
        mProvincePicker.refreshByNewDisplayedValues(provinceList.toArray(new String[provinceList.size()]));
        mProvincePicker.setValue(mProvinceIndex);
        // Only this first fill uses the saved city and district positions; changes made by the
        // user reset them to 0 in onValueChange.
        updateCities(mCityIndex, mDistrictIndex);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_cancel) {
            dismiss();
        } else if (v.getId() == R.id.tv_complete) {
            try {
                if (mProvinces == null) {
                    return;
                }
                // Each wheel's value indexes the list it was last filled from, so province, city
                // and district are read in that order.
                Province province = mProvinces.get(mProvincePicker.getValue());
                Province.City city = null;
                Province.District district = null;
                // city stays null for a province with no cities, and district stays null when the
                // city has no districts; the event carries those nulls.
                if (province.getCity() != null && !province.getCity().isEmpty()) {
                    city = province.getCity().get(mCityPicker.getValue());
                }
                if (city != null && city.getTown() != null && !city.getTown().isEmpty()) {
                    district = city.getTown().get(mDistrictPicker.getValue());
                }
                EventBus.getDefault().post(new CitySelectedEvent(province, city, district));
                dismiss();
            } catch (Exception e) {
                e.printStackTrace();
                dismiss();
            }
        }
    }

    /**
     * The other wheels are stopped before their entries are replaced, and the lower wheels start
     * again at position 0.
     */
    @Override
    public void onValueChange(NumberPickerView picker, int oldVal, int newVal) {
        // 更新市级
        if (picker == mProvincePicker) {
            mCityPicker.stopScrolling();
            mDistrictPicker.stopScrolling();
            updateCities(0, 0);
        }
        // 更新区级
        else if (picker == mCityPicker) {
            mProvincePicker.stopScrolling();
            mDistrictPicker.stopScrolling();
            updateDistricts(0);
        }
    }

    private void updateCities(int cityIndex, int districtIndex) {
        synchronized (LOCK) {
            try {
                // Reads the province from the wheel's current value rather than mProvinceIndex, so
                // it follows the user's scrolling.
                Province province = mProvinces.get(mProvincePicker.getValue());
                List<Province.City> cityList = province.getCity();
                if (cityList != null && !cityList.isEmpty()) {
                    List<String> cities = new ArrayList<>(cityList.size());
                    for (Province.City city : cityList) {
                        cities.add(city.getName());
                    }
                    mCityPicker.refreshByNewDisplayedValues(cities.toArray(new String[cityList.size()]));
                } else {
                    // A province without cities passes null instead of a name array.
                    mCityPicker.refreshByNewDisplayedValues(null);
                }
                // The position is set after the refresh so that it refers to the new city list.
                mCityPicker.setValue(cityIndex);
                updateDistricts(districtIndex);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void updateDistricts(int districtIndex) {
        synchronized (LOCK) {
            try {
                Province province = mProvinces.get(mProvincePicker.getValue());
                List<Province.District> districtList;
                if (province.getCity() != null && !province.getCity().isEmpty()) {
                    // When the city wheel's value lies past the province's city list (say value 4
                    // with 3 cities), the method returns and the district wheel keeps its old
                    // entries.
                    if (mCityPicker.getValue() >= province.getCity().size()) {
                        return;
                    }
                    districtList = province.getCity().get(mCityPicker.getValue()).getTown();
                } else {
                    // A province with no cities gets an empty list, which leads below to clearing
                    // the district wheel with null.
                    districtList = new ArrayList<>();
                }
                if (districtList != null && !districtList.isEmpty()) {
                    List<String> districts = new ArrayList<>(districtList.size());
                    for (Province.District district : districtList) {
                        districts.add(district.getName());
                    }
                    mDistrictPicker.refreshByNewDisplayedValues(districts.toArray(new String[districts.size()]));
                } else {
                    mDistrictPicker.refreshByNewDisplayedValues(null);
                }
                // Set after the refresh so that position 0, or the saved position on the first
                // fill, refers to the new districts.
                mDistrictPicker.setValue(districtIndex);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
