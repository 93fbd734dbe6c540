/*
 * Loads a province list from a text asset on a background thread and hands it to a callback on the
 * main thread. loadProvinces reads the whole asset with readAssetText, passes the text to the
 * given parser, and posts the result through a main-looper Handler. An unreadable or empty asset
 * gives an empty list without calling the parser.
 */
package app.address;

import android.content.Context;
import android.content.res.AssetManager;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.WorkerThread;

import com.mall.ddbox.widget.picker.address.entity.ProvinceEntity;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import loader.AddressDataParser;
import loader.AddressLoadCallback;
import loader.AddressLoader;

public class AssetAddressLoader implements AddressLoader {

    public final Context context;
    public final String assetName;

    public AssetAddressLoader(@NonNull Context context, @NonNull String assetName) {
        this.context = context;
        this.assetName = assetName;
    }

    @WorkerThread
    private String readAssetText() {
        StringBuilder buffer = new StringBuilder();
        AssetManager manager = context.getAssets();
        try (BufferedReader in = new BufferedReader(new InputStreamReader(manager.open(assetName)))) {
            String line;
            while ((line = in.readLine()) != null) {
                // Line breaks are dropped, so the result is the file's lines joined end to end.
                buffer.append(line);
            }
        } catch (IOException ignored) {
            // Any read failure, including a missing asset, yields an empty string, which
            // loadProvinces turns into an empty list.
            return "";
        }
        return buffer.toString();
    }

    @Override
    public void loadProvinces(@NonNull AddressLoadCallback callback, @NonNull AddressDataParser parser) {
        // Reading and parsing run off the main thread, and each call creates its own executor,
        // shut down once its one task is done.
        ExecutorService executor = Executors.newSingleThreadExecutor();
        executor.execute(new Runnable() {
            @Override
            public void run() {
                String json = readAssetText();
                List<ProvinceEntity> data;
                if (TextUtils.isEmpty(json)) {
                    data = new ArrayList<>();
                } else {
                    data = parser.parse(json);
                }
                // The Handler is bound to the main looper, so the callback runs on the main thread
                // and not on the executor's thread.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onAddressLoaded(data);
                    }
                });
            }
        });
        // Shutdown lets the task already submitted finish and then ends the thread. It does not
        // block the caller.
        executor.shutdown();
    }
}
