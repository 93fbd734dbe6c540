/*
 * Exercises HomeFragment inside a full MainActivity against the stub server: the box carousel and
 * pager, the user's boxes and copy cards, the card slots and their dialogs, and the copy card's
 * countdown. Each test seeds Store data first, because showHome builds the activity, which loads
 * at once, then waits for the three home boxes. Taps go through a helper that moves the system
 * clock a second ahead so the click guard accepts them, and animated scrolls are run by idling the
 * main looper in 50 ms steps.
 */
package com.mall.ddbox.ui.home.main;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.mall.ddbox.R;
import com.mall.ddbox.ui.main.MainActivity;
import com.mall.ddbox.ui.main.MainActivityTest;
import com.mall.ddbox.ui.rec.details.BoxDetailsActivity;
import com.mall.ddbox.widget.downtimer.RushBuyCountDownTimerView;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import app.dialog.NoviceCountdownDialog;
import app.util2.PreferenceUtils;
import cards.CardListDialog;
import event.NoviceEvent;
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
    /**
     * Kept so tearDown can destroy the activity; every test must call showHome, or tearDown meets
     * a null controller.
     */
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
        // The fragment is fetched only after setup, and three adapter items mark the home boxes as
        // loaded.
        LocalServer.waitUntil(() -> home.homePageAdapter.getItemCount() == 3);
    }

    /** Runs the main looper with its clock moving on (scrolls are animated) until the condition holds. */
    private static void animateUntil(BooleanSupplier condition) {
        // At most 100 rounds of 50 ms, about 5 seconds of looper time, before the assertion below
        // fails.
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
        // The pager runs one ahead of the carousel: carousel position 1 pairs with pager item 2,
        // and position 2 with item 3.
        animateUntil(() -> home.scaleLayoutManager.getCurrentPosition() == 1 && home.boxPager.getCurrentItem() == 2);
        // The tip text shows the current box's price, so it must follow the carousel to the second
        // box.
        assertEquals(second.price, home.tipContentView.getText().toString());

        // left of the first box is the last one; the pager comes to rest on its page, not the copy
        tap(R.id.iv_awl);
        animateUntil(() -> home.scaleLayoutManager.getCurrentPosition() == 0);
        tap(R.id.iv_awl);
        // From position 0 this wraps to position 2, and the pager must settle on item 3, the same
        // pairing as a forward move.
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
        // The adapter shows this quantity as the box's boxNum, checked as "2" below.
        owned.quantity = 2;
        server.store().ownedBoxes.add(owned);
        Store.Card card = new Store.Card();
        card.id = server.store().nextId();
        card.userId = user.id;
        card.boxId = box.id;
        // A card of type 1 on box 2 is what sets that box's mCopyCard flag; it stays valid for a
        // day.
        card.cardType = 1;
        card.endTime = System.currentTimeMillis() + 86_400_000;
        server.store().cards.add(card);

        showHome();
        LocalServer.waitUntil(() -> home.homePageAdapter.getBox(2).mCopyCard);
        // Box 1 has no card, so the flag must be set per box, not for the whole list.
        assertFalse(home.homePageAdapter.getBox(1).mCopyCard);
        assertEquals("2", home.homePageAdapter.getBox(2).boxNum);
    }

    @Test
    public void theCardSlotsShowTheUsersCards() {
        Store.User user = server.store().createUser("13800000001");
        PreferenceUtils.putString("user_key_token", user.token);
        Store.Box box = server.store().boxes.get(2);
        // One card of each type 1 to 3 for the same box, each valid an hour; the slot count then
        // shows "3".
        for (int type = 1; type <= 3; type++) {
            Store.Card card = new Store.Card();
            card.id = server.store().nextId();
            card.userId = user.id;
            card.boxId = box.id;
            card.cardType = type;
            card.endTime = System.currentTimeMillis() + 3600_000;
            server.store().cards.add(card);
        }
        showHome();
        LocalServer.waitUntil(() -> "3".equals(home.cardNumView.getText().toString()));

        // the copy card counts down and leads to its box
        tap(R.id.card_copy);
        LocalServer.waitUntil(() -> ShadowDialog.getLatestDialog() instanceof NoviceCountdownDialog);
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1)); // past the click guard
        ShadowDialog.getLatestDialog().findViewById(R.id.iv_btn).performClick();
        Intent intent = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(BoxDetailsActivity.class.getName(), intent.getComponent().getClassName());
        // The started BoxDetailsActivity gets the card's box id as its "id" extra.
        assertEquals(box.id, intent.getStringExtra("id"));

        tap(R.id.card_reset);
        LocalServer.waitUntil(() -> ShadowDialog.getLatestDialog() instanceof CardListDialog);
        CardListDialog resetCards = (CardListDialog) ShadowDialog.getLatestDialog();
        assertEquals(home.getString(R.string.card_reset_title), resetCards.titleView.getText().toString());
        // Of the three cards only one belongs in the reset list, so the adapter holds a single
        // row.
        assertEquals(1, resetCards.adapter.getDataSize());

        // energy cards: the tip tells how many opens are left to the next one
        tap(R.id.card_tvc);
        // The reset dialog may still be the latest, so the wait also requires a different
        // instance.
        LocalServer.waitUntil(() -> ShadowDialog.getLatestDialog() instanceof CardListDialog && ShadowDialog.getLatestDialog() != resetCards);
        CardListDialog energyCards = (CardListDialog) ShadowDialog.getLatestDialog();
        assertEquals(home.getString(R.string.card_tvc_title), energyCards.titleView.getText().toString());
        assertEquals(1, energyCards.adapter.getDataSize());
        // Only the tip view's visibility is checked here, not its text.
        assertEquals(View.VISIBLE, energyCards.tipView.getVisibility());
    }

    @Test
    public void theCopyCardsCountdownEndsAtZeroAndAShownAgainDialogFollowsEvents() {
        Store.User user = server.store().createUser("13800000001");
        PreferenceUtils.putString("user_key_token", user.token);
        Store.Card card = new Store.Card();
        card.id = server.store().nextId();
        card.userId = user.id;
        card.boxId = server.store().boxes.get(0).id;
        card.cardType = 1;
        card.endTime = System.currentTimeMillis() + 2500; // a second or two left
        server.store().cards.add(card);
        showHome();
        tap(R.id.card_copy);
        LocalServer.waitUntil(() -> ShadowDialog.getLatestDialog() instanceof NoviceCountdownDialog);
        NoviceCountdownDialog dialog = (NoviceCountdownDialog) ShadowDialog.getLatestDialog();
        RushBuyCountDownTimerView timer = dialog.timerView;
        // The view clears its timer field when the countdown ends, so a null timer means it ran
        // out; all six digit views must then read zero.
        LocalServer.waitUntil(() -> timer.timer == null); // the countdown finished
        assertEquals("000000", "" + timer.hourTensView.getText() + timer.hourUnitView.getText() + timer.minTensView.getText()
                + timer.minUnitView.getText() + timer.secTensView.getText() + timer.secUnitView.getText());

        dialog.dismiss();
        // The same dialog is shown a second time after dismiss and must still react to a
        // NoviceEvent.
        dialog.showWithTip(card.boxId, 0, 60_000, System.currentTimeMillis(), "9.9", "新人");
        NoviceEvent close = new NoviceEvent();
        close.action = 1;
        EventBus.getDefault().post(close);
        // The check comes straight after post with no looper run, so action 1 must close the
        // dialog during post itself.
        assertFalse(dialog.isShowing());
    }
}
