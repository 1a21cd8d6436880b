/*
 * Drives the memory details screen, reached from the Time Machine tab, against the test backend,
 * whose state each test can edit through backend.data before acting. Each test signs in and opens
 * the first memory of the batch tab or of the other-batches tab with TimeMachineTest's static
 * helpers, then checks the texts, icon resource ids and picture colours that the screen shows.
 * Likes, dislikes and comments go to the backend, so later checks wait for the reply's counts to
 * show before asserting.
 */
package sysalor.com.alumniapp.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.google.gson.JsonArray;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import sysalor.com.alumniapp.R;
import sysalor.com.alumniapp.ScreenTestBase;
import sysalor.com.alumniapp.activities.ActivityCreateMemory;
import sysalor.com.alumniapp.activities.ActivityMemoryDetails;
import sysalor.com.alumniapp.activities.ActivitySlider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static sysalor.com.alumniapp.fragment.TimeMachineTest.colour;
import static sysalor.com.alumniapp.fragment.TimeMachineTest.openMemory;
import static sysalor.com.alumniapp.fragment.TimeMachineTest.text;
import static sysalor.com.alumniapp.fragment.TimeMachineTest.timeMachine;

/**
 * Native graphics mode makes Robolectric draw real bitmaps, which the colour checks need in order
 * to read a pixel from each loaded picture.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FragmentMemoryDetailsTest extends ScreenTestBase {

    /**
     * Gives the drawable resource id that the image view was set from, read through its
     * Robolectric shadow, so the like and dislike states compare as R.drawable ids.
     */
    private static int icon(Activity details, int id) {
        return shadowOf(((ImageView) details.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    /**
     * Gives the RGB of the centre pixel of the view's picture, after waiting for a bitmap to be
     * there (see TimeMachineTest.colour).
     */
    private static int picture(Activity details, int id) {
        return colour((ImageView) details.findViewById(id));
    }

    /** Taps the comment icon, types the text and taps the dialog's button. */
    private static AlertDialog comment(Activity details, String text) {
        click(details, R.id.iv_comment);
        // getLatestAlertDialog gives the alert dialog shown most recently, which is the one that
        // the tap on the comment icon has just opened.
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) dialog.findViewById(R.id.et_comment)).setText(text);
        dialog.findViewById(R.id.bt_comment).performClick();
        // The dialog is returned so that a caller can check whether it is still open after a
        // refused comment.
        return dialog;
    }

    @Test
    public void tappingAMemoryShowsItsDetailsAndThumbnailsSwapTheMainPicture() {
        // Opens the first row of the batch tab; the texts and colours expected below are those of
        // the seeded memory.
        Activity details = openMemory(timeMachine(), FragmentMemoryMyBatch.class);

        assertTrue(details instanceof ActivityMemoryDetails);
        View root = details.getWindow().getDecorView();
        assertEquals("Annual day 2005", text(root, R.id.tv_topic));
        assertEquals("Asha Roy", text(root, R.id.tv_name));
        // civ_image shows the poster's picture and the other image views show the memory's
        // pictures: the main image starts with the first picture, and thumbnails 1 to 3 show
        // pictures one to three.
        assertEquals(0xd6604d, picture(details, R.id.civ_image));
        assertEquals(0xc83c3c, picture(details, R.id.iv_image));
        assertEquals(0xc83c3c, picture(details, R.id.iv_image1));
        assertEquals(0x3ca05a, picture(details, R.id.iv_image2));
        assertEquals(0x465ac8, picture(details, R.id.iv_image3));
        // The slider pages four pictures for this memory, one more than there are thumbnails, and
        // here the 'more' link is visible.
        assertEquals(View.VISIBLE, details.findViewById(R.id.tv_more).getVisibility());
        assertEquals("1 Like", text(root, R.id.tv_like));
        assertEquals("0 Dislike", text(root, R.id.tv_unlikes));
        assertEquals("1 Comment", text(root, R.id.tv_comment));
        // After one like the icon is the plain one, not like_active, because that like is not the
        // signed-in member's: liking it in another test raises the count to 2.
        assertEquals(R.drawable.like, icon(details, R.id.iv_like));
        RecyclerView comments = details.findViewById(R.id.rv_memory_details);
        // The seeded comment is the first row of the comment list.
        assertEquals("What a day", text(comments.getChildAt(0), R.id.tv_comment));

        // Tapping thumbnail 3 and then thumbnail 2 shows that the main image follows each tap, not
        // just the last picture loaded.
        click(details, R.id.iv_image3);
        assertEquals(0x465ac8, picture(details, R.id.iv_image));
        click(details, R.id.iv_image2);
        assertEquals(0x3ca05a, picture(details, R.id.iv_image));
    }

    @Test
    public void viewMoreImagesPagesEveryPicture() {
        Activity details = openMemory(timeMachine(), FragmentMemoryMyBatch.class);
        click(details, R.id.tv_more);
        // awaitStarted gives the intent that the tap started, and open runs that intent as an
        // activity.
        Activity slider = open(awaitStarted(details));

        assertTrue(slider instanceof ActivitySlider);
        ViewPager pager = slider.findViewById(R.id.viewPager);
        // The expected centre colours of the pager's pages in page order, one for each picture of
        // the memory.
        int[] colours = {0xc83c3c, 0x3ca05a, 0x465ac8, 0xdcbe3c};
        assertEquals(colours.length, pager.getAdapter().getCount());
        for (int page = 0; page < colours.length; page++) {
            // Jumping without a smooth scroll puts the page in place at once, before it is read.
            pager.setCurrentItem(page, false);
            await(() -> true);
            // The pager also keeps neighbouring pages as children, so the page shown is the child
            // whose left edge equals the pager's scroll offset; child 0 is only the fallback.
            View shown = pager.getChildAt(0);
            for (int i = 0; i < pager.getChildCount(); i++) {
                if (pager.getChildAt(i).getLeft() == pager.getScrollX()) {
                    shown = pager.getChildAt(i);
                }
            }
            assertEquals(colours[page], colour((ImageView) shown.findViewById(R.id.imageView)));
        }
    }

    @Test
    public void memoryOfOneOtherBatchPictureHasNoMoreImagesAndHandsScopeTwoOn() {
        // The memory of the other-batches tab has a single picture.
        Activity details = openMemory(timeMachine(), FragmentMemoryOther.class);

        assertEquals("Sports week", text(details.getWindow().getDecorView(), R.id.tv_topic));
        // With one picture the 'more' link is gone and the second thumbnail stays empty.
        assertEquals(View.GONE, details.findViewById(R.id.tv_more).getVisibility());
        assertEquals(0x965a3c, picture(details, R.id.iv_image));
        assertNull(((ImageView) details.findViewById(R.id.iv_image2)).getDrawable());

        // The post button hands the tab's scope to the create screen, which is 2 for the
        // other-batches tab.
        click(details, R.id.fab_post);
        Intent create = awaitStarted(details);
        assertEquals(ActivityCreateMemory.class.getName(), create.getComponent().getClassName());
        // The default of 0 makes a missing extra fail the check instead of passing as 2.
        assertEquals(2, create.getIntExtra(FragmentTimeMachine.SCOPE, 0));
    }

    @Test
    public void memoryWithoutPicturesOpensWithoutAMainPicture() {
        // Topic index 3 is the memory that this tab opens; giving it an empty pictures array
        // checks that the screen still opens and leaves the main image without a drawable.
        backend.data.getAsJsonArray("topics").get(3).getAsJsonObject().add("pictures", new JsonArray());
        Activity details = openMemory(timeMachine(), FragmentMemoryOther.class);

        assertEquals("Sports week", text(details.getWindow().getDecorView(), R.id.tv_topic));
        assertNull(((ImageView) details.findViewById(R.id.iv_image)).getDrawable());
    }

    @Test
    public void likeAndDislikeTakeTheReplysCountsAndUndoEachOther() {
        // Adding id 1 to the dislikes of topic index 2, the batch memory, starts the signed-in
        // member with a dislike, as the active dislike icon confirms.
        backend.data.getAsJsonArray("topics").get(2).getAsJsonObject().getAsJsonArray("dislikes").add(1);
        Activity details = openMemory(timeMachine(), FragmentMemoryMyBatch.class);
        View root = details.getWindow().getDecorView();
        assertEquals("1 Dislike", text(root, R.id.tv_unlikes));
        assertEquals(R.drawable.unlike_active, icon(details, R.id.iv_dislike));

        // Liking takes back the dislike: the counts become 2 and 0 and both icons swap. The wait
        // is for the reply's text, since the vote goes to the backend first.
        click(details, R.id.iv_like);
        await(() -> text(root, R.id.tv_like).equals("2 Like"));
        assertEquals("0 Dislike", text(root, R.id.tv_unlikes));
        assertEquals(R.drawable.like_active, icon(details, R.id.iv_like));
        assertEquals(R.drawable.unlike, icon(details, R.id.iv_dislike));

        // Disliking undoes the like again, back to one like and one dislike.
        click(details, R.id.iv_dislike);
        await(() -> text(root, R.id.tv_unlikes).equals("1 Dislike"));
        assertEquals("1 Like", text(root, R.id.tv_like));
        assertEquals(R.drawable.like, icon(details, R.id.iv_like));
        assertEquals(R.drawable.unlike_active, icon(details, R.id.iv_dislike));
    }

    @Test
    public void blankCommentIsRefusedAndANewCommentShowsFirstWithTheBackendsCount() {
        Activity details = openMemory(timeMachine(), FragmentMemoryOther.class);
        View root = details.getWindow().getDecorView();
        RecyclerView comments = details.findViewById(R.id.rv_memory_details);
        // On load the label is singular at any count, but after a post it reads 'Comments' with
        // the count from the reply; the assertions pin both forms.
        assertEquals("0 Comment", text(root, R.id.tv_comment));

        // A comment of spaces only is refused with a toast and the dialog stays open, so the
        // dialog is dismissed by hand before the next comment.
        AlertDialog dialog = comment(details, "  ");
        assertEquals("Enter Comment", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
        dialog.dismiss();

        comment(details, "Fast runners");
        // A first row shows that the reply has arrived; the new comment carries the signed-in
        // member's name.
        await(() -> comments.getChildCount() == 1);
        assertEquals("1 Comments", text(root, R.id.tv_comment));
        assertEquals("Asha Roy", text(comments.getChildAt(0), R.id.tv_cmt_person_name));
        // The second comment goes above the first, and the count of 2 comes from the backend.
        comment(details, "Who won?");
        await(() -> comments.getChildCount() == 2);
        assertEquals("Who won?", text(comments.getChildAt(0), R.id.tv_comment));
        assertEquals("2 Comments", text(root, R.id.tv_comment));
    }

    @Test
    public void failedRepliesShowTheirToast() {
        FragmentActivity main = timeMachine();
        // The list is loaded first so that its row exists, and then the topic behind that row is
        // deleted, so tapping the row gets a 404 reply.
        TimeMachineTest.list(main, FragmentMemoryMyBatch.class);
        backend.data.getAsJsonArray("topics").remove(2);
        TimeMachineTest.list(main, FragmentMemoryMyBatch.class).getChildAt(0).performClick();
        awaitToast("Server error 404 Not Found");
        // getNextStartedActivity gives null here, so the failed reply started no details screen.
        assertNull(shadowOf(main).getNextStartedActivity());

        Activity details = openMemory(main, FragmentMemoryOther.class);
        // With the backend down, each action must end in the connection-failure toast; the reset
        // before each one keeps an earlier toast from meeting the wait.
        backendDown();
        for (int id : new int[]{R.id.iv_like, R.id.iv_dislike, R.id.iv_comment}) {
            ShadowToast.reset();
            if (id == R.id.iv_comment) {
                comment(details, "Hello");
            } else {
                click(details, id);
            }
            // String.valueOf turns a missing toast into the text "null", so startsWith is never
            // called on null.
            await(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("Failed to connect"));
        }
        // The failed like leaves the count at its starting zero.
        assertEquals("0 Like", text(details.getWindow().getDecorView(), R.id.tv_like));
    }
}
