/*
 * Shows a bottom sheet of three linked NumberPicker wheels. loadData builds an AddressPickerSource
 * from a parsed asset, hides the wheels the level doesn't use, and fills the province wheel.
 * Moving a wheel refills every wheel below it and returns them to their first row. Confirm reads
 * each wheel's index back out of the source and passes the entries to the listener. No wheel can
 * be filled or confirmed before the load callback has set source.
 */
package picker;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.NumberPicker;

import androidx.annotation.NonNull;

import com.mall.ddbox.R;
import com.mall.ddbox.widget.picker.address.entity.CityEntity;
import com.mall.ddbox.widget.picker.address.entity.CountyEntity;
import com.mall.ddbox.widget.picker.address.entity.ProvinceEntity;

import java.util.List;

import address.AddressParserImpl;
import app.address.AddressDataSource;
import app.address.AssetAddressLoader;
import pickerlistener.OnAddressPickedListener;

/**
 * Bottom sheet with a province, a city and a county wheel over an AddressPickerSource loaded from
 * an asset; confirm tells the listener the three chosen entries.
 */
public class AddressPicker extends Dialog {

    /**
     * This is copied into AddressDataSource when the data arrives, so changing it later has no
     * effect on a loaded picker.
     */
    public int level;
    /**
     * This stays null until the asset has been parsed, and onConfirm checks for that.
     */
    public AddressPickerSource source;
    public OnAddressPickedListener onAddressPickedListener;
    public NumberPicker provinceWheel, cityWheel, countyWheel;

    public AddressPicker(@NonNull Activity activity) {
        // The window is stretched to full width, sized to its content and pinned to the bottom
        // edge.
        super(activity, R.style.bottom_theme);
        setContentView(R.layout.dialog_address_picker);
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.BOTTOM;
        window.setAttributes(params);
        provinceWheel = findViewById(R.id.np_province);
        cityWheel = findViewById(R.id.np_city);
        countyWheel = findViewById(R.id.np_county);
        // A province change refills cities, and that in turn refills counties, so the three wheels
        // never disagree.
        provinceWheel.setOnValueChangedListener((wheel, oldVal, newVal) -> showCities());
        cityWheel.setOnValueChangedListener((wheel, oldVal, newVal) -> showCounties());
        findViewById(R.id.tv_cancel).setOnClickListener(v -> dismiss());
        findViewById(R.id.tv_confirm).setOnClickListener(v -> onConfirm());
    }

    /**
     * The wheels to show, as AddressDataSource reads it: 0 is province, city and county.
     */
    public void setLevel(int level) {
        this.level = level;
    }

    /**
     * Reads and parses the asset off the main thread, then fills the wheels.
     */
    public void loadData(String assetName, int level) {
        setLevel(level);
        new AssetAddressLoader(getContext(), assetName).loadProvinces(data -> {
            // this.level is read when the callback runs, not when loadData was called, so a
            // setLevel call in between takes effect.
            source = new AddressDataSource(data, this.level);
            cityWheel.setVisibility(source.isCityVisible() ? View.VISIBLE : View.GONE);
            countyWheel.setVisibility(source.isCountyVisible() ? View.VISIBLE : View.GONE);
            fill(provinceWheel, source.getProvinces());
            // This fills the city and county wheels for province row 0.
            showCities();
        }, new AddressParserImpl());
    }

    public void setOnAddressPickedListener(OnAddressPickedListener listener) {
        this.onAddressPickedListener = listener;
    }

    private void showCities() {
        // The wheel's value is the list index, because fill sets min 0 and one row per item.
        fill(cityWheel, source.getCities(provinceWheel.getValue()));
        showCounties();
    }

    private void showCounties() {
        fill(countyWheel, source.getCounties(provinceWheel.getValue(), cityWheel.getValue()));
    }

    /**
     * Nothing is reported before the data has loaded.
     */
    private void onConfirm() {
        // This also returns when the province list is empty, since get(0) would throw.
        if (source == null || source.getProvinces().isEmpty()) {
            return;
        }
        ProvinceEntity province = source.getProvinces().get(provinceWheel.getValue());
        List<CityEntity> cities = source.getCities(provinceWheel.getValue());
        List<CountyEntity> counties = source.getCounties(provinceWheel.getValue(), cityWheel.getValue());
        // An empty list still shows one blank row at index 0, so it is checked first and reported
        // as null rather than indexed.
        CityEntity city = cities.isEmpty() ? null : cities.get(cityWheel.getValue());
        CountyEntity county = counties.isEmpty() ? null : counties.get(countyWheel.getValue());
        if (onAddressPickedListener != null) {
            onAddressPickedListener.onAddressPicked(province, city, county);
        }
        dismiss();
    }

    private static void fill(NumberPicker wheel, List<?> items) {
        // For 3 cities the array is ["a","b","c"]. For none it is [""], so the wheel always has at
        // least one row.
        String[] names = new String[Math.max(items.size(), 1)];
        names[0] = "";
        for (int i = 0; i < items.size(); i++) {
            names[i] = String.valueOf(items.get(i));
        }
        // The old names are cleared before the range changes, so the wheel never pairs a new range
        // with a shorter old array.
        wheel.setDisplayedValues(null);
        wheel.setMinValue(0);
        wheel.setMaxValue(names.length - 1);
        wheel.setDisplayedValues(names);
        // Selection goes back to the first row, which keeps the value inside the new range.
        wheel.setValue(0);
        wheel.setWrapSelectorWheel(false);
    }
}
