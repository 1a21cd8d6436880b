/*
 * Holds a friend profile response: a success flag, one ProfileDetails object from profile_details,
 * and a list of ScrapBook entries from scrap_book, each bound by Gson through @SerializedName.
 */
package sysalor.com.alumniapp.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class FriendsProfileViewModel {
    @SerializedName("success")
    @Expose
    private Boolean success;
    /**
     * A single nested object, not a list; null if profile_details is absent.
     */
    @SerializedName("profile_details")
    @Expose
    private ProfileDetails profileDetails;

    /**
     * Explicitly starts null, so an absent scrap_book key leaves no list to iterate.
     */
    @SerializedName("scrap_book")
    @Expose
    private List<ScrapBook> scrapBook = null;

    public Boolean getSuccess() {
        return success;
    }

    public void setSuccess(Boolean success) {
        this.success = success;
    }

    public ProfileDetails getProfileDetails() {
        return profileDetails;
    }

    public void setProfileDetails(ProfileDetails profileDetails) {
        this.profileDetails = profileDetails;
    }

    public List<ScrapBook> getScrapBook() {
        return scrapBook;
    }

    public void setScrapBook(List<ScrapBook> scrapBook) {
        this.scrapBook = scrapBook;
    }

    /**
     * Prints the nested objects through their own toString.
     */
    @Override
    public String toString() {
        return "FriendsProfileViewModel{" +
                "success=" + success +
                ", profileDetails=" + profileDetails +
                ", scrapBook=" + scrapBook +
                '}';
    }
}
