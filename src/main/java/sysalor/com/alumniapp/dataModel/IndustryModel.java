package sysalor.com.alumniapp.dataModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply of the industries lookup (profiles/all/industry), as the institution profile forms read it.
 */
public class IndustryModel {
    @SerializedName("degree")
    @Expose
    private List<DegreeItem> degree = null;

    public List<DegreeItem> getDegree() {
        return degree;
    }
}
