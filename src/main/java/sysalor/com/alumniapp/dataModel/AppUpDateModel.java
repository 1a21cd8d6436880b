/*
 * Gson maps the reply's outer app_version object onto AppVersion, whose own app_version field
 * holds the version string.
 */
package sysalor.com.alumniapp.dataModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Reply of app_auto_update: the published app version of the institution.
 */
public class AppUpDateModel {
    /**
     * Stays null when the reply has no app_version key.
     */
    @SerializedName("app_version")
    @Expose
    private AppVersion appVersion;

    public AppVersion getAppVersion() {
        return appVersion;
    }

    public static class AppVersion {
        @SerializedName("app_version")
        @Expose
        private String appVersion;

        public String getAppVersion() {
            return appVersion;
        }
    }
}
