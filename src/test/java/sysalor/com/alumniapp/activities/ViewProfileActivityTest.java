/*
 * Tests for a member's profile screen, opened by tapping a row of Main's "my batch" list and read
 * once its refresh spinner stops. They check the header fields, picture and scrap book, and send
 * scraps. They also check the email and dial intents, along with the toasts shown when an address
 * is missing. The backend's JSON is edited in place between pull-to-refresh gestures, so the tests
 * can watch reloads succeed, find no member or fail to connect.
 */
package sysalor.com.alumniapp.activities;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import sysalor.com.alumniapp.R;
import sysalor.com.alumniapp.ScreenTestBase;
import sysalor.com.alumniapp.fragments.MyBatchFragment;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static sysalor.com.alumniapp.fragments.NetworkingTest.pull;
import static sysalor.com.alumniapp.fragments.NetworkingTest.rows;

public class ViewProfileActivityTest extends ScreenTestBase {

    /** Taps the member's row in My batch and opens the profile it starts, loaded. */
    private static ViewProfileActivity profile(Activity main, int row) {
        // The list is ready once it has an adapter. Tapping a row starts the profile, which counts
        // as loaded once its swipe layout stops refreshing.
        RecyclerView list = fragment((FragmentActivity) main, MyBatchFragment.class).getView().findViewById(R.id.rv_my_batch);
        await(() -> list.getAdapter() != null);
        rows(list).get(row).performClick();
        ViewProfileActivity profile = (ViewProfileActivity) open(awaitStarted(main));
        await(() -> !((SwipeRefreshLayout) profile.findViewById(R.id.swipeRefreshLayout)).isRefreshing());
        return profile;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The scrap book's rows as writer and text. */
    private static List<String> scraps(Activity profile) {
        // Each scrap row becomes "writer: text", such as "Asha Roy: Hello Ravi", so a whole book
        // compares as one list.
        List<String> scraps = new ArrayList<>();
        for (View row : rows(profile.findViewById(R.id.rv_scrap_book))) {
            scraps.add(((TextView) row.findViewById(R.id.tv_scrap_name)).getText() + ": "
                    + ((TextView) row.findViewById(R.id.tv_scrap_text)).getText());
        }
        return scraps;
    }

    private static JsonObject member(int index) {
        // The index is the position in the backend's "members" array, starting at 0, so 1 is Ravi
        // and 2 is Mita.
        return backend.data.getAsJsonArray("members").get(index).getAsJsonObject();
    }

    @Test
    public void aBatchMatesProfileTakesScraps() {
        ViewProfileActivity profile = profile(signIn("asha@example.org", "Asha Roy"), 0);

        assertEquals("Ravi Das", text(profile, R.id.tv_name));
        assertEquals("B.Sc Agriculture", text(profile, R.id.tv_degree));
        // Batch and organization are shown with their own punctuation, a leading space with
        // parentheses and a trailing comma, so the expected texts include it.
        assertEquals(" (2008)", text(profile, R.id.tv_batch));
        assertEquals("Rajganj", text(profile, R.id.tv_present_loc));
        assertEquals("BCKV, ", text(profile, R.id.tv_present_org));
        ImageView picture = profile.findViewById(R.id.imv_profile_img);
        // The picture has loaded once the view no longer holds the placeholder drawable.
        await(() -> shadowOf(picture.getDrawable()).getCreatedFromResId() != R.drawable.ic_profile);
        assertTrue(scraps(profile).isEmpty());

        type(profile, R.id.et_scrap, "Hello Ravi");
        click(profile, R.id.imbtn_send);
        await(() -> scraps(profile).size() == 1);
        // Sending clears the input, so the second scrap is typed into an empty field.
        assertEquals("", text(profile, R.id.et_scrap));
        type(profile, R.id.et_scrap, "See you in December");
        click(profile, R.id.imbtn_send);
        await(() -> scraps(profile).size() == 2);
        assertEquals(Arrays.asList("Asha Roy: Hello Ravi", "Asha Roy: See you in December"), scraps(profile));
        assertEquals("", text(profile, R.id.et_scrap));
    }

    @Test
    public void emptyScrapSendsNothingAndContactsNeedAnAddress() {
        Activity main = signIn("asha@example.org", "Asha Roy");
        ViewProfileActivity ravi = profile(main, 0);
        // A deep copy keeps the scrap list as it was before the click. An empty send must leave
        // the backend equal to it and the book empty.
        JsonArray scraps = backend.data.getAsJsonArray("scraps").deepCopy();
        click(ravi, R.id.imbtn_send);
        await(() -> true);
        assertEquals(scraps, backend.data.getAsJsonArray("scraps"));
        assertTrue(scraps(ravi).isEmpty());

        click(ravi, R.id.imbtn_email);
        // Email goes through a chooser whose wrapped intent carries the member's address. The
        // phone button dials the stored number directly.
        Intent chooser = shadowOf(ravi).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertArrayEquals(new String[]{"ravi@example.org"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
        click(ravi, R.id.imbtn_phone_call);
        Intent dial = shadowOf(ravi).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:9800000002", dial.getDataString());
        click(ravi, R.id.imb_tlbr_back);
        assertTrue(ravi.isFinishing());

        // Mita's record loses its email before her profile loads. Both contact buttons then give
        // "not available" toasts and start nothing.
        member(2).remove("email");
        ViewProfileActivity mita = profile(main, 1);
        click(mita, R.id.imbtn_email);
        assertEquals("Email id not available", ShadowToast.getTextOfLatestToast());
        click(mita, R.id.imbtn_phone_call);
        assertEquals("Phone number not available", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(mita).getNextStartedActivity());
    }

    @Test
    public void refreshReloadsAndAFailedLoadShowsSomethingWrong() {
        ViewProfileActivity profile = profile(signIn("asha@example.org", "Asha Roy"), 0);
        // Changes to this object change the backend's record in place. A refresh shows the city in
        // place of the emptied village, the new organization and a scrap from member 3.
        JsonObject ravi = member(1);
        ravi.addProperty("village", "");
        ravi.addProperty("city", "Siliguri");
        ravi.addProperty("organization_name", "Tea Board");
        JsonObject scrap = new JsonObject();
        scrap.addProperty("user_id", 3);
        scrap.addProperty("friend_id", 2);
        scrap.addProperty("story_text", "Welcome back");
        scrap.addProperty("story_date", "01/02/2019");
        backend.data.getAsJsonArray("scraps").add(scrap);
        pull(profile.findViewById(R.id.swipeRefreshLayout));
        await(() -> text(profile, R.id.tv_present_loc).equals("Siliguri"));
        assertEquals("Tea Board, ", text(profile, R.id.tv_present_org));
        assertEquals(Arrays.asList("Mita Sen: Welcome back"), scraps(profile));

        // Without the member, a reload shows the error view and hides the profile. Adding the same
        // object back at the end of the array restores it.
        backend.data.getAsJsonArray("members").remove(1);
        pull(profile.findViewById(R.id.swipeRefreshLayout));
        await(() -> profile.findViewById(R.id.ll_something_wrong).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, profile.findViewById(R.id.ll_full_view).getVisibility());

        backend.data.getAsJsonArray("members").add(ravi);
        pull(profile.findViewById(R.id.swipeRefreshLayout));
        await(() -> profile.findViewById(R.id.ll_full_view).getVisibility() == View.VISIBLE);
        // A failed connection on refresh shows the same error view as a missing member.
        backendDown();
        pull(profile.findViewById(R.id.swipeRefreshLayout));
        await(() -> profile.findViewById(R.id.ll_something_wrong).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, profile.findViewById(R.id.ll_full_view).getVisibility());
    }
}
