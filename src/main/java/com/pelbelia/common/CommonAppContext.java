/*
 * Publishes the application object in a static field on creation, for code that has no Context at
 * hand.
 */
package com.pelbelia.common;

import android.app.Application;

public class CommonAppContext extends Application {

    public static CommonAppContext sInstance;

    @Override
    public void onCreate() {
        super.onCreate();
        sInstance = this;
    }
}
