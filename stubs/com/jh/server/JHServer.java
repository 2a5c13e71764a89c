/*
 * Stand-in for the JH server, which cannot be had here; the app never starts it, the start and the
 * tests run it on this machine at the address of the string resource jh_server. It answers each
 * action from the request: a login gets a uid made from openUserId and a fresh token, an order a
 * fresh order number, a balance query the balance of that openid (0 until set), and a deduction
 * takes "amt" off that balance, or fails when the balance is short. Every request is kept.
 */
package com.jh.server;

import com.jh.game.sdk.SdkConfig;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class JHServer {
    /** Each openid's balance, in the amounts the SDK sends. */
    public final Map<String, Integer> balances = new ConcurrentHashMap<>();
    /** Every request's form fields, with its action under "action". */
    public final List<Map<String, String>> requests = new CopyOnWriteArrayList<>();
    private final HttpServer server;

    public JHServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        Map<String, String> params = new HashMap<>();
        for (String pair : new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).split("&")) {
            String[] parts = pair.split("=", 2);
            if (parts.length == 2) {
                params.put(URLDecoder.decode(parts[0], StandardCharsets.UTF_8), URLDecoder.decode(parts[1], StandardCharsets.UTF_8));
            }
        }
        params.put("action", exchange.getRequestURI().getPath().substring(1));
        requests.add(params);
        byte[] body;
        try {
            body = answer(params, exchange.getRequestHeaders().getFirst("Host")).toString().getBytes(StandardCharsets.UTF_8);
        } catch (JSONException | RuntimeException e) {
            body = ("{\"code\":0,\"msg\":\"" + e + "\"}").getBytes(StandardCharsets.UTF_8);
        }
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private JSONObject answer(Map<String, String> params, String host) throws JSONException {
        JSONObject answer = new JSONObject().put("code", 1).put("msg", "ok");
        String openid = params.get("openid");
        switch (params.get("action")) {
            case SdkConfig.ACTIONG_REPORTLOGIN:
                String uid = UUID.nameUUIDFromBytes(params.get("openUserId").getBytes(StandardCharsets.UTF_8)).toString();
                return answer.put("data", new JSONObject().put("uid", uid).put("token", UUID.randomUUID().toString()));
            case SdkConfig.ACTIONG_GETORDER:
                if (Integer.parseInt(params.get("price")) <= 0) {
                    return answer.put("code", 0).put("msg", "price must be positive");
                }
                String orderNo = UUID.randomUUID().toString().replace("-", "");
                return answer.put("data", new JSONObject().put("orderNo", orderNo).put("notifyUrl", "http://" + host + "/notify/" + orderNo));
            case SdkConfig.ACTIONG_GETBLANCE:
                String balance = "" + balances.getOrDefault(openid, 0);
                return answer.put("orderData", new JSONObject().put("balance", balance).put("saveAmt", balance));
            case SdkConfig.ACTIONG_DEDUCTION:
                int amt = Integer.parseInt(params.get("amt"));
                boolean deducted = amt <= balances.getOrDefault(openid, 0);
                if (deducted) {
                    balances.merge(openid, -amt, Integer::sum);
                }
                return deducted ? answer : answer.put("code", 0).put("msg", "balance too low");
            default:
                return answer;
        }
    }
}
