package com.mall.ddbox.ui.me.card;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.util2.PreferenceUtils;
import stubserver.LocalServer;
import stubserver.Store;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;

/** The user's unused cards, newest first, in pages of 10. */
@RunWith(RobolectricTestRunner.class)
public class CardCaseActivityTest {

    @Test
    public void firstAndNextPage() {
        StubServer server = LocalServer.reset();
        Store store = server.store();
        Store.User user = store.createUser("13800000001");
        PreferenceUtils.putString("user_key_token", user.token);
        for (int i = 1; i <= 12; i++) {
            Store.Card card = new Store.Card();
            card.id = store.nextId();
            card.userId = user.id;
            card.cardType = 1 + i % 3;
            card.desc = "卡" + i;
            card.boxId = store.boxes.get(1).id;
            card.beginTime = System.currentTimeMillis();
            card.endTime = card.beginTime + 86_400_000L;
            store.cards.add(card);
        }

        CardCaseActivity activity = Robolectric.buildActivity(CardCaseActivity.class).setup().get();
        LocalServer.waitUntil(() -> activity.adapter.getDataSize() == 10);
        assertEquals("卡12", activity.adapter.getItem(0).cardDesc);
        assertEquals(store.boxes.get(1).id, activity.adapter.getItem(0).boxId);
        assertEquals(2, activity.page);

        activity.onLoadMore(activity.refreshLayout);
        LocalServer.waitUntil(() -> activity.adapter.getDataSize() == 12);
        assertEquals("卡1", activity.adapter.getItem(11).cardDesc);
        assertEquals(2, activity.page); // a short page: no more to load
    }
}
