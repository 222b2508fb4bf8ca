/*
 * Walks through the message tab. It checks the texts of the five conversations, the system name
 * colour, the placeholder avatars and the online dots. It then taps row 1 to clear its unread
 * count and long-presses row 2 to remove it.
 */
package com.pelbelia.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;

public class MessageTest extends AppHarness {

    @Test
    public void conversationsShowAndClicksMarkReadOrRemove() throws Exception {
        tap(R.id.nav_message);
        waitFor(() -> rows().size() == 5);
        // Each row reads unread count, name, time and last message. A row with no unread count
        // leaves the count out, as in row 3.
        assertEquals("1|系统通知|刚刚|欢迎来到直播", rows().get(0));
        assertEquals("99+|小鱼|5分钟前|今晚几点开播？", rows().get(1));
        // Times that are not relative depend on the clock, so these rows are matched by pattern:
        // hour and minute here, month and day in the next row.
        assertTrue(rows().get(2).matches("5\\|舞蹈群\\|\\d\\d:\\d\\d\\|.*"));
        assertTrue(rows().get(3).matches("阿杰\\|\\d\\d-\\d\\d\\|好的"));
        assertEquals(mActivity.getColor(R.color.system_message_color), ((TextView) row(0).findViewById(R.id.username)).getCurrentTextColor());
        int[] placeholders = {R.drawable.ic_system_avatar, R.drawable.ic_group_avatar, R.drawable.ic_default_avatar};
        for (int i = 0; i < 3; i++) {
            // Checks rows 0, 2 and 4 against the system, group and default placeholders.
            assertEquals(placeholders[i], shadowOf(((ImageView) row(i * 2).findViewById(R.id.avatar)).getDrawable()).getCreatedFromResId());
        }
        assertEquals(View.VISIBLE, row(1).findViewById(R.id.online_indicator).getVisibility());
        assertEquals(View.GONE, row(0).findViewById(R.id.online_indicator).getVisibility());

        tap(row(1));
        waitFor(() -> rows().get(1).equals("小鱼|5分钟前|今晚几点开播？"));
        row(2).performLongClick();
        // The list drops from 5 rows to 4, and 阿杰 moves up from position 3 to 2.
        waitFor(() -> rows().size() == 4 && rows().get(2).startsWith("阿杰"));
    }
}
