/*
 * Shows short toasts through one shared instance. Toasts must be made on the main thread, so calls
 * from other threads are posted there first.
 */
package toast;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.mall.ddbox.app.App;

/**
 * Shows short toasts, from any thread.
 */
public class ToastUtils {

    /**
     * Created eagerly with the class, so getInstance needs no locking.
     */
    private static final ToastUtils instance = new ToastUtils();

    public static ToastUtils getInstance() {
        return instance;
    }

    public void show(String text) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(App.getContext(), text, Toast.LENGTH_SHORT).show();
        } else {
            // The post calls show again, which then runs on the main thread and takes the first
            // branch. Because the text is captured, the toast appears later, not at once.
            new Handler(Looper.getMainLooper()).post(() -> show(text));
        }
    }
}
