/*
 * STAND-IN for the open game platform's HTTP API (its sign-in and billing service), which can't be
 * had here. It is not the platform: it is a plain server on loopback that lets the SDK's calls run.
 * It checks each request's sign the way the SDK makes it and answers from what it was sent.
 * Billing answers unpaid: nothing over HTTP marks an order paid, only a test's call to markPaid.
 *
 * Start: java stubs/platform/PlatformServer.java [port] [game key]
 */
package platform;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

public class PlatformServer {

    public static final int DEFAULT_PORT = 18080;
    public static final String DEFAULT_GAME_KEY = "local_game_key";
    public static final String API_VERSION = "1.0";

    private static final Map<String, List<String>> REQUIRED = new HashMap<>();

    static {
        REQUIRED.put("version", Arrays.<String>asList());
        REQUIRED.put("user/info", Arrays.asList("identify"));
        REQUIRED.put("user/is_vip", Arrays.asList("identify"));
        REQUIRED.put("user/is_login", Arrays.asList("identify"));
        REQUIRED.put("pay/create", Arrays.asList("identify", "uid", "amount", "item"));
        REQUIRED.put("pay/query_recharge", Arrays.asList("uid"));
        REQUIRED.put("pay/recharge", Arrays.asList("uid", "order_id"));
        REQUIRED.put("spread/verify_invkey", Arrays.asList("identify", "invkey", "itime", "iopenid"));
    }

    private final String gameKey;
    private final HttpServer server;
    private final Map<String, String> uids = new HashMap<>();
    private final Map<String, Map<String, Object>> orders = new LinkedHashMap<>();
    private int lastUid = 10000;
    private int lastOrder = 0;

    public PlatformServer(int port, String gameKey) throws IOException {
        this.gameKey = gameKey;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT;
        PlatformServer server = new PlatformServer(port, args.length > 1 ? args[1] : DEFAULT_GAME_KEY);
        server.start();
        System.out.println("platform stand-in listening on http://127.0.0.1:" + server.getPort() + "/");
    }

    public void start() {
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    /** The player paid the order: only a test calls this, nothing over HTTP does. */
    public synchronized void markPaid(String orderId) {
        orders.get(orderId).put("third_pay_id", "PAY" + orderId);
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring(1);
        Map<String, Object> answer = REQUIRED.containsKey(path)
                ? answer(path, parse(exchange.getRequestURI().getRawQuery())) : null;
        byte[] body = (null == answer ? "not found" : toJson(answer)).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(null == answer ? 404 : 200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private Map<String, Object> answer(String path, Map<String, String> query) {
        String sign = query.remove("sign");
        if (null == sign || !sign.equals(sign(query.values().toArray(new String[0])))) {
            return refuse(1, "sign error");
        }
        for (String name : REQUIRED.get(path)) {
            if (null == query.get(name) || query.get(name).isEmpty()) {
                return refuse(2, name + " is empty");
            }
        }
        Map<String, Object> answer = refuse(0, "ok");
        String identify = query.get("identify");
        String uid = null == identify ? query.get("uid") : uids.computeIfAbsent(identify, k -> String.valueOf(++lastUid));
        switch (path) {
            case "version":
                answer.put("version", API_VERSION);
                break;
            case "user/info":
                answer.put("uname", identify);
                answer.put("nickname", identify);
                answer.put("truename", identify);
                answer.put("openid", md5(identify));
                for (String name : new String[]{"gender", "country", "province", "city", "headurl"}) {
                    answer.put(name, "");
                }
                // falls through: the user's info holds the VIP fields too
            case "user/is_vip":
                answer.put("uid", uid);
                for (String name : new String[]{"is_yellow_vip", "is_yellow_year_vip", "yellow_vip_level", "is_yellow_high_vip", "yellow_vip_pay_way"}) {
                    answer.put(name, 0);
                }
                break;
            case "user/is_login":
                answer.put("uid", uid);
                answer.put("is_login", 1);
                break;
            case "pay/create":
                String orderId = String.valueOf(++lastOrder);
                Map<String, Object> order = new LinkedHashMap<>();
                order.put("uid", query.get("uid"));
                order.put("uname", identify);
                order.put("order_id", orderId);
                order.put("third_pay_id", "");
                order.put("amount", query.get("amount"));
                order.put("currency", "");
                order.put("item_id", query.get("item"));
                order.put("item_amount", 1);
                order.put("code", "");
                order.put("domain", query.get("domain"));
                order.put("create_time", System.currentTimeMillis() / 1000);
                order.put("expend_time", "");
                order.put("delay_time", 0);
                order.put("remark", query.get("goodsmeta"));
                orders.put(orderId, order);
                answer.put("order_id", orderId);
                answer.put("url", "http://127.0.0.1:" + getPort() + "/pay/page?order_id=" + orderId);
                break;
            case "pay/query_recharge":
                List<Object> recharge = new ArrayList<>();
                for (Map<String, Object> each : orders.values()) {
                    if (uid.equals(each.get("uid")) && isPaid(each) && "".equals(each.get("expend_time"))) {
                        recharge.add(each);
                    }
                }
                answer.put("recharge", recharge);
                break;
            case "pay/recharge":
                Map<String, Object> paid = orders.get(query.get("order_id"));
                if (null == paid || !uid.equals(paid.get("uid"))) {
                    return refuse(3, "no such order");
                }
                if (!isPaid(paid)) {
                    return refuse(4, "order not paid");
                }
                if (!"".equals(paid.get("expend_time"))) {
                    return refuse(5, "order already claimed");
                }
                paid.put("expend_time", System.currentTimeMillis() / 1000);
                answer.put("recharge", Arrays.asList(paid));
                break;
            default: // spread/verify_invkey: the invite key is the sign of (iopenid, itime)
                if (!query.get("invkey").equals(sign(query.get("iopenid"), query.get("itime")))) {
                    return refuse(6, "invkey error");
                }
        }
        return answer;
    }

    private static boolean isPaid(Map<String, Object> order) {
        return !"".equals(order.get("third_pay_id"));
    }

    private static Map<String, Object> refuse(int ret, String msg) {
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("ret", ret);
        answer.put("msg", msg);
        return answer;
    }

    /** The values in a sorted set, joined, then the game key: the MD5 of that in lowercase hex. */
    private String sign(String... values) {
        return md5(String.join("", new TreeSet<>(Arrays.asList(values))) + gameKey);
    }

    private static String md5(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Map<String, String> parse(String rawQuery) throws UnsupportedEncodingException {
        Map<String, String> query = new LinkedHashMap<>();
        for (String pair : null == rawQuery ? new String[0] : rawQuery.split("&")) {
            int eq = pair.indexOf('=');
            String name = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            query.put(name, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
        return query;
    }

    private static String toJson(Object value) {
        if (value instanceof Map) {
            StringBuilder json = new StringBuilder("{");
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                json.append(json.length() > 1 ? "," : "").append(toJson(entry.getKey())).append(':').append(toJson(entry.getValue()));
            }
            return json.append('}').toString();
        }
        if (value instanceof List) {
            StringBuilder json = new StringBuilder("[");
            for (Object each : (List<?>) value) {
                json.append(json.length() > 1 ? "," : "").append(toJson(each));
            }
            return json.append(']').toString();
        }
        if (value instanceof Number) {
            return value.toString();
        }
        StringBuilder json = new StringBuilder("\"");
        for (char c : String.valueOf(value).toCharArray()) {
            json.append(c == '"' || c == '\\' ? "\\" + c : c < ' ' ? String.format("\\u%04x", (int) c) : String.valueOf(c));
        }
        return json.append('"').toString();
    }
}
