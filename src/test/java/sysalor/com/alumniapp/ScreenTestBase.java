package sysalor.com.alumniapp;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.EditText;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.function.BooleanSupplier;

import backend.AlumniBackend;
import sysalor.com.alumniapp.activities.ActivityLoginUpdated;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app's real screens under Robolectric against the backend replacement, started once on a
 * free loopback port that AllUrls.BASE_URL is pointed at, and put back to its seed before each test.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ScreenTestBase {

    /**
     * Static, so one backend serves every test in the JVM; it starts once and is reset before each
     * test.
     */
    protected static AlumniBackend backend;
    private static int port;
    private boolean down;

    @Before
    public void startBackend() throws IOException {
        // Port 0 lets the system pick a free port. The port is read back so that a restart can
        // reuse it.
        if (backend == null) {
            backend = AlumniBackend.start(0);
            // Keeps what follows the last colon: a url ending in ":54321" gives 54321. The url
            // must end with the port, with no trailing slash or path.
            port = Integer.parseInt(backend.url().replaceAll(".*:", ""));
            // Set only on the first start; restarts use the same port, so this url stays valid.
            System.setProperty("alumni.base_url", backend.url());
        }
        // Back to its seed, so data changed by one test does not reach the next.
        backend.reset();
    }

    @After
    public void restartBackend() throws IOException {
        // down lives on the test instance, so each test starts with it false. The restart uses the
        // same port, so the stored url still points to the backend.
        if (down) {
            backend = AlumniBackend.start(port);
        }
    }

    /** Closes the backend's port until the test ends, so that calls find no connection. */
    protected void backendDown() {
        backend.stop();
        down = true;
    }

    /**
     * Runs the step, which leaves a screen, while the backend holds the calls that the screen
     * made; then those calls fail, and the main looper runs until their answers have landed.
     */
    protected void leaveBeforeTheAnswers(Runnable step) {
        // Holding the backend's lock keeps the calls made by the step unanswered. Stopping the
        // backend inside the lock makes those calls fail instead of succeed.
        synchronized (backend) {
            step.run();
            backendDown();
        }
        // Runs the looper for a fixed second rather than until a condition, since only failures
        // are left to deliver.
        long end = System.currentTimeMillis() + 1000;
        await(() -> System.currentTimeMillis() > end);
    }

    /** Runs the main looper, as the app's replies land on it, until the condition holds. */
    protected static void await(BooleanSupplier condition) {
        // Ten-second cap. The looper is idled before each check, so posted replies run first.
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting");
            }
            try {
                // The short real sleep lets background network threads progress between looper
                // passes.
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** Waits for the activity to start another one, and returns that intent. */
    protected static Intent awaitStarted(Activity activity) {
        Intent[] next = new Intent[1];
        // getNextStartedActivity removes the intent it returns, so the intent is kept in the array
        // for the caller.
        await(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return next[0];
    }

    protected static void awaitToast(String text) {
        // Checks only the latest toast; a matching toast followed by another one does not count.
        await(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    protected static <T extends Activity> T open(Class<T> type, Intent intent) {
        // setup runs create, start, postCreate, resume and visible, so the screen is showing when
        // it is returned.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Opens the activity that the intent names, as the system would. */
    @SuppressWarnings("unchecked")
    protected static Activity open(Intent intent) {
        try {
            // Needs an explicit intent; an implicit one has no component.
            return open((Class<Activity>) Class.forName(intent.getComponent().getClassName()), intent);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    protected static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    protected static void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        // Fails on the missing id instead of with a NullPointerException when the screen lacks the
        // view.
        assertNotNull(view);
        view.performClick();
    }

    /** Signs the member in through the sign-in screen and opens the screen it leads to. */
    protected static Activity signIn(String email, String name) {
        return open(signInLeadsTo(email, name));
    }

    /** Signs the member in through the sign-in screen: the screen it starts. */
    protected static Intent signInLeadsTo(String email, String name) {
        ActivityLoginUpdated login = open(ActivityLoginUpdated.class, new Intent());
        type(login, R.id.et_email, email);
        type(login, R.id.et_name, name);
        click(login, R.id.bt_sign_in);
        // Returns once the sign-in screen starts its next activity; that activity is not opened
        // here.
        return awaitStarted(login);
    }

    /** The fragment of that type that the activity shows, also one inside another fragment. */
    protected static <T extends Fragment> T fragment(FragmentActivity activity, Class<T> type) {
        return find(activity.getSupportFragmentManager(), type);
    }

    private static <T extends Fragment> T find(FragmentManager manager, Class<T> type) {
        for (Fragment f : manager.getFragments()) {
            // Depth first: a direct match wins, otherwise that fragment's children are searched.
            T found = type.isInstance(f) ? type.cast(f) : find(f.getChildFragmentManager(), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * Taps the view that starts the picture pick (the storage and camera permissions granted),
     * answers the pick with an 80 x 60 PNG file as the system would, then runs the crop
     * screen that the host starts and hands its result back; the two starts are then forgotten.
     */
    protected static void pickPicture(Activity host, int tapId) throws IOException {
        // Granted before the tap, so the host goes straight to the pick.
        shadowOf(host.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        click(host, tapId);
        // Written after the tap but before the pick result, which carries only this file's Uri.
        File file = new File(host.getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(80, 60, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        IntentForResult pick = shadowOf(host).getNextStartedActivityForResult();
        shadowOf(host).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        IntentForResult crop = shadowOf(host).getNextStartedActivityForResult();
        Activity cropper = open(crop.intent);
        // Passes back the crop screen's own result code and intent, so a failed crop reaches the
        // host as it would.
        shadowOf(host).receiveResult(crop.intent, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());
        // Drops the pick and crop starts, so a later awaitStarted does not see them.
        shadowOf(host).clearNextStartedActivities();
    }
}
