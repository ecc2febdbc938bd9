/*
 * Sends a unified-order request. UnfiedOrder serializes the order with XmlCodec, POSTs it to
 * orderUrl on the shared OkHttp client, and reports the outcome through Listerner on the main
 * thread. Success receives the raw response body, which the caller must parse.
 */
package com.talvirio.pinyin.wxapi;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * 微信支付统一下单：把 XmlCodec 的下单 xml POST 到 orderUrl，应答在主线程回调。
 */
public class NetWorkFactory {

    /** 统一下单地址，默认为微信支付的 AppCredentials.unifiedOrderUrl。 */
    public static String orderUrl = AppCredentials.unifiedOrderUrl;

    private static final MediaType XML_TYPE = MediaType.parse("text/xml; charset=utf-8");
    /**
     * One client is shared by all requests, with a 10-second connect timeout and a 20-second read
     * timeout.
     */
    private static final OkHttpClient HTTP = new OkHttpClient.Builder()
            .connectTimeout(10, TimeUnit.SECONDS)
            .readTimeout(20, TimeUnit.SECONDS)
            .build();
    /**
     * OkHttp calls back on a worker thread; posting through this handler lets listeners update
     * views.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public interface Listerner {
        void Success(String o);
        void Faiulre(String msg);
    }

    public static void UnfiedOrder(OrederSendInfo info, final Listerner listener) {
        Request request = new Request.Builder()
                .url(orderUrl)
                .post(RequestBody.create(XmlCodec.toOrderXml(info), XML_TYPE))
                .build();
        HTTP.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                MAIN.post(() -> listener.Faiulre("网络错误：" + e.getMessage()));
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                // try-with-resources closes the response whether reading the body succeeds or
                // throws.
                try (Response r = response) {
                    // A missing body is passed on as an empty string.
                    final String body = r.body() == null ? "" : r.body().string();
                    if (r.isSuccessful()) {
                        MAIN.post(() -> listener.Success(body));
                    } else {
                        // Any non-2xx status becomes a failure that names the code, for example
                        // 下单失败：500. The body is read but not passed on.
                        MAIN.post(() -> listener.Faiulre("下单失败：" + r.code()));
                    }
                }
            }
        });
    }
}
