/*
 * Tests WelfareFragment against the stub server: daily sign-in and its fixed order, a task's
 * button, the reminder switch, and the energy-card countdown that depends on this week's box
 * openings. setUp logs a user in by storing the token. open() hosts a new fragment in a new
 * TabHost each time and waits for the sign config and five tasks, so a second call reloads
 * everything from the server. tap() moves Robolectric's clock one second ahead before each click,
 * so successive taps are a second apart. Store records are added directly to set up history, and
 * the server writes score and signDays back onto the same User object.
 */
package com.mall.ddbox.ui.welfare.main;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.mall.ddbox.R;
import com.mall.ddbox.ui.TabHost;
import com.mall.ddbox.ui.home.warehouse.WarehouseActivity;
import com.mall.ddbox.ui.rec.details.BoxDetailsActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;
import java.util.Locale;

import app.openbox.OpenBoxSuccessDialog;
import app.util2.PreferenceUtils;
import stubserver.LocalServer;
import stubserver.StubServer;
import stubserver.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WelfareFragmentTest {

    private StubServer server;
    private Store.User user;
    /**
     * The fragment is replaced on every open(), so tap() always acts on the newest one.
     */
    private WelfareFragment fragment;

    @Before
    public void setUp() {
        server = LocalServer.reset();
        user = server.store().createUser("13800000001");
        PreferenceUtils.putString("user_key_token", user.token);
    }

    private void open() {
        TabHost host = Robolectric.buildActivity(TabHost.class).setup().get();
        fragment = new WelfareFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        LocalServer.waitUntil(() -> fragment.signInView.signConfig != null && fragment.adapter.getDataSize() == 5);
    }

    private void tap(int id) {
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        fragment.getView().findViewById(id).performClick();
    }

    @Test
    public void signsInOnceAndTheSecondTimeIsRefused() {
        open();
        tap(R.id.si_layout1);
        LocalServer.waitUntil(() -> fragment.signInView.isSigned());
        // After the first sign-in the user's score is 10. The later refused tap leaves it at 10,
        // which shows the server gave nothing twice.
        assertEquals(10, user.score);
        assertEquals("签到完成", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, fragment.getView().findViewById(R.id.si_suc1).getVisibility());

        // The new fragment learns that today is signed only from the server, because nothing is
        // carried over from the first one.
        open(); // the tab anew: the server tells today is signed
        assertTrue(fragment.signInView.isSigned());
        tap(R.id.si_layout1);
        assertEquals("今日签到已完成,明日再接再厉", ShadowToast.getTextOfLatestToast());
        assertEquals(10, user.score);
    }

    @Test
    public void onlyTheDayAfterYesterdaysMayBeTapped() {
        user.signDays = 2;
        // Yesterday is now minus 86,400,000 ms, one day, formatted as yyyy-MM-dd with Locale.US so
        // the digits are plain ASCII. With two days signed and the last one yesterday, day 3 is
        // the only one to tap, so tapping day 5 gives the toast that names day 3.
        user.signDate = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date(System.currentTimeMillis() - 86_400_000L));
        open();
        tap(R.id.si_layout5);
        assertEquals("请点击第3天签到", ShadowToast.getTextOfLatestToast());
        tap(R.id.si_layout3);
        LocalServer.waitUntil(() -> user.score == 20);
        assertEquals(3, user.signDays);
    }

    @Test
    public void aTaskOpensItsPage() {
        open();
        // One idled frame lays out the list so that its rows exist as children.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); // a frame lays the list out
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        // Child 4 is the fifth task row, and its tv_to_finish starts WarehouseActivity.
        fragment.recyclerView.getChildAt(4).findViewById(R.id.tv_to_finish).performClick(); // 累计提货5次
        Intent started = shadowOf(fragment.getActivity()).getNextStartedActivity();
        assertEquals(WarehouseActivity.class.getName(), started.getComponent().getClassName());
    }

    @Test
    public void reminderSwitchStoresTheFlag() {
        open();
        View tip = fragment.getView().findViewById(R.id.si_tip);
        // Each tap of si_cb flips the stored "sign_key_nof" flag and si_tip's visibility together:
        // on hides the tip as INVISIBLE, off shows it again.
        tap(R.id.si_cb);
        assertTrue(PreferenceUtils.getBoolean("sign_key_nof"));
        assertEquals(View.INVISIBLE, tip.getVisibility());
        tap(R.id.si_cb);
        assertFalse(PreferenceUtils.getBoolean("sign_key_nof"));
        assertEquals(View.VISIBLE, tip.getVisibility());
    }

    /**
     * This adds an opening straight into the store's history, with the count and time given, for
     * the weekly tally.
     */
    private void opened(int quantity, long createTime) {
        Store.OpenRecord record = new Store.OpenRecord();
        record.id = server.store().nextId();
        record.userId = user.id;
        record.boxId = server.store().boxes.get(1).id;
        record.quantity = quantity;
        record.createTime = createTime;
        server.store().openRecords.add(record);
    }

    /**
     * This builds the text the countdown should show, by filling welfare_tip2 with the number left
     * and the card name.
     */
    private String countdown(String left) {
        return String.format(fragment.getString(R.string.welfare_tip2), left, "元气卡");
    }

    @Test
    public void theWeeksFifthOpenGivesTheEnergyCard() {
        // 8 * 86,400,000 ms is eight days ago, so these 10 openings fall outside this week. Only
        // today's 4 count, which leaves 1 to go.
        opened(10, System.currentTimeMillis() - 8 * 86_400_000L); // last week's do not count
        opened(4, System.currentTimeMillis());
        Store.OwnedBox owned = new Store.OwnedBox();
        owned.id = server.store().nextId();
        owned.userId = user.id;
        owned.boxId = server.store().boxes.get(1).id;
        owned.quantity = 1;
        server.store().ownedBoxes.add(owned);
        // Before the fifth opening the store holds no card.
        open();
        assertEquals(countdown("1"), fragment.tipSizeText.getText().toString());
        assertTrue(server.store().cards.isEmpty());

        Intent intent = new Intent().putExtra("id", owned.boxId);
        BoxDetailsActivity box = Robolectric.buildActivity(BoxDetailsActivity.class, intent).setup().get();
        LocalServer.waitUntil(() -> box.boxInfo != null && "1".equals(box.boxInfo.boxNum));
        box.findViewById(R.id.ll_open).performClick();
        // The fifth opening is made through BoxDetailsActivity as in the app. The server then
        // grants one card of cardType 3, and reopening the tab shows the countdown at "0".
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm_open).performClick();
        LocalServer.waitUntil(() -> ShadowDialog.getLatestDialog() instanceof OpenBoxSuccessDialog);
        assertEquals(1, server.store().cards.size());
        assertEquals(3, server.store().cards.get(0).cardType);

        open();
        assertEquals(countdown("0"), fragment.tipSizeText.getText().toString());
    }
}
