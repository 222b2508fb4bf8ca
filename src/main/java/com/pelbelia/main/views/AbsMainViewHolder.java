/*
 * Base for one page of the main screen, built inside a parent ViewGroup. The constructor inflates
 * the subclass's layout and then calls init, so subclasses wire their views from within the super
 * constructor. addToParent attaches the view later. The onResume, onPause and onDestroy hooks do
 * nothing until subscribeActivityLifeCycle links them to the host activity. isFirstLoadData is a
 * flag that answers true once, and subclasses use it to gate loading.
 */
package com.pelbelia.main.views;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class AbsMainViewHolder {

    protected Context mContext;
    protected ViewGroup mParentView;
    protected View mContentView;
    protected boolean mShowed;
    private boolean mFirstLoadData = true;

    public AbsMainViewHolder(Context context, ViewGroup parentView) {
        mContext = context;
        mParentView = parentView;
        // Passing the parent with attachToRoot false gives the root its layout params from the
        // parent without adding it; addToParent does the adding.
        mContentView = LayoutInflater.from(context).inflate(getLayoutId(), parentView, false);
        // init runs before the subclass constructor body and its field initializers, so any field
        // a subclass assigns there still holds its default value inside init.
        init();
    }

    protected abstract int getLayoutId();

    public abstract void init();

    public View getContentView() {
        return mContentView;
    }

    public View findViewById(int id) {
        return mContentView.findViewById(id);
    }

    public void addToParent() {
        mParentView.addView(mContentView);
    }

    /**
     * mContext must be an Activity, or the cast throws ClassCastException. Each call registers one
     * more listener, so calling it twice runs every hook twice.
     */
    public void subscribeActivityLifeCycle() {
        ((Activity) mContext).registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
                onResume();
            }

            @Override
            public void onActivityPaused(Activity activity) {
                onPause();
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                onDestroy();
            }
        });
    }

    /**
     * Does nothing by default; subclasses override it to fetch their data.
     */
    public void loadData() {
    }

    /**
     * Reading the flag also clears it: the first call returns true and every later call returns
     * false.
     */
    public boolean isFirstLoadData() {
        if (mFirstLoadData) {
            mFirstLoadData = false;
            return true;
        }
        return false;
    }

    public void setShowed(boolean showed) {
        mShowed = showed;
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
    }
}
