package sysalor.com.alumniapp.dataModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One degree of the degrees lookup; ProfileActivity also makes the prompt row with id 0.
 */
public class Degree {
    @SerializedName("id")
    @Expose
    private Integer id;
    @SerializedName("degree_name")
    @Expose
    private String degreeName;

    /**
     * For rows made in code, such as the id-0 prompt; rows from the server are filled by Gson.
     */
    public Degree(Integer id, String degreeName) {
        this.id = id;
        this.degreeName = degreeName;
    }

    public Integer getId() {
        return id;
    }

    public String getDegreeName() {
        return degreeName;
    }
}
