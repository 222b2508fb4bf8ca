/*
 * Stand-in for the app's backend, which is not part of this project: an HTTP server on this
 * machine that answers the app's calls from data.json beside it and keeps follows and published
 * dynamics in memory. Tests and the start launch it in-process.
 */
package stub;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class StubServer {

    private static final String DIR = "stubs/server/";
    private static HttpServer sServer;
    private final String mAddress;
    private final JSONObject mData;
    private final Map<String, Set<String>> mFollows = new HashMap<>();

    private StubServer(String address) throws IOException {
        mAddress = address;
        mData = JSON.parseObject(new String(Files.readAllBytes(Paths.get(DIR + "data.json")), StandardCharsets.UTF_8));
    }

    /** Starts the server, with fresh data, on the port of the app's address (http://127.0.0.1:port/). */
    public static synchronized void start(String address) throws IOException {
        if (sServer != null) {
            sServer.stop(0);
        }
        StubServer stub = new StubServer(address);
        sServer = HttpServer.create(new InetSocketAddress("127.0.0.1", URI.create(address).getPort()), 0);
        sServer.createContext("/", stub::handle);
        sServer.start();
    }

    private void handle(HttpExchange exchange) throws IOException {
        URI uri = exchange.getRequestURI();
        String path = uri.getPath().substring(1);
        byte[] body;
        if (path.startsWith("img/")) {
            body = Files.readAllBytes(Paths.get(DIR + path));
        } else {
            Map<String, String> query = new HashMap<>();
            if (uri.getRawQuery() != null) {
                for (String pair : uri.getRawQuery().split("&")) {
                    String[] kv = pair.split("=", 2);
                    query.put(kv[0], URLDecoder.decode(kv[1], StandardCharsets.UTF_8));
                }
            }
            body = answer(path, query).toJSONString().getBytes(StandardCharsets.UTF_8);
        }
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private JSONObject answer(String call, Map<String, String> query) {
        int p = Integer.parseInt(query.getOrDefault("p", "1"));
        Set<String> follows = mFollows.computeIfAbsent(String.valueOf(query.get("uid")), k -> new HashSet<>());
        JSONArray list = new JSONArray();
        switch (call) {
            case "getConfig":
                return reply(0, "", new JSONObject().fluentPut("liveClass", mData.get("liveClass")));
            case "getHot":
            case "search":
                String keyword = query.getOrDefault("keyword", "");
                for (JSONObject live : named("lives")) {
                    if (live.getString("userNiceName").contains(keyword) || live.getString("title").contains(keyword)) {
                        list.add(live);
                    }
                }
                return page(list, p, 4);
            case "checkLive":
                for (JSONObject live : named("lives")) {
                    if (live.getString("uid").equals(query.get("liveuid")) && live.getIntValue("live") == 1) {
                        return reply(0, "", null);
                    }
                }
                return reply(1, "直播已结束", null);
            case "setAttention":
                if ("1".equals(query.get("type"))) {
                    follows.add(query.get("touid"));
                } else {
                    follows.remove(query.get("touid"));
                }
                return reply(0, "", null);
            case "getDynamicList":
                for (JSONObject dynamic : named("dynamics")) {
                    if (!"1".equals(query.get("type")) || follows.contains(dynamic.getString("uid"))) {
                        list.add(dynamic);
                    }
                }
                return page(list, p, 5);
            case "publishDynamic":
                mData.getJSONArray("dynamics").add(0, new JSONObject().fluentPut("uid", query.get("uid")).fluentPut("content", query.get("content")));
                return reply(0, "发布成功", null);
            case "getConversations":
                for (JSONObject item : named("conversations")) {
                    item.put("timestamp", System.currentTimeMillis() - item.getLongValue("ago") * 1000);
                    item.put("avatarUrl", item.get("thumb"));
                    list.add(item);
                }
                return page(list, 1, list.size());
            case "getLikeVideos":
                for (JSONObject video : named("videos")) {
                    video.put("href", mAddress + "video/" + video.getString("id") + ".mp4");
                    list.add(video);
                }
                return page(list, p, 6);
            default:
                return reply(1, "未知接口", null);
        }
    }

    /** Copies of the data's list, each with its user's name and the image address of its thumb. */
    private List<JSONObject> named(String key) {
        List<JSONObject> list = JSON.parseArray(mData.getJSONArray(key).toJSONString(), JSONObject.class);
        for (JSONObject item : list) {
            item.put("userNiceName", mData.getJSONObject("users").getString(item.getString("uid")));
            if (item.containsKey("thumb")) {
                item.put("thumb", mAddress + "img/" + item.getString("thumb") + ".png");
            }
        }
        return list;
    }

    private static JSONObject page(JSONArray list, int p, int size) {
        int from = Math.min((p - 1) * size, list.size());
        JSONArray page = new JSONArray(list.subList(from, Math.min(from + size, list.size())));
        return reply(0, "", new JSONObject().fluentPut("list", page));
    }

    private static JSONObject reply(int code, String msg, JSONObject info) {
        JSONArray array = new JSONArray();
        if (info != null) {
            array.add(info);
        }
        return new JSONObject().fluentPut("code", code).fluentPut("msg", msg).fluentPut("info", array);
    }
}
