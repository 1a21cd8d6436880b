/*
 * Covers the create-topic screen opened from either Coffee House list's floating button. A test
 * fills the title and description, adds a photo through the permission, picker and cropper round
 * trip, posts, and hands the result back to MainActivity so the list that started it refreshes.
 * The new topic is read from the end of backend.data's "topics" array and checked for scope (1
 * from My Batch, 2 from All Batch), text and picture names. The uploaded picture is fetched back
 * from the backend to confirm it was cropped square. Native graphics mode lets bitmaps really be
 * encoded and decoded.
 */
package sysalor.com.alumniapp.activities;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.imageio.ImageIO;

import sysalor.com.alumniapp.R;
import sysalor.com.alumniapp.ScreenTestBase;
import sysalor.com.alumniapp.fragments.CHAllBatchFragment;
import sysalor.com.alumniapp.fragments.CHMyBatchFragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static sysalor.com.alumniapp.fragments.CoffeeHouseTest.openCoffeeHouse;
import static sysalor.com.alumniapp.fragments.CoffeeHouseTest.rows;

@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CreateTopicActivityTest extends ScreenTestBase {

    /** Taps the list's FAB and opens the screen it starts. */
    private static CreateTopicActivity openFrom(Activity main, Fragment list) {
        list.getView().findViewById(R.id.fab_button).performClick();
        // The fragment starts the screen for a result through its host, so the intent is peeked on
        // main and stays queued for the receiveResult call made after posting.
        return (CreateTopicActivity) open(shadowOf(main).peekNextStartedActivityForResult().intent);
    }

    /** Taps "add photo", allows what it asks, picks the file and crops it, handing each result back. */
    private static void addPhoto(CreateTopicActivity create, File picked) {
        click(create, R.id.tv_add_photo);
        // The permission request appears as a started activity with the request-permissions
        // action; taking it off the queue lets the next lookup find the picker.
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(create).getNextStartedActivityForResult().intent.getAction());
        PermissionsRequest asked = shadowOf(create).getLastRequestedPermission();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked.requestedPermissions);
        // 0 is PERMISSION_GRANTED; one result is supplied for each of the three permissions handed
        // back to the screen.
        create.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{0, 0, 0});
        IntentForResult pick = shadowOf(create).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_CHOOSER, pick.intent.getAction());
        // The chooser's answer carries the picked file's uri, which the screen then passes to a
        // crop activity.
        shadowOf(create).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        IntentForResult crop = shadowOf(create).getNextStartedActivityForResult();
        // The crop activity is actually run, so its own result code and intent, whether success or
        // failure, are relayed to the create screen.
        Activity cropper = open(crop.intent);
        shadowOf(create).receiveResult(crop.intent, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());
    }

    /** A 300 x 200 picture in the app's cache folder, as a picker would hand it over. */
    private static File picture() throws IOException {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG at quality 100 keeps a lossless 300 x 200 image; its non-square shape shows
            // whether the crop made it square.
            Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    private static JsonObject lastTopic() {
        JsonArray topics = backend.data.getAsJsonArray("topics");
        // New topics are appended, so the newest one is the last element.
        return topics.get(topics.size() - 1).getAsJsonObject();
    }

    @Test
    public void topicWithSquarePhotoPostedFromMyBatchShowsThere() throws IOException {
        MainActivity main = openCoffeeHouse();
        CHMyBatchFragment my = fragment(main, CHMyBatchFragment.class);
        CreateTopicActivity create = openFrom(main, my);
        type(create, R.id.et_topic_title, "Picnic");
        type(create, R.id.et_topic_desc, "At the river");
        addPhoto(create, picture());
        // After cropping, the label shows a generated name such as IMG_ followed by digits and
        // .jpg, not the picked file's name.
        assertTrue(((TextView) create.findViewById(R.id.tv_Topic_image)).getText().toString().matches("IMG_\\d+\\.jpg"));

        click(create, R.id.tv_post);
        // Post is disabled at once, before the request completes.
        assertFalse(create.findViewById(R.id.tv_post).isEnabled());
        await(create::isFinishing);
        JsonObject topic = lastTopic();
        assertEquals("Picnic", topic.get("topic_title").getAsString());
        assertEquals("At the river", topic.get("story_text").getAsString());
        assertEquals(1, topic.get("scope").getAsInt());
        BufferedImage sent = ImageIO.read(new URL(backend.url() + "/uploads/" + topic.getAsJsonArray("pictures").get(0).getAsString()));
        // The upload is square even though the source was 300 x 200.
        assertEquals(sent.getWidth(), sent.getHeight());

        // Robolectric does not pass a finished activity's result to its caller, so the test
        // delivers create's result to main's pending request itself.
        shadowOf(main).receiveResult(shadowOf(main).getNextStartedActivityForResult().intent,
                shadowOf(create).getResultCode(), shadowOf(create).getResultIntent());
        String today = new SimpleDateFormat("dd/MM/yyyy").format(new Date());
        // The new topic appears below the existing one, with the signed-in member and today's date
        // in dd/MM/yyyy.
        await(() -> rows(my).equals("Ravi Das, 05/01/2019, Reunion next winter?; Asha Roy, " + today + ", Picnic; "));
    }

    @Test
    public void otherListGetsItsTopicAlsoWhenItWasEmpty() {
        // Removing the topic at index 1 empties the All Batch list before the post, so this covers
        // a list that starts with no rows.
        backend.data.getAsJsonArray("topics").remove(1);
        MainActivity main = openCoffeeHouse();
        CHAllBatchFragment other = fragment(main, CHAllBatchFragment.class);
        CreateTopicActivity create = openFrom(main, other);
        type(create, R.id.et_topic_title, "Old friends");
        click(create, R.id.tv_post);
        await(create::isFinishing);
        JsonObject topic = lastTopic();
        assertEquals(2, topic.get("scope").getAsInt());
        // With no description or photo, the topic is stored with an empty story text and no
        // pictures.
        assertEquals("", topic.get("story_text").getAsString());
        assertEquals(0, topic.getAsJsonArray("pictures").size());

        shadowOf(main).receiveResult(shadowOf(main).getNextStartedActivityForResult().intent,
                shadowOf(create).getResultCode(), shadowOf(create).getResultIntent());
        await(() -> rows(other).endsWith(", Old friends; "));
        // The empty-list message is hidden once the row arrives, and My Batch still shows only its
        // own topic.
        assertEquals(View.GONE, other.getView().findViewById(R.id.tvNoMembers).getVisibility());
        assertEquals("Ravi Das, 05/01/2019, Reunion next winter?; ", rows(fragment(main, CHMyBatchFragment.class)));
    }

    @Test
    public void titleIsRequiredAndPostComesBackOnAfterFailures() throws IOException {
        signIn("asha@example.org", "Asha Roy");
        CreateTopicActivity create = open(CreateTopicActivity.class, new Intent());
        int topics = backend.data.getAsJsonArray("topics").size();
        click(create, R.id.tv_post);
        // Posting without a title is refused with a toast.
        assertEquals("enter topic title", ShadowToast.getTextOfLatestToast());

        File notAPicture = new File(create.getCacheDir(), "notes.txt");
        try (FileOutputStream out = new FileOutputStream(notAPicture)) {
            out.write("text".getBytes());
        }
        // A text file cannot be cropped: the screen shows a toast starting "Cropping failed: " and
        // keeps "No photo chosen".
        addPhoto(create, notAPicture);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Cropping failed: "));
        assertEquals("No photo chosen", ((TextView) create.findViewById(R.id.tv_Topic_image)).getText().toString());

        type(create, R.id.et_topic_title, "Picnic");
        // Dropping the first member from the store makes the post fail with "Server is not
        // responding", after which Post is enabled again.
        backend.data.getAsJsonArray("members").remove(0);
        click(create, R.id.tv_post);
        awaitToast("Server is not responding");
        assertTrue(create.findViewById(R.id.tv_post).isEnabled());

        backendDown();
        click(create, R.id.tv_post);
        awaitToast("Failed to connect to the server");
        assertTrue(create.findViewById(R.id.tv_post).isEnabled());
        assertFalse(create.isFinishing());
        // Neither failed post adds a topic, finishes the screen or sets a result.
        assertEquals(topics, backend.data.getAsJsonArray("topics").size());
        assertNull(shadowOf(create).getResultIntent());
    }
}
