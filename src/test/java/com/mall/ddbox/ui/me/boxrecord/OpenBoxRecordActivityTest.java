/*
 * Seeds the stub store with twelve opening records for one user and box, each holding one owned
 * goods entry, then opens OpenBoxRecordActivity and checks the first page of 10 and the page
 * loaded by onLoadMore.
 */
package com.mall.ddbox.ui.me.boxrecord;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.util2.PreferenceUtils;
import stubserver.LocalServer;
import stubserver.Store;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;

/** The user's box openings with the goods each gave, newest first, in pages of 10. */
@RunWith(RobolectricTestRunner.class)
public class OpenBoxRecordActivityTest {

    @Test
    public void firstAndNextPage() {
        StubServer server = LocalServer.reset();
        Store store = server.store();
        Store.User user = store.createUser("13800000001");
        PreferenceUtils.putString("user_key_token", user.token);
        Store.Box box = store.boxes.get(1);
        for (int i = 1; i <= 12; i++) {
            Store.OpenRecord record = new Store.OpenRecord();
            record.id = store.nextId();
            record.userId = user.id;
            record.boxId = box.id;
            // Quantity equals the insertion index, so the order shows in the rows: 12 on the first
            // row means the last record added comes first.
            record.quantity = i;
            record.createTime = System.currentTimeMillis();
            Store.OwnedGoods owned = new Store.OwnedGoods();
            owned.id = store.nextId();
            owned.userId = user.id;
            owned.boxId = box.id;
            // The assertion on the first row's goods relies on 12 % box.goods.size() being 0 for
            // this box.
            owned.goodsId = box.goods.get(i % box.goods.size()).id;
            store.ownedGoods.add(owned);
            // A record lists the ids of OwnedGoods entries, not goods ids; the server resolves
            // them to the goods shown.
            record.goodsIds.add(owned.id);
            store.openRecords.add(record);
        }

        OpenBoxRecordActivity activity = Robolectric.buildActivity(OpenBoxRecordActivity.class).setup().get();
        LocalServer.waitUntil(() -> activity.adapter.getDataSize() == 10);
        assertEquals("12", activity.adapter.getItem(0).quantity);
        assertEquals(box.goods.get(0).title, activity.adapter.getItem(0).commodityList.get(0).commodityTitle);

        activity.onLoadMore(activity.refreshLayout);
        LocalServer.waitUntil(() -> activity.adapter.getDataSize() == 12);
        assertEquals("1", activity.adapter.getItem(11).quantity);
        // After the second page, page reads 2.
        assertEquals(2, activity.page);
    }
}
