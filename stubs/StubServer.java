package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Stand-in, on 127.0.0.1, for WeChat's OAuth server (/sns/oauth2/access_token) and the forum's
 * share-points request (/sharepoints). Start: java stubs/StubServer.java PORT APP_SECRET
 */
public class StubServer {

    public final AtomicInteger sharePoints = new AtomicInteger();

    public final HttpServer server;

    public StubServer(int port, String appSecret) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/sns/oauth2/access_token", exchange -> {
            Map<String, String> query = new HashMap<>();
            for (String pair : exchange.getRequestURI().getRawQuery().split("&")) {
                String[] kv = pair.split("=", 2);
                query.put(kv[0], kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
            }
            String code = query.getOrDefault("code", "");
            // Checks only the secret and a non-empty code, and returns just access_token and an
            // appid-code openid, unlike WeChat, which also checks the appid and returns
            // expires_in, refresh_token and scope.
            reply(exchange, code.isEmpty() || !appSecret.equals(query.get("secret"))
                    ? "{\"errcode\":40029,\"errmsg\":\"invalid code\"}"
                    : "{\"access_token\":\"token-" + code + "\",\"openid\":\"" + query.get("appid") + "-" + code + "\"}");
        });
        server.createContext("/sharepoints", exchange -> reply(exchange, String.valueOf(sharePoints.incrementAndGet())));
        server.start();
    }

    private static void reply(HttpExchange exchange, String body) throws IOException {
        byte[] bytes = body.getBytes("UTF-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    public static void main(String[] args) throws IOException {
        new StubServer(Integer.parseInt(args[0]), args[1]);
    }
}
