package sysalor.com.alumniapp.dataModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply of the degrees lookup (profiles/all/degree), as the institution profile forms read it.
 */
public class DegreeNameModel {
    @SerializedName("degree")
    @Expose
    private List<DegreeItem> degree = null;

    public List<DegreeItem> getDegree() {
        return degree;
    }
}
