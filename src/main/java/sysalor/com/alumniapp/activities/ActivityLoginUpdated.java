package sysalor.com.alumniapp.activities;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

import sysalor.com.alumniapp.R;
import sysalor.com.alumniapp.Service.ResponseCallback;
import sysalor.com.alumniapp.Service.ServiceRequest;
import sysalor.com.alumniapp.Util.PrefrenceHelper;
import sysalor.com.alumniapp.apputils.AllMethods;
import sysalor.com.alumniapp.apputils.AppConstant;
import sysalor.com.alumniapp.dataModel.GoogleLoginModel;
import sysalor.com.alumniapp.dataModel.UserProfile;

/**
 * Sign-in screen. Google sign-in is a sign-in service and is not rebuilt here: this is a plain
 * stand-in that asks for the account's email and name and posts them to the backend's sign-in
 * path, which finds or creates the member. The reply is stored the way the rest of the app reads
 * the signed-in user; a new member goes on to the first-time profile, a member with a profile to
 * the main screen.
 */
public class ActivityLoginUpdated extends AppCompatActivity {

    /**
     * A relative path; ServiceRequest resolves it against AllUrls.BASE_URL.
     */
    private static final String LOGIN_URL = "users/google_login";

    private EditText et_email, et_name;
    private ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_updated);
        initUI();
    }

    private void initUI() {
        et_email = (EditText) findViewById(R.id.et_email);
        et_name = (EditText) findViewById(R.id.et_name);
        progressDialog = new ProgressDialog(this);
    }

    /**
     * Bound to the sign-in button in the layout.
     */
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_sign_in:
                signIn();
                break;
        }
    }

    private void signIn() {
        // Trimmed, so that spaces alone count as empty and are never sent.
        String email = et_email.getText().toString().trim();
        String name = et_name.getText().toString().trim();
        if (TextUtils.isEmpty(email)) {
            Toast.makeText(this, "enter email", Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(name)) {
            Toast.makeText(this, "enter name", Toast.LENGTH_SHORT).show();
        } else {
            Map<String, String> param = new HashMap<>();
            param.put("email", email);
            param.put("name", name);
            // Dismissed in both callbacks. If the activity is destroyed first, ServiceRequest
            // delivers neither callback.
            AllMethods.showProgressDialog(progressDialog, getString(R.string.please_wait));
            new ServiceRequest(this, param, LOGIN_URL, "POST", new ResponseCallback() {
                @Override
                public void onSuccess(String response) {
                    AllMethods.dismissProgressDialog(progressDialog);
                    Log.e("onSuccess", response);
                    // Gson gives null for an empty body and throws JsonSyntaxException on a body
                    // that is not JSON.
                    GoogleLoginModel googleLoginModel = new Gson().fromJson(response, GoogleLoginModel.class);
                    // Only a successful reply that carries a user is stored; anything else leaves
                    // the stored user as it was.
                    if (googleLoginModel != null && googleLoginModel.getSuccess() && googleLoginModel.getUser() != null) {
                        saveUser(googleLoginModel);
                    } else {
                        Toast.makeText(ActivityLoginUpdated.this, getString(R.string.something_wrong), Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onError(String error) {
                    AllMethods.dismissProgressDialog(progressDialog);
                    Toast.makeText(ActivityLoginUpdated.this, error, Toast.LENGTH_SHORT).show();
                }
            }).execute();
        }
    }

    /**
     * Stores the user under the PrefrenceHelper keys the other screens read, and the whole reply
     * under "profile_model" (the batch lists read the user's batch and institution from it).
     * EDIT_PROFILE tells ProfileActivity whether it edits a profile or fills the first one.
     */
    private void saveUser(GoogleLoginModel googleLoginModel) {
        UserProfile user = googleLoginModel.getUser();
        // Stored as text; other screens read it back with Integer.parseInt.
        PrefrenceHelper.save(this, PrefrenceHelper.USER_ID, user.getId() + "");
        PrefrenceHelper.save(this, PrefrenceHelper.USER_NAME, user.getName());
        PrefrenceHelper.save(this, PrefrenceHelper.EMAIL, user.getEmail());
        PrefrenceHelper.save(this, PrefrenceHelper.USER_IMAGE, user.getImage());
        PrefrenceHelper.save(this, PrefrenceHelper.BATCH, user.getYearOfStarting());
        PrefrenceHelper.save(this, AppConstant.PROFILE_MODEL, new Gson().toJson(googleLoginModel));
        PrefrenceHelper.save(this, PrefrenceHelper.EDIT_PROFILE, googleLoginModel.getHasProfile());

        if (googleLoginModel.getHasProfile()) {
            startActivity(new Intent(this, MainActivity.class));
        } else {
            startActivity(new Intent(this, ProfileActivity.class));
        }
        // Finished, so that going back from the next screen does not return to sign-in.
        finish();
    }
}
