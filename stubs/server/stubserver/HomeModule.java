package stubserver;

import com.mall.ddbox.bean.base.TitleBean;
import com.mall.ddbox.bean.box.BoxInfoBean;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

/**
 * What the Home tab (and the box categories page) asks for besides the box list: the music, the
 * boxes the user holds a copy card for, the categories and their boxes.
 */
public class HomeModule {

    public static void register(StubServer server) {
        // the music file the answer names
        server.store().files.put("home_music.mp3", music());
        server.route("config/v1/music", call -> StubServer.ok(call.store().file("home_music.mp3")));
        server.route("config/v1/config/box/card", call -> {
            Store store = call.store();
            Store.User user = call.user();
            long now = System.currentTimeMillis();
            List<String> boxIds = new ArrayList<>();
            for (Store.Card card : store.cards) {
                // an unused, unexpired copy card (type 1); an all-store card names several boxes
                if (card.userId.equals(user.id) && card.cardType == 1 && card.status == 0 && card.endTime > now) {
                    for (String boxId : card.boxId.split(",")) {
                        if (!boxIds.contains(boxId)) {
                            boxIds.add(boxId);
                        }
                    }
                }
            }
            return StubServer.ok(boxIds);
        });
        server.route("config/v1/recommend/category/list", call -> {
            List<TitleBean> list = new ArrayList<>();
            for (Store.Category category : call.store().categories) {
                TitleBean bean = new TitleBean();
                bean.id = category.id;
                bean.mTitle = category.title;
                list.add(bean);
            }
            return StubServer.ok(list);
        });
        server.route("config/v1/recommend/box/list", call -> {
            Store store = call.store();
            Store.User user = call.userOrNull();
            String categoryId = call.param("categoryId");
            List<BoxInfoBean> list = new ArrayList<>();
            for (Store.Box box : store.boxes) {
                if (box.categoryId.equals(categoryId)) {
                    list.add(StartModule.boxInfo(store, box, user));
                }
            }
            return StubServer.ok(list);
        });
    }

    /** The app's placeholder sound (half a second) over and over, as long as a song (two minutes). */
    private static byte[] music() {
        try {
            byte[] sound = Files.readAllBytes(Paths.get("src/main/assets/box_sound.mp3"));
            ByteArrayOutputStream music = new ByteArrayOutputStream();
            for (int i = 0; i < 240; i++) {
                music.write(sound, 0, sound.length);
            }
            return music.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
