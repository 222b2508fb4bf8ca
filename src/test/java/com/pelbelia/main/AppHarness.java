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

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import stub.StubServer;

/** Starts the stand-in server and MainActivity as the app starts; helpers to wait, find and tap on the screen shown. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1000dp")
public abstract class AppHarness {

    protected MainActivity mActivity;
    protected Activity mScreen;

    @Before
    public void startApp() throws Exception {
        StubServer.start(RuntimeEnvironment.getApplication().getString(R.string.host));
        mActivity = Robolectric.buildActivity(MainActivity.class).setup().get();
        mScreen = mActivity;
        waitFor(() -> rows().size() > 0);
    }

    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 5000;
        do {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        } while (!condition.getAsBoolean());
    }

    protected void tap(int id) throws InterruptedException {
        tap(mScreen.findViewById(id));
    }

    protected void tap(View view) throws InterruptedException {
        view.performClick();
        waitFor(() -> true);
    }

    /** Opens the activity that the app last started, as the system would. */
    protected Activity open() {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        mScreen = Robolectric.buildActivity(shadowOf(intent).getIntentClass().asSubclass(Activity.class), intent).setup().get();
        return mScreen;
    }

    protected List<RecyclerView> lists() {
        List<RecyclerView> lists = new ArrayList<>();
        collect(mScreen.getWindow().getDecorView(), RecyclerView.class, lists);
        lists.removeIf(list -> !list.getGlobalVisibleRect(new Rect()));
        return lists;
    }

    /** The page's own list: the last one on the screen (not a page beside it), below any tags. */
    protected RecyclerView list() {
        return lists().get(lists().size() - 1);
    }

    protected View row(int position) {
        return list().findViewHolderForAdapterPosition(position).itemView;
    }

    protected List<String> rows() {
        return rows(list());
    }

    /** The texts of each row, joined by "|". */
    public static List<String> rows(RecyclerView list) {
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            List<TextView> texts = new ArrayList<>();
            collect(list.getChildAt(i), TextView.class, texts);
            StringBuilder row = new StringBuilder();
            for (TextView text : texts) {
                row.append(row.length() > 0 ? "|" : "").append(text.getText());
            }
            rows.add(row.toString());
        }
        return rows;
    }

    /** The views of that type that are shown on the screen, not inside a found list. */
    public static <T extends View> void collect(View view, Class<T> type, List<T> found) {
        if (!view.isShown()) {
            return;
        }
        if (type.isInstance(view)) {
            found.add(type.cast(view));
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), type, found);
            }
        }
    }
}
