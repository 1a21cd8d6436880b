package sysalor.com.alumniapp.dataModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One row of a "degree" list. The degrees lookup fills degree_name, the industries lookup
 * (read through the same list key) fills industry_name.
 */
public class DegreeItem {
    @SerializedName("id")
    @Expose
    private Integer id;
    @SerializedName("degree_name")
    @Expose
    private String degreeName;
    /**
     * Degree rows leave this null, and industry rows leave degreeName null.
     */
    @SerializedName("industry_name")
    @Expose
    private String industry_name;

    public Integer getId() {
        return id;
    }

    public String getDegreeName() {
        return degreeName;
    }

    public String getIndustry_name() {
        return industry_name;
    }
}
