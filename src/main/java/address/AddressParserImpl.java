/*
 * Turns a JSON text of nested provinces, cities and counties into ProvinceEntity objects for the
 * AddressDataParser interface. parse builds a JSONArray and passes it to parseProvinces. That
 * method calls parseCities for each province, and parseCities calls parseCounties for each city,
 * so each level fills the list owned by its parent. All JSON key names come from one shared
 * AddressJsonKeys instance.
 */
package address;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.mall.ddbox.widget.picker.address.entity.CityEntity;
import com.mall.ddbox.widget.picker.address.entity.CountyEntity;
import com.mall.ddbox.widget.picker.address.entity.ProvinceEntity;

import java.util.ArrayList;
import java.util.List;

import loader.AddressDataParser;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AddressParserImpl implements AddressDataParser {

    /**
     * Key names are read on every parse call, so changing this object's public fields later
     * changes how later texts are read.
     */
    public final AddressJsonKeys keys;

    public AddressParserImpl() {
        this(new AddressJsonKeys());
    }

    public AddressParserImpl(AddressJsonKeys keys) {
        this.keys = keys;
    }

    /**
     * Each array element becomes one province, in array order. A missing code or name key gives an
     * empty string, as org.json optString does.
     */
    private List<ProvinceEntity> parseProvinces(final JSONArray data) {
        final List<ProvinceEntity> provinceList = new ArrayList<>();
        final int jsonLength = data.length();
        for (int jsonIndex = 0; jsonIndex < jsonLength; jsonIndex++) {
            final ProvinceEntity provinceEntity = new ProvinceEntity();
            final JSONObject jsonObject = data.optJSONObject(jsonIndex);
            provinceEntity.setCode(jsonObject.optString(keys.provinceCodeKey));
            provinceEntity.setName(jsonObject.optString(keys.provinceNameKey));
            // The empty list must be attached before parseCities runs, because parseCities appends
            // through getCityList(). A province without cities therefore ends with an empty list,
            // not null.
            List<CityEntity> cityList = new ArrayList<>();
            provinceEntity.setCityList(cityList);
            parseCities(provinceEntity, jsonObject.optJSONArray(keys.cityListKey));
            provinceList.add(provinceEntity);
        }
        return provinceList;
    }

    private void parseCities(@NonNull final ProvinceEntity province, final JSONArray data) {
        // A missing, non-array or empty city array returns early and leaves the province's list
        // empty; parseCounties follows the same rule for counties.
        if (data == null || data.length() == 0) return;
        final int jsonLength = data.length();
        for (int jsonIndex = 0; jsonIndex < jsonLength; jsonIndex++) {
            final CityEntity cityEntity = new CityEntity();
            final JSONObject jsonObject = data.optJSONObject(jsonIndex);
            cityEntity.setCode(jsonObject.optString(keys.cityCodeKey));
            cityEntity.setName(jsonObject.optString(keys.cityNameKey));
            // Attached first for the same reason as the city list: parseCounties appends through
            // getCountyList().
            List<CountyEntity> countyList = new ArrayList<>();
            cityEntity.setCountyList(countyList);
            // Counties come from the key named areaListKey. For example,
            // {"code":"A1","name":"B","areaList":[{"code":"C1","name":"D"}]} gives one city with
            // one county coded "C1".
            final JSONArray areaList = jsonObject.optJSONArray(keys.areaListKey);
            parseCounties(cityEntity, areaList);
            province.getCityList().add(cityEntity);
        }
    }

    private void parseCounties(@NonNull final CityEntity city, final JSONArray data) {
        if (data == null || data.length() == 0) return;
        final int jsonLength = data.length();
        for (int jsonIndex = 0; jsonIndex < jsonLength; jsonIndex++) {
            final CountyEntity countyEntity = new CountyEntity();
            final JSONObject jsonObject = data.optJSONObject(jsonIndex);
            countyEntity.setCode(jsonObject.optString(keys.countyCodeKey));
            countyEntity.setName(jsonObject.optString(keys.countyNameKey));
            city.getCountyList().add(countyEntity);
        }
    }

    @Override
    @NonNull
    public List<ProvinceEntity> parse(@NonNull String text) {
        try {
            return parseProvinces(new JSONArray(text));
        } catch (JSONException e) {
            // Text that is not a valid JSON array is not reported to the caller. It yields an
            // empty province list, which keeps the @NonNull return.
            return new ArrayList<>();
        }
    }

    /**
     * Holds the key names for each level. All three levels default to "code" and "name", and the
     * child lists default to "cityList" and "areaList".
     */
    public static class AddressJsonKeys {
        public String provinceCodeKey = "code";
        public String provinceNameKey = "name";
        public String cityListKey = "cityList";
        public String cityCodeKey = "code";
        public String cityNameKey = "name";
        public String areaListKey = "areaList";
        public String countyCodeKey = "code";
        public String countyNameKey = "name";

        public AddressJsonKeys() {
        }

        /**
         * The new parser keeps a reference to this same object, so setter calls made afterwards
         * still affect it.
         */
        public AddressParserImpl build() {
            return new AddressParserImpl(this);
        }

        public AddressJsonKeys setAreaListKey(String areaListKey) {
            // Each setter keeps the current key when given null or an empty string, and always
            // returns this for chaining, e.g. new
            // AddressJsonKeys().setCityListKey("cities").build().
            if (TextUtils.isEmpty(areaListKey)) {
                return this;
            }
            this.areaListKey = areaListKey;
            return this;
        }

        public AddressJsonKeys setCityCodeKey(String cityCodeKey) {
            if (TextUtils.isEmpty(cityCodeKey)) {
                return this;
            }
            this.cityCodeKey = cityCodeKey;
            return this;
        }

        public AddressJsonKeys setCityNameKey(String cityNameKey) {
            if (TextUtils.isEmpty(cityNameKey)) {
                return this;
            }
            this.cityNameKey = cityNameKey;
            return this;
        }

        public AddressJsonKeys setCountyCodeKey(String countyCodeKey) {
            if (TextUtils.isEmpty(countyCodeKey)) {
                return this;
            }
            this.countyCodeKey = countyCodeKey;
            return this;
        }

        public AddressJsonKeys setCountyNameKey(String countyNameKey) {
            if (TextUtils.isEmpty(countyNameKey)) {
                return this;
            }
            this.countyNameKey = countyNameKey;
            return this;
        }

        public AddressJsonKeys setCityListKey(String cityListKey) {
            if (TextUtils.isEmpty(cityListKey)) {
                return this;
            }
            this.cityListKey = cityListKey;
            return this;
        }

        public AddressJsonKeys setProvinceCodeKey(String provinceCodeKey) {
            if (TextUtils.isEmpty(provinceCodeKey)) {
                return this;
            }
            this.provinceCodeKey = provinceCodeKey;
            return this;
        }

        public AddressJsonKeys setProvinceNameKey(String provinceNameKey) {
            if (TextUtils.isEmpty(provinceNameKey)) {
                return this;
            }
            this.provinceNameKey = provinceNameKey;
            return this;
        }
    }
}
