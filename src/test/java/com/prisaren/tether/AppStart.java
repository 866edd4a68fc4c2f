package com.prisaren.tether;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.prisaren.tether.activities.main.MainActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app the way the launcher does (README: "Start"): LaunchActivity from the launcher intent,
 * then the activity it opens. Leaves it on its first screen, writes target/app-start.png and prints
 * the texts the screen shows; then starts it a second time (target/app-start-second.png), as a user
 * who has seen the guide.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        // The first start shows the guide; a second one finds the rows written and opens on home.
        show(open(), "target/app-start.png");
        show(open(), "target/app-start-second.png");
    }

    private static MainActivity open() {
        MainActivity main = UiDriver.start(UiDriver.launcher());
        System.out.println("LaunchActivity started: " + main.getIntent());
        return main;
    }

    private static void show(MainActivity main, String path) throws Exception {
        View root = main.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File(path);
        try (OutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen: " + png.getAbsolutePath());
        UiDriver.texts(root).lines().forEach(text -> System.out.println("  " + text));
    }
}
