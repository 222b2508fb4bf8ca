/*
 * Single shared instance over one private SharedPreferences file, fetched on each call through the
 * application context. Boolean writes use apply, which saves in the background.
 */
package com.pelbelia.common.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.pelbelia.common.CommonAppContext;

public class SpUtil {

    private static final SpUtil sInstance = new SpUtil();

    public static SpUtil getInstance() {
        return sInstance;
    }

    private SharedPreferences sp() {
        return CommonAppContext.sInstance.getSharedPreferences("SharedPreferences", Context.MODE_PRIVATE);
    }

    public boolean getBooleanValue(String key, boolean defValue) {
        return sp().getBoolean(key, defValue);
    }

    public void setBooleanValue(String key, boolean value) {
        sp().edit().putBoolean(key, value).apply();
    }
}
