package loader;

import androidx.annotation.NonNull;

/**
 * Loads the address data and hands the parsed provinces to the callback (app.address.AssetAddressLoader).
 */
public interface AddressLoader {

    void loadProvinces(@NonNull AddressLoadCallback callback, @NonNull AddressDataParser parser);
}
