/*
 * Serves the address picker's wheels. Cities are indexed by province position, and counties by
 * province and city position. The indexOf methods turn a hint into a position on the matching
 * list. AddressPicker relies on the lists being non-null and on the visibility flags to hide
 * wheels.
 */
package picker;

import androidx.annotation.NonNull;

import com.mall.ddbox.widget.picker.address.entity.CityEntity;
import com.mall.ddbox.widget.picker.address.entity.CountyEntity;
import com.mall.ddbox.widget.picker.address.entity.ProvinceEntity;

import java.util.List;

/**
 * What the address picker's wheels show (app.address.AddressDataSource).
 */
public interface AddressPickerSource {

    @NonNull
    List<ProvinceEntity> getProvinces();

    int indexOfProvince(Object hint);

    @NonNull
    List<CityEntity> getCities(int provinceIndex);

    int indexOfCity(int provinceIndex, Object hint);

    /**
     * AddressPicker uses this and isCountyVisible to hide the city and county wheels.
     */
    boolean isCityVisible();

    boolean isCountyVisible();

    @NonNull
    List<CountyEntity> getCounties(int provinceIndex, int cityIndex);

    int indexOfCounty(int provinceIndex, int cityIndex, Object hint);
}
