/*
 * Server config object filled by fastjson in MainActivity; it carries only the list of live
 * categories.
 */
package com.pelbelia.common.bean;

import java.util.List;

public class ConfigBean {

    private List<LiveClassBean> liveClass;

    public List<LiveClassBean> getLiveClass() {
        return liveClass;
    }

    public void setLiveClass(List<LiveClassBean> liveClass) {
        this.liveClass = liveClass;
    }
}
