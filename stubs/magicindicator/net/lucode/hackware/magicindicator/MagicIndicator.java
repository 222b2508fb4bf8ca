/* Stand-in for the MagicIndicator library (no registry serves it). */
package net.lucode.hackware.magicindicator;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

public class MagicIndicator extends FrameLayout {

    private CommonNavigator mNavigator;

    public MagicIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setNavigator(CommonNavigator navigator) {
        mNavigator = navigator;
        removeAllViews();
        addView(navigator);
    }

    /**
     * Scroll offsets and scroll states are not passed on here, unlike in the library.
     */
    public void onPageSelected(int position) {
        mNavigator.onPageSelected(position);
    }
}
