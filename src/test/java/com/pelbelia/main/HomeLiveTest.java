/*
 * Tests the home live tab, where lists().get(0) is the category tag strip and list() is the room
 * list below it. tapTag taps a tag and waits for an exact item count. nextPage scrolls until a
 * second page brings the count to 8. room() opens the next started activity and reads its name.
 * The tests cover filtering by category, follow state saved through SpUtil, card taps blocked for
 * ended rooms or during a call, and search.
 */
package com.pelbelia.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.AudioManager;
import android.widget.EditText;
import android.widget.TextView;

import com.pelbelia.common.utils.SpUtil;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class HomeLiveTest extends AppHarness {

    private void tapTag(int position, int rows) throws InterruptedException {
        tap(lists().get(0).getChildAt(position));
        // Waits on the adapter's count rather than on laid-out rows, so a tag with no rooms also
        // passes with 0.
        waitFor(() -> list().getAdapter().getItemCount() == rows);
    }

    private void nextPage() throws InterruptedException {
        // Scrolling far past the end loads the next page, taking the list from 4 to 8 items.
        list().scrollBy(0, 5000);
        waitFor(() -> list().getAdapter().getItemCount() == 8);
        // Lays out row 7 so that row(6) can find a view holder later.
        list().scrollToPosition(7);
        waitFor(() -> true);
    }

    private String room() throws InterruptedException {
        return ((TextView) open().findViewById(R.id.name)).getText().toString();
    }

    @Test
    public void listsLivesByCategoryPageByPage() throws Exception {
        assertTrue(rows(lists().get(0)).toString().startsWith("[全部, 唱歌, 舞蹈, 户外"));
        nextPage();
        // Tag 2 gives one room, and tag 4 further down gives none.
        tapTag(2, 1);
        assertEquals("[阿杰|街舞练习|关注]", rows().toString());
        tapTag(0, 4);
        tapTag(3, 1);
        assertEquals("[星星|山顶看日出|关注]", rows().toString());
        tapTag(4, 0);
        tapTag(0, 4);
    }

    @Test
    public void followIsCachedAndShown() throws Exception {
        tap(row(0).findViewById(R.id.btn_follow));
        waitFor(() -> rows().get(0).endsWith("已关注"));
        // The check after unfollowing uses default true, so a missing key makes it fail rather
        // than pass.
        assertTrue(SpUtil.getInstance().getBooleanValue("follow_1_2", false));
        tapTag(1, 3);
        // Changing tags reloads the rows, so this checks that the follow state survives a reload.
        tapTag(0, 4);
        assertTrue(rows().get(0).endsWith("已关注"));
        tap(row(0).findViewById(R.id.btn_follow));
        // The check includes the "|" because endsWith("关注") would also match "已关注".
        waitFor(() -> rows().get(0).endsWith("|关注"));
        assertFalse(SpUtil.getInstance().getBooleanValue("follow_1_2", true));
    }

    @Test
    public void cardOpensItsRoomUnlessEndedOrInCall() throws Exception {
        tap(row(2));
        waitFor(() -> "直播已结束".equals(ShadowToast.getTextOfLatestToast()));
        AudioManager audio = RuntimeEnvironment.getApplication().getSystemService(AudioManager.class);
        // With the audio mode set to in-call, tapping a card shows a toast and starts no activity.
        audio.setMode(AudioManager.MODE_IN_CALL);
        tap(row(0));
        assertEquals("通话中，无法进入直播间", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        audio.setMode(AudioManager.MODE_NORMAL);
        tap(row(0));
        assertEquals("小鱼", room());
        // The room screen opened by room() is left behind, so lookups return to the main activity.
        mScreen = mActivity;
        nextPage();
        tap(row(6));
        assertEquals("老王", room());
    }

    @Test
    public void searchListsMatchingRoomsAndOpensOne() throws Exception {
        tap(R.id.search_container);
        open();
        // An empty keyword is refused with a toast.
        tap(R.id.btn_search);
        assertEquals("请输入关键词", ShadowToast.getTextOfLatestToast());
        EditText edit = mScreen.findViewById(R.id.edit);
        edit.setText("舞");
        tap(R.id.btn_search);
        // The keyword 舞 matches three rooms; 山 then narrows the list to one.
        waitFor(() -> rows().size() == 3);
        edit.setText("山");
        tap(R.id.btn_search);
        waitFor(() -> rows().toString().equals("[星星|山顶看日出|关注]"));
        tap(row(0));
        assertEquals("星星", room());
    }
}
