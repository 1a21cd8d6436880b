package sysalor.com.alumniapp.dataModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One industry of the industries lookup; ProfileActivity also makes the prompt row with id 0.
 */
public class Industry {
    @SerializedName("id")
    @Expose
    private Integer id;
    @SerializedName("industry_name")
    @Expose
    private String industryName;

    /**
     * For rows made in code, such as the id-0 prompt; rows from the server are filled by Gson.
     */
    public Industry(Integer id, String industryName) {
        this.id = id;
        this.industryName = industryName;
    }

    public Integer getId() {
        return id;
    }

    public String getIndustryName() {
        return industryName;
    }
}
