/*
 * Tests the batch-mate lists of the Networking screen against the test backend. The batch tab
 * lists members of the signed-in member's starting year and institution, and the other-batches tab
 * narrows its list with a year spinner. rows lays a list out at a fixed size so that RecyclerView
 * binds every row, and names turns the rows into 'name, place' strings. The tests edit
 * backend.data and refresh, or sign in with changed data, to check the lists, the no-members
 * label, opening a profile, and the toasts that tell a refused reply, a 404 and a lost connection
 * apart.
 */
package sysalor.com.alumniapp.fragments;

import android.app.Activity;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import sysalor.com.alumniapp.R;
import sysalor.com.alumniapp.ScreenTestBase;
import sysalor.com.alumniapp.activities.ViewProfileActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class NetworkingTest extends ScreenTestBase {

    /** Lays the list out as the screen does and returns its rows' views. */
    public static List<View> rows(RecyclerView list) {
        // A RecyclerView that has never been laid out has no rows, so measuring and laying it out
        // at 1080 by 1920 makes it create and bind them.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        List<View> rows = new ArrayList<>();
        // No adapter yet gives an empty list. findViewHolderForAdapterPosition finds only bound
        // rows, so every row must fit in the laid-out height.
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getItemCount(); i++) {
            rows.add(list.findViewHolderForAdapterPosition(i).itemView);
        }
        return rows;
    }

    /** Pulls the list down, as a user does to refresh it. */
    public static void pull(View layout) {
        ((SwipeRefreshLayout.OnRefreshListener) ReflectionHelpers.getField(layout, "mListener")).onRefresh();
    }

    /** Each row as its name and place. */
    private static List<String> names(RecyclerView list) {
        List<String> names = new ArrayList<>();
        for (View row : rows(list)) {
            // The place is the text of tv_friend_city, whatever the row fills it with.
            names.add(((TextView) row.findViewById(R.id.tv_friend_name)).getText() + ", "
                    + ((TextView) row.findViewById(R.id.tv_friend_city)).getText());
        }
        return names;
    }

    @Test
    public void myBatchListsTheBatchMatesAndRefreshes() {
        Activity main = signIn("asha@example.org", "Asha Roy");
        MyBatchFragment myBatch = fragment((FragmentActivity) main, MyBatchFragment.class);
        RecyclerView list = myBatch.getView().findViewById(R.id.rv_my_batch);
        // An adapter is set once the batch reply has been handled.
        await(() -> list.getAdapter() != null);

        // the same year and institution, without Asha: a village where there is no city
        assertEquals(Arrays.asList("Ravi Das, Rajganj", "Mita Sen, Kalimpong"), names(list));
        // The first row's picture replaces the default profile image once it loads, while the
        // second row keeps the default image.
        ImageView ravi = rows(list).get(0).findViewById(R.id.friend_image);
        await(() -> shadowOf(ravi.getDrawable()).getCreatedFromResId() != R.drawable.retailer_profile_pic);
        ImageView mita = rows(list).get(1).findViewById(R.id.friend_image);
        assertEquals(R.drawable.retailer_profile_pic, shadowOf(mita.getDrawable()).getCreatedFromResId());
        assertEquals(View.GONE, myBatch.getView().findViewById(R.id.tvNoMembers).getVisibility());

        // Moving the second member to another starting year and the third to another institution
        // leaves no batch mates after the refresh, so the label shows.
        backend.data.getAsJsonArray("members").get(1).getAsJsonObject().addProperty("year_of_starting", "2005");
        backend.data.getAsJsonArray("members").get(2).getAsJsonObject().addProperty("institution_id", 2);
        pull(myBatch.getView().findViewById(R.id.swipeRefreshLayout));
        await(() -> names(list).isEmpty());
        assertEquals(View.VISIBLE, myBatch.getView().findViewById(R.id.tvNoMembers).getVisibility());
    }

    @Test
    public void myBatchTellsAFailedReplyANon2xxReplyAndNoConnectionApart() {
        backend.data.getAsJsonArray("members").get(0).getAsJsonObject().remove("year_of_starting");
        Activity main = signIn("asha@example.org", "Asha Roy");
        MyBatchFragment myBatch = fragment((FragmentActivity) main, MyBatchFragment.class);
        SwipeRefreshLayout refresh = myBatch.getView().findViewById(R.id.swipeRefreshLayout);
        // asked without a starting year, the backend answers success false
        await(() -> !refresh.isRefreshing());
        // showedToast looks at every toast shown so far in the test, so each assertFalse proves
        // that the other message has never appeared.
        assertTrue(ShadowToast.showedToast("Something went wrong"));
        assertFalse(ShadowToast.showedToast("Server is not responding"));

        // Without the member, the next load gets a 404, shown as 'Server is not responding'.
        backend.data.getAsJsonArray("members").remove(0);
        pull(refresh);
        await(() -> ShadowToast.showedToast("Server is not responding"));
        assertFalse(ShadowToast.showedToast("Failed to connect to the server"));

        // Only with the backend down does the connection message appear.
        backendDown();
        pull(refresh);
        await(() -> ShadowToast.showedToast("Failed to connect to the server"));
    }

    @Test
    public void otherBatchesNarrowToThePickedYear() {
        Activity main = signIn("asha@example.org", "Asha Roy");
        ((TabLayout) fragment((FragmentActivity) main, NetworkingFragment.class).getView().findViewById(R.id.tabs)).getTabAt(1).select();
        // Selecting tab 1 of the networking screen shows the other-batches fragment.
        AllBatchFragment other = fragment((FragmentActivity) main, AllBatchFragment.class);
        RecyclerView list = other.getView().findViewById(R.id.rv_all_batch);
        Spinner years = other.getView().findViewById(R.id.spnrBatchwiseYear);
        // The list and the year spinner load separately, so the wait is for both.
        await(() -> list.getAdapter() != null && years.getAdapter() != null);

        assertEquals(Arrays.asList("Sourav Paul, Kalyani", "Nila Bose, Jalpaiguri"), names(list));
        // A prompt entry comes first, then the years.
        assertEquals(3, years.getCount());
        assertEquals(Arrays.asList("Select Batch(Admission Year)", "2002", "2006"),
                Arrays.asList(years.getItemAtPosition(0), years.getItemAtPosition(1), years.getItemAtPosition(2)));

        // Picking a year reloads the list with only that year's members; position 2 then gives the
        // other year.
        years.setSelection(1);
        await(() -> names(list).equals(Arrays.asList("Sourav Paul, Kalyani")));
        years.setSelection(2);
        await(() -> names(list).equals(Arrays.asList("Nila Bose, Jalpaiguri")));

        // The one row left opens that member's profile screen, with place and organisation.
        rows(list).get(0).performClick();
        ViewProfileActivity nila = (ViewProfileActivity) open(awaitStarted(main));
        await(() -> ((TextView) nila.findViewById(R.id.tv_name)).getText().toString().equals("Nila Bose"));
        assertEquals("Jalpaiguri", ((TextView) nila.findViewById(R.id.tv_present_loc)).getText().toString());
        // The organisation line ends in ', ' as the screen shows it.
        assertEquals("Agro Seeds Ltd, ", ((TextView) nila.findViewById(R.id.tv_present_org)).getText().toString());

        // a member with neither city nor village shows no place, not the one of the row before
        backend.data.getAsJsonArray("members").get(3).getAsJsonObject().addProperty("city", "");
        // Picking year 1 again reloads the list with the changed member.
        years.setSelection(1);
        await(() -> names(list).equals(Arrays.asList("Sourav Paul, ")));
    }

    @Test
    public void anEmptyYearListSaysYearsNotFound() {
        // Removing index 4 before index 3 keeps the first removal from shifting the second; with
        // both gone, an alert says that no years were found.
        backend.data.getAsJsonArray("members").remove(4);
        backend.data.getAsJsonArray("members").remove(3);
        Activity main = signIn("asha@example.org", "Asha Roy");
        await(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);

        TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertEquals("years not found!!", message.getText().toString());
        // The other-batches list then shows its no-members label.
        assertEquals(View.VISIBLE, fragment((FragmentActivity) main, AllBatchFragment.class).getView().findViewById(R.id.tvNoMembers).getVisibility());
    }
}
