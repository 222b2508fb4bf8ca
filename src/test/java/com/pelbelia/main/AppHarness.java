/*
 * Base for the Robolectric UI tests. Before each test it starts StubServer on the host from
 * resources, launches MainActivity and waits until a visible list has rows. waitFor runs the main
 * looper in 10 ms steps with real sleeps, so background replies can arrive, and it fails after
 * about 9 s. mScreen is the activity that the lookup helpers search. open() moves it to the next
 * started activity, and tests set it back to mActivity themselves.
 */
package com.pelbelia.main;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelbelia.main.activity.MainActivity;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import stub.StubServer;

/** Starts the stand-in server and the app; finds, taps and waits on the screen shown. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1000dp")
public abstract class AppHarness {

    protected MainActivity mActivity;
    protected Activity mScreen;

    @Before
    public void startApp() throws Exception {
        // The server starts before the activity is built, so the activity's first requests reach
        // it.
        StubServer.start(RuntimeEnvironment.getApplication().getString(R.string.host));
        mScreen = mActivity = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> lists().size() > 0 && rows().size() > 0);
    }

    /**
     * The loop body runs before the condition is checked, so waitFor(() -> true) just runs one 10
     * ms step. Running out of time fails with the message "timed out".
     */
    protected static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 9000;
        do {
            assertTrue("timed out", System.currentTimeMillis() < end);
            // idleFor runs the main-thread tasks that fall due within 10 ms of simulated time. The
            // real sleep that follows gives other threads time to post their results.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(10);
        } while (!condition.getAsBoolean());
    }

    protected void tap(int id) throws InterruptedException {
        tap(mScreen.findViewById(id));
    }

    protected void tap(View view) throws InterruptedException {
        view.performClick();
        // One looper step lets the work posted by click handlers run before the test reads the
        // screen.
        waitFor(() -> true);
    }

    protected static Intent started() throws InterruptedException {
        // peek does not consume the intent; the get that follows does, so each intent is returned
        // once.
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    protected Activity open() throws InterruptedException {
        Intent intent = started();
        // Builds the activity class the intent names, passing the intent to it, and makes it the
        // screen the other helpers search.
        return mScreen = Robolectric.buildActivity(shadowOf(intent).getIntentClass().asSubclass(Activity.class), intent).setup().get();
    }

    /** The lists on the screen; the last is the page's own, below any tags. */
    protected List<RecyclerView> lists() {
        // Only RecyclerViews with a visible on-screen rect are kept, so off-screen ViewPager pages
        // drop out. They are in tree order, so the tag strip comes before the list under it.
        List<RecyclerView> lists = new ArrayList<>();
        collect(mScreen.getWindow().getDecorView(), RecyclerView.class, lists);
        lists.removeIf(list -> !list.getGlobalVisibleRect(new Rect()));
        return lists;
    }

    protected RecyclerView list() {
        return lists().get(lists().size() - 1);
    }

    protected View row(int position) {
        // Works only for rows that are laid out. Other positions give null, and then .itemView
        // throws NullPointerException.
        return list().findViewHolderForAdapterPosition(position).itemView;
    }

    protected List<String> rows() {
        return rows(list());
    }

    /** Each row's texts, joined by "|". */
    protected static List<String> rows(ViewGroup list) {
        // Reads child views, which means laid-out rows rather than adapter items. Each row's texts
        // are taken in tree order, for example "小鱼|晚上好，一起唱歌|关注".
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            List<TextView> texts = new ArrayList<>();
            collect(list.getChildAt(i), TextView.class, texts);
            rows.add(String.join("|", texts.stream().map(TextView::getText).toArray(CharSequence[]::new)));
        }
        return rows;
    }

    protected static <T extends View> void collect(View view, Class<T> type, List<T> found) {
        // Stops at the first match on each branch and skips views that are not shown together with
        // everything under them. So a RecyclerView nested inside a matched one is not collected.
        if (type.isInstance(view) && view.isShown()) {
            found.add(type.cast(view));
        } else if (view instanceof ViewGroup && view.isShown()) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), type, found);
            }
        }
    }
}
