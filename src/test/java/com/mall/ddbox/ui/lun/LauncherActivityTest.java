/*
 * Starts LauncherActivity on a reset stub server with the static tab fragments cleared, then
 * answers the privacy dialog it shows during setup. Agreeing stores the novice_kye_privacy flag
 * and requests permissions. Once they are answered, here all denied, the launcher starts
 * MainActivity and finishes. That started intent is used to build MainActivity, so the home
 * fragment's server data and the first-run guide can be checked. Refusing finishes the launcher
 * without starting anything or storing the flag. tearDown destroys whichever controllers were
 * built.
 */
package com.mall.ddbox.ui.lun;

import android.app.Dialog;
import android.content.Intent;

import com.mall.ddbox.R;
import com.mall.ddbox.ui.home.main.HomeFragment;
import com.mall.ddbox.ui.main.MainActivity;
import com.mall.ddbox.ui.main.MainActivityTest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import app.util2.PreferenceUtils;
import stubserver.LocalServer;
import stubserver.StubServer;
import stubserver.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LauncherActivityTest {

    private StubServer server;
    private ActivityController<LauncherActivity> launcher;
    private ActivityController<MainActivity> main;

    @Before
    public void setUp() {
        server = LocalServer.reset();
        // HomeFragment.getInstance returns a static field, so without clearing it a fragment from
        // an earlier test would be checked.
        MainActivityTest.freshApp();
        launcher = Robolectric.buildActivity(LauncherActivity.class).setup();
    }

    @After
    public void tearDown() {
        // main is built only by the agreeing test, hence the null check.
        if (main != null) main.destroy();
        launcher.destroy();
    }

    @Test
    public void agreeingLeadsToHomeWithTheServersBoxes() {
        LauncherActivity activity = launcher.get();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_agree).performClick();
        assertTrue(PreferenceUtils.getBooleanOrDefault("novice_kye_privacy", false));

        // the permissions are asked once; the boxes load whatever the answer
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        // Removes the permission prompt from the started-activity queue, so the next peek finds
        // the launcher's own start.
        shadowOf(activity).getNextStartedActivity(); // the system's permission prompt
        // -1 is PackageManager.PERMISSION_DENIED, given for each of the three requested
        // permissions; the launcher must go on even when all are refused.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{-1, -1, -1});
        // The start of MainActivity happens asynchronously after the answer, so wait for it before
        // taking it off the queue.
        LocalServer.waitUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());

        // Built from the launcher's intent, so whatever extras it carried reach MainActivity.
        main = Robolectric.buildActivity(MainActivity.class, next).setup();
        HomeFragment home = HomeFragment.getInstance();
        // Three items means the home list was filled from the stub server's boxes.
        LocalServer.waitUntil(() -> home.homePageAdapter.getItemCount() == 3);
        Store.Box first = server.store().boxes.get(0);
        assertEquals(first.title, home.homePageAdapter.getBox(0).title);
        // The tip text is the first box's price, compared as the same string the store holds.
        assertEquals(first.price, home.tipContentView.getText().toString());
        assertEquals(5, home.boxPagerAdapter.getItemCount()); // the three, and a copy at each end
        // the first run shows the guide
        Dialog guide = ShadowDialog.getLatestDialog();
        assertTrue(guide.isShowing());
        // Skipping the guide must dismiss its dialog.
        guide.findViewById(R.id.tv_skip1).performClick();
        assertFalse(guide.isShowing());
    }

    @Test
    public void refusingClosesTheApp() {
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_refuse).performClick();
        assertTrue(launcher.get().isFinishing());
        assertNull(shadowOf(launcher.get()).getNextStartedActivity());
        assertFalse(PreferenceUtils.getBooleanOrDefault("novice_kye_privacy", false));
    }
}
