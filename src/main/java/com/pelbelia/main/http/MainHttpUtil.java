/*
 * Every server call is a GET to the host string resource plus a method name, with parameters given
 * as name-value pairs. Requests run on one shared OkHttpClient and are tagged with the method
 * name, which cancel matches. Responses are parsed into code, msg and an info array of JSON
 * strings. The callback's onSuccess or onError, then onFinish, is posted to the main thread and
 * skipped if the call was cancelled. Calls made for a user add the uid from CommonAppConfig.
 */
package com.pelbelia.main.http;

import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.pelbelia.common.CommonAppConfig;
import com.pelbelia.common.CommonAppContext;
import com.pelbelia.common.http.HttpCallback;
import com.pelbelia.main.R;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 所有接口：GET 服务器地址/接口名?参数，返回 {"code":0,"msg":"","info":[...]}
 */
public class MainHttpUtil {

    /**
     * One client shares its connection pool and dispatcher across all calls, and cancel walks that
     * dispatcher.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient();

    public static void getConfig(HttpCallback callback) {
        get("getConfig", callback);
    }

    public static void getHot(int p, HttpCallback callback) {
        get("getHot", callback, "p", p);
    }

    public static void setAttention(String toUid, int isAttention, HttpCallback callback) {
        get("setAttention", callback, "uid", uid(), "touid", toUid, "type", isAttention);
    }

    public static void checkLive(String liveUid, HttpCallback callback) {
        get("checkLive", callback, "liveuid", liveUid);
    }

    public static void search(String keyword, int p, HttpCallback callback) {
        get("search", callback, "keyword", keyword, "p", p);
    }

    public static void getDynamicList(int type, int p, HttpCallback callback) {
        get("getDynamicList", callback, "uid", uid(), "type", type, "p", p);
    }

    public static void publishDynamic(String content, HttpCallback callback) {
        get("publishDynamic", callback, "uid", uid(), "content", content);
    }

    public static void getConversations(HttpCallback callback) {
        get("getConversations", callback, "uid", uid());
    }

    public static void getLikeVideos(int p, HttpCallback callback) {
        get("getLikeVideos", callback, "uid", uid(), "p", p);
    }

    public static void cancel(String tag) {
        // Gathers queued and running calls into one list so both kinds are checked.
        List<Call> calls = new ArrayList<>(CLIENT.dispatcher().queuedCalls());
        calls.addAll(CLIENT.dispatcher().runningCalls());
        for (Call call : calls) {
            // Every call with this tag is cancelled, for example all pending checkLive requests;
            // the isCanceled checks below then suppress their callbacks.
            if (tag.equals(call.request().tag())) {
                call.cancel();
            }
        }
    }

    /** info[0] of a list call: {"list":[...]} */
    public static <T> List<T> parseList(String[] info, Class<T> type) {
        // Takes the first info element, reads its list field as JSON text and parses that into
        // objects of type.
        return JSON.parseArray(JSON.parseObject(info[0]).getString("list"), type);
    }

    private static String uid() {
        return CommonAppConfig.getInstance().getUid();
    }

    private static void get(String name, HttpCallback callback, Object... params) {
        HttpUrl.Builder url = HttpUrl.get(CommonAppContext.sInstance.getString(R.string.host) + name).newBuilder();
        // params alternate name and value, so ("p", 2) adds p=2. Values go through String.valueOf.
        for (int i = 0; i < params.length; i += 2) {
            url.addQueryParameter((String) params[i], String.valueOf(params[i + 1]));
        }
        // OkHttp calls back on its own threads, so results are posted to the main looper before
        // they reach code that touches views.
        Handler handler = new Handler(Looper.getMainLooper());
        CLIENT.newCall(new Request.Builder().url(url.build()).tag(name).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                handler.post(() -> {
                    // A cancelled call reports nothing, not even onFinish.
                    if (!call.isCanceled()) {
                        callback.onError();
                        callback.onFinish();
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                JSONObject obj;
                try {
                    // Reading and parsing the body run on the OkHttp thread; a parse error is
                    // reported as a failure.
                    obj = JSON.parseObject(response.body().string());
                } catch (RuntimeException e) {
                    onFailure(call, null);
                    return;
                }
                handler.post(() -> {
                    if (!call.isCanceled()) {
                        // Each info element is turned back into a JSON string, so callers parse
                        // info[0] themselves.
                        String[] info = obj.getJSONArray("info").stream().map(JSON::toJSONString).toArray(String[]::new);
                        callback.onSuccess(obj.getIntValue("code"), obj.getString("msg"), info);
                        callback.onFinish();
                    }
                });
            }
        });
    }
}
