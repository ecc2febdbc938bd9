package com.talvirio.pinyin.stubs;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for WeChat Pay's unified-order service (a billing service that cannot be had here).
 * It keeps every order XML it receives and answers each one unpaid: a FAIL answer, so no prepay
 * id is issued and no membership is granted. wxapi.NetWorkFactory.orderUrl is pointed at it.
 * Run alone: java stubs/src/com/talvirio/pinyin/stubs/WxPayStub.java [port]
 */
public class WxPayStub {
    public static final String UNPAID = "<xml><return_code><![CDATA[FAIL]]></return_code>"
            + "<return_msg><![CDATA[商户未开通支付]]></return_msg></xml>";

    public final List<String> orders = new ArrayList<>();
    private final HttpServer server;

    public WxPayStub(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/pay/unifiedorder", ex -> {
            synchronized (orders) {
                orders.add(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            }
            byte[] out = UNPAID.getBytes(StandardCharsets.UTF_8);
            ex.getResponseHeaders().set("Content-Type", "text/xml; charset=utf-8");
            ex.sendResponseHeaders(200, out.length);
            try (OutputStream os = ex.getResponseBody()) {
                os.write(out);
            }
        });
        server.start();
    }

    public String orderUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/pay/unifiedorder";
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        WxPayStub stub = new WxPayStub(args.length > 0 ? Integer.parseInt(args[0]) : 8081);
        System.out.println("WxPayStub listening on " + stub.orderUrl());
    }
}
