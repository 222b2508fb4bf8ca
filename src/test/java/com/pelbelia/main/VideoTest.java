/*
 * Tests the liked-video tab. openTab waits for six items and returns the grid's VideoLikeAdapter.
 * tapped clicks a cell and returns the data string of the ACTION_VIEW intent it starts. The checks
 * cover the column count, the private badge on the first four cells, the link that is opened, and
 * the grid after a video is deleted and a charge succeeds.
 */
package com.pelbelia.main;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;

import com.pelbelia.main.adapter.VideoLikeAdapter;

import org.junit.Test;

public class VideoTest extends AppHarness {

    private VideoLikeAdapter openTab() throws InterruptedException {
        tap(R.id.nav_video);
        waitFor(() -> list().getAdapter().getItemCount() == 6);
        return (VideoLikeAdapter) list().getAdapter();
    }

    private String tapped(int position) throws InterruptedException {
        tap(row(position));
        Intent intent = started();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        return intent.getDataString();
    }

    @Test
    public void gridShowsPrivateBadgeAndTapOpensHref() throws Exception {
        openTab();
        assertEquals(3, ((GridLayoutManager) list().getLayoutManager()).getSpanCount());
        int[] badges = {View.INVISIBLE, View.VISIBLE, View.VISIBLE, View.INVISIBLE};
        for (int i = 0; i < badges.length; i++) {
            assertEquals(badges[i], row(i).findViewById(R.id.img_private).getVisibility());
        }
        // The second cell opens the host followed by "video/2.mp4".
        assertEquals(mActivity.getString(R.string.host) + "video/2.mp4", tapped(1));
    }

    @Test
    public void deleteAndChargeSuccessUpdateTheGrid() throws Exception {
        VideoLikeAdapter adapter = openTab();
        adapter.deleteVideo("1");
        adapter.onVideoChargeSuccess("2", "http://127.0.0.1/paid.mp4");
        waitFor(() -> adapter.getItemCount() == 5);
        // Deleting video 1 takes the grid from 6 to 5 and moves video 2 to position 0. Its link is
        // now the one passed to onVideoChargeSuccess.
        assertEquals("http://127.0.0.1/paid.mp4", tapped(0));
    }
}
