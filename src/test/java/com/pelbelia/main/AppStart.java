/*
 * Runs the app as a test and reports one tab for a person to inspect. The tab property must parse
 * as an int, or the run fails at once. After the tap it keeps the looper running for 2 s so the
 * page can load.
 */
package com.pelbelia.main;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/** The start (no test): opens tab -Dtab, prints it and its rows, writes target/screenshot.png. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart extends AppHarness {

    @Test
    public void start() throws Exception {
        int tab = Integer.parseInt(System.getProperty("tab", "0"));
        ViewGroup nav = mActivity.findViewById(R.id.bottom_nav);
        tap(nav.getChildAt(tab));
        long end = System.currentTimeMillis() + 2000;
        // Only keeps the looper running until 2 s have passed, which stays well under waitFor's 9
        // s limit.
        waitFor(() -> System.currentTimeMillis() > end);
        for (int i = 0; i < nav.getChildCount(); i++) {
            // Expects the second child of each nav item to be its label TextView. The selected tab
            // is found by matching the label colour to nav_selected.
            TextView text = (TextView) ((ViewGroup) nav.getChildAt(i)).getChildAt(1);
            if (text.getCurrentTextColor() == mActivity.getColor(R.color.nav_selected)) {
                System.out.println("selected tab: " + text.getText());
            }
        }
        if (tab < 4) {
            rows().forEach(row -> System.out.println("row: " + row.replace("\n", " / ")));
        }
        View screen = mActivity.getWindow().getDecorView();
        // Drawing needs a laid-out decor view, since a width or height of 0 makes createBitmap
        // throw. NATIVE graphics mode makes the canvas hold real pixels.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // The target directory must already exist, or FileOutputStream throws.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, new FileOutputStream("target/screenshot.png"));
        System.out.println("screenshot: target/screenshot.png");
    }
}
