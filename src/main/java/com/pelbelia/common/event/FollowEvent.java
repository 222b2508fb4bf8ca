/*
 * Immutable EventBus message posted after a follow request succeeds, carrying the target uid and
 * its new attention flag.
 */
package com.pelbelia.common.event;

public class FollowEvent {

    private String mToUid;
    private int mIsAttention;

    public FollowEvent(String toUid, int isAttention) {
        mToUid = toUid;
        mIsAttention = isAttention;
    }

    public String getToUid() {
        return mToUid;
    }

    public int getIsAttention() {
        return mIsAttention;
    }
}
