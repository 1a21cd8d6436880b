/*
 * Gson fills each field from the matching key of the "user" object. The class has only getters, so
 * a profile is read after parsing but never changed. Ids are boxed Integers, so a missing id or
 * institution_id reads as null rather than 0, and callers must check before unboxing. Dates and
 * years such as dob and year_of_starting stay as the strings the backend sends, and nothing here
 * parses them.
 */
package sysalor.com.alumniapp.dataModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The member as the backend sends it under "user" (sign-in, profile upload and update, my_profile).
 */
public class UserProfile {
    @SerializedName("id")
    @Expose
    private Integer id;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("email")
    @Expose
    private String email;
    @SerializedName("image")
    @Expose
    private String image;
    @SerializedName("mobile_no")
    @Expose
    private String mobileNo;
    @SerializedName("dob")
    @Expose
    private String dob;
    @SerializedName("blood_group")
    @Expose
    private String bloodGroup;
    /**
     * The field keeps the JSON key's underscore spelling, and so its getter is getCountry_type
     * rather than getCountryType.
     */
    @SerializedName("country_type")
    @Expose
    private String country_type;
    @SerializedName("district")
    @Expose
    private String district;
    @SerializedName("qualification")
    @Expose
    private String qualification;
    @SerializedName("user_type")
    @Expose
    private String userType;
    @SerializedName("year_of_starting")
    @Expose
    private String yearOfStarting;
    @SerializedName("institution_id")
    @Expose
    private Integer institutionId;

    public Integer getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getEmail() {
        return email;
    }

    public String getImage() {
        return image;
    }

    public String getMobileNo() {
        return mobileNo;
    }

    public String getDob() {
        return dob;
    }

    public String getBloodGroup() {
        return bloodGroup;
    }

    public String getCountry_type() {
        return country_type;
    }

    public String getDistrict() {
        return district;
    }

    public String getQualification() {
        return qualification;
    }

    public String getUserType() {
        return userType;
    }

    public String getYearOfStarting() {
        return yearOfStarting;
    }

    public Integer getInstitutionId() {
        return institutionId;
    }
}
