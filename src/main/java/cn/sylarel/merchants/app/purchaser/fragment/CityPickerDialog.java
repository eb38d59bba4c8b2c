/*
 * Bottom dialog with three linked wheels for province, city and district. onViewCreated loads the
 * province tree from ProvinceParser. Inside the map step, init turns the preset codes into wheel
 * indices; onNext then stores the list and fills the wheels through setUp. Changing the province
 * refills cities and districts at index 0, and changing the city refills districts. The complete
 * button posts a CitySelectedEvent on EventBus, calls the optional UpAddress callback and
 * dismisses. Codes and indices are static, so every instance shares them and they survive from one
 * dialog to the next.
 */
package cn.sylarel.merchants.app.purchaser.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.sylarel.lib.base.BaseBottomDialog;
import cn.sylarel.lib.base.http.BaseSubscriber;
import cn.sylarel.lib.base.http.SchedulersCompat;
import cn.sylarel.lib.base.model.response.Province;
import cn.sylarel.merchants.app.purchaser.R;
import cn.sylarel.merchants.app.purchaser.utils.address.CitySelectedEvent;
import cn.sylarel.merchants.app.purchaser.utils.address.ProvinceParser;
import cn.sylarel.merchants.app.purchaser.widget.NumberPickerView;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import rx.Subscription;
import rx.functions.Func1;

