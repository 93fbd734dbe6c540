/*
 * Drives the app's launch path under Robolectric and saves each screen as a PNG. It resets
 * LocalServer, starts the launcher activity, takes the privacy agreement and grants any requested
 * permissions. It then starts the activity the launcher opens next, waits for home data, skips a
 * guide dialog if one appears and visits three tabs. Each step depends on the one before: the
 * privacy click triggers the permission request, and that request's result triggers the next
 * activity.
 */
package com.mall.ddbox;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.mall.ddbox.ui.home.main.HomeFragment;
import com.mall.ddbox.ui.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

import stubserver.LocalServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start (not a test; surefire's default run leaves it out): plays the host's part. Starts the
 * stub server, points the app at it, launches the manifest's MAIN/LAUNCHER activity, agrees to the
 * privacy terms, grants the permissions asked for, follows to MainActivity and writes a PNG of each
 * screen shown to target/start/. Run: mvn -B test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp")
public class StartApp {

    /**
     * The folder is relative to the working directory, which under Maven is the module root.
     */
    private final File dir = new File("target/start");

    @Test
    public void start() throws Exception {
        // The server state is reset before launch, so the splash and home requests get fresh data.
        LocalServer.reset();
        Application app = RuntimeEnvironment.getApplication();
        // This resolves the manifest's MAIN/LAUNCHER entry, so no launcher class is named here.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity launcher = Robolectric.buildActivity(activityClass(launch), launch).setup().get();
        shot(launcher, null, "1-launcher");

        // This is the privacy dialog the launcher showed during setup.
        Dialog privacy = ShadowDialog.getLatestDialog();
        shot(launcher, privacy, "2-privacy");
        privacy.findViewById(R.id.tv_agree).performClick();

        // null means no permission was asked for, and the grant step is skipped.
        ShadowActivity.PermissionsRequest request = shadowOf(launcher).getLastRequestedPermission();
        if (request != null) {
            // The prompt is taken off the started-activity queue so the later peek sees only the
            // next screen.
            shadowOf(launcher).getNextStartedActivity(); // the system's permission prompt
            shadowOf(app).grantPermissions(request.requestedPermissions);
            // A new int array is all zeros, and PackageManager.PERMISSION_GRANTED is 0, so every
            // permission reads as granted.
            int[] granted = new int[request.requestedPermissions.length];
            launcher.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, granted);
        }
        // The launcher may start its next activity only after a server reply, hence the wait
        // instead of a direct read.
        LocalServer.waitUntil(() -> shadowOf(launcher).peekNextStartedActivity() != null);
        Intent next = shadowOf(launcher).getNextStartedActivity();

        // The cast assumes the launcher goes straight on to MainActivity.
        MainActivity main = (MainActivity) Robolectric.buildActivity(activityClass(next), next).setup().get();
        HomeFragment home = HomeFragment.getInstance();
        // Home has finished loading once its adapter holds items. Before that, a screenshot would
        // show an empty page.
        LocalServer.waitUntil(() -> home.homePageAdapter.getItemCount() > 0);
        Dialog guide = ShadowDialog.getLatestDialog();
        // With no newer dialog, getLatestDialog still returns the privacy dialog, so this compares
        // against it before treating the dialog as the guide.
        if (guide != privacy && guide.isShowing()) {
            shot(main, guide, "3-guide");
            guide.findViewById(R.id.tv_skip1).performClick();
        }
        shot(main, null, "4-home");

        int[] tabs = {R.id.rb_exc, R.id.rb_welfare, R.id.rb_me};
        String[] names = {"5-exc", "6-welfare", "7-me"};
        for (int i = 0; i < tabs.length; i++) {
            main.findViewById(tabs[i]).performClick();
            // Tabs give no sign that they are ready, so each gets a fixed 1.5 seconds before its
            // screenshot.
            long until = System.currentTimeMillis() + 1500; // the tab's first requests
            LocalServer.waitUntil(() -> System.currentTimeMillis() > until);
            shot(main, null, names[i]);
        }
        System.out.println("Screens written to " + dir.getAbsolutePath());
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> activityClass(Intent intent) throws ClassNotFoundException {
        // The intent must name an explicit component. Without one, getComponent returns null.
        return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
    }

    /** The activity's window, and the dialog's window drawn over it when one is given. */
    private void shot(Activity activity, Dialog dialog, String name) throws Exception {
        // The condition is already true, so this only runs whatever LocalServer.waitUntil does
        // before its first check.
        LocalServer.waitUntil(() -> true);
        View decor = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        decor.draw(canvas);
        if (dialog != null) {
            View window = dialog.getWindow().getDecorView();
            // Semi-transparent black dims the activity behind the dialog.
            canvas.drawColor(0x80000000);
            // This centres the dialog. For a 360-pixel-wide window and a 300-pixel dialog, the
            // shift is 30.
            canvas.translate((decor.getWidth() - window.getWidth()) / 2f, (decor.getHeight() - window.getHeight()) / 2f);
            window.draw(canvas);
        }
        // mkdirs creates target/start on the first screenshot and does nothing after that.
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
