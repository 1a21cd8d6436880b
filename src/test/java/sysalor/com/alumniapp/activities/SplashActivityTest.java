/*
 * Tests for the splash screen. It shows its fragment without an action bar, waits three seconds,
 * then checks the app version against the backend. With a matching version, it opens Main only if
 * both a user id and a picture are stored, and opens sign-in otherwise. A different version raises
 * an update dialog. An unreachable backend shows the error toast and still goes to sign-in.
 * Leaving the screen before the timer or the reply ends stops it quietly.
 */
package sysalor.com.alumniapp.activities;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import sysalor.com.alumniapp.ScreenTestBase;
import sysalor.com.alumniapp.Util.PrefrenceHelper;
import sysalor.com.alumniapp.fragment.SplashFragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SplashActivityTest extends ScreenTestBase {

    /** Shows the splash, then runs its three seconds. */
    private SplashActivity runSplash() {
        // The fragment and hidden action bar are checked first. Advancing the main looper by three
        // seconds then fires the splash timer.
        SplashActivity activity = open(SplashActivity.class, new Intent());
        assertTrue(activity.getSupportFragmentManager().getFragments().get(0) instanceof SplashFragment);
        assertTrue(activity.getSupportFragmentManager().getFragments().get(0).getView().isShown());
        assertFalse(activity.getSupportActionBar().isShowing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        return activity;
    }

    @Test
    public void sameVersionWithoutStoredUserOpensSignIn() {
        SplashActivity activity = runSplash();

        assertEquals(ActivityLoginUpdated.class.getName(), awaitStarted(activity).getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void sameVersionWithStoredUserAndPictureOpensMain() {
        // Main is reached only when both the user id and the picture preference are stored. The
        // test below stores only the id and gets sign-in.
        PrefrenceHelper.save(org.robolectric.RuntimeEnvironment.getApplication(), PrefrenceHelper.USER_ID, "1");
        PrefrenceHelper.save(org.robolectric.RuntimeEnvironment.getApplication(), PrefrenceHelper.USER_IMAGE, "x.png");
        SplashActivity activity = runSplash();

        assertEquals(MainActivity.class.getName(), awaitStarted(activity).getComponent().getClassName());
    }

    @Test
    public void storedUserWithoutPictureOpensSignIn() {
        PrefrenceHelper.save(org.robolectric.RuntimeEnvironment.getApplication(), PrefrenceHelper.USER_ID, "1");
        SplashActivity activity = runSplash();

        assertEquals(ActivityLoginUpdated.class.getName(), awaitStarted(activity).getComponent().getClassName());
    }

    @Test
    public void anotherVersionAsksForTheUpdate() {
        // A backend version that differs from the app's own triggers the update dialog instead of
        // routing.
        backend.data.addProperty("app_version", "1.1");
        SplashActivity activity = runSplash();
        await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("An Update is Available", shadowOf(dialog).getTitle().toString());

        // The positive button opens the store listing with a view intent but leaves the splash
        // running. A second splash must therefore raise a new dialog, whose negative button
        // finishes it without starting anything.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=sysalor.com.alumniapp", store.getDataString());
        assertFalse(activity.isFinishing());

        SplashActivity second = runSplash();
        await(() -> ShadowAlertDialog.getLatestAlertDialog() != dialog);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(second.isFinishing());
        assertNull(shadowOf(second).getNextStartedActivity());
    }

    @Test
    public void unreachableBackendShowsTheErrorAndGoesOnToSignIn() {
        backendDown();
        SplashActivity activity = runSplash();

        assertEquals(ActivityLoginUpdated.class.getName(), awaitStarted(activity).getComponent().getClassName());
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Failed to connect"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void leavingBeforeTheTimerOrTheAnswerEndsQuietly() {
        // The first splash is destroyed before its timer ends. Idling through the three seconds
        // must not throw.
        ActivityController<SplashActivity> early = Robolectric.buildActivity(SplashActivity.class).setup();
        early.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));

        ActivityController<SplashActivity> asking = Robolectric.buildActivity(SplashActivity.class).setup();
        // This splash is destroyed after its timer has run but before the backend answers. No
        // toast may appear and no activity may start.
        leaveBeforeTheAnswers(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
            asking.pause().stop().destroy();
        });
        assertNull(ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(asking.get()).getNextStartedActivity());
    }
}
