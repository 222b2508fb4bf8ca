/*
 * Plain data object for one live room, filled by fastjson from list responses. uid identifies the
 * host and is matched when following state changes.
 */
package com.pelbelia.live.bean;

public class LiveBean {

    private String uid;
    private String userNiceName;
    private String title;
    private String thumb;
    private int liveclassid;
    /**
     * 1 shows the card as followed; the follow button sends the inverse, 1 or 0.
     */
    private int isAttention;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getUserNiceName() {
        return userNiceName;
    }

    public void setUserNiceName(String userNiceName) {
        this.userNiceName = userNiceName;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getThumb() {
        return thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public int getLiveclassid() {
        return liveclassid;
    }

    public void setLiveclassid(int liveclassid) {
        this.liveclassid = liveclassid;
    }

    public int getIsAttention() {
        return isAttention;
    }

    public void setIsAttention(int isAttention) {
        this.isAttention = isAttention;
    }
}
