package sysalor.com.alumniapp.dataModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One district of the districts lookup; ProfileActivity also makes the prompt row with id 0.
 */
public class DistrictsItem {
    @SerializedName("id")
    @Expose
    private Integer id;
    @SerializedName("district_name")
    @Expose
    private String districtName;

    /**
     * For rows made in code, such as the id-0 prompt; rows from the server are filled by Gson.
     */
    public DistrictsItem(Integer id, String districtName) {
        this.id = id;
        this.districtName = districtName;
    }

    public Integer getId() {
        return id;
    }

    public String getDistrictName() {
        return districtName;
    }
}
