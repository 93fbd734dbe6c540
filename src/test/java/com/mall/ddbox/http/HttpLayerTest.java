/*
 * Runs real requests through HttpManager, StubServer, RxHelper and HttpSubscriber, as a presenter
 * would. Each test calls subscribeWithHandler, lets the callbacks store what they receive in the
 * fields, and polls with LocalServer.waitUntil before asserting. setUp resets the server before
 * every test. Tests that change routes or the base URL put them back in finally.
 */
package com.mall.ddbox.http;

import com.mall.ddbox.bean.base.UpdateAppBean;
import com.mall.ddbox.bean.box.BoxInfoBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.net.ServerSocket;
import java.util.List;

import app.base.BasePresenter;
import app.base.BaseView;
import config.ApiConfig;
import stubserver.LocalServer;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/** A request through HttpManager, the stub server, RxHelper and HttpSubscriber, as presenters make it. */
@RunWith(RobolectricTestRunner.class)
public class HttpLayerTest {

    /**
     * An empty anonymous subclass is enough to reach subscribeWithHandler. No view is ever
     * attached.
     */
    private final BasePresenter<BaseView> presenter = new BasePresenter<BaseView>() {
    };
    private StubServer server;
    /**
     * These fields are written by the callbacks and polled by waitUntil. A value still null means
     * the callback hasn't fired yet.
     */
    private List<BoxInfoBean> boxes;
    private String message;
    private int code;

    @Before
    public void setUp() {
        server = LocalServer.reset();
    }

    @Test
    public void dataArrivesOnSuccess() {
        presenter.subscribeWithHandler(HttpManager.getApi().getBoxList(), new HttpSubscriber<List<BoxInfoBean>>() {
            @Override
            public void _onNext(List<BoxInfoBean> list) {
                boxes = list;
            }
        });
        LocalServer.waitUntil(() -> boxes != null);
        assertEquals(server.store().boxes.size(), boxes.size());
        // Comparing the item at index 1 assumes the store holds at least two boxes.
        assertEquals(server.store().boxes.get(1).title, boxes.get(1).title);
    }

    @Test
    public void otherCodeReachesOnErrorWithServerInfoAndCode() {
        // route returns the handler it replaces, and the finally block puts it back for later
        // tests.
        StubServer.Handler old = server.route("user/v1/version", call -> StubServer.fail("1001", "版本信息暂不可用"));
        try {
            requestVersion();
            assertEquals("版本信息暂不可用", message);
            // The stub sends the code as the text "1001", and onError receives it as the int 1001.
            assertEquals(1001, code);
        } finally {
            server.route("user/v1/version", old);
        }
    }

    @Test
    public void unreachableServerReachesOnErrorWithMessage() throws IOException {
        // The socket binds a free port and releases it on close. The port then has no listener, so
        // the connection is refused.
        int port;
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        ApiConfig.setBaseUrl("http://127.0.0.1:" + port + "/");
        try {
            requestVersion();
            assertNotNull(message);
            // An unreachable server is reported as code -1, with a message that isn't null.
            assertEquals(-1, code);
        } finally {
            // LocalServer.start runs in finally because the base URL was pointed at the dead port,
            // and that holds even when an assertion fails.
            LocalServer.start();
        }
    }

    private void requestVersion() {
        presenter.subscribeWithHandler(HttpManager.getApi().update(), new HttpSubscriber<UpdateAppBean>() {
            @Override
            public void _onError(String msg, int errorCode) {
                message = msg;
                code = errorCode;
            }
        });
        // Only _onError is overridden, so a successful reply would leave message null and this
        // wait would not end.
        LocalServer.waitUntil(() -> message != null);
    }
}
