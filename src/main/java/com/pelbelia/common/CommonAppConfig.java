/*
 * Keeps one shared instance holding the server config parsed at startup. getUid reads R.string.uid
 * through CommonAppContext.sInstance, so it works only after the application's onCreate has run.
 */
package com.pelbelia.common;

import com.pelbelia.common.bean.ConfigBean;
import com.pelbelia.main.R;

public class CommonAppConfig {

    private static final CommonAppConfig sInstance = new CommonAppConfig();
    private ConfigBean mConfig;

    public static CommonAppConfig getInstance() {
        return sInstance;
    }

    public ConfigBean getConfig() {
        return mConfig;
    }

    public void setConfig(ConfigBean config) {
        mConfig = config;
    }

    /**
     * 登录的替身：uid 取自资源设置
     */
    public String getUid() {
        return CommonAppContext.sInstance.getString(R.string.uid);
    }
}
