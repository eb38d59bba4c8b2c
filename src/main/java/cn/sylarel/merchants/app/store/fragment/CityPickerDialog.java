/*
 * A bottom dialog lets the user pick a province, a city and a district on three linked wheels,
 * then posts the choice as a CitySelectedEvent on the default EventBus. onCreate reads optional
 * preselected codes from the arguments. Once the view exists, the province list is loaded from
 * ProvinceParser, init turns the codes into list positions, and setUp fills the province wheel and
 * cascades through updateCities and updateDistricts. Turning the province wheel resets city and
 * district to their first entries, and turning the city wheel resets the district. The loaded list
 * and the index fields are shared between the load pipeline and the wheel callbacks.
 */
package cn.sylarel.merchants.app.store.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.sylarel.merchants.app.store.R;
import cn.sylarel.merchants.app.store.model.event.CitySelectedEvent;
import cn.sylarel.merchants.app.store.model.response.Province;
import cn.sylarel.merchants.app.store.uitls.ProvinceParser;
import cn.sylarel.lib.base.widgets.NumberPickerView;
import cn.sylarel.merchants.appstub.BaseBottomDialog;
import cn.sylarel.merchants.lib.base.http.BaseSubscriber;
import cn.sylarel.merchants.lib.base.http.SchedulersCompat;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import rx.functions.Func1;

/**
 * 类描述：省市区三级联动选择dialog
 */
public class CityPickerDialog extends BaseBottomDialog implements View.OnClickListener, NumberPickerView.OnValueChangeListener {

    /**
     * Argument keys for the optional preselected codes, written by the three-argument newInstance
     * and read back in onCreate.
     */
    private static final String KEY_PROVINCE = "PROVINCE";
    private static final String KEY_CITY = "CITY";
    private static final String KEY_DISTRICT = "DISTRICT";

    private TextView mTvCancel;

    private TextView mTvComplete;

    private NumberPickerView mProvincePicker;

    private NumberPickerView mCityPicker;

    private NumberPickerView mDistrictPicker;

    private List<Province> mProvinces;

    /**
     * Positions into mProvinces and its nested city and district lists, set by init. They stay 0
     * when no code matches, so the first entry is shown.
     */
    private int mProvinceIndex = 0;
    private int mCityIndex = 0;
    private int mDistrictIndex = 0;

    /**
     * Preselected codes from the arguments. They are null when the dialog is built with the
     * no-argument newInstance.
     */
    private String mProvinceCode;
    private String mCityCode;
    private String mDistrictCode;

    /**
     * Zero-length array used only as the monitor that serializes updateCities and updateDistricts.
     */
    private byte[] LOCK = new byte[0];

    public static CityPickerDialog newInstance() {
        CityPickerDialog fragment = new CityPickerDialog();
        return fragment;
    }

    public static CityPickerDialog newInstance(String provinceCode, String cityCode, String districtCode) {
        Bundle args = new Bundle();
        args.putString(KEY_PROVINCE, provinceCode);
        args.putString(KEY_CITY, cityCode);
        args.putString(KEY_DISTRICT, districtCode);
        CityPickerDialog fragment = new CityPickerDialog();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Each key is read only if present, so a missing key leaves its code field null.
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
        return R.layout.dialog_city_picker;
    }

    @Override
    public void bindView(View v) {

    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mTvCancel = (TextView) view.findViewById(R.id.tv_cancel);
        mTvComplete = (TextView) view.findViewById(R.id.tv_complete);
        mProvincePicker = (NumberPickerView) view.findViewById(R.id.picker_province);
        mCityPicker = (NumberPickerView) view.findViewById(R.id.picker_city);
        mDistrictPicker = (NumberPickerView) view.findViewById(R.id.picker_district);

        mTvCancel.setOnClickListener(this);
        mTvComplete.setOnClickListener(this);
        mProvincePicker.setOnValueChangedListener(this);
        mCityPicker.setOnValueChangedListener(this);
        mDistrictPicker.setOnValueChangedListener(this);

        // init runs inside map, before onNext, so the index fields are already resolved when setUp
        // reads them. mProvinces is assigned only for a non-null list.
        ProvinceParser.getInstance().initProvince(getActivity())
                .map(new Func1<List<Province>, List<Province>>() {
                    @Override
                    public List<Province> call(List<Province> provinces) {
                        init(provinces);
                        return provinces;
                    }
                })
                .compose(SchedulersCompat.<List<Province>>applyIoSchedulers())
                .subscribe(new BaseSubscriber<List<Province>>() {
                    @Override
                    public void onNext(List<Province> provinces) {
                        if (provinces != null) {
                            mProvinces = provinces;
                            setUp();
                        }
                    }
                });
    }

