package com.mall.ddbox.ui.home.main;

import android.os.Looper;

import com.mall.ddbox.R;
import com.mall.ddbox.ui.main.MainActivity;
import com.mall.ddbox.ui.main.MainActivityTest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import app.util2.PreferenceUtils;
import stubserver.LocalServer;
import stubserver.StubServer;
import stubserver.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {

    private StubServer server;
    private ActivityController<MainActivity> controller;
    private HomeFragment home;

    @Before
    public void setUp() {
        server = LocalServer.reset();
        MainActivityTest.freshApp();
        PreferenceUtils.putBoolean("novice_kye_login", true);
    }

    @After
    public void tearDown() {
        controller.destroy();
    }

    private void showHome() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        home = HomeFragment.getInstance();
        LocalServer.waitUntil(() -> home.homePageAdapter.getItemCount() == 3);
    }

    /** Runs the main looper with its clock moving on (scrolls are animated) until the condition holds. */
    private static void animateUntil(BooleanSupplier condition) {
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        assertTrue(condition.getAsBoolean());
    }

    private void tap(int id) {
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1)); // past the click guard
        home.getView().findViewById(id).performClick();
    }

    @Test
    public void browsingMovesCarouselPagerAndTipTogetherAndLoops() {
        showHome();
        LocalServer.waitUntil(() -> server.store().file("home_music.mp3").equals(home.mediaUrl));
        Store.Box second = server.store().boxes.get(1);

        tap(R.id.iv_awr);
        animateUntil(() -> home.scaleLayoutManager.getCurrentPosition() == 1 && home.boxPager.getCurrentItem() == 2);
        assertEquals(second.price, home.tipContentView.getText().toString());

        // left of the first box is the last one; the pager comes to rest on its page, not the copy
        tap(R.id.iv_awl);
        animateUntil(() -> home.scaleLayoutManager.getCurrentPosition() == 0);
        tap(R.id.iv_awl);
        animateUntil(() -> home.scaleLayoutManager.getCurrentPosition() == 2 && home.boxPager.getCurrentItem() == 3);
        assertEquals(server.store().boxes.get(2).price, home.tipContentView.getText().toString());
    }

    @Test
    public void aLoggedInUsersBoxesAndCopyCardsShow() {
        Store.User user = server.store().createUser("13800000001");
        PreferenceUtils.putString("user_key_token", user.token);
        Store.Box box = server.store().boxes.get(2);
        Store.OwnedBox owned = new Store.OwnedBox();
        owned.id = server.store().nextId();
        owned.userId = user.id;
        owned.boxId = box.id;
        owned.quantity = 2;
        server.store().ownedBoxes.add(owned);
        Store.Card card = new Store.Card();
        card.id = server.store().nextId();
        card.userId = user.id;
        card.boxId = box.id;
        card.cardType = 1;
        card.endTime = System.currentTimeMillis() + 86_400_000;
        server.store().cards.add(card);

        showHome();
        LocalServer.waitUntil(() -> home.homePageAdapter.getBox(2).mCopyCard);
        assertFalse(home.homePageAdapter.getBox(1).mCopyCard);
        assertEquals("2", home.homePageAdapter.getBox(2).boxNum);
    }
}
