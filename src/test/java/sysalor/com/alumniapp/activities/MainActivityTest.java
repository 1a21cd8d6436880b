/*
 * Checks MainActivity after an existing member signs in. The four tab labels move the ViewPager,
 * set the action bar title and swap each label's top icon between its active and plain drawables.
 * The drawer shows a loaded picture, and its rows show toasts, ask for confirmation, start screens
 * or log out. Closing early stays silent, and search text reaches only listeners added through
 * register.
 */
package sysalor.com.alumniapp.activities;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import sysalor.com.alumniapp.R;
import sysalor.com.alumniapp.ScreenTestBase;
import sysalor.com.alumniapp.Util.PrefrenceHelper;
import sysalor.com.alumniapp.interfaces.OnSearchListener;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MainActivityTest extends ScreenTestBase {

    private static void tap(Activity main, int id) {
        click(main, id);
        // The main looper is idled after the click so that posted work has run before the page,
        // title and icons are checked.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static int topIcon(Activity main, int id) {
        // Index 1 of getCompoundDrawables is the top drawable; the resource it was created from
        // tells the active icon from the plain one.
        return shadowOf(((TextView) main.findViewById(id)).getCompoundDrawables()[1]).getCreatedFromResId();
    }

    @Test
    public void tabLabelsShowTheirPageTitleAndIcon() {
        Activity main = signIn("asha@example.org", "Asha Roy");
        ViewPager pager = main.findViewById(R.id.mainPager);
        // Networking is the first page and starts active.
        assertEquals(R.drawable.network_active, topIcon(main, R.id.tv_networking));

        tap(main, R.id.tv_coffee_house);
        assertEquals(1, pager.getCurrentItem());
        assertEquals("Coffee House", ((AppCompatActivity) main).getSupportActionBar().getTitle());
        assertEquals(R.drawable.coffee_house_active, topIcon(main, R.id.tv_coffee_house));
        assertEquals(R.drawable.network, topIcon(main, R.id.tv_networking));

        tap(main, R.id.tv_pledge);
        assertEquals(3, pager.getCurrentItem());
        assertEquals("Pledge", ((AppCompatActivity) main).getSupportActionBar().getTitle());
        assertEquals(R.drawable.pledge_active, topIcon(main, R.id.tv_pledge));
        assertEquals(R.drawable.coffee_house, topIcon(main, R.id.tv_coffee_house));

        // Pages are numbered Networking 0, Coffee House 1, Time Machine 2 and Pledge 3, which is
        // not the order the labels are tapped in.
        tap(main, R.id.tv_time_machine);
        assertEquals(2, pager.getCurrentItem());
        tap(main, R.id.tv_networking);
        assertEquals(0, pager.getCurrentItem());
        assertEquals("Networking", ((AppCompatActivity) main).getSupportActionBar().getTitle());
    }

    @Test
    public void drawerShowsTheStoredPictureAndItsRowsAct() {
        Activity main = signIn("asha@example.org", "Asha Roy");
        ImageView picture = main.findViewById(R.id.imv_nav_dp);
        // The drawer starts with a placeholder resource, which the stored picture replaces once it
        // has loaded, as a BitmapDrawable.
        await(() -> shadowOf(picture.getDrawable()).getCreatedFromResId() != R.drawable.coffeehouse_main_pic);
        assertTrue(picture.getDrawable() instanceof BitmapDrawable);

        tap(main, R.id.ll_nav_memories);
        assertEquals("In progress", ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
        tap(main, R.id.ll_nav_my_topics);
        assertEquals("In progress", ShadowToast.getTextOfLatestToast());

        // Opening the profile first asks for confirmation, and the positive button then starts
        // ProfileActivity.
        tap(main, R.id.ll_nav_profile);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("You have to edit all fields again",
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals(ProfileActivity.class.getName(), awaitStarted(main).getComponent().getClassName());

        tap(main, R.id.ll_nav_logout);
        Intent login = awaitStarted(main);
        assertEquals(ActivityLoginUpdated.class.getName(), login.getComponent().getClassName());
        // Logout clears the task, finishes main, and empties the stored id and profile model.
        assertTrue((login.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertTrue(main.isFinishing());
        assertEquals("", PrefrenceHelper.retrieve(main, PrefrenceHelper.USER_ID));
        assertEquals("", PrefrenceHelper.retrieve(main, "profile_model"));
    }

    @Test
    public void leavingMainBeforeItsListsAnswerEndsQuietly() {
        Intent main = signInLeadsTo("asha@example.org", "Asha Roy");
        leaveBeforeTheAnswers(() -> Robolectric.buildActivity(MainActivity.class, main).setup().pause().stop().destroy());
        // No toast may come from answers that arrive after main is destroyed.
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void searchReachesOnlyRegisteredListeners() {
        MainActivity main = (MainActivity) signIn("asha@example.org", "Asha Roy");
        List<String> heard = new ArrayList<>();
        OnSearchListener listener = new OnSearchListener() {
            @Override
            public void onSearchPush(String searchText) {
                heard.add(searchText);
            }

            @Override
            public void onSearchTyping(String searchText) {
            }
        };
        main.register(listener);
        // The search button pushes "Searching data" to the registered listener; after unregister a
        // second tap reaches it no more, so exactly one entry is heard.
        click(main, R.id.imbtn_search);
        main.unregister(listener);
        click(main, R.id.imbtn_search);
        assertEquals(1, heard.size());
        assertEquals("Searching data", heard.get(0));
    }
}
