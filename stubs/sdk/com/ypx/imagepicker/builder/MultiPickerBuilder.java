// Stand-in for the YImagePicker library (com.ypx.imagepicker, not served by a registry), as the app calls it:
// it takes one image from the system's picker (ACTION_GET_CONTENT) and hands back a file copy of it.
// The system picker has no grid, camera or crop frame of its own, so those options change nothing and
// "crop" hands back the picked file.
package com.ypx.imagepicker.builder;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import com.ypx.imagepicker.bean.ImageItem;
import com.ypx.imagepicker.bean.MimeType;
import com.ypx.imagepicker.data.OnImagePickCompleteListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.Set;

public class MultiPickerBuilder {

    private final Set<MimeType> mimeTypes = new LinkedHashSet<>();

    public MultiPickerBuilder mimeTypes(Set<MimeType> types) {
        mimeTypes.addAll(types);
        return this;
    }

    public MultiPickerBuilder filterMimeTypes(MimeType... types) {
        mimeTypes.removeAll(Arrays.asList(types));
        return this;
    }

    public MultiPickerBuilder cropSaveInDCIM(boolean inDcim) {
        return this;
    }

    public MultiPickerBuilder showCamera(boolean show) {
        return this;
    }

    /** single pick with auto-complete: the system picker hands back one image anyway */
    public MultiPickerBuilder setSinglePickWithAutoComplete(boolean single) {
        return this;
    }

    public MultiPickerBuilder setCropRatio(int x, int y) {
        return this;
    }

    public MultiPickerBuilder cropRectMinMargin(int margin) {
        return this;
    }

    public MultiPickerBuilder cropAsCircle() {
        return this;
    }

    public MultiPickerBuilder cropStyle(int style) {
        return this;
    }

    public MultiPickerBuilder cropGapBackgroundColor(int color) {
        return this;
    }

    public void pick(Activity activity, OnImagePickCompleteListener listener) {
        start(activity, listener, false);
    }

    public void crop(Activity activity, OnImagePickCompleteListener listener) {
        start(activity, listener, true);
    }

    /**
     * Works only with a ComponentActivity, whose result registry carries the answer back; the
     * library starts its own picker page from any Activity.
     */
    private void start(Activity activity, OnImagePickCompleteListener listener, boolean crop) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*").addCategory(Intent.CATEGORY_OPENABLE);
        String[] types = new String[mimeTypes.size()];
        int n = 0;
        for (MimeType type : mimeTypes) {
            types[n++] = type.mimeType;
        }
        intent.putExtra(Intent.EXTRA_MIME_TYPES, types);
        @SuppressWarnings("unchecked")
        ActivityResultLauncher<Intent>[] launcher = new ActivityResultLauncher[1];
        launcher[0] = ((ComponentActivity) activity).getActivityResultRegistry().register("ypx_picker_" + System.nanoTime(),
                new ActivityResultContracts.StartActivityForResult(), result -> {
                    launcher[0].unregister();
                    Uri uri = result.getData() == null ? null : result.getData().getData();
                    if (result.getResultCode() != Activity.RESULT_OK || uri == null) {
                        return;
                    }
                    ImageItem item = new ImageItem();
                    item.uri = uri;
                    item.path = copy(activity, uri);
                    if (item.path == null) {
                        return;
                    }
                    if (crop) {
                        item.cropUrl = item.path;
                    }
                    ArrayList<ImageItem> items = new ArrayList<>();
                    items.add(item);
                    listener.onImagePickComplete(items);
                });
        launcher[0].launch(intent);
    }

    /** A copy of the picked content in the app's cache, or null when it can't be read. */
    private static String copy(Activity activity, Uri uri) {
        File dir = activity.getExternalCacheDir() != null ? activity.getExternalCacheDir() : activity.getCacheDir();
        File file = new File(new File(dir, "picker"), "IMG_" + System.currentTimeMillis() + ".jpg");
        file.getParentFile().mkdirs();
        try (InputStream in = activity.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            for (int read; (read = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, read);
            }
            return file.getPath();
        } catch (Exception e) {
            file.delete();
            return null;
        }
    }
}
