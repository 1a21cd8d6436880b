/*
 * Gson reads the "subdivisions" array into this list. getSubdivisions returns it unchanged, and it
 * stays null when the reply has no such key.
 */
package sysalor.com.alumniapp.dataModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply of the subdivisions lookup (profiles/all/subdivisions).
 */
public class SubDivisionList {
    @SerializedName("subdivisions")
    @Expose
    private List<SubdivisionsItem> subdivisions = null;

    public List<SubdivisionsItem> getSubdivisions() {
        return subdivisions;
    }
}
