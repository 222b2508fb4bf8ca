/* Stand-in for the app's backend (not in this project): answers from data.json, keeps follows and dynamics in memory. */
package stub;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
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

    /** Starts it anew, with fresh data, on the port of the app's address. */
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
        Map<String, String> query = new HashMap<>();
        for (String pair : String.valueOf(uri.getRawQuery()).split("&")) {
            String[] kv = pair.split("=", 2);
            query.put(kv[0], kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
        }
        byte[] body = path.startsWith("img/") ? Files.readAllBytes(Paths.get(DIR + path))
                : answer(path, query).toJSONString().getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(200, body.length);
        exchange.getResponseBody().write(body);
        exchange.close();
    }

    private JSONObject answer(String call, Map<String, String> query) {
        int p = Integer.parseInt(query.getOrDefault("p", "1"));
        String type = query.get("type");
        Set<String> follows = mFollows.computeIfAbsent(query.get("uid"), k -> new HashSet<>());
        JSONArray list = new JSONArray();
        switch (call) {
            case "getConfig":
                return reply(0, "", new JSONObject().fluentPut("liveClass", mData.get("liveClass")));
            case "getHot":
            case "search":
                String keyword = query.getOrDefault("keyword", "");
                for (JSONObject live : named("lives")) {
                    if ((live.getString("userNiceName") + live.getString("title")).contains(keyword)) {
                        list.add(live);
                    }
                }
                return page(list, p, 4);
            case "checkLive":
                boolean live = named("lives").stream().anyMatch(l -> l.getString("uid").equals(query.get("liveuid")) && l.getIntValue("ended") == 0);
                return live ? reply(0, "", null) : reply(1, "直播已结束", null);
            case "setAttention":
                if ("1".equals(type)) {
                    follows.add(query.get("touid"));
                } else {
                    follows.remove(query.get("touid"));
                }
                return reply(0, "", null);
            case "getDynamicList":
                for (JSONObject dynamic : named("dynamics")) {
                    if ("0".equals(type) || follows.contains(dynamic.getString("uid"))) {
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
                return page(list, 1, 99);
            case "getLikeVideos":
                for (JSONObject video : named("videos")) {
                    list.add(video.fluentPut("href", mAddress + "video/" + video.getString("id") + ".mp4"));
                }
                return page(list, p, 6);
            default:
                return reply(1, "no such call", null);
        }
    }

    /** Copies of a list of the data, each with its user's name and its image's address. */
    private List<JSONObject> named(String key) {
        List<JSONObject> items = JSON.parseArray(mData.getString(key), JSONObject.class);
        for (JSONObject item : items) {
            item.put("userNiceName", mData.getJSONObject("users").get(item.get("uid")));
            if (item.containsKey("thumb")) {
                item.put("thumb", mAddress + "img/" + item.get("thumb") + ".png");
            }
        }
        return items;
    }

    private static JSONObject page(JSONArray list, int p, int size) {
        int from = Math.min((p - 1) * size, list.size());
        return reply(0, "", new JSONObject().fluentPut("list", list.subList(from, Math.min(from + size, list.size()))));
    }

    private static JSONObject reply(int code, String msg, JSONObject info) {
        return new JSONObject().fluentPut("code", code).fluentPut("msg", msg).fluentPut("info", info == null ? new JSONArray() : new JSONArray().fluentAdd(info));
    }
}