    /**
     * Nested search: the city is looked up only inside the matched province, and the district only
     * inside the matched city. For example, if the province code matches the third entry and the
     * city code matches its first city, mProvinceIndex is 2 and mCityIndex is 0. The loops never
     * break, so a repeated code leaves the last match's index.
     */
    private void init(List<Province> provinces) {
        if (provinces == null || provinces.isEmpty()) {
            return;
        }
        for (int i = 0; i < provinces.size(); i++) {
            Province currentProvince = provinces.get(i);
            if (TextUtils.equals(mProvinceCode, currentProvince.getCode())) {
                mProvinceIndex = i;
                // An empty city code skips the city and district searches, so both indices keep 0.
                if (!TextUtils.isEmpty(mCityCode)) {
                    for (int j = 0; j < currentProvince.getCity().size(); j++) {
                        Province.City city = currentProvince.getCity().get(j);
                        if (TextUtils.equals(mCityCode, city.getCode())) {
                            mCityIndex = j;
                            if (!TextUtils.isEmpty(mDistrictCode)) {
                                for (int k = 0; k < city.getTown().size(); k++) {
                                    Province.District town = city.getTown().get(k);
                                    if (TextUtils.equals(mDistrictCode, town.getCode())) {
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
     * Fills the province wheel with names in list order, so a wheel value equals an index into
     * mProvinces.
     */
    private void setUp() {
        List<String> provinceNames = new ArrayList<>(mProvinces.size());
        for (Province province : mProvinces) {
            provinceNames.add(province.getName());
        }
        mProvincePicker.refreshByNewDisplayedValues(provinceNames.toArray(new String[provinceNames.size()]));
        mProvincePicker.setValue(mProvinceIndex);

        // Uses the preselected indices, whereas onValueChange passes 0 when the user moves a
        // wheel.
        updateCities(mCityIndex, mDistrictIndex);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_cancel:
                dismiss();
                break;
            // Reads the wheels' current values, not the index fields. city or district stays null
            // when the chosen entry has no children. If the list has not loaded yet, nothing is
            // posted and the dialog stays open. Any exception dismisses the dialog without
            // posting.
            case R.id.tv_complete:
                try {
                    if (mProvinces != null) {
                        Province province = mProvinces.get(mProvincePicker.getValue());
                        Province.City city = null;
                        Province.District district = null;
                        if (province.getCity() != null && !province.getCity().isEmpty()) {
                            city = province.getCity().get(mCityPicker.getValue());
                        }
                        if (city != null && city.getTown() != null && !city.getTown().isEmpty()) {
                            district = city.getTown().get(mDistrictPicker.getValue());
                        }
                        EventBus.getDefault().post(new CitySelectedEvent(province, city, district));
                        dismiss();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    dismiss();
                }
                break;
            default:
                break;
        }
    }

    /**
     * The other wheels are halted before their contents are replaced. A change on the district
     * wheel needs no cascade because nothing depends on it.
     */
    @Override
    public void onValueChange(NumberPickerView picker, int oldVal, int newVal) {
        if (picker == mProvincePicker) {
            mCityPicker.stopScrolling();
            mDistrictPicker.stopScrolling();
            updateCities(0, 0);
        } else if (picker == mCityPicker) {
            mProvincePicker.stopScrolling();
            mDistrictPicker.stopScrolling();
            updateDistricts(0);
        }
    }

    /**
     * Rebuilds the city wheel from whichever province the province wheel shows now, then refreshes
     * districts through updateDistricts. A province with no cities gets null displayed values.
     * Exceptions are printed and swallowed, which leaves the wheels as far as they got.
     */
    private void updateCities(int setCurrentCityIndex, int setCurrentDistrictIndex) {
        synchronized (LOCK) {
            try {
                Province province = mProvinces.get(mProvincePicker.getValue());
                List<Province.City> cities = province.getCity();
                if (cities != null && !cities.isEmpty()) {
                    List<String> cityNames = new ArrayList<>(cities.size());
                    for (Province.City city : cities) {
                        cityNames.add(city.getName());
                    }
                    mCityPicker.refreshByNewDisplayedValues(cityNames.toArray(new String[cities.size()]));
                } else {
                    mCityPicker.refreshByNewDisplayedValues(null);
                }

                // Setting the city value before updateDistricts matters, because updateDistricts
                // reads mCityPicker.getValue() to choose the city.
                mCityPicker.setValue(setCurrentCityIndex);

                updateDistricts(setCurrentDistrictIndex);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Picks the district list from the current province and city wheel values and shows it on the
     * district wheel.
     */
    private void updateDistricts(int setCurrentDistrictIndex) {
        synchronized (LOCK) {
            try {
                Province province = mProvinces.get(mProvincePicker.getValue());
                List<Province.District> towns;
                if (province.getCity() != null && !province.getCity().isEmpty()) {
                    // If the city wheel value is past the end of this province's city list, the
                    // method returns and leaves the district wheel as it was. For example, value 5
                    // with only 3 cities returns.
                    if (mCityPicker.getValue() >= province.getCity().size()) {
                        return;
                    }
                    towns = province.getCity().get(mCityPicker.getValue()).getTown();
                } else {
                    // A province without cities gets an empty list, which clears the district
                    // wheel below.
                    towns = new ArrayList<>();
                }
                if (towns != null && !towns.isEmpty()) {
                    List<String> districtNames = new ArrayList<>(towns.size());
                    for (Province.District town : towns) {
                        districtNames.add(town.getName());
                    }
                    mDistrictPicker.refreshByNewDisplayedValues(districtNames.toArray(new String[districtNames.size()]));
                } else {
                    mDistrictPicker.refreshByNewDisplayedValues(null);
                }

                // Index 0 on a fresh change, or the preselected index on first setup.
                mDistrictPicker.setValue(setCurrentDistrictIndex);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
