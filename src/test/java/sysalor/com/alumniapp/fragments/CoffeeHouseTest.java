/*
 * Checks the Coffee House tab, whose two fragments list discussion topics of the signed-in
 * member's batch and of all batches. openCoffeeHouse signs in, switches to the tab and waits until
 * both lists have stopped refreshing. rows flattens a list into one 'name, date, title; ' string
 * per row, so a whole list is checked in one assertion. The tests change backend.data before or
 * between loads to cause empty, refused, 404 and unreachable replies, and check the toast each one
 * shows and that the rows already shown stay.
 */
package sysalor.com.alumniapp.fragments;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import sysalor.com.alumniapp.R;
import sysalor.com.alumniapp.ScreenTestBase;
import sysalor.com.alumniapp.activities.MainActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

public class CoffeeHouseTest extends ScreenTestBase {

    /** Signs Asha in, taps the Coffee House tab and waits for both of its lists. */
    public static MainActivity openCoffeeHouse() {
        MainActivity main = (MainActivity) signIn("asha@example.org", "Asha Roy");
        click(main, R.id.tv_coffee_house);
        // The two fragments load separately, so both must be checked; loaded means the swipe
        // layout no longer shows its spinner.
        await(() -> loaded(fragment(main, CHMyBatchFragment.class)) && loaded(fragment(main, CHAllBatchFragment.class)));
        // Coffee House is page 1 of the main pager.
        assertEquals(1, ((ViewPager) main.findViewById(R.id.mainPager)).getCurrentItem());
        return main;
    }

    private static boolean loaded(Fragment list) {
        // The end of any load, failed or not, is read from isRefreshing turning false.
        return !((SwipeRefreshLayout) list.getView().findViewById(R.id.swipeRefreshLayout)).isRefreshing();
    }

    /** Name, date and title of each row of a topic list (each row shows a picture too). */
    public static String rows(Fragment list) {
        // The RecyclerView is taken as the first child of the swipe layout, not looked up by id.
        RecyclerView rv = (RecyclerView) ((SwipeRefreshLayout) list.getView().findViewById(R.id.swipeRefreshLayout)).getChildAt(0);
        StringBuilder rows = new StringBuilder();
        for (int i = 0; i < rv.getChildCount(); i++) {
            View row = rv.getChildAt(i);
            // Each row must also have its user picture set.
            assertNotNull(((ImageView) row.findViewById(R.id.imv_user)).getDrawable());
            rows.append(text(row, R.id.tv_name)).append(", ").append(text(row, R.id.tv_topic_date)).append(", ")
                    .append(text(row, R.id.tv_topic_title)).append("; ");
        }
        return rows.toString();
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static void refresh(Fragment list, String toast) {
        // Clearing toasts first keeps an earlier toast with the same text from ending the wait.
        ShadowToast.reset();
        ((SwipeRefreshLayout.OnRefreshListener) list).onRefresh();
        // The fragment itself is the refresh listener, so calling onRefresh reloads the list as a
        // pull would; the wait needs both the end of loading and the given toast.
        await(() -> loaded(list) && toast.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void myBatchAndOtherShowTheTopicsOfTheirScope() {
        MainActivity main = openCoffeeHouse();
        CHMyBatchFragment my = fragment(main, CHMyBatchFragment.class);

        assertEquals("Ravi Das, 05/01/2019, Reunion next winter?; ", rows(my));
        assertEquals(View.GONE, my.getView().findViewById(R.id.tvNoMembers).getVisibility());
        assertEquals("Sourav Paul, 10/02/2019, The old canteen; ", rows(fragment(main, CHAllBatchFragment.class)));
    }

    @Test
    public void noTopicsShowsTheLabelAndRefreshReloads() {
        JsonArray topics = backend.data.getAsJsonArray("topics");
        // Removing topic index 1 leaves the all-batches list empty; the topic is put back before
        // the refresh.
        JsonElement canteen = topics.remove(1);
        MainActivity main = openCoffeeHouse();
        CHAllBatchFragment other = fragment(main, CHAllBatchFragment.class);
        // An empty list gives "" and shows the no-members label.
        assertEquals("", rows(other));
        assertEquals(View.VISIBLE, other.getView().findViewById(R.id.tvNoMembers).getVisibility());

        topics.add(canteen);
        other.onRefresh();
        // loaded alone may already hold before the reload has filled the list, so the wait also
        // needs rows.
        await(() -> loaded(other) && !rows(other).isEmpty());
        assertEquals("Sourav Paul, 10/02/2019, The old canteen; ", rows(other));
        assertEquals(View.GONE, other.getView().findViewById(R.id.tvNoMembers).getVisibility());
    }

    @Test
    public void failedLoadsShowTheirToasts() {
        MainActivity main = openCoffeeHouse();
        CHMyBatchFragment my = fragment(main, CHMyBatchFragment.class);
        CHAllBatchFragment other = fragment(main, CHAllBatchFragment.class);

        // success false: a member with no batch has no batch topics
        backend.data.getAsJsonArray("members").get(0).getAsJsonObject().remove("year_of_starting");
        // A refused load leaves the rows shown before it.
        refresh(my, "No topic in batch adda");
        assertEquals("Ravi Das, 05/01/2019, Reunion next winter?; ", rows(my));

        // 404: the member is no longer known
        backend.data.getAsJsonArray("members").remove(0);
        // Here a 404 shows 'Server is not responding', while the Time Machine tab shows 'Server
        // error 404 Not Found' for the same reply.
        refresh(my, "Server is not responding");
        refresh(other, "Server is not responding");

        // With the backend down, both fragments report the failed connection and keep their rows.
        backendDown();
        refresh(my, "Failed to connect to the server");
        refresh(other, "Failed to connect to the server");
        assertEquals("Sourav Paul, 10/02/2019, The old canteen; ", rows(other));
    }
}