@ModuleAnnotation("cb2db9448b453609586749a9f3b4ee3d-classes")
public class CityPickerDialog extends BaseBottomDialog implements View.OnClickListener,
        NumberPickerView.OnValueChangeListener {

    /**
     * Argument keys written by the three-argument newInstance and read in onCreate.
     */
    private static final String KEY_PROVINCE = "PROVINCE";
    private static final String KEY_CITY = "CITY";
    private static final String KEY_DISTRICT = "DISTRICT";

    private NumberPickerView mProvincePicker;
    private NumberPickerView mCityPicker;
    private NumberPickerView mDistrictPicker;
    private TextView mTvCancel;
    private TextView mTvComplete;
    private List<Province> mProvinces;
    private Subscription mSubscription;
    /**
     * Static, and assigned only when the key is present, so a dialog made with the no-argument
     * newInstance keeps the codes stored by an earlier one.
     */
    private static String mProvinceCode;
    private static String mCityCode;
    private static String mDistrictCode;

    /**
     * Filled by init from the codes and used by setUp as the starting wheel positions; they
     * default to 0.
     */
    private static int mProvinceIndex;
    private static int mCityIndex;
    private static int mDistrictIndex;

    public static CityPickerDialog newInstance() {
        return new CityPickerDialog();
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
        Bundle arguments = getArguments();
        if (arguments != null) {
            // A missing key leaves the earlier static value in place; a key stored with a null
            // value sets the code to null.
            if (arguments.containsKey(KEY_PROVINCE)) {
                mProvinceCode = arguments.getString(KEY_PROVINCE);
            }
            if (arguments.containsKey(KEY_CITY)) {
                mCityCode = arguments.getString(KEY_CITY);
            }
            if (arguments.containsKey(KEY_DISTRICT)) {
                mDistrictCode = arguments.getString(KEY_DISTRICT);
            }
        }
    }

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_city_picker;
    }

    /**
     * Views are bound in onViewCreated instead.
     */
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

        // init runs in map before onNext calls setUp, so the indices are already resolved when the
        // wheels are first filled.
        mSubscription = ProvinceParser.getInstance()
                .initProvince(getActivity())
                .map(new Func1<List<Province>, List<Province>>() {
                    @Override
                    public List<Province> call(List<Province> provinces) {
                        init(provinces);
                        return provinces;
                    }
                })
                .compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(new BaseSubscriber<List<Province>>() {
                    @Override
                    public void onNext(List<Province> provinces) {
                        // A null list leaves the wheels empty and mProvinces null; onClick then
                        // ignores the complete button.
                        if (provinces != null) {
                            mProvinces = provinces;
                            setUp();
                        }
                    }
                });
    }

    @Override
    public void onDestroyView() {
        // Unsubscribing stops onNext from touching the wheels after the views are destroyed.
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
        super.onDestroyView();
    }

    /**
     * Walks the tree from the top down. For example, if mProvinceCode matches the third province,
     * mProvinceIndex becomes 2, and only that province's cities are searched for mCityCode, then
     * only that city's towns for mDistrictCode. A code that matches nothing leaves its index at
     * its earlier value, and an empty city code skips the city and district searches.
     */
    public void init(List<Province> provinces) {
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

    public void setUp() {
        // Names are added in list order, so a wheel value equals an index into mProvinces.
        List<String> pArr = new ArrayList<>(mProvinces.size());
        for (Province p : mProvinces) {
            pArr.add(p.getName());
        }
        mProvincePicker.refreshByNewDisplayedValues(pArr.toArray(new String[pArr.size()]));
        // The province value must be set before updateCities, because updateCities reads
        // mProvincePicker.getValue() to pick the city list.
        mProvincePicker.setValue(mProvinceIndex);
        updateCities(mCityIndex, mDistrictIndex);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.tv_cancel) {
            dismiss();
        } else if (id == R.id.tv_complete) {
            try {
                // Before the data has loaded, the tap is ignored and the dialog stays open.
                if (mProvinces == null) {
                    return;
                }
                // Wheel values are used directly as indices into the same lists that filled the
                // wheels; city and district stay null when their list is null or empty.
                Province province = mProvinces.get(mProvincePicker.getValue());
                Province.City city = null;
                if (province.getCity() != null && !province.getCity().isEmpty()) {
                    city = province.getCity().get(mCityPicker.getValue());
                }
                Province.District district = null;
                if (city != null) {
                    if (city.getTown() != null && !city.getTown().isEmpty()) {
                        district = city.getTown().get(mDistrictPicker.getValue());
                    }
                }
                EventBus.getDefault().post(new CitySelectedEvent(province, city, district));
                // The optional callback runs after the event has been posted.
                if (upAddress != null)
                upAddress.doAddress();
                dismiss();
            } catch (Exception e) {
                e.printStackTrace();
                dismiss();
            }
        }
    }

    @Override
    public void onValueChange(NumberPickerView picker, int oldVal, int newVal) {
        if (picker == mProvincePicker) {
            mCityPicker.stopScrolling();
            mDistrictPicker.stopScrolling();
            // Resets to the first city and district, since the old indices may not exist in the
            // new province.
            updateCities(0, 0);
        } else if (picker == mCityPicker) {
            mProvincePicker.stopScrolling();
            mDistrictPicker.stopScrolling();
            updateDistricts(0);
        }
    }

    /**
     * Zero-length array used only as the monitor for the two update methods. updateCities calls
     * updateDistricts while holding it, which works because Java monitors are reentrant.
     */
    private byte[] LOCK = new byte[0];

    private void updateCities(int cityIndex, int districtIndex) {
        synchronized (LOCK) {
            try {
                Province province = mProvinces.get(mProvincePicker.getValue());
                List<Province.City> city = province.getCity();
                if (city != null && !city.isEmpty()) {
                    List<String> arr = new ArrayList<>(city.size());
                    for (Province.City c : city) {
                        arr.add(c.getName());
                    }
                    mCityPicker.refreshByNewDisplayedValues(arr.toArray(new String[city.size()]));
                } else {
                    // A province with no cities gets null displayed values on the city wheel.
                    mCityPicker.refreshByNewDisplayedValues(null);
                }
                // The city value is set before updateDistricts, because updateDistricts reads
                // mCityPicker.getValue().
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
                List<Province.District> district;
                // With no cities, the district list is empty, so the district wheel also gets null
                // values.
                if (province.getCity() == null || province.getCity().isEmpty()) {
                    district = new ArrayList<>();
                } else {
                    // If the city wheel value is out of range for this province, the method
                    // returns and the district wheel is left unchanged.
                    if (mCityPicker.getValue() >= province.getCity().size()) {
                        return;
                    }
                    district = province.getCity().get(mCityPicker.getValue()).getTown();
                }
                if (district != null && !district.isEmpty()) {
                    List<String> arr = new ArrayList<>(district.size());
                    for (Province.District d : district) {
                        arr.add(d.getName());
                    }

                    mDistrictPicker.refreshByNewDisplayedValues(arr.toArray(new String[arr.size()]));
                } else {
                    mDistrictPicker.refreshByNewDisplayedValues(null);
                }
                // districtIndex is 0 after a wheel change, or mDistrictIndex on the first fill
                // from setUp.
                mDistrictPicker.setValue(districtIndex);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @ModuleAnnotation("cb2db9448b453609586749a9f3b4ee3d-classes")
    public interface UpAddress {
        void doAddress();
    }

    private UpAddress upAddress;

    public void setUpAddress(UpAddress upAddress) {
        this.upAddress = upAddress;
    }

}
