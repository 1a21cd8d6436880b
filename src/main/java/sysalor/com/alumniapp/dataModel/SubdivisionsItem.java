package sysalor.com.alumniapp.dataModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One subdivision of a district; ProfileActivity also makes the prompt row with id 0.
 */
public class SubdivisionsItem {
    @SerializedName("id")
    @Expose
    private Integer id;
    @SerializedName("subdivision_name")
    @Expose
    private String subdivisionName;

    /**
     * Builds the prompt row with id 0. Gson does not call this constructor for replies; it sets
     * the fields directly.
     */
    public SubdivisionsItem(Integer id, String subdivisionName) {
        this.id = id;
        this.subdivisionName = subdivisionName;
    }

    public Integer getId() {
        return id;
    }

    public String getSubdivisionName() {
        return subdivisionName;
    }
}
