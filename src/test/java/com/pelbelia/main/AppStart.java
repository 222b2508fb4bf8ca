package com.pelbelia.main;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * The start (no test): MainActivity on the host against the stand-in server; opens tab -Dtab
 * (0 by default), prints the selected tab and the rows it shows, writes target/screenshot.png.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart extends AppHarness {

    @Test
    public void start() throws Exception {
        int tab = Integer.parseInt(System.getProperty("tab", "0"));
        int[] navs = {R.id.nav_home, R.id.nav_video, R.id.nav_dynamic, R.id.nav_message, R.id.nav_me};
        int[] texts = {R.id.text_home, R.id.text_video, R.id.text_dynamic, R.id.text_message, R.id.text_me};
        tap(mActivity.findViewById(navs[tab]));
        long end = System.currentTimeMillis() + 2000;
        waitFor(() -> System.currentTimeMillis() > end);
        for (int text : texts) {
            TextView view = mActivity.findViewById(text);
            if (view.getCurrentTextColor() == mActivity.getColor(R.color.nav_selected)) {
                System.out.println("selected tab: " + view.getText());
            }
        }
        if (tab < 4) {
            for (String row : rows()) {
                System.out.println("row: " + row.replace("\n", " / "));
            }
        }
        View screen = mActivity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        try (OutputStream out = new FileOutputStream("target/screenshot.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: target/screenshot.png");
    }
}
