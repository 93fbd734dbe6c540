/*
 * Serves a fixed province, city and county hierarchy to an address picker and turns a hint into a
 * position at each level. City and county lists are looked up again from the province list on
 * every call, so a city or county index only makes sense with the same parent indexes that
 * produced its list. The level field decides which of the lower two columns are visible.
 */
package app.address;

import androidx.annotation.NonNull;

import com.mall.ddbox.widget.picker.address.entity.CityEntity;
import com.mall.ddbox.widget.picker.address.entity.CountyEntity;
import com.mall.ddbox.widget.picker.address.entity.ProvinceEntity;

import java.util.ArrayList;
import java.util.List;

import picker.AddressPickerSource;

public class AddressDataSource implements AddressPickerSource {

    public final List<ProvinceEntity> provinces;
    /**
     * Level 0 shows both lower columns, 1 shows only counties, 2 shows only cities, and any other
     * value hides both.
     */
    public final int level;

    public AddressDataSource(@NonNull List<ProvinceEntity> provinces, int level) {
        this.provinces = provinces;
        this.level = level;
    }

    @NonNull
    @Override
    public List<ProvinceEntity> getProvinces() {
        return provinces;
    }

    @Override
    public int indexOfProvince(Object hint) {
        // A null hint matches nothing. An entity hint is found by equals. Any other hint is turned
        // into text, and the first province whose code equals it or whose name contains it wins,
        // so a hint of one character returns the first name holding that character.
        if (hint == null) return -1;
        if (hint instanceof ProvinceEntity) {
            return provinces.indexOf(hint);
        } else {
            int count = provinces.size();
            for (int i = 0; i < count; i++) {
                ProvinceEntity data = provinces.get(i);
                if (data.getCode().equals(hint.toString()) || data.getName().contains(hint.toString())) {
                    return i;
                }
            }
        }
        return -1;
    }

    @NonNull
    @Override
    public List<CityEntity> getCities(int provinceIndex) {
        if (provinces.size() == 0) {
            return new ArrayList<>();
        }
        // An index of -1, meaning nothing chosen, falls back to the first province. Other
        // out-of-range indexes are not checked and throw from List.get.
        int index = (provinceIndex == -1) ? 0 : provinceIndex;
        return provinces.get(index).getCityList();
    }

    @Override
    public int indexOfCity(int provinceIndex, Object hint) {
        if (hint == null) return -1;
        // The same province fallback applies here, so a -1 province index searches the first
        // province's cities.
        List<CityEntity> cities = getCities(provinceIndex);

        if (hint instanceof CityEntity) {
            return cities.indexOf(hint);
        } else {
            int count = cities.size();
            for (int i = 0; i < count; i++) {
                CityEntity data = cities.get(i);
                if (data.getCode().equals(hint.toString()) || data.getName().contains(hint.toString())) {
                    return i;
                }
            }
        }
        return -1;
    }

    @Override
    public boolean isCityVisible() {
        return level == 0 || level == 2;
    }

    @Override
    public boolean isCountyVisible() {
        return level == 0 || level == 1;
    }

    @NonNull
    @Override
    public List<CountyEntity> getCounties(int provinceIndex, int cityIndex) {
        List<CityEntity> cities = getCities(provinceIndex);
        if (cities.size() == 0) {
            return new ArrayList<>();
        } else {
            // Mirrors the province fallback: a city index of -1 takes the first city of the
            // resolved province.
            int index = (cityIndex == -1) ? 0 : cityIndex;
            return cities.get(index).getCountyList();
        }
    }

    @Override
    public int indexOfCounty(int provinceIndex, int cityIndex, Object hint) {
        if (hint == null) return -1;
        // Both parent indexes go through the -1 fallbacks, so the search runs in the county list
        // of the first province or city when either index is -1.
        List<CountyEntity> counties = getCounties(provinceIndex, cityIndex);

        if (hint instanceof CountyEntity) {
            return counties.indexOf(hint);
        } else {
            int count = counties.size();
            for (int i = 0; i < count; i++) {
                CountyEntity data = counties.get(i);
                if (data.getCode().equals(hint.toString()) || data.getName().contains(hint.toString())) {
                    return i;
                }
            }
        }
        return -1;
    }
}
