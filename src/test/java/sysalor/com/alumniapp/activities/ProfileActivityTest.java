/*
 * Robolectric tests that drive the profile form against the test backend: a new member fills and
 * uploads it, and an existing member edits it from Main's drawer. The helpers tap, type and pick
 * spinner rows. Each submit returns the toast it raised, so a test can step through the checks one
 * field at a time and see which message stops the upload. After a successful upload, the tests
 * wait for the next screen. They then read the member record the backend stored, the saved
 * preferences and the size of Main's "my batch" list.
 */
package sysalor.com.alumniapp.activities;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.net.URL;
import java.util.StringJoiner;

import javax.imageio.ImageIO;

import sysalor.com.alumniapp.R;
import sysalor.com.alumniapp.ScreenTestBase;
import sysalor.com.alumniapp.Util.PrefrenceHelper;
import sysalor.com.alumniapp.fragments.MyBatchFragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ProfileActivityTest extends ScreenTestBase {

    /** Picks the row once the spinner holds it (rows of server lists come later). */
    static void choose(Activity form, int id, int position) {
        Spinner spinner = form.findViewById(id);
        await(() -> spinner.getCount() > position);
        spinner.setSelection(position, false);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits for the rows of a server-filled spinner: it reports position -1 until they come. */
    static void loaded(Activity form, int id) {
        // A count above 1 means rows beyond the first have arrived, so a following submit checks a
        // filled list rather than one still loading.
        await(() -> ((Spinner) form.findViewById(id)).getCount() > 1);
    }

    private static void says(Activity form, String message) {
        assertEquals(message, submit(form));
    }

    private static String submit(Activity form) {
        // Clearing earlier toasts makes the returned text belong to this click alone; it is null
        // if the click raised no toast.
        ShadowToast.reset();
        click(form, R.id.btnSubmit);
        return ShadowToast.getTextOfLatestToast();
    }

    private static void dob(Activity form) {
        click(form, R.id.tv_Date_Of_Birth);
        // The picker is the dialog the date field just opened. Its months are zero-based, so month
        // 0 is January and the field shows "15-1-1990".
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(1990, 0, 15);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** How many members Main's "my batch" list shows, once it has loaded. */
    private static int myBatch(Activity main) {
        // The list has no adapter until the batch members have loaded, so the count is read only
        // after one is set.
        RecyclerView list = fragment((FragmentActivity) main, MyBatchFragment.class).getView().findViewById(R.id.rv_my_batch);
        await(() -> list.getAdapter() != null);
        return list.getAdapter().getItemCount();
    }

    /** What the backend keeps of the member, those fields joined by "|". */
    private static String saved(int id, String... keys) {
        // Member ids map to positions in the backend's "members" array starting at 1, so id 7
        // reads index 6. A key the record lacks makes get return null, and getAsString then
        // throws.
        JsonObject member = backend.data.getAsJsonArray("members").get(id - 1).getAsJsonObject();
        StringJoiner values = new StringJoiner("|");
        for (String key : keys) {
            values.add(member.get(key).getAsString());
        }
        return values.toString();
    }

    /** A new member's form with the picture, name, mobile, DOB and blood group filled. */
    private static Activity newMemberForm() throws IOException {
        // Signing in with an unknown member lands on this form, which the new-member tests fill
        // from scratch.
        Activity form = signIn("new@example.org", "New Member");
        pickPicture(form, R.id.imv_profile_img);
        type(form, R.id.etName, "New Member");
        type(form, R.id.etMobileNo, "9812345678");
        dob(form);
        // Blood group row 3 is stored as "B+" in the upload test.
        choose(form, R.id.spnrBloodGroup, 3);
        return form;
    }

    /** Fills the education of a student who is still studying, and uploads the form. */
    private static void uploadAsStudent(Activity form) {
        choose(form, R.id.spnrQualification, 1);
        choose(form, R.id.spnrDegreeName, 1);
        choose(form, R.id.spnrStartingYear, 10);
        // Checking "studying" hides the ending year. The stored passing year then reads
        // "Studying", and profession type row 3 gives user type "Student".
        click(form, R.id.ckbxStuding);
        type(form, R.id.etInstitueName, "BCKV");
        choose(form, R.id.spnrProffesionType, 3);
        submit(form);
        // The upload counts as done only once the form has started the next activity.
        awaitStarted(form);
    }

    private static Activity editForm() {
        Activity form = openEdit();
        // District and degree lists are requested more than once while prefilling, so both must
        // stop changing before a test touches them.
        settled(form.findViewById(R.id.spnrDistrict));
        settled(form.findViewById(R.id.spnrDegreeName));
        return form;
    }

    /** Asha's form from the drawer, once the profile has filled it. */
    private static Activity openEdit() {
        // The drawer's profile item first shows a confirmation dialog, and its positive button
        // starts the form. A non-empty name shows that the prefill reply has arrived.
        Activity main = signIn("asha@example.org", "Asha Roy");
        click(main, R.id.ll_nav_profile);
        shadowOf(Looper.getMainLooper()).idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Activity form = open(awaitStarted(main));
        await(() -> ((TextView) form.findViewById(R.id.etName)).getText().length() > 0);
        return form;
    }

    /** The prefill asks for some lists more than once: waits until the last reply has set them. */
    private static void settled(Spinner spinner) {
        Object adapter;
        do {
            adapter = spinner.getAdapter();
            // Each pass snapshots the adapter and waits 300 ms. The loop ends only when an adapter
            // exists and is still the same object after that window, which means no late reply has
            // replaced it.
            long end = System.currentTimeMillis() + 300;
            await(() -> System.currentTimeMillis() > end);
        } while (adapter == null || adapter != spinner.getAdapter());
    }

    @Test
    public void newMemberUploadsRuralProfileAndMainListsTheBatch() throws IOException {
        Activity form = newMemberForm();
        // Day, month and year come from the picker without zero padding.
        assertEquals("15-1-1990", ((TextView) form.findViewById(R.id.tv_Date_Of_Birth)).getText().toString());
        click(form, R.id.rbIndia);
        choose(form, R.id.spnrState, 1);
        choose(form, R.id.spnrDistrict, 1);
        choose(form, R.id.spnrSubdiv, 1);
        // Address type row 2 takes the block, mouza and village path, unlike row 1, which asks for
        // city and pin.
        choose(form, R.id.spnrAddressType, 2);
        choose(form, R.id.spnrBlock, 1);
        choose(form, R.id.spinnerMouza, 2);
        type(form, R.id.etVillName, "Rajganj Hat");
        choose(form, R.id.spnrQualification, 3);
        choose(form, R.id.spnrDegreeName, 1);
        choose(form, R.id.spnrStartingYear, 5);
        choose(form, R.id.spnrEndingYear, 4);
        choose(form, R.id.spnrProffesionType, 1);
        choose(form, R.id.spinnerProffesion, 1);
        choose(form, R.id.spinnerIndustry, 2);
        type(form, R.id.etOrganizationName, "Agro Seeds Ltd");
        type(form, R.id.etDesignationName, "Officer");
        submit(form);

        Activity main = open(awaitStarted(form));
        assertEquals("profile successfully uploaded", ShadowToast.getTextOfLatestToast());
        // The starting and ending year rows picked above are stored as passing year 2008, and the
        // batch preference becomes 2004.
        assertEquals("B+|Jalpaiguri|Rajganj Hat|UG|2008|Working",
                saved(7, "blood_group", "district", "village", "qualification", "passing_year", "user_type"));
        assertTrue(PrefrenceHelper.retrieveBoolean(main, PrefrenceHelper.EDIT_PROFILE));
        assertEquals("2004", PrefrenceHelper.retrieve(main, PrefrenceHelper.BATCH));
        // The stored picture address is fetched and decoded, and the image must be square.
        BufferedImage picture = ImageIO.read(new URL(PrefrenceHelper.retrieve(main, PrefrenceHelper.USER_IMAGE)));
        assertEquals(picture.getWidth(), picture.getHeight());
        assertEquals(3, myBatch(main)); // Asha, Ravi and Mita of 2004
    }

    @Test
    public void firstTimeChecksStopWithTheirOwnMessage() throws IOException {
        Activity form = signIn("new@example.org", "New Member");
        // Each expected message is the first failing check in the form's order. Filling that one
        // field moves the next submit to the following check.
        says(form, "Upload profile image");
        pickPicture(form, R.id.imv_profile_img);
        says(form, "Enter name");
        type(form, R.id.etName, "New Member");
        says(form, "Enter mobile no.");
        type(form, R.id.etMobileNo, "981234567");
        // Nine digits fail the length check with a different message than an empty field.
        says(form, "Enter valid mobile no.");
        type(form, R.id.etMobileNo, "9812345678");
        says(form, "Select DOB");
        dob(form);
        says(form, "Select blood group");
        choose(form, R.id.spnrBloodGroup, 3);
        click(form, R.id.rbIndia);
        says(form, "Select state");
        choose(form, R.id.spnrState, 1);
        // Picking a state loads the district list. The check is made only after it has loaded, so
        // the message comes from an empty selection, not a list still in flight.
        loaded(form, R.id.spnrDistrict);
        says(form, "Select district");
        choose(form, R.id.spnrDistrict, 1);
        loaded(form, R.id.spnrSubdiv);
        says(form, "Select subdivision");
        choose(form, R.id.spnrSubdiv, 1);
        loaded(form, R.id.spnrBlock);
        says(form, "Select address type");
        choose(form, R.id.spnrAddressType, 2);
        says(form, "select block");
        choose(form, R.id.spnrBlock, 1);
        loaded(form, R.id.spinnerMouza);
        says(form, "select mouza");
        choose(form, R.id.spinnerMouza, 1);
        says(form, "enter village");
        // Switching the address type to row 1 drops the village check and asks for the city
        // fields.
        choose(form, R.id.spnrAddressType, 1);
        says(form, "Enter city");
        type(form, R.id.etCity, "Jalpaiguri");
        type(form, R.id.etMunicipality, "Jalpaiguri");
        type(form, R.id.etPoliceStation, "Kotwali");
        type(form, R.id.etPostOffice, "Jalpaiguri HO");
        says(form, "Enter pin code");
        type(form, R.id.etPinCode, "73510");
        // Five digits fail the pin code length check.
        says(form, "Enter valid pin code");
        type(form, R.id.etPinCode, "735101");
        says(form, "Enter street no");
        type(form, R.id.etStreetNo, "12");
        says(form, "Select qualification");
        choose(form, R.id.spnrQualification, 2);
        loaded(form, R.id.spnrDegreeName);
        says(form, "Select degree");
        choose(form, R.id.spnrDegreeName, 1);
        says(form, "Select starting year");
        choose(form, R.id.spnrStartingYear, 5);
        loaded(form, R.id.spnrEndingYear);
        says(form, "Select ending year");
        // the year picked before "studying" was checked and unchecked is asked for again
        choose(form, R.id.spnrEndingYear, 4);
        click(form, R.id.ckbxStuding);
        click(form, R.id.ckbxStuding);
        says(form, "Select ending year");
        click(form, R.id.ckbxStuding);
        // With "studying" left checked, the ending year row is hidden and no longer checked.
        assertEquals(View.GONE, form.findViewById(R.id.ll_ending_year).getVisibility());
        says(form, "Enter institute");
        type(form, R.id.etInstitueName, "BCKV");
        says(form, "Select profession type");
        choose(form, R.id.spnrProffesionType, 2);
        says(form, "Select profession");
        choose(form, R.id.spinnerProffesion, 3);
        loaded(form, R.id.spinnerIndustry);
        says(form, "Select industry");
        choose(form, R.id.spinnerIndustry, 1);
        says(form, "Enter organization");
        type(form, R.id.etOrganizationName, "Agriculture Department");
        says(form, "Enter designation");
        type(form, R.id.etDesignationName, "Officer");

        // With every field valid, the only failure left is the upload. It must show the connection
        // toast and start no activity.
        backendDown();
        submit(form);
        awaitToast("Failed to connect to the server");
        assertNull(shadowOf(form).getNextStartedActivity());
    }

    @Test
    public void abroadAndOtherStateNeedTheirTypedPlaces() throws IOException {
        Activity form = newMemberForm();
        // Abroad skips the Indian state and district lists and asks for a typed country, state and
        // city. Once those are filled, the next check is qualification.
        click(form, R.id.rbAbroad);
        says(form, "Enter country");
        type(form, R.id.etCountryName, "Canada");
        says(form, "Enter state");
        type(form, R.id.etOtherStateName, "Ontario");
        says(form, "Enter city");
        type(form, R.id.etDistName, "Toronto");
        says(form, "Select qualification");

        click(form, R.id.rbIndia);
        // State row 2 brings back the typed state and city fields, whose values are stored with
        // country type "India".
        choose(form, R.id.spnrState, 2);
        says(form, "Enter state");
        type(form, R.id.etOtherStateName, "Assam");
        says(form, "Enter city");
        type(form, R.id.etDistName, "Guwahati");
        uploadAsStudent(form);

        assertEquals("India|Assam|Guwahati|PG & PHD|Studying|Student",
                saved(7, "country_type", "state_name", "city", "qualification", "passing_year", "user_type"));
    }

    @Test
    public void abroadMemberUploadsTheCountryTyped() throws IOException {
        Activity form = newMemberForm();
        click(form, R.id.rbAbroad);
        type(form, R.id.etCountryName, "Canada");
        type(form, R.id.etOtherStateName, "Ontario");
        type(form, R.id.etDistName, "Toronto");
        uploadAsStudent(form);

        // The abroad upload keeps the typed country, state and city as they were entered.
        assertEquals("Abroad|Canada|Ontario|Toronto", saved(7, "country_type", "country_name", "state_name", "city"));
    }

    @Test
    public void editOfAnAbroadProfileSelectsNoIndianState() {
        // Marking the first member, Asha, as abroad before opening the edit means the prefill must
        // select no Indian state and hide the district list. Only the degree list is settled,
        // because the district list is not shown.
        backend.data.getAsJsonArray("members").get(0).getAsJsonObject().addProperty("country_type", "Abroad");
        Activity form = openEdit();
        settled(form.findViewById(R.id.spnrDegreeName));

        assertTrue(((RadioButton) form.findViewById(R.id.rbAbroad)).isChecked());
        assertEquals(0, ((Spinner) form.findViewById(R.id.spnrState)).getSelectedItemPosition());
        assertEquals(View.GONE, form.findViewById(R.id.spnrDistrict).getVisibility());
    }

    @Test
    public void editFromTheDrawerPrefillsAndUpdateMovesTheBatch() {
        Activity form = editForm();
        // These checks cover the prefill, which copies Asha's stored mobile number, date of birth,
        // blood group, state, qualification and profession type into the form.
        assertEquals("9800000001", ((TextView) form.findViewById(R.id.etMobileNo)).getText().toString());
        assertEquals("12/03/1986", ((TextView) form.findViewById(R.id.tv_Date_Of_Birth)).getText().toString());
        assertEquals("B+", ((Spinner) form.findViewById(R.id.spnrBloodGroup)).getSelectedItem());
        assertTrue(((RadioButton) form.findViewById(R.id.rbIndia)).isChecked());
        assertEquals("West Bengal", ((Spinner) form.findViewById(R.id.spnrState)).getSelectedItem());
        assertEquals("UG", ((Spinner) form.findViewById(R.id.spnrQualification)).getSelectedItem());
        assertEquals("Working", ((Spinner) form.findViewById(R.id.spnrProffesionType)).getSelectedItem());

        choose(form, R.id.spnrDistrict, 1);
        choose(form, R.id.spnrSubdiv, 1);
        choose(form, R.id.spnrAddressType, 2);
        choose(form, R.id.spnrBlock, 2);
        choose(form, R.id.spinnerMouza, 1);
        type(form, R.id.etVillName, "Maynaguri");
        choose(form, R.id.spnrDegreeName, 1);
        // New year rows move the member's batch, checked below through the preference and Main's
        // list.
        choose(form, R.id.spnrStartingYear, 7);
        choose(form, R.id.spnrEndingYear, 4);
        choose(form, R.id.spinnerProffesion, 4);
        choose(form, R.id.spinnerIndustry, 1);
        type(form, R.id.etOrganizationName, "Tea Board");
        type(form, R.id.etDesignationName, "Adviser");
        submit(form);

        Activity main = open(awaitStarted(form));
        assertEquals("2006", PrefrenceHelper.retrieve(main, PrefrenceHelper.BATCH));
        assertEquals("Maynaguri", saved(1, "village"));
        // Main's list now shows the new batch's members instead of the old batch's.
        assertEquals(1, myBatch(main)); // Nila of 2006, no longer Ravi and Mita of 2004
    }

    @Test
    public void editChecksStopWithTheirOwnMessage() {
        Activity form = editForm();
        type(form, R.id.etMobileNo, "98000");
        // The edit form's checks use their own wording, such as "Enter 10 digit number" and
        // "Select 6 digit pin code", unlike the first-time form.
        says(form, "Enter 10 digit number");
        type(form, R.id.etMobileNo, "9800000001");
        type(form, R.id.etName, "");
        says(form, "Enter Name");
        type(form, R.id.etName, "Asha Roy");
        // The edit keeps Asha's state, so its district list reloads. The check runs once it has
        // rows, so the message comes from an unselected district.
        loaded(form, R.id.spnrDistrict);
        says(form, "Select District");
        choose(form, R.id.spnrDistrict, 2);
        choose(form, R.id.spnrSubdiv, 1);
        choose(form, R.id.spnrAddressType, 1);
        says(form, "Enter City");
        type(form, R.id.etCity, "Siliguri");
        type(form, R.id.etMunicipality, "Siliguri");
        type(form, R.id.etPoliceStation, "Siliguri");
        type(form, R.id.etPostOffice, "Siliguri HO");
        type(form, R.id.etPinCode, "73400");
        says(form, "Select 6 digit pin code");
        type(form, R.id.etPinCode, "734001");
        type(form, R.id.etStreetNo, "4");
        // Once the address is complete, the first failing check is the degree, which these steps
        // never picked.
        says(form, "Select degree");
        click(form, R.id.rbAbroad);
        // Switching to abroad puts the country name check ahead of the remaining ones.
        says(form, "Enter Country Name");
    }
}
