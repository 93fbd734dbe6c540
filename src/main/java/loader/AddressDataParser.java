package loader;

import androidx.annotation.NonNull;

import com.mall.ddbox.widget.picker.address.entity.ProvinceEntity;

import java.util.List;

/**
 * Turns the address data text into provinces (address.AddressParserImpl).
 */
public interface AddressDataParser {

    @NonNull
    List<ProvinceEntity> parse(@NonNull String text);
}
