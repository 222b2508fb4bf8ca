/*
 * Home screen with four pages switched by a floating bottom bar. It first requests the config and
 * stores it on success. onFinish runs after either result, so the bar is built and page 0 selected
 * even if the config call fails. Pages are built on first selection, added to the container and
 * tied to the activity lifecycle; after that only the selected page is visible, and it reloads its
 * data.
 */
package com.pelbelia.main.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSON;
import com.pelbelia.common.CommonAppConfig;
import com.pelbelia.common.bean.ConfigBean;
import com.pelbelia.common.http.HttpCallback;
import com.pelbelia.main.R;
import com.pelbelia.main.custom.FloatingBottomNavigation;
import com.pelbelia.main.http.MainHttpUtil;
import com.pelbelia.main.views.AbsMainViewHolder;
import com.pelbelia.main.views.MainDynamicViewHolder;
import com.pelbelia.main.views.MainHomeLiveNewViewHolder;
import com.pelbelia.main.views.MainMessageModernViewHolder;
import com.pelbelia.main.views.MainVideoLikeViewHolder;

public class MainActivity extends Activity implements FloatingBottomNavigation.OnTabSelectedListener {

    /**
     * One slot per tab; a null slot means that page has not been built yet.
     */
    private AbsMainViewHolder[] mPages = new AbsMainViewHolder[4];

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        MainHttpUtil.getConfig(new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                if (code == 0) {
                    CommonAppConfig.getInstance().setConfig(JSON.parseObject(info[0], ConfigBean.class));
                }
            }

            @Override
            public void onFinish() {
                FloatingBottomNavigation navigation = new FloatingBottomNavigation(MainActivity.this, findViewById(R.id.bottom_nav));
                navigation.setOnTabSelectedListener(MainActivity.this);
                onTabSelected(0);
            }
        });
    }

    @Override
    public void onTabSelected(int position) {
        // A position of 4 or more builds nothing, and the loop below then hides every page.
        if (position < mPages.length && mPages[position] == null) {
            mPages[position] = createPage(position);
            mPages[position].addToParent();
            mPages[position].subscribeActivityLifeCycle();
        }
        for (int i = 0; i < mPages.length; i++) {
            if (mPages[i] != null) {
                mPages[i].getContentView().setVisibility(i == position ? View.VISIBLE : View.GONE);
                mPages[i].setShowed(i == position);
            }
        }
        // Data is reloaded each time a tab is selected, not only the first time.
        if (position < mPages.length) {
            mPages[position].loadData();
        }
    }

    private AbsMainViewHolder createPage(int position) {
        ViewGroup container = findViewById(R.id.container);
        switch (position) {
            case 0:
                return new MainHomeLiveNewViewHolder(this, container);
            case 1:
                return new MainVideoLikeViewHolder(this, container);
            case 2:
                return new MainDynamicViewHolder(this, container);
            // The default branch covers position 3, the last tab.
            default:
                return new MainMessageModernViewHolder(this, container);
        }
    }
}
