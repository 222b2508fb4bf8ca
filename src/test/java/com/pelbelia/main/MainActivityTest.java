/*
 * Checks the bottom navigation. At start, home carries the nav_selected colour and shows its first
 * live row. Tapping the message tab moves that colour to its label, resets home to nav_normal and
 * shows five conversations, the first of which contains 系统通知.
 */
package com.pelbelia.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import org.junit.Test;

public class MainActivityTest extends AppHarness {

    /**
     * Reads the current text colour of the label with the given id.
     */
    private int color(int textId) {
        return ((TextView) mActivity.findViewById(textId)).getCurrentTextColor();
    }

    @Test
    public void tappingATabStylesItAndShowsItsPage() throws Exception {
        int selected = mActivity.getColor(R.color.nav_selected);
        assertEquals(selected, color(R.id.text_home));
        assertEquals("小鱼|晚上好，一起唱歌|关注", rows().get(0));

        tap(R.id.nav_message);
        waitFor(() -> rows().size() == 5);
        assertEquals(selected, color(R.id.text_message));
        assertEquals(mActivity.getColor(R.color.nav_normal), color(R.id.text_home));
        assertTrue(rows().get(0).contains("系统通知"));
    }
}
