/*
 * One test method drives the whole walk. It opens the first activity and lets the main looper and
 * real time run. It then captures whichever dialog or window is on top, and opens the next
 * activity the current one started, until none was started. Capturing a view and printing its text
 * are separate helpers. The sleep between looper steps lets replies from other threads arrive.
 */
package sysalor.com.alumniapp;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.time.Duration;

import sysalor.com.alumniapp.activities.SplashActivity;

import static org.robolectric.Shadows.shadowOf;

/**
 * The app's start in its host, Robolectric: launches SplashActivity against the backend
 * replacement, follows each activity that the app starts, and writes each screen it reaches to
 * target/screens as a PNG with its visible text printed. Not part of the test run:
 * mvn -q test -Dtest=LaunchApp
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LaunchApp extends ScreenTestBase {

    @Test
    public void launch() throws IOException {
        File screens = new File("target/screens");
        screens.mkdirs();
        Activity activity = open(SplashActivity.class, new Intent());
        for (int screen = 1; activity != null; screen++) {
            // Forty rounds of 100 ms looper time plus a 50 ms real sleep give each screen about 4
            // s of virtual time and 2 s of real time to settle before it is captured.
            for (int i = 0; i < 40; i++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                sleep();
            }
            Dialog dialog = ShadowDialog.getLatestDialog();
            // A dialog still showing covers the window, so its decor view is captured instead. A
            // dismissed or absent dialog falls back to the activity's own window.
            View view = dialog != null && dialog.isShowing() ? dialog.getWindow().getDecorView() : activity.getWindow().getDecorView();
            File file = new File(screens, screen + "-" + activity.getClass().getSimpleName() + ".png");
            save(view, file);
            System.out.println("Screen " + file + ":");
            printText(view);
            // Only the next started activity is followed. When the screen started none, activity
            // becomes null and the loop ends.
            Intent next = shadowOf(activity).getNextStartedActivity();
            activity = next == null ? null : open(next);
        }
    }

    private static void save(View view, File file) throws IOException {
        // The view must already be laid out, because a zero width or height makes createBitmap
        // throw.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    private static void printText(View view) {
        // Only shown, non-empty TextViews print. EditText and Button are TextViews too, so typed
        // text and button labels appear in the output.
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printText(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    private static void sleep() {
        try {
            Thread.sleep(50);
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
    }
}
