package com.jalnoren.stubs;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the manager server (it can't be had here): answers
 * GET /api.php/v1/get_app_adsetting?app_key=..&channel=.. on 127.0.0.1 from a data file whose
 * lines are "app_key channel type": {"status":1,"data":{"type":"n"}} for a pair it holds, status 0
 * for one it does not.
 */
public class ManagerServer {

    public static final Path DATA = Path.of("stubs/adsetting.txt");

    public static HttpServer start(int port, Path data) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/api.php/v1/get_app_adsetting", exchange -> {
            Map<String, String> query = new HashMap<>();
            for (String pair : exchange.getRequestURI().getRawQuery().split("&")) {
                String[] kv = pair.split("=", 2);
                query.put(kv[0], kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
            }
            String type = null;
            for (String line : Files.readAllLines(data)) {
                String[] cols = line.trim().split("\\s+");
                if (cols.length == 3 && cols[0].equals(query.get("app_key")) && cols[1].equals(query.get("channel"))) {
                    type = cols[2];
                }
            }
            String body = type == null ? "{\"status\":0,\"data\":{}}" : "{\"status\":1,\"data\":{\"type\":\"" + type + "\"}}";
            System.out.println("[manager server] " + exchange.getRequestURI() + " -> " + body);
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            exchange.sendResponseHeaders(200, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
        return server;
    }

}
