/*
 * Builds a two-tab dynamic-feed screen: a MagicIndicator title strip is bound to a ViewPager over
 * two inflated container views, and a publish button opens DynamicPublishActivity. Each page's
 * MainItemDynamicViewHolder is created lazily the first time that page is loaded, then attached
 * into its container and subscribed to the activity lifecycle. Page selection and this holder's
 * own setShowed pass the shown flag down so that only the child of the current page is marked
 * shown. Resume, pause and destroy are forwarded to whichever children already exist, and children
 * are destroyed before the parent.
 */
package com.pelbelia.main.views;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

import com.pelbelia.common.adapter.ViewPagerAdapter;
import com.pelbelia.dynamic.activity.DynamicPublishActivity;
import com.pelbelia.main.R;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

/**
 * 首页动态
 */

public class MainDynamicViewHolder extends AbsMainViewHolder {

    private MagicIndicator mIndicator;
    private ViewPager mViewPager;
    private String[] mTitles;
    /**
     * The two page containers, indexed by pager position; loadChildData casts each to ViewGroup
     * and uses it as the parent of that page's child holder.
     */
    private List<View> mViewList;
    /**
     * Child for page 0, null until that page is first loaded, which is why every use is
     * null-checked.
     */
    private MainItemDynamicViewHolder mAttenViewHolder;
    /**
     * Child for page 1, created on the first loadData or the first selection of page 1, whichever
     * comes first.
     */
    private MainItemDynamicViewHolder mNewViewHolder;

    public MainDynamicViewHolder(Context context, ViewGroup parentView) {
        super(context, parentView);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_main_dynamic;
    }

    @Override
    public void init() {
        // Title order must match page indices: index 0 is backed by mAttenViewHolder and index 1
        // by mNewViewHolder, and getCount uses this array's length.
        mTitles = new String[]{"关注", "推荐"};

        mIndicator = (MagicIndicator) findViewById(R.id.indicator);
        mViewPager = (ViewPager) findViewById(R.id.viewPager);


        findViewById(R.id.btn_publish).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mContext.startActivity(new Intent(mContext, DynamicPublishActivity.class));
            }
        });

        mViewList = new ArrayList<>();
        LayoutInflater inflater = LayoutInflater.from(mContext);
        // Exactly two pages, matching the two titles; each is inflated with no parent so the pager
        // adapter can attach it.
        for (int i = 0; i < 2; i++) {
            mViewList.add(inflater.inflate(R.layout.view_main_item_dynamic, null));
        }

        mViewPager.setAdapter(new ViewPagerAdapter(mViewList));
        // With only two pages, a limit of 2 keeps the other page's view attached when switching,
        // so a child holder's content is not torn down on a swipe.
        mViewPager.setOffscreenPageLimit(2);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Runs on every selection, so returning to a tab calls loadData on its child
                // again; the flags below then mark only the selected page's child as shown.
                loadChildData(position);
                if (mAttenViewHolder != null) {
                    mAttenViewHolder.setShowed(position == 0);
                }
                if (mNewViewHolder != null) {
                    mNewViewHolder.setShowed(position == 1);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        CommonNavigator commonNavigator = new CommonNavigator(mContext);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return mTitles.length;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                ColorTransitionPagerTitleView colorTransitionPagerTitleView = new ColorTransitionPagerTitleView(context);
                colorTransitionPagerTitleView.setNormalColor(0xff8e8e93);
                colorTransitionPagerTitleView.setSelectedColor(0xffff6b35);
                colorTransitionPagerTitleView.setText(mTitles[index]);
                colorTransitionPagerTitleView.setTextSize(16);
                colorTransitionPagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mViewPager.setCurrentItem(index);
                    }
                });
                return colorTransitionPagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setMode(LinePagerIndicator.MODE_WRAP_CONTENT);
                indicator.setColors(0xffff6b35);
                indicator.setRoundRadius(3);
                return indicator;
            }
        });
        mIndicator.setNavigator(commonNavigator);
        // Binding forwards pager scroll and selection to the indicator, so title colors and the
        // underline follow swipes as well as taps.
        ViewPagerHelper.bind(mIndicator, mViewPager);
    }

    /**
     * Creates the child for a position on first call (attach to its container, subscribe to
     * lifecycle), then loads it on every call; positions other than 0 and 1 do nothing.
     */
    private void loadChildData(int position) {
        if (position == 0) {
            if (mAttenViewHolder == null) {
                mAttenViewHolder = new MainItemDynamicViewHolder(mContext, (ViewGroup) mViewList.get(0), 1);
                mAttenViewHolder.addToParent();
                mAttenViewHolder.subscribeActivityLifeCycle();
            }
            mAttenViewHolder.loadData();
        } else if (position == 1) {
            if (mNewViewHolder == null) {
                mNewViewHolder = new MainItemDynamicViewHolder(mContext, (ViewGroup) mViewList.get(1), 0);
                mNewViewHolder.addToParent();
                mNewViewHolder.subscribeActivityLifeCycle();
            }
            mNewViewHolder.loadData();
        }
    }

    @Override
    public void loadData() {
        super.loadData();
        // Only the first load picks a page; later loads rely on page selection to reach the
        // children.
        if (isFirstLoadData()) {
            // Starts on page 1 without animation; the page-1 child is then created, loaded and
            // marked shown here so the default tab has content on first display.
            mViewPager.setCurrentItem(1, false);
            loadChildData(1);
            if (mNewViewHolder != null) {
                mNewViewHolder.setShowed(true);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mNewViewHolder != null) {
            mNewViewHolder.onResume();
        }
        if (mAttenViewHolder != null) {
            mAttenViewHolder.onResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mNewViewHolder != null) {
            mNewViewHolder.onPause();
        }
        if (mAttenViewHolder != null) {
            mAttenViewHolder.onPause();
        }
    }

    @Override
    public void onDestroy() {
        // Children are destroyed before the parent's own teardown runs.
        if (mNewViewHolder != null) {
            mNewViewHolder.onDestroy();
        }
        if (mAttenViewHolder != null) {
            mAttenViewHolder.onDestroy();
        }
        super.onDestroy();
    }

    @Override
    public void setShowed(boolean showed) {
        super.setShowed(showed);
        // Falls back to page 1, the default tab, when the pager is not built yet. Example: showed
        // true with position 0 shows mAttenViewHolder and hides mNewViewHolder; showed false hides
        // both.
        int position = mViewPager != null ? mViewPager.getCurrentItem() : 1;
        if (mAttenViewHolder != null) {
            mAttenViewHolder.setShowed(showed && position == 0);
        }
        if (mNewViewHolder != null) {
            mNewViewHolder.setShowed(showed && position == 1);
        }
    }
}
