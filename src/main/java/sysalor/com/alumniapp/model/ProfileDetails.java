/*
 * Gson maps each key of the friend_profile reply onto the field of the same meaning, and the class
 * has getters only. The id is a boxed Integer, so it is null when the reply omits it. Every other
 * field is a String.
 */
package sysalor.com.alumniapp.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Another member's profile as friend_profile sends it.
 */
public class ProfileDetails {
    @SerializedName("id")
    @Expose
    private Integer id;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("email")
    @Expose
    private String email;
    @SerializedName("mobile_no")
    @Expose
    private String mobileNo;
    @SerializedName("image")
    @Expose
    private String image;
    @SerializedName("degree")
    @Expose
    private String degree;
    /**
     * Kept as sent, like the other text fields. A caller that needs the year as a number has to
     * parse it and handle null.
     */
    @SerializedName("passing_year")
    @Expose
    private String passingYear;
    @SerializedName("institution")
    @Expose
    private String institution;
    @SerializedName("organization")
    @Expose
    private String organization;
    @SerializedName("city")
    @Expose
    private String city;
    @SerializedName("village")
    @Expose
    private String village;

    /**
     * Compared with UserProfile, this shape has no dob, blood group or institution id, but it adds
     * degree, organization, city and village.
     */
    public Integer getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getEmail() {
        return email;
    }

    public String getMobileNo() {
        return mobileNo;
    }

    public String getImage() {
        return image;
    }

    public String getDegree() {
        return degree;
    }

    public String getPassingYear() {
        return passingYear;
    }

    public String getInstitution() {
        return institution;
    }

    public String getOrganization() {
        return organization;
    }

    public String getCity() {
        return city;
    }

    public String getVillage() {
        return village;
    }
}
