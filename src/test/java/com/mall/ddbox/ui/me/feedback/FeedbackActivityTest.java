/*
 * Runs FeedbackActivity with native graphics, so a real bitmap can be drawn, encoded and later
 * compressed. The first test goes through the image picker with a content uri backed by a
 * generated JPEG and waits for the image adapter to hold the uploaded path. It then submits text
 * and phone and checks the stored feedback and the size of the uploaded file. The second test
 * checks the local refusals: short text, a bad phone, and a fourth image. submit advances the
 * shadow clock before tapping so repeated taps are not dropped as fast clicks.
 */
package com.mall.ddbox.ui.me.feedback;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import com.mall.ddbox.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.time.Duration;
import java.util.Arrays;
import java.util.Random;

import app.util2.PreferenceUtils;
import stubserver.LocalServer;
import stubserver.Store;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Feedback: text, phone and an image sent; the form's local checks. Graphics as the start draws them. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@RunWith(RobolectricTestRunner.class)
public class FeedbackActivityTest {

    private static final String CONTENT = "开盒后仓库里看不到刚抽到的商品，请帮忙看看";

    private StubServer server;
    private FeedbackActivity activity;

    @Before
    public void setUp() {
        server = LocalServer.reset();
        Store.User user = server.store().createUser("13800000001");
        PreferenceUtils.putString("user_key_token", user.token);
        activity = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
    }

    @Test
    public void feedbackIsSentWithAnImage() {
        activity.findViewById(R.id.iv_add).performClick();
        // The add button starts a picker for a result, and that request is captured so a reply can
        // be delivered to it.
        ShadowActivity.IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
        Uri uri = Uri.parse("content://media/external/images/media/9");
        byte[] photo = photo();
        // The stream must be registered before the result is delivered, because handling the
        // result reads this uri.
        shadowOf(activity.getContentResolver()).registerInputStreamSupplier(uri, () -> new ByteArrayInputStream(photo));
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(uri));
        // One entry means the image was read and uploaded; the entry is the path later sent as
        // picText.
        LocalServer.waitUntil(() -> activity.imageAdapter.getDataSize() == 1);

        activity.contentEdit.setText(CONTENT);
        activity.phoneEdit.setText("13800000002");
        submit();
        LocalServer.waitUntil(activity::isFinishing);

        Store.Feedback feedback = server.store().feedbacks.get(0);
        assertEquals(CONTENT, feedback.title);
        assertEquals("13800000002", feedback.phone);
        assertEquals(activity.imageAdapter.getData().get(0), feedback.picText);
        // The path's last segment is the key under which the stub server keeps the uploaded bytes.
        byte[] sent = server.store().files.get(feedback.picText.substring(feedback.picText.lastIndexOf('/') + 1));
        assertTrue(sent.length < photo.length / 4); // compressed before the upload
    }

    /** A 2000 x 1500 photo of noise, well over the compressor's 100 KB. */
    private static byte[] photo() {
        int[] pixels = new int[2000 * 1500];
        // A fixed seed gives the same noise on every run, and noise compresses poorly, so the JPEG
        // at quality 95 stays large.
        Random random = new Random(1);
        for (int i = 0; i < pixels.length; i++) {
            // 0xFF000000 makes every pixel opaque; the random value gives its RGB.
            pixels[i] = 0xFF000000 | random.nextInt(0xFFFFFF);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        Bitmap.createBitmap(pixels, 2000, 1500, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 95, out);
        return out.toByteArray();
    }

    @Test
    public void shortTextBadPhoneAndFourthImageAreRefused() {
        activity.contentEdit.setText("太短了");
        activity.phoneEdit.setText("13800000002");
        submit();
        assertEquals("反馈内容不能小于15字", ShadowToast.getTextOfLatestToast());

        activity.contentEdit.setText(CONTENT);
        activity.phoneEdit.setText("1380000");
        submit();
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());

        // Three placeholder entries reach the limit without any upload.
        activity.imageAdapter.notifyDataChanged(true, Arrays.asList("a", "b", "c"));
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        activity.findViewById(R.id.iv_add).performClick();
        assertEquals("最多可提交三张图片", ShadowToast.getTextOfLatestToast());
        // At the limit, tapping add only shows the toast and starts no picker.
        assertNull(shadowOf(activity).getNextStartedActivity());

        LocalServer.waitUntil(() -> true);
        // None of the refused submissions stored any feedback.
        assertTrue(server.store().feedbacks.isEmpty());
    }

    private void submit() {
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        activity.findViewById(R.id.tv_submit).performClick();
    }
}
