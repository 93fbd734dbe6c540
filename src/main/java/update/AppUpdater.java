/*
 * Builds and shows an update dialog each time show is called; the instance holds no state. A
 * forced update hides cancel, can't be dismissed with back, and stays open after update is tapped.
 * An optional one closes either way. Only versionText, content and url are used by the dialog.
 */
package update;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.mall.ddbox.R;

/**
 * The update prompt: the new version and what it brings; "update" hands the package URL to the
 * system, which downloads it. A forced update can't be closed.
 */
public class AppUpdater {

    private static AppUpdater instance;

    /**
     * Synchronized so two threads can't each create an instance on the first call.
     */
    public static synchronized AppUpdater getInstance() {
        if (instance == null) {
            instance = new AppUpdater();
        }
        return instance;
    }

    public void show(Activity activity, boolean isMust, String versionText, String content, int platformType,
                     String versionNum, String url, String packageMd5) {
        final Dialog dialog = new Dialog(activity, R.style.center_dialog);
        dialog.setContentView(R.layout.dialog_app_update);
        // When the update is forced, back and outside touches don't close the dialog.
        dialog.setCancelable(!isMust);
        ((TextView) dialog.findViewById(R.id.tv_version)).setText(versionText);
        ((TextView) dialog.findViewById(R.id.tv_content)).setText(content);
        View cancel = dialog.findViewById(R.id.tv_cancel);
        cancel.setVisibility(isMust ? View.GONE : View.VISIBLE);
        cancel.setOnClickListener(v -> dialog.dismiss());
        dialog.findViewById(R.id.tv_update).setOnClickListener(v -> {
            // An ACTION_VIEW intent for the package URL lets whatever app handles it, such as a
            // browser, do the download.
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            // A forced dialog stays on screen, so returning to the app shows the prompt again.
            if (!isMust) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }
}
