package com.talvirio.pinyin.wxapi;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpServer;
import com.talvirio.pinyin.TestSupport;
import com.talvirio.pinyin.app.AppConstant;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.InetSocketAddress;
import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
public class ApiClientTest extends TestSupport {

    Context app;
    final AtomicReference<String> failure = new AtomicReference<>();
    final ApiClient.JsonCb cb = new ApiClient.JsonCb() {
        @Override
        public void onSuccess(JsonObject data) {
            failure.set("success");
        }

        @Override
        public void onFailure(String message) {
            failure.set(message);
        }
    };

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        awaitStartup();
        startBackend();
    }

    @Test
    public void aNonZeroCodeFailsWithTheServersMessage() throws Exception {
        ApiClient.loginWechat(app, null, cb);
        idleUntil(() -> failure.get() != null);
        assertEquals("缺少授权码", failure.get());
    }

    @Test
    public void anUnknownTokenIsRefused() throws Exception {
        ApiClient.setToken(app, "not-a-token");
        ApiClient.me(app, cb);
        idleUntil(() -> failure.get() != null);
        assertEquals("登录已失效，请重新登录", failure.get());
    }

    @Test
    public void aBodyThatIsNotAnObjectFails() throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", ex -> {
            byte[] out = "[1,2]".getBytes();
            ex.sendResponseHeaders(200, out.length);
            ex.getResponseBody().write(out);
            ex.close();
        });
        server.start();
        AppConstant.apiBase = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        ApiClient.getConfig(app, cb);
        idleUntil(() -> failure.get() != null);
        server.stop(0);
        assertEquals("服务器返回异常", failure.get());
    }
}
