/*
 * Tests the dynamic tab. openTab taps the nav item, waits for five rows and returns the ViewPager
 * that holds the follow and recommend pages. One test follows a user on the home list, then checks
 * that recommend opens first and that follow then lists only that user's post. The other test
 * publishes through the compose screen and expects the post at the top of recommend.
 */
package com.pelbelia.main;

import static org.junit.Assert.assertEquals;

import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class DynamicTest extends AppHarness {

    private ViewPager openTab() throws InterruptedException {
        tap(R.id.nav_dynamic);
        waitFor(() -> rows().size() == 5);
        return mActivity.findViewById(R.id.viewPager);
    }

    @Test
    public void recommendOpensFirstAndFollowListsFollowedUsers() throws Exception {
        // This runs on the home list before the tab is opened. Row 1's follow button turns its
        // label into 已关注.
        tap(row(1).findViewById(R.id.btn_follow));
        waitFor(() -> rows().get(1).endsWith("已关注"));
        ViewPager pager = openTab();
        // The indicator's first child is the navigator, and the navigator's first child is the
        // LinearLayout of titles.
        ViewGroup titles = (ViewGroup) ((ViewGroup) ((ViewGroup) mActivity.findViewById(R.id.indicator)).getChildAt(0)).getChildAt(0);
        TextView follow = (TextView) titles.getChildAt(0);
        TextView recommend = (TextView) titles.getChildAt(1);
        assertEquals(1, pager.getCurrentItem());
        // The title of the current page carries this colour; after the tap it moves to follow and
        // recommend takes the other colour.
        assertEquals(0xffff6b35, recommend.getCurrentTextColor());
        tap(follow);
        assertEquals(0, pager.getCurrentItem());
        assertEquals(0xffff6b35, follow.getCurrentTextColor());
        assertEquals(0xff8e8e93, recommend.getCurrentTextColor());
        // no frame is drawn here: scroll the pager as each frame would
        waitFor(() -> {
            // Until the follow page scrolls on screen, lists() still finds recommend's list, so
            // the rows would not match.
            pager.computeScroll();
            return rows().toString().equals("[阿杰\n新学的舞步]");
        });
    }

    @Test
    public void publishNeedsTextAndShowsInRecommend() throws Exception {
        ViewPager pager = openTab();
        tap(R.id.btn_publish);
        open();
        tap(R.id.btn_publish);
        // Empty text is refused with a toast, and the compose screen stays open.
        assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());
        ((EditText) mScreen.findViewById(R.id.edit)).setText("第一条动态");
        tap(R.id.btn_publish);
        // A successful publish finishes the compose activity; lookups then go back to the main
        // activity.
        waitFor(mScreen::isFinishing);
        mScreen = mActivity;
        pager.setCurrentItem(0);
        pager.setCurrentItem(1);
        // The row reads name then content, as MainItemDynamicViewHolder builds it.
        waitFor(() -> rows().get(0).equals("我\n第一条动态"));
    }
}
