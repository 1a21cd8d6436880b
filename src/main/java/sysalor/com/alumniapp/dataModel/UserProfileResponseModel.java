/*
 * Gson fills success and the nested user object. Since success is a boxed Boolean, it reads null,
 * not false, when the key is missing.
 */
package sysalor.com.alumniapp.dataModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Reply of the profile upload, update and my_profile paths.
 */
public class UserProfileResponseModel {
    @SerializedName("success")
    @Expose
    private Boolean success;
    @SerializedName("user")
    @Expose
    private UserProfile user;

    public Boolean getSuccess() {
        return success;
    }

    public UserProfile getUser() {
        return user;
    }
}
