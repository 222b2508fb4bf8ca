/*
 * Process-wide map from list keys to live lists, so a list screen can hand its list to
 * LiveActivity without putting beans in the Intent. put replaces any list stored under the same
 * key.
 */
package com.pelbelia.live.utils;

import com.pelbelia.live.bean.LiveBean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LiveStorge {

    private static final LiveStorge sInstance = new LiveStorge();
    private final Map<String, List<LiveBean>> mMap = new HashMap<>();

    public static LiveStorge getInstance() {
        return sInstance;
    }

    public void put(String key, List<LiveBean> list) {
        mMap.put(key, list);
    }

    public List<LiveBean> get(String key) {
        return mMap.get(key);
    }
}
