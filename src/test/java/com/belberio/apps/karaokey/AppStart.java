/*
 * Boots the app through the launcher activity that the package manager reports, and lets the main
 * looper run for about two seconds. It then saves a PNG of the window and prints every visible
 * non-empty text on screen.
 */
package com.belberio.apps.karaokey;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start (README): boots the app the way Android does, at the manifest's launcher activity,
 * with the stand-ins up; writes a screenshot to target/start-screen.png and prints the visible
 * texts. Run with: mvn -q test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false
 */
public class AppStart extends AppTestCase {

    @Test
    public void start() throws Exception {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // The launch intent names the activity class, and loading that class by name starts
        // whichever activity the manifest marks as the launcher.
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
        // Twenty rounds of a 100 ms sleep followed by idling the looper give background work about
        // two seconds to post its results to the main thread.
        for (int i = 0; i < 20; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }

        View decor = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        File screenshot = new File("target/start-screen.png");
        FileOutputStream out = new FileOutputStream(screenshot);
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();

        System.out.println("Screen: " + launcher.getName() + ", screenshot " + screenshot.getAbsolutePath());
        if (!printTexts(decor)) {
            System.out.println("  (no text on screen)");
        }
    }

    /**
     * Walks the view tree depth first, skipping a view that is not shown or has no visible area,
     * together with its whole subtree. Returns true if this view or any descendant printed a text.
     */
    private static boolean printTexts(View view) {
        if (!view.isShown() || !view.getGlobalVisibleRect(new android.graphics.Rect())) {
            return false;
        }
        boolean printed = false;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
            printed = true;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                // The non-short-circuit |= makes the call run for every child, even after an
                // earlier child has printed.
                printed |= printTexts(group.getChildAt(i));
            }
        }
        return printed;
    }
}
