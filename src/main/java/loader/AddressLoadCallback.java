package loader;

import androidx.annotation.NonNull;

import com.mall.ddbox.widget.picker.address.entity.ProvinceEntity;

import java.util.List;

/**
 * Receives the loaded provinces on the main thread.
 */
public interface AddressLoadCallback {

    void onAddressLoaded(@NonNull List<ProvinceEntity> data);
}
