/*
 * Result listener; MainHttpUtil calls onSuccess or onError and then onFinish, all on the main
 * thread.
 */
package com.pelbelia.common.http;

public abstract class HttpCallback {

    public abstract void onSuccess(int code, String msg, String[] info);

    public void onError() {
    }

    public void onFinish() {
    }
}
