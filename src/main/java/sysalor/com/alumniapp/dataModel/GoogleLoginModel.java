package sysalor.com.alumniapp.dataModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Reply of sign-in; also the form stored under "profile_model" in PrefrenceHelper. has_profile
 * tells a member who has filled the profile from a new one.
 */
public class GoogleLoginModel {
    @SerializedName("success")
    @Expose
    private Boolean success;
    @SerializedName("has_profile")
    @Expose
    private boolean hasProfile;
    @SerializedName("user")
    @Expose
    private UserProfile user;

    public Boolean getSuccess() {
        return success;
    }

    public boolean getHasProfile() {
        return hasProfile;
    }

    public UserProfile getUser() {
        return user;
    }
}
