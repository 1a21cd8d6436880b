/*
 * Opens and checks the Time Machine tab, whose two lists show memories of the signed-in member's
 * batch and of other batches. The static helpers do the steps that FragmentMemoryDetailsTest
 * reuses: sign in and move the main pager to this tab, wait for a tab's list to have rows, tap the
 * first row and open the activity it starts, and read a view's text or centre colour. The tests
 * check the seeded rows, then add memories and pull to refresh, and finally remove the signed-in
 * member so that each refresh fails and the rows already shown stay.
 */
package sysalor.com.alumniapp.fragment;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

import sysalor.com.alumniapp.R;
import sysalor.com.alumniapp.ScreenTestBase;

import static org.junit.Assert.assertEquals;

/**
 * Native graphics gives real bitmaps, so colour can read pixels from the loaded pictures.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TimeMachineTest extends ScreenTestBase {

    /** Signs Asha in and taps the Time Machine tab. */
    public static FragmentActivity timeMachine() {
        FragmentActivity main = (FragmentActivity) signIn("asha@example.org", "Asha Roy");
        click(main, R.id.tv_time_machine);
        // Page 2 of the main pager is this tab; the wait holds until the tap has moved the pager
        // there.
        await(() -> ((ViewPager) main.findViewById(R.id.mainPager)).getCurrentItem() == 2);
        return main;
    }

    /** The list of that tab, once it shows its rows. */
    public static RecyclerView list(FragmentActivity main, Class<? extends Fragment> tab) {
        // The batch tab's list has the id rv_my_batch, and any other tab is read as the
        // other-batches list, rv_other.
        RecyclerView list = fragment(main, tab).getView().findViewById(tab == FragmentMemoryMyBatch.class ? R.id.rv_my_batch : R.id.rv_other);
        // The wait is met only once rows are shown, so this helper suits only tabs that have at
        // least one memory.
        await(() -> list.getChildCount() > 0);
        return list;
    }

    /** Taps the first memory of the tab and opens the details screen it starts. */
    public static Activity openMemory(FragmentActivity main, Class<? extends Fragment> tab) {
        list(main, tab).getChildAt(0).performClick();
        return open(awaitStarted(main));
    }

    public static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** The colour in the middle of the picture that the view shows, once Glide has put it there. */
    public static int colour(ImageView view) {
        // The picture loads asynchronously, so the wait holds until the view has a BitmapDrawable,
        // the only kind of drawable read here.
        await(() -> view.getDrawable() instanceof BitmapDrawable);
        Bitmap bitmap = ((BitmapDrawable) view.getDrawable()).getBitmap();
        // The 0xffffff mask drops the alpha byte so that results compare with 0xRRGGBB constants:
        // an opaque pixel of 0xffc83c3c gives 0xc83c3c.
        return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2) & 0xffffff;
    }

    /** What a pull-to-refresh gesture ends in: the layout's refresh listener. */
    public static void pull(Fragment tab) throws Exception {
        SwipeRefreshLayout layout = (SwipeRefreshLayout) tab.getView();
        // SwipeRefreshLayout has no public getter for its refresh listener, so reflection reads
        // the private mListener field.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        // Turning the spinner on first, as the gesture would, lets the wait below see the fragment
        // turn it off when its load ends.
        layout.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(layout)).onRefresh();
        // If the fragment never turns refreshing off, this wait is never met.
        await(() -> !layout.isRefreshing());
    }

    @Test
    public void timeMachineTabListsMyBatchAndOtherBatchesMemories() {
        FragmentActivity main = timeMachine();

        RecyclerView mine = list(main, FragmentMemoryMyBatch.class);
        // The seed has one memory for each tab.
        assertEquals(1, mine.getAdapter().getItemCount());
        View row = mine.getChildAt(0);
        assertEquals("Asha Roy", text(row, R.id.tv_name));
        assertEquals("11/03/2019", text(row, R.id.tv_date));
        assertEquals("Annual day 2005", text(row, R.id.tv_memory));
        assertEquals(0xc83c3c, colour((ImageView) row.findViewById(R.id.iv_image)));
        assertEquals(0xd6604d, colour((ImageView) row.findViewById(R.id.civ_image)));

        RecyclerView others = list(main, FragmentMemoryOther.class);
        assertEquals(1, others.getAdapter().getItemCount());
        row = others.getChildAt(0);
        assertEquals("Nila Bose", text(row, R.id.tv_name));
        assertEquals("Sports week", text(row, R.id.tv_memory));
        assertEquals(0x965a3c, colour((ImageView) row.findViewById(R.id.iv_image)));
    }

    @Test
    public void pullToRefreshReloadsAndAnErrorReplyShowsItsToast() throws Exception {
        FragmentActivity main = timeMachine();
        list(main, FragmentMemoryMyBatch.class);
        list(main, FragmentMemoryOther.class);
        // The memory JSON has the shape of the backend's topics; JsonParser.parseString is
        // lenient, so it accepts the single quotes.
        JsonObject memory = JsonParser.parseString("{'kind': 'memory', 'user_id': 2, 'topic_title': 'Farewell',"
                + " 'topic_date': '01/05/2019', 'pictures': ['memory3b.png'], 'likes': [], 'dislikes': [], 'comments': []}").getAsJsonObject();
        // Scope 1 goes to the batch tab and scope 2 to the other-batches tab, with topic ids 9 and
        // 10. deepCopy adds a separate object each round, because memory is changed again on the
        // next round.
        for (int scope = 1; scope <= 2; scope++) {
            Class<? extends Fragment> tab = scope == 1 ? FragmentMemoryMyBatch.class : FragmentMemoryOther.class;
            memory.addProperty("topic_id", 8 + scope);
            memory.addProperty("scope", scope);
            backend.data.getAsJsonArray("topics").add(memory.deepCopy());
            pull(fragment(main, tab));
            RecyclerView list = list(main, tab);
            // The new memory is listed first, above the seeded one.
            assertEquals(2, list.getAdapter().getItemCount());
            assertEquals("Farewell", text(list.getChildAt(0), R.id.tv_memory));
        }

        // Removing the first member, the one signed in, makes each refresh get a 404; the lists
        // keep their two rows.
        backend.data.getAsJsonArray("members").remove(0);
        for (Class<? extends Fragment> tab : new Class[]{FragmentMemoryMyBatch.class, FragmentMemoryOther.class}) {
            // The reset keeps the previous tab's toast from passing the check.
            ShadowToast.reset();
            pull(fragment(main, tab));
            assertEquals("Server error 404 Not Found", ShadowToast.getTextOfLatestToast());
            assertEquals(2, list(main, tab).getAdapter().getItemCount());
        }
    }
}
