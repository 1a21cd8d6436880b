package sysalor.com.alumniapp.dataModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One mouza of a block; ProfileActivity also makes the prompt row with id 0.
 */
public class Mouza {
    @SerializedName("id")
    @Expose
    private Integer id;
    @SerializedName("mouza_name")
    @Expose
    private String mouzaName;

    /**
     * For rows made in code, such as the id-0 prompt; rows from the server are filled by Gson.
     */
    public Mouza(Integer id, String mouzaName) {
        this.id = id;
        this.mouzaName = mouzaName;
    }

    public Integer getId() {
        return id;
    }

    public String getMouzaName() {
        return mouzaName;
    }
}
