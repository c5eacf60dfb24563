/*
 * Builds MainActivity with faked memory and storage figures and waits for the screen to settle. It
 * then walks the decor view to print the visible texts and renders the view to a PNG for
 * inspection. Native graphics mode is what lets draw() paint real pixels into the bitmap, and the
 * qualifiers fix a 360 by 760 dp screen.
 */
package com.brinedor.phonecleaner;

import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;

/**
 * Starts the app the way the launcher does (MainActivity) under Robolectric, prints the texts on
 * the screen and saves the screen to target/screens/home.png. Not a test of anything: run it with
 * mvn -B -q test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h760dp")
public class StartApp {

    @Test
    public void start() throws Exception {
        // The simulated device reports no memory; give it 4 GB with 1.5 GB free, as a phone would.
        ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
        // Shifting by 20 turns megabytes into bytes: 4096 MB is 4 GB and 1536 MB is 1.5 GB.
        memory.totalMem = 4096L << 20;
        memory.availMem = 1536L << 20;
        shadowOf((ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE))
                .setMemoryInfo(memory);
        // and 64 GB of storage with 23 GB free.
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 16 << 20, (23 << 20) / 4, (23 << 20) / 4);
        // External storage reads as removed. In the line above, with the shadow's 4096-byte
        // blocks, 16 << 20 blocks make 64 GB and (23 << 20) / 4 blocks make 23 GB.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);

        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Let the memory ring fill (its worker thread steps it) and the page settle.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        // idleFor moves only the main looper's simulated clock. The sleep gives the worker thread
        // real time, and the next idleFor runs the main-thread work queued meanwhile.
        Thread.sleep(1600);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));

        View screen = activity.getWindow().getDecorView();
        System.out.println("Texts on screen:");
        printTexts(screen);

        // Needs a laid-out decor view, since a zero width or height makes createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        File file = new File("target/screens/home.png");
        file.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen saved to " + file.getAbsolutePath());
    }

    private static void printTexts(View view) {
        // An invisible or gone view hides its whole subtree, so its children are skipped too.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.length() > 0) {
                System.out.println("  " + text);
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i));
            }
        }
    }
}
