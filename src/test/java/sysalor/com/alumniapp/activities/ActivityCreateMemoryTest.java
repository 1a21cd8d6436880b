/*
 * Drives ActivityCreateMemory from the Time Machine tab against the backend replacement.
 * createScreen opens a my-batch memory and taps its FAB, and pickAndCrop answers the photo pick
 * and crop by hand. One test posts a memory with two photos, then checks the stored topic and the
 * refreshed list. The other walks the title, photo, crop and server checks in the order the screen
 * reports them. Both depend on the backend's seed, which ScreenTestBase restores before each test.
 */
package sysalor.com.alumniapp.activities;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import sysalor.com.alumniapp.R;
import sysalor.com.alumniapp.ScreenTestBase;
import sysalor.com.alumniapp.fragment.FragmentMemoryMyBatch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static sysalor.com.alumniapp.fragment.TimeMachineTest.list;
import static sysalor.com.alumniapp.fragment.TimeMachineTest.openMemory;
import static sysalor.com.alumniapp.fragment.TimeMachineTest.pull;
import static sysalor.com.alumniapp.fragment.TimeMachineTest.text;
import static sysalor.com.alumniapp.fragment.TimeMachineTest.timeMachine;

@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ActivityCreateMemoryTest extends ScreenTestBase {

    /**
     * Kept so that the first test can refresh and read the my-batch list after the create screen
     * finishes.
     */
    private FragmentActivity main;

    /** From the Time Machine tab: a memory of my batch, then its FAB. */
    private ActivityCreateMemory createScreen() {
        main = timeMachine();
        Activity details = openMemory(main, FragmentMemoryMyBatch.class);
        click(details, R.id.fab_post);
        // awaitStarted waits until the details screen has started another activity. open then
        // builds it, and the cast holds because the FAB leads to the create screen.
        return (ActivityCreateMemory) open(awaitStarted(details));
    }

    /** Hands the picked Uri back to the pick that the screen started, and runs the crop screen it starts. */
    private static void pickAndCrop(ActivityCreateMemory create, Uri picked) {
        ShadowActivity screen = shadowOf(create);
        ShadowActivity.IntentForResult pick = screen.getNextStartedActivityForResult();
        // The pick is expected under request code 200, and the crop, started from the pick's
        // result, under 203.
        assertEquals(200, pick.requestCode);
        screen.receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(picked));
        ShadowActivity.IntentForResult crop = screen.getNextStartedActivityForResult();
        assertEquals(203, crop.requestCode);
        Activity cropper = open(crop.intent);
        // The cropper's own result code and intent are handed back, so a failed crop reaches the
        // screen the same way a successful one does.
        screen.receiveResult(crop.intent, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());
    }

    @Test
    public void memoryWithTwoPhotosIsPostedInItsScopeAndListedOnTheNextLoad() throws Exception {
        ActivityCreateMemory create = createScreen();
        type(create, R.id.et_topic_title, "Class photo");
        type(create, R.id.et_topic_desc, "All of us in 2005.");

        click(create, R.id.tv_add_photo);
        // The permissions the screen asked for are granted and the result is delivered by hand,
        // because Robolectric only records the request. The grant array holds three entries, so it
        // assumes three permissions were asked.
        String[] asked = shadowOf(create).getLastRequestedPermission().requestedPermissions;
        shadowOf(create.getApplication()).grantPermissions(asked);
        create.onRequestPermissionsResult(1, asked, new int[]{PackageManager.PERMISSION_GRANTED,
                PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        // Whatever the grant callback started is dropped, so that pickPicture reads the pick
        // started by its own tap.
        shadowOf(create).clearNextStartedActivities();
        pickPicture(create, R.id.tv_add_photo);
        pickPicture(create, R.id.tv_add_photo);
        // Each picked photo adds one line to tv_Topic_image, so two picks give two lines when
        // split on newlines.
        assertEquals(2, ((TextView) create.findViewById(R.id.tv_Topic_image)).getText().toString().split("\n").length);

        click(create, R.id.tv_post);
        // The screen finishes on a successful post. Waiting on isFinishing lets the backend's
        // answer land on the main looper.
        await(create::isFinishing);

        // Index 4 is the fifth topic. The seed holds four, as the second test's final count shows,
        // so the new memory comes after them.
        JsonObject posted = backend.data.getAsJsonArray("topics").get(4).getAsJsonObject();
        // Scope 1 is my batch, the tab the create screen was reached from.
        assertEquals(1, posted.get("scope").getAsInt());
        assertEquals("All of us in 2005.", posted.get("story_text").getAsString());
        assertEquals(2, posted.getAsJsonArray("pictures").size());
        // The list shows the new memory only after a pull, so the count is read after refreshing.
        pull(fragment(main, FragmentMemoryMyBatch.class));
        RecyclerView mine = list(main, FragmentMemoryMyBatch.class);
        assertEquals(2, mine.getAdapter().getItemCount());
        // The new memory is the first row, so the list puts it ahead of the seeded one.
        assertEquals("Class photo", text(mine.getChildAt(0), R.id.tv_memory));
    }

    @Test
    public void titleAndPhotoAreRequiredAndAFailedCropOrPostShowsItsToast() throws IOException {
        ActivityCreateMemory create = createScreen();
        // Posting with nothing filled in is refused on the title first, and once a title is typed
        // it is refused for the missing photo.
        click(create, R.id.tv_post);
        assertEquals("enter memory title", ShadowToast.getTextOfLatestToast());
        type(create, R.id.et_topic_title, "Class photo");
        click(create, R.id.tv_post);
        assertEquals("add a photo", ShadowToast.getTextOfLatestToast());

        // An empty file with a .png name cannot be decoded, so the crop fails and its toast begins
        // with "Cropping failed: ".
        File notAPicture = new File(create.getCacheDir(), "notes.png");
        new FileOutputStream(notAPicture).close();
        // Granting up front sends the tap straight to the pick instead of to a permission request.
        shadowOf(create.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        click(create, R.id.tv_add_photo);
        pickAndCrop(create, Uri.fromFile(notAPicture));
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Cropping failed: "));
        click(create, R.id.tv_post);
        // A failed crop adds no photo, so the post is still refused.
        assertEquals("add a photo", ShadowToast.getTextOfLatestToast());

        pickPicture(create, R.id.tv_add_photo);
        // With the first seeded member removed from the backend's data, the post ends in the
        // "Server is not responding" toast instead of finishing the screen.
        backend.data.getAsJsonArray("members").remove(0);
        click(create, R.id.tv_post);
        awaitToast("Server is not responding");
        // With the port closed, the call cannot connect at all, and the screen reports this with a
        // different toast than for an answered failure.
        backendDown();
        click(create, R.id.tv_post);
        awaitToast("Failed to connect to the server");
        // Neither failure closes the screen, and the topic count stays at the seed's four, so no
        // failed post was stored.
        assertFalse(create.isFinishing());
        assertEquals(4, backend.data.getAsJsonArray("topics").size());
    }
}
