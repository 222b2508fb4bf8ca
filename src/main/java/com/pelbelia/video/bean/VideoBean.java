/*
 * A video entry holding id, thumbnail, link and two int flags; together the flags decide whether
 * the video counts as private.
 */
package com.pelbelia.video.bean;

public class VideoBean {

    private String id;
    private String thumb;
    private String href;
    private int isprivate;
    private int cansee;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getThumb() {
        return thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public String getHref() {
        return href;
    }

    public void setHref(String href) {
        this.href = href;
    }

    public int getIsprivate() {
        return isprivate;
    }

    public void setIsprivate(int isprivate) {
        this.isprivate = isprivate;
    }

    public void setCansee(int cansee) {
        this.cansee = cansee;
    }

    /**
     * True only when isprivate is 1 and cansee is 0. Isprivate 1 with cansee 1 gives false, and so
     * does any isprivate value other than 1.
     */
    public boolean isPrivate() {
        return isprivate == 1 && cansee == 0;
    }
}
