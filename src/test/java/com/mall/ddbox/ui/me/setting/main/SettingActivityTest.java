/*
 * Robolectric tests of SettingActivity and SettingNameActivity against the stub server; each
 * starts from a fresh store with one user, whose token and nickname setUp writes into
 * PreferenceUtils. The avatar test feeds the system picker's result through a shadow content
 * resolver, then checks the upload end to end: the new URL in preferences, in Glide's request for
 * the head view, and served back with the same bytes. The nickname tests hand
 * SettingNameActivity's result back to SettingActivity with receiveResult, because the two
 * activities are built separately.
 */
package com.mall.ddbox.ui.me.setting.main;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.mall.ddbox.R;
import com.mall.ddbox.ui.me.setting.name.SettingNameActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;

import app.util2.PreferenceUtils;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import stubserver.LocalServer;
import stubserver.Store;
import stubserver.StubServer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Settings: a new avatar from the system picker, a new nickname, and the nickname's local checks. */
@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    /**
     * Set again by setUp before every test, so no state carries over between tests.
     */
    private StubServer server;
    private Store.User user;

    @Before
    public void setUp() {
        server = LocalServer.reset();
        user = server.store().createUser("13800000001");
        PreferenceUtils.putString("user_key_token", user.token);
        PreferenceUtils.putString("user_key_nickname", user.nickName);
    }

    @Test
    public void pickedImageBecomesTheAvatar() throws Exception {
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // ll_head opens an ACTION_GET_CONTENT picker for a result, checked below.
        activity.findViewById(R.id.ll_head).performClick();
        ShadowActivity.IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, picker.intent.getAction());

        // Any bytes serve as the image; the test only checks that they come back unchanged from
        // the uploaded URL.
        byte[] image = "avatar image".getBytes(StandardCharsets.UTF_8);
        Uri uri = Uri.parse("content://media/external/images/media/7");
        // The shadow content resolver answers reads of this URI with the bytes, so the activity
        // can read the picked image through its ContentResolver.
        shadowOf(activity.getContentResolver()).registerInputStreamSupplier(uri, () -> new ByteArrayInputStream(image));
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(uri));
        // The upload has finished once a picture URL lands in preferences.
        LocalServer.waitUntil(() -> !TextUtils.isEmpty(PreferenceUtils.getString("user_key_userpic")));

        // The store has set user.userPic to the uploaded URL, so this checks that the preference
        // holds the server's URL.
        assertEquals(user.userPic, PreferenceUtils.getString("user_key_userpic"));
        // the head view's image request (Glide's) is for the new URL
        Object request = activity.headView.getTag(com.bumptech.glide.R.id.glide_custom_view_target_tag);
        // Glide's request text includes model=<url>; the trailing comma keeps a longer URL that
        // starts the same way from matching.
        assertTrue(String.valueOf(request).contains("model=" + user.userPic + ","));
        // Fetching the URL from the stub server proves that the uploaded bytes are what it now
        // serves.
        try (Response response = new OkHttpClient().newCall(new Request.Builder().url(user.userPic).build()).execute()) {
            assertArrayEquals(image, response.body().bytes());
        }
    }

    @Test
    public void newNicknameIsSavedAndShown() {
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        activity.findViewById(R.id.ll_name).performClick();
        ShadowActivity.IntentForResult next = shadowOf(activity).getNextStartedActivityForResult();
        // SettingNameActivity is built from the Intent that SettingActivity started for a result.
        SettingNameActivity nameActivity = Robolectric.buildActivity(SettingNameActivity.class, next.intent).setup().get();

        nameActivity.nameEdit.setText("小明");
        nameActivity.findViewById(R.id.tv_confirm).performClick();
        // The name screen finishes once the save has been answered; user.nickName is the store's
        // record, updated by that request.
        LocalServer.waitUntil(nameActivity::isFinishing);
        assertEquals("小明", user.nickName);

        ShadowActivity result = shadowOf(nameActivity);
        // The name screen's result code and Intent are passed to SettingActivity here, which then
        // shows and stores the new name.
        shadowOf(activity).receiveResult(next.intent, result.getResultCode(), result.getResultIntent());
        assertEquals("小明", activity.nameView.getText().toString());
        assertEquals("小明", PreferenceUtils.getString("user_key_nickname"));
    }

    @Test
    public void emptyOrLongNicknameIsRefused() {
        SettingNameActivity activity = Robolectric.buildActivity(SettingNameActivity.class).setup().get();
        activity.nameEdit.setText("");
        activity.findViewById(R.id.tv_confirm).performClick();
        assertEquals("昵称不能为空", ShadowToast.getTextOfLatestToast());

        // Twelve characters, one more than the 11-character limit in the message.
        activity.nameEdit.setText("一二三四五六七八九十甲乙");
        activity.findViewById(R.id.tv_confirm).performClick();
        assertEquals("昵称长度不能大于11个字符", ShadowToast.getTextOfLatestToast());

        // The condition is always true, so this only lets pending work run before the checks
        // below.
        LocalServer.waitUntil(() -> true);
        assertFalse(activity.isFinishing());
        // The user still has the store's own nickname, so neither refused value was saved.
        assertEquals("用户0001", user.nickName);
    }
}
