/*
 * Builds MainActivity under Robolectric against a reset stub server, with the static tab fragments
 * cleared and the novice guide marked as already shown. updateDialog sets the server's version
 * record before setup, because the version check runs when the activity is created, and waits for
 * the dialog with tv_update. The other tests check the sign-in reminder notification and its
 * intent, how the page extra picks a tab on a cold start and through onNewIntent, and the
 * double-back exit. Every test assigns controller, and tearDown destroys it.
 */
package com.mall.ddbox.ui.main;

import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.view.View;

import com.mall.ddbox.R;
import com.mall.ddbox.ui.exc.main.ExcFragment;
import com.mall.ddbox.ui.home.main.HomeFragment;
import com.mall.ddbox.ui.me.main.MeFragment;
import com.mall.ddbox.ui.welfare.main.WelfareFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.util2.PreferenceUtils;
import stubserver.LocalServer;
import stubserver.Store;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private StubServer server;
    private ActivityController<MainActivity> controller;

    /** The tab fragments are kept in static fields: each test starts with new ones. */
    public static void freshApp() {
        HomeFragment.instance = null;
        ExcFragment.instance = null;
        WelfareFragment.instance = null;
        MeFragment.instance = null;
    }

    @Before
    public void setUp() {
        server = LocalServer.reset();
        freshApp();
        PreferenceUtils.putBoolean("novice_kye_login", true); // the guide was shown before
    }

    @After
    public void tearDown() {
        controller.destroy();
    }

    /**
     * The wait checks for a tv_update view, so it ends only on the update dialog and not on some
     * earlier dialog.
     */
    private Dialog updateDialog(String versionNum, int isUpdate) {
        server.store().version.versionNum = versionNum;
        server.store().version.isUpdate = isUpdate;
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        LocalServer.waitUntil(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.tv_update) != null);
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void forcedUpdateCantBeClosed() {
        // isUpdate 1 is the forced case: there is no cancel button and back can't dismiss it.
        Dialog dialog = updateDialog("9.9", 1);
        assertEquals(View.GONE, dialog.findViewById(R.id.tv_cancel).getVisibility());
        assertFalse(shadowOf(dialog).isCancelable());
        dialog.findViewById(R.id.tv_update).performClick();
        // The update button opens the store's download url as the intent's data, and the forced
        // dialog stays up afterwards.
        Intent download = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(server.store().version.url, download.getDataString());
        assertTrue(dialog.isShowing());
    }

    @Test
    public void optionalUpdateCanBePutOff() {
        // isUpdate 0 gives a cancelable dialog whose cancel button closes it.
        Dialog dialog = updateDialog("9.9", 0);
        assertTrue(shadowOf(dialog).isCancelable());
        dialog.findViewById(R.id.tv_cancel).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void aTwoDigitPartIsCountedAsAWholeNumber() {
        // Read as a decimal, 1.10 would be lower than 1.3. The dialog shows because the parts are
        // compared as numbers, and 10 is greater than 3.
        assertTrue(updateDialog("1.10", 0).isShowing()); // newer than the installed 1.3
    }

    @Test
    public void theReminderTellsOfAnUnsignedDay() {
        Store.User user = server.store().createUser("13800000001");
        PreferenceUtils.putString("user_key_token", user.token);
        // A stored token together with sign_key_nof set is what this test needs for the reminder
        // to appear.
        PreferenceUtils.putBoolean("sign_key_nof", true);
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        NotificationManager manager = controller.get().getSystemService(NotificationManager.class);
        // The reminder depends on a server answer, so wait until exactly one notification is
        // posted.
        LocalServer.waitUntil(() -> shadowOf(manager).size() == 1);
        Notification notification = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("您还未签到", shadowOf(notification).getContentTitle().toString());
        Intent intent = shadowOf(notification.contentIntent).getSavedIntent();
        // The notification's intent carries page 3, the same extra the tab tests use to open the
        // welfare tab.
        assertEquals(3, intent.getIntExtra("page", -1));
    }

    @Test
    public void theRemindersIntentOpensWelfareOnAColdStart() {
        // Passed at creation rather than through newIntent, so the page extra is handled on first
        // setup.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("page", 3).putExtra("smPage", 0);
        controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
        assertTrue(WelfareFragment.getInstance().isVisible());
        assertFalse(HomeFragment.getInstance().isVisible());
    }

    @Test
    public void tabsSwitchAndAnIntentSelectsAPage() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        assertTrue(HomeFragment.getInstance().isVisible());

        activity.findViewById(R.id.rb_me).performClick();
        assertTrue(MeFragment.getInstance().isVisible());
        assertFalse(HomeFragment.getInstance().isVisible());

        // the sign-in reminder's intent: page 3 is the welfare tab; page 1 maps to no tab
        controller.newIntent(new Intent(activity, MainActivity.class).putExtra("page", 3).putExtra("smPage", 0));
        assertTrue(WelfareFragment.getInstance().isVisible());
        // An unmapped page leaves the current tab as it was.
        controller.newIntent(new Intent(activity, MainActivity.class).putExtra("page", 1));
        assertTrue(WelfareFragment.getInstance().isVisible());

        // back twice leaves
        activity.onBackPressed();
        assertEquals(activity.getString(R.string.exit_app), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
