/*
 * Fills the profile forms for institutions 1 and 2 (ActivityProfile with INSTITUTION_ID) and the
 * separate ActivityProfileBckv screen. The tests walk each form's spinner cascades: a district
 * loads sub-divisions, a degree loads degree names, a start year loads end years and a service
 * loads service types. submit clicks the submit button and returns the latest toast, so each
 * missing choice shows as its own message, while an empty text field shows as an error on that
 * field. A complete form gives no toast and its checkValidation returns true. Picking and cropping
 * the picture, refused permissions and leaving before the lists load are covered too.
 */
package sysalor.com.alumniapp.activities;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import sysalor.com.alumniapp.R;
import sysalor.com.alumniapp.ScreenTestBase;
import sysalor.com.alumniapp.fragment.FragmentProfile;
import sysalor.com.alumniapp.fragment.FragmentProfileZilaSchool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static sysalor.com.alumniapp.activities.ProfileActivityTest.choose;
import static sysalor.com.alumniapp.activities.ProfileActivityTest.loaded;

@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class InstitutionProfileTest extends ScreenTestBase {

    /**
     * Text inputs in the order the form checks them; the last is the pin code, which
     * typeAllBut(form, 1) leaves empty.
     */
    private static final int[] TEXTS = {R.id.ti_name, R.id.ti_mobile, R.id.ti_dob, R.id.ti_blood_group, R.id.ti_city,
            R.id.ti_street_number, R.id.ti_post_office, R.id.ti_police_station, R.id.ti_pin_code};

    private static ActivityProfile form(int institution) {
        ActivityProfile host = open(ActivityProfile.class, new Intent().putExtra(ActivityProfile.INSTITUTION_ID, institution));
        // Districts and industries load when the form opens, so both must arrive before any choice
        // is made.
        loaded(host, R.id.spr_district);
        loaded(host, R.id.spr_industry);
        return host;
    }

    /** Fills every text field but the last ones left out. */
    private static void typeAllBut(Activity form, int leftOut) {
        // Example: leftOut 1 fills the first eight of the nine fields and leaves the pin code
        // blank; leftOut 0 fills all nine.
        for (int i = 0; i < TEXTS.length - leftOut; i++) {
            // One ten-digit value passes every text check in these forms.
            type(form, TEXTS[i], "1234567890");
        }
    }

    private static void says(Activity form, String message) {
        assertEquals(message, submit(form));
    }

    private static String submit(Activity form) {
        // The toast is reset first, so a submit that shows nothing returns null instead of an
        // older message.
        ShadowToast.reset();
        click(form, R.id.bt_submit);
        return ShadowToast.getTextOfLatestToast();
    }

    private static String error(Activity form, int id) {
        CharSequence error = ((TextView) form.findViewById(id)).getError();
        // Null when the field carries no error.
        return error == null ? null : error.toString();
    }

    private static List<Object> rows(Activity form, int id) {
        Spinner spinner = form.findViewById(id);
        assertEquals(View.VISIBLE, spinner.getVisibility());
        List<Object> rows = new ArrayList<>();
        // Row 0 is left out; the list holds rows from 1 on, the positions choose picks by.
        for (int i = 1; i < spinner.getCount(); i++) {
            rows.add(spinner.getItemAtPosition(i));
        }
        return rows;
    }

    /** The picture shown after pick and crop: square, as the crop was asked. */
    private static void assertSquarePicture(Activity form, int id) {
        Bitmap shown = ((BitmapDrawable) ((ImageView) form.findViewById(id)).getDrawable()).getBitmap();
        // The bitmap is read back from the ImageView's BitmapDrawable, and equal sides show that
        // the crop was applied.
        assertEquals(shown.getWidth(), shown.getHeight());
    }

    @Test
    public void bckvFormCascadesTakesThePictureAndPasses() throws IOException {
        ActivityProfile form = form(1);
        FragmentProfile fragment = fragment(form, FragmentProfile.class);
        pickPicture(form, R.id.civ_profile);
        assertSquarePicture(form, R.id.civ_profile);
        typeAllBut(form, 0);
        choose(form, R.id.spr_district, 1);
        loaded(form, R.id.spr_sub_division);
        // District 1 offers two sub-divisions.
        assertEquals(List.of("Jalpaiguri Sadar", "Malbazar"), rows(form, R.id.spr_sub_division));
        choose(form, R.id.spr_sub_division, 2);
        choose(form, R.id.spr_institution, 1);
        // Institution 1 hides the field spinner, so the form goes from institution straight to
        // degree.
        assertEquals(View.GONE, form.findViewById(R.id.spr_field).getVisibility());
        choose(form, R.id.spr_degree, 2);
        loaded(form, R.id.spr_degree_name);
        assertEquals(List.of("M.Sc Agriculture"), rows(form, R.id.spr_degree_name));
        choose(form, R.id.spr_degree_name, 1);
        choose(form, R.id.spr_from, 5);
        loaded(form, R.id.spr_to);
        // After start row 5 is picked, the first end year offered is 2005.
        assertEquals("2005", rows(form, R.id.spr_to).get(0));
        choose(form, R.id.spr_to, 4);
        choose(form, R.id.spr_service, 1);
        loaded(form, R.id.spr_service_type);
        assertEquals(List.of("IAS", "Indian Railway Service"), rows(form, R.id.spr_service_type));
        choose(form, R.id.spr_service_type, 2);
        // With everything else chosen, industry is the only check left, so its message comes last.
        says(form, "Select Industry");
        choose(form, R.id.spr_industry, 1);

        // A complete form submits with no toast and no field error, and it passes the fragment's
        // own validation.
        assertNull(submit(form));
        assertNull(error(form, R.id.ti_name));
        assertTrue(fragment.checkValidation());
    }

    @Test
    public void bckvFormChecksStopWithTheirOwnMessage() {
        ActivityProfile form = form(1);
        // Checks run in order and stop at the first failure, so an empty form flags the name
        // first.
        submit(form);
        assertEquals("Enter Name", error(form, R.id.ti_name));
        typeAllBut(form, 1);
        submit(form);
        assertEquals("Enter Pin Code", error(form, R.id.ti_pin_code));
        typeAllBut(form, 0);
        says(form, "Select District");
        choose(form, R.id.spr_district, 3);
        loaded(form, R.id.spr_sub_division);
        says(form, "Select Sub Dvision");
        choose(form, R.id.spr_sub_division, 1);
        says(form, "Select Institution");
        choose(form, R.id.spr_institution, 1);
        says(form, "Select Degree");
        choose(form, R.id.spr_degree, 1);
        loaded(form, R.id.spr_degree_name);
        // An unset degree name gives the same "Select Degree" message as an unset degree.
        says(form, "Select Degree");
        choose(form, R.id.spr_degree_name, 2);
        says(form, "Select Year of education");
        choose(form, R.id.spr_from, 1);
        loaded(form, R.id.spr_to);
        // An unset end year repeats the start year's message.
        says(form, "Select Year of education");
        choose(form, R.id.spr_to, 1);
        says(form, "Select Service");
        choose(form, R.id.spr_service, 2);
        loaded(form, R.id.spr_service_type);
        // Service 2 offers a different pair of service types from service 1, and leaving the type
        // unset stops the submit.
        assertEquals(List.of("WBCS", "West Bengal Agricultural Service"), rows(form, R.id.spr_service_type));
        says(form, "Select Service Type");
    }

    @Test
    public void schoolFormOffersTheSchoolsCoursesAndPasses() throws IOException {
        ActivityProfile form = form(2);
        FragmentProfileZilaSchool fragment = fragment(form, FragmentProfileZilaSchool.class);
        pickPicture(form, R.id.civ_profile);
        assertSquarePicture(form, R.id.civ_profile);
        typeAllBut(form, 0);
        choose(form, R.id.spr_district, 2);
        loaded(form, R.id.spr_sub_division);
        choose(form, R.id.spr_sub_division, 1);
        // For institution 2, this district and sub-division offer the school as the first
        // institution.
        assertEquals("Jalpaiguri Zila School", ((Spinner) form.findViewById(R.id.spr_institution)).getItemAtPosition(1));
        choose(form, R.id.spr_institution, 1);
        choose(form, R.id.spr_degree, 1);
        loaded(form, R.id.spr_degree_name);
        // The school's first degree offers a single course.
        assertEquals(List.of("Madhyamik"), rows(form, R.id.spr_degree_name));
        choose(form, R.id.spr_degree_name, 1);
        choose(form, R.id.spr_from, 3);
        loaded(form, R.id.spr_to);
        choose(form, R.id.spr_to, 2);
        choose(form, R.id.spr_service, 2);
        loaded(form, R.id.spr_service_type);
        choose(form, R.id.spr_service_type, 1);
        says(form, "Select Industry");
        choose(form, R.id.spr_industry, 1);

        assertNull(submit(form));
        assertTrue(fragment.checkValidation());
    }

    @Test
    public void bckvActivityCascadesChecksAndPasses() throws IOException {
        ActivityProfileBckv form = open(ActivityProfileBckv.class, new Intent());
        loaded(form, R.id.spr_district);
        loaded(form, R.id.spr_industry);
        pickPicture(form, R.id.civ_image);
        assertSquarePicture(form, R.id.civ_image);
        // This screen checks the name before anything else, even with a picture already set.
        submit(form);
        assertEquals("Enter Name", error(form, R.id.ti_name));
        typeAllBut(form, 0);
        says(form, "Select District");
        choose(form, R.id.spr_district, 2);
        loaded(form, R.id.spr_sub_division);
        assertEquals(List.of("Siliguri"), rows(form, R.id.spr_sub_division));
        says(form, "Select Sub Dvision");
        choose(form, R.id.spr_sub_division, 1);
        says(form, "Select Service");
        choose(form, R.id.spr_service, 3);
        // the industry list does not show the degree names: without a degree the years are asked
        assertEquals(View.GONE, form.findViewById(R.id.spr_degree_name).getVisibility());
        says(form, "Select Year of education");
        choose(form, R.id.spr_degree, 1);
        loaded(form, R.id.spr_degree_name);
        assertEquals(List.of("B.Sc Agriculture", "B.Tech Agricultural Engineering"), rows(form, R.id.spr_degree_name));
        says(form, "Select Degree");
        choose(form, R.id.spr_degree_name, 2);
        // No toast appears here, although no year, industry or service type was picked.
        assertNull(submit(form));

        // Switching to service 1 loads its types and makes a type required again.
        choose(form, R.id.spr_service, 1);
        loaded(form, R.id.spr_service_type);
        says(form, "Select Service Type");
        choose(form, R.id.spr_service_type, 1);
        choose(form, R.id.spr_industry, 1);
        // The activity's own checkValidation returns true once a type and an industry are set.
        assertTrue(form.checkValidation());

        // business leaves the service types of the government pick behind
        choose(form, R.id.spr_service, 4);
        assertEquals(View.GONE, form.findViewById(R.id.spr_service_type).getVisibility());
    }

    @Test
    public void aRefusedPermissionIsNotAskedForAgainAtOnce() {
        // Only the third result is a denial; the other two are granted.
        int[] cameraRefused = {PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED};
        // Institutions 1 and 2 are each opened and checked in turn.
        for (int institution = 1; institution <= 2; institution++) {
            ActivityProfile form = form(institution);
            click(form, R.id.civ_profile);
            PermissionsRequest asked = shadowOf(form).getLastRequestedPermission();
            form.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, cameraRefused);
            // assertSame shows that no new request followed the denial, because the last recorded
            // request is still the same object.
            assertSame(asked, shadowOf(form).getLastRequestedPermission());
        }

        ActivityProfileBckv bckv = open(ActivityProfileBckv.class, new Intent());
        click(bckv, R.id.civ_image);
        PermissionsRequest asked = shadowOf(bckv).getLastRequestedPermission();
        bckv.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, cameraRefused);
        // a request that is broken off answers with no results
        bckv.onRequestPermissionsResult(asked.requestCode, new String[0], new int[0]);
        // Neither answer triggers another request.
        assertSame(asked, shadowOf(bckv).getLastRequestedPermission());
    }

    @Test
    public void leavingTheFormBeforeItsListsAnswerEndsQuietly() {
        // The form is created, paused, stopped and destroyed in one chain; no toast may follow
        // from lists that answer later.
        leaveBeforeTheAnswers(() -> Robolectric.buildActivity(ActivityProfile.class,
                new Intent().putExtra(ActivityProfile.INSTITUTION_ID, 2)).setup().pause().stop().destroy());
        assertNull(ShadowToast.getTextOfLatestToast());
    }
}
