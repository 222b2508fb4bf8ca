/*
 * Drives a five-item bottom bar laid out inside rootView: it recolours the labels to mark one
 * selected tab and reports changes to a listener. The constructor loads the two colours, finds the
 * containers, icons and labels by id, wires each container to setCurrentTab with a fixed index
 * from 0 (home) to 4 (me), and then selects tab 0. setCurrentTab handles both taps and calls from
 * outside: it resets every label to the normal colour, colours the chosen one, stores the index
 * and then notifies the listener.
 */
package com.pelbelia.main.custom;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.pelbelia.main.R;

/**
 * 自定义底部导航栏组件
 */
public class FloatingBottomNavigation {
    
    private Context mContext;
    private View mRootView;
    
    // 导航项容器
    private LinearLayout mNavHome;
    private LinearLayout mNavVideo;
    private LinearLayout mNavDynamic;
    private LinearLayout mNavMessage;
    private LinearLayout mNavMe;
    
    // 图标
    private ImageView mIconHome;
    private ImageView mIconVideo;
    private ImageView mIconDynamic;
    private ImageView mIconMessage;
    private ImageView mIconMe;
    
    // 文本
    private TextView mTextHome;
    private TextView mTextVideo;
    private TextView mTextDynamic;
    private TextView mTextMessage;
    private TextView mTextMe;
    
    // 当前选中的位置
    private int mCurrentPosition = -1;
    
    // 颜色配置
    private int mColorSelected;
    private int mColorNormal;
    
    // 监听器
    private OnTabSelectedListener mListener;
    
    public interface OnTabSelectedListener {
        void onTabSelected(int position);
    }
    
    public FloatingBottomNavigation(Context context, View rootView) {
        mContext = context;
        mRootView = rootView;
        
        initColors();
        initViews();
        setupClickListeners();
        // Runs before any listener can be registered, so the initial selection of tab 0 is never
        // reported to one.
        setCurrentTab(0);
    }
    
    private void initColors() {
        mColorSelected = ContextCompat.getColor(mContext, R.color.nav_selected);
        mColorNormal = ContextCompat.getColor(mContext, R.color.nav_normal);
    }
    
    private void initViews() {
        // 初始化容器
        mNavHome = mRootView.findViewById(R.id.nav_home);
        mNavVideo = mRootView.findViewById(R.id.nav_video);
        mNavDynamic = mRootView.findViewById(R.id.nav_dynamic);
        mNavMessage = mRootView.findViewById(R.id.nav_message);
        mNavMe = mRootView.findViewById(R.id.nav_me);
        
        // 初始化图标
        mIconHome = mRootView.findViewById(R.id.icon_home);
        mIconVideo = mRootView.findViewById(R.id.icon_video);
        mIconDynamic = mRootView.findViewById(R.id.icon_dynamic);
        mIconMessage = mRootView.findViewById(R.id.icon_message);
        mIconMe = mRootView.findViewById(R.id.icon_me);
        
        // 初始化文本
        mTextHome = mRootView.findViewById(R.id.text_home);
        mTextVideo = mRootView.findViewById(R.id.text_video);
        mTextDynamic = mRootView.findViewById(R.id.text_dynamic);
        mTextMessage = mRootView.findViewById(R.id.text_message);
        mTextMe = mRootView.findViewById(R.id.text_me);
    }
    
    private void setupClickListeners() {
        // These indices must stay in step with the switch in setCurrentTab and with however the
        // listener interprets them.
        mNavHome.setOnClickListener(v -> setCurrentTab(0));
        mNavVideo.setOnClickListener(v -> setCurrentTab(1));
        mNavDynamic.setOnClickListener(v -> setCurrentTab(2));
        mNavMessage.setOnClickListener(v -> setCurrentTab(3));
        mNavMe.setOnClickListener(v -> setCurrentTab(4));
    }
    
    public void setCurrentTab(int position) {
        // Reselecting the current tab returns here, so a second tap on it neither recolours
        // anything nor calls the listener.
        if (mCurrentPosition == position) {
            return;
        }
        
        // 重置所有项的状态
        resetAllTabs();
        
        // 设置选中项的状态
        switch (position) {
            // An index outside 0 to 4 matches no case: all labels stay in the normal colour, yet
            // the index is still stored and passed to the listener.
            case 0:
                setTabSelected(mIconHome, mTextHome);
                break;
            case 1:
                setTabSelected(mIconVideo, mTextVideo);
                break;
            case 2:
                setTabSelected(mIconDynamic, mTextDynamic);
                break;
            case 3:
                setTabSelected(mIconMessage, mTextMessage);
                break;
            case 4:
                setTabSelected(mIconMe, mTextMe);
                break;
        }
        
        // Stored after the views are updated and before the listener runs, so a listener that
        // calls getCurrentPosition sees the new index.
        mCurrentPosition = position;
        
        if (mListener != null) {
            mListener.onTabSelected(position);
        }
    }
    
    private void resetAllTabs() {
        setTabNormal(mIconHome, mTextHome);
        setTabNormal(mIconVideo, mTextVideo);
        setTabNormal(mIconDynamic, mTextDynamic);
        setTabNormal(mIconMessage, mTextMessage);
        setTabNormal(mIconMe, mTextMe);
    }
    
    private void setTabSelected(ImageView icon, TextView text) {
        // 选中状态颜色
        text.setTextColor(mColorSelected);
    }
    
    private void setTabNormal(ImageView icon, TextView text) {
        // 正常状态颜色
        text.setTextColor(mColorNormal);
    }
    
    public int getCurrentPosition() {
        return mCurrentPosition;
    }
    
    public void setOnTabSelectedListener(OnTabSelectedListener listener) {
        mListener = listener;
    }
    
    /**
     * Shows or hides the whole bar through its root view, and takes View.VISIBLE, INVISIBLE or
     * GONE.
     */
    public void setVisibility(int visibility) {
        if (mRootView != null) {
            mRootView.setVisibility(visibility);
        }
    }
}
