/*
 * Drives the sign-in screen through the ScreenTestBase helpers and checks where each sign-in
 * leads. A blank email or name is refused with a toast and starts no screen. An address without a
 * profile lands on ProfileActivity, with the returned id, name, email and profile model saved in
 * preferences. A known address lands on MainActivity, whose drawer shows the member's name and
 * email.
 */
package sysalor.com.alumniapp.activities;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import sysalor.com.alumniapp.R;
import sysalor.com.alumniapp.ScreenTestBase;
import sysalor.com.alumniapp.Util.PrefrenceHelper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ActivityLoginUpdatedTest extends ScreenTestBase {

    @Test
    public void emptyEmailOrNameIsRefused() {
        ActivityLoginUpdated login = open(ActivityLoginUpdated.class, new Intent());
        type(login, R.id.et_name, "Asha Roy");
        click(login, R.id.bt_sign_in);
        // Only the name is filled, so the email check fires first; its toast text is matched
        // exactly.
        assertEquals("enter email", ShadowToast.getTextOfLatestToast());

        type(login, R.id.et_email, "asha@example.org");
        // A name of a single space is still refused, so the check treats whitespace-only input as
        // empty.
        type(login, R.id.et_name, " ");
        click(login, R.id.bt_sign_in);
        assertEquals("enter name", ShadowToast.getTextOfLatestToast());
        // Neither refused attempt may start another screen.
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void newMemberGoesToTheFirstProfile() {
        Activity next = signIn("new@example.org", "New Member");

        assertTrue(next instanceof ProfileActivity);
        assertFalse(PrefrenceHelper.retrieveBoolean(next, PrefrenceHelper.EDIT_PROFILE));
        // The saved user id is the one the backend hands back for this new address, here 7; the
        // stored profile model must carry the email that was sent.
        assertEquals("7", PrefrenceHelper.retrieve(next, PrefrenceHelper.USER_ID));
        assertEquals("New Member", PrefrenceHelper.retrieve(next, PrefrenceHelper.USER_NAME));
        assertEquals("new@example.org", PrefrenceHelper.retrieve(next, PrefrenceHelper.EMAIL));
        assertTrue(PrefrenceHelper.retrieve(next, "profile_model").contains("\"email\":\"new@example.org\""));
    }

    @Test
    public void memberWithProfileGoesToMainWithNameAndEmailInTheDrawer() {
        Activity next = signIn("asha@example.org", "Asha Roy");

        assertTrue(next instanceof MainActivity);
        assertEquals("Asha Roy", ((TextView) next.findViewById(R.id.tv_nav_name)).getText().toString());
        assertEquals("asha@example.org", ((TextView) next.findViewById(R.id.tv_nav_email)).getText().toString());
        // The id is read through the application context, which is the same preference store the
        // sign-in wrote; here it is 1 for the existing member.
        assertEquals("1", PrefrenceHelper.retrieve(RuntimeEnvironment.getApplication(), PrefrenceHelper.USER_ID));
    }
}
