/*
 * AddressPicker calls this once per confirm, just before it dismisses. city and county arrive null
 * when their lists are empty.
 */
package pickerlistener;

import com.mall.ddbox.widget.picker.address.entity.CityEntity;
import com.mall.ddbox.widget.picker.address.entity.CountyEntity;
import com.mall.ddbox.widget.picker.address.entity.ProvinceEntity;

/**
 * Told the province, city and county chosen in picker.AddressPicker.
 */
public interface OnAddressPickedListener {

    void onAddressPicked(ProvinceEntity province, CityEntity city, CountyEntity county);
}
