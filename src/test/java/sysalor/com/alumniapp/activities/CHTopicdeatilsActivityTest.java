/*
 * Exercises the topic details screen, reached both by tapping the first Coffee House row and by
 * opening it directly with a "topic_id" extra. Small helpers flatten what is shown into strings.
 * votes joins the like and unlike labels and adds a +/- mark per icon for whether its active
 * drawable is showing. comments joins the writer, date and text of each visible comment row. The
 * tests compare these strings after each tap, using await because loading, voting and commenting
 * finish asynchronously, and they read backend.data to confirm that a comment was stored; failures
 * are checked through their toasts.
 */
package sysalor.com.alumniapp.activities;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import sysalor.com.alumniapp.R;
import sysalor.com.alumniapp.ScreenTestBase;
import sysalor.com.alumniapp.fragments.CHMyBatchFragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;
import static sysalor.com.alumniapp.fragments.CoffeeHouseTest.openCoffeeHouse;

public class CHTopicdeatilsActivityTest extends ScreenTestBase {

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** Like and unlike counts, and which of the two icons is the member's own (active). */
    private static String votes(CHTopicdeatilsActivity details) {
        // Example: two likes, no unlikes and the like icon active give "2 Likes, 0 Unlikes, +-".
        return text(details, R.id.tv_likes) + ", " + text(details, R.id.tv_unlikes) + ", "
                + icon(details, R.id.iv_like, R.drawable.like_active) + icon(details, R.id.iv_dislike, R.drawable.unlike_active);
    }

    private static String icon(CHTopicdeatilsActivity details, int id, int active) {
        // Compares the resource the drawable was created from with the active one, so it tells
        // which icon is showing, not merely whether an image is set.
        return shadowOf(((ImageView) details.findViewById(id)).getDrawable()).getCreatedFromResId() == active ? "+" : "-";
    }

    private static String text(CHTopicdeatilsActivity details, int id) {
        // Searches from the activity's content view, so one view-based text helper serves both the
        // screen and a comment row.
        return text(details.findViewById(android.R.id.content), id);
    }

    /** Writer, date and text of each comment shown. */
    private static String comments(CHTopicdeatilsActivity details) {
        RecyclerView rv = (RecyclerView) details.findViewById(R.id.rv_topic_comments);
        StringBuilder rows = new StringBuilder();
        // Only rows the RecyclerView has laid out as children are read, so the string covers the
        // comments on screen, in display order.
        for (int i = 0; i < rv.getChildCount(); i++) {
            View row = rv.getChildAt(i);
            rows.append(text(row, R.id.tv_cmt_person_name)).append(", ").append(text(row, R.id.tv_cmt_time)).append(", ")
                    .append(text(row, R.id.tv_comment)).append("; ");
        }
        return rows.toString();
    }

    private static CHTopicdeatilsActivity openTopic(int id) {
        // Opens the details screen directly, with only the topic id in the intent.
        return open(CHTopicdeatilsActivity.class, new Intent().putExtra("topic_id", id));
    }

    @Test
    public void tappedTopicShowsItsDetailsAndTakesLikesAndComments() {
        MainActivity main = openCoffeeHouse();
        RecyclerView list = (RecyclerView) fragment(main, CHMyBatchFragment.class).getView().findViewById(R.id.rv_my_batch);
        // Tapping the first My Batch row must start the details screen; awaitStarted hands back
        // the intent it fired, which is then opened.
        list.getChildAt(0).performClick();
        CHTopicdeatilsActivity details = (CHTopicdeatilsActivity) open(awaitStarted(main));
        // Details arrive asynchronously, so the test waits until the writer's name is filled in.
        await(() -> !text(details, R.id.tv_name).isEmpty());

        assertEquals("Ravi Das, 05/01/2019, Reunion next winter?, Shall we meet on the campus in December?",
                text(details, R.id.tv_name) + ", " + text(details, R.id.tv_topic_date) + ", "
                        + text(details, R.id.tv_topic_title) + ", " + text(details, R.id.tv_description));
        assertNotNull(((ImageView) details.findViewById(R.id.imv_topic)).getDrawable());
        assertEquals("2 Likes, 0 Unlikes, +-", votes(details));
        // Comments are listed newest first: the 07/01 one sits above the 06/01 one.
        assertEquals("Asha Roy, 07/01/2019, December suits me; Mita Sen, 06/01/2019, Count me in; ", comments(details));

        // Disliking moves the member's vote, turning one like into an unlike and moving the active
        // mark to the dislike icon; liking again restores the first counts.
        click(details, R.id.iv_dislike);
        await(() -> votes(details).equals("1 Likes, 1 Unlikes, -+"));
        click(details, R.id.iv_like);
        await(() -> votes(details).equals("2 Likes, 0 Unlikes, +-"));

        type(details, R.id.et_comment, " See you there ");
        click(details, R.id.bt_comment);
        // The new comment is shown trimmed and ahead of the older ones; only the ending is
        // matched, so the new row's writer and date are left out of the check.
        await(() -> comments(details).endsWith(", See you there; Asha Roy, 07/01/2019, December suits me; Mita Sen, 06/01/2019, Count me in; "));
        // The store now holds three comments for the first topic, and the input box is emptied
        // after posting.
        assertEquals(3, backend.data.getAsJsonArray("topics").get(0).getAsJsonObject().getAsJsonArray("comments").size());
        assertEquals("", text(details, R.id.et_comment));
    }

    @Test
    public void emptyCommentIsRefusedAndFailuresShowTheirMessages() {
        signIn("asha@example.org", "Asha Roy");
        // Topic 99 is not in the store, and the screen reports that as "Server is not responding".
        openTopic(99);
        awaitToast("Server is not responding");

        CHTopicdeatilsActivity details = openTopic(2);
        await(() -> !text(details, R.id.tv_name).isEmpty());
        // Topic 2 has one unlike and neither icon active, so this member has not voted on it.
        assertEquals("0 Likes, 1 Unlikes, --", votes(details));
        type(details, R.id.et_comment, "  ");
        click(details, R.id.bt_comment);
        assertEquals("Enter Comment", ShadowToast.getTextOfLatestToast());

        // Removing the topic at index 1 from the store makes the like and comment calls on the
        // open topic fail with "Something went wrong".
        backend.data.getAsJsonArray("topics").remove(1);
        click(details, R.id.iv_like);
        awaitToast("Something went wrong");
        // The toast is reset so that the next awaitToast has to see a new toast, not the one
        // already shown.
        ShadowToast.reset();
        type(details, R.id.et_comment, "Gone?");
        click(details, R.id.bt_comment);
        awaitToast("Something went wrong");

        // With the backend down, both voting and loading another topic report a connection
        // failure, while the open screen keeps its last counts and shows no comments.
        backendDown();
        click(details, R.id.iv_dislike);
        awaitToast("Failed to connect to the server");
        ShadowToast.reset();
        openTopic(1);
        awaitToast("Failed to connect to the server");
        assertEquals("0 Likes, 1 Unlikes, --", votes(details));
        assertEquals("", comments(details));
    }
}
