package sysalor.com.alumniapp.dataModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply of the degrees lookup (profiles/all/degree), as ProfileActivity reads it.
 */
public class DegreeResponseModel {
    @SerializedName("degree")
    @Expose
    private List<Degree> degree = null;

    public List<Degree> getDegree() {
        return degree;
    }
}
